/*
 * Serves two screens, a capital order list and a single capital detail, through one
 * CapitalManageModel that it creates itself. Each constructor sets only one of mView and
 * mDetailView. So getOrderList is for a presenter built with the list constructor, and getDetail
 * for one built with the detail constructor.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.finance.contract.CapitalDetailView;
import com.ch999.finance.contract.CapitalManageView;
import com.ch999.finance.data.CapitalDetailData;
import com.ch999.finance.model.CapitalManageModel;
import com.gardevex.mylib.http.iface.DataResponse;

import java.util.List;

public class CapitalManagePresenter {

    private Context mContext;
    /**
     * This is null when the presenter was built with the detail constructor.
     */
    private CapitalManageView mView;
    private CapitalManageModel mModle;
    /**
     * This is null unless the detail constructor was used; getDetail's callbacks dereference it.
     */
    private CapitalDetailView mDetailView;


    public CapitalManagePresenter(Context context, CapitalManageView view) {
        this.mContext = context;
        this.mView = view;
        this.mModle = new CapitalManageModel();
    }


    public CapitalManagePresenter(Context context, CapitalDetailView view) {
        this.mContext = context;
        this.mDetailView = view;
        this.mModle = new CapitalManageModel();
    }

    public void getOrderList() {
        mModle.getOrderList(mContext, new DataResponse() {
            @Override
            public void onSucc(Object obj) {
                // This needs the list constructor; with the other one, mView is null here.
                mView.onSuccList((List) obj);
            }

            @Override
            public void onFail(String s) {
                mView.onFailMsg(s);
            }
        });
    }

    public void getDetail(String id) {
        // The id is passed to the model as given, and the reply must be a CapitalDetailData for
        // the cast below.
        mModle.getDetail(mContext, id, new DataResponse() {
            @Override
            public void onSucc(Object obj) {
                mDetailView.onSuccInfo((CapitalDetailData) obj);
            }

            @Override
            public void onFail(String s) {
                mDetailView.onFailMsg(s);
            }
        });
    }
}
