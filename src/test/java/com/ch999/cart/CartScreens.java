package com.ch999.cart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ch999.cart.Utils.CartCheckedStateRealmOperation;
import com.ch999.util.BaseInfo;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ShopServer;
import testutil.Screens;

/** What the cart's tests share: the signed-in user, starting screens, and reaching into dialogs. */
final class CartScreens {

    private CartScreens() {
    }

    /** Fresh stand-in data and check states, and the seed user signed in as the login code leaves it. */
    static void signIn() {
        ShopServer.reset();
        CartCheckedStateRealmOperation.getInstance().deleteAll();
        BaseInfo info = BaseInfo.getInstance(RuntimeEnvironment.getApplication());
        info.update("userid", "1001");
        info.update("authorization", "k1001-7d2f9c41");
        info.update("cityid", "530102");
        info.update("cityname", "五华区");
        info.update("did", "530102");
        info.update("dname", "五华区");
    }

    /** The order submitted last. */
    static JSONObject lastOrder() {
        JSONArray orders = ShopServer.table("orders");
        return orders.getJSONObject(orders.size() - 1);
    }

    static Activity start(Class<? extends Activity> cls, Intent intent) throws Exception {
        return Screens.start(intent.setClass(RuntimeEnvironment.getApplication(), cls));
    }

    /** All texts shown on the screen, joined. */
    static String text(Activity activity) {
        return String.join("|", Screens.texts(activity));
    }

    /** Clicks the n-th view with that id (in layout order) on the screen, or the first clickable view holding it. */
    static void click(Activity activity, String idName, int n) {
        click(activity.getWindow().getDecorView(), activity, idName, n);
    }

    /** The same in the dialog shown last. */
    static void clickInDialog(Activity activity, String idName, int n) {
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity, idName, n);
    }

    /** Clicks the view showing exactly that text in the dialog shown last. */
    static void clickTextInDialog(String label) {
        List<View> hits = new ArrayList<>();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label, hits);
        hits.get(0).performClick();
        Screens.pump(1500);
    }

    private static void withText(View v, String label, List<View> out) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                withText(((ViewGroup) v).getChildAt(i), label, out);
            }
        }
    }

    static View inDialog(Activity activity, String idName) {
        List<View> hits = new ArrayList<>();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id(activity, idName), hits);
        return hits.get(0);
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        List<String> out = new ArrayList<>();
        texts(d.getWindow().getDecorView(), out);
        return String.join("|", out);
    }

    private static void click(View root, Activity activity, String idName, int n) {
        List<View> hits = new ArrayList<>();
        find(root, id(activity, idName), hits);
        View v = hits.get(n);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        Screens.pump(1500);
    }

    private static int id(Activity activity, String idName) {
        return activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
    }

    private static void find(View v, int id, List<View> out) {
        if (v.getId() == id && v.isShown()) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    private static void texts(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
