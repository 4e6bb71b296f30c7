/*
 * Shows the details of one order and the actions that can be taken on it. On each resume the
 * fragment reads the order id from the hosting activity's intent and asks NewOrderPresenter for
 * the order. The presenter answers through the IOrderView callbacks, mainly onSuccOrderInfo or
 * onFail. onSuccOrderInfo stores the result in mOrderData and then fills the price block,
 * recipient and address, order info, staff avatars or status header, logistics strip, product
 * rows, buttons, attachments and invoice block in a fixed order; every filler reads that shared
 * field. While an order awaits payment, a Handler ticks once a second and writes the remaining
 * time into the header. Buttons either open other screens through ACRouters or call presenter
 * actions whose results return through getMoreBtnSelect, getConfirmRecipient and onFail.
 */
package com.ch999.order.View;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ch999.View.MDProgressDialog;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseFragment;
import com.ch999.commonUI.MDCoustomDialog;
import com.ch999.commonUI.UITools;
import com.ch999.order.Adapter.EnclosureRecycleAdapter;
import com.ch999.order.Model.Bean.OrderData;
import com.ch999.order.OrderActivity;
import com.ch999.order.R;
import com.ch999.statistics.Statistics;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.example.ricky.loadinglayout.LoadingLayoutConfig;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.gardevex.mylib.utils.AsynImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the click listener for its own buttons, the IOrderView the presenter reports to, the
 * LoadingLayout retry listener and the toolbar menu listener, so all of these callbacks land on
 * this one instance and share its fields.
 */
public class OrderDetailFragment extends BaseFragment implements View.OnClickListener, IOrderView, LoadingLayoutConfig.IOnLoadingRepeat, MDToolbar.OnMenuClickListener {

    /**
     * Holds the order from the last successful load and is null before the first one; click
     * handlers and every loader dereference it, so they assume a load has already succeeded.
     */
    private OrderData mOrderData;
    private View mFragmentView;
    private TextView mGoodsReceiptBtn, mEvaluateBtn, mShouHouBtn, mZhuanShouBtn, mOrderTotalPrice, mDiscountPrice, mNeedPayMoney,
            mGroupBuyBtn, mZhiHuantip, mOldToNewPhonePrice, mOldToNewText, mJiFenDiKouText, mOrderHasCanceltip, mNeedPayText, mJiFenDiKouValue, mChuiBtn, mElectronicInvoice,
            mTvGetRed, mProductInfoLable, mProductDeposetInfo, mZanWeiView, mCancelBtn, mPayBtn, mYiFuMoney;
    private ImageView mOrderPosition;
    /**
     * Recomputed from zero on each load by prodcutPriceCalculation. mTotalPrice1 and mTotalPrice
     * sum getPrice1 times count and getPrice times count over the non-trade-in rows,
     * mTotalZhiHuanPrice sums getPrice times count over rows with iszh 1, and mPayMoney is the
     * amount still due.
     */
    private double mTotalPrice, mTotalPrice1, mTotalZhiHuanPrice, mPayMoney;
    private ImageView mWhatjiujiSevercePic, mTagImg;

