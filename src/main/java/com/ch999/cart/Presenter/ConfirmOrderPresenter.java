/*
 * Presenter for the order confirmation (checkout) screen: each public method starts one request
 * through CartControl, ConfirmOrderControl or MyHttp and forwards the parsed result to the
 * ConfirmOrderBaseView callbacks. requestConfirmOrderInfo and postContacts store the loaded order
 * in mConfirmOrderData. The two stock methods read that stored order and write stock values into
 * its cart lines before notifying the view, so they must run after one of those loads has
 * succeeded. Paying is a two-step path: validPayPsw calls mView.doSubmit on a correct password,
 * and requestSubmitOrder then sends the order.
 */
package com.ch999.cart.Presenter;

import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.ch999.cart.ConfirmOrderBaseView;
import com.ch999.cart.Model.CartInfoData;
import com.ch999.cart.Model.ConfirmOrderData;
import com.ch999.cart.Model.ConfirmOrderSendToBuyerStockData;
import com.ch999.cart.Model.ConfirmOrderShopGetStockData;
import com.ch999.cart.Model.SubmitOrderResultData;
import com.ch999.cart.Request.CartControl;
import com.ch999.cart.Request.ConfirmOrderControl;
import com.ch999.commonUI.UITools;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.TextHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 结算页面
 */

public class ConfirmOrderPresenter {
    /**
     * Latest order loaded by requestConfirmOrderInfo or postContacts; each load replaces it, and
     * the stock callbacks change its cart lines in place, so the view's reference sees the new
     * stock values.
     */
    ConfirmOrderData mConfirmOrderData;
    ConfirmOrderBaseView mView;

    /**
     * The view receives every result; the presenter holds it for its whole life and never clears
     * it.
     */
    public ConfirmOrderPresenter(ConfirmOrderBaseView view) {
        this.mView = view;
    }


    /**
     * 根据ppid获取商品信息
     *
     * @param context
     * @param ppids
     */
    public void requestCartInfoByPPIDs(Context context, String ppids) {
        // The ppids string and the fixed 1 and "" arguments are passed through unchanged; the
        // result comes back through the DataResponse below.
        CartControl.requestCarList(context, 1, ppids, "", new DataResponse() {
            @Override
            public void onSucc(Object data) {
                CartInfoData tmp = (CartInfoData) data;
                List<CartInfoData.DataBean> add_list = new ArrayList<>();
                // Copies every item into a new list in the same order, so the view gets a new
                // CartInfoData holding the same item objects as the response.
                for (int i = 0; i < tmp.getData().size(); i++) {
                    add_list.add(tmp.getData().get(i));
                }
                CartInfoData cartInfoData = new CartInfoData();
                cartInfoData.setData(add_list);
                mView.onHandleRequestCartInfoByPPIDs(cartInfoData);
            }

            @Override
            public void onFail(String msg) {
                mView.onFail(msg);
            }
        });
    }


    /**
     * 加载结算页数据
     */
    public void requestConfirmOrderInfo(Context context, String baskids, boolean isFenqi, boolean iszh, boolean isDeposit) {
        ConfirmOrderControl.requestConfirmOrderInfo(context, baskids, isFenqi, iszh, isDeposit, new DataResponse() {
            @Override
            public void onSucc(Object data) {
                // Stored before the view is notified so that later stock requests can match
                // against these cart lines.
                mConfirmOrderData = (ConfirmOrderData) data;
                mView.onSucc(mConfirmOrderData);
            }

            @Override
            public void onFail(String msg) {
                mView.onFail(msg);
            }
        });
    }

