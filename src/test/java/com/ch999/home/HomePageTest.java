package com.ch999.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import ch999.app.UI.AppScreens;
import ch999.app.UI.View.CityActivity;
import ch999.app.UI.View.MainActivity;

import com.alibaba.fastjson.JSONObject;
import com.ch999.baseres.BaseAppliction;
import com.ch999.home.Model.bean.AreaIdData;
import com.ch999.home.Model.bean.CommonProductBean;
import com.ch999.home.Model.bean.HomeStyleBean;
import com.ch999.home.holder.FloorStyle10Holder;
import com.ch999.home.holder.FloorStyle11Holder;
import com.ch999.home.holder.FloorStyle5Holder;
import com.ch999.home.holder.FloorStyle6Holder;
import com.ch999.home.holder.HomeGuessHolder;
import com.ch999.home.View.HomeFragment;
import com.ch999.home.View.HomeSubFragment;
import com.ch999.home.View.Dialog.AdvDialog;
import com.ch999.home.View.Dialog.NotifyDialog;
import com.ch999.home.View.BaseView.IHomeView;
import com.ch999.home.Presenter.HomePresenter;
import com.ch999.news.View.NewsDetailActivity;
import com.ch999.product.View.activity.ProductDetailActivity;
import com.ch999.product.View.activity.ProductSearchListActivity;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.RxTools.cache.CacheEntity;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;
import testutil.AppRunner;
import testutil.Screens;

/** The home tab of the main screen: its floors, their clicks, the city it follows, its dialogs. */
@RunWith(AppRunner.class)
public class HomePageTest {

    @Before
    public void setUp() {
        ShopServer.reset();
        AppScreens.returningUser();
    }

    private static RecyclerView floors(Activity main, String label) {
        return (RecyclerView) main.getWindow().getDecorView().findViewWithTag(label);
    }

