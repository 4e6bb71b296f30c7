package com.ch999.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ch999.baseres.BaseAppliction;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import com.gardevex.mylib.Tools.ACRouters;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;
import testutil.AppRunner;
import testutil.Screens;

/** The customer-service chat: text and emotions, pictures, voice, against the stand-in's queues. */
@RunWith(AppRunner.class)
public class ChatTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        ChatScreens.signIn();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void close() {
        ChatScreens.closeAll();
    }

    @Test
    public void textAndEmotionsAreSentStoredAndListedBack() throws Exception {
        Activity chat = ChatScreens.open();
        assertTrue(ChatScreens.texts(chat), ChatScreens.texts(chat).contains("门店今天下午到货，您可以预约到店自提。"));
        Screens.click(chat, "img_face");
        GridView emotions = (GridView) ((ViewGroup) Screens.find(chat, "fl_face_layout")).getChildAt(0);
        emotions.performItemClick(null, 12, 12);
        EditText input = (EditText) Screens.find(chat, "edit_message");
        input.append("门店几点关门？");
        Screens.click(chat, "btn_send");

        JSONObject sent = ChatScreens.lastSent();
        assertEquals("[12]门店几点关门？", sent.getString("MsgContent"));
        assertEquals("1001", sent.getString("FromUserID"));
        assertEquals("1", sent.getString("QueueID"));
        assertEquals("", input.getText().toString());
        assertTrue(ChatScreens.texts(chat).contains("[12]门店几点关门？"));

        // a phone without the kept conversation lists it from the stand-in's history
        Realm.getInstance(BaseAppliction.getRealmConfigurationInstance()).executeTransaction(realm -> realm.deleteAll());
        Activity again = ChatScreens.open();
        Screens.until(() -> ChatScreens.texts(again).contains("[12]门店几点关门？"));
        assertTrue(ChatScreens.texts(again), ChatScreens.texts(again).contains("[12]门店几点关门？"));
    }

    @Test
    public void aTextWithABracketBeforeAnEmotionIsListed() throws Exception {
        Activity chat = ChatScreens.open();
        ((EditText) Screens.find(chat, "edit_message")).setText("好的:] 再聊[12]");
        Screens.click(chat, "btn_send");
        assertEquals("好的:] 再聊[12]", ChatScreens.lastSent().getString("MsgContent"));
        assertTrue(ChatScreens.texts(chat).contains("好的:] 再聊[12]"));
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        Activity chat = ChatScreens.open();
        int held = ShopServer.table("chatMessages").size();
        ((EditText) Screens.find(chat, "edit_message")).setText("   ");
        Screens.click(chat, "btn_send");
        assertEquals("请输入消息", ShadowToast.getTextOfLatestToast());
        assertEquals(held, ShopServer.table("chatMessages").size());
    }

    @Test
    public void aPictureIsUploadedAndSentWithItsSize() throws Exception {
        File picture = new File(app.getFilesDir(), "shelf.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity chat = ChatScreens.open();
        Screens.click(chat, "img_more_funtion");
        RecyclerView functions = (RecyclerView) Screens.find(chat, "recyclerViwe");
        functions.getChildAt(0).findViewById(R.id.iv_room_share_item).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(picture.getPath()))));
        // uploaded first, then sent
        Screens.until(() -> ChatScreens.lastSent().getIntValue("MsgType") == 1);

        JSONObject sent = ChatScreens.lastSent();
        assertEquals(1, sent.getIntValue("MsgType"));
        assertTrue(sent.getString("MsgContent"), sent.getString("MsgContent").matches("https://img.shop.example/chat/\\d+\\.jpg\\?width=400&height=300"));
        assertTrue(ChatScreens.shownInList(chat, R.id.img_content_right) != null);
    }

    @Test
    public void aPictureThatCannotBeUploadedIsMarkedFailed() throws Exception {
        Activity chat = ChatScreens.open();
        int held = ShopServer.table("chatMessages").size();
        Screens.click(chat, "img_more_funtion");
        RecyclerView functions = (RecyclerView) Screens.find(chat, "recyclerViwe");
        functions.getChildAt(0).findViewById(R.id.iv_room_share_item).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        // a picture no longer on the phone: the stand-in refuses the upload without a file
        String gone = new File(app.getFilesDir(), "gone.png").getPath();
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(gone))));
        Screens.pump(2000);

        assertTrue(ChatScreens.shownInList(chat, R.id.img_message_status_alert_right) != null);
        assertEquals(held, ShopServer.table("chatMessages").size());
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    @Test
    public void aRecordingIsSentAsVoiceAndATooShortOneIsNot() throws Exception {
        Activity chat = ChatScreens.open();
        Screens.click(chat, "fl_switch_audio");
        View record = Screens.find(chat, "btn_audio");
        assertTrue(record.isShown());
        touch(record, MotionEvent.ACTION_DOWN);
        Screens.pump(2500);
        touch(record, MotionEvent.ACTION_UP);
        // uploaded first, then sent
        Screens.until(() -> ChatScreens.lastSent().getIntValue("MsgType") == 5);
        JSONObject sent = ChatScreens.lastSent();
        assertEquals(5, sent.getIntValue("MsgType"));
        assertTrue(sent.getString("MsgContent"), sent.getString("MsgContent").matches("https://img.shop.example/chat/voice/\\d+\\.amr\\?time=[23]"));
        // the stand-in holds no text for the user's own recording
        ChatScreens.shownInList(chat, R.id.ll_audio_container_right).performLongClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_audio_change_text).performClick();
        Screens.until(() -> ChatScreens.converted(chat));
        assertEquals("未能识别这段语音", ((TextView) chat.findViewById(R.id.tv_change_text)).getText().toString());
        ((FragmentActivity) chat).getSupportFragmentManager().popBackStackImmediate();

        int held = ShopServer.table("chatMessages").size();
        touch(record, MotionEvent.ACTION_DOWN);
        touch(record, MotionEvent.ACTION_UP);
        Screens.pump(500);
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        assertEquals(held, ShopServer.table("chatMessages").size());
    }

    @Test
    public void aStaffChatShowsDeliveryAndClearsTheUnreadCount() throws Exception {
        // the message center's service conversations: the technician's
        ACRouters.open(app, "MessageCenter");
        RecyclerView rows = (RecyclerView) Screens.find(Screens.next(), "swipe_target");
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        rows = (RecyclerView) Screens.find(Screens.next(), "swipe_target");
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(com.ch999.msgcenter.R.id.tv_custon_name)).getText().toString().equals("王师傅")) {
                rows.getChildAt(i).findViewById(com.ch999.msgcenter.R.id.rl_root).performClick();
            }
        }
        Activity chat = ChatScreens.started();
        String texts = ChatScreens.texts(chat);
        assertTrue(texts, texts.contains("[技术]王师傅") && texts.contains("忙碌") && texts.contains("您的手机已检测完毕，可以来取了。"));
        assertEquals(0, ShopServer.find("serviceChats", "QueueID", 12).getIntValue("MsgCount"));

        ((EditText) Screens.find(chat, "edit_message")).setText("好的，马上到");
        Screens.click(chat, "btn_send");
        assertEquals("207", ChatScreens.lastSent().getString("ToUserID"));
        assertEquals(1, ChatScreens.lastSent().getIntValue("QueueType"));
        assertEquals("送达", ((TextView) ChatScreens.shownInList(chat, R.id.tv_message_status_already_right)).getText().toString());
        assertEquals("好的，马上到", ShopServer.find("serviceChats", "QueueID", 12).getString("LastMsg"));
    }
}
