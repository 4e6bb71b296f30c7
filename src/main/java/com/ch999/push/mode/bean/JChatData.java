/*
 * Defines one chat message as a Realm model that can be stored locally and also passed around
 * through Java serialization. Every public getter and setter goes through a realmGet$ or realmSet$
 * method instead of touching the field directly. On an unmanaged instance that reads plain fields,
 * and on a Realm-generated proxy subclass, which overrides those methods, it reads and writes the
 * database. The constructor injects the proxy's object context before writing its two defaults.
 * Status is kept as a raw int and converted to and from MsgStatusEnum at the accessors, and insert
 * times are kept as text and reformatted on read.
 */
package com.ch999.push.mode.bean;

import com.ch999.push.common.type.MsgStatusEnum;

import io.realm.JChatDataRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Implementing JChatDataRealmProxyInterface requires the realmGet$/realmSet$ pair for each
 * persisted field, and each pair is named after its field, so adding or renaming a field means
 * adding or renaming its pair at the end of the class as well.
 */
public class JChatData extends RealmObject implements Serializable, JChatDataRealmProxyInterface {
    private int DescType;
    /**
     * Realm treats MsgID as the primary key, so at most one stored JChatData exists per ID;
     * createMesID can supply a fresh random value for it.
     */
    @PrimaryKey
    private String MsgID;

    public JChatData() {
        // On a Realm proxy the object context has to be injected before the realmSet$ calls below,
        // because the proxy's overridden setters depend on it; for a plain new JChatData() this
        // branch is skipped and the defaults go straight into the fields.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // A new message starts as not loaded from the network and with raw status -1, which
        // getMsgtStatus later hands unchanged to MsgStatusEnum.statusOfValue.
        realmSet$isNetLoad(false); // 设置初始值
        realmSet$msgtStatus(-1);
    }

    /**
     * Like every accessor in this class, this delegates to the realmGet$ method instead of reading
     * the field, so on a managed proxy the value comes from the database.
     */
    public String getAudioUrl() {
        return realmGet$audioUrl();
    }

    public void setAudioUrl(String audioUrl) {
        realmSet$audioUrl(audioUrl);
    }

    public int getAudiotime() {
        return realmGet$audiotime();
    }

    public void setAudiotime(int audiotime) {
        realmSet$audiotime(audiotime);
    }

    /**
     * Persisted fields are spread through the class rather than grouped; each one still needs its
     * own realmGet$/realmSet$ pair further down.
     */
    private int audiotime;
    private String audioUrl;
    public String getMsgID() {
        return realmGet$MsgID();
    }

    public void setMsgID(String msgId) {
        realmSet$MsgID(msgId);
    }
    /**
     * Returns the stored IsRead flag; on a new instance it is false, since the constructor does
     * not set it and a boolean field defaults to false.
     */
    public boolean isRead() {
        return realmGet$IsRead();
    }

    public void setRead(boolean read) {
        realmSet$IsRead(read);
    }

    private boolean IsRead;//是否读过，true读过

    public int getSaveUserid() {
        return realmGet$saveUserid();
    }

    public void setSaveUserid(int saveUserid) {
        realmSet$saveUserid(saveUserid);
    }

    private int saveUserid;
    /**
     * Stored integer exposed only through getHashCode and setHashCode; it is separate from the
     * hashCode() override further down, which never reads it.
     */
    private int hashCode;

    public int getHashCode() {
        return realmGet$hashCode();
    }

    public void setHashCode(int hashCode) {
        realmSet$hashCode(hashCode);
    }

    public boolean isNetLoad() {
        return realmGet$isNetLoad();
    }

    public void setNetLoad(boolean netLoad) {
        realmSet$isNetLoad(netLoad);
    }

    private boolean isNetLoad;

    /**
     * Converts the stored int through MsgStatusEnum.statusOfValue, so what comes back for the
     * constructor default -1, or for any value set through the int overload, is decided by that
     * method.
     */
    public MsgStatusEnum getMsgtStatus() {
        return MsgStatusEnum.statusOfValue(realmGet$msgtStatus()) ;
    }

