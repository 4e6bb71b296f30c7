package com.ch999.jishi.data;

import java.io.Serializable;
import java.util.List;

/**
 * 我的退款（GetMyReturnProductInfo）
 */
public class MyReturnProductInfo implements Serializable {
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
        private int returnId;
        private int sellProductId;
        private int contactId;
        private String productName;
        private String productColor;
        private String remark;
        private double price;
        private List<String> photoUris;
        private boolean isYanji;
        private int subCheck;
        private String subCheckRemark;
        private int tradeType;
        private int payType;
        private int tuiState;
        private boolean obsoleted;
        private boolean showNoTuiButton;
        private boolean showSubmitAddressButton;

        public int getContactId() {
            return contactId;
        }

        public int getPayType() {
            return payType;
        }

        public List<String> getPhotoUris() {
            return photoUris;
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

        public int getReturnId() {
            return returnId;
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

        public int getTuiState() {
            return tuiState;
        }

        public boolean isIsYanji() {
            return isYanji;
        }

        public boolean isObsoleted() {
            return obsoleted;
        }

        public boolean isShowNoTuiButton() {
            return showNoTuiButton;
        }

        public boolean isShowSubmitAddressButton() {
            return showSubmitAddressButton;
        }
    }
}
