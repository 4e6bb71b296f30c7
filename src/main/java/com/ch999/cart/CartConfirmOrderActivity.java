/*
 * Drives the order confirmation screen as the view side of CratConfirmOrderContract. getInitData
 * reads the routed type, id and trade-in flag and the current city from BaseInfo, then creates
 * CartConfimOrderPresenter. It asks the presenter for the order info and for whether a pay
 * password exists. The presenter answers through the show, commit, verify and load callbacks,
 * which hide the loading dialog and pass results to the base-class binders. The base class calls
 * selectStoryTime, getStoreList, ChangeCity, commitOrder and selectCoupon. Otto bus events for
 * city, address and store changes reload the store list or the delivery-time estimate.
 */
package com.ch999.cart;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ch999.cart.Model.CartConfirmOrderEntity;
import com.ch999.cart.Model.CommitOrderEntity;
import com.ch999.cart.Model.CommitOrderRequestEntity;
import com.ch999.cart.Model.SelectBean;
import com.ch999.cart.Model.StockStateTimeData;
import com.ch999.cart.Model.StoryEntity;
import com.ch999.cart.Model.StoryInfoEntity;
import com.ch999.cart.Model.StoryStateEntity;
import com.ch999.cart.Presenter.CartConfimOrderPresenter;
import com.ch999.cart.Presenter.CratConfirmOrderContract;
import com.ch999.commonUI.UITools;
import com.ch999.util.BaseInfo;
import com.github.mzule.activityrouter.annotation.Router;
import com.google.gson.Gson;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

//来自确认办理
@Router({"confirmorder", "https://m.shop.example/api/order/confirm/:type/:id/v1"})
public class CartConfirmOrderActivity extends BaseCartConfirmOrderActivity implements CratConfirmOrderContract.CratConfirmView{

     public final static String CONFIRM_TYPE = "type";
     public final static String CONFIRM_ID = "id";
     public final static String CONFIRM_FROM = "from";
     public final static String CONFIRM_ZH = "iszh";



    // mType and ID are sent with every order-info, stock-time and commit request and with the
    // coupon screen, so they must stay as received from the route.
    private String mType;//确认办理通过路由带过来的参数
    private String ID;

    //上一次定位的城市相关参数
    public String CityName;
    // Refreshed from BaseInfo both at init and on bus action 10013. CityID goes to loadAllStory as
    // a string, and CityName becomes the title context of the store dialog.
    public int CityID = 0;

    @Override
    public void getInitData(Intent intent) {

        CityID = BaseInfo.getInstance(mContext).getInfo().getCityId();
        CityName = BaseInfo.getInstance(mContext).getInfo().getCityName();

        ID = intent.getStringExtra(CONFIRM_ID);
        mType = intent.getStringExtra(CONFIRM_TYPE);
        isZH = intent.getBooleanExtra(CONFIRM_ZH, false);
        // Every later presenter call in this class uses this instance, so getInitData must run
        // before setUp, commitOrder or any bus handler uses the presenter.
        mCartConfimOrderPresenter = new CartConfimOrderPresenter(this, mContext);

        mCartConfimOrderPresenter.loadCartOrderInfo(mType, ID);
        // The answer arrives in setCheckPayPaword. It later decides, in commitOrder, whether a
        // password prompt or the set-password screen is shown.
        mCartConfimOrderPresenter.checkHavePayPwd();

    }

    @Override
    public void showCartCommitOrderInfo(CartConfirmOrderEntity entity) {
        dismessLoading();
        bindCartDataView(entity);
    }

