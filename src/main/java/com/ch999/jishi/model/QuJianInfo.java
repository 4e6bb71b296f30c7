package com.ch999.jishi.model;

import java.io.Serializable;
import java.util.List;

/**
 * 上门取件的默认信息（getDefaultQuJianInfo）
 */
public class QuJianInfo implements Serializable {
    private String name;
    private String mobile;
    private String address;
    private String defaultDate;
    private List<String> times;

    public String getAddress() {
        return address;
    }

    public String getDefaultDate() {
        return defaultDate;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public List<String> getTimes() {
        return times;
    }
}
