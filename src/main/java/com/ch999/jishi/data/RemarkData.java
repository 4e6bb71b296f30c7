/*
 * Represents one remark, holding its text, product id, author, referenced-remark values and timing
 * strings, and builds it from JSON with Gson. The four static helpers read either a single object
 * or a list. Each reads from the whole string or from the value under a key of an outer JSON
 * object parsed with org.json.
 */
package com.ch999.jishi.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RemarkData  {

    private String Remark;
    private int SellProductId;

    public int getSellProductId() {
        return SellProductId;
    }

    public void setSellProductId(int sellProductId) {
        SellProductId = sellProductId;
    }

    public static RemarkData objectFromData(String str) {

        // Gson returns null for a null input string instead of throwing.
        return new Gson().fromJson(str, RemarkData.class);
    }

    public static RemarkData objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            // A malformed outer object or a missing key throws JSONException, which ends in the
            // null return below. Gson's own parse errors are not JSONException and still
            // propagate.
            return new Gson().fromJson(jsonObject.getString(key), RemarkData.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<RemarkData> arrayRemarkDataFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic type ArrayList<RemarkData> at
        // runtime, so Gson builds RemarkData elements rather than generic maps.
        Type listType = new TypeToken<ArrayList<RemarkData>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<RemarkData> arrayRemarkDataFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<RemarkData>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On JSONException the list form returns a new empty list rather than null, so a missing
        // key yields zero remarks.
        return new ArrayList<>();
    }

    /**
     * The remaining fields are stored as received. RefRemarkId and RefRemarkUserName are plain
     * values that nothing here resolves to another RemarkData, and Minutes, ServerTime and
     * RemarkTime are not converted.
     */
    private int Id;

    private int UserId;

    private String UserName;

    private String UserAvatarUri;

    private int RefRemarkId;

    private String RefRemarkUserName;

    private int Minutes;

    private String ServerTime;

    private String RemarkTime;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getUserAvatarUri() {
        return UserAvatarUri;
    }

    public void setUserAvatarUri(String UserAvatarUri) {
        this.UserAvatarUri = UserAvatarUri;
    }

    public int getRefRemarkId() {
        return RefRemarkId;
    }

    public void setRefRemarkId(int RefRemarkId) {
        this.RefRemarkId = RefRemarkId;
    }

    public String getRefRemarkUserName() {
        return RefRemarkUserName;
    }

    public void setRefRemarkUserName(String RefRemarkUserName) {
        this.RefRemarkUserName = RefRemarkUserName;
    }

    public int getMinutes() {
        return Minutes;
    }

    public void setMinutes(int Minutes) {
        this.Minutes = Minutes;
    }

    public String getServerTime() {
        return ServerTime;
    }

    public void setServerTime(String ServerTime) {
        this.ServerTime = ServerTime;
    }

    public String getRemarkTime() {
        return RemarkTime;
    }

    public void setRemarkTime(String RemarkTime) {
        this.RemarkTime = RemarkTime;
    }
}
