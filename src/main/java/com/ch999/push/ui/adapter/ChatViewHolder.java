/*
 * Binds one chat-list row whose layout holds both a right-hand bubble for the user's own messages
 * and a left-hand bubble for the other party, showing or hiding parts of it for each message. The
 * constructor looks up every child view once. The adapter then sets the screen width, then the
 * density (which derives image and audio sizes from that width), then calls setUserTyep to pick
 * the side and setMsgType to pick text, image, audio or order content. The get…Content methods and
 * small entity classes hand back the chosen side's views so the caller can fill them. mIsMe and
 * the size fields are the state all of these read.
 */
package com.ch999.push.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ch999.View.photoView.PhotoView;
import com.ch999.push.R;
import com.ch999.push.common.type.MsgType;
import com.ch999.push.common.type.UserType;

/**
 * 聊天holder基类
 */
public abstract class ChatViewHolder extends BaseViewHolder {
    ImageView imgMessageUserIconRight;
    FrameLayout flMessageStagusRight;
    ImageView imgMessageStatusAlertRight;
    TextView tvMessageStutsAlreadyRight;
    LinearLayout llMsgStatusRight;
    ImageView imgMessageUserIconLeft;
    FrameLayout flMessageContentLeft;
    TextView tvContentLeft;
    PhotoView imgContentLeft;
    LinearLayout llLyaoutChatRight;
    LinearLayout llLyaoutChatLeft;
    FrameLayout flMessageContentRight;
    PhotoView imgContentRight;
    TextView tvContentRight;
    /**
     * True selects the right-side views in every getter and visibility switch, false the left
     * side; it is set only by setUserTyep, so that call must come before setMsgType and the
     * getters.
     */
    protected boolean mIsMe;
    protected int mUserType;
    TextView tvTipTime;
    LinearLayout llContentLayout;
    RelativeLayout mEvaluate;
    RelativeLayout mEvaStats;
    TextView mTvEvaluate;
    TextView mTvEvaluateStats;
    View mRootView;
    private RelativeLayout rlRootContent;
    //语音
    TextView tvAudioDuarationLeft;
    ImageView imgAudioPlayingAnimationLeft;
    RelativeLayout llMessageItemAudioContainerLeft;
    TextView tvAudioMsgReadLeft;
    TextView tvAudioDuarationRight;
    ImageView imgAudioPlayingAnimationRight;
    RelativeLayout llMessageItemAudioContainerRight;
    //文字右侧订单发送
    LinearLayout llOrderRight;
    TextView tvOrderNameRight;
    TextView tvOrderDetileRight;
    ImageView imgOrderPicRight;
    //右侧订单记录
    LinearLayout llOrderRecordRight;
    ImageView imgOrderRecordPicRight;
    TextView tvOrderRecordPriceRight;
    TextView tvOrderRecordPpidRight;
    // 左侧信息状态
    LinearLayout llMessageStagusRight;
    //屏幕宽度
    protected int mScreenWidth = 0;
    protected int mScreenHeight = 0;
    protected float mScreenDensity = 0;
    //图片最大宽度
    protected int mImageMaxWidth = 0;
    //声音最大宽度
    protected int mAudioMaxWidth = 0;
    //声音最小宽度
    protected int mAudioMinWidth = 0;
    //每秒语音对应的宽度增量
    protected int m1StoWidth = 0;

    /**
     * All child views are looked up once here, so rebinding a recycled holder reuses the cached
     * references instead of searching the tree again.
     */
    public ChatViewHolder(View itemView) {
        super(itemView);
        mRootView = itemView;
        initFindView();
    }

    public int getScreenWidth() {
        return mScreenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.mScreenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return mScreenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.mScreenHeight = screenHeight;
    }


