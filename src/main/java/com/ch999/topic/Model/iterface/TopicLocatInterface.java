package com.ch999.topic.Model.iterface;

/**
 * 定位城市、话费下单等请求的回调：成功 succs（结果对象），失败 fail（说明）
 */
public interface TopicLocatInterface {
    void succs(Object responce);

    void fail(String error);
}
