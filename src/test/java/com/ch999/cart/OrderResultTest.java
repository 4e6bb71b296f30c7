package com.ch999.cart;

import static com.ch999.cart.CartScreens.signIn;
import static com.ch999.cart.CartScreens.start;
import static com.ch999.cart.CartScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import testutil.AppRunner;
import testutil.Screens;

/** After submitting: the order's success page, the pay result, and the completed order page. */
@RunWith(AppRunner.class)
public class OrderResultTest {

    @Before
    public void setUp() throws Exception {
        signIn();
        Activity confirm = start(CartConfirmOrderActivity.class, new Intent().putExtra("type", "cart").putExtra("id", "1,2"));
        CartScreens.click(confirm, "confirm_order_bottom_buy", 0);
    }

    @Test
    public void thePayResultFollowsWhetherTheOrderIsPaid() throws Exception {
        JSONObject order = CartScreens.lastOrder();
        String route = "https://m.shop.example/trade/result/1/" + order.getString("orderId");
        Activity unpaid = Screens.route(null, route);
        assertTrue(text(unpaid), text(unpaid).contains("支付失败") && text(unpaid).contains("订单付款未成功|订单编号："
                + order.getString("orderId") + "|订单金额：¥1477.00"));
        assertTrue(text(unpaid).contains("重新支付|查看订单"));
        order.put("paid", true);
        Activity paid = Screens.route(null, route);
        assertTrue(text(paid), text(paid).contains("支付成功") && text(paid).contains("订单付款成功"));
        assertFalse(text(paid).contains("重新支付"));
    }

    @Test
    public void anUnknownOrderShowsTheErrorLayer() throws Exception {
        Activity a = Screens.route(null, "pririlix://ordersuccess?type=1&id=42");
        assertFalse(text(a), text(a).contains("订单编号"));
        assertTrue(Screens.find(a, "loading_layout").isShown());
    }

    @Test
    public void theCompletedOrderPageOffersPaymentAndTheNearestStore() throws Exception {
        Intent i = new Intent().putExtra("orderNo", CartScreens.lastOrder().getString("orderId")).putExtra("ordertip", "订单已提交")
                .putExtra("totalPrice", 1477.0).putExtra("del", "送货上门").putExtra("pay", "网上支付");
        Activity a = start(CompleteOrderActivity.class, i);
        assertTrue(text(a), text(a).contains("|总金额：¥1477|配送方式：送货上门|支付方式：网上支付"));
        assertTrue(text(a), text(a).contains("距您最近的店：五华旗舰店|五华区东风西路88号|去支付"));
        assertEquals(CompleteOrderActivity.class, a.getClass());
    }
}
