/*
 * Drives an installment payment screen for one order: it loads the available periods and a payment
 * summary, lets the user change the amount and period, and then submits the payment behind a
 * six-digit password. Loading runs judgeUser, then requestWhiteBillPrice, then requestDealInfo,
 * which fills the views and turns on amount validation. Typed amounts pass through a two-second
 * debounce in mHandler, which sends the same two requests again. Paying runs commit, then signing
 * or showPwdDialog, then validPayPsw, needAllinCheck and requestPayInstallment; bus events can
 * also resume this chain. mPeriodCode, mInstallmentAmount, usableAmount and mWhiteBillInfo are
 * shared across these steps, and mDialog is reused for both the period sheet and the keypad.
 */
package com.ch999.payment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.View.MDProgressDialog;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonModel.AllinCheckData;
import com.ch999.commonUI.MDCoustomDialog;
import com.ch999.commonUI.UITools;
import com.ch999.payment.Model.bean.DealInfoEntity;
import com.ch999.payment.Model.bean.WhiteBillPriceEntity;
import com.ch999.payment.Utils.RecyclerViewAdapterCommon;
import com.ch999.payment.Utils.RecyclerViewHolderCommon;
import com.ch999.util.BaseInfo;
import com.ch999.util.RequestUtil;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.example.ricky.loadinglayout.LoadingLayoutConfig;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.ObjectHandler;
import com.gardevex.mylib.http.iface.TextHandler;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.squareup.otto.Subscribe;

import config.PreferencesProcess;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The two retry callbacks from LoadingLayoutConfig.IOnLoadingRepeat are empty, so retrying does
 * not reload anything. View clicks for the service toggle and the edit icon arrive through the
 * onClick switch below.
 */
public class WhiteBillPaymentActivity extends BaseActivity implements LoadingLayoutConfig.IOnLoadingRepeat, View.OnClickListener {

    /**
     * Value of Message.what for the debounced amount request that the text watcher posts and
     * mHandler consumes.
     */
    private static final int MSG_SEARCH = 1;
    /**
     * Intent extra keys read in setUp. PAGE_TITLE is also compared in requestPayInstallment to
     * choose what happens after a successful payment.
     */
    public static final String PAGE_TITLE = "page_title";
    public static final String ORDER_PRICE = "order_price";
    public static final String ORDER_ID = "order_id";
    public static final String PAY_TYPE = "pay_type";
    public static final String USABLE_AMOUNT = "usable_amount";

    /**
     * Upper limit for the typed amount, copied from the deal info response. The text watcher
     * parses it only after canTextListener is true, and by then it has been assigned.
     */
    String usableAmount;

    private MDToolbar mToolbar;
    private LoadingLayout mLoadingLayout;
    private TextView mWhiteBillPeriod;
    private ArrayList<WhiteBillPriceEntity> mWhiteBillPriceList;
    private TextView mWaitPay;
    private LinearLayout mWhiteBillLayout;
    /**
     * Null until the first requestDealInfo succeeds. The commit button and requestPayInstallment
     * both read it.
     */
    private DealInfoEntity mWhiteBillInfo;
    private TextView mWhiteBillOrderId;
    private TextView mWhiteBillOrderPrice;
    private TextView mCommit;
    /**
     * One dialog instance serves both the period picker and the password keypad. createMDDialog
     * swaps its content each time it is shown.
     */
    private MDCoustomDialog mDialog;
    private MDProgressDialog mProgressDialog;
    /**
     * Selected period code. It comes from the intent, a stored index, the first list entry, or a
     * checkbox in the period dialog, and it is sent with both the deal info and the payment
     * requests.
     */
    private String mPeriodCode;
    private String mOrderPrice;
    private int payType;
    private String mOrderId;
    private TextView mWhiteBillDetail;
    private EditText mWhiteBillTotal;
    private TextView tvHInt;
    private ImageView ivCheckbox;
    /**
     * Toggled by tvHint and ivCheckbox, and sent as freebagFlag when paying.
     */
    private boolean isChosedService = false;
    private ImageView ivEdit;
    /**
     * Set once when the edit icon is first pressed, so later presses do nothing.
     */
    private boolean isCanEdit;
    private String mSource;
    /**
     * Amount sent to the price and deal info requests. mHandler sets it from the typed text, and
     * each deal info response overwrites it with the server's value.
     */
    private String mInstallmentAmount;
    private TextView tvErrorHint;
    /**
     * Only ever set to true, once the first deal info has filled the amount box. Any later
     * programmatic setText is therefore checked by the watcher.
     */
    private boolean canTextListener;//数据加载完成前不响应金额输入变化

