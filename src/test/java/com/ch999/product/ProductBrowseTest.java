package com.ch999.product;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ch999.product.Data.ProductRealmOperation;
import com.ch999.product.Data.ProductSearchHistoryEntity;
import com.ch999.product.View.activity.ProductActivity;
import com.ch999.product.View.activity.ProductSearchActivity;
import com.ch999.product.View.activity.ProductSearchListActivity;
import com.ch999.product.View.activity.RedPacketActivity;
import com.ch999.product.View.baseview.BaseSearchListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import io.realm.Sort;
import server.ShopServer;
import testutil.AppRunner;
import testutil.Screens;

import static com.ch999.product.ProductScreens.clickText;
import static com.ch999.product.ProductScreens.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The categories tab, search with its history, and the result list (sorting, filters, paging, red packets). */
@RunWith(AppRunner.class)
public class ProductBrowseTest {

    @Before
    public void fresh() {
        ProductScreens.fresh();
        BaseSearchListActivity.SORT_ORDER = 0;
    }

    @Test
    public void categoryTabShowsSubCategoriesAndABrandOpensItsList() throws Exception {
        Activity tab = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class));
        assertTrue(Screens.texts(tab).containsAll(Arrays.asList("手机", "平板电脑", "热门品牌", "远航 X3 Pro 12GB+256GB 星空灰")));

        RecyclerView categories = (RecyclerView) Screens.find(tab, "product_category_main_list");
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        Screens.until(() -> Screens.texts(tab).contains("星耀 Pad 11 WLAN 128GB 深空灰"));
        List<String> texts = Screens.texts(tab);
        assertTrue(texts.contains("星耀 Pad 11 WLAN 128GB 深空灰"));
        assertFalse(texts.contains("远航 X3 Pro 12GB+256GB 星空灰"));

        clickText(tab.getWindow().getDecorView(), "青禾");
        Activity list = Screens.next();
        assertTrue(list instanceof ProductSearchListActivity);
        assertEquals(Arrays.asList("青禾 平板 M8 64GB 银色"), names(list));
    }

    @Test
    public void theCategoryTabShownAgainKeepsOneSearchBar() throws Exception {
        ActivityController<ProductActivity> tab = Robolectric.buildActivity(ProductActivity.class).setup();
        Screens.pump(1500);
        ViewGroup bar = (ViewGroup) Screens.find(tab.get(), "product_category_head");
        int children = bar.getChildCount();
        // back from another screen: the tab starts again and reloads its categories
        tab.pause().stop().restart().start().resume();
        Screens.pump(1500);
        assertEquals(children, bar.getChildCount());
    }

    @Test
    public void anEmptyCategoryListClosesTheLoadingDialog() throws Exception {
        ShopServer.table("categories").clear();
        Screens.start(new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void searchListsMatchingProductsAndKeepsTheWordInTheHistory() throws Exception {
        Activity search = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ProductSearchActivity.class));
        EditText box = (EditText) Screens.find(search, "center_search_edit");
        box.setText("星耀 S10");
        Screens.until(() -> Screens.texts(search).contains("星耀 S10 8GB+128GB 曜石黑"));
        assertTrue(Screens.texts(search).contains("星耀 S10 8GB+128GB 曜石黑"));

        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity list = Screens.next();
        assertEquals(4, names(list).size());
        for (String name : names(list)) {
            assertTrue(name, name.startsWith("星耀 S10"));
        }

        search.finish();
        Activity again = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ProductSearchActivity.class));
        assertTrue(Screens.texts(again).contains("星耀 S10"));
        Screens.click(again, "search_history_operation");
        assertTrue(Screens.texts(again).contains("暂无搜索记录"));
        assertEquals(0, ProductRealmOperation.getInstance().findAll(ProductSearchHistoryEntity.class, "searchTime", Sort.DESCENDING).size());
    }

    @Test
    public void anEmptySearchWithTheDefaultHintOpensNothing() throws Exception {
        Activity search = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ProductSearchActivity.class));
        ((EditText) Screens.find(search, "center_search_edit")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.pump(500);
        assertNull(Screens.next());
    }

    @Test
    public void listPagesSortsAndFilters() throws Exception {
        Activity list = Screens.route(null, "https://m.store.example/list/1");
        assertEquals(6, names(list).size());

        drag((RecyclerView) Screens.find(list, "swipe_target"));
        // the next page comes from the stand-in
        Screens.until(() -> names(list).size() == 8);
        assertEquals(8, names(list).size());

        Screens.click(list, "price_layout");
        assertEquals("远航 Y5 4GB+64GB 珊瑚红", names(list).get(0));
        assertEquals("远航 X3 Pro 12GB+256GB 星空灰", names(list).get(names(list).size() - 1));

        // the drawer slides while the screen draws, which no frame does here: it is opened and,
        // after the confirm button, closed without the slide
        DrawerLayout drawer = (DrawerLayout) Screens.find(list, "drawerlayout");
        drawer.openDrawer(Gravity.RIGHT, false);
        ((EditText) Screens.find(list, "lowest")).setText("1000");
        Screens.click(list, "confirm");
        assertEquals("请输入最高价", ShadowToast.getTextOfLatestToast());
        ((EditText) Screens.find(list, "lowest")).setText("");
        clickText(Screens.find(list, "filter_list"), "青禾");
        Screens.click(list, "confirm");
        drawer.closeDrawer(Gravity.RIGHT, false);
        Screens.until(() -> names(list).size() == 2);
        assertEquals(Arrays.asList("青禾 Note 7 6GB+64GB 湖光蓝", "青禾 Note 7 Pro 8GB+128GB 湖光蓝"), names(list));
    }

    @Test
    public void aPresetFilterOfTheLastGroupStaysWhenMoreArePicked() throws Exception {
        // category 1 with 价格 (its last group) preset to 3000元以上
        Activity list = Screens.route(null, "https://m.store.example/list/1-0-0-0-3-0-0-0");
        assertEquals(3, names(list).size());
        DrawerLayout drawer = (DrawerLayout) Screens.find(list, "drawerlayout");
        drawer.openDrawer(Gravity.RIGHT, false);
        clickText(Screens.find(list, "filter_list"), "星耀");
        Screens.click(list, "confirm");
        drawer.closeDrawer(Gravity.RIGHT, false);
        Screens.until(() -> names(list).size() == 2);
        assertEquals(Arrays.asList("星耀 S10 8GB+256GB 冰川白", "星耀 S10 8GB+256GB 曜石黑"), names(list));
    }

    @Test
    public void twoOneCharacterPicksOfATopFilterShowInItsLabel() throws Exception {
        ShopServer.find("products", "ppid", 10001).getJSONArray("specs").getJSONObject(0).put("value", "黑");
        ShopServer.find("products", "ppid", 10002).getJSONArray("specs").getJSONObject(0).put("value", "白");
        Activity list = Screens.route(null, "https://m.store.example/list/1");
        clickText(Screens.find(list, "top_filter"), "颜色");
        View dialog = Screens.find(list, "top_filter_dialog");
        clickText(dialog, "黑");
        clickText(dialog, "白");
        clickText(dialog, "确定");
        assertTrue(Screens.texts(list).contains("黑..白"));
    }

    @Test
    public void aGiftWordBringsTheRedPacketOncePerUser() throws Exception {
        ProductScreens.login();
        Screens.route(null, "https://m.store.example/search?keyword=耳机");
        Activity red = Screens.awaitNext();
        assertTrue(red instanceof RedPacketActivity);
        Screens.click(red, "btn_ck");
        assertEquals(1, ShopServer.table("giftsTaken").size());
        // MyHttp may hand the first search its list twice (the cache that its network answer has
        // just filled, and the network), and so open that red packet twice: no second gift
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        Activity list = Screens.route(null, "https://m.store.example/search?keyword=耳机");
        assertEquals(Arrays.asList("青禾 无线降噪耳机 Pro"), names(list));
        assertNull(Screens.next());
    }

    /** A finger drags the list up over its items: the list asks for its next page. */
    private static void drag(RecyclerView rv) {
        long t = SystemClock.uptimeMillis();
        int x = rv.getWidth() / 2, from = rv.getHeight() * 9 / 10, to = rv.getHeight() / 10;
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, from - (from - to) * i / 10, 0));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, to, 0));
    }
}
