/*
 * Sends a product's on-sale or in-stock notification signup through ProductOnSaleModel and reports
 * the outcome to an IBaseView. Both request methods read the model's JSONObject reply the same
 * way: a code of 0 counts as success, and the userMsg text goes to onSucc or onFail. The caller's
 * what value comes back unchanged, so one view can tell several requests apart.
 */
package com.ch999.product.Presenter;

import android.content.Context;

import com.ch999.product.Model.ProductOnSaleModel;
import com.ch999.product.View.baseview.IBaseView;
import com.gardevex.mylib.http.iface.DataResponse;

import org.json.JSONObject;

public class ProductOnSalePresenter {

    private ProductOnSaleModel model;
    private IBaseView baseView;

    public ProductOnSalePresenter(IBaseView baseView, Context context) {
        model = new ProductOnSaleModel(context);
        this.baseView = baseView;
    }
    /**
     * 通知上架
     */
    public void notifyOnSale(final int what,String ppid,String price,String type,String phone){

        model.notifyOnSale(ppid,price,type,phone, new DataResponse() {
            @Override
            public void onSucc(Object respone) {
                JSONObject jsonObject = (JSONObject)respone;
                boolean status = false;
                // optInt yields 0 when "code" is absent, so a reply without that key counts as
                // success; optString gives an empty message when "userMsg" is absent.
                if(jsonObject.optInt("code")==0){
                    status = true;
                }
                String msg = jsonObject.optString("userMsg");
                if(status){
                    baseView.onSucc(what,msg);
                } else {
                    baseView.onFail(what,msg);
                }
            }

            @Override
            public void onFail(String error) {
                // Transport failures pass the model's error text straight through under the same
                // what.
                baseView.onFail(what,error);
            }
        });

    }

    /**
     * 到货通知
     */
    public void notifyStock(final int what,String ppid,String phone){

        // Reply handling matches notifyOnSale, with only ppid and phone sent.
        model.notifyStock(ppid, phone, new DataResponse() {
            @Override
            public void onSucc(Object respone) {
                JSONObject jsonObject = (JSONObject)respone;
                boolean status = false;
                if(jsonObject.optInt("code")==0){
                    status = true;
                }
                String msg = jsonObject.optString("userMsg");
                if(status){
                    baseView.onSucc(what,msg);
                } else {
                    baseView.onFail(what,msg);
                }
            }

            @Override
            public void onFail(String error) {
                baseView.onFail(what,error);
            }
        });

    }

}
