/*
 * Hosts the bank card screens in one frame. On a fresh start setUp adds MyBankCardFragment as the
 * root screen. onAddFragment swaps in later screens and puts each one on the back stack, so back
 * steps through them in reverse.
 */
package com.ch999.finance.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.ch999.baseres.BaseActivity;
import com.ch999.finance.R;
import com.ch999.finance.view.MyBankCardFragment;
import com.ch999.statistics.Statistics;

/**
 * 银行卡信息
 */

public class BankCardInfoActivity extends BaseActivity {
    private MyBankCardFragment mFragmentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verfiybaseinfo);
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void refreshView() {
    }

    @Override
    public void setUp() {
        // The bank card fragment is the first screen in verifyBaseInfo_frame. It is not on the
        // back stack, so pressing back from it leaves the activity. A recreated activity keeps
        // the restored fragments.
        if (getSupportFragmentManager().findFragmentById(R.id.verifyBaseInfo_frame) != null) {
            return;
        }
        // After a restore the early return leaves mFragmentView null, and the restored fragment
        // stays in place.
        mFragmentView = new MyBankCardFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.verifyBaseInfo_frame, mFragmentView);
        ft.commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the onStop call below, so the statistics tracker sees each visible period of
        // this screen.
        Statistics.getInstance().onStart(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }

    /**
     * Each call replaces the current fragment and records the step on the back stack under the
     * same "tag" name. Pressing back restores the fragment that was shown before the call.
     */
    public void onAddFragment(Fragment baseFragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.verifyBaseInfo_frame, baseFragment, "tag");
        ft.addToBackStack("tag");
        ft.commit();
    }

}
