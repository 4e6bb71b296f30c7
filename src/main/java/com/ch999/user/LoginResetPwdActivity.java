package com.ch999.user;

import android.os.Bundle;

import com.ch999.baseres.BaseActivity;
import com.ch999.statistics.Statistics;
import com.ch999.user.View.LoginResetPwdFragment;

/**
 * Hosts LoginResetPwdFragment in fl_reset_pwd. Extras read by the fragment: "name" (the account) and "code" (the checked SMS code).
 */
public class LoginResetPwdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_reset_pwd);
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {
    }

    @Override
    public void setUp() {
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_reset_pwd, new LoginResetPwdFragment()).commit();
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
