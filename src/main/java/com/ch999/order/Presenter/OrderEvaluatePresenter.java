/*
 * Drives an order-evaluation screen through OrderControl. getEvaluateInfo loads the evaluation
 * data and postEvaluate submits a review, and both report to the EvaluateView. updataImage uploads
 * image files and reports to a DataResponse given with each call, after unwrapping the server's
 * status envelope.
 */
package com.ch999.order.Presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.order.Model.Request.OrderControl;
import com.ch999.order.View.EvaluateView;
import com.gardevex.mylib.http.iface.DataResponse;

import java.util.List;

public class OrderEvaluatePresenter {
    Context context;
    EvaluateView view;
    public OrderEvaluatePresenter(Context mContext ,EvaluateView mView){
        context = mContext;
        view = mView;
    }

    /**
     * The subId goes as OrderControl's last argument, after the callback, and both outcomes go to
     * the view.
     */
    public void getEvaluateInfo(String orderID , String type, String subId){
        OrderControl.GetOrderEvaluateInfo(context, orderID, type, new DataResponse() {
            @Override
            public void onSucc(Object object) {
                view.onSucc(object);
            }

            @Override
            public void onFail(String error) {
                view.onFail(error);
            }
        }, subId);
    }

    /**
     * Uses the context argument rather than the field. For example, a reply
     * {"stats":1,"data":[...]} yields the data JSONArray through onSucc, while
     * {"stats":0,"msg":"x"} yields onFail("x").
     */
    public void updataImage(Context context , List<String> file , final DataResponse mDataCallBack){
        OrderControl.upLoadImgEva(context, file, new DataResponse() {
            @Override
            public void onSucc(Object object) {
                JSONObject object1 = JSON.parseObject(object.toString());
                // getInteger returns an Integer, so if "stats" is absent, unboxing it into an int
                // throws NullPointerException inside the callback.
                int type = object1.getInteger("stats");

                if (type == 1){
                    mDataCallBack.onSucc(object1.getJSONArray("data"));
                }else {
                    mDataCallBack.onFail(object1.getString("msg"));
                }
            }

            @Override
            public void onFail(String error) {
                mDataCallBack.onFail(error);
            }
        });
    }

    /**
     * Success is reported as a string through onPostEvaluateSucc, while failure shares the view's
     * generic onFail with getEvaluateInfo.
     */
    public void postEvaluate(JSONObject json_post, int investigationScore, String recommendation, String subid){
        OrderControl.postEvalute(context, json_post, investigationScore, recommendation, new DataResponse() {
            @Override
            public void onSucc(Object object) {
                view.onPostEvaluateSucc(object.toString());
            }

            @Override
            public void onFail(String error) {
                view.onFail(error);
            }
        }, subid);
    }
}
