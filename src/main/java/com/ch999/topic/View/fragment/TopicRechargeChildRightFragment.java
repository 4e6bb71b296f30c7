package com.ch999.topic.View.fragment;

import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.squareup.otto.Subscribe;

/**
 * 充值中心的流量页：同话费页，格子为流量包
 */
public class TopicRechargeChildRightFragment extends TopicRechargeChildFragment {

    @Override
    protected int getType() {
        return 1;
    }

    // Otto 只找本类自己声明的订阅方法
    @Subscribe
    @Override
    public void onPostEvent(BusEvent event) {
        super.onPostEvent(event);
    }
}
