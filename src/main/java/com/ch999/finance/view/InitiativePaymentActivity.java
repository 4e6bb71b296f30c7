/*
 * Runs a repayment screen that works in two modes, chosen by the "flag" intent extra. With flag 0
 * it repays the installments listed in "ids"; with any other value it settles the order given by
 * "orderId". setUp loads the amount and the offered pay ways for the current mode. The tvRefund
 * click then takes one of two routes. A password keypad leads to validPayPsw, then needAllinCheck,
 * then requestPayPayment or aheadSettlement. The other route goes through PaymentPresenter, which
 * answers in onSucc or onFail. Every outcome opens RefundResultActivity or a routed payment
 * screen, and each carries the click time in mTimeStart.
 */
package com.ch999.finance.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ch999.View.MDProgressDialog;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonModel.AllinCheckData;
import com.ch999.commonUI.MDCoustomDialog;
import com.ch999.commonUI.UITools;
import com.ch999.finance.R;
import com.ch999.finance.activity.ActivityCollector;
import com.ch999.finance.data.AheadSettlementInfo;
import com.ch999.finance.data.RefundresultEntity;
import com.ch999.finance.presenter.PaymentPresenter;
import com.ch999.util.BaseInfo;
import com.ch999.util.RequestUtil;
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

import java.util.Date;

import org.json.JSONException;

