/*
 * Sends a user's contact book to one remote endpoint and fetches it back through MyHttp, with the
 * act parameter choosing the operation. postJSContacts uploads a JSON file stored locally and
 * reports the result through a DataResponse. getContacts downloads the stored book into a local
 * file through the caller's DownLoadHandler. postContact posts JSON text and only logs the result.
 * Every method is static and the class keeps no state.
 */
package com.ch999.contacts.Request;

import android.content.Context;
import android.os.Handler;

import com.ch999.contacts.Model.ContactsData;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.DownLoadHandler;
import com.gardevex.mylib.http.iface.ObjectHandler;
import com.gardevex.mylib.http.iface.TextHandler;
import com.gardevex.mylib.utils.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;

public class ContactControl {
    /**
     * Both the upload and the download use this address; act=SaveAppBook or act=GetAppBook selects
     * the operation.
     */
    public static final String USER_CONTACTS = "https://www.appvendor.example/m/app/2_0/UserCenter.aspx";

    public static void postJSContacts(Context context, Handler handler, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.put("act", "SaveAppBook");
        // The upload file is named after the current user id, so user 42 gives 42.json under the
        // app data path.
        String filename = BaseInfo.getInstance(context).getInfo().getUserId() + ".json";
        try {
            // If the file is missing, the exception is only printed and the post still goes out
            // without the file part.
            params.put(" ", new File(FileUtil.appDataPath(context) + filename));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        MyHttp.post(USER_CONTACTS, params, new ObjectHandler<ContactsData.DataEntity>("") {
            @Override
            public void onFailur(String s, Exception e) {
                // Only fixed message strings reach dr, here and in onSuccess; the parsed entity is
                // never passed on.
                dr.onFail("网络连接失败，请重试");
            }

            @Override
            public void onSuccess(int header, ContactsData.DataEntity data) {
                dr.onSucc("上传成功");
            }

            @Override
            public void onProgress(int progress) {
                super.onProgress(progress);
                Logs.Debug("上传进度："+progress);
            }
        });
    }

    public static void getContacts(Context context,String custumid,DownLoadHandler dr) {
        // The download is saved as <custumid>_download.json in the app data path, apart from the
        // <userId>.json upload file.
        MyHttp.download(USER_CONTACTS + "?act=GetAppBook&userid=" + custumid
                , FileUtil.appDataPath(context)+custumid+"_download.json",dr);
    }

    public static void postContact(String json) {
        RequestParams params = new RequestParams();
        params.setEnCode(false);
        Logs.Debug("gg==========json=="+json.toString());
        params.put("act","SaveTXL");
        params.put("content", json.toString());
        // The outcome is only logged; the caller gets no callback.
        MyHttp.post("https://m.appvendor.example/app/2_0/UserCenter.aspx", params, new TextHandler() {
            @Override
            public void onFailure(Throwable throwable) {
                Logs.Debug("======onFailure==="+throwable.toString());
            }

            @Override
            public void onSuccess(int header,String s) {
                Logs.Debug("====onSuccess====="+s);
            }
        });
    }
}
