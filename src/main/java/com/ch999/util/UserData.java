package com.ch999.util;

/**
 * 用户中心接口的返回：stats 为 1 表示成功，data 为结果文字，extra.userInfo 为登录用户
 */
public class UserData {
    private int stats;
    private String data;
    private String result;
    private String marked;
    private ExtraBean extra;

    public int getStats() {
        return stats;
    }

    public String getData() {
        return data;
    }

    public String getResult() {
        return result;
    }

    public String getMarked() {
        return marked;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public static class ExtraBean {
        private UserInfoBean userInfo;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }
    }

    public static class UserInfoBean {
        private String userId;
        private String userName;
        private String userMobile;
        private String signTicket;
        private String authorization;
        private String userImg;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public String getSignTicket() {
            return signTicket;
        }

        public String getAuthorization() {
            return authorization;
        }

        public String getUserImg() {
            return userImg;
        }
    }
}
