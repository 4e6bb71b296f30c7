package com.ch999.jishi.data;

import java.io.Serializable;
import java.util.List;

/**
 * 我买到的商品（GetMySuccessBuyProductInfo）
 */
public class MySuccessBuyData implements Serializable {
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
        private int SellProductId;
        private int ContactId;
        private String ProductName;
        private String ProductColor;
        private String Remark;
        private double Price;
        private double Postage;
        private List<String> PhotoUris;
        private boolean IsSupportYanji;
        private int SubCheck;
        private String SubCheckRemark;
        private int TradeType;
        private int YanjiType;
        private double YanjiPrice;
        private boolean BuyerEvaluated;

        public int getContactId() {
            return ContactId;
        }

        public boolean getIsSupportYanji() {
            return IsSupportYanji;
        }

        public List<String> getPhotoUris() {
            return PhotoUris;
        }

        public double getPostage() {
            return Postage;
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

        public double getYanjiPrice() {
            return YanjiPrice;
        }

        public int getYanjiType() {
            return YanjiType;
        }

        public boolean getisSupportYanji() {
            return IsSupportYanji;
        }

        public boolean isBuyerEvaluated() {
            return BuyerEvaluated;
        }
    }
}
