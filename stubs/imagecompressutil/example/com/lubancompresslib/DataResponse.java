// Stands in for the local Luban-wrapper module (imagecompressutil.example.com.lubancompresslib):
// the module's success/failure callback, which the app's face-detect request also uses.
package imagecompressutil.example.com.lubancompresslib;

public interface DataResponse {
    void onSucc(Object response);

    void onFail(String error);
}
