/*
 * Shows the summary of an order that was just submitted, filled from the launching intent's
 * extras, and then fetches a store list so it can show the first store's name and address. setUp
 * reads the extras and decides whether the order still needs online payment. That decision sets
 * both the confirm button's label and where a click on it goes. A preference flag is reset to 0 on
 * create and checked on every resume, so when the flag reads 1 on return from payment, this screen
 * clears it and closes. Store taps open a web page for the first store, but only after the store
 * list has loaded.
 */
package com.ch999.cart;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.cart.Model.NearShopData;
import com.ch999.cart.Request.ConfirmOrderControl;
import com.ch999.commonUI.UITools;
import com.ch999.statistics.Statistics;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;

import config.PreferencesProcess;

import java.util.List;

public class CompleteOrderActivity extends BaseActivity implements View.OnClickListener {

    TextView mOrderDescribeText,mOrderNoText;
    TextView mOrderDeliveryText,mOrderPriceText,mOrderPaymentText;
    Button mCompleteOrderOKBtn;
    TextView mTvShopInfo,mTvShop,mTvShopAddr;
    ImageView mIvLoc;
    RelativeLayout mll_Location;
    String mOrderNo,mOrderDescribe,mOrderDelivery,mOrderPayment;
    double mOrderPrice;
    /**
     * 1 when the order must still be paid online, otherwise 0; set only in setUp and read by
     * updateCompleteOrderUI and onClick.
     */
    int state = 0;
    /**
     * Null until requestShopList succeeds; onClick treats null or empty as the list not being
     * loaded yet.
     */
    List<NearShopData> mNearShopDatas;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_order);
        // Views must be bound before setUp, because setUp writes to them through
        // updateCompleteOrderUI.
        findViewById();
        PreferencesProcess.putPreferencesInt(context,"paybackflage",0);  //在预生成支付保存标识，0为默认未进入过支付界面  1：退出支付界面返回预生成
        setUp();
        loadData();
    }

    @Override
    public void findViewById() {
        mOrderDescribeText = (TextView) findViewById(R.id.complete_order_describe);
        mOrderNoText = (TextView) findViewById(R.id.complete_order_num);
        mTvShopInfo = (TextView) findViewById(R.id.tv_shop_info);
        mTvShopInfo.setOnClickListener(this);
        mTvShopAddr = (TextView) findViewById(R.id.tv_shop_addr);
        mTvShopAddr.setOnClickListener(this);
        mTvShop = (TextView) findViewById(R.id.tv_shop);
        mIvLoc = (ImageView) findViewById(R.id.iv_img_loc);
        mIvLoc.setOnClickListener(this);
        mll_Location = (RelativeLayout) findViewById(R.id.rl_loc);
        mll_Location.setOnClickListener(this);
        mOrderDeliveryText = (TextView) findViewById(R.id.complete_order_delivery);
        mOrderPriceText = (TextView) findViewById(R.id.complete_order_Price);
        mOrderPaymentText = (TextView) findViewById(R.id.complete_order_pay);
        mCompleteOrderOKBtn = (Button) findViewById(R.id.complete_order_btn_ok);
        mCompleteOrderOKBtn.setOnClickListener(this);
        handleTittleBar();
    }

    @Override
    public void setUp() {
        // Each extra is read only if present; a missing key leaves its field at the default, null
        // for strings and 0.0 for the price.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("orderNo")) {
                mOrderNo = bundle.getString("orderNo");
            }
            if (bundle.containsKey("ordertip")) {
                mOrderDescribe = bundle.getString("ordertip");
            }
            if (bundle.containsKey("totalPrice")) {
                mOrderPrice = bundle.getDouble("totalPrice");
            }
            if (bundle.containsKey("del")) {
                mOrderDelivery = bundle.getString("del");
            }
            if (bundle.containsKey("pay")) {
                mOrderPayment = bundle.getString("pay");
                // This test needs mOrderPrice, which is why totalPrice is read above it; for
                // example an online-payment order of 99.5 sets state 1, while the same order at 0
                // keeps state 0 and the button leads to the order list.
                if (mOrderPayment.equals("网上支付") && mOrderPrice > 0) {
                    state = 1;
                }
            }
        }
        // The summary is drawn first; the store request below is asynchronous and fills the store
        // views only when it answers.
        updateCompleteOrderUI();
        //请求门店
        if(!(mOrderDelivery.contains("自提点") && mOrderDelivery.contains("到店自取"))) {
            requestShopList();
        }
    }

    //请求门店信息
    private void requestShopList() {
        ConfirmOrderControl.requestShopList(context, new DataResponse() {
            @Override
            public void onSucc(Object data) {
                // The response is cast unchecked; if the list is null or empty, or its first entry
                // is null, the store views keep their layout visibility.
                mNearShopDatas = (List<NearShopData>) data;
                if(mNearShopDatas != null && mNearShopDatas.size() > 0) {
                    // Only the first entry is used and is shown under the closest-store label;
                    // onClick opens this same entry.
                    NearShopData shopBean = mNearShopDatas.get(0);
                    if(shopBean != null) {
                        mIvLoc.setVisibility(View.VISIBLE);
                        mTvShop.setVisibility(View.VISIBLE);
                        mTvShopInfo.setVisibility(View.VISIBLE);
                        mTvShopAddr.setVisibility(View.VISIBLE);
                        mTvShopInfo.setText("距您最近的店：" + shopBean.getArea_name());
                        mTvShopAddr.setText(shopBean.getCompany_address());
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                // Failure only shows the message; mNearShopDatas stays null, so store taps remain
                // ignored.
                UITools.toastShowShort(context, msg);
            }
        });
    }

    void updateCompleteOrderUI() {
        mOrderDescribeText.setText(mOrderDescribe);
        mOrderNoText.setText("订单编号：" + mOrderNo);
        // When the price's decimal string contains this digit run, placeholder text replaces the
        // amount; otherwise Tools.valueFormat formats the amount inside a red font tag that
        // Html.fromHtml renders.
        if (String.valueOf(mOrderPrice).contains("1234567")) {
            mOrderPriceText.setText(Html.fromHtml("总金额：<font color=\"#ff3333\">¥暂无报价</font>"));
        } else {
            mOrderPriceText.setText(Html.fromHtml("总金额：<font color=\"#ff3333\">¥" + Tools.valueFormat(mOrderPrice) + "</font>"));
        }
        mOrderDeliveryText.setText("配送方式：" + mOrderDelivery);
        mOrderPaymentText.setText("支付方式：" + mOrderPayment);
        // Only state 1 changes the button text; otherwise it keeps the text from the layout.
        if (state == 1) {
            mCompleteOrderOKBtn.setText("去支付");
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void refreshView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The logged read uses default 10 while the check below uses 0, so only the check's
        // default decides behaviour.
        Logs.Debug("gg================paybackflage=" + PreferencesProcess.getVersionFlage(context, "paybackflage", 10));
        // Value 1 marks a return from the payment screen; it is set back to 0 before finishing so
        // the next order summary screen does not close itself at once.
        if(PreferencesProcess.getVersionFlage(context, "paybackflage", 0) == 1){
            PreferencesProcess.putPreferencesInt(context,"paybackflage",0);
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reports the stop to the statistics singleton after the framework's own onStop has run.
        Statistics.getInstance().onStop(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.complete_order_btn_ok) {
            // The payment route receives the same five keys this screen was started with, so it
            // gets the same order data in the same bundle shape.
            if (state == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("orderNo", mOrderNo);
                bundle.putString("ordertip", mOrderDescribe);
                bundle.putDouble("totalPrice", mOrderPrice);
                bundle.putString("del", mOrderDelivery);
                bundle.putString("pay", mOrderPayment);
                ACRouters.open(context, RoutersAction.PAYMENT, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("webViewTitle", "我的订单");
                ACRouters.open(context, "https://m.shop.example/user/orderlist.aspx?type=6&appRefresh=1", bundle);
                // Only this branch finishes the screen; the payment branch keeps it open so
                // onResume can act on the payback flag.
                finish();
            }
        } else if (viewId == R.id.rl_loc || viewId == R.id.tv_shop_addr || viewId == R.id.tv_shop_info
                || viewId == R.id.iv_img_loc) {
            // 门店列表尚未加载成功时不处理
            if (mNearShopDatas == null || mNearShopDatas.isEmpty()) {
                return;
            }
            Bundle bundle = new Bundle();
            NearShopData shopBean = mNearShopDatas.get(0);
            if(shopBean != null) {
                bundle.putString("webViewTitle", shopBean.getArea_name());
                // The store's id is appended to the store detail page address, and its area name
                // becomes the web view title.
                ACRouters.open(context, "https://m.shop.example/store/shopdetail.aspx?id=" + shopBean.getId(), bundle);
            }
        }
    }

    void handleTittleBar() {
        MDToolbar mdToolbar = (MDToolbar) findViewById(R.id.toolbar);
        mdToolbar.setMainTitle("订单提交");
        mdToolbar.setRightTitle("订单中心");
        mdToolbar.setBackTitle("");
        mdToolbar.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRigthClick() {
                // Opens the same order list page as the confirm button's else branch, but this
                // screen stays open.
                Bundle bundle = new Bundle();
                bundle.putString("webViewTitle","我的订单");
                ACRouters.open(context, "https://m.shop.example/user/orderlist.aspx?type=6&appRefresh=1",bundle);
            }
        });
    }
}
