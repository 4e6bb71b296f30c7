package com.ch999.jishi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.List;

import server.ShopServer;
import testutil.AppRunner;
import testutil.Screens;

/** The person center: the user's goods and trades, the wanted goods and the bill. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class PersonCenterTest {

    @Before
    public void signIn() {
        ShopServer.reset();
        Market.signIn(Market.BUYER);
    }

    private static Activity center() throws Exception {
        Activity home = Screens.route(null, "https://jishi.example/mproduct");
        Screens.click(home, "title5");
        return Screens.next();
    }

    @Test
    public void theUsersGoodsAndSalesAreListed() throws Exception {
        Activity center = center();
        // order 2 waits for the user to ship it; the user has nothing bought to take in, no refund to answer
        assertTrue(Screens.find(center, "tv_daichuli_2").isShown());
        assertEquals("待处理", ((TextView) Screens.find(center, "tv_daichuli_2")).getText().toString());
        assertFalse(Screens.find(center, "tv_daichuli_3").isShown());
        assertFalse(Screens.find(center, "tv_daichuli_6").isShown());
        Screens.click(center, "btn_my_sent");
        List<String> sent = Screens.texts(Screens.next());
        assertTrue(sent.contains("远航 X3 Pro 12GB+256GB 星空灰，换新机出掉，在保修期内"));

        Screens.click(center, "btn_my_sell");
        List<String> sold = Screens.texts(Screens.next());
        assertTrue(sold.contains("¥2100"));
        assertTrue(sold.contains("待卖家发货"));
    }

    @Test
    public void aRefundAskedOnTheUsersSaleWaitsInTheRefundRow() throws Exception {
        JSONObject refund = new JSONObject();
        refund.put("OrderId", 2);
        refund.put("State", 0);
        ShopServer.table("jsReturns").add(refund);
        assertTrue(Screens.find(center(), "tv_daichuli_6").isShown());
        // once the seller has answered it, nothing waits there
        refund.put("State", 2);
        assertFalse(Screens.find(center(), "tv_daichuli_6").isShown());
    }

    @Test
    public void wantedGoodsAndTheBillShowWhatTheUserDid() throws Exception {
        Activity center = center();
        Screens.click(center, "btn_i_want");
        assertTrue(Screens.texts(Screens.next()).contains("老周"));

        Screens.click(center, "rl_zhandan");
        List<String> bill = Screens.texts(Screens.next());
        assertTrue(bill.contains("买到 青禾 Note 7 6GB+64GB 湖光蓝（二）"));
    }
}
