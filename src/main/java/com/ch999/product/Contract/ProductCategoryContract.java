/*
 * Declares the view, model and presenter interfaces of a product category screen. The model
 * fetches categories through a DataResponse callback. The view can show and dismiss a progress
 * dialog and refresh its main list with category entities. The presenter adds nothing to
 * PresenterCommon.
 */
package com.ch999.product.Contract;

import com.ch999.product.Common.PresenterCommon;
import com.ch999.product.Common.ViewCommon;
import com.ch999.product.Data.ProductCategoryEntity;
import com.gardevex.mylib.http.iface.DataResponse;

import java.util.ArrayList;

public interface ProductCategoryContract {
    interface  IProductCategoryView extends ViewCommon<IProductCategoryPresenter>{
        void showProcessDialog();
        void refreshMainListData(ArrayList<ProductCategoryEntity> list);
        void dismissProcessDialog();
    }

    interface IProductCategoryModel{
         void getProductCategory(DataResponse callBack);
    }

    interface  IProductCategoryPresenter extends PresenterCommon{

    }
}
