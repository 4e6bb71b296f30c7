package com.ch999.topic.Persenter;

import android.content.Context;

import com.ch999.baseres.BaseView;
import com.ch999.topic.Request.TopicControl;
import com.ch999.util.BaseInfo;

/**
 * 门店：所选城市的全部门店（List&lt;StoreData2&gt;）、门店附近的停车场（List&lt;ParkingData&gt;）
 */
public class TopicStorePersent {
    private BaseView mView;

    public TopicStorePersent(BaseView view) {
        mView = view;
    }

    public void getAllStores(Context context) {
        int cityId = BaseInfo.getInstance(context).getInfo().getCityId();
        TopicControl.getStores(context, cityId, null, null, TopicControl.toView(mView));
    }

    public void getParkingData(Context context, int shopId) {
        TopicControl.getParking(context, shopId, TopicControl.toView(mView));
    }
}
