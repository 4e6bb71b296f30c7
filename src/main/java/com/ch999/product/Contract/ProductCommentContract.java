/*
 * Declares the view, presenter and model interfaces for a product comment list and replies to it.
 * Each presenter call has a model counterpart with the same arguments plus a DataResponse. The
 * view receives the list only through bindEvaluateListData.
 */
package com.ch999.product.Contract;

import android.content.Context;

import com.ch999.product.Common.PresenterCommon;
import com.ch999.product.Common.ViewCommon;
import com.ch999.product.Data.ProductCommentReplyEntity;
import com.gardevex.mylib.http.iface.DataResponse;

public interface ProductCommentContract {
    interface IProductCommentView extends ViewCommon<IProductCommentPresenter>{
         void bindEvaluateListData(ProductCommentReplyEntity responseStr);//获取评论列表数据
    }

    interface IProductCommentPresenter extends PresenterCommon{
        void getCommentList(Context context,String tag,String id,int page); //评论列表
        /**
         * Unlike getCommentList, this takes its own callback, so the result of a reply goes to the
         * caller and not to the view.
         */
        void sendComment(Context context, String tag, int replyId, String content, DataResponse responseStr); //回复全部评论
    }

    interface IProductCommentModel{
         void requestCommentList(Context context,String tag,String id,int page, DataResponse responseStr); //评论列表
         void requestAddReply(Context context,String tag,int replyId,String content, DataResponse responseStr ); //回复全部评论
    }
}
