/*
 * Serializable record of Comment, DTime, InUser and phone strings, the ints ID, SubID, Type and
 * _id, and a showType flag, accessed only through plain getters and setters.
 */
package com.ch999.order.Model.Bean;

import java.io.Serializable;

public class WuLiuData implements Serializable {

    private String Comment;
    private String DTime;
    /**
     * ID and _id are two independent ints: setting one never updates the other, and both default
     * to 0.
     */
    private int ID;
    private String InUser;
    private int SubID;
    private int Type;
    private int _id;
    private String phone;
    private boolean showType;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String Comment) {
        this.Comment = Comment;
    }

    /**
     * The accessors getDTime and get_id give the JavaBeans property names DTime and _id, since a
     * name that starts with two capitals is not lowercased.
     */
    public String getDTime() {
        return DTime;
    }

    public void setDTime(String DTime) {
        this.DTime = DTime;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getInUser() {
        return InUser;
    }

    public void setInUser(String InUser) {
        this.InUser = InUser;
    }

    public int getSubID() {
        return SubID;
    }

    public void setSubID(int SubID) {
        this.SubID = SubID;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public boolean isShowType() {
        return showType;
    }

    public void setShowType(boolean showType) {
        this.showType = showType;
    }
}
