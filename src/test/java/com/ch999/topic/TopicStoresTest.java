package com.ch999.topic;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.ch999.View.MDToolbar;
import com.ch999.View.MyShareActivity;
import com.ch999.topic.View.fragment.AMapActivity;
import com.ch999.topic.View.fragment.MapShowActivity;
import com.ch999.topic.View.fragment.TopicNearStoreFragment;
import com.ch999.util.BaseInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import server.ShopServer;
import testutil.AppRunner;
import testutil.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Cities and stores: the city chosen lists its stores and pick-up points, nearby stores, store detail, parking, map. */
@RunWith(AppRunner.class)
public class TopicStoresTest {

    @Before
    public void reset() {
        ShopServer.reset();
    }

    /** Clicks the row of the list whose text is given. */
    static void clickRow(Activity screen, int listId, String text) {
        RecyclerView list = (RecyclerView) screen.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
                Screens.pump(1500);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private List<String> storesOf(String district) throws Exception {
        Activity cities = Screens.route(null, "AllCity");
        // the provinces come from the stand-in, asked for after a delayed post (the first heads the tabs)
        Screens.until(() -> Screens.texts(cities).contains("云南省"));
        Screens.click(cities, "title_1");
        clickRow(cities, R.id.grid_1, "云南省");
        clickRow(cities, R.id.grid_2, district.equals("麒麟区") ? "曲靖市" : "昆明市");
        clickRow(cities, R.id.grid_3, district);
        assertTrue(cities.isFinishing());
        assertEquals(district, BaseInfo.getInstance(cities).getInfo().getCityName());
        Activity stores = Screens.route(null, "City");
        Screens.pump(2000);
        return Screens.texts(stores);
    }

    @Test
    public void theCityChosenListsItsStoresAndPickupPoints() throws Exception {
        List<String> texts = storesOf("五华区");
        assertTrue(texts.contains("五华区"));
        assertTrue(texts.contains("五华旗舰店"));
        assertTrue(texts.contains("五华区东风西路88号"));
        assertTrue(texts.contains("维修"));
        assertFalse(texts.contains("盘龙万达店"));
        assertTrue(texts.contains("五华区莲花池自提点"));

        texts = storesOf("麒麟区");
        assertTrue(texts.contains("麒麟南路店"));
        assertFalse(texts.contains("五华旗舰店"));
        assertTrue(texts.contains("该地区暂无星河小店"));
        // the city chosen last comes first in the recent cities
        Activity cities = Screens.route(null, "AllCity");
        Screens.until(() -> Screens.texts(cities).containsAll(Arrays.asList("麒麟区", "五华区")));
        List<String> recent = Screens.texts(cities);
        assertTrue(recent.indexOf("麒麟区") < recent.indexOf("五华区"));
    }

    @Test
    public void theRecentCitiesAreListedOnceWhenTheListIsLoadedAgain() throws Exception {
        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).update("cityid", "530102");
        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).update("cityname", "五华区");
        Activity cities = Screens.route(null, "AllCity");
        Screens.until(() -> Screens.texts(cities).containsAll(Arrays.asList("云南省", "五华区")));
        int shown = java.util.Collections.frequency(Screens.texts(cities), "五华区");
        Screens.click(cities, "loading_layout");
        Screens.pump(1500);
        assertEquals(shown, java.util.Collections.frequency(Screens.texts(cities), "五华区"));
    }

    @Test
    public void nearbyStoresAreNearestFirst() throws Exception {
        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).update("cityid", "530102");
        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).update("cityname", "五华区");
        Activity city = Screens.route(null, "City");
        TopicNearStoreFragment near = null;
        for (Fragment f : ((android.support.v4.app.FragmentActivity) city).getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof TopicNearStoreFragment) {
                    near = (TopicNearStoreFragment) child;
                }
            }
        }
        // the location stand-in gives no position; the fragment's own request with one
        near.initData(25.017, 102.741);
        RecyclerView list = (RecyclerView) near.getView().findViewById(R.id.swipe_target);
        Screens.until(() -> hasText(list, "距离93m"));
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(hasText(list.getChildAt(0), "官渡广场店"));
        assertTrue(hasText(list.getChildAt(0), "距离93m"));
        // from elsewhere, another store is the nearest
        near.initData(25.49, 103.80);
        Screens.until(() -> hasText(list.getChildAt(0), "麒麟南路店"));
        assertTrue(hasText(list.getChildAt(0), "麒麟南路店"));
    }

    @Test
    public void storeDetailShowsParkingCommentsGuideAndMap() throws Exception {
        Activity detail = Screens.route(null, "https://m.shop.example/store/shopdetail.aspx?id=1");
        List<String> texts = Screens.texts(detail);
        assertTrue(texts.contains("五华区 五华旗舰店"));
        assertTrue(texts.contains("服务热线：0871-6000001"));
        assertTrue(texts.contains("东风广场地下停车场"));
        assertTrue(texts.contains("价格：暂无信息"));
        assertTrue(texts.contains("139****1111"));

        Screens.click(detail, "linearTwo");
        Activity guide = Screens.next();
        assertTrue(Screens.texts(guide).contains("门店位于东风西路与正义路交叉口东北角，地铁1号线东风广场站C口出，步行100米。"));

        Screens.click(detail, "linearOne");
        assertAt(Screens.next(), 25.0402, 102.7062);

        // a store without parking or comments
        texts = Screens.texts(Screens.route(null, "https://m.shop.example/store/shopdetail.aspx?id=3"));
        assertTrue(texts.contains("官渡区 官渡广场店"));
        assertTrue(texts.contains("暂无数据"));
    }

    @Test
    public void aStoreWithoutPicturesIsSharedFromItsDetailAndGuide() throws Exception {
        ShopServer.find("stores", "id", 3).put("pictures", new com.alibaba.fastjson.JSONArray());
        Activity detail = Screens.route(null, "https://m.shop.example/store/shopdetail.aspx?id=3");
        ((MDToolbar.OnMenuClickListener) ((android.support.v4.app.FragmentActivity) detail).getSupportFragmentManager()
                .findFragmentById(R.id.content)).onRigthClick();
        assertTrue(Screens.next() instanceof MyShareActivity);
        Screens.click(detail, "linearTwo");
        ((StoreGuideActivity) Screens.next()).onRigthClick();
        assertTrue(Screens.next() instanceof MyShareActivity);
    }

    @Test
    public void parkingGuidanceListsTheLotsOfTheStore() throws Exception {
        List<String> texts = Screens.texts(Screens.route(null, "parkGuidance?shopId=2&parkingTitle=北京路1066号&shopName=盘龙万达店"));
        assertTrue(texts.contains("地址：北京路1066号"));
        assertTrue(texts.contains("万达广场停车场"));
        assertTrue(texts.contains("价格：购物满100元免费2小时"));
        assertFalse(texts.contains("东风广场地下停车场"));

        texts = Screens.texts(Screens.route(null, "parkGuidance?shopId=5&parkingTitle=x&shopName=南明花果园店"));
        assertTrue(texts.contains("暂无数据"));
    }

    @Test
    public void mapShowsTheStoreOrRepairPoint() throws Exception {
        Activity map = Screens.route(null, "mapShow?id=4");
        assertAt(map, 25.4890, 103.7990);
        assertTrue(Screens.texts(map).contains("到店指引"));
        // a repair point: no store guide
        map = Screens.route(null, "mapShow?wxid=2");
        assertAt(map, 25.0521, 102.7225);
        assertFalse(Screens.texts(map).contains("到店指引"));
    }

    @Test
    public void routePlanningNeedsTheDevicesPositionAndTheStoresPoint() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // the map's "默认地图" entry opens the route planning with the store's point
        Activity route = Screens.start(new android.content.Intent(app, AMapActivity.class).putExtra("point", "102.7062,25.0402"));
        assertEquals("请稍后...", ShadowToast.getTextOfLatestToast());
        // the location stand-in gives no position, so no route can be searched
        Screens.click(route, "map_igb_bus");
        assertEquals("对不起，未准确定位到您的位置!", ShadowToast.getTextOfLatestToast());
        route = Screens.start(new android.content.Intent(app, AMapActivity.class).putExtra("point", "102.7062"));
        assertEquals("对不起，门店地址错误!", ShadowToast.getTextOfLatestToast());
        assertTrue(route.isFinishing());
    }

    /** The map shows a marker and is centred on the position (Baidu coordinates, shown converted). */
    static void assertAt(Activity map, double lat, double lng) {
        assertTrue(map instanceof MapShowActivity);
        AMap amap = ((MapView) map.findViewById(R.id.mapView)).getMap();
        assertEquals(1, amap.getMapScreenMarkers().size());
        assertEquals(lat, amap.getCameraPosition().target.latitude, 0.01);
        assertEquals(lng, amap.getCameraPosition().target.longitude, 0.01);
    }
}
