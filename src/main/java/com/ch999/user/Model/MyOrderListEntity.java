package com.ch999.user.Model;

import java.util.List;

/**
 * 全部订单（/member/getOrderList/v1）的一组：标题、数量、链接与组内的订单
 */
public class MyOrderListEntity {
    private String title;
    private int count;
    private String link;
    private List<OrdersBean> orders;

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public String getLink() {
        return link;
    }

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public static class OrdersBean {
        private String image;
        private String orderTitle;
        private String subTitle;
        private String description;
        private String url;
        private StatusBean status;

        public String getImage() {
            return image;
        }

        public String getOrderTitle() {
            return orderTitle;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getDescription() {
            return description;
        }

        public String getUrl() {
            return url;
        }

        public StatusBean getStatus() {
            return status;
        }

        /** style 为 1 时以 fontColor 显示 text，否则显示 image */
        public static class StatusBean {
            private int style;
            private String text;
            private String fontColor;
            private String image;

            public int getStyle() {
                return style;
            }

            public String getText() {
                return text;
            }

            public String getFontColor() {
                return fontColor;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
