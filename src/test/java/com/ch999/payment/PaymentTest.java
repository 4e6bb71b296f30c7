package com.ch999.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.ch999.order.OrderScreens;
import com.ch999.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.PaymentApi;
import server.ShopServer;
import testutil.AppRunner;
import testutil.Screens;

@RunWith(AppRunner.class)
public class PaymentTest {

    @Before
    public void setUp() {
        OrderScreens.signIn();
    }

    /** The cashier of order 80001 with the pay way at that place of its list chosen, paid with the pay button. */
    private Activity payWith(int way) throws Exception {
        Activity cashier = OrderScreens.open("payment?orderNo=80001");
        ListView ways = (ListView) Screens.find(cashier, "mly_pay_method");
        ways.performItemClick(null, way, way);
        Screens.click(cashier, "btn_pay");
        return cashier;
    }

    private static boolean paid() {
        return ShopServer.find("orders", "orderId", 80001).getBooleanValue("paid");
    }

    @Test
    public void cashierShowsTheAmountAndThePayWays() throws Exception {
        String texts = OrderScreens.texts(OrderScreens.open("payment?orderNo=80001"));
        assertTrue(texts, texts.contains("3088.00") && texts.contains("支付宝") && texts.contains("微信支付") && texts.contains("白条"));
    }

    @Test
    public void alipayAndWeChatLeaveTheOrderUnpaid() throws Exception {
        payWith(0);
        // the pay SDK answers on a thread of its own
        Screens.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        payWith(1);
        assertEquals("您还木有安装微信客户端哦", ShadowToast.getTextOfLatestToast());
        assertFalse(paid());
    }

    @Test
    public void aLeaseOrderOfOneIdGoesToAlipay() throws Exception {
        Activity cashier = Screens.start(new Intent(RuntimeEnvironment.getApplication(), PayMentActivity.class)
                .putExtra("orderNo", "80001").putExtra("price", "3088").putExtra("type", 7));
        ((ListView) Screens.find(cashier, "mly_pay_method")).performItemClick(null, 0, 0);
        Screens.click(cashier, "btn_pay");
        Screens.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPaidOrderIsNotOfferedAgain() throws Exception {
        PaymentApi.markPaid(80001);
        OrderScreens.open("payment?orderNo=80001");
        assertEquals("订单已支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payForMeShowsTheAmountToSend() throws Exception {
        payWith(2);
        Activity other = Screens.next();
        assertEquals(WXPayOtherActivity.class, other.getClass());
        String texts = OrderScreens.texts(other);
        assertTrue(texts, texts.contains("¥3088.00") && texts.contains("发送代付请求"));
        Screens.click(other, "btn_sendpayrequest");
        assertFalse(paid());
    }

    private static void press(View keypad, String keys) {
        for (char key : keys.toCharArray()) {
            for (int row = 3; row < 7; row++) {
                ViewGroup r = (ViewGroup) ((ViewGroup) keypad).getChildAt(row);
                for (int i = 0; i < r.getChildCount(); i++) {
                    if (((Button) r.getChildAt(i)).getText().toString().equals(String.valueOf(key))) {
                        r.getChildAt(i).performClick();
                    }
                }
            }
        }
    }

    @Test
    public void whiteBillOffersPlansRefusesAWrongPasswordAndStaysUnpaid() throws Exception {
        payWith(4);
        Activity bill = Screens.next();
        assertEquals(WhiteBillPaymentActivity.class, bill.getClass());
        String texts = OrderScreens.texts(bill);
        assertTrue(texts, texts.contains("订单号：80001") && texts.contains("¥1029.33") && texts.contains("最高可分期金额：¥3088.00"));
        Screens.click(bill, "white_bill_layout");
        assertTrue(OrderScreens.dialog(), OrderScreens.dialog().contains("分12期，每期：¥280.49"));
        ShadowDialog.getLatestDialog().dismiss();

        Screens.click(bill, "commit");
        press((View) ShadowDialog.getLatestDialog().findViewById(R.id.find_password).getParent(), "111111");
        Screens.until(() -> OrderScreens.dialog().contains("支付密码验证失败"));
        assertTrue(OrderScreens.dialog(), OrderScreens.dialog().contains("支付密码验证失败"));
        ShadowDialog.getLatestDialog().dismiss();

        Screens.click(bill, "commit");
        press((View) ShadowDialog.getLatestDialog().findViewById(R.id.find_password).getParent(), "135790");
        Screens.until(() -> "白条支付未完成，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("白条支付未完成，订单未支付", ShadowToast.getTextOfLatestToast());
        assertFalse(paid());
    }

    @Test
    public void weChatResultEntryClosesWhenLeft() {
        ActivityController<WXPayEntryActivity> entry = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup();
        assertFalse(entry.get().isFinishing());
        entry.pause().stop();
        assertTrue(entry.get().isFinishing());
    }
}
