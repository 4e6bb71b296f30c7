package com.ch999.product.Data;

/**
 * 即时搜索（输入联想）的一条结果
 */
public class ImmediateSearchEntity {
    private String name;
    private String productId;

    public String getName() {
        return name;
    }

    public String getProductId() {
        return productId;
    }
}
