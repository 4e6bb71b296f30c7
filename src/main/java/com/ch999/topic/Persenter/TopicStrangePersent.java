package com.ch999.topic.Persenter;

import android.content.Context;

import com.ch999.baseres.BaseView;
import com.ch999.topic.Request.TopicControl;

/**
 * 稀奇集中营话题的一页（TopicUnusualToCampData）
 */
public class TopicStrangePersent {
    private BaseView mView;

    public TopicStrangePersent(BaseView view) {
        mView = view;
    }

    public void getStrange(Context context, int page) {
        TopicControl.getHotTopics(context, page, TopicControl.toView(mView));
    }
}
