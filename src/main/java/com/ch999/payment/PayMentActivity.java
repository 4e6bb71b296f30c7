/*
 * Checkout screen for an order or a comma-joined list of orders. On each resume it asks
 * PayPresenter for payment details, and showOrderLoadData filters the supported methods into
 * mDataList for the list adapter. Tapping a row stores its id in mPayType. For ids 5, 7 and 8, a
 * tap also opens a bottom dialog of installment options that sets mCreditPayMonth. The pay button
 * hands mPayType to goPay, which calls the presenter, starts another activity or opens a URL
 * through ACRouters. Results come back as Otto bus events in onPostEvent, which open a success
 * route or finish the activity; the bus registration in onCreate is undone in onDestroy.
 */
package com.ch999.payment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonModel.PayOrderDataJS;
import com.ch999.commonUI.MDCoustomDialog;
import com.ch999.commonUI.MyListView;
import com.ch999.commonUI.UITools;
import com.ch999.payment.Adapter.PaymentMenuAdapter;
import com.ch999.payment.Model.bean.PaymentDetailData;
import com.ch999.payment.Presenter.PayPresenter;
import com.ch999.payment.Utils.RecyclerViewAdapterCommon;
import com.ch999.payment.Utils.RecyclerViewHolderCommon;
import com.ch999.payment.View.IPayView;
import com.ch999.util.BaseInfo;
import com.github.mzule.activityrouter.annotation.Router;
import com.gardevex.mylib.App;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.TextHandler;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.squareup.otto.Subscribe;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import config.AppKey;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@com.github.mzule.activityrouter.annotation.Module("payment")
@Router("payment")
public class PayMentActivity extends BaseActivity implements View.OnClickListener, MDToolbar.OnMenuClickListener, IPayView {


    private MDToolbar mdToolbar;
    private Button mPayBtn;
    private MyListView mPayMethodView;
    private TextView mTotalPriceTxt;

    /**
     * Id of the chosen payment row; 0 means none and makes goPay ask the user to pick one. It is
     * reset on every resume and then set again from the row the server flags as selected.
     */
    private int mPayType = 0;//支付类型
    /**
     * Order number from the "orderNo" extra; it may hold several ids joined by commas, which
     * onPostEvent checks for.
     */
    private String sub_id = "";
    private double mPrice = 0;
    /**
     * Category sent to the presenter; paySuccessJump branches on it: 8 opens the stage home, 1
     * opens the success page and finishes after 2 s, and any other value finishes at once.
     */
    private int mType = 1;              //支付类别
    /**
     * Forwarded as-is to the presenter's payment calls in goPay.
     */
    private int mCrowducid = 0;
    private PayPresenter mPresenter;
    private Context mContext;
    private List<PaymentDetailData.PaymentBean> mDataList = new ArrayList<>();
    private PaymentMenuAdapter mItemAdapter;


    private MDCoustomDialog mCustomDialog;
    private PaymentDetailData mDetailData;
    private Handler mHandler;
    private IWXAPI msgApi;


    private int preSelect = 0;
    /**
     * Passed to getHuabeiPay in goPay case 5.
     */
    private String mHuabeiMianXi = "";
    private String mHuabeiMonth = "";
    /**
     * Fallback for creditPayUrlFor: the URL of the last id 7 or 8 row seen in showOrderLoadData.
     */
    private String mCreditPayUrl = "";
    /**
     * Id of the installment option picked in the dialog; goPay cases 7 and 8 write it into the
     * fenQiNum URL parameter, and it starts at 0.
     */
    private int mCreditPayMonth;


