package com.ch999.finance.data;

import java.util.ArrayList;

/**
 * 还款记录：一年中各月的还款
 */
public class PaymentRecordEntity {
    private int year;
    private ArrayList<MonthDatasBean> monthDatas;

    public int getYear() {
        return year;
    }

    public ArrayList<MonthDatasBean> getMonthDatas() {
        return monthDatas;
    }

    public static class MonthDatasBean {
        private String month;
        private String total;
        private String status;
        private String statusStr;

        public String getMonth() {
            return month;
        }

        public String getTotal() {
            return total;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusStr() {
            return statusStr;
        }
    }
}
