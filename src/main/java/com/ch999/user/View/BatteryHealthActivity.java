/*
 * Shows the device's battery state and an estimated battery health. At start it reads the sticky
 * battery broadcast into a BatteryData and checks the stored "BATTERT_CAPACITY_COUNT". That count
 * decides whether to start BatteryService with a "measuring" animation, show the re-test button,
 * or compute health from the stored "BATTERT_CAPACITY" against the design capacity read by
 * reflection. Events arriving on the Otto bus then refresh the labels, trigger the calculation or
 * end measuring. Health is drawn either from the computed ratio in percentage bands or, when that
 * ratio is zero or above one, from the system health category; healthValue and healthType carry
 * that choice between methods.
 */
package com.ch999.user.View;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.UITools;
import com.ch999.user.Model.BatteryData;
import com.ch999.user.R;
import com.ch999.util.StatusBarUtil;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.gelitenight.waveview.library.WaveHelper;
import com.gelitenight.waveview.library.WaveView;
import com.github.mzule.activityrouter.annotation.Router;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.squareup.otto.Subscribe;

/**
 * The activity-router annotation maps the route name "Battery" to this activity.
 */
@Router("Battery")
public class BatteryHealthActivity extends BaseActivity {
    //电池状态被更新
    public final static int BATTERY_STATS_UPDATE = 0x666666;
    //电池测量完毕
    public final static int BATTERY_MEASURE_FINISH = 0x666667;
    //电池容量测量状态变为未计算状态
    public final static int BATTERY_MEASURE_ENDING = 0x666668;

    /**
     * Drawn by a WaveHelper that each drawing method replaces; onPause cancels whichever helper is
     * current.
     */
    WaveView waveView;
    private WaveHelper mWaveHelper;
    /**
     * Border colour and width are applied to the wave view every time a new WaveHelper is set up.
     */
    private int mBorderColor = Color.parseColor("#FFFFFF");
    private int mBorderWidth = 5;
    /**
     * Index 0, 1 and 2 match healthType 1, 2 and 3: this array colours the status text, and
     * colors1/colors2 give the two wave colours for the same level.
     */
    String[] colors = new String[]{"#4ed966", "#face15", "#fd005f"};
    String[] colors1 = new String[]{"#4ed966", "#face15", "#fd005f"};
    String[] colors2 = new String[]{"#3b9fff00", "#4cfdf507", "#3cf95c81"};
    //电池电压等实时数据
    BatteryData batteryData;
    //电池健康状态
    TextView tvHealth;
    //电池健康状态提示
    TextView tvHealthHint;
    //充电状态
    TextView tvchageStats;
    //电池电压
    TextView tvvoltage;
    //电池容量
    TextView tvcapacity;
    //重新测试按钮
    TextView tvAgin;
    //电池健康数值
    TextView tvValue;
    //进入电池健康统计
    TextView gotoStats;
    //平均容量LinearLayout
    LinearLayout llAvgCapatity;
    //平均容量
    TextView tvAvgCapacity;
    /**
     * Holds tvValue; it is visible only when a computed percentage is shown, and hidden for the
     * status-only display or while measuring.
     */
    LinearLayout llValue;
    //电池健康度圆环
    CircleProgressBar mCustomProgressBar;
    EditText et;
    //检测中的省略号动画
    TextView healthPoint;
    //健康状态值
    double healthValue = -1L;
    //健康状态值类型
    int healthType;
    //动画
    ValueAnimator valueAnimator;
    //检测中动画的点
    private String[] dotText = {".", "..", "..."};


