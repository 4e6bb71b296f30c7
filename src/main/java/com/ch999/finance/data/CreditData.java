package com.ch999.finance.data;

import java.util.List;

/**
 * 信用管理：总额度、下次评估时间及各项认证
 */
public class CreditData {
    private String totalQuota;
    private String nextDate;
    private List<CertificationItemsBean> certificationItems;

    public String getTotalQuota() {
        return totalQuota;
    }

    public String getNextDate() {
        return nextDate;
    }

    public List<CertificationItemsBean> getCertificationItems() {
        return certificationItems;
    }

    /**
     * 一项认证：text 为 "未完成" 时 url 为去认证的地址；date 为该项资料（JSON 文本）
     */
    public static class CertificationItemsBean {
        private String icon;
        private String name;
        private String text;
        private String url;
        private String date;
        private boolean spaceFlag;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }

        public String getDate() {
            return date;
        }

        public boolean isSpaceFlag() {
            return spaceFlag;
        }
    }
}