    @Override
    public void showLoading() {
        // Showing a dialog can throw once the activity window is gone. The exception is only
        // printed, so a late presenter callback does not crash the screen.
        try {
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void dismessLoading() {
        dialog.dismiss();
    }

    @Override
    public void showLoadEentmy() {
        mLoadingLayout.setDisplayViewLayer(1);
    }

    @Override
    public void showCartOrderStockTimeState(StockStateTimeData stockTimePrice) {
        dismessLoading();
        bindStorkAddressTimeDialog(stockTimePrice);
    }

    @Override
    public void showCartStoryState(StoryStateEntity stateEntity) {



    }

    @Override
    public void showStoryInfoAll(StoryInfoEntity entity, boolean isFast) {

        List<CartConfirmOrderEntity.StoreBean> allList = entity.getAllStore();
        List<CartConfirmOrderEntity.StoreBean> nearList = entity.getNearStore();

        // When any nearby stores exist, the first one is always recorded as the near store,
        // whichever branch runs below.
        if(nearList != null && nearList.size() > 0){
            setNearStore(nearList.get(0));
        }

        double lng = BaseInfo.getInstance(mContext).getInfo().getLng();
        double lat = BaseInfo.getInstance(mContext).getInfo().getLat();

        // Three orderings. After a city change, nearby stores come first with all stores appended.
        // If location is unknown (lng or lat is 0) or there are no nearby stores, only the
        // all-store list is shown. Otherwise all stores are inserted ahead of the nearby ones. For
        // example, near [A] and all [B, C] give [B, C, A].
        if(mIsChangeCity){
            if(nearList == null){
                nearList = new ArrayList<>();
            }
            nearList.addAll(allList);
            showSelectStoryCreateDialog(nearList, CityName);

        }else{
            if((lng == 0 || lat == 0) || (nearList == null || nearList.size() <= 0)){
                //定位失败的情况下
                if(isFast) {
                    bindStoryAddressView(allList.get(0));
                }
                showSelectStoryCreateDialog(allList, CityName);

            }else{
                nearList.addAll(0,allList);
                showSelectStoryCreateDialog(nearList, CityName);
            }
        }

        isShowdialog = true;
    }

    @Override
    public void ShowStoreList(ArrayList<StoryEntity> list) {
        dismessLoading();

    }

    @Override
    public void setCheckPayPaword(boolean onExist) {
        setSetPayPassWord(onExist);
    }

    @Override
    public void commitOrderSuccess(CommitOrderRequestEntity requestEntity) {

        dismessLoading();
        // Re-enables committing, which commitOrder turns off before sending, so the user can retry
        // after either a success or a failure.
        setCommitCancleAble(true);

        // An empty detail URL routes to "ordersuccess" with the order type and id. Otherwise the
        // URL itself is opened as a route. Both paths finish this screen.
        if(TextUtils.isEmpty(requestEntity.getData().getOrderDetailUrl())){
            //跳转到正常的成功页
            Bundle bundle = new Bundle();
            bundle.putInt("type", requestEntity.getData().getOrder().getType());
            bundle.putString("id", requestEntity.getData().getOrder().getId());
            new MDRouters.Builder().bind(bundle).build("ordersuccess").create(context).go();
            finish();
        }else{
            //跳转路由
            new MDRouters.Builder().build(requestEntity.getData().getOrderDetailUrl()).create(context).go();
            finish();
        }
    }

    @Override
    public void commitOrderFail(String status, int code) {
        dismessLoading();
        setCommitCancleAble(true);

        // Code 2000 shows a one-button notice that opens the personal-info web page once
        // dismissed. Every other code only shows the status text.
        if(code == 2000){
            UITools.showMsgAndClick_one(context, "小九提醒", status, "知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    Bundle b = new Bundle();
                    b.putString("webViewTitle", "个人信息");
                    b.putString("isShare","1");
                    ACRouters.open(context, "https://m.shop.example/user/myinfo.aspx",b);
                }
            });
        }else{
            UITools.showMsg(mContext, status);
        }
    }


    private boolean isZH;
    /**********以上是接口相关，以下是需要重写父类的方法相关*****************/
    @Override
    public void setUp() {
        mCartConfimOrderPresenter.loadCartOrderInfo(mType, ID);
    }

    @Override
    protected void selectStoryTime(String PPIds, int iiid, String mStoryShopId, String mStoryaddressId) {
        // An empty address id is sent as "0", and the int delivery type is turned into a string by
        // concatenation.
        mCartConfimOrderPresenter.loadCartStockState(PPIds, "" + iiid, mStoryShopId, TextUtils.isEmpty(mStoryaddressId) ? "0" : mStoryaddressId, mType, ID);
    }

    private boolean mIsChangeCity;
    private boolean isShowdialog;

    @Override
    protected void getStoreList(boolean bl, boolean mIsChangeCity) {
        // The flag is stored before the request, so showStoryInfoAll reads it when the presenter
        // answers and picks the matching store ordering.
        this.mIsChangeCity = mIsChangeCity;
        mCartConfimOrderPresenter.loadAllStory(""+CityID, bl);
    }

    //更换城市
    @Override
    protected void ChangeCity() {
        Bundle b = new Bundle();
        b.putInt("key", 9);
        new MDRouters.Builder().build("AllCity").requestCode(100).bind(b).create(this).go();

    }

