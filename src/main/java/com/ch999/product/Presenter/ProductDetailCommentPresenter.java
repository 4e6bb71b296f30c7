/*
 * Drives the review section of a product detail page. getEvaluate asks the model for a page of
 * reviews filtered by type and routes the error or the result to the view. doPraise forwards a
 * like for one review. getEvaluate uses a ResultCallback with OkHttp's Call in its error path
 * rather than a DataResponse.
 */
package com.ch999.product.Presenter;

import android.content.Context;

import com.ch999.product.Contract.ProductDetailContract;
import com.ch999.product.Data.ProductDetailCommentDataEntity;
import com.gardevex.baselib.http.callback.JsonGenericsSerializator;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.utils.ResultCallback;

import okhttp3.Call;

public class ProductDetailCommentPresenter implements ProductDetailContract.CommentContract.ICommentPresenter {
    private ProductDetailContract.CommentContract.ICommentView mView;
    private ProductDetailContract.CommentContract.ICommentModel mModel;


    public ProductDetailCommentPresenter(ProductDetailContract.CommentContract.ICommentView view, ProductDetailContract.CommentContract.ICommentModel model) {
        mView = view;
        mModel = model;
        // The view gets this presenter as construction ends.
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getEvaluate(Context context,String proid,String ppid,String type,int page){
        // The callback is built with a JsonGenericsSerializator, and a successful result is cast
        // to ProductDetailCommentDataEntity before reaching the view.
        mModel.requestEvaluate(context,proid, ppid, type, page, new ResultCallback<ProductDetailCommentDataEntity>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The view receives the exception's toString text, its class name plus message.
                mView.onFail(e.toString());
            }

            // A cached response gets only the base class handling; nothing from it is passed to
            // the view here.
            @Override
            public void onCache(Object response, int id) {
                super.onCache(response, id);
            }

            @Override
            public void onSucc(Object o, int i) {
                mView.getProductEvaluate((ProductDetailCommentDataEntity) o);
            }
        });
    }

    @Override
    public void doPraise(Context context, String reviewId, DataResponse dataResponse) {
        // A pure pass-through: the caller's dataResponse receives the outcome.
        mModel.requestPraise(context, reviewId, dataResponse);
    }


}
