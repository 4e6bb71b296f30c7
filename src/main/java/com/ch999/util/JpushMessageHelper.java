package com.ch999.util;

import android.content.Context;

/**
 * 即时消息账号：登录用户登录消息服务，退出时登出
 */
public class JpushMessageHelper {
    private static JpushMessageHelper instance;
    private Context context;
    private boolean login;

    public static void init(Context context) {
        getInstance().context = context.getApplicationContext();
    }

    public static synchronized JpushMessageHelper getInstance() {
        if (instance == null) {
            instance = new JpushMessageHelper();
        }
        return instance;
    }

    public void loginJpushMessage() {
        login = context != null && BaseInfo.getInstance(context).isLogin();
    }

    public void extiJpushMessage() {
        login = false;
    }

    public boolean isLogin() {
        return login;
    }
}
