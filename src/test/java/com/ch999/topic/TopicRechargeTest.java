package com.ch999.topic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ch999.payment.PayMentActivity;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.ottoBusProvider.BusProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;
import testutil.AppRunner;
import testutil.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Recharge: the number's offer, a phone credit or data order stored unpaid and handed to the cashier, wrong numbers. */
@RunWith(AppRunner.class)
public class TopicRechargeTest {
    private static final String RECHARGE = "https://m.shop.example/operator/Recharge";

    @Before
    public void signIn() throws Exception {
        ShopServer.reset();
        // the bus is static: pages of earlier tests (never destroyed in the sandbox) would still hear its events
        java.lang.reflect.Field bus = BusProvider.class.getDeclaredField("BUS");
        bus.setAccessible(true);
        bus.set(null, null);
        BaseInfo info = BaseInfo.getInstance(RuntimeEnvironment.getApplication());
        info.update("userid", "1001");
        info.update("authorization", "k1001-7d2f9c41");
        info.update("mobile", "13800000001");
    }

    /** Picks the grid cell of the page shown. */
    private static void pick(Activity screen, int position) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewPager);
        GridView grid = (GridView) pager.getChildAt(pager.getCurrentItem()).findViewById(R.id.frame_num);
        grid.performItemClick(grid.getChildAt(position), position, position);
        Screens.pump(300);
    }

    private static double lastOrderTotal() {
        com.alibaba.fastjson.JSONArray orders = ShopServer.table("orders");
        com.alibaba.fastjson.JSONObject o = orders.getJSONObject(orders.size() - 1);
        assertFalse(o.getBooleanValue("paid"));
        return o.getDoubleValue("total");
    }

    @Test
    public void phoneCreditIsOrderedAndHandedToTheCashierUnpaid() throws Exception {
        Activity recharge = Screens.route(null, RECHARGE);
        assertTrue(Screens.texts(recharge).contains("归属地：中国移动"));
        assertTrue(Screens.texts(recharge).contains("售价:¥49.75"));
        pick(recharge, 1);
        assertEquals("应付金额：¥49.75", ((TextView) recharge.findViewById(R.id.monuey)).getText().toString());
        Screens.click(recharge, "pay_money");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("应付:49.75", ((TextView) confirm.findViewById(R.id.tv_4)).getText().toString());
        assertEquals(49.75, lastOrderTotal(), 0.001);
        int orderId = ShopServer.table("orders").getJSONObject(ShopServer.table("orders").size() - 1).getIntValue("orderId");

        confirm.findViewById(R.id.btn_pay).performClick();
        Activity cashier = Screens.next();
        assertTrue(cashier instanceof PayMentActivity);
        assertEquals(String.valueOf(orderId), cashier.getIntent().getStringExtra("orderNo"));
        assertFalse(ShopServer.find("orders", "orderId", orderId).getBooleanValue("paid"));
    }

    @Test
    public void aDataPackIsOrdered() throws Exception {
        Activity recharge = Screens.route(null, RECHARGE);
        ((ViewPager) recharge.findViewById(R.id.viewPager)).setCurrentItem(1);
        Screens.pump(500);
        assertTrue(Screens.texts(recharge).contains("1024M"));
        pick(recharge, 2);
        assertEquals("应付金额：¥49.00", ((TextView) recharge.findViewById(R.id.monuey)).getText().toString());
        Screens.click(recharge, "pay_money");
        assertEquals("流量:1024m", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_3)).getText().toString());
        assertEquals(49.0, lastOrderTotal(), 0.001);
    }

    @Test
    public void aTypedNumberGetsItsOwnOfferOnBothPages() throws Exception {
        Activity recharge = Screens.route(null, RECHARGE);
        ViewPager pager = (ViewPager) recharge.findViewById(R.id.viewPager);
        ((EditText) pager.getChildAt(0).findViewById(R.id.et_phone)).setText("18912340000");
        Screens.until(() -> Screens.texts(recharge).contains("售价:¥99.00") && Screens.texts(recharge).contains("300M"));
        assertFalse(Screens.texts(recharge).contains("300元"));
        assertEquals("18912340000", ((EditText) pager.getChildAt(1).findViewById(R.id.et_phone)).getText().toString());
        pick(recharge, 1);
        assertEquals("应付金额：¥99.00", ((TextView) recharge.findViewById(R.id.monuey)).getText().toString());
        Screens.click(recharge, "pay_money");
        assertEquals(99.0, lastOrderTotal(), 0.001);
    }

    @Test
    public void wrongNumbersAreRefused() throws Exception {
        Activity recharge = Screens.route(null, RECHARGE);
        int orders = ShopServer.table("orders").size();
        EditText phone = (EditText) ((ViewPager) recharge.findViewById(R.id.viewPager)).getChildAt(0).findViewById(R.id.et_phone);
        phone.setText("1380000000");
        pick(recharge, 0);
        Screens.click(recharge, "pay_money");
        assertEquals("您的缴费号码不正确，请您重新输入！", ShadowToast.getTextOfLatestToast());
        // eleven digits, but no carrier's number
        phone.setText("12000000000");
        // the stand-in is asked for the number's carrier
        Screens.until(() -> "请输入正确的手机号码".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        pick(recharge, 0);
        Screens.click(recharge, "pay_money");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, ShopServer.table("orders").size());
    }

    @Test
    public void signedOutItOpensTheLogin() throws Exception {
        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).update("userid", null);
        Activity recharge = Screens.route(null, RECHARGE);
        assertTrue(recharge.isFinishing());
        Intent login = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(login.getStringExtra(com.github.mzule.activityrouter.router.Routers.KEY_RAW_URL).contains("login"));
    }

    @Test
    public void theRechargeCenterTabOrdersToo() throws Exception {
        Activity top = Screens.start(new Intent(RuntimeEnvironment.getApplication(), TopActivity.class));
        Screens.click(top, "btn_VoucherCcenter");
        // the stand-in is asked for the number's carrier
        Screens.until(() -> top.findViewById(R.id.addr) != null && "中国移动".contentEquals(((TextView) top.findViewById(R.id.addr)).getText()));
        assertEquals("13800000001", ((EditText) top.findViewById(R.id.et_phone)).getText().toString());
        assertEquals("中国移动", ((TextView) top.findViewById(R.id.addr)).getText().toString());
        GridView grid = (GridView) top.findViewById(R.id.frame_num);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals("¥99.50", ((TextView) top.findViewById(R.id.monuey)).getText().toString());
        Screens.click(top, "pay_money");
        assertTrue(top.findViewById(R.id.view_area).isShown());
        assertEquals(99.5, lastOrderTotal(), 0.001);
    }

    @Test
    public void aDataPackPickedIsNotOrderedAsCreditAfterTheTabChanges() throws Exception {
        Activity top = Screens.start(new Intent(RuntimeEnvironment.getApplication(), TopActivity.class));
        Screens.click(top, "btn_VoucherCcenter");
        Screens.until(() -> top.findViewById(R.id.addr) != null && "中国移动".contentEquals(((TextView) top.findViewById(R.id.addr)).getText()));
        Screens.click(top, "charge_liul");
        GridView grid = (GridView) top.findViewById(R.id.frame_num);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Screens.click(top, "charge_calls");
        int orders = ShopServer.table("orders").size();
        Screens.click(top, "pay_money");
        assertEquals("请选择要充值的金额", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, ShopServer.table("orders").size());
    }

    @Test
    public void aDataPackWithoutANumberAsksForTheNumber() throws Exception {
        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).update("mobile", "");
        Activity top = Screens.start(new Intent(RuntimeEnvironment.getApplication(), TopActivity.class));
        Screens.click(top, "btn_VoucherCcenter");
        Screens.click(top, "charge_liul");
        GridView grid = (GridView) top.findViewById(R.id.frame_num);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Screens.click(top, "pay_money");
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
    }
}
