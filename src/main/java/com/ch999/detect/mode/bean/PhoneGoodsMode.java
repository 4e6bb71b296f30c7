package com.ch999.detect.mode.bean;

import java.util.List;

/**
 * 全部机型（getallgoods 接口）：按品牌分组的机型
 */
public class PhoneGoodsMode {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int brandId;
        private String brandName;
        private List<ItemsBean> items;
        private boolean seleced;

        public int getBrandId() {
            return brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public boolean isSeleced() {
            return seleced;
        }

        public void setSeleced(boolean seleced) {
            this.seleced = seleced;
        }

        public static class ItemsBean {
            private int pid;
            private String pname;
            private int brandId;
            private boolean selected;

            public int getPid() {
                return pid;
            }

            public String getPname() {
                return pname;
            }

            public int getBrandId() {
                return brandId;
            }

            public void setBrandId(int brandId) {
                this.brandId = brandId;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
