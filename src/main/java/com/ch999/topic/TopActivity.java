/*
 * Acts as the router's "topic" module entry and switches four fragments in one container by
 * button. onCreate binds the views, commits the nearby-stores fragment as the default, then setUp
 * registers this activity as the click listener for all four buttons. Each click builds a new
 * transaction that replaces the container with a new fragment instance. onStart and onStop report
 * to Statistics.
 */
package com.ch999.topic;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ch999.baseres.BaseActivity;
import com.ch999.statistics.Statistics;
import com.ch999.topic.View.fragment.TopciNearByStoreFragment;
import com.ch999.topic.View.fragment.TopicPririlixBuyFragment;
import com.ch999.topic.View.fragment.TopicRechargeFragment;
import com.ch999.topic.View.fragment.TopicUnusualToCampFragment;

@com.github.mzule.activityrouter.annotation.Module("topic")
public class TopActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_nearbyStores;  //附近门店
    private Button btn_unusualToCamp; //已到营地
    private Button btn_voucherCcenter; //优惠券
    private Button btn_pririlix;
    private FrameLayout fragment_content;

    FragmentManager manager;
    FragmentTransaction ft;

    @Override
    public void findViewById() {
        fragment_content = (FrameLayout) findViewById(R.id.fragment_content);
        btn_nearbyStores = (Button) findViewById(R.id.btn_NearbyStores);
        btn_unusualToCamp = (Button) findViewById(R.id.btn_UnusualToCamp);
        btn_voucherCcenter = (Button) findViewById(R.id.btn_VoucherCcenter);
        btn_pririlix = (Button) findViewById(R.id.btn_pririlix);
    }

    @Override
    public void setUp() {
        btn_nearbyStores.setOnClickListener(this);
        btn_pririlix.setOnClickListener(this);
        btn_unusualToCamp.setOnClickListener(this);
        btn_voucherCcenter.setOnClickListener(this);
    }

    @Override
    public void refreshView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top);
        findViewById();

        manager = getSupportFragmentManager();
        // The default tab is committed before the buttons get listeners, so the container is
        // filled before the first click.
        ft = manager.beginTransaction();
        ft.replace(R.id.fragment_content, new TopciNearByStoreFragment()).commit();
        setUp();

    }

    @Override
    public void onClick(View v) {
        // A FragmentTransaction can be committed only once, so each click starts a new one.
        ft = manager.beginTransaction();
        if (v.getId() == R.id.btn_NearbyStores) {
            ft.replace(R.id.fragment_content, new TopciNearByStoreFragment()).commit();
        } else if (v.getId() == R.id.btn_UnusualToCamp) {
            ft.replace(R.id.fragment_content, new TopicUnusualToCampFragment()).commit();
        } else if (v.getId() == R.id.btn_VoucherCcenter) {
            ft.replace(R.id.fragment_content, new TopicRechargeFragment()).commit();
        } else {
            ft.replace(R.id.fragment_content, new TopicPririlixBuyFragment()).commit();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the onStop report below, so Statistics sees each visible period.
        Statistics.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }

}
