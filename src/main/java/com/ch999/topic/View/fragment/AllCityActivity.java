/*
 * Hosts the all-cities picker. It reads the int "key" extra, hands it to a new
 * TopicAllCityFragment as its "key" argument, and places that fragment into the city_fragment
 * container with slide animations under a toolbar titled "切换城市". The activity is reached through
 * the "AllCity" router path.
 */
package com.ch999.topic.View.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.statistics.Statistics;
import com.ch999.topic.R;
import com.github.mzule.activityrouter.annotation.Router;
import com.gardevex.mylib.Tools.Logs;

@Router("AllCity")
public class AllCityActivity extends BaseActivity implements MDToolbar.OnMenuClickListener {
    private FrameLayout mCityFragment;
    private FragmentManager mFm;
    private FragmentTransaction mFt;
    private String mTitle = "切换城市";
    private int mKey;
    private MDToolbar mToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allcity);
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {
        mCityFragment = (FrameLayout) findViewById(R.id.city_fragment);
        mToolBar = (MDToolbar) findViewById(R.id.toolbar);
        // A missing extra gives 0.
        mKey = getIntent().getIntExtra("key", 0);
        Logs.Debug("===mKey===" + mKey);
        // mFm and mKey are set here, so findViewById must run before setUp, which uses both.
        mFm = this.getSupportFragmentManager();
    }

    @Override
    public void setUp() {
        mToolBar.setBackIcon(R.mipmap.icon_back_black);
        mToolBar.setBackTitle("");
        mToolBar.setMainTitle(mTitle);
        mToolBar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mToolBar.setRightTitle("");
        mToolBar.setOnMenuClickListener(this);
        TopicAllCityFragment allCityFragment = new TopicAllCityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key", mKey);
        allCityFragment.setArguments(bundle);
        // replace drops any fragment already in the container, and the custom animations apply to
        // this transaction only.
        mFt = mFm.beginTransaction();
        mFt.setCustomAnimations(R.anim.slide_in, R.anim.slide_out);
        mFt.replace(R.id.city_fragment, allCityFragment).commit();
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRigthClick() {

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
