package com.ch999.jishi.data;

import java.io.Serializable;
import java.util.List;

/**
 * 卖家信息（GetSellerInfo）
 */
public class SellerInfoData implements Serializable {
    private int id;
    private String userName;
    private String userAvatarUri;
    private int sellProductCount;
    private int successSellProductCount;
    private List<EvaluatesEntity> evaluates;
    private List<ProductsEntity> products;

    public List<EvaluatesEntity> getEvaluates() {
        return evaluates;
    }

    public int getId() {
        return id;
    }

    public List<ProductsEntity> getProducts() {
        return products;
    }

    public int getSellProductCount() {
        return sellProductCount;
    }

    public int getSuccessSellProductCount() {
        return successSellProductCount;
    }

    public String getUserAvatarUri() {
        return userAvatarUri;
    }

    public String getUserName() {
        return userName;
    }

    public static class EvaluatesEntity implements Serializable {
        private String evaluate;
        private int type;
        private int count;

        public int getCount() {
            return count;
        }

        public String getEvaluate() {
            return evaluate;
        }

        public int getType() {
            return type;
        }
    }

    public static class ProductsEntity implements Serializable {
        private int sellProductId;
        private String productName;
        private String productColor;
        private String photoUri;
        private double price;
        private String district;
        private int status;

        public String getDistrict() {
            return district;
        }

        public String getPhotoUri() {
            return photoUri;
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

        public int getSellProductId() {
            return sellProductId;
        }

        public int getStatus() {
            return status;
        }
    }
}
