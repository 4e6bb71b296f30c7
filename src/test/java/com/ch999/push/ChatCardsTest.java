package com.ch999.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ch999.push.order.OrderListActivity;
import com.ch999.push.order.OrderWatchRecordActivity;
import com.ch999.push.ui.fragment.EvaluateFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;
import testutil.AppRunner;
import testutil.Screens;

/** In the chat: order and viewed-product cards, the evaluation of the service, a voice message as text. */
@RunWith(AppRunner.class)
public class ChatCardsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity chat;

    @Before
    public void openChat() throws Exception {
        ChatScreens.signIn();
        chat = ChatScreens.open();
        // the conversation's history (with its evaluation card and voice message) comes from the stand-in
        Screens.until(() -> ChatScreens.texts(chat).contains("门店今天下午到货，您可以预约到店自提。"));
    }

    @After
    public void close() {
        ChatScreens.closeAll();
    }

    /** Picks the chat function of that title (图片, 相机, 我的订单, 最近浏览, ...) and returns the screen it opens. */
    private Activity function(String title) throws Exception {
        Screens.click(chat, "img_more_funtion");
        RecyclerView functions = (RecyclerView) Screens.find(chat, "recyclerViwe");
        for (int i = 0; i < functions.getChildCount(); i++) {
            View item = functions.getChildAt(i);
            if (title.equals(((TextView) item.findViewById(R.id.tv_room_share_item)).getText().toString())) {
                item.findViewById(R.id.iv_room_share_item).performClick();
            }
        }
        return Screens.next();
    }

    private static void pick(Activity list) {
        ((RecyclerView) Screens.find(list, "swipe_target")).getChildAt(0).performClick();
        Screens.pump(1500);
    }

    @Test
    public void anOrderIsPickedAndSentAsACard() throws Exception {
        Activity orders = function("我的订单");
        assertTrue(orders instanceof OrderListActivity);
        JSONObject newest = null;
        for (Object o : ShopServer.table("orders")) {
            JSONObject order = (JSONObject) o;
            if (order.getIntValue("userId") == 1001 && (newest == null || order.getString("createTime").compareTo(newest.getString("createTime")) > 0)) {
                newest = order;
            }
        }
        String id = newest.getString("orderId");
        TextView first = ((RecyclerView) Screens.find(orders, "swipe_target")).getChildAt(0).findViewById(R.id.tv_order_num);
        assertEquals(id, first.getText().toString());
        pick(orders);

        JSONObject sent = ChatScreens.lastSent();
        assertEquals(7, sent.getIntValue("MsgType"));
        assertTrue(sent.getString("MsgContent"), sent.getString("MsgContent").endsWith(".jpg|" + id));
        assertTrue(ChatScreens.texts(chat).contains("订单编号：" + id));
    }

    @Test
    public void aViewedProductIsPickedWithItsPriceAndSentAsACard() throws Exception {
        Activity viewed = function("最近浏览");
        assertTrue(viewed instanceof OrderWatchRecordActivity);
        String texts = ChatScreens.texts(viewed);
        assertTrue(texts, texts.indexOf("远航 20W 快充充电器") < texts.indexOf("青禾 Note 7 6GB+64GB 湖光蓝"));
        pick(viewed);

        JSONObject sent = ChatScreens.lastSent();
        assertEquals(4, sent.getIntValue("MsgType"));
        assertTrue(sent.getString("MsgContent"), sent.getString("MsgContent").endsWith("|远航 20W 快充充电器|89.0|10011"));
        assertTrue(ChatScreens.texts(chat).contains("¥：89.0"));
    }

    private EvaluateFragment evaluation() {
        ChatScreens.shownInList(chat, R.id.rl_evaluate).performClick();
        // the form's progress dialog stays up until its tags have come from the stand-in
        Screens.until(() -> form() != null && form().getView() != null && !ShadowDialog.getLatestDialog().isShowing());
        return form();
    }

    private EvaluateFragment form() {
        return (EvaluateFragment) ((FragmentActivity) chat).getSupportFragmentManager().findFragmentByTag("ViewPagerFragment");
    }

    private static void rate(View bar, int stars) {
        long now = SystemClock.uptimeMillis();
        float x = bar.getWidth() * (stars - 0.5f) / 5;
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
    }

    @Test
    public void theServiceIsEvaluatedOnceWithStarsTagsAndText() throws Exception {
        View form = evaluation().getView();
        form.findViewById(R.id.tv_commit).performClick();
        assertEquals("请您为客服满意度选择星级.", ShadowToast.getTextOfLatestToast());

        rate(form.findViewById(R.id.rb_level), 4);
        RecyclerView tags = form.findViewById(R.id.recyclerViwe);
        Screens.pump(300);
        assertEquals(3, tags.getAdapter().getItemCount());
        tags.getChildAt(1).findViewById(R.id.checkboxtext).performClick();
        ((EditText) form.findViewById(R.id.ec_commit_content)).setText("很耐心");
        form.findViewById(R.id.tv_commit).performClick();
        Screens.until(() -> ChatScreens.texts(chat).contains("已评价"));

        JSONObject kept = ShopServer.table("chatComments").getJSONObject(0);
        assertEquals(4, kept.getIntValue("stars"));
        assertEquals("42,", kept.getString("tags"));
        assertEquals("很耐心", kept.getString("comment"));
        assertEquals("8001", kept.getString("StaffID"));
        String texts = ChatScreens.texts(chat);
        assertTrue(texts, texts.contains("已评价") && texts.contains("感谢您的评价，欢迎再次咨询。"));

    }

    @Test
    public void starsWhoseLevelHasNoTagsAreSubmitted() throws Exception {
        ShopServer.table("chatEvaluateTags").remove(4);
        View form = evaluation().getView();
        rate(form.findViewById(R.id.rb_level), 5);
        form.findViewById(R.id.tv_commit).performClick();
        Screens.until(() -> ChatScreens.texts(chat).contains("已评价"));
        assertEquals(5, ShopServer.table("chatComments").getJSONObject(0).getIntValue("stars"));
    }

    @Test
    public void aVoiceMessageIsShownAsText() throws Exception {
        ChatScreens.shownInList(chat, R.id.ll_audio_container_left).performLongClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_audio_change_text).performClick();
        Screens.until(() -> ChatScreens.converted(chat));
        TextView text = chat.findViewById(R.id.tv_change_text);
        assertEquals("您好，您预约的是五华区东风西路店，下午三点以后都可以来取。", text.getText().toString());
    }
}
