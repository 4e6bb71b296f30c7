/*
 * Drives a recharge screen for phone credit and mobile data. onCreateView shows a progress dialog
 * and binds the views. onResume then either fills the grid with built-in amounts (initDates) or
 * asks TopicFramePersent for number-specific options (loadData, answered in onSucc or onFail). A
 * grid tap stores mSelIndex, and the pay button submits through onChargeOrder; the reply fills the
 * confirmation panel through succs for credit or isSucc for data. The mode (mType), the loaded
 * options (mFrameData) and the selection are shared by all these steps, so a new tab or a new load
 * resets the choice.
 */
package com.ch999.topic.View.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.View.MDProgressDialog;
import com.ch999.View.MDToolbar;
import com.ch999.View.MyShareActivity;
import com.ch999.baseres.BaseFragment;
import com.ch999.baseres.BaseView;
import com.ch999.commonModel.ShareData;
import com.ch999.commonUI.MDCoustomDialog;
import com.ch999.commonUI.UITools;
import com.ch999.statistics.Statistics;
import com.ch999.topic.Adapter.TopicFrameAdapter;
import com.ch999.topic.Adapter.TopicRechageAdapter;
import com.ch999.topic.Model.FrameData;
import com.ch999.topic.Model.iterface.SubmitInterFace;
import com.ch999.topic.Model.iterface.TopicLocatInterface;
import com.ch999.topic.Model.iterface.TopicPostInterface;
import com.ch999.topic.Persenter.TopicFramePersent;
import com.ch999.topic.R;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Each request builds its own TopicFramePersent with this fragment cast to a different callback
 * interface. That way, option loads, credit orders and data orders each reply through their own
 * pair of success and failure methods.
 */
public class TopicRechargeFragment extends BaseFragment implements View.OnClickListener, BaseView, TopicLocatInterface, SubmitInterFace, TopicPostInterface, MDToolbar.OnMenuClickListener {
    private TopicFrameAdapter mFrameAdapter;
    private String mPrice;
    private View mView;
    private Context mContext;
    private String mFlow;
    private String mPirse;
    private Button mBtnPayMoney;
    private RelativeLayout mRelaViewArea;
    private LinearLayout mTipArea;

    //弹出界面
    private TextView mTvNum;
    private TextView mTvArea;
    private TextView mTvMoney;
    private TextView mTvShoudPay;
    private Button mBtnSure;
    private TextView mSeeLog;
    private List<FrameData.FlowTipBean> mDeFlow = new ArrayList<>();
    private String mPayPrice;
    private String mOrderId;

    //初始化View
    private RadioButton mRbChargeCalls;
    private RadioButton mRbChargeLiul;
    private EditText mEtPhone;
    private ImageView mIvContancts;
    private GridView mGridView;
    private String mUrl;
    private String mTel;
    private String mPhone;
    private TopicFramePersent mFragmentPersent;
    private MDProgressDialog mDProDiaLog;
    private MDCoustomDialog mDiaLog;
    private String mGuiShu;
    private FrameData mFrameData;
    private TopicRechageAdapter mRechageAdapter;
    private String mTitlestr = "充值中心";
    private List<String> mDefHf = new ArrayList<>();
    private List<String> mDeFloeMsg = new ArrayList<>();
    private MDToolbar mToolBar;
    /**
     * 0 means phone credit and 1 means data. It decides which price list a grid tap shows and
     * which branch onChargeOrder takes.
     */
    private int mType = 0;
    /**
     * Set to true only when onResume finds a non-empty user id. While it is false, the pay button
     * opens the login screen instead of submitting.
     */
    private boolean mIsLode = false;
    /**
     * 9999 marks "nothing chosen". Both tab clicks reset it, and the pay button checks it before
     * submitting.
     */
    private int mSelIndex=9999;
    private TextView mMonuey;
    /**
     * True once options are being loaded for a concrete phone number. It is passed to the adapter
     * and also decides whether a grid tap shows a price.
     */
    private boolean mIsNotPhone=false;

