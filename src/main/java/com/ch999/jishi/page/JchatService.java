package com.ch999.jishi.page;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

/**
 * Started-only service; onBind returns null, so clients cannot bind to it.
 */
public class JchatService extends Service  {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    //当我们开启服务的时候，就会执行这个方法
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, passing a null
        // intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //在 onDestroy 中重新启动自己，以达到在杀死线程的情况下保持服务的效果
        Intent localIntent = new Intent();
        localIntent.setClass(this, JchatService.class);
        // Starting itself again in onDestroy means a stopService call brings it straight back.
        startService(localIntent);

        Intent in = new Intent("com.example.broadcasttest.MY_BROADCAST");
        sendBroadcast(in);
    }



    private class DataHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    }
    private void setAlarmTimer(Context context,long timeInMillis) {

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent("com.example.broadcasttest.MY_BROADCAST");
        // FLAG_CANCEL_CURRENT replaces any earlier broadcast with request code 0. The alarm
        // repeats every 14000 ms from timeInMillis and wakes the device.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        int sencond = 14000;
        long fristime = timeInMillis;
        am.setRepeating(AlarmManager.RTC_WAKEUP,fristime,sencond,sender);

    }
    //延时发送广播
    class ThreadShow implements Runnable {
        @Override
        public void run() {
            try {
                //Sleeps the thread before sending the broadcast.
                Thread.sleep(2000);
                Intent in = new Intent("com.example.broadcasttest.MY_BROADCAST");
                sendBroadcast(in);
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("thread error...");
            }
        }
    }

}
