/*
 * View contract that the product-detail presenter drives. It covers showing and hiding a wait
 * dialog and showing success or failure text. It also delivers loaded entities: city details,
 * static and uncached detail data, the introduction, a changed spec, the white-bill setup, and the
 * result of a stock-notification request.
 */
package com.ch999.product.View.baseview;

import com.ch999.product.Common.ViewCommon;
import com.ch999.product.Data.DetailNoCacheEntity;
import com.ch999.product.Data.DetailStaticEntity;
import com.ch999.product.Data.ProCityDetailEntity;
import com.ch999.product.Data.ProductDetailDetailEntity;
import com.ch999.product.Data.ProductSpecEntity;
import com.ch999.product.Presenter.ProductDetailProductPresenter;

public interface IProductView extends ViewCommon<ProductDetailProductPresenter> {

    void showWaitDialog();

    void hideWaitDialog();

    void showSuccessMsg(String msg);

    void showFailMsg(String msg);

    void getProCityDetailSucess(ProCityDetailEntity entity);

    void initWhiteBill(String address);

    void reactForWhiteBillProccess(Object o);

    void getDetailStaticSucess(DetailStaticEntity detailStaticEntity);

    void getDetailNotCacheSuccess(DetailNoCacheEntity detailNoCacheEntity);

    void getDetailIntroduceSuccess(ProductDetailDetailEntity detailGroupEntities);

    void changeSpecSuccess(ProductSpecEntity productSpecEntity);

    void onStockNotifyResponse(boolean success, String msg);
}