    private TextView mAddr;
    private String[] mPhones;
    /**
     * Reused by getContactPhone, which clears it and returns this same list rather than a new one.
     */
    private List<String> mUserPhoneList = new ArrayList<>();
    private List<String> mPhoneList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so root layout params from the XML container
        // are not applied.
        mView = inflater.inflate(R.layout.topic_recharge, null);
        mContext = getActivity();
        mDProDiaLog = new MDProgressDialog(mContext);
        // The dialog opened here is closed by initDates, onSucc or onFail, whichever path onResume
        // triggers.
        mDProDiaLog.show();
        findView();
        setUp();
        return mView;
    }

    @Override
    public void findView() {
        mToolBar= (MDToolbar) mView.findViewById(R.id.toolbar);
        mRbChargeCalls = (RadioButton) mView.findViewById(R.id.charge_calls);
        mRbChargeLiul = (RadioButton) mView.findViewById(R.id.charge_liul);
        mEtPhone = (EditText) mView.findViewById(R.id.et_phone);
        mIvContancts = (ImageView) mView.findViewById(R.id.iv_contancts);
        mGridView = (GridView) mView.findViewById(R.id.frame_num);
        mBtnPayMoney = (Button) mView.findViewById(R.id.pay_money);
        mRelaViewArea = (RelativeLayout) mView.findViewById(R.id.view_area);
        mTipArea = (LinearLayout) mView.findViewById(R.id.tip_area);

        mTvNum = (TextView) mView.findViewById(R.id.tv_1);

        mTvArea = (TextView) mView.findViewById(R.id.tv_2);

        mTvMoney = (TextView) mView.findViewById(R.id.tv_3);

        mTvShoudPay = (TextView) mView.findViewById(R.id.tv_4);

        mBtnSure = (Button) mView.findViewById(R.id.btn_pay);

        mSeeLog = (TextView) mView.findViewById(R.id.see_log);

        mMonuey = (TextView) mView.findViewById(R.id.monuey);
        mAddr = (TextView) mView.findViewById(R.id.addr);
    }

    @Override
    public void loadData() {
        // The number is read from the field at call time. The reply to getFlowinfo arrives in
        // onSucc or onFail, because the presenter is built with this fragment as BaseView.
        mPhone = mEtPhone.getText().toString();
        mFragmentPersent = new TopicFramePersent((BaseView) this);
        mFragmentPersent.getFlowinfo(mContext, mPhone);
    }

    @Override
    public void setUp() {
        //主标题设置
        mToolBar.setBackIcon(R.mipmap.icon_back_black);
        mToolBar.setBackTitle("");
        mToolBar.setMainTitle(mTitlestr);
        mToolBar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        //右标题、分享
        mToolBar.setRightTitle("分享");
        mToolBar.setRightTitleColor(getResources().getColor(R.color.font_dark));
        // Starts in credit mode, matching the initial mType of 0.
        mRbChargeCalls.setSelected(true);
        mToolBar.setOnMenuClickListener(this);
        mRbChargeLiul.setTextColor(getResources().getColor(R.color.es_bl));

        mRbChargeCalls.setOnClickListener(this);
        mRbChargeLiul.setOnClickListener(this);
        mBtnPayMoney.setOnClickListener(this);
        mSeeLog.setOnClickListener(this);
        mIvContancts.setOnClickListener(this);
        mBtnSure.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // There are four outcomes. A logged-out user with an empty field gets the defaults. A
        // logged-out user with a typed number loads options. A logged-in user with an account
        // mobile loads that number, filling the field only if it is empty. A logged-in user
        // without a mobile falls back to the field's content.
        mTel = BaseInfo.getInstance(mContext).getInfo().getUserMobile();
        String mUserId = BaseInfo.getInstance(mContext).getInfo().getUserId();
        if (Tools.isEmpty(mUserId)) {
            if(mEtPhone.getText().toString().equals("")){
                mIsLode=false;
                mIsNotPhone=false;
                initDates();
            }else {
                mIsNotPhone=true;
                mDProDiaLog.show();
                loadData();
            }
        } else {
            mIsLode=true;
            if (!mTel.equals("")) {
                if (mEtPhone.getText().toString().equals("")) {
                    // The field is prefilled only when empty, so a number the user entered or
                    // picked before leaving the screen survives a resume.
                    mEtPhone.setText(mTel);
                }
                mIsNotPhone=true;
                mDProDiaLog.show();
                loadData();
            } else {
                if(mEtPhone.getText().toString().equals("")){
                    mIsNotPhone=false;
                    initDates();
                }else {
                    mIsNotPhone=true;
                    mDProDiaLog.show();
                    loadData();
                }
            }
        }

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Loading fires only when the text is exactly 11 characters. Typing the 11th digit
                // reloads, while deleting back to 10 does nothing, so the grid keeps the options
                // of the last full number.
                if (editable.toString().length() == 11) {
                    mPhone = editable.toString();
                    mIsNotPhone=true;
                    mDProDiaLog.show();
                    loadData();
                }
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tile and its title are marked selected directly on the view. The adapter is
                // not told about the choice.
                view.setSelected(true);
                TextView textView= (TextView) view.findViewById(R.id.title);
                textView.setSelected(true);
                mSelIndex=i;
                // The same index reads either the credit or the data price list. Both lists must
                // be ordered like the grid's tiles for the shown price to match the tapped tile.
                // With default data (mIsNotPhone false), no price is shown.
                if(mFrameData!=null&&mIsNotPhone){
                    if(mType==0){
                        mMonuey.setText("¥"+mFrameData.getPhonePayPrice().get(mSelIndex));
                    }else if(mType==1){
                        mMonuey.setText("¥"+mFrameData.getPaypriselist().get(mSelIndex));
                    }
                }

            }
        });
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onClick(View view) {
        //话费充值点击
        if (view.getId() == R.id.charge_calls) {
            mRbChargeCalls.setSelected(true);
            mRbChargeLiul.setSelected(false);
            mRbChargeCalls.setTextColor(getResources().getColor(R.color.es_w));
            mRbChargeLiul.setTextColor(getResources().getColor(R.color.es_bl));
            mTipArea.setVisibility(View.GONE);
            mMonuey.setText("");
            mType = 0;
            // The index is reset so that a position chosen in the other list cannot be submitted
            // against this one.
            mSelIndex = 9999;
            // Rebuilding the adapter redraws the grid from mFrameData for the new mode, dropping
            // the per-view selection set in the item click listener.
            mFrameAdapter = new TopicFrameAdapter(mFrameData, mContext, mType,mIsNotPhone,-1);
            mGridView.setAdapter(mFrameAdapter);
        }
        //流量充值点击
        else if (view.getId() == R.id.charge_liul) {
            mRbChargeCalls.setSelected(false);
            mRbChargeLiul.setSelected(true);
            mRbChargeCalls.setTextColor(getResources().getColor(R.color.es_bl));
            mRbChargeLiul.setTextColor(getResources().getColor(R.color.es_w));
            mMonuey.setText("");
            mType = 1;
            mSelIndex = 9999;
            mFrameAdapter = new TopicFrameAdapter(mFrameData, mContext, mType,mIsNotPhone,-1);
            mGridView.setAdapter(mFrameAdapter);
            // Tips show only with an account mobile and tips in the loaded data. mFrameData is
            // null until initDates or onSucc sets it, and no tips show before that.
            if (!Tools.isEmpty(mTel) && mFrameData != null) {
                if (mFrameData.getFlowTip() != null) {
                    mDeFlow = mFrameData.getFlowTip();
                    initFlow(mDeFlow);
                }
            }

        }


        // 提交订单点击
        else if (view.getId() == R.id.pay_money) {
            // The order of checks matters. Login comes first, then a data selection without a
            // price list, then any selection, and finally the "choose an amount" or "choose a data
            // amount" toast by mode.
            if (!mIsLode) {
                ACRouters.open(mContext, RoutersAction.ACOUNT_LOGIN);
            } else {
                // Default data from initDates sets no price list. A data tile chosen before a
                // number's options have loaded therefore gets the "enter phone number" toast
                // instead of an order.
                if(mSelIndex!= 9999 && mType==1 && mFrameData.getPriselist()==null){
                    UITools.toastShowLong(mContext, "请输入手机号码");
                }else if(mSelIndex!= 9999){
                    onChargeOrder(mType);
                    mDProDiaLog.show();
                }else{
                    if(mType==0){
                        UITools.toastShowLong(mContext, "请选择要充值的金额");
                    }else{
                        UITools.toastShowLong(mContext, "请选择要充值的流量");
                    }
                }
            }
        }

        //跳转通讯录
        else if (view.getId() == R.id.iv_contancts) {
            // Opens the system contact picker; request code 1 is what onActivityResult checks.
            Intent intent = new Intent(Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 1);
        }

        //支付
        else if (view.getId() == R.id.btn_pay) {
            // mOrderId comes from the last successful succs or isSucc. The confirmation panel is
            // hidden as the payment screen opens.
            Bundle bundle = new Bundle();
            bundle.putString("orderNo", mOrderId);
            ACRouters.open(mContext, RoutersAction.PAYMENT, bundle);
            mRelaViewArea.setVisibility(View.GONE);
        }
        //查看我的订单
        else if (view.getId() == R.id.see_log) {
            Bundle bundle = new Bundle();
            bundle.putString("webViewTitle", "我的订单");
            // This uses the button's checked state, not the selected state that the tab click
            // handlers set, to choose which order list to open.
            if (mRbChargeCalls.isChecked()) {
                mUrl = "https://m.shop.example/user/orderList.aspx?ppid=26690";
            } else {
                mUrl = "https://m.shop.example/user/orderList.aspx?ppid=32612";
            }
            ACRouters.open(mContext, mUrl, bundle);
        }
    }


    /**
     * Clears the area before adding views, so switching to data mode again does not stack
     * duplicate tips. Each tip becomes one red TextView.
     */
    private void initFlow(List<FrameData.FlowTipBean> def_flow) {
        //初始化按钮
        mTipArea.setVisibility(View.VISIBLE);
        mTipArea.removeAllViews();
        for (int i = 0; i < def_flow.size(); i++) {
            Logs.Debug("==def_flow==" + def_flow.toString());
            TextView flow = new TextView(mContext);
            flow.setTextColor(getResources().getColor(R.color.es_r));
            flow.setText(def_flow.get(i).getStr());
            mTipArea.addView(flow);
        }
    }

    /***
     * 流量获取网络数据
     **/
    @Override
    public void onSucc(Object object) {
        mDProDiaLog.dismiss();
        mFrameData = (FrameData) object;
        // A null reply leaves mFrameData null. Grid taps then show no price, and the data tab
        // shows no tips.
        if (mFrameData != null) {
            mAddr.setText(mFrameData.getName());
            // The grid is rebuilt only when both price lists are present. Otherwise the old
            // adapter stays bound, still holding the previous FrameData object.
            if (mFrameData.getPhonePayPrice() != null && mFrameData.getPaypriselist() != null) {
                mFrameAdapter = new TopicFrameAdapter(mFrameData, mContext, mType,mIsNotPhone,-1);
                mGridView.setAdapter(mFrameAdapter);
            }
            // Kept for the "归属" line of the confirmation panel filled by succs and isSucc.
            mGuiShu = mFrameData.getName();
        }
    }

    /**
     * Builds local data with five credit amounts and six data amounts but no price lists. Grid
     * taps therefore show no price here, and data orders are refused by the pay button.
     */
    private void initDates() {
        mDefHf.clear();
        mDeFloeMsg.clear();
        mDefHf.add("50");
        mDefHf.add("100");
        mDefHf.add("200");
        mDefHf.add("300");
        mDefHf.add("500");

        mDeFloeMsg.add("20");
        mDeFloeMsg.add("50");
        mDeFloeMsg.add("100");
        mDeFloeMsg.add("200");
        mDeFloeMsg.add("500");
        mDeFloeMsg.add("1000");
        mFrameData=new FrameData();
        mFrameData.setPhonePay(mDefHf);
        mFrameData.setFlowlist(mDeFloeMsg);
        mFrameAdapter = new TopicFrameAdapter(mFrameData, mContext, mType,mIsNotPhone,-1);
        mGridView.setAdapter(mFrameAdapter);
        mDProDiaLog.dismiss();
    }

    @Override
    public void onFail(String msg) {
        // Only the dialog is closed. mFrameData and the grid keep whatever they held before.
        mDProDiaLog.dismiss();
    }

    @Override
    public void onLoading() {

    }

    /***
     * 话费、流量提交
     **/
    private void onChargeOrder(int type) {
        // Only 0 and 1 occur, because mType is set only by the two tab clicks.
        switch (type) {
            case 0:
                // The credit branch re-reads the field, while the data branch uses mPhone as last
                // set by loadData, the text watcher or a contact pick.
                mPhone = mEtPhone.getText().toString();
                mPrice = mFrameData.getPhonePay().get(mSelIndex);
                mFragmentPersent = new TopicFramePersent(((TopicLocatInterface) this));
                mFragmentPersent.submitCharge(mContext, mPhone, mPrice);
                break;
            case 1:
                // Price and flow amount are read at the same index. The two lists must line up
                // with each other and with the grid.
                mPirse = mFrameData.getPriselist().get(mSelIndex);
                mFlow =  mFrameData.getFlowlist().get(mSelIndex);
                mFragmentPersent = new TopicFramePersent(((SubmitInterFace) this));
                mFragmentPersent.flowSubmit(mContext, mPhone, mPirse, mFlow);
                break;
        }

    }

    // 获取话费网络数据
    @Override
    public void succs(Object responce) {
        mDProDiaLog.dismiss();
        mRelaViewArea.setVisibility(View.VISIBLE);
        // The reply is a JSON object whose "msg" holds the order number and whose "pay" holds the
        // amount due. For example, a pay of 50 becomes the text "50.0" through String.valueOf of
        // the float.
        JSONObject json = JSON.parseObject(responce.toString());
        // 获取订单号
        mOrderId = json.getString("msg");
        // 获取应付
        mPayPrice = String.valueOf(json.getFloat("pay"));
        // The number is inserted into HTML markup, which Html.fromHtml renders with the highlight
        // colour.
        mTvNum.setText(Html.fromHtml("号码:"+"<font color=\"#f44623\">" + mPhone + "</font>"));
        mTvArea.setText("归属：" + mGuiShu);
        mTvMoney.setText("面额：" + mPrice);
        mTvShoudPay.setText(Html.fromHtml("应付:"+"<font color=\"#f44623\">" + mPayPrice + "</font>"));
    }

    @Override
    public void fail(String error) {
        UITools.toastShowLong(mContext, error.toString());
        mDProDiaLog.dismiss();
    }

    // 获取流量网络数据
    @Override
    public void isSucc(Object responst) {
        mDProDiaLog.dismiss();
        mRelaViewArea.setVisibility(View.VISIBLE);
        // A data order replies with the order id alone. The amount due is taken from the local
        // price list at mSelIndex, not from the server.
        mOrderId = (String) responst;
        mPayPrice = mFrameData.getPaypriselist().get(mSelIndex);
        mTvNum.setText(Html.fromHtml("号码:"+"<font color=\"#f44623\">" + mPhone + "</font>"));
        mTvArea.setText("归属:" + mGuiShu);
        // mFlow holds the chosen data amount, so a chosen "500" shows as "流量:500m".
        mTvMoney.setText("流量:" + mFlow+"m");
        mTvShoudPay.setText(Html.fromHtml("应付:"+"<font color=\"#f44623\">" + mPayPrice + "</font>"));
    }


    @Override
    public void isFail(String error) {
        UITools.toastShowLong(mContext, error.toString());
        mDProDiaLog.dismiss();
    }

    @Override
    public void isOnSucc(Object response) {

    }

    @Override
    public void isOnFail(String erroe) {

    }

    // 联系人数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Uri contactData = data.getData();
            Cursor cursor = getActivity().managedQuery(contactData, null, null, null, null);
            cursor.moveToFirst();
            try {
                List<String> phList = new ArrayList<>();
                phList = getContactPhone(cursor);
                mPhoneList.clear();
                for (int i = 0; i < phList.size(); i++) {
                    // A number such as "+8613912345678" split on the regex "[+]86" gives an empty
                    // first part and the local number second. Index 1 is then checked with
                    // Tools.isMobile.
                    if (phList.get(i).contains("+86")) {
                        mPhones = phList.get(i).split("[+]86");
                        if (Tools.isMobile(mPhones[1])) {
                            mPhoneList.add(mPhones[1]);
                        }
                    } else {
                        if (Tools.isMobile(phList.get(i))) {
                            mPhoneList.add(phList.get(i));
                        }
                    }
                }
                // With several valid numbers, a chooser dialog opens. With exactly one, it fills
                // the field. With none, the field stays as it was.
                if(mPhoneList.size()>1){
                    showTools(mPhoneList);
                }else if(mPhoneList.size()==1){
                    mEtPhone.setText(mPhoneList.get(0));
                    mPhone=mPhoneList.get(0);
                }
                // This runs right after the branch above. When the chooser is open, the load uses
                // the field's current text, before the user has picked.
                loadData();
            } catch (Exception e) {
                UITools.toastShowLong(mContext, "未能获取到联系人，请允许示例商城访问联系人信息。");
            }

        }

    }

    /**
     * Lists the candidate numbers in a bottom dialog that spans the full screen width.
     */
    private void showTools(final List<String> mPhoneList) {
        mDiaLog = new MDCoustomDialog(mContext);
        View view = getActivity().getLayoutInflater().inflate(R.layout.popuwindow_maptools, null);
        TextView tsTitle = (TextView) view.findViewById(R.id.ts_title);
        ListView listView = (ListView) view.findViewById(R.id.listView_map);
        tsTitle.setText("请选择电话号码");
        mRechageAdapter = new TopicRechageAdapter(mPhoneList, mContext);
        listView.setAdapter(mRechageAdapter);
        int item = 0;
        item = mPhoneList.size();
        // The height fraction grows by a tenth per row, plus one for the title. For example, three
        // numbers give 0.4 of the screen height.
        float height = (float) ((item + 1) * 0.1);
        mDiaLog.setCustomView(view);
        mDiaLog.setDialog_width(getResources().getDisplayMetrics().widthPixels);
        mDiaLog.setDialog_height((int) (getResources().getDisplayMetrics().heightPixels * height));
        mDiaLog.setGravity(Gravity.BOTTOM);
        mDiaLog.create();
        mDiaLog.show();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Filling an 11-digit number into the field triggers the text watcher, which loads
                // options for it.
                mEtPhone.setText(mPhoneList.get(position));
                mPhone=mPhoneList.get(position);
                mDiaLog.dismiss();
            }
        });
    }

    /**
     * Reads the contact under the cursor's current row. The caller must have moved the cursor to
     * that row first.
     */
    private List<String> getContactPhone(Cursor cursor) {
        mUserPhoneList.clear();
        int phoneColumn = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
        int phoneNum = cursor.getInt(phoneColumn);
        // Only contacts flagged with a phone number are looked up in the phone data table by their
        // contact id. Others return the cleared, empty list.
        if (phoneNum > 0) {
            int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            String contactId = cursor.getString(idColumn);
            Cursor phones = mContext.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                            + "=" + contactId,
                    null, null);
            if (phones.moveToFirst()) {
                for (; !phones.isAfterLast(); phones.moveToNext()) {
                    int index = phones
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    String phoneNumber = phones.getString(index);
                    String str = phoneNumber;
                    // Spaces and hyphens are removed, so "139 1234-5678" becomes "13912345678"
                    // before the mobile check in onActivityResult.
                    String sbstr_phonenumber = str.replace(" ", "")
                            .replace("-", "");
                    mUserPhoneList.add(sbstr_phonenumber);
                }
                if (!phones.isClosed()) {
                    phones.close();
                }
            }
        }
        return mUserPhoneList;
    }

    @Override
    public void onBackClick() {
        // Back closes the whole hosting activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void onRigthClick() {
        // The share screen receives a Serializable ShareData in the extras under the key "data".
        Intent intent=new Intent(mContext,MyShareActivity.class);
        Bundle bundle=new Bundle();
        ShareData data=new ShareData("话费充值",3);
        data.setTitle("话费充值");
        data.setUrl("https://m.shop.example/operator/Recharge1.aspx");
        bundle.putSerializable("data",data);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A custom page view is recorded under this fragment's name each time it becomes visible.
        Statistics.getInstance().recordCustomView(getActivity(),"TopicRechargeFragment");
    }
}
