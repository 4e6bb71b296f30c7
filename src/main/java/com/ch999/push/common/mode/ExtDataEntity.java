/*
 * Holds extra request data and serializes it with fastjson into a JSON object string whose keys
 * match the field names. DeviceType is fixed by the constructor, and the setters cover only
 * ItemID, CityID and PPID.
 */
package com.ch999.push.common.mode;

import com.alibaba.fastjson.JSONObject;

public class ExtDataEntity {
    String CityID = "";
    int ItemID;
    int PPID;
    String SourceUrl = "";
    int QuestionType;
    int DeviceType;
    /**
     * No setter: OpenID stays null and SubID 0 unless same-package code sets them.
     */
    String OpenID;
    int SubID;

    public ExtDataEntity(int type) {
        this.DeviceType = type;
    }
    public void setItemId(int itemId) {
        this.ItemID = itemId;
    }
    public void setCityID(String cityID) {
        this.CityID = cityID;
    }
    public void setPPID(int PPID) {
        this.PPID = PPID;
    }

    public String toJson() {
        JSONObject object = new JSONObject();
        object.put("PPID",PPID);
        object.put("SubID",SubID);
        object.put("ItemID",ItemID);
        object.put("SourceUrl",SourceUrl);
        object.put("QuestionType",QuestionType);
        object.put("DeviceType",DeviceType);
        object.put("OpenID",OpenID);
        object.put("CityID",CityID);
        return object.toString();
    }
}
