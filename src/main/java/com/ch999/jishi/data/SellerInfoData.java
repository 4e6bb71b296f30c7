package com.ch999.jishi.data;

import java.io.Serializable;
import java.util.List;

/**
 * 卖家信息（GetSellerInfo）
 */
public class SellerInfoData implements Serializable {
    private int Id;
    private String UserName;
    private String UserAvatarUri;
    private int SellProductCount;
    private int SuccessSellProductCount;
    private List<EvaluatesEntity> Evaluates;
    private List<ProductsEntity> Products;

    public List<EvaluatesEntity> getEvaluates() {
        return Evaluates;
    }

    public int getId() {
        return Id;
    }

    public List<ProductsEntity> getProducts() {
        return Products;
    }

    public int getSellProductCount() {
        return SellProductCount;
    }

    public int getSuccessSellProductCount() {
        return SuccessSellProductCount;
    }

    public String getUserAvatarUri() {
        return UserAvatarUri;
    }

    public String getUserName() {
        return UserName;
    }

    public static class EvaluatesEntity implements Serializable {
        private String Evaluate;
        private int Type;
        private int Count;

        public int getCount() {
            return Count;
        }

        public String getEvaluate() {
            return Evaluate;
        }

        public int getType() {
            return Type;
        }
    }

    public static class ProductsEntity implements Serializable {
        private int SellProductId;
        private String ProductName;
        private String ProductColor;
        private String PhotoUri;
        private double Price;
        private String District;
        private int Status;

        public String getDistrict() {
            return District;
        }

        public String getPhotoUri() {
            return PhotoUri;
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

        public int getSellProductId() {
            return SellProductId;
        }

        public int getStatus() {
            return Status;
        }
    }
}
