package com.ch999.push.mode.bean;

import java.util.List;

/**
 * 最近浏览（咨询商品）：stats 1 成功，data 为浏览过的商品；价格另由批量价格接口补上
 */
public class WatchRecordData {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int ppriceid;
        private String name;
        private String img;
        private double price;

        public int getPpriceid() {
            return ppriceid;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }
}
