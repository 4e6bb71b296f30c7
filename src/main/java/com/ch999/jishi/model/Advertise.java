/*
 * Holds an advertising payload as plain fields with getters and setters: two lists of
 * image-and-link entries, and one LpInfoEntity that carries a "more" URL plus a list of product
 * entries. The class does no work of its own. Values come in only through setters, or through
 * anything that writes the fields, and the getters return them unchanged. Nothing is initialised,
 * so every list and object field reads null and every number reads 0 until something assigns it.
 */
package com.ch999.jishi.model;

import java.util.List;

public class Advertise {

    /**
     * ActivityAdvertiseList : [{"ImageUrl":"imageUrl","LinkUrl":"linkUrl"}]
     * ServiceAdvertiseList : [{"ImageUrl":"imageUrl","LinkUrl":"linkUrl"}]
     */

    private List<ActivityAdvertiseListEntity> ActivityAdvertiseList;
    private List<ServiceAdvertiseListEntity> ServiceAdvertiseList;
    /**
     * Typed as the inner LpInfoEntity, so any instance stored here must have been created against
     * some Advertise object, though not necessarily this one.
     */
    private LpInfoEntity LpInfo;
    /**
     * Stores the caller's list reference itself, so later edits to that list show through
     * getActivityAdvertiseList.
     */
    public void setActivityAdvertiseList(List<ActivityAdvertiseListEntity> ActivityAdvertiseList) {
        this.ActivityAdvertiseList = ActivityAdvertiseList;
    }

    public List<ActivityAdvertiseListEntity> getActivityAdvertiseList() {
        return ActivityAdvertiseList;
    }

    public void setServiceAdvertiseList(List<ServiceAdvertiseListEntity> ServiceAdvertiseList) {
        this.ServiceAdvertiseList = ServiceAdvertiseList;
    }
    public void setLpInfo(LpInfoEntity LpInfo) {
        this.LpInfo = LpInfo;
    }
    public LpInfoEntity getLpInfo() {
        return LpInfo;
    }
    public List<ServiceAdvertiseListEntity> getServiceAdvertiseList() {
        return ServiceAdvertiseList;
    }

    /**
     * Has the same two string fields as ServiceAdvertiseListEntity, but the two are distinct
     * types, so a list of one cannot be assigned where a list of the other is expected.
     */
    public static class ActivityAdvertiseListEntity {
        /**
         * ImageUrl : imageUrl
         * LinkUrl : linkUrl
         */

        private String ImageUrl;
        private String LinkUrl;

        public String getLinkUrl() {
            return LinkUrl;
        }

        public void setLinkUrl(String LinkUrl) {
            this.LinkUrl = LinkUrl;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }
    }

    public static class ServiceAdvertiseListEntity {
        /**
         * ImageUrl : imageUrl
         * LinkUrl : linkUrl
         */

        private String ImageUrl;
        private String LinkUrl;

        public String getLinkUrl() {
            return LinkUrl;
        }

        public void setLinkUrl(String LinkUrl) {
            this.LinkUrl = LinkUrl;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }
    }
    /**
     * Declared without static, so creating one with new needs an enclosing Advertise instance,
     * written as advertise.new LpInfoEntity(). The same holds one level down for LpListEntity
     * inside LpInfoEntity.
     */
    public class LpInfoEntity {

        private String LpMoreUrl;
        /**
         * Elements are the inner LpListEntity type, and each is bound to some LpInfoEntity
         * instance.
         */
        private List<LpListEntity> LpList;

        public void setLpMoreUrl(String LpMoreUrl) {
            this.LpMoreUrl = LpMoreUrl;
        }

        public void setLpList(List<LpListEntity> LpList) {
            this.LpList = LpList;
        }

        public String getLpMoreUrl() {
            return LpMoreUrl;
        }

        public List<LpListEntity> getLpList() {
            return LpList;
        }

        /**
         * One product entry. Price and ProductId are int and IsPaying is an int flag, while IsSale
         * is a String, so callers must compare it as text. Discount is the only fractional number,
         * and casting it to int would truncate it.
         */
        public class LpListEntity {

            private int IsPaying;
            private double Discount;
            private int Price;
            private String AutoSalfTime;
            private String DetailUrl;
            private int ProductId;
            private String Level;
            private String PhotoUri;
            private String IsSale;
            private String Name;

            public void setIsPaying(int IsPaying) {
                this.IsPaying = IsPaying;
            }

            public void setDiscount(double Discount) {
                this.Discount = Discount;
            }

            public void setPrice(int Price) {
                this.Price = Price;
            }

            public void setAutoSalfTime(String AutoSalfTime) {
                this.AutoSalfTime = AutoSalfTime;
            }

            public void setDetailUrl(String DetailUrl) {
                this.DetailUrl = DetailUrl;
            }

            public void setProductId(int ProductId) {
                this.ProductId = ProductId;
            }

            public void setLevel(String Level) {
                this.Level = Level;
            }

            public void setPhotoUri(String PhotoUri) {
                this.PhotoUri = PhotoUri;
            }

            public void setIsSale(String IsSale) {
                this.IsSale = IsSale;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public int getIsPaying() {
                return IsPaying;
            }

            public double getDiscount() {
                return Discount;
            }

            public int getPrice() {
                return Price;
            }

            public String getAutoSalfTime() {
                return AutoSalfTime;
            }

            public String getDetailUrl() {
                return DetailUrl;
            }

            public int getProductId() {
                return ProductId;
            }

            public String getLevel() {
                return Level;
            }

            public String getPhotoUri() {
                return PhotoUri;
            }

            public String getIsSale() {
                return IsSale;
            }

            public String getName() {
                return Name;
            }
        }
    }
}
