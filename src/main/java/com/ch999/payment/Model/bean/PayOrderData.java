/*
 * Nested serializable value holders that together describe one order: the root holds a single
 * order-info, linkman and logistics entity, a boolean flag and two lists, and each
 * product-inventory item holds its own list of nested entities. Every class only stores and
 * returns values through plain getters and setters, with no validation, conversion or cross-field
 * checks. Unset fields keep Java defaults: 0 for int, 0.0 for double, false for boolean and null
 * for strings, entities and lists. Setters store the passed list or entity reference itself, so
 * later changes to that object are seen through the getter.
 */
package com.ch999.payment.Model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization needs every non-transient field to be serializable, which is why each nested
 * entity type implements Serializable and why any list stored here must itself be a serializable
 * implementation.
 */
public class PayOrderData implements Serializable{

    private OrderInfoEntity orderInfo;
    private LinkmanEntity linkman;
    /**
     * The field starts with a capital letter while its accessor pair implies the property name
     * "logistics", so field-based and accessor-based mapping see different names; the same holds
     * for Logs below.
     */
    private LogisticsEntity Logistics;
    private boolean iscrowd;
    /**
     * Holds null until set; callers iterating it must handle both null and an empty list.
     */
    private List<LogsEntity> Logs;
    private List<ProductInventoryEntity> productInventory;

