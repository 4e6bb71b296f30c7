package com.ch999.topic.Persenter;

import android.content.Context;

import com.ch999.baseres.BaseView;
import com.ch999.topic.Request.TopicControl;

/**
 * 示例Buy 的活动列表（List&lt;ActData&gt;）
 */
public class TopicPririLixBuyPersent {
    private BaseView mView;

    public TopicPririLixBuyPersent(BaseView view) {
        mView = view;
    }

    public void PririlixBuy(Context context) {
        TopicControl.getActList(context, TopicControl.toView(mView));
    }
}
