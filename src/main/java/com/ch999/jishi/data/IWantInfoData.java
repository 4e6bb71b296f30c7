package com.ch999.jishi.data;

import java.io.Serializable;
import java.util.List;

/**
 * 我想要的商品（GetMyInterestProductInfo）
 */
public class IWantInfoData implements Serializable {
    private int sellProductCount;
    private List<SellProductsEntity> sellProducts;

    public int getSellProductCount() {
        return sellProductCount;
    }

    public List<SellProductsEntity> getSellProducts() {
        return sellProducts;
    }

    public static class SellProductsEntity implements Serializable {
        private int id;
        private String name;
        private String productName;
        private String productColor;
        private String remark;
        private double price;
        private double postage;
        private List<String> photoUris;
        private int sellerId;
        private String sellerName;
        private String sellerAvatarUri;
        private String sellTime;
        private String serverTime;
        private int productState;
        private boolean isSupportYanji;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<String> getPhotoUris() {
            return photoUris;
        }

        public double getPostage() {
            return postage;
        }

        public double getPrice() {
            return price;
        }

        public String getProductColor() {
            return productColor;
        }

        public String getProductName() {
            return productName;
        }

        public int getProductState() {
            return productState;
        }

        public String getRemark() {
            return remark;
        }

        public String getSellTime() {
            return sellTime;
        }

        public String getSellerAvatarUri() {
            return sellerAvatarUri;
        }

        public int getSellerId() {
            return sellerId;
        }

        public String getSellerName() {
            return sellerName;
        }

        public String getServerTime() {
            return serverTime;
        }

        public boolean isIsSupportYanji() {
            return isSupportYanji;
        }
    }
}
