// Stands in for the local Luban-wrapper module (imagecompressutil.example.com.lubancompresslib):
// the outcome of a CompressUtil run.
package imagecompressutil.example.com.lubancompresslib;

import java.io.File;
import java.util.List;

public interface ProcessListener {
    void error(String msg);

    void success(File file);

    void success(List<File> files);
}
