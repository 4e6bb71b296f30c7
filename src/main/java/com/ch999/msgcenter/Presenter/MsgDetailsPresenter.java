/*
 * Loads one page of message detail entries through MegCenterModel and hands the outcome back to
 * the hosting Activity. The constructor casts that Activity to MsgDetailsViewAble, so it must
 * implement that interface or a ClassCastException is thrown. Both results and failures are
 * reported through that cast reference rather than through mView.
 */
package com.ch999.msgcenter.Presenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ch999.msgcenter.Adapter.MsgDetailAdapter;
import com.ch999.msgcenter.Model.Bean.MsgDetailData;
import com.ch999.msgcenter.Model.Request.MegCenterModel;
import com.ch999.msgcenter.View.MsgDetailsViewAble;
import com.gardevex.mylib.http.iface.DataResponse;

import java.util.ArrayList;
import java.util.List;

public class MsgDetailsPresenter implements MsgDetailsPresenterAble {

    Activity mContext;
    MsgDetailsViewAble mView;
    public MsgDetailsViewAble mMsgDetailsViewAble;
    MegCenterModel mModel;
    int page = 1;
    List<MsgDetailData> msgDetailDatas = new ArrayList<>();
    View emptyView;
    MsgDetailAdapter mAdapter;

    public MsgDetailsPresenter(Activity mContext, MsgDetailsViewAble mView) {
        this.mContext = mContext;
        this.mView = mView;
        this.emptyView = emptyView;
        mModel = new MegCenterModel();
        mMsgDetailsViewAble = (MsgDetailsViewAble) mContext;
    }

    @Override
    public void mySetAdapter(String practy, String title, int page, RecyclerView recyclerView) {

        mModel.LoadmsginfoList(mContext, practy, title, page, new DataResponse() {
            @Override
            public void onSucc(Object object) {
                // The cast is unchecked, so elements of another type would only fail later, where
                // the entries are read.
                List<MsgDetailData> response = (List<MsgDetailData>) object;
                mMsgDetailsViewAble.loadDateSuccess(response);
            }

            @Override
            public void onFail(String error) {

                // The error text is dropped, so the view only learns that loading failed.
                mMsgDetailsViewAble.loadFail();
            }
        });


    }


}
