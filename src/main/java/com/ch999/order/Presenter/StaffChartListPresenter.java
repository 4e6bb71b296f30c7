/*
 * Loads one page of staff evaluation ranking through OrderModel.getCh999UserEvaluateRank and
 * passes the result or error unchanged to the BaseView given at construction.
 */
package com.ch999.order.Presenter;

import android.content.Context;

import com.ch999.baseres.BaseView;
import com.ch999.order.Model.Request.OrderModel;
import com.gardevex.mylib.http.iface.DataResponse;

public class StaffChartListPresenter {

    OrderModel orderModel;

    BaseView baseView;
    Context context;

    public StaffChartListPresenter(Context mContext, BaseView mBaseView) {
        context = mContext;
        baseView = mBaseView;
        orderModel = new OrderModel();
    }

    /**
     * All four ints go to the model as given, and pageindex picks the page. Each call makes its
     * own request, and no paging state is kept here.
     */
    public void loadData(int ch999id, int staffJobNumber, int type, int pageindex) {
        orderModel.getCh999UserEvaluateRank(context, ch999id, staffJobNumber, type, pageindex, new DataResponse() {
            @Override
            public void onSucc(Object object) {
                baseView.onSucc(object);
            }

            @Override
            public void onFail(String error) {
                baseView.onFail(error);
            }
        });
    }
}
