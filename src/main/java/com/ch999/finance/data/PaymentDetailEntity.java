package com.ch999.finance.data;

import java.util.ArrayList;

/**
 * 一笔分期订单的详情及各期还款
 */
public class PaymentDetailEntity {
    private String id;
    private String platOrderId;
    private String platOrderNo;
    private String platGoodsName;
    private String createTime;
    private String principalAmount;
    private String accrualAmount;
    private String serviceAmount;
    private String total;
    private String payAmount;
    private String unpayAmount;
    private boolean aheadSettlementFlag;
    private String freebagFlagDes;
    private ArrayList<InstallmentPaymentsBean> installmentPayments;

    public String getId() {
        return id;
    }

    public String getPlatOrderId() {
        return platOrderId;
    }

    public String getPlatOrderNo() {
        return platOrderNo;
    }

    public String getPlatGoodsName() {
        return platGoodsName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPrincipalAmount() {
        return principalAmount;
    }

    public String getAccrualAmount() {
        return accrualAmount;
    }

    public String getServiceAmount() {
        return serviceAmount;
    }

    public String getTotal() {
        return total;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getUnpayAmount() {
        return unpayAmount;
    }

    public boolean isAheadSettlementFlag() {
        return aheadSettlementFlag;
    }

    public String getFreebagFlagDes() {
        return freebagFlagDes;
    }

    public ArrayList<InstallmentPaymentsBean> getInstallmentPayments() {
        return installmentPayments;
    }

    public static class InstallmentPaymentsBean {
        private String period;
        private String amount;
        private String isPayedDateStr;
        private boolean payed;

        public String getPeriod() {
            return period;
        }

        public String getAmount() {
            return amount;
        }

        public String getIsPayedDateStr() {
            return isPayedDateStr;
        }

        public boolean isPayed() {
            return payed;
        }
    }
}
