/*
 * Serves the product list and search screen. It loads a page of products for a collection, keyword
 * or brand, fetches a gift offer for a search key, and refreshes prices for given ppids. Each
 * request goes to IProductListSearchModel, and its result is cast and handed to the view.
 */
package com.ch999.product.Presenter;

import com.ch999.product.Contract.ProductSearchListContract;
import com.ch999.product.Data.GiftEntity;
import com.ch999.product.Data.ProducListSearchEntity;
import com.gardevex.mylib.http.iface.DataResponse;

import java.util.ArrayList;

public class ProductListSearchPresenter  implements ProductSearchListContract.IProductListSearchPresenter{

    ProductSearchListContract.IProductSearchListView mView;
    ProductSearchListContract.IProductListSearchModel mIProductListSearchModel;



    /**
     * Unlike the other presenters here, this constructor does not call setPresenter on the view.
     */
    public ProductListSearchPresenter(ProductSearchListContract.IProductSearchListView view,ProductSearchListContract.IProductListSearchModel IProductListSearchModel){
        mView = view;
        mIProductListSearchModel = IProductListSearchModel;


    }
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getProductListOrSerarchDate(String coll,String keyword, String brandId, int page){
        mIProductListSearchModel.getProductListOrSerarchDate(coll, keyword, brandId, page, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                ProducListSearchEntity producListSearchEntity =(ProducListSearchEntity) o;
                // The list is shown first, then checkGift receives the hasGift flag from the same
                // result.
                mView.initProductListDataView(producListSearchEntity);
                mView.checkGift(producListSearchEntity.isHasGift());
            }

            @Override
            public void onFail(String s) {
                // Only this method passes a failure message on to the view.
                mView.getProductListOnFail(s);
            }
        });
    }

    @Override
    public void getGiftInfo(String searchkey){
        // Every space is removed before the request, so "phone 13 pro" is sent as "phone13pro".
        // Other whitespace such as tabs stays.
        mIProductListSearchModel.requestGiftInfo(searchkey.replace(" ",""), new DataResponse() {
            @Override
            public void onSucc(Object o) {
                GiftEntity giftEntity =(GiftEntity) o;
                // The gift is bound only when its price is above 0; a price of 0 or below shows
                // nothing.
                if(giftEntity.getPrice()>0){
                    mView.bindGift((GiftEntity)o);
                }
            }

            @Override
            public void onFail(String s) {

            }
        });
    }

    @Override
    public void refreshProductPrice(String ppids) {
        // The ppids go to the model unchanged as one string, and the result is cast to a raw
        // ArrayList for refreshCurrentPrice.
        mIProductListSearchModel.getSpecialPrice(ppids, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                mView.refreshCurrentPrice((ArrayList) o);
            }

            @Override
            public void onFail(String s) {

            }
        });
    }


}
