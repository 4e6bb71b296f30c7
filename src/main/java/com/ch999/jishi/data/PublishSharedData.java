package com.ch999.jishi.data;

import java.io.Serializable;

/**
 * 发布成功后用于分享的商品（SellerSupplyProduct）
 */
public class PublishSharedData implements Serializable {
    private int Id;
    private String Name;
    private double Price;
    private String PhotoUri;
    private String PosterUri;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getPhotoUri() {
        return PhotoUri;
    }

    public String getPosterUri() {
        return PosterUri;
    }

    public double getPrice() {
        return Price;
    }
}