    /**
     * 查看直提点库存
     *
     * @param context
     * @param shopid
     * @param areaid
     * @param ppids
     * @param is100m
     */
    public void requestShopGetStockInfo(Context context, String shopid, String areaid, String ppids, int is100m) {
        ConfirmOrderControl.requestShopGetStockData(context, shopid, areaid, ppids, is100m, new DataResponse() {
            @Override
            public void onSucc(Object data) {


                ConfirmOrderShopGetStockData shopGetStockData = (ConfirmOrderShopGetStockData) data;
                // For each cart line, scans the stock results and takes the first one whose ppid
                // equals the line's price id; lines with no match keep their old stock.
                for (ConfirmOrderData.DataBean.CartinfoBean b : mConfirmOrderData.getData().getCartinfo()) {
                    for (ConfirmOrderShopGetStockData.ResultBean v : shopGetStockData.getResult()) {
                        if (v.getPpid() == b.getPriceid()) {
                            b.setProductStock(v.getStock());
                            break;
                        }
                    }
                }


                // The view gets the raw stock response after the stored cart lines have already
                // been updated.
                mView.onHandleShopGetStock(shopGetStockData);
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * 会员地址团订库存
     *
     * @param context
     * @param address
     * @param ppids
     * @param cityId
     */
    public void requestSendToBuyerStockInfo(Context context, String address, String ppids, String cityId) {
        ConfirmOrderControl.requestSendToBuyerStockData(context, address, ppids, cityId, new DataResponse() {
            @Override
            public void onSucc(Object data) {


                ConfirmOrderSendToBuyerStockData sendToBuyerStockData = (ConfirmOrderSendToBuyerStockData) data;

                //设置库存
                Map<String, String> stockMap = sendToBuyerStockData.getProductStockInfo();
                // Map keys are unique, so each cart line matches at most one entry; its price id
                // is turned into a string with Tools.int2string before the key comparison, e.g. a
                // price id 123 matches the key "123".
                for (ConfirmOrderData.DataBean.CartinfoBean b : mConfirmOrderData.getData().getCartinfo()) {
                    for (Map.Entry<String, String> v : stockMap.entrySet()) {
                        if (v.getKey().equals(Tools.int2string(b.getPriceid()))) {
                            b.setProductStock(v.getValue());
                        }
                    }
                }

                // As with shop stock, the view is told only after the stored order has been
                // changed.
                mView.onHandleSendToBuyerStock(sendToBuyerStockData);
            }

            @Override
            public void onFail(String msg) {
                mView.onFail(msg);
            }
        });
    }


    /**
     * 提交订单
     */
    public void requestSubmitOrder(Context context, String deliveryId, String paymentId, String receiveAdressId, String shopArea, String ztdId, String remarkInfo, String discountCodeInfo, String jifenUse
            , String basketIds, String timeDate, String detailTime, String is100m, int divideOrderAction, String xianhuos, String dataJson,
                                   String xdtime, String ydtime, double balance, String code, double useJJB, String shopid, String shopGetName, String shopGetPhone,
                                   boolean isZh, boolean isDeposit, String dawnDeliver) {

        // All form values are passed straight through in this order; the presenter does no
        // checking of its own.
        ConfirmOrderControl.requestSubmitOrder(context, deliveryId, paymentId, receiveAdressId, shopArea, ztdId, remarkInfo, discountCodeInfo, jifenUse, basketIds
                , timeDate, detailTime, is100m, divideOrderAction, xianhuos, dataJson, xdtime, ydtime, balance, code, useJJB
                , shopid, shopGetName, shopGetPhone, isZh, isDeposit, dawnDeliver, new DataResponse() {
                    @Override
                    public void onSucc(Object data) {
                        SubmitOrderResultData tmp = (SubmitOrderResultData) data;
                        // A stats value of 1 means the order was accepted; any other value goes to
                        // onSubmitOrderFail with the whole result so the view can read its
                        // details.
                        if (tmp.getStats() == 1) {
                            mView.onSubmitOrderSucess(tmp);
                        } else {
                            mView.onSubmitOrderFail(tmp);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // A failed request only reaches hideDialog with the message, not onFail.
                        mView.hideDialog(msg);
                    }
                });
    }

    /**
     * 验证支付密碼是否正确
     *
     * @param pwd
     */
    public void validPayPsw(final Context context, String pwd) {
        // Checks the entered payment password for the logged-in user, read from BaseInfo, by a
        // form POST with act set to ValidtPayPwd.
        RequestParams params = new RequestParams();
        params.put("act", "ValidtPayPwd");
        params.put("payPwd", pwd);
        params.put("userid", BaseInfo.getInstance(context).getInfo().getUserId());
        // Current time in milliseconds, so the parameters differ on each call.
        params.put("t", "" + new Date().getTime());
        MyHttp.post("https://m.store.example/app/3_0/UserHandler.ashx", params, new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {
                JSONObject object;
                try {
                    object = new JSONObject(s);
                    // A missing status counts as 0 through optInt, so only an explicit 1 lets the
                    // order go on to doSubmit.
                    if (object.optInt("status") == 1) {
                        mView.doSubmit();
                    } else {
                        // On a wrong password the server's msg is shown in a one-button dialog on
                        // the given context; that button only closes the dialog and the order is
                        // not submitted.
                        UITools.showMsgAndClick_one(context, "小安提示", object.optString("msg"), "确定", new DialogInterface
                                .OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only printed; the view gets no callback.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }


    /**
     * 判断是否有支付密码
     */
    public void validtIsPayPwd(Context context) {
        // Asks the server whether the user has a payment password, by a GET on the same handler
        // with act set to ValidtIsPayPwd.
        RequestParams params = new RequestParams();
        params.put("act", "ValidtIsPayPwd");
        params.put("userid", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("t", "" + new Date().getTime());
        MyHttp.get("https://m.store.example/app/3_0/UserHandler.ashx", params, new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {
                com.alibaba.fastjson.JSONObject object = JSON.parseObject(s);
                // This reply is parsed with fastjson and checked under the key stats; on 1 the raw
                // response text, not a parsed object, is handed to isPayPwdSucc.
                if (object.getInteger("stats") == 1) {
                    mView.isPayPwdSucc(s);
                } else {
                    mView.onFail(object.getString("msg"));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Network failures are only logged; the view is not told.
                Logs.Debug(throwable.toString());
            }
        });
    }

    public void postContacts(String beanJson) {
        // Posting the contact JSON returns a fresh order, which replaces mConfirmOrderData and
        // reaches the view through the same onSucc as the first load.
        ConfirmOrderControl.postContact(beanJson, new DataResponse() {
            @Override
            public void onSucc(Object data) {
                mConfirmOrderData = (ConfirmOrderData) data;
                mView.onSucc(mConfirmOrderData);
            }

            @Override
            public void onFail(String msg) {
                mView.onFail(msg);
            }
        });
    }
}
