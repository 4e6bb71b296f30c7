package com.ch999.product.Data;

/**
 * 版本：ppid 与名称
 */
public class PPIDValueEntity {
    private String ppid;
    private String value;
}
