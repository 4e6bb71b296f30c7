package com.ch999.user;

import android.os.Bundle;

import com.ch999.baseres.BaseActivity;
import com.ch999.statistics.Statistics;
import com.ch999.user.View.LoginBangdingFragment;

/**
 * Hosts LoginBangdingFragment in fl_bangding (link a QQ or WeChat sign-in to a store account). Extras read by the fragment: openid, unionId, bindType, nickname, loginType, headurl.
 */
public class LoginBangdingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_bangding);
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {
    }

    @Override
    public void setUp() {
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_bangding, new LoginBangdingFragment()).commit();
    }

    @Override
    public void refreshView() {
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
}
