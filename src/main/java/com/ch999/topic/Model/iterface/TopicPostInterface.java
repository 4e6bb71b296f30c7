package com.ch999.topic.Model.iterface;

/**
 * 充值页的另一组回调：成功 isOnSucc，失败 isOnFail
 */
public interface TopicPostInterface {
    void isOnSucc(Object response);

    void isOnFail(String erroe);
}
