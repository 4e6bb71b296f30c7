package com.ch999.topic.Persenter;

import android.content.Context;

import com.ch999.baseres.BaseView;
import com.ch999.topic.Request.TopicControl;

/**
 * 活动详情的一页（TopicActDetailsData）
 */
public class TopicActDetailPersent {
    private BaseView mView;

    public TopicActDetailPersent(BaseView view) {
        mView = view;
    }

    public void getDetails(Context context, int page, String actId) {
        TopicControl.getActDetail(context, page, actId, TopicControl.toView(mView));
    }
}
