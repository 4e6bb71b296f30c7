package com.ch999.product.Data;

import java.util.List;

/**
 * 价格走势：商品名与按日期的价格
 */
public class ProductPriceTrendEntity {
    private String title;
    private List<PriceTrendsBean> priceTrends;

    public String getTitle() {
        return title;
    }

    public List<PriceTrendsBean> getPriceTrends() {
        return priceTrends;
    }

    public static class PriceTrendsBean {
        private String time;
        private int price;

        public PriceTrendsBean(String time, int price) {
            this.time = time;
            this.price = price;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getPrice() {
            return price;
        }
    }
}
