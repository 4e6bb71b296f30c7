/*
 * Hosts UserSettingFragment in one container. onCreate inflates the layout, keeps the support
 * FragmentManager and looks up the container, then commits a new fragment into it. onStart and
 * onStop report the visible period of the screen to Statistics.
 */
package com.ch999.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import com.ch999.baseres.BaseActivity;
import com.ch999.statistics.Statistics;
import com.ch999.user.Util.UserFragmentFactory;
import com.ch999.user.View.UserSettingFragment;

public class UserSettingActivity extends BaseActivity {
    FrameLayout content;
    FragmentManager manager;
    String tag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the user center layout, so setUp targets its fl_user_center container.
        setContentView(R.layout.activity_user_center);
        manager = getSupportFragmentManager();
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {
        content = (FrameLayout) findViewById(R.id.fl_user_center);

    }

    @Override
    public void setUp() {
        // Runs on each onCreate, including recreation, so a restored fragment is replaced by a new
        // one.
        manager.beginTransaction().replace(R.id.fl_user_center, new UserSettingFragment()).commit();

    }

    @Override
    public void refreshView() {

    }

    /**
     * Starts this activity with UserFragmentFactory.Setting stored under the "tag" extra.
     */
    public static void startActivity(Context context, String tag) {
        Intent intent = new Intent(context, UserSettingActivity.class);
        intent.putExtra("tag", UserFragmentFactory.Setting);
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
