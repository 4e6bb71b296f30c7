package com.ch999.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ch999.baseres.BaseActivity;
import com.ch999.statistics.Statistics;
import com.ch999.user.Util.LoginFragmentFactory;
import com.ch999.user.View.LoginFragment;
import com.ch999.user.View.NewLoginFragment;

/**
 * The login screen (route m.shop.example/login). Hosts NewLoginFragment in fl_login, or
 * LoginFragment when the "tag" extra names it (LoginFragmentFactory.UserLogin). Extras read by the
 * fragments: "key", "redirect", "AData".
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {
    }

    @Override
    public void setUp() {
        boolean old = LoginFragmentFactory.UserLogin.equals(getIntent().getStringExtra("tag"));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_login, old ? new LoginFragment() : new NewLoginFragment()).commit();
    }

    @Override
    public void refreshView() {
    }

    /** Opens the login screen with the fragment the tag names. */
    public static void startActivity(Context context, String tag) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("tag", tag);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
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
