package com.ch999.cart.Model;

/**
 * 旧结算接口提交订单的结果：stats 1 为成功。
 */
public class SubmitOrderResultData {
    private int stats;

    public int getStats() {
        return stats;
    }
}
