/*
 * Turns a pushed chat message, given as JSON, into an entity and posts a notification that opens
 * the chat screen with the message's sender when tapped. jsonToEntity and createNotiFation do not
 * call each other: a caller parses first, then passes the entity on. The context and the Gson
 * instance are kept for the factory's lifetime and shared by both methods.
 */
package com.ch999.push.common.helper;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ch999.baseres.R;
import com.ch999.commonModel.chat.ChatExtrasEntity;
import com.ch999.push.common.type.MsgType;
import com.ch999.push.common.type.QueueType;
import com.ch999.push.mode.PushMessageEntity;
import com.ch999.push.ui.activity.ChatActivity;
import com.google.gson.Gson;

public class NotiryFactory {



    private Context mContext;
    private Gson mGson;

    public NotiryFactory(Context mContext) {
        this.mContext = mContext;
        this.mGson = new Gson();
    }


    /**
     * Gson maps the JSON onto PushMessageEntity fields; malformed JSON makes Gson throw
     * JsonSyntaxException, and null input gives null.
     */
    public PushMessageEntity jsonToEntity(String json){
        return mGson.fromJson(json,PushMessageEntity.class);

    }


    public void createNotiFation(final PushMessageEntity pushMessageEntity){
        // Fixed request code: with FLAG_UPDATE_CURRENT, a later call whose intent matches the
        // earlier one updates that PendingIntent's extras, so an older notification, when tapped,
        // carries the newest sender's chat extras.
        int rand = 123;
        String title = "示例商城";
        String ticker = "你有一条新消息";
        Intent intent = new android.content.Intent(mContext, ChatActivity.class);
        Bundle mBundle = new Bundle();
        String msg;
        // Image and audio messages show a fixed label instead of the content; every other type
        // shows the raw content.
        if(pushMessageEntity.getMsgType()==MsgType.IMAG){
            msg = "图片";
        }else if(pushMessageEntity.getMsgType()==MsgType.AUDIO){
            msg = "语音";
        }else{
            msg = pushMessageEntity.getContent();
        }
        ChatExtrasEntity chatExtrasEntity = new ChatExtrasEntity();
        //1,员工，2商品
        chatExtrasEntity.quereyType = pushMessageEntity.getQuereyType();
        // The sender becomes the chat target, so tapping opens a chat with whoever sent the
        // message; the id becomes text through string concatenation.
        chatExtrasEntity.toChatUserIDOrStaffID = pushMessageEntity.getFromuserid()+"";
        chatExtrasEntity.toChatUserNameOrStaffName = pushMessageEntity.getFromusername();
        // Staff chats also carry the staff type, JISHI chats carry the item id as productID, and
        // any other queue type carries only the target and the queue type.
        if(pushMessageEntity.getQuereyType()==QueueType.CUSTOM_STAFF){
            chatExtrasEntity.stafftype = pushMessageEntity.getStafftype();
            chatExtrasEntity.quereyType = pushMessageEntity.getQuereyType();
        }else if(pushMessageEntity.getQuereyType()==QueueType.JISHI){
            chatExtrasEntity.productID = pushMessageEntity.getItemid();
        }
        mBundle.putSerializable("extras_queue_type", chatExtrasEntity);
        intent.putExtras(mBundle);
        NotifyUtil notifyUtil = new NotifyUtil(mContext, 1);

        PendingIntent pIntent = PendingIntent.getActivity(mContext, rand, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notifyUtil.notify_normal_singline(pIntent, com.ch999.baseres.R.mipmap.logo, ticker,
                title, msg, true, true, false);
    }

}
