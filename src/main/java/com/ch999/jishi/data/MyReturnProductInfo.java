package com.ch999.jishi.data;

import java.io.Serializable;
import java.util.List;

/**
 * 我的退款（GetMyReturnProductInfo）
 */
public class MyReturnProductInfo implements Serializable {
    private int ProductCount;
    private int ProductIndex;
    private List<ProductsEntity> Products;

    public int getProductCount() {
        return ProductCount;
    }

    public int getProductIndex() {
        return ProductIndex;
    }

    public List<ProductsEntity> getProducts() {
        return Products;
    }

    public static class ProductsEntity implements Serializable {
        private int SubId;
        private int ReturnId;
        private int SellProductId;
        private int ContactId;
        private String ProductName;
        private String ProductColor;
        private String Remark;
        private double Price;
        private List<String> PhotoUris;
        private boolean IsYanji;
        private int SubCheck;
        private String SubCheckRemark;
        private int TradeType;
        private int PayType;
        private int TuiState;
        private boolean Obsoleted;
        private boolean ShowNoTuiButton;
        private boolean ShowSubmitAddressButton;

        public int getContactId() {
            return ContactId;
        }

        public int getPayType() {
            return PayType;
        }

        public List<String> getPhotoUris() {
            return PhotoUris;
        }

        public double getPrice() {
            return Price;
        }

        public String getProductColor() {
            return ProductColor;
        }

        public String getProductName() {
            return ProductName;
        }

        public String getRemark() {
            return Remark;
        }

        public int getReturnId() {
            return ReturnId;
        }

        public int getSellProductId() {
            return SellProductId;
        }

        public int getSubCheck() {
            return SubCheck;
        }

        public String getSubCheckRemark() {
            return SubCheckRemark;
        }

        public int getSubId() {
            return SubId;
        }

        public int getTradeType() {
            return TradeType;
        }

        public int getTuiState() {
            return TuiState;
        }

        public boolean isIsYanji() {
            return IsYanji;
        }

        public boolean isObsoleted() {
            return Obsoleted;
        }

        public boolean isShowNoTuiButton() {
            return ShowNoTuiButton;
        }

        public boolean isShowSubmitAddressButton() {
            return ShowSubmitAddressButton;
        }
    }
}
