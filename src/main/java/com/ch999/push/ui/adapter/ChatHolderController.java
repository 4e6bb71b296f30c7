/*
 * Binds one chat message to the inherited views of a chat list row. It picks a branch from the
 * sender kind and the message type, then fills in text with emoji spans and links, images, audio,
 * order cards or system tips. refreshViewData is the per-bind entry point: it stores the message
 * and position in fields that every click listener reads at click time, so listeners attached once
 * still report the item currently bound. Clicks go to a ViewHolderEventListener supplied through
 * setViewHolderEvent, except evaluation taps, which are posted on the event bus.
 */
package com.ch999.push.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.panosdk.plugin.indoor.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.ch999.push.R;
import com.ch999.push.common.helper.TimeHelper;
import com.ch999.push.common.mode.ChatMessageEntity;
import com.ch999.push.common.record.ChatRecoreOperation;
import com.ch999.push.common.type.MsgStatus;
import com.ch999.push.common.type.MsgType;
import com.ch999.push.common.type.QueueType;
import com.ch999.push.common.type.UserType;
import com.ch999.push.ui.activity.ChatActivity;
import com.ch999.push.ui.emotion.utils.EmotionUtils;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.gardevex.mylib.utils.AsynImageUtil;

public class ChatHolderController extends ChatViewHolder {
    private String TAG="ChatHolderController";
    /**
     * Position from the most recent refreshViewData; every callback reports this value, so it
     * always reflects the current bind rather than the bind at which a listener was created.
     */
    private int mPosation;
    private Context mContext;
    private int mMsgType;
    /**
     * Compared only against QueueType.CUSTOM_PC in setMsgStatus, so it must be set before binding
     * to affect the read and delivered label of the bound row.
     */
    private int queueType;
    private ChatMessageEntity mChatMessageEntity;
    /**
     * Read once in the constructor and reused as the right-hand avatar for every own message this
     * holder binds.
     */
    private final String mFaceUrl;



    public ChatHolderController(View itemView, Context context) {
        super(itemView);
        mContext = context;
        mFaceUrl = BaseInfo.getInstance(mContext).getInfo().getFaceUrl();
    }

    ViewHolderEventListener mViewHolderEventListener;

    /**
     * Besides storing the listener, this attaches the shared row listeners, so without this call
     * the failed-send icon and the left avatar have no click handling.
     */
    public void setViewHolderEvent(ViewHolderEventListener viewHolderEvent) {
        this.mViewHolderEventListener = viewHolderEvent;
        initOnItemListener();
    }

    public void setQueueType(int queueType) {
        this.queueType=queueType;
    }

    /**
     * The entity and position are stored before any view is filled, because the listeners created
     * below read mChatMessageEntity and mPosation when clicked, not when attached.
     */
    public void refreshViewData(ChatMessageEntity data, int posation) {//ListView onBindViewHolder刷新
        mPosation = posation;//数据更新标识

        mMsgType = data.getMsgType();
        mChatMessageEntity = data;
        Logs.Debug("msgconent====" + data.getMsgContent());
        setMsgType(mMsgType);//文字 图片 音频Me...

        // Only the me branch updates the send-status views; user messages share the same content
        // rendering; tip renders a system notice. An unmatched user type fills no content but
        // still gets the date tip and avatar.
        switch (mUserType) {
            case UserType.me:
                ChatViewHolder.MsgStatusViewEntity contDetailsEntity = getMsgStautsContentView();
                setMsgStatus(data, contDetailsEntity);
                initView_Me(data);
                break;
            case UserType.user:
                initView_Me(data);
                break;
            case UserType.tip:
                initView_Tip(data);
                break;
        }
        initShowDateTip(data);
        initUserIcon(data);
    }

    /**
     * Own messages use the cached face URL on the right icon, others use the sender's head URL on
     * the left icon.
     */
    private void initUserIcon(ChatMessageEntity jChatData) {
        if (mIsMe) {
            AsynImageUtil.display(mFaceUrl, imgMessageUserIconRight);
        } else {
            AsynImageUtil.display(jChatData.getFromUserHead(), imgMessageUserIconLeft);
        }
    }

    /**
     * The date text is written only when the entity asks for it and the evaluation layout is not
     * showing; otherwise the text view keeps whatever it held before.
     */
    private void initShowDateTip(ChatMessageEntity jChatData) {
        RelativeLayout relativeLayout= getRlEvaluate();
        if(jChatData.isShowDateTip()&&!relativeLayout.isShown()){
            TextView tvDate =getTvTipTime();
            long msgDate=jChatData.getMsgDate();
            tvDate.setText(TimeHelper.getNewChatTime(msgDate));
        }
    }

