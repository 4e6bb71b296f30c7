/*
 * Hosts the pay-password screens in a single fragment frame. setUp reads the optional "flag" and
 * "isBaitiao" extras: flag 1 shows PayPwdAlertFragment, and flag 2 or any other value shows
 * FindPwdBFragment. isBaitiao defaults to true when it is missing. onAddFragment later swaps the
 * frame's content and records the swap on the back stack, so Back returns to the previous step.
 */
package com.ch999.finance.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.ch999.baseres.BaseActivity;
import com.ch999.baseres.BaseFragment;
import com.ch999.finance.R;
import com.ch999.finance.view.FindPwdBFragment;
import com.ch999.finance.view.PayPwdAlertFragment;
import com.ch999.statistics.Statistics;
import com.github.mzule.activityrouter.annotation.Router;

/**
 * describe： 支付密码相关
 */

@Router(value = "https://baitiao.shop.example/m/paypassword", intParams = "flag", booleanParams = "isBaitiao")
public class PayPasswordActivity extends BaseActivity {
    /**
     * Records which branch setUp took: 1 or 2 when the extra matched, otherwise 0.
     */
    public int flag;
    public boolean isBaitiao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置actionbar隐藏
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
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
        Bundle bundle = getIntent().getExtras();
        // The value is true both when there are no extras and when the extras lack the key,
        // because of the default passed to getBoolean.
        isBaitiao = bundle != null ? bundle.getBoolean("isBaitiao",true) : true;
        BaseFragment mFragmentView;
        if (bundle != null && bundle.getInt("flag") == 1) {
            flag = 1;
            mFragmentView = new PayPwdAlertFragment();
        } else if (bundle != null && bundle.getInt("flag") == 2) {
            flag = 2;
            mFragmentView = new FindPwdBFragment();
        } else {
            flag = 0;
            mFragmentView = new FindPwdBFragment();
        }

        // After recreation the fragment manager has already restored the frame's fragment, so
        // adding again would stack a second copy. The fragment built above is then discarded, but
        // flag and isBaitiao are still set.
        if (getSupportFragmentManager().findFragmentById(R.id.verifyBaseInfo_frame) != null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.verifyBaseInfo_frame, mFragmentView);
        ft.commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Statistics.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }

    /**
     * The fragment is replaced under the tag "tag" and added to the back stack, so pressing Back
     * pops back to the fragment that was shown before.
     */
    public void onAddFragment(Fragment baseFragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.verifyBaseInfo_frame, baseFragment, "tag"); // 自定义Tag标签
        ft.addToBackStack("tag");
        ft.commit();
    }

}
