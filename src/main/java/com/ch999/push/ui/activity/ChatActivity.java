/*
 * Runs the chat screen for three queue types: PC customer service, staff customer service and
 * technician. The type is chosen from the ChatExtrasEntity in the launching intent.
 * onCreateActivty registers the activity on two event buses, builds the presenter, the message
 * helper and the adapter, and then initIntent configures the presenter and joins the queue. Each
 * outgoing message follows one path: an entity is built with a local message id, added to the
 * adapter, handed to the presenter and saved through ChatRecoreOperation; sendMsgSuccess or
 * sendMsgFail later swap or mark that entity by the same id. Incoming push messages arrive through
 * onReceiverJmessage and bus actions through onPostEvent. When an evaluation is submitted, its
 * result comes back through addCommentSuccess or addCommentFail, which rewrite the stored
 * session-ended tip.
 */
package com.ch999.push.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;

import com.ch999.commonModel.chat.ChatExtrasEntity;
import com.ch999.commonUI.UITools;
import com.ch999.jishi.page.SellerInfoActivity;
import com.ch999.push.R;
import com.ch999.push.common.helper.ChatHelper;
import com.ch999.push.common.helper.NotiryFactory;
import com.ch999.push.common.mode.BusMsgEntity;
import com.ch999.push.common.mode.ChatMessageEntity;
import com.ch999.push.common.mode.ChatMessageHelper;
import com.ch999.push.common.record.ChatRecoreOperation;
import com.ch999.push.common.type.MessageStatus;
import com.ch999.push.common.type.MsgStatus;
import com.ch999.push.common.type.MsgType;
import com.ch999.push.common.type.QueueType;
import com.ch999.push.common.type.UserType;
import com.ch999.push.contract.ChatPreserten;
import com.ch999.push.mode.PushMessageEntity;
import com.ch999.push.mode.bean.EvaluaData;
import com.ch999.push.mode.bean.MyOrderData;
import com.ch999.push.mode.bean.WatchRecordData;
import com.ch999.push.ui.adapter.ChatRecyclerAdapter;
import com.ch999.push.ui.fragment.EvaluateFragment;
import com.github.mzule.activityrouter.annotation.Router;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.gardevex.mylib.ottoBusProvider.MyBusProvide;
import com.squareup.otto.Subscribe;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：会话界面
 */
@com.github.mzule.activityrouter.annotation.Module("push")
@Router({"https://chat.shop.example/m/index.aspx", "http://chat.shop.example/m/index.aspx"})
public class ChatActivity extends BaseChatViewActivty implements ChatRecyclerAdapter.onAadapterOnListener {

    // Key under which the launching intent carries a serialized ChatExtrasEntity; both initIntent
    // and onNewIntent read it.
    public static final String EXTRAS_QUEUE_TYPE = "extras_queue_type";
    private String TAG = "ChatActivity";

    public static final String EXTRAS_QUEUE_ID = "extras_queueid";//队列的id
    // Action codes compared with BusEvent.getAction() in onPostEvent; the values must stay
    // distinct, since a switch cannot hold duplicate case labels.
    public static final int POST_CONTROLL_FLOAT_ICON = 65571;
    public static final int POST_JCHAT_CLOSE = 65575;//客服结束回话
    public static final int POST_INPUT = 65591;//输入状态
    public static final int POST_SEND_COMMENT = 65592;//发送评价
    public static final int POST_INPUT_MESSAGE = 65624;
    public static final int POST_MESSAGE_ISREAD = 65625;//更新消息的红点
    public static final int POST_MESSAGE_ORDER = 65632;//订单信息
    public static final int POST_MESSAGE_ORDER_RECORD = 65633;//浏览记录
    public static final int POST_JCHAT_EVA = 65634;//结束会话评价
    public static final int POST_JCHAT_EVALUATE = 69671;//评价信息
    // Created in initAdapter; every message addition and status change on screen goes through it.
    protected ChatRecyclerAdapter mChatAdatper;
    // Handed to the adapter at creation; addCommentSuccess and addCommentFail walk this list when
    // rewriting tips.
    protected List<ChatMessageEntity> mChatDataList = new ArrayList<>();

