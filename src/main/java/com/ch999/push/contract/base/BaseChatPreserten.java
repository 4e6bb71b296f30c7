/*
 * Base presenter for the user side of a chat. It reads the signed-in user's ID, name and city,
 * plus the push registration ID, once at construction. It builds a ChatRepository for user sends
 * and an ExtDataEntity for Android product data. Its setters keep the presenter's fields and those
 * two objects in step.
 */
package com.ch999.push.contract.base;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.ch999.push.common.mode.ExtDataEntity;
import com.ch999.push.common.type.DeviceType;
import com.ch999.push.common.type.SendType;
import com.ch999.push.contract.ChatContract;
import com.ch999.push.contract.ChatRepository;
import com.ch999.util.BaseInfo;

public class BaseChatPreserten {

    protected final ChatRepository mChatRepository;
    protected final ExtDataEntity mExtDataEntity;
    protected Context mContext;
    protected ChatContract.ChatView mChatView;
    protected String mUserID;
    protected String mUserName;
    protected String mCityID;
    protected int mQuereyType;
    protected String mQueueID;
    protected int mProductid;
    protected String mToStaffIdOrToUserID;
    protected int mStaffType;
    protected String mRegistrationID;
    protected String mEvaluateToUserID;

    public BaseChatPreserten(Context context, ChatContract.ChatView view) {
        mContext = context;
        mChatView = view;
        // Identity is read once here, so this instance does not see a later change to the stored
        // user.
        mUserID = BaseInfo.getInstance(context).getInfo().getUserId();
        // Appending an empty string turns the city value into a String. The product data below is
        // given the same value.
        mCityID = BaseInfo.getInstance(context).getInfo().getCityId() + "";
        mUserName = BaseInfo.getInstance(context).getInfo().getUserName();
        mRegistrationID = JPushInterface.getRegistrationID(mContext);
        //创建复用实例
        mChatRepository = new ChatRepository(context,SendType.USER);
        //构造产品信息
        mExtDataEntity = new ExtDataEntity(DeviceType.ANDROID);
        mExtDataEntity.setCityID(mCityID);
    }
    /**
     * Stores the query type and also forwards it to the repository, so both hold the same value.
     */
    public void setQuereyType(int quereyType) {
        this.mQuereyType = quereyType;
        mChatRepository.setQueueTyep(quereyType);
    }

    public int getQuereyType() {
        return mQuereyType;
    }


    public String getToStaffIdOrToUserID() {
        return mToStaffIdOrToUserID;
    }

    /**
     * This call also sets the repository's sender to mUserID as read at construction. The
     * repository knows both ends of the chat only after this call.
     */
    public void setToStaffIdOrToUserID(String mToStaffIdOrToUserID) {
        this.mToStaffIdOrToUserID = mToStaffIdOrToUserID;
        mChatRepository.setTouserId(mToStaffIdOrToUserID);
        mChatRepository.setFromUserId(mUserID);
    }

    /**
     * Only stored here; unlike the query type, it is not passed to the repository.
     */
    public void setQueueID(String queueid){
        mQueueID = queueid;
    }

    public int getProductid() {
        return mProductid;
    }

    /**
     * Mirrored into the product data as its item ID.
     */
    public void setProductid(int mProductid) {
        this.mProductid = mProductid;
        mExtDataEntity.setItemId(mProductid);
    }

    public void setEvaluateToUserID(String toUserID){
        this.mEvaluateToUserID = toUserID;
    }

    /**
     * Goes only into the product data; no field keeps it, so there is no getter.
     */
    public void setPPID(int PPID){
        mExtDataEntity.setPPID(PPID);
    }

    public String getQueueID() {
        return mQueueID;
    }


    public int getStaffType() {
        return mStaffType;
    }

    public void setStaffType(int stafftype) {
        this.mStaffType = stafftype;
    }


}
