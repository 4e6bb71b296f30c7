package com.ch999.jishi.data;

import java.io.Serializable;
import java.util.List;

/**
 * 品牌及其机型（FetchBrandVersionList）
 */
public class PublishBrandModelData implements Serializable {
    private int BrandId;
    private String BrandName;
    private boolean click;
    private List<ItemBean> Item;

    public int getBrandId() {
        return BrandId;
    }

    public String getBrandName() {
        return BrandName;
    }

    public List<ItemBean> getItem() {
        return Item;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public static class ItemBean implements Serializable {
        private int Id;
        private String Name;

        public int getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }
    }
}
