/*
 * Holds the signed-in user's profile and counters as plain fields with getters and setters and no
 * other logic.
 */
package com.ch999.user.Model;

public class LoginUserData {

    /**
     * The string fields stay null until they are set, so readers need to handle null names, phone
     * numbers and avatar values.
     */
    private String userName;
    private String mobile;
    private String avatar;
    /**
     * Numeric fields default to 0 when never set, so a missing level, point total or counter reads
     * as zero instead of failing.
     */
    private int level;
    private int totalPoint;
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

    /**
     * Setters only assign. No value is checked, so negative counts or empty strings are stored
     * exactly as given.
     */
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
