package com.ch999.util;

/**
 * 新版登录、注册接口的返回：code 为 0 表示成功，data 为用户
 */
public class NewUserData {
    private int code;
    private String userMsg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public void setUserMsg(String userMsg) {
        this.userMsg = userMsg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String userId;
        private String username;
        private String signTicket;
        private String authorization;
        private boolean needResetPassword;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getSignTicket() {
            return signTicket;
        }

        public void setSignTicket(String signTicket) {
            this.signTicket = signTicket;
        }

        public String getAuthorization() {
            return authorization;
        }

        public void setAuthorization(String authorization) {
            this.authorization = authorization;
        }

        public boolean isNeedResetPassword() {
            return needResetPassword;
        }

        public void setNeedResetPassword(boolean needResetPassword) {
            this.needResetPassword = needResetPassword;
        }
    }
}
