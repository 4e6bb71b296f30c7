package io.realm;

/**
 * Realm's accessor contract for the persisted fields of ChatMessageEntity: one realmGet$/realmSet$ pair per field,
 * named and typed exactly as the field.
 */
public interface ChatMessageEntityRealmProxyInterface {

    String realmGet$FromUserHead();

    String realmGet$FromUserID();

    String realmGet$FromUserName();

    String realmGet$MsgContent();

    long realmGet$MsgDate();

    String realmGet$MsgID();

    int realmGet$MsgStatus();

    int realmGet$MsgType();

    String realmGet$OpenID();

    String realmGet$QueueID();

    int realmGet$QueueType();

    String realmGet$ToUserHead();

    String realmGet$ToUserID();

    String realmGet$ToUserName();

    int realmGet$UserType();

    int realmGet$audiotime();

    int realmGet$height();

    boolean realmGet$isEvaluate();

    boolean realmGet$isShowDateTip();

    String realmGet$url();

    int realmGet$width();

    void realmSet$FromUserHead(String fromUserHead);

    void realmSet$FromUserID(String fromUserID);

    void realmSet$FromUserName(String fromUserName);

    void realmSet$MsgContent(String msgContent);

    void realmSet$MsgDate(long msgDate);

    void realmSet$MsgID(String msgID);

    void realmSet$MsgStatus(int msgStatus);

    void realmSet$MsgType(int msgType);

    void realmSet$OpenID(String openID);

    void realmSet$QueueID(String queueID);

    void realmSet$QueueType(int queueType);

    void realmSet$ToUserHead(String toUserHead);

    void realmSet$ToUserID(String toUserID);

    void realmSet$ToUserName(String toUserName);

    void realmSet$UserType(int userType);

    void realmSet$audiotime(int audiotime);

    void realmSet$height(int height);

    void realmSet$isEvaluate(boolean isEvaluate);

    void realmSet$isShowDateTip(boolean isShowDateTip);

    void realmSet$url(String url);

    void realmSet$width(int width);
}
