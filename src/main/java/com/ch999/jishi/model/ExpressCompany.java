package com.ch999.jishi.model;

import java.io.Serializable;

/**
 * 快递公司（GetExpressCompanyList）
 */
public class ExpressCompany implements Serializable {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
