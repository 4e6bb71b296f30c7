package com.ch999.jishi.page;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.baseres.BaseActivity;
import com.ch999.jishi.R;
import com.ch999.jishi.adapter.JhomeTabAdapter;
import com.ch999.statistics.Statistics;

import java.util.ArrayList;
import java.util.List;

public class PersonDeatilActivity extends BaseActivity implements View.OnClickListener {

    List<Fragment> fragments;
    //tab标题
    List<String> titles;
    //数据适配器
    JhomeTabAdapter tAdapter;
    //Tab布局
    TabLayout tabLayout;
    //ViewPager布局
    ViewPager viewPager;
    private Context context;
    ImageView list_head_txt_icon_left;
    TextView tvTitle;
    boolean isFirst = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_deatil);
        context = PersonDeatilActivity.this;
        findViewById();
        setUp();
        getMessage();
        initData();
    }

    @Override
    public void findViewById() {
        viewPager = (ViewPager) findViewById(R.id.vp_FindFragment_pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_FindFragment_title);
        list_head_txt_icon_left = (ImageView) findViewById(R.id.top_back_img);
        tvTitle = (TextView) findViewById(R.id.top_tittle);

    }

    @Override
    public void setUp() {
        list_head_txt_icon_left.setOnClickListener(this);
    }

    @Override
    public void refreshView() {

    }

    /**
     * 根据上个页面的类型 过来的值
     */

    private void getMessage() {
        int action = PersonCenterActivity.action;
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        switch (action) {
            case 10050:
                //我寄售的
                initSent();
                break;
            case 10047:
                //我卖出的
                initSell();
                break;
            case 10049:
                //我买到的
                initBuy();
                break;
            case 10051:
                //退款申请的
                initTuikuan();
                break;

        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        if (isFirst) {
            isFirst = false;
        } else {
            if (fragments != null && fragments.size() == 2) {
                ((PersonCenterLeftFragment) fragments.get(0)).updateView();
                ((PersonCenterRightFragment) fragments.get(1)).updateView();
            }
        }
    }

    /**
     * 退款申请
     */
    private void initTuikuan() {
        tvTitle.setText("退款申请");
        titles.add("我买到的");
        titles.add("我卖出的");
        fragments.add(PersonCenterLeftFragment.newInstance(10051));
        fragments.add(PersonCenterRightFragment.newInstance(10051));

    }

    /**
     * 买到的
     */
    private void initBuy() {
        tvTitle.setText("我买到的");
        titles.add("进行中订单");
        titles.add("已完成订单");
        fragments.add(PersonCenterLeftFragment.newInstance(10049));
        fragments.add(PersonCenterRightFragment.newInstance(10049));

    }

    /**
     * 卖出的
     */
    private void initSell() {
        tvTitle.setText("我卖出的");
        titles.add("进行中订单");
        titles.add("已完成订单");
        fragments.add(PersonCenterLeftFragment.newInstance(10047));
        fragments.add(PersonCenterRightFragment.newInstance(10047));

    }

    /**
     * 寄售的
     */
    private void initSent() {
        tvTitle.setText("我寄售的");
        titles.add("在卖宝贝");
        titles.add("下架宝贝");
        fragments.add(PersonCenterLeftFragment.newInstance(10050));
        fragments.add(PersonCenterRightFragment.newInstance(10050));

    }

    /**
     * 初始化切换的fragment的
     */
    private void initData() {
        tAdapter = new JhomeTabAdapter(getSupportFragmentManager(), fragments, titles);
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(1)));
        viewPager.setAdapter(tAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(tAdapter);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.top_back_img) {
            finish();
        }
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
