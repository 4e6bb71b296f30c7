package com.ch999.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ch999.order.Model.Bean.OrderData;
import com.ch999.order.View.StaffHomeFragment;
import com.ch999.payment.PayMentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import testutil.AppRunner;
import testutil.Screens;

@RunWith(AppRunner.class)
public class StaffTest {

    @Before
    public void setUp() {
        OrderScreens.signIn();
    }

    /** The staff home of the first staff member of order 80003 (王芳), opened from the order's header. */
    private Activity staffHome() throws Exception {
        Activity detail = OrderScreens.open("orderDes?orderid=80003");
        ((ViewGroup) Screens.find(detail, "mTopRightContent")).getChildAt(0).performClick();
        return Screens.next();
    }

    @Test
    public void staffHomeShowsRatingsTagsAndRewards() throws Exception {
        String texts = OrderScreens.texts(staffHome());
        assertTrue(texts, texts.contains("王芳") && texts.contains("五华旗舰店"));
        assertTrue(texts, texts.contains("耐心细致 +2") && texts.contains("2人答谢过"));
        assertTrue(texts, texts.contains("好评率") && texts.contains("66%"));
    }

    @Test
    public void chartsAndRewardRecordsOpenFromTheStaffHome() throws Exception {
        Activity home = staffHome();
        Screens.click(home, "tv_charts");
        String charts = OrderScreens.texts(Screens.next());
        assertTrue(charts, charts.contains("销售顾问排行榜") && charts.contains("王芳"));

        Screens.click(home, "ll_reward_list");
        String rewards = OrderScreens.texts(Screens.next());
        assertTrue(rewards, rewards.contains("打赏记录") && rewards.contains("阿杰") && rewards.contains("20.0"));
    }

    @Test
    public void aRewardIsPaidAtTheCashier() throws Exception {
        Activity home = staffHome();
        ((ViewGroup) Screens.find(home, "ll_area_red")).getChildAt(1).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("10.0", ((EditText) pay.findViewById(R.id.et_pay_price)).getText().toString());
        pay.findViewById(R.id.btn_pay).performClick();
        Activity cashier = Screens.next();
        assertEquals(PayMentActivity.class, cashier.getClass());
        String texts = OrderScreens.texts(cashier);
        assertTrue(texts, texts.contains("10.00") && texts.contains("支付宝") && !texts.contains("白条"));
    }

    @Test
    public void aRewardAmountTypedFromAPointIsPaid() throws Exception {
        Activity home = staffHome();
        ((ViewGroup) Screens.find(home, "ll_area_red")).getChildAt(1).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        EditText amount = pay.findViewById(R.id.et_pay_price);
        amount.setText(".");
        amount.setText("15");
        pay.findViewById(R.id.btn_pay).performClick();
        String texts = OrderScreens.texts(Screens.next());
        assertTrue(texts, texts.contains("15.00"));
    }

    @Test
    public void aStaffMemberWhoTakesNoRewardsSaysSo() throws Exception {
        OrderData.SubCh999UserListBean chen = new OrderData.SubCh999UserListBean();
        chen.setCh999_id(504);
        chen.setJob(1);
        Activity home = OrderScreens.start(OrderActivity.class, new Intent()
                .putExtra("cls", StaffHomeFragment.class.getName()).putExtra("data", chen));
        assertTrue(OrderScreens.texts(home).contains("不能给Ta打赏"));
        assertTrue(!Screens.find(home, "tv_pay_other").isEnabled());
    }
}
