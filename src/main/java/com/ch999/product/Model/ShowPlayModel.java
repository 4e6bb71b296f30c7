/*
 * Sends two GET requests for a product page. getPhoneInfo fetches product information for a ppid
 * and shop, and statisticeInfo sends a ViewProduct action for the same pair. Each call builds a
 * fresh OkHttpUtils request and hands the response to the caller's ResultCallback.
 */
package com.ch999.product.Model;

import com.ch999.product.Data.GoodsInfoApp;
import com.gardevex.baselib.http.OkHttpUtils;
import com.gardevex.mylib.utils.ResultCallback;

public class ShowPlayModel {
    /**
     * The shop id travels as "dpId" here but as "shopid" in statisticeInfo.
     */
    public void getPhoneInfo(String ppid, String shopid, ResultCallback<GoodsInfoApp> resultCallback){
        new OkHttpUtils().get()
                .url("https://m.shop.example/web/api/products/goodsInfoApp/v1")
                .param("ppid",ppid)
                .param("dpId",shopid)
                .build()
                .execute(resultCallback);
    }

    public void statisticeInfo(String ppid, String shopid, ResultCallback<String> resultCallback){
        new OkHttpUtils().get()
                .url("https://m.shop.example/app/3_0/ProductHandler.ashx")
                .param("ppid",ppid)
                .param("act","ViewProduct")
                .param("shopid",shopid)
                .build()
                .execute(resultCallback);
    }
}
