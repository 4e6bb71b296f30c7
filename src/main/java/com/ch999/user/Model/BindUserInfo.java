package com.ch999.user.Model;

/**
 * 用户的第三方账号绑定情况（checkUserBindInfo）：QQ 与微信各一项
 */
public class BindUserInfo {
    /** userBindManage 的 kinds：QQ 为 1，微信为 2 */
    public static final int KINDS_QQ = 1;
    public static final int KINDS_WEIXIN = 2;

    private BindBean qq;
    private BindBean weixin;

    public BindBean getQq() {
        return qq;
    }

    public BindBean getWeixin() {
        return weixin;
    }

    public static class BindBean {
        private boolean bind;
        private String nickname;
        private String openid;
        private String unionid;

        public boolean isBind() {
            return bind;
        }

        public String getNickname() {
            return nickname;
        }

        public String getOpenid() {
            return openid;
        }

        public String getUnionid() {
            return unionid;
        }
    }
}
