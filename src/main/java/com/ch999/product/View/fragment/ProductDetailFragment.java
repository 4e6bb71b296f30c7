/*
 * Drives the product section of a product detail screen: image gallery, name, price, promotions,
 * instalment plans, delivery address and stock, nearest store, comments, recommendations, and a
 * three-tab introduction pager. onViewCreated posts preSetUp, which paints placeholder image, name
 * and price from the arguments, and then setUp, which loads the cached region list, creates the
 * presenter and calls requestDetail. That fires four independent presenter requests, and the
 * matching view callbacks store their entity in a field and fill the sections that depend on it.
 * Because the callbacks can arrive in any order, several fill methods re-read the shared fields or
 * check for null. Buying choices (ppid, package, count, gifts, services, supplements, instalment)
 * are held here and read by the host through the public getters. Every bottom sheet goes through
 * createMDDialog and showMDDialog, which tag the sheet's root view so a later click can reuse a
 * sheet of the same kind.
 */
package com.ch999.product.View.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ch999.View.ImageGalleryActivity;
import com.ch999.View.SelectCityView;
import com.ch999.baseres.BaseFragment;
import com.ch999.commonModel.ProvinceData;
import com.ch999.commonUI.MDCoustomDialog;
import com.ch999.commonUI.UITools;
import com.ch999.product.Common.RecyclerViewAdapterCommon;
import com.ch999.product.Common.RecyclerViewHolderCommon;
import com.ch999.product.Customize.FlowRadioGroup;
import com.ch999.product.Customize.ProductDetailPromotionEllipsis;
import com.ch999.product.Customize.ProductDetailPromotionNormal;
import com.ch999.product.Data.DetailNoCacheEntity;
import com.ch999.product.Data.DetailStaticEntity;
import com.ch999.product.Data.ProCityDetailEntity;
import com.ch999.product.Data.ProductDetailDetailEntity;
import com.ch999.product.Data.ProductSpecEntity;
import com.ch999.product.Data.PromotionStyleBean;
import com.ch999.product.Data.SpaciaPriceEntity;
import com.ch999.product.Model.ProductDetailModel;
import com.ch999.product.Presenter.ProductDetailProductPresenter;
import com.ch999.product.R;
import com.ch999.product.View.activity.ProductDetailActivity;
import com.ch999.product.View.activity.ProductOnSaleNotifyActivity;
import com.ch999.product.View.activity.ProductPriceTrendActivity;
import com.ch999.product.View.activity.ThreeDActivity;
import com.ch999.product.View.baseview.IProductView;
import com.ch999.product.View.baseview.ScrollAbleFragment;
import com.ch999.product.adapter.BaseParamsAdapter;
import com.ch999.product.adapter.CommentAdapter;
import com.ch999.product.adapter.MoreProductAdapter;
import com.ch999.product.adapter.NearbyStoreAdapter;
import com.ch999.product.adapter.ProductImagePagerAdapter;
import com.ch999.product.adapter.PromotionDialogListAdapter;
import com.ch999.product.adapter.StageDialogPagerAdapter;
import com.ch999.product.adapter.SupportServicePagerAdapter;
import com.ch999.product.utils.MyUtil;
import com.ch999.util.BaseData;
import com.ch999.util.BaseInfo;
import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.RxTools.cache.RxCache;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.AsynImageUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import rx.Observer;
import rx.functions.Action1;

/**
 * 商品详情的商品Fragment，该Fragment包含以下几个组成部分：广告、商品价格等信息、配送、库存等信息、周边门店等
 */

public class ProductDetailFragment extends BaseFragment implements IProductView, View.OnClickListener {

    /**
     * Scroll offsets that separate the three title sections: index 0 is the top, index 1 is the
     * comment title's Y and index 2 is the introduction tab bar's Y. They are recomputed on every
     * scroll and in scrollToPosition because section heights change as data fills them.
     */
    private int[] scrollY = new int[3];

    /**
     * Set to true when the user leaves the saved-address sheet through its other-region button and
     * opens the region picker instead.
     */
    private boolean isOtherAddrClick = false;
    /**
     * Whether the base parameter list is expanded. Only the ll_more click listener in
     * setBaseParams toggles it.
     */
    private boolean isShowAll;

    /**
     * Callbacks into the host screen. The scroll listener, dialog dismiss listener and buy buttons
     * call it without a null check, so setInteractionListener must be called before the view
     * scrolls or any data or dialog appears.
     */
    public interface IDetailFragmentInteractionListener {
        /**
         * Receives a ProductDetailActivity BUY_TYPE_* value. It is called from the chosen dialog's
         * default button, the instalment sheet's initial button and the deposit booking path.
         */
        public void checkValidateBeforeAddcart(int buyMethodType);

        public void appointProduct();

        public void bookProduct();

        public void addToCartOrBuynow(final int method);

        /**
         * True is passed by showMDDialog when a sheet opens, and false by the dismiss listener
         * that createMDDialog installs on every sheet.
         */
        public void scaleBackView(boolean isNeedScale);

        /**
         * Receives 0, 1 or 2 from the scroll listener, matching the section that the current
         * scroll offset falls into.
         */
        public void changeTitleIndex(int index);

        /**
         * Called each time static product data arrives, after this fragment has filled its own
         * views from it.
         */
        void onGetProductDetail(DetailStaticEntity detailStatic);

        void onGetSpecInfo(ProductSpecEntity specEntity);

        void onGetDeliverInfo(DetailNoCacheEntity noCacheEntity);

        /**
         * Called by the "all comments" footer button in the comment section.
         */
        void replaceFragment();
    }

    /**
     * Number of base parameter rows shown while collapsed, and the threshold for the expand
     * toggle: with 5 params the toggle is hidden, with 6 or more it stays.
     */
    public final static int DEFAULT_SHOW_COUNT = 6;
    /**
     * Tags the host passes to showChoseDialog. They are compared with the current sheet's
     * root-view tag, so an add-to-cart sheet and a buy-now sheet are never mistaken for each
     * other.
     */
    public final static String DIALOG_CHOSEN_ADD_CART = "chosen_add_cart";
    public final static String DIALOG_CHOSEN_BUY_NOW = "chosen_buy_now";

    /**
     * Sheet tags that createMDDialog stores on each root view. The click handlers compare
     * mDialog.getCustomView().getTag() with these to decide whether the existing sheet can simply
     * be shown again.
     */
    private static final String DIALOG_CHOSEN_NORMAL = "chosen_normal"; // 选择对话框，这里的选择是指商品详情界面的选择
    private static final String DIALOG_NEARBY_STORE = "nearby"; // 附近门店弹窗
    private static final String DIALOG_NEAREST_STORE = "nearest"; // 最近门店弹窗
    private static final String DIALOG_STAGE = "stage"; // 分期弹窗
    private static final String DIALOG_PROMOTION = "promotion"; // 促销弹窗
    private static final String DIALOG_USER_ADDR = "user_addr"; // 用户地址弹窗
    private static final String DIALOG_USER_CITY = "user_city"; // 地区选择弹窗


    /**
     * Type passed when the promotion sheet is opened from the promotion list rather than from a
     * buy flow. Its confirm button then only acts for the BUY_TYPE values it checks.
     */
    public static final int PROMOTION_DIALOG_TYPE_NORMAL = 2333;
    // 白条权限类型
    public static final int WHITE_BILL_TYPE_HAS_BROUT = 1;
    public static final int WHITE_BILL_TYPE_HASNT_BROUT = 2;
    public static final int WHITE_BILL_TYPE_NOT_ENOUGH = 3;

    /**
     * Request code for the CALL_PHONE runtime permission asked for by the nearest-store sheet's
     * call button.
     */
    public static final int REQUEST_CODE_PHONE_CALL = 23333; // 拨打电话的请求码

    /**
     * Source value read from the arguments in preSetUp and sent with the city-detail request.
     */
    private String from = "";// 来源

    /**
     * City-dependent price, stock, address and store data. It is replaced by every
     * getDetailNotCacheSuccess and stays null until the first one, which is why setPrice,
     * createChosenDialog and setShopData check it.
     */
    private DetailNoCacheEntity noCacheEntity;

    /**
     * Product-level data set by getDetailStaticSucess. initChosen, setBaseParams, setCommentData
     * and the chosen dialog read it without a null check, so they are reached only through paths
     * that start after it is set.
     */
    private DetailStaticEntity detailStatic;
    /**
     * City-dependent promotions, packages, instalments, banner and recommendations, set by
     * getProCityDetailSucess. The package-price lookups check it for null before use.
     */
    private ProCityDetailEntity proCityDetail;
    /**
     * Data for the three introduction tabs. It is kept so setDetailIntroduceData can fill
     * whichever tab becomes current later.
     */
    private ProductDetailDetailEntity productDetailDetailEntity;

    private RefreshLayout ptrframeLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ScrollableLayout scrollableLayout;
    private ViewPager mProductImagePager;
    private LinearLayout rl_current_price;
    private TextView tvIndicator;
    private TextView mProductName; // 显示商品名，有广告图时在名字前面加上图片
    private TextView mProductInfo; // 显示商品描述消息
    private View llActions;

    private TextView mCurrentPrice_01;
    private TextView mCurrentPrice_02;
    private TextView mTvUiit;  // 单位字样
    private LinearLayout mExclusive; // 专享价标识
    private LinearLayout mUsedProductLayout;
    private ImageView mFirstAdvertisement;  // 优惠信息显示图片
    private RelativeLayout mAppointmentArea; // 显示预约
    private LinearLayout mPromotionList; // 显示促销列表
    private TextView warm_prompt; // 温馨提醒

    private LinearLayout rl_baseParams; // 显示基本参数
    private RecyclerView mBaseParamsRecyclerView; // 基本参数的列表
    private LinearLayout ll_more;
    private TextView tv_more;
    private LinearLayout mCommentTitleLayout; // 评论标题布局，左边显示评论标题，右边显示好评率
    private RecyclerView mCommentRecyclerView; // 评论列表
    private LinearLayout mCommentFooterLayout; // 评论尾布局
    private ViewPager mSupportServicePager; // 显示上门服务这些服务
    private CircleIndicator mSupportServiceIndicator;  // 滚动条指示器
    private TabLayout mMoreProductTab; // 显示商品分类
    private ViewPager mMoreProductViewPager; // 显示分类下面的很多商品
    private LinearLayout mMoreProduct; // 更多商品板块
    private TextView tvMore; // 查看更多商品
    private LinearLayout ll_white_bill, ll_3dView, ll_open, ll_contrast, ll_trend, ll_salesList, ll_askeveryone, ll_priceNotic;
    private TextView line_view_detail, tv_open, tv_trend, mWhiteBill, white_bill_title, tv_priceNotic;
    private ImageView iv_open, iv_trend, iv_priceNotic;
    private LinearLayout ll_view_detail;
    private LinearLayout mDiscountCouponLayout, mDiscountCouponArea;
    private LinearLayout mStockLayout; // 显示库存
    private LinearLayout mDeliverLayout; // 显示配送地址
    private LinearLayout nearShopLayout;
    private TextView mChosen; // 加入购物车
    /**
     * Confirm button and its waiting placeholder in the most recently built chosen dialog. Both
     * are null until createChosenDialog runs, so requestDetail and getDetailNotCacheSuccess check
     * deal before swapping their visibility.
     */
    RelativeLayout dealWait;
    TextView deal; //下一步
    private ImageView iv_ad1; //广告位
    /**
     * URL of the image drawn in front of the name. It is taken from the city data's second
     * promotion image, and setProductName switches to the Glide image-span path whenever it is
     * non-empty.
     */
    String adv2Str; //商品名前的广告图
    /**
     * Most recent display name, including any package prefix. The asynchronous Glide callback in
     * setProductName reads this field when the bitmap is ready, so it sees the latest name rather
     * than the one current when loading started.
     */
    String pName; //商品名
    private TextView salesList; //销量榜
    /**
     * Filled from the nearest store just before the CALL_PHONE permission check in
     * showNearshopDialog.
     */
    private String mPhoneCallNumber;

    /**
     * Starts empty in setUp and is replaced when the region cache delivers data. While it is
     * empty, both address pickers show a "failed to get region info" toast instead of opening.
     */
    private ArrayList<ProvinceData> mProvince; // 地区列表

    /**
     * BUY_TYPE_* value the chosen dialog was last opened with. The spec-change rebuild in the two
     * callbacks uses it to keep the same button label.
     */
    private int mChosenMode; // 选择的购物模式
    /**
     * Set to true by a spec or version radio change. The next getDetailNotCacheSuccess or
     * changeSpecSuccess then rebuilds the open chosen dialog with fresh data. It is cleared
     * whenever that dialog is closed through its background or buttons.
     */
    private boolean isNeedRefreshChosenDialog = false;

    private IDetailFragmentInteractionListener interactionListener;
    private ProductDetailProductPresenter mPresenter;
    /**
     * Order matches the tab titles and the viewPager indices. setDetailIntroduceData picks what to
     * fill by instanceof, not by index.
     */
    private List<ScrollAbleFragment> mDetailIntroductFragments; // 图文详情、详细参数、售后保障
    private ArrayList<String> titleList; // 详情标题列表
    /**
     * Replaced by each createMDDialog call. Other code learns which sheet is current from the tag
     * on its custom view.
     */
    private MDCoustomDialog mDialog; // 显示对话框

    /**
     * getSelectedGift joins the keys of this array. judgeGiftSelectedState requires at least one
     * entry whenever any promotion has type 1.
     */
    public SparseArray<String> mSelectedGift = new SparseArray<>(); // 保存被选中的礼品
    /**
     * Maps a supplement option type to the id of the chosen option, as strings.
     * getSupplementOption turns it into "type-id" pairs.
     */
    private HashMap<String, String> mSupplementOptionMap = new HashMap<>(); // 补充选项
    /**
     * Maps a service group name to the ppid of the chosen service SKU, or "" after it is
     * deselected. getCh999service joins the values.
     */
    private HashMap<String, String> mCh999ServiceMap = new HashMap<>(); // “就机上门”信息
    /**
     * Starts at 1. The minus button never lets it fall below 1, and the plus button stops at the
     * product's buy limit when that limit is non-zero.
     */
    private int mBuyCount = 1; // 购买数量
    /**
     * Set from the selected SKU option's diy value in addSku and read through getDiy.
     */
    private String diy = "";
    public String ppid; // 商品ppid
    ViewPager mContentPageFQ; //白条分期
    /**
     * Instalment index that getWhiteBillIndex returns. It is public and starts at 0.
     */
    public int mSelectedStage = 0; // 选中的分期模式
    /**
     * Set to true when the instalment sheet's initial confirm button is used. The host reads it
     * through isStage().
     */
    private boolean isStage;
    /**
     * Set by UserAddrAdapter before it reloads city data for a saved address in another city.
     * selectAddrDialog then reuses the existing address and info text views and only refreshes
     * their text.
     */
    private boolean isAddrUpdating; //是否正在更新地址
    /**
     * Set to false once the user picks a region in the region picker.
     */
    private boolean isStockByAddr = true; // 库存是通过用户定位的地址进行获取的
    /**
     * UserAddrAdapter highlights the row whose position equals this index. selectAddrDialog shows
     * the city-level stock text instead when it is -1.
     */
    private int selectedAddrIndex = 0; //被选中的地址，默认为0，如果为-1，表示用户选的城市

    // 配送地址选择
    private int cityId;  // 用户选择的地区

    /**
     * Not assigned anywhere in this class.
     */
    private DetailStaticEntity.VideoBean videoValue;
    /**
     * Spec, supplement and service data from changeSpecSuccess. addSku, addSupplemention and
     * addPririlixServices iterate its lists directly, so a chosen dialog can only be built after
     * it arrives.
     */
    private ProductSpecEntity specEntity;
    private HashMap<Integer, String> specialParamSelection;
    private BaseData mBaseInfo;
    /**
     * Stays -1 until initWhiteBill parses a non-"0" result. Any value other than the three
     * WHITE_BILL_TYPE_* constants makes the instalment button ask the presenter for the instalment
     * process.
     */
    int permissionType = -1; //白条权限类型
    /**
     * Set when the user taps the login link in the VIP price row. onResume reloads the details
     * once the user id is present, then clears the flag so it reloads only once.
     */
    private boolean mIsLogin;

