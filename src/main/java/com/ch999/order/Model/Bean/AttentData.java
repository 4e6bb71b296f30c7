/*
 * Mutable Serializable holder for a token, an openID string and an int SubscribeDate, read and
 * written only through plain getters and setters with no validation.
 */
package com.ch999.order.Model.Bean;

import java.io.Serializable;

public class AttentData implements Serializable {

    private String token;
    /**
     * Kept as a bare int rather than a date type, and it stays 0 until set.
     */
    private int SubscribeDate;
    private String openID;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getSubscribeDate() {
        return SubscribeDate;
    }

    public void setSubscribeDate(int SubscribeDate) {
        this.SubscribeDate = SubscribeDate;
    }

    public String getOpenID() {
        return openID;
    }

    public void setOpenID(String openID) {
        this.openID = openID;
    }
}
