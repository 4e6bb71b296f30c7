/*
 * Stores and reads chat data in a local Realm database: system conversations, personal
 * conversations and single chat messages. Each instance opens its own Realm handle in the
 * constructor, and every method reuses that one handle, so an instance must stay on the thread
 * that created it, as Realm requires. Writes run in synchronous executeTransaction blocks using
 * copyToRealmOrUpdate, which replaces a stored row that has the same primary key. Reads copy
 * RealmResults into ArrayLists, so the elements are still managed objects bound to this Realm.
 * Single-row lookups fall back to a fresh unmanaged object when nothing matches.
 */
package com.ch999.push.mode;

import com.ch999.baseres.BaseAppliction;
import com.ch999.commonModel.DirectData;
import com.ch999.commonModel.MsgCenterData;
import com.ch999.push.mode.bean.JChatData;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class JChatCacheOperation {
    public String TAG = getClass().getSimpleName();
    /**
     * Opened once per instance and never closed by any method here; every query and transaction
     * below runs on it.
     */
    private Realm mDefaultRealm;

    private JChatCacheOperation() {
        mDefaultRealm = Realm.getInstance(BaseAppliction.getRealmConfigurationInstance());
    }

    /**
     * Builds a new object, and so opens a new Realm handle, on every call instead of returning a
     * shared one.
     */
    public static JChatCacheOperation getInstance() {
        return new JChatCacheOperation();
    }

    /**
     * get Realm instance
     */
    public Realm getRealmInstance() {
        return mDefaultRealm;
    }

    /**
     * system message chat , save
     */
    public void saveOrUpdateSystemConversation(final MsgCenterData msgCenterData) {
        // executeTransaction runs the block and commits before returning. The realm passed in is
        // this same instance, so writing through mDefaultRealm is equivalent.
        mDefaultRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                mDefaultRealm.copyToRealmOrUpdate(msgCenterData);
            }
        });
    }

    /**
     * personal chat , save
     */
    public void saveOrUpdatePersonalConversation(final DirectData directData) {
        mDefaultRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                mDefaultRealm.copyToRealmOrUpdate(directData);
            }
        });
    }

    /**
     * system message
     */
    public List<MsgCenterData> getSystemConversation(String myUserId) {
        List<MsgCenterData> result = new ArrayList<>();
        // Matches on the userID field with a String key; an unknown id gives an empty list, not
        // null.
        RealmResults<MsgCenterData> list = mDefaultRealm.where(MsgCenterData.class).equalTo("userID", myUserId).findAll();
        for (MsgCenterData data : list) {
            result.add(data);
        }
        return result;
    }

    /**
     * all PersonalConversation of user
     */
    public List<DirectData> getMyAllPersonalConversation(int id) {
        List<DirectData> list = new ArrayList<>();
        // Filters on the userid field with an int key, unlike the String key used for system
        // conversations.
        RealmResults<DirectData> allPersonalConversation = mDefaultRealm.where(DirectData.class).equalTo("userid", id).findAll();
        for (DirectData directData : allPersonalConversation) {
            list.add(directData);
        }
        return list;
    }

    /**
     * query PersonalConversation of user
     */
    public DirectData getSinglePersonalConversation(int id) {
        // Returns the first row whose chatUserid matches. With no match it returns a new, unsaved
        // DirectData, so callers can never detect a miss by checking for null.
        DirectData directData = mDefaultRealm.where(DirectData.class).equalTo("chatUserid", id).findFirst();
        if (directData == null) {
            directData = new DirectData();
        }
        return directData;
    }

    /**
     * save chat message with target
     */
    public void saveOrUpdateSingleChatMessage(final JChatData jChatData) {
        mDefaultRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                mDefaultRealm.copyToRealmOrUpdate(jChatData);
            }
        });
    }

    public void saveOrUpdateListChatMessage(final List<JChatData> jChatDatas) {
        // All rows are written in one transaction, so if one copy throws, nothing from the list is
        // committed.
        mDefaultRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (JChatData jChatData : jChatDatas) {
                    mDefaultRealm.copyToRealmOrUpdate(jChatData);
                }
            }
        });
    }

    /**
     * query message with target by id
     */
    public JChatData getChatMessageById(String msgId) {
        JChatData jChatData = mDefaultRealm.where(JChatData.class).equalTo("MsgID", msgId).findFirst();
        if (jChatData == null) {
            jChatData = new JChatData();
        }
        return jChatData;
    }

    /**
     * get PersonnalChatMessage by sort
     */
    public List<JChatData> getAllPersonalChatMessage(String dialogKey) {
        // Selects messages whose dialogKey field or whose dialogId field equals the given key.
        RealmResults<JChatData> allPersonalChatMessage = mDefaultRealm.where(JChatData.class)
                .equalTo("dialogKey", dialogKey)
                .or().equalTo("dialogId", dialogKey)
                .findAll();
        // Sorting by InsertDate ascending puts the oldest message first.
        allPersonalChatMessage = allPersonalChatMessage.sort("InsertDate", Sort.ASCENDING);
        List<JChatData> datas = new ArrayList<>();
        for (JChatData jChatData : allPersonalChatMessage) {
            datas.add(jChatData);
        }
        return datas;
    }

    /**
     * front to back paging
     */
    public List<JChatData> getPersonnalChatMessageBPaging(String dialogKey, String insertDate) {
        // insertDate must follow the pattern yyyy-MM-dd HH:mm:ss. It is turned into epoch
        // milliseconds, which is the value compared against InsertDate.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long l = 0;
        try {
            l = sdf.parse(insertDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The cutoff is repeated on each side of or() so that it applies to both the dialogKey
        // match and the dialogId match. lessThan excludes rows stored at exactly the cutoff.
        RealmResults<JChatData> allPersonalChatMessage = mDefaultRealm.where(JChatData.class)
                .equalTo("dialogKey", dialogKey)
                .lessThan("InsertDate", l)
                .or().equalTo("dialogId", dialogKey)
                .lessThan("InsertDate", l).findAllSorted("InsertDate", Sort.ASCENDING);
        List<JChatData> datas = new ArrayList<>();
        // Keeps the last 20 rows in ascending order, which are the newest before the cutoff. With
        // 45 matches, rows 26 to 45 are returned.
        int start = Math.max(0, allPersonalChatMessage.size() - 20);
        for (int i = start; i < allPersonalChatMessage.size(); i++) {
            datas.add(allPersonalChatMessage.get(i));
        }
        return datas;
    }

    public void deleteMesseage(final String msgId) {
        mDefaultRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The lookup runs inside the transaction. An unknown id does nothing, and only the
                // first match is removed.
                JChatData jChatData = mDefaultRealm.where(JChatData.class).equalTo("MsgID", msgId).findFirst();
                if (jChatData != null) {
                    jChatData.deleteFromRealm();
                }
            }
        });
    }

}
