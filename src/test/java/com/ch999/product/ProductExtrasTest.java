package com.ch999.product;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.ch999.product.Common.WebActivityCommon;
import com.ch999.product.View.ShowService;
import com.ch999.product.View.activity.ProductOnSaleNotifyActivity;
import com.ch999.product.View.activity.ShowPlaySettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.ShopServer;
import testutil.AppRunner;
import testutil.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live show, the price-drop notice and the web page screen. */
@RunWith(AppRunner.class)
public class ProductExtrasTest {

    @Before
    public void fresh() {
        ProductScreens.fresh();
    }

    @Test
    public void liveShowShowsTheProductOfThePpid() throws Exception {
        Activity show = Screens.route(null, "pririlix://showplay?ppid=10004&shopid=1");
        assertTrue(Screens.texts(show).containsAll(Arrays.asList("远航 X3 Pro 12GB+256GB 星空灰", "¥4599.00", "首发赠品")));

        Screens.route(null, "pririlix://showplay?ppid=123&shopid=1");
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("没有找到该PPID对应的商品", shadowOf(error).getMessage().toString());
    }

    @Test
    public void aStoppedShowServiceOpensNoShowWhenTheScreenGoesOff() {
        Robolectric.buildService(ShowService.class).create().destroy();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Screens.pump(200);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void showSettingWantsAPpid() throws Exception {
        Activity setting = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ShowPlaySettingActivity.class));
        Screens.click(setting, "btn_ok");
        assertEquals("请输入PPID", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void priceDropNoticeWantsALowerPrice() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductOnSaleNotifyActivity.class)
                .putExtra("type", ProductOnSaleNotifyActivity.TYPE_ONSALE).putExtra("ppid", "10003").putExtra("price", 1299.0);
        Activity notice = Screens.start(intent);
        ((EditText) Screens.find(notice, "et_phone")).setText("13800000009");
        ((EditText) Screens.find(notice, "et_admire_price")).setText("1399");
        Screens.click(notice, "tv_confirm");
        assertEquals("当前价格已低于期望价格", ShadowToast.getTextOfLatestToast());
        assertNull(ShopServer.find("priceNotices", "ppid", 10003));

        ((EditText) Screens.find(notice, "et_admire_price")).setText("1099");
        Screens.click(notice, "tv_confirm");
        assertEquals(1099.0, ShopServer.find("priceNotices", "ppid", 10003).getDoubleValue("price"), 0);
        assertTrue(notice.isFinishing());
    }

    @Test
    public void webPageLoadsItsUrl() throws Exception {
        Activity web = Screens.start(new Intent(RuntimeEnvironment.getApplication(), WebActivityCommon.class)
                .putExtra(WebActivityCommon.PARAM_KEY_URL, "https://m.shop.example/event/6.html"));
        assertEquals("https://m.shop.example/event/6.html", shadowOf((android.webkit.WebView) Screens.find(web, "webView")).getLastLoadedUrl());
    }
}
