/*
 * Wraps a login response as a success flag plus two strings. GetLoginResult treats a stats value
 * of exactly 1 as success and any other value as failure. In both cases it passes the data and
 * marked values through as they are.
 */
package com.ch999.user.Model;

import com.ch999.util.UserData;

/********************************************
 * 功能说明: 用户登录结果 数据对象
 ******************************************/
public class LoginResult {

    private boolean isssucces;
    private String result;
    private String marked;

    public LoginResult(boolean isssucces, String result, String marked) {
        this.isssucces = isssucces;
        this.result = result;
        this.marked = marked;

    }

    /**
     * Example: stats 1 gives isIsssucces() true, while stats 0 or 2 gives false with the same
     * result and marked strings.
     */
    public static LoginResult GetLoginResult(UserData userData) {
        LoginResult loginResult;
        if (userData.getStats() == 1) {
            loginResult = new LoginResult(true, userData.getData(), userData.getMarked());
        } else {
            loginResult = new LoginResult(false, userData.getData(), userData.getMarked());
        }
        return loginResult;
    }

    public boolean isIsssucces() {
        return isssucces;
    }

    public void setIsssucces(boolean isssucces) {
        this.isssucces = isssucces;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMarked() {
        return marked;
    }

    public void setMarked(String marked) {
        this.marked = marked;
    }
}