    /** The floor's view, scrolled into sight. */
    private static View floor(RecyclerView list, int type) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == type) {
                list.scrollToPosition(i);
                AppScreens.pass(300);
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no floor " + type);
    }

    @Test
    public void homeShowsAFloorOfEveryStyle() throws Exception {
        // a signed-in user with an unpaid order, which the order alert floor shows
        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).update("userid", "1001");
        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).update("authorization", "k1001-7d2f9c41");
        Activity main = AppScreens.launch();
        RecyclerView list = floors(main, "home");
        Set<Integer> types = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppScreens.pass(200);
            types.add(list.findViewHolderForAdapterPosition(i).getItemViewType());
        }
        for (int type : new int[]{1, 3, 5, 10, 11, 12, 13, 14, 10011, 10012, 10013, 10014, 10015, 10016, 10017,
                10018, 10019, 100110, 100111}) {
            assertTrue("floor " + type, types.contains(type));
        }
        View alert = floor(list, 14);
        assertEquals("待付款", ((TextView) alert.findViewById(R.id.tv_label)).getText().toString());
        assertEquals("去支付", ((TextView) alert.findViewById(R.id.tv_content_order_button)).getText().toString());
        // the guess floor shows products the stand-in picked
        TextView first = (TextView) floor(list, 10).findViewById(R.id.tv_title);
        assertNotNull(ShopServer.find("products", "name", first.getText().toString()));
        // the headlines tab lists the news
        RecyclerView headlines = floors(main, "topline");
        assertEquals(2, headlines.getAdapter().getItemCount());
    }

    @Test
    public void floorItemsOpenTheirLinks() throws Exception {
        Activity main = AppScreens.launch();
        RecyclerView list = floors(main, "home");
        // a category icon opens the category's list
        ((android.view.ViewGroup) floor(list, 10017)).getChildAt(1).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductSearchListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("coll"));
        // a guessed product opens its detail
        View guess = floor(list, 10);
        String title = ((TextView) guess.findViewById(R.id.tv_title)).getText().toString();
        ((View) guess.findViewById(R.id.tv_title).getParent()).performClick();
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(ShopServer.find("products", "name", title).getString("ppid"), started.getStringExtra("ppid"));
    }

    @Test
    public void tickerOpensTheHeadlinesAndAHeadlineItsNews() throws Exception {
        Activity main = AppScreens.launch();
        View ticker = floor(floors(main, "home"), 12);
        ((android.widget.ViewFlipper) ticker.findViewById(R.id.viewflipper_news)).getChildAt(0).performClick();
        AppScreens.pass(300);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());

        View news = floor(floors(main, "topline"), 7);
        ((android.widget.ListView) news).performItemClick(null, 1, 1);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(102, started.getIntExtra("id", 0));
    }

    @Test
    public void aLocatedCityIsStoredAndTheHomeFollowsIt() throws Exception {
        MainActivity main = (MainActivity) AppScreens.launch();
        LinearLayout dots = (LinearLayout) floor(floors(main, "home"), 1).findViewById(R.id.ll_points);
        assertEquals(2, dots.getChildCount());

        AreaIdData area = JSONObject.parseObject("{pidc:53,pname:'云南省',zidc:5301,zname:'昆明市',didc:530102,"
                + "cityid:530102,cityname:'五华区',lat:'25.0389',lng:'102.7071',hasShop:true}", AreaIdData.class);
        main.saveRealmData(area);
        AppScreens.pass(1500);
        assertEquals(530102, BaseInfo.getInstance(main).getInfo().getCityId());
        assertEquals("五华区", ((TextView) main.findViewById(R.id.tv_area)).getText().toString());
        // the city's own banner joins the two of every city
        dots = (LinearLayout) floor(floors(main, "home"), 1).findViewById(R.id.ll_points);
        assertEquals(3, dots.getChildCount());
    }

    @Test
    public void aCityChosenFromTheCityScreenIsStoredAndTheHomeFollowsIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        AppScreens.pass(2000);
        MainActivity main = controller.get();
        Activity city = Screens.route(main, "City");
        assertTrue(city instanceof CityActivity);
        city.findViewById(R.id.tv_switch).performClick();
        Activity allCity = Screens.next();
        AppScreens.pass(1000);
        GridView hot = (GridView) allCity.findViewById(R.id.top_area);
        hot.performItemClick(hot.getChildAt(0), 0, 0);
        assertEquals(530102, BaseInfo.getInstance(app).getInfo().getCityId());

        controller.pause().stop().restart().start().resume();
        AppScreens.pass(1500);
        assertEquals("五华区", ((TextView) main.findViewById(R.id.tv_area)).getText().toString());
        LinearLayout dots = (LinearLayout) floor(floors(main, "home"), 1).findViewById(R.id.ll_points);
        assertEquals(3, dots.getChildCount());
    }

    /** Session 3 starts at the next full hour, so its products can be reminded of. */
    private static void nextSessionSoon() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        JSONObject session = ShopServer.table("flashSales").getJSONObject(2);
        session.put("start", String.format("%02d:00", hour + 1));
        session.put("end", String.format("%02d:00", hour + 2));
    }

    @Test
    public void aFlashSaleReminderNeedsAValidPhoneAndTellsOfAFailedRequest() throws Exception {
        nextSessionSoon();
        Activity main = AppScreens.launch();
        View sale = floor(floors(main, "home"), 5);
        RadioGroup sessions = (RadioGroup) sale.findViewById(R.id.rg_days);
        sessions.check(sessions.getChildAt(2).getId());
        AppScreens.pass(300);
        View row = ((android.widget.ListView) sale.findViewById(R.id.lv)).getChildAt(0);
        TextView status = (TextView) row.findViewById(R.id.tv_status);
        assertEquals("提醒我", status.getText().toString());

        status.performClick();
        NotifyDialog dialog = (NotifyDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_phone)).setText("12345");
        dialog.findViewById(R.id.tv_ok).performClick();
        AppScreens.pass(500);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(ShopServer.table("remindSnaps").isEmpty());

        // a request that fails on the network is told to the user
        ((EditText) dialog.findViewById(R.id.et_phone)).setText("13800000002");
        int toasts = ShadowToast.shownToastCount();
        ShopServer.on("/web/api/querecord/remindSnap/v1", req -> null);
        try {
            dialog.findViewById(R.id.tv_ok).performClick();
            AppScreens.pass(1000);
        } finally {
            server.HomeApi.register();
        }
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertTrue(ShopServer.table("remindSnaps").isEmpty());

        dialog.findViewById(R.id.tv_ok).performClick();
        AppScreens.pass(1000);
        assertFalse(dialog.isShowing());
        assertEquals("设置成功，开抢前将短信提醒您", ShadowToast.getTextOfLatestToast());
        JSONObject reminder = ShopServer.table("remindSnaps").getJSONObject(0);
        assertEquals("10004", reminder.getString("id"));
        assertEquals("13800000002", reminder.getString("phone"));
    }

    @Test
    public void theCitysPopupAdShowsOnceUntilADayHasPassed() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BaseInfo.getInstance(app).update("cityid", "530102");
        app.getSharedPreferences("ch999_pre", Context.MODE_PRIVATE).edit().putBoolean("isFirst", false).commit();
        AppScreens.launch();
        AdvDialog popup = (AdvDialog) ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.imb_close_adv).performClick();
        assertFalse(popup.isShowing());
        assertEquals(AdvDialog.MODE_EXIT, app.getSharedPreferences("ch999_pre", Context.MODE_PRIVATE).getInt(AdvDialog.MODE, -1));

        ShadowDialog.reset();
        AppScreens.launch();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void floorsOfABigAndTwoSmallItemsKeepTheirRatioAndAScrollingFloorTakesAGap() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // a third of the width, 1.35 times as high, whichever side the big item is on
        assertEquals(486, new FloorStyle5Holder(new LinearLayout(app)).getItemHeight(1080));
        assertEquals(486, new FloorStyle6Holder(new LinearLayout(app)).getItemHeight(1080));
        // the scrolling floor with a gap above it is laid out
        HorizontalScrollView row = new HorizontalScrollView(app);
        HomeStyleBean floor = new HomeStyleBean();
        floor.hasInterval = true;
        floor.object = products(2);
        new FloorStyle10Holder(row).fillData(floor);
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        View content = row.getChildAt(0);
        assertEquals(content.getLayoutParams().height, content.getMeasuredHeight());
    }

    @Test
    public void theGuessFloorRefilledWithFewerProductsStillOpensATappedItem() throws Exception {
        Activity main = AppScreens.launch();
        View view = LayoutInflater.from(main).inflate(R.layout.item_homestyle_guess, new LinearLayout(main), false);
        HomeGuessHolder holder = new HomeGuessHolder(view);
        HomeStyleBean guess = new HomeStyleBean();
        guess.object = products(10);
        holder.fillData(guess);
        // the refill leaves the last item's earlier product, which a tap opens
        guess.object = products(1);
        holder.fillData(guess);
        ViewGroup bottom = (ViewGroup) view.findViewById(R.id.ll_bottom);
        bottom.getChildAt(bottom.getChildCount() - 1).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aFailedGuessRequestIsReportedOnTheMainThread() throws Exception {
        ShopServer.on("/web/api/floors/specialEnjoy/v1", req -> "{\"code\":5000,\"userMsg\":\"网络繁忙\",\"data\":null}");
        final Thread[] failedOn = new Thread[1];
        final String[] message = new String[1];
        try {
            new HomePresenter(RuntimeEnvironment.getApplication(), new IHomeView() {
                @Override
                public void onSucc(int header, boolean isCache, Object object) {
                }

                @Override
                public void onFail(int header, String ex) {
                    failedOn[0] = Thread.currentThread();
                    message[0] = ex;
                }
            }).getGuessAndRecommend();
            Screens.until(() -> failedOn[0] != null);
        } finally {
            server.HomeApi.register();
        }
        assertEquals(Looper.getMainLooper().getThread(), failedOn[0]);
        assertEquals("网络繁忙", message[0]);
    }

    @Test
    public void aPullToRefreshWhoseFloorsRequestFailsWithNoCachedCopyStopsTheSpinner() throws Exception {
        MainActivity main = (MainActivity) AppScreens.launch();
        // no cached copy of the floors to fall back on
        Realm realm = Realm.getInstance(BaseAppliction.getRealmConfigurationInstance());
        realm.executeTransaction(r -> r.delete(CacheEntity.class));
        realm.close();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) floors(main, "home").getParent();
        ShopServer.on("/web/api/floors/v1", req -> null);
        try {
            // the pull: the spinner shows and the home list's page refreshes
            swipe.setRefreshing(true);
            for (Fragment home : main.getSupportFragmentManager().getFragments()) {
                for (Fragment sub : home.getChildFragmentManager().getFragments()) {
                    if (sub instanceof HomeSubFragment && sub.getView().findViewWithTag("home") != null) {
                        ((HomeSubFragment) sub).onRefresh();
                    }
                }
            }
            AppScreens.pass(2000);
        } finally {
            server.HomeApi.register();
        }
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void theTickerOfADestroyedHomeNoLongerFollowsTheTabShownOrHidden() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        AppScreens.pass(2000);
        ViewFlipper flipper = (ViewFlipper) floor(floors(controller.get(), "home"), 12).findViewById(R.id.viewflipper_news);
        BusEvent hidden = new BusEvent();
        hidden.setAction(HomeFragment.BUSACTION_VIEWFLIPPER);
        hidden.setContent("true");
        BusEvent shown = new BusEvent();
        shown.setAction(HomeFragment.BUSACTION_VIEWFLIPPER);
        shown.setContent("false");
        // while the home is shown, its ticker stops when the tab is hidden and goes on when shown
        BusProvider.getInstance().post(hidden);
        assertFalse(flipper.isFlipping());
        BusProvider.getInstance().post(shown);
        assertTrue(flipper.isFlipping());

        controller.pause().stop().destroy();
        BusProvider.getInstance().post(hidden);
        assertTrue(flipper.isFlipping());
    }

    @Test
    public void theBannerFloorBoundAgainKeepsItsBannersAndAdvancesOnceAPeriod() throws Exception {
        Activity main = AppScreens.launch();
        View view = LayoutInflater.from(main).inflate(R.layout.item_homestyle_top_float, new LinearLayout(main), false);
        FloorStyle11Holder holder = new FloorStyle11Holder(view);
        HomeStyleBean banners = new HomeStyleBean();
        banners.object = products(3);
        holder.fillData(banners);
        holder.fillData(banners);
        assertEquals(6, holder.mRecyclerView.getAdapter().getItemCount());
        // the first tick comes 2 s after the bind
        Thread.sleep(3000);
        AppScreens.pass(100);
        assertEquals(1, holder.cnt);
    }

    private static List<CommonProductBean> products(int n) throws Exception {
        List<CommonProductBean> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            list.add(new CommonProductBean(new org.json.JSONObject().put("id", "" + (i + 1))
                    .put("title", "p" + i).put("link", "https://m.shop.example/product/1000" + (i + 1))));
        }
        return list;
    }
}
