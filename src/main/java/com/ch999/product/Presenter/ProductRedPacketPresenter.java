/*
 * Relays red-packet (gift) requests from ProductRedPacketModel to a BaseView: sendGift sends a
 * gift for a search key and rule code, and getGiftInfo loads gift data for a search key.
 */
package com.ch999.product.Presenter;

import android.content.Context;

import com.ch999.baseres.BaseView;
import com.ch999.product.Model.ProductRedPacketModel;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.http.iface.DataResponse;

public class ProductRedPacketPresenter{

    private BaseView mView;
    private Context mContext;
    private ProductRedPacketModel mModel;

    public ProductRedPacketPresenter(Context context, BaseView view){

        mContext = context;
        mView = view;

        mModel = new ProductRedPacketModel();

    }

    public void sendGift(String mSearchkey, String rulecode){
        mModel.sendGift(mSearchkey, rulecode, new DataResponse() {
            @Override
            public void onSucc(Object respone) {
                // The reply body is ignored, and any success is shown as the same fixed message.
                mView.onSucc("发送成功");
            }

            @Override
            public void onFail(String error) {
                mView.onFail(error);
            }
        });

    }

    public void getGiftInfo(String searchkey){
        mModel.requestGiftInfo(searchkey, new DataResponse() {
            @Override
            public void onSucc(Object respone) {
                mView.onSucc(respone);
            }

            @Override
            public void onFail(String error) {
                // The real error is only logged; the view always gets a fixed "red packet has gone
                // missing" message instead.
                Logs.Debug("loadSearchGift=="+error);
                mView.onFail("红包已经失踪了ㄟ( ▔, ▔ )ㄏ");
            }
        });
    }

}
