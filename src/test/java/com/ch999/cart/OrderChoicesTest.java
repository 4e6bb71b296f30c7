package com.ch999.cart;

import static com.ch999.cart.CartScreens.click;
import static com.ch999.cart.CartScreens.signIn;
import static com.ch999.cart.CartScreens.start;
import static com.ch999.cart.CartScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.ch999.commonModel.ShopInfoData;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;
import testutil.AppRunner;
import testutil.Screens;

/** The delivery and payment screen, stores and pick-up points, and the check code for paying with the balance. */
@RunWith(AppRunner.class)
public class OrderChoicesTest {
    private final List<BusEvent> posted = new ArrayList<>();

    @Subscribe
    public void onEvent(BusEvent event) {
        posted.add(event);
    }

    @Before
    public void setUp() {
        signIn();
        BusProvider.getInstance().register(this);
    }

    @Test
    public void deliveryAndPaymentAreChosenAndSaved() throws Exception {
        Activity a = start(DeliveryPaymentSelectActivity.class, new Intent().putExtra("addcityid", 530102)
                .putExtra("ppids", "10003").putExtra("delivery", "").putExtra("pay", ""));
        assertTrue(text(a), text(a).contains("配送方式|到店自取") && text(a).contains("自提点自提|送货上门|订单满99元免运费"));
        Screens.click(a, "delivery_payment_confirm_btn");
        assertEquals("请选择配送方式！", ShadowToast.getTextOfLatestToast());
        click(a, "delivery_payment_select_item", 2);
        assertTrue(text(a), text(a).contains("网上支付|货到付款"));
        click(a, "delivery_payment_select_item", 4);
        Screens.click(a, "delivery_payment_confirm_btn");
        assertEquals(11003, posted.get(0).getAction());
        JSONObject user = ShopServer.find("users", "userId", 1001);
        assertEquals("4", user.getString("deliveryWay"));
        assertEquals("3", user.getString("payWay"));
    }

    @Test
    public void nearbyStoresAndPickUpPointsAreListedAndOneIsPicked() throws Exception {
        Activity stores = Screens.route(null, "pririlix://NearbyStores");
        assertTrue(text(stores), text(stores).contains("附近门店|五华区|— — 离您最近的门店 — —|五华旗舰店|五华区东风西路88号|0871-6000001"));
        assertTrue("stores of the user's district only", !text(stores).contains("盘龙万达店"));
        click(stores, "item_title", 0);
        assertEquals(11004, posted.get(0).getAction());
        assertEquals("五华旗舰店", ((ShopInfoData.ResultBean) posted.get(0).getObject()).getArea_name());
        assertTrue(stores.isFinishing());
        Activity points = start(ShopAndZtdSelectActivity.class, new Intent().putExtra("type", 11005).putExtra("addcityid", 530102));
        String shown = text(points);
        assertTrue(shown, shown.contains("自提点|五华区|— — 离您最近的自提点 — —|五华区莲花池自提点|五华区莲花池正街21号"));
        assertTrue(shown, !shown.contains("官渡区关上自提点"));
    }

    @Test
    public void theBalanceNeedsTheCodeSentToTheUsersPhone() throws Exception {
        Activity a = start(SafeCodeActivity.class, new Intent().putExtra("yue", "20").putExtra("phone", "13800000001"));
        assertTrue(text(a), text(a).contains("手机尾号为0001") && text(a).contains("使用余额20元"));
        Screens.click(a, "btn_code");
        String code = ShopServer.find("users", "userId", 1001).getString("balanceCode");
        ((EditText) Screens.find(a, "et_ye")).setText(code.equals("000000") ? "111111" : "000000");
        Screens.click(a, "btn_ok");
        assertEquals("验证码错误,请重试", ShadowToast.getTextOfLatestToast());
        ((EditText) Screens.find(a, "et_ye")).setText(code);
        Screens.click(a, "btn_ok");
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(code, shadowOf(a).getResultIntent().getStringExtra("balancecode"));
    }
}
