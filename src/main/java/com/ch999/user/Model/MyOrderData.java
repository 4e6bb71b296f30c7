/*
 * Models a paged order-list response: a wrapper with stats, status and msg around a DataBean. The
 * DataBean carries the current page, the page count and a list of orders. Each OrderDataBean holds
 * ids, state, dates, action flags and amounts, plus two lists of line items, BasketInfoBean and
 * RecoverOrderInfoBean. Every class implements Serializable, so a whole response or a single order
 * can be put in a Bundle or Intent as one object graph. The classes only store values and neither
 * validate nor derive any field.
 */
package com.ch999.user.Model;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization walks every field, so each nested type must also be Serializable. All of them
 * here are, and adding a field of a non-serializable type would make writing the object throw.
 */
public class MyOrderData implements Serializable {

    /**
     * stats and status are separate ints, and neither is interpreted anywhere in this class.
     */
    private int stats;
    private int status;
    private String msg;
    /**
     * Null until set, so callers check it before reading the page or the orders.
     */
    private DataBean data;

    public int getStats() {
        return stats;
    }

    public void setStats(int stats) {
        this.stats = stats;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Page numbers are stored as given; nothing here checks that page lies within pageCount.
         */
        private int page;
        private int pageCount;
        /**
         * Null when never set. The getter returns the stored list itself, so changes made through
         * getOrderData() alter this object.
         */
        private List<OrderDataBean> orderData;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public List<OrderDataBean> getOrderData() {
            return orderData;
        }

        public void setOrderData(List<OrderDataBean> orderData) {
            this.orderData = orderData;
        }

        /**
         * One order in the list, together with its line items and the flags that decide which
         * actions apply to it.
         */
        public static class OrderDataBean implements Serializable {

            private String typename;
            private int sub_id;
            /**
             * sub_check and sub_checkName are separate fields holding a numeric and a text form,
             * and nothing here keeps them consistent.
             */
            private int sub_check;
            private String sub_checkName;
            /**
             * Dates are kept as strings in whatever form they arrive; no parsing or time-zone
             * handling happens here.
             */
            private String sub_date;
            private String tradeDate;
            private String code;
            /**
             * The six ...btn flags are independent booleans that default to false, so each action
             * reads as off unless it is explicitly set.
             */
            private boolean paybtn;
            private boolean cuibtn;
            private boolean chawuliubtn;
            private boolean shouhuobtn;
            private boolean pingjiabtn;
            private boolean shouhoubtn;
            private String zhifutip;
            private String statustip;
            /**
             * The capitalised field name is used as it stands; its accessors are getPromotionName
             * and setPromotionName.
             */
            private String PromotionName;
            /**
             * totalPrice and xufuM are strings while the other amounts are doubles, so these two
             * need parsing before any arithmetic.
             */
            private String totalPrice;
            /**
             * youhui, yifuM, yingfuM, yufanhuan and jiujidikou are doubles, but their setters take
             * int. setYouhui(12) stores 12.0, and an amount such as 12.5 cannot be passed through
             * the setter.
             */
            private double youhui;
            private double yifuM;
            private double yingfuM;
            private int delivery;
            private String xufuM;
            private double yufanhuan;
            private double jiujidikou;
            /**
             * Count of products in the order, stored independently of the sizes of basketInfo and
             * recoverOrderInfo.
             */
            private int productCount;
            private boolean isCankaoPrice;
            private boolean isTuanGou;
            private boolean isJxFenqi;
            private boolean isMobile;
            /**
             * Label text kept separately from the pingjiabtn flag, so a label can be present while
             * the flag is false.
             */
            private String pingjiabtnText;
            /**
             * Both line-item lists stay null when never set. Their getters return the stored lists
             * themselves, so changes made through them alter this order.
             */
            private List<BasketInfoBean> basketInfo;
            private List<RecoverOrderInfoBean> recoverOrderInfo;

            public String getPingjiabtnText() {
                return pingjiabtnText;
            }

            public void setPingjiabtnText(String pingjiabtnText) {
                this.pingjiabtnText = pingjiabtnText;
            }

            public String getTypename() {
                return typename;
            }

            public void setTypename(String typename) {
                this.typename = typename;
            }

            public int getSub_id() {
                return sub_id;
            }

            public void setSub_id(int sub_id) {
                this.sub_id = sub_id;
            }

            public int getSub_check() {
                return sub_check;
            }

            public void setSub_check(int sub_check) {
                this.sub_check = sub_check;
            }

            public int getDelivery() {
                return delivery;
            }

            public void setDelivery(int delivery) {
                this.delivery = delivery;
            }

            /**
             * Boolean accessors follow the isIs... pattern because the fields themselves start
             * with "is".
             */
            public boolean isIsMobile() {
                return isMobile;
            }

            public void setIsMobile(boolean isMobile) {
                this.isMobile = isMobile;
            }

            public String getSub_checkName() {
                return sub_checkName;
            }

            public void setSub_checkName(String sub_checkName) {
                this.sub_checkName = sub_checkName;
            }

            public boolean isIsJxFenqi() {
                return isJxFenqi;
            }

            public void setIsJxFenqi(boolean isJxFenqi) {
                this.isJxFenqi = isJxFenqi;
            }

            public boolean isIsTuanGou() {
                return isTuanGou;
            }

            public void setIsTuanGou(boolean isTuanGou) {
                this.isTuanGou = isTuanGou;
            }

            public int getProductCount() {
                return productCount;
            }

            public void setProductCount(int productCount) {
                this.productCount = productCount;
            }

            public boolean isIsCankaoPrice() {
                return isCankaoPrice;
            }

            public void setIsCankaoPrice(boolean isCankaoPrice) {
                this.isCankaoPrice = isCankaoPrice;
            }

            public String getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(String totalPrice) {
                this.totalPrice = totalPrice;
            }

            public double getYouhui() {
                return youhui;
            }

            /**
             * The int argument is widened to double on assignment, so getYouhui() returns the same
             * whole number with .0 added.
             */
            public void setYouhui(int youhui) {
                this.youhui = youhui;
            }

            public double getYifuM() {
                return yifuM;
            }

            public void setYifuM(int yifuM) {
                this.yifuM = yifuM;
            }

            public double getYingfuM() {
                return yingfuM;
            }

            public void setYingfuM(int yingfuM) {
                this.yingfuM = yingfuM;
            }

            public String getXufuM() {
                return xufuM;
            }

            public void setXufuM(String xufuM) {
                this.xufuM = xufuM;
            }

            public double getYufanhuan() {
                return yufanhuan;
            }

            /**
             * Same int-to-double widening as the other amount setters: setYufanhuan(3) makes
             * getYufanhuan() return 3.0.
             */
            public void setYufanhuan(int yufanhuan) {
                this.yufanhuan = yufanhuan;
            }

            public double getJiujidikou() {
                return jiujidikou;
            }

            public void setJiujidikou(int jiujidikou) {
                this.jiujidikou = jiujidikou;
            }

            public String getSub_date() {
                return sub_date;
            }

            public void setSub_date(String sub_date) {
                this.sub_date = sub_date;
            }

            public String getTradeDate() {
                return tradeDate;
            }

            public void setTradeDate(String tradeDate) {
                this.tradeDate = tradeDate;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public boolean isPaybtn() {
                return paybtn;
            }

            public void setPaybtn(boolean paybtn) {
                this.paybtn = paybtn;
            }

            public boolean isCuibtn() {
                return cuibtn;
            }

            public void setCuibtn(boolean cuibtn) {
                this.cuibtn = cuibtn;
            }

            public boolean isChawuliubtn() {
                return chawuliubtn;
            }

            public void setChawuliubtn(boolean chawuliubtn) {
                this.chawuliubtn = chawuliubtn;
            }

            public boolean isShouhuobtn() {
                return shouhuobtn;
            }

            public void setShouhuobtn(boolean shouhuobtn) {
                this.shouhuobtn = shouhuobtn;
            }

            public boolean isPingjiabtn() {
                return pingjiabtn;
            }

            public void setPingjiabtn(boolean pingjiabtn) {
                this.pingjiabtn = pingjiabtn;
            }

            public boolean isShouhoubtn() {
                return shouhoubtn;
            }

            public void setShouhoubtn(boolean shouhoubtn) {
                this.shouhoubtn = shouhoubtn;
            }

            public String getZhifutip() {
                return zhifutip;
            }

            public void setZhifutip(String zhifutip) {
                this.zhifutip = zhifutip;
            }

            public String getStatustip() {
                return statustip;
            }

            public void setStatustip(String statustip) {
                this.statustip = statustip;
            }

            public String getPromotionName() {
                return PromotionName;
            }

            public void setPromotionName(String PromotionName) {
                this.PromotionName = PromotionName;
            }

            public List<BasketInfoBean> getBasketInfo() {
                return basketInfo;
            }

            public void setBasketInfo(List<BasketInfoBean> basketInfo) {
                this.basketInfo = basketInfo;
            }

            public List<RecoverOrderInfoBean> getRecoverOrderInfo() {
                return recoverOrderInfo;
            }

            public void setRecoverOrderInfo(List<RecoverOrderInfoBean> recoverOrderInfo) {
                this.recoverOrderInfo = recoverOrderInfo;
            }

            /**
             * A line item in basketInfo: image, name, count and price, plus two boolean flags and
             * an untyped extra value.
             */
            public static class BasketInfoBean implements Serializable {

                private String img;
                private String productName;
                private int count;
                /**
                 * The price is a string, like totalPrice, so it is shown or parsed by the reader
                 * and never computed here.
                 */
                private String price;
                private boolean isYoupin;
                private boolean ismobile;
                /**
                 * Typed as Object, so any value can be stored here; readers check its runtime type
                 * before casting, and a non-serializable value would make the order fail to
                 * serialize.
                 */
                private Object imei;

                public Object getImei() {
                    return imei;
                }

                public void setImei(Object imei) {
                    this.imei = imei;
                }

                public boolean isIsmobile() {
                    return ismobile;
                }

                public void setIsmobile(boolean ismobile) {
                    this.ismobile = ismobile;
                }

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public String getProductName() {
                    return productName;
                }

                public void setProductName(String productName) {
                    this.productName = productName;
                }

                public int getCount() {
                    return count;
                }

                public void setCount(int count) {
                    this.count = count;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public boolean isIsYoupin() {
                    return isYoupin;
                }

                public void setIsYoupin(boolean isYoupin) {
                    this.isYoupin = isYoupin;
                }
            }

            /**
             * A line item in recoverOrderInfo. It carries its own sub_id alongside the parent
             * order's sub_id and has no flags or extra value.
             */
            public static class RecoverOrderInfoBean implements Serializable {
                private String img;
                private int sub_id;
                private String productName;
                private int count;
                private String price;

                /**
                 * This sub_id belongs to the line item and is stored independently of the
                 * enclosing order's sub_id.
                 */
                public int getSub_id() {
                    return sub_id;
                }

                public void setSub_id(int sub_id) {
                    this.sub_id = sub_id;
                }

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public String getProductName() {
                    return productName;
                }

                public void setProductName(String productName) {
                    this.productName = productName;
                }

                public int getCount() {
                    return count;
                }

                /**
                 * count is a plain int with no range check, so a negative or zero count is kept as
                 * given.
                 */
                public void setCount(int count) {
                    this.count = count;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }
            }
        }

    }
}
