package com.ch999.product.Data;

/**
 * 地区：id 与名称
 */
public class IDValueEntity {
    private String id;
    private String value;
}
