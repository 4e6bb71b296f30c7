package com.ch999.cart;

import com.ch999.baseres.BaseView;
import com.ch999.cart.Model.CartInfoData;
import com.ch999.cart.Model.ConfirmOrderSendToBuyerStockData;
import com.ch999.cart.Model.ConfirmOrderShopGetStockData;
import com.ch999.cart.Model.SubmitOrderResultData;

/**
 * 旧结算页的回调：商品、库存、提交结果和支付密码检查。
 */
public interface ConfirmOrderBaseView extends BaseView {
    void onHandleRequestCartInfoByPPIDs(CartInfoData data);

    void onHandleShopGetStock(ConfirmOrderShopGetStockData data);

    void onHandleSendToBuyerStock(ConfirmOrderSendToBuyerStockData data);

    void onSubmitOrderSucess(SubmitOrderResultData data);

    void onSubmitOrderFail(SubmitOrderResultData data);

    void hideDialog(String msg);

    void doSubmit();

    void isPayPwdSucc(String response);
}
