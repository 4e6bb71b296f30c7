package com.ch999.finance.data;

import java.util.ArrayList;

/**
 * 消费记录：一年中各月的消费
 */
public class ConsumeRecordEntity {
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
        private String totalConsume;
        private String consumeCount;
        private String status;
        private String statusStr;

        public String getMonth() {
            return month;
        }

        public String getTotalConsume() {
            return totalConsume;
        }

        public String getConsumeCount() {
            return consumeCount;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusStr() {
            return statusStr;
        }
    }
}
