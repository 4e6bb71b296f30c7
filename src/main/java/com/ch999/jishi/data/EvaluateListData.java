package com.ch999.jishi.data;

import java.io.Serializable;
import java.util.List;

/**
 * 订单的买卖双方评价（GetEvaluateList / AddEvaluate）
 */
public class EvaluateListData implements Serializable {
    private String ProductName;
    private String ProductColor;
    private String ProductRom;
    private String PhotoUri;
    private String TradeTime;
    private DetailBean BuyerDetail;
    private DetailBean SellerDetail;

    public DetailBean getBuyerDetail() {
        return BuyerDetail;
    }

    public String getPhotoUri() {
        return PhotoUri;
    }

    public String getProductColor() {
        return ProductColor;
    }

    public String getProductName() {
        return ProductName;
    }

    public String getProductRom() {
        return ProductRom;
    }

    public DetailBean getSellerDetail() {
        return SellerDetail;
    }

    public String getTradeTime() {
        return TradeTime;
    }

    public static class DetailBean implements Serializable {
        private String UserName;
        private String UserAvatarUri;
        private int Minutes;
        private int Type;
        private List<String> Tags;
        private String Remark;

        public int getMinutes() {
            return Minutes;
        }

        public String getRemark() {
            return Remark;
        }

        public List<String> getTags() {
            return Tags;
        }

        public int getType() {
            return Type;
        }

        public String getUserAvatarUri() {
            return UserAvatarUri;
        }

        public String getUserName() {
            return UserName;
        }
    }
}
