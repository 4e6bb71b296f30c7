package com.ch999.topic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ch999.product.View.activity.ProductDetailActivity;
import com.ch999.topic.View.fragment.ZxingScanActivity;
import com.ch999.util.BaseInfo;
import com.github.mzule.activityrouter.router.Routers;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** QR scan: what a decoded text opens (the camera stand-in decodes nothing, so the test hands the text over). */
@RunWith(AppRunner.class)
public class TopicScanTest {

    @Before
    public void reset() {
        ShopServer.reset();
    }

    private static ZxingScanActivity scan(String text) throws Exception {
        ZxingScanActivity scanner = (ZxingScanActivity) Screens.route(null, "ZXingScan");
        scanner.handleDecodeInternally(new Result(text, null, null, BarcodeFormat.QR_CODE));
        Screens.pump(1500);
        return scanner;
    }

    /** The link the last screen opened was asked for (the route, or the page the web view was given). */
    private static String opened() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        String url = next.getStringExtra("url");
        return url != null ? Uri.decode(url) : next.getStringExtra(Routers.KEY_RAW_URL);
    }

    @Test
    public void aProductNumberOpensTheProduct() throws Exception {
        ZxingScanActivity scanner = scan("10003");
        assertTrue(scanner.isFinishing());
        assertTrue(opened().endsWith("productDetail?ppid=10003"));

        assertTrue(scan("promotionch999=10012").isFinishing());
        assertTrue(opened().endsWith("productDetail?ppid=10012"));

        // a scanned link of the shop's own site: the product, not the foreign-link dialog
        assertTrue(scan("https://m.shop.example/product/10012").isFinishing());
        Activity product = Screens.next();
        assertTrue(product instanceof ProductDetailActivity);
        Screens.until(() -> Screens.texts(product).contains("青禾 无线降噪耳机 白色 Pro"));
        assertTrue(Screens.texts(product).contains("青禾 无线降噪耳机 白色 Pro"));
    }

    @Test
    public void anUnknownNumberIsReported() throws Exception {
        ZxingScanActivity scanner = scan("99999");
        assertEquals("未找到该商品", ShadowToast.getTextOfLatestToast());
        assertTrue(scanner.isFinishing());
        assertNull(opened());
    }

    @Test
    public void aForeignLinkAsksFirstAndAChannelCodeIsRecorded() throws Exception {
        Activity scanner = scan("http://elsewhere.example/page");
        assertFalse(scanner.isFinishing());
        android.widget.TextView message = (android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("https://elsewhere.example/page"));

        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).update("userid", "1001");
        scanner = scan("https://a.app.qq.com/o/simple.jsp?CH999OA=五华旗舰店,昆明,小禾#opened");
        assertEquals("登记成功", ShadowToast.getTextOfLatestToast());
        assertTrue(scanner.isFinishing());
        assertEquals("五华旗舰店", ShopServer.table("appInstalls").getJSONObject(0).getString("name"));
        assertEquals("1001", ShopServer.table("appInstalls").getJSONObject(0).getString("userId"));
    }

    @Test
    public void anInstallLinkWithNoChannelCodeLeavesTheScannerOpen() throws Exception {
        Activity scanner = scan("https://a.app.qq.com/o/simple.jsp?CH999OA=");
        assertFalse(scanner.isFinishing());
        assertTrue(ShopServer.table("appInstalls").isEmpty());
    }
}
