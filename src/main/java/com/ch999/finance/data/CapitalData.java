package com.ch999.finance.data;

import java.io.Serializable;
import java.util.List;

/**
 * 资金授权：一年的授权记录
 */
public class CapitalData {
    private String year;
    private List<ItemsBean> items;

    public String getYear() {
        return year;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean implements Serializable {
        private String id;
        private String remark;
        private String time;
        private String amount;
        private String opt;

        public String getId() {
            return id;
        }

        public String getRemark() {
            return remark;
        }

        public String getTime() {
            return time;
        }

        public String getAmount() {
            return amount;
        }

        public String getOpt() {
            return opt;
        }
    }
}
