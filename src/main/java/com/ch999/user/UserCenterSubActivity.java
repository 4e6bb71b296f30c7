/*
 * Hosts UserCenterSubFragment in one container and is the target of several routes. onCreate
 * inflates the layout, looks up the container and commits a new fragment into it. onStart and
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
import com.ch999.user.View.UserCenterSubFragment;
import com.github.mzule.activityrouter.annotation.Router;

/**
 * Four route patterns map to this one activity. setUp reads no route data, so each route opens the
 * same fragment.
 */
@Router({"https://m.shop.example/member/order-sum","https://m.shop.example/member/menu/repair",
        "https://m.shop.example/member/menu/info","https://m.shop.example/member/menu/contact"})
public class UserCenterSubActivity extends BaseActivity {
    FrameLayout fl_user_center_sub;
    FragmentManager manager;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center_sub);
        manager = getSupportFragmentManager();
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {
        fl_user_center_sub=(FrameLayout)findViewById(R.id.fl_user_center_sub);
    }

    @Override
    public void setUp() {
        // Commits a new fragment on every onCreate, including recreation, replacing whatever the
        // container held.
        manager.beginTransaction().replace(R.id.fl_user_center_sub, new UserCenterSubFragment()).commit();

    }

    @Override
    public void refreshView() {

    }

    // Starts this activity directly, with UserFragmentFactory.UserCenterSub stored under the "tag"
    // extra.
    public static void startActivity(Context context,String tag){
        Intent intent = new Intent(context,UserCenterSubActivity.class);
        intent.putExtra("tag", UserFragmentFactory.UserCenterSub);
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
