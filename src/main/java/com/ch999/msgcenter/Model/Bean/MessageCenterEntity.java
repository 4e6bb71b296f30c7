/*
 * Holds a list of MsgCenterData items and a staff count, each with a getter and setter.
 */
package com.ch999.msgcenter.Model.Bean;

import com.ch999.commonModel.MsgCenterData;

import java.util.List;

public class MessageCenterEntity {
    /**
     * The list has package access and no initial value, so getList returns null until setList is
     * called.
     */
    List<MsgCenterData> list;
    public int staffCount;

    public List<MsgCenterData> getList() {
        return list;
    }

    public void setList(List<MsgCenterData> list) {
        this.list = list;
    }


    public int getStaffCount() {
        return staffCount;
    }

    public void setStaffCount(int staffCount) {
        this.staffCount = staffCount;
    }
}
