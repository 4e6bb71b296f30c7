/*
 * Holds one check row of item name, value and match flag, parsed by Gson in the same four ways as
 * the report's row types. A failing org.json read gives null for a single row or an empty list for
 * an array.
 */
package com.ch999.jishi.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckReportItemData {

    private String Item;
    private String ItemValue;
    private boolean IsMatch;

    /**
     * Builds a row in code. Gson can also create rows without this constructor, leaving absent
     * keys at null and false.
     */
    public CheckReportItemData(String item, String itemValue, boolean isMatch){
        Item = item;
        ItemValue = itemValue;
        IsMatch = isMatch;
    }

    public static CheckReportItemData objectFromData(String str) {

        return new Gson().fromJson(str, CheckReportItemData.class);
    }

    /**
     * Returns null when str is not a JSON object or lacks key. The keyed array parser below
     * returns an empty list instead.
     */
    public static CheckReportItemData objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), CheckReportItemData.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<CheckReportItemData> arrayCheckReportItemDataFromData(String str) {

        // TypeToken keeps the element type, so the list holds CheckReportItemData objects, not
        // maps.
        Type listType = new TypeToken<ArrayList<CheckReportItemData>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<CheckReportItemData> arrayCheckReportItemDataFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<CheckReportItemData>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<CheckReportItemData>();
    }

    public String getItem() {
        return Item;
    }

    public void setItem(String Item) {
        this.Item = Item;
    }

    public String getItemValue() {
        return ItemValue;
    }

    public void setItemValue(String ItemValue) {
        this.ItemValue = ItemValue;
    }

    public boolean isIsMatch() {
        return IsMatch;
    }

    public void setIsMatch(boolean IsMatch) {
        this.IsMatch = IsMatch;
    }
}
