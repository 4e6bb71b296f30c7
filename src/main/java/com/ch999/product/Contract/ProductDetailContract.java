/*
 * Nests the presenter, view and model interfaces for the reviews part of a product detail screen.
 * The presenter loads reviews by product, type, id and page, and likes a review by id. The view
 * receives a parsed ProductDetailCommentDataEntity or a failure message. The model does the
 * matching requests through callbacks.
 */
package com.ch999.product.Contract;

import android.content.Context;

import com.ch999.product.Common.PresenterCommon;
import com.ch999.product.Common.ViewCommon;
import com.ch999.product.Data.ProductDetailCommentDataEntity;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.utils.ResultCallback;

public interface ProductDetailContract {
     interface CommentContract {
        //Presenter接口方法
        interface ICommentPresenter extends PresenterCommon {
            void getEvaluate(Context context, String productId, String type, String id, int page); //获取商品评价内容
            /**
             * The result comes back through the given callback rather than through the view.
             */
            void doPraise(Context context, String id, DataResponse responseStr); //商品点赞数

        }

        //View接口方法
        interface ICommentView extends ViewCommon<ICommentPresenter>{
            void getProductEvaluate(ProductDetailCommentDataEntity responseStr);    //绑定评价数据
            void onFail(String msg);
        }

        //model接口
         interface ICommentModel {
             void requestEvaluate(Context context, String productId, String type, String id, int page,  DataResponse responseStr); //获取商品评价内容
             /**
              * Overload of the method above with the same arguments; it differs only in the
              * callback, which here is typed to the parsed comment entity instead of a raw
              * DataResponse.
              */
             void requestEvaluate(Context context, String productId, String type, String id, int page,ResultCallback<ProductDetailCommentDataEntity> responseStr); //获取商品评价内容
             void requestPraise(Context context, String id, DataResponse responseStr ); //商品点赞数
        }
    }
}
