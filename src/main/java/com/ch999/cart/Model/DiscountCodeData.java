/*
 * Models a discount code list response: a status number and a DataBean holding two page counts and
 * the list of codes. Each CodesBean carries a code's validity, dates, amount, limits and display
 * fields, plus an isChecked flag with its own setter for marking a code as selected. The getters
 * return stored objects as they are, so the codes list handed out is the same list the bean holds.
 */
package com.ch999.cart.Model;

import java.util.List;

public class DiscountCodeData {

    private int stats;
    private DataBean data;

    public int getStats() {
        return stats;
    }

    public void setStats(int stats) {
        this.stats = stats;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the paging figures with the codes; codes is null unless set, so callers must check it
     * before looping.
     */
    public static class DataBean {

        /**
         * allpages and profitpages are separate counters kept side by side; nothing here ties them
         * to the size of codes.
         */
        private int allpages;
        private int profitpages;
        private List<CodesBean> codes;

        public int getProfitpages() {
            return profitpages;
        }

        public void setProfitpages(int profitpages) {
            this.profitpages = profitpages;
        }

        public int getAllpages() {
            return allpages;
        }

        public void setAllpages(int allpages) {
            this.allpages = allpages;
        }

        /**
         * Returns the held list itself, so adding to or removing from it changes this bean's
         * codes.
         */
        public List<CodesBean> getCodes() {
            return codes;
        }

        public void setCodes(List<CodesBean> codes) {
            this.codes = codes;
        }

        /**
         * One code entry; the fields StartTime, EndTime, LimitPrice, LimitType, LimitIds and
         * Remark keep their capitals, while their getters and setters use the usual bean names
         * such as getStartTime.
         */
        public static class CodesBean {

            private String ppid;
            private int stats;
            /**
             * stats is numeric while result is free text; the bean pairs them per code without
             * checking one against the other.
             */
            private String result;
            private String StartTime;
            private String EndTime;
            private String gname;
            private String range;
            private boolean ispass;
            /**
             * total is a double, unlike LimitPrice which is kept as text, so comparing the two
             * needs LimitPrice parsed first.
             */
            private double total;
            private String totalRemark;
            private String LimitPrice;
            private String limit1;
            private boolean limit2;
            /**
             * Typed as Object, so any value stored here passes through unchecked and readers must
             * test its type before use.
             */
            private Object LimitType;
            private String LimitIds;
            private String Remark;
            private String productImg;
            private boolean isProduct;
            private String isdjq;
            private String ma;
            /**
             * Has no private modifier, unlike the other fields, so classes in this package can
             * read or set it directly as well as through setChecked.
             */
            boolean isChecked;

            public void setChecked(boolean checked) {
                isChecked = checked;
            }

            public boolean isChecked() {
                return isChecked;
            }

            public int getStats() {
                return stats;
            }

            public void setStats(int stats) {
                this.stats = stats;
            }

            public String getResult() {
                return result;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public String getPpid() {
                return ppid;
            }

            public void setPpid(String ppid) {
                this.ppid = ppid;
            }

            public String getMa() {
                return ma;
            }

            public void setMa(String ma) {
                this.ma = ma;
            }

            public String getStartTime() {
                return StartTime;
            }

            public void setStartTime(String StartTime) {
                this.StartTime = StartTime;
            }

            public String getEndTime() {
                return EndTime;
            }

            public void setEndTime(String EndTime) {
                this.EndTime = EndTime;
            }

            public String getGname() {
                return gname;
            }

            public void setGname(String gname) {
                this.gname = gname;
            }

            public String getRange() {
                return range;
            }

            public void setRange(String range) {
                this.range = range;
            }

            public boolean isIspass() {
                return ispass;
            }

            public void setIspass(boolean ispass) {
                this.ispass = ispass;
            }

            public double getTotal() {
                return total;
            }

            public void setTotal(double total) {
                this.total = total;
            }

            public String getTotalRemark() {
                return totalRemark;
            }

            public void setTotalRemark(String totalRemark) {
                this.totalRemark = totalRemark;
            }

            public String getLimitPrice() {
                return LimitPrice;
            }

            public void setLimitPrice(String LimitPrice) {
                this.LimitPrice = LimitPrice;
            }

            public String getLimit1() {
                return limit1;
            }

            public void setLimit1(String limit1) {
                this.limit1 = limit1;
            }

            public boolean isLimit2() {
                return limit2;
            }

            public void setLimit2(boolean limit2) {
                this.limit2 = limit2;
            }

            public Object getLimitType() {
                return LimitType;
            }

            public void setLimitType(Object LimitType) {
                this.LimitType = LimitType;
            }

            public String getLimitIds() {
                return LimitIds;
            }

            public void setLimitIds(String LimitIds) {
                this.LimitIds = LimitIds;
            }

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String Remark) {
                this.Remark = Remark;
            }

            public String getProductImg() {
                return productImg;
            }

            public void setProductImg(String productImg) {
                this.productImg = productImg;
            }

            /**
             * Boolean getters put the is prefix before the field name, so isProduct is read
             * through isIsProduct and ispass through isIspass.
             */
            public boolean isIsProduct() {
                return isProduct;
            }

            public void setIsProduct(boolean isProduct) {
                this.isProduct = isProduct;
            }

            public String getIsdjq() {
                return isdjq;
            }

            public void setIsdjq(String isdjq) {
                this.isdjq = isdjq;
            }
        }
    }
}
