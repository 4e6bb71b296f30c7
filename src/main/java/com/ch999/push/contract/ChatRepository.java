/*
 * Chat data access for one conversation: it wraps HTTP calls for queue creation, sending, status
 * updates, history sync, evaluation, product info, warnings, uploads and downloads, and reads
 * local records through ChatRecoreOperation. Each network method builds RequestParams, fires an
 * asynchronous MyHttp request, parses the JSON reply and reports through the caller's DataResponse
 * onSucc/onFail. Conversation identity sits in mutable fields (mFromUserId, mTouserId, mQueueTyep,
 * SendType) that sendMsg, getLocalityRecord and getChatRecord read, so the setters must be called
 * first. getLocalityRecord caches its query in mAllPersonalChatMessage, which getUnReadMessage and
 * getlastMsgData read afterwards.
 */
package com.ch999.push.contract;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ch999.jishi.data.Result;
import com.ch999.push.common.mode.ChatMessageEntity;
import com.ch999.push.common.mode.PorDataEntiey;
import com.ch999.push.common.mode.respon.AddQuereyEntity;
import com.ch999.push.common.mode.respon.LastTime;
import com.ch999.push.common.mode.respon.SendMsgEntity;
import com.ch999.push.common.record.ChatRecoreOperation;
import com.ch999.push.common.type.MsgStatus;
import com.ch999.push.common.type.MsgType;
import com.ch999.push.common.type.QueueType;
import com.ch999.msgcenter.Model.Request.Chat_Result;
import com.ch999.push.mode.bean.EvaluaData;
import com.ch999.push.mode.bean.TipBean;
import com.ch999.util.BaseInfo;
import com.google.gson.Gson;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.DownLoadHandler;
import com.gardevex.mylib.http.iface.TextHandler;

import config.API;

