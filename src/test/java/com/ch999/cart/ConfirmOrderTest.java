package com.ch999.cart;

import static com.ch999.cart.CartScreens.click;
import static com.ch999.cart.CartScreens.clickInDialog;
import static com.ch999.cart.CartScreens.signIn;
import static com.ch999.cart.CartScreens.start;
import static com.ch999.cart.CartScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import server.CartApi;
import server.ShopServer;
import testutil.AppRunner;
import testutil.Screens;

/** Confirming an order: delivery or pick-up, payment, times, coupons; submitting it into the stand-in's orders. */
@RunWith(AppRunner.class)
public class ConfirmOrderTest {

    @Before
    public void setUp() {
        signIn();
    }

    private Activity confirm() throws Exception {
        return start(CartConfirmOrderActivity.class, new Intent().putExtra("type", "cart").putExtra("id", "1,2"));
    }

    private static JSONObject order() {
        return CartScreens.lastOrder();
    }

    @Test
    public void checkingOutTheCartStoresAnUnpaidOrderAndShowsIt() throws Exception {
        Activity cart = start(CartActivity.class, new Intent());
        click(cart, "cart_buy_btn", 0);
        Activity a = Screens.next();
        String shown = text(a);
        assertTrue(shown, shown.contains("小禾    13800000001|地    址 云南省昆明市五华区华山街道东风西路100号|配送方式|送货上门|支付方式|在线支付"));
        assertTrue(shown, shown.contains("共3件商品，商品金额：¥1477|运费：+¥0") && shown.contains("1477|应付款："));
        click(a, "confirm_order_bottom_buy", 0);
        JSONObject order = order();
        assertEquals(1001, order.getIntValue("userId"));
        assertFalse(order.getBooleanValue("paid"));
        assertEquals(1477, order.getDoubleValue("total"), 0.001);
        assertEquals(1, order.getJSONObject("address").getIntValue("id"));
        assertTrue("the cart lines are taken into the order", ShopServer.table("carts").isEmpty());
        Activity success = Screens.next();
        assertEquals(CommitOrderSuccessActivity.class, success.getClass());
        assertTrue(text(success), text(success).contains("订单编号：" + order.getString("orderId") + "|订单金额：¥1477.00|配送方式：送货上门|支付方式：在线支付|去支付"));
    }

    @Test
    public void pickingUpAtAStoreNeedsThePickUpPersonAndPaysThere() throws Exception {
        Activity a = confirm();
        click(a, "confirm_order_delivery", 0);
        clickInDialog(a, "tv_name", 1);
        click(a, "confirm_order_adress_info", 0);
        clickInDialog(a, "tv_name", 0);
        assertTrue(text(a), text(a).contains("五华旗舰店    0871-6000001|地      址:五华区东风西路88号|配送方式|到店自取"));
        ((EditText) Screens.find(a, "confirm_order_dao_dian_name_edit")).setText("");
        click(a, "confirm_order_bottom_buy", 0);
        assertEquals("请填写取件人姓名", ShadowToast.getTextOfLatestToast());
        assertEquals(null, order().getString("pickupName"));
        ((EditText) Screens.find(a, "confirm_order_dao_dian_name_edit")).setText("阿青");
        click(a, "confirm_pay_delivery", 0);
        clickInDialog(a, "tv_name", 1);
        click(a, "confirm_order_bottom_buy", 0);
        JSONObject order = order();
        assertEquals(1, order.getJSONObject("store").getIntValue("id"));
        assertEquals("阿青", order.getString("pickupName"));
        assertEquals("到店支付", order.getString("payName"));
        assertTrue(text(Screens.next()).contains("支付方式：到店支付|查看订单"));
    }

    @Test
    public void theAddressCardOpensTheAddressListBeforeAnyAddressIsChosen() throws Exception {
        // the order's data did not load: no delivery mode and no address chosen yet
        ShopServer.on("/web/api/order/confirm/*/*/v1", req -> null);
        try {
            Activity a = confirm();
            click(a, "confirm_order_adress_info", 0);
            assertEquals(ReceiveAddressSelectAndEditActivity.class, Screens.next().getClass());
        } finally {
            CartApi.register();
        }
    }

    @Test
    public void theChosenTimeGoesWithTheOrder() throws Exception {
        Activity a = confirm();
        click(a, "confirm_order_receive_time", 0);
        clickInDialog(a, "tv_ok", 0);
        assertEquals("今天-09:00-12:00", ((TextView) Screens.find(a, "confirm_order_receive_time_detail")).getText().toString());
        click(a, "confirm_order_bottom_buy", 0);
        assertTrue(order().getString("appointTime").endsWith(" 09:00-12:00"));
    }

    @Test
    public void theFreightIsAddedToThePayableAmount() throws Exception {
        Activity a = start(CartConfirmOrderActivity.class, new Intent().putExtra("type", "deposit").putExtra("id", "10011"));
        assertTrue(text(a), text(a).contains("运费：+¥10"));
        assertEquals("99", ((TextView) Screens.find(a, "confirm_order_bottom_price")).getText().toString());
    }

    @Test
    public void aCouponLowersTheAmountAndAnUnknownCodeIsRefused() throws Exception {
        Activity a = confirm();
        click(a, "confirm_order_discount", 0);
        Activity coupons = Screens.next();
        assertTrue(text(coupons), text(coupons).contains("100|A100|满1000.00元可用") && text(coupons).contains("20|B20"));
        Screens.click(coupons, "tv_input");
        ((EditText) CartScreens.inDialog(coupons, "et_content")).setText("WRONG");
        clickInDialog(coupons, "tv_sure", 0);
        assertEquals("优惠码不存在或已过期", ShadowToast.getTextOfLatestToast());
        click(coupons, "tv_price", 0);
        Screens.click(coupons, "tv_sure");
        shadowOf(a).receiveResult(coupons.getIntent(), shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertTrue(text(a), text(a).contains("共优惠100元") && text(a).contains("优惠券：-¥100|提交订单|1377"));
        click(a, "confirm_order_bottom_buy", 0);
        assertEquals(1377, order().getDoubleValue("total"), 0.001);
        assertEquals(null, ShopServer.find("coupons", "code", "A100"));
    }
}
