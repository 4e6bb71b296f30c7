package com.ch999.topic.Model.iterface;

/**
 * 提交类请求（热门城市、流量下单、扫码渠道）的回调：成功 isSucc，失败 isFail
 */
public interface SubmitInterFace {
    void isSucc(Object responst);

    void isFail(String error);
}
