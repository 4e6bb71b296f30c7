/*
 * Connects a comment view to its model. getCommentList loads one page of replies for a review and
 * hands the parsed entity to the view. sendComment passes a new reply straight to the model with
 * the caller's own callback. subscribe and unSubscribe do nothing.
 */
package com.ch999.product.Presenter;

import android.content.Context;

import com.ch999.product.Contract.ProductCommentContract;
import com.ch999.product.Data.ProductCommentReplyEntity;
import com.gardevex.mylib.http.iface.DataResponse;

public class ProductCommentPresenter implements ProductCommentContract.IProductCommentPresenter {
    private ProductCommentContract.IProductCommentView mView;
    private ProductCommentContract.IProductCommentModel mModel;

    public ProductCommentPresenter(ProductCommentContract.IProductCommentView view, ProductCommentContract.IProductCommentModel modle) {
        mView = view;
        mModel = modle;
        // The view receives this presenter during construction, so it can call back once the
        // constructor returns.
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
    }

    @Override
    public void getCommentList(Context context,String reviewId,String productId, int page) {
        // The view is called only on success, with the result cast to ProductCommentReplyEntity.
        mModel.requestCommentList(context,reviewId, productId, page, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                mView.bindEvaluateListData((ProductCommentReplyEntity) o);
            }

            @Override
            public void onFail(String s) {

            }
        });
    }

    @Override
    public void sendComment(Context context,String reviewId,int reviewSeq,String content,DataResponse dataResponse) {
        // Nothing is handled here: both success and failure go to the dataResponse the caller
        // supplied.
        mModel.requestAddReply(context,reviewId,reviewSeq,content, dataResponse);
    }
}
