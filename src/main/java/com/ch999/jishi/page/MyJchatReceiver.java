/*
 * Starts JchatService_protect through JumpStart when a broadcast with its one fixed action string
 * arrives; it ignores every other action.
 */
package com.ch999.jishi.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//广播接收者，监听我们发送的广播。如果匹配，就启动服务。
public class MyJchatReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.example.broadcasttest.MY_BROADCAST".equals(intent.getAction())) {
            //启动服务
            JumpStart.actionStart_JchatService_protect(context);
        }
    }
}
