package com.ch999.topic.Model;

import java.io.Serializable;

/**
 * 活动（示例Buy 的一个标签页）：id 与名称
 */
public class ActData implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
