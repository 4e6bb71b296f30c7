package com.ch999.topic.Persenter;

import android.content.Context;

import com.ch999.baseres.BaseView;
import com.ch999.topic.Request.TopicControl;

/**
 * 本机可用的地图应用（List&lt;AppData&gt;）
 */
public class TopicMapPersent {
    private BaseView mView;

    public TopicMapPersent(BaseView view) {
        mView = view;
    }

    public void getMapApp(Context context) {
        TopicControl.getMapAppInfo(context, TopicControl.toView(mView));
    }
}
