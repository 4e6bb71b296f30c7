package com.ch999.topic.Persenter;

import android.content.Context;

import com.ch999.baseres.BaseView;
import com.ch999.topic.Request.TopicControl;

/**
 * 附近门店：全部门店按到坐标的距离由近到远（List&lt;StoreData2&gt;）
 */
public class TopicNearStorePersent {
    private BaseView mView;

    public TopicNearStorePersent(BaseView view) {
        mView = view;
    }

    public void getNearStore(Context context, double lat, double lng) {
        TopicControl.getStores(context, 0, lat + "", lng + "", TopicControl.toView(mView));
    }
}