    /**
     * Order matters here: views must be bound before setUp uses them, and judgeUser comes last
     * because it starts the network loading that fills those views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.acitvity_white_bill_payment);

        findViewById();
        setUp();
        judgeUser();
    }

    @Override
    public void findViewById() {
        mToolbar = (MDToolbar) findViewById(R.id.toolbar);
        mLoadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        mWhiteBillPeriod = (TextView) findViewById(R.id.white_bill_period);
        mWaitPay = (TextView) findViewById(R.id.wait_pay);
        mWhiteBillLayout = (LinearLayout) findViewById(R.id.white_bill_layout);
        mWhiteBillOrderId = (TextView) findViewById(R.id.order_id);
        mWhiteBillOrderPrice = (TextView) findViewById(R.id.order_price);
        mCommit = (TextView) findViewById(R.id.commit);
        mWhiteBillDetail = (TextView) findViewById(R.id.white_bill_detail);
        mWhiteBillTotal = (EditText) findViewById(R.id.white_bill_total);
        tvHInt = (TextView) findViewById(R.id.tvHint);
        ivCheckbox = (ImageView) findViewById(R.id.ivCheckbox);
        ivEdit = (ImageView) findViewById(R.id.ivEdit);
        tvErrorHint = (TextView) findViewById(R.id.tvErrorHint);

        tvHInt.setOnClickListener(this);
        ivCheckbox.setOnClickListener(this);
        ivEdit.setOnClickListener(this);
    }

    @Override
    public void setUp() {

        // Registering lets onPostEvent receive bus events. onDestroy unregisters to match.
        BusProvider.getInstance().register(this);
        mProgressDialog = new MDProgressDialog(context);
        mDialog = new MDCoustomDialog(this);
        mToolbar.setBackTitle("");
        mToolbar.setRightTitle("");
        mToolbar.setMainTitle(getIntent().getStringExtra(PAGE_TITLE));
        mToolbar.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRigthClick() {

            }
        });
        // payType defaults to 0 when the extra is missing. period_code is optional and, when
        // present, preselects a period in the price response.
        mOrderPrice = getIntent().getStringExtra(ORDER_PRICE);
        mOrderId = getIntent().getStringExtra(ORDER_ID);
        payType = getIntent().getIntExtra(PAY_TYPE, 0);
        if (getIntent().hasExtra("period_code")) {
            mPeriodCode = getIntent().getStringExtra("period_code");
        }
        mSource = getIntent().getStringExtra("source");
        // The loading layout switches to layer 4 when deal info succeeds and to layer 1 when it
        // fails.
        mLoadingLayout.prepare();
        mLoadingLayout.setOnLoadingRepeatListener(this);

        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An unsigned agreement with a sign URL sends the user to sign first. Bus action
                // 110039 later reopens the password dialog if its content is not "0". Otherwise
                // the keypad opens right away.
                if (!mWhiteBillInfo.isSignFlag() && !Tools.isEmpty(mWhiteBillInfo.getSignUrl())) {
                    new MDRouters.Builder().build(mWhiteBillInfo.getSignUrl()).create(context).go();
                }else{
                    showPwdDialog();
                }
            }
        });
        mWhiteBillTotal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                //控制金额输入框的输入范围
                if (before != count && canTextListener) {
                    // parseAmount turns unparsable text such as "." into 0, so empty, zero and
                    // non-numeric input all land here. Commit is disabled and any pending
                    // debounced request is cancelled.
                    if (Tools.isEmpty(charSequence.toString()) || parseAmount(charSequence.toString()) == 0) {
                        tvErrorHint.setVisibility(View.VISIBLE);
                        mCommit.setBackgroundResource(R.drawable.bg_et_gray_corner_solid);
                        mCommit.setClickable(false);
                        tvErrorHint.setText("请输入正确的金额");
                        if (mHandler.hasMessages(MSG_SEARCH)) {
                            mHandler.removeMessages(MSG_SEARCH);
                        }
                    } else if (Double.parseDouble(charSequence.toString()) > Double.parseDouble(usableAmount)) {
                        tvErrorHint.setVisibility(View.VISIBLE);
                        mCommit.setBackgroundResource(R.drawable.bg_et_gray_corner_solid);
                        mCommit.setClickable(false);
                        tvErrorHint.setText("输入金额不能超过最大可分期金额");
                        if (mHandler.hasMessages(MSG_SEARCH)) {
                            mHandler.removeMessages(MSG_SEARCH);
                        }
                    } else {
                        // Valid amount: commit is re-enabled, and any earlier pending request is
                        // replaced by a new one delayed by 2000 ms. Typing "1", "15" and "150"
                        // within two seconds sends a single request with "150".
                        tvErrorHint.setVisibility(View.GONE);
                        mCommit.setBackgroundResource(R.drawable.bg_corner_red);
                        mCommit.setClickable(true);
                        if (mHandler.hasMessages(MSG_SEARCH)) {
                            mHandler.removeMessages(MSG_SEARCH);
                        }
                        if(!TextUtils.isEmpty(charSequence.toString())){
                            Message msg = new Message();
                            msg.what = MSG_SEARCH;
                            msg.obj = charSequence.toString();
                            mHandler.sendMessageDelayed(msg, 2000);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending debounced request so that no reload starts after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Returns 0 instead of throwing for text that Double cannot parse, which the watcher treats
     * the same as an empty amount.
     */
    private static double parseAmount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onErrorRepeat() {

    }

