package com.ch999.jishi.data;

import java.io.Serializable;

/**
 * 绑定的微信用户（isBindAppWeixinUser）
 */
public class weixininforData implements Serializable {
    private String nickName;
    private String headImg;

    public String getHeadImg() {
        return headImg;
    }

    public String getNickName() {
        return nickName;
    }
}
