package com.ch999.product.Data;

/**
 * 批量查价接口的一条结果
 */
public class ProductPriceEntity {
    private String ppid;
    private String price;
}
