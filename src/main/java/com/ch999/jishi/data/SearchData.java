package com.ch999.jishi.data;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索条件（GetSearchConditions）
 */
public class SearchData implements Serializable {
    private List<PriceConditionEntity> priceCondition;

    public List<PriceConditionEntity> getPriceCondition() {
        return priceCondition;
    }

    public static class PriceConditionEntity implements Serializable {
        private String condition;
        private double price;
        private boolean checked;

        public String getCondition() {
            return condition;
        }

        public double getPrice() {
            return price;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
