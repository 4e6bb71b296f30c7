package com.ch999.product;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;
import com.ch999.cart.CartActivity;
import com.ch999.cart.CartConfirmOrderActivity;
import com.ch999.product.View.activity.CommentDetailActivity;
import com.ch999.product.View.activity.ProductDetailActivity;
import com.ch999.product.View.activity.ProductOnSaleNotifyActivity;
import com.ch999.product.View.activity.ProductPriceTrendActivity;
import com.ch999.product.View.activity.ThreeDActivity;
import com.ch999.util.BaseInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.ProductApi;
import server.ShopServer;
import testutil.AppRunner;
import testutil.Screens;

import static com.ch999.product.ProductScreens.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The product detail: specs, price, stock by city, cart, buy now, collect, notices, comments, trend, 3D. */
@RunWith(AppRunner.class)
public class ProductDetailTest {

    @Before
    public void fresh() {
        ProductScreens.fresh();
    }

    private static Activity detail(String ppid) throws Exception {
        return Screens.route(null, "pririlix://productDetail?ppid=" + ppid);
    }

    private static String text(View root, String idName) {
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Dialog chooseDialog(Activity detail, String button) {
        // the dialog is built from the spec, which the stand-in answers apart (its summary "... 1件" shows then)
        Screens.until(() -> text(detail.getWindow().getDecorView(), "chosen").endsWith("件"));
        Screens.click(detail, button);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void detailShowsPriceAndTheStockOfTheUsersCity() throws Exception {
        Activity d = detail("10001");
        assertTrue(Screens.texts(d).contains("星耀 S10 曜石黑 8GB+128GB"));
        assertEquals("2999", text(d.getWindow().getDecorView(), "current_price_01"));
        // the stock comes with another answer of the stand-in than the spec
        Screens.until(() -> Screens.texts(d).contains("门店现货　昆明市　2家门店有货，可到店自提"));
        assertTrue(Screens.texts(d).contains("门店现货　昆明市　2家门店有货，可到店自提"));

        BaseInfo.getInstance(d).update("cityid", "520102");
        Activity there = detail("10001");
        Screens.until(() -> Screens.texts(there).contains("南明花果园店 有货    "));
        assertTrue(Screens.texts(there).contains("门店现货　贵阳市　1家门店有货，可到店自提"));
        assertTrue(Screens.texts(there).contains("南明花果园店 有货    "));
    }

    @Test
    public void choosingAnotherColourLoadsThatProduct() throws Exception {
        Activity d = detail("10001");
        Dialog choose = chooseDialog(d, "add_to_cart");
        clickText(choose.getWindow().getDecorView(), "冰川白");
        // the dialog is built again from the other product's spec
        Screens.until(() -> "商品编号：10013".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "PPriceId")));
        assertEquals("星耀 S10 冰川白 8GB+128GB", text(d.getWindow().getDecorView(), "product_name"));
        assertEquals("商品编号：10013", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "PPriceId"));
    }

    @Test
    public void addToCartPutsTheLineInTheGuestsCart() throws Exception {
        Activity d = detail("10001");
        Dialog choose = chooseDialog(d, "add_to_cart");
        clickText(choose.getWindow().getDecorView(), "+");
        clickText(choose.getWindow().getDecorView(), "加入购物车");
        JSONObject line = ShopServer.find("carts", "ppid", 10001);
        assertEquals("guest", line.getString("owner"));
        assertEquals(2, line.getIntValue("count"));
    }

    @Test
    public void buyNowOpensTheOrderConfirmationOfTheNewLine() throws Exception {
        ProductScreens.login();
        Activity d = detail("10002");
        Dialog choose = chooseDialog(d, "buy_now");
        clickText(choose.getWindow().getDecorView(), "立即购买");
        JSONObject line = ShopServer.find("carts", "ppid", 10002);
        assertEquals("1001", line.getString("owner"));
        Intent confirm = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CartConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("cart", confirm.getStringExtra("type"));
        assertEquals(line.getString("basketId"), confirm.getStringExtra("id"));
    }

    @Test
    public void theCartIconOpensTheUsersCart() throws Exception {
        ProductScreens.login();
        Screens.click(detail("10001"), "cart");
        Activity cart = Screens.next();
        assertTrue(cart instanceof CartActivity);
        Screens.until(() -> Screens.texts(cart).contains("远航 20W 快充充电器"));
        assertTrue(Screens.texts(cart).contains("青禾 Note 7 6GB+64GB 湖光蓝"));
    }

    @Test
    public void collectTogglesTheUsersFavourite() throws Exception {
        ProductScreens.login();
        Activity d = detail("10003");
        Screens.click(d, "customer_fav");
        assertEquals("已收藏", text(d.getWindow().getDecorView(), "tv_collect"));
        assertEquals(1, ShopServer.table("favorites").size());
        Screens.pump(400);
        Screens.click(d, "customer_fav");
        assertEquals("收藏", text(d.getWindow().getDecorView(), "tv_collect"));
        assertEquals(0, ShopServer.table("favorites").size());
    }

    @Test
    public void aSoldOutProductTakesAnArrivalNoticeToAValidPhone() throws Exception {
        Activity d = detail("10014");
        assertEquals("商品缺货", text(d.getWindow().getDecorView(), "buy_now"));
        assertFalse(Screens.find(d, "buy_now").isEnabled());
        Screens.click(d, "add_to_cart");
        Activity notice = Screens.next();
        assertTrue(notice instanceof ProductOnSaleNotifyActivity);

        ((EditText) Screens.find(notice, "et_phone")).setText("1380000");
        Screens.click(notice, "tv_confirm");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) Screens.find(notice, "et_phone")).setText("13800000009");
        Screens.click(notice, "tv_confirm");
        assertEquals("13800000009", ShopServer.find("stockNotices", "ppid", 10014).getString("phone"));
    }

    @Test
    public void commentsListByKindAndTakeReplies() throws Exception {
        Activity d = detail("10001");
        clickText(d.getWindow().getDecorView(), "全部评价(4)");
        List<String> texts = Screens.texts(d);
        assertTrue(texts.containsAll(Arrays.asList("全部\n(4)", "好评\n(2)", "差评\n(1)", "有图\n(2)")));
        // the first comment shows in the detail's preview and at the top of the 全部 tab
        assertEquals(2, Collections.frequency(texts, "屏幕细腻，电池很耐用，一天一充没问题。"));
        ((TabLayout) Screens.find(d, "tab")).getTabAt(3).select();
        Screens.until(() -> Screens.texts(d).contains("到手有划痕，换了一台才好。"));
        texts = Screens.texts(d);
        assertTrue(texts.contains("到手有划痕，换了一台才好。"));
        assertEquals(1, Collections.frequency(texts, "屏幕细腻，电池很耐用，一天一充没问题。"));

        ProductScreens.login();
        Activity replies = Screens.start(new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class).putExtra("id", "7001"));
        Screens.click(replies, "send");
        assertEquals(2, ShopServer.table("commentReplies").size());
        // the reply box: the rows of the list hold views of the same id
        View bar = (View) Screens.find(replies, "send").getParent();
        ((EditText) bar.findViewById(R.id.content)).setText("用了一周，确实耐用");
        Screens.click(replies, "send");
        assertEquals("用了一周，确实耐用", ShopServer.find("commentReplies", "id", 3).getString("content"));
        assertTrue(Screens.texts(replies).contains("用了一周，确实耐用"));
    }

    @Test
    public void theCommentGalleryShowsTheStarsOfEachPicturesComment() throws Exception {
        Activity d = detail("10001");
        clickText(d.getWindow().getDecorView(), "全部评价(4)");
        ((TabLayout) Screens.find(d, "tab")).getTabAt(4).select();
        // the pictures' tab is added after the first one: 7001's two pictures (5 stars), 7004's one (2 stars)
        ViewGroup frame = (ViewGroup) Screens.find(d, "frame");
        Screens.until(() -> frame.getChildCount() == 2 && ((ViewGroup) frame.getChildAt(1).findViewById(R.id.swipe_target)).getChildCount() == 3);
        ((ViewGroup) frame.getChildAt(1).findViewById(R.id.swipe_target)).getChildAt(1).performClick();
        Screens.pump(500);
        Dialog gallery = ShadowDialog.getLatestDialog();
        ((ViewPager) gallery.findViewById(R.id.gallery)).setCurrentItem(2);
        Screens.pump(500);
        ViewGroup stars = (ViewGroup) gallery.findViewById(R.id.rating);
        int shown = 0;
        for (int i = 0; i < stars.getChildCount(); i++) {
            shown += stars.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(2, shown);
    }

    @Test
    public void aGiftOfAPromotionOfTwoGiftsCanBeChosen() throws Exception {
        // 首发赠品 lets the buyer take up to two of its gifts
        ShopServer.find("promotions", "ppid", 10004).put("type", 2);
        Activity d = detail("10004");
        clickText(d.getWindow().getDecorView(), "首发赠品");
        CheckBox box = (CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.stage_checkbox);
        box.performClick();
        assertTrue(box.isChecked());
    }

    @Test
    public void priceTrendAndThe3DViewOpenFromTheDetail() throws Exception {
        Activity d = detail("10004");
        Screens.click(d, "ll_trend");
        Activity trend = Screens.next();
        assertTrue(trend instanceof ProductPriceTrendActivity);
        assertTrue(Screens.texts(trend).contains("远航 X3 Pro 12GB+256GB 星空灰"));

        Screens.click(d, "ll_3dView");
        Activity threeD = Screens.next();
        assertTrue(threeD instanceof ThreeDActivity);
        assertEquals("3D视图", text(threeD.getWindow().getDecorView(), "top_tittle"));
    }

    @Test
    public void aProductLinkWithHtmlAndAQueryLoadsThatProduct() throws Exception {
        Activity d = detail("10002.html?from=a");
        assertEquals("星耀 S10 冰川白 8GB+256GB", text(d.getWindow().getDecorView(), "product_name"));
    }

    @Test
    public void aProductWithoutBargainOrSecondHandDataShowsItsDetail() throws Exception {
        Map<String, ShopServer.Handler> routes = ReflectionHelpers.getStaticField(ShopServer.class, "ROUTES");
        ShopServer.Handler detailStatic = routes.get("/web/api/sc/products/getdetailstatic/v1");
        ShopServer.on("/web/api/sc/products/getDetailStatic/v1", req -> {
            JSONObject answer = (JSONObject) detailStatic.handle(req);
            answer.getJSONObject("data").fluentRemove("bargain").remove("secondHand");
            return answer;
        });
        try {
            Activity d = detail("10001");
            assertEquals("星耀 S10 曜石黑 8GB+128GB", text(d.getWindow().getDecorView(), "product_name"));
            // the sections after the second-hand row fill too
            assertTrue(Screens.texts(d).contains("全部评价(4)"));
        } finally {
            ProductApi.register();
        }
    }

    @Test
    public void aFailedStaticDetailStillShowsThePrice() throws Exception {
        ShopServer.on("/web/api/sc/products/getDetailStatic/v1", req -> null);
        try {
            Activity d = detail("10001");
            assertEquals("2999", text(d.getWindow().getDecorView(), "current_price_01"));
        } finally {
            ProductApi.register();
        }
    }

    @Test
    public void anUnknownProductShowsNoDetail() throws Exception {
        Activity d = detail("99999");
        assertTrue(d instanceof ProductDetailActivity);
        assertEquals("", text(d.getWindow().getDecorView(), "product_name"));
        assertEquals("", text(d.getWindow().getDecorView(), "current_price_01"));
    }
}