    @Override
    public void onNoNetworkRepeat() {

    }

    /**
     * Loads the list of periods for the current amount. showDialog is false on the first load,
     * where the loading layout covers the screen, and true for debounced reloads. On success the
     * progress dialog is closed only later, by requestDealInfo.
     */
    private void requestWhiteBillPrice(final boolean showDialog) {
        if (showDialog) {
            mProgressDialog.show();
        }
        RequestParams params = new RequestParams();
        params.put("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("orderPrice", mOrderPrice);
        // Before any amount has been typed or returned, an empty installmentAmount is sent.
        params.put("installmentAmount", Tools.isEmpty(mInstallmentAmount) ? "" : mInstallmentAmount);
        params.put("platOrderId", mOrderId);
        MyHttp.get("https://credit.shop.example/api/installment/installmentOrder/getInstallmentPriceList", params, new ObjectHandler<ArrayList<WhiteBillPriceEntity>>("data") {
            @Override
            public void onFailur(String s, Exception e) {
                mProgressDialog.dismiss();
                UITools.toastShowShort(context, s);
            }

            @Override
            public void onSuccess(int i, ArrayList<WhiteBillPriceEntity> entities) {
                mWhiteBillPriceList = entities;
                // Stored period index for this order and user, keyed by the order id joined with
                // getZid. It is -1 when nothing is stored.
                int pre = PreferencesProcess.getPreferencesInt(context, mOrderId + BaseInfo.getInstance(context).getInfo().getZid(), -1);
                // Priority for the initial period: an intent code that matches an entry, then the
                // stored index, then the first entry. If no entry matches the intent code, the
                // label and mPeriodCode stay as they were.
                if (!TextUtils.isEmpty(mPeriodCode)) {
                    for (WhiteBillPriceEntity entity :
                            entities) {
                        if (mPeriodCode.equals(entity.getPeriod())) {
                            mWhiteBillPeriod.setText(entity.getPerPriceDes());
                            mPeriodCode = entity.getPeriod();
                            break;
                        }
                    }
                } else if (pre != -1) {
                    // Shows only the text after the full-width colon, so "label：value" becomes
                    // "value". Without a colon, indexOf gives -1 and the substring starts at 0,
                    // showing the whole description.
                    mWhiteBillPeriod.setText(entities.get(pre).getPerPriceDes().substring(entities.get(pre).getPerPriceDes().indexOf("：") + 1));
                    mPeriodCode = entities.get(pre).getPeriod();
                } else {
                    mWhiteBillPeriod.setText(entities.get(0).getPerPriceDes().substring(entities.get(0).getPerPriceDes().indexOf("：") + 1));
                    mPeriodCode = entities.get(0).getPeriod();
                }
                // Deal info is chained after every price response, so the summary follows the new
                // period and amount, and that request closes the progress dialog.
                requestDealInfo(mPeriodCode, mInstallmentAmount);
                // The stored index is captured so each new picker adapter starts from it. This
                // listener is replaced on every successful price response.
                final int finalIndex = pre;
                mWhiteBillLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Inflated with the dialog's content view as parent only for layout
                        // params. createMDDialog attaches it.
                        View viewDialog = getLayoutInflater().inflate(R.layout.dialog_white_bill, mDialog.getContentView(), false);
                        RecyclerView list = (RecyclerView) viewDialog.findViewById(R.id.list);
                        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                        WhiteBillDialogListAdapter adapter = new WhiteBillDialogListAdapter();
                        list.setAdapter(adapter);
                        if (finalIndex != -1) {
                            adapter.setpreSelection(finalIndex);
                        }
                        adapter.setData(mWhiteBillPriceList);
                        // The confirm button reloads deal info with mPeriodCode, which the
                        // checkbox listener has already updated while the user chose.
                        viewDialog.findViewById(R.id.deal).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mDialog.dismiss();
                                mProgressDialog.show();
                                requestDealInfo(mPeriodCode, mInstallmentAmount);
                            }
                        });
                        // The picker sheet is half the screen height and the full screen width.
                        createMDDialog(getResources().getDisplayMetrics().heightPixels / 2, getResources().getDisplayMetrics().widthPixels, viewDialog);
                        mDialog.show();
                    }
                });
            }
        });
    }

    /**
     * Fetches the payment summary for a period and amount. On success it fills the order views,
     * the limit text, the amount box and the service hint, and it enables the amount watcher.
     */
    private void requestDealInfo(String period, String installmentAmount) {
        RequestParams params = new RequestParams();
        params.put("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("platOrderAmount", mOrderPrice);
        params.put("periodsCode", period);
        params.put("platOrderId", mOrderId);
        // Sends "1" only when the intent's source was "1", and "2" in every other case, including
        // a missing source.
        params.put("source", "1".equals(mSource) ? "1" : "2");
        params.put("installmentAmount", installmentAmount);
        params.put("needSign", "true");
        MyHttp.get("https://credit.shop.example/api/installment/installmentOrder/getBaitiaoPayInfo", params, new ObjectHandler<DealInfoEntity>("data") {
            @Override
            public void onFailur(String s, Exception e) {
                mProgressDialog.dismiss();
                UITools.toastShowShort(context, s);
                // Failure shows the message and switches the loading layout to layer 1.
                mLoadingLayout.setDisplayViewLayer(1);

            }

            @Override
            public void onSuccess(int i, DealInfoEntity dealInfoEntity) {
                mProgressDialog.dismiss();
                mWhiteBillInfo = dealInfoEntity;
                usableAmount = dealInfoEntity.getBaitiaoAmount();
                mWaitPay.setText(dealInfoEntity.getWaitPayDes());
                mWhiteBillOrderId.setText(dealInfoEntity.getTitle());
                mWhiteBillOrderPrice.setText(dealInfoEntity.getPlatOrderAmount());
                mWhiteBillDetail.setText("最高可分期金额：" + getResources().getString(R.string.priceicon) + usableAmount);
                // The server's installment amount replaces the locally typed one. When it is
                // empty, the box shows the full usable amount instead.
                mInstallmentAmount = dealInfoEntity.getInstallmentAmount();
                mWhiteBillTotal.setText(Tools.isEmpty(mInstallmentAmount) ? dealInfoEntity.getBaitiaoAmount() : mInstallmentAmount);
                // Moves the cursor to the end of the same string just set, so further typing
                // appends.
                mWhiteBillTotal.setSelection((Tools.isEmpty(mInstallmentAmount) ? dealInfoEntity.getBaitiaoAmount() : mInstallmentAmount).length());
                mLoadingLayout.setDisplayViewLayer(4);
                // setText resets the hint before the link span is appended, so repeated responses
                // do not stack several detail links.
                tvHInt.setText(mWhiteBillInfo.getFreebagDes() + mWhiteBillInfo.getFreebagDesRed());
                // Set after the first setText above, so the initial fill of the amount box is not
                // validated or debounced.
                canTextListener = true;
                SpannableString gotoDetailStr = new SpannableString(" 详情");
                gotoDetailStr.setSpan(new ClickableSpan() {
                                          @Override
                                          public void onClick(View widget) {
                                              // A transparent highlight stops the tapped span from
                                              // showing a coloured background.
                                              if (widget instanceof TextView) {
                                                  ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent));
                                              }
                                              ACRouters.open(context, "https://m.shop.example/repayment/repayDetail.aspx");
                                          }

                                          @Override
                                          public void updateDrawState(TextPaint ds) {
                                              super.updateDrawState(ds);
                                              // Removes the default link underline but keeps the
                                              // span's other link styling.
                                              ds.setUnderlineText(false);
                                          }
                                      }
                        , 0, gotoDetailStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvHInt.append(gotoDetailStr);
                // Without LinkMovementMethod the ClickableSpan would not receive taps.
                tvHInt.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
    }

    /**
     * Submits the payment with the amount currently in the text box rather than
     * mInstallmentAmount, along with the chosen period, the service flag and payType.
     */
    private void requestPayInstallment() {
        RequestParams params = new RequestParams();
        params.put("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("platOrderAmount", mOrderPrice);
        params.put("platOrderId", mOrderId);
        params.put("platOrderNo", mOrderId);
        params.put("periodsCode", mPeriodCode);
        params.put("platOrderDate", "2017-11-11 23:23:23");
        params.put("source", "2");
        params.put("installmentAmount", mWhiteBillTotal.getText().toString());
        params.put("freebagFlag", isChosedService ? "true" : "false");
        params.put("type", payType);
        MyHttp.post("https://credit.shop.example/api/installment/installmentOrder/payInstallment", params, new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {
                mProgressDialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(s);
                    // A code of 0 means success. Any other code only shows the server's userMsg.
                    if (obj.getInt("code") == 0) {
                        UITools.toastShowShort(context, obj.optString("userMsg"));
                        // A remaining balance above zero either returns RESULT_OK to the caller
                        // (when the page title is "白条支付") or opens PayMentActivity for the rest.
                        // For example, a waitPayAmount of "0.00" posts the pay-success bus event
                        // instead.
                        if (Double.valueOf(mWhiteBillInfo.getWaitPayAmount()) > 0) {
                            if (getIntent().getStringExtra(PAGE_TITLE).equals("白条支付")) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                Intent intent = new Intent(WhiteBillPaymentActivity.this, PayMentActivity.class);
                                intent.putExtra("remain_pay", 1);
                                intent.putExtra("orderNo", mOrderId);
                                startActivity(intent);
                            }
                        } else {
                            BusEvent busEvent = new BusEvent();
                            busEvent.setAction(PayMentActivity.BUSACTION_PAY_SUCCESS);
                            BusProvider.getInstance().post(busEvent);
                        }
                    } else {
                        UITools.toastShowShort(context, obj.optString("userMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                mProgressDialog.dismiss();
                UITools.toastShowShort(context, throwable.toString());
            }
        });
    }

    /**
     * Single-choice list of periods. CheckBoxes are stored by position so that checking one can
     * uncheck the one at preSelect.
     */
    private class WhiteBillDialogListAdapter extends RecyclerViewAdapterCommon<WhiteBillPriceEntity> {
        private final SparseArray<CheckBox> checkBoxList = new SparseArray<>();
        /**
         * Index of the checked row. It starts at 0 unless setpreSelection applies the stored index
         * before data is set.
         */
        private int preSelect = 0;

        @Override
        protected void preSetUp() {
            setLayoutResId(R.layout.item_white_bill_price_dialog_list);
        }

        @Override
        protected void bindItemData(RecyclerViewHolderCommon holder, final WhiteBillPriceEntity itemEntity, final int position) {
            CheckBox checkBox = (CheckBox) holder.getComponentView(R.id.stage_checkbox);
            TextView price = (TextView) holder.getComponentView(R.id.stage_price);
            TextView info = (TextView) holder.getComponentView(R.id.stage_info);
            price.setText(itemEntity.getPerPriceDes());
            info.setText(itemEntity.getOwnPerDes());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Only checks are handled. Unchecking the previous box fires this listener
                    // with false, which is ignored, so the listeners do not recurse.
                    if (b) {
                        if (null != checkBoxList.get(preSelect))
                            checkBoxList.get(preSelect).setChecked(false); // 取消上个位置的选中
                        preSelect = position;
                        // Updates the shared period code and the label right away, but the deal
                        // info request waits for the dialog's confirm button.
                        mPeriodCode = itemEntity.getPeriod();
                        mWhiteBillPeriod.setText(mWhiteBillPriceList.get(position).getPerPriceDes().substring(mWhiteBillPriceList.get(position).getPerPriceDes().indexOf("：") + 1));
                    }
                }
            });
            // A non-empty mPeriodCode decides which row is checked, and preSelect is used only
            // when it is empty. The listener above is attached first, so a check made during
            // binding also updates preSelect and mPeriodCode.
            if (!TextUtils.isEmpty(mPeriodCode)) {
                if (mPeriodCode.equals(itemEntity.getPeriod())) {
                    checkBox.setChecked(true);
                }
            } else if (position == preSelect) {
                //初始化    储存所有checkbox
                checkBox.setChecked(true);
            }
            // Stored after binding so that a later selection can uncheck this box.
            checkBoxList.put(position, checkBox);

        }

        void setpreSelection(int index) {
            preSelect = index;
        }
    }

    /**
     * Handles the debounced amount: the message text becomes mInstallmentAmount, and the price
     * list and then the deal info are reloaded with a progress dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mInstallmentAmount = (String) msg.obj;
            requestWhiteBillPrice(true);
        }
    };

    /**
     * Asks the server whether an extra check is needed before paying. If it is, the app routes to
     * "allinCheck" with the returned phone number; otherwise it pays directly. Bus action 110041
     * also calls requestPayInstallment.
     */
    public void needAllinCheck() {
        mProgressDialog.show();
        RequestParams params = RequestUtil.initHeader(context);
        // A millisecond timestamp is added to each request as t.
        params.put("t", new Date().getTime());
        MyHttp.post("https://credit.shop.example/api/installment/installmentOrder/needAllinCheck", params, new ObjectHandler<AllinCheckData>("data") {
            @Override
            public void onFailur(String s, Exception e) {
                mProgressDialog.dismiss();
                UITools.toastShowShort(context, s);
            }

            @Override
            public void onSuccess(int i, AllinCheckData s) {
                if (s.isNeedAllinCheck()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", s.getPhone());
                    new MDRouters.Builder().build("allinCheck").bind(bundle).create(context).go();
                }else{
                    requestPayInstallment();
                }
            }

        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvHint:
            case R.id.ivCheckbox:
                if (isChosedService) {
                    isChosedService = false;
                    ivCheckbox.setImageBitmap(UITools.readBitMap(context, R.mipmap.icon_select_disabled));
                } else {
                    isChosedService = true;
                    ivCheckbox.setImageBitmap(UITools.readBitMap(context, R.mipmap.icon_select_active));
                }
                break;
            case R.id.ivEdit:
                if (!isCanEdit) {//防止重复点击
                    // Clears any old error, enables the amount box and makes it focusable, hides
                    // and disables the edit icon, then focuses the box and toggles the soft
                    // keyboard open.
                    tvErrorHint.setVisibility(View.GONE);
                    isCanEdit = true;
                    mWhiteBillTotal.setEnabled(true);
                    ivEdit.setImageResource(android.R.color.transparent);
                    ivEdit.setClickable(false);
                    mWhiteBillTotal.setFocusable(true);
                    mWhiteBillTotal.setFocusableInTouchMode(true);
                    mWhiteBillTotal.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
        }
    }


    /**
     * Clears the shared dialog before setting new content, because the picker and the keypad both
     * use it. The size and position setters are applied before create().
     */
    private void createMDDialog(int height, int width, View v) {
        mDialog.setBackgroundColor(Color.TRANSPARENT);
        mDialog.removeAllViews();
        mDialog.setCustomView(v);
        mDialog.setWindowAnimations(R.style.ProductDetailDialogAnimation);
        mDialog.setDialog_height(height);
        mDialog.setDialog_width(width);
        mDialog.setGravity(Gravity.BOTTOM);
        mDialog.create();
    }

    /**
     * If the intent names a member id, it must match the logged-in user's id; otherwise a dialog
     * appears and finishes the activity when confirmed. Without that extra, loading starts
     * directly.
     */
    private void judgeUser() {
        if (getIntent().hasExtra("ch999MemberId")) {
            if (getIntent().getStringExtra("ch999MemberId").equals(BaseInfo.getInstance(context).getInfo().getUserId())) {
                requestWhiteBillPrice(false);
            } else {
                UITools.showMsgAndClick_one(
                        context,
                        "小乐提醒",
                        "无法使用白条支付！请用下单会员账号登录乐购APP后进行扫码！",
                        "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
            }
        } else {
            requestWhiteBillPrice(false);
        }
    }

    @Subscribe
    public void onPostEvent(BusEvent event) {
        int action = event.getAction();
        switch (action) {
            case 110039:
                String stats = event.getContent();
                if ("0".equals(stats)) {
                    UITools.toastShowShort(context, "签署失败，请重试！");
                } else {
                    showPwdDialog();
                }
                break;
            case 110041:
                requestPayInstallment();
                break;
        }
    }

    /**
     * Builds a six-digit keypad dialog. Child 0 of the layout holds six TextView slots, and
     * children 3 to 6 are rows of three Buttons. The third button of row 6 deletes a digit; every
     * other button enters its own label.
     */
    private void showPwdDialog() {
        final View contentView = getLayoutInflater().inflate(R.layout.dialog_safe_softboard, mDialog.getContentView(), false);
        TextView findPassword = (TextView) contentView.findViewById(R.id.find_password);
        findPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 2);
                ACRouters.open(context, RoutersAction.PAYPASSWORD, bundle);
            }
        });
        for (int i = 3; i < 7; i++) {
            ViewGroup root = (ViewGroup) contentView;
            ViewGroup layout = (ViewGroup) root.getChildAt(i);
            for (int j = 0; j < 3; j++) {
                final String num = ((Button) layout.getChildAt(j)).getText().toString();
                if (i == 6 && j == 2) {
                    layout.getChildAt(j).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewGroup firstLayout = (ViewGroup) ((ViewGroup) contentView).getChildAt(0);
                            // Delete scans the slots from 5 down to 0 and clears the last filled
                            // one. With four digits entered, slot 3 is cleared.
                            for (int i = 5; i > -1; i--) {
                                if (!TextUtils.isEmpty(((TextView) firstLayout.getChildAt(i)).getText().toString())) {
                                    ((TextView) firstLayout.getChildAt(i)).setText("");
                                    break;
                                }
                            }
                        }
                    });
                } else {
                    // Each button keeps its own builder. It is cleared before use, so digits from
                    // an earlier attempt are not carried over.
                    final StringBuilder psw = new StringBuilder();
                    layout.getChildAt(j).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewGroup firstLayout = (ViewGroup) ((ViewGroup) contentView).getChildAt(0);
                            // A digit fills the first empty slot. Filling slot 5 joins all six
                            // slots, for example "1","2","3","4","5" plus "6" giving "123456",
                            // then closes the keypad and validates.
                            for (int i = 0; i < 6; i++) {
                                if (TextUtils.isEmpty(((TextView) firstLayout.getChildAt(i)).getText().toString())) {
                                    ((TextView) firstLayout.getChildAt(i)).setText(num);
                                    //输入完密码  调用接口校验是否是正确密码
                                    if (i == 5) {
                                        psw.delete(0, psw.length());
                                        for (int j = 0; j < 6; j++) {
                                            psw.append(((TextView) firstLayout.getChildAt(j)).getText().toString());
                                        }
                                        mDialog.dismiss();
                                        validPayPsw(psw.toString());
                                    }
                                    break;
                                }
                            }
                        }
                    });
                }
            }
        }
        // The keypad sheet wraps its height and spans the full screen width.
        createMDDialog(ViewGroup.LayoutParams.WRAP_CONTENT, getResources().getDisplayMetrics().widthPixels, contentView);
        mDialog.show();
    }

    /**
     * Checks the payment password with the server. Status 1 closes the dialog and moves on to
     * needAllinCheck; any other status closes the progress dialog and shows a message dialog.
     */
    private void validPayPsw(String psw) {
        mProgressDialog.show();
        RequestParams params = new RequestParams();
        params.put("act", "ValidtPayPwd");
        params.put("payPwd", psw);
        params.put("userid", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("t", "" + new Date().getTime());
        MyHttp.post("https://m.shop.example/app/3_0/UserHandler.ashx", params, new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.optInt("status") == 1) {
                        mDialog.dismiss();
                        needAllinCheck();
                    } else {
                        mProgressDialog.dismiss();
                        UITools.showMsgAndClick_one(context, "小乐提示", "支付密码验证失败，请重新输入。", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A malformed response still closes the progress dialog, so the screen is not
                    // left blocked.
                    e.printStackTrace();
                    mProgressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }
}
