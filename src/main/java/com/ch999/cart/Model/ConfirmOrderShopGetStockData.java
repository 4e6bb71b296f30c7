package com.ch999.cart.Model;

import java.util.List;

/**
 * 门店（自提点）的库存：result 为各商品的库存。
 */
public class ConfirmOrderShopGetStockData {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int ppid;
        private String stock;

        public int getPpid() {
            return ppid;
        }

        public String getStock() {
            return stock;
        }
    }
}
