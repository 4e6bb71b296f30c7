package com.ch999.commonModel;

import java.io.Serializable;

/**
 * 二手市场订单的支付信息：订单号、支付方式、金额（商品、验机、运费、合计）
 */
public class PayOrderDataJS implements Serializable {
    private String sub_id;
    private int paytype;
    private double sellm;
    private double yanjiM;
    private double youfm;
    private double price;

    public String getSub_id() {
        return sub_id;
    }

    /**
     * @param paytype 1 验机费，2 货款，3 货款（不验机）
     */
    public PayOrderDataJS(int paytype, String sub_id, double sellm, double yanjiM, double youfm, double price) {
        this.paytype = paytype;
        this.sub_id = sub_id;
        this.sellm = sellm;
        this.yanjiM = yanjiM;
        this.youfm = youfm;
        this.price = price;
    }

    public int getPaytype() {
        return paytype;
    }

    public double getSellm() {
        return sellm;
    }

    public double getYanjiM() {
        return yanjiM;
    }

    public double getYoufm() {
        return youfm;
    }

    public double getPrice() {
        return price;
    }
}
