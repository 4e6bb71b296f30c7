package com.ch999.jishi.data;

import java.io.Serializable;
import java.util.List;

/**
 * 订单的买卖双方评价（GetEvaluateList / AddEvaluate）
 */
public class EvaluateListData implements Serializable {
    private String productName;
    private String productColor;
    private String productRom;
    private String photoUri;
    private String tradeTime;
    private DetailBean buyerDetail;
    private DetailBean sellerDetail;

    public DetailBean getBuyerDetail() {
        return buyerDetail;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public String getProductColor() {
        return productColor;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductRom() {
        return productRom;
    }

    public DetailBean getSellerDetail() {
        return sellerDetail;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public static class DetailBean implements Serializable {
        private String userName;
        private String userAvatarUri;
        private int minutes;
        private int type;
        private List<String> tags;
        private String remark;

        public int getMinutes() {
            return minutes;
        }

        public String getRemark() {
            return remark;
        }

        public List<String> getTags() {
            return tags;
        }

        public int getType() {
            return type;
        }

        public String getUserAvatarUri() {
            return userAvatarUri;
        }

        public String getUserName() {
            return userName;
        }
    }
}
