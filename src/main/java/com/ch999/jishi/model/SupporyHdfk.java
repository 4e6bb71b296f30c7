package com.ch999.jishi.model;

import java.io.Serializable;

/**
 * 城市是否支持货到付款（IsSupportHdfk）
 */
public class SupporyHdfk implements Serializable {
    private boolean IsSupportHdfk;
    private String NotifyMsg;

    public String getNotifyMsg() {
        return NotifyMsg;
    }

    public boolean isIsSupportHdfk() {
        return IsSupportHdfk;
    }
}
