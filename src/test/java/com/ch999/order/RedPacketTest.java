package com.ch999.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;

import com.ch999.order.View.HongBaoActivity;
import com.ch999.order.View.KaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import testutil.AppRunner;
import testutil.Screens;

@RunWith(AppRunner.class)
public class RedPacketTest {

    @Before
    public void setUp() {
        OrderScreens.signIn();
    }

    /** Taps the claim button of the order's second line (its gift). */
    private Activity claim(int orderId) throws Exception {
        Activity detail = OrderScreens.open("orderDes?orderid=" + orderId);
        ViewGroup lines = (ViewGroup) Screens.find(detail, "ll_content");
        lines.getChildAt(1).findViewById(R.id.tv_get_red).performClick();
        return Screens.next();
    }

    @Test
    public void redPacketShowsItsAmountAndNeedsWeChat() throws Exception {
        Activity packet = claim(80003);
        assertEquals(HongBaoActivity.class, packet.getClass());
        String texts = OrderScreens.texts(packet);
        assertTrue(texts, texts.contains("50.00") && texts.contains("注：请使用订单中新购买的手机领取"));
        Screens.click(packet, "btn_ok");
        // no WeChat here: authorizing changes nothing, the packet stays to be claimed
        assertEquals("微信授权", ((Button) Screens.find(packet, "btn_ok")).getText().toString());
    }

    @Test
    public void aVolumeKeyLeavesTheRedPacketOpen() throws Exception {
        Activity packet = claim(80003);
        packet.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(packet.isFinishing());
    }

    @Test
    public void cardShowsTheCardOfTheGift() throws Exception {
        Activity card = claim(80002);
        assertEquals(KaActivity.class, card.getClass());
        String texts = OrderScreens.texts(card);
        assertTrue(texts, texts.contains("会员红包卡") && texts.contains("到期时间\n2025-06-02 23:59:59"));
    }
}
