package com.ch999.product;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ch999.commonUI.UITools;
import com.ch999.product.Common.RecyclerViewAdapterCommon;
import com.ch999.product.Data.ProducListSearchEntity;
import com.ch999.product.Data.ProductRealmOperation;
import com.ch999.product.Data.ProductSearchHistoryEntity;
import com.ch999.util.BaseInfo;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.ShopServer;
import testutil.Screens;

/** Helpers of the product tests: a fresh state, signing in, clicking what a screen shows. */
final class ProductScreens {

    private ProductScreens() {
    }

    /** The seed data, no signed-in user, no local search history. */
    static void fresh() {
        // the application makes its Realm configuration on a thread of its own
        for (int i = 0; i < 250 && ProductApplication.getRealmConfigurationInstance() == null; i++) {
            Screens.pump(20);
        }
        ShopServer.reset();
        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).clearUserInfo();
        UITools.setCookie(RuntimeEnvironment.getApplication(), UITools.getCookieUrl(), "Authorization=");
        ProductRealmOperation.getInstance().clearTable(ProductSearchHistoryEntity.class);
    }

    /** Signs in as the seed's user 1001, as the login screen does. */
    static void login() {
        UITools.setCookie(RuntimeEnvironment.getApplication(), UITools.getCookieUrl(), "Authorization=k1001-7d2f9c41");
        BaseInfo info = BaseInfo.getInstance(RuntimeEnvironment.getApplication());
        info.update("userid", "1001");
        info.update("authorization", "k1001-7d2f9c41");
        info.update("usermobile", "13800000001");
    }

    /** Clicks the shown view that has the text, or its nearest clickable parent (a list row). */
    static void clickText(View root, String text) {
        View v = findText(root, text);
        if (v == null) {
            throw new AssertionError("no text " + text);
        }
        while (!v.hasOnClickListeners() && !v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        Screens.pump(1500);
    }

    static View findText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The names of the products a result list holds (loaded pages, shown or not). */
    static List<String> names(Activity list) {
        RecyclerView rv = (RecyclerView) Screens.find(list, "swipe_target");
        List<String> names = new ArrayList<>();
        for (Object o : ((RecyclerViewAdapterCommon<?>) rv.getAdapter()).getData()) {
            names.add(((ProducListSearchEntity.ProductBean.PorductListEntity) o).getName());
        }
        return names;
    }
}
