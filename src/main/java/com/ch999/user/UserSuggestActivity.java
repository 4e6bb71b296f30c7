/*
 * Hosts UserSuggestFragment in one container. onCreate inflates the layout, keeps the support
 * FragmentManager, looks up the container, commits a new fragment into it and then calls
 * refreshView. onStart and onStop report the visible period of the screen to Statistics.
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
import com.ch999.user.View.UserSuggestFragment;

public class UserSuggestActivity extends BaseActivity {
    FragmentManager manager;
    FrameLayout layout_2;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        manager = getSupportFragmentManager();
        findViewById();
        setUp();
        // Runs after the fragment transaction has been committed; its body does nothing here.
        refreshView();
    }

    @Override
    public void findViewById() {
        layout_2=(FrameLayout)findViewById(R.id.fl_suggest);
    }

    @Override
    public void setUp() {
        // Replaces the container's content on every onCreate, including recreation.
        manager.beginTransaction().replace(R.id.fl_suggest, new UserSuggestFragment()).commit();

    }

    @Override
    public void refreshView() {

    }

    /**
     * Starts this activity with UserFragmentFactory.Feedback stored under the "tag" extra.
     */
    public static void startActivity(Context context, String tag) {
        Intent intent = new Intent(context, UserSuggestActivity.class);
        intent.putExtra("tag", UserFragmentFactory.Feedback);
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
