package com.ch999.jishi.model;

import java.io.Serializable;
import java.util.List;

/**
 * 退款申请详情（GetReturnInfo）
 */
public class ReturnInfo implements Serializable {
    private int ReturnId;
    private int OrderId;
    private String Reason;
    private String Remark;
    private int State;
    private String StateName;
    private List<String> PhotoUris;

    public List<String> getPhotoUris() {
        return PhotoUris;
    }

    public String getReason() {
        return Reason;
    }

    public String getRemark() {
        return Remark;
    }

    public int getReturnId() {
        return ReturnId;
    }

    public int getState() {
        return State;
    }

    public String getStateName() {
        return StateName;
    }
}
