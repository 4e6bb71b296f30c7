/*
 * Runs a two-tab recharge screen, with one tab for phone-credit top-ups and one for data packages,
 * from the login check through order submission to a confirm-and-pay dialog. On creation it checks
 * login, prefills the number from the stored user mobile, and asks TopicFramePersent for that
 * number's info; onSucc builds the tabs once, and later number or item changes arrive as Otto bus
 * events. The flage field (0 credit, 1 data) sends every event, tab switch and pay click to one of
 * two parallel sets of selection fields. Submission results return through succs/fail for credit
 * or isSucc/isFail for data, which fill the dialog whose button opens the payment route with the
 * saved order number.
 */
package com.ch999.topic.View.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.View.MDProgressDialog;
import com.ch999.View.MDToolbar;
import com.ch999.View.MyShareActivity;
import com.ch999.baseres.BaseFragment;
import com.ch999.baseres.BaseView;
import com.ch999.commonModel.ShareData;
import com.ch999.commonUI.UITools;
import com.ch999.statistics.Statistics;
import com.ch999.topic.Adapter.TableViewPageAdapter;
import com.ch999.topic.Model.FrameData;
import com.ch999.topic.Model.iterface.SubmitInterFace;
import com.ch999.topic.Model.iterface.TopicLocatInterface;
import com.ch999.topic.Persenter.TopicFramePersent;
import com.ch999.topic.R;
import com.ch999.util.BaseInfo;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.example.ricky.loadinglayout.LoadingLayoutConfig;
import com.jakewharton.rxbinding.view.RxView;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.squareup.otto.Subscribe;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 专题充值（新版）
 * **/
public class TopicRechargeFragmentNew extends BaseFragment implements BaseView,MDToolbar.OnMenuClickListener,TopicLocatInterface,SubmitInterFace,LoadingLayoutConfig.IOnLoadingRepeat{

    // 根布局
    private View mView;

    // 上下文
    private Context mContext;

    // 工具栏
    private MDToolbar mToolBar;
    private TabLayout tableLayout;
    private ViewPager viewPager;
    private List<String> titleList;
    // 充值页面的两个fragment对象   按顺序 0 1
    TopicRechargeChildFragment fragment1;
    TopicRechargeChildRightFragment fragment2;
    /**
     * monuey shows the payable amount for the active tab and addr the number's region; they are
     * rewritten by bus events, tab switches and onSucc.
     */
    public TextView monuey,addr;
    private TextView pay_money;
    // Presenter 层
    private TopicFramePersent mFragmentPersent;
    // 获取到的充值信息（归属地、流量列表等）
    private FrameData mFrameData;
    // 用来存放面额多列表
    private List<String> mDefHf = new ArrayList<>();
    // 用来存放流量列表
    private List<String> mDeFloeMsg = new ArrayList<>();

    // 0 代表在交易页面1  1 代表在交易页面2
    int flage = 0;
    //充值面额
    private String mPirse;
    //流量包
    private String mFlow;
    //归属地
    private String mGuiShu;
    //支付金额
    private String mPayPrice;
    //订单号
    private String mOrderId;

    //对话框
    private Dialog dialog;
    /**
     * Content of the confirmation dialog, inflated in myDialog; findView looks its child views up
     * here, so myDialog has to run before findView.
     */
    private View dialogView;
    private Button mBtnSure;
    private TextView mTvNum,mTvArea,mTvMoney,mTvShoudPay;

    // 加载等待
    private MDProgressDialog mdProgressDialog;

    // 加载布局
    private LoadingLayout mLoadingLayout;

    //是否已登录
    private boolean mIsLode=false;
    /**
     * Stored user mobile; when the user is logged in and it is non-empty, onCreateView copies it
     * into both tab numbers.
     */
    private String mTel="";

    /**
     * Bus events 10026 and 10027 clear this, so a later onSucc only refreshes the region text
     * instead of building the tabs a second time.
     */
    boolean firstLoade =true; // 判断是否是第一次加载界面

