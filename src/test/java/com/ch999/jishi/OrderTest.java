package com.ch999.jishi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;
import com.ch999.View.MDProgressDialog;
import com.ch999.jishi.data.PublishDraftData;
import com.ch999.jishi.page.EvaluationActivity;
import com.ch999.jishi.page.OrderDetailJSActivity;
import com.ch999.jishi.page.PublishGetAddressActivity;
import com.ch999.jishi.page.ShowRefundApplyActivity;
import com.ch999.util.BaseInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.ShopServer;
import testutil.AppRunner;
import testutil.Screens;

/** Buying, shipping and receiving, refunds and evaluation of the market's orders. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OrderTest {

    @Before
    public void reset() {
        ShopServer.reset();
    }

    private static Activity order(int id) throws Exception {
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), OrderDetailJSActivity.class).putExtra("orderId", "" + id));
    }

    @Test
    public void buyingMakesAnUnpaidOrderAndTakesTheGoodsOffTheList() throws Exception {
        Market.signIn(Market.BUYER);
        Activity detail = Screens.route(null, "https://jishi.example/mProduct/Detail/102");
        Screens.click(detail, "btn_buy");
        Activity service = Screens.next();
        // the goods picture can't load: the loading dialog closes all the same
        assertEquals(1, Screens.windows(service).size());
        Screens.click(service, "bt_jscsNext");
        Activity confirm = Screens.next();
        assertTrue(Screens.texts(confirm).contains("收件人：小禾"));
        Screens.click(confirm, "bt_coSubmit");
        Activity payee = Screens.next();
        Screens.click(payee, "btn_ok");
        Activity order = Screens.next();

        JSONObject o = Market.table("jsOrders").get(Market.table("jsOrders").size() - 1);
        assertEquals(102, o.getIntValue("SellProductId"));
        assertEquals(2, o.getIntValue("SubCheck"));
        assertEquals(2, Market.row("jsGoods", "Id", 102).getIntValue("Status"));
        List<String> texts = Screens.texts(order);
        assertTrue(texts.contains("待付总额"));
        assertTrue(texts.contains("确认付款"));
    }

    @Test
    public void theSellerShipsAfterNamingTheCarrierAndTheBuyerReceivesAfterTheReturnWindow() throws Exception {
        Market.signIn("1001");
        Activity order = order(2);
        Screens.click(order, "bt_odRight");
        Screens.click(order, "btn_sure");
        Activity waybill = Screens.next();
        Market.type(waybill, "et_waybillNumber", "SF998877");
        Screens.click(waybill, "bt_wwSubmit");
        assertEquals("请选择物流公司", ShadowToast.getTextOfLatestToast());
        assertEquals(7, Market.row("jsOrders", "SubId", 2).getIntValue("SubCheck"));
        ((Spinner) Screens.find(waybill, "sp_waybillCompany")).setSelection(1);
        Screens.pump(500);
        Screens.click(waybill, "bt_wwSubmit");
        JSONObject o = Market.row("jsOrders", "SubId", 2);
        assertEquals(8, o.getIntValue("SubCheck"));
        assertEquals("SF", o.getString("ExpressCompany"));
        assertEquals("卖家已发货，顺丰速运 运单号 SF998877", o.getJSONArray("Logs").getJSONObject(0).getString("Content"));
        // shipped: the seller has nothing left to do
        assertFalse(Screens.find(order(2), "bt_odRight").isShown());

        // the buyer inside the 7-day return window: only told the time left
        Market.signIn(Market.SELLER);
        Market.row("jsOrders", "SubId", 2).put("SubCheck", 8);
        Market.row("jsOrders", "SubId", 2).put("FhTime", Market.now(0));
        Activity buyerView = order(2);
        assertTrue(Screens.texts(buyerView).contains("确认收货"));
        Screens.click(buyerView, "bt_odRight");
        Market.tapInDialog("确定");
        assertEquals(8, Market.row("jsOrders", "SubId", 2).getIntValue("SubCheck"));

        Market.row("jsOrders", "SubId", 2).put("FhTime", Market.now(-8));
        buyerView = order(2);
        Screens.click(buyerView, "bt_odRight");
        Market.tapInDialog("确定");
        assertEquals(10, Market.row("jsOrders", "SubId", 2).getIntValue("SubCheck"));
        assertEquals(4, Market.row("jsGoods", "Id", 106).getIntValue("Status"));
    }

    @Test
    public void aRefundGoesFromTheBuyerToTheSellerWhoRefusesIt() throws Exception {
        Market.signIn(Market.SELLER);
        Activity order = order(2);
        Screens.click(order, "bt_odLeft");
        Activity apply = Screens.next();
        Screens.click(apply, "bt_arSubmit");
        JSONObject r = Market.table("jsReturns").get(0);
        assertEquals("卖家未发货", r.getString("Reason"));
        assertEquals(0, r.getIntValue("State"));

        Market.signIn("1001");
        Activity refund = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ShowRefundApplyActivity.class)
                .putExtra("orderId", "2").putExtra("userType", 1));
        assertTrue(Screens.texts(refund).contains("等待卖家处理"));
        Screens.click(refund, "bt_srRefuse");
        Activity refuse = Screens.next();
        Screens.click(refuse, "bt_rrSubmit");
        Market.tapInDialog("确认");
        assertEquals(2, Market.table("jsReturns").get(0).getIntValue("State"));
    }

    @Test
    public void theBuyerEvaluatesAFinishedTradeOnce() throws Exception {
        Market.signIn(Market.BUYER);
        Activity order = order(1);
        Screens.click(order, "bt_odLeft");
        Activity evaluate = Screens.next();
        Screens.click(evaluate, "eva_image_agree");
        Market.type(evaluate, "edt_tst", "宝贝很好，卖家爽快");
        Screens.click(evaluate, "btn_submitEvalution");
        assertEquals("请选择评价项", ShadowToast.getTextOfLatestToast());
        Market.tapItem(evaluate, "gv_type", 0);
        Screens.click(evaluate, "btn_submitEvalution");
        Activity shown = Screens.next();
        assertEquals(EvaluationActivity.class, shown.getClass());
        assertTrue(Screens.texts(shown).contains("宝贝很好，卖家爽快"));
        JSONObject e = Market.table("jsEvaluates").get(0);
        assertEquals(1002, e.getIntValue("ToUserId"));
        assertEquals("宝贝很好，卖家爽快", e.getString("Remark"));
        assertTrue(Screens.texts(order(1)).contains("查看评价"));
    }

    @Test
    public void thePickupAddressListLeavesTheScreenFreeWhenTheLocationIsNotFound() throws Exception {
        Market.signIn(Market.SELLER);
        // the phone has no location fix yet
        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).update("lat", "0");
        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).update("lng", "0");
        // the list as the pickup form opens it
        PublishDraftData draft = new PublishDraftData();
        draft.setDraft(new PublishDraftData.DraftBean());
        Screens.start(new Intent(RuntimeEnvironment.getApplication(), PublishGetAddressActivity.class).putExtra("draftData", draft));
        // the lookup fails; its progress dialog goes
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof MDProgressDialog && d.isShowing());
        }
    }
}