    /**
     * TEXT_0 and TEXT share the text renderer; a type not listed here leaves the content views as
     * they were.
     */
    private void initView_Me(ChatMessageEntity jChatData) {

        switch (mMsgType) {
            case MsgType.TEXT_0:

                initTextView(jChatData);

                break;
            case MsgType.IMAG:

                initImageView(jChatData);

                break;
            case MsgType.LINK:

                initLink(jChatData);

                break;
            case MsgType.TEXT:

                initTextView(jChatData);

                break;
            case 4:

                initOrderRecord(jChatData);

                break;
            case MsgType.AUDIO:

                initAudioView(jChatData);

                break;
            case MsgType.ORDER:

                initOrderView(jChatData);

                break;


        }

    }

    private void initLink(ChatMessageEntity jChatData) {
        String msgContent = jChatData.getMsgContent();
        final TextView textContent = getTextContent();
        if(!TextUtils.isEmpty(msgContent)){
            String[] split = msgContent.split("\\|");
            String tvString="";

            textContent.setText(msgContent);

            // The length checks matter, since split drops trailing empty strings: "|".split("\\|")
            // yields an empty array and "a|" yields only ["a"].
            if(split.length>0){

                tvString = split[0];
                textContent.setText(tvString);
            }
            if(split.length>1){
                final String link = split[1];
                String linkHtml = "<a href=" + tvString + "+ style=\"text-decoration:underline;color:#de3c3a;\">" + tvString + "</a>";
                String replacedHtml = tvString.replace(tvString, linkHtml);

                textContent.setText(Html.fromHtml(replacedHtml));
                textContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new MDRouters.Builder().build(link).create(mContext).go();
                    }
                });
            }

        }


    }

    /**
     * Content is read as "picture|name|price|ppid"; content with no pipe is skipped entirely. The
     * ppid is kept in the view tag so the click handler reads the id of the current bind.
     */
    private void initOrderRecord(ChatMessageEntity jChatData) {
        ChatViewHolder.OrderRecordViewEntity orderRecordContentView = getOrderRecordContentView();
        String msg = jChatData.getMsgContent();
        if(!TextUtils.isEmpty(msg)&&msg.contains("|")){
            String[] split = msg.split("\\|");
            if(split.length>0){
                AsynImageUtil.display(split[0],orderRecordContentView.imgOrderRecordPic);

            }
            if(split.length>1){
                orderRecordContentView.tvOrderRecordPpid.setText(split[1]);
            }
            if(split.length>2){
                // The price field is shown after a yen prefix, e.g. "99" becomes "¥：99".
                orderRecordContentView.tvOrderRecordPrice.setText("¥："+split[2]);
            }
            if(split.length>3){
                String ppid= split[3];
                orderRecordContentView.llOrderRecord.setTag(ppid);
            }

        }
        orderRecordContentView.llOrderRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ppid = (String) v.getTag();
                // A click is dropped when no listener is set, when the tag is empty, or when the
                // ppid is "0".
                if(mViewHolderEventListener!=null&&!TextUtils.isEmpty(ppid)&&!ppid.equals("0")){
                    mViewHolderEventListener.onClickOrderRecord(ppid,mPosation);
                }
            }
        });
    }

    /**
     * Content is read as "picture|orderId|detail". The order id goes both into the label and into
     * the view tag that the click handler reads. With only two fields the detail falls back to
     * "我的订单".
     */
    private void initOrderView(ChatMessageEntity jChatData) {
        ChatViewHolder.OrderViewEntity orderContentView = getOrderContentView();
        String orderMsg = jChatData.getMsgContent();
        if (!TextUtils.isEmpty(orderMsg)&&orderMsg.contains("|")) {
            String[] split = orderMsg.split("\\|");

            if(split.length>0){
                AsynImageUtil.display(split[0], orderContentView.imgOrderPic);
            }
            if(split.length>1){
                String orderID = split[1];
                orderContentView.llOrder.setTag(orderID);
                orderContentView.tvOrderName.setText("订单编号："+orderID);
            }

            if(split.length>2){
                orderContentView.tvOrderDetile.setText(split[2]);
            }else  orderContentView.tvOrderDetile.setText("我的订单");
        }

        orderContentView.llOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String orderID= (String) v.getTag();
                mViewHolderEventListener.onClickOrder(orderID,mPosation);
            }
        });
    }

    private void initAudioView(final ChatMessageEntity jChatData) {
        final ChatMessageEntity jChatbjdata = jChatData;
        String msgText = jChatbjdata.getMsgContent();
        if (msgText.contains("time")&&msgText.contains("http")) {
            Uri parse = Uri.parse(msgText);
            String time = parse.getQueryParameter("time");
            if (!TextUtils.isEmpty(time)) {
                jChatbjdata.setAudiotime(Integer.parseInt(time));
            }
        }
        ChatViewHolder.AudioViewEntity audioContent = getAudioContent(
                jChatbjdata.getAudiotime());
        audioContent.tvAudioDuaration.setText(jChatbjdata.getAudiotime() + "\"");
        // The read marker is shown only for received audio and is looked up by message id in
        // ChatRecoreOperation.
        if (!mIsMe) {
            boolean isAuditoRead = ChatRecoreOperation.getInstance().isReadAudio(jChatbjdata.getMsgID());
            audioContent.tvAudioMsgRead.setVisibility(isAuditoRead?View.VISIBLE: View.GONE);
        }
        audioContent.llMessageItemAudioContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewHolderEventListener != null) {
                    // The holder itself is passed so the listener can act on this row's audio
                    // views.
                    mViewHolderEventListener.onClickAudio(ChatHolderController.this,mChatMessageEntity, mIsMe,mPosation);
                }
            }
        });

        audioContent.llMessageItemAudioContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(mViewHolderEventListener!=null){//判断注册了否
                    mViewHolderEventListener.onItemLongClickViewHolder(mChatMessageEntity,mPosation,v);
                }
                // Returning true consumes the long press, so the click listener above is not fired
                // afterwards.
                return true;
            }
        });
    }

    private void initTextView(ChatMessageEntity jChatData) {
        TextView textContent = getTextContent();
        String content=jChatData.getMsgContent()==null?"":jChatData.getMsgContent();
        SpannableString spannable = getSpannableString(content);
        content=spannable.toString();
        int start = content.indexOf("http");//检查是否是链接
        if(start >=0){
            int end = start;//链接到空白或非ASCII字符为止
            // The bounds are ASCII printable characters: above space (0x20) and below DEL (0x7F).
            while (end < content.length() && content.charAt(end) > ' ' && content.charAt(end) < 0x7F) {
                end++;
            }
            final String SUbManyFront = content.substring(start, end);
            String linkHtml = "<a href=" + SUbManyFront + "+ style=\"text-decoration:underline;color:#de3c3a;\">" + SUbManyFront + "</a>";
            String replacedHtml = content.replace(SUbManyFront, linkHtml);
            textContent.setText(Html.fromHtml(replacedHtml));
            textContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new MDRouters.Builder().build(SUbManyFront).create(mContext).go();
                }
            });
        }else{

            // Plain text is made selectable and non-clickable so selection works instead of a tap
            // action.
            textContent.setText(spannable);
            textContent.setTextIsSelectable(true);
            textContent.setClickable(false);
        }


    }

    private void initImageView(ChatMessageEntity jChatData) {
        final ImageView imageContent = getImageContent();
        String msgContent = jChatData.getMsgContent();
        final String   url=msgContent;
        if (url.contains("face")) {
            imageContent.getLayoutParams().width = 90;
            imageContent.getLayoutParams().height = 90;
        }
        if (msgContent.contains("content://")) {
            Uri uri = Uri.parse(msgContent);
            Glide.with(mContext).load(uri).into(imageContent);
        } else if (msgContent.contains("face")) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageContent.getLayoutParams();
            layoutParams.width = ScreenUtils.dip2px(30, mContext);
            layoutParams.height = ScreenUtils.dip2px(30, mContext);
            imageContent.setLayoutParams(layoutParams);
            AsynImageUtil.display(msgContent, imageContent);
        } else {
            int height;
            int width;
            Uri parse = Uri.parse(msgContent);
            //获得URL的参数(height、width)
            if (msgContent.contains("height")) {
                String query1 = parse.getQueryParameter("height");
                // A missing or empty parameter counts as 0, so a URL with only height yields width
                // 0.
                query1 = (!TextUtils.isEmpty(query1)) ? query1 : "0";
                height = Integer.parseInt(query1);
                String query2 = parse.getQueryParameter("width");
                query2 = (!TextUtils.isEmpty(query2)) ? query2 : "0";
                width = Integer.parseInt(query2);
            } else {
                height = jChatData.getHeight();
                width = jChatData.getWidth();
            }
            // Both dimensions are divided by the same getScren value, keeping their ratio apart
            // from integer truncation.
            int scren = getScren(height, width);
            height /= scren;
            width /= scren;
            //没有宽高时使用默认尺寸
            if (height == 0 & width == 0) {
                height = ScreenUtils.dip2px(70, mContext);
                width = ScreenUtils.dip2px(70, mContext);
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageContent.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            imageContent.setLayoutParams(layoutParams);
            if(!url.contains("http")&&url.startsWith("//")){//没有加http协议强制加上
                String strurl= "http:"+url;
                jChatData.setMsgContent(strurl);
                AsynImageUtil.display(strurl, imageContent);
            }else
                AsynImageUtil.display(url, imageContent);


            imageContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mViewHolderEventListener != null) {
                        mViewHolderEventListener.onClickImageContent(imageContent,mPosation,jChatData);
                    }
                }
            });
        }
    }

    /**
     * The alert icon is visible only for SEND_FAIL. For the CUSTOM_PC queue the receipt is
     * INVISIBLE, keeping its space. Otherwise READ shows "已读", SEND_SUCCESS shows "送达", and any
     * other status hides the label.
     */
    private void setMsgStatus(ChatMessageEntity jChatData, MsgStatusViewEntity mMsgStatusViewEntity) {
        int msgStatus = jChatData.getMsgStatus();
        switch (msgStatus) {
            case MsgStatus.SEND_FAIL:
                mMsgStatusViewEntity.imgMessageStatusAlertRight.setVisibility(View.VISIBLE);
                break;
            case MsgStatus.SEND_SENDING:
                mMsgStatusViewEntity.imgMessageStatusAlertRight.setVisibility(View.GONE);
                break;
            default:
                mMsgStatusViewEntity.imgMessageStatusAlertRight.setVisibility(View.GONE);
                break;
        }
        if (queueType == QueueType.CUSTOM_PC) {
            mMsgStatusViewEntity.tvMessageStutsAlreadyRight.setVisibility(View.INVISIBLE);
        } else {
            if (msgStatus == MsgStatus.READ) {
                mMsgStatusViewEntity.tvMessageStutsAlreadyRight.setVisibility(View.VISIBLE);
                mMsgStatusViewEntity.tvMessageStutsAlreadyRight.setText("已读");
                mMsgStatusViewEntity.tvMessageStutsAlreadyRight.setTextColor(mContext.getResources().getColor(R.color.es_g));
            } else if (msgStatus == MsgStatus.SEND_SUCCESS) {
                mMsgStatusViewEntity.tvMessageStutsAlreadyRight.setVisibility(View.VISIBLE);
                mMsgStatusViewEntity.tvMessageStutsAlreadyRight.setText("送达");
                mMsgStatusViewEntity.tvMessageStutsAlreadyRight.setTextColor(mContext.getResources().getColor(R.color.es_o));
            } else
                mMsgStatusViewEntity.tvMessageStutsAlreadyRight.setVisibility(View.GONE);

        }
    }

    /**
     * The evaluation bar starts hidden. It is shown with the prompt background for the
     * session-ended notice, and shown disabled with the done background for the
     * evaluation-submitted notice. The notice text itself always goes into the tip time view.
     */
    private void initView_Tip(ChatMessageEntity jChatData) {
        TextView tvTipTime =getTvTipTime();
        RelativeLayout relativeLayout=getRlEvaluate();
        TextView tvEva= getTvEvaluate();
        TextView tvEvaStats=getmTvEvaluateStats();
        RelativeLayout evaStats=getmEvaStats();

        //提示消息
        Logs.Debug("jChatData====" + jChatData.getMsgContent());
        tvEva.setText("请您点击右侧对客服" + jChatData.getFromUserID() + "做出评价");

        relativeLayout.setVisibility(View.GONE);
        if (jChatData.getMsgContent().contains("您好，本次会话已结束")) {
            tvTipTime.setVisibility(View.GONE);
            evaStats.setBackground(mContext.getResources().getDrawable(R.drawable.bg_tips_evl));
            relativeLayout.setVisibility(View.VISIBLE);//评价显示隐藏
        } else if (jChatData.getMsgContent().contains("提交成功,感谢您的评价!")) {
            tvTipTime.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.VISIBLE);//评价显示隐藏
            tvEvaStats.setText("已评价");
            tvEva.setText("感谢您的评价，欢迎再次咨询。");
            evaStats.setBackground(mContext.getResources().getDrawable(R.drawable.bg_tips_evled));
            relativeLayout.setEnabled(false);

        } else {
            relativeLayout.setVisibility(View.GONE);//评价显示隐藏
        }

        tvTipTime.setText(jChatData.getMsgContent());
        // Tapping the evaluation bar posts POST_JCHAT_EVALUATE with this entity on the bus rather
        // than calling the holder listener.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BusEvent busEvent = new BusEvent();
                busEvent.setAction(ChatActivity.POST_JCHAT_EVALUATE);
                busEvent.setObject(jChatData);
                BusProvider.getInstance().post(busEvent);


            }
        });

        // The tip becomes clickable only when the entity carries a URL; the callback receives the
        // entity from the current bind.
        if (!TextUtils.isEmpty(jChatData.getUrl())) {
            if (jChatData.getMsgContent().contains("点击这里")) {
                jChatData.getMsgContent().replace("点击这里", "<font color = \"#e02e2e\">点击这里 </font>");
            }
            tvTipTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewHolderEventListener != null) {
                        mViewHolderEventListener.onClickTipContnent(mChatMessageEntity);
                    }
                }
            });


        }
    }


    /**
     * These listeners read mChatMessageEntity and mPosation at click time, so attaching them once
     * per holder stays correct across rebinds.
     */
    private void initOnItemListener() {//根据重用复用listener
        imgMessageStatusAlertRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewHolderEventListener != null) {
                    mViewHolderEventListener.onClickFailedBtn(mChatMessageEntity,mPosation);
                }
            }
        });
        imgMessageUserIconLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewHolderEventListener != null) {
                    mViewHolderEventListener.onClickUserIcon(mChatMessageEntity,mPosation);
                }
            }
        });

        llContentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(mViewHolderEventListener!=null){


                }
                Log.e(TAG, "onLongClick: 长按监听");
                // Returning false leaves the long press unconsumed, so other handlers can still
                // receive it.
                return false;
            }
        });
    }



    /**
     * Callbacks implemented by the list owner; every position passed is the one from the row's
     * latest bind.
     */
    public interface ViewHolderEventListener {
        void onClickFailedBtn(ChatMessageEntity data, int posation);

        void onClickAudio(ChatViewHolder viewHolder,ChatMessageEntity data, boolean mIsMe,int posation);

        void onClickUserIcon(ChatMessageEntity data, int posation);

        void onClickImageContent(View imageContent, int posation, ChatMessageEntity mitem);

        void onClickTipContnent(ChatMessageEntity data);

        void onClickOrderRecord(String ppid, int posation);

        void onClickOrder(String orderID, int posation);

        void onItemLongClickViewHolder(ChatMessageEntity item, int posation, View view);//item长按
    }

    /**
     * Replaces bracketed numbers such as "[12]" with emotion image spans, covering the brackets.
     * For "[5]x" a span covers indices 0 to 3, then begin moves to 2 and the scan ends after "x".
     * The scan stops at the first bracket pair whose inside is not numeric, so in "[abc][3]" the
     * "[3]" stays text.
     */
    @NonNull
    private SpannableString getSpannableString(String content) {
        int begin = 0;
        int end = 0;
        int endend = 0;
        SpannableString ss = new SpannableString(content);
        while (endend < content.length()) {
            if (content.indexOf("[", begin) != -1 && content.indexOf("]", Math.max(end, content.indexOf("[", begin))) != -1) {
                begin = content.indexOf("[", begin);
                end = content.indexOf("]", Math.max(end, begin));
                String yyy = content.substring(begin, end + 1);
                if (Tools.isNumeric(yyy.replace("[", "").replace("]", "")) && !Tools.isEmpty(yyy.replace("[", "").replace("]", ""))) {//是数字
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inSampleSize 2 decodes the bitmap at half its width and height.
                    options.inSampleSize = 2;//提高效率
                    int i = Integer.parseInt(yyy.replace("[", "").replace("]", ""));
                    // Only indices below 70 are mapped to images; larger numbers are passed over
                    // one character at a time and stay text.
                    if (i < 70) {
                    //表情是正常范围内
                        Integer mENUM = EmotionUtils.getImgByName(1, "["+i+"]");
                        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), mENUM, options);
                        ImageSpan imageSpan = new ImageSpan(mContext, bitmap);
                        ss.setSpan(imageSpan, begin, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        begin = end;
                        endend = end;
                        end++;
                    } else {
                        begin++;
                        end++;
                        endend = end;
                    }
                } else
                    break;
            } else {
                begin++;
                end++;
                endend = end;
            }

        }
        return ss;
    }
}
