package com.ch999.topic.Persenter;

import android.content.Context;

import com.ch999.baseres.BaseView;
import com.ch999.topic.Model.iterface.SubmitInterFace;
import com.ch999.topic.Request.TopicControl;
import com.ch999.util.AData;
import com.gardevex.mylib.http.iface.DataResponse;

/**
 * 扫码：核对扫到的 ppid（回调 onSucc(ppid)/onFail）、登记安装渠道（回调 isSucc/isFail）
 */
public class TopicQRScanPersent {
    private SubmitInterFace mSubmit;
    private BaseView mView;

    public TopicQRScanPersent(SubmitInterFace submit) {
        mSubmit = submit;
    }

    public TopicQRScanPersent(BaseView view) {
        mView = view;
    }

    public void getAppInstall(Context context, AData data) {
        TopicControl.addAppInstall(context, data, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                mSubmit.isSucc(response);
            }

            @Override
            public void onFail(String msg) {
                mSubmit.isFail(msg);
            }
        });
    }

    public void getCheckPpid(String pcode) {
        TopicControl.checkPpid(pcode, TopicControl.toView(mView));
    }
}
