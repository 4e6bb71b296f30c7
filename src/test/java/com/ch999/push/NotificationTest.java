package com.ch999.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Message;

import com.ch999.commonModel.chat.ChatExtrasEntity;
import com.ch999.push.helper.CustomNotification;
import com.ch999.push.receiver.JMesReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import testutil.AppRunner;
import testutil.Screens;

/** Messages the chat service delivers (JMesReceiver): into the open chat, or as notifications. */
@RunWith(AppRunner.class)
public class NotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowNotificationManager notifications;

    @Before
    public void signIn() {
        ChatScreens.signIn();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @After
    public void close() {
        ChatScreens.closeAll();
    }

    private void deliver(String json) {
        new JMesReceiver(app).onEventMainThread(new MessageEvent(new Message(new TextContent(json))));
        Screens.pump(500);
    }

    private static String message(int from, int queueType, String content) {
        return "{\"msgid\":\"p-" + from + "\",\"queuetype\":" + queueType + ",\"fromuserid\":" + from + ",\"fromusername\":\"王师傅\","
                + "\"touserid\":1001,\"content\":\"" + content + "\",\"msgType\":3,\"usertype\":1,\"msgdate\":\"" + System.currentTimeMillis() + "\"}";
    }

    @Test
    public void aMessageOfTheOpenChatIsShownAndAnotherChatsIsNotified() throws Exception {
        Activity chat = ChatScreens.open();
        int shown = notifications.size();
        deliver(message(8001, 0, "已为您预约下午三点"));
        assertTrue(ChatScreens.texts(chat).contains("已为您预约下午三点"));
        assertEquals(shown, notifications.size());

        deliver(message(207, 1, "您的手机可以来取了"));
        assertFalse(ChatScreens.texts(chat).contains("您的手机可以来取了"));
        Notification notice = notifications.getAllNotifications().get(shown);
        assertEquals("您的手机可以来取了", shadowOf(notice).getContentText().toString());
        Intent opens = shadowOf(notice.contentIntent).getSavedIntent();
        ChatExtrasEntity extras = (ChatExtrasEntity) opens.getSerializableExtra("extras_queue_type");
        assertEquals("207", extras.toChatUserIDOrStaffID);
        assertEquals(1, extras.quereyType);
    }

    @Test
    public void anActivityNotificationOpensItsProductWhenTapped() throws Exception {
        deliver("{\"customMsg\":{\"title\":\"会员日\",\"text\":\"积分翻倍\",\"type\":1,\"value\":\"10003\",\"image\":\"https://img.shop.example/pic/msg/event3.jpg\"}}");
        assertTrue(notifications.getNotification(CustomNotification.NOTIFICATION_ID) != null);

        PendingIntent.getBroadcast(app, 0, new Intent(CustomNotification.CUSTOM_NOTIFICATION_CLICK).setPackage(app.getPackageName()),
                PendingIntent.FLAG_NO_CREATE).send();
        Screens.pump(500);
        assertNull(notifications.getNotification(CustomNotification.NOTIFICATION_ID));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertTrue(String.valueOf(opened), opened.getComponent().getClassName().endsWith("ProductDetailActivity"));
        assertEquals("10003", opened.getStringExtra("ppid"));
    }

    @Test
    public void eachActivityNotificationLeavesOneReceiverForItsTap() throws Exception {
        String notice = "{\"customMsg\":{\"title\":\"会员日\",\"text\":\"积分翻倍\",\"type\":1,\"value\":\"10003\",\"image\":\"https://img.shop.example/pic/msg/event3.jpg\"}}";
        Intent tap = new Intent(CustomNotification.CUSTOM_NOTIFICATION_CLICK).setPackage(app.getPackageName());
        deliver(notice);
        deliver(notice.replace("会员日", "周末特惠"));
        assertEquals(1, shadowOf(app).getReceiversForIntent(tap).size());

        // tapped, it leaves none; the next notification waits for its own tap
        PendingIntent.getBroadcast(app, 0, tap, PendingIntent.FLAG_NO_CREATE).send();
        Screens.pump(500);
        assertEquals(0, shadowOf(app).getReceiversForIntent(tap).size());
        deliver(notice);
        assertEquals(1, shadowOf(app).getReceiversForIntent(tap).size());
        PendingIntent.getBroadcast(app, 0, tap, PendingIntent.FLAG_NO_CREATE).send();
        Screens.pump(500);
        assertEquals(0, shadowOf(app).getReceiversForIntent(tap).size());
    }
}
