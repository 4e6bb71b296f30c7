/*
 * Hosts the bank card verification flow in a single fragment frame. setUp puts a
 * BankCardVerfiyFragment in the frame on first creation only. onAddFragment replaces the frame's
 * content without a back-stack entry and logs the new fragment's class name. The statistics
 * tracker is told about each start and stop. setLANDSCAPE lets callers force landscape
 * orientation.
 */
package com.ch999.finance.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.ch999.baseres.BaseActivity;
import com.ch999.finance.R;
import com.ch999.finance.view.BankCardVerfiyFragment;
import com.ch999.statistics.Statistics;
import com.gardevex.mylib.Tools.Logs;

/**
 * described： 银行卡上传认证
 */

public class VerifyDetailInfoActivity extends BaseActivity {

    /**
     * Set only when setUp adds the first fragment; after recreation it stays null, because setUp
     * returns before assigning it.
     */
    private BankCardVerfiyFragment mFragmentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置actionbar隐藏
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // This layout provides the verifyBaseInfo_frame container that the fragment transactions
        // use.
        setContentView(R.layout.activity_verfiybaseinfo);
        findViewById();
        setUp();
    }

    // 界面view资源初始化
    @Override
    public void findViewById() {


    }

    @Override
    public void loadData() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Both orientation branches are empty, so only the superclass acts on a configuration
        // change.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }

    /**
     * 切换为横屏
     */
    public void setLANDSCAPE() {
        // A new orientation is requested only when landscape is not already the requested one.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void refreshView() {
        // 数据 view 更新

    }

    @Override
    public void setUp() {
        // 基本设置


        if (getSupportFragmentManager().findFragmentById(R.id.verifyBaseInfo_frame) != null) {
            return;
        }
        // This point is reached only when the frame is empty, which is the first creation; after
        // recreation the restored fragment is kept.
        mFragmentView = new BankCardVerfiyFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.verifyBaseInfo_frame, mFragmentView);
        ft.commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The start and stop reports are paired with the activity lifecycle.
        Statistics.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }

    public void onAddFragment(Fragment baseFragment) {
        // 设置 ft
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The replaced fragment is not added to the back stack, so Back does not return to it.
        ft.replace(R.id.verifyBaseInfo_frame, baseFragment, "tag"); // 自定义Tag标签
        ft.commit();
        // The simple class name of the new fragment is logged at debug level.
        String s = baseFragment.getClass().getSimpleName();
        Logs.Debug(s);

    }

}
