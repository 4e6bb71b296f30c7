/*
 * Registers two kinds of product notice, a price-drop alert and a back-in-stock alert, by POSTing
 * form parameters and handing the parsed JSON reply to the caller. The Context given at
 * construction is used only by notifyOnSale, through initHeader, while notifyStock builds its
 * parameters without it. Both methods report a non-JSON body or a network error through onFail
 * with the exception message.
 */
package com.ch999.product.Model;

import android.content.Context;
import android.text.TextUtils;

import com.ch999.product.Common.ModelCommon;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.TextHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * FileName: ProductOnSaleModel
 */

public class ProductOnSaleModel extends ModelCommon {
    private Context context;

    public ProductOnSaleModel(Context context) {
        this.context = context;
    }

    /**
     * type must be non-null because equals is called on it; only type "0" adds the phone
     * parameter, and any other value such as "2" sends none, while price goes out as the given
     * string.
     */
    public void notifyOnSale(String ppid, String price, String type, String phone, final DataResponse dataResponse) {
        String url = "https://m.shop.example/web/api/products/priceReduction/v1";
        RequestParams rp = initHeader(context);
        rp.put("ppid", ppid);
        rp.put("price", price);
        rp.put("type", type);
        if (type.equals("0")) {
            rp.put("phone", phone);
        }
        rp.put("register", String.valueOf(0));
        rp.put("msgCode", "");
        MyHttp.post(url, rp, new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {
                // A reply that is not a JSON object becomes onFail with the parse message.
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    dataResponse.onSucc(jsonObject);
                } catch (JSONException e) {
                    dataResponse.onFail(e.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                dataResponse.onFail(throwable.getMessage());
            }
        });

    }

    public void notifyStock(String ppid, String phone, final DataResponse dataResponse) {
        String url = "https://m.shop.example/web/api/products/cargoNotice/v1";
        // Unlike notifyOnSale, parameters start empty rather than from initHeader; an empty or
        // null phone selects type "2", otherwise type "0" with the phone.
        RequestParams rp = new RequestParams();
        rp.put("ppid", ppid);
        if (TextUtils.isEmpty(phone)) {
            rp.put("type", "2");
        } else {
            rp.put("type", "0");
            rp.put("phone", phone);
        }
        // register "0" and an empty msgCode are sent in every case.
        rp.put("register", String.valueOf(0));
        rp.put("msgCode", "");
        MyHttp.post(url, rp, new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    dataResponse.onSucc(jsonObject);
                } catch (JSONException e) {
                    dataResponse.onFail(e.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                dataResponse.onFail(throwable.getMessage());
            }
        });
    }
}
