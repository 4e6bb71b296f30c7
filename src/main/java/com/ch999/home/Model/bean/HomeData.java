/*
 * Holds the home page payload as plain serializable data: lists of small entry types plus a few
 * scalar strings and an int flag. Every field is filled only through its setter and read back
 * through its getter, with no parsing or validation here, so unset lists stay null rather than
 * empty. Most entry classes are inner classes tied to a HomeData instance, while IconlinkEntity,
 * SidebariconEntity and JiShilistEntity are static and stand alone. ProductsEntity nests
 * ProductlistEntity for the products inside each floor.
 */
package com.ch999.home.Model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the serialization runtime derives one from the class
 * structure, and adding or removing a member changes it. Each nested entry type implements
 * Serializable as well, which serializing this object's lists requires.
 */
public class HomeData implements Serializable {

    private List<IconbackgroundEntity> iconbackground;
    private List<SidebarColorEntity> sidebarColor;
    private List<FloaticonEntity> floaticon;
    private List<IconEntity> icon;
    private List<FocusimgEntity> focusimg;
    /**
     * searchKey, freephone and payTip are plain strings with no parsing here.
     */
    private String searchKey;
    private List<ProductsEntity> products;
    /**
     * Unset, it reads 0; nothing in this class interprets its value.
     */
    private int isshow;
    private String freephone;
    private List<SidebariconEntity> sidebaricon;
    private List<IconlinkEntity> iconlink;
    private List<HotinfoEntity> hotinfo;
    private String payTip;
    private List<ActMainHallEntity> actMainHall;
    private List<JiShilistEntity> jishiProduct;
    /**
     * The only nested entry held singly rather than in a list; null until setNewshop is called.
     */
    private NewshopEntity newshop;

    /**
     * Setters store the given reference as is, so later changes the caller makes to that list show
     * up here.
     */
    public void setActMainHall(List<ActMainHallEntity> actMainHall) {
        this.actMainHall = actMainHall;
    }

    public List<ActMainHallEntity> getActMainHall() {
        return actMainHall;
    }

    /**
     * Getters return the stored list itself, so a caller that adds or removes entries changes this
     * HomeData.
     */
    public List<JiShilistEntity> getJishiProduct() {
        return jishiProduct;
    }

    public void setJishiProduct(List<JiShilistEntity> jishilist) {
        this.jishiProduct = jishilist;
    }

    public void setIconbackground(List<IconbackgroundEntity> iconbackground) {
        this.iconbackground = iconbackground;
    }

    public void setSidebarColor(List<SidebarColorEntity> sidebarColor) {
        this.sidebarColor = sidebarColor;
    }

    public void setFloaticon(List<FloaticonEntity> floaticon) {
        this.floaticon = floaticon;
    }

    public void setIcon(List<IconEntity> icon) {
        this.icon = icon;
    }

