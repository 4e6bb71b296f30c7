package com.ch999.topic.View.fragment;

/**
 * 充值中心的流量页：同话费页，格子为流量包
 */
public class TopicRechargeChildRightFragment extends TopicRechargeChildFragment {

    @Override
    protected int getType() {
        return 1;
    }
}