    /**
     * Reads mScreenWidth, so setScreenWidth must run first. Example with width 1080 and density 2:
     * px = 80.5, image max = (int)(540 - 80.5) = 459, audio min = (int)120.75 = 120, audio max =
     * 1080 - 360 = 720, per-second step = 600 / 57 = 10 after integer division.
     */
    public void setScreenDensity(float d) {
        this.mScreenDensity = d;
        float px = d * 40 + 0.5f;
        mImageMaxWidth = (int) (mScreenWidth / 2 - px);
        mAudioMinWidth = (int) (px * 1.5);
        mAudioMaxWidth = (mScreenWidth - 3 * mAudioMinWidth);
        m1StoWidth = (mAudioMaxWidth - mAudioMinWidth) / 57;
    }


    /**
     * 获取图片缩放比例
     *
     * @param width
     * @param height
     * @return
     */
    protected int getScren(int width, int height) {
        // Returns how many times the longer side exceeds mImageMaxWidth, truncated, and 1 if it
        // fits. A square image takes the height branch. Example with max 459: 1000x500 gives 1000
        // / 459 = 2. mImageMaxWidth must be positive, which needs setScreenDensity to have run;
        // otherwise an oversize image divides by zero.
        int screnScaleType = 1;
        if (width > height) {
            if (width <= mImageMaxWidth) {
                screnScaleType = 1;
            } else {
                screnScaleType = width / mImageMaxWidth;
            }
        } else {
            if (height <= mImageMaxWidth) {
                screnScaleType = 1;
            } else {
                screnScaleType = height / mImageMaxWidth;
            }
        }
        return screnScaleType;
    }

    /**
     * 初始化控件
     */
    private void initFindView() {
        // findViewById returns null for an id the inflated layout lacks; of these fields, only
        // tvAudioMsgReadLeft is null-checked later.
        rlRootContent = mRootView.findViewById(R.id.rl_root_content);
        tvTipTime = mRootView.findViewById(R.id.tv_tip_time);
        mEvaluate = mRootView.findViewById(R.id.rl_evaluate);
        mTvEvaluate = mRootView.findViewById(R.id.tv_evaluate);
        mTvEvaluateStats = mRootView.findViewById(R.id.tv_evaluate_stats);
        mEvaStats = mRootView.findViewById(R.id.eva_stats);


        llContentLayout = mRootView.findViewById(R.id.ll_content_layout);

        llLyaoutChatRight = mRootView.findViewById(R.id.ll_layout_chat_right);
        flMessageContentRight = mRootView.findViewById(R.id.fl_message_content_right);
        imgContentRight = mRootView.findViewById(R.id.img_content_right);
        tvContentRight = mRootView.findViewById(R.id.tv_content_right);
        imgMessageUserIconRight = mRootView.findViewById(R.id.img_message_user_icon_right);
        flMessageStagusRight = mRootView.findViewById(R.id.fl_message_status_right);
        imgMessageStatusAlertRight = mRootView.findViewById(R.id.img_message_status_alert_right);
        tvMessageStutsAlreadyRight = mRootView.findViewById(R.id.tv_message_status_already_right);
        llMsgStatusRight = mRootView.findViewById(R.id.ll_msg_status_right);

        //右侧语音
        tvAudioDuarationRight = mRootView.findViewById(R.id.tv_message_item_audio_duration_right);
        imgAudioPlayingAnimationRight = mRootView.findViewById(R.id.img_audio_playing_animation_right);
        llMessageItemAudioContainerRight = mRootView.findViewById(R.id.ll_audio_container_right);

        //文字回复后 订单
        llOrderRight = mRootView.findViewById(R.id.ll_order_right);
        tvOrderNameRight = mRootView.findViewById(R.id.tv_order_name_right);
        tvOrderDetileRight = mRootView.findViewById(R.id.tv_order_detile_right);
        imgOrderPicRight = mRootView.findViewById(R.id.img_order_pic_right);
        //右侧订单记录回复后 订单记录
        llOrderRecordRight = mRootView.findViewById(R.id.ll_order_record_right);
        tvOrderRecordPriceRight = mRootView.findViewById(R.id.tv_order_record_price_right);
        tvOrderRecordPpidRight = mRootView.findViewById(R.id.tv_order_record_ppid_right);
        imgOrderRecordPicRight = mRootView.findViewById(R.id.img_order_record_pic_right);



        llLyaoutChatLeft = mRootView.findViewById(R.id.ll_layout_chat_left);
        imgMessageUserIconLeft = mRootView.findViewById(R.id.img_message_user_icon_left);
        flMessageContentLeft = mRootView.findViewById(R.id.fl_message_content_left);
        tvContentLeft = mRootView.findViewById(R.id.tv_content_left);
        imgContentLeft = mRootView.findViewById(R.id.img_content_left);


        //左侧语音
        tvAudioDuarationLeft = mRootView.findViewById(R.id.tv_message_audio_duration_left);
        imgAudioPlayingAnimationLeft = mRootView.findViewById(R.id.img_audio_playing_animation_left);
        llMessageItemAudioContainerLeft = mRootView.findViewById(R.id.ll_audio_container_left);

        // Despite its name, this field is bound to the left-side status view.
        llMessageStagusRight = mRootView.findViewById(R.id.fl_message_status_left);
        tvAudioMsgReadLeft = mRootView.findViewById(R.id.tv_audio_msg_read_left);
    }


