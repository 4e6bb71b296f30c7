/*
 * Fetches the price trend of one ppid with a single GET and passes the ProductPriceTrendEntity
 * read under the "data" key to the caller, or only the failure message on error. The Context from
 * the constructor feeds initHeader on each call.
 */
package com.ch999.product.Model;

import android.content.Context;

import com.ch999.product.Common.ModelCommon;
import com.ch999.product.Data.ProductPriceTrendEntity;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;

public class ProductPriceTrendModel extends ModelCommon {
    /**
     * Held so each getPriceTrend call can build its header parameters.
     */
    private Context context;

    public ProductPriceTrendModel(Context context) {
        this.context = context;
    }

    public void getPriceTrend(String ppid, final DataResponse dataResponse) {
        String url = "https://m.shop.example/web/api/cc/products/productPriceTrend/v1";
        RequestParams params = initHeader(context);
        params.put("ppid", ppid);
        MyHttp.get(url, params, new ObjectHandler<ProductPriceTrendEntity>("data") {
            @Override
            public void onFailur(String s, Exception e) {
                dataResponse.onFail(s);
            }

            @Override
            public void onSuccess(int i, ProductPriceTrendEntity t) {
                dataResponse.onSucc(t);
            }
        });
    }
}