    /**
     * Status codes compared against the "data" field of the installment-status response in
     * getWhiteBillPermission.
     */
    private static final int WHITE_BILL_TYPE_HAS_BROUT = 1;
    private static final int WHITE_BILL_TYPE_HASNT_BROUT = 2;
    private static final int WHITE_BILL_TYPE_HASNT_PERMISSION = 0;
    private static final int WHITE_BILL_TYPE_NOT_ENOUGH = 3;
    /**
     * When present, goPay cases 1 and 2 pay with this object instead of sub_id and the loaded
     * total.
     */
    private PayOrderDataJS payOrderDataJS;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_payment);
        mContext = this;
        // The WeChat API is registered with the app key before any WeChat payment can be started
        // from goPay.
        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp(AppKey.WX);
        // Registering here lets onPostEvent receive payment results for the whole life of the
        // activity.
        BusProvider.getInstance().register(this);
        initVariables();
        findViewById();
        // setUp builds mPresenter, which onResume calls right after onCreate, so this order must
        // stay.
        setUp();
        // Used only by paySuccessJump for its delayed finish.
        mHandler = new Handler();
    }

    private void initVariables() {
        // Each extra is read only if present, so the field defaults above stand otherwise.
        if (getIntent().hasExtra("orderNo")) {
            sub_id = getIntent().getExtras().getString("orderNo");
        }
        if (getIntent().hasExtra("price")) {
            // A "price" extra that is not a numeric string makes parseDouble throw while the
            // activity is being created.
            mPrice = Double.parseDouble(getIntent().getExtras().getString("price"));
        }
        if (getIntent().hasExtra("type")) {
            mType = getIntent().getExtras().getInt("type");
        }
        if (getIntent().hasExtra("crowducid")) {
            mCrowducid = getIntent().getExtras().getInt("crowducid");
        }

        if (getIntent().hasExtra("payOrderDataJS")){
            payOrderDataJS = (PayOrderDataJS) getIntent().getSerializableExtra("payOrderDataJS");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the old choice so that returning from another payment screen starts unselected.
        // The reload then refreshes the total and the method list.
        mPayType = 0;
        mPresenter.paymentDetail(mContext, mType, sub_id, mPrice);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus stops delivering events to this
        // instance.
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Action codes matched in onPostEvent. REQ_CODE_WHITE_BILL is the request code for the white
     * bill screen started in goPay case 6.
     */
    public static final int BUSACTION_WXPAY_SUCCESS = 69905;
    public static final int BUSACTION_WXPAY_FAIL = -69905;
    public static final int BUSACTION_WXPAY_CANCEL = -139810;
    public static final int BUSACTION_PAY_SUCCESS = 19075633;
    public static final int REQ_CODE_WHITE_BILL = 99;


    /**
     * Navigation and finish calls are wrapped in runOnUiThread, so they run on the main thread
     * whatever thread posted the event.
     */
    @Subscribe
    public void onPostEvent(BusEvent postEvent) {
        switch (postEvent.getAction()) {
            case BUSACTION_WXPAY_SUCCESS:
                App.toast("支付成功");
                // A single order id takes the normal success route; a comma-joined list opens a
                // success URL and then closes this screen.
                if (!sub_id.contains(",")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            paySuccessJump();
                        }
                    });
                } else {
                    // For several comma-joined orders the success page gets the second id: "a,b"
                    // passes "b".
                    ACRouters.open(context, "https://lease.shop.example/counter/pay-success?subid=" + sub_id.split(",")[1]);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                }
                break;
            // Non-WeChat success shows no toast here and goes straight to the success routing.
            case BUSACTION_PAY_SUCCESS:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        paySuccessJump();
                    }
                });
                break;
            case BUSACTION_WXPAY_FAIL:
                App.toast("支付失败");
                break;
            case BUSACTION_WXPAY_CANCEL:
                App.toast("支付取消");
                break;
        }
    }

    /**
     * Chooses where to go after a payment by mType. Type 8 opens the stage home and leaves this
     * screen open. Type 1 opens the success page and finishes two seconds later. Any other type
     * finishes at once.
     */
    public void paySuccessJump() {

        if (mType == 8) {
            ACRouters.open(context, RoutersAction.STAGEHOME);
        } else if (mType == 1) {
            PaySuccess();
            // The 2000 ms delay keeps this screen alive while the success page opens; mHandler
            // exists because onCreate created it.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 2000);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }

    /**
     * 打开支付成功页面
     */
    private void PaySuccess() {
        // The success route receives the category and the full sub_id, commas included.
        Bundle bundle = new Bundle();
        bundle.putInt("type", mType);
        bundle.putString("id", sub_id);
        new MDRouters.Builder().bind(bundle).build("paysuccess").create(getApplication()).go();
    }

    @Override
    public void findViewById() {
        // Called from onCreate before setUp, so the views exist when setUp configures them.
        mdToolbar = (MDToolbar) findViewById(R.id.toolbar);
        mPayBtn = (Button) findViewById(R.id.btn_pay);

        mPayMethodView = (MyListView) findViewById(R.id.mly_pay_method);
        mTotalPriceTxt = (TextView) findViewById(R.id.tv_money_to_pay);

        mPayBtn.setOnClickListener(this);
    }

    @Override
    public void setUp() {
        mdToolbar.setBackTitle("");
        mdToolbar.setMainTitle("收银台");
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.es_b));
        mdToolbar.setRightTitle("订单中心");
        mdToolbar.setRightTitleColor(getResources().getColor(R.color.es_b));
        mdToolbar.setOnMenuClickListener(this);
        mCustomDialog = new MDCoustomDialog(mContext);
        // The presenter is created here and used by onResume and goPay.
        mPresenter = new PayPresenter(this, mContext, this);



        // Starts with no data; showOrderLoadData supplies the filtered list.
        mItemAdapter = new PaymentMenuAdapter(mContext, null);
        mPayMethodView.setAdapter(mItemAdapter);
        mPayMethodView.setOnItemClickListener(new MyItemClickListener());

        // The loading dialog stays up until showOrderLoadData or onFail dismisses it.
        dialog.show();


    }


    @Override
    public void refreshView() {

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_pay) {//支付
            goPay(mPayType);
        }
    }

    /**
     * Dispatches on the id of the chosen payment row. Cases other than 0 read the total from
     * mDetailData, so they depend on showOrderLoadData having run.
     */
    private void goPay(int payType) {
        switch (payType) {
            case 0:
                UITools.toastShowShort(context, "请选择支付方式");
                break;
            case 1://支付宝

                // payOrderDataJS takes precedence over the order id and total.
                if (payOrderDataJS != null){
                    mPresenter.aliPayJS(payOrderDataJS,getIntent());
                }else {
                    if (mType == 3) {
                        mPresenter.aliPay(sub_id, Double.valueOf(mDetailData.getTotalPrice()), "", mType, mCrowducid, getIntent());
                    } else {
                        mPresenter.aliPay(sub_id, Double.valueOf(mDetailData.getTotalPrice()), "", mType, mCrowducid, getIntent());
                    }
                }
                break;
            case 2://微信

                        // Nothing is requested unless the WeChat app is installed and supports
                        // payment; otherwise only a message is shown.
                        if (mPresenter.isWXAppInstalledAndSupported(mContext)) {
                            if (payOrderDataJS != null){
                                mPresenter.weixinPayJS(payOrderDataJS);
                            }else {
                                if (mType == 3) {
                                    mPresenter.weixinPay(sub_id, Double.valueOf(mDetailData.getTotalPrice()), mType, mCrowducid);
                                } else {
                                    mPresenter.weixinPay(sub_id, Double.valueOf(mDetailData.getTotalPrice()), mType, mCrowducid);
                                }
                            }

                        } else {
                            UITools.showMsg(mContext, "您还木有安装微信客户端哦");
                        }
                break;
            case 3://线下(其他方式)

                // Offline payment hands the total, order id, category and a share text to
                // WXPayOtherActivity.
                Intent intent = new Intent(context, WXPayOtherActivity.class);
                intent.putExtra("price", mDetailData.getTotalPrice());
                intent.putExtra("subid", "" + sub_id);
                intent.putExtra("payType", mType);
                intent.putExtra("weixinContent", "帮帮您朋友的小忙呗。。。");
                startActivity(intent);

                break;

            case 5://花呗

                mPresenter.getHuabeiPay(String.valueOf(mType), mDetailData.getTotalPrice(), sub_id, mHuabeiMianXi, mHuabeiMonth, getIntent());
                break;

            case 6://白条
                // Started for a result under REQ_CODE_WHITE_BILL (99) with the total, order id and
                // category.
                Intent i = new Intent(mContext, WhiteBillPaymentActivity.class);
                i.putExtra("page_title", "白条支付");
                i.putExtra("order_price", mDetailData.getTotalPrice());
                i.putExtra("order_id", String.valueOf(sub_id));
                i.putExtra("pay_type", mType);
                startActivityForResult(i, REQ_CODE_WHITE_BILL);
                break;

            case 7:
                Bundle bundle = new Bundle();
                // Worked example: a row URL "...?fenQiNum=3&x=1" with mCreditPayMonth 6 becomes
                // "...?fenQiNum=6&x=1&t=<millis>". The regex replaces every fenQiNum value up to
                // the next "&". A URL without fenQiNum only gains the timestamp.
                String payUrl = creditPayUrlFor(7) + "&t=" + System.currentTimeMillis();
                payUrl = payUrl.replaceAll("(fenQiNum=[^&]*)", "fenQiNum=" + mCreditPayMonth);
                ACRouters.open(context, payUrl, bundle);
                break;
            case 8:
                Bundle bundle1 = new Bundle();
                String payUrl11 = creditPayUrlFor(8) + "&t=" + System.currentTimeMillis();
                String payUrl1 = payUrl11.replaceAll("(fenQiNum=[^&]*)", "fenQiNum=" + mCreditPayMonth);
                ACRouters.open(context, payUrl1, bundle1);
                break;
        }


    }

    /**
     * Returns the pay URL of the first row in mDataList with the given id. If no row matches, it
     * returns the shared fallback from showOrderLoadData.
     */
    private String creditPayUrlFor(int payId) {
        for (PaymentDetailData.PaymentBean e : mDataList) {
            if (e.getId() == payId) {
                return e.getPayUrl();
            }
        }
        return mCreditPayUrl;
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRigthClick() {
        ACRouters.open(mContext, RoutersAction.ORDERLIST);
    }

    @Override
    public void showOrderLoadData(PaymentDetailData object) {
        // Loaded data ends the loading state shown in setUp.
        dialog.dismiss();
        mDetailData = object;
        mTotalPriceTxt.setText(mDetailData.getTotalPrice());

        // An empty payment list skips the rebuild, so mDataList keeps its previous rows and they
        // are shown again.
        if (mDetailData.getPayment().size() > 0) {

            mDataList.clear();

            for (int i = 0; i < mDetailData.getPayment().size(); i++) {
                PaymentDetailData.PaymentBean e = mDetailData.getPayment().get(i);
                // Unsupported rows and id 4 are left out of the list, so their positions never
                // reach the click listener.
                if (e.isSupport() && e.getId() != 4) {

                    // If several rows are flagged as selected, the last one wins.
                    if (mDetailData.getPayment().get(i).isSelected()) {
                        mPayType = mDetailData.getPayment().get(i).getId();
                    }
                    if (e.getId() == 6) {
                        // Starts an asynchronous check that may disable the white bill row after
                        // the list is shown.
                        getWhiteBillPermission(sub_id, "" + mDetailData.getTotalPrice());
                    } else if (e.getId() == 7 || e.getId() == 8) {
                        // Ids 7 and 8 share one URL field; creditPayUrlFor reads each one's own
                        // URL from the list.
                        mCreditPayUrl = e.getPayUrl();
                    }

                    mDataList.add(e);
                }
            }

        }

        // Position -1 is passed here, while item clicks pass the tapped position.
        mItemAdapter.changeData(mDataList, -1);


    }

    @Override
    public void setPayForOhter(Object object) {

    }

    @Override
    public void setPayInfo(Object object) {

    }

    @Override
    public void setApplePayHit(Object object) {

    }

    @Override
    public void onSucc(Object o) {

    }

    @Override
    public void onFail(String s) {
        // Shows the error and ends the loading state, so a failed load leaves the list as it was.
        UITools.toastShowShort(mContext, s);
        dialog.dismiss();
    }


    /**
     * GET request with the user id, sign ticket, order amount and order id; only the response's
     * "data" field is used.
     */
    private void getWhiteBillPermission(String platOrdeId, String platOrderAmount) {
        RequestParams params = new RequestParams();
        params.put("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("platOrderAmount", platOrderAmount);
        params.put("platOrdeId", platOrdeId);
        MyHttp.get("https://credit.shop.example/api/installment/installmentUser/installmentStatus", params, new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {
                try {
                    JSONObject objRoot = new JSONObject(s);
                    // optInt yields 0 when "data" is missing or not numeric, which equals
                    // WHITE_BILL_TYPE_HASNT_PERMISSION and so changes nothing.
                    int data = objRoot.optInt("data");
                    // Only WHITE_BILL_TYPE_HASNT_BROUT disables white bill. Other values leave it
                    // unchanged, parse errors are only logged and request failures are ignored.
                    if (data == WHITE_BILL_TYPE_HASNT_BROUT) {
                        mItemAdapter.notiFationisEnableWhite(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }


    @Override
    public void onLoading() {

    }


    /**
     * Handles taps on the payment list; positions index mDataList, the same list given to the
     * adapter.
     */
    private class MyItemClickListener implements android.widget.AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            int id1 = mDataList.get(position).getId();
            // While the adapter reports white bill disabled, a tap on that row is ignored and
            // mPayType keeps its previous value.
            if (id1 == 6 && !mItemAdapter.isWhiteBooean()) {
                return;
            }
            mItemAdapter.changeData(mDataList, position);
            mPayType =  mDataList.get(position).getId();

            PaymentDetailData.PaymentBean paymentBean = mDataList.get(position);
            // Ids 5, 7 and 8 open the installment dialog, but only when their option has at least
            // one item.
            if (id1 == 5) {


                if (paymentBean != null && paymentBean.getOption() != null && paymentBean.getOption().getItem() != null && paymentBean.getOption().getItem().size() > 0) {

                    createHuabeiDialog(mDataList.get(position));
                }

            } else if (id1 == 7 || id1 == 8) {

                if (paymentBean != null && paymentBean.getOption() != null && paymentBean.getOption().getItem() != null && paymentBean.getOption().getItem().size() > 0) {

                    createHuabeiDialog(paymentBean);
                }
            }
        }
    }


    /**
     * Lists the installment options of one payment row inside the bottom dialog. Selection is kept
     * in each item's selected flag.
     */
    private class HuabeiDialogListAdapter extends RecyclerViewAdapterCommon<PaymentDetailData.PaymentBean.OptionBean.ItemBean> {

        private final SparseArray<CheckBox> checkBoxList = new SparseArray<>();

        @Override
        protected void preSetUp() {
            setLayoutResId(R.layout.item_installment_dialog_list);
        }

        @Override
        protected void bindItemData(RecyclerViewHolderCommon holder, PaymentDetailData.PaymentBean.OptionBean.ItemBean itemEntity, final int position) {
            final CheckBox checkBox = holder.getComponentView(R.id.stage_checkbox);
            TextView price = holder.getComponentView(R.id.stage_price);
            TextView info = holder.getComponentView(R.id.stage_info);

            // The tag carries the position so the shared click handler knows which row was tapped.
            holder.itemView.setTag(position);

            DecimalFormat df = new DecimalFormat("#.##");
            price.setText("分期价 " + itemEntity.getTitle());

            info.setText(itemEntity.getDescription());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clears every item's flag, marks the tapped one and copies its id into
                    // mCreditPayMonth. It then refreshes the main list and closes the dialog.
                    int posation = (int) v.getTag();
                    List<PaymentDetailData.PaymentBean.OptionBean.ItemBean> data = getData();
                    for (PaymentDetailData.PaymentBean.OptionBean.ItemBean itemBean : data) {
                        itemBean.setSelected(false);
                    }
                    data.get(posation).setSelected(true);
                    mCreditPayMonth = data.get(posation).getId();

                    preSelect = position;
                    mItemAdapter.notifyDataSetChanged();
                    mCustomDialog.dismiss();
                }
            });


            // Binding an already-flagged item also sets mCreditPayMonth, so a preselected option
            // applies even without a tap.
            if (itemEntity.isSelected()) {
                checkBox.setChecked(true);
                mCreditPayMonth = itemEntity.getId();
            } else {
                checkBox.setChecked(false);
            }

        }

        void setpreSelection(int index) {
            preSelect = index;
        }

    }

    /**
     * Rebuilds the shared mCustomDialog as a bottom sheet, half the screen high and the full
     * width, listing the row's option items. For example, a 1920 px tall screen gives a 960 px
     * dialog.
     */
    private void createHuabeiDialog(final PaymentDetailData.PaymentBean dataBean) {

        View dialogRootView = getLayoutInflater().inflate(R.layout.dialog_installment, mCustomDialog.getContentView(), false);
        RecyclerView list = dialogRootView.findViewById(R.id.list);
        TextView title = dialogRootView.findViewById(R.id.tv_dialog_title);
        title.setText(dataBean.getOption().getTitle());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        list.setLayoutManager(linearLayoutManager);


        final HuabeiDialogListAdapter adapter = new HuabeiDialogListAdapter();
        list.setAdapter(adapter);
        adapter.setpreSelection(0);
        // The items go into a fresh ArrayList before they are handed to the adapter.
        ArrayList<PaymentDetailData.PaymentBean.OptionBean.ItemBean> data = new ArrayList<>();
        data.addAll(dataBean.getOption().getItem());
        adapter.setData(data);


        // Both buttons only dismiss the dialog; the choice takes effect when a row is tapped.
        dialogRootView.findViewById(R.id.deal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCustomDialog.dismiss();
            }
        });
        dialogRootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomDialog.dismiss();
            }
        });
        mCustomDialog.setBackgroundColor(Color.TRANSPARENT);
        // The dialog is reused, so old content is removed before the new view is set.
        mCustomDialog.removeAllViews();
        mCustomDialog.setCustomView(dialogRootView);
        mCustomDialog.setWindowAnimations(R.style.ProductDetailDialogAnimation);
        mCustomDialog.setDialog_height(getResources().getDisplayMetrics().heightPixels / 2);
        mCustomDialog.setDialog_width(getResources().getDisplayMetrics().widthPixels);
        mCustomDialog.setGravity(Gravity.BOTTOM);
        mCustomDialog.create();
        mCustomDialog.show();
    }

}
