/*
 * Mutable holder bundling a JSON string, an ID string, quereyType and a PushMessageEntity.
 */
package com.ch999.push.common.mode;

import com.ch999.push.mode.PushMessageEntity;

public class BusMsgEntity {

    public String json="";
    public String userIDToStaffID="";
    public int quereyType;
    public PushMessageEntity pushMessageEntity;
}
