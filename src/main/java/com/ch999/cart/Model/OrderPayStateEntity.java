package com.ch999.cart.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单支付状态接口（order/OrderCallback/v1）的数据：payState 1 已付款、2 未成功；payType 1 为在线支付；
 * orderInfo 依次为订单号、金额、配送方式、支付方式的说明；recommend 为推荐商品。
 */
public class OrderPayStateEntity {
    private int payState;
    private int payType;
    private double totalPrice;
    private String hint;
    private List<String> orderInfo;
    private RecommendBean recommend;

    public int getPayState() {
        return payState;
    }

    public int getPayType() {
        return payType;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getHint() {
        return hint;
    }

    public List<String> getOrderInfo() {
        return orderInfo;
    }

    public RecommendBean getRecommend() {
        return recommend;
    }

    public static class RecommendBean {
        private String titleImage;
        private ArrayList<ListBean> list;

        public String getTitleImage() {
            return titleImage;
        }

        public ArrayList<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String name;
            private List<SkuBean> sku;

            public String getName() {
                return name;
            }

            public List<SkuBean> getSku() {
                return sku;
            }

            public static class SkuBean {
                private int ppid;
                private String name;
                private int price;
                private String imagePath;

                public int getPpid() {
                    return ppid;
                }

                public String getName() {
                    return name;
                }

                public int getPrice() {
                    return price;
                }

                public String getImagePath() {
                    return imagePath;
                }
            }
        }
    }
}
