package com.ch999.finance.data;

import java.util.List;

/**
 * 提前结清：应还总额、说明及可用的还款方式
 */
public class AheadSettlementInfo {
    private String des;
    private String total;
    private List<PayWaysBean> payWays;

    public String getDes() {
        return des;
    }

    public String getTotal() {
        return total;
    }

    public List<PayWaysBean> getPayWays() {
        return payWays;
    }

    public static class PayWaysBean {
        private String name;
        private String title;
        private boolean check;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public boolean isCheck() {
            return check;
        }
    }
}
