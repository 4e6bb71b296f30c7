package com.ch999.jishi.data;

import java.io.Serializable;
import java.util.List;

/**
 * 我想要的商品（GetMyInterestProductInfo）
 */
public class IWantInfoData implements Serializable {
    private int SellProductCount;
    private List<SellProductsEntity> SellProducts;

    public int getSellProductCount() {
        return SellProductCount;
    }

    public List<SellProductsEntity> getSellProducts() {
        return SellProducts;
    }

    public static class SellProductsEntity implements Serializable {
        private int Id;
        private String Name;
        private String ProductName;
        private String ProductColor;
        private String Remark;
        private double Price;
        private double Postage;
        private List<String> PhotoUris;
        private int SellerId;
        private String SellerName;
        private String SellerAvatarUri;
        private String SellTime;
        private String ServerTime;
        private int ProductState;
        private boolean IsSupportYanji;

        public int getId() {
            return Id;
        }

        public String getName() {
            return Name;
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

        public int getProductState() {
            return ProductState;
        }

        public String getRemark() {
            return Remark;
        }

        public String getSellTime() {
            return SellTime;
        }

        public String getSellerAvatarUri() {
            return SellerAvatarUri;
        }

        public int getSellerId() {
            return SellerId;
        }

        public String getSellerName() {
            return SellerName;
        }

        public String getServerTime() {
            return ServerTime;
        }

        public boolean isIsSupportYanji() {
            return IsSupportYanji;
        }
    }
}