    // Set to true when POST_JCHAT_CLOSE opens the evaluation, so the comment callbacks know to add
    // a tip line; addCommentSuccess resets it after adding the tip.
    private boolean mIsCloseEvaluate;
    // Last incoming message of the current session, set in onReceiverJmessage and used as the
    // evaluation target on POST_JCHAT_CLOSE; while it is null, showEvaluateFragment does nothing.
    private ChatMessageEntity mMEvaluateChact;
    // Holds the session state (queue type, queue id, peer id, staff type) that nearly every method
    // here reads or sets.
    private ChatPreserten mChatPreserten;

    private ChatMessageHelper mChatMessageHelper;

    // Blacklist result stored by getBlackInfo; mTip is the text shown when a send is refused.
    private boolean mIsBlack;
    private String mTip;

    // Posts system notifications for push messages that belong to a different conversation.
    protected NotiryFactory mNotiryFactory;

    @Override
    public void onCreateActivty(Bundle savedInstanceState) {

        // Both buses deliver to the @Subscribe methods below, so both registrations are undone in
        // onDestroy.
        BusProvider.getInstance().register(this);
        MyBusProvide.getInstance().register(this);
        mNotiryFactory = new NotiryFactory(mContext);
        mChatPreserten = new ChatPreserten(mContext, this);
        mChatMessageHelper = new ChatMessageHelper(mContext);
        // The adapter is built before initIntent, so it exists by the time the presenter starts
        // loading history and calling back into showChatList.
        initAdapter();
        initIntent();

    }

    @Override
    public void onRestartView() {

        if (mChatPreserten != null) {
            // Rejoins the queue when the screen comes back; initIntent makes the first join with
            // true, this one passes false.
            mChatPreserten.addQueue(false);
        }
    }


    @Override
    protected void sensorChange(boolean isEarPhoneModeEnable) {
        if (mChatAdatper != null) {
            // Passes the earpiece-mode flag to the adapter, which handles voice playback.
            mChatAdatper.changeisEarPhoneModeEnable(isEarPhoneModeEnable);
        }
    }


    private void initAdapter() {
        mChatAdatper = new ChatRecyclerAdapter(mContext, rvChatViewList);
        //播放语音的监听器
        mChatAdatper.setAudioViewHolder(this);
        setAdater(mChatAdatper);
        //加载聊天列表
        mChatAdatper.setData(mChatDataList);

    }

    // Refreshes the whole list and scrolls to the newest message; the tip rewrites after an
    // evaluation use it.
    public void notifyDataSetChanged() {
        if (mChatAdatper != null) {
            mChatAdatper.notifyDataSetChanged();
            scrollToBottom();
        }
    }


    public void initIntent() {

        Bundle extras = getIntent().getExtras();

        // Stays 0 when the extra is missing, and that branch also runs the PC setup with a null
        // entity.
        int quereyType = 0;

        if (extras != null && extras.containsKey(EXTRAS_QUEUE_TYPE)) {
            ChatExtrasEntity chatExtrasEntity = (ChatExtrasEntity) extras.getSerializable(EXTRAS_QUEUE_TYPE);
            //0 PC客服
            //1 人工客服
            //2 技师客服
            quereyType = chatExtrasEntity.quereyType;
            mChatPreserten.setQuereyType(quereyType);

            // A type with no case gets no per-type setup, but the queue is still joined below.
            switch (quereyType) {
                case QueueType.CUSTOM_PC:
                    //初始化PC客服
                    initDataCustom_PC(chatExtrasEntity);
                    break;
                case QueueType.CUSTOM_STAFF:
                    //初始化人工客服
                    initDataCutom_STAFF(chatExtrasEntity);
                    break;
                case QueueType.JISHI:
                    //初始化技师
                    initData_JISHI(chatExtrasEntity);
                    break;
                default:
                    break;
            }
        } else {
            mChatPreserten.setQuereyType(quereyType);
            initDataCustom_PC(null);
        }
        // Reads the type back from the presenter, so it reflects whichever branch set it.
        setGiridShowType(mChatPreserten.getQuereyType());
        // Runs after all the setters above, so the presenter already holds the queue id, peer id
        // and product ids when it joins.
        mChatPreserten.addQueue(true);
        if (extras != null && extras.containsKey("chat")) {
            setChat(extras.getBoolean("chat"));
        }
    }

