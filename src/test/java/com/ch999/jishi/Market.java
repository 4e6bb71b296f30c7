package com.ch999.jishi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ch999.util.BaseInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.ShopServer;
import testutil.Screens;

/** Shared by the market's tests: the stand-in's state, a signed-in user, results between screens. */
final class Market {
    static final String BUYER = "1001";
    static final String SELLER = "1002";

    private Market() {
    }

    /** Signs the user in as a login stores it (its sign ticket), at the phone's place. */
    static void signIn(String userId) {
        JSONObject u = ShopServer.find("users", "userId", userId);
        BaseInfo info = BaseInfo.getInstance(RuntimeEnvironment.getApplication());
        info.clearUserInfo();
        info.update("userid", userId);
        info.update("username", u.getString("username"));
        info.update("signticket", "st-" + u.getString("token"));
        info.update("authorization", u.getString("token"));
        // where the location service puts the phone: Kunming, Wuhua
        info.update("lat", "25.0389");
        info.update("lng", "102.7071");
    }

    /** The time days from now as the stand-in writes it. */
    static String now(int days) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA)
                .format(new java.util.Date(System.currentTimeMillis() + days * 86400000L));
    }

    static List<JSONObject> table(String name) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : ShopServer.table(name)) {
            rows.add((JSONObject) o);
        }
        return rows;
    }

    static JSONObject row(String table, String field, Object value) {
        return ShopServer.find(table, field, value);
    }

    /** Starts the screen the activity asked for with a result, and returns both. */
    static Object[] forResult(Activity from) throws Exception {
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return new Object[]{Screens.start(asked.intent), asked.intent};
    }

    /** Hands the finished screen's result back to the one that asked for it. */
    static void deliver(Activity to, Object[] started) {
        Activity done = (Activity) started[0];
        shadowOf(to).receiveResult((Intent) started[1], shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        Screens.pump(1000);
    }

    static void tapItem(Activity screen, String listId, int position) {
        AdapterView<?> list = (AdapterView<?>) Screens.find(screen, listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Screens.pump(1500);
    }

    static void type(Activity screen, String id, String text) {
        ((TextView) Screens.find(screen, id)).setText(text);
    }

    /** Taps the view showing the text in the dialog on top. */
    static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        withText(dialog.getWindow().getDecorView(), text).performClick();
        Screens.pump(1500);
    }

    static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
