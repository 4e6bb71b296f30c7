/*
 * Plain mutable holder for a set of user-facing values: user name, mobile, avatar, level, point
 * total, cart, message and unread counts, a search placeholder and a phone string. Nothing here
 * parses or validates input, so every field stays null or 0 until its setter is called.
 */
package com.ch999.home.Model.bean;

public class HomeUserData {

    private String userName;
    private String mobile;
    private String avatar;
    private int level;
    private int totalPoint;
    /**
     * The counts are plain ints with no bounds check. A value never set reads as 0, which cannot
     * be told apart from a real zero.
     */
    private int cartCount;
    private int msgCount;
    private int unreadCount;
    private String searchPlaceholder;
    private String freePhone;

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getLevel() {
        return level;
    }

    public int getTotalPoint() {
        return totalPoint;
    }

    public int getCartCount() {
        return cartCount;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getSearchPlaceholder() {
        return searchPlaceholder;
    }

    public String getFreePhone() {
        return freePhone;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTotalPoint(int totalPoint) {
        this.totalPoint = totalPoint;
    }

    public void setCartCount(int cartCount) {
        this.cartCount = cartCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setSearchPlaceholder(String searchPlaceholder) {
        this.searchPlaceholder = searchPlaceholder;
    }

    public void setFreePhone(String freePhone) {
        this.freePhone = freePhone;
    }
}
