package com.ch999.topic.Model;

/**
 * 自提点：名称、地址、电话
 */
public class TopicZtdData {
    private int id;
    private String name;
    private String address;
    private String phone;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }
}