import io.realm.RealmResults;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ChatRepository implements ChatContract.ChatRepositoy {
    public Context mContext;
    private List<ChatMessageEntity> mMessageEntities;
    /**
     * Deserializes the "data" payloads in addQueur, sendMsg and getChatRecord into entity classes.
     */
    private final Gson mGson;
    /**
     * Sent as the "Type" parameter by addQueur and sendMsg; only the two-argument constructor sets
     * it, so it stays 0 with the no-argument constructor.
     */
    public int SendType;
    /**
     * Result of the most recent getLocalityRecord query; null until that method has run, in which
     * case getUnReadMessage returns "" and getlastMsgData returns 0.
     */
    private RealmResults<ChatMessageEntity> mAllPersonalChatMessage;
    /**
     * Peer user ID; sendMsg sends it as ToUserID and getLocalityRecord uses it to select local
     * records.
     */
    public  String mTouserId;


    public void setFromUserId(String mFromUserId) {
        this.mFromUserId = mFromUserId;
    }

    /**
     * Local user ID; it selects local records and filters which unread message IDs
     * getUnReadMessage reports.
     */
    public  String mFromUserId;

    public void setTouserId(String mTouserId) {
        this.mTouserId = mTouserId;
    }

    /**
     * Only creates mGson; mContext and mMessageEntities stay null and SendType stays 0, while
     * getSellProductInfo passes mContext to BaseInfo.getInstance.
     */
    public ChatRepository() {
        mGson = new Gson();
    }

    public void setQueueTyep(int mQueueTyep) {
        this.mQueueTyep = mQueueTyep;
    }

    /**
     * Queue type shared by sendMsg (QueueType parameter), getLocalityRecord (local query) and
     * getChatRecord (decides whether unReadMsg is sent).
     */
    public int mQueueTyep;


    public ChatRepository(Context context, int sendType) {
        this.SendType = sendType;
        mContext = context;
        mGson = new Gson();
        mMessageEntities = new ArrayList<>();
    }


    /**
     * Creates or joins a chat queue with a GET to AddQueue; on a successful Chat_Result the data
     * string is parsed into AddQuereyEntity, otherwise the server error message or the transport
     * error text goes to onFail.
     */
    @Override
    public void addQueur(final String FromUserID, final String ToUserID, String UserID, int QueueType, String DeviceRegID, String ExtData, final DataResponse dr) {
        final  RequestParams params = new RequestParams();
        params.put("FromUserID", FromUserID);
        params.put("ToUserID", ToUserID);
        params.put("UserID", UserID);
        params.put("QueueType", QueueType);
        params.put("DeviceRegID", DeviceRegID);
        params.put("Type", SendType);
        params.put("EXtData", ExtData);      //扩展数据 聊天记录扩展数据
        MyHttp.get("http://msgcenter.example/api/msg/AddQueue", params, new TextHandler() {
            @Override
            public void onSuccess(int status, String content) {

                Chat_Result result = Chat_Result.parse(content);
                if (result.isSuccess()) {
                    String data = result.getData();
                    AddQuereyEntity addQuereyEntity = mGson.fromJson(data, AddQuereyEntity.class);
                    dr.onSucc(addQuereyEntity);
                } else {
                    dr.onFail(result.getErrorMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                dr.onFail(error.toString());
            }
        });
    }

    /**
     * Posts one message to SendMsg. QueueType and ToUserID come from mQueueTyep and mTouserId
     * rather than from the arguments, so setQueueTyep and setTouserId must have been called for
     * this conversation; the reply's data is parsed into SendMsgEntity.
     */
    @Override
    public void sendMsg(String QueueID, String UserID, String msgID, int MsgType, String Msg, final DataResponse handler) {
        RequestParams params = new RequestParams();
        params.put("QueueID", QueueID);
        params.put("UserID", UserID);
        params.put("MsgType", MsgType);
        params.put("Type", SendType);
        params.put("msgID", msgID);
        params.put("Msg", Msg);
        params.put("QueueType", mQueueTyep);
        params.put("ToUserID", mTouserId);
        MyHttp.post("http://msgcenter.example/api/msg/SendMsg", params, new TextHandler() {
            @Override
            public void onSuccess(int status, String content) {
                Chat_Result result = Chat_Result.parse(content);
                if (result.isSuccess()) {
                    SendMsgEntity addQuereyEntity = mGson.fromJson(result.getData(), SendMsgEntity.class);
                    handler.onSucc(addQuereyEntity);
                } else {
                    handler.onFail(result.getErrorMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                handler.onFail(error.toString());
            }
        });
    }

    /**
     * Reports a message status change without any callback: a reply is only logged and a transport
     * failure is ignored, so the caller never learns the outcome.
     */
    @Override
    public void setMsgStatus(String queueID, String UserID, String MsgID, int msgStatus) {
        RequestParams params = new RequestParams();
        params.put("MsgID", MsgID);
        params.put("MsgStatus", msgStatus);
        params.put("QueueID", queueID);
        params.put("UserID", UserID);

        MyHttp.post("http://msgcenter.example/api/msg/setMsgStatus", params, new TextHandler() {
            @Override
            public void onSuccess(int status, String content) {
                Log.e("msg", "onSuccess: " + content);


            }

            @Override
            public void onFailure(Throwable error) {
            }
        });


    }

    /**
     * Loads evaluation tags; the reply's state, TEXT and data fields become a Result whose data is
     * parsed as a list of EvaluaData. A transport failure does not call the handler at all.
     */
    @Override
    public void getAppEvaluateTag(final DataResponse handler) {
        RequestParams params = new RequestParams();
        MyHttp.get(API.GetAppEvaluateTag, params, new TextHandler() {
            @Override
            public void onSuccess(int status, String content) {
                JSONObject jsonObject = JSON.parseObject(content.toString());

                Result result = new Result(jsonObject.getInteger("state"), jsonObject.getString("TEXT"), jsonObject.getString("data"));
                if (result.isSucc()) {
                    List<EvaluaData> gsonList = result.getGsonList(EvaluaData.class);

                    handler.onSucc(gsonList);
                } else {
                    handler.onFail(result.getMsg());
                }

            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
    }

    /**
     * Submits a conversation evaluation as a GET to API.CHAT with act=AddComment; success is
     * judged by the reply's "stats" being 1, and its "msg" goes to onSucc or onFail accordingly.
     */
    @Override
    public void addComment(String dialogid, String staffid, String cityid, String userid, String userName,
                           String evaluate, String comment, String EvaluateValue, final DataResponse dr) {
        RequestParams params = new RequestParams();
        // The city ID is sent as a cookie "cityid=<value>", not as a query parameter.
        params.setCookie("cityid" + "=" + cityid);
        params.put("act", "AddComment");
        params.put("userid", userid);
        params.put("username", userName);
        params.put("DialogId", dialogid);
        params.put("StaffID", staffid);
        params.put("evaluate", evaluate);
        params.put("comment", comment);
        // Fixed source marker sent with every comment.
        params.put("sourceFrom", "2");
        params.put("EvaluateValue", EvaluateValue);
        MyHttp.get(API.CHAT, params, new TextHandler() {
            @Override
            public void onSuccess(int status, String content) {
                JSONObject jsonObject = JSON.parseObject(content.toString());
                if (jsonObject.getInteger("stats") == 1) {
                    dr.onSucc(jsonObject.getString("msg"));
                } else {
                    dr.onFail(jsonObject.getString("msg"));
                }
            }

            // Transport failures leave dr without a callback.
            @Override
            public void onFailure(Throwable error) {

            }
        });
    }

    /**
     * Reads the local history for this conversation newer than lastTime, caches the query in
     * mAllPersonalChatMessage, sorts a copy ascending by MsgDate and returns at most the 20
     * newest, still oldest first.
     */
    @Override
    public List<ChatMessageEntity> getLocalityRecord(long lastTime) {
        List<ChatMessageEntity> messageEntities = new ArrayList<>();
       // Selection depends on mQueueTyep, mFromUserId and mTouserId, so those must be set before
       // this call.
       mAllPersonalChatMessage = ChatRecoreOperation.getInstance().getAllPersonalChatMessage(mQueueTyep, mFromUserId, mTouserId, lastTime);

        List<ChatMessageEntity> entity = new ArrayList<>();
        for (ChatMessageEntity msgEntity : mAllPersonalChatMessage) {
            entity.add(msgEntity);
            Logs.Debug("msgEntity===" + msgEntity.getMsgContent() + "==id==" + msgEntity.getMsgID());

        }
        // Sorting a copy leaves the cached query in its own order, which getUnReadMessage and
        // getlastMsgData still use.
        Collections.sort(entity, new Comparator<ChatMessageEntity>() {
            @Override
            public int compare(ChatMessageEntity o1, ChatMessageEntity o2) {
                return Long.compare(o1.getMsgDate(), o2.getMsgDate());       //判断消息时间戳的添加顺序
            }
        });
        if (entity != null && entity.size() > 0) {
            int size = entity.size();
            // Caps the result at 20 messages.
            if (size > 20) {
                size = 20;
            }
            for (int i = 0; i < size; i++) {
                // Walks from the newest backwards and inserts each at index 0, so the order ends
                // up ascending again; with 25 sorted messages d1..d25, i runs 0..19 taking d25
                // down to d6, giving d6..d25.
                messageEntities.add(0, entity.get(entity.size() - 1 - i));
            }

        }
        return messageEntities;

    }
   
    /**
     * Builds a comma-separated string of IDs of messages in the cached query that are not READ and
     * were sent by mFromUserId, in the query's order rather than the sorted order.
     */
    @Override
    public String getUnReadMessage() {
        String messageId = "";
        if (mAllPersonalChatMessage == null) {
            return messageId;
        }
        StringBuffer stringBuffer = new StringBuffer();
        int size = mAllPersonalChatMessage.size();

        for (int i = 0; i < size; i++) {
            ChatMessageEntity chatMessageEntity = mAllPersonalChatMessage.get(i);
            if (chatMessageEntity.getMsgStatus() != MsgStatus.READ) {
                if (chatMessageEntity.getFromUserID().equals(mFromUserId)) {
                    stringBuffer.append(chatMessageEntity.getMsgID());
                }
            }
            // The comma is added after every entry except the last, whether or not that entry's ID
            // was appended; with three messages where only the second qualifies the result is
            // ",id2,".
            if (i < size - 1) {
                stringBuffer.append(",");
            }
        }
        messageId = stringBuffer.toString();
        return messageId;
    }

    /**
     * Returns the MsgDate of the first element of the cached query, or 0 when getLocalityRecord
     * has not run or found nothing.
     */
    public long getlastMsgData() {

        long msgDate = 0;
        if (mAllPersonalChatMessage == null || mAllPersonalChatMessage.size() == 0) {
            return msgDate;
        }
        msgDate = mAllPersonalChatMessage.get(0).getMsgDate();

        return msgDate;
    }

    /**
     * Fetches second-hand product details for a seller ID. A locally stored PorDataEntiey is
     * delivered at once, and the network request still follows, so dr.onSucc can fire twice:
     * cached data first, then fresh data.
     */
    @Override
    public void getSellProductInfo(final int sellerid, final DataResponse dr) {
        final RequestParams params = new RequestParams();
        params.put("sellerId", sellerid);
        // The user's sign ticket from BaseInfo is sent as Token; the same seller ID is sent both
        // as sellerId and as sellProductId.
        String signTicket = BaseInfo.getInstance(mContext).getInfo().getSignTicket();
        params.put("Token", signTicket);
        params.put("sellProductId", sellerid);
        PorDataEntiey sealeProdect = ChatRecoreOperation.getInstance().getSealeProdect(sellerid);
        if (sealeProdect != null){
            dr.onSucc(sealeProdect);
        }
        MyHttp.get(API.JISHI + "getSellProductInfo", params, new TextHandler() {
            @Override
            public void onSuccess(int header, String content) {
                Result result = Result.Resultparse(content);

                if (result.isSucc()) {
                    PorDataEntiey porDataEntiey = new PorDataEntiey();
                    // Each field is copied by hand from the data JSON into the entity through its
                    // realmSet$ accessors.
                    JSONObject jsonObject = JSON.parseObject(result.getData());
                    porDataEntiey.realmSet$SellerId(jsonObject.getInteger("SellerId"));
                    porDataEntiey.realmSet$SellerName(jsonObject.getString("SellerName"));
                    porDataEntiey.realmSet$SellerAvatarUri(jsonObject.getString("SellerAvatarUri"));
                    porDataEntiey.realmSet$SellProductId(jsonObject.getInteger("SellProductId"));
                    porDataEntiey.realmSet$Name(jsonObject.getString("Name"));
                    porDataEntiey.realmSet$ProductName(jsonObject.getString("ProductName"));
                    porDataEntiey.realmSet$ProductColor(jsonObject.getString("ProductColor"));
                    porDataEntiey.realmSet$Price(jsonObject.getDouble("Price"));
                    porDataEntiey.realmSet$Postage(jsonObject.getDouble("Postage"));
                    porDataEntiey.realmSet$Remark(jsonObject.getString("Remark"));
                    porDataEntiey.realmSet$SubId(jsonObject.getInteger("SubId"));
                    porDataEntiey.realmSet$BuyerId(jsonObject.getInteger("BuyerId"));
                    porDataEntiey.realmSet$BuyerName(jsonObject.getString("BuyerName"));
                    porDataEntiey.realmSet$IsSupportYanji(jsonObject.getBoolean("IsSupportYanji"));
                    porDataEntiey.realmSet$ProductStats(jsonObject.getInteger("ProductStats"));
                    JSONArray photoUris = jsonObject.getJSONArray("PhotoUris");
                    // Only the first photo URI is kept, as a string; an empty array leaves
                    // PhotoUris unset.
                    if (photoUris.size()>0){
                        Object o = photoUris.get(0);
                        porDataEntiey.realmSet$PhotoUris(o.toString());
                    }
                    // Storing the entity locally lets the next call for this seller serve it
                    // immediately before the network reply arrives.
                    ChatRecoreOperation.getInstance().saveSealeProdect(porDataEntiey);
                    dr.onSucc(porDataEntiey);
                } else {
                    dr.onFail(result.getMsg());
                }

            }

            @Override
            public void onFailure(Throwable error) {
                dr.onFail(error.getMessage());
            }
        });
    }

    /**
     * Loads a warning tip; when "stats" is 1 the data object's TipPic and Tip become a TipBean,
     * otherwise the "TEXT" field goes to onFail. Transport failures give no callback.
     */
    @Override
    public void getWarnInfo(final DataResponse dr) {
        RequestParams params = new RequestParams();
        MyHttp.get(API.JISHI + "GetWarnInfo", params, new TextHandler() {
            @Override
            public void onSuccess(int status, String content) {
                JSONObject jsonObject = JSON.parseObject(content.toString());
                if (jsonObject.getInteger("stats")==1){

                    JSONObject data = jsonObject.getJSONObject("data");
                    String tipPic = data.getString("TipPic");
                    String tip = data.getString("Tip");
                    dr.onSucc(new TipBean(tipPic,tip));
                }else{
                    dr.onFail(jsonObject.getString("TEXT"));
                }

            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
    }
    /**
     * Incrementally syncs the server history for a queue: it sends the last sync time stored
     * locally for queueID, parses MsgList into ChatMessageEntity objects, applies read receipts,
     * stores the new LastTime and then hands the list to dr.
     */
    @Override
    public void getChatRecord(String queueID, String userID, String dsaf, String unReadMsg, final DataResponse dr) {
        final RequestParams params = new RequestParams();
        params.put("queueID", queueID);
        params.put("userID", userID);
        long lastTime = ChatRecoreOperation.getInstance().getLastTime(queueID);
        params.put("lastTime", lastTime);
        // unReadMsg, typically the string from getUnReadMessage, is sent for every queue type
        // except CUSTOM_PC.
        if (mQueueTyep != QueueType.CUSTOM_PC) {
            params.put("unReadMsg", unReadMsg);
        }
        MyHttp.get("http://msgcenter.example/api/msg/GetAppChatRecord", params, new TextHandler() {
            @Override
            public void onSuccess(int status, String content) {

                Chat_Result result = Chat_Result.parse(content);
                if (result.isSuccess()) {
                    List<ChatMessageEntity> chatMessageList;
                    JSONObject jsonObject = JSON.parseObject(result.getData());
                    JSONArray msgList = jsonObject.getJSONArray("MsgList");
                    chatMessageList = new ArrayList<>();
                    int size = msgList.size();
                    for (int i = 0; i < size; i++) {
                        String string = msgList.get(i).toString();
                        ChatMessageEntity chatMessageEntity = mGson.fromJson(string, ChatMessageEntity.class);
                        chatMessageList.add(chatMessageEntity);

                        // For messages from the other party that are not yet READ and are AUDIO,
                        // the message and queue IDs are recorded through saveIsRedAudioMsgID.
                        if (!chatMessageEntity.getFromUserID().equals(userID)) {
                            if (chatMessageEntity.getMsgStatus() != MsgStatus.READ) {
                                if (chatMessageEntity.getMsgType() == MsgType.AUDIO) {
                                    ChatRecoreOperation.getInstance().saveIsRedAudioMsgID(chatMessageEntity.getMsgID(), chatMessageEntity.getQueueID());
                                }
                            }
                        }

                    }
                    // MsgStatus maps message IDs to booleans; each ID whose value is true is
                    // marked READ in the local store, and false entries are left alone.
                    JSONObject msgStatus = jsonObject.getJSONObject("MsgStatus");

                    Set<String> keys = msgStatus.keySet();
                    Iterator<String> iterator = keys.iterator();
                    while (iterator.hasNext()) {

                        String str = iterator.next();
                        Boolean aBoolean = msgStatus.getBoolean(str);
                        if (aBoolean == true) {
                            ChatRecoreOperation.getInstance().updataMsgIdStauts(str, MsgStatus.READ);
                        }
                    }
                    // Saving the server's LastTime for this queue before onSucc makes the next
                    // getChatRecord request only records after this point.
                    Long lastTime = jsonObject.getLong("LastTime");
                    LastTime lastTime1 = new LastTime(queueID, lastTime);
                    ChatRecoreOperation.getInstance().saveLastTime(lastTime1);
                    dr.onSucc(chatMessageList);
                } else {
                    dr.onFail(result.getErrorMsg());
                }

            }

            @Override
            public void onFailure(Throwable error) {
                Logs.Debug("post file===" + error);
                dr.onFail(error.toString());
            }
        });
    }

    /**
     * Uploads a chat image as a multipart POST with msgtype 1 plus its width and height; on
     * "status" 1 the reply's data string is passed on, otherwise the whole reply text goes to
     * onFail.
     */
    @Override
    public void uploadimg(int width, int height, String imgURL, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.put("act", "UploadChatFile");
        params.put("msgtype", 1);
        params.put("width", width);
        params.put("height", height);
        File img = null;
        try {
            img = new File(imgURL);


            // If the file is missing the exception is only printed and the request is still sent
            // without the img part.
            params.put("img", img);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        MyHttp.post("http://www.shop.example/m/app/3_0/UserHandler.ashx", params, new TextHandler() {
            @Override
            public void onSuccess(int status, String content) {
                Logs.Debug("json===============json" + content);

                JSONObject jsonObject = JSON.parseObject(content.toString());
                if (jsonObject.getInteger("status") == 1) {
                    String data = jsonObject.getString("data");
                    dr.onSucc(data);
                } else {
                    dr.onFail(content);
                }

            }

            @Override
            public void onFailure(Throwable error) {
                Logs.Debug("post file===" + error);
                dr.onFail(error.toString());
            }
        });
    }

    /**
     * Uploads a voice clip with msgtype 5 and its duration; success and failure parsing match
     * uploadimg.
     */
    @Override
    public void uploadAudio(String audioURL, int audioTime, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.put("act", "UploadChatFile");
        params.put("audiotime", audioTime);
        params.put("msgtype", 5);

        try {
            // A missing audio file is only logged, and the upload proceeds without the AUDIO part.
            params.put("AUDIO", new File(audioURL));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Logs.Debug("上传语音文件没有找到");
        }
        MyHttp.post("http://www.shop.example/m/app/3_0/UserHandler.ashx", params, new TextHandler() {
            @Override
            public void onSuccess(int status, String content) {
                JSONObject jsonObject = JSON.parseObject(content.toString());
                if (jsonObject.getInteger("status") == 1) {
                    String data = jsonObject.getString("data");
                    dr.onSucc(data);
                } else {
                    dr.onFail(content);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // Transport errors are logged, but the caller receives a fixed network-error
                // message instead of the exception text.
                Logs.Debug("this this error" + error);
                dr.onFail("网络异常");
            }
        });
    }

    /**
     * Downloads url to path; progress updates are ignored, and the string DownLoadHandler gives on
     * success or the error text on failure is passed to handler.
     */
    public void download(final String url, final String path, final DataResponse handler) {
        MyHttp.download(url, path, new DownLoadHandler() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(String content) {

                handler.onSucc(content);
            }

            @Override
            public void onFailure(Throwable error) {

                handler.onFail(error.toString());
            }
        });
    }
}
