/*
 * Implements the product list and search model contract over HTTP, using the Context given at
 * construction. Each of the four requests builds parameters, three through initHeader and the
 * price refresh from a bare RequestParams, issues a GET and forwards typed results to the caller's
 * DataResponse. Only the list query reacts to cached responses, and only for the first page.
 */
package com.ch999.product.Model;

import android.content.Context;
import android.util.Log;

import com.ch999.product.Common.ModelCommon;
import com.ch999.product.Contract.ProductSearchListContract;
import com.ch999.product.Data.GiftEntity;
import com.ch999.product.Data.ProducListSearchEntity;
import com.ch999.product.Data.ProductPriceEntity;
import com.ch999.product.Data.SpaciaPriceEntity;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;

import java.util.ArrayList;
import java.util.Date;

public class ProductListSearchModel extends ModelCommon implements ProductSearchListContract.IProductListSearchModel{

    /**
     * JSON key under which the list endpoint's payload is read.
     */
    private static final String RESPONSE_KEY_DATA = "data";
    /**
     * Fixed at construction; every request reads initHeader or BaseInfo through it.
     */
    private final Context mContext;

    public ProductListSearchModel(Context context) {
        this.mContext = context;
    }
    /**
     * coll, keyword and productId select the list, page is sent as given, and a millisecond
     * timestamp in t makes each query string differ.
     */
    @Override
    public void getProductListOrSerarchDate(String coll, String keyword, String productid, int page, final DataResponse dataResponse) {
        RequestParams rp = initHeader(mContext);
        rp.put("coll", coll);
        rp.put("keyword", keyword);
        rp.put("productId", productid);
        rp.put("page", page);
        rp.put("t", System.currentTimeMillis());
        String url = "https://m.shop.example/web/api/products/v1";
        MyHttp.get(url, rp, new ObjectHandler<ProducListSearchEntity>(RESPONSE_KEY_DATA) {
            @Override
            public void onSuccess(int code, ProducListSearchEntity producListSearchEntitiy) {
                dataResponse.onSucc(producListSearchEntitiy);
            }

            @Override
            public void onCaceh(ProducListSearchEntity productCategoryEntities) {
                super.onCaceh(productCategoryEntities);
                // Cached data is passed on only when page is 1 or lower, so for the first page the
                // caller may get onSucc from cache and again from the network; from page 2 on a
                // cached copy is ignored.
                if (page <= 1){
                    dataResponse.onSucc(productCategoryEntities);
            }

            }
            @Override
            public void onFailur(String msg, Exception e) {
                Log.e("msg", "onFailur: "+msg );
                dataResponse.onFail(msg);
            }
        });

    }

    /**
     * Asks UserHandler with act loadSearchGift for a gift matching the search word, with T
     * carrying the current time in milliseconds.
     */
    @Override
    public void requestGiftInfo(String search_key, DataResponse dataResponse) {
        RequestParams rp = initHeader(mContext);
        rp.put("act", "loadSearchGift");
        rp.put("word", search_key);
        rp.put("T", new Date().getTime());
        String apiUserHandler = "https://m.shop.example/app/3_0/UserHandler.ashx";
        MyHttp.get(apiUserHandler, rp, new ObjectHandler<GiftEntity>("data") {
            @Override
            public void onFailur(String s, Exception e) {

            }

            @Override
            public void onSuccess(int i, GiftEntity giftEntity) {
                dataResponse.onSucc(giftEntity);
            }
        });
    }

    /**
     * 刷新价格
     */
    @Override
    public void requestRefreshPrice(String ppids, final DataResponse dataResponse) {
        // Starts from a bare RequestParams, not initHeader; pid is filled with the city id from
        // BaseInfo, and ppids is passed as one string.
        RequestParams rp = new RequestParams();
        rp.put("act", "g-price-bat");
        rp.put("pid", BaseInfo.getInstance(mContext).getInfo().getCityId());
        rp.put("sign", "YOUR_PRICE_SIGN");
        rp.put("ppid", ppids);
        String apiDataapi = "https://price.shopimg.example/DataAPI.ashx";
        // The handler key is empty, unlike the "data" key used elsewhere, and the result arrives
        // as an ArrayList of ProductPriceEntity.
        MyHttp.get(apiDataapi, rp, new ObjectHandler<ArrayList<ProductPriceEntity>>("") {
            @Override
            public void onFailur(String s, Exception e) {

            }

            @Override
            public void onSuccess(int i, ArrayList<ProductPriceEntity> productPriceEntity) {
                dataResponse.onSucc(productPriceEntity);
            }
        });
    }

    /**
     * 获取补贴价格
     */
    @Override
    public void getSpecialPrice(String ppids,final DataResponse dataResponse) {
        // The parameter named data holds the current time in milliseconds, not a payload; the
        // subsidised prices come back as an ArrayList of SpaciaPriceEntity.
        RequestParams rp = initHeader(mContext);
        rp.put("ppids", ppids);
        rp.put("data", System.currentTimeMillis());
        String url = "https://m.shop.example/web/api/nc/products/getSpecialPrice/v1";
        MyHttp.get(url, rp, new ObjectHandler<ArrayList<SpaciaPriceEntity>>("data") {
            @Override
            public void onFailur(String s, Exception e) {

            }

            @Override
            public void onSuccess(int i, ArrayList<SpaciaPriceEntity> productPriceEntity) {
                dataResponse.onSucc(productPriceEntity);
            }
        });
    }
}
