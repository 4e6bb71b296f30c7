package com.ch999.home.Model.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 底部菜单项：imagePath 依次为未选中、选中的图标
 */
public class TabbarBean {
    private String id;
    private String title;
    private String link;
    private List<String> imagePath = new ArrayList<>();

    public TabbarBean(JSONObject object) {
        id = object.optString("id");
        title = object.optString("title");
        link = object.optString("link");
        JSONArray images = object.optJSONArray("imagePath");
        if (images != null) {
            for (int i = 0; i < images.length(); i++) {
                imagePath.add(images.optString(i));
            }
        }
    }

    public static List<TabbarBean> getList(JSONArray array) {
        List<TabbarBean> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(new TabbarBean(array.optJSONObject(i)));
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

    public String getLink() {
        return link;
    }

    public List<String> getImagePath() {
        return imagePath;
    }
}