    // Technician setup: stores the ids and the product, fetches the product details and starts the
    // blacklist check whose outcome isShowBlackInfo relies on.
    private void initData_JISHI(ChatExtrasEntity chatExtrasEntity) {
        //技师客服
        mChatPreserten.setQueueID(chatExtrasEntity.queueid);
        mChatPreserten.setToStaffIdOrToUserID(chatExtrasEntity.toChatUserIDOrStaffID);
        setTvTitle(chatExtrasEntity.toChatUserNameOrStaffName);
        mChatPreserten.setProductid(chatExtrasEntity.productID);
        //获取售卖商品的详细信息
        mChatPreserten.getSellProductInfo();
        mChatPreserten.CheckUserIsInBlackList();
        // Shows the right-hand control whose click opens the complaint page in onClickTvRite.
        setRightVisable(View.VISIBLE);
    }

    private void initDataCutom_STAFF(ChatExtrasEntity chatExtrasEntity) {
        mChatPreserten.setQueueID(chatExtrasEntity.queueid);
        mChatPreserten.setToStaffIdOrToUserID(chatExtrasEntity.toChatUserIDOrStaffID);
        mChatPreserten.setStaffType(chatExtrasEntity.stafftype);
        setTitleContent(chatExtrasEntity.stafftype, chatExtrasEntity.toChatUserNameOrStaffName);
        // A status of 1 shows "idle", 2 shows "busy", and any other value hides the status label.
        int staffstatus = chatExtrasEntity.staffstatus;
        if (staffstatus == 1) {
            tvCustomStatus.setVisibility(View.VISIBLE);
            tvCustomStatus.setText("空闲");
        } else if (staffstatus == 2) {
            tvCustomStatus.setVisibility(View.VISIBLE);
            tvCustomStatus.setText("忙碌");
        } else {
            tvCustomStatus.setVisibility(View.GONE);
        }
    }

