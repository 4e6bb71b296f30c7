package com.github.mzule.activityrouter.router;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.ch999.baseres.BaseAppliction;
import com.ch999.product.View.activity.ProductDetailActivity;
import com.gardevex.mylib.Routers.MDRouters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import testutil.AppRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A link opened through the app's MDRouters reaches the routed activity with its ":param" parts as extras. */
@RunWith(AppRunner.class)
@Config(application = BaseAppliction.class)
public class RoutersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void paramPartsAndQueryBecomeExtras() {
        // mapped the way the RouterMapping_* files map theirs
        ExtraTypes extraTypes = new ExtraTypes();
        extraTypes.setIntExtra("type".split(","));
        Routers.map("https://m.shop.example/routertest/:type/:id", MultiImageSelectorActivity.class, null, extraTypes);
        Bundle bundle = new Bundle();
        bundle.putString("from", "cart");
        new MDRouters.Builder().build("https://m.shop.example/routertest/2/abc").bind(bundle).create(app).go();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("type", 0));
        assertEquals("abc", opened.getStringExtra("id"));
        assertEquals("cart", opened.getStringExtra("from"));
        assertEquals("https://m.shop.example/routertest/2/abc?from=cart", opened.getStringExtra(Routers.KEY_RAW_URL));

        // another path length, or another host, is not this route
        Routers.open(app, "https://m.shop.example/routertest/2");
        Routers.open(app, "https://m.other.example/routertest/2/abc");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aPathWithoutTheSchemeKeepsItsQueryAndGetsTheBundlesParameters() {
        Bundle bundle = new Bundle();
        bundle.putString("from", "cart");
        new MDRouters.Builder().build("productDetail?ppid=2").bind(bundle).create(app).go();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("ppid"));
        assertEquals("cart", opened.getStringExtra("from"));
    }
}