    @Override
    protected void commitOrder(CommitOrderEntity commitOrderEntity) {

        //旧机换新
        commitOrderEntity.id = ID;
        commitOrderEntity.type = mType;
        // Trade-in orders (isZH) go through only with distribution "1" and pay 2. For example,
        // distribution "4" with pay 2 shows the notice and returns without sending.
        if(isZH && (!commitOrderEntity.distribution.equals("1") || commitOrderEntity.pay != 2)){
            UITools.showMsgAndClick_one(context, "提示", "旧机换新和旧机回收仅支持到店自取、到店支付~", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            return;
        }


        // For store pickup, the checks run in order: name, phone, phone format, store. The first
        // failure shows its message and stops the commit. Delivery type "4" only requires an
        // address, and other types skip these checks.
        if(commitOrderEntity.distribution.equals("1")){//到店
            if(Tools.isEmpty(commitOrderEntity.appointToShopName)){
                UITools.showMsg(context, "请填写取件人姓名");
                return;
            }else if(Tools.isEmpty(commitOrderEntity.appointToShopPhone)){
                UITools.showMsg(context, "请填写取件人电话");
                return;
            }else if(!commitOrderEntity.isPhoneNum()){
                UITools.showMsg(context, "请输入正确的手机号");
                return;
            }else if(TextUtils.isEmpty(commitOrderEntity.store)){
                UITools.showMsg(context, "请先选择门店地址");
                return;
            }
        }else if(commitOrderEntity.distribution.equals("4") && TextUtils.isEmpty(commitOrderEntity.address)){
            UITools.showMsg(context, "请先添加地址");
            return;
        }
        // pririlixCorn and balance must be numeric strings. If either parses above zero, for
        // example "0" and "12.5", the order is sent only after password verification, and
        // verifyPwdSuccess commits it. Without a password set, the set-password screen opens with
        // flag 0 and nothing is sent.
        if(Double.parseDouble(commitOrderEntity.pririlixCorn) > 0 || Double.parseDouble(commitOrderEntity.balance) > 0){
            //使用了钻石或支付了平台余额
            if(isSetPayPassWord){
                //已经设置了支付密码，弹出密码输入框

                showInputKeyDialog(commitOrderEntity);

            }else{
                //没有设置支付密码
                Bundle b = new Bundle();
                b.putInt("flag", 0);
                ACRouters.open(context, RoutersAction.PAYPASSWORD, b);

            }
        }else{

            // Committing is disabled before the request and re-enabled in commitOrderSuccess or
            // commitOrderFail, so repeated taps cannot start a second submission meanwhile.
            setCommitCancleAble(false);
            mCartConfimOrderPresenter.commitOrderData(commitOrderEntity);

        }

    }

    //选择优惠券
    @Override
    protected void selectCoupon(CartConfirmOrderEntity.CouponBean data, String couponCode) {
        Intent selectCouponIntent = new Intent(context, CouponsActivity.class);
        selectCouponIntent.putExtra("data", data);
        selectCouponIntent.putExtra("id", ID);
        selectCouponIntent.putExtra("type", mType);
        selectCouponIntent.putExtra("code", couponCode);
        // The coupon screen receives the current coupon data, the order id and type, and the
        // selected code, under request code 0x1001.
        startActivityForResult(selectCouponIntent, 0x1001);
    }

    /**
     * OTTO传值相关
     */
    @Subscribe
    public void onBusEventListener(BusEvent busEvent){

        switch (busEvent.getAction()){

            // After a city change, the city is re-read from BaseInfo and stores are reloaded with
            // mIsChangeCity true, which selects the nearby-first ordering in showStoryInfoAll.
            case 10013:
                //城市更换
                CityID = BaseInfo.getInstance(mContext).getInfo().getCityId();
                CityName = BaseInfo.getInstance(mContext).getInfo().getCityName();
                //获取门店列表
                getStoreList(false, true);
                break;

            case 11008:
                //地址更换
                if(busEvent.getObject() instanceof  CartConfirmOrderEntity.AddressBean) {
                    CartConfirmOrderEntity.AddressBean addressBean = (CartConfirmOrderEntity.AddressBean) busEvent.getObject();
                    Log.d(TAG, "onBusEventListener: " + addressBean.getStreetName());
                    // The new address's first payment id becomes the pay type. The address is then
                    // bound and the delivery time is re-requested with the current product ids,
                    // delivery type, store and address.
                    if(addressBean.getPayId() != null && addressBean.getPayId().size() > 0){
                        setPayType(addressBean.getPayId().get(0));
                    }
                    bindAddressView(addressBean);
                    // A null mStoryPPIDBuilder is sent as an empty product-id string.
                    selectStoryTime(mStoryPPIDBuilder == null ? "" : mStoryPPIDBuilder.toString() , mDistributionType, mStoryShopId, mStoryaddressId);
                    setPayIdForAddress(addressBean);
                }

                break;

            case 4096:
                //门店选择
                String json = (String) busEvent.getObject();
                // The payload is a SelectBean JSON string. Its name, phone, address, id and open
                // time are copied into a StoreBean before binding, and an empty string is ignored.
                if(!TextUtils.isEmpty(json)){
                    SelectBean selectBean = new Gson().fromJson(json, SelectBean.class);
                    CartConfirmOrderEntity. StoreBean storeBean = new CartConfirmOrderEntity. StoreBean();
                    storeBean.setName(selectBean.getName());
                    storeBean.setPhone(selectBean.getPhone());
                    storeBean.setAddress(selectBean.getAddress());
                    storeBean.setId(selectBean.getId());
                    storeBean.setOpenTime(selectBean.getOpenTime());
                    bindStoryAddressView(storeBean);
                    selectStoryTime(mStoryPPIDBuilder == null ? "" : mStoryPPIDBuilder.toString() , mDistributionType, mStoryShopId, mStoryaddressId);
                }

                break;

            default:
                break;
        }
    }


    @Override
    public void verifyPwdSuccess(CommitOrderEntity entity, String status) {
        // The password has already been verified, so the same entity is committed without
        // re-running the checks in commitOrder.
        mCartConfimOrderPresenter.commitOrderData(entity);
    }

    @Override
    public void verifyPwdFail(String status) {
        UITools.showMsg(context, status);
    }

    @Override
    public void onLoadFail(String status) {
        // Only hides the loading dialog; the failure status is not shown to the user.
        dismessLoading();
    }
}
