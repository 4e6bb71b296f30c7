package com.ch999.user;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.ch999.user.Util.UserFragmentFactory;
import com.ch999.util.BaseInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.ShopServer;
import testutil.AppRunner;
import testutil.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The my-account tab (NewUserCenterFragment): the guest's login entry, the signed-in user's data and counters. */
@RunWith(AppRunner.class)
public class UserCenterTest {

    @Before
    public void reset() {
        ShopServer.reset();
        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).clearUserInfo();
    }

    /** The my-account tab of the main screen, after the first-run guide is skipped. */
    static Activity showTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = Screens.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Screens.click(main, "btn_skip");
        Screens.click(main, "ll_tab_5");
        return main;
    }

    @Test
    public void aGuestSeesTheLoginEntry() throws Exception {
        Activity tab = showTab();
        assertEquals("登录 ", ((android.widget.TextView) Screens.find(tab, "tv_user_name")).getText().toString());
        assertEquals(View.VISIBLE, Screens.find(tab, "tv_register_btn").getVisibility());

        Screens.click(tab, "tv_user_name");
        assertEquals(LoginActivity.class.getName(), Screens.next().getClass().getName());
    }

    @Test
    public void theSignedInUserSeesTheirDataAndOrderCounts() throws Exception {
        BaseInfo info = BaseInfo.getInstance(RuntimeEnvironment.getApplication());
        info.update("userid", "1001");
        info.update("authorization", "k1001-7d2f9c41");
        List<String> texts = Screens.texts(showTab());

        assertTrue(texts.contains("小禾"));
        assertTrue(texts.contains("未绑定"));
        assertTrue(texts.containsAll(java.util.Arrays.asList("88.50", "1200", "3")));
        // the 待付款 badge counts the user's unpaid orders that the stand-in holds
        long unpaid = server.ShopServer.table("orders").stream()
                .map(o -> (com.alibaba.fastjson.JSONObject) o)
                .filter(o -> o.getIntValue("userId") == 1001 && !o.getBooleanValue("paid")).count();
        assertEquals(String.valueOf(unpaid), texts.get(texts.indexOf("待付款") + 1));
        assertFalse(texts.contains("登录 "));
    }

    @Test
    public void theOlderCardPageShowsTheCardAndOpensAllOrders() throws Exception {
        Users.signIn();
        UserCenterActivity.startActivity(UserCenterTest.showTab(), UserFragmentFactory.UserCenter);
        Activity card = Screens.next();
        List<String> texts = Screens.texts(card);
        assertTrue(texts.contains("持卡人:小禾"));
        assertTrue(texts.contains("手机号:13800000001"));
        assertEquals(String.valueOf(Users.orders(o -> !Boolean.TRUE.equals(o.get("paid")))), texts.get(texts.indexOf("待付款") + 1));

        withText(card.getWindow().getDecorView(), "查看全部订单").performClick();
        assertTrue(Screens.texts(Screens.next()).contains("全部订单"));
        // the card's menu links open their own sections, not the orders
        android.widget.ListView menu = (android.widget.ListView) Screens.find(card, "lv_function");
        String info = ((com.ch999.user.Model.UserCenterData.ResultBean.BottomBean) menu.getAdapter().getItem(0)).getUrl();
        assertTrue(Screens.texts(Screens.route(card, info)).contains("我的信息"));
    }

    @Test
    public void aTapWhileTheTabReloadsDoesNotCrash() throws Exception {
        Users.signIn();
        Activity tab = showTab();
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) tab).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.ch999.user.View.NewUserCenterFragment) {
                // the tab shown again reloads the user's data; the user taps before it has come
                ((com.ch999.user.View.NewUserCenterFragment) f).loadData();
            }
        }
        Screens.find(tab, "ll_weiChat").performClick();
        Screens.find(tab, "iv_user_face").performClick();
        Screens.pump(1500);
        assertTrue(Screens.texts(tab).contains("小禾"));
    }

    /** The shown text view with the text, or null. */
    static View withText(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
