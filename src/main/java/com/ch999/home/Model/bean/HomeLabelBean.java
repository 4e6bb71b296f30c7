package com.ch999.home.Model.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页顶部标签（每个标签一页订阅器）
 */
public class HomeLabelBean {
    /** 头条标签在标签列表里的位置，首页滚动新闻点击后切到这一页 */
    public static int toplineIndex;

    private String id;
    private String title;
    private boolean cache;

    public HomeLabelBean(JSONObject object) {
        id = object.optString("id");
        title = object.optString("title");
        cache = object.optBoolean("cache");
    }

    public static List<HomeLabelBean> getList(JSONArray array) {
        List<HomeLabelBean> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object.optBoolean("topline")) {
                    toplineIndex = i;
                }
                list.add(new HomeLabelBean(object));
            }
        }
        return list;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCache() {
        return cache;
    }
}
