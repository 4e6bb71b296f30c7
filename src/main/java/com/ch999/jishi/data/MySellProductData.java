package com.ch999.jishi.data;

import java.io.Serializable;
import java.util.List;

/**
 * 我发布的在售商品（GetMySellProductInfo）
 */
public class MySellProductData implements Serializable {
    private int sellProductCount;
    private int sellProductIndex;
    private List<SellProductsEntity> sellProducts;

    public int getSellProductCount() {
        return sellProductCount;
    }

    public int getSellProductIndex() {
        return sellProductIndex;
    }

    public List<SellProductsEntity> getSellProducts() {
        return sellProducts;
    }

    public static class SellProductsEntity implements Serializable {
        private int id;
        private String productName;
        private String remark;
        private double price;
        private int viewCount;
        private int interestCount;
        private int messageCount;
        private int offShelfDayCount;
        private List<String> photoUris;
        private String shareUri;

        public int getId() {
            return id;
        }

        public int getInterestCount() {
            return interestCount;
        }

        public int getMessageCount() {
            return messageCount;
        }

        public int getOffShelfDayCount() {
            return offShelfDayCount;
        }

        public List<String> getPhotoUris() {
            return photoUris;
        }

        public double getPrice() {
            return price;
        }

        public String getProductName() {
            return productName;
        }

        public String getRemark() {
            return remark;
        }

        public String getShareUri() {
            return shareUri;
        }

        public int getViewCount() {
            return viewCount;
        }
    }
}
