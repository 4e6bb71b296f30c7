package com.ch999.topic.Persenter;

import android.content.Context;

import com.ch999.topic.Model.iterface.TopicLocatInterface;
import com.ch999.topic.Request.TopicControl;
import com.gardevex.mylib.http.iface.DataResponse;

/**
 * 定位城市：坐标所在地区（TopicAreaIdData）回调 succs，失败回调 fail
 */
public class LocationPersent {
    private TopicLocatInterface mView;

    public LocationPersent(TopicLocatInterface view) {
        mView = view;
    }

    public void getLocation(Context context, String lat, String lng) {
        TopicControl.getLocation(context, lat, lng, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                mView.succs(response);
            }

            @Override
            public void onFail(String msg) {
                mView.fail(msg);
            }
        });
    }
}