    /**
     * 设置用户类型 设置气泡布局
     *
     * @param userTyep
     */
    public void setUserTyep(int userTyep, boolean isMe) {
        // Also resets the tip, evaluate and content rows on every call, so a recycled holder that
        // last showed a tip or an evaluation starts from a clean state.
        this.mUserType = userTyep;
        this.mIsMe = isMe;
        if (mIsMe) {
            tvTipTime.setVisibility(View.GONE);
            mEvaluate.setVisibility(View.GONE);
            llContentLayout.setVisibility(View.VISIBLE);
            llLyaoutChatRight.setVisibility(View.VISIBLE);
            llLyaoutChatLeft.setVisibility(View.GONE);

            flMessageStagusRight.setVisibility(View.VISIBLE);
        } else {
            tvTipTime.setVisibility(View.GONE);
            mEvaluate.setVisibility(View.GONE);
            llContentLayout.setVisibility(View.VISIBLE);
            llLyaoutChatRight.setVisibility(View.GONE);
            llLyaoutChatLeft.setVisibility(View.VISIBLE);

            flMessageStagusRight.setVisibility(View.GONE);
        }

        // This runs after the side choice, so a tip overrides it. Only the time tip shows, and the
        // content row is hidden on either side.
        switch (userTyep) {
            case UserType.tip:
                tvTipTime.setVisibility(View.VISIBLE);
                mEvaluate.setVisibility(View.GONE);
                llContentLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 设置消息类型 进行显示
     */
    public void setMsgType(int msgType) {
        // All the visible work happens in showViewVisibility; the switch below has no cases.
        showViewVisibility(msgType);
        switch (msgType) {
            default:
                break;
        }
    }

    /**
     * 设置聊天样式
     */
    public void showViewVisibility(int msgType) {
        // The cast requires the row's parent to be a RelativeLayout. The row is stretched to
        // mScreenWidth, so while that is still 0 the row gets zero width.
        RelativeLayout.LayoutParams layoutParamsfl = (RelativeLayout.LayoutParams) llContentLayout.getLayoutParams();
        layoutParamsfl.width = mScreenWidth;
        llContentLayout.setLayoutParams(layoutParamsfl);

        // Exactly one side's bubble frame shows, so the per-type toggles below can set both sides
        // without the hidden side appearing.
        flMessageContentRight.setVisibility(mIsMe ? View.VISIBLE : View.GONE);
        flMessageContentLeft.setVisibility(mIsMe ? View.GONE : View.VISIBLE);

        //文字
        if (msgType == MsgType.TEXT || msgType == MsgType.TEXT_0 || msgType == MsgType.LINK) {
            // Text and link types show text, IMAG an image and AUDIO audio. Any other type hides
            // all three.
            tvContentLeft.setVisibility(View.VISIBLE);
            tvContentRight.setVisibility(View.VISIBLE);
        } else {
            tvContentLeft.setVisibility(View.GONE);
            tvContentRight.setVisibility(View.GONE);
        }
        //图片
        imgContentLeft.setVisibility(msgType == MsgType.IMAG ? View.VISIBLE : View.GONE);
        imgContentRight.setVisibility(msgType == MsgType.IMAG ? View.VISIBLE : View.GONE);
        //语音
        boolean isAudio = msgType == MsgType.AUDIO;
        llMessageItemAudioContainerLeft.setVisibility(isAudio ? View.VISIBLE : View.GONE);
        llMessageItemAudioContainerRight.setVisibility(isAudio ? View.VISIBLE : View.GONE);
        tvAudioDuarationLeft.setVisibility(isAudio ? View.VISIBLE : View.GONE);
        tvAudioDuarationRight.setVisibility(isAudio ? View.VISIBLE : View.GONE);
        // Checked for null because, unlike its neighbours, this view may be absent from the
        // layout; it starts hidden and is only handed out for received audio in getAudioContent.
        if (tvAudioMsgReadLeft != null) {
            tvAudioMsgReadLeft.setVisibility(View.GONE);
        }

        //订单记录
        if (mIsMe) {
            // Order views are only toggled for own messages; otherwise they keep whatever state a
            // recycled holder left. Type 4 is an order record.
            llOrderRecordRight.setVisibility(msgType == 4 ? View.VISIBLE : View.GONE);
            llOrderRight.setVisibility(msgType == MsgType.ORDER ? View.VISIBLE : View.GONE);
        }
        // Chosen anew on every bind, so a recycled own-message bubble never keeps the white
        // background from an earlier image or order message.
        if (mIsMe && (msgType == MsgType.IMAG || msgType == MsgType.ORDER || msgType == 4)) {
            flMessageContentRight.setBackgroundResource(R.drawable.user_white);
        } else {
            flMessageContentRight.setBackgroundResource(R.drawable.user);
        }
    }


    /**
     * Like the other getters, this picks the side from mIsMe and returns a stale side if
     * setUserTyep has not been called for this bind.
     */
    public PhotoView getImageContent() {
        return mIsMe ? imgContentRight : imgContentLeft;
    }

    public TextView getTextContent() {
        return mIsMe ? tvContentRight : tvContentLeft;


    }

    /**
     * Collects the chosen side's audio views and sizes the container from the recording length.
     * Example with min 120 and step 10: 2 s gives 120, 10 s gives 120 + 100 = 220. The width has
     * no upper cap.
     */
    public AudioViewEntity getAudioContent(int audioTime) {
        AudioViewEntity audioViewEntity = new AudioViewEntity();

        audioViewEntity.imgAudioPlayingAnimation = mIsMe ? imgAudioPlayingAnimationRight : imgAudioPlayingAnimationLeft;
        audioViewEntity.tvAudioDuaration = mIsMe ? tvAudioDuarationRight : tvAudioDuarationLeft;
        audioViewEntity.llMessageItemAudioContainer = mIsMe ? llMessageItemAudioContainerRight : llMessageItemAudioContainerLeft;
        audioViewEntity.lMessageContent = mIsMe ? flMessageContentRight : flMessageContentLeft;
        // The duration is made visible here whatever msgType was last set.
        audioViewEntity.tvAudioDuaration.setVisibility(View.VISIBLE);
        // For own messages tvAudioMsgRead stays null.
        if (!mIsMe) {
            audioViewEntity.tvAudioMsgRead = tvAudioMsgReadLeft;
        }
        // A length of 0 or less leaves the container at whatever width it last had.
        if (audioTime > 0) {
            int widh = 0;
            if (audioTime < 3) {//如果时间小于三秒
                widh = mAudioMinWidth;
            } else {
                widh = mAudioMinWidth + m1StoWidth * (audioTime);
            }
            // The cast requires the audio container's parent to be a FrameLayout.
            FrameLayout.LayoutParams layoutParamsfl = (FrameLayout.LayoutParams) audioViewEntity.llMessageItemAudioContainer.getLayoutParams();
            layoutParamsfl.width = widh;
            audioViewEntity.llMessageItemAudioContainer.setLayoutParams(layoutParamsfl);
        }
        return audioViewEntity;
    }

    /**
     * 发送订单View
     *
     * @return
     */
    public OrderViewEntity getOrderContentView() {
        // Always hands back the right-side order views, since only own messages toggle them in
        // showViewVisibility.
        OrderViewEntity orderViewEntity = new OrderViewEntity();
        orderViewEntity.imgOrderPic = imgOrderPicRight;
        orderViewEntity.llOrder = llOrderRight;
        orderViewEntity.tvOrderDetile = tvOrderDetileRight;
        orderViewEntity.tvOrderName = tvOrderNameRight;
        return orderViewEntity;
    }

    /**
     * 订单记录View
     *
     * @return
     */
    public OrderRecordViewEntity getOrderRecordContentView() {
        // Right side only, like the order views.
        OrderRecordViewEntity orderRecordView = new OrderRecordViewEntity();
        orderRecordView.imgOrderRecordPic = imgOrderRecordPicRight;
        orderRecordView.llOrderRecord = llOrderRecordRight;
        orderRecordView.tvOrderRecordPrice = tvOrderRecordPriceRight;
        orderRecordView.tvOrderRecordPpid = tvOrderRecordPpidRight;
        return orderRecordView;

    }

    /**
     * 消息状态View
     *
     * @return
     */
    public MsgStatusViewEntity getMsgStautsContentView() {
        // Only right-side status views exist; received messages have theirs hidden in setUserTyep.
        MsgStatusViewEntity entity = new MsgStatusViewEntity();
        entity.flMessageStagusRight = flMessageStagusRight;
        entity.imgMessageStatusAlertRight = imgMessageStatusAlertRight;
        entity.tvMessageStutsAlreadyRight = tvMessageStutsAlreadyRight;
        return entity;


    }


    /**
     * 语音类
     */
    public class AudioViewEntity {
        /**
         * Non-static inner classes like this one are plain holders of references to this row's
         * views, so writing through them changes the row itself.
         */
        ImageView imgAudioPlayingAnimation;
        FrameLayout lMessageContent;
        TextView tvAudioDuaration;
        TextView tvAudioMsgRead;

        RelativeLayout llMessageItemAudioContainer;
    }

    /**
     * 订单类
     */
    public class OrderViewEntity {
        ImageView imgOrderPic;
        TextView tvOrderName;
        LinearLayout llOrder;
        TextView tvOrderDetile;
    }

    /**
     * 订单记录类
     */

    public class OrderRecordViewEntity {
        ImageView imgOrderRecordPic;
        LinearLayout llOrderRecord;
        TextView tvOrderRecordPrice;
        TextView tvOrderRecordPpid;

    }

    /**
     * 消息状态类
     */
    public class MsgStatusViewEntity {

        FrameLayout flMessageStagusRight;
        ImageView imgMessageStatusAlertRight;
        TextView tvMessageStutsAlreadyRight;

    }

    public TextView getTvTipTime() {
        // Besides returning the view, it stretches the root content to mScreenWidth and makes the
        // tip visible. The cast requires that root's parent to be a FrameLayout.
        FrameLayout.LayoutParams layoutParamsfl = (FrameLayout.LayoutParams) rlRootContent.getLayoutParams();
        layoutParamsfl.width = mScreenWidth;
        rlRootContent.setLayoutParams(layoutParamsfl);
        tvTipTime.setVisibility(View.VISIBLE);
        return tvTipTime;
    }

    public RelativeLayout getRlEvaluate() {
        return mEvaluate;
    }

    public TextView getTvEvaluate() {
        return mTvEvaluate;
    }

    public TextView getmTvEvaluateStats() {
        return mTvEvaluateStats;
    }

    public RelativeLayout getmEvaStats() {
        return mEvaStats;
    }

}
