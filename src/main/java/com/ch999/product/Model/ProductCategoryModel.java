/*
 * Fetches the product category tree with one GET and hands the parsed list to the caller's
 * DataResponse. Both a fresh network result and a cached result are passed to the same onSucc, and
 * network failures go to onFail with the library's message.
 */
package com.ch999.product.Model;

import com.ch999.product.Contract.ProductCategoryContract;
import com.ch999.product.Data.ProductCategoryEntity;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;

import java.util.List;

/**
 * 获取产品类目model
 */
public class ProductCategoryModel implements ProductCategoryContract.IProductCategoryModel {
    private static final String PARAMS_KEY_ACT = "act";
    private static final String PARAMS_VALUE_ACT = "NewCategory";
    private static final String PARAMS_KEY_TIME = "t";
    private static final String RESPONSE_KEY_DATA = "data";

    @Override
    public void getProductCategory(final DataResponse response) {
        RequestParams commonParams = new RequestParams();
        commonParams.put(PARAMS_KEY_ACT,PARAMS_VALUE_ACT);
        RequestParams params = new RequestParams();
        // The current millisecond timestamp is sent as "t", so the query string differs on every
        // call.
        params.put(PARAMS_KEY_TIME,System.currentTimeMillis());
        // The handler parses the "data" field of the response into a list of
        // ProductCategoryEntity.
        MyHttp.get("https://m.shop.example/web/api/products/category/v1/",params,new ObjectHandler<List<ProductCategoryEntity>>(RESPONSE_KEY_DATA) {
                    @Override
                    public void onSuccess(int i, List<ProductCategoryEntity> productCategoryEntities) {
                        response.onSucc(productCategoryEntities);
                    }

                    @Override
                    public void onCaceh(List<ProductCategoryEntity> productCategoryEntities) {
                        // The library's own cache handling runs first, then the cached list
                        // reaches the caller as an ordinary success.
                        super.onCaceh(productCategoryEntities);
                        response.onSucc(productCategoryEntities);
                    }

                    @Override
                    public void onFailur(String msg, Exception e) {
                        response.onFail(msg);
                    }
                });
    }
}