    public void setInteractionListener(IDetailFragmentInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    /**
     * Inflates only once and reuses the inherited inflateView afterwards. findView still runs
     * every time so the fields and listeners are bound to that view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (inflateView == null) {
            inflateView = inflater.inflate(R.layout.fragment_productdetail, container, false);
        }
        findView();
        return inflateView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup is posted 20 ms later through the pager. preSetUp must run before setUp because
        // requestDetail, reached from setUp, sends the ppid that preSetUp reads from the
        // arguments.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                preSetUp();
                setUp();
            }
        }, 20);
        ptrframeLayout.setRefreshHeader(new ClassicsHeader(context));
        ptrframeLayout.setEnableLoadMore(false);
        // Pull-to-refresh is allowed only when the scrollable layout reports that its content can
        // be pulled. Loading more is always refused.
        ptrframeLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View content) {
                return scrollableLayout.canPtr();
            }

            @Override
            public boolean canLoadMore(View content) {
                return false;
            }
        });
        // A manual refresh reloads all four requests without the wait dialog.
        // getProCityDetailSucess ends the refresh animation through finishRefresh.
        ptrframeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestDetail(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // mPresenter stays null until the presenter created in setUp registers itself, so the
        // first resume can skip this.
        if(mPresenter != null){
            mPresenter.getWhiteBillPermission(getContext());
        }
        // Refreshed on each resume so setBack_VIP_Price and the login check below see the current
        // user.
        mBaseInfo = BaseInfo.getInstance(getContext()).getInfo();
        // Reloads only when a login was started from the VIP row and a user id now exists.
        // Clearing the flag first keeps later resumes from reloading again.
        if(mIsLogin && !Tools.isEmpty(mBaseInfo.getUserId())){
            mIsLogin = false;
            requestDetail(true);
        }


    }

    @Override
    public void findView() {
        // Resolves every view this fragment updates from the inflated layout. The fields keep
        // these references for the callbacks that arrive later.
        ptrframeLayout = (RefreshLayout) inflateView.findViewById(R.id.ptrframeLayout);
        tabLayout = (TabLayout) inflateView.findViewById(R.id.tlDetail);
        viewPager = (ViewPager) inflateView.findViewById(R.id.vpDetail);
        scrollableLayout = (ScrollableLayout) inflateView.findViewById(R.id.scrollableLayout);

        mProductImagePager = (ViewPager) inflateView.findViewById(R.id.product_image_pager);
        tvIndicator = (TextView) inflateView.findViewById(R.id.tvIndicator);
        mProductName = (TextView) inflateView.findViewById(R.id.product_name);
        mProductInfo = (TextView) inflateView.findViewById(R.id.product_info);
        rl_current_price = (LinearLayout) inflateView.findViewById(R.id.rl_current_price);
        llActions = inflateView.findViewById(R.id.ll_actions);
        mCurrentPrice_01 = (TextView) inflateView.findViewById(R.id.current_price_01);
        mCurrentPrice_02 = (TextView) inflateView.findViewById(R.id.current_price_02);
        mTvUiit = (TextView) inflateView.findViewById(R.id.tv_unit);
        mExclusive = (LinearLayout) inflateView.findViewById(R.id.ll_exclusive); // 专享价

        mUsedProductLayout = (LinearLayout) inflateView.findViewById(R.id.stub_used_product); // 二手产品

        mPromotionList = (LinearLayout) inflateView.findViewById(R.id.promotion); // 促销列表

        rl_baseParams = (LinearLayout) inflateView.findViewById(R.id.rl_baseParams);
        mBaseParamsRecyclerView = (RecyclerView) inflateView.findViewById(R.id.base_params);
        ll_more = (LinearLayout) inflateView.findViewById(R.id.ll_more);
        ll_view_detail = (LinearLayout) inflateView.findViewById(R.id.ll_view_detail);
        line_view_detail = (TextView) inflateView.findViewById(R.id.line_view_detail);
        tv_more = (TextView) inflateView.findViewById(R.id.tv_more);

        mCommentTitleLayout = (LinearLayout) inflateView.findViewById(R.id.stub_comment_title);
        mCommentRecyclerView = (RecyclerView) inflateView.findViewById(R.id.stub_comment_list);
        mCommentFooterLayout = (LinearLayout) inflateView.findViewById(R.id.stub_comment_footer);

        mSupportServicePager = (ViewPager) inflateView.findViewById(R.id.support_service);
        mSupportServiceIndicator = (CircleIndicator) inflateView.findViewById(R.id.service_indicator);

        mMoreProductTab = (TabLayout) inflateView.findViewById(R.id.more_product_title); //横着的tab标签
        mMoreProductViewPager = (ViewPager) inflateView.findViewById(R.id.more_product_pager); // 内容，能往左右滑动
        mMoreProduct = (LinearLayout) inflateView.findViewById(R.id.more);
        tvMore = (TextView) inflateView.findViewById(R.id.tvMore);  // 更多

        ll_white_bill = (LinearLayout) inflateView.findViewById(R.id.ll_white_bill);
        white_bill_title = (TextView) inflateView.findViewById(R.id.white_bill_title);
        mWhiteBill = (TextView) inflateView.findViewById(R.id.white_bill);
        mChosen = (TextView) inflateView.findViewById(R.id.chosen); // 加入购物车
        mDeliverLayout = (LinearLayout) inflateView.findViewById(R.id.deliver); // 显示配送地址
        mStockLayout = (LinearLayout) inflateView.findViewById(R.id.stock); // 显示库存
        nearShopLayout = (LinearLayout) inflateView.findViewById(R.id.nearShop);
        iv_ad1 = (ImageView) inflateView.findViewById(R.id.iv_ad1); // 显示促销广告图片
        ll_trend = (LinearLayout) inflateView.findViewById(R.id.ll_trend);
        iv_trend = (ImageView) inflateView.findViewById(R.id.iv_trend);
        iv_priceNotic = (ImageView) inflateView.findViewById(R.id.iv_priceNotic);
        iv_open = (ImageView) inflateView.findViewById(R.id.iv_open);
        tv_trend = (TextView) inflateView.findViewById(R.id.tv_trend);
        tv_priceNotic = (TextView) inflateView.findViewById(R.id.tv_priceNotic);
        tv_open = (TextView) inflateView.findViewById(R.id.tv_open);
        ll_priceNotic = (LinearLayout) inflateView.findViewById(R.id.ll_priceNotic);
        ll_3dView = (LinearLayout) inflateView.findViewById(R.id.ll_3dView);
        ll_open = (LinearLayout) inflateView.findViewById(R.id.ll_open);
        ll_contrast = (LinearLayout) inflateView.findViewById(R.id.ll_contrast);
        mFirstAdvertisement = (ImageView) inflateView.findViewById(R.id.first_stub_advertisement);
        mAppointmentArea = (RelativeLayout) inflateView.findViewById(R.id.appointment);

        warm_prompt = (TextView) inflateView.findViewById(R.id.warm_prompt);
        ll_salesList = (LinearLayout) inflateView.findViewById(R.id.ll_salesList);
        salesList = (TextView) inflateView.findViewById(R.id.salesList);
        ll_askeveryone = (LinearLayout) inflateView.findViewById(R.id.ll_askeveryone);

        mDiscountCouponLayout = (LinearLayout) inflateView.findViewById(R.id.stub_discount_coupon);
        // The coupon area is looked up inside the coupon layout rather than the root, so the
        // coupon layout must contain discount_coupon_area.
        mDiscountCouponArea = (LinearLayout) mDiscountCouponLayout.findViewById(R.id.discount_coupon_area);

        // Five detail action rows route to onClick here. The close buttons of the sheets are
        // attached to the same onClick later, as each sheet is built.
        ll_trend.setOnClickListener(this);
        ll_priceNotic.setOnClickListener(this);
        ll_3dView.setOnClickListener(this);
        ll_contrast.setOnClickListener(this);
        ll_open.setOnClickListener(this);

        // Maps the scroll offset to a title index for the host. For example, with the comment
        // title at Y 1200 and the tab bar at Y 2500, currentY 800 gives 0, 1500 gives 1 and 2600
        // gives 2.
        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                /**
                 * 计算高度临界点，以便于控制标题栏跟随变化
                 */
                scrollY[0] = 0;
                // Positions are read on every scroll event because the sections above them grow as
                // data arrives.
                scrollY[1] = (int) mCommentTitleLayout.getY();
                scrollY[2] = (int) tabLayout.getY();
                // Ranges are half-open, so a currentY exactly equal to the comment title's Y
                // already selects index 1.
                if (currentY >= scrollY[0] && currentY < scrollY[1]) {
                    interactionListener.changeTitleIndex(0);
                } else if (currentY >= scrollY[1] && currentY < scrollY[2]) {
                    interactionListener.changeTitleIndex(1);
                } else {
                    interactionListener.changeTitleIndex(2);
                }
            }
        });
    }

    /**
     * 设置基本的视图
     */
    @Override
    public void setUp() {

        // 做一些很基本的处理
        mDialog = new MDCoustomDialog(getContext());
        // A fresh array on each setUp drops gift selections made for an earlier load.
        mSelectedGift = new SparseArray<>();
        // The empty list keeps the address pickers safe to call before the cache answers, and they
        // show a toast while it stays empty.
        mProvince = new ArrayList<>();
        String key = "https://m.9ji.com/app/2_0/ProductSearch.aspxact=GetDisposeArea";
        // Reads the region list from the local RxCache under a fixed key. On a hit the JSON "data"
        // array is parsed into ProvinceData; errors and completion are ignored, which leaves the
        // empty list in place.
        RxCache.get(context).getCache(key, new Observer<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
                if (MyUtil.checkNotNull(o)) {
                    JSONObject obj = JSONObject.parseObject((String) o);
                    mProvince = (ArrayList<ProvinceData>) JSONObject.parseArray(obj.getString("data"), ProvinceData.class);
                }
            }
        });

        // The presenter is not stored here. mPresenter is filled through setPresenter, and
        // requestDetail below depends on that having happened.
        new ProductDetailProductPresenter(new ProductDetailModel(), this);
        // The tab pages must exist before requestDetail, because getDetailIntroduceSuccess fills
        // the current page as soon as its data arrives.
        initTabLayout();
        requestDetail(true);


    }

    /**
     * Sends the four data requests for the current ppid and cityId. Their callbacks can return in
     * any order. Callers are setUp, pull-to-refresh, a region pick and a spec, version or login
     * change.
     */
    private void requestDetail(boolean needWaitDialog) {
        // While the data reloads, the chosen dialog shows its waiting placeholder instead of the
        // confirm button. getDetailNotCacheSuccess swaps them back.
        if (deal != null) {
            deal.setVisibility(View.GONE);
            dealWait.setVisibility(View.VISIBLE);
        }
        // The wait dialog and the white-bill permission refresh only happen on loads that ask for
        // them; pull-to-refresh skips both.
        if(needWaitDialog){
            showWaitDialog();
            mPresenter.getWhiteBillPermission(context);
        }
        mPresenter.getDetailStatic(context, ppid);
        mPresenter.getProCityDetail(context, ppid, from);
        // An empty address id asks for city-level stock. UserAddrAdapter instead sends a specific
        // saved address id when the user chooses one.
        mPresenter.getDetailNotCache(context, ppid, cityId, "");
        mPresenter.getDetailIntroduce(context, ppid);
    }

    /**
     * Reads the launch arguments and paints the placeholder gallery, name, price and info before
     * any network data arrives. The arguments must carry either "ppid" or "product_schema"; a
     * Bundle without them fails here.
     */
    public void preSetUp() {
        Bundle initializeBundle = getArguments();
        mBaseInfo = BaseInfo.getInstance(getContext()).getInfo();
        ppid = initializeBundle.getString("ppid");
        from = initializeBundle.getString("from");
        // Without a ppid, the last path segment of the schema is used, so "a/b/123" gives "123".
        if (Tools.isEmpty(ppid) && TextUtils.isEmpty(ppid)) {
            String schema = getArguments().getString("product_schema");
            ppid = schema.split("/")[schema.split("/").length - 1];
        }
        // 对控件进行预先处理填充
        String tempImgUrl = initializeBundle.getString("product_image");
        if (MyUtil.checkNotNull(tempImgUrl)) {
            ArrayList<String> img = new ArrayList<>();
            String parentPath = tempImgUrl.substring(0, tempImgUrl.lastIndexOf("/"));
            String grandParentPath = parentPath.substring(0, parentPath.lastIndexOf("/"));
            String fileName = tempImgUrl.substring(tempImgUrl.lastIndexOf("/"), tempImgUrl.length());
            img.add(grandParentPath + "/440x440" + fileName);
            // No video is known yet, so the placeholder gallery has only this one page.
            // getDetailStaticSucess replaces it with the real pictures and video.
            setProductImageAdapter(img, null);
        }
        String name = initializeBundle.getString("product_name", "");
        if (MyUtil.checkNotNull(name)) {
            setProductName(name);
        }
        String price = initializeBundle.getString("product_price");
        if (MyUtil.checkNotNull(price)) {
            // A non-empty price string skips the package and entity fallbacks inside setPrice, so
            // this works before any entity has arrived.
            setPrice(price);
        }
        String info = initializeBundle.getString("product_info");
        if (MyUtil.checkNotNull(info)) {
            // The description argument may carry HTML markup, which is rendered rather than shown
            // as raw tags.
            mProductInfo.setText(Html.fromHtml(info));
        }
    }

    /**
     * 设置价格信息
     *
     * @param price 商品价格
     */
    private void setPrice(String price) {
        // A package chosen for the current ppid overrides any price passed in. checkedPackage
        // holds -1 for the standard option, which matches no package id, so the price is then left
        // as passed.
        if (proCityDetail != null && proCityDetail.getPackagesList() != null && proCityDetail.getPackagesList().size() > 0) {
            for (ProCityDetailEntity.PackagesList item : proCityDetail.getPackagesList()) {
                if (checkedPackage.containsKey(ppid) && checkedPackage.get(ppid) == item.getId()) {
                    price = Tools.valueFormat(Integer.valueOf(item.getPrice()));
                    break;
                }
            }
        }
        //如果没有套餐就设置为通用的价格
        if (Tools.isEmpty(price)) {
            if (noCacheEntity != null) {
                price = Tools.valueFormat(noCacheEntity.getPrice());

            } else {
                price = Tools.valueFormat(Double.valueOf(detailStatic.getPrice()));
            }
        }
        //价格为暂无报价标记或0时不显示
        if (Double.parseDouble(price) == 1234567 || Double.parseDouble(price) == 0)
            return;
        // Splits the formatted price into its integer and fractional parts for the two text views.
        // "3299.50" gives "3299" and ".50", while "3299" with no dot gives "3299" and "00".
        int index = price.indexOf(".");
        if (index != -1) {
            mCurrentPrice_01.setText(price.substring(0, index));
            mCurrentPrice_02.setText(price.substring(index));
        } else {
            mCurrentPrice_01.setText(price);
            mCurrentPrice_02.setText("00");
        }
        // The VIP and special-price row depends on city data, so it is updated only once
        // noCacheEntity has arrived.
        if (noCacheEntity != null)
            setBack_VIP_Price();

    }

    /**
     * 返利价和vip价
     */
    private void setBack_VIP_Price() {
        // Shows or hides the special-price row and restyles the main price. The views are looked
        // up on each call instead of being cached in fields.
        LinearLayout llVipBlack = (LinearLayout) inflateView.findViewById(R.id.ll_vip_black);
        TextView tv_left = (TextView) inflateView.findViewById(R.id.tv_left);
        TextView tv_price = (TextView) inflateView.findViewById(R.id.tv_price);
        ImageView img_image_black = (ImageView) inflateView.findViewById(R.id.img_image_black);
        TextView tv_login = (TextView) inflateView.findViewById(R.id.tv_login);
        TextView tv_show_black_pric = (TextView) inflateView.findViewById(R.id.tv_black_pric);

        // Three cases follow. A logged-in user with a positive special price sees that price. A
        // logged-out user sees the description and a login link when a special price is set.
        // Everyone else gets the row hidden and the normal red price.
        if (noCacheEntity != null && noCacheEntity.getSpecialPrice() != null) {
            llVipBlack.setVisibility(View.VISIBLE);
            SpaciaPriceEntity sPE = noCacheEntity.getSpecialPrice();
            AsynImageUtil.display(sPE.getImg(), img_image_black);

            // The special price arrives as a string and is parsed as a double, so it must be
            // numeric whenever a special price object is present and the user is logged in.
            if (!Tools.isEmpty(mBaseInfo.getUserId()) && Double.parseDouble(noCacheEntity.getSpecialPrice().getSpecialPrice()) > 0) {
                tv_left.setVisibility(View.VISIBLE);
                tv_price.setVisibility(View.VISIBLE);
                tv_price.setText(sPE.getSpecialPrice());
                // The exclusive-price badge is hidden here because the special price takes its
                // place.
                mExclusive.setVisibility(View.GONE);

                tv_login.setVisibility(View.GONE);
                tv_show_black_pric.setVisibility(View.GONE);

                // The main price is shrunk to 14 and greyed so the special price stands out. The
                // other two branches restore size 16 and red.
                mCurrentPrice_01.setTextSize(14);
                mCurrentPrice_02.setTextSize(14);
                mCurrentPrice_01.setTextColor(getActivity().getResources().getColor(R.color.es_gr));
                mCurrentPrice_02.setTextColor(getActivity().getResources().getColor(R.color.es_gr));
                mTvUiit.setTextColor(14);
                mTvUiit.setTextColor(getActivity().getResources().getColor(R.color.es_gr));

            } else if (Tools.isEmpty(mBaseInfo.getUserId()) && noCacheEntity.getSpecialPrice().isIsSetSpecial()) {
                // Logged-out users see the special-price description with a login link instead of
                // the price.
                mCurrentPrice_01.setTextSize(16);
                mCurrentPrice_02.setTextSize(16);
                mCurrentPrice_01.setTextColor(getActivity().getResources().getColor(R.color.es_r));
                mCurrentPrice_02.setTextColor(getActivity().getResources().getColor(R.color.es_r));
                mTvUiit.setTextColor(16);
                mTvUiit.setTextColor(getActivity().getResources().getColor(R.color.es_r));

                llVipBlack.setVisibility(View.VISIBLE);
                tv_left.setVisibility(View.GONE);
                tv_price.setVisibility(View.GONE);
                tv_show_black_pric.setText(sPE.getDescription());
                tv_show_black_pric.setVisibility(View.VISIBLE);
                tv_login.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks that a login is underway so onResume reloads once a user id
                        // appears.
                        mIsLogin = true;
                        ACRouters.open(context, RoutersAction.ACOUNT_LOGIN);

                    }
                });

            } else {
                // No special price applies to this user, so the row is hidden and the main price
                // is restored to its normal size and red color.
                llVipBlack.setVisibility(View.GONE);
                mCurrentPrice_01.setTextSize(16);
                mCurrentPrice_02.setTextSize(16);
                mCurrentPrice_01.setTextColor(getActivity().getResources().getColor(R.color.es_r));
                mCurrentPrice_02.setTextColor(getActivity().getResources().getColor(R.color.es_r));
                mTvUiit.setTextColor(16);
                mTvUiit.setTextColor(getActivity().getResources().getColor(R.color.es_r));
            }
        } else
            llVipBlack.setVisibility(View.GONE);

    }

    /**
     * 设置商品的名字
     */
    private void setProductName(String name) {
        // An empty name keeps the text already shown. getProCityDetailSucess relies on this when
        // it calls with "" just to redraw the name after the ad image URL arrives.
        pName = Tools.isEmpty(name) ? mProductName.getText().toString() : name;
        if (proCityDetail != null && proCityDetail.getPackagesList() != null && proCityDetail.getPackagesList().size() > 0) {
            for (ProCityDetailEntity.PackagesList item : proCityDetail.getPackagesList()) {
                // A chosen package adds its name in brackets before the product name, for example
                // "【Kit】Phone 128G".
                if (checkedPackage.containsKey(ppid) && checkedPackage.get(ppid) == item.getId()) {
                    pName = "【" + item.getName() + "】" + pName;
                    break;
                }
            }
        }
        // With no ad image the name is plain text. Otherwise the bitmap is loaded asynchronously
        // and the text is replaced once it is ready.
        if (Tools.isEmpty(adv2Str)) {
            mProductName.setText(pName);
        } else {
            Glide.with(context).load(adv2Str).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // The "image " prefix reserves five characters for the picture, and the
                    // trailing space separates it from the name. The drawable is as high as the
                    // text size and 2.5 times as wide, so a 40 px text gets a 100 x 40 px image.
                    SpannableString spannableString = new SpannableString("image " + pName);
                    Drawable drawable = new BitmapDrawable(resource);
                    int drawHeight = (int) mProductName.getTextSize();
                    drawable.setBounds(0, 0, (int) (drawHeight * 2.5), drawHeight);
                    // 居中对齐
                    CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
                    spannableString.setSpan(imageSpan, 0, 5, 1);
                    mProductName.setText(spannableString);
                }
            });

        }
    }

    /**
     * An ImageSpan that centres its drawable vertically on the text line instead of sitting on the
     * baseline.
     */
    class CenterAlignImageSpan extends ImageSpan {
        public CenterAlignImageSpan(Drawable drawable) {
            super(drawable);
        }

        public CenterAlignImageSpan(Bitmap b) {
            super(b);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            Drawable b = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Takes the midpoint between the line's ascent and descent and subtracts half the
            // drawable height. With y 100, ascent -30, descent 8 and a 40 px drawable: (108 + 70)
            // / 2 = 89, minus 20 gives 69, so the image covers 69 to 109.
            int transY = ((fm.descent + y) + (y + fm.ascent)) / 2 - b.getBounds().bottom / 2;
            // save and restore keep the translation from shifting whatever is drawn after this
            // span.
            canvas.save();
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * 设置产品图像资源
     *
     * @param img 图像路径合集
     */
    private void setProductImageAdapter(ArrayList<String> img, DetailStaticEntity.VideoBean videoBean) {
        // The video, when present, counts as one extra page, so 4 pictures plus a video give
        // "1/5".
        final int totalCount = img.size() + (ProductImagePagerAdapter.checkVideoNotNull(videoBean) ? 1 : 0);
        tvIndicator.setText("1/" + totalCount);
        // The gallery is kept square by setting its height to the screen width.
        mProductImagePager.getLayoutParams().height = MyUtil.getScreenWidth(getActivity());
        ProductImagePagerAdapter productImagePagerAdapter = new ProductImagePagerAdapter(context, getActivity());
        productImagePagerAdapter.setImageUrls(img, videoBean);
        mProductImagePager.setAdapter(productImagePagerAdapter);
        mProductImagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 切换图片时，更新图片序号
                tvIndicator.setText(position + 1 + "/" + totalCount);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Builds the three introduction tabs and their fragments and connects them to the scrollable
     * layout. Each tab's data is filled lazily by setDetailIntroduceData.
     */
    private void initTabLayout() {
        titleList = new ArrayList<>();
        titleList.add("图文详情");
        titleList.add("详细参数");
        titleList.add("售后保障");
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText(titleList.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(titleList.get(1)));
        tabLayout.addTab(tabLayout.newTab().setText(titleList.get(2)));

        // The TabLayout's first child is its tab strip, a LinearLayout, so dividers between tabs
        // are set on it directly.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);//设置分割线的可见性
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.divider));//设置分割线的样式
        linearLayout.setDividerPadding(UITools.dip2px(context, 14));//设置分割线间隔


        mDetailIntroductFragments = new ArrayList<>();



        // The order here must match titleList, because the adapter pairs page i with title i.
        mDetailIntroductFragments.add(new ProductDetailImageTextFragment());
        mDetailIntroductFragments.add(new ProductDetailParamFragment());
        mDetailIntroductFragments.add(new ProductDetailServiceFragment());

        MainViewPageAdapter myVPAdapter = new MainViewPageAdapter();
        myVPAdapter.setFragments(mDetailIntroductFragments);
        viewPager.setAdapter(myVPAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Switching pages fills the newly visible tab and makes its fragment the scrollable
            // container, so nested scrolling follows the visible tab.
            @Override
            public void onPageSelected(int position) {
                setDetailIntroduceData();
                scrollableLayout.getHelper().setCurrentScrollableContainer(mDetailIntroductFragments.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        scrollableLayout.getHelper().setCurrentScrollableContainer(mDetailIntroductFragments.get(0));
        // setupWithViewPager rebuilds the tabs from the adapter's getPageTitle, which returns the
        // same titleList entries.
        tabLayout.setupWithViewPager(viewPager);

    }

    /**
     * Serves the introduction fragments through the child fragment manager. setFragments must be
     * called before setAdapter because getCount reads the list.
     */
    private class MainViewPageAdapter extends FragmentPagerAdapter {

        MainViewPageAdapter() {
            super(getChildFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }


        @Override
        public int getCount() {
            return fragmentList.size();
        }

        private List<ScrollAbleFragment> fragmentList;

        void setFragments(List<ScrollAbleFragment> fragmentList) {
            this.fragmentList = fragmentList;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }

    //----------------------------------------------- 详情相关 ---------------------
    @Override
    public void refreshView() {

    }

    /**
     * Handles the detail action rows and the sheet close buttons. Both picture viewers need
     * detailStatic, so they are reached only after static data has arrived.
     */
    @Override
    public void onClick(View view) {
        int vid = view.getId();
        if (vid == R.id.ll_3dView) {
            Intent intent = new Intent(getContext(), ThreeDActivity.class);
            intent.putExtra("title", "3D视图");
            intent.putStringArrayListExtra("pics", (ArrayList<String>) detailStatic.getThreeDimensionalPicture());
            startActivity(intent);
        } else if (vid == R.id.ll_open) {
            Intent intent2 = new Intent(getContext(), ThreeDActivity.class);
            intent2.putExtra("title", "开箱展示");
            intent2.putStringArrayListExtra("pics", detailStatic.getOpenPictures());
            startActivity(intent2);
        } else if (vid == R.id.ll_contrast) {
            // The compare row's tag must hold a URL prefix string; the current ppid is appended to
            // it.
            String url = (String) view.getTag() + ppid;
            Bundle bundle = new Bundle();
            bundle.putString(RoutersAction.WEBVIEWTITLE, "");
            bundle.putString("webview_key", RoutersAction.WEBVIEW_CA);
            ACRouters.open(getContext(), url, bundle);
        } else if (vid == R.id.ll_trend) {
            Intent intent3 = new Intent(getContext(), ProductPriceTrendActivity.class);
            intent3.putExtra("ppid", ppid);
            startActivity(intent3);
        } else if (vid == R.id.ll_priceNotic) {
            // Opens the on-sale notification screen for the current product. ll_priceNotic is made
            // unclickable for statuses 3, 4 and 8 in initAppointmentNum.
            showOnSaleOrStockActivity(ProductOnSaleNotifyActivity.TYPE_ONSALE);
        } else if (vid == R.id.iv_close) {
            mDialog.dismiss();
        }
    }

    @Override
    public void setPresenter(ProductDetailProductPresenter iPresenter) {
        mPresenter = iPresenter;
    }

    /**
     * Writes the chosen-dialog price. The chosen package's price wins, then the city price;
     * 1234567 is the no-quote marker and shows "暂无报价". If neither source applies, the text is set
     * empty.
     */
    public void setDialogPrice(TextView price) {
        String priceStr = "";
        if (proCityDetail != null && proCityDetail.getPackagesList() != null && proCityDetail.getPackagesList().size() > 0) {
            for (ProCityDetailEntity.PackagesList item : proCityDetail.getPackagesList()) {
                if (checkedPackage.containsKey(ppid) && checkedPackage.get(ppid) == item.getId()) {
                    priceStr = "¥" + Tools.valueFormat(Integer.valueOf(item.getPrice()));
                    break;
                }
            }
        }
        if (noCacheEntity != null && "".equals(priceStr)) {
            if (noCacheEntity.getPrice().doubleValue() == 1234567)
                priceStr = "暂无报价";
            else
                priceStr = "¥" + Tools.valueFormat(noCacheEntity.getPrice());
        }
        price.setText(priceStr);
    }

    @Override
    public void showWaitDialog() {
        if (dialog != null && !dialog.isShowing()) {
        }
    }

    @Override
    public void hideWaitDialog() {
        // dialog is the wait dialog inherited from BaseFragment.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Stores the static product data and fills every section that depends only on it. changeSpec
     * is requested from here, and its answer, changeSpecSuccess, builds the chosen row.
     */
    @Override
    public void getDetailStaticSucess(DetailStaticEntity detailStaticEntity) {
        detailStatic = detailStaticEntity;
        mPresenter.changeSpec(context, ppid, "");
        // Replaces the placeholder single-image gallery from preSetUp with the real pictures and
        // video.
        setProductImageAdapter(detailStatic.getPictures(), detailStatic.getVideo());
        setDetailInfo();
        setUsedProduct();
        setBaseParams();
        setCommentData();
        initSalesList();
        // The 3D row is shown only when 3D pictures exist.
        if (detailStaticEntity.getThreeDimensionalPicture().size() > 0) {
            ll_3dView.setVisibility(View.VISIBLE);
        } else {
            ll_3dView.setVisibility(View.GONE);
        }
        // The unboxing row always stays visible. Without pictures it is made unclickable, with a
        // grey icon and the same blue at alpha 0x66.
        if (detailStaticEntity.getOpenPictures().size() > 0) {
            ll_open.setClickable(true);
            iv_open.setImageBitmap(UITools.readBitMap(context, R.drawable.ic_open));
            tv_open.setTextColor(Color.parseColor("#6679b3"));
        } else {
            ll_open.setClickable(false);
            iv_open.setImageBitmap(UITools.readBitMap(context, R.drawable.ic_open_unclick));
            tv_open.setTextColor(Color.parseColor("#666679b3"));

        }
        interactionListener.onGetProductDetail(detailStaticEntity);
        // The appointment area is visible only after city data reported status 3, so noCacheEntity
        // is set whenever this runs.
        if (mAppointmentArea.getVisibility() == View.VISIBLE) {
            initAppointmentNum();
        }
        // The ask-everyone section is static data, so it is filled here too in case the no-cache
        // response came first.
        initAskeveryone();
    }

    /**
     * Stores the city data, ends the wait dialog and the pull-to-refresh animation, then fills the
     * city-dependent sections.
     */
    @Override
    public void getProCityDetailSucess(ProCityDetailEntity proCityDetailEntity) {
        proCityDetail = proCityDetailEntity;
        hideWaitDialog();
        ptrframeLayout.finishRefresh();
        // The reminder is shown when present. Nothing here hides it again if a later response has
        // none.
        if (!Tools.isEmpty(proCityDetailEntity.getReminder())) {
            warm_prompt.setVisibility(View.VISIBLE);
            warm_prompt.setText(proCityDetailEntity.getReminder());
        }
        if (proCityDetailEntity.isAppIsFavorPrice()) {
            mExclusive.setVisibility(View.VISIBLE);
        } else {
            mExclusive.setVisibility(View.GONE);
        }
        // ad1 goes to its own image view. ad2 is kept in adv2Str and the name is redrawn through
        // setProductName("") so the image is placed in front of it.
        if (proCityDetailEntity.getPromotionImageBean() != null) {
            ProCityDetailEntity.PromotionImageBean promotionImageBean = proCityDetailEntity.getPromotionImageBean();
            fillPromotionImage(promotionImageBean.getAd1(), iv_ad1);
            adv2Str = promotionImageBean.getAd2();
            setProductName("");
        }
        // Run again here because setDetailInfo may have run before this data existed and fallen
        // back to the static profile text.
        setProfileData();
        initSecondAdvertisement(); // 广告信息
        setSupportService(); // 上门服务的那一些
        setWhiteBillData(); // 设置白条
        setPromotionData(); // 促销列表
        setMoreProduct(); //设置更多商品
        initDiscountCoupon(); //优惠券

    }

    /**
     * Shows the image view with the URL loaded, or hides it when the URL is null or empty.
     */
    private void fillPromotionImage(String url, ImageView iv) {
        if (!TextUtils.isEmpty(url)) {
            iv.setVisibility(View.VISIBLE);
            AsynImageUtil.display(url, iv);
        } else {
            iv.setVisibility(View.GONE);
        }
    }

    @Override
    public void getDetailIntroduceSuccess(ProductDetailDetailEntity productDetailDetailEntity) {
        this.productDetailDetailEntity = productDetailDetailEntity;
        setDetailIntroduceData();
    }

    /**
     * 设置详情数据
     */
    private void setDetailIntroduceData() {
        // Fills only the currently visible tab. Other tabs are filled when they are selected,
        // through the page-change listener.
        if (productDetailDetailEntity != null) {
            int index = viewPager.getCurrentItem();
            Fragment fragment = mDetailIntroductFragments.get(index);
            if (fragment instanceof ProductDetailImageTextFragment) {
                ((ProductDetailImageTextFragment) fragment).setData(productDetailDetailEntity.getIntroductionUrl());
            } else if (fragment instanceof ProductDetailParamFragment) {
                ((ProductDetailParamFragment) fragment).setData(productDetailDetailEntity.getParams());
            } else if (fragment instanceof ProductDetailServiceFragment) {
                ((ProductDetailServiceFragment) fragment).setData(productDetailDetailEntity.getAfterService());
            }
        }
    }

    /**
     * Builds the name as "productName skuName", then prices from the fallback chain and fills the
     * info line.
     */
    private void setDetailInfo() {
        String productName = detailStatic.getProductName() + " " + detailStatic.getSkuName();
        setProductName(productName);
        setPrice(null);
        setProfileData();
    }

    /**
     * 设置profile的消息
     */
    private void setProfileData() {
        // With a profile that has both link text and link, the text is "title linkText" and the
        // last linkText.length() characters are clickable. "Fast More" with link text "More" makes
        // characters 5 to 9 the link.
        if (MyUtil.checkNotNull(proCityDetail) && MyUtil.checkNotNull(proCityDetail.getProfile())) {
            if (!Tools.isEmpty(proCityDetail.getProfile().getLinkText()) && !Tools.isEmpty(proCityDetail.getProfile().getLink())) {
                String productInfo = proCityDetail.getProfile().getTitle() + " " + proCityDetail.getProfile().getLinkText();
                SpannableString spanText = new SpannableString(productInfo);

                spanText.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        //设置文件颜色
                        ds.setColor(getResources().getColor(R.color.es_red1));
                        // 设置是否有下划线
                        ds.setUnderlineText(true);

                    }

                    @Override
                    public void onClick(View widget) {
                        new MDRouters.Builder()
                                .build(proCityDetail.getProfile().getLink())
                                .create(context).go();
                    }
                }, spanText.length() - proCityDetail.getProfile().getLinkText().length(), spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A transparent highlight hides the tap flash. LinkMovementMethod is what delivers
                // taps to the ClickableSpan.
                mProductInfo.setHighlightColor(Color.TRANSPARENT);
                mProductInfo.setText(spanText);
                mProductInfo.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                mProductInfo.setText(proCityDetail.getProfile().getTitle());
            }
        } else {
            // Without city profile data, the plain static profile is shown instead.
            mProductInfo.setText(detailStatic.getProfile());
        }
    }

    /**
     * 设置二手一手信息
     */
    private void setUsedProduct() {
        // 显示二手和翻新产品
        if (MyUtil.checkNotNull(mUsedProductLayout)) {
            // && binds tighter than ||, so the row is shown when either the bargain price or the
            // second-hand price is positive and lower than the product price. With price 3000, a
            // bargain at 2800 shows it; a bargain at 3000 does not.
            if (detailStatic.getBargain() != null && detailStatic.getBargain().getPrice() > 0 && detailStatic.getBargain().getPrice() < detailStatic.getPrice() || detailStatic.getSecondHand() != null && detailStatic.getSecondHand().getPrice() > 0 && detailStatic.getSecondHand().getPrice() < detailStatic.getPrice()) {
                mUsedProductLayout.setVisibility(View.VISIBLE);
            } else {
                mUsedProductLayout.setVisibility(View.GONE);
            }
            // Entries are rebuilt on each call, so repeated static loads never duplicate them.
            mUsedProductLayout.removeAllViews();
            Drawable arrow = context.getResources().getDrawable(R.mipmap.ic_navigate_next_grey_600_24dp);
            if (detailStatic.getBargain() != null && detailStatic.getBargain().getPrice() > 0 && detailStatic.getBargain().getPrice() < detailStatic.getPrice()) {
                final ProductDetailPromotionNormal normalLayout = new ProductDetailPromotionNormal(getContext(), true);
                TextView tag = (TextView) normalLayout.findViewById(R.id.tag);
                TextView description = (TextView) normalLayout.findViewById(R.id.description);
                tag.setText(getString(R.string.product_detail_one_hand));
                String s = getString(R.string.product_detail_price_flag, "" + Tools.valueFormat(Double.valueOf(detailStatic.getBargain().getPrice())));
                // Colours from the character after the first ideographic space to the end. If the
                // formatted text has no such space, indexOf gives -1 and the whole string is
                // coloured.
                description.setText(
                        MyUtil.changeTextColor(s, context.getResources().getColor(R.color.font_dark), s.indexOf("　") + 1, s.length()));
                description.setTextSize(UITools.getXmlDef(getContext(), R.dimen.es_font14));
                description.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
                description.setCompoundDrawablePadding(
                        UITools.getXmlDef(getContext(), R.dimen.es_pitch10));
                normalLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString(RoutersAction.WEBVIEWTITLE, getString(R.string.product_detail_one_hand));
                        bundle.putString("webview_key", RoutersAction.WEBVIEW_CA);
                        ACRouters.open(getContext(), detailStatic.getBargain().getUrl(), bundle);
                    }
                });
                // Width 0 with weight 1 lets one or two entries share the row equally.
                normalLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                mUsedProductLayout.addView(normalLayout);
            }
            if (detailStatic.getSecondHand() != null && detailStatic.getSecondHand().getPrice() > 0 && detailStatic.getSecondHand().getPrice() < detailStatic.getPrice()) {
                final ProductDetailPromotionNormal normalLayout = new ProductDetailPromotionNormal(getContext(), true);
                TextView tag = (TextView) normalLayout.findViewById(R.id.tag);
                TextView description = (TextView) normalLayout.findViewById(R.id.description);
                tag.setText(getString(R.string.product_detail_second_hand));
                String s = getString(R.string.product_detail_price_flag, "" + Tools.valueFormat(Double.valueOf(detailStatic.getSecondHand().getPrice())));
                description.setText(
                        MyUtil.changeTextColor(s, context.getResources().getColor(R.color.font_dark), s.indexOf("　") + 1, s.length()));
                description.setTextSize(UITools.getXmlDef(getContext(), R.dimen.es_font14));
                description.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
                description.setCompoundDrawablePadding(
                        UITools.getXmlDef(getContext(), R.dimen.es_pitch10));
                description.setVisibility(View.VISIBLE);
                normalLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString(RoutersAction.WEBVIEWTITLE, getString(R.string.product_detail_second_hand));
                        bundle.putString("webview_key", RoutersAction.WEBVIEW_CA);
                        ACRouters.open(getContext(), detailStatic.getSecondHand().getUrl(), bundle);
                    }
                });
                normalLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                mUsedProductLayout.addView(normalLayout);
            }
        }
    }

    /**
     * 填充促销列表
     */
    private void setPromotionData() {
        // Shows at most three promotion rows and leaves the layout untouched when there are none.
        // getPromotions() must not return null once proCityDetail exists.
        if (MyUtil.checkNotNull(mPromotionList) && proCityDetail != null && proCityDetail.getPromotions().size() > 0) {
            mPromotionList.setVisibility(View.VISIBLE);
            mPromotionList.removeAllViews();
            List<ProCityDetailEntity.PromotionsBean> data = proCityDetail.getPromotions();

            // 判断有多少条目
            int maxPromotionInfoDisplayCount = 3;
            ArrayList<ProCityDetailEntity.PromotionsBean> tempData = new ArrayList<>();
            final int size = data.size();
            for (int i = 0; i < (size > maxPromotionInfoDisplayCount ? maxPromotionInfoDisplayCount : size); i++) {
                final ProCityDetailEntity.PromotionsBean entity = data.get(i);
                // Items 0 and 1 are always full rows. Item 2 is a full row only when exactly 3
                // promotions exist. With 5 promotions, items 0 and 1 become rows and items 2, 3
                // and 4 become tags in one flow layout. Since the tags hold every remaining item,
                // the loop never needs to pass index 2.
                if (i >= 2 && !(i == 2 && size == 3)) {
                    // 超过三个促销信息时，从第三个开始设置为自适应宽度的标签
                    ProductDetailPromotionEllipsis ellipsisLayout = new ProductDetailPromotionEllipsis(getContext());
                    for (int j = i; j < size; j++) {
                        tempData.add(data.get(j));
                    }
                    ellipsisLayout.setAdapter(new TagAdapter<ProCityDetailEntity.PromotionsBean>(tempData) {
                        @Override
                        public View getView(FlowLayout parent, int position, ProCityDetailEntity.PromotionsBean o) {
                            ProCityDetailEntity.PromotionsBean wrapper = o;
                            TextView tag = (TextView) getActivity().getLayoutInflater().inflate(R.layout.item_product_detail_promotion_tag, parent, false);
                            tag.setText(wrapper.getTitle());
                            tag.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    createPromotionDialog(PROMOTION_DIALOG_TYPE_NORMAL);
                                }
                            });
                            return tag;
                        }
                    });
                    mPromotionList.addView(ellipsisLayout);
                } else {
                    final ProductDetailPromotionNormal normalLayout = new ProductDetailPromotionNormal(getContext(), false);

                    normalLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                    TextView tag = (TextView) normalLayout.findViewById(R.id.tag);
                    TextView description = (TextView) normalLayout.findViewById(R.id.description);
                    // Only the first row carries the "more" arrow.
                    if (i == 0) {
                        Drawable more = context.getResources().getDrawable(R.mipmap.more);
                        description.setCompoundDrawablesWithIntrinsicBounds(null, null, more, null);
                        description.setCompoundDrawablePadding(UITools.getXmlDef(getContext(), R.dimen.es_pitch8));
                    }
                    tag.setText(data.get(i).getTitle());
                    description.setText(entity.getDescription());
                    mPromotionList.addView(normalLayout);
                }
            }
            // Tapping anywhere in the list opens the same full promotion sheet as the tags.
            mPromotionList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createPromotionDialog(PROMOTION_DIALOG_TYPE_NORMAL);
                }
            });

        }
    }


    /**
     * Builds and shows the half-screen promotion sheet. The chosen package comes first, then each
     * promotion, using different list styles for promotions with and without options.
     * proCityDetail must already be set.
     */
    public void createPromotionDialog(final int type) {
        View dialogRootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_product_detail_promotion, mDialog.getContentView(), false);
        dialogRootView.findViewById(R.id.iv_close).setOnClickListener(this);
        RecyclerView promotionList = (RecyclerView) dialogRootView.findViewById(R.id.list);
        promotionList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        ArrayList<PromotionStyleBean> data = new ArrayList<>();
        if (proCityDetail.getPackagesList() != null && proCityDetail.getPackagesList().size() > 0) {
            for (ProCityDetailEntity.PackagesList item : proCityDetail.getPackagesList()) {
                if (checkedPackage.containsKey(ppid) && checkedPackage.get(ppid) == item.getId()) {
                    data.add(new PromotionStyleBean(2236964, item));
                    break;
                }
            }
        }
        for (ProCityDetailEntity.PromotionsBean promotionsBean : proCityDetail.getPromotions()) {
            if (promotionsBean.getOptions() != null && promotionsBean.getOptions().size() > 0) {
                data.add(new PromotionStyleBean(2236963, promotionsBean));
            } else {
                data.add(new PromotionStyleBean(2236962, promotionsBean));
            }
        }
        PromotionDialogListAdapter adapter = new PromotionDialogListAdapter(context, this, data);
        promotionList.setAdapter(adapter);
        dialogRootView.findViewById(R.id.deal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm button acts only when judgeGiftSelectedState allows it, then routes
                // by type. The sheet is dismissed either way.
                if (judgeGiftSelectedState()) {
                    if (type == ProductDetailActivity.BUY_TYPE_BUY_NOW || type == ProductDetailActivity.BUY_TYPE_ADD_CART) {
                        interactionListener.addToCartOrBuynow(type);
                    } else if (type == ProductDetailActivity.BUY_TYPE_APPOINT) {
                        interactionListener.bookProduct();
                    }
                }
                mDialog.dismiss();
            }
        });
        // Replaces the shared onClick listener set on the same button above, so close only
        // dismisses the sheet.
        dialogRootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        createMDDialog(context.getResources().getDisplayMetrics().heightPixels / 2, context.getResources().getDisplayMetrics().widthPixels, dialogRootView, DIALOG_PROMOTION);
        // Lets the list scroll within the bottom sheet, using the project's MyUtil helper.
        MyUtil.enableRecyclerViewNestedScrolling(promotionList);
        showMDDialog(true);
    }

    /**
     * Returns false when city data is missing, and also when any promotion has type 1 while no
     * gift is selected. Otherwise it returns true. For example, promotions of types [2, 1] with an
     * empty mSelectedGift give false.
     */
    public boolean judgeGiftSelectedState() {
        //用于判断主礼品是否有被选中的
        if (MyUtil.checkNotNull(proCityDetail)) {
            boolean hasMainGift = false;
            for (ProCityDetailEntity.PromotionsBean promotionsBean : proCityDetail.getPromotions()) {
                if (promotionsBean.getType() == 1) {
                    hasMainGift = true;
                    break;
                }
            }
            if (hasMainGift && mSelectedGift.size() <= 0) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * 配置基本参数
     */
    private void setBaseParams() {
        // Shows the base parameter list collapsed and wires the expand toggle and the jump to the
        // parameter tab. With no params the whole block is hidden.
        if (MyUtil.checkNotNull(detailStatic.getParams()) && detailStatic.getParams().size() != 0) {
            mBaseParamsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            final BaseParamsAdapter adapter = new BaseParamsAdapter(context);
            mBaseParamsRecyclerView.setAdapter(adapter);
            adapter.setUrlClickListener(new BaseParamsAdapter.UrlClickListener() {
                @Override
                public void urlClick(DetailStaticEntity.ParamsBean paramsBean) {
                    new MDRouters.Builder()
                            .build(paramsBean.getLink())
                            .create(context).go();
                }
            });
            // Parameters are copied into a new list, so the adapter does not hold the entity's own
            // list.
            final ArrayList<DetailStaticEntity.ParamsBean> params = new ArrayList<>();
            for (DetailStaticEntity.ParamsBean entity : detailStatic.getParams()) {
                params.add(entity);
            }
            // With fewer than DEFAULT_SHOW_COUNT parameters nothing is hidden, so the toggle is
            // removed.
            if (params.size() < DEFAULT_SHOW_COUNT) {
                ll_more.setVisibility(View.GONE);
            }
            adapter.setData(params);
            ll_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Expanding shows every row plus the "view details" link. Collapsing goes back
                    // to DEFAULT_SHOW_COUNT rows and hides the link.
                    if (!isShowAll) {
                        isShowAll = true;
                        tv_more.setText("收起");
                        adapter.setShowAll(isShowAll);
                        adapter.setShowingItemCount(params.size());
                        ll_view_detail.setVisibility(View.VISIBLE);
                        line_view_detail.setVisibility(View.VISIBLE);
                    } else {
                        isShowAll = false;
                        tv_more.setText("显示更多");
                        adapter.setShowAll(isShowAll);
                        adapter.setShowingItemCount(DEFAULT_SHOW_COUNT);
                        ll_view_detail.setVisibility(View.GONE);
                        line_view_detail.setVisibility(View.GONE);
                    }
                }
            });

            ll_view_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Scrolls to the tab bar, asks the host activity to switch to its detail
                    // fragment, then selects tab 1, the parameters page.
                    scrollToPosition(2);
                    if (activity != null)
                        ((ProductDetailActivity) activity).switchToDetailFragment();
                    viewPager.setCurrentItem(1);
                }
            });
        } else {
            rl_baseParams.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a dash-separated key: category id, brand id, thirteen "-0" fields, then "-1-0_0".
     * Category 5 and brand 7 give "5-7" followed by "-0" thirteen times and "-1-0_0".
     */
    private String makeUpColl() {
        StringBuilder builder = new StringBuilder();
        builder.append(detailStatic.getCategoryId())
                .append("-")
                .append(detailStatic.getBrandId());
        for (int i = 0; i < 13; i++) {
            builder.append("-0");
        }
        builder.append("-1-0_0");
        return builder.toString();
    }

    /**
     * 添加商品的评论信息
     * 有条目点击去全部评论那边，一个会跳转到h5那边
     */
    private void setCommentData() {
        // Fills the comment header, list and the two footer buttons from static data. Tapping "all
        // comments" calls the host's replaceFragment, and the consult button opens a fixed web
        // page for the ppid.
        if (MyUtil.checkNotNull(mCommentTitleLayout)) {
            TextView totalComment = (TextView) mCommentTitleLayout.findViewById(R.id.first_text_area);
            TextView positiveComment = (TextView) mCommentTitleLayout.findViewById(R.id.second_text_area);
            totalComment.setGravity(Gravity.START);
            totalComment.setVisibility(View.VISIBLE);
            positiveComment.setGravity(Gravity.END);
            positiveComment.setVisibility(View.VISIBLE);
            int totalCount = detailStatic.getComment().getTotal();
            final String positiveCount = detailStatic.getComment().getGoodCommentPercent();
            mCommentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            final CommentAdapter adapter = new CommentAdapter(getContext());
            mCommentRecyclerView.setAdapter(adapter);
            adapter.setData(detailStatic.getComment().getList());
            TextView turnToTotalComment = (TextView) mCommentFooterLayout.findViewById(R.id.first_text_area);
            TextView turnToBuyConsult = (TextView) mCommentFooterLayout.findViewById(R.id.second_text_area);
            turnToTotalComment.setBackgroundResource(R.drawable.bg_gray_radius_stroke);
            turnToBuyConsult.setBackgroundResource(R.drawable.bg_gray_radius_stroke);
            turnToTotalComment.setText(getString(R.string.product_detail_turn_total_comment, detailStatic.getComment().getTotal()));
            turnToBuyConsult.setText(getString(R.string.product_detail_turn_buy_consult, detailStatic.getConsultCount()));
            turnToTotalComment.setGravity(Gravity.CENTER);
            turnToBuyConsult.setGravity(Gravity.CENTER);
            totalComment.setText(getString(R.string.product_detail_comment));
            // With no comments the positive-rate label is hidden and the consult button shown. The
            // "all comments" button is hidden only when consult answers exist.
            if (totalCount == 0) {
                positiveComment.setVisibility(View.GONE);
                turnToBuyConsult.setVisibility(View.VISIBLE);

                if (detailStatic.getConsultCount() > 0) { // 有问题回答
                    turnToTotalComment.setVisibility(View.GONE);
                }
            } else {
                // The positive rate is prefixed with "好评" and coloured red over its whole length.
                String o = "好评" + positiveCount;
                positiveComment.setText(MyUtil.changeTextColor(o, context.getResources().getColor(R.color.es_r), 0, o.length()));
                turnToTotalComment.setVisibility(View.VISIBLE);
                turnToBuyConsult.setVisibility(View.VISIBLE);
            }
            ((LinearLayout.LayoutParams) turnToTotalComment.getLayoutParams()).setMarginEnd(UITools.getXmlDef(getContext(), R.dimen.base_margin));
            int padding = UITools.getXmlDef(getContext(), R.dimen.es_pitch16);
            turnToTotalComment.setPadding(padding, padding, padding, padding);
            turnToBuyConsult.setPadding(padding, padding, padding, padding);
            turnToTotalComment.setTextSize(UITools.getXmlDef(getContext(), R.dimen.es_font14));
            turnToBuyConsult.setTextSize(UITools.getXmlDef(getContext(), R.dimen.es_font14));
            ((LinearLayout.LayoutParams) turnToBuyConsult.getLayoutParams()).leftMargin = padding * 2;
            // 跳转全部评论
            turnToTotalComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    interactionListener.replaceFragment();
                }
            });
            turnToBuyConsult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString(RoutersAction.WEBVIEWTITLE, detailStatic.getProductName());
                    bundle.putString("webview_key", RoutersAction.WEBVIEW_CA);
                    ACRouters.open(getContext(), "https://m.shop.example/product/consult/" + ppid, bundle);
                }
            });
        }
    }

    private void setSupportService() {
        // Three services fit on each page, so the number of kept pages is the service count
        // divided by 3, rounded up; 7 services keep 3 pages.
        mSupportServicePager.setOffscreenPageLimit((int) Math.ceil(proCityDetail.getSupportServices().size() / 3.0));
        mSupportServicePager.setAdapter(new SupportServicePagerAdapter(proCityDetail.getSupportServices(), context, this));
        // The page indicator is attached only when more than three services need a second page.
        if (proCityDetail.getSupportServices().size() > 3) {
            mSupportServiceIndicator.setViewPager(mSupportServicePager);
        } else {
            mSupportServiceIndicator.setVisibility(View.GONE);
        }
        mSupportServicePager.requestLayout();
    }


    /**
     * 设置更多商品
     */
    private void setMoreProduct() {
        // With no recommendation groups, the tabs, the pager and the whole section are hidden.
        if (proCityDetail.getRecommend() == null || proCityDetail.getRecommend().size() < 1) {
            mMoreProductTab.setVisibility(View.GONE);
            mMoreProductViewPager.setVisibility(View.GONE);
            mMoreProduct.setVisibility(View.GONE);
            return;
        }
        ArrayList<String> tabNames = new ArrayList<>();
        for (ProCityDetailEntity.RecommendBean recommendBean : proCityDetail.getRecommend()) {
            tabNames.add(recommendBean.getName());
        }
        final MoreProductAdapter mainAdapter = new MoreProductAdapter(context, proCityDetail.getRecommend());
        // Every recommendation page is kept alive. tabNames is used only for this count, since
        // setupWithViewPager below takes the tab titles from the adapter.
        mMoreProductViewPager.setOffscreenPageLimit(tabNames.size());
        mMoreProductViewPager.setAdapter(mainAdapter);
        // Selecting or reselecting a tab resets that category's inner pager to its first page.
        // Selecting also updates the "view more" label with the category name.
        mMoreProductTab.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mMoreProductViewPager) {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                mainAdapter.resetChildViewPagerFirstPage(tab.getPosition());
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int index = tab.getPosition();
                mainAdapter.resetChildViewPagerFirstPage(index);
                tvMore.setText("查看更多" + proCityDetail.getRecommend().get(index).getName());
            }
        });
        // The "more" link opens the link of whichever category page is current.
        mMoreProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = mMoreProductViewPager.getCurrentItem();
                String url = proCityDetail.getRecommend().get(position).getLink();
                new MDRouters.Builder()
                        .build(url)
                        .create(context).go();
            }
        });

        mMoreProductTab.setupWithViewPager(mMoreProductViewPager);
        LinearLayout linearLayout = (LinearLayout) mMoreProductTab.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.divider));//设置分割线的样式
        linearLayout.setDividerPadding(UITools.dip2px(context, 14));//设置分割线间隔
    }

    /**
     * 初始化白条
     */
    public void setWhiteBillData() {
        // The instalment row appears only when the instalment has at least one detail entry.
        // Tapping it builds the instalment sheet or reuses it when the current sheet is tagged
        // DIALOG_STAGE.
        if (proCityDetail.getInstalment() != null && proCityDetail.getInstalment().getDetail() != null && proCityDetail.getInstalment().getDetail().size() > 0) {
            String whiteBill = proCityDetail.getInstalment().getDescription();
            white_bill_title.setText(proCityDetail.getInstalment().getName());
            mWhiteBill.setText(whiteBill);
            ll_white_bill.setVisibility(View.VISIBLE);
            mWhiteBill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    View dialogRootView = mDialog.getCustomView();
                    // Rebuilds when there is no sheet or when the current one is some other kind.
                    // A rebuilt sheet reflects the current login and permission state.
                    if (dialogRootView == null || !mDialog.getCustomView().getTag().toString().equals(DIALOG_STAGE)) {

                        // 创建一个分期的Dialog
                        dialogRootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_product_detail_stage, mDialog.getContentView(), false);
                        TabLayout title = (TabLayout) dialogRootView.findViewById(R.id.title);
                        mContentPageFQ = (ViewPager) dialogRootView.findViewById(R.id.content_pager);
                        final TextView deal = (TextView) dialogRootView.findViewById(R.id.deal);
                        mContentPageFQ.setCurrentItem(0);
                        final List<ProCityDetailEntity.InstalmentBean.DetailBean> fenqiList = new ArrayList<>();
                        final ArrayList<String> pageName = new ArrayList<>();
                        // Each detail entry becomes one page, and its name becomes that page's tab
                        // title.
                        for (ProCityDetailEntity.InstalmentBean.DetailBean detailBean : proCityDetail.getInstalment().getDetail()) {
                            fenqiList.add(detailBean);
                            pageName.add(detailBean.getName());
                        }
                        final ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // The confirm button appears only on pages marked isIsBaitiao, and
                                // its action depends on login and permissionType. Other pages hide
                                // it.
                                if (fenqiList.get(position).isIsBaitiao()) {
                                    deal.setVisibility(View.VISIBLE);
                                    if (Tools.isEmpty(BaseInfo.getInstance(context).getInfo().getUserId())) {
                                        deal.setText("下一步");
                                        deal.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Re-tagging the view makes the next tap fail the
                                                // DIALOG_STAGE check, so the sheet is rebuilt after
                                                // login with the new state.
                                                mDialog.dismiss();
                                                //需要赋个值这样登录回来才可以显示弹窗
                                                mDialog.getCustomView().setTag("null");
                                                //跳转登录
                                                BaseInfo.getInstance(context).checkLogin()
                                                        .subscribe(new Action1<Boolean>() {
                                                            @Override
                                                            public void call(Boolean aBoolean) {
                                                                if (aBoolean) {
                                                                    mDialog.dismiss();
                                                                }
                                                            }
                                                        });
                                            }
                                        });
                                    } else if (permissionType == WHITE_BILL_TYPE_HAS_BROUT || permissionType == WHITE_BILL_TYPE_HASNT_BROUT || permissionType == WHITE_BILL_TYPE_NOT_ENOUGH) {
                                        // For any of the three known permission types, the button
                                        // dismisses the sheet and starts a buy-now.
                                        if (permissionType == WHITE_BILL_TYPE_HASNT_BROUT) {
                                            deal.setText("下一步");
                                            deal.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    mDialog.dismiss();
                                                    interactionListener.addToCartOrBuynow(ProductDetailActivity.BUY_TYPE_BUY_NOW);
                                                }
                                            });
                                        } else {
                                            deal.setText("下一步");
                                            deal.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    mDialog.dismiss();
                                                    interactionListener.addToCartOrBuynow(ProductDetailActivity.BUY_TYPE_BUY_NOW);
                                                }
                                            });
                                        }
                                    } else {
                                        // Permission is still unknown, so the presenter is asked
                                        // for the instalment process; reactForWhiteBillProccess
                                        // handles the answer.
                                        deal.setText("下一步");
                                        deal.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                mPresenter.getWhiteBillProcess(context);
                                                mDialog.dismiss();
                                            }
                                        });
                                    }
                                } else {
                                    deal.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        };

                        mContentPageFQ.addOnPageChangeListener(listener);
                        mContentPageFQ.setOffscreenPageLimit(fenqiList.size());
                        final StageDialogPagerAdapter pagerAdapter = new StageDialogPagerAdapter(context, ProductDetailFragment.this, fenqiList, pageName);
                        mContentPageFQ.setAdapter(pagerAdapter);
                        title.setupWithViewPager(mContentPageFQ);
                        title.setTabMode(TabLayout.MODE_FIXED);
                        for (int i = 0; i < title.getTabCount(); i++) {
                            TabLayout.Tab tab = title.getTabAt(i);
                            tab.setCustomView(pagerAdapter.getTabView(i));
                        }
                        // Initial action: mark instalment chosen and validate an add-to-cart. If
                        // page 0 is marked isIsBaitiao, the posted onPageSelected(0) below
                        // replaces this listener.
                        deal.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                isStage = true;
                                mDialog.getDialog().cancel();
                                interactionListener.checkValidateBeforeAddcart(ProductDetailActivity.BUY_TYPE_ADD_CART);
                            }
                        });
                        createMDDialog(context.getResources().getDisplayMetrics().heightPixels / 2, context.getResources().getDisplayMetrics().widthPixels, dialogRootView, DIALOG_STAGE);
                        // Runs the page-0 logic after this click returns, because onPageSelected
                        // does not fire for the initial page.
                        mContentPageFQ.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onPageSelected(0);
                            }
                        });
                    }
                    showMDDialog(true); // 显示分期对话框
                }
            });

        } else {
            ll_white_bill.setVisibility(View.GONE);
        }
    }

    /**
     * Selected package id for each ppid, with -1 for the standard option. addSku inserts -1 the
     * first time it builds the package group for a ppid, so a choice survives switching back to
     * that ppid.
     */
    Map<String, Integer> checkedPackage = new HashMap<>(); // 每个ppid选中的套餐id

    /**
     * Writes the one-line selection summary and opens the add-to-cart chosen sheet. SKU "8GB" with
     * package "Kit" and count 2 reads "8GB Kit 2件"; without a package, single spaces remain around
     * nothing.
     */
    private void initChosen() {
        mChosen.setMaxLines(1);
        mChosen.setEllipsize(TextUtils.TruncateAt.END);
        String packageName = " ";
        if (proCityDetail != null && proCityDetail.getPackagesList() != null && proCityDetail.getPackagesList().size() > 0) {
            for (ProCityDetailEntity.PackagesList item : proCityDetail.getPackagesList()) {
                if (checkedPackage.containsKey(ppid) && checkedPackage.get(ppid) == item.getId()) {
                    packageName = " " + item.getName() + " ";
                    break;
                }
            }

        }
        if (!TextUtils.isEmpty(detailStatic.getSkuName()))
            mChosen.setText(detailStatic.getSkuName() + packageName + mBuyCount + "件");
        else
            mChosen.setText(detailStatic.getProductName() + packageName + mBuyCount + "件");
        Drawable more = context.getResources().getDrawable(R.mipmap.more);
        mChosen.setCompoundDrawablesWithIntrinsicBounds(null, null, more, null);
        mChosen.setCompoundDrawablePadding(UITools.getXmlDef(getContext(), R.dimen.es_pitch8));
        mChosen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The sheet is reused only when it is the generic chosen sheet. Otherwise it is
                // rebuilt in add-cart mode at 3/4 of the screen height.
                View dialogRootView = mDialog.getCustomView();
                // 先验证目前的dialogRootView是否能显示这个选择弹窗
                if (dialogRootView == null || !mDialog.getCustomView().getTag().toString().equals(DIALOG_CHOSEN_NORMAL)) {
                    dialogRootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_product_detail_chosen, mDialog.getContentView(), false);
                    mChosenMode = ProductDetailActivity.BUY_TYPE_ADD_CART;
                    createChosenDialog(dialogRootView, "加入购物车", ProductDetailActivity.BUY_TYPE_ADD_CART);
                    createMDDialog(context.getResources().getDisplayMetrics().heightPixels * 3 / 4, context.getResources().getDisplayMetrics().widthPixels, dialogRootView, DIALOG_CHOSEN_NORMAL);
                }
                showMDDialog(true);
            }
        });
    }

    private void setDeliverData() {
        // The cast requires the host to be a ProductDetailActivity. The method returns when the
        // fragment has no activity, for example after detaching.
        WeakReference<ProductDetailActivity> wr = new WeakReference<>((ProductDetailActivity) getActivity());

        if (wr.get() == null) {
            return;
        }
        TextView tag = (TextView) mDeliverLayout.findViewById(R.id.tag);
        LinearLayout detail = (LinearLayout) mDeliverLayout.findViewById(R.id.detail);
        detail.setOrientation(LinearLayout.VERTICAL);
        tag.setText(getString(R.string.product_detail_deliver));

        //获取用户地址信息
        if (Tools.isEmpty(BaseInfo.getInstance(getContext()).getInfo().getUserId()) || noCacheEntity.getAddressStock() == null || noCacheEntity.getAddressStock().size() <= 0) {
            // Logged-out users, or users with no saved address stock, get the region row. The
            // detail area itself is not clickable then; the address text carries its own listener.
            detail.setClickable(false);
            // 用户没登陆或没有地址，使用省市区数据
            selectCityDialog(detail, null);

        } else {
            detail.setClickable(true);
            selectAddrDialog(detail);
        }
    }

    /**
     * Builds or refreshes the saved-address delivery row and its address sheet, then writes either
     * the selected address or the city-level stock.
     */
    private void selectAddrDialog(final LinearLayout detail) {
        if (noCacheEntity.getAddressStock().size() == 0) {
            return;
        }
        TextView address;
        TextView deliverInfo;
        // Refresh path after UserAddrAdapter changed city: children 0 and 1 are the address and
        // info views added in order by an earlier full build.
        if (isAddrUpdating) {
            isAddrUpdating = false;
            address = (TextView) detail.getChildAt(0);
            deliverInfo = (TextView) detail.getChildAt(1);
        } else {
            // A full build clears the row, adds the address then the info views in that order, and
            // builds the address sheet once. Tapping the row shows that sheet.
            detail.removeAllViews();
            deliverInfo = (TextView) getActivity().getLayoutInflater().inflate(R.layout.item_product_detail_deliver_text, detail, false);
            deliverInfo.setTextSize(UITools.getXmlDef(getContext(), R.dimen.es_font11));
            deliverInfo.setTextColor(context.getResources().getColor(R.color.texthint));
            deliverInfo.setGravity(Gravity.START);
            int padding = UITools.getXmlDef(getContext(), R.dimen.es_pitch4);
            deliverInfo.setPadding(padding, padding, padding, 0);

            address = (TextView) getActivity().getLayoutInflater().inflate(R.layout.item_product_detail_deliver_text_no_margin, detail, false);
            Drawable drawRight = context.getResources().getDrawable(R.mipmap.more);
            address.setLines(1);
            address.setCompoundDrawablesWithIntrinsicBounds(null, null, drawRight, null);
            address.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.es_pitch6));
            address.setGravity(Gravity.LEFT);

            detail.addView(address);
            detail.addView(deliverInfo);

            final View userAddrLayout = getActivity().getLayoutInflater().inflate(R.layout.dialog_product_detail_useraddr, mDialog.getContentView(), false);
            ImageView iv_close = (ImageView) userAddrLayout.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(this);
            RecyclerView recycler_view = (RecyclerView) userAddrLayout.findViewById(R.id.recycler_view);
            recycler_view.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            // The adapter writes directly into these two views when an address is picked.
            UserAddrAdapter addrAdapter = new UserAddrAdapter(address, deliverInfo);
            recycler_view.setAdapter(addrAdapter);
            addrAdapter.setData((ArrayList<DetailNoCacheEntity.AddressStockBean>) noCacheEntity.getAddressStock());
            final Button btnOther = (Button) userAddrLayout.findViewById(R.id.btn_set_addr);
            btnOther.setTag(address);
            btnOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moving to a region pick needs the region list. The picker writes its result
                    // into the address view stored as the button's tag.
                    if (mProvince.size() == 0) {
                        UITools.toastShowShort(getContext(), "获取地区信息失败");
                    } else {
                        mDialog.dismiss();
                        isOtherAddrClick = true;
                        selectCityDialog(detail, (TextView) btnOther.getTag());
                    }
                }
            });
            detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createMDDialog(context.getResources().getDisplayMetrics().heightPixels * 2 / 3, context.getResources().getDisplayMetrics().widthPixels, userAddrLayout, DIALOG_USER_ADDR);
                    showMDDialog(true);
                }
            });


        }

        // A selected saved address shows its stock position and its city plus address. Index -1,
        // set after a region pick, shows the city-level stock below instead.
        if (deliverInfo != null && address != null && selectedAddrIndex != -1) {
            String info = noCacheEntity.getAddressStock().get(selectedAddrIndex).getStockPosition();
            deliverInfo.setText(MyUtil.changeTextColor(info, context.getResources().getColor(R.color.texthint), info.indexOf("　") + 1, info.length()));
            address.setText(Html.fromHtml(noCacheEntity.getAddressStock().get(selectedAddrIndex).getCityName() + noCacheEntity.getAddressStock().get(selectedAddrIndex).getAddress()));

        }

        if (deliverInfo != null && address != null && selectedAddrIndex == -1) {
            String info = noCacheEntity.getCityStock().getStockPosition();
            deliverInfo.setText(MyUtil.changeTextColor(info, context.getResources().getColor(R.color.texthint), info.indexOf("　") + 1, info.length()));
            address.setText(noCacheEntity.getCityStock().getProvinceName() + " " + noCacheEntity.getCityStock().getCityName() + " " + noCacheEntity.getCityStock().getCountyName());

        }


    }


    /**
     * With a target view, opens the region picker that writes its result into that view. Without
     * one, it rebuilds the delivery row from city-level stock: a tappable address line and a
     * status line.
     */
    private void selectCityDialog(LinearLayout detail, final TextView view) {


        if (view != null) {
            SelectCityView selectCityView = getSelectCityView(view);
            createMDDialog(context.getResources().getDisplayMetrics().heightPixels * 2 / 3, context.getResources().getDisplayMetrics().widthPixels, selectCityView, DIALOG_USER_CITY);
            showMDDialog(true);
        } else {
            TextView address = (TextView) getActivity().getLayoutInflater().inflate(R.layout.item_product_detail_deliver_text_no_margin, detail, false);
            Drawable drawRight = context.getResources().getDrawable(R.mipmap.more);
            address.setCompoundDrawablesWithIntrinsicBounds(null, null, drawRight, null);
            address.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.es_pitch6));
            Logs.Debug("data=======" + mBaseInfo.getPname() + mBaseInfo.getZname() + mBaseInfo.getDname());
            address.setGravity(Gravity.LEFT);
            // The address line shows province, city and county separated by spaces.
            address.setText(noCacheEntity.getCityStock().getProvinceName() + " " + noCacheEntity.getCityStock().getCityName() + " " + noCacheEntity.getCityStock().getCountyName());

            detail.removeAllViews();
            detail.addView(address);
            address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mProvince.size() == 0) {
                        UITools.toastShowShort(getContext(), "获取地区信息失败");
                    } else {
                        createMDDialog(context.getResources().getDisplayMetrics().heightPixels * 2 / 3, context.getResources().getDisplayMetrics().widthPixels, getSelectCityView((TextView) view), DIALOG_USER_CITY);
                        showMDDialog(true);
                    }
                }

            });

            TextView deliverInfo = (TextView) getActivity().getLayoutInflater().inflate(R.layout.item_product_detail_deliver_text, detail, false);
            deliverInfo.setTextSize(UITools.getXmlDef(getContext(), R.dimen.es_font10));
            deliverInfo.setTextColor(context.getResources().getColor(R.color.es_r));
            String info = noCacheEntity.getCityStock().getStatusText() + "　" + Html.fromHtml(noCacheEntity.getCityStock().getStockPosition());
            deliverInfo.setText(MyUtil.changeTextColor(info, context.getResources().getColor(R.color.texthint), info.indexOf("　") + 1, info.length()));
            deliverInfo.setGravity(Gravity.START);
            int padding = UITools.getXmlDef(getContext(), R.dimen.es_pitch4);
            deliverInfo.setPadding(padding, padding, padding, 0);
            detail.addView(deliverInfo);

        }
    }


    /**
     * Creates the region picker preselected with cityId. Choosing a region closes the sheet,
     * writes the region into the view, drops any saved-address selection and reloads.
     */
    private SelectCityView getSelectCityView(final TextView view) {
        SelectCityView selectCityView = new SelectCityView(context, mProvince, null, cityId, false, false);
        selectCityView.setSucessListener(new SelectCityView.EventListener() {
            @Override
            public void selectSuccess(String value, String code) {
                mDialog.dismiss();
                if (view != null) {
                    // Picker values use ':' separators, so "A:B:C" is shown as "A B C".
                    view.setText(value.replaceAll(":", " "));
                }
                selectedAddrIndex = -1;   //用户选择了城市，不再选中任何地址
                // The third ':' field of the code is the city id, so "1:2:3" gives 3; a code with
                // fewer fields fails here.
                cityId = Integer.parseInt(code.split(":")[2]);
                requestDetail(true);
                isStockByAddr = false;
            }

            @Override
            public void closeCick() {
                mDialog.dismiss();
            }
        });
        return selectCityView;
    }

    /**
     * Stores the city data, then refreshes every city-dependent view. setPrice runs last so the
     * price and VIP row use this response.
     */
    @Override
    public void getDetailNotCacheSuccess(DetailNoCacheEntity detailNoCacheEntity) {
        this.noCacheEntity = detailNoCacheEntity;
        interactionListener.onGetDeliverInfo(noCacheEntity);
        initAppointmentNum();
        setDeliverData();

        initStock();
        initNearShop();
        setPromotionData();
        // Repeated here because this response may come before or after the static data, and the
        // method skips while detailStatic is null.
        initAskeveryone();
        setPrice(null);

        // Restores the chosen dialog's confirm button hidden by requestDetail.
        if (deal != null) {
            deal.setVisibility(View.VISIBLE);
            dealWait.setVisibility(View.GONE);
        }
        // After a spec switch, the open sheet's root view is refilled in place with the new data,
        // keeping its original button label.
        if (isNeedRefreshChosenDialog) {
            createChosenDialog(mDialog.getCustomView(), mChosenMode == ProductDetailActivity.BUY_TYPE_ADD_CART ? "加入购物车" : "立即购买", mChosenMode);
            hideWaitDialog();
        }
    }

    /**
     * Stores the spec data and always rebuilds the chosen row, so its click listener exists from
     * the first spec response on.
     */
    @Override
    public void changeSpecSuccess(ProductSpecEntity specEntity) {
        this.specEntity = specEntity;
        interactionListener.onGetSpecInfo(specEntity);
        if (isNeedRefreshChosenDialog) {
            createChosenDialog(mDialog.getCustomView(), mChosenMode == ProductDetailActivity.BUY_TYPE_ADD_CART ? "加入购物车" : "立即购买", mChosenMode);
            hideWaitDialog();
        }
        initChosen();
    }

    @Override
    public void onStockNotifyResponse(boolean isSucess, String msg) {
        // dialog is the inherited wait dialog; the server's message is shown whether or not the
        // request succeeded.
        dialog.dismiss();
        UITools.showMsg(context, msg);
    }


    /**
     * The stock row is shown only when the store list has entries. It reads "county status ", with
     * the status coloured from the first space on, and tapping it opens the store stock sheet.
     */
    private void initStock() {
        // 没有门店列表时隐藏库存
        if (!MyUtil.checkNotNull(noCacheEntity.getShopStock().getShopList()) || noCacheEntity.getShopStock().getShopList().size() < 1) {
            mStockLayout.setVisibility(View.GONE);
        } else {
            mStockLayout.setVisibility(View.VISIBLE);
            TextView tag = (TextView) mStockLayout.findViewById(R.id.tag);
            LinearLayout detail = (LinearLayout) mStockLayout.findViewById(R.id.detail);
            tag.setText(getString(R.string.product_detail_stock));
            int specailColor = context.getResources().getColor(R.color.es_r);
            TextView locationShop = (TextView) getActivity().getLayoutInflater().inflate(R.layout.item_product_detail_deliver_text_no_margin, detail, false);
            Drawable img_right = context.getResources().getDrawable(R.mipmap.ic_go);
            locationShop.setCompoundDrawablesWithIntrinsicBounds(null, null, img_right, null);

            if (noCacheEntity.getShopStock().getShopList().size() > 0) {
                String info = noCacheEntity.getCityStock().getCountyName() + " " + noCacheEntity.getCityStock().getStatusText() + " ";
                locationShop.setText(MyUtil.changeTextColor(info, specailColor, info.indexOf(" "), info.length()));
                locationShop.setVisibility(View.VISIBLE);
            } else {
                locationShop.setVisibility(View.GONE);
            }

            locationShop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showStockDialog();
                }
            });


            // The detail area is cleared before the new line is added, so repeated responses never
            // stack lines.
            detail.removeAllViews();
            detail.addView(locationShop);
        }
    }

    /**
     * Dismisses any open sheet, then shows stores with stock in a two-column grid at 3/4 screen
     * height. An empty list gives a toast instead.
     */
    private void showStockDialog() {
        if (noCacheEntity.getShopStock() == null || noCacheEntity.getShopStock().getShopList().size() < 1)
            UITools.toastShowShort(getContext(), "定位失败");
        else {
            if (mDialog.getDialog() != null) {
                mDialog.dismiss();
            }
            View dialogRootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_product_detail_nearby_store, mDialog.getContentView(), false);
            dialogRootView.findViewById(R.id.iv_close).setOnClickListener(this);
            RecyclerView stores = (RecyclerView) dialogRootView.findViewById(R.id.list);

            MyUtil.enableRecyclerViewNestedScrolling(stores);
            stores.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
            NearbyStoreAdapter adapter = new NearbyStoreAdapter(context);
            stores.setAdapter(adapter);

            adapter.setData((ArrayList<DetailNoCacheEntity.ShopStockBean.ShopListBean>) noCacheEntity.getShopStock().getShopList());
            createMDDialog(context.getResources().getDisplayMetrics().heightPixels * 3 / 4, context.getResources().getDisplayMetrics().widthPixels, dialogRootView, DIALOG_NEARBY_STORE);
            showMDDialog(true);
        }
    }

    /**
     * Shows the nearest-store row when the entity has one. Without a name, it shows a disabled
     * hint to check location services. With one, it shows the name with a coloured status, the
     * distance, and opens the store sheet on tap.
     */
    private void initNearShop() {
        final DetailNoCacheEntity.ShopStockBean.NearShopBean nearShopBean = noCacheEntity.getShopStock().getNearShop(); // 获取最近店铺信息
        if (!MyUtil.checkNotNull(nearShopBean)) {
            nearShopLayout.setVisibility(View.GONE);
        } else {
            nearShopLayout.setVisibility(View.VISIBLE);
            TextView tag = (TextView) nearShopLayout.findViewById(R.id.tag);
            LinearLayout detail = (LinearLayout) nearShopLayout.findViewById(R.id.detail);
            tag.setText(getString(R.string.product_detail_nearshop));
            TextView nearestShop = (TextView) getActivity().getLayoutInflater().inflate(R.layout.item_product_detail_deliver_text_no_margin_wrap, detail, false);
            detail.removeAllViews();
            detail.addView(nearestShop);
            if (nearShopBean.getName() == null) {
                nearestShop.setEnabled(false);
                nearestShop.setCompoundDrawables(null, null, null, null);
                nearestShop.setText("请检查定位服务是否开启");
            } else {
                nearestShop.setEnabled(true);
                String tempName = nearShopBean.getName() + " " + nearShopBean.getStatusText() + "    ";
                nearestShop.setTextColor(context.getResources().getColor(R.color.es_b));
                // Colouring starts after the first space and runs to the end, so for "Shop InStock
                // " the status part is coloured.
                nearestShop.setText(MyUtil.changeTextColor(tempName, context.getResources().getColor(R.color.es_r), tempName.indexOf(" ") + 1, tempName.length()));
                TextView distance = (TextView) getActivity().getLayoutInflater().inflate(R.layout.item_product_detail_deliver_text_no_margin, detail, false);
                detail.addView(distance);

                distance.setTextSize(UITools.getXmlDef(context, R.dimen.es_font12));
                String distanceStr = "距离 " + nearShopBean.getDistance();
                distance.setTextColor(context.getResources().getColor(R.color.es_gr));
                distance.setText(MyUtil.changeTextColor(distanceStr, context.getResources().getColor(R.color.es_b), distanceStr.indexOf(" ") + 1, distanceStr.length()));
                Drawable img_right = context.getResources().getDrawable(R.mipmap.ic_go);
                Drawable img_left = context.getResources().getDrawable(R.mipmap.icon_location_red);
                distance.setCompoundDrawablesWithIntrinsicBounds(img_left, null, img_right, null);
                detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showNearshopDialog();
                    }
                });
            }
        }
    }

    /**
     * Builds the nearest-store sheet with name, stock, distance, services, address, hours and
     * park, map and call actions. The shop name is coloured from '[' through ']', so the bracketed
     * stock status stands out.
     */
    private void showNearshopDialog() {
        String name = noCacheEntity.getShopStock().getNearShop().getName() + " 库存[" + noCacheEntity.getShopStock().getNearShop().getStatusText() + "]";
        if (mDialog.getDialog() != null) {
            mDialog.dismiss();
        }
        mDialog.getCustomView();
        View dialogRootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_product_detail_nearest_store_info, mDialog.getContentView(), false);
        TextView shopName = (TextView) dialogRootView.findViewById(R.id.name);
        TextView tv_distance = (TextView) dialogRootView.findViewById(R.id.tv_distance);

        TextView tvDuty = (TextView) dialogRootView.findViewById(R.id.tvDuty);
        StringBuilder servicestr = new StringBuilder();
        // Services are joined with a trailing space each, for example "A B ".
        for (String str : noCacheEntity.getShopStock().getNearShop().getService()) {
            servicestr.append(str).append(" ");
        }
        tvDuty.setText("提供服务：" + servicestr.toString());

        shopName.setText(MyUtil.changeTextColor(name, context.getResources().getColor(R.color.es_red1), name.indexOf("["), name.indexOf("]") + 1));
        dialogRootView.findViewById(R.id.iv_close).setOnClickListener(this);
        String distance = "距离" + noCacheEntity.getShopStock().getNearShop().getDistance();
        // Colour starts at index 2, right after the two-character "距离" prefix.
        tv_distance.setText(MyUtil.changeTextColor(distance, context.getResources().getColor(R.color.texthint), 2, distance.length()));
        TextView info = (TextView) dialogRootView.findViewById(R.id.info);
        info.setText(noCacheEntity.getShopStock().getNearShop().getAddress());
        TextView time = (TextView) dialogRootView.findViewById(R.id.time);
        time.setText("工作时间：" + noCacheEntity.getShopStock().getNearShop().getOpenTime());
        RelativeLayout park = (RelativeLayout) dialogRootView.findViewById(R.id.park);
        park.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("shopId", noCacheEntity.getShopStock().getNearShop().getId() + "");
                bundle.putString("parkingTitle", noCacheEntity.getShopStock().getNearShop().getAddress());
                bundle.putString("shopName", noCacheEntity.getShopStock().getNearShop().getName());
                MDRouters.Builder build = new MDRouters.Builder().bind(bundle).build("parkGuidance");
                build.create(getContext()).go();
            }
        });
        RelativeLayout map = (RelativeLayout) dialogRootView.findViewById(R.id.map);
        map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", noCacheEntity.getShopStock().getNearShop().getId());
                ACRouters.open(getContext(), RoutersAction.GUIDE_MAP, bundle);
            }
        });
        RelativeLayout call = (RelativeLayout) dialogRootView.findViewById(R.id.call);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhoneCallNumber = noCacheEntity.getShopStock().getNearShop().getPhone();
                // From API 23 on, CALL_PHONE is a runtime permission. When it is not granted, only
                // the request is made and the click returns without calling.
                if (Build.VERSION.SDK_INT >= 23) {
                    int checkPhoneCallPermision =
                            ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE);
                    if (checkPhoneCallPermision != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_PHONE_CALL);
                        return;
                    }
                }
                Intent phoneIntent = new Intent("android.intent.action.CALL",
                        Uri.parse("tel:" + mPhoneCallNumber));
                startActivity(phoneIntent);
                dialog.dismiss();
            }
        });
        createMDDialog(context.getResources().getDisplayMetrics().heightPixels * 1 / 2, context.getResources().getDisplayMetrics().widthPixels, dialogRootView, DIALOG_NEAREST_STORE);
        showMDDialog(true);
    }

    /**
     * Fills a chosen sheet's root view: confirm button by stock status, image, price, ppid, SKU
     * and package groups, supplements, count, config, store stock and services. detailStatic and
     * specEntity must both be set; it is also used to refill an open sheet in place.
     */
    public void createChosenDialog(View dialogRootView, String buttonName, final int type) {
        // Tapping the sheet's background cancels it and drops any pending spec-change rebuild.
        dialogRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击其他地方让对话框自底部消失
                mDialog.getDialog().cancel();
                isNeedRefreshChosenDialog = false;
            }
        });
        deal = (TextView) dialogRootView.findViewById(R.id.deal);
        dealWait = (RelativeLayout) dialogRootView.findViewById(R.id.dealWait);
        // With no city data the status counts as 0, which falls through to the normal buy button
        // below.
        int webStoreState = noCacheEntity != null && noCacheEntity.getCityStock() != null ? noCacheEntity.getCityStock().getStatus() : 0;
        // Besides the existing note, this button opens the stock-notification screen instead of
        // buying.
        if (webStoreState == 5) { // 暂时缺货，需要登记到货通知
            deal.setBackgroundColor(Color.parseColor("#5463A5"));
            deal.setText(getString(R.string.product_detail_stockin_notify));
            deal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                    isNeedRefreshChosenDialog = false;
                    showOnSaleOrStockActivity(ProductOnSaleNotifyActivity.TYPE_STOCK);
                }
            });
        } else if (webStoreState == 3) { // 预约购买
            // A deposit product sends the host a BUY_TYPE_APPOINT validation after login. A plain
            // appointment calls appointProduct after login.
            if (noCacheEntity.getCityStock().isIsDeposit()) {
                // 判断是否要显示订金预定
                deal.setBackgroundColor(context.getResources().getColor(R.color.es_red1));
                deal.setText("订金预定");
                deal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.dismiss();
                        isNeedRefreshChosenDialog = false;
                        BaseInfo.getInstance(getActivity()).checkLogin()
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean aBoolean) {
                                        if (aBoolean) {
                                            // Asks the host to validate a deposit booking.
                                            interactionListener.checkValidateBeforeAddcart(ProductDetailActivity.BUY_TYPE_APPOINT);
                                        }
                                    }
                                });
                    }
                });
            } else {
                deal.setBackgroundColor(context.getResources().getColor(R.color.es_red1));
                deal.setText(getString(R.string.product_detail_appointment_buy));

                deal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.dismiss();
                        isNeedRefreshChosenDialog = false;
                        //执行登陆校验逻辑
                        BaseInfo.getInstance(getActivity()).checkLogin()
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean aBoolean) {
                                        if (aBoolean) {
                                            interactionListener.appointProduct();
                                        }
                                    }
                                });
                    }
                });
            }
        } else if (webStoreState == 4) {
            // Statuses 4 and 8 show grey labels and set no click listener, so the button does
            // nothing.
            deal.setText(getString(R.string.product_detail_delisting));
            deal.setBackgroundColor(context.getResources().getColor(R.color.es_gr));
        } else if (webStoreState == 8) {
            deal.setText(getString(R.string.product_detail_undercarriage));
            deal.setBackgroundColor(context.getResources().getColor(R.color.es_gr));
        } else if (webStoreState == 9) {
            // Status 9 opens the repair booking link carried by the city stock.
            deal.setText("预约维修");
            deal.setBackgroundColor(context.getResources().getColor(R.color.es_red1));
            deal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                    isNeedRefreshChosenDialog = false;
                    new MDRouters.Builder()
                            .build(noCacheEntity.getCityStock().getRepairUrl())
                            .create(context).go();
                }
            });
        } else {
            // Any other status uses the caller's label and sends its type to the host's validation
            // before closing the sheet.
            deal.setText(buttonName);
            deal.setBackgroundColor(context.getResources().getColor(R.color.es_red1));
            deal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 点击加入购物车或者立即购买需要做一些验证工作
                    interactionListener.checkValidateBeforeAddcart(type);
                    mDialog.getDialog().cancel();
                    isNeedRefreshChosenDialog = false;
                }
            });
        }

        //加载图片
        ImageView img = (ImageView) dialogRootView.findViewById(R.id.img);
        // The product image is loaded only when a path exists. Tapping it opens the gallery at the
        // first picture.
        if (detailStatic != null && !TextUtils.isEmpty(detailStatic.getImagePath())) {
            AsynImageUtil.display(detailStatic.getImagePath(), img);
        }
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 查看大图的预览
                Intent intent = new Intent(getActivity(), ImageGalleryActivity.class);
                intent.putStringArrayListExtra("source", detailStatic.getPictures());
                intent.putExtra("position", 0);
                startActivity(intent);
            }
        });
        //加载额外的价格
        TextView price = (TextView) dialogRootView.findViewById(R.id.price);
        TextView productId = (TextView) dialogRootView.findViewById(R.id.PPriceId);
        // Uses the same package-first price logic as the main price, so the sheet matches the
        // page.
        setDialogPrice(price);
        productId.setText("商品编号：" + detailStatic.getPpid());

        LinearLayout sku_layout = (LinearLayout) dialogRootView.findViewById(R.id.sku_layout);
        addSku(sku_layout, price);
        LinearLayout supplement_layout = (LinearLayout) dialogRootView.findViewById(R.id.supplement_layout);
        addSupplemention(supplement_layout);

        TextView reduceCount = (TextView) dialogRootView.findViewById(R.id.count_reduce);
        TextView count = (TextView) dialogRootView.findViewById(R.id.count);
        TextView addCount = (TextView) dialogRootView.findViewById(R.id.count_add);
        setBuyCount(reduceCount, count, addCount);

        TextView config = (TextView) dialogRootView.findViewById(R.id.config);
        TextView configInfo = (TextView) dialogRootView.findViewById(R.id.config_info);
        LinearLayout configLayout = (LinearLayout) dialogRootView.findViewById(R.id.ll_config);
        if (MyUtil.checkNotNull(detailStatic.getConfig())) {
            configInfo.setText(detailStatic.getConfig());
        } else {
            config.setVisibility(View.GONE);
            configInfo.setVisibility(View.GONE);
            configLayout.setVisibility(View.GONE);
        }
        LinearLayout repertory_layout = (LinearLayout) dialogRootView.findViewById(R.id.repertory_layout);
        repertory_layout.removeAllViews();
        // Store data goes into a freshly cleared layout, so refilling the open sheet never
        // duplicates it.
        setShopData(repertory_layout);
        //服务
        LinearLayout service_layout = (LinearLayout) dialogRootView.findViewById(R.id.service_layout);
        View parentView = dialogRootView.findViewById(R.id.ll_service);
        service_layout.removeAllViews();
        addPririlixServices(parentView, service_layout);
    }

    /**
     * 添加补充选项
     *
     * @param supplement_layout
     */
    private void addSupplemention(LinearLayout supplement_layout) {
        // One radio group per supplement type, with each button tagged with its option id. Picking
        // one records type to id in mSupplementOptionMap; nothing is recorded until the user
        // picks.
        supplement_layout.removeAllViews();
        for (final ProductSpecEntity.SupplementOptionBean supplementOptionBean : specEntity.getSupplementOption()) {

            View view = LayoutInflater.from(context).inflate(R.layout.item_product_detail_spec_layout, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTitle.setText(supplementOptionBean.getTitle());
            FlowRadioGroup flowRadioGroup = (FlowRadioGroup) view.findViewById(R.id.rg);
            for (ProductSpecEntity.SupplementOptionBean.ListBeanXX listBeanXX : supplementOptionBean.getList()) {
                RadioButton radioButton = (RadioButton) View.inflate(context, R.layout.radiobutton_product_spec, null);
                radioButton.setText(listBeanXX.getValue());
                radioButton.setTag(listBeanXX.getId());
                flowRadioGroup.addView(radioButton, getTagLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT));
            }

            flowRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    // The tag was set from the option id and is unboxed to int here, so ids must
                    // fit in an int.
                    int optionId = (int) radioGroup.findViewById(checkedId).getTag();
                    mSupplementOptionMap.put(supplementOptionBean.getType(), String.valueOf(optionId));
                }
            });
            supplement_layout.addView(view);

        }
    }

    /**
     * Shows mBuyCount and wires the plus and minus buttons, which also update the summary line
     * outside the sheet.
     */
    private void setBuyCount(TextView reduceCount, final TextView count, final TextView addCount) {
        getString(R.string.product_detail_chosen);
        count.setText(String.valueOf(mBuyCount));
        addCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A buy limit of 0 means no limit. With limit 2 and count 2, the toast is shown
                // and the count stays put.
                if (detailStatic.getBuyLimit() != 0 && mBuyCount == detailStatic.getBuyLimit()) {
                    UITools.toastShowShort(getContext(), "已达到商品可购买量最大值");
                } else {
                    mBuyCount++;
                    count.setText(String.valueOf(mBuyCount));
                    // 修改选择购买按钮属性
                    if (!TextUtils.isEmpty(detailStatic.getSkuName()))
                        mChosen.setText(detailStatic.getSkuName() + " " + mBuyCount + "件");
                    else
                        mChosen.setText(detailStatic.getProductName() + " " + mBuyCount + "件");
                }
            }
        });
        reduceCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count never goes below 1.
                if (mBuyCount == 1) {
                    UITools.toastShowShort(getContext(), "不能再少啦!");
                } else {
                    mBuyCount--;
                    count.setText(String.valueOf(mBuyCount));
                    if (!TextUtils.isEmpty(detailStatic.getSkuName()))
                        mChosen.setText(detailStatic.getSkuName() + " " + mBuyCount + "件");
                    else
                        mChosen.setText(detailStatic.getProductName() + " " + mBuyCount + "件");
                }
            }
        });
    }

    /**
     * 显示库存门店和最近门店
     */
    private void setShopData(LinearLayout repertory_layout) {
        // Adds the store stock entry and the nearest-store entry to the sheet. Each takes half of
        // the screen width minus 28 dp; a 1080 px screen at density 3 gives (1080 - 84) / 2 = 498
        // px.
        if (noCacheEntity == null || noCacheEntity.getShopStock() == null)
            return;
        int width = MyUtil.getScreenWidth(getActivity()) - UITools.dip2px(context, 28f);
        int specailColor = context.getResources().getColor(R.color.es_r);
        if (noCacheEntity.getShopStock().getShopList().size() > 0) {
            Drawable img_right = context.getResources().getDrawable(R.mipmap.ic_go);
            LinearLayout linearLayout = (LinearLayout) View.inflate(context, R.layout.textview_product_spec_warp, null);
            TextView tvKucun = (TextView) linearLayout.findViewById(R.id.tv);
            tvKucun.setCompoundDrawablesWithIntrinsicBounds(null, null, img_right, null);
            String info = noCacheEntity.getCityStock().getCountyName() + " " + noCacheEntity.getCityStock().getStatusText() + " ";
            // Colours four characters starting at the first space, covering the start of the
            // status text.
            tvKucun.setText(MyUtil.changeTextColor(info, specailColor, info.indexOf(" "), info.indexOf(" ") + 4));
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showStockDialog();
                }
            });
            RadioGroup.LayoutParams params = getTagLayoutParams(width / 2);
            repertory_layout.addView(linearLayout, params);
        }
        final TextView tvNearShp = (TextView) View.inflate(context, R.layout.textview_product_spec, null);
        // Without a nearest store or its name, only the hint text is set on this view.
        if (noCacheEntity.getShopStock().getNearShop() == null || Tools.isEmpty(noCacheEntity.getShopStock().getNearShop().getName())) {
            tvNearShp.setText("请检查定位服务是否开启");
        } else {
            String text = "最近：" + noCacheEntity.getShopStock().getNearShop().getName() + "  " + noCacheEntity.getShopStock().getNearShop().getStatusText();
            tvNearShp.setText(MyUtil.changeTextColor(text, specailColor, text.indexOf(" "), text.length()));
            tvNearShp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showNearshopDialog();
                }
            });
            RadioGroup.LayoutParams params = getTagLayoutParams(width / 2);
            // The second column needs no right margin.
            params.rightMargin = 0;
            repertory_layout.addView(tvNearShp, params);
        }
    }

    /**
     * 添加就机上门信息
     */
    private void addPririlixServices(final View parentView, final LinearLayout service_layout) {
        // Fills the on-site service groups. Each group shows its icon and name and a flow of SKUs
        // with prices, and at most one SKU per group can be selected. The section and its divider
        // are shown only when at least one group exists.
        parentView.findViewById(R.id.ll_serviceTip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MDRouters.Builder()
                        .build("https://m.shop.example/event/736.html")
                        .create(context).go();
            }
        });
        service_layout.removeAllViews();
        int width = MyUtil.getScreenWidth(getActivity()) - UITools.dip2px(context, 28f);
        for (ProductSpecEntity.PririlixServiceBean pririlixServiceBean : specEntity.getPririlixService()) {
            View itemView = View.inflate(context, R.layout.item_product_pririlix_service, null);
            TextView textView = (TextView) itemView.findViewById(R.id.tv_title);
            ImageView ivTitle = (ImageView) itemView.findViewById(R.id.iv_title);
            ivTitle.setVisibility(View.VISIBLE);
            AsynImageUtil.display(pririlixServiceBean.getIcon(), ivTitle);
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setText(pririlixServiceBean.getName());
            final com.ch999.product.Customize.FlowLayout flowLayout = (com.ch999.product.Customize.FlowLayout) itemView.findViewById(R.id.fl);
            for (ProductSpecEntity.PririlixServiceBean.SkuBeanX skuBeanX : pririlixServiceBean.getSku()) {
                TextView tvService = (TextView) View.inflate(context, R.layout.textview_product_spec, null);

                // Service prices are shown without decimals using half-up rounding, so 99.5
                // becomes "100".
                String price = String.format("%.0f", Double.valueOf(skuBeanX.getPrice())); //服务价格只保留整数
                tvService.setText(skuBeanX.getName() + "  ¥" + price);
                tvService.setTag(skuBeanX.getPpid());
                // Restores an earlier choice by matching the stored ppid string for this group.
                if (mCh999ServiceMap.containsKey(pririlixServiceBean.getName()) && mCh999ServiceMap.get(pririlixServiceBean.getName()).equals("" + skuBeanX.getPpid())) {
                    tvService.setSelected(true);
                }
                tvService.setClickable(true);
                tvService.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 同一组服务只能选中一个
                        for (int i = 0; i < flowLayout.getChildCount(); i++) {
                            // At most one other child can be selected, so the loop stops at the
                            // first one it clears.
                            View childView = flowLayout.getChildAt(i);
                            if (!childView.equals(view) && childView.isSelected()) {
                                childView.setSelected(false);
                                break;
                            }
                        }
                        // Toggling lets a second tap on the selected SKU deselect it.
                        view.setSelected(!view.isSelected());
                        // 判断目前选中状态
                        if (!view.isSelected()) {
                            // Deselecting stores "" rather than removing the key, so the group
                            // stays in the map.
                            mCh999ServiceMap.put(pririlixServiceBean.getName(), "");
                        } else {
                            int service_id = (int) view.getTag();
                            mCh999ServiceMap.put(pririlixServiceBean.getName(), String.valueOf(service_id));
                        }
                    }
                });
                RadioGroup.LayoutParams params = getTagLayoutParams(width / 2);
                // Even positions keep the 8 dp right margin and odd positions drop it, giving two
                // tags per row.
                params.rightMargin = pririlixServiceBean.getSku().indexOf(skuBeanX) % 2 == 0 ? params.rightMargin : 0;
                flowLayout.addView(tvService, params);
            }
            service_layout.addView(itemView);
        }
        if (service_layout.getChildCount() > 0) {
            parentView.setVisibility(View.VISIBLE);
            addHorizontalLine(service_layout, UITools.dip2px(context, 8), UITools.dip2px(context, 16));
        } else {
            parentView.setVisibility(View.GONE);
        }
    }


    /**
     * 添加规格、版本和套餐选项
     *
     * @param sku_layout 规格选项的父布局
     */
    private void addSku(LinearLayout sku_layout, final TextView tvPrice) {
        // Builds the SKU groups, the version group and the package group in the sheet. Each SKU or
        // version change sets ppid and reloads everything. A package change only updates the local
        // name, price and summary.
        sku_layout.removeAllViews();
        for (final ProductSpecEntity.SkuBean skuBean : specEntity.getSku()) {
            View itemView = View.inflate(context, R.layout.item_product_detail_spec_layout, null);
            TextView textView = (TextView) itemView.findViewById(R.id.tv_title);
            textView.setText(skuBean.getTitle());
            FlowRadioGroup flowRadioGroup = (FlowRadioGroup) itemView.findViewById(R.id.rg);
            for (ProductSpecEntity.SkuBean.ListBeanX listBeanX : skuBean.getList()) {
                RadioButton radioButton = (RadioButton) View.inflate(context, R.layout.radiobutton_product_spec, null);
                radioButton.setText(listBeanX.getValue());
                radioButton.setTag(listBeanX);
                flowRadioGroup.addView(radioButton, getTagLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT));
                // check() runs before the change listener is attached, so preselecting the current
                // option does not trigger a reload.
                if (listBeanX.isSelected()) {
                    flowRadioGroup.check(radioButton.getId());
                } else if (!listBeanX.isEnable()) {
                    radioButton.setEnabled(false);
                    radioButton.setBackgroundResource(R.drawable.dash_rect);
                }
            }
            // A selected SKU sets the diy value and the new ppid, marks the open sheet for rebuild
            // and reloads all data with the wait dialog.
            flowRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    ProductSpecEntity.SkuBean.ListBeanX listBeanX = (ProductSpecEntity.SkuBean.ListBeanX) radioGroup.findViewById(checkedId).getTag();
                    diy = listBeanX.getDiy();
                    ppid = "" + listBeanX.getPpid();
                    isNeedRefreshChosenDialog = true;
                    requestDetail(true);
                }
            });
            sku_layout.addView(itemView);
        }
        // Version buttons carry a ppid in their tag, laid out two per row like the service tags.
        if (specEntity.getRelation().size() > 0) {
            int width = MyUtil.getScreenWidth(getActivity()) - UITools.dip2px(context, 28f);
            View itemView = View.inflate(context, R.layout.item_product_detail_spec_layout, null);
            TextView textView = (TextView) itemView.findViewById(R.id.tv_title);
            textView.setText("版本");
            FlowRadioGroup flowRadioGroup = (FlowRadioGroup) itemView.findViewById(R.id.rg);
            for (ProductSpecEntity.RelationBean relationBean : specEntity.getRelation()) {
                RadioButton radioButton = (RadioButton) View.inflate(context, R.layout.radiobutton_product_spec, null);
                radioButton.setText(relationBean.getValue());
                radioButton.setTag(relationBean.getPpid());
                RadioGroup.LayoutParams params = getTagLayoutParams(width / 2);
                params.rightMargin = specEntity.getRelation().indexOf(relationBean) % 2 == 0 ? params.rightMargin : 0;
                flowRadioGroup.addView(radioButton, params);
                if (relationBean.isSelected()) {
                    flowRadioGroup.check(radioButton.getId());
                } else if (!relationBean.isEnable()) {
                    radioButton.setEnabled(false);
                    radioButton.setBackgroundResource(R.drawable.dash_rect);
                }
            }
            flowRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    ppid = "" + radioGroup.findViewById(checkedId).getTag();
                    isNeedRefreshChosenDialog = true;
                    requestDetail(true);
                }
            });
            sku_layout.addView(itemView);
        }
        // Package choices appear only when the city data lists packages. The standard option,
        // tagged -1, always comes first.
        if (proCityDetail != null && proCityDetail.getPackagesList() != null && proCityDetail.getPackagesList().size() > 0) {
            int width = MyUtil.getScreenWidth(getActivity()) - UITools.dip2px(context, 28f);
            View itemView = View.inflate(context, R.layout.item_product_detail_spec_layout, null);
            TextView textView = (TextView) itemView.findViewById(R.id.tv_title);
            textView.setText("套餐");
            FlowRadioGroup flowRadioGroup = (FlowRadioGroup) itemView.findViewById(R.id.rg);
            RadioButton radioButton = (RadioButton) View.inflate(context, R.layout.radiobutton_product_spec, null);
            radioButton.setText("官方标配");
            radioButton.setTag(-1);
            RadioGroup.LayoutParams params = getTagLayoutParams(width / 2);
            flowRadioGroup.addView(radioButton, params);
            // A ppid seen for the first time defaults to the standard option, so later package
            // lookups find an entry.
            if (!checkedPackage.containsKey(ppid)) {
                checkedPackage.put(ppid, -1);
                flowRadioGroup.check(radioButton.getId());
            }

            for (ProCityDetailEntity.PackagesList relationBean : proCityDetail.getPackagesList()) {
                RadioButton radioButton1 = (RadioButton) View.inflate(context, R.layout.radiobutton_product_spec, null);
                radioButton1.setText(relationBean.getName());
                radioButton1.setTag(relationBean.getId());
                params = getTagLayoutParams(width / 2);
                // Index + 1 accounts for the standard button at position 0. Package index 0 sits
                // in the right column and gets no margin, and index 1 keeps the margin.
                params.rightMargin = (proCityDetail.getPackagesList().indexOf(relationBean) + 1) % 2 == 0 ? params.rightMargin : 0;
                flowRadioGroup.addView(radioButton1, params);
                if (checkedPackage.containsKey(ppid) && checkedPackage.get(ppid) == relationBean.getId()) {
                    flowRadioGroup.check(radioButton1.getId());
                }
            }
            // Stores the tag, which is -1 or a package id, for the current ppid. Name, price,
            // sheet price and summary are then recomputed locally without a network request.
            flowRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    checkedPackage.put(ppid, (int) radioGroup.findViewById(checkedId).getTag());
                    setProductName(detailStatic.getProductName() + " " + detailStatic.getSkuName());
                    setPrice(null);
                    setDialogPrice(tvPrice);
                    initChosen();
                }
            });
            sku_layout.addView(itemView);
        }
        // The divider is added only under a non-empty block. Otherwise the whole SKU area is
        // hidden.
        if (sku_layout.getChildCount() > 0) {
            addHorizontalLine(sku_layout, UITools.dip2px(context, 8), UITools.dip2px(context, 6));
            sku_layout.setVisibility(View.VISIBLE);
        } else {
            sku_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 选项标签的布局参数
     *
     * @param width 标签宽度
     */
    private RadioGroup.LayoutParams getTagLayoutParams(int width) {
        // Every option tag gets 8 dp right and bottom margins. Callers zero the right margin for
        // second-column items.
        RadioGroup.LayoutParams tagParams = new RadioGroup.LayoutParams(width, RadioGroup.LayoutParams.WRAP_CONTENT);
        tagParams.rightMargin = UITools.dip2px(context, 8);
        tagParams.bottomMargin = UITools.dip2px(context, 8);
        return tagParams;
    }

    /**
     * 插入分割线
     *
     * @param linearLayout 父布局
     * @param topMargin    上部边框
     * @param bottomMargin 底部边框
     */
    private void addHorizontalLine(LinearLayout linearLayout, int topMargin, int bottomMargin) {
        // Appends a 0.5 dp grey divider with the given top and bottom margins.
        View line = new View(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UITools.dip2px(context, 0.5F));
        params.topMargin = topMargin;
        params.bottomMargin = bottomMargin;
        line.setBackgroundColor(Color.parseColor("#dfdfdf"));
        linearLayout.addView(line, params);
    }

    /**
     * 新建dialog
     */
    public void createMDDialog(int height, int width, View layout, String tag) {
        // Each call replaces mDialog with a new bottom sheet. The layout's tag records the sheet
        // kind that reuse checks compare against.
        mDialog = new MDCoustomDialog(getContext());
        layout.setTag(tag);
        mDialog.setBackgroundColor(Color.TRANSPARENT);
        mDialog.setCustomView(layout);
        mDialog.setWindowAnimations(R.style.ProductDetailDialogAnimation);
        mDialog.setDialog_height(height);
        mDialog.setDialog_width(width);
        mDialog.setGravity(Gravity.BOTTOM);// 底部显示
        // create() must come before getDialog(), which is then given a dismiss listener so the
        // host restores its view whenever any sheet closes.
        mDialog.create();
        // 需要自定义dialog的消失事件
        mDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // 执行对话框消失后需要做的工作
                interactionListener.scaleBackView(false);
            }
        });
    }


    /**
     * 显示消息弹窗
     */
    public void showMDDialog(boolean isNeedScaleBackView) {
        // The host scales its view first, then the sheet is shown.
        if (isNeedScaleBackView) {
            interactionListener.scaleBackView(true);
        }
        mDialog.show();
    }


    public void showOnSaleOrStockActivity(int type) {
        // Needs detailStatic for the name and price extras; type selects sale or stock
        // notification on the opened screen.
        Intent intent = new Intent(context, ProductOnSaleNotifyActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("ppid", ppid);
        intent.putExtra("name", detailStatic.getProductName());
        intent.putExtra("price", detailStatic.getPrice());
        startActivity(intent);
    }


    //----------------------------------------------- 公用方法 ---------------------
    public void showChoseDialog(int type, String tag) {
        // Public entry for the host's buy buttons. The sheet is reused when its tag matches;
        // otherwise it is rebuilt with "加入购物车" only for BUY_TYPE_ADD_CART and "立即购买" for every
        // other type.
        mChosenMode = type;
        View dialogRootView = mDialog.getCustomView();
        if (dialogRootView == null || !mDialog.getCustomView().getTag().toString().equals(tag)) {
            dialogRootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_product_detail_chosen, mDialog.getContentView(), false);
            createChosenDialog(dialogRootView, mChosenMode == ProductDetailActivity.BUY_TYPE_ADD_CART ? "加入购物车" : "立即购买", type);
            createMDDialog(context.getResources().getDisplayMetrics().heightPixels * 3 / 4, context.getResources().getDisplayMetrics().widthPixels, dialogRootView, tag);
        }
        showMDDialog(true);
    }

    public String getSelectedGift() {
        // 返回选中的礼品
        // 返回使用逗号隔开的字符串
        StringBuffer stringBuffer = new StringBuffer();
        // Joins the gift keys in SparseArray key order with commas and drops the trailing comma;
        // keys 12 and 15 give "12,15", and an empty array gives "".
        for (int i = 0; i < mSelectedGift.size(); i++) {
            stringBuffer.append(mSelectedGift.keyAt(i));
            stringBuffer.append(",");
        }
        if (stringBuffer.length() > 0) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        return stringBuffer.toString();
    }

    public String getPpidInGroup() {
        StringBuffer stringBuffer = new StringBuffer();
        // Joins the goods ppids of the package chosen for the current ppid, for example "101,102".
        // Returns "" when the standard option is chosen. proCityDetail must be set.
        for (int i = 0; i < proCityDetail.getPackagesList().size(); i++) {
            ProCityDetailEntity.PackagesList list = proCityDetail.getPackagesList().get(i);
            if (checkedPackage.containsKey(ppid) && checkedPackage.get(ppid) == list.getId()) {
                for (ProCityDetailEntity.PackagesList.GoodsListBean goodsListBean : list.getGoodsList()) {
                    mBuyCount++;
                    stringBuffer.append(goodsListBean.getPpid());
                    stringBuffer.append(",");
                }
            }
        }
        if (stringBuffer.length() > 0) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        return stringBuffer.toString();
    }

    public String getCh999service() {
        StringBuffer stringBuffer = new StringBuffer();
        // Values come out in HashMap iteration order, not the order the groups appear on screen.
        Iterator<String> it = mCh999ServiceMap.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            stringBuffer.append(mCh999ServiceMap.get(key));
            stringBuffer.append(",");
        }
        if (stringBuffer.length() > 0) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        return stringBuffer.toString();
    }

    public int getBuyCount() {
        return mBuyCount;
    }

    public int getWhiteBillIndex() {
        return mSelectedStage;
    }

    public String getSupplementOption() {
        StringBuffer stringBuffer = new StringBuffer();
        // Produces "type-id" pairs joined by commas; {"color": "3"} gives "color-3".
        Iterator<String> it = mSupplementOptionMap.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            stringBuffer.append(key + "-" + mSupplementOptionMap.get(key));
            stringBuffer.append(",");
        }
        if (stringBuffer.length() > 0) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        return stringBuffer.toString();
    }

    public String getDiy() {
        //获取diy信息
        return diy;
    }

    public String getPpid() {
        return ppid;
    }

    public boolean isStage() {
        // 判断是否选择分期
        return isStage;
    }

    protected HashMap<Integer, String> getSpecialParamSelections() {
        return specialParamSelection;
    }


    private void initSecondAdvertisement() {
        // The banner is shown at one tenth of the screen width in height, so 108 px on a 1080 px
        // screen, and opens its link in a web view. Without an image it is hidden.
        if (proCityDetail.getBanner() != null && !Tools.isEmpty(proCityDetail.getBanner().getImagePath()) && mFirstAdvertisement != null) {
            mFirstAdvertisement.getLayoutParams().height = MyUtil.getScreenWidth(getActivity()) / 10;
            AsynImageUtil.display(proCityDetail.getBanner().getImagePath(), mFirstAdvertisement);
            mFirstAdvertisement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("webview_key", RoutersAction.WEBVIEW_CA);
                    ACRouters.open(getContext(), proCityDetail.getBanner().getLink(), bundle);
                }
            });
        } else {
            mFirstAdvertisement.setVisibility(View.GONE);
        }
    }

    // 显示预约信息
    public void initAppointmentNum() {
        // Status 3 is the appointment state. The price row is hidden and the appointment area
        // below shows the count and price instead.
        if (noCacheEntity.getCityStock().getStatus() == 3) {
            mProductInfo.setPadding(UITools.dip2px(context, 16), 0, UITools.dip2px(context, 16),
                    UITools.dip2px(context, 10));
            rl_current_price.setVisibility(View.GONE);
        } else {
            mProductInfo.setPadding(UITools.dip2px(context, 16), 0, UITools.dip2px(context, 16),
                    0);
            rl_current_price.setVisibility(View.VISIBLE);
        }

        // The appointment area hides the first banner so the two do not show together.
        if (noCacheEntity.getCityStock().getStatus() == 3 && noCacheEntity.getCityStock() != null) {
            mAppointmentArea.setVisibility(View.VISIBLE);
            if (mFirstAdvertisement.getVisibility() == View.VISIBLE) {
                mFirstAdvertisement.setVisibility(View.GONE);
            }
            TextView name = (TextView) mAppointmentArea.findViewById(R.id.name);
            TextView num = (TextView) mAppointmentArea.findViewById(R.id.num);
            int itemNums = noCacheEntity.getCityStock().getAppointCount();
            num.setText(itemNums + "人");
            // 1234567 is the same no-quote marker used by setDialogPrice.
            String s = noCacheEntity.getPrice().doubleValue() == 1234567 ? "暂无报价" : Tools.valueFormat(noCacheEntity.getPrice());
            name.setText(MyUtil.changeTextStyleToBold(s, 0, s.length()));
        } else {
            mAppointmentArea.setVisibility(View.GONE);
        }

        //设置价格走势、降价通知按钮的点击状态
        if (noCacheEntity.getCityStock().getStatus() != 3 && noCacheEntity.getCityStock().getStatus() != 4 && noCacheEntity.getCityStock().getStatus() != 8) {
            // Price trend and price notification stay active except for statuses 3, 4 and 8, where
            // both get greyed icons and text and stop responding to clicks.
            ll_trend.setClickable(true);
            iv_trend.setImageBitmap(UITools.readBitMap(context, R.mipmap.icon_trend));
            tv_trend.setTextColor(Color.parseColor("#6679b3"));

            ll_priceNotic.setClickable(true);
            iv_priceNotic.setImageBitmap(UITools.readBitMap(context, R.mipmap.icon_notic));
            tv_priceNotic.setTextColor(Color.parseColor("#6679b3"));

        } else {
            ll_trend.setClickable(false);
            iv_trend.setImageBitmap(UITools.readBitMap(context, R.drawable.icon_trend_unclick));
            tv_trend.setTextColor(Color.parseColor("#666679b3"));

            ll_priceNotic.setClickable(false);
            iv_priceNotic.setImageBitmap(UITools.readBitMap(context, R.drawable.icon_notic_unclick));
            tv_priceNotic.setTextColor(Color.parseColor("#666679b3"));

        }


    }

    /**
     * Scrolls to section i, where 0 is the top, 1 the comments and 2 the introduction tabs.
     * Offsets are re-read first because the layout may have changed since the last scroll.
     */
    public void scrollToPosition(int i) {
        scrollY[0] = 0;
        scrollY[1] = (int) mCommentTitleLayout.getY();
        scrollY[2] = (int) tabLayout.getY();
        scrollableLayout.scrollTo(0, scrollY[i]);
    }

    @Override
    public void reactForWhiteBillProccess(Object object) {

        // Reads data.code from the response. Code 14 opens the in-app "baitiao" route and any
        // other code opens the web page; both close the inherited wait dialog first.
        JSONObject json = JSON.parseObject(object.toString());
        int code = json.getJSONObject("data").getInteger("code");
        switch (code) {
            case 14:
                dialog.dismiss();
                new MDRouters.Builder()
                        .build("baitiao")
                        .create(getContext())
                        .go(); // 跳转到本地白条界面
                break;
            default: // 跳转到h5
                dialog.dismiss();
                ACRouters.open(context, "https://baitiao.shop.example/m/detail");
                break;
        }
    }

    /**
     * ------------------------------------------新建视图的方法---------------------------------------
     **/

    private class UserAddrAdapter extends RecyclerViewAdapterCommon<DetailNoCacheEntity.AddressStockBean> {


        private TextView tvAddress;
        private TextView tvDeliver;

        /**
         * Holds the address and info views from the same selectAddrDialog build, so a pick updates
         * the visible row directly.
         */
        public UserAddrAdapter(TextView tvAddress, TextView tvDeliver) {
            this.tvAddress = tvAddress;
            this.tvDeliver = tvDeliver;
        }

        @Override
        protected void preSetUp() {
            setLayoutResId(R.layout.item_product_detail_useraddr_text);
        }

        @Override
        protected void bindItemData(RecyclerViewHolderCommon holder, DetailNoCacheEntity.AddressStockBean itemEntity, final int position) {
            TextView item = (TextView) holder.getComponentView(R.id.tv_tile);
            String content = itemEntity.getCityName() + itemEntity.getAddress();
            item.setText(Html.fromHtml(content));
            ImageView imageView = (ImageView) holder.getComponentView(R.id.iv_loc);
            // Rows equal to selectedAddrIndex get red text and a red pin, and the others a grey
            // pin. After a region pick the index is -1, so no row is highlighted.
            if (position == selectedAddrIndex) {
                item.setTextColor(context.getResources().getColor(R.color.es_red1));
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.icon_location_red);
            } else {
                item.setTextColor(context.getResources().getColor(R.color.es_b));
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.icon_locaion_gray);
            }
        }

        @Override
        protected void bindItemEvent(RecyclerViewHolderCommon holder, final DetailNoCacheEntity.AddressStockBean itemEntity, final int position) {
            super.bindItemEvent(holder, itemEntity, position);
            // A pick updates the row text at once, then redraws the list so the highlight moves.
            holder.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    tvAddress.setText(Html.fromHtml(noCacheEntity.getAddressStock().get(position).getCityName() + noCacheEntity.getAddressStock().get(position).getAddress()));
                    String info = noCacheEntity.getAddressStock().get(position).getStockPosition();
                    tvDeliver.setText(MyUtil.changeTextColor(info, context.getResources().getColor(R.color.texthint), info.indexOf("　") + 1, info.length()));
                    selectedAddrIndex = position;
                    refresh();  //这个一定要加在selectedAddrIndex赋值之后
                    // Only a change of city reloads city data. isAddrUpdating makes the next
                    // selectAddrDialog reuse the current row views, and the saved address id is
                    // sent with the request.
                    if (cityId != itemEntity.getCityId()) {
                        cityId = itemEntity.getCityId();
                        isAddrUpdating = true;
                        mPresenter.getDetailNotCache(context, ppid, cityId, String.valueOf(itemEntity.getId()));
                    }
                }
            });
        }
    }


    //----------------------------------------------- 错误提示 ---------------------


    @Override
    public void showSuccessMsg(String msg) {
        UITools.toastShowShort(context, msg);
    }

    @Override
    public void showFailMsg(String msg) {
        UITools.toastShowShort(context, msg);
    }

    @Override
    public void initWhiteBill(String result) {
        // "0" means no permission data, which leaves permissionType unchanged. Otherwise the
        // "data" integer is stored for the instalment sheet.
        if (!"0".equals(result)) {
            JSONObject json = JSON.parseObject(result);
            permissionType = json.getIntValue("data");
        }
    }

    /**
     * ------------------------------------------ -- 优惠券 -- ---------------------------------------
     **/

    private void initDiscountCoupon() {
        // Shows the single coupon entry when the city data marks one as available. Tapping it
        // requires login and then asks the presenter to send the coupon code.
        if (MyUtil.checkNotNull(mDiscountCouponLayout) && MyUtil.checkNotNull(proCityDetail.getCoupon()) && proCityDetail.getCoupon().isIsCoupon()) {
            mDiscountCouponLayout.setVisibility(View.VISIBLE);
            mDiscountCouponArea.removeAllViews();
            final ProCityDetailEntity.CouponBean quan = proCityDetail.getCoupon();
            LinearLayout quanItem = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_product_detail_discount_coupon, mDiscountCouponArea, false);
            TextView discount = (TextView) quanItem.findViewById(R.id.discount);
            TextView num = (TextView) quanItem.findViewById(R.id.num);
            discount.setText("领券立减");
            num.setText(quan.getDescription());
            mDiscountCouponArea.addView(quanItem);
            quanItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseInfo.getInstance(context).checkLogin().subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                mPresenter.requestSendCouponCode(context, quan.getCode());
                            }
                        }
                    });
                }
            });
        } else {
            mDiscountCouponLayout.setVisibility(View.GONE);
        }
    }

    /**
     * ------------------------------------------ -- 销量榜 -- ---------------------------------------
     **/

    private void initSalesList() { // 销量榜
        // Shows the sales-rank row with its text and link only when the rank data says it has a
        // rank.
        if (MyUtil.checkNotNull(ll_salesList) && MyUtil.checkNotNull(detailStatic.getRank()) && detailStatic.getRank().isHas()) {
            ll_salesList.setVisibility(View.VISIBLE);
            salesList.setText(detailStatic.getRank().getText());
            ll_salesList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new MDRouters.Builder()
                            .build(detailStatic.getRank().getLink())
                            .create(context).go();
                }
            });
        } else {
            ll_salesList.setVisibility(View.GONE);
        }
    }

    /**
     * ------------------------------------------ -- 大家问 -- ---------------------------------------
     **/

    private void initAskeveryone() {
        // Called from both data callbacks and skips until detailStatic exists. With questions it
        // lists each one with its answer count; without, it shows an empty prompt. Every entry
        // point opens the FAQ web page for the product's ppid.
        if (MyUtil.checkNotNull(ll_askeveryone) && detailStatic != null && MyUtil.checkNotNull(detailStatic.getAskEveryOne())) {
            ll_askeveryone.setVisibility(View.VISIBLE);
            LinearLayout ll_allAsk = (LinearLayout) ll_askeveryone.findViewById(R.id.ll_allAsk);
            LinearLayout ll_nullAsk = (LinearLayout) ll_askeveryone.findViewById(R.id.ll_nullAsk);
            LinearLayout ll_question = (LinearLayout) ll_askeveryone.findViewById(R.id.ll_question);
            TextView tv_askCount = (TextView) ll_askeveryone.findViewById(R.id.tv_askCount);
            if (detailStatic.getAskEveryOne().getTotal() > 0) {
                tv_askCount.setText("全部(" + detailStatic.getAskEveryOne().getTotal() + ")");
                tv_askCount.setTextColor(getResources().getColor(R.color.es_gr));
                ll_nullAsk.setVisibility(View.GONE);
                ll_question.setVisibility(View.VISIBLE);
                // Clears earlier questions, because this runs again on every static or city
                // response.
                ll_question.removeAllViews();

                for (DetailStaticEntity.AskEveryOneBean.QuestionsBean questionsBean : detailStatic.getAskEveryOne().getQuestions()) {
                    View questionView = LayoutInflater.from(context).inflate(R.layout.item_askeveryone_question, null);
                    TextView tvTitle = (TextView) questionView.findViewById(R.id.tvTitle);
                    TextView tvCount = (TextView) questionView.findViewById(R.id.tvCount);
                    tvTitle.setText(questionsBean.getQuestion());
                    tvCount.setText(questionsBean.getAnswerCount() + "个回答");
                    ll_question.addView(questionView);
                    questionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new MDRouters.Builder()
                                    .build("https://m.shop.example/product/faq/" + detailStatic.getPpid())
                                    .create(context).go();
                        }
                    });
                }
            } else {
                tv_askCount.setText("暂无问答");
                tv_askCount.setTextColor(getResources().getColor(R.color.es_red1));

                ll_nullAsk.setVisibility(View.VISIBLE);
                ll_question.setVisibility(View.GONE);
                ll_nullAsk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new MDRouters.Builder()
                                .build("https://m.shop.example/product/faq/" + detailStatic.getPpid())
                                .create(context).go();
                    }
                });
            }
            ll_allAsk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new MDRouters.Builder()
                            .build("https://m.shop.example/product/faq/" + detailStatic.getPpid())
                            .create(context).go();
                }
            });
        } else {
            ll_askeveryone.setVisibility(View.GONE);
        }
    }

}
