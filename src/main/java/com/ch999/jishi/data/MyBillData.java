package com.ch999.jishi.data;

import java.io.Serializable;
import java.util.List;

/**
 * 我的账单（getmybill）
 */
public class MyBillData implements Serializable {
    private int buyProductCount;
    private int sellProductCount;
    private double totalExpense;
    private double totalIncome;
    private List<DetailsEntity> details;

    public int getBuyProductCount() {
        return buyProductCount;
    }

    public List<DetailsEntity> getDetails() {
        return details;
    }

    public int getSellProductCount() {
        return sellProductCount;
    }

    public double getTotalExpense() {
        return totalExpense;
    }

    public double getTotalIncome() {
        return totalIncome;
    }

    public static class DetailsEntity implements Serializable {
        private String time;
        private String remark;
        private double delta;

        public double getDelta() {
            return delta;
        }

        public String getRemark() {
            return remark;
        }

        public String getTime() {
            return time;
        }
    }
}
