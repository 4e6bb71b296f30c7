/*
 * Hosts UserCenterFragment in one container. onCreate inflates the layout, keeps the support
 * FragmentManager, looks up the container and then commits a new fragment into it. onStart and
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
import com.ch999.user.View.UserCenterFragment;
import com.github.mzule.activityrouter.annotation.Module;
import com.gardevex.mylib.Tools.Logs;

/**
 * Declares "user" as this class's module name for the activity router library.
 */
@Module("user")
public class UserCenterActivity extends BaseActivity {
    FrameLayout content;
    FragmentManager manager;
    String tag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        manager = getSupportFragmentManager();
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {
        Logs.Debug("findViewById");
        content = (FrameLayout) findViewById(R.id.fl_user_center);

    }

    @Override
    public void setUp() {
        // Runs on each onCreate, including recreation, so a restored fragment in the container
        // gets replaced by a new one.
        manager.beginTransaction().replace(R.id.fl_user_center, new UserCenterFragment()).commit();

    }

    @Override
    public void refreshView() {

    }

    /**
     * Starts this activity with UserFragmentFactory.UserCenter stored under the "tag" extra.
     */
    public static void startActivity(Context context, String tag) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        intent.putExtra("tag", UserFragmentFactory.UserCenter);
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
