package com.ch999.topic.Persenter;

import android.content.Context;

import com.ch999.baseres.BaseView;
import com.ch999.topic.Request.TopicControl;

/**
 * 门店详情（ShopdetailData）
 */
public class ParkingPersent {
    private Context mContext;
    private BaseView mView;

    public ParkingPersent(Context context, BaseView view) {
        mContext = context;
        mView = view;
    }

    public void getShopDetailData(Context context, int shopId) {
        TopicControl.getShopDetail(context, shopId, TopicControl.toView(mView));
    }
}
