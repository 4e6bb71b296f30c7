package com.ch999.user;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Tools.RoutersAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;
import testutil.AppRunner;
import testutil.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Login through the login route (NewLoginFragment) against the stand-in's account. */
@RunWith(AppRunner.class)
public class LoginTest {
    private Activity login;

    @Before
    public void open() throws Exception {
        ShopServer.reset();
        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).clearUserInfo();
        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).saveUUID();
        login = Screens.route(null, RoutersAction.ACOUNT_LOGIN);
    }

    private void type(String id, String text) {
        ((EditText) Screens.find(login, id)).setText(text);
    }

    private BaseInfo info() {
        return BaseInfo.getInstance(login);
    }

    @Test
    public void passwordLoginStoresTheUserAndCloses() {
        type("et_username", "13800000001");
        type("et_password", "abc123");
        Screens.click(login, "btn_user_login");
        // the user's details come with a second answer of the stand-in
        Screens.until(() -> info().getInfo().getUserMobile() != null && login.isFinishing());

        assertEquals("1001", info().getInfo().getUserId());
        assertEquals("k1001-7d2f9c41", info().getInfo().getAuthorization());
        assertEquals("13800000001", info().getInfo().getUserMobile());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongOrEmptyPasswordIsRefused() {
        type("et_username", "13800000001");
        Screens.click(login, "btn_user_login");
        assertEquals("密码为空，请重新输入", ShadowToast.getTextOfLatestToast());

        type("et_password", "abc124");
        Screens.click(login, "btn_user_login");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(info().isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void codeLoginSignsInWithTheCodeSentToThePhone() {
        Screens.click(login, "btn_dynamic_login");
        type("et_username", "13800000001");
        Screens.click(login, "tv_code");
        // the picture-code dialog asks first; its OK sends the code by SMS
        Dialog picture = ShadowDialog.getLatestDialog();
        picture.findViewById(R.id.btn_ok).performClick();
        Screens.until(() -> !picture.isShowing());
        assertFalse(picture.isShowing());

        type("et_password", "000000");
        Screens.click(login, "btn_user_login");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());

        type("et_password", Users.lastSms("13800000001"));
        Screens.click(login, "btn_user_login");
        assertEquals("1001", info().getInfo().getUserId());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aPictureCodeIsAskedAfterThreeWrongPasswords() {
        type("et_username", "13800000001");
        for (int i = 0; i < 3; i++) {
            type("et_password", "wrong" + i);
            Screens.click(login, "btn_user_login");
        }
        // the third refusal opens the picture-code dialog; from then on login goes through it
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        type("et_password", "abc123");
        Screens.click(login, "btn_user_login");
        Dialog picture = ShadowDialog.getLatestDialog();
        // Glide shows the stand-in's picture, loaded on its own threads
        android.widget.ImageView image = picture.findViewById(R.id.img_code_img);
        Screens.until(() -> image.getDrawable() != null);
        assertTrue(image.getDrawable() != null);
        ((EditText) picture.findViewById(R.id.edit_input_code)).setText("0000");
        picture.findViewById(R.id.btn_ok).performClick();
        Screens.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(info().isLogin());

        ((EditText) picture.findViewById(R.id.edit_input_code)).setText(picture(info().getInfo().getUUID()));
        picture.findViewById(R.id.btn_ok).performClick();
        Screens.until(() -> "1001".equals(info().getInfo().getUserId()));
        assertEquals("1001", info().getInfo().getUserId());
    }

    @Test
    public void thePictureCodeAfterTheAccountTabRetriesThePasswordLogin() {
        Screens.click(login, "btn_account_login");
        type("et_username", "13800000001");
        for (int i = 0; i < 3; i++) {
            type("et_password", "wrong" + i);
            Screens.click(login, "btn_user_login");
        }
        Dialog picture = ShadowDialog.getLatestDialog();
        android.widget.ImageView image = picture.findViewById(R.id.img_code_img);
        Screens.until(() -> image.getDrawable() != null);
        ShadowToast.reset();
        ((EditText) picture.findViewById(R.id.edit_input_code)).setText(picture(info().getInfo().getUUID()));
        picture.findViewById(R.id.btn_ok).performClick();
        // the password is tried again with the picture's code (no code is sent by SMS instead)
        Screens.until(() -> ShadowToast.getTextOfLatestToast() != null || Users.lastSms("13800000001") != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Users.lastSms("13800000001"));
    }

    /** The code that the stand-in drew in the device's last picture. */
    private static String picture(String uuid) {
        String code = null;
        for (java.util.Map<String, Object> c : Users.table("imgCodes")) {
            if (uuid.equals(c.get("uuid"))) {
                code = (String) c.get("code");
            }
        }
        return code;
    }

    @Test
    public void theOlderLoginPageSignsInToo() throws Exception {
        LoginActivity.startActivity(login, com.ch999.user.Util.LoginFragmentFactory.UserLogin);
        Activity older = Screens.next();
        ((EditText) Screens.find(older, "et_username")).setText("小禾");
        ((EditText) Screens.find(older, "et_password")).setText("abc123");
        Screens.click(older, "btn_user_login");
        assertEquals("1001", BaseInfo.getInstance(older).getInfo().getUserId());
        assertTrue(older.isFinishing());
    }
}
