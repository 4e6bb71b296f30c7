package com.ch999.home.Model.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 抢购商品。startTime / endTime 为距开始、结束的秒数；getMyStartTime / getMyEndTime 是据解析时刻换算的时间（毫秒）。
 * statusCode：0 未开始（可提醒），1、2 进行中，3 及以上已抢光
 */
public class QiangGouProductBean {
    private int id;
    private String name;
    private String description;
    private String imagePath;
    private String price;
    private String originalPrice;
    private int surplusCount;
    private int progress;
    private int statusCode;
    private String statusName;
    private boolean appointRemind;
    private String url;
    private long startTime;
    private long endTime;
    private long myStartTime;
    private long myEndTime;
    private String startTimeStr;

    public QiangGouProductBean(JSONObject object) {
        id = object.optInt("id");
        name = object.optString("name");
        description = object.optString("description");
        imagePath = object.optString("imagePath");
        price = object.optString("price");
        originalPrice = object.optString("originalPrice");
        surplusCount = object.optInt("surplusCount");
        progress = object.optInt("progress");
        statusCode = object.optInt("statusCode");
        statusName = object.optString("statusName");
        appointRemind = object.optBoolean("appointRemind");
        url = object.optString("url");
        startTime = object.optLong("startTime");
        endTime = object.optLong("endTime");
        long now = System.currentTimeMillis();
        myStartTime = now + startTime * 1000;
        myEndTime = now + endTime * 1000;
    }

    public static List<QiangGouProductBean> getBeans(JSONArray array) {
        List<QiangGouProductBean> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(new QiangGouProductBean(array.optJSONObject(i)));
            }
        }
        return list;
    }

    public int getId() {
        return id;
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

    public String getPrice() {
        return price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public int getSurplusCount() {
        return surplusCount;
    }

    public int getProgress() {
        return progress;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusName() {
        return statusName;
    }

    public boolean isAppointRemind() {
        return appointRemind;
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

    public long getMyStartTime() {
        return myStartTime;
    }

    public long getMyEndTime() {
        return myEndTime;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }
}
