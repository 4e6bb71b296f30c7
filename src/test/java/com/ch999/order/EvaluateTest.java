package com.ch999.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSON;

import com.ch999.order.View.OrderEvaluateFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import server.ShopServer;
import testutil.AppRunner;
import testutil.Screens;

@RunWith(AppRunner.class)
public class EvaluateTest {
    private Activity host;
    private OrderEvaluateFragment form;

    @Before
    public void setUp() {
        OrderScreens.signIn();
    }

    /** The evaluation form of an order, opened by the link the order page's evaluate button opens. */
    private void open(int orderId) throws Exception {
        host = OrderScreens.open("https://m.shop.example/user/guestComments.aspx?code=" + orderId + "&type=V&orderId=" + orderId);
        form = (OrderEvaluateFragment) ((FragmentActivity) host).getSupportFragmentManager().getFragments().get(0);
    }

    private void submit() {
        form.onRigthClick();
        // a dialog answers: at once for a missing rating, after the stand-in's answer for a sent form
        Screens.until(() -> OrderScreens.dialog().contains("小九提示"));
    }

    @Test
    public void starsAndTextAreSentAndTheOrderIsEvaluated() throws Exception {
        Screens.click(OrderScreens.open("orderDes?orderid=80003"), "pingjia");
        host = Screens.next();
        form = (OrderEvaluateFragment) ((FragmentActivity) host).getSupportFragmentManager().getFragments().get(0);
        String texts = OrderScreens.texts(host);
        assertTrue(texts, texts.contains("为您的销售顾问评价") && texts.contains("青禾 无线降噪耳机 Pro"));
        ViewGroup staff = (ViewGroup) Screens.find(host, "ll_staff_area");
        ((RatingBar) staff.getChildAt(0).findViewById(R.id.rb_level)).setRating(5);
        ViewGroup products = (ViewGroup) Screens.find(host, "ll_product_area");
        ((RatingBar) products.getChildAt(0).findViewById(R.id.rb_level)).setRating(4);
        ((EditText) products.getChildAt(0).findViewById(R.id.et_prodcut)).setText("音质很好");
        submit();
        assertTrue(OrderScreens.dialog(), OrderScreens.dialog().contains("提交成功"));
        assertTrue(ShopServer.find("orders", "orderId", 80003).getBooleanValue("evaluated"));
        String sent = ShopServer.find("evaluations", "orderId", 80003).toJSONString();
        assertTrue(sent, sent.contains("音质很好") && sent.contains("\"selStar\":4"));
    }

    @Test
    public void everyRatedStaffMemberIsSentAlsoAfterAStarCountDraggedBackToZero() throws Exception {
        ShopServer.find("orders", "orderId", 80003).put("staffIds", JSON.parseArray("[502, 501]"));
        open(80003);
        ViewGroup staff = (ViewGroup) Screens.find(host, "ll_staff_area");
        RatingBar first = staff.getChildAt(0).findViewById(R.id.rb_level);
        first.setRating(3);
        first.setRating(0);
        first.setRating(5);
        Screens.pump(200);
        ((RatingBar) staff.getChildAt(1).findViewById(R.id.rb_level)).setRating(4);
        Screens.pump(200);
        ViewGroup products = (ViewGroup) Screens.find(host, "ll_product_area");
        ((RatingBar) products.getChildAt(0).findViewById(R.id.rb_level)).setRating(4);
        submit();
        assertTrue(OrderScreens.dialog(), OrderScreens.dialog().contains("提交成功"));
        String sent = ShopServer.find("evaluations", "orderId", 80003).getJSONArray("selStar").toJSONString();
        assertTrue(sent, sent.contains("\"selStar\":5") && sent.contains("\"selStar\":4"));
    }

    @Test
    public void anEmptyEvaluationIsRefused() throws Exception {
        open(80003);
        submit();
        assertTrue(OrderScreens.dialog().contains("请为服务过您的工作人员打分！"));
        ViewGroup staff = (ViewGroup) Screens.find(host, "ll_staff_area");
        ((RatingBar) staff.getChildAt(0).findViewById(R.id.rb_level)).setRating(5);
        submit();
        assertTrue(OrderScreens.dialog().contains("请为您的商品打分！"));
        assertEquals(0, ShopServer.table("evaluations").size());
    }

    @Test
    public void anOrderNotYetReceivedCannotBeEvaluated() throws Exception {
        open(80001);
        assertTrue(OrderScreens.dialog().contains("订单完成后才能评价"));
    }
}
