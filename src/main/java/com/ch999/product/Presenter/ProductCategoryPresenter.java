/*
 * Loads the product category list for a ProductCategoryFragment. The constructor links presenter
 * and fragment. subscribe then shows a progress dialog, asks the model for categories and closes
 * the dialog when the answer arrives.
 */
package com.ch999.product.Presenter;

import com.ch999.product.Contract.ProductCategoryContract;
import com.ch999.product.Model.ProductCategoryModel;
import com.ch999.product.View.fragment.ProductCategoryFragment;
import com.gardevex.mylib.http.iface.DataResponse;

import java.util.ArrayList;

public class ProductCategoryPresenter implements ProductCategoryContract.IProductCategoryPresenter{

    private final ProductCategoryContract.IProductCategoryModel mModel;
    private final ProductCategoryContract.IProductCategoryView mFragment;

    public ProductCategoryPresenter(ProductCategoryFragment fragment, ProductCategoryModel model) {
        mModel = model;
        mFragment = fragment;
        // Registering here means the fragment holds this presenter as soon as construction ends.
        mFragment.setPresenter(this);
    }

    @Override
    public void subscribe(){
        mFragment.showProcessDialog();
        mModel.getProductCategory(new DataResponse() {
            @Override
            public void onSucc(Object o) {
                // On success the list is shown before the dialog is dismissed; failure only
                // dismisses it. The result is cast to a raw ArrayList, so its element type is
                // whatever the model produced.
                mFragment.refreshMainListData((ArrayList) o);
                mFragment.dismissProcessDialog();
            }

            @Override
            public void onFail(String s) {
                mFragment.dismissProcessDialog();
            }
        });
    }

    @Override
    public void unSubscribe(){

    }
}
