package com.ch999.product.Data;

/**
 * 参数组中的一项
 */
public class SingleArgEntity {
    private String arg;
}
