/*
 * Covers the two network calls behind review replies: a paged GET for the replies under one review
 * and a POST that adds a reply. Both report through the caller's DataResponse, the list call with
 * a parsed ProductCommentReplyEntity and the post call with the response's data object as a JSON
 * string.
 */
package com.ch999.product.Model;

import android.content.Context;

import com.ch999.product.Common.ModelCommon;
import com.ch999.product.Contract.ProductCommentContract;
import com.ch999.product.Data.ProductCommentReplyEntity;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;
import com.gardevex.mylib.http.iface.TextHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品评论相关模块
 */
public class ProductCommentModel extends ModelCommon implements ProductCommentContract.IProductCommentModel {
    public static final String HOST = "https://m.shop.example/web/api/";
    /**
     * Number of replies requested per page, sent with every list request.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Sends review id, page and page size; the "data" field is parsed into a
     * ProductCommentReplyEntity, and failures pass on only the message.
     */
    @Override
    public void requestCommentList(Context context, String reviewId, String productId, int page, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.put("id", reviewId);
        params.put("page", page);
        params.put("pageSize",PAGE_SIZE);
        String url = HOST + "reviews/getByReviewId/v1";
        MyHttp.get(url, params,
                new ObjectHandler<ProductCommentReplyEntity>("data") {
                    @Override
                    public void onSuccess(int code, ProductCommentReplyEntity productEvaluateReplyList) {
                        dr.onSucc(productEvaluateReplyList);
                    }

                    @Override
                    public void onFailur(String msg, Exception e) {
                        dr.onFail(msg);
                    }

                });
    }

    /**
     * The POST carries the common parameters from initHeader plus the review id and reply text.
     */
    @Override
    public void requestAddReply(Context context, String reviewId, int replyId, String content, final DataResponse dr) {
        RequestParams params = initHeader(context);
        params.put("id", reviewId);
        params.put("content", content);
        String url = HOST + "reviews/commitReply/v1";
        MyHttp.post(url, params, new TextHandler() {
            @Override
            public void onSuccess(int header, String response) {
                try {
                    JSONObject responseObject = new JSONObject(response);
                    // optInt returns 0 when "code" is absent, so a body with no code is treated as
                    // success.
                    int code = responseObject.optInt("code");
                    boolean isOK = (code == 0 ? true : false);
                    if (isOK) {
                        dr.onSucc(responseObject.optJSONObject("data").toString());
                    } else {
                        // The server's userMsg text is what the caller receives as the failure
                        // reason.
                        dr.onFail(responseObject.optString("userMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Transport failures pass on the throwable's message, which may be null.
            @Override
            public void onFailure(Throwable error) {
                dr.onFail(error.getMessage());
            }
        });
    }
}
