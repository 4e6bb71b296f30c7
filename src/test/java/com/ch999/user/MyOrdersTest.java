package com.ch999.user;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.ch999.user.View.MyOrderSearchActivity;
import com.ch999.util.BaseInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import server.ShopServer;
import server.UserApi;
import testutil.AppRunner;
import testutil.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My orders: the stand-in's orders of the user by state, confirming receipt, all orders, search. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class MyOrdersTest {

    @Before
    public void signIn() {
        Users.signIn();
    }

    private static Activity orders(int tab) throws Exception {
        return Screens.route(null, "https://m.shop.example/member/order/list/mine?tab=" + tab);
    }

    /** The tab's page of the list, once it shows the order (its pages load their lists once the tabs have come). */
    private static List<String> showing(Activity list, String order) {
        Screens.until(() -> Screens.texts(list).contains(order));
        return Screens.texts(list);
    }

    @Test
    public void theUsersOrdersShowByStateAndReceiptMovesOne() throws Exception {
        Map<String, Object> order = Users.addOrder(990001L, 10005, 2);
        List<String> unpaid = showing(orders(1), "订单号: 990001");
        assertTrue(unpaid.contains("订单号: 990001"));
        assertTrue(unpaid.contains("应付款 ¥4998.00"));
        assertTrue(unpaid.contains("去支付"));

        // paid (as the pay part marks it): to be received
        order.put("paid", true);
        Activity toReceive = orders(2);
        List<String> texts = showing(toReceive, "订单号: 990001");
        assertEquals("订单号: 990001", texts.get(texts.indexOf("待评价") + 1));
        UserCenterTest.withText(toReceive.getWindow().getDecorView(), "确认收货").performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        UserCenterTest.withText(confirm.getWindow().getDecorView(), "确定").performClick();
        Screens.until(() -> Boolean.TRUE.equals(order.get("received")));
        assertEquals(Boolean.TRUE, order.get("received"));

        texts = showing(orders(3), "订单号: 990001");
        assertEquals("订单号: 990001", texts.get(texts.indexOf("待评价") + 1));
        assertTrue(texts.contains("去评价"));

        // cancelled (as the order part marks it): shown so among all the orders (every tab's page
        // is laid out), no longer in the unpaid tab
        Users.addOrder(990002L, 10005, 1).put("cancelled", true);
        texts = showing(orders(1), "订单号: 990002");
        assertEquals(1, java.util.Collections.frequency(texts, "订单号: 990002"));
        assertEquals("已取消", texts.get(texts.indexOf("订单号: 990002") + 1));
    }

    @Test
    public void aReceiptTheServerFailsIsReported() throws Exception {
        Users.addOrder(990003L, 10005, 1).put("paid", true);
        ShopServer.on("/app/2_0/UserCenter.aspx?act=ConfirmRecipient", req -> {
            throw new IllegalStateException("down");
        });
        try {
            Activity toReceive = orders(2);
            showing(toReceive, "订单号: 990003");
            UserCenterTest.withText(toReceive.getWindow().getDecorView(), "确认收货").performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            UserCenterTest.withText(confirm.getWindow().getDecorView(), "确定").performClick();
            Screens.until(() -> Screens.texts(toReceive).contains("小九提示"));
            assertTrue(Screens.texts(toReceive).contains("知道了"));
        } finally {
            UserApi.register();
        }
    }

    @Test
    public void allOrdersSearchAndTheLoginGate() throws Exception {
        List<String> all = Screens.texts(Screens.route(null, "https://m.shop.example/member/menu/order"));
        assertTrue(all.contains("商城订单(" + Users.orders(o -> true) + ")"));
        assertTrue(all.contains("订单号：" + Users.table("orders").get(Users.table("orders").size() - 1).get("orderId")));

        Activity list = orders(0);
        Screens.click(list, "search");
        assertEquals(MyOrderSearchActivity.class, Screens.next().getClass());

        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).clearUserInfo();
        Activity gated = orders(0);
        assertTrue(gated.isFinishing());
        assertEquals(LoginActivity.class, Screens.next().getClass());
        assertFalse(BaseInfo.getInstance(gated).isLogin());
    }
}
