package com.ch999.product.Data;

import java.io.Serializable;

/**
 * 搜索红包：金额、使用门槛、有效期、规则编号和说明
 */
public class GiftEntity implements Serializable {
    private double price;
    private double limitPrice;
    private String start;
    private String end;
    private String rulecode;
    private String comment;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getLimitPrice() {
        return limitPrice;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getRulecode() {
        return rulecode;
    }

    public String getComment() {
        return comment;
    }
}
