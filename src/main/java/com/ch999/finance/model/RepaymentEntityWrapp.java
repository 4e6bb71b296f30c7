package com.ch999.finance.model;

/**
 * 分组列表的一行：style 0 为分组标题（object 为标题文字），1 为内容（object 为该行数据）
 */
public class RepaymentEntityWrapp {
    private int style;
    private Object object;

    public RepaymentEntityWrapp(int style, Object object) {
        this.style = style;
        this.object = object;
    }

    public int getStyle() {
        return style;
    }

    public Object getObject() {
        return object;
    }
}
