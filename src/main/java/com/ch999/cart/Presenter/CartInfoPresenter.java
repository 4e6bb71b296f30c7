/*
 * Presents the shopping cart to a view: it sends cart requests through CartControl and hands each
 * result to CartInfoBaseView, and it keeps the loaded cart to work out check-box states and
 * totals. Every request method shows one shared progress dialog, which is created on first use and
 * reused. Each success or failure callback dismisses that dialog and reports to the view.
 * Select-all and group selection change the in-memory cart and also record each basket's check
 * state through CartCheckedStateRealmOperation. calculate then rebuilds the count, the price and
 * the trade-in ("old machine") flags from the flattened style list.
 */
package com.ch999.cart.Presenter;

import android.content.Context;

import com.ch999.View.MDProgressDialog;
import com.ch999.cart.Model.CartCollectData;
import com.ch999.cart.Model.CartInfoData;
import com.ch999.cart.Model.CartListData;
import com.ch999.cart.Model.CartStyleBean;
import com.ch999.cart.Request.CartControl;
import com.ch999.cart.Utils.CartCheckedStateRealmOperation;
import com.ch999.cart.View.CartInfoBaseView;
import com.ch999.cart.View.CartInfoFragment;
import com.ch999.commonUI.MDCoustomDialog;
import com.gardevex.baselib.http.callback.JsonGenericsSerializator;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.utils.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 购物车业务类，该类是购物车逻辑计算类。
 * 需要保存视图的引用以回调结果。
 */
public class CartInfoPresenter  {


    /**
     * Context of the most recent cart load, removal or add request; the other request methods
     * leave it unchanged.
     */
    Context mContext;
    int mSucess = 1;
    /**
     * Quantity total written only by calculate and read through getTotalCount; it is stale until
     * calculate runs again.
     */
    int mTotalCount = 0;
    /**
     * Price total written only by calculate; it can go negative when the trade-in deductions
     * exceed the other items.
     */
    double mTotalPrice = 0;
    CartInfoBaseView mView;
    /**
     * Cart from the last successful requestCartsInfo. It stays null until one succeeds, and the
     * check-state methods read and change it in place.
     */
    CartListData mCartInfo;
    boolean mIsInMain ;
    /**
     * Set by calculate when at least one selected product is a trade-in item.
     */
    boolean oldMachineChecked;
    /**
     * Set by calculate when the selected quantity is made up entirely of trade-in items.
     */
    boolean oldMachineSingle;
    /**
     * Set by calculate when the computed total price ends up below zero.
     */
    boolean oldMachineOver;
    /**
     * Single progress dialog shared by all requests, built lazily from the first context passed
     * in.
     */
    MDProgressDialog mDialog;




    public boolean isOldMachineChecked() {
        return oldMachineChecked;
    }

    public void setOldMachineChecked(boolean oldMachineChecked) {
        this.oldMachineChecked = oldMachineChecked;
    }

    public boolean isOldMachineSingle() {
        return oldMachineSingle;
    }

    public void setOldMachineSingle(boolean oldMachineSingle) {
        this.oldMachineSingle = oldMachineSingle;
    }

    public boolean isOldMachineOver() {
        return oldMachineOver;
    }

    public void setOldMachineOver(boolean oldMachineOver) {
        this.oldMachineOver = oldMachineOver;
    }

    /**
     * Keeps the fragment as the view that receives every callback; isInMain is stored for
     * needDialog.
     */
    public CartInfoPresenter(CartInfoFragment cartInfoFragment, boolean isInMain) {
        mView = cartInfoFragment;
        mIsInMain = isInMain;

    }

