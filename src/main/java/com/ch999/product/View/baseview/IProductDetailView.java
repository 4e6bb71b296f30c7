/*
 * Callbacks through which the detail presenter reports the outcome of the page's actions: checking
 * and setting a favourite, adding to the cart, booking and buying now. Each reports a success flag
 * together with a message.
 */
package com.ch999.product.View.baseview;

import com.ch999.product.Common.ViewCommon;
import com.ch999.product.Presenter.ProductDetailPresenter;

public interface IProductDetailView extends ViewCommon<ProductDetailPresenter> {
    void checkCollectResponse(boolean success, String msg);

    void addCartResponse(boolean success, String msg);

    void collectResponse(boolean success, String msg);

    void appointResponse(boolean success, String msg);

    /**
     * 多功能按钮，共用的接口
     */
    void buyNowResponse(boolean success, String msg);
}
