package com.ch999.detect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.ch999.View.MDProgressDialog;

/**
 * 检测模块页面的基类：setContentView(getLayoutId())，然后 findView()、initView()；记下屏幕宽高；
 * mBaseHandler 收到消息 0 时关掉加载框并结束页面
 */
public abstract class AppBaseActivity extends AppCompatActivity {
    public String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected MDProgressDialog dialog;
    //屏幕宽高（像素）
    protected int mScreenWidth;
    protected int mScreenHeight;

    @SuppressLint("HandlerLeak")
    protected Handler mBaseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                hideLodingDialog();
                finish();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        dialog = new MDProgressDialog(this);
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        setContentView(getLayoutId());
        findView();
        initView(savedInstanceState);
    }

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void findView();

    public void showLodingDialog() {
        if (!isFinishing()) {
            dialog.show();
        }
    }

    protected void hideLodingDialog() {
        dialog.dismiss();
    }

    /**
     * 淡入淡出地打开页面
     */
    public void startAnimActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
