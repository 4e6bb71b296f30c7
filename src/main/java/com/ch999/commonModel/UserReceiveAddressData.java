package com.ch999.commonModel;

import java.io.Serializable;
import java.util.List;

/**
 * 用户的收货地址列表
 */
public class UserReceiveAddressData implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
    }
}
