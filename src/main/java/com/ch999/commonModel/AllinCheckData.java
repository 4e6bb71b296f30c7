package com.ch999.commonModel;

/**
 * 白条支付前是否要做通联验证，及接收验证码的手机号
 */
public class AllinCheckData {
    private boolean needAllinCheck;
    private String phone;

    public boolean isNeedAllinCheck() {
        return needAllinCheck;
    }

    public String getPhone() {
        return phone;
    }
}