    /**
     * Stores msgstatus.getValue(), so passing null throws NullPointerException; the int overload
     * further down stores a raw value without going through the enum.
     */
    public void setMsgtStatus(MsgStatusEnum msgstatus) {
        realmSet$msgtStatus(msgstatus.getValue());
    }

    private int msgtStatus;
    private int UserId;

    public int getUserId() {
        return realmGet$UserId();
    }

    public void setUserId(int userId) {
        realmSet$UserId(userId);
    }

    public int getServiceStaffId() {
        return realmGet$ServiceStaffId();
    }

    public void setServiceStaffId(int serviceStaffId) {
        realmSet$ServiceStaffId(serviceStaffId);
    }

    public int getUserType() {
        return realmGet$UserType();
    }

    public void setUserType(int userType) {
        realmSet$UserType(userType);
    }

    public String getInsertDateCh() {
        return realmGet$InsertDateCh();
    }

    public void setInsertDateCh(String insertDateCh) {
        realmSet$InsertDateCh(insertDateCh);
    }

    public int getType() {
        return realmGet$type();
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    public String getMsgText() {
        return realmGet$MsgText();
    }

    public void setMsgText(String msgText) {
        realmSet$MsgText(msgText);
    }

    public String getNickName() {
        return realmGet$NickName();
    }

    public void setNickName(String nickName) {
        realmSet$NickName(nickName);
    }

    public String getStaffHeadImg() {
        return realmGet$StaffHeadImg();
    }

    public void setStaffHeadImg(String staffHeadImg) {
        realmSet$StaffHeadImg(staffHeadImg);
    }

    public String getDialogId() {
        return realmGet$dialogId();
    }

    public void setDialogId(String dialogId) {
        realmSet$dialogId(dialogId);
    }

    public int getStaffId() {
        return realmGet$staffId();
    }

    public void setStaffId(int staffId) {
        realmSet$staffId(staffId);
    }

    public String getLastDialogId() {
        return realmGet$lastDialogId();
    }

    public void setLastDialogId(String lastDialogId) {
        realmSet$lastDialogId(lastDialogId);
    }

    public int getTotalpage() {
        return realmGet$totalpage();
    }

    public void setTotalpage(int totalpage) {
        realmSet$totalpage(totalpage);
    }

    public int getTotalcount() {
        return realmGet$totalcount();
    }

    public void setTotalcount(int totalcount) {
        realmSet$totalcount(totalcount);
    }

    public boolean isShowTime() {
        return realmGet$isShowTime();
    }

    public void setShowTime(boolean showTime) {
        realmSet$isShowTime(showTime);
    }

    public String getProductid() {
        return realmGet$productid();
    }

    public void setProductid(String productid) {
        realmSet$productid(productid);
    }

    /**
     * Passes the stored InsertDate text to the Date(String) constructor, which parses it with
     * Date.parse, then reformats it as yyyy-MM-dd HH:mm:ss in the default time zone; text
     * Date.parse cannot read throws IllegalArgumentException. A new formatter is built on each
     * call, so no SimpleDateFormat is shared between threads.
     */
    public String getInsertDate() {
        Date date = new Date(realmGet$InsertDate());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return sdf.format(date);
    }

    /**
     * Stores the string exactly as passed without parsing it, so badly formed text only shows up
     * later when getInsertDate reads it; any exception thrown by realmSet$InsertDate is printed
     * and not rethrown, so the caller never sees the failure.
     */
    public void setInsertDate(String insertDate) {
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            realmSet$InsertDate(insertDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats a millisecond epoch value with the same pattern as getInsertDate and reads no stored
     * field; the result follows the device's default time zone, since Locale.CHINA only sets
     * formatting symbols, not the zone.
     */
    public String getStringInserDate(long InsertDate){

        Date date = new Date(InsertDate);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return  sdf.format(date);
    }

    public int getDescType() {
        return realmGet$DescType();
    }

    public void setDescType(int descType) {
        realmSet$DescType(descType);
    }

    public String getSendUserid() {
        return realmGet$sendUserid();
    }

    public void setSendUserid(String sendUserid) {
        realmSet$sendUserid(sendUserid);
    }

    public String getSendHeaderPic() {
        return realmGet$sendHeaderPic();
    }

    public void setSendHeaderPic(String sendHeaderPic) {
        realmSet$sendHeaderPic(sendHeaderPic);
    }

    public String getReceiveUserid() {
        return realmGet$receiveUserid();
    }

    public void setReceiveUserid(String receiveUserid) {
        realmSet$receiveUserid(receiveUserid);
    }

    public String getReceiveHeaderPic() {
        return realmGet$receiveHeaderPic();
    }

    public void setReceiveHeaderPic(String receiveHeaderPic) {
        realmSet$receiveHeaderPic(receiveHeaderPic);
    }

    public String getLastMsgTime() {
        return realmGet$lastMsgTime();
    }

    public void setLastMsgTime(String lastMsgTime) {
        realmSet$lastMsgTime(lastMsgTime);
    }

    /**
     * Raw-int overload of setMsgtStatus; it accepts any int, including values MsgStatusEnum may
     * not define, and getMsgtStatus decides later what such a value maps to.
     */
    public void setMsgtStatus(int msgtStatus) {
        realmSet$msgtStatus(msgtStatus);
    }

    public String getDialogKey() {
        return realmGet$dialogKey();
    }

    public void setDialogKey(String dialogKey) {
        realmSet$dialogKey(dialogKey);
    }

    /**
     * Returns super.hashCode() and never reads the stored hashCode field or any message field.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    private int ServiceStaffId;
    private int UserType;
    private  String InsertDateCh;
    private String MsgText;
    private String NickName;
    private String StaffHeadImg;
    private int type;
    private String dialogId;
    private String dialogKey;
    private int staffId;
    private String lastDialogId;
    private int totalpage;
    private int totalcount;
    private String productid;
    private boolean isShowTime;
    //发送
    private String sendUserid;
    private String sendHeaderPic;
    //接收
    private String receiveUserid;
    private String receiveHeaderPic;

    private long MsgDta;
    /**
     * Insert time is kept as text rather than as a long; getInsertDate parses it again on every
     * read and setInsertDate stores it as given.
     */
    private String InsertDate;
    private String lastMsgTime;

    /**
     * Returns a new random UUID string in its 36-character hyphenated form on each call; it does
     * not assign MsgID, so the caller has to pass the result to setMsgID.
     */
    public String createMesID() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }

    /**
     * Each realmGet$ method reads only its own field with no conversion; the status enum mapping
     * and the date formatting happen in the public accessors above.
     */
    @Override
    public int realmGet$DescType() {
        return DescType;
    }

    @Override
    public String realmGet$InsertDate() {
        return InsertDate;
    }

    @Override
    public String realmGet$InsertDateCh() {
        return InsertDateCh;
    }

    @Override
    public boolean realmGet$IsRead() {
        return IsRead;
    }

    @Override
    public long realmGet$MsgDta() {
        return MsgDta;
    }

    @Override
    public String realmGet$MsgID() {
        return MsgID;
    }

    @Override
    public String realmGet$MsgText() {
        return MsgText;
    }

    @Override
    public String realmGet$NickName() {
        return NickName;
    }

    @Override
    public int realmGet$ServiceStaffId() {
        return ServiceStaffId;
    }

    @Override
    public String realmGet$StaffHeadImg() {
        return StaffHeadImg;
    }

    @Override
    public int realmGet$UserId() {
        return UserId;
    }

    @Override
    public int realmGet$UserType() {
        return UserType;
    }

    @Override
    public String realmGet$audioUrl() {
        return audioUrl;
    }

    @Override
    public int realmGet$audiotime() {
        return audiotime;
    }

    @Override
    public String realmGet$dialogId() {
        return dialogId;
    }

    @Override
    public String realmGet$dialogKey() {
        return dialogKey;
    }

    @Override
    public int realmGet$hashCode() {
        return hashCode;
    }

    @Override
    public boolean realmGet$isNetLoad() {
        return isNetLoad;
    }

    @Override
    public boolean realmGet$isShowTime() {
        return isShowTime;
    }

    @Override
    public String realmGet$lastDialogId() {
        return lastDialogId;
    }

    @Override
    public String realmGet$lastMsgTime() {
        return lastMsgTime;
    }

    @Override
    public int realmGet$msgtStatus() {
        return msgtStatus;
    }

    @Override
    public String realmGet$productid() {
        return productid;
    }

    @Override
    public String realmGet$receiveHeaderPic() {
        return receiveHeaderPic;
    }

    @Override
    public String realmGet$receiveUserid() {
        return receiveUserid;
    }

    @Override
    public int realmGet$saveUserid() {
        return saveUserid;
    }

    @Override
    public String realmGet$sendHeaderPic() {
        return sendHeaderPic;
    }

    @Override
    public String realmGet$sendUserid() {
        return sendUserid;
    }

    @Override
    public int realmGet$staffId() {
        return staffId;
    }

    @Override
    public int realmGet$totalcount() {
        return totalcount;
    }

    @Override
    public int realmGet$totalpage() {
        return totalpage;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    /**
     * The realmSet$ methods assign without any check, so a null string or any int is stored as
     * given; the only guard among the setters is the getValue() call in the enum overload of
     * setMsgtStatus.
     */
    @Override
    public void realmSet$DescType(int DescType) {
        this.DescType = DescType;
    }

    @Override
    public void realmSet$InsertDate(String InsertDate) {
        this.InsertDate = InsertDate;
    }

    @Override
    public void realmSet$InsertDateCh(String InsertDateCh) {
        this.InsertDateCh = InsertDateCh;
    }

    @Override
    public void realmSet$IsRead(boolean IsRead) {
        this.IsRead = IsRead;
    }

    @Override
    public void realmSet$MsgDta(long MsgDta) {
        this.MsgDta = MsgDta;
    }

    @Override
    public void realmSet$MsgID(String MsgID) {
        this.MsgID = MsgID;
    }

    @Override
    public void realmSet$MsgText(String MsgText) {
        this.MsgText = MsgText;
    }

    @Override
    public void realmSet$NickName(String NickName) {
        this.NickName = NickName;
    }

    @Override
    public void realmSet$ServiceStaffId(int ServiceStaffId) {
        this.ServiceStaffId = ServiceStaffId;
    }

    @Override
    public void realmSet$StaffHeadImg(String StaffHeadImg) {
        this.StaffHeadImg = StaffHeadImg;
    }

    @Override
    public void realmSet$UserId(int UserId) {
        this.UserId = UserId;
    }

    @Override
    public void realmSet$UserType(int UserType) {
        this.UserType = UserType;
    }

    @Override
    public void realmSet$audioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    @Override
    public void realmSet$audiotime(int audiotime) {
        this.audiotime = audiotime;
    }

    @Override
    public void realmSet$dialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    @Override
    public void realmSet$dialogKey(String dialogKey) {
        this.dialogKey = dialogKey;
    }

    @Override
    public void realmSet$hashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    @Override
    public void realmSet$isNetLoad(boolean isNetLoad) {
        this.isNetLoad = isNetLoad;
    }

    @Override
    public void realmSet$isShowTime(boolean isShowTime) {
        this.isShowTime = isShowTime;
    }

    @Override
    public void realmSet$lastDialogId(String lastDialogId) {
        this.lastDialogId = lastDialogId;
    }

    @Override
    public void realmSet$lastMsgTime(String lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    @Override
    public void realmSet$msgtStatus(int msgtStatus) {
        this.msgtStatus = msgtStatus;
    }

    @Override
    public void realmSet$productid(String productid) {
        this.productid = productid;
    }

    @Override
    public void realmSet$receiveHeaderPic(String receiveHeaderPic) {
        this.receiveHeaderPic = receiveHeaderPic;
    }

    @Override
    public void realmSet$receiveUserid(String receiveUserid) {
        this.receiveUserid = receiveUserid;
    }

    @Override
    public void realmSet$saveUserid(int saveUserid) {
        this.saveUserid = saveUserid;
    }

    @Override
    public void realmSet$sendHeaderPic(String sendHeaderPic) {
        this.sendHeaderPic = sendHeaderPic;
    }

    @Override
    public void realmSet$sendUserid(String sendUserid) {
        this.sendUserid = sendUserid;
    }

    @Override
    public void realmSet$staffId(int staffId) {
        this.staffId = staffId;
    }

    @Override
    public void realmSet$totalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    @Override
    public void realmSet$totalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }

}
