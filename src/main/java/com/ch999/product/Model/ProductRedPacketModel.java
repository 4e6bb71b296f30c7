/*
 * Loads and claims search-keyword gifts through the UserHandler endpoint, choosing the action with
 * the act parameter. Unlike the other models it does not extend ModelCommon, so its parameters are
 * built without initHeader. Claim results are judged by the reply's stats field, while gift
 * loading returns a typed GiftEntity.
 */
package com.ch999.product.Model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.product.Data.GiftEntity;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;
import com.gardevex.mylib.http.iface.TextHandler;

import java.util.Date;

public class ProductRedPacketModel  {
    /**
     * rulecode is sent as ruleId together with the search word and a millisecond timestamp in T.
     */
    public void sendGift(String search_key, String rulecode, final DataResponse dr) {
        RequestParams rp = new RequestParams();
        rp.put("act", "sendSearchGift");
        rp.put("word", search_key);
        rp.put("ruleId", rulecode);
        rp.put("T", new Date().getTime());
        String apiUserHandler = "https://m.shop.example/app/3_0/UserHandler.ashx";
        MyHttp.get(apiUserHandler, rp, new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {
                // The body is parsed with fastjson; stats 1 sends the msg text to onSucc, and any
                // other value sends the same msg field to onFail, e.g. stats 0 with msg "x" ends
                // in onFail("x").
                JSONObject jo = JSON.parseObject(s);
                if (jo.getInteger("stats") == 1) {
                    dr.onSucc(jo.getString("msg"));
                } else {
                    dr.onFail(jo.getString("msg"));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    public void requestGiftInfo(String search_key, DataResponse dataResponse) {
        RequestParams rp = new RequestParams();
        rp.put("act","loadSearchGift");
        rp.put("word",search_key);
        // Same loadSearchGift request as in the list search model, but the time goes under
        // lowercase t and no initHeader parameters are added.
        rp.put("t", new Date().getTime());
        String apiUserHandler = "https://m.shop.example/app/3_0/UserHandler.ashx";
        MyHttp.get(apiUserHandler, rp, new ObjectHandler<GiftEntity>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
            }

            @Override
            public void onSuccess(int code, GiftEntity giftEntity) {
                dataResponse.onSucc(giftEntity);
                Logs.Debug("gift===" + giftEntity.getPrice());
            }
        });
    }

}
