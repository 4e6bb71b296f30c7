/*
 * Handles the actions on a product detail page: favouriting, checking the favourite state, buying
 * now, adding to the cart and reserving. Each method forwards to ProductDetailModel and expects an
 * org.json JSONObject in onSucc, where a "code" of 0 means success. It reports a status flag and a
 * message to the matching IProductDetailView callback. A transport failure reaches the same
 * callback with false and the failure text.
 */
package com.ch999.product.Presenter;

import android.content.Context;

import com.ch999.product.Model.ProductDetailModel;
import com.ch999.product.View.baseview.IProductDetailView;
import com.gardevex.mylib.http.iface.DataResponse;

import org.json.JSONObject;

public class ProductDetailPresenter{


    private ProductDetailModel mModel;
    private IProductDetailView mView;

    public ProductDetailPresenter(IProductDetailView view, ProductDetailModel model){
        mModel = model;
        mView = view;
        mView.setPresenter(this);
    }

    public void collectProduct(Context context,String ppid){
        mModel.collectProduct(context, ppid, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                // optInt returns 0 for a missing "code", so a reply without one counts as success.
                // The "userMsg" text is passed on either outcome.
                JSONObject jsonObject = (JSONObject) o;
                boolean status = jsonObject.optInt("code") == 0;
                String msg = jsonObject.optString("userMsg");
                mView.collectResponse(status,msg);
            }

            @Override
            public void onFail(String s) {
                mView.collectResponse(false,s);
            }
        });
    }


    public void checkCollect(Context context,String ppid, String cityId){
        mModel.checkCollect(context, ppid, cityId, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                JSONObject jsonObject = (JSONObject) o;
                boolean status = jsonObject.optInt("code") == 0;
                String msg = jsonObject.optString("userMsg");
                // On success the message argument is the text "true" or "false" from the
                // "favorite" field, and "false" when it is absent. The view can read it as the
                // favourite state only when status is true.
                if(status){
                    mView.checkCollectResponse(true,String.valueOf(jsonObject.optBoolean("favorite")));
                }else{
                    mView.checkCollectResponse(false,msg);
                }
            }

            @Override
            public void onFail(String s) {
                mView.checkCollectResponse(false,s);
            }
        });
    }



    /**
     * Makes the same model call with the same arguments as addToCart; the two differ only in how
     * the reply is reported.
     */
    public void buyNow(Context context,String ppid,String cellId, String pririlixService,String diyText, int count,String mPgifIds ,String isHideGfit){
        mModel.buyNowOrAddcart(context, ppid, cellId, pririlixService, diyText, count,mPgifIds ,isHideGfit,new DataResponse() {
            @Override
            public void onSucc(Object o) {
                JSONObject jsonObject = (JSONObject) o;
                boolean status = jsonObject.optInt("code") == 0;
                // On success the view gets the "data" field as text, or "" if it is absent, in
                // place of the user message. On failure it gets "userMsg".
                if (status){
                    mView.buyNowResponse(status,jsonObject.optString("data"));
                }else{
                    mView.buyNowResponse(status,jsonObject.optString("userMsg"));
                }

            }

            @Override
            public void onFail(String s) {
                mView.buyNowResponse(false,s);
            }
        });
    }



    /**
     * Reports "userMsg" on both outcomes, unlike buyNow, which sends "data" on success.
     */
    public void addToCart(Context context,String ppid,String cellId, String pririlixService,String diyText, int count,String mPgifIds ,String isHideGfit){
        mModel.buyNowOrAddcart(context, ppid, cellId, pririlixService, diyText, count,mPgifIds ,isHideGfit,new DataResponse() {
            @Override
            public void onSucc(Object o) {
                JSONObject jsonObject = (JSONObject) o;
                boolean status = jsonObject.optInt("code") == 0;
                String msg = jsonObject.optString("userMsg");
                mView.addCartResponse(status,msg);
            }

            @Override
            public void onFail(String s) {
                mView.addCartResponse(false,s);
            }
        });
    }




    /**
     * Reserves the product for a ppid and reports the code check and "userMsg" to appointResponse.
     */
    public void appointProduct(Context context,String ppid){
        mModel.appointProduct(context, ppid, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                JSONObject jsonObject = (JSONObject) o;
                boolean status = jsonObject.optInt("code") == 0;
                String msg = jsonObject.optString("userMsg");
                mView.appointResponse(status,msg);
            }

            @Override
            public void onFail(String s) {
                mView.appointResponse(false,s);
            }
        });
    }
}
