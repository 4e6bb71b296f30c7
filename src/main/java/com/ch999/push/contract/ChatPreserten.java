/*
 * Drives the chat screen: it registers a chat queue, syncs server records into the local store and
 * shows them, sends text, image and audio messages, and loads evaluation tags, product data,
 * warning tips and blacklist status. addQueue must run first, because it sets mQueueID, which
 * every later request uses, and fills mLocalityRecord, which getChatRecord and
 * getChatRecordRvRefresh read. Uploads chain into sendMsg with the uploaded URL, and each send
 * reports back to the view under the caller's local message ID.
 */
package com.ch999.push.contract;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.commonUI.UITools;
import com.ch999.jishi.data.Result;
import com.ch999.push.common.mode.ChatMessageEntity;
import com.ch999.push.common.mode.PorDataEntiey;
import com.ch999.push.common.mode.respon.AddQuereyEntity;
import com.ch999.push.common.mode.respon.SendMsgEntity;
import com.ch999.push.common.record.ChatRecoreOperation;
import com.ch999.push.common.type.MsgType;
import com.ch999.push.contract.base.BaseChatPreserten;
import com.ch999.push.mode.bean.TipBean;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.TextHandler;

import config.API;

import java.util.List;

public class ChatPreserten extends BaseChatPreserten implements ChatContract.ChatPrestener {
    /**
     * Static, so one flag is shared by every presenter; each new presenter resets it to false.
     */
    public static boolean isFastEvalue;
    private List<ChatMessageEntity> mLocalityRecord;
    /**
     * Start time handed to the server record query; addQueue sets it to the current time, then
     * replaces it with the repository's last message date.
     */
    private  long mLastTime;
    public ChatPreserten(Context context, ChatContract.ChatView chatView) {
        super(context, chatView);
        isFastEvalue=false;
    }

    @Override
    public void addQueue(final boolean isShowLoding) {
        // Everything stored locally up to now is shown without moving the list, so the screen has
        // content before the network replies.
        mLastTime=System.currentTimeMillis();
        //显示本地历史记录优化
        mLocalityRecord=mChatRepository.getLocalityRecord(mLastTime);
        mChatView.showChatList(mLocalityRecord, false);
        // This later value, not the current time, is what the success callback hands to
        // getChatRecord.
        mLastTime=mChatRepository.getlastMsgData();
        mChatRepository.addQueur(mUserID, mToStaffIdOrToUserID, mUserID, mQuereyType, mRegistrationID, mExtDataEntity.toJson(), new DataResponse() {
            @Override
            public void onSucc(Object o) {
                AddQuereyEntity addQuereyEntity=(AddQuereyEntity)o;
                // The numeric queue ID is kept as a string; it keys the record sync, sends,
                // comments and status updates.
                mQueueID=""+addQuereyEntity.getQueueID();
                if(isShowLoding){
                    mChatView.showLoading();
                }
                getChatRecord(mLastTime, mChatRepository.getUnReadMessage());
            }

            @Override
            public void onFail(String errorMsg) {
                mChatView.addQuereyFail();
            }
        });
    }

    @Override
    public void sendMsg(String msg,  int msgType, final String locMsgID) {
        mChatRepository.sendMsg(this.mQueueID, mUserID, locMsgID,msgType, msg , new DataResponse() {
            @Override
            public void onSucc(Object o) {
                SendMsgEntity sendMsgEntity=(SendMsgEntity)o;
                // mQueueID is replaced from the reply only when one is already set; a null reply
                // or MsgData leaves it unchanged, and the view then gets null together with the
                // local ID.
                if(sendMsgEntity!=null&&sendMsgEntity.MsgData!=null){
                    if (!TextUtils.isEmpty(mQueueID))
                        mQueueID=sendMsgEntity.MsgData.getQueueID();
                }
                mChatView.sendMsgSuccess(sendMsgEntity!=null?sendMsgEntity.MsgData:null,locMsgID);
            }

            @Override
            public void onFail(String errorMsg) {
                mChatView.sendMsgFail(locMsgID);
            }
        });
    }

