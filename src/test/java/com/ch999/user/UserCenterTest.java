package com.ch999.user;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ch999.user.View.NewUserCenterFragment;
import com.ch999.util.BaseInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

    private FragmentActivity showTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewUserCenterFragment()).commitNow();
        Screens.pump(1500);
        return host;
    }

    @Test
    public void aGuestSeesTheLoginEntry() throws Exception {
        FragmentActivity tab = showTab();
        assertEquals("登录 ", ((android.widget.TextView) Screens.find(tab, "tv_user_name")).getText().toString());
        assertEquals(View.VISIBLE, Screens.find(tab, "tv_register_btn").getVisibility());

        Screens.click(tab, "tv_user_name");
        assertEquals(LoginActivity.class.getName(), Screens.next().getClass().getName());
    }

    @Test
    public void theSignedInUserSeesTheirDataAndOrderCounts() {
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
}
