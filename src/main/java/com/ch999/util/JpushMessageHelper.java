package com.ch999.util;

import android.content.Context;

import com.gardevex.mylib.Tools.Logs;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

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

    /** 以登录用户的 id 登录消息服务 */
    public void loginJpushMessage() {
        if (context == null || !BaseInfo.getInstance(context).isLogin()) {
            return;
        }
        String name = BaseInfo.getInstance(context).getInfo().getUserId();
        JMessageClient.login(name, name, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                login = responseCode == 0;
                Logs.Debug("JMessage login: " + responseCode + " " + responseMessage);
            }
        });
    }

    /** 退出登录时离开当前会话并登出消息服务 */
    public void extiJpushMessage() {
        login = false;
        JMessageClient.exitConversation();
        JMessageClient.logout();
    }

    public boolean isLogin() {
        return login;
    }
}
