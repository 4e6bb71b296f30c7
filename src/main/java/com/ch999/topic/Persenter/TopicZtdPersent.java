package com.ch999.topic.Persenter;

import android.content.Context;

import com.ch999.baseres.BaseView;
import com.ch999.topic.Request.TopicControl;

/**
 * 城市的自提点（List&lt;TopicZtdData&gt;）
 */
public class TopicZtdPersent {
    private BaseView mView;

    public TopicZtdPersent(BaseView view) {
        mView = view;
    }

    public void getZtdSt(Context context, String cityId) {
        TopicControl.getPickupPoints(context, cityId, TopicControl.toView(mView));
    }
}
