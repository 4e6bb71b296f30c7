package com.ch999.user;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ch999.util.BaseInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import testutil.AppRunner;
import testutil.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Settings of the signed-in user, opened from the my-account tab: log out, suggestions. */
@RunWith(AppRunner.class)
public class SettingsTest {
    private Activity settings;

    @Before
    public void open() throws Exception {
        Users.signIn();
        Screens.click(UserCenterTest.showTab(), "ll_setting");
        settings = Screens.next();
    }

    /** Clicks the dialog's button that shows the text (the dialog's buttons have no ids). */
    private static boolean clickDialog(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickDialog(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void logOutSignsOutHereAndOnTheServer() {
        assertEquals(View.VISIBLE, Screens.find(settings, "btn_exit").getVisibility());
        Screens.click(settings, "btn_exit");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(clickDialog(confirm.getWindow().getDecorView(), "是"));
        // the stand-in takes the key back when the logout request reaches it
        Screens.until(() -> !"k1001-7d2f9c41".equals(Users.table("users").get(0).get("token")));

        assertFalse(BaseInfo.getInstance(settings).isLogin());
        assertTrue(settings.isFinishing());
        // the key handed out at login is no longer the user's
        assertNotEquals("k1001-7d2f9c41", Users.table("users").get(0).get("token"));
    }

    @Test
    public void aSuggestionIsSentWithItsContactAndAnEmptyOneIsRefused() throws Exception {
        Screens.click(settings, "rl_setting_feedback");
        Activity suggest = Screens.next();
        Screens.click(suggest, "btn_suggest_submit");
        assertEquals("请输入您的建议！", ShadowToast.getTextOfLatestToast());

        ((EditText) Screens.find(suggest, "et_suggest_content")).setText("希望增加夜间模式");
        ((EditText) Screens.find(suggest, "et_suggest_contact")).setText("13800000001");
        Screens.click(suggest, "btn_suggest_submit");
        assertEquals("提交成功，谢谢您给我们提供的宝贵意见!", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> sent = Users.table("suggestions");
        assertEquals(1, sent.size());
        assertTrue(((String) sent.get(0).get("comment")).startsWith("希望增加夜间模式"));
        assertEquals("1001", sent.get(0).get("userId"));
        assertEquals("13800000001", sent.get(0).get("contact"));
    }
}
