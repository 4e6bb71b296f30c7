/*
 * Order module host screen, reachable through the router for the order-detail URL or the
 * "orderDes" route, with an "orderid" string parameter. onCreate puts exactly one fragment into
 * R.id.content, chosen from the "cls" extra, and the presence of "orderid" overrides that choice.
 * The back key finishes the activity outright, and onStart and onStop report the screen to
 * Statistics.
 */
package com.ch999.order;

import android.os.Bundle;
import android.view.KeyEvent;

import com.ch999.baseres.BaseActivity;
import com.ch999.order.View.OrderDetailFragment;
import com.ch999.order.View.OrderStateFragment;
import com.ch999.order.View.SaffRewardFragment;
import com.ch999.order.View.StaffChartsFragment;
import com.ch999.order.View.StaffHomeFragment;
import com.ch999.statistics.Statistics;
import com.github.mzule.activityrouter.annotation.Router;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.ottoBusProvider.BusEvent;

/**
 * 跟单
 */
@Router(value = {"https://m.shop.example/user/orderDetail.aspx", "orderDes"}, stringParams = "orderid")
@com.github.mzule.activityrouter.annotation.Module(value = "order")
public class OrderActivity extends BaseActivity {

    // The default class name when no "cls" or "orderid" extra arrives. It matches none of the
    // checks in onCreate, so the staff home fragment is shown.
    private String mCls = "com.ch999.order.View.OrderActivity";
    private Bundle mBundle;

    private BusEvent mBusevent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity);

        mBusevent = new BusEvent();
        mBusevent.setAction(10016);
        mBundle = new Bundle();

        Logs.Debug("gg==========order==1" + getIntent().getStringExtra("cls"));
        if (getIntent().hasExtra("cls")) {
            mCls = getIntent().getExtras().getString("cls");
        }
        // Checked after "cls", so an "orderid" extra always wins. A routed order-detail URL
        // therefore lands on OrderDetailFragment.
        if (getIntent().hasExtra("orderid")) {
            mCls = "com.ch999.order.View.OrderFragment";
        }

        // The tests use contains, not equals, and run top to bottom, so the first class name found
        // inside mCls decides the fragment.
        if (mCls.contains("com.ch999.order.View.StaffChartsFragment")) {//统计图表
            getSupportFragmentManager().beginTransaction().replace(R.id.content, new StaffChartsFragment()).commit();
        } else if (mCls.contains("com.ch999.order.View.OrderFragment")) {
            // The order detail fragment is created without arguments here.
            getSupportFragmentManager().beginTransaction().replace(R.id.content, new OrderDetailFragment()).commit();//订单跟单
        } else if (mCls.contains("com.ch999.order.View.SaffRewardFragment")) {//积分商城
            StaffHomeFragment staffHomeFragment = new StaffHomeFragment();
            // The points-mall branch shows SaffRewardFragment.
            getSupportFragmentManager().beginTransaction().replace(R.id.content, new SaffRewardFragment()).commit();
        } else if (mCls.contains("com.ch999.order.View.OrderStateFragment")) {
            OrderStateFragment orderState = new OrderStateFragment();
            Bundle data = new Bundle();
            data.putString("orderid", getIntent().getStringExtra("orderId"));
            if (getIntent().hasExtra("data")) {
                // The optional serializable "data" extra is forwarded only when present.
                data.putSerializable("data", getIntent().getSerializableExtra("data"));
            }
            orderState.setArguments(data);
            getSupportFragmentManager().beginTransaction().replace(R.id.content, orderState).commit();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.content, new StaffHomeFragment()).commit();
        }
    }

    // Empty; all visible content comes from the fragment placed in onCreate.
    @Override
    public void findViewById() {

    }

    @Override
    public void setUp() {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back press is consumed and finishes the activity at once. Other keys and key-up
        // events use the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the onStop call below, so Statistics sees every start matched by a stop.
        Statistics.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }
}
