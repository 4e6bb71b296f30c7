package com.ch999.jishi.data;

import java.io.Serializable;

/**
 * 发布成功后用于分享的商品（SellerSupplyProduct）
 */
public class PublishSharedData implements Serializable {
    private int id;
    private String name;
    private double price;
    private String photoUri;
    private String posterUri;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public String getPosterUri() {
        return posterUri;
    }

    public double getPrice() {
        return price;
    }
}
