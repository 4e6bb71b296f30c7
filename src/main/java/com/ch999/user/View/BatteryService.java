/*
 * Estimates battery capacity from measured current drain and posts live battery stats on the event
 * bus. The receiver handles each battery-changed broadcast. It turns health, charging status and
 * voltage into one BatteryData and posts it. On the first change of charge level it starts a
 * worker thread that samples the instantaneous current until the level changes again. The worker
 * averages its samples and sends them to the handler, which turns them into a capacity estimate,
 * folds it into a stored value, counts runs in shared preferences and posts finish events. The
 * receiver, the worker threads and the handler share level, level1, level2, startTest and
 * currentNow.
 */
package com.ch999.user.View;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.ch999.user.Model.BatteryData;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BatteryService extends Service {
    int level;
    Context context;
    BatteryManager mBatteryManager;
    List<Long> currentNow=new ArrayList<>();//电流
    /**
     * level holds the first level seen and stays fixed until the handler resets it; level1 is the
     * level where sampling started and level2 the one that stopped it; zero means not yet set.
     */
    int level1,level2;//电量
    /**
     * START_STICKY asks the system to recreate the service after killing it, which runs onCreate
     * and re-registers the receiver.
     */
    public int onStartCommand(Intent intent, int flags, int startId){ //不管是启动多少次都会执行一次这个方法
        return START_STICKY;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("BatteryService","BatteryService");
        context=this;
        IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is sticky, so the current state arrives right after registration.
        // It is delivered on the main thread after onCreate returns, and by then batteryData below
        // exists.
        registerReceiver(mBroadcastReceiver, iFilter);
        setUp();
        batteryData=new BatteryData();
    }
    BatteryData batteryData;
    int health;
    String charging_status;
    String voltageStr;
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int i_level = intent.getIntExtra("level", 0);
            // The first broadcast only records a baseline. For example, with a baseline of 80, a
            // broadcast of 79 starts sampling with level1=79. A later 78 sets level2=78 and clears
            // startTest, which ends the sampling loop. Broadcasts equal to the baseline or to
            // level1 change nothing here.
            if (level==0){
                level=i_level;
            }else {
                if (i_level!=level){//电量变化
                    if(level1==0){
                        level1=i_level;
                        startTest=true;
                        measureCurrentUntilLevelChange();
                    }else if (i_level!=level1){
                        level2=i_level;
                        startTest=false;
                    }
                }
            }
            health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH,
                    0);
            // healthType becomes 1 for good or cold, 2 for overheat or unknown, and 3 for dead,
            // over-voltage or unspecified failure. Any other value leaves the condition empty and
            // keeps the previous healthType.
            String battery_condition="";
            if (health==BatteryManager.BATTERY_HEALTH_COLD){
                battery_condition="电池健康";
                healthType=1;
            }
             if (health==BatteryManager.BATTERY_HEALTH_DEAD){
                battery_condition="电池不健康";
                healthType=3;
            }
            if (health==BatteryManager.BATTERY_HEALTH_GOOD){
                battery_condition="电池健康";
                healthType=1;
            }
            if (health==BatteryManager.BATTERY_HEALTH_OVERHEAT){
                battery_condition="电池亚健康";
                healthType=2;
            }
            if (health==BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE){
                battery_condition="电池不健康";
                healthType=3;
            }
            if (health==BatteryManager.BATTERY_HEALTH_UNKNOWN){
                battery_condition="电池亚健康";
                healthType=2;
            }
            if (health==BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE){
                battery_condition="电池不健康";
                healthType=3;
            }
            batteryData.setBattery_condition(battery_condition);
            batteryData.setHealthType(healthType);
            // A status that matches none of these checks keeps the previous charging_status.
            int temp = intent.getIntExtra("status",
                    -1);
            if (temp == BatteryManager.BATTERY_STATUS_CHARGING) {
                charging_status="充电中";
            }
            if (temp == BatteryManager.BATTERY_STATUS_DISCHARGING) {
                charging_status="未充电";
            }
            if (temp == BatteryManager.BATTERY_STATUS_FULL) {
                charging_status="电量满";
            }
            if (temp == BatteryManager.BATTERY_STATUS_UNKNOWN) {
                charging_status="未知";
            }
            if (temp == BatteryManager.BATTERY_STATUS_NOT_CHARGING) {
                charging_status="未充电";
            }
            batteryData.setCharging_status(charging_status);
            int voltage = intent.getIntExtra("voltage",0
                   );
            // The extra is in millivolts, so 4350 becomes 4.35 before it is formatted to one
            // decimal with a trailing V.
            voltageStr=Tools.valueFormat(voltage/1000.0f,"##0.0")+"V";
            batteryData.setVoltageStr(voltageStr);
            BusEvent event=new BusEvent();
            event.setAction(BatteryHealthActivity.BATTERY_STATS_UPDATE);
            event.setObject(batteryData);
            BusProvider.getInstance().post(event);
        }
    };
/**
 * The receiver writes this on the main thread and the sampling thread reads it as its loop
 * condition.
 */
boolean startTest;
@Override
public void onDestroy() {
   super.onDestroy();
    unregisterReceiver(mBroadcastReceiver);
}
@Nullable
@Override
public IBinder onBind(Intent intent) {
    return null;
}
private static final int MSG_END=2;
@SuppressLint("HandlerLeak")
private void setUp() {
}
/**
 * The handler is created with the service on the main thread, so results sent by worker threads
 * are handled there.
 */
