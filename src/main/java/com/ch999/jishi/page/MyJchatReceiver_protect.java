/*
 * Counterpart of MyJchatReceiver: on its own fixed action it starts JchatService through
 * JumpStart, so the two receivers start different chat services.
 */
package com.ch999.jishi.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//广播接收者，监听我们发送的广播。如果匹配，就启动服务。
public class MyJchatReceiver_protect extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.example.broadcasttest.MY_BROADCAST_protect".equals(intent.getAction())) {
            //启动服务
            JumpStart.actionStart_JchatService(context);
        }
    }
}
