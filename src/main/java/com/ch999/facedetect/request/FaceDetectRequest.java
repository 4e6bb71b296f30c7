/*
 * Sends a face image as Base64 in a form POST to the face recognition endpoint and reports the
 * outcome to a DataResponse. ResultCallback checks the JSON envelope first, and the payload is
 * then deserialized as FaceDetectResult before it reaches onSucc.
 */
package com.ch999.facedetect.request;

import android.content.Context;

import com.ch999.facedetect.bean.FaceDetectResult;
import com.gardevex.baselib.http.OkHttpUtils;
import com.gardevex.baselib.http.callback.JsonGenericsSerializator;

import imagecompressutil.example.com.lubancompresslib.DataResponse;

import okhttp3.Call;

public class FaceDetectRequest {
    private static final String SERVER_URL = "https://m.vendor.example/web/api/user/faceRecognition/v1";

    public static void uploadDetectData(Context context, String base64Content, DataResponse dr) {
        // The area fields are sent empty, and faceFields includes the age, expression, glasses,
        // race and beauty values that Util.getUserLabels reads.
        new OkHttpUtils().post().url(SERVER_URL).param("areaId","")
                .param("areaName","")
                .param("faceFields","age,beauty,expression,faceshape,gender,glasses,landmark,race,qualities")
                .param("base64Content",base64Content)
                .tag(context).build().
                execute(new ResultCallback<FaceDetectResult>(new JsonGenericsSerializator()) {
                    @Override
                    public void onSucc(Object data, int id) {
                        dr.onSucc(data);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only the exception's localized message reaches the caller; the Call and
                        // the request id are dropped.
                        dr.onFail(e.getLocalizedMessage());
                    }
                });
    }
}
