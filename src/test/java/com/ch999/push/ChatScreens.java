package com.ch999.push;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Tools.ACRouters;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.ShopServer;
import testutil.Screens;

/**
 * For the chat tests: user 1001 signed in on fresh seed data; the chat opened by its link (and closed
 * after the test, so that it leaves the app's event bus); the stand-in's last message; the chat's rows.
 */
final class ChatScreens {
    static final String CHAT = "https://chat.shop.example/m/index.aspx";
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private ChatScreens() {
    }

    static void signIn() {
        ShopServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        BaseInfo.getInstance(app).update("userid", "1001");
        BaseInfo.getInstance(app).update("authorization", ShopServer.find("users", "userId", 1001).getString("token"));
    }

    /** The shop's service chat, opened by its link as the app opens it. */
    static Activity open() throws Exception {
        ACRouters.open(RuntimeEnvironment.getApplication(), CHAT);
        return started();
    }

    /** The chat that the app asked to start last, started (and closed again after the test). */
    static Activity started() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<? extends Activity> chat = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        opened.add(chat);
        Screens.pump(1500);
        return chat.get();
    }

    static void closeAll() {
        for (ActivityController<?> chat : opened) {
            chat.pause().stop().destroy();
        }
        opened.clear();
    }

    static String texts(Activity activity) {
        return String.join("\n", Screens.texts(activity));
    }

    /** The message the stand-in stored last. */
    static JSONObject lastSent() {
        JSONArray messages = ShopServer.table("chatMessages");
        return messages.getJSONObject(messages.size() - 1);
    }

    /** Whether the text of a voice message has come (the stand-in converts it). */
    static boolean converted(Activity chat) {
        TextView text = chat.findViewById(R.id.tv_change_text);
        return text != null && text.length() > 0;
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
}
