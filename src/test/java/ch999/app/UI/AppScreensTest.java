package ch999.app.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch999.app.UI.View.ErrorActivity;
import ch999.app.UI.View.ExtrasActivity;
import ch999.app.UI.View.LoadFragment;
import ch999.app.UI.View.MainActivity;
import ch999.app.UI.View.NewWebView;
import ch999.app.UI.View.ReportBugActivity;
import ch999.app.UI.View.TestActivity;

import com.alibaba.fastjson.JSONArray;
import com.ch999.home.View.HomeActivity;
import com.ch999.order.View.OrderEvaluateFragment;
import com.ch999.topic.View.fragment.TopciNearByStoreFragment;
import com.ch999.topic.View.fragment.TopicRechargeFragmentNew;
import com.ch999.topic.View.fragment.TopicUnusualToCampFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;
import testutil.AppRunner;
import testutil.Screens;

/** The app's other screens: bug report, web page, fragment links, extras, error, test and home screens. */
@RunWith(AppRunner.class)
public class AppScreensTest {

    @Test
    public void aBugReportSendsTheErrorLogAndRestartsTheApp() throws Exception {
        Activity report = AppScreens.start(ReportBugActivity.class, new Intent().putExtra("error", "NullPointerException at Foo"));
        report.findViewById(R.id.btn_report).performClick();
        AppScreens.pass(1500);
        JSONArray sent = ShopServer.table("suggestions");
        assertTrue(sent.getJSONObject(sent.size() - 1).getString("comment").startsWith("错误日志NullPointerException at Foo"));
        assertEquals("正在重启...", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(report.isFinishing());
    }

    @Test
    public void theWebPageLoadsItsLinkUnderItsTitle() throws Exception {
        Activity page = AppScreens.start(NewWebView.class, new Intent()
                .putExtra("url", "https://m.shop.example/event/2.html").putExtra("title", "以旧换新"));
        assertTrue(Screens.texts(page).contains("以旧换新"));
        assertEquals("https://m.shop.example/event/2.html", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        // a link that no screen's route takes opens here, as the application's router callback does
        page = Screens.route(null, "https://m.shop.example/event/2?from=banner");
        assertEquals(NewWebView.class, page.getClass());
        assertEquals("https://m.shop.example/event/2?from=banner", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        // the app's shortcut names its link "Url"
        page = AppScreens.start(NewWebView.class, new Intent().putExtra("Url", "https://m.shop.example/user/fixreport.aspx"));
        assertEquals("https://m.shop.example/user/fixreport.aspx", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void theFragmentLinksOpenTheirPages() throws Exception {
        String[][] links = {
                {"https://m.shop.example/store", TopciNearByStoreFragment.class.getName()},
                {"https://m.shop.example/hottopic", TopicUnusualToCampFragment.class.getName()},
                {"https://m.shop.example/operator/Recharge", TopicRechargeFragmentNew.class.getName()},
                {"https://m.shop.example/user/guestComments.aspx?code=1&type=V&orderId=202405181", OrderEvaluateFragment.class.getName()}};
        for (String[] link : links) {
            AppCompatActivity page = (AppCompatActivity) Screens.route(null, link[0]);
            assertEquals(link[0], LoadFragment.class, page.getClass());
            assertEquals(link[1], page.getSupportFragmentManager().findFragmentById(R.id.container).getClass().getName());
        }
        // the link's parameters reach the page
        AppCompatActivity page = (AppCompatActivity) Screens.route(null, links[3][0]);
        assertEquals("202405181", page.getSupportFragmentManager().findFragmentById(R.id.container).getArguments().getString("orderId"));
    }

    @Test
    public void theOtherScreensOpen() throws Exception {
        Activity extras = AppScreens.start(ExtrasActivity.class, new Intent().putExtra("from", "push"));
        assertEquals("from = push", ((TextView) ((LinearLayout) extras.findViewById(R.id.ll_extras)).getChildAt(0)).getText().toString());
        assertNotNull(AppScreens.start(ErrorActivity.class, new Intent().putExtra("path", "x")).findViewById(R.id.error_image));
        assertTrue(Screens.texts(AppScreens.start(TestActivity.class, new Intent())).contains("购物车"));
        Activity home = AppScreens.start(HomeActivity.class, new Intent());
        AppScreens.pass(1500);
        assertEquals(7, ((ViewPager) home.findViewById(R.id.view_pager)).getAdapter().getCount());
    }
}
