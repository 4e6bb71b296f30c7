package io.realm;

/**
 * Realm's accessor contract for the persisted fields of JChatData: one realmGet$/realmSet$ pair per field,
 * named and typed exactly as the field.
 */
public interface JChatDataRealmProxyInterface {

    int realmGet$DescType();

    String realmGet$InsertDate();

    String realmGet$InsertDateCh();

    boolean realmGet$IsRead();

    long realmGet$MsgDta();

    String realmGet$MsgID();

    String realmGet$MsgText();

    String realmGet$NickName();

    int realmGet$ServiceStaffId();

    String realmGet$StaffHeadImg();

    int realmGet$UserId();

    int realmGet$UserType();

    String realmGet$audioUrl();

    int realmGet$audiotime();

    String realmGet$dialogId();

    String realmGet$dialogKey();

    int realmGet$hashCode();

    boolean realmGet$isNetLoad();

    boolean realmGet$isShowTime();

    String realmGet$lastDialogId();

    String realmGet$lastMsgTime();

    int realmGet$msgtStatus();

    String realmGet$productid();

    String realmGet$receiveHeaderPic();

    String realmGet$receiveUserid();

    int realmGet$saveUserid();

    String realmGet$sendHeaderPic();

    String realmGet$sendUserid();

    int realmGet$staffId();

    int realmGet$totalcount();

    int realmGet$totalpage();

    int realmGet$type();

    void realmSet$DescType(int DescType);

    void realmSet$InsertDate(String InsertDate);

    void realmSet$InsertDateCh(String InsertDateCh);

    void realmSet$IsRead(boolean IsRead);

    void realmSet$MsgDta(long MsgDta);

    void realmSet$MsgID(String MsgID);

    void realmSet$MsgText(String MsgText);

    void realmSet$NickName(String NickName);

    void realmSet$ServiceStaffId(int ServiceStaffId);

    void realmSet$StaffHeadImg(String StaffHeadImg);

    void realmSet$UserId(int UserId);

    void realmSet$UserType(int UserType);

    void realmSet$audioUrl(String audioUrl);

    void realmSet$audiotime(int audiotime);

    void realmSet$dialogId(String dialogId);

    void realmSet$dialogKey(String dialogKey);

    void realmSet$hashCode(int hashCode);

    void realmSet$isNetLoad(boolean isNetLoad);

    void realmSet$isShowTime(boolean isShowTime);

    void realmSet$lastDialogId(String lastDialogId);

    void realmSet$lastMsgTime(String lastMsgTime);

    void realmSet$msgtStatus(int msgtStatus);

    void realmSet$productid(String productid);

    void realmSet$receiveHeaderPic(String receiveHeaderPic);

    void realmSet$receiveUserid(String receiveUserid);

    void realmSet$saveUserid(int saveUserid);

    void realmSet$sendHeaderPic(String sendHeaderPic);

    void realmSet$sendUserid(String sendUserid);

    void realmSet$staffId(int staffId);

    void realmSet$totalcount(int totalcount);

    void realmSet$totalpage(int totalpage);

    void realmSet$type(int type);
}
