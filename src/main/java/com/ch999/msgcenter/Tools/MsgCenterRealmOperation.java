/*
 * Wraps the app's Realm database for the message center. It saves system messages, personal chats,
 * service queue conversations and message center entries, and reads them back filtered by user.
 * Every write runs inside executeTransaction, which commits when the body returns and cancels if
 * it throws. Conversations are hidden rather than removed: the close methods set an isDelate flag,
 * the list readers skip flagged rows, and the isDel… checks decide whether a flagged row stays
 * hidden when new message counts arrive.
 */
package com.ch999.msgcenter.Tools;

import android.text.TextUtils;

import com.ch999.baseres.BaseAppliction;
import com.ch999.commonModel.DirectData;
import com.ch999.commonModel.MsgCenterData;
import com.ch999.msgcenter.Model.Bean.CustomMsgEntity;
import com.ch999.msgcenter.Model.Bean.MsgCenterEntity;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class MsgCenterRealmOperation {
    private Realm mDefaultRealm;
    private MsgCenterRealmOperation() {
        mDefaultRealm = Realm.getInstance(BaseAppliction.getRealmConfigurationInstance());
    }

    /**
     *   获取实例
     */
    public static MsgCenterRealmOperation getInstance(){return new MsgCenterRealmOperation(); }

    /**
     * 存储系统消息
     * @param msgCenterData
     */

    public void saveOrUpdateSystemConversation(MsgCenterData msgCenterData){
        mDefaultRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // copyToRealmOrUpdate inserts the object or overwrites the stored row with the
                // same primary key, so saving an existing conversation replaces it.
                mDefaultRealm.copyToRealmOrUpdate(msgCenterData);
            }
        });
    }

    /**
     * 存储个人消息
     * @param directData
     */
    public void saveOrUpdatePersonalConversation(final DirectData directData){
        mDefaultRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                mDefaultRealm.copyToRealmOrUpdate(directData);
            }
        });
    }

    /**
     * 获取系统消息
     * @param myUserId 我的id
     * @return
     */
    public List<MsgCenterData> getSystemConversation(String myUserId){
        List<MsgCenterData> list = new ArrayList<>();
        // Matching rows are copied into a plain ArrayList in query order. A user with no rows gets
        // an empty list.
        RealmResults<MsgCenterData> results = mDefaultRealm.where(MsgCenterData.class).equalTo("userID", myUserId).findAll();

        for (MsgCenterData msgCenterData : results) {
           list.add(msgCenterData);
        }
        return list;
    }

    /**
     * 获取所有个人聊天信息
     * @param myUserId 我的id
     * @return
     */
    public List<DirectData> getMyAllPersonalConversation(int myUserId){
        List<DirectData> list = new ArrayList<>();
        RealmResults<DirectData > results =mDefaultRealm.where(DirectData.class).equalTo("userid",myUserId).findAll();
        results = results.sort("dialogKey", Sort.DESCENDING);
        //获取数据时降序获取
        for (DirectData directData:results){
            list.add(directData);
        }
        return list;
    }

    /**
     * 获取单个个人聊天信息
     * @param chatUserId 获取数据的消息ID
     * @return
     */
    public DirectData getSinglePersonalConversation(int chatUserId){
        DirectData result = mDefaultRealm.where(DirectData.class).equalTo("chatUserid",chatUserId).findFirst();
        if (result == null){
            // A missing record yields a new, unsaved DirectData, so callers never receive null.
            return new DirectData();
        }
        return result;
    }

    /**
     * 存储售后服务号会话
     * @param customMsgEntity
     */
    public void saveOrUpdateServiceConversation(final CustomMsgEntity customMsgEntity){
        mDefaultRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                mDefaultRealm.copyToRealmOrUpdate(customMsgEntity);
            }
        });
    }

    public void saveOrUpdateServiceConversation(final List<CustomMsgEntity> customMsgEntity){
        mDefaultRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // All entities are written in one transaction, so an exception on any entity
                // cancels the whole batch.
                for (CustomMsgEntity entity : customMsgEntity) {

                mDefaultRealm.copyToRealmOrUpdate(entity);
                }
            }
        });
    }


    /**
     * 获取当前消息是否被删除
     * @param QueueID
     * @param msgCount
     * @return
     */
    public boolean isDelateService( int QueueID ,int msgCount){
       CustomMsgEntity customerServiceInfoEntity = mDefaultRealm.where(CustomMsgEntity.class).equalTo("QueueID", QueueID).findFirst();
        // Returns false when no queue is stored, or when msgCount exceeds the stored count, so new
        // messages make a hidden queue visible again; otherwise the stored flag decides. Example:
        // with a stored count of 3 and the flag true, msgCount 4 gives false and msgCount 3 gives
        // true.
        if(customerServiceInfoEntity==null
                || msgCount > customerServiceInfoEntity.getMsgCount()  ){
            return false;
        }else {
            return customerServiceInfoEntity.isDelate();
        }

    }
    /**
     * 关闭或打开服务中心会话
     * @param QueueID 队列ID
     * @param customMsgEntity 是否关闭
     */
    public void closeServiceMsgcenter(final int QueueID, final boolean customMsgEntity){
        mDefaultRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The flag is set on the managed object inside the transaction, so the change is
                // written on commit. An unknown QueueID changes nothing.
                CustomMsgEntity result =mDefaultRealm.where(CustomMsgEntity.class).equalTo("QueueID",QueueID).findFirst();
                if(result!=null)
                    result.setDelate( customMsgEntity);
            }
        });
    }

    /**
     * 保存或者更新服务中心
     * @param customMsgEntity
     */
    public void saveOrUpdateServiceMsgCenter(final List<MsgCenterEntity> customMsgEntity){
        mDefaultRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (MsgCenterEntity entity:customMsgEntity){
                mDefaultRealm.copyToRealmOrUpdate(entity);
                }
            }
        });
    }

    /**
     * 获取所有的消息
     * @return
     */
    public List<MsgCenterEntity> getMsgCenterLister(String userID){
        List<MsgCenterEntity> list = new ArrayList<>();
        // Only entries for this user id are read, ordered by ascending id, and flagged entries are
        // skipped below.
        RealmResults<MsgCenterEntity> results = mDefaultRealm.where(MsgCenterEntity.class).equalTo("UserID", userID).findAll();
        results = results.sort("id", Sort.ASCENDING);
        for (MsgCenterEntity entity :results) {
            //判断当前是否被删除
            if (!entity.isDelate())
                list.add(entity);
        }
        return list;
    }


    /**
     * 获取我的所有服务中心会话
     * @return  返回的值
     */
    public List<CustomMsgEntity> getAllServiceConversation(int myUserId){
        List<CustomMsgEntity> list = new ArrayList<>();
        // Rows with UserID 0 are included along with the user's own rows.
        RealmResults<CustomMsgEntity> results = mDefaultRealm.where(CustomMsgEntity.class).equalTo("UserID", myUserId).or().equalTo("UserID",0).findAll();
        //获取数据时降序获取
        results =  results.sort("QueueID", Sort.DESCENDING);
        for (CustomMsgEntity customMsgEntity : results) {
            if (!customMsgEntity.isDelate())
                list.add(customMsgEntity);
        }
        // 把最后一条移到最前
        if (list.size() > 0) {

            // After the descending QueueID sort, the lowest QueueID is last. Moving it to index 0
            // turns QueueIDs 9, 5, 2 into the order 2, 9, 5.
            CustomMsgEntity list1 = list.remove(list.size() - 1);
            list.add(0,list1 );
        }
        return list;
    }

    /**
     * 关闭或打开技师QueueID=queueId
     * @param querueID 队列ID
     * @param isClose 是否关闭
     */
    public void closeServiceJiShi(final String querueID, final boolean isClose ){
        mDefaultRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // QueueID is matched as a string here, while the CustomMsgEntity queries match it
                // as an int.
                MsgCenterEntity serviceEntity = mDefaultRealm.where(MsgCenterEntity.class).equalTo("QueueID", querueID).findFirst();
                if (serviceEntity!=null){
                    serviceEntity.setDelate(isClose);
                }
            }
        });
    }

    //是否被删除
    public boolean isDelageServiceJishi( String querueID , String msgCount){
        MsgCenterEntity serviceEntity = mDefaultRealm.where(MsgCenterEntity.class).equalTo("QueueID", querueID).findFirst();
        if (serviceEntity == null
       ){
            return  false;
        }else {
      // The stored flag decides when either count is empty or the incoming count is not above the
      // stored unread count; a higher incoming count returns false. Example: with a stored "2", an
      // incoming "3" gives false and an incoming "2" keeps the flag. A non-numeric count makes
      // Integer.parseInt throw NumberFormatException.
      if( TextUtils.isEmpty(msgCount)||TextUtils.isEmpty(serviceEntity.getUnReadMsgCount())
        || Integer.parseInt( msgCount) <= Integer.parseInt( serviceEntity.getUnReadMsgCount())        ){
           return serviceEntity.isDelate();

        } else {
            return false;
        }

        }
    }

}
