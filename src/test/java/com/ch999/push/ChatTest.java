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
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.ch999.baseres.BaseAppliction;
import com.ch999.push.ui.activity.ChatActivity;
import com.ch999.util.BaseInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import io.realm.Realm;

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
    static final String CHAT = "https://chat.shop.example/m/index.aspx";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        ShopServer.reset();
        BaseInfo.getInstance(app).update("userid", "1001");
        BaseInfo.getInstance(app).update("authorization", ShopServer.find("users", "userId", 1001).getString("token"));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    static String texts(Activity activity) {
        return String.join("\n", Screens.texts(activity));
    }

    /** The message the stand-in stored last. */
    static JSONObject lastSent() {
        return ShopServer.table("chatMessages").getJSONObject(ShopServer.table("chatMessages").size() - 1);
    }

    /** The shown view with that id among the rows of the chat list. */
    static View shownInList(Activity chat, int id) {
        RecyclerView list = (RecyclerView) Screens.find(chat, "swipe_target");
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        throw new AssertionError("no shown view in the chat list");
    }

    @Test
    public void textAndEmotionsAreSentStoredAndListedBack() throws Exception {
        Activity chat = Screens.route(null, CHAT);
        assertTrue(texts(chat), texts(chat).contains("门店今天下午到货，您可以预约到店自提。"));
        Screens.click(chat, "img_face");
        GridView emotions = (GridView) ((ViewGroup) Screens.find(chat, "fl_face_layout")).getChildAt(0);
        emotions.performItemClick(null, 12, 12);
        EditText input = (EditText) Screens.find(chat, "edit_message");
        input.append("门店几点关门？");
        Screens.click(chat, "btn_send");

        JSONObject sent = lastSent();
        assertEquals("[12]门店几点关门？", sent.getString("MsgContent"));
        assertEquals("1001", sent.getString("FromUserID"));
        assertEquals("1", sent.getString("QueueID"));
        assertEquals("", input.getText().toString());
        assertTrue(texts(chat).contains("[12]门店几点关门？"));

        // a phone without the kept conversation lists it from the stand-in's history
        Realm.getInstance(BaseAppliction.getRealmConfigurationInstance()).executeTransaction(realm -> realm.deleteAll());
        Activity again = Screens.route(null, CHAT);
        assertTrue(texts(again), texts(again).contains("[12]门店几点关门？"));
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        Activity chat = Screens.route(null, CHAT);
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
        Activity chat = Screens.route(null, CHAT);
        Screens.click(chat, "img_more_funtion");
        RecyclerView functions = (RecyclerView) Screens.find(chat, "recyclerViwe");
        functions.getChildAt(0).findViewById(R.id.iv_room_share_item).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(picture.getPath()))));
        Screens.pump(1500);

        JSONObject sent = lastSent();
        assertEquals(1, sent.getIntValue("MsgType"));
        assertTrue(sent.getString("MsgContent"), sent.getString("MsgContent").matches("https://img.shop.example/chat/\\d+\\.jpg\\?width=400&height=300"));
        assertTrue(shownInList(chat, R.id.img_content_right) != null);
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    @Test
    public void aRecordingIsSentAsVoiceAndATooShortOneIsNot() throws Exception {
        Activity chat = Screens.route(null, CHAT);
        Screens.click(chat, "fl_switch_audio");
        View record = Screens.find(chat, "btn_audio");
        assertTrue(record.isShown());
        touch(record, MotionEvent.ACTION_DOWN);
        Screens.pump(2500);
        touch(record, MotionEvent.ACTION_UP);
        Screens.pump(1500);
        JSONObject sent = lastSent();
        assertEquals(5, sent.getIntValue("MsgType"));
        assertTrue(sent.getString("MsgContent"), sent.getString("MsgContent").matches("https://img.shop.example/chat/voice/\\d+\\.amr\\?time=[23]"));
        assertTrue(shownInList(chat, R.id.ll_audio_container_right) != null);

        int held = ShopServer.table("chatMessages").size();
        touch(record, MotionEvent.ACTION_DOWN);
        touch(record, MotionEvent.ACTION_UP);
        Screens.pump(500);
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        assertEquals(held, ShopServer.table("chatMessages").size());
    }
}
