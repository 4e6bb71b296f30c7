package com.ch999.jishi.data;

import java.io.Serializable;
import java.util.List;

/**
 * 我发布的在售商品（GetMySellProductInfo）
 */
public class MySellProductData implements Serializable {
    private int SellProductCount;
    private int SellProductIndex;
    private List<SellProductsEntity> SellProducts;

    public int getSellProductCount() {
        return SellProductCount;
    }

    public int getSellProductIndex() {
        return SellProductIndex;
    }

    public List<SellProductsEntity> getSellProducts() {
        return SellProducts;
    }

    public static class SellProductsEntity implements Serializable {
        private int Id;
        private String ProductName;
        private String Remark;
        private double Price;
        private int ViewCount;
        private int InterestCount;
        private int MessageCount;
        private int OffShelfDayCount;
        private List<String> PhotoUris;
        private String ShareUri;

        public int getId() {
            return Id;
        }

        public int getInterestCount() {
            return InterestCount;
        }

        public int getMessageCount() {
            return MessageCount;
        }

        public int getOffShelfDayCount() {
            return OffShelfDayCount;
        }

        public List<String> getPhotoUris() {
            return PhotoUris;
        }

        public double getPrice() {
            return Price;
        }

        public String getProductName() {
            return ProductName;
        }

        public String getRemark() {
            return Remark;
        }

        public String getShareUri() {
            return ShareUri;
        }

        public int getViewCount() {
            return ViewCount;
        }
    }
}