    /**
     * Balances the register call in onCreateView so the bus stops delivering events to this
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * otto事件处理
     * @param event
     */
    @Subscribe
    public void onPostEvent(BusEvent event) {
        // Event action codes pick the handler; each payload is read through toString, and the
        // branches that depend on the tab use flage.
        switch (event.getAction()){
            // New number for both tabs: both numbers take the payload and the info is fetched
            // again, and because firstLoade is now false, onSucc only updates the region.
            case 10026:
                firstLoade =false;
                mPhone_huafei = event.getObject().toString();
                mPhone_liuliang = event.getObject().toString();
                mFragmentPersent.getFlowinfo(mContext,mPhone_huafei);
                break;
            // Payload is "index,price,phone,payable", e.g. "2,50,X,49.8": credit stores index 2,
            // price "50", number X and shows payable "49.8"; data stores "50" in mPirse and "49.8"
            // in both mPrice_liuliang and mPrice_liuliang_yingfu. Either way the pay button turns
            // red and enabled.
            case 10025:             // 选择了充值项
                if(flage==0){
                    // 充值中心话费充值对象
                    event.getObject();
                    monuey.setText(Html.fromHtml("应付金额：<font color=\"#e02e2e\">¥"+event.getObject().toString().split(",")[3]+"</font>"));
                    mPrice_huafei_yingfu =event.getObject().toString().split(",")[3];
                    mSelIndex_huafei = Integer.valueOf(event.getObject().toString().split(",")[0]);
                    mPrice_huafei = event.getObject().toString().split(",")[1];
                    mPhone_huafei = event.getObject().toString().split(",")[2];
                    pay_money.setBackground(getResources().getDrawable(R.color.es_r));
                    pay_money.setTextColor(getResources().getColor(R.color.es_w));
                    pay_money.setEnabled(true);
                }else if(flage==1) {
                    mPrice_liuliang = event.getObject().toString().split(",")[3];
                    monuey.setText(Html.fromHtml("应付金额：<font color=\"#e02e2e\">¥"+event.getObject().toString().split(",")[3]+"</font>"));
                    mPrice_liuliang_yingfu = event.getObject().toString().split(",")[3];
                    mSelIndex_liuliang =Integer.valueOf(event.getObject().toString().split(",")[0]);
                    mPirse = event.getObject().toString().split(",")[1];
                    mPhone_liuliang = event.getObject().toString().split(",")[2];
                    pay_money.setBackground(getResources().getDrawable(R.color.es_r));
                    pay_money.setTextColor(getResources().getColor(R.color.es_w));
                    pay_money.setEnabled(true);
                }
                break;
            // Updates only the active tab's number and does not trigger a new info request.
            case 10027:
                firstLoade =false;
                if(flage==0){
                    // 充值中心话费充值对象
                    mPhone_huafei = event.getObject().toString();
                }else if(flage==1) {
                    mPhone_liuliang = event.getObject().toString();
                }
                break;
        }
    }

    /**
     * 话费充值的选择状态
     * */
    int mSelIndex_huafei = 9999;
    /**
     * With mSelIndex_huafei, 9999 is the no-selection value checked by the pay click, and an empty
     * price is what the tab listener treats as nothing selected.
     */
    String mPrice_huafei = "";
    String mPrice_huafei_yingfu ="";
    String mPhone_huafei = "";
    /**
     * 流量充值的选择状态
     * */
    int mSelIndex_liuliang = 9999;
    /**
     * Data-tab counterpart; mPrice_liuliang holds the payable field of the event, while the
     * package price goes to mPirse.
     */
    String mPrice_liuliang = "";
    String mPrice_liuliang_yingfu = "";
    String mPhone_liuliang ="";


