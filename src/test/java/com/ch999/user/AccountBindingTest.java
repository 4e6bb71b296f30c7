package com.ch999.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.gardevex.mylib.Tools.RoutersAction;
import com.ch999.util.BaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.ShopServer;
import testutil.AppRunner;
import testutil.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** QQ and WeChat: sign-in (neither is installed here), the binding page, and the account-binding screen. */
@RunWith(AppRunner.class)
public class AccountBindingTest {

    @Test
    public void qqAndWechatSignInSayTheyAreNotInstalled() throws Exception {
        ShopServer.reset();
        Activity login = Screens.route(null, RoutersAction.ACOUNT_LOGIN);
        Screens.click(login, "iv_qq_login");
        assertEquals("QQ授权失败：未安装QQ", ShadowToast.getTextOfLatestToast());
        Screens.click(login, "iv_wechat_login");
        assertEquals("您还未下载安装微信app！", ShadowToast.getTextOfLatestToast());
        assertFalse(BaseInfo.getInstance(login).isLogin());
    }

    @Test
    public void theBindingPageLinksAQqAccountToTheStoreAccount() throws Exception {
        ShopServer.reset();
        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).clearUserInfo();
        // what the login screen hands over for a QQ account that no store account has yet
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginBangdingActivity.class)
                .putExtra("openid", "QQ-0F00BA44").putExtra("unionId", "").putExtra("bindType", "qq")
                .putExtra("loginType", "qq").putExtra("nickname", "").putExtra("headurl", "");
        Activity bind = Screens.start(intent);
        ((EditText) Screens.find(bind, "et_username")).setText("13800000001");
        ((EditText) Screens.find(bind, "et_password")).setText("abc124");
        Screens.click(bind, "btn_ok");
        assertFalse(BaseInfo.getInstance(bind).isLogin());

        ((EditText) Screens.find(bind, "et_password")).setText("abc123");
        Screens.click(bind, "btn_ok");
        assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("1001", BaseInfo.getInstance(bind).getInfo().getUserId());
        assertTrue(bind.isFinishing());
        Map<?, ?> binds = (Map<?, ?>) Users.table("users").get(0).get("binds");
        assertEquals("QQ-0F00BA44", ((Map<?, ?>) binds.get("qq")).get("openid"));
    }

    @Test
    public void theAccountScreenUnbindsQqAndCannotBindWechatWithoutWechat() throws Exception {
        Users.signIn();
        Activity accounts = Screens.route(null, "https://m.shop.example/user/bindaccount");
        List<String> texts = Screens.texts(accounts);
        assertTrue(texts.contains("小禾的QQ"));
        assertEquals("已绑定", texts.get(texts.indexOf("小禾的QQ") + 1));

        Screens.click(accounts, "bd_weixin");
        assertEquals("您还未下载安装微信app！", ShadowToast.getTextOfLatestToast());

        Screens.click(accounts, "bd_qq");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.until(() -> !Screens.texts(accounts).contains("小禾的QQ"));
        texts = Screens.texts(accounts);
        assertFalse(texts.contains("小禾的QQ"));
        assertFalse(texts.contains("已绑定"));
        assertNull(((Map<?, ?>) Users.table("users").get(0).get("binds")).get("qq"));
    }
}
