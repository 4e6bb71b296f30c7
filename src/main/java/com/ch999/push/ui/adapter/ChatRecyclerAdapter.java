/*
 * Binds a list of chat messages to a RecyclerView and handles what the user does with each row.
 * When the list is empty the adapter asks for the header view type; otherwise every position gets
 * a ChatHolderController that shares one event listener. Binding runs inside a Realm transaction
 * on the shared chat record instance and decides per row whether to show a date tip. Listener
 * callbacks handle the long-press popup, resending, audio playback and download, the image viewer,
 * order and product routing, and tip links. Some events are forwarded to an outer listener set
 * through setAudioViewHolder, and the id-based update methods search the list from the newest end.
 */
package com.ch999.push.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ch999.View.photoView.BigViweFragment;
import com.ch999.View.photoView.PhotoView;
import com.ch999.push.R;
import com.ch999.push.common.mode.ChatMessageEntity;
import com.ch999.push.common.record.ChatRecoreOperation;
import com.ch999.push.common.type.MsgStatus;
import com.ch999.push.contract.ChatRepository;
import com.ch999.push.ui.emotion.view.AudioChangeTextFragment;
import com.ch999.push.ui.emotion.view.ChatOnLongTouchPopupWindows;
import com.ch999.util.BaseData;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.utils.FileUtil;

import io.realm.Realm;

import java.util.List;

public class ChatRecyclerAdapter extends BaseRecyclerAdapter<ChatMessageEntity> {

    private int queueType;
    /**
     * One audio player is shared by all rows, so earphone mode and stopping playback both go
     * through this single instance.
     */
    private final AudioViewHolder mAudioViewHolder;
    private final ChatRepository mChatRepository;
    private final BaseData mUserDta;
    private final ChatOnLongTouchPopupWindows mChatOnLongTouchPopupWindows;
    /**
     * Outer listener for forwarded events; it may be null, and every use checks for null first.
     */
    private onAadapterOnListener mOnAadapterOnListener;

    public void setQueueType(int queueType) {
        this.queueType = queueType;
    }

