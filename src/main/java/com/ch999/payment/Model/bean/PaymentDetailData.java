package com.ch999.payment.Model.bean;

import java.util.List;

/**
 * 收银台：应付金额与可用的支付方式
 */
public class PaymentDetailData {

    private String totalPrice;
    private List<PaymentBean> payment;

    public String getTotalPrice() {
        return totalPrice;
    }

    public List<PaymentBean> getPayment() {
        return payment;
    }

    /**
     * 一种支付方式。id：1 支付宝，2 微信，3 找人代付，4 不在列表中显示，5 花呗，6 白条，7、8 分期（payUrl）
     */
    public static class PaymentBean {
        private int id;
        private String name;
        private String icon;
        private boolean support;
        private boolean selected;
        private String payUrl;
        private OptionBean option;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public boolean isSupport() {
            return support;
        }

        public boolean isSelected() {
            return selected;
        }

        public String getPayUrl() {
            return payUrl;
        }

        public OptionBean getOption() {
            return option;
        }

        /**
         * 分期方案：标题和各期选项
         */
        public static class OptionBean {
            private String title;
            private List<ItemBean> item;

            public String getTitle() {
                return title;
            }

            public List<ItemBean> getItem() {
                return item;
            }

            /**
             * id 是期数
             */
            public static class ItemBean {
                private int id;
                private String title;
                private String description;
                private boolean selected;

                public int getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getDescription() {
                    return description;
                }

                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }
            }
        }
    }
}