    /**
     * Views must be bound before setUp, because setUp reads and writes them. Bus registration here
     * is paired with unregistration in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_batteryhealth);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.dark));
        StatusBarUtil.setDarkMode(this);
        BusProvider.getInstance().register(this);
        findViewById();
        setUp();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops the wave animation while the activity is not in front.
        if (mWaveHelper != null) mWaveHelper.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void findViewById() {
        waveView = (WaveView) findViewById(R.id.wave);
        et = (EditText) findViewById(R.id.et);

        // This button only shows a toast; measuring is started through tvAgin or setUp.
        findViewById(R.id.test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UITools.toastShowShort(context, "开始检测");
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvHealth = (TextView) findViewById(R.id.health);
        healthPoint = (TextView) findViewById(R.id.healthPoint);
        tvHealthHint = (TextView) findViewById(R.id.healthHint);
        tvcapacity = (TextView) findViewById(R.id.capacity);
        tvvoltage = (TextView) findViewById(R.id.voltage);
        tvchageStats = (TextView) findViewById(R.id.chageStats);
        tvAgin = (TextView) findViewById(R.id.tvAgin);
        gotoStats = (TextView) findViewById(R.id.gotoStats);
        llAvgCapatity = (LinearLayout) findViewById(R.id.llAvgCapatity);
        tvAvgCapacity = (TextView) findViewById(R.id.tvAvgCapacity);
        llValue = (LinearLayout) findViewById(R.id.llValue);
        tvValue = (TextView) findViewById(R.id.tvValue);

        findViewById(R.id.llgoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A healthy battery (type 1) opens the care-tips article; any other type opens the
                // after-sales page.
                new MDRouters.Builder().build(healthType == 1 ? "https://m.store.example/article/13398" : "https://m.store.example/after-service/selPhone").create(context).go();
            }
        });
        mCustomProgressBar = (CircleProgressBar) findViewById(R.id.custom_progress4);
        // Re-test restarts the measurement and puts the screen back into its "measuring" state:
        // full wave without battery bitmap, ring at zero, percentage row hidden.
        tvAgin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startService(new Intent(context, BatteryService.class));
                tvAgin.setVisibility(View.GONE);
                llAvgCapatity.setVisibility(View.VISIBLE);
                tvAvgCapacity.setText("检测中...");
                tvHealth.setText("电池检测中");
                startTextAnim();
                tvHealth.setTextColor(Color.parseColor(colors[0]));
                tvHealthHint.setText("估算健康度需要一段时间，先去逛逛吧");
                llValue.setVisibility(View.GONE);
                // Resets healthValue so refreshView no longer redraws the status display while a
                // new measurement runs.
                healthValue = -1L;
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                // Storing -1 means a later launch of this screen also takes the measuring branch
                // in setUp until a count is stored again.
                sharedPref.edit().putInt("BATTERT_CAPACITY_COUNT", -1).apply();
                mCustomProgressBar.setProgress(0);
                mWaveHelper = new WaveHelper(waveView, 1.0f, true);
                mWaveHelper.start();
                waveView.setShapeType(WaveView.ShapeType.BATTERY);
                waveView.setWaveColor(Color.parseColor(colors1[0]), Color.parseColor(colors2[0]));
                waveView.setBorder(mBorderWidth, mBorderColor);
                waveView.setBatteryBitmap(null);
            }
        });


    }

    @Override
    public void setUp() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // The count selects the start-up path. -1, also the default when nothing is stored, means
        // no result yet. 0 means measuring ended, so re-test is shown. Any other value restarts
        // the service and shows the stored result so far.
        int i = sharedPref.getInt("BATTERT_CAPACITY_COUNT", -1);
        // Runs first so batteryData exists before calculateHealthStats may fall back to
        // showHealthStats.
        getBatteryInfo();
        if (i == -1) {
            startTextAnim();
            startService(new Intent(context, BatteryService.class));
            mWaveHelper = new WaveHelper(waveView, 1.0f, true);
            mWaveHelper.start();
            waveView.setShapeType(WaveView.ShapeType.BATTERY);
            waveView.setWaveColor(Color.parseColor(colors1[0]), Color.parseColor(colors2[0]));
            waveView.setBorder(mBorderWidth, mBorderColor);
            waveView.setBatteryBitmap(null);
        } else if (i == 0) {
            tvAgin.setVisibility(View.VISIBLE);
            calculateHealthStats();
        } else {
            startService(new Intent(context, BatteryService.class));
            calculateHealthStats();
        }

    }

    /**
     * Called for each live data event and once from getBatteryInfo. The capacity label shows the
     * design capacity, not the measured one.
     */
    @Override
    public void refreshView() {
        if (batteryData != null) {
            tvchageStats.setText(batteryData.getCharging_status());
            tvvoltage.setText(batteryData.getVoltageStr());
            batteryData.setCapacityStr(Tools.valueFormat(getBatteryCapacity(), "##0.0") + "mAh");
            tvcapacity.setText(batteryData.getCapacityStr());
            // A zero ratio means the stored capacity was unusable, so the system-category display
            // is redrawn with each new data.
            if (healthValue == 0) {
                showHealthStats();
            }
        }
    }

