package com.ch999.topic.Persenter;

import android.content.Context;

import com.ch999.baseres.BaseView;
import com.ch999.topic.Model.iterface.SubmitInterFace;
import com.ch999.topic.Model.iterface.TopicLocatInterface;
import com.ch999.topic.Request.TopicControl;
import com.gardevex.mylib.http.iface.DataResponse;

/**
 * 充值：号码的充值信息（FrameData，回调 onSucc/onFail）、话费下单（{msg: 订单号, pay: 应付}，回调
 * succs/fail）、流量下单（订单号，回调 isSucc/isFail）
 */
public class TopicFramePersent {
    private BaseView mView;
    private TopicLocatInterface mCharge;
    private SubmitInterFace mFlow;

    public TopicFramePersent(BaseView view) {
        mView = view;
    }

    public TopicFramePersent(TopicLocatInterface charge) {
        mCharge = charge;
    }

    public TopicFramePersent(SubmitInterFace flow) {
        mFlow = flow;
    }

    public TopicFramePersent(BaseView view, TopicLocatInterface charge, SubmitInterFace flow) {
        mView = view;
        mCharge = charge;
        mFlow = flow;
    }

    public void getFlowinfo(Context context, String phone) {
        TopicControl.getRechargeInfo(context, phone, TopicControl.toView(mView));
    }

    public void submitCharge(Context context, String phone, String price) {
        TopicControl.submitPhoneCharge(context, phone, price, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                mCharge.succs(response);
            }

            @Override
            public void onFail(String msg) {
                mCharge.fail(msg);
            }
        });
    }

    public void flowSubmit(Context context, String phone, String price, String flow) {
        TopicControl.submitFlowCharge(context, phone, price, flow, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                mFlow.isSucc(response);
            }

            @Override
            public void onFail(String msg) {
                mFlow.isFail(msg);
            }
        });
    }
}
