package com.ch999.order;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ch999.util.BaseInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.ShopServer;
import testutil.Screens;

/** For the order and payment tests: the stand-in's seed data, the signed-in user 1001, dialogs' texts. */
public final class OrderScreens {

    private OrderScreens() {
    }

    /** Fresh seed data; user 1001 signed in, as the app's login leaves it. */
    public static void signIn() {
        ShopServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        BaseInfo.getInstance(app).update("userid", "1001");
        BaseInfo.getInstance(app).update("authorization", ShopServer.find("users", "userId", 1001).getString("token"));
    }

    /** Opens a link of the app (e.g. "orderDes?orderid=80001") and returns its screen. */
    public static Activity open(String link) throws Exception {
        return Screens.route(null, link);
    }

    public static Activity start(Class<? extends Activity> cls, Intent extras) throws Exception {
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), cls).putExtras(extras));
    }

    /** The texts of the dialog shown last, or "" when none is showing. */
    public static String dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        List<String> out = new ArrayList<>();
        if (d != null && d.isShowing()) {
            collect(d.getWindow().getDecorView(), out);
        }
        return String.join(" ", out);
    }

    public static String texts(Activity activity) {
        return String.join(" ", Screens.texts(activity));
    }

    private static void collect(View v, List<String> out) {
        if (v.isShown() && v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v.isShown() && v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
