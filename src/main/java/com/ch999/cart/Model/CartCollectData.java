package com.ch999.cart.Model;

/**
 * 收藏商品的结果：stats 1 为成功，否则 data 为说明。
 */
public class CartCollectData {
    private int stats;
    private String data;

    public int getStats() {
        return stats;
    }

    public String getData() {
        return data;
    }
}
