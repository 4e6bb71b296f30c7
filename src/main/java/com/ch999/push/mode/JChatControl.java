/*
 * Wraps the chat, upload and order HTTP calls of the push module. Each public method builds
 * RequestParams, sends them through MyHttp, parses the reply with fastjson or Gson, and reports
 * the outcome to the caller's DataResponse through onSucc or onFail. The constructor copies the
 * signed-in user's id, city id and name from BaseInfo into static fields and reads the JPush
 * registration id, and most instance methods read those fields when they build parameters. Results
 * only ever arrive asynchronously in handler callbacks, because every method returns void. Chat
 * history from GetChatUserRecord and files from download are also written into the
 * JChatCacheOperation singleton. getWatchRecordList chains into getPriceList to add prices to
 * browsing records.
 */
package com.ch999.push.mode;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ch999.jishi.data.Result;
import com.ch999.push.common.type.MsgStatusEnum;
import com.ch999.push.common.type.MsgType;
import com.ch999.push.common.type.UserType;
import com.ch999.push.mode.bean.AddStaffQueryEntity;
import com.ch999.push.mode.bean.EvaluaData;
import com.ch999.push.mode.bean.JChatData;
import com.ch999.push.mode.bean.RecordPriceData;
import com.ch999.push.mode.bean.SendResponeEntity;
import com.ch999.push.mode.bean.StaffQueryEntity;
import com.ch999.push.mode.bean.TipBean;
import com.ch999.push.mode.bean.WatchRecordData;
import com.ch999.util.BaseInfo;
import com.ch999.util.ImageData;
import com.google.gson.Gson;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.DownLoadHandler;
import com.gardevex.mylib.http.iface.ObjectHandler;
import com.gardevex.mylib.http.iface.TextHandler;

import config.API;
import config.PreferencesProcess;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Keeps little per-instance state beyond the context and registration id. The user fields are
 * static, so they are shared by every instance and by the static PostMsgES, and the most recently
 * constructed instance decides which user they describe.
 */
public class JChatControl {

    public Context mContext;
    /**
     * Read once in the constructor and sent as regid by AddQueue and as DeviceRegId by
     * addStaffQuery.
     */
    private final String mRegistrationID;
    /**
     * These static defaults hold only until the first constructor overwrites them with BaseInfo
     * values. After that they change again whenever another instance is created.
     */
    public static   String UserID = "1000001";
    public static   String CityID = "530102";
    public static  String UserName = "user_1000001";
    /**
     * The constructor sets this to the same user id as UserID. The static PostMsgES sends it as
     * the sender, because it has no instance to read from.
     */
    public static String sendUserid="1000002";
    public static final String HTTP_API="http://msgcenter.shop.example/api/";
    /**
     * Upload endpoint shared by upAudioFile and uploadimg. Both post with act UploadChatFile and
     * tell the two uploads apart by msgtype.
     */
    public static final String UpdataImage="http://www.shop.example/m/app/3_0/UserHandler.ashx";
    /**
     * The OrderService endpoints serve the staff-side calls: SendStaffMessage,
     * GetStaffChatCustomerRecord, addStaffQuery, SetMsgRead, SetMsgIsRead and setSendAudio.
     */
    public static final String SendMsg = "http://msgcenter.shop.example/api/OrderService/SendMsg";
    public static final String GetUserChatHistory = "http://msgcenter.shop.example/api/OrderService/GetAppChatHistory";
    public static final String SendMsgToUser = "http://msgcenter.shop.example/api/OrderService/SendMsgToUser";
    public static final String AddQueue = "http://msgcenter.shop.example/api/OrderService/AddQueue";
    public static final String SetMsgRead="http://msgcenter.shop.example/api/OrderService/SetMsgRead";
    /**
     * Unlike the OrderService endpoints these are not final, so assigning any of them changes the
     * target for every instance. ChatCustomerRecord, SendMessage and AddQueue read them.
     */
    public static  String KEFUChatRecord="http://msgcenter.shop.example/api/User/GetAppChatRecord";
    public static String KEFUSendMsg="http://msgcenter.shop.example/api/User/SendMsg";
    public static String KEFUAddQueue="http://msgcenter.shop.example/api/User/AddQueue";
    public static final String SetMsgIsRead="http://msgcenter.shop.example/api/OrderService/SetMsgIsRead";
    public static final String SendAudio="http://msgcenter.shop.example/api/OrderService/SendAudio";

    public static  String GetAppEvaluateTag="http://msgcenter.shop.example/api/User/GetAppEvaluateTag";

