/*
 * Loads the sections of a product page and runs two extra actions. Five loaders forward ids to
 * ProductDetailModel and hand the cast result to the matching IProductView success callback; only
 * successes reach the view. getWhiteBillProcess and requestSendCouponCode show a wait dialog and
 * read "code" from the reply parsed with fastjson. Both hide the dialog on either outcome.
 * getWhiteBillPermission passes a text result straight on.
 */
package com.ch999.product.Presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.product.Data.DetailNoCacheEntity;
import com.ch999.product.Data.DetailStaticEntity;
import com.ch999.product.Data.ProCityDetailEntity;
import com.ch999.product.Data.ProductDetailDetailEntity;
import com.ch999.product.Data.ProductSpecEntity;
import com.ch999.product.Model.ProductDetailModel;
import com.ch999.product.View.baseview.IProductView;
import com.gardevex.mylib.http.iface.DataResponse;

public class ProductDetailProductPresenter {
    private ProductDetailModel mModel;
    private IProductView mView;

    public ProductDetailProductPresenter(ProductDetailModel mModel, IProductView mView) {
        this.mModel = mModel;
        this.mView = mView;
        // The view gets this presenter as construction ends.
        mView.setPresenter(this);
    }


    public void getDetailStatic(Context context, String productId){
        mModel.requestDetailStatic(context, productId, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                // The result is cast to DetailStaticEntity.
                mView.getDetailStaticSucess((DetailStaticEntity) o);
            }

            @Override
            public void onFail(String s) {

            }
        });

    }


    public void getProCityDetail(Context context,String productId,String shopId){
        mModel.requestProCityDetail(context, productId, shopId, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                mView.getProCityDetailSucess((ProCityDetailEntity)o);
            }

            @Override
            public void onFail(String s) {

            }
        });

    }


    /**
     * Here shopId is an int, while getProCityDetail takes it as a String.
     */
    public void getDetailNotCache(Context context, String productId,int shopId,String diyId){
        mModel.requestDetailNotCache(context,productId,shopId,diyId,new DataResponse(){

            @Override
            public void onSucc(Object o) {
                mView.getDetailNotCacheSuccess((DetailNoCacheEntity)o);
            }

            @Override
            public void onFail(String s) {

            }

        });
    }


    /**
     * Reloads specification data for the chosen diyId and passes it on as a ProductSpecEntity.
     */
    public void changeSpec(Context context, String productId,String diyId){
        mModel.requestChangeSpec(context, productId, diyId, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                mView.changeSpecSuccess((ProductSpecEntity) o);
            }


            @Override
            public void onFail(String s) {

            }
        });
    }


    public void getDetailIntroduce(Context context,String productId){
        mModel.requestDetailIntroduce(context, productId, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                mView.getDetailIntroduceSuccess((ProductDetailDetailEntity) o);
            }


            @Override
            public void onFail(String s) {

            }
        });
    }

    /**
     * The dialog is shown before the request. The unparsed result object reaches
     * reactForWhiteBillProccess only when "code" is "0".
     */
    public void getWhiteBillProcess(Context c) {
        mView.showWaitDialog();
        mModel.requestWhiteBillProccess(c, new DataResponse() {

            @Override
            public void onSucc(Object o) {
                // o.toString() must yield JSON text. fastjson's getString turns a numeric 0 into
                // "0", so a string or number code both match.
                if (JSON.parseObject(o.toString()).getString("code").equals("0")) {
                    mView.reactForWhiteBillProccess(o);
                }
                // The dialog is hidden whether or not the code matched.
                mView.hideWaitDialog();
            }


            @Override
            public void onFail(String s) {
                mView.hideWaitDialog();
            }
        });
    }

    public void requestSendCouponCode(Context c, String ruleCode) {
        mView.showWaitDialog();
        mModel.sendCouponCode(c, ruleCode, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                // A code of "0" sends "userMsg" to showSuccessMsg; any other code sends it to
                // showFailMsg. For example, {"code":1,"userMsg":"x"} shows "x" as a failure.
                JSONObject j = JSON.parseObject(o.toString());
                if (j.getString("code").equals("0")) {
                    mView.showSuccessMsg(j.getString("userMsg"));
                } else {
                    mView.showFailMsg(j.getString("userMsg"));
                }

                mView.hideWaitDialog();
            }

            @Override
            public void onFail(String s) {
                // The failure text is shown first, then the dialog is hidden.
                mView.showFailMsg(s);
                mView.hideWaitDialog();
            }
        });
    }

    public void getWhiteBillPermission(Context c) {
        mModel.requestWhiteBillPermission(c, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                // The success value must be a String, because it is cast before reaching
                // initWhiteBill.
                mView.initWhiteBill((String) o);
            }

            @Override
            public void onFail(String s) {
                // A failure reaches initWhiteBill only when its text is exactly "0"; any other
                // failure text is ignored.
                if ("0".equals(s)) {
                    mView.initWhiteBill(s);
                }
            }
        });
    }
}
