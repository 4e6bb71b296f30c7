/*
 * Groups the three roles of the chat screen as nested interfaces: the view renders records, send
 * results, evaluation and product data; the presenter takes user actions; the repository does the
 * network and local-store work. Repository methods report results through a DataResponse callback
 * passed in, except getUnReadMessage and getLocalityRecord, which return values, and setMsgStatus,
 * which takes no callback. Local message IDs given to the presenter's send methods come back
 * unchanged in the view's sendMsgSuccess or sendMsgFail.
 */
package com.ch999.push.contract;

import com.ch999.push.common.mode.ChatMessageEntity;
import com.ch999.push.common.mode.PorDataEntiey;
import com.ch999.push.contract.base.ChatBasePresenter;
import com.ch999.push.contract.base.ChatBaseRepositoy;
import com.ch999.push.contract.base.ChatBaseView;
import com.ch999.push.mode.bean.EvaluaData;
import com.gardevex.mylib.http.iface.DataResponse;

import java.util.List;

public interface ChatContract {
    /**
     * ChatPreserten calls these methods from its repository callbacks.
     */
    interface  ChatView extends ChatBaseView{
        void getBlackInfo(boolean blackInfo,String StringTip);
        /**
         * ChatPreserten passes false for the local preload shown before the queue exists, and true
         * after server records have been merged into the local store.
         */
        void showChatList(List<ChatMessageEntity> listData,boolean isMove);
        void showChatListRefresh(List<ChatMessageEntity> listData);
        /**
         * chatMessage is the server's copy and may be null; locMsgId is the same local ID that was
         * passed to sendMsg, sendImage or sendAudio.
         */
        void sendMsgSuccess(ChatMessageEntity chatMessage,String locMsgId);
        void sendMsgFail(String locMsgId);
        void addJchaListData(List<ChatMessageEntity> listData);
        void addCommentSuccess(String comment,String commentUserId);
        void addCommentFail(String comment,String commentUserId);
        void showEvaluaData(List<EvaluaData> evaluaDataList);
        void showSellProduct(PorDataEntiey poductData);
        void showWarnInfo(String Pic,String Tip);
        void addQuereyFail();
    }

    interface ChatPrestener extends ChatBasePresenter{
        void getChatRecord(long lasttime,String unReadMsg);
        void getChatRecordRvRefresh(long lastTime);
        void addQueue(boolean isshowLoading);
        /**
         * MsgType takes the MsgType constants; ChatPreserten also calls this itself with the
         * uploaded file URL once sendImage or sendAudio succeeds.
         */
        void sendMsg(String msg,int MsgType,String locMsg);
        void sendImage(String localPath, int width, int height,String locMsgid);
        void sendAudio(String localPath,int audiotime, String locMsgid);
        void refreshDate();
        void getAppEvaluateTag();
        void addComment(String evaluate , String comment , String EvaluateValue);
        void getSellProductInfo();
        void setMsgStatus(String queueId ,int MessageStatus);
    }

    interface ChatRepositoy extends ChatBaseRepositoy {
        String getUnReadMessage();
        List<ChatMessageEntity> getLocalityRecord(long time);
        void getChatRecord(String queueID, String toStaffID, String lastTime, String toIMUserID, DataResponse dataResponse);
        /**
         * ChatPreserten passes the user ID as both userID and clientID, and on success expects an
         * AddQuereyEntity whose queue ID keys every later request.
         */
        void addQueur(String userID, String toStaffID, String clientID, int queryType, String cid, String extData, DataResponse dataResponse);
        void sendMsg(String QueueID ,String UserID ,String LocMsgID ,int MsgType ,String Msg ,DataResponse dataResponse);
        /**
         * On success ChatPreserten casts the result to the uploaded file's URL as a String.
         */
        void uploadimg(int wdith, int height,String  urlpath, DataResponse dataResponse);
        /**
         * As with uploadimg, the success result is read as the uploaded file's URL String.
         */
        void uploadAudio(String audioPath, int audiotime, DataResponse dataResponse);
        void getAppEvaluateTag(DataResponse dataResponse);
        void addComment(String queueID, String toUserID, String CityID, String UserID, String UserName,String evaluate , String comment, String EvaluateValue, DataResponse dataResponse);
        void getSellProductInfo(int proID,DataResponse dataResponse);
        /**
         * ChatPreserten passes a single message ID as ids; with no callback, the caller learns
         * nothing of the outcome.
         */
        void setMsgStatus(String queueId , String userId ,String ids , int messageStatus );
        void getWarnInfo(DataResponse dataResponse);
    }
}
