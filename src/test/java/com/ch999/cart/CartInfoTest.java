package com.ch999.cart;

import static com.ch999.cart.CartScreens.click;
import static com.ch999.cart.CartScreens.signIn;
import static com.ch999.cart.CartScreens.start;
import static com.ch999.cart.CartScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.ch999.cart.View.CartInfoFragment;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ch999.app.UI.AppScreens;
import server.ShopServer;
import testutil.AppRunner;
import testutil.Screens;

/** The cart tab (CartInfoFragment, here in CartActivity): the stand-in's cart, counts, removal, selection. */
@RunWith(AppRunner.class)
public class CartInfoTest {

    @Before
    public void setUp() {
        signIn();
    }

    private Activity cart() throws Exception {
        return start(CartActivity.class, new Intent());
    }

    private static void bottom(Activity a) {
        RecyclerView list = (RecyclerView) Screens.find(a, "rvCarts");
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.pump(200);
    }

    private static JSONObject line(int basketId) {
        return ShopServer.find("carts", "basketId", basketId);
    }

    @Test
    public void theCartTabListsTheCartWithPricesTotalAndRecommendations() throws Exception {
        AppScreens.returningUser();
        Activity main = AppScreens.launch();
        Screens.click(main, "ll_tab_4");
        String shown = text(main);
        assertTrue(shown, shown.contains("青禾 Note 7 6GB+64GB 湖光蓝|￥1299|1"));
        assertTrue(shown, shown.contains("远航 20W 快充充电器|￥89|2"));
        assertTrue(shown, shown.contains("共计：¥1477|共3件商品|去结算"));
        Activity a = cart();
        bottom(a);
        assertTrue("best sellers not in the cart are recommended", text(a).contains("星耀 S10 8GB+128GB 曜石黑|￥2999"));
    }

    @Test
    public void changingACountIsStoredAndTheTotalFollows() throws Exception {
        Activity a = cart();
        click(a, "ivAdd", 0);
        assertEquals(2, line(1).getIntValue("count"));
        click(a, "ivMinus", 1);
        assertEquals(1, line(2).getIntValue("count"));
        assertTrue(text(a), text(a).contains("共计：¥2687|共3件商品"));
    }

    @Test
    public void countsStopAtOneAndAtTheProductsLimit() throws Exception {
        ShopServer.table("carts").clear();
        JSONObject limited = new JSONObject();
        limited.put("basketId", 7);
        limited.put("owner", "1001");
        limited.put("ppid", 10004);
        limited.put("count", 2);
        ShopServer.table("carts").add(limited);
        Activity a = cart();
        click(a, "ivAdd", 0);
        assertEquals("该商品的数量限制为每位客户2件", ShadowToast.getTextOfLatestToast());
        assertEquals(2, line(7).getIntValue("count"));
        limited.put("count", 1);
        a = cart();
        click(a, "ivMinus", 0);
        assertEquals("数量不能小于1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aClearedCountCountsAsNoneForTheButtons() throws Exception {
        line(1).put("count", 3);
        Activity a = cart();
        ((EditText) Screens.find(a, "etCount")).setText("");
        click(a, "ivMinus", 0);
        assertEquals("数量不能小于1", ShadowToast.getTextOfLatestToast());
        click(a, "ivAdd", 0);
        assertEquals(1, line(1).getIntValue("count"));
    }

    @Test
    public void removingEveryItemShowsTheEmptyCart() throws Exception {
        Activity a = cart();
        click(a, "cart_trash", 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        click(a, "cart_trash", 0);
        assertTrue(ShopServer.table("carts").isEmpty());
        assertTrue(text(a), text(a).contains("购物车还是空的|去逛逛"));
        assertFalse(Screens.find(a, "cart_bottom_option").isShown());
    }

    @Test
    public void unselectingTakesAnItemOutOfTheTotalAndSelectAllTogglesAll() throws Exception {
        Activity a = cart();
        click(a, "ivCheck", 0);
        assertTrue(text(a), text(a).contains("共计：¥178|共2件商品"));
        click(a, "check_all_area", 0);
        assertTrue(text(a), text(a).contains("共计：¥1477|共3件商品"));
        click(a, "check_all_area", 0);
        assertTrue(text(a), text(a).contains("共计：¥0|共0件商品"));
        click(a, "cart_buy_btn", 0);
        assertTrue(CartScreens.dialogText().contains("请选择要购买的商品"));
        assertEquals(null, Screens.next());
    }

    @Test
    public void editModeRemovesTheSelectedItems() throws Exception {
        Activity a = cart();
        click(a, "top_right_text", 0);
        assertTrue(text(a).contains("完成") && text(a).contains("删除所选"));
        click(a, "ivCheck", 1);
        click(a, "cart_buy_btn", 0);
        assertEquals(null, line(1));
        assertEquals(2, line(2).getIntValue("count"));
        assertTrue("back to checkout mode", text(a).contains("编辑") && text(a).contains("去结算"));
    }

    @Test
    public void aRecommendedItemGoesIntoTheCart() throws Exception {
        Activity a = cart();
        bottom(a);
        click(a, "iv_addcart", 0);
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ShopServer.table("carts").size());
        assertEquals(10010, ShopServer.table("carts").getJSONObject(2).getIntValue("ppid"));
        assertTrue(text(a), text(a).contains("共计：¥1726|共4件商品"));
    }

    @Test
    public void collectingMovesAnItemFromTheCartToTheCollection() throws Exception {
        Activity a = cart();
        click(a, "cart_star", 0);
        // three answers of the stand-in in turn: collected yet, collect it, take it out of the cart
        Screens.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(null, line(1));
        assertEquals(10003, ShopServer.table("collections").getJSONObject(0).getIntValue("ppid"));
    }

    @Test
    public void aRecreatedCartViewStillRefreshesOnRequest() throws Exception {
        Activity a = cart();
        FragmentManager fragments = ((FragmentActivity) a).getSupportFragmentManager();
        Fragment fragment = fragments.findFragmentByTag("CartActivityContentFragment");
        fragments.beginTransaction().detach(fragment).commitNow();
        fragments.beginTransaction().attach(fragment).commitNow();
        Screens.pump(1500);
        line(1).put("count", 2);
        BusEvent refresh = new BusEvent();
        refresh.setAction(CartInfoFragment.EventRequestInfo);
        BusProvider.getInstance().post(refresh);
        Screens.pump(1500);
        assertTrue(text(a), text(a).contains("共计：¥2776|共4件商品"));
    }

    @Test
    public void aGuestSeesTheLoginHintAndAnEmptyCart() throws Exception {
        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).clearUserInfo();
        Activity a = cart();
        assertEquals(View.VISIBLE, Screens.find(a, "ll_hint_title").getVisibility());
        assertTrue(text(a), text(a).contains("登录后可同步购物车中的商品|登录") && text(a).contains("购物车还是空的"));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
