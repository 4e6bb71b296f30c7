package com.ch999.topic.Persenter;

import android.content.Context;

import com.ch999.baseres.BaseView;
import com.ch999.topic.Model.iterface.SubmitInterFace;
import com.ch999.topic.Request.TopicControl;
import com.gardevex.mylib.http.iface.DataResponse;

/**
 * 城市选择：热门城市（List&lt;TopicCityData&gt;，回调 isSucc）与全部地区（List&lt;TopicCountyData&gt;，回调 onSucc）
 */
public class TopicCityPersent {
    private SubmitInterFace mSubmit;
    private BaseView mView;

    public TopicCityPersent(SubmitInterFace submit) {
        mSubmit = submit;
    }

    public TopicCityPersent(BaseView view) {
        mView = view;
    }

    public void getTopArea(Context context) {
        TopicControl.getHotCity(context, new DataResponse() {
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

    public void getShopAreaList(Context context) {
        TopicControl.getAreaList(context, TopicControl.toView(mView));
    }
}
