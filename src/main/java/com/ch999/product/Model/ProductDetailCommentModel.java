/*
 * Requests the paged review list for a product detail page and sends likes on single reviews. The
 * list comes in two forms that hit the same endpoint: a MyHttp call with initHeader parameters
 * that also forwards cached results, and an OkHttpUtils call that hands the request to a
 * ResultCallback. requestPraise posts a review id and reads the JSON reply's code and userMsg to
 * choose between the caller's onSucc and onFail.
 */
package com.ch999.product.Model;

import android.content.Context;

import com.ch999.product.Common.ModelCommon;
import com.ch999.product.Contract.ProductDetailContract;
import com.ch999.product.Data.ProductDetailCommentDataEntity;
import com.gardevex.baselib.http.OkHttpUtils;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;
import com.gardevex.mylib.http.iface.TextHandler;
import com.gardevex.mylib.utils.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品评价相关model
 */
public class ProductDetailCommentModel extends ModelCommon implements ProductDetailContract.CommentContract.ICommentModel {
    public static final String HOST = "https://m.shop.example/web/api/";
    /**
     * Reviews requested per page; sent as a string in the MyHttp form and as an int in the
     * OkHttpUtils form.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Sends product id, review type filter, page and page size together with the common parameters
     * from initHeader; ppid is not sent.
     */
    @Override
    public void requestEvaluate(Context context, String proid, String ppid, String type, int page ,final DataResponse dataResponse) {
        RequestParams params = initHeader(context);
        params.put("productId",proid);
        params.put("type",type);
        params.put("page", page);
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        String url = HOST + "nc/products/proComments/v1";
        MyHttp.get(url, params,
                new ObjectHandler<ProductDetailCommentDataEntity>("data") {
                    @Override
                    public void onSuccess(int code, ProductDetailCommentDataEntity productDetailCommentDataEntity) {
                        dataResponse.onSucc(productDetailCommentDataEntity);
                    }

                    @Override
                    public void onFailur(String msg, Exception e) {
                        dataResponse.onFail(msg);
                    }

                    // A cached copy is delivered through the same onSucc as a fresh one, so a
                    // caller may fill its list from cache.
                    @Override
                    public void onCaceh(ProductDetailCommentDataEntity productDetailCommentDataEntity) {
                        super.onCaceh(productDetailCommentDataEntity);
                        dataResponse.onSucc(productDetailCommentDataEntity);
                    }
                });
    }

    /**
     * Same query without the initHeader parameters; the request is tagged with the context, and
     * parsing and delivery are left to the given callback.
     */
    @Override
    public void requestEvaluate(Context context, String proid, String ppid, String type, int page, ResultCallback<ProductDetailCommentDataEntity> callback) {
        String url = HOST + "nc/products/proComments/v1";
        new OkHttpUtils()
                .get()
                .url(url)
                .param("productId", proid)
                .param("type", type)
                .param("page", page)
                .param("pageSize", PAGE_SIZE)
                .tag(context)
                .build()
                .execute(callback);
    }

    @Override
    public void requestPraise(Context context, String commentId, final DataResponse dataResponse) {
        // Common parameters from initHeader plus the id of the review being liked.
        RequestParams params = initHeader(context);
        params.put("id", commentId);
        String url = HOST + "reviews/upVote/v1";
        MyHttp.post(url, params, new TextHandler() {
            @Override
            public void onSuccess(int header, String response) {
                try {
                    JSONObject responseObject = new JSONObject(response);
                    // A missing "code" reads as 0 through optInt, so it counts as success.
                    int code = responseObject.optInt("code");
                    boolean isOK = (code == 0 ? true : false);
                    // userMsg is read once and passed to whichever callback runs, so success also
                    // carries the server's message.
                    String msg = responseObject.optString("userMsg");
                    if (isOK) {
                        dataResponse.onSucc(msg);
                    } else {
                        dataResponse.onFail(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dataResponse.onFail(e.getMessage());
                }
            }

            // Transport failures forward the throwable's message, which may be null.
            @Override
            public void onFailure(Throwable error) {
                dataResponse.onFail(error.getMessage());
            }
        });
    }
}
