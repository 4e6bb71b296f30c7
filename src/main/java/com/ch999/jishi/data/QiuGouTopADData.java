/*
 * Holds two lists: HotRecyclePhones items carrying a price, name, id, picture URL and detail URL,
 * and RecycleAdvertises items pairing an image URL with a link URL. Both lists are stored and
 * returned by reference and stay null until set. The nested types are non-static inner classes, so
 * outside code creates them through a QiuGouTopADData instance.
 */
package com.ch999.jishi.data;

import java.util.List;

public class QiuGouTopADData {

    private List<HotRecyclePhonesEntity> HotRecyclePhones;
    private List<RecycleAdvertisesEntity> RecycleAdvertises;

    public void setHotRecyclePhones(List<HotRecyclePhonesEntity> HotRecyclePhones) {
        this.HotRecyclePhones = HotRecyclePhones;
    }

    public void setRecycleAdvertises(List<RecycleAdvertisesEntity> RecycleAdvertises) {
        this.RecycleAdvertises = RecycleAdvertises;
    }

    public List<HotRecyclePhonesEntity> getHotRecyclePhones() {
        return HotRecyclePhones;
    }

    public List<RecycleAdvertisesEntity> getRecycleAdvertises() {
        return RecycleAdvertises;
    }

    /**
     * Price and Id are ints kept as received, with Price shown as 11469 in the sample. DetailUrl
     * and PicUrl do not appear in the sample and stay null unless set.
     */
    public class HotRecyclePhonesEntity {
        /**
         * Price : 11469
         * Id : 35
         * Name : 苹果7（32G）
         */

        private int Price;
        private String DetailUrl;
        private int Id;
        private String PicUrl;
        private String Name;

        public void setPrice(int Price) {
            this.Price = Price;
        }

        public void setDetailUrl(String DetailUrl) {
            this.DetailUrl = DetailUrl;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public int getPrice() {
            return Price;
        }

        public String getDetailUrl() {
            return DetailUrl;
        }

        public int getId() {
            return Id;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public String getName() {
            return Name;
        }
    }

    public class RecycleAdvertisesEntity {

        private String LinkUrl;
        private String ImageUrl;

        public void setLinkUrl(String LinkUrl) {
            this.LinkUrl = LinkUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public String getImageUrl() {
            return ImageUrl;
        }
    }
}