    /**
     * 计算电池健康度值
     */
    private void calculateHealthStats() {
        // Ends the animated dots that the measuring state started.
        healthPoint.setVisibility(View.GONE);
        if (valueAnimator != null && valueAnimator.isStarted()) valueAnimator.end();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        //需要自己算出来的电池容量
        double ectricityAcounts = sharedPref.getFloat("BATTERT_CAPACITY", 0f);
        //该方法也是可以查出厂时手机电池容量
        double batteryCapacity = getBatteryCapacity();
        // result counts the decimal digits of the stored capacity's integer part; it stays 0 for
        // zero, for negatives and above the range check.
        int result = 0;
        int remaining = (int) ectricityAcounts;
        if (remaining >= 0 && remaining <= 999999999)
            while (remaining != 0) {//统计整数部分的位数
                result++;
                remaining /= 10;
            }
        double avgCapacity = 0;
        // Digit count picks a scale: 2850 (4 digits) is used as is, 28500 (5) becomes 2850,
        // 2850000 (7) becomes 2850. Counts of 1, 2, 6 with no branch match and counts above 7
        // leave avgCapacity at 0.
        if (result <= 4&&result>2) {
            avgCapacity = ectricityAcounts;
        } else if (result == 5) {
            avgCapacity = ectricityAcounts / 10;
        } else if (result > 5 && result <= 7) {
            avgCapacity = ectricityAcounts / 1000;
        }
        // Example: 2565 / 2850 = 0.9. A design capacity of 0 from failed reflection gives
        // Infinity, which takes the status branch, or NaN when avgCapacity is also 0.
        healthValue = avgCapacity / batteryCapacity;
        // A ratio of exactly 1.0, or NaN, reaches the else branch; showHealthValue's range check
        // then draws nothing.
        if (healthValue == 0 || healthValue > 1.0) {
            llAvgCapatity.setVisibility(View.GONE);
            llValue.setVisibility(View.GONE);
            showHealthStats();
        } else {
            llAvgCapatity.setVisibility(View.VISIBLE);
            llValue.setVisibility(View.VISIBLE);
            tvAvgCapacity.setText(Tools.valueFormat(avgCapacity, "##0.0") + "mAh");
            showHealthValue();
        }
    }

    /**
     * 电池健康度状态显示
     */
    private void showHealthStats() {
        // Needs batteryData from getBatteryInfo or a bus event. healthType is copied from it so
        // the llgoto link follows the shown category.
        if (batteryData != null) {
            healthType = batteryData.getHealthType();
            tvHealth.setText(batteryData.getBattery_condition());
            // Category 0 (an unmatched system health value) falls to the last branch and is shown
            // in red with the third image.
            if (healthType == 1) {
                tvHealth.setTextColor(Color.parseColor(colors[0]));
                tvHealthHint.setText("您的电池很强壮，持久耐用就是它");
                gotoStats.setText("延长电池使用寿命技巧");
                drawPicForStats(healthType, colors1[0], colors2[0]);
            } else if (healthType == 2) {
                tvHealth.setTextColor(Color.parseColor(colors[1]));
                tvHealthHint.setText("您的电池处于亚健康，续航能力已受影响");
                gotoStats.setText("“换”然一新  恢复续航");
                drawPicForStats(healthType, colors1[1], colors2[1]);
            } else {
                tvHealth.setTextColor(Color.parseColor(colors[2]));
                tvHealthHint.setText("SOS~您的电池急需抢救，小九抢修大军整装待发");
                gotoStats.setText("上门维修  到店诊断");
                drawPicForStats(healthType, colors1[2], colors2[2]);
            }
        }
    }

    /**
     * 电池健康度计算值显示
     */
    private void showHealthValue() {
        // Example: a ratio of 0.87 gives v = 87, which falls in the 80–90 band and is shown as
        // sub-healthy (type 2).
        if (healthValue > 0 && healthValue < 1) {
            double v = healthValue * 100;
            if (v >= 90) {
                healthType = 1;
                tvHealth.setText("电池健康");
                tvHealth.setTextColor(Color.parseColor(colors[0]));
                tvHealthHint.setText("您的电池很强壮，持久耐用就是它");
                gotoStats.setText("延长电池使用寿命技巧");
                drawPicForValue((float) healthValue, healthType, colors1[0], colors2[0]);
            } else if (v >= 80 && v < 90) {
                healthType = 2;
                tvHealth.setText("电池亚健康");
                tvHealth.setTextColor(Color.parseColor(colors[1]));
                tvHealthHint.setText("您的电池处于亚健康，续航能力已受影响");
                gotoStats.setText("“换”然一新  恢复续航");
                drawPicForValue((float) healthValue, healthType, colors1[1], colors2[1]);
            } else {
                healthType = 3;
                tvHealth.setText("电池不健康");
                tvHealth.setTextColor(Color.parseColor(colors[2]));
                tvHealthHint.setText("SOS~您的电池急需抢救，小九抢修大军整装待发");
                gotoStats.setText("上门维修  到店诊断");
                drawPicForValue((float) healthValue, healthType, colors1[2], colors2[2]);
            }
        }
    }