    public OrderInfoEntity getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfoEntity orderInfo) {
        this.orderInfo = orderInfo;
    }

    public LinkmanEntity getLinkman() {
        return linkman;
    }

    public void setLinkman(LinkmanEntity linkman) {
        this.linkman = linkman;
    }

    public LogisticsEntity getLogistics() {
        return Logistics;
    }

    public void setLogistics(LogisticsEntity Logistics) {
        this.Logistics = Logistics;
    }

    public boolean isIscrowd() {
        return iscrowd;
    }

    public void setIscrowd(boolean iscrowd) {
        this.iscrowd = iscrowd;
    }

    public List<LogsEntity> getLogs() {
        return Logs;
    }

    public void setLogs(List<LogsEntity> Logs) {
        this.Logs = Logs;
    }

    public List<ProductInventoryEntity> getProductInventory() {
        return productInventory;
    }

    public void setProductInventory(List<ProductInventoryEntity> productInventory) {
        this.productInventory = productInventory;
    }

    /**
     * Being static, this and the other nested entities need no enclosing PayOrderData instance, so
     * they can be created, serialized and deserialized on their own.
     */
    public static class OrderInfoEntity implements Serializable {
        private int sub_number;
        /**
         * Kept as raw text; nothing here parses or checks its format.
         */
        private String sub_date;
        private double allPrice;
        private double havePrice;
        private double fee;
        private double reduce;
        /**
         * The int code and sub_check_cn are independent fields: setting one never updates the
         * other, so callers must keep them consistent.
         */
        private int sub_check;
        private String sub_check_cn;
        private boolean ispj;
        private boolean isbx;
        private boolean isqx;
        private boolean iszf;


        public int getSub_number() {
            return sub_number;
        }

        public void setSub_number(int sub_number) {
            this.sub_number = sub_number;
        }

        public String getSub_date() {
            return sub_date;
        }

        public void setSub_date(String sub_date) {
            this.sub_date = sub_date;
        }

        public double getAllPrice() {
            return allPrice;
        }

        public void setAllPrice(double allPrice) {
            this.allPrice = allPrice;
        }

        public double getHavePrice() {
            return havePrice;
        }

        public void setHavePrice(double havePrice) {
            this.havePrice = havePrice;
        }

        public double getFee() {
            return fee;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }

        public double getReduce() {
            return reduce;
        }

        public void setReduce(double reduce) {
            this.reduce = reduce;
        }

        public int getSub_check() {
            return sub_check;
        }

        public void setSub_check(int sub_check) {
            this.sub_check = sub_check;
        }

        public String getSub_check_cn() {
            return sub_check_cn;
        }

        public void setSub_check_cn(String sub_check_cn) {
            this.sub_check_cn = sub_check_cn;
        }

        public boolean isIspj() {
            return ispj;
        }

        public void setIspj(boolean ispj) {
            this.ispj = ispj;
        }

        public boolean isIsbx() {
            return isbx;
        }

        public void setIsbx(boolean isbx) {
            this.isbx = isbx;
        }

        public boolean isIsqx() {
            return isqx;
        }

        public void setIsqx(boolean isqx) {
            this.isqx = isqx;
        }

        public boolean isIszf() {
            return iszf;
        }

        public void setIszf(boolean iszf) {
            this.iszf = iszf;
        }
    }

    public static class LinkmanEntity implements Serializable {
        private String sub_to;
        private String sub_adds;
        private String sub_mobile;

        public String getSub_to() {
            return sub_to;
        }

        public void setSub_to(String sub_to) {
            this.sub_to = sub_to;
        }

        public String getSub_adds() {
            return sub_adds;
        }

        public void setSub_adds(String sub_adds) {
            this.sub_adds = sub_adds;
        }

        public String getSub_mobile() {
            return sub_mobile;
        }

        public void setSub_mobile(String sub_mobile) {
            this.sub_mobile = sub_mobile;
        }
    }

    /**
     * Every field is a scalar; kuaidiList is a single String, not a collection, so any list
     * content it carries stays in one text value.
     */
    public static class LogisticsEntity implements Serializable {
        private String sub_pay;
        private double price;
        private String sub_send;
        private String kuaidi;
        private String kuaidiList;

        public String getSub_pay() {
            return sub_pay;
        }

        public void setSub_pay(String sub_pay) {
            this.sub_pay = sub_pay;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getSub_send() {
            return sub_send;
        }

        public void setSub_send(String sub_send) {
            this.sub_send = sub_send;
        }

        public String getKuaidi() {
            return kuaidi;
        }

        public void setKuaidi(String kuaidi) {
            this.kuaidi = kuaidi;
        }

        public String getKuaidiList() {
            return kuaidiList;
        }

        public void setKuaidiList(String kuaidiList) {
            this.kuaidiList = kuaidiList;
        }
    }

    /**
     * One entry per element of the root's Logs list; dtime is plain text like sub_date.
     */
    public static class LogsEntity implements Serializable {
        private String comment;
        private String dtime;
        private String inuser;

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getDtime() {
            return dtime;
        }

        public void setDtime(String dtime) {
            this.dtime = dtime;
        }

        public String getInuser() {
            return inuser;
        }

        public void setInuser(String inuser) {
            this.inuser = inuser;
        }
    }

    /**
     * Each element of the root productInventory list; basket_count is an int, so counts beyond
     * Integer.MAX_VALUE cannot be held.
     */
    public static class ProductInventoryEntity implements Serializable {
        private int ppriceid;
        private String product_name;
        private String product_color;
        private String product_img;
        private double price;
        private double reduce;
        private int basket_count;
        /**
         * Null until set, separate from an empty list; the nested entries use the same field names
         * as this class but are distinct objects.
         */
        private List<ZenpingEntity> zenping;

        public int getPpriceid() {
            return ppriceid;
        }

        public void setPpriceid(int ppriceid) {
            this.ppriceid = ppriceid;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getProduct_color() {
            return product_color;
        }

        public void setProduct_color(String product_color) {
            this.product_color = product_color;
        }

        public String getProduct_img() {
            return product_img;
        }

        public void setProduct_img(String product_img) {
            this.product_img = product_img;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getReduce() {
            return reduce;
        }

        public void setReduce(double reduce) {
            this.reduce = reduce;
        }

        public int getBasket_count() {
            return basket_count;
        }

        public void setBasket_count(int basket_count) {
            this.basket_count = basket_count;
        }

        public List<ZenpingEntity> getZenping() {
            return zenping;
        }

        public void setZenping(List<ZenpingEntity> zenping) {
            this.zenping = zenping;
        }

        /**
         * Nested inside ProductInventoryEntity but static, so instances do not reference the item
         * that lists them; type is free text with no checked values.
         */
        public static class ZenpingEntity implements Serializable {
            private int ppriceid;
            private String product_img;
            private String product_name;
            private int basket_count;
            private double price;
            private String type;

            public int getPpriceid() {
                return ppriceid;
            }

            public void setPpriceid(int ppriceid) {
                this.ppriceid = ppriceid;
            }

            public String getProduct_img() {
                return product_img;
            }

            public void setProduct_img(String product_img) {
                this.product_img = product_img;
            }

            public String getProduct_name() {
                return product_name;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public int getBasket_count() {
                return basket_count;
            }

            public void setBasket_count(int basket_count) {
                this.basket_count = basket_count;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
