package com.ch999.jishi.data;

import java.io.Serializable;

/**
 * 绑定的微信用户（isBindAppWeixinUser）
 */
public class weixininforData implements Serializable {
    private String NickName;
    private String HeadImg;

    public String getHeadImg() {
        return HeadImg;
    }

    public String getNickName() {
        return NickName;
    }
}