    public void setFocusimg(List<FocusimgEntity> focusimg) {
        this.focusimg = focusimg;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setProducts(List<ProductsEntity> products) {
        this.products = products;
    }

    public void setIsshow(int isshow) {
        this.isshow = isshow;
    }

    public void setFreephone(String freephone) {
        this.freephone = freephone;
    }

    public void setSidebaricon(List<SidebariconEntity> sidebaricon) {
        this.sidebaricon = sidebaricon;
    }

    public void setIconlink(List<IconlinkEntity> iconlink) {
        this.iconlink = iconlink;
    }

    public void setHotinfo(List<HotinfoEntity> hotinfo) {
        this.hotinfo = hotinfo;
    }

    public void setPayTip(String payTip) {
        this.payTip = payTip;
    }

    public void setNewshop(NewshopEntity newshop) {
        this.newshop = newshop;
    }

    public List<IconbackgroundEntity> getIconbackground() {
        return iconbackground;
    }

    public List<SidebarColorEntity> getSidebarColor() {
        return sidebarColor;
    }

    public List<FloaticonEntity> getFloaticon() {
        return floaticon;
    }

    public List<IconEntity> getIcon() {
        return icon;
    }

    public List<FocusimgEntity> getFocusimg() {
        return focusimg;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public List<ProductsEntity> getProducts() {
        return products;
    }

    public int getIsshow() {
        return isshow;
    }

    public String getFreephone() {
        return freephone;
    }

    public List<SidebariconEntity> getSidebaricon() {
        return sidebaricon;
    }

    public List<IconlinkEntity> getIconlink() {
        return iconlink;
    }

    public List<HotinfoEntity> getHotinfo() {
        return hotinfo;
    }

    public String getPayTip() {
        return payTip;
    }

    public NewshopEntity getNewshop() {
        return newshop;
    }

    /**
     * Prints only sidebaricon and iconlink; all other fields are omitted. SidebariconEntity has no
     * toString override, so its elements print as class name and hash, while IconlinkEntity
     * elements print their fields.
     */
    @Override
    public String toString() {
        return "HomeData{" +
                "sidebaricon=" + sidebaricon +
                ", iconlink=" + iconlink +
                '}';
    }

    /**
     * Non-static inner class: each instance keeps a hidden reference to the enclosing HomeData, so
     * it can only be created through an existing HomeData, and serializing it also writes that
     * HomeData.
     */
    public class NewshopEntity implements Serializable{

        private String img;
        /**
         * show is an int here, not a boolean as in FloaticonEntity.
         */
        private int show;
        private String link;

        public void setImg(String img) {
            this.img = img;
        }

        public void setShow(int show) {
            this.show = show;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getImg() {
            return img;
        }

        public int getShow() {
            return show;
        }

        public String getLink() {
            return link;
        }
    }
    /**
     * Inner class like NewshopEntity, so it carries the enclosing HomeData along whenever it is
     * held or serialized.
     */
    public class HotinfoEntity implements Serializable{

        private String fenglei;
        private String title;
        private String url;

        public void setFenglei(String fenglei) {
            this.fenglei = fenglei;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFenglei() {
            return fenglei;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Static nested class, so it can be created without a HomeData and serializes on its own; it
     * has the same shape as SidebariconEntity.
     */
    public static class IconlinkEntity implements Serializable{

        private String imgurl;
        private String activitytitle;
        private String url;
        /**
         * advId has its accessors after the others and is not printed by toString below.
         */
        private String advId;

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setActivitytitle(String activitytitle) {
            this.activitytitle = activitytitle;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getActivitytitle() {
            return activitytitle;
        }

        public String getUrl() {
            return url;
        }

        public String getAdvId() {
            return advId;
        }

        public void setAdvId(String advId) {
            this.advId = advId;
        }

        /**
         * Omits advId, so two entries that differ only in advId print the same.
         */
        @Override
        public String toString() {
            return "IconlinkEntity{" +
                    "imgurl='" + imgurl + '\'' +
                    ", activitytitle='" + activitytitle + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    /**
     * Same four fields as IconlinkEntity but a separate type with no toString, so the two lists
     * cannot be mixed.
     */
    public static class SidebariconEntity implements Serializable{

        private String imgurl;
        private String activitytitle;
        private String url;
        private String advId;

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setActivitytitle(String activitytitle) {
            this.activitytitle = activitytitle;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getActivitytitle() {
            return activitytitle;
        }

        public String getUrl() {
            return url;
        }

        public String getAdvId() {
            return advId;
        }

        public void setAdvId(String advId) {
            this.advId = advId;
        }
    }

    /**
     * One home floor: title image, font color, category name, a floorstyle number and the floor's
     * product list. Being an inner class, each floor is tied to its HomeData.
     */
    public class ProductsEntity implements Serializable{

        private String titleImg;
        /**
         * The field keeps its capitalized name and the setter parameter shares it, which is why
         * the setter assigns through this.
         */
        private String FontColor;
        private String categoryname;
        /**
         * Stored as given; no mapping of this number to a layout happens in this class.
         */
        private int floorstyle;
        private List<ProductlistEntity> productlist;

        public void setTitleImg(String titleImg) {
            this.titleImg = titleImg;
        }

        public void setFontColor(String FontColor) {
            this.FontColor = FontColor;
        }

        public void setCategoryname(String categoryname) {
            this.categoryname = categoryname;
        }

        public void setFloorstyle(int floorstyle) {
            this.floorstyle = floorstyle;
        }

        public void setProductlist(List<ProductlistEntity> productlist) {
            this.productlist = productlist;
        }

        public String getTitleImg() {
            return titleImg;
        }

        public String getFontColor() {
            return FontColor;
        }

        public String getCategoryname() {
            return categoryname;
        }

        public int getFloorstyle() {
            return floorstyle;
        }

        /**
         * Returns the floor's list itself, or null when it was never set.
         */
        public List<ProductlistEntity> getProductlist() {
            return productlist;
        }

        /**
         * Inner class of an inner class: an instance references its ProductsEntity, which in turn
         * references the HomeData, so creating one needs both enclosing instances.
         */
        public class ProductlistEntity implements Serializable{

            private String imgurl;
            /**
             * Price is kept as a string, so any formatting or currency text passes through
             * unchanged and no numeric checks apply.
             */
            private String price;
            private String activitytitle;
            private String url;

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setActivitytitle(String activitytitle) {
                this.activitytitle = activitytitle;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getPrice() {
                return price;
            }

            public String getActivitytitle() {
                return activitytitle;
            }

            public String getUrl() {
                return url;
            }
        }
    }

    /**
     * FocusimgEntity, ActMainHallEntity, IconEntity, SidebarColorEntity and IconbackgroundEntity
     * all share the imgurl, activitytitle and url shape, but they are distinct inner types, each
     * bound to a HomeData instance.
     */
    public class FocusimgEntity implements Serializable{

        private String imgurl;
        private String activitytitle;
        private String url;

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setActivitytitle(String activitytitle) {
            this.activitytitle = activitytitle;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getActivitytitle() {
            return activitytitle;
        }

        public String getUrl() {
            return url;
        }
    }

    public class ActMainHallEntity implements Serializable{

        private String imgurl;
        private String activitytitle;
        private String url;

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setActivitytitle(String activitytitle) {
            this.activitytitle = activitytitle;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getActivitytitle() {
            return activitytitle;
        }

        public String getUrl() {
            return url;
        }
    }

    public class IconEntity implements Serializable{

        private String imgurl;
        private String activitytitle;
        private String url;

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setActivitytitle(String activitytitle) {
            this.activitytitle = activitytitle;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getActivitytitle() {
            return activitytitle;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Adds a boolean show flag to the common shape, false until set; its getter is named isShow,
     * following the JavaBeans boolean convention.
     */
    public class FloaticonEntity implements Serializable{

        private String imgurl;
        private boolean show;
        private String activitytitle;
        private String url;

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public void setActivitytitle(String activitytitle) {
            this.activitytitle = activitytitle;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImgurl() {
            return imgurl;
        }

        public boolean isShow() {
            return show;
        }

        public String getActivitytitle() {
            return activitytitle;
        }

        public String getUrl() {
            return url;
        }
    }

    public class SidebarColorEntity implements Serializable{

        private String imgurl;
        private String activitytitle;
        private String url;

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setActivitytitle(String activitytitle) {
            this.activitytitle = activitytitle;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getActivitytitle() {
            return activitytitle;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Prints all three fields, unlike FocusimgEntity, ActMainHallEntity, IconEntity and
         * IconbackgroundEntity, which fall back to Object.toString.
         */
        @Override
        public String toString() {
            return "SidebarColorEntity{" +
                    "imgurl='" + imgurl + '\'' +
                    ", activitytitle='" + activitytitle + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    public class IconbackgroundEntity implements Serializable{

        private String imgurl;
        private String activitytitle;
        private String url;

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setActivitytitle(String activitytitle) {
            this.activitytitle = activitytitle;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getActivitytitle() {
            return activitytitle;
        }

        public String getUrl() {
            return url;
        }
    }
    /**
     * Static nested class with capitalized field names; it holds a product name, two link strings
     * and a price string, all null until set.
     */
    public static class JiShilistEntity implements Serializable{

        /**
         * Link and ProductUrl are separate fields with separate accessors; nothing here relates
         * one to the other.
         */
        private String Link;
        private String ProductName;
        private String ProductUrl;
        /**
         * A string, like ProductlistEntity's price, so no numeric parsing happens here.
         */
        private String Price;

        public String getProductUrl() {
            return ProductUrl;
        }

        public void setProductUrl(String ProductUrl) {
            this.ProductUrl = ProductUrl;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        public String getLink() {
            return Link;
        }

        public void setLink(String Link) {
            this.Link = Link;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }
    }
}