    private void initDataCustom_PC(ChatExtrasEntity chatExtrasEntity) {
        //PC客服
        tvTitle.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.VISIBLE);
        tvTitle.setText(getResources().getString(R.string.str_chat_customer_line));
        // The PC peer id is fixed to "0"; onReceiverJmessage still shows PC pushes by matching the
        // queue type as well as the sender.
        mChatPreserten.setToStaffIdOrToUserID("0");
        if (chatExtrasEntity != null) {
            // The product id and custom title are applied only when extras were present.
            mChatPreserten.setPPID(chatExtrasEntity.productID);
            setCustomTitle(chatExtrasEntity.toChatUserNameOrStaffName);
        }
        mChatPreserten.getAppEvaluateTag();

    }

    @Override
    protected void setEvaluateToUserID(String evaluateToUserID) {
        // An empty target falls back to the current peer, so an evaluation always has a user id to
        // report against.
        if (TextUtils.isEmpty(evaluateToUserID)) {
            mChatPreserten.setEvaluateToUserID(mChatPreserten.getToStaffIdOrToUserID());
        } else {
            mChatPreserten.setEvaluateToUserID(evaluateToUserID);
        }
    }


    @Override
    public void onClickFinishedRecord(String recordConent, int audiTime) {

        //判读用户是否在技师的黑名单中

        if (isShowBlackInfo()) {

            // The audio type here and the image type below are the ones the resend and receive
            // handlers also read.
            ChatMessageEntity chatMessageEntity = mChatMessageHelper.createChatMessageEntity(MsgType.AUDIO);
            // Added to the adapter before sending, so the entity with its local id is on screen
            // when sendMsgSuccess or sendMsgFail look it up by that id.
            chatMessageEntity.setMsgContent(recordConent);//语音文件路径
            chatMessageEntity.setAudiotime(audiTime);//语音的长度
            chatMessageEntity.setQueueID(mChatPreserten.getQueueID());
            mChatAdatper.addData(chatMessageEntity);
            mChatPreserten.sendAudio(recordConent, audiTime, chatMessageEntity.getMsgID());
            // Saved under the local id; sendMsgSuccess later deletes this record and stores the
            // server copy.
            ChatRecoreOperation.getInstance().saveOrUpdateSingleChatMessage(chatMessageEntity);
        }
    }

    @Override
    public void onSelectImageCllback(String imgPath, int width, int height) {

        if (isShowBlackInfo()) {
            ChatMessageEntity chatMessageEntity = mChatMessageHelper.createChatMessageEntity(MsgType.IMAG);
            chatMessageEntity.setMsgContent(imgPath);
            // Width and height are kept on the entity so onClickFailedBtn can pass them to
            // sendImage again.
            chatMessageEntity.setWidth(width);
            chatMessageEntity.setHeight(height);
            chatMessageEntity.setQueueID(mChatPreserten.getQueueID());
            mChatAdatper.addData(chatMessageEntity);
            mChatPreserten.sendImage(imgPath, width, height, chatMessageEntity.getMsgID());
            ChatRecoreOperation.getInstance().saveOrUpdateSingleChatMessage(chatMessageEntity);
        }
    }

    @Override
    public void onSendMessage(String msgConent) {

        if (isShowBlackInfo()) {

            ChatMessageEntity chatMessageEntity = mChatMessageHelper.createChatMessageEntity();
            chatMessageEntity.setMsgContent(msgConent);
            chatMessageEntity.setQueueID(mChatPreserten.getQueueID());
            mChatAdatper.addData(chatMessageEntity);
            // The input is cleared only after the blacklist check passes, so refused text stays in
            // the box.
            clearInputContent();
            // A plain text message is sent as TEXT, which the resend path also handles.
            mChatPreserten.sendMsg(msgConent, MsgType.TEXT, chatMessageEntity.getMsgID());
            ChatRecoreOperation.getInstance().saveOrUpdateSingleChatMessage(chatMessageEntity);
        }
    }

    @Override
    public void onClickTvRite() {

        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        // The peer id must be a decimal integer string, because Integer.parseInt rejects anything
        // else.
        bundle.putInt("reportedUserId", Integer.parseInt(mChatPreserten.getToStaffIdOrToUserID()));
        ACRouters.open(context, RoutersAction.COMPLAINTS, bundle);
    }


    @Override
    public void onRvRefresh() {

        //根据时间刷新信息列表
        if (mChatAdatper != null) {
            // The first entry is the oldest one shown, and its date is the cursor for loading
            // earlier history, which showChatListRefresh then prepends.
            List<ChatMessageEntity> chatDataList = mChatAdatper.getChatDataList();
            int size = chatDataList.size();
            if (size > 0) {
                ChatMessageEntity chatMessageEntity = chatDataList.get(0);
                mChatPreserten.getChatRecordRvRefresh(chatMessageEntity.getMsgDate());
            } else {
                // With nothing shown there is no cursor, so the user gets a "no more" toast and
                // the refresh spinner is stopped.
                UITools.toastShowShort(mContext, "已经没有更多...");
                dismissLoading();
            }
        }

    }

    /**
     * 发送订单消息
     *
     * @param orderMessage
     */
    public void sendOrode(String orderMessage, String msgid) {

        ChatMessageEntity chatMessageEntity = mChatMessageHelper.createChatMessageEntity();

        // A caller-supplied id replaces the generated one; the POST_MESSAGE_ORDER handler passes
        // null, so a fresh id is used.
        if (!TextUtils.isEmpty(msgid)) {
            chatMessageEntity.setMsgID(msgid);
        }

        chatMessageEntity.setMsgContent(orderMessage);
        // The same type is passed to sendMsg.
        chatMessageEntity.setMsgType(MsgType.ORDER);
        chatMessageEntity.setQueueID(mChatPreserten.getQueueID());
        mChatAdatper.addData(chatMessageEntity);
        if (mChatPreserten != null) {
            mChatPreserten.sendMsg(orderMessage, MsgType.ORDER, chatMessageEntity.getMsgID());
        }
        ChatRecoreOperation.getInstance().saveOrUpdateSingleChatMessage(chatMessageEntity);
    }

    @Override
    public void sendOrodeRecord(String recordstr, String msgid) {
        // Same sequence as sendOrode, but the entity and the send both use the literal type 4 for
        // a browsing-record payload.
        ChatMessageEntity chatMessageEntity = mChatMessageHelper.createChatMessageEntity();
        if (!TextUtils.isEmpty(msgid)) {
            chatMessageEntity.setMsgID(msgid);
        }
        chatMessageEntity.setMsgContent(recordstr);
        chatMessageEntity.setMsgType(4);
        chatMessageEntity.setQueueID(mChatPreserten.getQueueID());
        mChatAdatper.addData(chatMessageEntity);
        if (mChatPreserten != null) {
            mChatPreserten.sendMsg(recordstr, 4, chatMessageEntity.getMsgID());
        }
        ChatRecoreOperation.getInstance().saveOrUpdateSingleChatMessage(chatMessageEntity);
    }


    @Override
    public void showLoading() {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (dialog != null) {

            // The swipe spinner is stopped here too, so every path that ends a history load also
            // clears it; this only happens when the dialog exists.
            if (mSwipeToLoadLayout.isRefreshing()) {
                mSwipeToLoadLayout.setRefreshing(false);
            }

            // hide rather than dismiss keeps the dialog reusable by showLoading; onDestroy
            // dismisses it.
            dialog.hide();
        }
    }

    @Override
    public void showEvaluaData(List<EvaluaData> evaluaDatas) {

    }

    @Override
    public void addJchaListData(List<ChatMessageEntity> jChatDatas) {

    }

    @Override
    public void addCommentSuccess(String msg, final String evaluateToUserID) {
        UITools.toastShowLong(context, msg);
        // The tip goes into mChatDataList directly instead of through the adapter, and
        // notifyDataSetChanged below redraws it.
        if (mIsCloseEvaluate) {
            mIsCloseEvaluate = false;
            ChatMessageEntity jChatData = mChatMessageHelper.createChatMessageEntity();
            jChatData.setMsgContent(msg);
            jChatData.setUserType(UserType.tip);
            mChatDataList.add(jChatData);
        }
        // Rewrites the stored "session ended" tip from the evaluated user to the result text. The
        // edits run inside a Realm write transaction, as Realm requires when the entities are
        // managed objects. Every entry must have a non-null fromUserID, or equals throws.
        ChatRecoreOperation.getInstance().getRealmInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Example: with evaluateToUserID "57", every tip from sender 57 whose text
                // contains the session-ended phrase is replaced by msg; tips from other senders
                // are left alone.
                for (ChatMessageEntity chatMessageEntity : mChatDataList) {
                    if (chatMessageEntity.getFromUserID().equals(evaluateToUserID)) {
                        if (chatMessageEntity.getUserType() == UserType.tip) {
                            if (chatMessageEntity.getMsgContent().contains("您好，本次会话已结束")) {
                                chatMessageEntity.setMsgContent(msg);
                            }
                        }
                    }
                }
            }
        });
        notifyDataSetChanged();
        // Persists the same replacement in storage, so reloaded history shows the result text too.
        ChatRecoreOperation.getInstance().updataTipMessag(evaluateToUserID, msg);
    }

    @Override
    public void addCommentFail(String msg, final String evaluateToUserID) {
        UITools.toastShowLong(context, msg);
        // In the close-evaluation case only a fixed tip line is appended through the adapter and
        // nothing is rewritten; mIsCloseEvaluate is left set here.
        if (mIsCloseEvaluate) {
            ChatMessageEntity jChatData = mChatMessageHelper.createChatMessageEntity();
            jChatData.setMsgContent("提交成功,感谢您的评价!");
            jChatData.setUserType(UserType.tip);
            mChatAdatper.addData(jChatData);
        } else {
            ChatRecoreOperation.getInstance().getRealmInstance().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    for (ChatMessageEntity chatMessageEntity : mChatDataList) {
                        if (chatMessageEntity.getFromUserID().equals(evaluateToUserID)) {
                            if (chatMessageEntity.getUserType() == UserType.tip) {
                                if (chatMessageEntity.getMsgContent().contains("您好，本次会话已结束")) {
                                    chatMessageEntity.setMsgContent(msg);
                                }
                            }
                        }
                    }
                }
            });
            notifyDataSetChanged();
            ChatRecoreOperation.getInstance().updataTipMessag(evaluateToUserID, msg);
        }
    }

    @Override
    public void showChatList(List<ChatMessageEntity> jChatDatas, boolean isClean) {

        // A technician chat with no history gets the intro header before the empty list is
        // applied.
        if ((jChatDatas == null || jChatDatas.size() == 0) && mChatPreserten.getQuereyType() == QueueType.JISHI) {
            mChatAdatper.addHeaderView(View.inflate(context, R.layout.item_jishi_layotu_title, null));
        }

        if (mChatAdatper != null) {
            // isClean drops what the adapter already shows, so a reload replaces the list instead
            // of appending to it.
            if (isClean) {
                mChatAdatper.getChatDataList().clear();
            }
            mChatAdatper.setData(jChatDatas);
        }
    }

    @Override
    public void showChatListRefresh(List<ChatMessageEntity> jChatDatas) {

        if (jChatDatas.size() == 0) {
            UITools.toastShowShort(mContext, "已经没有更多...");
        }
        if (mChatAdatper != null) {
            dismissLoading();
            // Older records are inserted at index 0 to keep chronological order; unlike
            // notifyDataSetChanged() in this class, this does not scroll to the bottom.
            mChatAdatper.getChatDataList().addAll(0, jChatDatas);
            mChatAdatper.notifyDataSetChanged();
        }

    }

    @Override
    public void addQuereyFail() {

        Toast.makeText(mContext, "加入会话失败", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void sendMsgSuccess(ChatMessageEntity chatMessageEntity, String oldMsgId) {
        if (chatMessageEntity != null) {
            // The adapter swaps the entity holding the local id for the server copy, then storage
            // does the same with a delete and a save, so no duplicate record remains.
            mChatAdatper.notifationItemMessage(chatMessageEntity, oldMsgId);
            ChatRecoreOperation.getInstance().deleteMesseage(oldMsgId);
            ChatRecoreOperation.getInstance().saveOrUpdateSingleChatMessage(chatMessageEntity);
        }

    }

    @Override
    public void sendMsgFail(final String oldMsgId) {
        //发送失败，修改消息发送状态
        mChatAdatper.notifationMsgStatus(oldMsgId, MsgStatus.SEND_FAIL);
        final ChatRecoreOperation instance = ChatRecoreOperation.getInstance();
        // The stored record must exist under oldMsgId, because its result is dereferenced; the
        // write runs in a Realm transaction as Realm requires for managed objects.
        instance.getRealmInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                instance.getChatMessageById(oldMsgId).setMsgStatus(MsgStatus.SEND_FAIL);
            }
        });

    }

    @Override
    public void getBlackInfo(boolean isBlack, String tip) {
        mIsBlack = isBlack;
        mTip = tip;
    }

    //发送之前判断,判断是否可以点击
    public boolean isShowBlackInfo() {
        boolean canSend = true;
        // Only technician chats check the blacklist. mIsBlack stays false until getBlackInfo is
        // called, so sends are allowed before that check returns.
        if (mChatPreserten.getQuereyType() == QueueType.JISHI) {
            if (mIsBlack) {
                canSend = false;
                // Callers skip both the list addition and the send when this returns false.
                UITools.showMsg(context, mTip);
            }
        }
        return canSend;
    }

    @Override
    public void onItemLongClickViewHolder(ChatMessageEntity resendMessage) {

    }

    @Override
    public void onClickFailedBtn(ChatMessageEntity resendMessage) {

        //继续发送当前的消息

        mChatAdatper.addData(resendMessage);

        String msgContent = resendMessage.getMsgContent();

        int msgType = resendMessage.getMsgType();
        switch (resendMessage.getMsgType()) {
            case MsgType.TEXT_0:
            case MsgType.TEXT:

                mChatPreserten.sendMsg(msgContent, msgType, resendMessage.getMsgID());

                break;
            case MsgType.IMAG:

                // When ChatHelper.isContainsHtpp is true for the content, it goes out as a plain
                // message through sendMsg; otherwise the content goes back to sendImage with the
                // stored width and height.
                if (ChatHelper.isContainsHtpp(msgContent)) {
                    mChatPreserten.sendMsg(msgContent, msgType, resendMessage.getMsgID());
                } else {
                    mChatPreserten.sendImage(msgContent, resendMessage.getWidth(), resendMessage.getHeight(), resendMessage.getMsgID());
                }
                break;
            case MsgType.AUDIO:
                // Same split for voice: sendMsg when isContainsHtpp is true, otherwise sendAudio
                // with the stored duration.
                if (ChatHelper.isContainsHtpp(msgContent)) {
                    mChatPreserten.sendMsg(msgContent, msgType, resendMessage.getMsgID());
                } else {
                    mChatPreserten.sendAudio(msgContent, resendMessage.getAudiotime(), resendMessage.getMsgID());
                }
                // Only the listed types are sent again; other types are re-added to the list
                // without a send.
                break;
        }

    }

    @Override
    public void onClickUserIcon(ChatMessageEntity resendMessage) {

        Bundle bundle = new Bundle();

        int chatType = mChatPreserten.getQuereyType();

        if (chatType == QueueType.CUSTOM_STAFF) {//跳转至对应客服的个人界面
            int stffType = mChatPreserten.getStaffType();
            // A staff type of -1 is sent as job 1.
            if (stffType == -1) {
                stffType = 1;
            }
            bundle.putInt("job", stffType);
            bundle.putInt("ch999_id", Integer.parseInt(mChatPreserten.getToStaffIdOrToUserID()));
            bundle.putString("headImg", resendMessage.getFromUserID());
            ACRouters.open(context, RoutersAction.ORDER, bundle);
        } else if (chatType == QueueType.JISHI) {
            Intent intent = new Intent(context, SellerInfoActivity.class);
            // The sender id must be a decimal integer string for the seller page.
            intent.putExtra("sellerId", Integer.parseInt(resendMessage.getFromUserID()));
            startActivity(intent);
        }
    }

    @Override
    public void onClickStartAudio(ChatMessageEntity resendMessage) {
        //更新当前播放的消息，修改状态
        //已读
        mChatPreserten.setMsgStatus(resendMessage.getMsgID(), MessageStatus.READ);


    }

    @Subscribe
    public void onReceiverJmessage(BusMsgEntity message) {

        PushMessageEntity pushMessageEntity = message.pushMessageEntity;

        String newChattoStaffIdOrToUserID = mChatPreserten.getToStaffIdOrToUserID();

        if (message != null && pushMessageEntity != null && !TextUtils.isEmpty(newChattoStaffIdOrToUserID)
                && !TextUtils.isEmpty(pushMessageEntity.getFromuserid() + "")) {

            //属于当前会话的消息直接显示，否则弹出通知
            if ((newChattoStaffIdOrToUserID != null && newChattoStaffIdOrToUserID.equals(pushMessageEntity.getFromuserid() + ""))
                    || (pushMessageEntity.queuetype == QueueType.CUSTOM_PC && mChatPreserten.getQuereyType() == QueueType.CUSTOM_PC)) {

                ChatMessageEntity chatMessageEntity = mChatMessageHelper.pushMessageToEntity(pushMessageEntity);

                // Kept as the target for the evaluation that POST_JCHAT_CLOSE opens.
                mMEvaluateChact = chatMessageEntity;

                //保存数据
                ChatRecoreOperation.getInstance().saveOrUpdateSingleChatMessage(chatMessageEntity);

                //往聊天列表添加一条数据
                mChatAdatper.addData(chatMessageEntity);

                // The message is on screen already, so it is reported as read right away.
                mChatPreserten.setMsgStatus(chatMessageEntity.getMsgID(), MessageStatus.READ);

                //如果是语音消息，记录该语音消息
                if (chatMessageEntity.getMsgType() == MsgType.AUDIO) {
                    ChatRecoreOperation.getInstance().saveIsRedAudioMsgID(chatMessageEntity.getMsgID(), chatMessageEntity.getQueueID());

                }

            } else {
                // Messages for other conversations are only notified, not stored or listed here.
                mNotiryFactory.createNotiFation(pushMessageEntity);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Bundle extras = intent.getExtras();

        if (extras != null) {

            //用于重新进入聊天界面，刷新请求
            ChatExtrasEntity chatExtrasEntity = (ChatExtrasEntity) extras.getSerializable(EXTRAS_QUEUE_TYPE);
            if (chatExtrasEntity != null) {
                // The incoming peer id must be non-null; the same peer keeps the current session
                // untouched.
                if (!chatExtrasEntity.toChatUserIDOrStaffID.equals(mChatPreserten.getToStaffIdOrToUserID())) {
                    // A different peer closes this screen and starts a new one from the new
                    // intent, so the new intent's extras go through initIntent again.
                    closeAtivity(100l);
                    startActivity(intent);
                }
            }

        }
    }

    protected void showEvaluateFragment(ChatMessageEntity jChatData) {
        if (jChatData != null && !TextUtils.isEmpty(jChatData.getFromUserID())) {
            // Points the evaluation at the message sender; setEvaluateToUserID falls back to the
            // current peer only for an empty id.
            setEvaluateToUserID(jChatData.getFromUserID());
            final EvaluateFragment mEvaluateFragment = EvaluateFragment.newInstance(jChatData);
            mEvaluateFragment.setChatMessageEntity(jChatData);
            ((FragmentActivity) mContext).getSupportFragmentManager()
                    .beginTransaction()
                    .replace(android.R.id.content, mEvaluateFragment, "ViewPagerFragment")
                    .addToBackStack(null)
                    .commit();


            // commit only schedules the transaction, so this listener is attached before the user
            // can submit.
            mEvaluateFragment.setOnEvalueEvent(new EvaluateFragment.OnEvalueDialogEvent() {
                @Override
                public void onSummitEvalue(String evalua, String comment_str, String evalua_vale) {
                    Log.e(TAG, "onSummitEvalue: " + evalua + comment_str + evalua_vale);
                    // The outcome returns through addCommentSuccess or addCommentFail, which use
                    // the target id set above.
                    mChatPreserten.addComment(evalua, comment_str, evalua_vale);
                }
            });

        }
    }

    @Subscribe
    public void onPostEvent(BusEvent event) {
        switch (event.getAction()) {
            case POST_INPUT://输入状态
                // Input status, session close and evaluation events only apply to PC chats.
                if (mChatPreserten.getQuereyType() == QueueType.CUSTOM_PC) {
                    // The payload must be a Boolean for this action, or the cast throws.
                    boolean isinput = (Boolean) event.getObject();
                    setTitelIsInputa(isinput);
                }
                break;
            case POST_JCHAT_CLOSE://客服结束回话
                if (mChatPreserten.getQuereyType() == QueueType.CUSTOM_PC) {
                    //弹出评价窗口
                    mIsCloseEvaluate = true;
                    showEvaluateFragment(mMEvaluateChact);
                }
                break;
            case POST_MESSAGE_ISREAD:
                String messageid = (String) event.getObject();
                Log.e(TAG, "onPostEvent: " + messageid);
                if (mChatAdatper != null && !TextUtils.isEmpty(messageid)) {
                    //已读、发送成功
                    mChatAdatper.notifationMsgStatus(messageid, MsgStatus.READ);
                    ChatRecoreOperation instance = ChatRecoreOperation.getInstance();
                    ChatMessageEntity msgIdtojChatData = mChatAdatper.getMsgIdtojChatData(messageid);
                    instance.deleteAndUpdateChatMessageEntity(msgIdtojChatData);
                }
                break;
            case POST_MESSAGE_ORDER:
                MyOrderData.DataBean orderData = (MyOrderData.DataBean) event.getObject();
                //将订单信息转化成消息
                String orderDataMsgstr = orderData.getImg() + "|" + orderData.getSub_id();
                sendOrode(orderDataMsgstr, null);
                break;
            case POST_MESSAGE_ORDER_RECORD:
                WatchRecordData.DataBean recoordData = (WatchRecordData.DataBean) event.getObject();
                //将浏览信息转化成消息
                String recoordDataMsgstr = recoordData.getImg() + "|" + recoordData.getName() + "|" + recoordData.getPrice() + "|" + recoordData.getPpriceid();
                sendOrodeRecord(recoordDataMsgstr, null);
                break;
            case POST_JCHAT_EVALUATE://回话评价
                if (mChatPreserten.getQuereyType() == QueueType.CUSTOM_PC) {
                    ChatMessageEntity jChatData = (ChatMessageEntity) event.getObject();
                    showEvaluateFragment(jChatData);
                }

                break;
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mChatAdatper != null) {
            // Stops voice playback when the screen leaves the foreground.
            mChatAdatper.stopMedia();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (dialog != null) {
            // Dismissed here so its window does not outlive the activity.
            dialog.dismiss();
        }
        // Tells the JMessage client that no conversation is open any more.
        JMessageClient.exitConversation();
        // Unregistering both buses stops events from reaching this destroyed activity.
        BusProvider.getInstance().unregister(this);
        MyBusProvide.getInstance().unregister(this);
    }
}
