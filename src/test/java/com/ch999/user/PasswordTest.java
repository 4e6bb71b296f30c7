package com.ch999.user;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.ch999.util.BaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.ShopServer;
import testutil.AppRunner;
import testutil.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Finding and resetting a forgotten password by a code, and changing the password of the signed-in user. */
@RunWith(AppRunner.class)
public class PasswordTest {

    private static void type(Activity screen, String id, String text) {
        ((EditText) Screens.find(screen, id)).setText(text);
    }

    private static List<String> dialogTexts() {
        List<String> out = new java.util.ArrayList<>();
        Dialog d = ShadowDialog.getLatestDialog();
        collect(d.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(android.view.View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static void logIn(Activity from, String password) throws Exception {
        Activity login = Screens.route(from, "pririlix://m.shop.example/login");
        type(login, "et_username", "13800000001");
        type(login, "et_password", password);
        Screens.click(login, "btn_user_login");
    }

    @Test
    public void aForgottenPasswordIsResetByTheCodeSentToThePhone() throws Exception {
        ShopServer.reset();
        Activity login = Screens.route(null, "pririlix://m.shop.example/login");
        type(login, "et_username", "13800000001");
        Screens.click(login, "tv_login_findpwd");
        Activity find = Screens.next();
        Screens.click(find, "tv_getcode");
        type(find, "et_code", "000000");
        Screens.click(find, "tv_reset_pwd");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        type(find, "et_code", Users.lastSms("13800000001"));
        Screens.click(find, "tv_reset_pwd");
        Activity reset = Screens.next();
        type(reset, "et_new_pwd", "newpw789");
        type(reset, "et_pwd_again", "newpw789");
        Screens.click(reset, "tv_reset");
        assertTrue(dialogTexts().contains("密码重置成功"));

        logIn(reset, "abc123");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        logIn(reset, "newpw789");
        assertEquals("1001", BaseInfo.getInstance(reset).getInfo().getUserId());
    }

    @Test
    public void theSignedInUserChangesThePasswordAndSignsInAgain() throws Exception {
        Users.signIn();
        Activity change = Screens.route(null, "https://m.shop.example/user/editinfo.aspx?m=password");
        type(change, "et_old_pwd", "abc999");
        type(change, "et_new_pwd", "xyz789");
        type(change, "et_verify_pwd", "xyz789");
        Screens.click(change, "btn_save");
        assertTrue(dialogTexts().contains("原密码错误"));
        assertTrue(BaseInfo.getInstance(change).isLogin());

        type(change, "et_old_pwd", "abc123");
        type(change, "et_new_pwd", "xyz789");
        type(change, "et_verify_pwd", "xyz789");
        Screens.click(change, "btn_save");
        // signed out, and the login screen opens
        assertFalse(BaseInfo.getInstance(change).isLogin());
        assertEquals(LoginActivity.class.getName(), Screens.next().getClass().getName());
        logIn(change, "xyz789");
        assertEquals("1001", BaseInfo.getInstance(change).getInfo().getUserId());
    }
}
