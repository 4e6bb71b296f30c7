package com.ch999.user.Model;

/**
 * QQ 用户基本信息（get_simple_userinfo）：ret 为 0 表示成功；openid 由授权结果另外填入
 */
public class QQInfo {
    private int ret;
    private String msg;
    private String nickname;
    private String figureurl_qq_1;
    private String figureurl_qq_2;
    private String openid;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFigureurl_qq_1() {
        return figureurl_qq_1;
    }

    public String getFigureurl_qq_2() {
        return figureurl_qq_2;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
