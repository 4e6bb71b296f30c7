/*
 * Lets the user pick a delivery way and then a payment way for an order, then hands both choices
 * back over the event bus. setUp reads the city id, ppids and any preselected names from the
 * intent. loadData asks for the nearest shop and for the delivery options in parallel; when the
 * options arrive, delivery rows are built, and the chosen delivery rebuilds the payment rows from
 * its own pay list. Delivery ids "1" and "3" open ShopAndZtdSelectActivity, whose answer comes
 * back as bus action 11004 or 11005. Selection state lives in fields shared by both row listeners
 * and the confirm button.
 */
package com.ch999.cart;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.cart.Model.DeliveryAndPaymentOptionData;
import com.ch999.cart.Model.DeliveryWayAndPaymentWayData;
import com.ch999.cart.Model.NearShopData;
import com.ch999.cart.Model.ZTDInfoData;
import com.ch999.cart.Request.ConfirmOrderControl;
import com.ch999.commonModel.ShopInfoData;
import com.ch999.commonUI.CustomDialog;
import com.ch999.commonUI.UITools;
import com.ch999.statistics.Statistics;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.squareup.otto.Subscribe;

import java.util.List;

public class DeliveryPaymentSelectActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout confirmorderpaymentway;
    LinearLayout confirmorderdeliveryway;
    /**
     * Set by the options request; every row builder and lookup reads its getData() list.
     */
    DeliveryAndPaymentOptionData mDeliveryAndPaymentOptionData;
    String mSelectedDeliveryWay = "";
    String mSelectedPaymentWay = "";
    /**
     * Id of the shop or pickup point from the last 11004/11005 event; stays empty if none was
     * picked, and is sent with the save request.
     */
    String mSubGetId = "";
    ShopInfoData.ResultBean mShopInfo = null;
    ZTDInfoData.ResultBean mZTDInfo = null;
    /**
     * Rows currently shown as checked, kept so the previous one can be unchecked when another row
     * is tapped.
     */
    View mSelectDeliveryItem = null, mSelectPaymentItem = null;
    /**
     * mShopNameText and mZTDNameText point at the value text of the row that opened the picker, so
     * the bus handler knows where to write the result.
     */
    TextView deliverypaymentconfirmbtn, mShopNameText = null, mZTDNameText = null, mArrdsName = null, mDeliverTitle;
    String mSelectedDeliveryId, mSelectedPaymentId, mDeliveryFee, ppids;
    int mSelectedCityId;
    private String mNearShop;
    private String cidfamilys;
    boolean isZH;
    /**
     * True only while a lone delivery option is being auto-clicked, so that click does not open
     * the shop picker.
     */
    boolean mGEightShow = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_payment_select);
        // Registered for the activity's whole life, not just while visible, so picker results
        // posted while this screen is stopped still reach onBusEventListener.
        BusProvider.getInstance().register(this);

        // Order matters: views must exist before data can fill them, and setUp must fill
        // mSelectedCityId and ppids before loadData sends them.
        findViewById();
        setUp();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void findViewById() {
        deliverypaymentconfirmbtn = findViewById(R.id.delivery_payment_confirm_btn);
        confirmorderpaymentway = findViewById(R.id.confirm_order_payment_way);
        confirmorderdeliveryway = findViewById(R.id.confirm_order_delivery_way);
        mDeliverTitle = findViewById(R.id.title);
        deliverypaymentconfirmbtn.setOnClickListener(this);
        handleTittleBar();
    }

    @Override
    public void setUp() {
        // If the intent has no extras bundle, getExtras() returns null and the first call throws;
        // the toast is shown and the fields keep their defaults, for example city id 0.
        try {
            mSelectedCityId = getIntent().getExtras().getInt("addcityid");
            ppids = getIntent().getExtras().getString("ppids");
            mSelectedDeliveryWay = getIntent().getExtras().getString("delivery");
            mSelectedPaymentWay = getIntent().getExtras().getString("pay");
            cidfamilys = getIntent().getExtras().getString("cidfamilys");
            isZH = getIntent().getExtras().getBoolean("iszh");
        } catch (Exception e) {
            UITools.toastShowShort(this, "未获取到收货城市id");
        }
    }

    @Override
    public void loadData() {
        // Only the first list entry is used as the nearest shop. This request races the options
        // request, so the shop text appears only if this answer arrives before the delivery rows
        // are built.
        ConfirmOrderControl.requestShopList(context, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                NearShopData nearShopData = ((List<NearShopData>) o).isEmpty() ? null : ((List<NearShopData>) o).get(0);
                if (nearShopData != null) {
                    // Distances below 1 are shown in metres, e.g. 0.35 becomes "[350m]" via the
                    // int cast of 350.0; larger values go through Tools.valueFormat with a km
                    // suffix.
                    if (nearShopData.getDistance() < 1) {
                        mNearShop = nearShopData.getArea_name() + " [" + (int) (nearShopData.getDistance() * 1000) + "m]";
                    } else {
                        mNearShop = nearShopData.getArea_name() + " [" + Tools.valueFormat(nearShopData.getDistance()) + "km]";
                    }
                }
            }

            @Override
            public void onFail(String s) {

            }
        });

        // The city id is sent as a string; on success the whole delivery list is rebuilt, and on
        // failure only the server message is shown.
        ConfirmOrderControl.loadDeliveryPaymentOption(context, mSelectedCityId + "", ppids, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                mDeliveryAndPaymentOptionData = (DeliveryAndPaymentOptionData) o;
                refreshView();
            }

            @Override
            public void onFail(String s) {
                UITools.toastShowShort(context, s);
            }
        });
    }

    @Override
    public void refreshView() {
        initDeliveryWayContainer();
    }

    /**
     * Builds one row per delivery option, each tagged with its DataBean so DeliveryOnClick can
     * read it back.
     */
    void initDeliveryWayContainer() {
        confirmorderdeliveryway.removeAllViews();
        // view1 ends up as the last row inflated, which is the row auto-clicked below when there
        // is a single option.
        View view1 = new View(context);
        for (int i = 0; i < mDeliveryAndPaymentOptionData.getData().size(); i++) {
            view1 = LayoutInflater.from(context).inflate(R.layout.delivery_payment_select_item, null);
            view1.setTag(mDeliveryAndPaymentOptionData.getData().get(i));
            view1.setOnClickListener(new DeliveryOnClick());
            TextView payvalue = view1.findViewById(R.id.delivery_payment_select_item_value);

            ImageView checkbox = view1.findViewById(R.id.delivery_payment_select_item_check_box);
            TextView name = view1.findViewById(R.id.delivery_payment_select_item_name);
            String name_ = mDeliveryAndPaymentOptionData.getData().get(i).getName();
            name.setText(name_);

            // Only a row whose name contains the store-pickup text shows the nearest shop; that
            // TextView is also kept in mArrdsName.
            if (!Tools.isEmpty(mNearShop)) {
                if (mDeliveryAndPaymentOptionData.getData().get(i).getName().contains("到店自取")) {
                    payvalue.setText("附近门店：" + mNearShop);
                    mArrdsName = payvalue;
                } else {
                    payvalue.setText("");
                }
            } else {
                payvalue.setText("");
            }

            // Restores the delivery chosen earlier by name: sets its id and fee and builds its
            // payment rows, without opening any picker.
            if (mSelectedDeliveryWay.equals(name_)) {
                checkbox.setImageResource(R.mipmap.check_true);
                mSelectedDeliveryId = mDeliveryAndPaymentOptionData.getData().get(i).getId();
                // The fee is the part before the first "/", e.g. "10/order" gives "10".
                mDeliveryFee = mDeliveryAndPaymentOptionData.getData().get(i).getFeeDsc().split("/")[0];
                mSelectDeliveryItem = view1;
                initPaymentWayContainer(mSelectedDeliveryId);
            }
            // Id "4" replaces whatever value text was set above with getHehe().
            if (mDeliveryAndPaymentOptionData.getData().get(i).getId().equals("4")) {
                payvalue.setText(mDeliveryAndPaymentOptionData.getData().get(i).getHehe());
            }

            // With isZH only the store-pickup row is added to the screen, and the section title is
            // changed to say that only store pickup is supported.
            if(isZH){
                if(name_.equals("到店自取")){
                    confirmorderdeliveryway.addView(view1);

                    SpannableString spanString = new SpannableString("配送（*此商品仅支持到店自取）");
                    // The colour span starts at index 2, so the first two characters keep the
                    // normal colour and the note after them is drawn in es_r.
                    spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.es_r)), 2, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mDeliverTitle.setText(spanString);
                }
            }else{
                confirmorderdeliveryway.addView(view1);
            }
        }

        if (mDeliveryAndPaymentOptionData.getData().size() == 1) {
            //如果配送方式只有一种的情况，自动选中并且触发点击事件
            mGEightShow = true;
            // mGEightShow is cleared again at the end of DeliveryOnClick, so only this automatic
            // click skips the shop picker.
            view1.performClick();
        }
    }

    /**
     * Looks up the DataBean whose id matches; if none matches, the payment container is left
     * empty.
     */
    void initPaymentWayContainer(String selectedDeliveryId) {
        confirmorderpaymentway.removeAllViews();
        DeliveryAndPaymentOptionData.DataBean deliverItem = null;
        for (int i = 0; i < mDeliveryAndPaymentOptionData.getData().size(); i++) {
            if (mDeliveryAndPaymentOptionData.getData().get(i).getId().equals(selectedDeliveryId)) {
                deliverItem = mDeliveryAndPaymentOptionData.getData().get(i);
                break;
            }
        }
        if (deliverItem != null) {
            View view = new View(context);
            for (int i = 0; i < deliverItem.getPayInfo().size(); i++) {
                view = LayoutInflater.from(context).inflate(R.layout.delivery_payment_select_item, null);
                view.setTag(deliverItem.getPayInfo().get(i));
                view.setOnClickListener(new PayOnClick());
                LinearLayout dpscontainer = view.findViewById(R.id.delivery_payment_select_item);
                ImageView checkbox = view.findViewById(R.id.delivery_payment_select_item_check_box);
                TextView name = view.findViewById(R.id.delivery_payment_select_item_name);
                String name_ = deliverItem.getPayInfo().get(i).getPayName();
                name.setText(name_);
                // A payment row is pre-checked only when its name equals mSelectedPaymentWay,
                // which DeliveryOnClick clears, so after a new delivery choice no row is checked
                // unless there is a single option.
                if (mSelectedPaymentWay.equals(name_)) {
                    checkbox.setImageResource(R.mipmap.check_true);
                    mSelectedPaymentId = deliverItem.getPayInfo().get(i).getId();
                    mSelectPaymentItem = view;
                }
                confirmorderpaymentway.addView(view);
            }
            // view is the last payment row inflated; clicking it runs PayOnClick, which needs
            // mSelectDeliveryItem already set.
            if (deliverItem.getPayInfo().size() == 1) {
                //如果支付方式只有一种的情况，自动选中并且触发点击事件
                view.performClick();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The result goes out as bus action 11003, then the selection is saved to the server and
        // the screen closes.
        if (view.getId() == R.id.delivery_payment_confirm_btn) {
            // Both checks need the selected name and its id.
            if (mSelectedDeliveryWay.isEmpty() || mSelectedDeliveryId == null) {
                UITools.toastShowLong(context, "请选择配送方式！");
            } else if (mSelectedPaymentWay.isEmpty() || mSelectedPaymentId == null) {
                UITools.toastShowLong(context, "请选择支付方式！");
            } else {
                DeliveryWayAndPaymentWayData data = new DeliveryWayAndPaymentWayData();
                data.setmSelectedDeliveryWay(mSelectedDeliveryWay);
                data.setmSelectedDeliveryId(mSelectedDeliveryId);
                data.setmSelectedPaymentWay(mSelectedPaymentWay);
                data.setmSelectedPaymentId(mSelectedPaymentId);
                data.setmDeliveryFee(mDeliveryFee);
                data.setmShopInfo(mShopInfo);
                data.setmZTDInfo(mZTDInfo);

                BusEvent event = new BusEvent();
                event.setAction(11003);
                event.setObject(data);
                BusProvider.getInstance().post(event);
                // saveDeliveryAndPaymentWay runs after the event is posted, so listeners update
                // before the save request is sent.
                saveDeliveryAndPaymentWay();
                finish();
            }
        }
    }

    /**
     * Both callbacks are empty, so the screen closes whether or not the save succeeds.
     */
    void saveDeliveryAndPaymentWay() {
        ConfirmOrderControl.saveDeliveryPay(context, mSelectedDeliveryId, mSelectedPaymentId, mSubGetId, new DataResponse() {
            @Override
            public void onSucc(Object o) {

            }

            @Override
            public void onFail(String s) {

            }
        });
    }

    /**
     * Back closes the screen without posting 11003, so the caller keeps its previous choices.
     */
    void handleTittleBar() {
        MDToolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setMainTitle("配送及支付方式");
        mToolbar.setRightTitle("");
        mToolbar.setBackTitle("");
        mToolbar.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRigthClick() {

            }
        });
    }

    @Subscribe
    public void onBusEventListener(BusEvent busEvent) {
        // mShopNameText or mZTDNameText must already have been set by DeliveryOnClick before its
        // picker opened, because the picked name is written there.
        switch (busEvent.getAction()) {
            case 11004:
                mShopInfo = (ShopInfoData.ResultBean) busEvent.getObject();
                // A shop id is numeric and is turned into a string here, while a pickup point id
                // is already a string.
                mSubGetId = mShopInfo.getId() + "";
                mShopNameText.setText(mShopInfo.getArea_name());
                mShopNameText.setVisibility(View.VISIBLE);
                break;
            case 11005:
                mZTDInfo = (ZTDInfoData.ResultBean) busEvent.getObject();
                mSubGetId = mZTDInfo.getId();
                mZTDNameText.setText(mZTDInfo.getName());
                mZTDNameText.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Handles a tap on a delivery row: moves the check mark, stores the row's name, id and fee,
     * resets the payment choice and rebuilds the payment list.
     */
    private class DeliveryOnClick implements View.OnClickListener {
        DeliveryAndPaymentOptionData.DataBean deliverItem = null;

        @Override
        public void onClick(View view) {
            if (mSelectDeliveryItem != null) {
                LinearLayout dpscontainer = mSelectDeliveryItem.findViewById(R.id.delivery_payment_select_item);
                ImageView checkbox = mSelectDeliveryItem.findViewById(R.id.delivery_payment_select_item_check_box);
                dpscontainer.setBackgroundResource(R.color.es_w);
                checkbox.setImageResource(R.mipmap.check_false);
            }

            mSelectDeliveryItem = view;
            LinearLayout dpscontainer = view.findViewById(R.id.delivery_payment_select_item);
            ImageView checkbox = view.findViewById(R.id.delivery_payment_select_item_check_box);
            TextView payvalue = view.findViewById(R.id.delivery_payment_select_item_value);
            checkbox.setImageResource(R.mipmap.check_true);
            deliverItem = (DeliveryAndPaymentOptionData.DataBean) view.getTag();
            mSelectedDeliveryWay = deliverItem.getName();
            mSelectedDeliveryId = deliverItem.getId();
            // Same fee rule as above: the text before the first "/".
            mDeliveryFee = deliverItem.getFeeDsc().split("/")[0];
            // Clearing the name makes the rebuilt payment list start unchecked and keeps confirm
            // blocked until a payment is chosen again.
            mSelectedPaymentWay = "";
            initPaymentWayContainer(mSelectedDeliveryId);

            // Id "1" opens the shop picker (type 11004) unless this is the automatic single-option
            // click; id "3" always opens the pickup-point picker (type 11005).
            if (deliverItem.getId().equals("1") && !mGEightShow) {//到店自取，跳转选择门店
                mShopNameText = payvalue;
                Intent intent = new Intent(context, ShopAndZtdSelectActivity.class);
                intent.putExtra("type", 11004);
                intent.putExtra("cidfamilys",cidfamilys);
                intent.putExtra("addcityid", mSelectedCityId);
                intent.putExtra("isFromConfirmOrder", "0");
                startActivity(intent);
            } else if (deliverItem.getId().equals("3")) {//跳转选择自提点
                mZTDNameText = payvalue;
                Intent intent = new Intent(context, ShopAndZtdSelectActivity.class);
                intent.putExtra("type", 11005);
                intent.putExtra("addcityid", mSelectedCityId);
                intent.putExtra("isFromConfirmOrder", "0");
                startActivity(intent);
            }
            mGEightShow = false;
        }
    }

    /**
     * Handles a tap on a payment row, which is only accepted after a delivery row has been chosen.
     */
    private class PayOnClick implements View.OnClickListener {
        DeliveryAndPaymentOptionData.DataBean.PayInfoBean payInfoBean = null;

        public void onClick(View view) {
            if (mSelectDeliveryItem == null) {
                UITools.toastShowShort(context, "请先选择配送方式");
                return;
            }
            payInfoBean = (DeliveryAndPaymentOptionData.DataBean.PayInfoBean) view.getTag();
            // Payment id "7" is allowed only with delivery id "1"; otherwise a dialog explains
            // this and the current payment choice stays as it was.
            if (!mSelectedDeliveryId.equals("1") && payInfoBean.getId().equals("7")) {
                CustomDialog.Builder builder = new CustomDialog.Builder(context);
                builder.setTitle("提示");
                builder.setMessage("只有到店自取支持分期支付");
                builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                Dialog noticeDialog = builder.create();
                noticeDialog.setCancelable(true);
                noticeDialog.show();
            } else {
                // Unchecks the previous payment row before checking this one, so only one row
                // shows as checked.
                if (mSelectPaymentItem != null) {
                    LinearLayout dpscontainer = mSelectPaymentItem.findViewById(R.id.delivery_payment_select_item);
                    ImageView checkbox = mSelectPaymentItem.findViewById(R.id.delivery_payment_select_item_check_box);
                    dpscontainer.setBackgroundResource(R.color.es_w);
                    checkbox.setImageResource(R.mipmap.check_false);
                }
                mSelectPaymentItem = view;
                LinearLayout dpscontainer = view.findViewById(R.id.delivery_payment_select_item);
                ImageView checkbox = view.findViewById(R.id.delivery_payment_select_item_check_box);
                checkbox.setImageResource(R.mipmap.check_true);
                mSelectedPaymentWay = payInfoBean.getPayName();
                mSelectedPaymentId = payInfoBean.getId();

            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Statistics is told the activity stopped, with this activity passed in.
        Statistics.getInstance().onStop(this);
    }


}
