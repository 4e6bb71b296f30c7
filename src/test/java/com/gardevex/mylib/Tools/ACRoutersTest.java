package com.gardevex.mylib.Tools;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.ch999.baseres.BaseAppliction;
import com.ch999.picker.imagepicker.ScanImageActivity;
import com.github.mzule.activityrouter.router.ExtraTypes;
import com.github.mzule.activityrouter.router.Routers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testutil.AppRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opening a route with parameters, and a web link in the web container a bundle names. */
@RunWith(AppRunner.class)
@Config(application = BaseAppliction.class)
public class ACRoutersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent opened() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void routeParametersArriveAsExtras() {
        Routers.map("basepicker", ScanImageActivity.class, null, new ExtraTypes());
        Bundle b = new Bundle();
        b.putInt("count", 2);
        b.putString("from", "cart");
        ACRouters.open(app, "basepicker", b);
        Intent i = opened();
        assertEquals(ScanImageActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("2", i.getStringExtra("count"));
        assertEquals("cart", i.getStringExtra("from"));
    }

    @Test
    public void aWebLinkWithAWebviewKeyOpensThatContainerWithTheLink() {
        Routers.map("basewebview", ScanImageActivity.class, null, new ExtraTypes());
        Bundle b = new Bundle();
        b.putString("webview_key", "basewebview");
        b.putString(RoutersAction.WEBVIEWTITLE, "帮助");
        ACRouters.open(app, "https://m.shop.example/help.aspx?id=3&t=1", b);
        Intent i = opened();
        assertEquals(ScanImageActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("https://m.shop.example/help.aspx?id=3&t=1", i.getStringExtra("url"));
        assertEquals("帮助", i.getStringExtra(RoutersAction.WEBVIEWTITLE));
    }

    @Test
    public void judgeMatchesTheListedPrefixes() {
        assertTrue(ACRouters.judge("https://m.shop.example/store/123", RoutersAction.FRAGMENT));
        assertFalse(ACRouters.judge("https://m.shop.example/product/1.html", RoutersAction.FRAGMENT));
    }
}
