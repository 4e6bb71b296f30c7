/*
 * Connects an order-confirmation screen to its network layer. Each public method starts one
 * asynchronous request, usually through CartOrderControl and for cart additions through the static
 * CartControl. The callback result is cast to its model type and passed to one of three views. The
 * main confirm view is set in the constructor, while the order-state view and the coupons view are
 * attached later through setters. Methods that report to those two views therefore depend on the
 * setters having run first. Results are never cached, so each call sends a new request to the
 * server.
 */
package com.ch999.cart.Presenter;

import android.content.Context;

import com.ch999.cart.Model.CartConfirmOrderEntity;
import com.ch999.cart.Model.CommitOrderEntity;
import com.ch999.cart.Model.CommitOrderRequestEntity;
import com.ch999.cart.Model.OrderPayStateEntity;
import com.ch999.cart.Model.StockStateTimeData;
import com.ch999.cart.Model.StoryInfoEntity;
import com.ch999.cart.Request.CartControl;
import com.ch999.cart.Request.CartOrderControl;
import com.gardevex.mylib.http.iface.DataResponse;

import java.util.ArrayList;

public class CartConfimOrderPresenter implements CratConfirmOrderContract.CratConfimPresenter {

    /**
     * Stays null until setCratConfirmView is called, so calling loadPayState or addProductToCart
     * before then throws a NullPointerException when their callbacks fire.
     */
    public CratConfirmOrderContract.OrderStateView mOrderStateView;
    /**
     * Optional view; queryYouHuiMaList does nothing at all while this is null.
     */
    CratConfirmOrderContract.CouponsView mCouponsView;
    private final Context mContext;
    CratConfirmOrderContract.CratConfirmView mCratConfirmView;
    private final CartOrderControl mCartOrderControl;

    String pring = "{\"payState\":1,\"totalPrice\":3576.5,\"distributionName\":\"门店自取\",\"payName\":\"在线支付\",\"recommend\":{\"titleImage\":\"https://cdn.example/newstatic/768/2e9ed2125deb9a.png\",\"list\":[{\"name\":\"OPPO MH130 入耳式 线控耳机 白色\",\"productId\":52289,\"price\":90,\"imagePath\":\"\",\"ppid\":42563},{\"name\":\"OPPO MH130 入耳式 线控耳机 白色\",\"productId\":52289,\"price\":90,\"imagePath\":\"\",\"ppid\":42563}]}}";

    public CartConfimOrderPresenter(CratConfirmOrderContract.CratConfirmView cratConfirmView, Context context) {
        this.mContext = context;
        this.mCratConfirmView = cratConfirmView;
        // The control is built once from the same context and reused for every request this
        // presenter sends.
        mCartOrderControl = new CartOrderControl(context);
    }

    public void setCouponsView(CratConfirmOrderContract.CouponsView couponsView) {
        this.mCouponsView = couponsView;
    }

    @Override
    public void loadCartOrderInfo(String type, String id) {
        mCartOrderControl.commitOrderInfo(type, id, new DataResponse() {
            @Override
            public void onSucc(Object object) {
                // The cast assumes the control always delivers a CartConfirmOrderEntity; any other
                // type would throw ClassCastException inside the callback.
                mCratConfirmView.showCartCommitOrderInfo((CartConfirmOrderEntity) object);
            }

            @Override
            public void onFail(String str) {
                // On failure the empty-state view is shown first, and then the error message is
                // passed on.
                mCratConfirmView.showLoadEentmy();
                mCratConfirmView.onLoadFail(str);
            }
        });
    }


    @Override
    public void checkHavePayPwd() {
        mCartOrderControl.checkHavePayPwd(new DataResponse() {
            @Override
            public void onSucc(Object object) {
                // Unboxes the result, so a null or non-Boolean result would throw inside the
                // callback.
                boolean isSet = (boolean) object;
                mCratConfirmView.setCheckPayPaword(isSet);
            }

            @Override
            public void onFail(String str) {

            }
        });
    }


    /**
     * 加载库存与配送时间状态
     */
    @Override
    public void loadCartStockState(String ppids, String type, String shopId, String addressId, String orderType, String orderId) {
        // All six arguments are passed through unchanged; the result pairs stock state with
        // delivery times for the given ppids.
        mCartOrderControl.getStockState(ppids, type, shopId, addressId, orderType, orderId,
                new DataResponse() {
                    @Override
                    public void onSucc(Object object) {
                        mCratConfirmView.showCartOrderStockTimeState((StockStateTimeData) object);
                    }

                    @Override
                    public void onFail(String str) {
                        mCratConfirmView.onLoadFail(str);
                    }
                });
    }

