package com.ch999.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ch999.util.BaseInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;
import testutil.AppRunner;
import testutil.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Register from the login screen: phone, the code sent to it, a password; the new account signs in. */
@RunWith(AppRunner.class)
public class RegisterTest {

    @Before
    public void reset() {
        ShopServer.reset();
        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).clearUserInfo();
    }

    private static void type(Activity screen, String id, String text) {
        ((EditText) Screens.find(screen, id)).setText(text);
    }

    private static Activity registerPage() throws Exception {
        Activity login = Screens.route(null, "pririlix://m.shop.example/login");
        Screens.click(login, "btn_user_register");
        return Screens.next();
    }

    @Test
    public void aNewAccountIsStoredAndCanLogIn() throws Exception {
        Activity phone = registerPage();
        type(phone, "et_phone_num", "13900000002");
        Screens.click(phone, "tv_coder");
        Screens.click(phone, "btn_ok");
        type(phone, "et_password", Users.lastSms("13900000002"));
        Screens.click(phone, "btn_register_next");

        Activity password = Screens.next();
        type(password, "et_pwd", "qwe456");
        type(password, "et_confirm_pwd", "qwe456");
        Screens.click(password, "btn_into");
        assertTrue(password.isFinishing());
        String userId = BaseInfo.getInstance(password).getInfo().getUserId();
        Object stored = null;
        for (java.util.Map<String, Object> u : Users.table("users")) {
            if ("13900000002".equals(u.get("mobile"))) {
                stored = u.get("userId");
            }
        }
        assertEquals(String.valueOf(stored), userId);

        Activity login = Screens.route(password, "pririlix://m.shop.example/login");
        type(login, "et_username", "13900000002");
        type(login, "et_password", "qwe456");
        Screens.click(login, "btn_user_login");
        assertEquals(userId, BaseInfo.getInstance(login).getInfo().getUserId());
    }

    @Test
    public void aWrongCodeOrATakenPhoneIsRefused() throws Exception {
        Activity phone = registerPage();
        type(phone, "et_phone_num", "13900000002");
        Screens.click(phone, "tv_coder");
        Screens.click(phone, "btn_ok");
        type(phone, "et_password", "999999");
        Screens.click(phone, "btn_register_next");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(phone.isFinishing());

        type(phone, "et_phone_num", "13800000001");
        Screens.click(phone, "tv_coder");
        Screens.click(phone, "btn_ok");
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mismatchedPasswordsOrAnUnsentCodeAreRefused() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterPasswordActivity.class)
                .putExtra("phone", "13900000002").putExtra("verifyCode", "000000");
        Activity password = Screens.start(intent);
        type(password, "et_pwd", "qwe456");
        type(password, "et_confirm_pwd", "qwe457");
        Screens.click(password, "btn_into");
        assertEquals("两次输入的密码不相同", ShadowToast.getTextOfLatestToast());
        type(password, "et_confirm_pwd", "qwe456");
        Screens.click(password, "btn_into");
        // the code was never sent: the stand-in refuses it
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(BaseInfo.getInstance(password).isLogin());
    }
}