    @Override
    public void sendImage(String url, final int width, final int height, final String locMsgid) {
        // Loading is dismissed whether the upload succeeds or fails; a failed upload marks the
        // message failed without ever calling sendMsg.
        mChatRepository.uploadimg(width, height, url, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                mChatView.dismissLoading();
                String imgurl=(String)o;
                // The uploaded image URL becomes the body of an image message under the same local
                // ID. The pending message then resolves through sendMsgSuccess or sendMsgFail.
                sendMsg(imgurl, MsgType.IMAG, locMsgid);
            }

            @Override
            public void onFail(String errorMsg) {
                mChatView.dismissLoading();
                Logs.Debug("上传失败");
                mChatView.sendMsgFail(locMsgid);
            }
        });
    }

    @Override
    public void sendAudio(String audioUrl, final int audiotime , final String locMsgid) {
        // Unlike sendImage, neither callback here dismisses loading.
        mChatRepository.uploadAudio(audioUrl, audiotime, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                String imgurl=(String)o;
                // Same flow as images, with the audio type and the uploaded audio URL as the body.
                sendMsg(imgurl, MsgType.AUDIO, locMsgid);
            }

            @Override
            public void onFail(String errorMsg) {
                mChatView.sendMsgFail(locMsgid);
            }
        });
    }

    @Override
    public void getAppEvaluateTag() {
        mChatRepository.getAppEvaluateTag(new DataResponse() {
            @Override
            public void onSucc(Object response) {
                // A null list is ignored; a failure only dismisses the loading indicator.
                if(response!=null){
                    mChatView.showEvaluaData((List)response);
                }

            }

            @Override
            public void onFail(String error) {
                mChatView.dismissLoading();
            }
        });

    }

    @Override
    public void addComment( String evaluate ,String comment, String EvaluateValue) {
        mChatRepository.addComment(mQueueID, mEvaluateToUserID, mCityID, mUserID, mUserName, evaluate,comment, EvaluateValue, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                // The reply's toString() is passed to the view as the comment text.
                mChatView.addCommentSuccess( o.toString() ,mEvaluateToUserID);
            }

            @Override
            public void onFail(String errorMsg) {
                // Only that one server message is routed to addCommentFail with a thank-you text;
                // any other error is shown as a toast through UITools, and loading is dismissed in
                // both cases.
                if(errorMsg.equals("已参与过评论！")){
                    //针对 特殊的 已经联系过时候，显示评论弹框
                    mChatView.addCommentFail("提交成功,感谢您的评价!" , mEvaluateToUserID);
                }else
                    UITools.showMsg(mContext,errorMsg);
                mChatView.dismissLoading();
            }
        });
    }

    @Override
    public void getSellProductInfo() {
        // Two independent requests are issued back to back: a warning-tip failure is ignored,
        // while a product-info failure only dismisses loading.
        mChatRepository.getWarnInfo(new DataResponse() {
            @Override
            public void onSucc(Object response) {
                TipBean tipBean=(TipBean)response;
                mChatView.showWarnInfo(tipBean.TipPic,tipBean.Tip);
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });

        mChatRepository.getSellProductInfo(mProductid, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                PorDataEntiey proChatData=(PorDataEntiey)response;
                mChatView.showSellProduct(proChatData);
            }

            @Override
            public void onFail(String error) {
                mChatView.dismissLoading();
            }
        });
    }

    @Override
    public void getChatRecord(long lasttime,String unReadMsg) {
        // lasttime is sent as a decimal string, and unReadMsg fills the repository's toIMUserID
        // argument.
        mChatRepository.getChatRecord(mQueueID, mUserID, ""+lasttime, unReadMsg, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                //防止 数据库存数据带来的 聊天重复数据的展示
                mChatView.dismissLoading();
                // Saving first and then rereading the store means the view gets the merged local
                // history up to now, not the raw server list.
                ChatRecoreOperation.getInstance().saveOrUpdateListChatMessage(mQueueID,(List<ChatMessageEntity>)o);
                List<ChatMessageEntity>  cuurenrtLocalityRecord=mChatRepository.getLocalityRecord(System.currentTimeMillis());
                // The same list object is refilled in place rather than replaced, so earlier
                // holders of the reference see the new contents.
                mLocalityRecord.clear();
                mLocalityRecord.addAll(cuurenrtLocalityRecord);
                mChatView.showChatList(mLocalityRecord, true);
            }

            @Override
            public void onFail(String errorMsg) {
                mChatView.dismissLoading();
            }
        });

    }
    @Override
    public void getChatRecordRvRefresh(long lasttime) {
        // The date of the record at index 0 is the cutoff for the next local load, and
        // mLocalityRecord then holds only that result; an empty list loads nothing and is shown as
        // is.
        if(mLocalityRecord.size()!=0){
            long firstMsgData=mLocalityRecord.get(0).getMsgDate();
            mLocalityRecord =mChatRepository.getLocalityRecord(firstMsgData);
        }
        mChatView.showChatListRefresh(mLocalityRecord);
    }

    @Override
    public void setMsgStatus(String msgID, int messageStatus) {
        // msgID goes in as the ids argument, together with the current queue and user.
        mChatRepository.setMsgStatus(mQueueID,mUserID,msgID,messageStatus);
    }

    @Override
    public void refreshDate() {

    }

    /*黑名单功能*/
    public void CheckUserIsInBlackList(){
      final RequestParams Params=new RequestParams();
        // The request is authenticated by sending the stored sign ticket as token.
        Params.put("token",BaseInfo.getInstance(mContext).getInfo().getSignTicket());
        MyHttp.get(API.JISHI+"CheckUserIsInBlackList", Params, new TextHandler(){
            @Override
            public void onSuccess(int statusCode, String Content) {
                // The body is parsed twice: Result supplies the success flag, then fastjson reads
                // the IsInBlackList and Tip fields passed to the view; a failed result or network
                // failure makes no view call.
                Result mResult=Result.Resultparse(Content);
                if(mResult.isSucc()){
                    JSONObject jsonObject= JSON.parseObject(Content);
                    mChatView.getBlackInfo(jsonObject.getBoolean("IsInBlackList"),jsonObject.getString("Tip"));
                }
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }


}
