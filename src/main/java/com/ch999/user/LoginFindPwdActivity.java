package com.ch999.user;

import android.os.Bundle;

import com.ch999.baseres.BaseActivity;
import com.ch999.statistics.Statistics;
import com.ch999.user.View.LoginFindPwdFragment;

/**
 * Hosts LoginFindPwdFragment in fl_find_pwd (find or change the password). Extras read by the fragment: "phone", or "action" (10025: change) with "str".
 */
public class LoginFindPwdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_find_pwd);
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {
    }

    @Override
    public void setUp() {
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_find_pwd, new LoginFindPwdFragment()).commit();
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
