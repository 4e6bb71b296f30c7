package com.ch999.cart.Model;

import java.io.Serializable;
import java.util.List;

/**
 * 旧购物车接口（CartInfo.aspx?act=loadCartInfo）的数据：data 为购物车商品及其可选服务；
 * TuijianBean 为一个商品的推荐配件（PJList）。
 */
public class CartInfoData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ServerOptionBean> serverOption;

        public List<ServerOptionBean> getServerOption() {
            return serverOption;
        }

        public static class ServerOptionBean {
            private int id;
            private boolean isChecked;

            public int getId() {
                return id;
            }

            public boolean getIsChecked() {
                return isChecked;
            }
        }
    }

    public static class TuijianBean implements Serializable {
        private List<PJListBean> PJList;

        public List<PJListBean> getPJList() {
            return PJList;
        }

        public static class PJListBean implements Serializable {
            private int ppid;
            private String name;
            private String color;
            private int price;
            private String img;

            public String getName() {
                return name;
            }

            public String getColor() {
                return color;
            }

            public int getPrice() {
                return price;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
