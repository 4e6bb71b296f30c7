package com.ch999.finance.data;

import java.util.List;

/**
 * 履约记录：按时还款率及按月分组的还款
 */
public class RepaymentsEntity {
    private String rate;
    private String rateDesc;
    private String repaymentsDesc;
    private List<RepaymentsBean> repayments;

    public String getRate() {
        return rate;
    }

    public String getRateDesc() {
        return rateDesc;
    }

    public String getRepaymentsDesc() {
        return repaymentsDesc;
    }

    public List<RepaymentsBean> getRepayments() {
        return repayments;
    }

    public static class RepaymentsBean {
        private String time;
        private List<ItemBean> item;

        public String getTime() {
            return time;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public static class ItemBean {
            private String payType;
            private String amount;
            private String time;
            private String payWay;

            public String getPayType() {
                return payType;
            }

            public String getAmount() {
                return amount;
            }

            public String getTime() {
                return time;
            }

            public String getPayWay() {
                return payWay;
            }
        }
    }
}
