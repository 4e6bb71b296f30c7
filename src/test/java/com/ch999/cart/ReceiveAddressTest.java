package com.ch999.cart;

import static com.ch999.cart.CartScreens.click;
import static com.ch999.cart.CartScreens.inDialog;
import static com.ch999.cart.CartScreens.signIn;
import static com.ch999.cart.CartScreens.start;
import static com.ch999.cart.CartScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.ch999.View.MDProgressDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.CartApi;
import server.ShopServer;
import testutil.AppRunner;
import testutil.Screens;

/** Receiving addresses, as the confirm page opens their list: add, edit, delete, choose. */
@RunWith(AppRunner.class)
public class ReceiveAddressTest {

    @Before
    public void setUp() {
        signIn();
    }

    private Activity addresses() throws Exception {
        return start(ReceiveAddressSelectAndEditActivity.class, new Intent().putExtra("cart", "1").putExtra("mAddressId", "1"));
    }

    private static void type(Activity a, String id, String text) {
        ((EditText) Screens.find(a, id)).setText(text);
    }

    private static void pick(Activity a, String grid) {
        ((GridView) inDialog(a, grid)).performItemClick(null, 0, 0);
        Screens.pump(300);
    }

    /** 阿青, 13900000002, the first area of each level, 翠湖南路3号 */
    private static void fillNewAddress(Activity a) {
        type(a, "user_name", "阿青");
        type(a, "user_phone", "13900000002");
        click(a, "relate_check", 0);
        pick(a, "grid1");
        pick(a, "grid2");
        pick(a, "grid3");
        type(a, "user_address", "翠湖南路3号");
    }

    @Test
    public void aNewAddressNeedsItsFieldsAndIsStored() throws Exception {
        Activity a = addresses();
        assertTrue(text(a), text(a).contains("小禾|13800000001|默认|当前|云南省昆明市五华区华山街道东风西路100号"));
        click(a, "delivery_adress_add", 0);
        click(a, "btn_save", 0);
        assertEquals("请填写收货人姓名", ShadowToast.getTextOfLatestToast());
        fillNewAddress(a);
        click(a, "btn_save", 0);
        JSONObject added = ShopServer.find("addresses", "name", "阿青");
        assertEquals(530102, added.getIntValue("cityId"));
        assertEquals("翠湖南路3号", added.getString("address"));
        assertEquals("the new default", true, added.getBooleanValue("isDefault"));
        assertTrue(text(a), text(a).contains("阿青|13900000002"));
    }

    @Test
    public void anAddressIsEditedAndDeleted() throws Exception {
        Activity a = start(ReceiveAddressSelectAndEditActivity.class, new Intent());
        click(a, "item_address_icon_edit", 0);
        type(a, "user_name", "小禾禾");
        click(a, "btn_save", 0);
        assertEquals("小禾禾", ShopServer.find("addresses", "id", 1).getString("name"));
        click(a, "delete_item", 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.until(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShopServer.find("addresses", "id", 1));
    }

    @Test
    public void aFailedDefaultChoiceTakesTheProgressAway() throws Exception {
        ShopServer.on("/web/api/order/defaultAddress/v1", req -> null);
        try {
            Activity a = start(ReceiveAddressSelectAndEditActivity.class, new Intent());
            click(a, "item_address_text_nickContact", 0);
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress instanceof MDProgressDialog);
            assertFalse(progress.isShowing());
        } finally {
            CartApi.register();
        }
    }

    @Test
    public void theChosenAddressGoesToTheConfirmPage() throws Exception {
        JSONObject second = ShopServer.find("addresses", "id", 1).clone();
        second.put("id", 2);
        second.put("name", "阿青");
        second.put("isDefault", false);
        ShopServer.table("addresses").add(second);
        Activity confirm = start(CartConfirmOrderActivity.class, new Intent().putExtra("type", "cart").putExtra("id", "1"));
        click(confirm, "confirm_order_adress_info", 0);
        Activity a = Screens.next();
        assertEquals(ReceiveAddressSelectAndEditActivity.class, a.getClass());
        click(a, "item_address_text_nickContact", 1);
        assertTrue(a.isFinishing());
        assertTrue(text(confirm), text(confirm).contains("阿青    13800000001"));
        click(confirm, "confirm_order_bottom_buy", 0);
        assertEquals(2, CartScreens.lastOrder().getJSONObject("address").getIntValue("id"));
    }

    @Test
    public void deletingAnotherAddressKeepsTheChosenOne() throws Exception {
        for (int id = 2; id <= 3; id++) {
            JSONObject other = ShopServer.find("addresses", "id", 1).clone();
            other.put("id", id);
            other.put("name", id == 2 ? "阿青" : "阿木");
            other.put("isDefault", false);
            ShopServer.table("addresses").add(other);
        }
        Activity confirm = start(CartConfirmOrderActivity.class, new Intent().putExtra("type", "cart").putExtra("id", "1"));
        click(confirm, "confirm_order_adress_info", 0);
        click(Screens.next(), "item_address_text_nickContact", 1);
        click(confirm, "confirm_order_adress_info", 0);
        Activity a = Screens.next();
        click(a, "tv_delate_cart", 2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.until(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, ShopServer.find("addresses", "id", 3));
        assertTrue(text(confirm), text(confirm).contains("阿青    13800000001"));
    }

    @Test
    public void anAddressAddedFromTheConfirmPageGoesToIt() throws Exception {
        Activity confirm = start(CartConfirmOrderActivity.class, new Intent().putExtra("type", "cart").putExtra("id", "1"));
        click(confirm, "confirm_order_adress_info", 0);
        Activity a = Screens.next();
        click(a, "delivery_adress_add", 0);
        fillNewAddress(a);
        // a second address, not made the default
        click(a, "delivery_adress_edit_default_switch", 0);
        click(a, "btn_save", 0);
        assertTrue(a.isFinishing());
        assertTrue(text(confirm), text(confirm).contains("阿青    13900000002"));
        click(confirm, "confirm_order_bottom_buy", 0);
        assertEquals(ShopServer.find("addresses", "name", "阿青").getIntValue("id"),
                CartScreens.lastOrder().getJSONObject("address").getIntValue("id"));
    }
}