    public ChatRecyclerAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        mAudioViewHolder = new AudioViewHolder(mContext);
        mChatRepository = new ChatRepository();
        // User info is read once, at construction, and is later used to tell whether a message
        // came from the current user.
        mUserDta = BaseInfo.getInstance(mContext).getInfo();
        mChatOnLongTouchPopupWindows = new ChatOnLongTouchPopupWindows(mContext);
    }

    public void changeisEarPhoneModeEnable(boolean isEarPhoneModeEnable) {
        mAudioViewHolder.setUserSettingAudioStreamType(isEarPhoneModeEnable);
    }

    public void stopMedia() {
        mAudioViewHolder.stopUserAudio();
    }

    @Override
    public int getItemViewType(int position) {
        // Any non-empty list maps every position to TYPE_NORMAL; the header type is used only for
        // a null or empty list.
        return (mData == null || mData.size() == 0) ? TYPE_HEADER : TYPE_NORMAL;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        if (viewType == TYPE_HEADER) {
            holder = new RecyclerHeadView(VIEW_HEADER, mContext);
        } else {
            // Each new controller is given the screen width and density and the adapter's shared
            // event listener before it is returned.
            ChatHolderController controller = new ChatHolderController(mFrom.inflate(R.layout.item_chat_layout, null), mContext);
            controller.setScreenWidth(mScreenWidth);
            controller.setScreenDensity(mScreenDensity);
            controller.setViewHolderEvent(mViewHolderEventListener);
            holder = controller;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int newpostaion) {
        if (holder instanceof ChatHolderController) {
            ChatHolderController holderController = (ChatHolderController) holder;
            final int position = newpostaion;
            // setShowDateTip writes to the entity, and Realm allows changes to managed objects
            // only inside a write transaction, so the whole bind runs in one.
            ChatRecoreOperation.getInstance().getRealmInstance().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    ChatMessageEntity chatMessageEntity = mData.get(position);
                    // Any exception during binding is swallowed, and the row is left without new
                    // data.
                    try {
                        if (position > 0) {
                            ChatMessageEntity lastDate = mData.get(position - 1);
                            long lastMsgDate = lastDate.getMsgDate();
                            long newMsgDtae = chatMessageEntity.getMsgDate();
                            // The tip shows when more than three minutes (180000 ms) separate this
                            // message from the previous one. For example, 1000000 then 1200000
                            // gives 200000, so the tip shows; a gap of exactly 180000 hides it.
                            if ((newMsgDtae - lastMsgDate) > 3 * 60 * 1000) {
                                chatMessageEntity.setShowDateTip(true);
                            } else {
                                chatMessageEntity.setShowDateTip(false);
                            }
                        } else {
                            chatMessageEntity.setShowDateTip(true);
                        }
                        int itemViewType = chatMessageEntity.getUserType();
                        ((ChatHolderController) holder).setQueueType(chatMessageEntity.getQueueType());
                        // The row counts as the user's own when fromUserID equals the user id as a
                        // string, e.g. id 42 matches "42".
                        holderController.setUserTyep(itemViewType, chatMessageEntity.getFromUserID().equals(mUserDta.getUserId() + ""));
                        holderController.setMsgType(chatMessageEntity.getMsgType());
                        holderController.refreshViewData(chatMessageEntity, position);

                    } catch (Exception e) {
                    }

                }
            });

        }
    }

    //监听器
    public ChatHolderController.ViewHolderEventListener mViewHolderEventListener = new ChatHolderController.ViewHolderEventListener() {
        @Override
        public void onItemLongClickViewHolder(final ChatMessageEntity resendMessage, int posation, View view) {
            // The popup's event listener is replaced on each long press, so its callbacks act on
            // the message that was just pressed.
            mChatOnLongTouchPopupWindows.show(posation, view);
            mChatOnLongTouchPopupWindows.setOnLongTouchPopupWindowsEvent(new ChatOnLongTouchPopupWindows.OnLongTouchPopupWindowsEvent() {
                @Override
                public void audioChangeText(int posation) {
                    // The message content is passed as "url" to a fragment that replaces the
                    // activity content and goes on the back stack, so Back returns to the chat.
                    // mContext must be a FragmentActivity for the cast to work.
                    Bundle bundle = new Bundle();
                    bundle.putString("url", resendMessage.getMsgContent());
                    AudioChangeTextFragment instance = AudioChangeTextFragment.getInstance(bundle);
                    ((FragmentActivity) mContext).getSupportFragmentManager()
                            .beginTransaction()
                            .replace(android.R.id.content, instance, "ViewPagerFragment")
                            .addToBackStack(null)
                            .commit();
                }

                @Override
                public void delageMessage(int posation) {
                }

                @Override
                public void ChangeSensor(int posation) {
                }
            });
        }

        //点击失败
        @Override
        public void onClickFailedBtn(ChatMessageEntity resendMessage, int posation) {
            List<ChatMessageEntity> chatDataList = ChatRecyclerAdapter.this.getChatDataList();
            // The entry is removed from the backing list and marked as sending before it is
            // passed to the listener. No notify call is made here.
            ChatMessageEntity chatMessageEntity = chatDataList.remove(posation);
            chatMessageEntity.setMsgStatus(MsgStatus.SEND_SENDING);
            if (mOnAadapterOnListener != null && chatMessageEntity != null) {
                mOnAadapterOnListener.onClickFailedBtn(chatMessageEntity);
            }
        }

        @Override
        public void onClickUserIcon(ChatMessageEntity resendMessage, int posation) {
            if (mOnAadapterOnListener != null) {
                mOnAadapterOnListener.onClickUserIcon(resendMessage);
            }
        }

        //点击声音
        @Override
        public void onClickAudio(ChatViewHolder holder, final ChatMessageEntity resendMessage, boolean isme, int posation) {
            // The holder returns the audio views for this message, chosen with its audio duration.
            ChatViewHolder.AudioViewEntity audioContent = holder.getAudioContent(resendMessage.getAudiotime());
            String audioUrl = resendMessage.getMsgContent();

            //语音已读
            if (mOnAadapterOnListener != null) {
                // The listener hears about playback only for the other side's messages whose
                // status is not already READ.
                if (!isme) {
                    if (resendMessage.getMsgStatus() != MsgStatus.READ) {
                        mOnAadapterOnListener.onClickStartAudio(resendMessage);
                    }
                }
            }
            // For incoming messages the id is always removed from the unread-audio record and the
            // unread marker is hidden, whether or not a listener is set.
            if (!isme) {
                ChatRecoreOperation.getInstance().delateIsRedAudioMsgID(resendMessage.getMsgID());
                audioContent.tvAudioMsgRead.setVisibility(View.INVISIBLE);
            }
            audioContent.imgAudioPlayingAnimation.setTag(resendMessage.getMsgID());
            // The second argument is 0 for the user's own message and 1 for the other side.
            // Playback starts from the current content before any download finishes.
            mAudioViewHolder.setDataSource(audioUrl,
                    isme ? 0 : 1,
                    audioContent.imgAudioPlayingAnimation);

            //下载
            if (audioUrl.contains("http") && audioUrl.contains("time")) {
                mChatRepository.download(audioUrl, FileUtil.appDataPath(mContext) + resendMessage.getMsgID() + ".amr", new DataResponse() {
                    @Override
                    public void onSucc(Object object) {
                        String audiourl = (String) object;
                        resendMessage.setMsgContent(audiourl);
                        mAudioViewHolder.setAudioFileString(audiourl);
                        ChatRecoreOperation.getInstance().deleteAndUpdateChatMessageEntity(resendMessage);
                    }

                    @Override
                    public void onFail(String e) {
                    }
                });
            }
        }

        //图片展示
        @Override
        public void onClickImageContent(View view, int posation, ChatMessageEntity jChatData) {
            Bundle bundle = new Bundle();
            bundle.putString("img", jChatData.getMsgContent());
            // The clicked view must be a PhotoView; its info travels with the image content to the
            // full-screen viewer.
            bundle.putParcelable("info", ((PhotoView) view).getInfo());
            BigViweFragment instance = BigViweFragment.getInstance(bundle);
            ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, instance, "ViewPagerFragment")
                    .addToBackStack(null)
                    .commit();
        }

        @Override
        public void onClickOrder(String orderID, int posation) {
            Bundle bundle = new Bundle();
            bundle.putString("orderid", orderID);
            // The order id is routed to the order screen under the key "orderid".
            ACRouters.open(mContext, RoutersAction.ORDER, bundle);
        }

        @Override
        public void onClickOrderRecord(String ppid, int posation) {
            Bundle bundle = new Bundle();
            bundle.putString("ppid", ppid);
            // The ppid is routed to the product screen.
            ACRouters.open(mContext, RoutersAction.PRODUCT, bundle);
        }

        @Override
        public void onClickTipContnent(ChatMessageEntity chatMessageEntity) {
            // A tip opens its link only when the message has a non-empty url.
            if (!TextUtils.isEmpty(chatMessageEntity.getUrl())) {
                new MDRouters.Builder().build(chatMessageEntity.getUrl()).create(mContext).go();
            }
        }
    };

    /**
     * The list is searched from the end for the id, and the first match gets the new status. With
     * no match the last row is refreshed anyway. For example, in five items a match at index 2
     * refreshes 2, while a miss refreshes 4. A null or empty list does nothing.
     */
    public void notifationMsgStatus(String messageId, int msgStatus) {
        int prosation = mData == null ? -1 : mData.size() - 1;
        if (mData != null && mData.size() != 0) {
            for (int i = mData.size() - 1; i >= 0; i--) {
                ChatMessageEntity jChatData = mData.get(i);
                String msgId = jChatData.getMsgID();
                if (!TextUtils.isEmpty(msgId)) {
                    if (messageId.equals(msgId)) {
                        jChatData.setMsgStatus(msgStatus);
                        prosation = i;
                        break;
                    }
                }
            }
            notifyItemChanged(prosation);
        }
    }

    public void notifationItemMessage(ChatMessageEntity chatMessageEntity, String oldMsgID) {
        // getPosationChatMessage returns the last index when the id is not found. In that case
        // nothing is replaced.
        int posationChatMessage = getPosationChatMessage(oldMsgID);
        if (mData == null || posationChatMessage == -1) return;
        // This check separates a real match from the last-index fallback. For example, a missing
        // id in a three-item list yields index 2, whose id differs, so the method returns.
        if (!TextUtils.equals(oldMsgID, mData.get(posationChatMessage).getMsgID())) return;
        ChatMessageEntity old = mData.remove(posationChatMessage);
        // The new entity takes the old one's place, so the positions of the other items do not
        // change and a single item-changed notice is enough.
        if (old != null) mData.add(posationChatMessage, chatMessageEntity);
        notifyItemChanged(posationChatMessage);
    }

    //逆序便利
    public ChatMessageEntity getMsgIdtojChatData(String msgID) {
        ChatMessageEntity chatMessageEntity;
        for (int i = (mData.size() - 1); i >= 0; i--) {
            chatMessageEntity = mData.get(i);
            String id = chatMessageEntity.getMsgID();
            if (!TextUtils.isEmpty(id)) {
                if (id.equals(msgID)) {
                    return chatMessageEntity;
                }
            }
        }
        return null;
    }

    /**
     * 获取当前 messageID 的下标
     */
    public int getPosationChatMessage(String msgID) {
        // Returns -1 for a null list and also for an empty one (size - 1). A miss in a non-empty
        // list returns the last index, not -1.
        if (mData != null) {
            for (int i = (mData.size() - 1); i >= 0; i--) {
                ChatMessageEntity chatMessageEntity = mData.get(i);
                String id = chatMessageEntity.getMsgID();
                if (!TextUtils.isEmpty(id)) {
                    if (id.equals(msgID)) {
                        return i;
                    }
                }
            }
            return mData.size() - 1;
        }
        return -1;
    }

    //添加相应的响应
    public void setAudioViewHolder(onAadapterOnListener onAadapterOnListener) {
        // Despite its name, this sets the outer event listener; passing null stops all forwarding.
        mOnAadapterOnListener = onAadapterOnListener;
    }

    /**
     * Receives the events the adapter forwards. Each call is made only while a listener is set,
     * and audio is reported only for unread incoming messages.
     */
    public interface onAadapterOnListener {
        //点击失败按钮
        void onClickFailedBtn(ChatMessageEntity entity);

        //开始播放语音
        void onClickStartAudio(ChatMessageEntity entity);

        //点击头像
        void onClickUserIcon(ChatMessageEntity resendMessage);

        void onItemLongClickViewHolder(ChatMessageEntity resendMessage);
    }
}
