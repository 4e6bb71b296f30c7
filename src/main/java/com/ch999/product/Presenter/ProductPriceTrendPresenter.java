/*
 * Fetches a product's price trend by ppid through ProductPriceTrendModel and hands the result to
 * an IBaseView.
 */
package com.ch999.product.Presenter;

import android.content.Context;

import com.ch999.product.Model.ProductPriceTrendModel;
import com.ch999.product.View.baseview.IBaseView;
import com.gardevex.mylib.http.iface.DataResponse;

public class ProductPriceTrendPresenter {

    private ProductPriceTrendModel model;
    private IBaseView baseView;

    public ProductPriceTrendPresenter(Context context, IBaseView baseView){
        model = new ProductPriceTrendModel(context);
        this.baseView = baseView;
    }

    public void getPriceTrend(final int what, String ppid){

        model.getPriceTrend(ppid, new DataResponse() {
            @Override
            public void onSucc(Object respone) {

                // The response is forwarded unparsed, so the view must know the model's result
                // type; what identifies this request in the view's callbacks.
                baseView.onSucc(what,respone);

            }

            @Override
            public void onFail(String error) {

                baseView.onFail(what,error);

            }
        });

    }

}
