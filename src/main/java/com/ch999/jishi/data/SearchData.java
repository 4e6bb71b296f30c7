package com.ch999.jishi.data;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索条件（GetSearchConditions）
 */
public class SearchData implements Serializable {
    private List<PriceConditionEntity> PriceCondition;

    public List<PriceConditionEntity> getPriceCondition() {
        return PriceCondition;
    }

    public static class PriceConditionEntity implements Serializable {
        private String Condition;
        private double Price;
        private boolean Checked;

        public String getCondition() {
            return Condition;
        }

        public double getPrice() {
            return Price;
        }

        public boolean isChecked() {
            return Checked;
        }

        public void setChecked(boolean Checked) {
            this.Checked = Checked;
        }
    }
}
