package com.ch999.cart.Model;

/**
 * 使用一个优惠码的结果：stats 1 为可用，否则 msg 为原因。
 */
public class SelectDiscountCodeResult {
    private int stats;
    private String msg;

    public int getStats() {
        return stats;
    }

    public String getMsg() {
        return msg;
    }
}
