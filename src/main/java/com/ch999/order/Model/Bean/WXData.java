package com.ch999.order.Model.Bean;

/**
 * 微信用户信息（领红包用），在通用的 WXData 上加性别
 */
public class WXData extends com.ch999.util.WXData {

    private int sex;

    public int getSex() {
        return sex;
    }
}
