package com.ch999.topic.Model;

import java.io.Serializable;
import java.util.List;

/**
 * 门店：名称、距离、地址、营业时间、电话、门店广告、服务标签
 */
public class StoreData2 implements Serializable {
    private int id;
    private String name;
    private String distance;
    private String address;
    private String openTime;
    private String phone;
    private ShopADBean shopAD;
    private List<String> service;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDistance() {
        return distance;
    }

    public String getAddress() {
        return address;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getPhone() {
        return phone;
    }

    public ShopADBean getShopAD() {
        return shopAD;
    }

    public List<String> getService() {
        return service;
    }

    public static class ShopADBean implements Serializable {
        private String imagePath;
        private String link;

        public String getImagePath() {
            return imagePath;
        }

        public String getLink() {
            return link;
        }
    }
}