    @Override
    public void loadAllStory(String CityID, boolean isFast) {
        // The loading indicator is dismissed in onSucc, and by the view's onLoadFail on failure.
        mCratConfirmView.showLoading();
        mCartOrderControl.cityAndNearStore(CityID, new DataResponse() {
            @Override
            public void onSucc(Object object) {
                mCratConfirmView.dismessLoading();
                // isFast is not sent to the server; it is only handed back to the view together
                // with the store list.
                mCratConfirmView.showStoryInfoAll((StoryInfoEntity) object, isFast);
            }

            @Override
            public void onFail(String str) {
                mCratConfirmView.onLoadFail(str);
            }
        });
    }

    @Override
    public void loadPayState(String type, String id) {
        mCartOrderControl.loadPayState(type, id, new DataResponse() {
            @Override
            public void onSucc(Object object) {
                mOrderStateView.ShowPayState((OrderPayStateEntity) object);
            }

            @Override
            public void onFail(String str) {
                mOrderStateView.onLoadFail(str);
            }
        });
    }

    @Override
    public void queryYouHuiMaList(String selectedCode, String newCode, String type, String id) {
        // The null check covers the whole block, including the loading indicator, so no spinner
        // appears without a coupons view to dismiss it.
        if (mCouponsView != null) {
            mCouponsView.showLoading();
            mCartOrderControl.queryYouHuiMaList(selectedCode, newCode, type, id, new DataResponse() {
                @Override
                public void onSucc(Object object) {
                    // Raw ArrayList cast; the element type is left to the view to interpret.
                    mCouponsView.showCouponsView((ArrayList) object);
                }

                @Override
                public void onFail(String str) {
                    mCouponsView.onLoadFail(str);
                }
            });
        }
    }

    @Override
    public void commitOrderData(CommitOrderEntity commitOrderEntity) {
        mCratConfirmView.showLoading();
        mCartOrderControl.commitOrdateData(commitOrderEntity, new DataResponse() {
            @Override
            public void onSucc(Object object) {
                CommitOrderRequestEntity object1 = (CommitOrderRequestEntity) object;
                // A transport success can still be a business failure. A code of 0 commits the
                // order; any other code, for example 1, calls commitOrderFail with the server's
                // userMsg and that code.
                if (object1.getCode() == 0) {
                    mCratConfirmView.commitOrderSuccess(object1);
                } else {
                    mCratConfirmView.commitOrderFail(object1.getUserMsg(), object1.getCode());
                }
            }

            @Override
            public void onFail(String str) {
                // Transport failures have no server code, so the constant 2001 is passed in its
                // place.
                mCratConfirmView.commitOrderFail(str, 2001);
            }
        });
    }

    /**
     * Despite the name, this sets the order-state view used by loadPayState and addProductToCart,
     * not the confirm view.
     */
    public void setCratConfirmView(CratConfirmOrderContract.OrderStateView orderStateView) {
        mOrderStateView = orderStateView;
    }

    /**
     * Sends the request through the context given here rather than the presenter's own context.
     * The false flag goes to the view with the result.
     */
    public void addProductToCart(Context context, int ppid, int count) {
        CartControl.addCart(context, ppid, count, new DataResponse() {
            @Override
            public void onSucc(Object object) {
                mOrderStateView.onUpdataCartDate(object, false);
            }

            @Override
            public void onFail(String str) {
                mOrderStateView.onLoadFail(str);
            }
        });
    }

    public void verifyPayPwd(CommitOrderEntity commitOrderEntity, String pwd) {
        // Only the password is sent to the server. The order entity is captured by the callback
        // and handed back unchanged alongside the string result.
        mCartOrderControl.verifyPaypwd(mContext, pwd, new DataResponse() {
            @Override
            public void onSucc(Object object) {
                mCratConfirmView.verifyPwdSuccess(commitOrderEntity, (String) object);
            }

            @Override
            public void onFail(String str) {
                mCratConfirmView.verifyPwdFail(str);

            }
        });


    }

}
