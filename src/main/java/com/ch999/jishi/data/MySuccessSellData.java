package com.ch999.jishi.data;

import java.io.Serializable;
import java.util.List;

/**
 * 我卖出的商品（GetMySuccessSellProductInfo）
 */
public class MySuccessSellData implements Serializable {
    private int productCount;
    private int productIndex;
    private List<ProductsEntity> products;

    public int getProductCount() {
        return productCount;
    }

    public int getProductIndex() {
        return productIndex;
    }

    public List<ProductsEntity> getProducts() {
        return products;
    }

    public static class ProductsEntity implements Serializable {
        private int subId;
        private int sellProductId;
        private int contactId;
        private String productName;
        private String productColor;
        private String remark;
        private double price;
        private double postage;
        private List<String> photoUris;
        private boolean isSupportYanji;
        private boolean isYanji;
        private int subCheck;
        private String subCheckRemark;
        private int tradeType;
        private int yanjiType;
        private boolean isSellerEvaluated;

        public int getContactId() {
            return contactId;
        }

        public boolean getIsSupportYanji() {
            return isSupportYanji;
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

        public String getRemark() {
            return remark;
        }

        public int getSellProductId() {
            return sellProductId;
        }

        public int getSubCheck() {
            return subCheck;
        }

        public String getSubCheckRemark() {
            return subCheckRemark;
        }

        public int getSubId() {
            return subId;
        }

        public int getTradeType() {
            return tradeType;
        }

        public int getYanjiType() {
            return yanjiType;
        }

        public boolean getisSellerEvaluated() {
            return isSellerEvaluated;
        }

        public boolean getisSupportYanji() {
            return isSupportYanji;
        }

        public boolean isIsYanji() {
            return isYanji;
        }
    }
}
