/*
 * Declares the contract for the cart order-confirmation screen as nested interfaces. There are
 * three view roles: the main confirm view, an order-state view and a coupons view. All three
 * extend BaseView, so any of them can receive onLoadFail with a string code. A presenter interface
 * lists the loading and submission operations, with ids and cart data passed as plain strings
 * apart from the order-commit entity. No behaviour is implemented here; implementers supply it.
 */
package com.ch999.cart.Presenter;

import com.ch999.cart.Model.CartConfirmOrderEntity;
import com.ch999.cart.Model.CommitOrderEntity;
import com.ch999.cart.Model.CommitOrderRequestEntity;
import com.ch999.cart.Model.OrderPayStateEntity;
import com.ch999.cart.Model.StockStateTimeData;
import com.ch999.cart.Model.StoryEntity;
import com.ch999.cart.Model.StoryInfoEntity;
import com.ch999.cart.Model.StoryStateEntity;

import java.util.ArrayList;

/**
 * Only a holder for the nested interfaces; it has no fields or methods of its own.
 */
public class CratConfirmOrderContract {
    /***
     *订单页面的View
     */
    public interface CratConfirmView extends BaseView {

        /***
         * 支付密码
         */
        void setCheckPayPaword(boolean isPay);
        /**
         * 验证密码成功
         */
        void verifyPwdSuccess(CommitOrderEntity orderString,String payPwd);

        /**
         * 验证密码失败
         */
        void verifyPwdFail(String Message);

        /***
         * 展示商品列表数据
         */
        void showCartCommitOrderInfo(CartConfirmOrderEntity cartConfirmOrderEntity);

        /***
         * 展示门店信息
         */
        void showStoryInfoAll(StoryInfoEntity storyInfoEntity,boolean isZh);

        /**
         * 展示库存和取货时间
         */
        void showCartOrderStockTimeState(StockStateTimeData stockStateTimeData);

        /***
         * 门店库存地址
         */
        void ShowStoreList(ArrayList<StoryEntity> storyEntities);

       /***
        * 库存状态
        */
        void showCartStoryState(StoryStateEntity storyStateEntity );

        /***
         * 展示加载动画
         */
        void showLoading();

        /**
         * 提交失败
         */
        void commitOrderFail(String code,int CodeNumberType);

        /**
         * 提交成功
         */
        void commitOrderSuccess(CommitOrderRequestEntity commitOrderRequestEntity);

        /***
         * 隐藏加载控件
         */
        void dismessLoading();

        /**
         * 展示异常图层
         */
        void showLoadEentmy();

    }
 /***
  * 订单列表
  */
    public interface OrderStateView extends BaseView{
          /**
           * Receives the payment state as a typed OrderPayStateEntity.
           */
          void ShowPayState(OrderPayStateEntity orderPayStateEntity);
          /**
           * Receives the data as an untyped Object, together with an isFenqi flag, so the
           * implementer must cast it.
           */
          void onUpdataCartDate(Object data,boolean isFenqi);

    }
   /**
    *
    * 可用优惠券
    */
    public interface CouponsView extends BaseView{
        /**
         * Declared separately from CratConfirmView's showLoading, so a coupons view needs no other
         * confirm-screen methods.
         */
        void showLoading();
        /**
         * Receives coupon entries of the nested type CartConfirmOrderEntity.CouponBean.ListBean.
         */
        void showCouponsView(ArrayList<CartConfirmOrderEntity.CouponBean.ListBean> listBeans);
    }
    /***
     * 基础数据
     */
    public interface BaseView{
        /**
         * The shared failure callback; the error arrives as a string code, not a typed error.
         */
        void onLoadFail(String code);
    }
    /**
     * P层
     */
    public interface CratConfimPresenter{
        void loadAllStory(String cityID,boolean isZh);
        void loadCartOrderInfo(String carts,String cityID);
        /**
         * Takes six string arguments in a fixed order, so callers must keep cityID, areaID, carts,
         * addressID, carData and TimeSize in that order.
         */
        void loadCartStockState(String cityID,String areaID,String carts,String addressID,String carData,String TimeSize);
        void loadPayState(String appId,String phoneID);
        void queryYouHuiMaList(String cityID,String mds,String youhuimaid,String mid);
        /**
         * The only presenter method that takes an entity rather than strings.
         */
        void commitOrderData(CommitOrderEntity commitOrderEntity);
        /**
         * Takes no arguments; an implementer must get any user identity itself.
         */
        void checkHavePayPwd();

    }

}
