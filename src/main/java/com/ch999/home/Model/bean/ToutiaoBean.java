package com.ch999.home.Model.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 头条资讯：type 1 打开 url，2 图集，3 视频；big 非 0 时以大图显示
 */
public class ToutiaoBean {
    private int id;
    private int type;
    private int big;
    private String title;
    private String author;
    private int pageView;
    private String url;
    private String picture;

    public ToutiaoBean(JSONObject object) {
        id = object.optInt("id");
        type = object.optInt("type");
        big = object.optInt("big");
        title = object.optString("title");
        author = object.optString("author");
        pageView = object.optInt("pageView");
        url = object.optString("url");
        picture = object.optString("picture");
    }

    public static List<ToutiaoBean> getBeans(JSONArray array) {
        List<ToutiaoBean> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(new ToutiaoBean(array.optJSONObject(i)));
            }
        }
        return list;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getBig() {
        return big;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public int getPageView() {
        return pageView;
    }

    public String getUrl() {
        return url;
    }

    public String getPicture() {
        return picture;
    }
}
