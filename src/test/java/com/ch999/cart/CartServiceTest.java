package com.ch999.cart;

import static com.ch999.cart.CartScreens.click;
import static com.ch999.cart.CartScreens.clickInDialog;
import static com.ch999.cart.CartScreens.clickTextInDialog;
import static com.ch999.cart.CartScreens.inDialog;
import static com.ch999.cart.CartScreens.signIn;
import static com.ch999.cart.CartScreens.start;
import static com.ch999.cart.CartScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ch999.cart.Model.CartInfoData;
import com.ch999.cart.Model.Ch999SerData;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.google.gson.Gson;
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

/** Services and packing for a cart item, and the service and parts screens. */
@RunWith(AppRunner.class)
public class CartServiceTest {
    private final List<BusEvent> posted = new ArrayList<>();

    @Subscribe
    public void onEvent(BusEvent event) {
        posted.add(event);
    }

    @Before
    public void setUp() {
        signIn();
    }

    @Test
    public void aChosenServiceIsBoughtForTheItemAndAddsItsPrice() throws Exception {
        Activity a = start(CartActivity.class, new Intent());
        click(a, "llChoseService", 0);
        assertTrue(CartScreens.dialogText().contains("延长保修|延保1年  ￥199.0|延保2年  ￥299.0"));
        ((ViewGroup) inDialog(a, "tflService")).getChildAt(1).performClick();
        clickInDialog(a, "btn_select_service_commit", 0);
        assertEquals("[90012]", ShopServer.find("carts", "basketId", 1).getString("services"));
        assertTrue(text(a), text(a).contains("[服务]|延保2年|￥299|x1|删除") && text(a).contains("共计：¥1776"));
        click(a, "tvDelete", 0);
        assertEquals("[]", ShopServer.find("carts", "basketId", 1).getString("services"));
    }

    @Test
    public void switchingToTheOtherTermOfAServiceBuysThatTerm() throws Exception {
        Activity a = start(CartActivity.class, new Intent());
        click(a, "llChoseService", 0);
        ((ViewGroup) inDialog(a, "tflService")).getChildAt(0).performClick();
        ((ViewGroup) inDialog(a, "tflService")).getChildAt(1).performClick();
        clickInDialog(a, "btn_select_service_commit", 0);
        assertEquals("[90012]", ShopServer.find("carts", "basketId", 1).getString("services"));
    }

    @Test
    public void packingNeedsAGreetingAndIsThenBought() throws Exception {
        Activity a = start(CartActivity.class, new Intent());
        click(a, "llChosePack", 0);
        clickInDialog(a, "btn_select_packing_commit", 0);
        assertEquals("给好友送点祝福吧", ShadowToast.getTextOfLatestToast());
        ((EditText) inDialog(a, "et_packing_content")).setText("生日快乐");
        clickInDialog(a, "btn_select_packing_commit", 0);
        assertEquals(91001, ShopServer.find("carts", "basketId", 1).getIntValue("packing"));
        assertTrue(text(a), text(a).contains("[包装]|精美礼盒|￥20|删除") && text(a).contains("共计：¥1497"));
    }

    @Test
    public void theServiceScreenPostsTheServiceOnceTheTermsAreAccepted() throws Exception {
        BusProvider.getInstance().register(this);
        Ch999SerData service = new Gson().fromJson("{serviceId: 9001, serverName: '延长保修', price: 199}", Ch999SerData.class);
        Activity a = start(CartCh999ServiceSelectActivity.class, new Intent().putExtra("data", service));
        Screens.click(a, "cart_service_detail_confirm_buy");
        assertTrue(CartScreens.dialogText().contains("我已阅读并同意《延长保修服务条款》"));
        clickTextInDialog("确定");
        assertEquals(11002, posted.get(0).getAction());
        assertTrue(a.isFinishing());
    }

    @Test
    public void thePartsScreenPostsThePartOnItsPage() throws Exception {
        BusProvider.getInstance().register(this);
        CartInfoData.TuijianBean parts = new Gson().fromJson("{PJList: [{name: '保护壳', color: '黑色', price: 59, img: ''},"
                + " {name: '充电器', color: '白色', price: 89, img: ''}]}", CartInfoData.TuijianBean.class);
        Activity a = start(CartPartsDetailSelectActivity.class, new Intent().putExtra("partsInfo", parts));
        assertTrue(text(a), text(a).contains("保护壳    黑色|¥59.00"));
        Screens.click(a, "cart_parts_detail_confirm_btn");
        assertEquals(11001, posted.get(0).getAction());
        assertEquals("保护壳", ((CartInfoData.TuijianBean.PJListBean) posted.get(0).getObject()).getName());
    }
}
