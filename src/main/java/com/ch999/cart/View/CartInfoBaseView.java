/*
 * Declares the callbacks through which cart results reach a view: refreshed cart data, error text,
 * the added product count, collect and service results, and the removal outcome.
 */
package com.ch999.cart.View;

import com.ch999.baseres.BaseView;
import com.ch999.cart.Model.CartCollectData;
import com.ch999.cart.Model.CartSetServiceData;

public interface CartInfoBaseView extends BaseView {
    void onUpdataCartDate(Object data,boolean isCartView);
    void onErrorToast(String errStr);
    void onAddProductToCart(int nums);
    void onCollectProduct(CartCollectData data);
    void onSetService(CartSetServiceData data);
    void onRemoveProductResult(String err);
}
