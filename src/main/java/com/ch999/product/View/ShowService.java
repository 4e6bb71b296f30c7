/*
 * Foreground service that repeatedly brings up ShowPlayActivity. Once created, it checks every
 * second whether a display is due, and it opens the activity at once when the screen turns off.
 * The per-second check compares the time since the last display, kept in default preferences,
 * against an interval in seconds from the ch999_pre preferences. It fires only when a ppid to show
 * is stored.
 */
package com.ch999.product.View;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.ch999.product.View.activity.ShowPlayActivity;
import com.ch999.product.utils.ScreenObserver;
import com.gardevex.mylib.ottoBusProvider.BusProvider;

import java.util.Date;

public class ShowService extends Service {

    Context context ;
    /**
     * Overwritten from preferences on each check before it is compared, so this starting value
     * never takes part in a comparison.
     */
    private int mShowTime = 200;
    private Long mLast;
    private Handler mHandler;
    private Runnable mRunnable;
    private ScreenObserver mScreenObserver;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d("ShowService","ShowService");

        Notification notification = new Notification(0, "", 0L);
        notification.flags = Notification.FLAG_SHOW_LIGHTS;
        // Runs the service in the foreground under notification id 1, which makes the system less
        // likely to stop it.
        startForeground(1, notification);

        context = this;
        // 注册
        BusProvider.getInstance().register(this);

        mScreenObserver = new ScreenObserver(this);
        mScreenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {
            @Override
            public void onScreenOn() {
            }

            @Override
            public void onScreenOff() {
                // Unlike the timed check, a screen-off launch ignores both the interval and the
                // stored ppid.
                Intent intent = new Intent(ShowService.this.context, ShowPlayActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ShowService.this.startActivity(intent);
            }
        });

        setUp();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the once-a-second loop; setUp runs in onCreate and sets mHandler and mRunnable, so
        // both exist by now.
        mHandler.removeCallbacks(mRunnable);
        mScreenObserver.stopScreenStateUpdate();
    }

    @SuppressLint("HandlerLeak")
    private void setUp(){

        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what == 623506){
                    SharedPreferences pref = getSharedPreferences("ch999_pre", Context.MODE_PRIVATE);
                    mShowTime = pref.getInt("SHOWTIME",30);
                    mLast = PreferenceManager.getDefaultSharedPreferences(context).getLong("LAST_INTERCEPTOR_TIME", 0);
                    long now = new Date().getTime();
                    // Example: with SHOWTIME 30, a last display 31000 ms ago passes (31000 >
                    // 30000), while one 29000 ms ago does not. A missing timestamp reads as 0, so
                    // the first check with a stored ppid passes.
                    if(now - mLast > (mShowTime*1000)){
                        String getValue = pref.getString("SHOWPLAYPPID", "");
                        if (!TextUtils.isEmpty(getValue)) {
                            // Stamps the current time before launching, so the next launch waits a
                            // full interval.
                            PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("LAST_INTERCEPTOR_TIME", new Date().getTime()).apply();
                            Intent intent = new Intent(ShowService.this.context, ShowPlayActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                }
            }
        };

        mRunnable = new Runnable() {
            @Override
            public void run() {
                mHandler.obtainMessage(623506).sendToTarget();
                // Reschedules itself, so the check repeats every second until onDestroy removes
                // it.
                mHandler.postDelayed(this,1000);//每秒执行一次runnable.
            }
        };
        mHandler.post(mRunnable);
    }
}
