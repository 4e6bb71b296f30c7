package com.ch999.topic.Persenter;

import android.content.Context;

import com.ch999.baseres.BaseView;
import com.ch999.topic.Request.TopicControl;

/**
 * 话题评论：发表评论（回调新评论）、评论点赞（回调结果说明）
 */
public class TopicAndCommAdapPersent {
    private BaseView mView;

    public TopicAndCommAdapPersent(BaseView view) {
        mView = view;
    }

    public void getAdd_comment(Context context, String topicId, String comment) {
        TopicControl.addComment(context, topicId, comment, TopicControl.toView(mView));
    }

    public void getThumbs_up(Context context, String topicId, String commentId) {
        TopicControl.praiseComment(context, topicId, commentId, TopicControl.toView(mView));
    }
}