    /**
     * 根据数据类型绘制图形
     */
    private void drawPicForStats(int type1, String color1, String color2) {
        //水波
        if (mWaveHelper != null) mWaveHelper.cancel();
        // The wave level is fixed per category: 0.9, 0.8, otherwise 0.6. The false flag differs
        // from the true used while measuring.
        mWaveHelper = new WaveHelper(waveView, type1 == 1 ? 0.9f : type1 == 2 ? 0.8f : 0.6f, false);
        mWaveHelper.start();
        waveView.setShapeType(WaveView.ShapeType.BATTERY);
        waveView.setWaveColor(Color.parseColor(color1), Color.parseColor(color2));
        waveView.setBorder(mBorderWidth, mBorderColor);
        waveView.setBatteryBitmap(UITools.readBitMap(context, type1 == 1 ? R.mipmap.icon_battery1 : type1 == 2 ? R.mipmap.icon_battery2 : R.mipmap.icon_battery3));
        //圆环
        if (type1 == 1) {
            mCustomProgressBar.setProgressStartColor(Color.parseColor("#FF4ed966"));
            mCustomProgressBar.setProgressEndColor(Color.parseColor("#FF9fff00"));
        } else if (type1 == 2) {
            mCustomProgressBar.setProgressStartColor(Color.parseColor("#FFfbb206"));
            mCustomProgressBar.setProgressEndColor(Color.parseColor("#FFfdf507"));
        } else if (type1 == 3) {
            // A type outside 1–3, such as 0 from showHealthStats, keeps the ring colours already
            // set but still animates to 60.
            mCustomProgressBar.setProgressStartColor(Color.parseColor("#ff0303"));
            mCustomProgressBar.setProgressEndColor(Color.parseColor("#f95c81"));
        }
        // This local animator shadows the field, so the dots animator kept in valueAnimator is
        // unaffected.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, type1 == 1 ? 90 : type1 == 2 ? 80 : 60);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) animation.getAnimatedValue();
                mCustomProgressBar.setProgress(progress);
            }
        });
        valueAnimator.setRepeatCount(0);
        valueAnimator.setDuration(4000);
        valueAnimator.start();
    }

    /**
     * 根据健康度值绘制图形
     */
    private void drawPicForValue(float value, int htype, String color1, String color2) {
        // The cast truncates: 0.876 is shown as "87".
        tvValue.setText("" + (int) (value * 100));
        // The measured ratio itself is the wave level here, unlike the fixed levels in
        // drawPicForStats.
        mWaveHelper = new WaveHelper(waveView, value, false);
        mWaveHelper.start();
        waveView.setShapeType(WaveView.ShapeType.BATTERY);
        waveView.setWaveColor(Color.parseColor(color1), Color.parseColor(color2));
        waveView.setBorder(mBorderWidth, mBorderColor);
        waveView.setBatteryBitmap(UITools.readBitMap(context, htype == 1 ? R.mipmap.icon_battery1 : htype == 2 ? R.mipmap.icon_battery2 : R.mipmap.icon_battery3));
        if (htype == 1) {
            mCustomProgressBar.setProgressStartColor(Color.parseColor("#FF4ed966"));
            mCustomProgressBar.setProgressEndColor(Color.parseColor("#FF9fff00"));
        } else if (htype == 2) {
            mCustomProgressBar.setProgressStartColor(Color.parseColor("#FFfbb206"));
            mCustomProgressBar.setProgressEndColor(Color.parseColor("#FFfdf507"));
        } else if (htype == 3) {
            mCustomProgressBar.setProgressStartColor(Color.parseColor("#ff0303"));
            mCustomProgressBar.setProgressEndColor(Color.parseColor("#f95c81"));
        }
        // The ring animates over four seconds from 0 up to the same truncated percentage shown in
        // tvValue.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, (int) (value * 100));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) animation.getAnimatedValue();
                mCustomProgressBar.setProgress(progress);
            }
        });
        valueAnimator.setRepeatCount(0);
        valueAnimator.setDuration(4000);
        valueAnimator.start();
    }

    /**
     * Otto calls this for every BusEvent posted while registered; actions other than the three
     * constants are ignored.
     */
    @Subscribe
    public void onPostEvent(BusEvent stats) {
        int action;
        switch (action = stats.getAction()) {
            case BATTERY_STATS_UPDATE://实时更新电池数据
                // The event object is cast to BatteryData, so a STATS_UPDATE event must carry one.
                batteryData = (BatteryData) stats.getObject();
                refreshView();
                break;
            case BATTERY_MEASURE_FINISH://电池容量测量完毕
                calculateHealthStats();
                break;
            case BATTERY_MEASURE_ENDING: //电池容量测量状态变为未计算状态
                tvAgin.setVisibility(View.VISIBLE);
                // Measuring is over, so the service is stopped and the user can start it again
                // with re-test.
                stopService(new Intent(context, BatteryService.class));
                break;
        }
    }

    /**
     * Reads the design capacity through the hidden PowerProfile class's "battery.capacity" entry.
     * Any failure leaves 0. If construction fails, the invoke on a null instance throws and is
     * caught, so callers still get 0.
     */
    public Double getBatteryCapacity() {
        Object mPowerProfile_ = null;
        double batteryCapacity = 0;
        final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";
        try {
            mPowerProfile_ = Class.forName(POWER_PROFILE_CLASS).getConstructor(Context.class).newInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            batteryCapacity = (double) Class
                    .forName(POWER_PROFILE_CLASS).getMethod("getAveragePower", java.lang.String.class)
                    .invoke(mPowerProfile_, "battery.capacity");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return batteryCapacity;
    }

    private void getBatteryInfo() {
        // A null receiver returns the last sticky ACTION_BATTERY_CHANGED intent without
        // registering anything, so this is a one-time snapshot.
        Intent batteryInfoIntent = getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        batteryData = new BatteryData();
        //电池健康
        int health = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
        String battery_condition = "";
        int healthType = 0;
        // The separate ifs are exclusive because the health constants differ; cold and good count
        // as healthy, overheat and unknown as sub-healthy.
        if (health == BatteryManager.BATTERY_HEALTH_COLD) {
            //温度低
            battery_condition = "电池健康";
            healthType = 1;
        }
        if (health == BatteryManager.BATTERY_HEALTH_DEAD) {
            //死亡
            battery_condition = "电池不健康";
            healthType = 3;
        }
        if (health == BatteryManager.BATTERY_HEALTH_GOOD) {
            //良好
            battery_condition = "电池健康";
            healthType = 1;
        }
        if (health == BatteryManager.BATTERY_HEALTH_OVERHEAT) {
            //过热
            battery_condition = "电池亚健康";
            healthType = 2;
        }
        if (health == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE) {
            //过电压
            battery_condition = "电池不健康";
            healthType = 3;
        }
        if (health == BatteryManager.BATTERY_HEALTH_UNKNOWN) {
            //未知
            battery_condition = "电池亚健康";
            healthType = 2;
        }
        if (health == BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE) {
            //未指定故障
            battery_condition = "电池不健康";
            healthType = 3;
        }
        batteryData.setBattery_condition(battery_condition);
        batteryData.setHealthType(healthType);

        //充电状态
        int status = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        String charging_status = "";
        if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
            charging_status = "充电中";
        }
        if (status == BatteryManager.BATTERY_STATUS_DISCHARGING) {
            charging_status = "未充电";
        }
        if (status == BatteryManager.BATTERY_STATUS_FULL) {
            charging_status = "电量满";
        }
        if (status == BatteryManager.BATTERY_STATUS_UNKNOWN) {
            charging_status = "未知";
        }
        if (status == BatteryManager.BATTERY_STATUS_NOT_CHARGING) {
            charging_status = "未充电";
        }
        batteryData.setCharging_status(charging_status);

        // 电池电压
        int voltage = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        // The extra is in millivolts: 4123 becomes 4.123 and is formatted as "4.1V".
        String voltageStr = Tools.valueFormat(voltage / 1000f, "##0.0") + "V";
        batteryData.setVoltageStr(voltageStr);
        // healthValue is still -1 on the first call, so this only fills in the charging, voltage
        // and capacity labels.
        refreshView();
    }

    private void startTextAnim() {
        healthPoint.setVisibility(View.VISIBLE);
        // One infinite animator is created lazily and reused on every later call, so repeated
        // re-tests do not stack listeners.
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofInt(0, 3).setDuration(1000);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int i = (int) animation.getAnimatedValue();
                    // The animated values run 0 to 3, and the modulo maps 3 back to the first
                    // entry: 0 gives ".", 2 gives "...", 3 gives ".".
                    healthPoint.setText(dotText[i % dotText.length]);
                }
            });
        }
        valueAnimator.start();
    }
}
