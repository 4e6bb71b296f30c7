package com.ch999.home.Model.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页滚动头条
 */
public class ScrollNewsBean {
    private String id;
    private String tag;
    private String title;
    private String picture;

    public ScrollNewsBean(JSONObject object) {
        id = object.optString("id");
        tag = object.optString("tag");
        title = object.optString("title");
        picture = object.optString("picture");
    }

    public static List<ScrollNewsBean> getList(JSONArray array) {
        List<ScrollNewsBean> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(new ScrollNewsBean(array.optJSONObject(i)));
            }
        }
        return list;
    }

    public String getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }
}