Handler handler=new Handler(){
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case MSG_END:
                BatteryData battery=(BatteryData) msg.obj;
                //按测量期间的平均电流和电量变化估算总容量
                float capacity=battery.getAvg()*(battery.getTime()/1000L/3600f)
                        /(Math.abs(battery.getLevel1()-battery.getLevel2())/100f);
                // The estimate divides average current times hours by the fraction of charge used.
                // For example, an average of 500 over 3,600,000 ms (one hour) with a one-point
                // level change gives 500 * 1 / 0.01 = 50000, in the sampled current's unit.
                int count=PreferenceManager.getDefaultSharedPreferences(context)
                        .getInt("BATTERT_CAPACITY_COUNT",0);
                float avgCapacity=PreferenceManager.getDefaultSharedPreferences(context)
                        .getFloat("BATTERT_CAPACITY",0f);
                // The run counter goes from 0 or -1 to 1, then 2, 3 and 4. The run that finds 4
                // resets it to 0 and posts BATTERY_MEASURE_ENDING, so every fifth run closes a
                // series.
                if (count!=0&&count!=-1){
                    if (count==4){
                        PreferenceManager.getDefaultSharedPreferences(context).edit()
                                .putInt("BATTERT_CAPACITY_COUNT",0).apply();
                        BusEvent countEvent=new BusEvent();
                        countEvent.setAction(BatteryHealthActivity.BATTERY_MEASURE_ENDING);
                        BusProvider.getInstance().post(countEvent);
                    }else {
                        PreferenceManager.getDefaultSharedPreferences(context).edit()
                                .putInt("BATTERT_CAPACITY_COUNT",count+1).apply();
                    }
                }else {
                    PreferenceManager.getDefaultSharedPreferences(context).edit()
                            .putInt("BATTERT_CAPACITY_COUNT",1).apply();
                }
                // Each new estimate is averaged with the stored value rather than with all past
                // runs: a stored 3000 and a new 3200 give 3100, and a stored zero takes the new
                // value alone. Absolute values keep the result positive whatever sign the sampled
                // current has.
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putFloat("BATTERT_CAPACITY",
                                avgCapacity!=0f?(Math.abs(avgCapacity)+Math.abs(capacity))/2f
                                        :Math.abs(capacity)).apply();
                BusEvent event=new BusEvent();
                event.setAction(BatteryHealthActivity.BATTERY_MEASURE_FINISH);
                BusProvider.getInstance().post(event);
                // Zeroing the levels makes the next broadcast a new baseline, so another run can
                // start.
                level=0;
                level1=0;
                level2=0;
                break;
            default:
                break;
        }
    }
};

    /**
     * Takes a fixed number of current samples 50 ms apart on a worker thread and uses the baseline
     * level for both level1 and level2. It reports the result to Bugly as a caught exception and
     * to the handler, with an id that starts with 99999.
     */
    private void measureCurrent(long samplecount){
    if (Build.VERSION.SDK_INT >= 21) {
        mBatteryManager=(BatteryManager)getSystemService(BATTERY_SERVICE);
        new Thread(){
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void run() {
                super.run();
                level1=level;
                Logs.Debug("batterytest--level1："+level1);
                for (int i = 0; i < samplecount; i++) {
                    currentNow.add(mBatteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW));
                    try {
                        sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                Logs.Debug("batterytest--currentNows:"+currentNow);
                long temp=0;
                for (Long l:currentNow) {
                    temp+=l;
                }
                long avg=temp/currentNow.size();
                Logs.Debug("batterytest--avg:"+avg);
                level2=level;
                Logs.Debug("batterytest--level2："+level2);
                Logs.Debug("batterytest--mAh："+(300f*(avg/1000000)/(level2-level1==0?1:level2-level1)/100f));
                Random random=new Random();
                id="99999"+random.nextInt(1000);
                BatteryData batteryData=new BatteryData(id,level1,
                        level2,avg,samplecount*50, currentNow, Build.BRAND);
                CrashReport.postCatchedException(new Throwable(batteryData.toString()));
                Message message=new Message();
                message.what=MSG_END;
                message.obj=batteryData;
                handler.sendMessage(message);
            }
        }.start();

    }
}
    int healthType;//1健康，2亚健康，3不健康
    String id;
    /**
     * The receiver calls this when the level first moves. It needs API 21 for
     * BATTERY_PROPERTY_CURRENT_NOW and does nothing on older versions. A new list replaces the
     * shared one, so samples from an earlier run are not mixed in.
     */
    private void measureCurrentUntilLevelChange(){
        if (Build.VERSION.SDK_INT >= 21) {
            currentNow=new ArrayList<>();
            mBatteryManager=(BatteryManager)getSystemService(BATTERY_SERVICE);
            new Thread(){
                @Override
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                public void run() {
                    super.run();
                    long i=0;
                    // The do-while always takes at least one sample, so the average below never
                    // divides by zero. It repeats until the receiver clears startTest.
                    do {
                        currentNow.add(mBatteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW));
                        try {
                            sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        i++;
                    }while (startTest);
                    Logs.Debug("batterytest--currentNows:"+currentNow);
                    long temp=0;
                    for (Long l:currentNow) {
                        temp+=l;
                    }
                    long avg=temp/currentNow.size();
                    Logs.Debug("batterytest--avg:"+avg);
                    Logs.Debug("batterytest--level2："+level2);
                    Logs.Debug("batterytest--mAh："+(300f*(avg/1000000)/(level2-level1==0?1:level2-level1)/100f));
                    Random random=new Random();
                    // The prefix tells results of measureCurrentUntilLevelChange() apart from those of
                    // measureCurrent(), which uses 99999.
                    id="88888"+random.nextInt(1000);
                    BatteryData batteryData=new BatteryData(id,level1,
                            level2,avg,i*100, currentNow, Build.BRAND);
                    Message message=new Message();
                    message.what=MSG_END;
                    message.obj=batteryData;
                    handler.sendMessage(message);
                }
            }.start();
        }
    }
}
