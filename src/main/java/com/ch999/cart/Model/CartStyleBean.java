/*
 * Tags a payload with an integer style so a list of mixed cart rows can be told apart; the style
 * is meant to be one of the seven constants, 1 to 7, and the object's type is left to whoever
 * reads it.
 */
package com.ch999.cart.Model;

public class CartStyleBean {
    private int style;
    private Object object;
    public static final int CART_STYLE_CARTS = 1;
    public static final int CART_STYLE_NOCARTS = 2;
    public static final int CART_STYLE_RECOMMEND = 3;
    public static final int CART_STYLE_RECOMMEND_TITLE = 4;
    public static final int CART_STYLE_CARTS_HEADER = 5;
    public static final int CART_STYLE_CARTS_PRODUCT = 6;
    public static final int CART_STYLE_CARTS_PRODUCT_INVALID = 7;

    public CartStyleBean(int style, Object object) {
        this.style = style;
        this.object = object;
    }
    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

}
