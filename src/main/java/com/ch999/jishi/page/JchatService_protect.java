package com.ch999.jishi.page;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.gardevex.mylib.Tools.Logs;

/**
 * Companion service: every start sends MY_BROADCAST_protect 2 s later, from a new thread.
 */
public class JchatService_protect extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        Logs.Debug("开启服务...gg");
    }

    //当我们开启服务的时候，就会执行这个方法
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logs.Debug("开启服务。。。。。");
        // Each start spawns its own thread, so repeated starts send one broadcast each.
        new Thread(new ThreadShow()).start();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
//在 onDestroy 中启动 JchatService，以达到在杀死线程的情况下保持服务的效果
        Intent localIntent = new Intent();
        localIntent.setClass(this, JchatService.class);


        // On destroy it sends its own broadcast and starts JchatService rather than itself.
        Intent in = new Intent("com.example.broadcasttest.MY_BROADCAST_protect");
        sendBroadcast(in);
        startService(localIntent);


    }
    //延时发送广播
    class ThreadShow implements Runnable {
        @Override
        public void run() {
            try {
                //Sleeps the thread before sending the broadcast.
                Thread.sleep(2000);
                Logs.Debug("开启服务。。protect。。。开始进来了");
                Intent in = new Intent("com.example.broadcasttest.MY_BROADCAST_protect");
                sendBroadcast(in);
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("thread error...");
            }
        }
    }
}
