package com.ch999.home.Model.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 今日抢购商品：startTime / endTime 为距开始、结束的秒数
 */
public class TodayQiangGouBean {
    private String name;
    private String description;
    private String imagePath;
    private String originalPrice;
    private String url;
    private long startTime;
    private long endTime;

    public TodayQiangGouBean(JSONObject object) {
        name = object.optString("name");
        description = object.optString("description");
        imagePath = object.optString("imagePath");
        originalPrice = object.optString("originalPrice");
        url = object.optString("url");
        startTime = object.optLong("startTime");
        endTime = object.optLong("endTime");
    }

    public static List<TodayQiangGouBean> getList(JSONArray array) {
        List<TodayQiangGouBean> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(new TodayQiangGouBean(array.optJSONObject(i)));
            }
        }
        return list;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getUrl() {
        return url;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
