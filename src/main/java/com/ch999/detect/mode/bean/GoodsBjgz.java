package com.ch999.detect.mode.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 机型的报价故障项（getParms 接口的 data）：pid 机型，bjgz 报价故障编号，attr 各检测项及其可选值
 */
public class GoodsBjgz implements Serializable {
    private int pid;
    private String bjgz;
    private List<AttrBean> attr;

    public int getPid() {
        return pid;
    }

    public String getBjgz() {
        return bjgz;
    }

    public List<AttrBean> getAttr() {
        return attr;
    }

    /**
     * 一个检测项：tpname 名称，ismul 为 "1" 时是底部的勾选项，values 可选值；
     * itemPosation 为选中（检测得出）的值的位置，-1 表示未检测
     */
    public static class AttrBean implements Serializable {
        private String tpname;
        private String ismul;
        private String icon;
        private List<ValuesBean> values;
        private int itemPosation = -1;
        private boolean checkBox;

        public String getTpname() {
            return tpname;
        }

        public String getIsmul() {
            return ismul;
        }

        public String getIcon() {
            return icon;
        }

        public List<ValuesBean> getValues() {
            return values;
        }

        public int getItemPosation() {
            return itemPosation;
        }

        public void setItemPosation(int itemPosation) {
            this.itemPosation = itemPosation;
        }

        public void setCheckBox(boolean checkBox) {
            this.checkBox = checkBox;
        }

        public boolean isDetect() {
            return itemPosation != -1;
        }

        /**
         * 提交的参数：选中的值的 id，未检测时为 null
         */
        public String getParams() {
            if (values == null || itemPosation < 0 || itemPosation >= values.size()) {
                return null;
            }
            return values.get(itemPosation).getId();
        }

        public static class ValuesBean implements Serializable {
            private String id;
            private String name;
            private String pic;
            private String miaoshu;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }

            public String getMiaoshu() {
                return miaoshu;
            }
        }
    }
}
