package com.ch999.push.receiver;

import android.content.Context;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.event.MessageEvent;

import com.ch999.push.common.helper.NotiryFactory;
import com.ch999.push.common.mode.BusMsgEntity;
import com.ch999.push.helper.CustomNotification;
import com.ch999.push.mode.PushMessageEntity;
import com.gardevex.mylib.ottoBusProvider.BusProvider;

/**
 * 接收 JMessage 的在线消息事件，应用启动时用应用的 Context 创建并注册
 */
public class JMesReceiver {
    private Context context;

    public JMesReceiver(Context context) {
        this.context = context;
        JMessageClient.registerEventReceiver(this);
    }

    /**
     * 在线消息：文字内容是推送的 JSON。带 customMsg 的是活动通知，发到通知栏；
     * 其余是客服消息，交给聊天页（BusMsgEntity），聊天页显示或为别的会话发通知
     */
    public void onEventMainThread(MessageEvent event) {
        if (!(event.getMessage().getContent() instanceof TextContent)) {
            return;
        }
        String json = ((TextContent) event.getMessage().getContent()).getText();
        if (json.contains("\"customMsg\"")) {
            new CustomNotification(context).notifyNotification(json);
            return;
        }
        PushMessageEntity pushMessageEntity = new NotiryFactory(context).jsonToEntity(json);
        BusMsgEntity busMsgEntity = new BusMsgEntity();
        busMsgEntity.json = json;
        busMsgEntity.pushMessageEntity = pushMessageEntity;
        busMsgEntity.quereyType = pushMessageEntity.getQuereyType();
        busMsgEntity.userIDToStaffID = pushMessageEntity.getFromuserid() + "";
        BusProvider.getInstance().post(busMsgEntity);
    }
}
