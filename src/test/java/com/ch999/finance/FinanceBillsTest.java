package com.ch999.finance;

import android.app.Activity;
import android.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.ch999.finance.view.CurrentBillActivity;
import com.ch999.finance.view.InitiativePaymentActivity;
import com.ch999.finance.view.RefundResultActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import server.ShopServer;
import testutil.AppRunner;
import testutil.Screens;

import static com.ch999.finance.FinanceScreens.keypad;
import static com.ch999.finance.FinanceScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The credit home and what it leads to: bills, repaying them, records. The stand-in's date is 2024-06-05. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class FinanceBillsTest {
    private Activity home;

    @Before
    public void openHome() throws Exception {
        ShopServer.reset();
        FinanceScreens.signIn();
        home = Screens.route(null, "https://m.shop.example/baitiao");
    }

    private static JSONObject payment(String id) {
        return ShopServer.find("installmentPayments", "id", id);
    }

    @Test
    public void homeShowsTheCreditAndWhatIsDue() {
        List<String> texts = Screens.texts(home);
        assertTrue(texts.contains("2300.00"));
        assertTrue(texts.contains("总额度：5000.00\n首付比例10%"));
        assertEquals("¥312.00", texts.get(texts.indexOf("6月待还") + 1));
        assertEquals("¥208.00", texts.get(texts.indexOf("7月待还") + 1));
        assertEquals("¥1768.00", texts.get(texts.indexOf("全部待还") + 1));
    }

    @Test
    public void aGuestIsSentToTheLoginPage() throws Exception {
        ShopServer.find("users", "userId", 1001).put("token", "changed");
        Activity again = Screens.route(null, "https://m.shop.example/baitiao");
        Activity next = Screens.next();
        assertTrue(again.getClass().getSimpleName(), next.getClass().getSimpleName().contains("Login"));
    }

    @Test
    public void thisMonthIsRepaidFromTheCardWithThePayPassword() throws Exception {
        Activity bill = row(home, "6月待还");
        assertTrue(bill instanceof CurrentBillActivity);
        assertTrue(Screens.texts(bill).contains("[第3期]蓝牙耳机"));
        Screens.click(bill, "tv_refund");
        Activity pay = Screens.next();
        assertTrue(Screens.texts(pay).contains("￥312.00"));

        Screens.click(pay, "tvRefund");
        keypad("135790");
        Activity result = Screens.next();

        assertTrue(result instanceof RefundResultActivity);
        assertTrue(Screens.texts(result).contains("扣款成功"));
        assertEquals("2024-06-05", payment("ip-1-5").getString("payedDate"));
        assertEquals(3, ShopServer.find("installmentOrders", "id", "io-2").getIntValue("status"));
    }

    @Test
    public void aWrongPayPasswordPaysNothing() throws Exception {
        Activity bill = row(home, "6月待还");
        Screens.click(bill, "tv_refund");
        Activity pay = Screens.next();
        Screens.click(pay, "tvRefund");
        keypad("111111");

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("支付密码错误", shadowOf(alert).getMessage().toString());
        assertNull(Screens.next());
        assertNull(payment("ip-1-5").getString("payedDate"));
    }

    @Test
    public void anOrderIsSettledAheadWithoutTheRestOfItsServiceFee() throws Exception {
        Activity all = row(home, "全部待还");
        Activity detail = row(all, "商品：智能手机 128G 黑色");
        assertTrue(Screens.texts(detail).contains("已还832.00元，待还1664.00元"));
        Screens.click(detail, "tv_settle");
        Activity settle = Screens.next();
        assertTrue(settle instanceof InitiativePaymentActivity);
        assertTrue(Screens.texts(settle).contains("￥1600.00"));

        Screens.click(settle, "tvRefund");
        keypad("135790");

        assertTrue(Screens.next() instanceof RefundResultActivity);
        assertEquals(3, ShopServer.find("installmentOrders", "id", "io-1").getIntValue("status"));
        assertEquals(200, payment("ip-1-12").getIntValue("payedAmount"));
    }

    @Test
    public void nextMonthsBillHasNoRepayButton() throws Exception {
        Activity bill = row(home, "7月待还");
        List<String> texts = Screens.texts(bill);
        assertTrue(texts.contains("7月账单(2024年)"));
        assertTrue(texts.contains("[第6期]智能手机 128G 黑色"));
        assertFalse(texts.contains("[第3期]蓝牙耳机"));
        assertFalse(texts.contains("立即还款"));
    }

    @Test
    public void whiteBillListsEveryOrderByState() throws Exception {
        List<String> texts = Screens.texts(row(home, "白条账单"));
        assertTrue(texts.contains("还款中4/12期"));
        assertTrue(texts.contains("已还清"));
        assertTrue(texts.contains("未生效"));
    }

    @Test
    public void recordsLeadToTheMonthAndItsOrders() throws Exception {
        Activity records = row(home, "还款记录");
        Activity month = row(records, "5月");
        List<String> texts = Screens.texts(month);
        assertTrue(texts.contains("312.00"));
        assertTrue(texts.contains("共2个账单"));
        Screens.click(month, "detail_layout");
        List<String> orders = Screens.texts(Screens.next());
        assertTrue(orders.contains("商品：智能手机 128G 黑色"));
        assertTrue(orders.contains("商品：蓝牙耳机"));

        Activity consumed = row(records, "6月");
        assertTrue(Screens.texts(consumed).contains("商品：平板电脑 64G"));
    }
}
