package com.ch999.product.Data;

import java.util.List;

/**
 * 机型演示的商品信息：名称、规格、地区价、促销、轮播图片与速度、再次演示前的等待秒数
 */
public class GoodsInfoApp {
    private String name;
    private String color;
    private String areaPrice;
    private List<PromotionsBean> promotions;
    private List<String> pictures;
    private String broadcastSpeed;
    private int waitTime;

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public String getAreaPrice() {
        return areaPrice;
    }

    public List<PromotionsBean> getPromotions() {
        return promotions;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public String getBroadcastSpeed() {
        return broadcastSpeed;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public static class PromotionsBean {
        private String title;
        private String description;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }
}
