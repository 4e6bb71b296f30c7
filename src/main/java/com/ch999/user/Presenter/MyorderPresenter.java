package com.ch999.user.Presenter;

import android.content.Context;

import com.ch999.user.Model.NewMyOrderData;
import com.ch999.user.Request.MyOrderConnector;
import com.ch999.user.Request.MyOrderControl;
import com.gardevex.baselib.http.callback.JsonGenericsSerializator;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.utils.ResultCallback;

import okhttp3.Call;

/**
 * 我的订单：订单列表（缓存结果与网络结果都给 onSucc，第二个参数表示是否缓存）与确认收货
 */
public class MyorderPresenter {
    private MyOrderConnector.MyOrderView mView;
    private MyOrderControl control = new MyOrderControl();

    public MyorderPresenter(MyOrderConnector.MyOrderView view) {
        mView = view;
    }

    /** business：订单业务（mine、repair…），tabs：状态标签的 tabVal，pageNo 从 1 开始 */
    public void newOrderListPort(Context context, String business, int tabs, int pageNo, int pageSize) {
        control.getNewOrderList(context, business, tabs, pageNo, pageSize,
                new ResultCallback<NewMyOrderData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    public void onCache(Object response, int id) {
                        mView.onSucc(response, true);
                    }

                    @Override
                    public void onSucc(Object response, int id) {
                        mView.onSucc(response, false);
                    }
                });
    }

    /** 确认收货，结果说明给 onSucc（或失败说明给 onFail） */
    public void ConfirmRecipient(Context context, String orderId) {
        MyOrderControl.ConfirmRecipient(context, orderId, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                mView.onSucc(response, false);
            }

            @Override
            public void onFail(String msg) {
                mView.onFail(msg);
            }
        });
    }
}
