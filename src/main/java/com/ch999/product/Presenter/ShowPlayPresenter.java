/*
 * Loads a product's details by ppid and shop id through ShowPlayModel and passes them to a
 * ShowPlayView. It also sends a statistics request for the same pair.
 */
package com.ch999.product.Presenter;

import android.content.Context;

import com.ch999.product.Contract.ShowPlayView;
import com.ch999.product.Data.GoodsInfoApp;
import com.ch999.product.Model.ShowPlayModel;
import com.gardevex.baselib.http.callback.JsonGenericsSerializator;
import com.gardevex.mylib.utils.ResultCallback;

import okhttp3.Call;

public class ShowPlayPresenter {

    private Context mContext;
    private ShowPlayView mView;
    private ShowPlayModel mModel;

    public ShowPlayPresenter(Context context, ShowPlayView view){
        mContext = context;
        mView = view;
        mModel = new ShowPlayModel();
    }

    public void getPhoneInfo(String ppid, String shopid){
        // The callback parses the reply into GoodsInfoApp, and the cast below relies on that type.
        // Errors reach the view as the raised exception.
        mModel.getPhoneInfo(ppid, shopid, new ResultCallback<GoodsInfoApp>(new JsonGenericsSerializator()) {
            @Override
            public void onSucc(Object response, int id) {
                GoodsInfoApp goodsInfoApp = (GoodsInfoApp) response;
                mView.onGoodsInfoSucc(goodsInfoApp);
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                mView.onError(e);
            }
        });
    }

    public void statisticsInfo(String ppid, String shopid){
        // Both outcomes are ignored, so the caller gets no feedback on whether the statistics call
        // reached the server.
        mModel.statisticeInfo(ppid, shopid, new ResultCallback<String>(new JsonGenericsSerializator()) {
            @Override
            public void onSucc(Object response, int id) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

}
