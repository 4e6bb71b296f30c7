package com.ch999.jishi.model;

import java.io.Serializable;
import java.util.List;

/**
 * 上门取件的默认信息（getDefaultQuJianInfo）
 */
public class QuJianInfo implements Serializable {
    private String Name;
    private String Mobile;
    private String Address;
    private String DefaultDate;
    private List<String> Times;

    public String getAddress() {
        return Address;
    }

    public String getDefaultDate() {
        return DefaultDate;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getName() {
        return Name;
    }

    public List<String> getTimes() {
        return Times;
    }
}
