package com.ch999.push.receiver;

import android.content.Context;

import cn.jpush.im.android.api.JMessageClient;

/**
 * 接收 JMessage 的事件（在线消息、通知栏点击），应用启动时用应用的 Context 创建并注册
 */
public class JMesReceiver {
    private Context context;

    public JMesReceiver(Context context) {
        this.context = context;
        JMessageClient.registerEventReceiver(this);
    }
}
