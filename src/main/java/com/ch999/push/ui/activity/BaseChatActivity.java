package com.ch999.push.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ch999.View.MDProgressDialog;
import com.ch999.commonUI.UITools;
import com.ch999.push.R;

/**
 * 聊天页的基类：getLayoutId 的布局、initView、onCreateActivty 依次执行；加载框；软键盘与表情面板切换时
 * 锁定聊天内容区的高度；录音时的音频焦点；距离传感器切换听筒模式（sensorChange）；回到页面时 onRestartView
 */
public abstract class BaseChatActivity extends AppCompatActivity implements SensorEventListener {
    private static final String SHARE_PREFERENCE_NAME = "chat_soft_input";
    private static final String SHARE_PREFERENCE_SOFT_INPUT_HEIGHT = "soft_input_height";

    protected String TAG = getClass().getSimpleName();
    protected Context context;
    protected Context mContext;
    protected Activity mActivity;
    protected MDProgressDialog dialog;
    protected InputMethodManager mInputManager;

    private SharedPreferences mSoftInputPreferences;
    private AudioManager mAudioManager;
    private SensorManager mSensorManager;
    private Sensor mProximitySensor;

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void onCreateActivty(Bundle savedInstanceState);

    /**
     * 从别的页面回到聊天页
     */
    public abstract void onRestartView();

    /**
     * 距离传感器：手机贴近耳朵时 true（听筒播放），离开时 false
     */
    protected void sensorChange(boolean isEarPhoneModeEnable) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        context = this;
        mContext = this;
        mActivity = this;
        dialog = new MDProgressDialog(this);
        mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mSoftInputPreferences = getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mProximitySensor = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        initView(savedInstanceState);
        onCreateActivty(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        onRestartView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mProximitySensor != null) {
            mSensorManager.registerListener(this, mProximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mProximitySensor != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        sensorChange(event.values[0] < mProximitySensor.getMaximumRange());
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * delay 毫秒后关闭页面
     */
    protected void closeAtivity(long delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, delay);
    }

    protected void requestAudioFocus() {
        mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    protected void abandonAudioFocus() {
        mAudioManager.abandonAudioFocus(null);
    }

    /**
     * 切回文字输入：正在用录音按钮时，点一下切换按钮
     */
    protected void showInputMessage() {
        if (findViewById(R.id.edit_message).getVisibility() != View.VISIBLE) {
            findViewById(R.id.fl_switch_audio).performClick();
        }
    }

    /**
     * 收起表情面板，showSoftInput 为 true 时随后弹出软键盘
     */
    protected void hideEmotionLayout(boolean showSoftInput) {
        View emotionLayout = findViewById(R.id.fl_face_layout);
        if (emotionLayout.isShown()) {
            emotionLayout.setVisibility(View.GONE);
            if (showSoftInput) {
                final EditText input = findViewById(R.id.edit_message);
                input.requestFocus();
                input.post(new Runnable() {
                    @Override
                    public void run() {
                        mInputManager.showSoftInput(input, 0);
                    }
                });
            }
        }
    }

    /**
     * 固定聊天内容区的当前高度，面板与软键盘交替时列表不跳动（随后恢复它的 weight）
     */
    protected void lockContentHeight() {
        View content = findViewById(R.id.rl_contnet);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) content.getLayoutParams();
        params.height = content.getHeight();
        params.weight = 0.0F;
    }

    protected boolean isSoftInputShown() {
        return getSupportSoftInputHeight() != 0;
    }

    /**
     * 软键盘的高度：屏幕高度减去可见区域的底边（再减去导航栏），大于 0 时记下来
     */
    protected int getSupportSoftInputHeight() {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
        int softInputHeight = screenHeight - r.bottom - getSoftButtonsBarHeight();
        if (softInputHeight < 0) {
            softInputHeight = 0;
        }
        if (softInputHeight > 0) {
            mSoftInputPreferences.edit().putInt(SHARE_PREFERENCE_SOFT_INPUT_HEIGHT, softInputHeight).apply();
        }
        return softInputHeight;
    }

    /**
     * 上次记下的软键盘高度，没有时 260dp
     */
    protected int getKeyBoardHeight() {
        return mSoftInputPreferences.getInt(SHARE_PREFERENCE_SOFT_INPUT_HEIGHT, UITools.dip2px(this, 260));
    }

    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return Math.max(0, metrics.heightPixels - usableHeight);
    }
}