    /**
     * Four separate BaseInfo lookups fill the static user fields. The city id is concatenated with
     * an empty string to turn it into a String. The stored mContext is used again later by
     * GetChatUserRecord to compare sender ids.
     */
    public JChatControl(Context mContext) {
        this.mContext = mContext;
        UserID= BaseInfo.getInstance(mContext).getInfo().getUserId();
        CityID=BaseInfo.getInstance(mContext).getInfo().getCityId()+"";
        UserName=BaseInfo.getInstance(mContext).getInfo().getUserName();
        sendUserid=BaseInfo.getInstance(mContext).getInfo().getUserId();
        mRegistrationID = JPushInterface.getRegistrationID(mContext);

    }

    /**
     * Joins the customer-service queue. ppid is sent under the key Url, AdvisoryType and Version
     * are fixed, and the reply body is handed to dr.onSucc as raw text without any parsing.
     */
    public void AddQueue(String ppid, final DataResponse dr){
        RequestParams params = new RequestParams();
        params.put("UserID", UserID);
        params.put("UserName", UserName);
        params.put("CityID", CityID);
        params.put("AdvisoryType", 0);
        params.put("Version","4");
        params.put("Url",ppid);
        params.put("OpenID","");
        params.put("regid",mRegistrationID);
        MyHttp.get(KEFUAddQueue, params, new TextHandler() {
            @Override
            public void onSuccess(int status, String content) {
                dr.onSucc(content);
            }

            @Override
            public void onFailure(Throwable error) {
                dr.onFail(error.toString());
            }
        });
    }
    /**
     * Downloads url into file and notifies the caller before updating the cache. The message is
     * then re-cached with its text replaced by the local path. Progress callbacks are ignored, and
     * on failure the cache is left untouched.
     */
    public void download(final JChatData jChatData, String url, String file, final DataResponse handler) {
        MyHttp.download(url,file, new DownLoadHandler() {
            @Override
            public void onSuccess(String pathname) {
              handler.onSucc(pathname);
                //根据id删除缓存里面的信息然后在覆盖
                 JChatCacheOperation instance = JChatCacheOperation.getInstance();
                 // Deletes the cached entry under the message id and then saves the changed
                 // object. Afterwards the cache holds the version whose text is the downloaded
                 // file's path.
                 jChatData.setMsgText(pathname);
                 instance.deleteMesseage(jChatData.getMsgID());
                 instance.saveOrUpdateSingleChatMessage(jChatData);
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFailure(Throwable error) {
                handler.onFail(error.toString());
            }
        });
    }
    /**
     * Queues the user for the given staff member on an order. The reply's state must equal 1; data
     * is then parsed by Gson into AddStaffQueryEntity, and its staff info is returned. Both a
     * rejected reply and a network error report fixed messages, and the Throwable is dropped.
     */
    public void addStaffQuery(String orderid,String staffid,final DataResponse dataResponse){
        RequestParams params = new RequestParams();
        params.put("UserID", UserID);
        params.put("ObjID", orderid);
        params.put("AppType", 1);
        params.put("staffid", staffid);
        params.put("type", 1);
        params.put("AppSource", 0);
        params.put("DeviceRegId",mRegistrationID);
        MyHttp.get(AddQueue, params, new TextHandler(){
            @Override
            public void onSuccess(int status, String content) {
                JSONObject jsonObject=JSON.parseObject(content.toString());
                if (jsonObject.getInteger("state")==1){
                    String data=jsonObject.getString("data");
                    AddStaffQueryEntity addStaffQueryEntity=new Gson().fromJson(data,AddStaffQueryEntity.class);

                    StaffQueryEntity staffQueryEntity=addStaffQueryEntity.getStaffInfo();
                    // Copies the queue id onto the staff object so the caller receives everything
                    // it needs in the single StaffQueryEntity passed to onSucc.
                    staffQueryEntity.setQueueID(addStaffQueryEntity.getQueueID());
                    dataResponse.onSucc(staffQueryEntity);
                }else {
                    dataResponse.onFail("加入失败");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                dataResponse.onFail("网络异常");
            }
        });
    }

    /**
     * Fetches one page of the user's customer-service chat history. The city is sent as a cookie.
     * The t parameter is the current time in milliseconds, so it differs on every call.
     */
    public void ChatCustomerRecord(final int page, final DataResponse dr){
        RequestParams params = new RequestParams();
        params.setCookie("cityid="+CityID);
        params.put("PageIndex",page+"");
        params.put("t",new Date().getTime()+"");
        params.put("userid",UserID);
        MyHttp.get(KEFUChatRecord, params, new TextHandler(){
            @Override
            public void onSuccess(int status, String content) {
                JSONObject jsonObject=JSON.parseObject(content.toString());
                if (jsonObject.getInteger("state")==1){
                    // Every message is parsed by Gson. The page-level fields of data (totalpage,
                    // totalcount, dialogId, staffId, lastMsgTime, lastDialogId) are then copied
                    // onto each message, so any item in the list carries the paging and dialog
                    // information.
                    JSONArray jsonArray= jsonObject.getJSONObject("data").getJSONArray("list");
                    List<JChatData> list=new ArrayList<>();
                    for (int i=0;i<jsonArray.size();i++){
                        String messageData=  jsonArray.getJSONObject(i).toString();
                        JChatData chatData=new Gson().fromJson(messageData, JChatData.class);
                        chatData.setNetLoad(true);

                        // The receive-side header picture is set to the sender's picture from the
                        // same record.
                        chatData.setReceiveHeaderPic(chatData.getSendHeaderPic());
                        chatData.setTotalpage(jsonObject.getJSONObject("data").getInteger("totalpage"));
                        chatData.setTotalcount(jsonObject.getJSONObject("data").getInteger("totalcount"));
                        chatData.setDialogId(jsonObject.getJSONObject("data").getString("dialogId"));
                        chatData.setStaffId(jsonObject.getJSONObject("data").getInteger("staffId"));
                        chatData.setLastMsgTime(jsonObject.getJSONObject("data").getString("lastMsgTime"));
                        chatData.setMsgtStatus(MsgStatusEnum.success);
                        chatData.setLastDialogId(jsonObject.getJSONObject("data").getString("lastDialogId"));
                        list.add(chatData);
                    }
                    // Reverses the server order before delivery; for example, a reply of [c, b, a]
                    // reaches the caller as [a, b, c].
                    Collections.reverse(list);
                    dr.onSucc(list);
                }else {
                    dr.onFail(jsonObject.getString("TEXT"));
                }
            }

            @Override
            public void onFailure(Throwable error) {
                dr.onFail(error.toString());
            }
        });
    }
    /**
     * 获取员工的聊天记录
     * @param page
     * @param StaffID
     * @param dr
     */
    public void GetStaffChatCustomerRecord( final int page,String StaffID,final DataResponse dr){
        // Builds the request for a staff member's history with this user. MsgUserType is fixed at
        // "0", and t changes on every call like in ChatCustomerRecord.
        RequestParams params = new RequestParams();
        params.put("StaffID",StaffID);
        params.put("userid",UserID);
        params.put("PageIndex",page+"");
        params.put("t",new Date().getTime()+"");
        params.put("MsgUserType","0");

        MyHttp.get(GetUserChatHistory, params, new TextHandler(){
            @Override
            public void onSuccess(int status, String content) {
                JSONObject jsonObject=JSON.parseObject(content.toString());
                if (jsonObject.getInteger("state")==1){

                    JSONArray jsonArray= jsonObject.getJSONObject("data").getJSONArray("list");
                    List<JChatData> list=new ArrayList<>();
                    int size=jsonArray.size();
                    // Caps processing at 200 entries. A reply of 350 messages keeps only the first
                    // 200, which are then reversed.
                    if (size>200) size=200;
                    for (int i=0;i<size;i++){

                        JSONObject ChatObjectJson=jsonArray.getJSONObject(i);

                        JChatData chatData=new Gson().fromJson(ChatObjectJson.toString(), JChatData.class);
                        // Every message starts as success and is upgraded to read when its isRead
                        // flag is set, so read wins over success.
                        chatData.setMsgtStatus(MsgStatusEnum.success);
                        if (chatData.isRead()){
                            chatData.setMsgtStatus(MsgStatusEnum.read);
                        }
                        chatData.setNetLoad(true);
                        chatData.setTotalpage(jsonObject.getJSONObject("data").getInteger("totalpage"));
                        chatData.setTotalcount(jsonObject.getJSONObject("data").getInteger("totalcount"));
                        chatData.setDialogId(jsonObject.getJSONObject("data").getString("dialogId"));
                        chatData.setStaffId(jsonObject.getJSONObject("data").getInteger("staffId"));
                        chatData.setLastMsgTime(jsonObject.getJSONObject("data").getString("lastMsgTime"));
                        chatData.setLastDialogId(jsonObject.getJSONObject("data").getString("lastDialogId"));
                        list.add(chatData);

                    }
                    Collections.reverse(list);
                    dr.onSucc(list);
                }else {
                    dr.onFail(jsonObject.getString("TEXT"));
                }
            }

            @Override
            public void onFailure(Throwable error) {
                dr.onFail(error.toString());
            }
        });
    }


    /**
     * Loads product-chat history from API.CHAT in one of two modes. A non-empty dialogkey selects
     * that dialog for the current user. Otherwise the conversation is identified by product,
     * sender, receiver and type. The page number goes in p.
     */
    public void GetChatUserRecord(final Context mcontext, final int type, final String productid, final int toUserId, final String dialogkey,int page, final DataResponse dr){
        RequestParams params = new RequestParams();
        params.put("act","GetChatHistory");
        // When dialogkey is present, productid, toUserId and type are not sent at all.
        if (!TextUtils.isEmpty(dialogkey)){
            params.put("dialogKey",dialogkey);
            params.put("userid", BaseInfo.getInstance(mcontext).getInfo().getUserId());
        }else {
            params.put("productid",productid);
            params.put("sendUserid", BaseInfo.getInstance(mcontext).getInfo().getUserId());
            params.put("receiveUserid",toUserId);
            params.put("type",type);
        }
        params.put("t",new Date().getTime());
        params.put("p",page);
        MyHttp.get(API.CHAT, params, new TextHandler(){
            @Override
            public void onSuccess(int status, String content) {
                Logs.Debug("this this"+content.toString());
                Result result= Result.Resultparse(content);
                //返回data 里面包含list对象
                if (result.isSucc()){
                    JSONObject toLeft= JSONObject.parseObject(result.getData());
                    JSONArray jsonArray=toLeft.getJSONArray("list");
                    List<JChatData> list=new ArrayList<>();
                    for (int i=0;i<jsonArray.size();i++){

                        JSONObject ChatObjectJson=jsonArray.getJSONObject(i);
                        // Fields are mapped by hand rather than with Gson because the server's
                        // keys differ from the bean's setters. For example, messeage becomes
                        // MsgText, messeageType becomes Type, and addtime becomes InsertDate.
                        JChatData chatData=new JChatData();
                        chatData.setMsgtStatus(MsgStatusEnum.success);
                        chatData.setNetLoad(true);
                        chatData.setMsgID(ChatObjectJson.getString("MsgID"));
                        chatData.setDialogKey(ChatObjectJson.getString("dialogKey"));
                        chatData.setProductid(ChatObjectJson.getString("productid"));
                        chatData.setSendUserid( ChatObjectJson.getString("sendUserid"));
                        chatData.setSendHeaderPic(ChatObjectJson.getString("sendHeaderPic"));
                        chatData.setReceiveUserid( ChatObjectJson.getString("receiveUserid"));
                        chatData.setReceiveHeaderPic(ChatObjectJson.getString("receiveHeaderPic"));
                        chatData.setType(ChatObjectJson.getInteger("messeageType"));
                        chatData.setMsgText(ChatObjectJson.getString("messeage"));
                        chatData.setInsertDate(ChatObjectJson.getString("addtime"));
                        chatData.setRead( ChatObjectJson.getBoolean("isread"));
                        chatData.setStaffHeadImg(chatData.getSendHeaderPic());
                        // sendUserid is read as an Integer and turned into a String to compare
                        // with the stored user id. An id of 1000001 matching the stored id marks
                        // the message as me. A missing id becomes the text "null", and that record
                        // falls to user.
                        String  sendID=String.valueOf(ChatObjectJson.getInteger("sendUserid"));
                        // This comparison reads the instance's mContext, not the mcontext
                        // argument.
                        if (sendID.equals(PreferencesProcess.preGetUserid(mContext))){
                            chatData.setUserType(UserType.me);
                        }else {
                            chatData.setUserType(UserType.user);
                        }
                        list.add(chatData);
                    }
                    // The list is reversed into display order and saved into the cache before the
                    // callback, so the cache holds it by the time onSucc runs.
                    Collections.reverse(list);
                    //聊天记录要缓存
                    JChatCacheOperation operation = JChatCacheOperation.getInstance();
                    operation.saveOrUpdateListChatMessage(list);

                    dr.onSucc(list);
                }else {
                    dr.onFail(result.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                dr.onFail(error.toString());
            }
        });
    }

    /**
     * Sends a customer-service message into a queue. An empty or null staffid is sent as "0". This
     * endpoint's reply uses capitalised Status and Data keys, unlike the lowercase state/data of
     * the OrderService calls.
     */
    public void SendMessage(String staffid,String dialogid, String msg, final int msgType, final DataResponse dr){
        RequestParams params = new RequestParams();
        if (TextUtils.isEmpty(staffid)){
            params.put("staffid","0");
        }else {
            params.put("staffid",staffid);
        }
        params.put("MsgType", msgType);
        params.put("QueueID", dialogid);
        params.put("Msg",msg);
        params.put("userid",UserID);
        MyHttp.get(KEFUSendMsg, params, new TextHandler(){
            @Override
            public void onSuccess(int status, String content) {
                    JSONObject jsonObject=JSON.parseObject(content.toString());
                    if (jsonObject.getInteger("Status")==1){
                        // InsertDate becomes the send time and MsgID the server id in the
                        // SendResponeEntity handed to the caller.
                        JSONObject jsonObject1=jsonObject.getJSONObject("Data").getJSONObject("MsgData");
                        String addtime=jsonObject1.getString("InsertDate");
                        String msgid=jsonObject1.getString("MsgID");
                        SendResponeEntity sendResponeEntity=new SendResponeEntity();
                        sendResponeEntity.setSendTime(addtime);
                        sendResponeEntity.setMsgID(msgid);
                        dr.onSucc(sendResponeEntity);
                    }else {
                        dr.onFail("发送失败");
                    }
                }

            @Override
            public void onFailure(Throwable error) {
                dr.onFail(error.toString());
            }
        });

    }

    /**
     * Staff-side counterpart of SendMessage. No user or staff id is sent, because the queue id
     * alone identifies the conversation, and the reply is read from lowercase state and data.
     */
    public void SendStaffMessage(String QueueID, String msg, final int msgtype, final DataResponse dr){
        RequestParams params = new RequestParams();
        params.put("MsgType", msgtype);
        params.put("QueueID", QueueID);
        params.put("Msg",msg);
        MyHttp.get(SendMsg, params, new TextHandler(){
            @Override
            public void onSuccess(int status, String content) {
                JSONObject jsonObject=JSON.parseObject(content.toString());
                if (jsonObject.getInteger("state")==1){
                    JSONObject jsonObject1=jsonObject.getJSONObject("data").getJSONObject("MsgData");
                    String addtime=jsonObject1.getString("InsertDate");
                    String msgid=jsonObject1.getString("MsgID");
                    SendResponeEntity sendResponeEntity=new SendResponeEntity();
                    sendResponeEntity.setSendTime(addtime);
                    sendResponeEntity.setMsgID(msgid);
                    dr.onSucc(sendResponeEntity);
                }else {
                    dr.onFail("发送失败");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                dr.onFail(error.toString());
            }
        });
    }

    /**
     * Posts a rating and comment for a dialog through API.CHAT with act AddComment. The city goes
     * in a cookie. The reply's stats field decides success, and its msg text is passed to the
     * matching callback.
     */
    public void AddComment(String dialogid, String staffid, String evaluate, String comment,String EvaluateValue, final DataResponse dr){
        RequestParams params = new RequestParams();
        params.setCookie("cityid="+CityID);
        params.put("act","AddComment");
        params.put("userid",UserID);
        params.put("username",UserName);
        params.put("DialogId",dialogid);
        params.put("StaffID",staffid);
        params.put("evaluate",evaluate);
        params.put("comment",comment);
        params.put("EvaluateValue",EvaluateValue);
        MyHttp.get(API.CHAT, params, new TextHandler(){
            @Override
            public void onSuccess(int status, String content) {
                JSONObject jsonObject=JSON.parseObject(content.toString());

                if (jsonObject.getInteger("stats")==1){
                    dr.onSucc(jsonObject.getString("msg"));

                }else {
                    dr.onFail(jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }

    /**
     * Fetches a tip picture and text with no parameters. Success requires stats equal to 1, and
     * the two strings from data are wrapped in a TipBean.
     */
    public void GetWarnInfo( final DataResponse dr){
        RequestParams params = new RequestParams();
        MyHttp.get(API.JISHI+"GetWarnInfo", params, new TextHandler(){
            @Override
            public void onSuccess(int status, String content) {

                JSONObject jsonObject=JSON.parseObject(content.toString());
                if (jsonObject.getInteger("stats")==1){
                    JSONObject jsonObject1=jsonObject.getJSONObject("data");
                    String TipPic=jsonObject1.getString("TipPic");
                    String Tip=jsonObject1.getString("Tip");
                    dr.onSucc(new TipBean(TipPic,Tip));

                }else {
                    dr.onFail(jsonObject.getString("TEXT"));
                }

            }

            @Override
            public void onFailure(Throwable error) {

            }
        });


    }

    /**
     * Uploads a voice file with msgtype 5 and its duration. A missing file fails at once through
     * dr and returns before any request is made. On status 1 the data string, the stored file's
     * address, is returned.
     */
    public void upAudioFile(int audiotime,String audioUrl,final DataResponse dr){
        RequestParams params = new RequestParams();
        params.put("act",  "UploadChatFile");
        params.put("audiotime", audiotime);
        params.put("msgtype", 5);
        try {
            // Adding a File to RequestParams can throw FileNotFoundException, which is why this
            // step sits in the try block.
            params.put("AUDIO", new File(audioUrl));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Logs.Debug("上传语音文件没有找到");
            dr.onFail("上传语音文件没有找到");
            return;
        }
        MyHttp.post(UpdataImage, params, new TextHandler(){
            @Override
            public void onSuccess(int status, String content) {

                Logs.Debug("json===============json"+content);
                JSONObject jsonObject=JSON.parseObject(content.toString());
                if (jsonObject.getInteger("status")==1){
                    String imageUrl=jsonObject.getString("data");

                    dr.onSucc(imageUrl);
                }else {
                    dr.onFail("上传失败");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                Logs.Debug("this this error"+error);
                dr.onFail("网络异常");

            }
        });
    }


    /**
     * Image counterpart of upAudioFile. It sends msgtype "1" as a string plus the image's width
     * and height, and it handles a missing file and the reply the same way.
     */
    public void uploadimg(ImageData imageData, final DataResponse dr){
        RequestParams params = new RequestParams();
        params.put("act",  "UploadChatFile");
        params.put("msgtype", "1");
        params.put("width", imageData.getWidth());
        params.put("height", imageData.getHeight());
        try {
            params.put("img", new File(imageData.filepath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            dr.onFail("上传图片文件没有找到");
            return;
        }
        MyHttp.post(UpdataImage, params, new TextHandler(){
            @Override
            public void onSuccess(int status, String content) {

                Logs.Debug("json===============json"+content);
                JSONObject jsonObject=JSON.parseObject(content.toString());
                if (jsonObject.getInteger("status")==1){
                    String imageUrl=jsonObject.getString("data");

                    dr.onSucc(imageUrl);
                }else {
                    dr.onFail("上传失败");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                Logs.Debug("post file==="+error);
                dr.onFail("网络异常");
            }
        });
    }
    /**
     * Loads the evaluation tags. The reply's state, TEXT and data are wrapped in a Result by hand
     * so that getGsonList can turn data into a list of EvaluaData.
     */
    public void GetAppEvaluateTag(final DataResponse dr){
        RequestParams params = new RequestParams();
        MyHttp.get(GetAppEvaluateTag, params, new TextHandler(){
            @Override
            public void onSuccess(int status, String content) {
                JSONObject jsonObject=JSON.parseObject(content.toString());
                Result result = new Result(jsonObject.getInteger("state"),jsonObject.getString("TEXT"),jsonObject.getString("data"));
                if (result.isSucc()){
                    dr.onSucc(result.getGsonList(EvaluaData.class));

                }else {
                    dr.onFail(result.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });

    }
    /**
     * Requests seller product info with the sign ticket as Token. Result.Resultparse decides
     * success, and data is converted into a ProChatData object.
     */
    public void GetSellProductInfo(final Context mcontext,int sellerId, final DataResponse dr){
        RequestParams params = new RequestParams();
        params.put("sellerId",sellerId);
        params.put("Token", BaseInfo.getInstance(mcontext).getInfo().getSignTicket());
        params.put("sellProductId",sellerId);
        MyHttp.get(API.JISHI+"getSellProductInfo", params, new TextHandler(){
            @Override
            public void onSuccess(int status, String content) {
                Result result= Result.Resultparse(content);
                if (result.isSucc()){
                    dr.onSucc(result.getGsonObject(ProChatData.class));
                }else {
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
     * Static, so it reads the static sendUserid instead of instance state, and it depends on some
     * constructor having set that field first. It posts to API.CHAT with act ESSendMsg.
     */
    public static void PostMsgES(int type,final int productid, int toUserId, final String msg, final int msgType,final String diaogKey, ImageData imageData, final DataResponse dr){
        RequestParams params = new RequestParams();
        params.put("act","ESSendMsg");
        params.put("productid", productid);
        params.put("sendUserid",sendUserid);
        params.put("receiveUserid",toUserId);
        params.put("messeage",msg);
        params.put("messeageType",msgType);
        params.put("dialogKey",diaogKey);
        params.put("type",type);
        // Width and height are sent only when imageData exists and its width is not null. Each
        // value is then added only if it is non-empty.
        if(imageData!=null&&imageData.getWidth()!=null) {
            if (!imageData.getWidth().isEmpty()) {
                params.put("width ", imageData.getWidth());
            }
            if (!imageData.getHeight().isEmpty()) {
                params.put("height  ", imageData.getHeight());
            }
        }

        // For image messages the file is attached as img. If the file is missing, only the stack
        // trace is printed and the message is still posted without it.
        if (msgType==MsgType.IMAG){
            try {
                params.put("img", new File(imageData.filepath));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        }
        MyHttp.post(API.CHAT, params, new TextHandler(){
            @Override
            public void onSuccess(int status, String content) {
                JSONObject jsonObject=JSON.parseObject(content.toString());
                // Success requires stats equal to 1. MsgData's addtime and MsgID then fill the
                // SendResponeEntity.
                if (jsonObject.getInteger("stats")==1){
                    JSONObject resjsonObject=jsonObject.getJSONObject("data").getJSONObject("MsgData");
                    String addtime=resjsonObject.getString("addtime");
                    String msgid=resjsonObject.getString("MsgID");
                    SendResponeEntity sendResponeEntity=new SendResponeEntity();
                    sendResponeEntity.setSendTime(addtime);
                    sendResponeEntity.setMsgID(msgid);
                    dr.onSucc(sendResponeEntity);
                }else {
                    dr.onFail("发送失败");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                Logs.Debug("this this error"+error);
                dr.onFail(error.toString());
            }
        });
    }


    /**
     * The UserID parameter shadows the static field, so the caller's value is what gets sent. The
     * reply is only written to the log.
     */
    public void SetMsgRead( String UserID,String StaffID,final DataResponse dataResponse){
        RequestParams params = new RequestParams();
        params.put("UserID", UserID);
        params.put("StaffID", StaffID);
        params.put("Type",0);
       MyHttp.post(SetMsgRead, params, new TextHandler(){
           @Override
           public void onSuccess(int status, String content) {
               Logs.Debug("this this onsucc"+content.toString());
           }

           @Override
           public void onFailure(Throwable error) {
               Logs.Debug("this this error"+error);
           }
       });
    }

    /**
     * Marks one message in a queue as read. This is fire-and-forget: there is no callback
     * parameter, and both outcomes are only logged.
     */
    public void SetMsgIsRead( String queueid,String msgid){
        RequestParams params = new RequestParams();
        params.put("queueid", queueid);
        params.put("msgid", msgid);
        params.put("Type",0);
        MyHttp.post(SetMsgIsRead, params, new TextHandler(){
            @Override
            public void onSuccess(int status, String content) {
                Logs.Debug("this this onsucc"+content.toString());
            }

            @Override
            public void onFailure(Throwable error) {
                Logs.Debug("this this error"+error);
            }
        });
    }
    /**
     * Posts a voice message to a queue. If the file is missing, the error is only logged and the
     * request is still sent without the AUDIO part.
     */
    public void setSendAudio(String queueid,String audioUrl,int audiotime,final DataResponse dataResponse){
        RequestParams params = new RequestParams();
        params.put("queueid",queueid);
        params.put("audiotime",audiotime);
        params.put("Type",0);
        try {
            params.put("AUDIO",new File(audioUrl) );
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Logs.Debug("上传语音文件没有找到");
        }
        MyHttp.post(SendAudio, params, new TextHandler(){
            @Override
            public void onSuccess(int status, String content) {
                JSONObject jsonObject=JSON.parseObject(content.toString());
                // On state 1 the whole data object is parsed by Gson into SendResponeEntity.
                if (jsonObject.getInteger("state")==1){
                    String data=jsonObject.getString("data");
                    SendResponeEntity sendResponeEntity=new Gson().fromJson(data,SendResponeEntity.class);
                    dataResponse.onSucc(sendResponeEntity);
                }else {
                    dataResponse.onFail("");
                }
                Logs.Debug("this this onsucc"+content.toString());
            }

            @Override
            public void onFailure(Throwable error) {
                Logs.Debug("this this error"+error);
                dataResponse.onFail("网络异常");
            }
        });

    }


    /**
     * 获取机势的订单
     * @param mcontext
     * @param dr
     */
    public void getMyOrderList(final Context mcontext, final DataResponse dr){
        // Requests the user's order list. The user id is sent as both userid and ch999MemberID,
        // and t is a random UUID so every call differs. The raw reply text goes straight to
        // dr.onSucc.
        RequestParams params = new RequestParams();
        params.put("act", "GetOrderList");
        params.put("userid", BaseInfo.getInstance(mcontext).getInfo().getUserId());
        params.put("ch999MemberID", BaseInfo.getInstance(mcontext).getInfo().getUserId());
        params.put("signTicket", BaseInfo.getInstance(mcontext).getInfo().getSignTicket());
        params.put("t", UUID.randomUUID().toString());
        MyHttp.get("https://m.shop.example/app/3_0/OrderHandler.ashx", params, new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {
                dr.onSucc(s);
            }

            @Override
            public void onFailure(Throwable throwable) {
                dr.onFail("请求数据失败！");
            }
        });
    }

    /**
     * 获取浏览记录，并补上各商品的价格
     *
     * @param mcontext
     * @param dr
     */
    public void getWatchRecordList(final Context mcontext, final DataResponse dr) {
        // Runs two requests in sequence. It first fetches the browsing records, then asks
        // getPriceList for their prices and merges them before calling dr. A failure from either
        // request reaches dr.onFail.
        RequestParams params = new RequestParams();
        params.put("act", "GetAskProduct ");
        params.put("ukey", BaseInfo.getInstance(mcontext).getInfo().getUUID());
        params.put("userid", BaseInfo.getInstance(mcontext).getInfo().getUserId());
        params.put("ch999MemberID", BaseInfo.getInstance(mcontext).getInfo().getUserId());
        params.put("signTicket", BaseInfo.getInstance(mcontext).getInfo().getSignTicket());
        params.put("t", UUID.randomUUID().toString());
        MyHttp.get("https://m.shop.example/app/3_0/UserHandler.ashx", params, new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {
                JSONObject jsonObject = JSON.parseObject(s.toString());
                if (jsonObject.getInteger("stats") == 1){
                    WatchRecordData watchRecordData = new Gson().fromJson(jsonObject.toJSONString(),WatchRecordData.class);
                    // Joins each record's ppriceid with a trailing comma; for example, ids 11 and
                    // 12 give "11,12,". With no records, the string stays empty and is still sent.
                    String ppidlist = "";
                    for (int j = 0; j<watchRecordData.getData().size();j++){
                        ppidlist = ppidlist+watchRecordData.getData().get(j).getPpriceid()+",";
                    }
                    getPriceList(mcontext, ppidlist, new DataResponse() {
                        @Override
                        public void onSucc(Object o) {
                            List<RecordPriceData> list = (List<RecordPriceData>) o;
                            // For every record it scans the whole price list and copies the price
                            // of each entry with a matching ppid. A record with no match keeps the
                            // price it was parsed with.
                            for (int i=0;i<watchRecordData.getData().size();i++){
                                for (int k=0;k<list.size();k++){
                                    if (watchRecordData.getData().get(i).getPpriceid() == list.get(k).getPpid()){
                                        watchRecordData.getData().get(i).setPrice(list.get(k).getPrice());
                                    }
                                }
                            }
                            dr.onSucc(watchRecordData);
                        }

                        @Override
                        public void onFail(String s) {
                            dr.onFail(s);
                        }
                    });
                }else {
                    dr.onFail(jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                dr.onFail("请求数据失败！");
            }
        });
    }
    /**
     * 批量获取商品价格
     *
     * @param mcontext
     * @param ppidlist
     * @param dr
     */
    public void getPriceList(final Context mcontext,String ppidlist, final DataResponse dr) {
        // Fetches prices for a comma-separated ppid list in one request, using the user's city id
        // as pid. ObjectHandler parses the reply straight into a list of RecordPriceData, and its
        // failure message is passed through unchanged.
        RequestParams params = new RequestParams();
        params.put("act", "g-price-bat ");
        params.put("ppid", ppidlist);
        params.put("pid", BaseInfo.getInstance(mcontext).getInfo().getCityId());
        params.put("sign", "shop");
        params.put("t", UUID.randomUUID().toString());
        MyHttp.get("https://price.shopimg.example/DataAPI.ashx", params, new ObjectHandler<List<RecordPriceData>>(""){
            @Override
            public void onFailur(String message, Exception e) {
                dr.onFail(message);
            }

            @Override
            public void onSuccess(int status, List<RecordPriceData> o) {
                dr.onSucc(o);
            }
        });
    }
}