public class InitiativePaymentActivity extends BaseActivity implements View.OnClickListener, PaymentPresenter.PaymentCallback {
    private MDToolbar mToolbar;
    private TextView tvRefund;
    private TextView tvHint1;
    private TextView tvHint2;
    private TextView tvAmount;
    private RadioGroup rgPayway;
    private RadioButton rb_payway_bankcard;
    private RadioButton rb_payway_other;
    private PaymentPresenter paymentPresenter;
    /**
     * Mode switch read from the intent: 0 means paying the selected installments, and any other
     * value means settling the whole order early. Titles, the info request and the submit request
     * all branch on it.
     */
    private int flag; 
    private String orderId; 
    /**
     * Installment ids used when flag is 0. They are joined with commas for the info request, the
     * submit request and the presenter call.
     */
    private String[] ids; 
    /**
     * Created lazily in validPayPsw. needAllinCheck, requestPayPayment and aheadSettlement call
     * show() on it directly, so they rely on that earlier creation.
     */
    private MDProgressDialog mProgressDialog; 
    /**
     * Bottom-sheet dialog that hosts the password keypad. It is built once in setUp, and
     * showPwdDialog refills it on each use.
     */
    private MDCoustomDialog mDialog; 
    /**
     * Set on every confirm click and forwarded as the "time" extra to RefundResultActivity,
     * whichever result path is taken.
     */
    private long mTimeStart;
    /**
     * Request codes passed to PaymentPresenter, which echoes them back as `what` in onSucc and
     * onFail. The two callbacks handle only these codes.
     */
    private static final int OTHER_PAYWAY_AHEAD = 0;
    private static final int OTHER_PAYWAY_ACTIVE = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initiativepayment);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.es_gr3));


        // findViewById must run before setUp, because setUp writes titles and text into the views
        // found here.
        findViewById();
        setUp();

        // The add here pairs with the removal in onDestroy. The register makes this instance a bus
        // subscriber, which lets onPostEvent resume submission.
        ActivityCollector.addActivity(this);
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
        // Unregistering stops bus events from reaching the activity after it is gone.
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void findViewById() {
        mToolbar = (MDToolbar) findViewById(R.id.toolbar);
        tvRefund = (TextView) findViewById(R.id.tvRefund);
        tvHint1 = (TextView) findViewById(R.id.tv_hint1);
        tvHint2 = (TextView) findViewById(R.id.tv_hint2);
        tvAmount = (TextView) findViewById(R.id.tvAmount);
        rgPayway = (RadioGroup) findViewById(R.id.rg_payway);
        rb_payway_bankcard = (RadioButton) findViewById(R.id.rb_payway_bankcard);
        rb_payway_other = (RadioButton) findViewById(R.id.rb_payway_other);


        tvRefund.setOnClickListener(this);
    }

    @Override
    public void setUp() {
        mDialog = new MDCoustomDialog(this);
        // The presenter gets this activity as its PaymentCallback, so its results come back
        // through onSucc and onFail.
        paymentPresenter = new PaymentPresenter(this,this);

        
        // The intent extras have to be read before the loading branch below, because both load
        // methods and the later submit calls use flag, ids and orderId.
        flag = getIntent().getIntExtra("flag", 0);
        orderId = getIntent().getStringExtra("orderId");
        ids = getIntent().getStringArrayExtra("ids");


        mToolbar.setBackTitle("");
        mToolbar.setRightTitle("");
        mToolbar.setMainTitle(flag == 0 ? "主动还款" : "提前结清");


        mToolbar.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRigthClick() {

            }
        });

        tvRefund.setText(flag == 0 ? "确认还款" : "确认结清");
        tvHint1.setText(flag == 0 ? "还款" : "结清");


        
        // Picks the info endpoint for the mode: installment ids for repayment, the order id for
        // early settlement.
        if (flag == 0) {
            payPaymentInfo(ids);
        } else {
            getAheadSettlementInfo(orderId);
        }
    }

    
    /**
     * Loads the settlement description, the total and the pay-way options for one order. A failure
     * shows the server message in a one-button dialog, and confirming it closes the screen.
     */
    private void getAheadSettlementInfo(String orderId) {
        RequestParams params = new RequestParams();
        params.put("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("orderId", orderId);

        MyHttp.get("https://installment.shop.example/api/installment/installmentOrder/getAheadSettlementInfo", params, new ObjectHandler<AheadSettlementInfo>("data") {
            @Override
            public void onFailur(String s, Exception e) {
                UITools.showMsgAndClick_one(context, "小九提醒", s, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }

            @Override
            public void onSuccess(int i, AheadSettlementInfo dealInfoEntity) {

                tvHint2.setText(dealInfoEntity.getDes());
                tvAmount.setText("￥" + dealInfoEntity.getTotal());

                // Each entry named "bank" or "other" makes its radio visible, sets its label and
                // applies the server's default check. Other names are ignored. A radio with no
                // matching entry keeps its layout visibility.
                for (AheadSettlementInfo.PayWaysBean payWaysBean : dealInfoEntity.getPayWays()) {
                    if (payWaysBean.getName().equals("bank")) {
                        rb_payway_bankcard.setVisibility(View.VISIBLE);
                        rb_payway_bankcard.setText(payWaysBean.getTitle());
                        if (payWaysBean.isCheck()) {
                            rb_payway_bankcard.setChecked(true);
                        } else {
                            rb_payway_bankcard.setChecked(false);
                        }
                    }
                    if (payWaysBean.getName().equals("other")) {
                        rb_payway_other.setVisibility(View.VISIBLE);
                        rb_payway_other.setText(payWaysBean.getTitle());
                        if (payWaysBean.isCheck()) {
                            rb_payway_other.setChecked(true);
                        } else {
                            rb_payway_other.setChecked(false);
                        }
                    }
                }
            }
        });
    }

    
    /**
     * Loads the amount and pay ways for the chosen installments. Unlike the settlement call, it
     * parses the "data" string by hand with fastjson, reading amountDes, amount and the payWays
     * array.
     */
    private void payPaymentInfo(String[] ids) {
        RequestParams params = new RequestParams();
        params.put("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket());
        StringBuilder idbuilder = new StringBuilder();


        // Joins the ids with a trailing comma, then cuts off the last character. For example
        // {"12","15"} becomes "12,15," and then "12,15".
        for (String id : ids) {
            idbuilder.append(id + ",");
        }
        params.put("ids", idbuilder.substring(0, idbuilder.length() - 1));


        MyHttp.get("https://installment.shop.example/api/installment/installmentOrder/payPaymentInfo", params, new ObjectHandler<String>("data") {
            @Override
            public void onFailur(String s, Exception e) {
                UITools.showMsgAndClick_one(context, "小九提醒", s, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }

            @Override
            public void onSuccess(int i, String s) {
                JSONObject json = JSON.parseObject(s);
                tvHint2.setText(json.getString("amountDes"));
                tvAmount.setText("￥" + json.getString("amount"));
                JSONArray jsonArray = json.getJSONArray("payWays");
                // Applies the same pay-way rules as the settlement loader, but reads name, title
                // and check from raw JSON objects.
                for (int j = 0; j < jsonArray.size(); j++) {
                    JSONObject object = jsonArray.getJSONObject(j);
                    if (object.getString("name").equals("bank")) {
                        rb_payway_bankcard.setVisibility(View.VISIBLE);
                        rb_payway_bankcard.setText(object.getString("title"));
                        if (object.getBoolean("check")) {
                            rb_payway_bankcard.setChecked(true);
                        } else {
                            rb_payway_bankcard.setChecked(false);
                        }
                    }
                    if (object.getString("name").equals("other")) {
                        rb_payway_other.setVisibility(View.VISIBLE);
                        rb_payway_other.setText(object.getString("title"));
                        if (object.getBoolean("check")) {
                            rb_payway_other.setChecked(true);
                        } else {
                            rb_payway_other.setChecked(false);
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvRefund) {
            // The start time is taken before any check, so even a click with no pay way selected
            // overwrites it.
            mTimeStart = System.currentTimeMillis();

            
            // When no radio is checked, the checked id is View.NO_ID and the lookup returns null,
            // so the click does nothing.
            View radioButton = rgPayway.findViewById(rgPayway.getCheckedRadioButtonId());
            if (radioButton == null) {
                return;
            }
            // The radio's tag picks the route: "0" opens the password keypad, and "1" hands
            // payment to the presenter.
            String payway = (String) radioButton.getTag();


            if ("0".equals(payway)) { 
                if (flag == 0) {
                    showPwdDialog();
                } else {
                    showPwdDialog();
                }
            } else if ("1".equals(payway)) { 
                // The `dialog` shown here is dismissed again in onSucc or onFail once the
                // presenter answers.
                dialog.show();
                if (flag == 0) {
                    StringBuilder idbuilder =new  StringBuilder();
                    for (String id : ids) {
                        idbuilder.append(id+",");
                    }
                    // Builds the same comma-joined id string as payPaymentInfo, then asks the
                    // presenter for an active payment under code OTHER_PAYWAY_ACTIVE.
                    paymentPresenter.payActive(OTHER_PAYWAY_ACTIVE, idbuilder.substring(0, idbuilder.length() - 1));
                } else {
                    paymentPresenter.payAhead(OTHER_PAYWAY_AHEAD, orderId);
                }
            }
        }
    }

    /**
     * Inflates the keypad layout into mDialog. Child 0 of the root holds six digit cells. Entering
     * the sixth digit closes the dialog and starts password validation.
     */
    private void showPwdDialog() {
        View dialogRootView = getLayoutInflater().inflate(R.layout.dialog_safe_softboard, mDialog.getContentView(), false);

        TextView findPassword = (TextView) dialogRootView.findViewById(R.id.find_password);
        findPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "find password" link opens the pay-password route with flag 2 and leaves the
                // keypad open.
                Bundle b = new Bundle();
                b.putInt("flag", 2);
                ACRouters.open(context, RoutersAction.PAYPASSWORD, b);
            }
        });

        // Rows 3-6 hold the keypad; the last key of row 6 deletes the latest digit
        for (int i = 3; i < 7; i++) {
            ViewGroup group = (ViewGroup) ((ViewGroup) dialogRootView).getChildAt(i);
            for (int j = 0; j < 3; j++) {
                String num = ((Button) group.getChildAt(j)).getText().toString();
                if (i == 6 && j == 2) {
                    group.getChildAt(j).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clears the last filled cell by scanning from index 5 down to 0. If
                            // all cells are empty, nothing changes.
                            ViewGroup firstGroup = (ViewGroup) ((ViewGroup) dialogRootView).getChildAt(0);
                            for (int i = 5; i > -1; i--) {
                                if (!TextUtils.isEmpty(((TextView) firstGroup.getChildAt(i)).getText().toString())) {
                                    ((TextView) firstGroup.getChildAt(i)).setText("");
                                    break;
                                }
                            }
                        }
                    });
                } else {
                    // Each digit key gets its own builder. It is emptied before every use, so
                    // repeated six-digit entries never append to an old value.
                    StringBuilder psw = new StringBuilder();
                    group.getChildAt(j).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewGroup firstGroup = (ViewGroup) ((ViewGroup) dialogRootView).getChildAt(0);
                            // Writes the key's digit into the first empty cell. When that cell is
                            // index 5, all six digits are present: they are read in order, the
                            // dialog closes and the password is sent. For example, after
                            // 1,2,3,4,5, pressing 6 sends "123456".
                            for (int i = 0; i < 6; i++) {
                                if (TextUtils.isEmpty(((TextView) firstGroup.getChildAt(i)).getText().toString())) {
                                    ((TextView) firstGroup.getChildAt(i)).setText(num);
                                    if (i == 5) {
                                        
                                        psw.delete(0, psw.length());
                                        for (int j = 0; j < 6; j++) {
                                            psw.append(((TextView) firstGroup.getChildAt(j)).getText().toString());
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

        // The width is the full screen width and the height wraps the keypad, so the dialog fills
        // the bottom edge.
        createMDDialog(ViewGroup.LayoutParams.WRAP_CONTENT,getResources().getDisplayMetrics().widthPixels,dialogRootView);
        mDialog.show();
    }


    private void createMDDialog(int height,int width,View layout) {
        mDialog.setBackgroundColor(Color.TRANSPARENT);
        // The old views are removed before the new keypad is set, so reopening the dialog does not
        // stack earlier layouts.
        mDialog.removeAllViews();
        mDialog.setCustomView(layout);
        mDialog.setWindowAnimations(R.style.ProductDetailDialogAnimation);
        mDialog.setDialog_height(height);
        mDialog.setDialog_width(width);
        mDialog.setGravity(Gravity.BOTTOM);
        mDialog.create();
    }


    /**
     * Posts the six-digit password together with the user id and a millisecond timestamp "t". A
     * status of 1 moves on to needAllinCheck, and the progress dialog stays up. Any other status
     * hides it and shows the server's msg, or a default text when msg is empty.
     */
    private void validPayPsw(String pwd) {
        if (mProgressDialog == null) {
            mProgressDialog = new MDProgressDialog(context);
        }
        mProgressDialog.show();

        RequestParams params = new RequestParams();
        params.put("act", "ValidtPayPwd");
        params.put("payPwd", pwd);
        params.put("userid", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("t", "" + new Date().getTime());

        MyHttp.post("https://m.shop.example/app/3_0/UserHandler.ashx", params, new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {
                try {
                    org.json.JSONObject obj = new org.json.JSONObject(s);
                    if (obj.optInt("status") == 1) {
                        mDialog.dismiss();
                        needAllinCheck();
                    } else {
                        mProgressDialog.dismiss();
                        UITools.showMsgAndClick_one(context, "小九提示", Tools.isEmpty(obj.optString("msg")) ? "支付密码验证失败，请重新输入。" : obj.optString("msg"), "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mProgressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * Asks whether an extra check is needed before payment. If so, it opens the "allinCheck" route
     * with the returned phone number. Otherwise it submits straight away using the current mode. A
     * failure hides the progress dialog and shows the message as a toast.
     */
    public void needAllinCheck() {
        mProgressDialog.show();
        RequestParams p = RequestUtil.initHeader(context);
        p.put("t", new Date().getTime());
        MyHttp.post("https://installment.shop.example/api/installment/installmentOrder/needAllinCheck", p, new ObjectHandler<AllinCheckData>("data") {

            @Override
            public void onFailur(String s, Exception e) {
                mProgressDialog.dismiss();
                UITools.toastShowShort(context, s);
            }

            @Override
            public void onSuccess(int i, AllinCheckData allinCheckModel) {
                if (allinCheckModel.isNeedAllinCheck()){
                    Bundle b = new Bundle();
                    b.putString("phone",allinCheckModel.getPhone());
                    new MDRouters.Builder().build("allinCheck")
                            .bind(b)
                            .create(context)
                            .go();
                }else {

                    if (flag == 0) {
                        requestPayPayment();
                    }else {
                        aheadSettlement();
                    }
                }
            }
        });
    }

    
    /**
     * Submits payment for the ids joined as "a,b" and opens RefundResultActivity either way. On
     * success the "flag" extra is the server's result code and the entity goes in "EXTRACT". On
     * failure "flag" is 0 and the message goes in "hint".
     */
    public void requestPayPayment() {
        mProgressDialog.show();
        RequestParams params = new RequestParams();
        params.put("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket());
        StringBuilder idbuilder = new StringBuilder();

        for (String id : ids) {
            idbuilder.append(id + ",");
        }
        params.put("ids", idbuilder.substring(0, idbuilder.length() - 1));
        MyHttp.post("https://installment.shop.example/api/installment/installmentOrder/payPayment", params, new ObjectHandler<RefundresultEntity>("data") {
            @Override
            public void onFailur(String s, Exception e) {
                mProgressDialog.dismiss();

                Intent i = new Intent(context,RefundResultActivity.class);
                i.putExtra("flag",0);
                i.putExtra("hint",s);
                i.putExtra("time",mTimeStart);
                startActivity(i);
            }

            @Override
            public void onSuccess(int i, RefundresultEntity refundresultEntity) {
                mProgressDialog.dismiss();

                Intent _i = new Intent(context,RefundResultActivity.class);
                _i.putExtra("time",mTimeStart);
                _i.putExtra("EXTRACT",refundresultEntity);
                _i.putExtra("flag",refundresultEntity.getCode());
                startActivity(_i);
            }
        });
    }
    
    /**
     * The early-settlement counterpart of requestPayPayment. It posts orderId instead of ids and
     * opens the result screen with the same extras.
     */
    public void aheadSettlement() {
        mProgressDialog.show();
        RequestParams params = new RequestParams();
        params.put("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("orderId", orderId);

        MyHttp.post("https://installment.shop.example/api/installment/installmentOrder/aheadSettlement", params, new ObjectHandler<RefundresultEntity>("data") {
            @Override
            public void onFailur(String s, Exception e) {
                mProgressDialog.dismiss();

                Intent _i = new Intent(context,RefundResultActivity.class);
                _i.putExtra("time",mTimeStart);
                _i.putExtra("flag",0);
                _i.putExtra("hint",s);
                startActivity(_i);
            }

            @Override
            public void onSuccess(int i, RefundresultEntity refundresultEntity) {
                mProgressDialog.dismiss();

                Intent _i = new Intent(context,RefundResultActivity.class);
                _i.putExtra("time",mTimeStart);
                _i.putExtra("EXTRACT",refundresultEntity);
                _i.putExtra("flag",refundresultEntity.getCode());
                startActivity(_i);
            }
        });
    }

    @Override
    public void onSucc(int what, Object o) {
        dialog.dismiss();
        if (what == OTHER_PAYWAY_AHEAD || what == OTHER_PAYWAY_ACTIVE) {
            org.json.JSONObject object = (org.json.JSONObject) o;
            Bundle b = new Bundle();
            b.putInt("type", object.optInt("type"));
            b.putString("orderNo", object.optString("payId"));
            ACRouters.open(context, RoutersAction.PAYMENT, b);
        }
    }

    @Override
    public void onFail(int what, String msg) {
        dialog.dismiss();
        if (what == OTHER_PAYWAY_AHEAD || what == OTHER_PAYWAY_ACTIVE) {
            Intent i = new Intent(context,RefundResultActivity.class);
            i.putExtra("time",mTimeStart);
            i.putExtra("flag",0);
            i.putExtra("hint",msg);
            startActivity(i);
        }
    }

    @Override
    public void refreshView() {

    }


    @Subscribe
    public void onPostEvent(BusEvent event) {
        switch (event.getAction()) {
            case 110041:
                if (flag == 0) {
                    requestPayPayment();
                }else {
                    aheadSettlement();
                }
                break;
        }
    }



}
