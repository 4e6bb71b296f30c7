package com.ch999.jishi.data;

import java.io.Serializable;
import java.util.List;

/**
 * 我的账单（getmybill）
 */
public class MyBillData implements Serializable {
    private int BuyProductCount;
    private int SellProductCount;
    private double TotalExpense;
    private double TotalIncome;
    private List<DetailsEntity> Details;

    public int getBuyProductCount() {
        return BuyProductCount;
    }

    public List<DetailsEntity> getDetails() {
        return Details;
    }

    public int getSellProductCount() {
        return SellProductCount;
    }

    public double getTotalExpense() {
        return TotalExpense;
    }

    public double getTotalIncome() {
        return TotalIncome;
    }

    public static class DetailsEntity implements Serializable {
        private String Time;
        private String Remark;
        private double Delta;

        public double getDelta() {
            return Delta;
        }

        public String getRemark() {
            return Remark;
        }

        public String getTime() {
            return Time;
        }
    }
}
