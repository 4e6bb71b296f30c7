package com.ch999.cart.Model;

import java.util.List;

/**
 * 旧结算接口的数据：cartinfo 为结算的商品，productStock 为查到的库存。
 */
public class ConfirmOrderData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CartinfoBean> cartinfo;

        public List<CartinfoBean> getCartinfo() {
            return cartinfo;
        }

        public static class CartinfoBean {
            private int priceid;
            private String productStock;

            public int getPriceid() {
                return priceid;
            }

            public void setProductStock(String productStock) {
                this.productStock = productStock;
            }
        }
    }
}
