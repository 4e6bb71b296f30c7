package com.ch999.product.Data;

/**
 * 基本信息：名称与值
 */
public class KeyValueEntity {
    private String key;
    private String value;
}
