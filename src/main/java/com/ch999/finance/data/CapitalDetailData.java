package com.ch999.finance.data;

import java.util.List;

/**
 * 资金授权详情，associate 为关联的授权记录
 */
public class CapitalDetailData {
    private String id;
    private String apiType;
    private String amount;
    private String opt;
    private String remark;
    private String time;
    private String platOrderId;
    private String authorizeId;
    private List<AssociateBean> associate;

    public String getId() {
        return id;
    }

    public String getApiType() {
        return apiType;
    }

    public String getAmount() {
        return amount;
    }

    public String getOpt() {
        return opt;
    }

    public String getRemark() {
        return remark;
    }

    public String getTime() {
        return time;
    }

    public String getPlatOrderId() {
        return platOrderId;
    }

    public String getAuthorizeId() {
        return authorizeId;
    }

    public List<AssociateBean> getAssociate() {
        return associate;
    }

    public static class AssociateBean {
        private String id;
        private String remark;
        private String amount;

        public String getId() {
            return id;
        }

        public String getRemark() {
            return remark;
        }

        public String getAmount() {
            return amount;
        }
    }
}
