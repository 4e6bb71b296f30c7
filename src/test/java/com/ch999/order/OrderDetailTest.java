package com.ch999.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.ch999.payment.PayMentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.PaymentApi;
import server.ShopServer;
import testutil.AppRunner;
import testutil.Screens;

@RunWith(AppRunner.class)
public class OrderDetailTest {

    @Before
    public void setUp() {
        OrderScreens.signIn();
    }

    @Test
    public void unpaidOrderShowsItsItemsAmountAndButtons() throws Exception {
        // the order page's web link opens the same screen as the orderDes route
        Activity detail = OrderScreens.open("https://m.shop.example/user/orderDetail.aspx?orderid=80001");
        String texts = OrderScreens.texts(detail);
        assertTrue(texts, texts.contains("等待付款") && texts.contains("星耀 S10 8GB+128GB 曜石黑") && texts.contains("远航 20W 快充充电器"));
        assertTrue(texts, texts.contains("需付款： ¥3088"));
        assertTrue(Screens.find(detail, "btn_pay").isShown() && Screens.find(detail, "btn_cancel").isShown());
        assertFalse(Screens.find(detail, "shouhuo").isShown());
    }

    @Test
    public void cancelAsksForAReasonThenCancels() throws Exception {
        Activity detail = OrderScreens.open("orderDes?orderid=80004");
        Screens.click(detail, "btn_cancel");
        Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.btn_ok).performClick();
        assertEquals("请选择取消原因", ShadowToast.getTextOfLatestToast());
        assertFalse(ShopServer.find("orders", "orderId", 80004).getBooleanValue("cancelled"));

        ((RadioButton) reasons.findViewById(R.id.rb_cancel_2)).setChecked(true);
        reasons.findViewById(R.id.btn_ok).performClick();
        Screens.until(() -> detail.isFinishing());
        assertTrue(ShopServer.find("orders", "orderId", 80004).getBooleanValue("cancelled"));
        assertEquals("商品缺货,", ShopServer.find("orders", "orderId", 80004).getString("cancelReason"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void payOpensTheCashierForThisOrder() throws Exception {
        Activity detail = OrderScreens.open("orderDes?orderid=80001");
        Screens.click(detail, "btn_pay");
        Activity cashier = Screens.next();
        assertEquals(PayMentActivity.class, cashier.getClass());
        assertEquals("80001", cashier.getIntent().getStringExtra("orderNo"));
    }

    @Test
    public void onlyATestPaysAnOrder() throws Exception {
        PaymentApi.markPaid(80001);
        Activity detail = OrderScreens.open("orderDes?orderid=80001");
        assertTrue(OrderScreens.texts(detail).contains("商品已出库"));
        assertFalse(Screens.find(detail, "btn_pay").isShown());
        assertTrue(Screens.find(detail, "shouhuo").isShown());
    }

    @Test
    public void confirmReceiptReceivesTheOrder() throws Exception {
        Activity detail = OrderScreens.open("orderDes?orderid=80002");
        Screens.click(detail, "shouhuo");
        assertTrue(OrderScreens.dialog().contains("恭喜您，收货成功！"));
        assertTrue(ShopServer.find("orders", "orderId", 80002).getBooleanValue("received"));
    }

    @Test
    public void anOrderSubmittedFromTheCartShowsItsStoreAndTotal() throws Exception {
        ShopServer.table("orders").add(JSON.parseObject("{orderId: 100001, userId: 1001, paid: false, total: 1294,"
                + " discount: 5, distribution: 1, distributionName: '到店自取', payName: '在线支付', createTime: '2024-06-05 10:00:00',"
                + " store: {id: 2}, pickupName: '小禾', pickupPhone: '13800000001',"
                + " items: [{ppid: 10003, name: '青禾 Note 7 6GB+64GB 湖光蓝', price: 1299, count: 1}]}"));
        String texts = OrderScreens.texts(OrderScreens.open("orderDes?orderid=100001"));
        assertTrue(texts, texts.contains("小禾") && texts.contains("盘龙万达店：盘龙区北京路1066号") && texts.contains("到店自取"));
        assertTrue(texts, texts.contains("商品总额 ¥1299") && texts.contains("需付款： ¥1294"));
    }

    @Test
    public void anotherUsersOrUnknownOrderIsRefused() throws Exception {
        ShopServer.find("orders", "orderId", 80001).put("userId", 1002);
        OrderScreens.open("orderDes?orderid=80001");
        assertTrue(OrderScreens.dialog().contains("订单不存在"));
    }

    @Test
    public void stateScreenShowsTheCourierAndTheSteps() throws Exception {
        Activity detail = OrderScreens.open("orderDes?orderid=80002");
        Screens.click(detail, "mLogisticsStatusContent");
        Activity state = Screens.next();
        String texts = OrderScreens.texts(state);
        assertTrue(texts, texts.contains("配送中") && texts.contains("李明") && texts.contains("订单号：80002"));
        assertTrue(texts, texts.indexOf("已出库") < texts.indexOf("已付款") && texts.indexOf("已付款") < texts.indexOf("已提交"));

        Screens.find(state, "phone_call_btn").performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:13900000501", call.getDataString());
    }
}
