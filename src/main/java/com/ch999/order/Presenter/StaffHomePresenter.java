/*
 * Loads staff information through an OrderModel created at construction and forwards the raw
 * result or error string to the supplied BaseView.
 */
package com.ch999.order.Presenter;

import android.content.Context;

import com.ch999.baseres.BaseView;
import com.ch999.order.Model.Request.OrderModel;
import com.gardevex.mylib.http.iface.DataResponse;

public class StaffHomePresenter {

    OrderModel orderModel;
    Context context;
    BaseView view;


    public StaffHomePresenter(Context mContext, BaseView mView) {
        context = mContext;
        view = mView;
        orderModel = new OrderModel();
    }

    /**
     * subid, ch999id and staffJobNumber are passed unchanged to getStaffInfo. Every call makes a
     * fresh request, and nothing is cached.
     */
    public void loadData(int subid, int ch999id, int staffJobNumber) {
        orderModel.getStaffInfo(context, subid, ch999id, staffJobNumber, new DataResponse() {
            @Override
            public void onSucc(Object object) {
                view.onSucc(object);
            }

            @Override
            public void onFail(String error) {
                view.onFail(error);
            }
        });
    }

}
