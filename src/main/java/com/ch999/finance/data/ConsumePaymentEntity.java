package com.ch999.finance.data;

import java.util.ArrayList;

/**
 * 某月的消费账单：当月下的分期订单
 */
public class ConsumePaymentEntity {
    private ArrayList<OrdersBean> orders;

    public ArrayList<OrdersBean> getOrders() {
        return orders;
    }

    public static class OrdersBean {
        private String id;
        private String platOrderNo;
        private String platGoodsName;
        private String amount;
        private int statusCode;
        private String statusCodeDes;
        private String payedPeriods;
        private String periodsCode;

        public String getId() {
            return id;
        }

        public String getPlatOrderNo() {
            return platOrderNo;
        }

        public String getPlatGoodsName() {
            return platGoodsName;
        }

        public String getAmount() {
            return amount;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public String getStatusCodeDes() {
            return statusCodeDes;
        }

        public String getPayedPeriods() {
            return payedPeriods;
        }

        public String getPeriodsCode() {
            return periodsCode;
        }
    }
}
