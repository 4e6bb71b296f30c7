package com.github.mzule.activityrouter.router;

import java.util.Map;

/**
 * Maps both the https and the http forms of the chat page URL to ChatActivity. The two forms share
 * one ExtraTypes with a null transfer map.
 */
public final class RouterMapping_push {
    public final static void map() {
        Map<String, String> transfer;

        transfer = null;
        ExtraTypes extraTypes;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Routers.map("https://chat.shop.example/m/index.aspx", com.ch999.push.ui.activity.ChatActivity.class, null, extraTypes);
        Routers.map("http://chat.shop.example/m/index.aspx", com.ch999.push.ui.activity.ChatActivity.class, null, extraTypes);
    }
}
