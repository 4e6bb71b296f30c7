package com.ch999.product.Data;

/**
 * 促销弹窗的一行：style 决定行的布局，object 为该行的数据（促销或套餐）
 */
public class PromotionStyleBean {
    private int style;
    private Object object;

    public PromotionStyleBean(int style, Object object) {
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