    /**
     * 请求购物车信息。
     *
     * @param context
     * @param showDialog
     */
    public void requestCartsInfo(final Context context, final boolean showDialog) {
        mContext = context;
        // A load without a dialog creates none, so later loads with showDialog true still build it
        // here before showing it.
        if (showDialog&&mDialog==null){
            mDialog = new MDProgressDialog(context);
        }
        if (showDialog) {
            mDialog.show();
        }
        // On success the parsed cart replaces mCartInfo before the view is told. Later calls to
        // checkAll, the group methods and the state getters then work on this same object.
        CartControl.getCartList(context, new ResultCallback<CartListData>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The dialog is dismissed only when this call showed it, which matches the show
                // condition above.
                mView.onFail(e.getMessage());
                if (showDialog) {
                    mDialog.dismiss();
                }
            }

            @Override
            public void onSucc(Object data, int id) {
                mCartInfo = (CartListData) data;
                mView.onSucc(mCartInfo);
                if (showDialog) {
                    mDialog.dismiss();
                }

            }
        });
    }

    /**
     * 移除商品。该方法移除商品并调用刷新数据方法。
     * 移除成功后会删除商品的选定状态
     *
     * @param context
     * @param cartBasketIds
     */
    public void requestRemoveCartProducts(final Context context, final String cartBasketIds, final boolean isStar) {
        mContext = context;
        if (mDialog==null){
            mDialog = new MDProgressDialog(context);
        }
        mDialog.show();
        CartControl.deleteCart(context, cartBasketIds, new DataResponse() {
            @Override
            public void onSucc(Object tag) {
                // The star path comes from CollectProduct after a product has been moved to
                // favourites. It only reports "收藏成功" and leaves the stored check states alone.
                if (isStar) {
                    mView.onUpdataCartDate("收藏成功", false);
                } else {
                    // cartBasketIds is a comma-joined list of numeric basket ids, as built by
                    // getCheckedProducts. For example "11,12" deletes the stored state for 11 and
                    // for 12. A part that is not numeric throws NumberFormatException inside this
                    // callback.
                    if (cartBasketIds.contains(",")) {
                        String[] list = cartBasketIds.split(",");
                        for (int i = 0; i < list.length; i++) {
                            CartCheckedStateRealmOperation.getInstance().deleteItem(Integer.valueOf(list[i]));
                        }
                    } else {
                        CartCheckedStateRealmOperation.getInstance().deleteItem(Integer.valueOf(cartBasketIds));
                    }
                    // The server tag is passed to the view as a String message.
                    mView.onRemoveProductResult((String) tag);
                }
                mDialog.dismiss();
            }

            @Override
            public void onFail(String error) {
                mView.onErrorToast(error);
                mDialog.dismiss();
            }
        });
    }


    /**
     * 添加商品进购物车
     *
     * @param context
     * @param ppid
     * @param count
     * @param choseDialog
     */
    public void addProductToCart(Context context, int ppid, int count, MDCoustomDialog choseDialog) {
        mContext = context;
        if (mDialog==null){
            mDialog = new MDProgressDialog(context);
        }
        mDialog.show();
        CartControl.addCart(context, ppid, count, new DataResponse() {
            @Override
            public void onSucc(Object tag) {
                // The server result goes to the view with true, whereas the service, packing and
                // removal updates pass false.
                mView.onUpdataCartDate(tag,true);
                mDialog.dismiss();
                // choseDialog may be null. When present it is closed only on success, so the
                // chooser stays open after a failed add.
                if (choseDialog != null) {
                    choseDialog.dismiss();
                }
            }

            @Override
            public void onFail(String error) {
                mView.onErrorToast(error);
                mDialog.dismiss();
            }
        });
    }

    public void deleteService(Context context, String act, String basketId, String serviceId) {
        if (mDialog==null){
            mDialog = new MDProgressDialog(context);
        }
        mDialog.show();
        Logs.Debug("serviceId====" + serviceId);
        // act, basketId and serviceId go through unchanged; this presenter does not check act's
        // value.
        CartControl.updateService(context, act, basketId, serviceId, new DataResponse() {
            @Override
            public void onSucc(Object tag) {
                mView.onUpdataCartDate(tag, false);
                mDialog.dismiss();
            }

            @Override
            public void onFail(String error) {
                mView.onErrorToast(error);
                mDialog.dismiss();
            }
        });
    }

    public void deletePacking(Context context, String act, String basketId, String packingId, String greetingCardFrom, String greetingCardTo, String greetingCardContent) {
        if (mDialog==null){
            mDialog = new MDProgressDialog(context);
        }
        mDialog.show();
        // The greeting-card fields go to updatePacking unchanged along with the packing id.
        CartControl.updatePacking(context, act, basketId, packingId, greetingCardFrom, greetingCardTo, greetingCardContent, new DataResponse() {
            @Override
            public void onSucc(Object tag) {
                mView.onUpdataCartDate(tag, false);
                mDialog.dismiss();
            }

            @Override
            public void onFail(String error) {
                mView.onErrorToast(error);
                mDialog.dismiss();
            }
        });
    }

    /**
     * 调整购物车商品数量
     *
     * @param context
     * @param id
     * @param count
     */
    public void requestUpdateCarNum(Context context, int id, int count) {
        if (mDialog==null){
            mDialog = new MDProgressDialog(context);
        }
        mDialog.show();
        CartControl.updataCartCount(context, id, count, new DataResponse() {
            @Override
            public void onSucc(Object tag) {
                // The view gets null instead of the server tag, so it can only react by
                // refreshing.
                mDialog.dismiss();
                mView.onUpdataCartDate(null, false);
            }

            @Override
            public void onFail(String error) {
                mDialog.dismiss();
                mView.onErrorToast(error);
            }
        });
    }

    /**
     * 商品收藏方法。
     * 收藏前会先检查商品是否已经收藏，避免重复收藏
     *
     * @param context
     * @param productPPID
     * @param basketId
     */
    public void CollectProduct(final Context context, String productPPID, final String basketId) {

        if (mDialog==null){
            mDialog = new MDProgressDialog(context);
        }
        mDialog.show();
        CartControl.collectProdtcts(context, productPPID, new DataResponse() {
            @Override
            public void onSucc(Object tag) {
                // The first response tag is cast to int. A value of 1 is taken to mean the product
                // is already in favourites, so no second request is sent.
                int totle = (int) tag;
                if (totle == 1) {
                    // The dialog is dismissed before the removal, because
                    // requestRemoveCartProducts shows the same dialog again for its own request.
                    mDialog.dismiss();
                    requestRemoveCartProducts(context, basketId, true);
                } else {
                    CartControl.addCollect(context, productPPID, new DataResponse() {
                        @Override
                        public void onSucc(Object tag) {
                            mDialog.dismiss();
                            CartCollectData data = (CartCollectData) tag;
                            // Stats 1 means the add succeeded and the item is removed from the
                            // cart. For any other value, the message in data is shown as an error.
                            if (data.getStats() == 1) {
                                requestRemoveCartProducts(context, basketId, true);
                            } else {
                                mView.onErrorToast(data.getData());
                            }
                        }

                        @Override
                        public void onFail(String error) {
                            mDialog.dismiss();
                            mView.onErrorToast(error);
                        }
                    });
                }
            }

            @Override
            public void onFail(String error) {
                mDialog.dismiss();
                mView.onErrorToast(error);
            }
        });
    }

    /**
     * 是否需要显示加载框。
     *
     * @return
     */
    private boolean needDialog() {
        // True outside the main screen; it reads only the flag given to the constructor.
        return !mIsInMain;
    }

    /**
     * 该方法将即将要去结算的商品筛选出来。将其basketID进行拼接，以供下次调用。
     *
     * @param styleBeans
     * @return
     */
    public String getCheckedProducts(List<CartStyleBean> styleBeans) {
        String productPPIDs = "";
        for (int i = 0; i < styleBeans.size(); i++) {
            CartStyleBean styleBean = styleBeans.get(i);
            // Only product rows are used, and header rows are skipped. The filter is isChecked,
            // whereas the list variant below filters on isDefaultSelected.
            if (styleBean.getStyle() == CartStyleBean.CART_STYLE_CARTS_PRODUCT) {
                CartListData.CartBean.ProductBean productBean = (CartListData.CartBean.ProductBean) styleBean.getObject();
                if (productBean.isChecked()) {
                    // The first id is added without a separator. For example, checked baskets 11
                    // and 12 give "11,12", and with nothing checked the result is "".
                    if (productPPIDs.isEmpty()) {
                        productPPIDs = productPPIDs + productBean.getBasketId();
                    } else {
                        productPPIDs = productPPIDs + "," + productBean.getBasketId();
                    }
                }
            }
        }
        return productPPIDs;
    }

    /**
     * 该方法将默认选中的商品筛选出来，返回商品集合。
     *
     * @param styleBeans
     * @return
     */
    public List<CartListData.CartBean.ProductBean> getCheckedProductsList(List<CartStyleBean> styleBeans) {
        List<CartListData.CartBean.ProductBean> list = new ArrayList<>();
        for (int i = 0; i < styleBeans.size(); i++) {
            CartStyleBean styleBean = styleBeans.get(i);
            if (styleBean.getStyle() == CartStyleBean.CART_STYLE_CARTS_PRODUCT) {
                CartListData.CartBean.ProductBean productBean = (CartListData.CartBean.ProductBean) styleBean.getObject();
                // Rows are kept in the order of styleBeans, and only product rows with
                // isDefaultSelected set are returned.
                if (productBean.isDefaultSelected()) {
                    list.add(productBean);
                }
            }
        }
        return list;
    }

    /**
     * 全选所有商品。
     */
    public void checkAll() {
        // mCartInfo is not checked for null here, so this needs a successful requestCartsInfo
        // first. Each group is set to 1 and each product to checked, and every basket's state is
        // stored.
        for (int i = 0; i < mCartInfo.getCart().size(); i++) {
            mCartInfo.getCart().get(i).setChecked(1);
            for (int j = 0; j < mCartInfo.getCart().get(i).getProduct().size(); j++) {
                mCartInfo.getCart().get(i).getProduct().get(j).setChecked(true);
                CartCheckedStateRealmOperation.getInstance().updateCheckState(mCartInfo.getCart().get(i).getProduct().get(j).getBasketId(), true);

            }
        }
    }


    /**
     * 取消所有商品的选定状态。
     */
    public void cancelCheckAll() {
        // Unlike checkAll, this does nothing when no cart has loaded yet.
        if (mCartInfo != null) {
            for (int i = 0; i < mCartInfo.getCart().size(); i++) {
                mCartInfo.getCart().get(i).setChecked(0);
                for (int j = 0; j < mCartInfo.getCart().get(i).getProduct().size(); j++) {
                    mCartInfo.getCart().get(i).getProduct().get(j).setChecked(false);
                    CartCheckedStateRealmOperation.getInstance().updateCheckState(mCartInfo.getCart().get(i).getProduct().get(j).getBasketId(), false);
                }
            }
        }
    }

    /**
     * 全选集合中的所有商品。
     *
     * @param groupId
     * @param productBean
     * @param cartState
     */
    public void checkGroup(int groupId, List<CartListData.CartBean.ProductBean> productBean, int cartState) {
        if (mCartInfo != null) {
            for (CartListData.CartBean cartBean : mCartInfo.getCart()) {
                // Only the group's flag in mCartInfo is set. The product beans passed in are not
                // changed in memory, and only their stored state is updated below.
                if (cartBean.getId() == groupId) {
                    cartBean.setChecked(1);
                }
            }
            for (int i = 0; i < productBean.size(); i++) {
                // cartState picks the store call: 0 uses updateState, and any other value uses
                // updateCheckState.
                if (cartState == 0) {
                    CartCheckedStateRealmOperation.getInstance().updateState(productBean.get(i).getBasketId(), true);
                } else {
                    CartCheckedStateRealmOperation.getInstance().updateCheckState(productBean.get(i).getBasketId(), true);
                }
            }
        }
    }

    /**
     * 取消集合中所有商品的选定状态。
     *
     * @param groupId
     * @param productBean
     * @param cartState
     */
    public void cancelCheckGroup(int groupId, List<CartListData.CartBean.ProductBean> productBean, int cartState) {
        if (mCartInfo != null) {
            for (CartListData.CartBean cartBean : mCartInfo.getCart()) {
                if (cartBean.getId() == groupId) {
                    // This mirrors checkGroup with 0 for the group and false for each basket, and
                    // it uses the same cartState rule.
                    cartBean.setChecked(0);
                }
            }
            for (int i = 0; i < productBean.size(); i++) {
                if (cartState == 0) {
                    CartCheckedStateRealmOperation.getInstance().updateState(productBean.get(i).getBasketId(), false);
                } else {
                    CartCheckedStateRealmOperation.getInstance().updateCheckState(productBean.get(i).getBasketId(), false);
                }
            }
        }

    }

    /**
     * 设定按按钮状态。
     *
     * @param groupId
     * @param styleBeans
     */
    public void setGroupCheckbtnStats(int groupId, List<CartStyleBean> styleBeans) {
        //判断分组中所有能买的商品是否全选。
        if (mCartInfo != null) {
            // total counts the available products of the group in mCartInfo. select_cout counts
            // the rows in styleBeans with that group id that are default-selected.
            int total = 0;
            int select_cout = 0;
            CartListData.CartBean mCartBean = null;
            for (CartListData.CartBean cartBean : mCartInfo.getCart()) {
                if (cartBean.getId() == groupId) {
                    mCartBean = cartBean;
                    for (CartListData.CartBean.ProductBean pb : cartBean.getProduct()) {
                        if (pb.isAvailable()) {
                            total = total + 1;
                        }
                    }
                    // Group ids are assumed unique, so the search stops at the first match.
                    break;
                }
            }
            if (mCartBean != null) {
                for (CartStyleBean bean : styleBeans) {
                    if (bean.getStyle() == CartStyleBean.CART_STYLE_CARTS_PRODUCT) {
                        CartListData.CartBean.ProductBean pb = (CartListData.CartBean.ProductBean) bean.getObject();
                        if (groupId == pb.getGroupId()) {
                            if (pb.isDefaultSelected()) {
                                select_cout = select_cout + 1;
                            }
                        }
                    }
                }
                // Equality is tested first. For example, 3 available with 3 selected gives 1, 2
                // selected gives -1 and 0 selected gives 0. A group with no available and no
                // selected products also gives 1.
                if (select_cout == total) {
                    mCartBean.setChecked(1);
                } else if (select_cout == 0) {
                    mCartBean.setChecked(0);
                } else {
                    mCartBean.setChecked(-1);
                }
            }
        }
    }

    /**
     * 获取全选按钮状态：1 全选，0 未选，-1 部分选中
     *
     * @param styleBeans
     * @return
     */
    public int getAllCheckedstats(List<CartStyleBean> styleBeans) {
        //当商品能买时，判断购物车中所有商品是否全选。
        int chosedStats;
        int total = 0;
        int select_cout = 0;
        // This needs mCartInfo to be loaded, since it is read without a null check. Available
        // products are counted over the whole cart.
        for (CartListData.CartBean cartBean : mCartInfo.getCart()) {
            for (CartListData.CartBean.ProductBean pb : cartBean.getProduct()) {
                if (pb.isAvailable()) {
                    total = total + 1;
                }
            }
        }
        for (CartStyleBean bean : styleBeans) {
            if (bean.getStyle() == CartStyleBean.CART_STYLE_CARTS_PRODUCT) {
                CartListData.CartBean.ProductBean pb = (CartListData.CartBean.ProductBean) bean.getObject();
                // Only default-selected product rows count, including any that are not available.
                // Because of this, select_cout can differ from total even when everything
                // available is selected.
                if (pb.isDefaultSelected()) {
                    select_cout = select_cout + 1;
                }
            }
        }
        // The result is 1, 0 or -1 by the same rule as setGroupCheckbtnStats. An empty cart gives
        // 1 because 0 equals 0.
        if (select_cout == total) {
            chosedStats = 1;
        } else if (select_cout == 0) {
            chosedStats = 0;
        } else {
            chosedStats = -1;
        }
        return chosedStats;
    }


    /**
     * 获取商品的服务集合,用于处理订单信息。
     *
     * @param product
     * @return
     */
    public String getProductSelectService(CartInfoData.DataBean product) {
        String service = "";

        for (int m = 0; m < product.getServerOption().size(); m++) {
            if (product.getServerOption().get(m).getIsChecked()) {
                // Each checked option is added with a leading comma. For example, checked ids 3
                // and 7 give ",3,7", and with none checked the result is "".
                service = service + "," + product.getServerOption().get(m).getId();
            }
        }
        return service;
    }

    public void setProductServiceIsChecked(int productBaskId, int serviceId, boolean isChecked) {
    }

    public CartInfoData.DataBean getCartProductByBaskId(int productBaskId) {
        return null;
    }

    public double getTotalPrice() {
        return mTotalPrice;
    }

    /**
     * Totals are rebuilt from scratch on every call, so this must run again after any check
     * change. A group entry (CART_STYLE_CARTS_HEADER) must come before its products in
     * styleBeans. Otherwise the products are summed before the group is recorded, and the group
     * is counted twice.
     */
    public void calculate(List<CartStyleBean> styleBeans) {
        // Every total and flag is reset first, so the result depends only on the current
        // styleBeans.
        mTotalCount = 0;
        mTotalPrice = 0;
        oldMachineChecked = false;
        setOldMachineOver(false);
        setOldMachineSingle(false);
        int check = 0;
        Map<Integer, CartListData.CartBean> hasCheckedGroup = new HashMap<>();
        for (int i = 0; i < styleBeans.size(); i++) {
            CartStyleBean style = styleBeans.get(i);
            if (style.getStyle() == CartStyleBean.CART_STYLE_CARTS_HEADER) {
                CartListData.CartBean cartBean = (CartListData.CartBean) style.getObject();
                // A fully checked bundle group adds its server total once. Groups that contain a
                // trade-in item are not recorded, so their products are summed one by one below.
                // getTotalPrice must parse as a double, or Double.parseDouble throws.
                if (cartBean.getChecked() == 1&&cartBean.isIsGroup()) {
                    if (!cartBean.isHasOldMachine()){
                        hasCheckedGroup.put(cartBean.getId(), cartBean);
                        mTotalPrice+=Double.parseDouble(cartBean.getTotalPrice());
                    }
                }
            }
            if (style.getStyle() == CartStyleBean.CART_STYLE_CARTS_PRODUCT) {
                CartListData.CartBean.ProductBean productBean = (CartListData.CartBean.ProductBean) style.getObject();
                if (productBean.isDefaultSelected()) {
                    // Trade-in quantities are also counted in mTotalCount, which lets the later
                    // comparison with check detect an all-trade-in selection.
                    mTotalCount += productBean.getCount();
                    if (productBean.isIsOldMachine()) {
                        setOldMachineChecked(true);
                        check += productBean.getCount();
                        // Trade-in items lower the total by price times quantity, and they do so
                        // even inside a recorded group.
                        mTotalPrice -= productBean.getPrice() * productBean.getCount();
                    } else {
                        Double servicePrice = 0.0;
                        Double packingPrice = 0.0;
                        List<CartListData.CartBean.ProductBean.ServiceBean> serviceBeanList = productBean.getService();
                        for (int j = 0; j < serviceBeanList.size(); j++) {

                            List<CartListData.CartBean.ProductBean.ServiceBean.SkuBean> skuBeanList = serviceBeanList.get(j).getSku();
                            for (int k = 0; k < skuBeanList.size(); k++) {
                                CartListData.CartBean.ProductBean.ServiceBean.SkuBean skuBean = skuBeanList.get(k);
                                if (skuBean.isIsBought()) {
                                    // Only bought service SKUs count. Service and packing prices
                                    // are added once per product line and are not multiplied by
                                    // the quantity.
                                    servicePrice += skuBean.getPrice();
                                }
                            }
                        }

                        List<CartListData.CartBean.ProductBean.PackingBean> packingBeanList = productBean.getPacking();

                        for (int p = 0; p < packingBeanList.size(); p++) {
                            CartListData.CartBean.ProductBean.PackingBean packingBean = packingBeanList.get(p);
                            if (packingBean.isIsBought()) {
                                packingPrice += packingBean.getPrice();
                            }
                        }
                        // 已整组选中的分组价格已计入，不再重复累加
                        if (!hasCheckedGroup.containsKey(productBean.getGroupId())) {
                            // For example, price 30, count 2, a bought service at 5 and packing at
                            // 3 add 68, while a trade-in at 20 with count 1 takes off 20.
                            mTotalPrice  = mTotalPrice + servicePrice + packingPrice;
                            mTotalPrice += productBean.getPrice() * productBean.getCount();
                        }
                    }
                }
            }
        }
        // For example, a selection of only 2 trade-in units sets check and mTotalCount to 2, so
        // single is true. Adding one normal unit makes the total 3, and the flag stays false.
        if (check > 0 && check == mTotalCount) {
            setOldMachineSingle(true);
        }
        // For example, one trade-in at 20 with nothing else selected leaves the total at -20,
        // which sets the over flag.
        if (mTotalPrice < 0) {
            setOldMachineOver(true);
        }
    }

    public int getTotalCount() {
        return mTotalCount;
    }
}
