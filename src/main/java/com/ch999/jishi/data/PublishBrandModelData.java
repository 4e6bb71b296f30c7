package com.ch999.jishi.data;

import java.io.Serializable;
import java.util.List;

/**
 * 品牌及其机型（FetchBrandVersionList）
 */
public class PublishBrandModelData implements Serializable {
    private int brandId;
    private String brandName;
    private boolean click;
    private List<ItemBean> item;

    public int getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public List<ItemBean> getItem() {
        return item;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public static class ItemBean implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