    private LinearLayout mProductInfoContent, mUserInfoContent, mThreeSendContent, mOrderContent, mMainArae;
    private View mProductItemContent;
    private TextView mProductName, mProductCount, mProductPeiZhiInfo, mProductPrice, mProductIMIE, mProductGuaranteeInfo, mPririlixSeverce;
    private ImageView mProductPic;
    private RelativeLayout mAddressContent, mPririLixServiceContent;
    private LinearLayout mBottomLayout, mTopRightContent, mLogisticsStatusContent;
    private TextView mTopLTopText, mTopLBottomTextOne, mTopLBottomTextTwo, mProductItemLineOne;
    private MDToolbar mToolbar;
    private TextView mTopRightTextViewOne, mTopRightTextViewTwo;
    private View mTopRightView;
    private CircleImageView mTopRightCircleImage;
    private ImageView mTopRightArrawImageView;
    /**
     * Countdown length in seconds, reloaded from the order's timeout on every topRightData call;
     * the handler compares mTimeCount, the number of elapsed ticks, against it.
     */
    private int mTimeOut;
    private DataHandler mDataHandler;
    private int mTimeCount;
    /**
     * Indexed by the position of the checked radio button in the cancel dialog, so the order of
     * this array must match the order of the buttons in that layout.
     */
    private String[] mOrderCancelItems = {"现在不想购买", "商品缺货", "添加或者删除商品", "收货人信息有误", "无法支付订单", "其他原因"};
    /**
     * mTimeMsgItembefor and mTimeMsgItemLast are the prefix and suffix that each handler tick
     * wraps around the digits of the remaining time.
     */
    private String mOrderCancelInfo, mTimeMsgItembefor = "", mTimeMsgItemLast = "", mOrderId, mPayType;
    private NewOrderPresenter mNewOrderPresenter;
    private SwipeToLoadLayout mSwipeLoadLayout;
    /**
     * mIszhHuiShouFlage is set when any product row has a nonzero iszh, mNoRefresh stays true
     * until the product rows have been built once, and mZanWuBaoJia is set when any price is shown
     * as having no quote. The last flag makes onSuccOrderInfo overwrite both totals with the
     * no-quote text.
     */
    private boolean mIszhHuiShouFlage, mNoRefresh, mZanWuBaoJia;
    private BusEvent mBusEvent;
    private Context mContext;
    private ImageView mLeftIcon;
    private TextView mItemTextOne, mItemTextTwo;
    private TextView mTvName, mPhone, mDistributionAddress, mDistributionAddressIcon, mDistributionManWorkTime, mSubid, mSubTime, mSubJiFen, mCustomerPaymentMethod
            , mDistributionMethod, mLine_receipt, mOrder_receipt_show;
    private TextView mWarehouseInfo;
    private TextView mGetPhoneVoucherTextView;
    private LinearLayout mLl_order_type, mEnclosureLayout;
    private TextView mOrder_receipt_tyep, mOrder_receipt_name, mOrder_receipt_content;
    private TextView mSendToInfo;
    private RelativeLayout mWarehouseAndTime;
    private TextView mOrderTips, mTvDianZiPinZheng;
    private LoadingLayout mLoadingLayout;
    private RecyclerView mEnclosureRecyclerView;
    private EnclosureRecycleAdapter mEnclosureRecycleAdapter;
    private LinearLayout mReceivingMsgLayout;
    /**
     * Gate that lets the countdown message chain start only once per resume; topRightData clears
     * it when it starts the chain and onPause sets it again.
     */
    private boolean mTopRightContentFirstLoad = true;
    private MDProgressDialog mProgressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent; the fragment framework attaches the returned
        // view to the container.
        mFragmentView = inflater.inflate(R.layout.fragment_order_detail_newtwo, null);
        mContext = getActivity();
        findView();
        // These flags are reset only here, once per created view. A flag set by one load therefore
        // stays set across pull-to-refresh and resume reloads until the view is created again.
        mIszhHuiShouFlage = false;
        // Starts true so that the first successful load builds the product rows.
        mNoRefresh = true;
        mZanWuBaoJia = false;
        return mFragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // setUp runs on every resume, so returning from payment, cancel or any other screen
        // reloads the order from scratch.
        setUp();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The countdown stops here and is started again by the next load after resume.
        // topRightData reloads the timeout from the order on the next load.
        mTimeOut = 0;
        mDataHandler.removeCallbacksAndMessages(null);
        mTopRightContentFirstLoad = true;

    }

    @Override
    public void onDestroy() {
        // Balances the bus registration that setUp performs.
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Looks up all views in the inflated layout, configures the toolbar and points each button's
     * click listener at onClick. It must run before setUp, which uses these fields.
     */
    @Override
    public void findView() {
        mSwipeLoadLayout = (SwipeToLoadLayout) mFragmentView.findViewById(R.id.swipe_load_layout);
        //底部主布局
        mMainArae = (LinearLayout) mFragmentView.findViewById(R.id.ll_arae);
        //商品详情内容
        mProductInfoContent = (LinearLayout) mFragmentView.findViewById(R.id.ll_content);
        //三小时极速达布局
        mThreeSendContent = (LinearLayout) mFragmentView.findViewById(R.id.ll_three);
        //定位图标
        mOrderPosition = (ImageView) mFragmentView.findViewById(R.id.mOrderPosition);

        //按钮-----start
        mCancelBtn = (TextView) mFragmentView.findViewById(R.id.btn_cancel);
        mChuiBtn = (TextView) mFragmentView.findViewById(R.id.btn_chui);
        mGoodsReceiptBtn = (TextView) mFragmentView.findViewById(R.id.shouhuo);
        mEvaluateBtn = (TextView) mFragmentView.findViewById(R.id.pingjia);
        mShouHouBtn = (TextView) mFragmentView.findViewById(R.id.shouhou);
        mZhuanShouBtn = (TextView) mFragmentView.findViewById(R.id.zhuanshou);
        mPayBtn = (TextView) mFragmentView.findViewById(R.id.btn_pay);
        mElectronicInvoice = (TextView) mFragmentView.findViewById(R.id.dianzifapiao);
        //------end

        mBottomLayout = (LinearLayout) mFragmentView.findViewById(R.id.bottom_layout);
        //-----------------------------------------------------头部view------------------------------------------------------
        //头部左侧文字
        mTopLTopText = (TextView) mFragmentView.findViewById(R.id.mTopLTopText);
        mTopLBottomTextOne = (TextView) mFragmentView.findViewById(R.id.mTopLBottomTextOne);
        mTopLBottomTextTwo = (TextView) mFragmentView.findViewById(R.id.mTopLBottomTextTwo);
        //头部右侧布局
        mTopRightContent = (LinearLayout) mFragmentView.findViewById(R.id.mTopRightContent);

        // A single reusable header item. setUp and topRightData attach it to mTopRightContent, and
        // the handler detaches it, so it must be detached before it is added again.
        mTopRightView = getActivity().getLayoutInflater().inflate(R.layout.fragment_order_detail_top_right_item, null);
        getActivity().getLayoutInflater().inflate(R.layout.item_time_layout, null);
        //头像
        mTopRightCircleImage = (CircleImageView) mTopRightView.findViewById(R.id.mIconHeader);
        //Item 第一个文本
        mTopRightTextViewOne = (TextView) mTopRightView.findViewById(R.id.mItemTextOne);
        //Item 第二个文本
        mTopRightTextViewTwo = (TextView) mTopRightView.findViewById(R.id.mItemTextTwo);
        //箭头
        mTopRightArrawImageView = (ImageView) mTopRightView.findViewById(R.id.mItemTextArrow);

        //头部物流布局
        mLogisticsStatusContent = (LinearLayout) mFragmentView.findViewById(R.id.mLogisticsStatusContent);
        //物流喇叭图标
        mLeftIcon = (ImageView) mFragmentView.findViewById(R.id.mLeftIcon);
        //物流文字
        mItemTextOne = (TextView) mFragmentView.findViewById(R.id.mItemTextOne);
        mItemTextTwo = (TextView) mFragmentView.findViewById(R.id.mItemTextTwo);
        //------------------------------------------------------------------------------------------------------------
        //用户信息布局
        mUserInfoContent = (LinearLayout) mFragmentView.findViewById(R.id.mUserInfo);
        //用户姓名
        mTvName = (TextView) mFragmentView.findViewById(R.id.tv_name);
        //手机
        mPhone = (TextView) mFragmentView.findViewById(R.id.mPhone);
        //配送、自提 地址
        mAddressContent = (RelativeLayout) mFragmentView.findViewById(R.id.LinearLayoutAddr);
        mDistributionAddress = (TextView) mFragmentView.findViewById(R.id.tv_addr);
        mDistributionAddressIcon = (TextView) mFragmentView.findViewById(R.id.tv_addr_icon);
        mDistributionManWorkTime = (TextView) mFragmentView.findViewById(R.id.mTime);
        mReceivingMsgLayout = (LinearLayout) mFragmentView.findViewById(R.id.ll_receiving_message);
        //订单信息
        mSubid = (TextView) mFragmentView.findViewById(R.id.tv_subid);
        mSubTime = (TextView) mFragmentView.findViewById(R.id.tv_time);
        mSubJiFen = (TextView) mFragmentView.findViewById(R.id.tv_jf);
        mCustomerPaymentMethod = (TextView) mFragmentView.findViewById(R.id.tv_pay);
        mDistributionMethod = (TextView) mFragmentView.findViewById(R.id.tv_ps);
        mSendToInfo = (TextView) mFragmentView.findViewById(R.id.order_msg);
        //发货仓库
        mWarehouseInfo = (TextView) mFragmentView.findViewById(R.id.tv_warehouse);
        mTagImg = (ImageView) mFragmentView.findViewById(R.id.img_tag);
        mWarehouseAndTime = (RelativeLayout) mFragmentView.findViewById(R.id.rll_warehouse_time);
        //取机凭证
        mGetPhoneVoucherTextView = (TextView) mFragmentView.findViewById(R.id.order_voucher);
        //总金额信息
        mOrderTotalPrice = (TextView) mFragmentView.findViewById(R.id.tv_price_total);
        mDiscountPrice = (TextView) mFragmentView.findViewById(R.id.tv_price_yh);
        mYiFuMoney = (TextView) mFragmentView.findViewById(R.id.tv_price_yf);
        mNeedPayMoney = (TextView) mFragmentView.findViewById(R.id.tv_price);
        mGroupBuyBtn = (TextView) mFragmentView.findViewById(R.id.btn_group_buy);
        mZhiHuantip = (TextView) mFragmentView.findViewById(R.id.tv_zh_tips);
        //如果有置换商品就显示此
        mOldToNewPhonePrice = (TextView) mFragmentView.findViewById(R.id.tv_price_jiujidikou);
        mOldToNewText = (TextView) mFragmentView.findViewById(R.id.tv_4);
        mJiFenDiKouText = (TextView) mFragmentView.findViewById(R.id.tv_5);
        //订单取消提示文字
        mOrderHasCanceltip = (TextView) mFragmentView.findViewById(R.id.tips1);
        mNeedPayText = (TextView) mFragmentView.findViewById(R.id.xzf);
        mJiFenDiKouValue = (TextView) mFragmentView.findViewById(R.id.tv_price_jfdk);

        mOrderContent = (LinearLayout) mFragmentView.findViewById(R.id.ll_order_tips);
        mOrderTips = (TextView) mFragmentView.findViewById(R.id.tv_order_tips);
        mTvDianZiPinZheng = (TextView) mFragmentView.findViewById(R.id.dianzipinzheng);

        mLl_order_type = (LinearLayout) mFragmentView.findViewById(R.id.ll_order_type);
        mOrder_receipt_tyep = (TextView) mFragmentView.findViewById(R.id.order_receipt_tyep);
        mOrder_receipt_show = (TextView) mFragmentView.findViewById(R.id.order_receipt_show);
        mOrder_receipt_name = (TextView) mFragmentView.findViewById(R.id.order_receipt_name);
        mOrder_receipt_content = (TextView) mFragmentView.findViewById(R.id.order_receipt_content);
        mLine_receipt = (TextView) mFragmentView.findViewById(R.id.line_receipt);

        // Routed to onClick, which opens the electronic certificate URL when one is present.
        mTvDianZiPinZheng.setOnClickListener(this);

        mLoadingLayout = (LoadingLayout) mFragmentView.findViewById(R.id.loading_layout);

        mEnclosureRecyclerView = (RecyclerView) mFragmentView.findViewById(R.id.enclosure_recycler_view);
        // Nested scrolling is turned off so this horizontal attachment list does not take part in
        // the parent layout's nested scroll handling.
        mEnclosureRecyclerView.setNestedScrollingEnabled(false);
        mEnclosureLayout = (LinearLayout) mFragmentView.findViewById(R.id.enclosure_layout);


        // The toolbar reports back-arrow taps to onBackClick and right-title taps to onRigthClick
        // through the menu listener set below.
        mToolbar = (MDToolbar) mFragmentView.findViewById(R.id.toolbar);
        mToolbar.setBackTitle(" ");
        mToolbar.setBackTitleColor(getResources().getColor(R.color.es_b));
        mToolbar.setBackIcon(R.mipmap.icon_back_black);
        mToolbar.setMainTitle("订单详情 ");
        mToolbar.setMainTitleColor(getResources().getColor(R.color.es_b));
        mToolbar.setRightTitle("");
        mToolbar.setRightTitleColor(getResources().getColor(R.color.es_b));
        mToolbar.setOnMenuClickListener(this);
        mToolbar.setToolbarBackgroud(getResources().getColor(R.color.es_w));

        // Every listener here is this fragment, and onClick tells the buttons apart by view id.
        mZhuanShouBtn.setOnClickListener(this);
        mShouHouBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
        mChuiBtn.setOnClickListener(this);
        mPayBtn.setOnClickListener(this);
        mGoodsReceiptBtn.setOnClickListener(this);
        mEvaluateBtn.setOnClickListener(this);
        mThreeSendContent.setOnClickListener(this);
        mElectronicInvoice.setOnClickListener(this);
        mGroupBuyBtn.setOnClickListener(this);
        mSubid.setOnClickListener(this);
        mGetPhoneVoucherTextView.setOnClickListener(this);
    }

    @Override
    public void setUp() {

        mLoadingLayout.prepare();
        mLoadingLayout.setOnLoadingRepeatListener(this);
        // Tapping the loading layout, for example on its error screen, reruns the whole setup and
        // request.
        mLoadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUp();
            }
        });
        // Elapsed ticks restart at zero so the countdown from this load measures from the moment
        // it starts.
        mTimeCount = 0;
        // The hosting activity's intent must carry extras that include "orderid"; a missing
        // "payType" simply leaves mPayType null.
        mOrderId = getActivity().getIntent().getExtras().getString("orderid");
        mPayType = getActivity().getIntent().getExtras().getString("payType");
        // Replaces the handler whose pending messages onPause removed.
        mDataHandler = new DataHandler();
        mNewOrderPresenter = new NewOrderPresenter(context, this);
        mBusEvent = new BusEvent();
        mBusEvent.setAction(10016);

        BusProvider.getInstance().register(this);

        // The container is emptied before the shared header item is added, so repeated setUp calls
        // do not stack copies of it.
        mTopRightContent.removeAllViews();
        mTopRightContent.addView(mTopRightView);
        mNewOrderPresenter.getOrderInfo(mOrderId);
        //设置下拉加载效果
        mSwipeLoadLayout.setRefreshCompleteToDefaultScrollingDuration(500);
        mSwipeLoadLayout.setRefreshCompleteDelayDuration(500);
        mSwipeLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refetches only while the layout is actually in its refreshing state;
                // onSuccOrderInfo and onFail end the refresh.
                if (mSwipeLoadLayout.isRefreshing()) {
                    mNewOrderPresenter.getOrderInfo(mOrderId);
                }
            }
        });
    }

    /**
     * 发票信息
     */


    public void orderreceipt() {
        if (mOrderData.getSub().isCanAddPiao() || mOrderData.getSub().isHasPiao()) {
            mLl_order_type.setVisibility(View.VISIBLE);

            mLine_receipt.setVisibility(View.VISIBLE);
            mOrder_receipt_tyep.setVisibility(View.VISIBLE);
            mOrder_receipt_show.setVisibility(View.VISIBLE);
            mOrder_receipt_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ACRouters.open(context, mOrderData.getSub().getPiaolink());
                }
            });
            if (!mOrderData.getSub().isHasPiao()) {
                mOrder_receipt_show.setText("申请发票");
                mOrder_receipt_tyep.setText("发票类型：未开");
            } else {
                mOrder_receipt_tyep.setText("发票类型：" + mOrderData.getSub().getPiaoType());
                mOrder_receipt_name.setVisibility(View.VISIBLE);
                mOrder_receipt_content.setVisibility(View.VISIBLE);
                mOrder_receipt_name.setText("发票抬头：" + mOrderData.getSub().getPiaoHead());
                mOrder_receipt_content.setText("发票内容：" + mOrderData.getSub().getPiaoContent());
            }
        }
    }

    @Override
    public void getMoreBtnSelect(Object obj, int flage) {
        //取消订单
        if (flage == 0) {
            mCancelBtn.setText("已取消");
            mBusEvent.setObject(mOrderData.getSub().getSub_id());
            getActivity().finish();
        } else if (flage == 10) {
            UITools.showMsgAndClick_one(context, "小九提示！", (String) obj, "知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    getActivity().finish();
                }
            });

        } else if (flage == 11) {
            UITools.showMsgAndClick_one(context, "小九提示！", (String) obj, "知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    setUp();
                }
            });

        }
    }


    @Override
    public void getDeliveryData(Object obj) {

    }

    /**
     * Inflates a fresh product row and rebinds all the product field references to it. Each call
     * therefore redirects later writes from redInfoLoad, productItemInfoLoad and
     * productServerceLoad to this newest row, and it must run first for each product.
     */
    public void productItemFindView() {
        mProductItemContent = getActivity().getLayoutInflater().inflate(R.layout.item_orderdetaifragment__style_for_pro, null);
        //商品图片
        mProductPic = (ImageView) mProductItemContent.findViewById(R.id.pic);
        //商品名称
        mProductName = (TextView) mProductItemContent.findViewById(R.id.tv_pro_name);
        //商品个数
        mProductCount = (TextView) mProductItemContent.findViewById(R.id.tv_count);
        //商品价格
        mProductPrice = (TextView) mProductItemContent.findViewById(R.id.tv_price);
        //配置信息
        mProductPeiZhiInfo = (TextView) mProductItemContent.findViewById(R.id.peizhi);
        //商品售后信息-----start
        mProductIMIE = (TextView) mProductItemContent.findViewById(R.id.tv_imei);

        mProductGuaranteeInfo = (TextView) mProductItemContent.findViewById(R.id.baoxiuyouxiaoqi);
        mPririlixSeverce = (TextView) mProductItemContent.findViewById(R.id.tv_pririlixSeverce);
        mWhatjiujiSevercePic = (ImageView) mProductItemContent.findViewById(R.id.whatjiujiSeverce);
        //----------end
        mPririLixServiceContent = (RelativeLayout) mProductItemContent.findViewById(R.id.rl_service);
        //获取红包
        mTvGetRed = (TextView) mProductItemContent.findViewById(R.id.tv_get_red);
        //上下商品线
        mProductItemLineOne = (TextView) mProductItemContent.findViewById(R.id.view1);
        mProductInfoLable = (TextView) mProductItemContent.findViewById(R.id.tv_zh);
        mProductDeposetInfo = (TextView) mProductItemContent.findViewById(R.id.mDingJin);
        mZanWeiView = (TextView) mProductItemContent.findViewById(R.id.mZanWeiView);


    }

    /**
     * Pairs red packet j with basket row productI by basket id and, on a match, sets up the claim
     * button in the current row. The button becomes visible and clickable only when the product
     * name contains 红包. Its text and enabled state follow getIsgrant: 0 means it can still be
     * claimed, anything else means it has been claimed.
     */
    public void redInfoLoad(int productI, int j) {
        final OrderData.RedpacketBean redpacketBean = mOrderData.getRedpacket().get(j);
        int mSubId = mOrderData.getBasket().get(productI).getBasketid();
        // The red packet's basket id is a string and must parse as an int; a non-numeric value
        // makes parseInt throw.
        int mRedId = Integer.parseInt(redpacketBean.getBasketid());
        if (mSubId == mRedId) {
            TextView mGetRed = (TextView) mProductItemContent.findViewById(R.id.tv_get_red);
            // The bean is stored on the view because RedOnClickListener reads it back from the tag
            // at click time. When several packets match the same row, the last one matched ends up
            // on the tag.
            mGetRed.setTag(redpacketBean);
            if (mOrderData.getBasket().get(productI).getProduct_name().contains("红包")) {
                mGetRed.setVisibility(View.VISIBLE);
                mGetRed.setOnClickListener(new RedOnClickListener(productI, redpacketBean));
            }
            if (redpacketBean.getIsgrant() == 0) {
                mGetRed.setText("立即领取");
                mGetRed.setEnabled(true);
            } else {
                mGetRed.setText("已领取");
                mGetRed.setEnabled(false);
            }
        }
    }

    /**
     * Fills image, name, count and price for row i. A price1 of exactly 9999 is shown as no quote
     * and sets mZanWuBaoJia. When the order has a promotion name, row 0 alone shows it in place of
     * the price and also sets the flag. A tap on the row opens the product link if there is one,
     * else the group-buy link, else the native product page built from the row's fields.
     */
    public void productItemInfoLoad(int i) {
        AsynImageUtil.display(mOrderData.getBasket().get(i).getProduct_img(), mProductPic);
        mProductName.setText(mOrderData.getBasket().get(i).getProduct_name());
        mProductCount.setText("×" + mOrderData.getBasket().get(i).getBasket_count());
        mProductPrice.setText("¥" + Tools.valueFormat(mOrderData.getBasket().get(i).getPrice1()));
        // Checked after the formatted price is written, so the no-quote text replaces it; for
        // example, price1 9999.0 ends as the no-quote text rather than a currency amount.
        if (mOrderData.getBasket().get(i).getPrice1() == 9999) {
            mProductPrice.setText("暂无报价");
            mZanWuBaoJia = true;
        }
        if (!Tools.isEmpty(mOrderData.getSub().getPromotionName())) {
            // Only the first row carries the promotion text, so the label appears once per order
            // rather than on every item.
            if (i == 0) {
                mProductDeposetInfo.setVisibility(View.VISIBLE);
                mProductDeposetInfo.setText(mOrderData.getSub().getPromotionName());
                mProductPrice.setVisibility(View.GONE);
                mZanWuBaoJia = true;
            }
        }

        if (!Tools.isEmpty(mOrderData.getBasket().get(i).getPeizhi())) {
            mProductPeiZhiInfo.setVisibility(View.VISIBLE);
            mProductPeiZhiInfo.setText("配置：" + mOrderData.getBasket().get(i).getPeizhi());
        } else {
            mProductPeiZhiInfo.setVisibility(View.GONE);
        }
        final int finalI1 = i;
        mProductItemContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getProductlink must be non-null; an empty string falls through to the group-buy
                // link and then to the native product page.
                if (!mOrderData.getBasket().get(finalI1).getProductlink().equals("")) {
                    ACRouters.open(mContext, mOrderData.getBasket().get(finalI1).getProductlink());
                } else if (mOrderData.getGroupBuyInfo() != null && !mOrderData.getGroupBuyInfo().getButtonLink().equals("")) {
                    Bundle bundle = new Bundle();
                    bundle.putString(RoutersAction.WEBVIEWTITLE, "示例商城团购");
                    ACRouters.open(mContext, mOrderData.getGroupBuyInfo().getButtonLink(), bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("ppid", "" + mOrderData.getBasket().get(finalI1).getPpriceid());
                    bundle.putString("product_name", "" + mOrderData.getBasket().get(finalI1).getProduct_name());
                    bundle.putString("product_price", "" + mOrderData.getBasket().get(finalI1).getPrice());
                    bundle.putString("product_image", "" + mOrderData.getBasket().get(finalI1).getProduct_img());
                    ACRouters.open(context, RoutersAction.PRODUCT, bundle);
                }
            }
        });
    }

    /**
     * For row i, shows the IMEI, the extra service text and the warranty date when each is
     * present. flage0 stays true when none of the three is shown, and the separator line is then
     * hidden; a missing service object hides it as well. Tapping the service row opens a fixed web
     * page.
     */
    public void productServerceLoad(int i) {
        boolean flage0 = true;
        if (mOrderData.getBasket().get(i).getSeverce() == null) {
            mProductItemLineOne.setVisibility(View.GONE);
        } else {
            if (!Tools.isEmpty(mOrderData.getBasket().get(i).getSeverce().getImei())) {
                mProductIMIE.setVisibility(View.VISIBLE);
                mProductIMIE.setText("IMEI:" + mOrderData.getBasket().get(i).getSeverce().getImei());
                flage0 = false;
            }
            if (!Tools.isEmpty(mOrderData.getBasket().get(i).getSeverce().getYiwaibao())) {
                mPririLixServiceContent.setVisibility(View.VISIBLE);
                mPririlixSeverce.setVisibility(View.VISIBLE);
                mPririlixSeverce.setText(mOrderData.getBasket().get(i).getSeverce().getYiwaibao());
                flage0 = false;
            }
            if (mOrderData.getBasket().get(i).getSeverce().getIsbaoxiu() != null) {
                // getIsbaoxiu returns a boxed Boolean; the null check just above keeps this
                // comparison from unboxing null.
                if (mOrderData.getBasket().get(i).getSeverce().getIsbaoxiu() == true) {
                    mProductGuaranteeInfo.setText(mOrderData.getBasket().get(i).getSeverce().getBaoxiudate());
                    mProductGuaranteeInfo.setVisibility(View.VISIBLE);
                    flage0 = false;
                }
            }
            if (flage0 == true) {
                mProductItemLineOne.setVisibility(View.GONE);
            }
            mPririLixServiceContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ACRouters.open(context, "https://m.shop.example/fuwu.aspx");
                }
            });
        }

    }

    /**
     * Formats with at most two decimals and no trailing zeros using the default half-even
     * rounding: 12.50 gives "12.5", 3.456 gives "3.46" and 10.0 gives "10".
     */
    private Object doubleSaveTwo(double value) {
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(value);
    }

    /**
     * Builds one product row, in this order: a new row, every red packet checked against it, the
     * base details, the type label, then the service or trade-in price, and finally the row is
     * appended. Later steps overwrite the price text set by earlier ones, so the last matching
     * case decides what is shown.
     */
    public void productInfoLoad(int i) {
        productItemFindView();
        // The red packet list must be non-null. Each packet is tested against this row, so the
        // cost is rows times packets.
        int size = mOrderData.getRedpacket().size();
        for (int j = 0; j < size; j++) {
            redInfoLoad(i, j);
        }
        //商品详情
        productItemInfoLoad(i);
        if (!(mOrderData.getBasket().get(i).getTypename().equals(""))) {
            mProductInfoLable.setVisibility(View.VISIBLE);
            mProductInfoLable.setText(mOrderData.getBasket().get(i).getTypename());
        }
        //商品售后信息
        if (mOrderData.getBasket().get(i).getIszh() == 0) {
            productServerceLoad(i);
            // Here getPrice is tested, whereas productItemInfoLoad tested getPrice1, so either
            // field equal to 9999 can produce the no-quote text.
            if (mOrderData.getBasket().get(i).getPrice() == 9999) {
                mProductPrice.setText("暂无报价");
                mZanWuBaoJia = true;
            } else {
                if (mOrderData.getBasket().get(i).getProduct_name().contains("红包")) {
                    mProductPrice.setText("¥" + Tools.valueFormat(mOrderData.getBasket().get(i).getPrice1()));
                }
            }
        } else {
            mIszhHuiShouFlage = true;
            mProductPrice.setText("折抵 ¥ " + Tools.valueFormat(mOrderData.getBasket().get(i).getPrice()));
            mZanWeiView.setVisibility(View.GONE);
        }

        // Applied last, so a row whose type name is 赠 always shows ¥0.00, whatever the earlier
        // branches wrote.
        if (mOrderData.getBasket().get(i).getTypename().equals("赠"))
            mProductPrice.setText("¥0.00");

        // Rows are only appended and never removed, which is why onSuccOrderInfo builds them just
        // once per view.
        mProductInfoContent.addView(mProductItemContent);
    }

    //计算(加工数据  存到模型 的数据)
    public void prodcutPriceCalculation() {
        // The sums start from zero on each load because this method runs again on every refresh.
        mTotalPrice = 0;
        mTotalPrice1 = 0;
        mTotalZhiHuanPrice = 0;
        mPayMoney = 0;
        mNeedPayText.setText(mOrderData.getSub().getZhifutip() + "：");
        mNeedPayText.setVisibility(View.VISIBLE);
        for (int i = 0; i < mOrderData.getBasket().size(); i++) {
            if (mOrderData.getBasket().get(i).getIszh() != 1) {
                mTotalPrice1 += mOrderData.getBasket().get(i).getPrice1() * mOrderData.getBasket().get(i).getBasket_count();
                mTotalPrice += mOrderData.getBasket().get(i).getPrice() * mOrderData.getBasket().get(i).getBasket_count();
            } else {
                mTotalZhiHuanPrice += mOrderData.getBasket().get(i).getPrice() * mOrderData.getBasket().get(i).getBasket_count();
            }
        }
        // With trade-ins, their value is subtracted from the amount due as well. Math.abs shows
        // the magnitude even when payments already exceed the amount owed.
        if (mTotalZhiHuanPrice != 0) {
            mOldToNewPhonePrice.setText("¥" + (mTotalZhiHuanPrice));
            mPayMoney = mOrderData.getSub().getYingfuM() - mTotalZhiHuanPrice - mOrderData.getSub().getYifuM();
            mNeedPayMoney.setText(Html.fromHtml("<font color=\"#e02e2e\">" + "¥" +
                    Tools.valueFormat(Math.abs(mPayMoney), "") +
                    "</font>"));

        } else {
            mPayMoney = mOrderData.getSub().getYingfuM() - mOrderData.getSub().getYifuM();
            mNeedPayMoney.setText(Html.fromHtml("<font color=\"#e02e2e\">" + "¥" +
                    Tools.valueFormat(Math.abs(mPayMoney), "") +
                    "</font>"));
        }
        //实付款、定金特殊处理
        if (mOrderData.getSub().getZhifutip().replace(" ", "").equals("实付款")) {
            mNeedPayMoney.setText("¥" + (mOrderData.getSub().getYifuM()));
        }
        if (mOrderData.getSub().getDingjin() != 0) {
            mNeedPayMoney.setText("¥" + (mOrderData.getSub().getDingjin()));
        }
        mOrderTotalPrice.setText("¥" + Tools.valueFormat("" + (doubleSaveTwo(mOrderData.getSub().getYingfuM()
                + mOrderData.getSub().getYouhui1M()
                + mOrderData.getSub().getCoinM()
                + mOrderData.getSub().getJidianM()
                + (mTotalPrice1 - mTotalPrice)))));
        // The discount is the same price gap plus youhui1M and coinM; in the example above it is
        // 20 + youhui1M + coinM.
        mDiscountPrice.setText("¥" + Tools.valueFormat("" + (doubleSaveTwo(
                (mTotalPrice1 - mTotalPrice)
                        + mOrderData.getSub().getYouhui1M()
                        + mOrderData.getSub().getCoinM()))));

        mYiFuMoney.setText("¥" + Tools.valueFormat("" + (doubleSaveTwo(mOrderData.getSub().getYifuM()))));
        mJiFenDiKouValue.setText("¥" + Tools.valueFormat("" + (doubleSaveTwo(mOrderData.getSub().getJidianM()))));

    }

    /**
     * Fills name and phone and hides the user block when both are empty; both values must be
     * non-null. The address shown depends on the delivery code. Code 1 shows the area name and
     * company address with working hours, and a tap opens the store detail page. Codes 2, 4 and 5
     * show the order address with newlines removed, and code 3 shows the ziti address. Any other
     * code hides the address row.
     */
    public void userInfoLoad() {
        mOrderPosition.setVisibility(View.VISIBLE);
        mTvName.setText(mOrderData.getSub().getSub_to());
        mPhone.setText(mOrderData.getSub().getSub_mobile());
        if (mOrderData.getSub().getSub_to().equals("") && mOrderData.getSub().getSub_mobile().equals("")) {
            mUserInfoContent.setVisibility(View.GONE);
        }
        //配送地址
        if (mOrderData.getSub().getDelivery() == 1) {
            // For delivery code 1 the area info object must be present.
            if (!Tools.isEmpty(mOrderData.getAreainfo().getCompany_address())) {
                mAddressContent.setVisibility(View.VISIBLE);
                mDistributionAddress.setText(Html.fromHtml("<font>" + mOrderData.getAreainfo().getArea_name() + "：" + mOrderData.getAreainfo().getCompany_address() + "</font>"));
                mDistributionManWorkTime.setVisibility(View.VISIBLE);
                mDistributionManWorkTime.setText("工作时间：" + mOrderData.getAreainfo().getHours());
                mDistributionAddressIcon.setVisibility(View.VISIBLE);
                mReceivingMsgLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The store id and name are read when tapped, so they reflect the latest
                        // loaded order.
                        int storeId = mOrderData.getSub().getAreaid();
                        Bundle bundle1;
                        bundle1 = new Bundle();
                        Logs.Debug("gg=============shopId==12==" + storeId);
                        bundle1.putString("shopId", "" + storeId);
                        bundle1.putString("parkingTitle", "");
                        bundle1.putString("shopName", mOrderData.getAreainfo().getArea_name());
                        ACRouters.open(context, RoutersAction.STORESHOPDETAIL, bundle1);
                    }
                });
            } else {
                mAddressContent.setVisibility(View.GONE);
            }

            //快递地址
        } else if (mOrderData.getSub().getDelivery() == 2 ||
                mOrderData.getSub().getDelivery() == 4 || mOrderData.getSub().getDelivery() == 5) {
            if (!Tools.isEmpty(mOrderData.getSub().getSub_adds())) {
                mAddressContent.setVisibility(View.VISIBLE);
                mDistributionAddress.setText(mOrderData.getSub().getSub_adds().replace("\n", ""));
            } else {
                mAddressContent.setVisibility(View.GONE);
            }
            //自提地址
        } else if (mOrderData.getSub().getDelivery() == 3) {
            if (!Tools.isEmpty(mOrderData.getZitiinfo().getAddress())) {
                mAddressContent.setVisibility(View.VISIBLE);
                mDistributionAddress.setText(mOrderData.getZitiinfo().getAddress());
            } else {
                mAddressContent.setVisibility(View.GONE);
            }
        } else {
            mAddressContent.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the order number, time, points, payment and delivery names, the masked voucher, the
     * expected time, the warehouse, the three-hour tag and the order comment. Each optional line
     * is hidden when its value is zero or empty.
     */
    public void orderInfoLoad() {
        //订单编号
        getSpannableString(mSubid, context);
        mSubid.setText("订单编号：" + mOrderData.getSub().getSub_id());
        //下单时间
        mSubTime.setText("订单时间：" + mOrderData.getSub().getSub_date());
        //订单使用积分
        if (mOrderData.getSub().getJifeng() != 0) {
            mSubJiFen.setText("订单积分：" + String.valueOf(mOrderData.getSub().getJifeng()));
        } else {
            mSubJiFen.setVisibility(View.GONE);
        }
        //支付方式
        mCustomerPaymentMethod.setText("支付方式：" + mOrderData.getSub().getSubpayName());
        //配送方式
        mDistributionMethod.setText("配送方式：" + mOrderData.getSub().getDeliveryName());
        //取机凭证，只显示首尾各一位
        if (mOrderData.getSub().getPaymentVoucher() != 0) {
            String str = String.valueOf(mOrderData.getSub().getPaymentVoucher());
            String show = str.substring(0, 1) + "*****" + str.substring(str.length() - 1, str.length());
            mGetPhoneVoucherTextView.setText(String.format("取机凭证：%s", show));
        } else {
            mGetPhoneVoucherTextView.setVisibility(View.GONE);
        }

        // The shared row stays visible when either the expected time or the shop name is present,
        // even if one of its two lines is hidden below.
        if (!Tools.isEmpty(mOrderData.getSub().getExpectedTime()) || !Tools.isEmpty(mOrderData.getSub().getShopName()))
            mWarehouseAndTime.setVisibility(View.VISIBLE);
        else
            mWarehouseAndTime.setVisibility(View.GONE);

        //送达时间
        if (!Tools.isEmpty(mOrderData.getSub().getExpectTime())) {
            mSendToInfo.setVisibility(View.VISIBLE);
            // The within-three-hours flag chooses the shorter wording here and also decides the
            // tag icon below.
            if (mOrderData.getSub().isExpectTimeIn3Hours())
                mSendToInfo.setText("预计" + mOrderData.getSub().getExpectTime() + "送达");
            else
                mSendToInfo.setText("送达时间：预计" + mOrderData.getSub().getExpectTime() + "送达");
        } else {
            mSendToInfo.setVisibility(View.GONE);
        }

        //发货仓库
        if (!Tools.isEmpty(mOrderData.getSub().getShopName())) {
            mWarehouseInfo.setVisibility(View.VISIBLE);
            mWarehouseInfo.setText("发货仓库：示例商城" + mOrderData.getSub().getShopName());
        } else {
            mWarehouseInfo.setVisibility(View.GONE);
        }

        if (mOrderData.getSub().isExpectTimeIn3Hours()) {
            mTagImg.setVisibility(View.VISIBLE);
            AsynImageUtil.display(mOrderData.getSub().getThreeHoursIcon(), mTagImg);
        } else
            mTagImg.setVisibility(View.GONE);
        // The comment block is only ever made visible here, so once shown it stays visible across
        // refreshes.
        if (!TextUtils.isEmpty(mOrderData.getSub().getComment())) {
            mOrderContent.setVisibility(View.VISIBLE);
            mOrderTips.setText(mOrderData.getSub().getComment());

        }

    }

    /**
     * Decodes the icon, scales it to a square the size of the view's text size and wraps it in an
     * ImageSpan. The span covers all five characters of the "image" placeholder, so the returned
     * text renders as just the icon.
     */
    private static SpannableString getSpannableString(TextView mSubid, Context context) {
        int size = (int) mSubid.getTextSize();
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.invalid_name_e);
        Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, size, size, false);
        final SpannableString spannableString = new SpannableString("image");
        final ImageSpan imageSpan = new ImageSpan(context, scaleBitmap);
        spannableString.setSpan(imageSpan, 0, 5, Spannable.SPAN_MARK_MARK);
        return spannableString;
    }


    @Override
    public void onSucc(Object obj) {

    }

    @Override
    public void onSuccOrderInfo(Object obj) {
        mOrderData = (OrderData) obj;
        prodcutPriceCalculation();
        userInfoLoad();
        orderInfoLoad();
        yuanGongInfoLoad();
        topDataShow();
        // Rows are built only on the first success for this view. Refreshes update everything else
        // but leave the existing rows as they are, because the row container is never cleared.
        if (mNoRefresh) {
            mNoRefresh = false;
            for (int i = 0; i < mOrderData.getBasket().size(); i++) {
                productInfoLoad(i);
            }
        }
        newButtonShowOrHid();
        // A null or empty attachment list leaves the attachment section as it was. Otherwise the
        // elements are copied into a new list, which is stored back on the order before the
        // adapter is built from it.
        if (mOrderData.getAttachMent() != null) {
            if (mOrderData.getAttachMent().size() > 0) {
                List<OrderData.AttachMentBean> attachMent = new ArrayList<>();
                for (int i = 0; i < mOrderData.getAttachMent().size(); i++) {
                    OrderData.AttachMentBean attachMentBean = new OrderData.AttachMentBean();
                    attachMentBean = mOrderData.getAttachMent().get(i);
                    attachMent.add(attachMentBean);
                }
                mOrderData.setAttachMent(attachMent);
                mEnclosureLayout.setVisibility(View.VISIBLE);
                setEnclosureData();
            }
        }
        // Because this flag is reset only in onCreateView, once any row showed no quote the totals
        // keep the no-quote text on every later refresh.
        if (mZanWuBaoJia == true) {
            mOrderTotalPrice.setText("暂无报价");
            mNeedPayMoney.setText("暂无报价");
        }
        if (mSwipeLoadLayout.isRefreshing()) {
            mSwipeLoadLayout.setRefreshing(false);
        }
        // getQuxiaotip must be non-null; a non-empty value shows the cancellation tip line.
        if (!mOrderData.getSub().getQuxiaotip().equals("")) {
            mOrderHasCanceltip.setVisibility(View.VISIBLE);
            mOrderHasCanceltip.setText(mOrderData.getSub().getQuxiaotip());

        }
        mLoadingLayout.setDisplayViewLayer(4);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_cancel && mCancelBtn.getText().toString().equals("取消订单")) {//取消订单
            cancalOrder(mOrderData.getSub().getSub_id());
        } else if (id == R.id.shouhou) {//售后服务
            ACRouters.open(context, mOrderData.getSub().getShouhuoUrl());
        } else if (id == R.id.btn_pay) {//订单支付

            // The presenter's result decides the route. Type 0 is a normal payment. Any other
            // value opens the payment screen with remain_pay set to 1 and without the pay type.
            mNewOrderPresenter.judgeWhiteBillPayment(context, "" + mOrderData.getSub().getSub_id(), new DataResponse() {
                @Override
                public void onSucc(Object o) {
                    int type = (int) o;
                    if (type == 0) {
                        if (!mNeedPayMoney.getText().equals("暂无报价")) {
                            // Drops the leading ¥ from the amount text and opens payment only for
                            // a positive amount: "¥120.5" parses to 120.5 and proceeds, "¥0" does
                            // not. The text must be plain digits after the symbol or parseDouble
                            // throws.
                            if (Double.parseDouble(mNeedPayMoney.getText().toString().substring(1, mNeedPayMoney.getText().toString().length())) > 0) {
                                Bundle b = new Bundle();
                                b.putString("orderNo", "" + mOrderData.getSub().getSub_id());
                                b.putString("payType", mPayType);
                                b.putString("orderDetail", "orderDetail");
                                ACRouters.open(context, RoutersAction.PAYMENT, b);
                            }
                        } else {
                            // This branch opens the payment screen without checking the amount.
                            Bundle b = new Bundle();
                            b.putString("orderNo", "" + mOrderData.getSub().getSub_id());
                            b.putString("payType", mPayType);
                            b.putString("orderDetail", "orderDetail");
                            ACRouters.open(context, RoutersAction.PAYMENT, b);
                        }

                    } else {
                        //补缴定金
                        Bundle bundle = new Bundle();
                        bundle.putString("orderNo", "" + mOrderData.getSub().getSub_id());
                        //remain_pay 1 代表补缴
                        bundle.putInt("remain_pay", 1);
                        ACRouters.open(context, RoutersAction.PAYMENT, bundle);
                    }

                }

                @Override
                public void onFail(String falles) {

                }
            });
        } else if (id == R.id.pingjia) {//订单评价
            ACRouters.open(context, "https://m.shop.example/user/guestComments.aspx?code=" + mOrderData.getSub().getCode() + "&type=V" + "&orderId=" + mOrderData.getSub().getSub_id());
        } else if (id == R.id.shouhuo) {//确认收货
            //发送请求
            mNewOrderPresenter.ConfirmRecipient("" + mOrderData.getSub().getSub_id());
        } else if (id == R.id.zhuanshou) {//转手出售
            ACRouters.open(context, RoutersAction.MPRODUCT);
        } else if (id == R.id.ll_three) {
            Bundle bundle = new Bundle();
            bundle.putString(RoutersAction.WEBVIEWTITLE, "三小时极速达");
            ACRouters.open(context, mOrderData.getSub().getThreeUrl(), bundle);
        } else if (id == R.id.btn_chui) {
            Bundle bundle1 = new Bundle();
            bundle1.putString(RoutersAction.WEBVIEWTITLE, "催促订单");
            bundle1.putString("webview_key", RoutersAction.WEBVIEW_CA);
            ACRouters.open(getContext(), mOrderData.getSub().getReminder(), bundle1);

        } else if (id == R.id.dianzifapiao) {
            // An empty PDF URL makes the tap do nothing.
            if (!TextUtils.isEmpty(mOrderData.getPiaoPDFUrl())) {
                ACRouters.open(mContext, mOrderData.getPiaoPDFUrl());
            }
        } else if (id == R.id.dianzipinzheng) {
            if (!TextUtils.isEmpty(mOrderData.getECertificateUrl())) {
                new MDRouters.Builder()
                        .build(mOrderData.getECertificateUrl())
                        .create(mContext)
                        .go();
            }
        } else if (id == R.id.tv_subid) {
            // Unlike the masked text on screen, the dialog label shows the full number.
            showQRCode("订单编号：" + mOrderData.getSub().getSub_id(), mOrderData.getSub().getOrderImg());
        } else if (id == R.id.order_voucher) {
            showQRCode("取机凭证：" + mOrderData.getSub().getPaymentVoucher(), mOrderData.getSub().getPaymentVoucherImg());
        }
    }

    /**
     * Does nothing when the image URL is empty. The size comes from the screen width: on a
     * 1080-pixel-wide screen, size is 810, the image is 710 high and the dialog is 810 wide by 860
     * high.
     */
    private void showQRCode(String code, String qrCodeImg) {
        MDCoustomDialog dialog = new MDCoustomDialog(context);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_qrcode, null);
        ImageView qrCode = (ImageView) view.findViewById(R.id.iv_code_dialog);
        if (!TextUtils.isEmpty(qrCodeImg)) {
            AsynImageUtil.display(qrCodeImg, qrCode);
            int size = getResources().getDisplayMetrics().widthPixels * 3 / 4;
            qrCode.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size - 100));
            TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
            tv_desc.setText(code);
            dialog.setCustomView(view);
            dialog.setDialog_height(size + 50);
            dialog.setDialog_width(size);
            dialog.setGravity(Gravity.CENTER);
            dialog.setBackgroundColor(Color.TRANSPARENT);
            dialog.create();
            dialog.show();
        }
    }

    /**
     * Clears the header's right side. When the order has staff, up to three staff items are added.
     * Otherwise the header's bottom text fields are pointed at the shared item's two text views
     * and the status or countdown version is shown; in that mode topRightData attaches the shared
     * item itself and returns null.
     */
    public void yuanGongInfoLoad() {
        mTopRightContent.removeAllViews();
        //设置组的显示
        View mYuanGongView;
        int i1 = 0;
        if (mOrderData.getSubCh999UserList().size() > 0) {
            // Caps the staff items at three: five staff show items 0, 1 and 2.
            final int i = mOrderData.getSubCh999UserList().size() > 3 ? 3 : mOrderData.getSubCh999UserList().size();
            for (i1 = 0; i1 < i; i1++) {
                mYuanGongView = topRightData(mOrderData.getSub().getYoushangTip(), mOrderData.getSub().getYouxiatip(), false, i1, i);
                mTopRightContent.addView(mYuanGongView);
            }
        } else {
            // From here on, the countdown and topLeftData write into the shared header item's
            // texts instead of the left-side views. The reassignment lasts until findView runs
            // again.
            mTopLBottomTextOne = mTopRightTextViewOne;
            mTopLBottomTextTwo = mTopRightTextViewTwo;
            if (mOrderData.getSub().isIsdaojishi())
                topRightData(mOrderData.getSub().getYoushangTip(), mOrderData.getSub().getYouxiatip(), true, -1, 0);
            else
                topRightData(mOrderData.getSub().getYoushangTip(), mOrderData.getSub().getYouxiatip(), false, -1, 0);


        }

    }

    //物流数据
    public void logisticsData(String contentData, boolean arrawShow) {
        mLogisticsStatusContent.setVisibility(View.VISIBLE);
        mLeftIcon.setVisibility(View.VISIBLE);
        // An empty text leaves the first line as it was instead of hiding it.
        if (!contentData.equals("")) {
            mItemTextOne.setVisibility(View.VISIBLE);
            mItemTextOne.setText(contentData);
        }
        //显示图片
        if (mOrderData.getSub().getDelivery() == 1 || mOrderData.getSub().getDelivery() == 3) {
            AsynImageUtil.display(R.mipmap.order_laba, mLeftIcon);
        } else
            AsynImageUtil.display(R.mipmap.order_che, mLeftIcon);
        if (arrawShow == true) {
            mItemTextTwo.setVisibility(View.VISIBLE);
            mLogisticsStatusContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("cls", "com.ch999.order.View.OrderStateFragment");
                    bundle.putString("orderId", Integer.toString(mOrderData.getSub().getSub_id()));
                    bundle.putSerializable("data", mOrderData);
                    ACRouters.open(mContext, RoutersAction.ORDER, bundle);
                }
            });
        }
    }

    //头部左侧数据
    public void topLeftData(String topData, String bottomData) {

        if (!(topData.equals(""))) {
            mTopLTopText.setVisibility(View.VISIBLE);
            mTopLTopText.setText(topData);
        }

        if (!(bottomData.equals(""))) {
            mTopLBottomTextOne.setVisibility(View.VISIBLE);
            mTopLBottomTextOne.setText(bottomData);
        }
    }

    //头部右侧数据mStaffShow
    public View topRightData(String mTextOneData, String mTextTwoData, boolean mCounDown, int mStaffShow, int totalNum) {
        // Reloaded on every call, including staff mode, so the countdown always uses the timeout
        // from the latest order.
        mTimeOut = (int) mOrderData.getSub().getTimeout();
        DisplayMetrics dm = new DisplayMetrics();
        // If the metrics call fails, dm keeps width 0 and the staff items get zero width.
        try {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final int screenWidth = dm.widthPixels;

        if (mStaffShow != -1) {
            View view1 = getActivity().getLayoutInflater().inflate(R.layout.fragment_order_detail_top_right_item, null);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(screenWidth / 6, LinearLayout.LayoutParams.MATCH_PARENT);
            lp2.gravity = Gravity.CENTER;
            view1.setLayoutParams(lp2);
            // The margins are changed after setLayoutParams, but on the same object the view
            // already holds, so they still apply. The last item gets a 5-pixel right margin and
            // the others none.
            if (totalNum - 1 == mStaffShow)
                lp2.setMargins(0, 10, 5, 0);
            else
                lp2.setMargins(0, 10, 0, 0);
            CircleImageView mTopRightCircleImage = (CircleImageView) view1.findViewById(R.id.mIconHeader);
            TextView mTopRightTextViewTwo = (TextView) view1.findViewById(R.id.mItemTextTwo);
            ImageView mTopRightArrawImageView = (ImageView) view1.findViewById(R.id.mItemTextArrow);
            mTopRightCircleImage.setBackgroundResource(R.drawable.bg_oval);
            mTopRightCircleImage.setVisibility(View.VISIBLE);
            AsynImageUtil.display(mOrderData.getSubCh999UserList().get(mStaffShow).getHeadImg(), mTopRightCircleImage);
            mTopRightTextViewTwo.setVisibility(View.VISIBLE);
            mTopRightTextViewTwo.setText(mOrderData.getSubCh999UserList().get(mStaffShow).getJobName());

            mTopRightArrawImageView.setVisibility(View.VISIBLE);
            final int finalI = mStaffShow;
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), OrderActivity.class);
                    intent.putExtra("cls", StaffHomeFragment.class.getName());
                    intent.putExtra("subid", mOrderData.getSub().getSub_id());
                    intent.putExtra("data", (Serializable) mOrderData.getSubCh999UserList().get(finalI));
                    startActivity(intent);
                }
            });
            return view1;
        } else {
            View view1 = null;
            // A zero timeout falls through to the static texts even when a countdown was
            // requested.
            if (mCounDown && mTimeOut != 0) {
                mTopLBottomTextOne.setVisibility(View.VISIBLE);
                mTopLBottomTextTwo.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, 46, 0);
                mTopLBottomTextTwo.setLayoutParams(lp);
                // A message with what 1 is one tick for DataHandler; the first tick is sent with
                // no delay.
                final Message message = new Message();
                message.what = 1;
                mTimeMsgItembefor = "请在";
                mTimeMsgItemLast = "内完成支付";
                // The countdown chain is started at most once until the screen pauses. Without this
                // guard, each refresh would start another chain on the same handler and the
                // counter would advance several times per second.
                if (mTopRightContentFirstLoad) {
                    mTopRightContentFirstLoad = false;
                    mDataHandler.sendMessageDelayed(message, 0);
                }
            } else {
                if (!mTextOneData.equals("")) {
                    mTopLBottomTextOne.setVisibility(View.VISIBLE);
                    mTopLBottomTextOne.setText(mTextOneData);
                }

                if (!mTextTwoData.equals("")) {
                    mTopLBottomTextTwo.setVisibility(View.VISIBLE);
                    mTopLBottomTextTwo.setText(mTextTwoData);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 0, 46, 0);
                    mTopLBottomTextTwo.setLayoutParams(lp);
                }
                // The static path leaves this prefix in place for any tick that is still pending.
                mTimeMsgItembefor = "即将发货";
            }
            // The shared item must not have a parent here. yuanGongInfoLoad empties the container
            // before this call, and the handler removes the item before calling again.
            mTopRightContent.addView(mTopRightView);
            return view1;
        }
    }

    //头部数据显示
    public void topDataShow() {
        if (mOrderData.getSubCh999UserList().size() > 0) {
            topLeftData(mOrderData.getSub().getStatustip(), mOrderData.getSubCh999UserList().size() > 0 ? mOrderData.getSub().getStatustip2() : "");
        } else {
            // Looked up by id because, with no staff, the fields may already point at the
            // right-side views.
            mFragmentView.findViewById(R.id.mTopLBottomTextOne).setVisibility(View.GONE);
            mFragmentView.findViewById(R.id.mTopLBottomTextTwo).setVisibility(View.GONE);
            topLeftData(mOrderData.getSub().getStatustip(), "");
        }
        if (mOrderData.getLogs().size() > 0) {
            logisticsData(mOrderData.getLogs().get(0).getComment(), true);
        } else if (mOrderData.getSub().getSub_check() == 7
                || mOrderData.getSub().getSub_check() == 8
                || mOrderData.getSub().getSub_check() == 9) {
            logisticsData("感谢您选择我们，欢迎您再次光临", true);

        }
    }

    //根据后台数据决定按钮显示
    public void newButtonShowOrHid() {
        // Pay and cancel are shown or hidden on every load. Receipt, after-sales, evaluation and
        // urge buttons are only ever shown, so a refresh never hides one that an earlier load
        // showed.
        if (mOrderData.getSub().isPaybtn()) {
            mPayBtn.setVisibility(View.VISIBLE);
        } else {
            mPayBtn.setVisibility(View.GONE);
        }
        if (mOrderData.getSub().isQuxiaobtn()) {
            mCancelBtn.setVisibility(View.VISIBLE);
        } else {
            mCancelBtn.setVisibility(View.GONE);
        }
        if (mOrderData.getSub().isShouhuobtn()) {
            mGoodsReceiptBtn.setVisibility(View.VISIBLE);
        }
        if (mOrderData.getSub().isShouhoubtn()) {
            mShouHouBtn.setVisibility(View.VISIBLE);
        }
        if (mOrderData.getSub().isPingjiabtn()) {
            mEvaluateBtn.setVisibility(View.VISIBLE);
            mEvaluateBtn.setText(mOrderData.getSub().getPingjiabtnText());
        }
        if (mOrderData.getSub().isCuibtn()) {
            mChuiBtn.setVisibility(View.VISIBLE);
        }
        if (mOrderData.getSub().getSub_check() == 3 && !TextUtils.isEmpty(mOrderData.getPiaoPDFUrl())) {
        }
        // sub_check 3 shows the electronic certificate link when a URL exists, and also hides the
        // resale button below.
        if (mOrderData.getSub().getSub_check() == 3 && !TextUtils.isEmpty(mOrderData.getECertificateUrl())) {
            mTvDianZiPinZheng.setVisibility(View.VISIBLE);//电子凭证
        }
        if (mOrderData.getGroupBuyInfo() != null && mOrderData.getGroupBuyInfo().getButtonLink() != null) {
            if (!mOrderData.getGroupBuyInfo().getButtonLink().equals("")) {

            }
        }
        //完成订单后转手按钮隐藏
        if (mOrderData.getSub().getSub_check() == 3) {
            mZhuanShouBtn.setVisibility(View.GONE);
        }
        // Reads the flag set while building product rows, which is why this runs after them.
        if (mIszhHuiShouFlage == true) {
            mOldToNewPhonePrice.setVisibility(View.VISIBLE);
            mOldToNewText.setVisibility(View.VISIBLE);
            mZhiHuantip.setVisibility(View.VISIBLE);
        } else {
            mOldToNewPhonePrice.setVisibility(View.GONE);
            mOldToNewText.setVisibility(View.GONE);
            mZhiHuantip.setVisibility(View.GONE);
        }
        if(mOrderData.getSub().isIsthree()){
            mThreeSendContent.setVisibility(View.VISIBLE);
        }else {
            mThreeSendContent.setVisibility(View.GONE);
        }
        // sub_check 8 or 9 hides the whole bottom bar and any other value shows it.
        if(mOrderData.getSub().getSub_check()==8||mOrderData.getSub().getSub_check()==9){
            mBottomLayout.setVisibility(View.GONE);
        }else {
            mBottomLayout.setVisibility(View.VISIBLE);
        }
        orderreceipt();

    }

    /**
     * 设置附件信息
     */
    public void setEnclosureData() {

        // Builds a new horizontal layout manager and adapter on each load, so the list always
        // reflects the latest order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mEnclosureRecyclerView.setLayoutManager(layoutManager);
        mEnclosureRecycleAdapter = new EnclosureRecycleAdapter(mContext, mOrderData);
        mEnclosureRecyclerView.setAdapter(mEnclosureRecycleAdapter);

    }

    /**
     * Created in setUp on the main thread, so its ticks run there and may update views directly.
     * Each what-1 tick computes the remaining seconds, formats them into the header and schedules
     * the next tick one second later.
     */
    private class DataHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {

                mTimeCount += 1;
                String timeMsg = "";
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Example: mTimeOut 3725 and the first tick gives 3724 seconds left, which is 1
                // hour, 2 minutes and 4 seconds, so the text becomes 请在01:02:04内完成支付.
                int between = mTimeOut - mTimeCount;
                SpannableStringBuilder spanBuilder = null;
                try {
                    int min, s, hour, day;
                    //天数不单独显示，小时数包含整天
                    day = 0;

                    hour = between / (60 * 60) - (day * 24);
                    min = between / (60) - (day * 24 * 60) - (hour * 60);
                    s = between - (day * 24 * 60 * 60) - (hour * 60 * 60) - (min * 60);

                    timeMsg = mTimeMsgItembefor;
                    if (day != 0) {
                        if (day < 10) {
                            timeMsg += "0" + day + "天";
                        } else {
                            timeMsg += day + "天";
                        }
                    }

                    // A zero part is skipped unless a larger part is nonzero: 125 seconds gives no
                    // hour part, then "02:" and "05", so the text is 请在02:05内完成支付.
                    if (hour != 0) {
                        if (hour < 10) {
                            timeMsg += "0" + hour + ":";
                        } else {
                            timeMsg += hour + ":";
                        }
                    } else {
                        if (day != 0) {
                            timeMsg += "00" + ":";
                        }
                    }

                    if (min != 0) {
                        if (min < 10) {
                            timeMsg += "0" + min + ":";
                        } else {
                            timeMsg += min + ":";
                        }
                    } else {
                        if (hour != 0) {
                            timeMsg += "00" + ":";
                        }
                    }

                    if (s != 0) {
                        if (s < 10) {
                            timeMsg += "0" + s;
                        } else {
                            timeMsg += s;
                        }
                    } else {
                        if (min != 0) {
                            timeMsg += "00";
                        }
                    }
                    timeMsg += mTimeMsgItemLast;
                } catch (Exception e) {

                }
                // Text of two characters or less would leave the span range 2–4 in
                // styleCountdownText() out of bounds.
                if (!Tools.isEmpty(timeMsg) && timeMsg.length() > 2) {
                    spanBuilder = styleCountdownText(timeMsg);
                }
                // While time remains, the header shows the styled countdown with the timeout
                // notice, and the next tick is queued one second later.
                if (mTimeCount < mTimeOut) {

                    if (spanBuilder != null) {
                        mTopLBottomTextOne.setText(spanBuilder);
                        mTopLBottomTextTwo.setText("超时系统将取消订单");
                    }
                    Message message = new Message();
                    message.what = 1;
                    mDataHandler.sendMessageDelayed(message, 1000);
                } else {

                    // When the count reaches the timeout exactly, the chain stops and the header
                    // switches to the static shipping text. A count already past the timeout keeps
                    // ticking every second without changing any text.
                    if ((mTimeCount - mTimeOut) != 0) {
                        Message message = new Message();
                        message.what = 1;
                        mDataHandler.sendMessageDelayed(message, 1000);

                    } else {
                        // Detached first because topRightData attaches the shared item again.
                        mTopRightContent.removeView(mTopRightView);
                        topRightData("你的商品已在仓库做最后的检查", "即将发货", false, -1, 0);
                    }
                    Message message1 = new Message();
                    message1.what = 2;
                    mDataHandler.sendMessageDelayed(message1, 1000);

                }
            } else if (msg.what == 2) {

            }
        }
    }

    /**
     * Returns the current time in milliseconds since the epoch.
     */
    public long time() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        return curDate.getTime();
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string in the default time zone and returns its epoch
     * milliseconds. Null or unparseable input yields 0.
     */
    public long getMs(String time) {
        DateFormat dateFormat;
        Date date;
        long ms = 0;
        try {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = dateFormat.parse(time);
            ms = date.getTime();
        } catch (Exception e) {

        }
        return ms;
    }

    @Override
    public void onSuccLoad(Object obj) {

    }

    @Override
    public void onFail(String error) {
        if (mSwipeLoadLayout.isRefreshing()) {
            mSwipeLoadLayout.setRefreshing(false);
        }
        if (error.contains("确认收货")) {
            UITools.showMsgAndClick_one(mContext, "小九提示", error.split("确认收货")[0], "知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            mLoadingLayout.setDisplayViewLayer(2);
        }
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Records a page view under the fragment's class name each time it starts.
        Statistics.getInstance().recordCustomView(getActivity(), "OrderDetailFragment");
    }

    @Override
    public void onErrorRepeat() {

    }

    @Override
    public void onNoNetworkRepeat() {

    }

    @Override
    public void onBackClick() {
        getActivity().finish();
    }

    @Override
    public void onRigthClick() {
        UITools.toastShowLong(context, "share");
    }

    @Override
    public void getLatLng(Object obj, int falge) {

    }

    /**
     * 取消订单
     */
    private void cancalOrder(final int sub_id) {

        View view;
        view = getActivity().getLayoutInflater().inflate(R.layout.popupwindow_cancelorder, null);
        final MDCoustomDialog mdCoustomDialog = new MDCoustomDialog(context);
        mdCoustomDialog.setCustomView(view);
        mdCoustomDialog.setGravity(Gravity.CENTER);
        mdCoustomDialog.setDialog_height(UITools.dip2px(context, 470));
        mdCoustomDialog.setDialog_width(Tools.getActionBarWidth(context) - UITools.dip2px(context, 50));
        mdCoustomDialog.create();
        mdCoustomDialog.show();
        RadioGroup radiogroup = (RadioGroup) view.findViewById(R.id.radiogroup);
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    int radioButtonID = radioGroup.getCheckedRadioButtonId();
                    View radioButton = radioGroup.findViewById(radioButtonID);
                    // The radio buttons must be direct children of the group, in the same order as
                    // mOrderCancelItems, for this index to pick the right reason.
                    int idx = radioGroup.indexOfChild(radioButton);
                    mOrderCancelInfo = mOrderCancelItems[idx];
            }
        });
        final EditText mEtDesc = (EditText) view.findViewById(R.id.et_desc);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reason is a field that outlives the dialog, so cancelling clears it and the
                // next dialog starts without a stale choice.
                mOrderCancelInfo = "";
                mEtDesc.setText("");
                mdCoustomDialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Tools.isEmpty(mOrderCancelInfo) && Tools.isEmpty(mEtDesc.getText().toString())) {
                    UITools.showMsg(mContext, "请选择取消原因");
                }else if (Tools.isEmpty(mOrderCancelInfo) && !Tools.isEmpty(mEtDesc.getText().toString())){
                    mdCoustomDialog.dismiss();
                    mNewOrderPresenter.getCancelOrderData("" + sub_id,mEtDesc.getText().toString());
                }else if (mOrderCancelInfo.contains("其他原因") && Tools.isEmpty(mEtDesc.getText().toString())) {
                    UITools.showMsg(mContext, "请填写取消的原因");
                } else {
                    // Example: 商品缺货 with empty text sends "商品缺货,", and 其他原因 with text 太贵 sends
                    // ",太贵".
                    mOrderCancelInfo = mOrderCancelInfo + "," + mEtDesc.getText().toString();
                    mdCoustomDialog.dismiss();
                    mNewOrderPresenter.getCancelOrderData("" + sub_id, mOrderCancelInfo.replace("其他原因", ""));
                }
            }
        });
    }

    /**
     * 设置textview局部字体样式
     */
    public SpannableStringBuilder styleCountdownText(String text) {
        ColorStateList whiteColors = ColorStateList.valueOf(Color.WHITE);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(text);
        spanBuilder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, UITools.dip2px(context, 12), whiteColors, null), 2, 4,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        if (text.contains("分")) {
            spanBuilder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, UITools.dip2px(context, 12), whiteColors, null), 5, 7,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (text.contains("时")) {
            spanBuilder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, UITools.dip2px(context, 12), whiteColors, null), 8, 10,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (text.contains("天")) {
            spanBuilder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, UITools.dip2px(context, 12), whiteColors, null), 11, 13,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spanBuilder;
    }


    /**
     * 订单收货
     *
     * @param obj
     */
    @Override
    public void getConfirmRecipient(Object obj) {
        Logs.Debug("gg==========que ren ding dan ");
        UITools.showMsgAndClick_one(context, "小九提示", "恭喜您，收货成功！", "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
    }

    /**
     * 红包
     */
    private final class RedOnClickListener implements View.OnClickListener {

        private int mIndex;
        private OrderData.RedpacketBean mEntity;

        private RedOnClickListener(int index, OrderData.RedpacketBean entity) {
            this.mEntity = entity;
            this.mIndex = index;
        }

        @Override
        public void onClick(View v) {
            Intent intent = null;
            // The tag set by redInfoLoad replaces the bean passed to the constructor, so the click
            // always uses the packet last matched to this row.
            mEntity = (OrderData.RedpacketBean) v.getTag();
            switch (mEntity.getType()) {
                case 0:
                    intent = new Intent(OrderDetailFragment.this.getActivity(), HongBaoActivity.class);
                    intent.putExtra("data", mOrderData);
                    intent.putExtra("basket_entity", mEntity);
                    intent.putExtra("basket", (Serializable) mOrderData.getBasket().get(mIndex));
                    break;
                case 1:
                    intent = new Intent(OrderDetailFragment.this.getActivity(), KaActivity.class);
                    intent.putExtra("data", mOrderData);
                    intent.putExtra("basketid", mEntity.getBasketid());
                    break;
            }
            OrderDetailFragment.this.startActivity(intent);
        }
    }

    @Override
    public void getPicture(Object obj) {

    }

    @Override
    public void getLocation(Object obj) {

    }
}