    /**
     * Order matters: bus registration, dialog inflation, view lookup and the login decision all
     * happen before setUp, which relies on mIsLode and the prefilled numbers.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.topic_recharge_new,null);
        mContext = getActivity();
        BusProvider.getInstance().register(this);
        myDialog();
        findView();
        // 获取本机登陆手机号码
        mTel=BaseInfo.getInstance(context).getInfo().getUserMobile();

        //判断是否登陆了
        String mUserId=BaseInfo.getInstance(context).getInfo().getUserId();
        // No user id means not logged in; mPhone_huafei is still "" at this point on a fresh view,
        // so mIsLode stays false and setUp redirects to login.
        if(Tools.isEmpty(mUserId)){
            // 如果充值号码为空
            if(mPhone_huafei.equals("")){
                mIsLode=false;
            }
        }else {
            mIsLode=true;
            // 如果本机号码不为空
            if(!mTel.equals("")) {
                // The stored mobile is only a default and replaces nothing already chosen.
                if(mPhone_huafei.equals(""))
                {
                    mPhone_huafei = mTel;
                    mPhone_liuliang= mTel;
                }
            }
        }
        setUp();
        return mView;
    }


    /**
     * 确认支付的对话框
     * */
    public void myDialog(){
        // The dialog cannot be cancelled by back or outside taps; in this class only the confirm
        // button handler dismisses it.
        dialog=new Dialog(context);
        dialogView= LayoutInflater.from(context).inflate(R.layout.layout_topicrecharge_dialog,null);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void findView() {


        mToolBar = (MDToolbar)mView.findViewById(R.id.toolbar);
        tableLayout = (TabLayout)mView.findViewById(R.id.tableLayout);
        viewPager = (ViewPager)mView.findViewById(R.id.viewPager);
        monuey = (TextView) mView.findViewById(R.id.monuey);
        addr = (TextView) mView.findViewById(R.id.addr);
        pay_money = (TextView) mView.findViewById(R.id.pay_money);


        // These views belong to the dialog, so they are found in dialogView rather than mView.
        mBtnSure= (Button)dialogView.findViewById(R.id.btn_pay);
        mTvNum= (TextView) dialogView.findViewById(R.id.tv_1);
        mTvArea= (TextView) dialogView.findViewById(R.id.tv_2);
        mTvMoney= (TextView) dialogView.findViewById(R.id.tv_3);
        mTvShoudPay= (TextView) dialogView.findViewById(R.id.tv_4);

        mLoadingLayout = (LoadingLayout) mView.findViewById(R.id.loading_layout);


    }

    @Override
    public void setUp() {
        // Clicking the loading layout runs this whole method again, repeating the login check,
        // presenter creation, request and click subscriptions.
        mLoadingLayout.prepare();
        mLoadingLayout.setOnLoadingRepeatListener(this);
        mLoadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUp();
            }
        });

        mdProgressDialog = new MDProgressDialog(getContext());

        // The pay button starts grey and disabled until a 10025 event or a tab switch with a
        // stored price enables it.
        pay_money.setBackground(getResources().getDrawable(R.color.es_gr2));
        pay_money.setTextColor(getResources().getColor(R.color.es_w));
        pay_money.setEnabled(false);    // 充值按钮是置灰的
        monuey.setText(Html.fromHtml("应付金额：<font color=\"#e02e2e\">¥0.00</font>"));
        // 如果没有登陆,跳转到登录界面
        if(!mIsLode){
            // When not logged in, it opens the login route with key "TopicRecharge" and finishes
            // the host activity, so none of the later setup runs.
            Bundle bundle = new Bundle();
            bundle.putString("key","TopicRecharge");
            ACRouters.open(mContext, RoutersAction.ACOUNT_LOGIN,bundle);
            getActivity().finish();
        }
        else{
            titleSZ();
            if(!mPhone_huafei.equals("")){
                // Puts the number on the host activity's intent under "mPhone" before the request
                // is sent and before onSucc creates the child fragments.
                getActivity().getIntent().putExtra("mPhone",mPhone_huafei);
            }
            // The fragment is passed in all three callback roles; getFlowinfo answers through
            // onSucc or onFail.
            mFragmentPersent = new TopicFramePersent(this, this, this);
            mFragmentPersent.getFlowinfo(mContext,mPhone_huafei);
            // 支付按钮点击事件
            RxView.clicks(pay_money).throttleFirst(2, TimeUnit.SECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // Only the first click in any 2-second window gets through. Checks run
                            // in order (selection made, number non-empty, exactly 11 characters),
                            // so a 10-character number gets the "incorrect number" toast; each
                            // rejection dismisses the progress dialog, while a submission leaves
                            // it up until a callback closes it.
                            mdProgressDialog.show();
                            if(flage==0){
                                if (mSelIndex_huafei !=9999){
                                    if(mPhone_huafei.equals("")) {
                                        UITools.toastShowLong(mContext, "请输入需要缴费号码！");
                                        mdProgressDialog.dismiss();
                                    }else if(mPhone_huafei.length()!=11) {
                                        UITools.toastShowLong(mContext, "您的缴费号码不正确，请您重新输入！");
                                        mdProgressDialog.dismiss();
                                    }else {
                                        mFragmentPersent.submitCharge(mContext,mPhone_huafei,mPrice_huafei);
                                    }
                                }else {
                                    UITools.toastShowLong(mContext,"请选择要充值的金额");
                                    mdProgressDialog.dismiss();
                                }
                            }else if(flage==1){
                                if(mSelIndex_liuliang !=9999) {
                                    if(mPhone_liuliang.equals("")) {
                                        UITools.toastShowLong(mContext, "请输入需要缴费号码！");
                                        mdProgressDialog.dismiss();
                                    }else if(mPhone_liuliang.length()!=11) {
                                        UITools.toastShowLong(mContext, "您的缴费号码不正确，请您重新输入！");
                                        mdProgressDialog.dismiss();
                                    }else {
                                        // 提交流量充值
                                        mFlow = mFrameData.getFlowlist().get(mSelIndex_liuliang);
                                        // mFlow is taken from the flow list at the selected index,
                                        // so the event index must match that list; isSucc reads
                                        // the pay price list at the same index.
                                        mFragmentPersent.flowSubmit(mContext,mPhone_liuliang,mPirse, mFlow);
                                    }
                                }else {
                                    UITools.toastShowLong(mContext, "请选择要充值的流量");
                                    mdProgressDialog.dismiss();
                                }
                            }
                        }
                    });
            // 对话框确认支付按钮事件
            RxView.clicks(mBtnSure).throttleFirst(2, TimeUnit.SECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // Opens the payment route with the order number saved by succs or
                            // isSucc, then closes both the progress and confirmation dialogs.
                            mdProgressDialog.show();
                            Bundle bundle= new Bundle();
                            bundle.putString("orderNo",mOrderId);
                            ACRouters.open(mContext,RoutersAction.PAYMENT,bundle);
                            mdProgressDialog.dismiss();
                            dialog.dismiss();
                        }
                    });


        }
    }

    /**
     * 初始化VIewpager
     * **/
    private void initViews() {
        // The tab listener matches these exact title strings, so renaming a title without updating
        // the comparisons would stop flage from changing.
        titleList = new ArrayList<>();
        //当使用TabLayout时，ViewPager页数最好大于或等于2页！！！少的话自行添加几页！！！
        titleList.add("话费充值");
        titleList.add("流量充值");
        tableLayout.setTabMode(TabLayout.MODE_FIXED);
        tableLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.font_dark));

        for (int i = 0; i < titleList.size(); i++) {
            tableLayout.addTab(tableLayout.newTab().setText(titleList.get(i)));
        }
        List<Fragment> fragmentList = getFragments();
        getFragmentManager();
        // Pages are hosted by the child fragment manager, so they belong to this fragment.
        TableViewPageAdapter myVPAdapter = new TableViewPageAdapter(getChildFragmentManager(), getResources(), fragmentList, titleList);
        viewPager.setAdapter(myVPAdapter);
        viewPager.setCurrentItem(0);
        tableLayout.setupWithViewPager(viewPager);
        tableLayout.addOnTabSelectedListener( new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each switch restores that tab's stored state; an empty price resets the index to
                // 9999 and greys the pay button, otherwise the saved payable amount is shown and
                // paying is enabled.
                if(tab.getText().toString().equals("话费充值")) {
                    flage=0;
                    if(mPrice_huafei.equals("")){
                        monuey.setText(Html.fromHtml("应付金额：<font color=\"#e02e2e\">¥0.00</font>"));
                    }else {
                        monuey.setText(Html.fromHtml("应付金额：<font color=\"#e02e2e\">¥" + mPrice_huafei_yingfu + "</font>"));
                    }

                    if(mPrice_huafei.equals("")){
                        mSelIndex_huafei=9999;
                        // 如果一个都没有选择
                        pay_money.setBackground(getResources().getDrawable(R.color.es_gr2));
                        pay_money.setTextColor(getResources().getColor(R.color.es_w));
                        pay_money.setEnabled(false);
                    }else {
                        pay_money.setBackground(getResources().getDrawable(R.color.es_r));
                        pay_money.setTextColor(getResources().getColor(R.color.es_w));
                        pay_money.setEnabled(true);
                    }
                }else if(tab.getText().toString().equals("流量充值")) {
                    flage=1;
                    if(mPrice_liuliang.equals("")){
                        monuey.setText(Html.fromHtml("应付金额：<font color=\"#e02e2e\">¥0.00</font>"));
                    }else {
                        monuey.setText(Html.fromHtml("应付金额：<font color=\"#e02e2e\">¥" + mPrice_liuliang_yingfu + "</font>"));
                    }

                    if(mPrice_liuliang.equals("")){
                        mSelIndex_liuliang=9999;
                        // 如果一个都没有选择
                        pay_money.setBackground(getResources().getDrawable(R.color.es_gr2));
                        pay_money.setTextColor(getResources().getColor(R.color.es_w));
                        pay_money.setEnabled(false);
                    }else {
                        pay_money.setBackground(getResources().getDrawable(R.color.es_r));
                        pay_money.setTextColor(getResources().getColor(R.color.es_w));
                        pay_money.setEnabled(true);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    // 将两个fragment加入到viewpager中
    private List<Fragment> getFragments() {
        getFragmentManager();
        List<Fragment> list = new ArrayList<Fragment>();
        // Children are created once and reused; list position 0 is credit and 1 is data, matching
        // the title order and flage values.
        if (fragment1 == null) {
            fragment1 = new TopicRechargeChildFragment();
        }
        if (fragment2 == null) {
            fragment2 = new TopicRechargeChildRightFragment();
        }
        Collections.addAll(list, fragment1, fragment2);
        return list;
    }

    // 标题栏设置
    public void titleSZ(){
        //设置toolbar左边文字
        mToolBar.setBackTitle(" ");
        //设置toolbar左边icon
        mToolBar.setBackIcon(R.mipmap.icon_back_black);
        //设置toolbar左边文字颜色
        mToolBar.setBackTitleColor(getResources().getColor(R.color.font_dark));
        //设置toolbar左边icon
        mToolBar.setBackIcon(R.mipmap.icon_back_black);
        //设置toolbar 中间的标题
        mToolBar.setMainTitle("充值中心 ");
        //设置toolbar 中间的标题颜色
        mToolBar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        //设置toolbar 右边的标题
        mToolBar.setRightTitle("");
        //添加toolbar点击事件
        mToolBar.setOnMenuClickListener(this);
        //设置toolbar 右边的icon
        mToolBar.setRightIcon(R.mipmap.icon_share_black);
        //设置toolbar 背景颜色
        mToolBar.setToolbarBackgroud(getResources().getColor(R.color.es_w));

    }
    @Override
    public void loadData() {

    }

    @Override
    public void refreshView() {

    }

    /**
     * 获取充值信息回调结果 成功
     * @param object
     */
    @Override
    public void onSucc(Object object) {
        // Runs after every successful fetch, so the region label and mGuiShu follow the latest
        // number, while tabs are built only while firstLoade is true.
        mFrameData = (FrameData) object;
        // 显示归属地
        addr.setText("归属地："+mFrameData.getName());
        mGuiShu = mFrameData.getName();
        // 首次加载时初始化页面
        if(mFrameData !=null){
            if(firstLoade){
                // The fetched FrameData is placed on the activity intent under "mFragmeData"
                // before initViews creates the child fragments.
                getActivity().getIntent().putExtra("mFragmeData",mFrameData);
                initViews();
            }
        }
        mLoadingLayout.setDisplayViewLayer(4);
    }
    /**
     * 获取充值信息回调结果 失败
     * @param msg
     */
    @Override
    public void onFail(String msg) {
        // A message containing "fail" switches the loading layout to layer 2; any other message is
        // only toasted and leaves the layout as it was.
        if(msg.contains("fail")){
            mLoadingLayout.setDisplayViewLayer(2);
        }else {
            UITools.toastShowLong(mContext, msg.toString());
        }
    }
    @Override
    public void onLoading() {

    }

    /**
     * Back closes the whole host activity, not just this fragment.
     */
    @Override
    public void onBackClick() {
        getActivity().finish();
    }

    @Override
    public void onRigthClick() {
        // The right toolbar icon, set in titleSZ, opens the share screen with a fixed title and
        // page address.
        Intent intent1 = new Intent(mContext,MyShareActivity.class);
        Bundle bundle1 = new Bundle();
        com.ch999.commonModel.ShareData mShareData = new com.ch999.commonModel.ShareData("话费充值", 3);
        mShareData.setTitle("话费充值");
        mShareData.setUrl("https://m.recharge.example/operator/Recharge1.aspx");
        bundle1.putSerializable("data", mShareData);
        intent1.putExtras(bundle1);
        getActivity().startActivity(intent1);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Records a custom page view under the name "TopicRechargeFragment" each time the fragment
        // starts.
        Statistics.getInstance().recordCustomView(getActivity(), "TopicRechargeFragment");
    }

    /**
     * 流量充值提交逻辑Iterface 回调
     * **/
    @Override
    public void isSucc(Object responst) {
        // The response is the order number; the payable price comes from the pay price list at the
        // same index used for mFlow.
        mOrderId = (String) responst;
        mPayPrice = mFrameData.getPaypriselist().get(mSelIndex_liuliang);

        mTvNum.setText(Html.fromHtml("号码:<font color=\"#f44623\">"+mPhone_liuliang+"</font>"));
        mTvArea.setText("归属:" + mGuiShu);
        // "#.##" keeps at most two decimals and drops trailing zeros, e.g. "29.900" prints as
        // "29.9" and "30.00" as "30".
        DecimalFormat df = new DecimalFormat("#.##");
        mTvMoney.setText("流量:"+mFlow+"m");
        mTvShoudPay.setText(Html.fromHtml("应付:<font color=\"#f44623\">"+df.format(Double.parseDouble(mPayPrice))+"</font>"));

        dialog.show();
        mdProgressDialog.dismiss();
    }
    /**
     * 流量充值提交逻辑Iterface 回调
     * **/
    @Override
    public void isFail(String error) {
        // Shows the error and dismisses the progress dialog left open by the pay click.
        UITools.toastShowLong(mContext, error.toString());
        mdProgressDialog.dismiss();
    }

    /**
     * 话费充值逻辑回调成功
     * **/
    @Override
    public void succs(Object responce) {
        // The response JSON carries the order number in "msg" and the amount in "pay".
        JSONObject json = JSON.parseObject(responce.toString());
        mOrderId = json.getString("msg");
        // The float becomes text through String.valueOf and is formatted below, e.g. pay 49.8
        // shows "49.8", and a face value of "50.00" shows as "50".
        mPayPrice =  String.valueOf(json.getFloat("pay"));
        mTvNum.setText(Html.fromHtml("号码:<font color=\"#f44623\">"+mPhone_huafei+"</font>"));
        mTvArea.setText("归属：" + mGuiShu);
        DecimalFormat df = new DecimalFormat("#.##");
        mTvMoney.setText("面额：" + df.format(Double.parseDouble(mPrice_huafei)) );
        mTvShoudPay.setText(Html.fromHtml("应付:<font color=\"#f44623\">"+df.format(Double.parseDouble(mPayPrice))+"</font>"));

        dialog.show();
        mdProgressDialog.dismiss();
    }
    /**
     * 话费充值逻辑回调失败
     * **/
    @Override
    public void fail(String error) {
        // Shows the error and dismisses the progress dialog left open by the pay click.
        UITools.toastShowLong(mContext, error.toString());
        mdProgressDialog.dismiss();
    }

    /**
     * Left empty; retrying goes through the loading layout click listener set in setUp, which runs
     * setUp again.
     */
    @Override
    public void onErrorRepeat() {

    }

    @Override
    public void onNoNetworkRepeat() {

    }
}
