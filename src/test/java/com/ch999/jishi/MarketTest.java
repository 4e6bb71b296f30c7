package com.ch999.jishi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ch999.commonUI.pulltorefresh.PullToRefreshListView;
import com.ch999.jishi.page.DirectMsgAcitivity;
import com.ch999.jishi.page.JishiExploreActivity;
import com.ch999.jishi.page.JishiHomeSearchActivity;
import com.ch999.jishi.page.QiuGou.QiuGouFragmentTest;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.ShopServer;
import testutil.AppRunner;
import testutil.Screens;

/** The market: home lists, a goods item's detail and its messages, search, the wanted list. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MarketTest {

    @Before
    public void signIn() {
        ShopServer.reset();
        Market.signIn(Market.BUYER);
    }

    @Test
    public void homeListsTheGoodsOnSale() throws Exception {
        Activity home = Screens.route(null, "https://jishi.example/mproduct");
        // the list comes with the first refresh, which starts after a delayed post
        Screens.until(() -> Screens.texts(home).contains("星耀 S10 8GB+128GB 曜石黑"));
        List<String> texts = Screens.texts(home);
        assertTrue(texts.contains("星耀 S10 8GB+128GB 曜石黑"));
        assertTrue(texts.contains("青禾 Note 7 6GB+64GB 湖光蓝"));
        // off the shelf (104) and sold (105, 106): not listed
        assertFalse(texts.contains("星耀 Pad 11 WLAN 128GB 深空灰"));
        assertFalse(texts.contains("星耀 S10 8GB+256GB 冰川白"));
    }

    @Test
    public void theDetailShowsTheGoodsAndTakesAMessageButNotAnEmptyOne() throws Exception {
        Activity detail = Screens.route(null, "https://jishi.example/mProduct/Detail/101");
        List<String> texts = Screens.texts(detail);
        assertTrue(texts.contains("¥1800"));
        assertTrue(texts.contains("电池健康还有多少？"));
        int before = Market.table("jsRemarks").size();

        Screens.click(detail, "btn_leave_message");
        Screens.click(detail, "bt_send");
        assertEquals("留言不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Market.table("jsRemarks").size());

        Market.type(detail, "et_huifu", "还能便宜吗");
        Screens.click(detail, "bt_send");
        assertEquals("还能便宜吗", Market.table("jsRemarks").get(before).getString("Remark"));
        assertTrue(Screens.texts(detail).contains("留言(2)"));
    }

    @Test
    public void theUsersMessagesFillTheScreenUnderItsBar() throws Exception {
        Activity mine = Screens.start(new Intent(RuntimeEnvironment.getApplication(), DirectMsgAcitivity.class).putExtra("type", "1"));
        assertTrue(Screens.texts(mine).contains("电池健康还有多少？"));
        View list = Screens.find(mine, "pull_to_refresh_listivew");
        View screen = mine.findViewById(android.R.id.content);
        assertEquals(screen.getHeight() - Screens.find(mine, "top_back_img").getHeight(), list.getHeight());
    }

    @Test
    public void theUsersMessagesPageOnWithoutRepeats() throws Exception {
        for (int i = 10; i < 29; i++) {
            JSONObject r = Market.row("jsRemarks", "Id", 1).clone();
            r.put("Id", 100 + i);
            r.put("RemarkTime", "2024-05-22 09:" + i + ":00");
            ShopServer.table("jsRemarks").add(r);
        }
        Activity mine = Screens.start(new Intent(RuntimeEnvironment.getApplication(), DirectMsgAcitivity.class).putExtra("type", "1"));
        Screens.pump(2000);
        ListView list = ((PullToRefreshListView) Screens.find(mine, "pull_to_refresh_listivew")).getRefreshableView();
        // 20 messages: the first page's 15, then the second page's 5
        assertEquals(20, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void theDetailOpensTheInspectionReport() throws Exception {
        Screens.click(Screens.route(null, "https://jishi.example/mProduct/Detail/101"), "tv_to_check");
        Activity report = Screens.next();
        Screens.until(() -> Screens.texts(report).contains("屏幕: 轻微划痕"));
        assertTrue(Screens.texts(report).contains("IMEI : 86012345678901*"));
    }

    @Test
    public void aReportWithoutDetailPhotosStillShows() throws Exception {
        Market.row("jsYanjiReports", "SellProductId", 101).put("Details", new JSONArray());
        Screens.click(Screens.route(null, "https://jishi.example/mProduct/Detail/101"), "tv_to_check");
        Activity report = Screens.next();
        Screens.until(() -> Screens.texts(report).contains("IMEI : 86012345678901*"));
        assertTrue(Screens.texts(report).contains("未维修"));
    }

    @Test
    public void theEnterKeyOpensTheSearchOnce() throws Exception {
        Activity search = Screens.start(new Intent(RuntimeEnvironment.getApplication(), JishiHomeSearchActivity.class));
        View input = Screens.find(search, "et_search_input");
        Market.type(search, "et_search_input", "青禾");
        // the field has the cursor, as after the user tapped it
        shadowOf(search).setCurrentFocus(input);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Screens.pump(500);
        assertEquals("青禾", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("key"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void searchFindsTheGoodsByKeyword() throws Exception {
        Activity explore = Screens.start(new Intent(RuntimeEnvironment.getApplication(), JishiExploreActivity.class).putExtra("key", "青禾"));
        List<String> texts = Screens.texts(explore);
        assertTrue(texts.contains("青禾 Note 7 6GB+64GB 湖光蓝"));
        assertFalse(texts.contains("星耀 S10 8GB+128GB 曜石黑"));
    }

    @Test
    public void theWantedListShowsTheGoodsAndTheRecyclePhones() throws Exception {
        List<String> texts = Screens.texts(Screens.route(null, "https://lookfor"));
        assertTrue(texts.contains("远航 X3 Pro 12GB+256GB 星空灰"));
        assertTrue(texts.contains("¥3000"));
    }

    @Test
    public void theWantedPageGoesOnCyclingAfterARefreshWithoutAds() throws Exception {
        Activity wanted = Screens.route(null, "https://lookfor");
        ShopServer.record("jsRecycleFrontpage").put("RecycleAdvertises", new JSONArray());
        ((PtrFrameLayout) Screens.find(wanted, "ptrframeLayout")).autoRefresh();
        // the banner turns its page every five seconds
        Screens.pump(6000);
        assertTrue(Screens.texts(wanted).contains("远航 X3 Pro"));
    }

    @Test
    public void theWantedListShowsAllGoodsAgainOnceThePriceIsReset() throws Exception {
        Activity wanted = Screens.route(null, "https://lookfor");
        Screens.click(wanted, "筛选");
        View chip = Market.withText(wanted.getWindow().getDecorView(), "1000以下");
        while (!(chip.getParent() instanceof android.widget.AdapterView)) {
            chip = (View) chip.getParent();
        }
        android.widget.AdapterView<?> chips = (android.widget.AdapterView<?>) chip.getParent();
        chips.performItemClick(chip, chips.getPositionForView(chip), 0);
        Screens.click(wanted, "重置");
        Screens.click(wanted, "确定");
        assertTrue(Screens.texts(wanted).contains("远航 X3 Pro 12GB+256GB 星空灰"));
    }

    @Test
    public void theWantedListLoadsTheNextPageOnceWhileItsEndIsShown() throws Exception {
        // 25 goods on sale: pages of 10, 10 and 5
        for (int i = 0; i < 22; i++) {
            JSONObject g = Market.row("jsGoods", "Id", 101).clone();
            g.put("Id", 200 + i);
            ShopServer.table("jsGoods").add(g);
        }
        // the wanted list with its own list view, shown as the program that holds it shows it
        FragmentActivity wanted = (FragmentActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class));
        wanted.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new QiuGouFragmentTest()).commitNow();
        Screens.pump(1500);
        // pulled down, the list is loaded anew
        ((PtrFrameLayout) Screens.find(wanted, "ptrframeLayout")).autoRefresh();
        Screens.pump(2000);
        ListView list = (ListView) Screens.find(wanted, "listview");
        assertEquals(10, list.getCount());
        list.setSelection(9);
        Screens.pump(500);
        // the screen scrolls on twice while the last row is shown, as the window reports each scroll
        java.lang.reflect.Method scrolled = android.view.ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        scrolled.setAccessible(true);
        scrolled.invoke(list.getViewTreeObserver());
        scrolled.invoke(list.getViewTreeObserver());
        Screens.pump(2000);
        assertEquals(20, list.getCount());
    }
}
