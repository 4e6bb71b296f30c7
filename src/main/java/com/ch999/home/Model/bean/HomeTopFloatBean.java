package com.ch999.home.Model.bean;

import org.json.JSONObject;

/**
 * 首页顶部浮动广告
 */
public class HomeTopFloatBean {
    private String id;
    private String imagePath;
    private String link;

    public HomeTopFloatBean(JSONObject object) {
        if (object != null) {
            id = object.optString("id");
            imagePath = object.optString("imagePath");
            link = object.optString("link");
        }
    }

    public String getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getLink() {
        return link;
    }
}
