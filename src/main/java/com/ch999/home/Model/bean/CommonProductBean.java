/*
 * Maps one product or ad entry of a home floor from JSON into a flat record, and turns a JSON
 * array of such entries into a list. getList builds one bean per array element through the JSON
 * constructor, which is the only path that sets link, title, price and imagePath. The no-arg
 * constructor leaves every field at its default until the setters run.
 */
package com.ch999.home.Model.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonProductBean {
    private String id;
    private int type;
    private String link;
    private String title;
    private String price;
    private String imagePath;
    private String hint;

    private String sellingPoint;
    private String promotionTagImg;

    public CommonProductBean() {
    }

    /**
     * Reads each key with the opt* accessors, so a missing key gives an empty string, or 0 for
     * type, rather than an exception; the object passed in must not be null.
     */
    public CommonProductBean(JSONObject object) {
        id = object.optString("id");
        type = object.optInt("type");
        link = object.optString("link");
        title = object.optString("title");
        price = object.optString("price");
        sellingPoint = object.optString("sellingPoint");
        imagePath = object.optString("imagePath");
        promotionTagImg = object.optString("promotionTagImg");
        hint = object.optString("hint");
    }

    /**
     * A null array yields an empty list, never null. Otherwise elements are converted in array
     * order, so a three-element array gives a three-bean list with index 0 first.
     */
    public static List<CommonProductBean> getList(JSONArray array) {
        List<CommonProductBean> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(new CommonProductBean(array.optJSONObject(i)));
            }
        }
        return list;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSellingPoint() {
        return sellingPoint;
    }

    public void setSellingPoint(String sellingPoint) {
        this.sellingPoint = sellingPoint;
    }

    public String getPromotionTagImg() {
        return promotionTagImg;
    }

    public void setPromotionTagImg(String promotionTagImg) {
        this.promotionTagImg = promotionTagImg;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
