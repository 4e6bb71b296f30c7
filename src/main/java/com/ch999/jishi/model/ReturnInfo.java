package com.ch999.jishi.model;

import java.io.Serializable;
import java.util.List;

/**
 * 退款申请详情（GetReturnInfo）
 */
public class ReturnInfo implements Serializable {
    private int returnId;
    private int orderId;
    private String reason;
    private String remark;
    private int state;
    private String stateName;
    private List<String> photoUris;

    public List<String> getPhotoUris() {
        return photoUris;
    }

    public String getReason() {
        return reason;
    }

    public String getRemark() {
        return remark;
    }

    public String getStateName() {
        return stateName;
    }
}
