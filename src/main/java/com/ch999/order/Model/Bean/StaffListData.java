/*
 * Serializable container pairing a title and a uType string with one CurUserBean and a list of
 * ItemsBean rows. CurUserBean and ItemsBean carry the same six fields (id, name, double points,
 * areaName, int ranks and headImg) but are separate types, so a value must be copied field by
 * field to move between them. ItemsBean adds an isFirst flag, which nothing here sets from ranks
 * or from list position.
 */
package com.ch999.order.Model.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, the runtime computes one from the class shape, so changing
 * fields stops old serialized data from being read back.
 */
public class StaffListData implements Serializable {

    private String title;

    private CurUserBean curUser;

    private List<ItemsBean> items;
    /**
     * The accessors for uType are getUType and setUType, and JavaBeans introspection keeps the two
     * leading capitals, so the property name is UType, not uType.
     */
    private String uType;

    public String getUType() {
        return uType;
    }

    public void setUType(String uType) {
        this.uType = uType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CurUserBean getCurUser() {
        return curUser;
    }

    public void setCurUser(CurUserBean curUser) {
        this.curUser = curUser;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class CurUserBean {
        private int ch999_id;
        private String ch999_name;
        /**
         * points is a double, so fractional values are kept; ranks is a separate int and is not
         * computed from points here.
         */
        private double points;
        private String areaName;
        private int ranks;
        private String headImg;

        public int getCh999_id() {
            return ch999_id;
        }

        public void setCh999_id(int ch999_id) {
            this.ch999_id = ch999_id;
        }

        public String getCh999_name() {
            return ch999_name;
        }

        public void setCh999_name(String ch999_name) {
            this.ch999_name = ch999_name;
        }

        public double getPoints() {
            return points;
        }

        public void setPoints(double points) {
            this.points = points;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public int getRanks() {
            return ranks;
        }

        public void setRanks(int ranks) {
            this.ranks = ranks;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }
    }

    public static class ItemsBean {
        private int ch999_id;
        private String ch999_name;
        private double points;
        private String areaName;
        private int ranks;
        private String headImg;
        /**
         * isFirst starts false and changes only through setFirst, and the accessor pair isFirst
         * and setFirst names the bean property first, not isFirst.
         */
        private boolean isFirst = false;

        public boolean isFirst() {
            return isFirst;
        }

        public void setFirst(boolean first) {
            isFirst = first;
        }

        public int getCh999_id() {
            return ch999_id;
        }

        public void setCh999_id(int ch999_id) {
            this.ch999_id = ch999_id;
        }

        public String getCh999_name() {
            return ch999_name;
        }

        public void setCh999_name(String ch999_name) {
            this.ch999_name = ch999_name;
        }

        public double getPoints() {
            return points;
        }

        public void setPoints(double points) {
            this.points = points;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public int getRanks() {
            return ranks;
        }

        public void setRanks(int ranks) {
            this.ranks = ranks;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }
    }
}
