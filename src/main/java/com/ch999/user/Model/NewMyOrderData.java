package com.ch999.user.Model;

import java.util.List;

/**
 * 我的订单（/order/list/v1）的一页：业务类型（types）、状态标签（tabs）、总页数与订单列表
 */
public class NewMyOrderData {
    private int totalPage;
    private List<TabsBean> tabs;
    private List<TypesBean> types;
    private List<OrderDataBean> orderData;

    public int getTotalPage() {
        return totalPage;
    }

    public List<TabsBean> getTabs() {
        return tabs;
    }

    public List<TypesBean> getTypes() {
        return types;
    }

    public List<OrderDataBean> getOrderData() {
        return orderData;
    }

    /** 状态标签：tabVal 为请求时的 tabs 参数 */
    public static class TabsBean {
        private int tabVal;
        private String tabText;

        public int getTabVal() {
            return tabVal;
        }

        public String getTabText() {
            return tabText;
        }
    }

    /** 订单业务：label 为标题，value 为请求时的 business 参数 */
    public static class TypesBean {
        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }

    public static class OrderDataBean {
        private int id;
        private String url;
        private int payType;
        private String tradeDate;
        private int productCount;
        private String payText;
        private String pay;
        private StatusBean status;
        private List<ProductsBean> products;
        private List<ButtonsBean> buttons;

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public int getPayType() {
            return payType;
        }

        public String getTradeDate() {
            return tradeDate;
        }

        public int getProductCount() {
            return productCount;
        }

        public String getPayText() {
            return payText;
        }

        public String getPay() {
            return pay;
        }

        public StatusBean getStatus() {
            return status;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public List<ButtonsBean> getButtons() {
            return buttons;
        }

        /** 订单状态：有 image 时显示图片，否则以 fontColor 显示 text */
        public static class StatusBean {
            private String text;
            private String fontColor;
            private String image;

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

        public static class ProductsBean {
            private String productName;
            private String desc;
            private String img;
            private String price;
            private int count;

            public String getProductName() {
                return productName;
            }

            public String getDesc() {
                return desc;
            }

            public String getImg() {
                return img;
            }

            public String getPrice() {
                return price;
            }

            public int getCount() {
                return count;
            }
        }

        /** 操作按钮：action 为 pay、go_evaluate 等，没有 action 时按文字或 url 处理 */
        public static class ButtonsBean {
            private String text;
            private String url;
            private String fontColor;
            private String action;
            private ActionParamsBean actionParams;

            public String getText() {
                return text;
            }

            public String getUrl() {
                return url;
            }

            public String getFontColor() {
                return fontColor;
            }

            public String getAction() {
                return action;
            }

            public ActionParamsBean getActionParams() {
                return actionParams;
            }

            public static class ActionParamsBean {
                private int type;

                public int getType() {
                    return type;
                }
            }
        }
    }
}
