package com.ch999.topic.Persenter;

import android.content.Context;

import com.ch999.baseres.BaseView;
import com.ch999.topic.Request.TopicControl;

/**
 * 话题与其评论（TopicCommData）
 */
public class TopicAndCommentPersent {
    private BaseView mView;

    public TopicAndCommentPersent(BaseView view) {
        mView = view;
    }

    public void getTopicAndComm(Context context, String topicId) {
        TopicControl.getTopicComments(context, topicId, TopicControl.toView(mView));
    }
}
