/*
 * Realm-backed store for chat messages, audio message ids marked as read, product data and
 * per-queue last-time rows. Each instance opens its own Realm from the application's shared
 * configuration and keeps it for its lifetime. Writes commit synchronously on the calling thread,
 * except updateSingleChatMessage, which commits in the background and reports through a
 * DataResponse. Reads return Realm-managed objects or live results, which belong to the thread
 * that opened this instance's Realm.
 */
package com.ch999.push.common.record;

import com.ch999.baseres.BaseAppliction;
import com.ch999.push.common.mode.ChatMessageEntity;
import com.ch999.push.common.mode.LocaAudioEntity;
import com.ch999.push.common.mode.PorDataEntiey;
import com.ch999.push.common.mode.respon.LastTime;
import com.ch999.push.common.type.QueueType;
import com.ch999.push.common.type.UserType;
import com.gardevex.mylib.http.iface.DataResponse;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class ChatRecoreOperation {



    public String TAG = getClass().getSimpleName();
    /**
     * Opened in the constructor and used by every query and transaction here. Realm instances are
     * confined to their thread, so this object must stay on the thread that created it.
     */
    private Realm mDefaultRealm;

    private ChatRecoreOperation() {
        mDefaultRealm = Realm.getInstance(BaseAppliction.getRealmConfigurationInstance());
    }

    public Realm getRealmInstance() {
        return mDefaultRealm;
    }


    /**
     * Builds a new object on each call rather than sharing one, so each caller holds a separate
     * Realm handle.
     */
    public static ChatRecoreOperation getInstance() {
        return new ChatRecoreOperation();
    }

    /**
     * Blocks until committed. copyToRealmOrUpdate inserts the message or overwrites the stored row
     * with the same primary key.
     */
    public void saveOrUpdateSingleChatMessage(ChatMessageEntity message) {

        mDefaultRealm.executeTransaction(new Realm.Transaction() {

            @Override
            public void execute(Realm realm) {
                mDefaultRealm.copyToRealmOrUpdate(message);


            }
        });
    }

    /**
     * The only write here that does not block the caller. dr.onSucc("succ") runs after the commit,
     * and because no error callback is registered, dr is not called when the write fails.
     */
    public void updateSingleChatMessage(final ChatMessageEntity message, final DataResponse dr) {


        mDefaultRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Uses the realm argument because this body runs on a background thread, where the
                // instance held by this object cannot be used.
                realm.copyToRealmOrUpdate(message);

            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                dr.onSucc("succ");
            }
        });

    }

    /**
     * Each message commits in its own transaction, so a failure partway leaves the earlier
     * messages saved. An empty list writes nothing.
     */
    public void saveOrUpdateListChatMessage(String QueueID, List<ChatMessageEntity> messageList) {

        for (final ChatMessageEntity chatMessageEntity : messageList) {
            mDefaultRealm.executeTransaction(new Realm.Transaction() {

                @Override
                public void execute(Realm realm) {
                    ChatMessageEntity messageEntity = mDefaultRealm.copyToRealmOrUpdate(chatMessageEntity);
                }
            });
        }

    }

    /**
     * Never returns null: an unknown MsgID yields a new unmanaged, empty entity, so callers must
     * check its fields rather than test for null.
     */
    public ChatMessageEntity getChatMessageById(String messageId) {
        ChatMessageEntity res = mDefaultRealm.where(ChatMessageEntity.class).equalTo("MsgID", messageId).findFirst();
        if (res == null) {
            res = new ChatMessageEntity();
        }
        return res;
    }


    /**
     * True when at least one LocaAudioEntity row carries this MsgID. saveIsRedAudioMsgID adds such
     * rows and delateIsRedAudioMsgID removes them.
     */
    public boolean isReadAudio(String MsgID) {
        RealmResults<LocaAudioEntity> data = mDefaultRealm.where(LocaAudioEntity.class).equalTo("MsgID", MsgID).findAll();
        return data != null && data.size() != 0;
    }


    /**
     * Builds an unmanaged row with the Realm accessor setters, then upserts it inside a blocking
     * transaction.
     */
    public void saveIsRedAudioMsgID(String msgID, String querueID) {
        final LocaAudioEntity locaAudioEntity = new LocaAudioEntity();
        locaAudioEntity.realmSet$MsgID(msgID);
        locaAudioEntity.realmSet$QueueID(querueID);
        mDefaultRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                mDefaultRealm.copyToRealmOrUpdate(locaAudioEntity);
            }
        });

    }

    /**
     * Changes only the first message with this MsgID. An unknown id commits an empty transaction
     * without any error.
     */
    public void updataMsgIdStauts(String msgId, final int msgstart) {

        mDefaultRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                ChatMessageEntity data = mDefaultRealm.where(ChatMessageEntity.class).equalTo("MsgID", msgId).findFirst();
                if (data != null) {
                    data.setMsgStatus(msgstart);
                }

            }
        });
    }

    /**
     * Pages backwards: every branch repeats lessThan on MsgDate, so only rows strictly older than
     * lastMsgData match. For CUSTOM_PC, toUserId is ignored and rows are matched by fromUserId on
     * either side with QueueType CUSTOM_PC. The result is live and bound to this Realm's thread.
     */
    public RealmResults<ChatMessageEntity> getAllPersonalChatMessage(int type, String fromUserId, String toUserId, long lastMsgData) {
        List<ChatMessageEntity> list = new ArrayList<>();
        RealmResults<ChatMessageEntity> personalMessageList = null;
        if (type != QueueType.CUSTOM_PC) {
            // Example: type CUSTOM_STAFF, from "a", to "b", lastMsgData 1000. Rows a→b and b→a
            // with MsgDate 999 match, and a row at exactly 1000 does not.
            personalMessageList = mDefaultRealm.where(ChatMessageEntity.class)
                    .equalTo("FromUserID", fromUserId)
                    .equalTo("ToUserID", toUserId)
                    .lessThan("MsgDate", lastMsgData)
                    .or()
                    .equalTo("FromUserID", toUserId)
                    .equalTo("ToUserID", fromUserId)
                    .lessThan("MsgDate", lastMsgData)
                    .findAll();
        } else {
            personalMessageList = mDefaultRealm.where(ChatMessageEntity.class)
                    .equalTo("FromUserID", fromUserId)
                    .equalTo("QueueType", QueueType.CUSTOM_PC)
                    .lessThan("MsgDate", lastMsgData)
                    .or()
                    .equalTo("ToUserID", fromUserId)
                    .equalTo("QueueType", QueueType.CUSTOM_PC)
                    .lessThan("MsgDate", lastMsgData)
                    .findAll();
        }

        return personalMessageList;
    }

    /**
     * The search and every rewrite happen in one transaction, so all matching rows change
     * together. With no match, nothing changes.
     */
    public void updataTipMessag(final String formUserID, final String msg) {
        mDefaultRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Only tip rows in queue type CUSTOM_PC from this sender whose content contains
                // the fixed end-of-session text are rewritten with msg.
                RealmResults<ChatMessageEntity> list = mDefaultRealm.where(ChatMessageEntity.class)
                        .equalTo("FromUserID", formUserID)
                        .equalTo("QueueType", QueueType.CUSTOM_PC)
                        .equalTo("UserType", UserType.tip)
                        .contains("MsgContent", "您好，本次会话已结束")
                        .findAll();

                for (ChatMessageEntity chatMessageEntity : list) {
                    // The results are managed objects, so setting the content inside the
                    // transaction updates the stored rows directly.
                    chatMessageEntity.setMsgContent(msg);

                }

            }
        });
    }

    /**
     * Upserts by primary key in a blocking transaction, like the message save methods.
     */
    public void saveSealeProdect(final PorDataEntiey proChatData) {
        mDefaultRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                mDefaultRealm.copyToRealmOrUpdate(proChatData);
            }
        });
    }

    /**
     * Unlike getChatMessageById, this returns null when no row has this SellProductId.
     */
    public PorDataEntiey getSealeProdect(int SellProductId) {

        return mDefaultRealm.where(PorDataEntiey.class).equalTo("SellProductId", SellProductId).findFirst();
    }

    /**
     * Removes only the first row with this MsgID. An unknown id does nothing.
     */
    public void delateIsRedAudioMsgID(final String msgId) {
        mDefaultRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                LocaAudioEntity data = mDefaultRealm.where(LocaAudioEntity.class).equalTo("MsgID", msgId).findFirst();
                if (data != null) {
                    data.deleteFromRealm();
                }

            }
        });

    }

    /**
     * Deletes the first message with this MsgID inside a blocking transaction. An unknown id does
     * nothing.
     */
    public void deleteMesseage(final String msgId) {
        mDefaultRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                ChatMessageEntity data = mDefaultRealm.where(ChatMessageEntity.class).equalTo("MsgID", msgId).findFirst();
                if (data != null) {
                    data.deleteFromRealm();
                }

            }
        });
    }

    /**
     * Runs two separate transactions, so for a moment the row is absent. The delete must come
     * first, or it would remove the copy just saved.
     */
    public void deleteAndUpdateChatMessageEntity(ChatMessageEntity messageEntity) {
        deleteMesseage(messageEntity.getMsgID());
        saveOrUpdateSingleChatMessage(messageEntity);
    }

    /**
     * QueueID is the primary key, so each queue keeps one row and a later save replaces the
     * earlier timestamp.
     */
    public void saveLastTime(final LastTime lastTime) {
        mDefaultRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                mDefaultRealm.copyToRealmOrUpdate(lastTime);

            }
        });
    }

    /**
     * Returns 0 for a queue with no saved row, so callers cannot tell that case apart from a
     * stored 0.
     */
    public long getLastTime(String QueueID) {
        LastTime lastTime = mDefaultRealm.where(LastTime.class).equalTo("QueueID", QueueID).findFirst();
        if (lastTime == null) {
            return 0;
        } else {
            return lastTime.getLastTime();
        }

    }


}
