package com.ch999.jishi.model;

import java.io.Serializable;

/**
 * 订单物流时间线的一条
 */
public class OrderLogs implements Serializable {
    private String content;
    private String time;

    public OrderLogs(String content, String time) {
        this.content = content;
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
