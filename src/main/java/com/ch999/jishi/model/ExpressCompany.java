package com.ch999.jishi.model;

import java.io.Serializable;

/**
 * 快递公司（GetExpressCompanyList）
 */
public class ExpressCompany implements Serializable {
    private String Code;
    private String Name;

    public String getCode() {
        return Code;
    }

    public String getName() {
        return Name;
    }
}
