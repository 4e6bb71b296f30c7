/*
 * Runs an order-confirmation screen. bindCartDataView takes a CartConfirmOrderEntity, lays out the
 * products and totals, and lets the user pick a delivery mode (pickup id 1 or home delivery id 4),
 * a store or address, a payment, a time, a coupon, and points, coin and balance deductions;
 * getCommitOrderEntity then packs those choices for commitOrder. Subclasses load data and submit
 * through the abstract methods, and selectStoryTime fires whenever the mode, store or product data
 * changes; bindStorkAddressTimeDialog applies the stock and time data it gets. Much of the state
 * lives in view tags: the price lines hold their amounts as Double tags that notifationProuctViwe
 * sums, and the pay, time, coupon, store and split rows hold the values that getCommitOrderEntity
 * reads back. onCreate binds views and seeds those tags before getInitData, and bindCartDataView
 * must run before the row click handlers, which read mCartConfirmOrderEntity.
 */
package com.ch999.cart;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.ch999.View.InputKeyPasswordDialog;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.cart.Adapter.LIstViewDialogAdapter;
import com.ch999.cart.Adapter.SelectAppointTimeAdapter;
import com.ch999.cart.Adapter.SelectAppointTimeItemAdapter;
import com.ch999.cart.Model.CartConfirmOrderEntity;
import com.ch999.cart.Model.CommitOrderEntity;
import com.ch999.cart.Model.StockStateTimeData;
import com.ch999.cart.Presenter.CartConfimOrderPresenter;
import com.ch999.cart.Request.TextChangeWatcher;
import com.ch999.cart.View.MyScrollView;
import com.ch999.commonModel.UserBolmBean;
import com.ch999.commonUI.MDCoustomDialog;
import com.ch999.commonUI.MyWheelView;
import com.ch999.commonUI.UITools;
import com.ch999.util.BaseData;
import com.ch999.util.BaseInfo;
import com.ch999.util.ContactsUtil;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.gardevex.mylib.utils.AsynImageUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

import static java.lang.Math.abs;

public abstract class BaseCartConfirmOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * startChoseContacts starts the contact picker with REQUESRCODE_TEXT, and onActivityResult
     * matches REQUESRCODE_SOURCE. Both are 1, so the picker result is handled by the
     * REQUESRCODE_SOURCE case.
     */
    private static final int REQUESRCODE_TEXT = 1;
    private static final int REQUESRCODE_SOURCE = 1;
    /**
     * onActivityResult handles this code by reading an int "pric" and a String "code" extra from
     * the returned intent and applying them as the coupon deduction and coupon tag.
     */
    private static final int REQUESRCODE_YONGHUQUAN = 4097;
    /**
     * Used by the add-street link in bindTopAddress. Any result for this code calls setUp,
     * whatever the result code is.
     */
    private static final int REQUESRCODE_ADDDRESSMANAGER = 4098;
    /**
     * Together with REQUESRCODE_JFKD, this shares one case in onActivityResult that sets
     * isGetYECode when the result is RESULT_OK.
     */
    private static final int REQUESRCODE_QCZ = 10000;
    private static final int REQUESRCODE_JFKD = 10001;
    private static double needGetConfirmCodeNum = 0.0;
    /**
     * Mode ids as they appear in DistributionBean.getId(). They are compared with
     * mDistributionType, and getCommitOrderEntity sends them as strings ("1" or "4"). They are
     * public and not final, so changing them changes every comparison in the class.
     */
    public static int Distribution_到店自取 = 1;
    public static int Distribution_送货上门 = 4;
    /**
     * Zero amount that seeds every price tag in bindViews and stands for "nothing applied" when a
     * deduction is cleared or reset.
     */
    private double mDefaultPric = 0;
    public String TAG = this.getClass().getSimpleName();
    /**
     * Filled from DisplayMetrics in onCreate. Width sets the dialog width, and height is halved
     * for dialog heights, so these must be set before any dialog is built.
     */
    protected int mScreenWidth = 0;
    protected int mScreenHeight = 0;
    protected float mScreenDensity = 0;
    public Context mContext;
    private CartConfirmOrderEntity mCartConfirmOrderEntity;
    private CommitOrderEntity mCommitOrderEntity;
    /**
     * Signed goods total built by calculatePrice. Trade-in items subtract from it, so a negative
     * value means money flows back to the buyer, and the bottom label switches to the refund
     * wording.
     */
    private double mProductTotalPrice;
    /**
     * Running sum of trade-in item prices from calculatePrice. It is reset on every recalculation.
     */
    private double mOldProductTotalPrice = 0.0;
    private int mProductTotalCount;
    private RelativeLayout mConfirm_order_delivery;
    private TextView mConfirm_order_delivery_select;
    private ImageView mConfirm_order_delivery_arrow;
    private RelativeLayout mConfirm_pay_delivery;
    private RelativeLayout mConfirm_story_address;
    private TextView mConfirm_select_address_story;
    private TextView mConfirm_pay_delivery_select;
    private ImageView mConfirm_pay_delivery_arrow;
    private LinearLayout mConfirm_order_receive_time;
    private TextView mConfirm_order_receive_time_info;
    private TextView mConfirm_order_receive_time_detail;
    /**
     * Set by a subclass through setNearStore. createStoreAddress copies its distance onto
     * whichever store the user taps, instead of that row's own distance.
     */
    private CartConfirmOrderEntity.StoreBean mNearStore;

    public CartConfirmOrderEntity.StoreBean getNearStore() {
        return mNearStore;
    }

    public void setNearStore(CartConfirmOrderEntity.StoreBean mNearStore) {
        this.mNearStore = mNearStore;
    }

    private TextView mConfirm_order_bottom_count;
    private LinearLayout mConfirm_order_dao_dian_name;
    private EditText mConfirm_order_dao_dian_name_edit;
    private RelativeLayout mConfirm_order_dao_dian_phone;
    private EditText mConfirm_order_dao_dian_phone_edit;
    private LinearLayout mLl_produc_info;
    private RelativeLayout mConfirm_order_jifen_explain_bar;
    private TextView mConfirm_order_jifen_tittle;
    private TextView mConfirm_order_jifen_tips;
    private SwitchButton mConfirm_order_jifen_switch_btn;
    private RelativeLayout mConfirm_order_discount;
    private ImageView mConfirm_order_discount_btn;
    private TextView mConfirm_order_discount_tittle;
    private TextView mConfirm_order_discount_code;
    private TextView mConfirm_order_discount_info;
    private LinearLayout mConfirm_order_jjb_area;
    private TextView mConfirm_order_jjb_tittle;
    private TextView mConfirm_order_jjb_value;
    private EditText mConfirm_order_jjb_edit_box;
    private LinearLayout mConfirm_order_area;
    private TextView mConfirm_order_ye_tittle;
    private TextView mConfirm_order_balance_value;
    private EditText mConfirm_order_balance_edit_box;
    private TextView mConfirm_order_remark_tittle;
    private EditText mConfirm_order_remark_info;
    private RelativeLayout mConfirm_order_bottom_option;
    private MDToolbar mToolbar;
    public CartConfimOrderPresenter mCartConfimOrderPresenter;
    private MyScrollView mConfirm_order_detail_info;
    private ImageView mIcon;
    private TextView mConfirm_order_adress_base_info;
    private TextView mConfirm_order_adress_detail_info;
    private RelativeLayout mIvContacts;
    private ImageView mCheckPhone;
    private TextView mChose_num;
    private View mContentView;
    private View mainBackground;
    private Button mConfirm_order_bottom_buy;
    private RelativeLayout mConfirm_order_adress_info;
    /**
     * Check icons of the delivery-mode dialog. Each icon is tagged with its mode id, and the list
     * is cleared each time createSelectAddressView rebuilds the dialog.
     */
    ArrayList<ImageView> mDialogSelectImageViewList = new ArrayList<>();
    private TextView mTv_num_hint;
    private TextView mTv_prodcut_pric;
    private TextView mTv_yunfei_pric;
    private TextView mTv_yhm_pric;
    private TextView mTv_jfdy_pric;
    private TextView nTv_jjbdy_pric;
    private TextView mTv_yejk_pric;
    private TextView mTv_name_hint;
    private ImageView mImgCaiTrue;
    private ImageView mImgCaiFalse;
    private LinearLayout mLl_product_count_meney;
    private LinearLayout mLlAddressAdd;

    private TextView mConfirm_order_bottom_price;
    private TextView mTvCaiDescribe;
    private TextView mTvCaiFalseTime;
    private TextView mTvCaiTureTime;
    private LinearLayout mClCaiTrue;
    private LinearLayout mClCaiFalse;
    private ImageView threeHourRushImg;

    private TextView mFinal_price_declare;
    private TextView mTv_product_area;
    /**
     * Check icons of the store dialog in row order, so a row's position tag indexes both this list
     * and the store list.
     */
    public ArrayList<ImageView> mSleectStoryAddress = new ArrayList<>(); //自取列表
    /**
     * Check icons of the pay dialog in row order. notifyImageSelect indexes it by the tapped row's
     * position.
     */
    ArrayList<ImageView> mSelectPayList = new ArrayList<>(); //支付列表
    /**
     * Current delivery mode id. It is set from the server's selected mode in
     * createStoryRequestType and changed by the mode dialog. Pay filtering, time dialogs and the
     * commit entity branch on it.
     */
    public int mDistributionType;
    /**
     * Cached store list. While it is null, tapping the store or address row asks the subclass for
     * stores through getStoreList(false, false) instead of opening the dialog.
     */
    private List<CartConfirmOrderEntity.StoreBean> mStoyBeans;
    /**
     * Stock-state labels from crateProductListView, each tagged with its product ppid as an
     * Integer. bindStorkAddressTimeDialog finds labels by that tag to show stock status text.
     */
    public List<TextView> tvStochStateHashMap = new ArrayList<>();

    /**
     * Replaced by a new dialog on each createMDDialog call. initData creates the first instance so
     * the create* builders can use getContentView() as the inflate parent before any dialog was
     * shown.
     */
    private MDCoustomDialog mDialog;
    private View mSelectAddressView;
    /**
     * Built from stock/time data in bindStorkAddressTimeDialog. While a view is null, tapping the
     * time row for that mode does nothing, because showSelectStoryTimeDialoge skips null views.
     */
    private View mSelectPayView;
    private View mSelectExpressTimeView;
    private View mSelectStockTimeView;
    /**
     * Detail text for the home-delivery option in the mode dialog, shown only when an address is
     * selected. A null value shows an empty string.
     */
    private String mSelectTime;
    private CartConfirmOrderEntity.AddressBean mSelectAddressBean;
    private CartConfirmOrderEntity.StoreBean mSelecStoreBean;
    public LoadingLayout mLoadingLayout;
    /**
     * Last pay option chosen in the pay dialog or by setPayType. Once set, its id decides the
     * checked row when the dialog is rebuilt, so a choice survives an address change, and the
     * server's isSelected flag is ignored.
     */
    CartConfirmOrderEntity.PayBean paySelectBean;
    /**
     * Day and slot picked on the two time wheels. Both the pickup and the express time dialogs
     * write into these shared fields, and the OK button reads them.
     */
    StockStateTimeData.AppointToShopTimeBean appointToShopTimeBean;
    public StockStateTimeData.AppointToShopTimeBean.ItemBeanX itemBeanX;
    private InputKeyPasswordDialog mKeyPasswordDialog;

    /**
     * True while the page content is shown scaled down. The dialog dismiss listener uses it to
     * expand only content that was actually scaled.
     */
    private boolean isBackViewScaled;
    private View mStoreAddress;
    /**
     * Store id, address id and comma-joined product ppids passed to selectStoryTime. The two ids
     * are strings and may be null until a store or address is bound.
     */
    public String mStoryShopId;
    public String mStoryaddressId;
    public boolean isFastRequestStockTime;
    /**
     * Comma-joined ppids of non-trade-in items, for example "101,102", rebuilt by
     * createStoryRequestType. It stays null when the entity has no products, and callers then pass
     * "".
     */
    public StringBuilder mStoryPPIDBuilder;

    /**
     * Mirrors coupon.isEnable() as read in bindCartDataView.
     */
    private boolean mIsCouponEnable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // onCreate order: views are bound and their tags seeded first, then initData creates
        // mDialog, and only then does getInitData hand the intent to the subclass. Data callbacks
        // therefore find both views and a dialog ready.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_confirm_order2);
        // Pairs with the unregister in onDestroy, so the activity stops receiving bus events once
        // it is destroyed.
        BusProvider.getInstance().register(this);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenDensity = dm.density;
        mScreenHeight = dm.heightPixels;
        mScreenWidth = dm.widthPixels;
        mContext = this;
        bindViews();
        bindTopAddress();
        initData();
        getInitData(getIntent());
        handleTittleBar();
    }

    /**
     * 修改收货地址
     */
    private void bindTopAddress() {
       LinearLayout layout1=(LinearLayout) findViewById(R.id.ll_address_change);
        TextView view1=(TextView) findViewById(R.id.tv_address_change);
        TextView view2=(TextView) findViewById(R.id.tv_address_commit);
        TextView view3=(TextView) findViewById(R.id.tv_address_change_text);
        mLlAddressAdd=(LinearLayout) findViewById(R.id.ll_address_add);
        TextView tvAddressAdd=(TextView) findViewById(R.id.tv_address_add);
        // Opens the address editor for the current address, flagged for edit and cart use. The
        // result comes back as REQUESRCODE_ADDDRESSMANAGER, and onActivityResult then calls setUp.
        tvAddressAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ReceiveAddressSelectAndEditActivity.class);
                intent.putExtra("isEdityAddres", true);
                intent.putExtra("cart",true);
                intent.putExtra("Address_EATA", mSelectAddressBean);
                startActivityForResult(intent, REQUESRCODE_ADDDRESSMANAGER);
            }
        });
    }

    /**
     * Creates the placeholder dialog that the view builders inflate into. An override that does
     * not call super leaves mDialog null, and createSelectAddressView and the other builders would
     * then fail on mDialog.getContentView().
     */
    protected void initData() {
        mDialog = new MDCoustomDialog(mContext);
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }


    @Override
    public void findViewById() {

    }

    public boolean isSetPayPassWord = false;
    public boolean isInputSetPayPassWord = false;

    public void setSetPayPassWord(boolean setPayPassWord) {
        isSetPayPassWord = setPayPassWord;
    }

    /**
     * Looks up every view, wires the click listeners that onClick dispatches on, and seeds the
     * view tags that later code casts. Those tags must be set here, because notifationProuctViwe
     * and getCommitOrderEntity read them before the user changes anything.
     */
    private void bindViews() {
        mContentView = findViewById(R.id.content);
        mainBackground = findViewById(R.id.main_background);
        mToolbar = (MDToolbar) findViewById(R.id.toolbar);
        mConfirm_order_detail_info = (MyScrollView) findViewById(R.id.confirm_order_detail_info);
        mConfirm_order_delivery = (RelativeLayout) findViewById(R.id.confirm_order_delivery);
        mConfirm_story_address = (RelativeLayout) findViewById(R.id.confirm_story_address);
        mConfirm_story_address.setOnClickListener(this);
        mConfirm_select_address_story = (TextView) findViewById(R.id.confirm_select_address_story);
        mConfirm_order_delivery.setOnClickListener(this);
        mConfirm_order_delivery_select = (TextView) findViewById(R.id.confirm_order_delivery_select);
        mConfirm_order_delivery_arrow = (ImageView) findViewById(R.id.confirm_order_delivery_arrow);
        mConfirm_order_adress_info = (RelativeLayout) findViewById(R.id.confirm_order_adress_info);
        mConfirm_order_adress_info.setOnClickListener(this);
        mConfirm_order_adress_base_info = (TextView) findViewById(R.id.confirm_order_adress_base_info);
        mIcon = (ImageView) findViewById(R.id.icon);
        mConfirm_order_adress_detail_info = (TextView) findViewById(R.id.confirm_order_adress_detail_info);
        mConfirm_pay_delivery = (RelativeLayout) findViewById(R.id.confirm_pay_delivery);
        mConfirm_pay_delivery.setOnClickListener(this);
        mConfirm_pay_delivery_select = (TextView) findViewById(R.id.confirm_pay_delivery_select);
        mConfirm_pay_delivery_arrow = (ImageView) findViewById(R.id.confirm_pay_delivery_arrow);
        mConfirm_order_receive_time = (LinearLayout) findViewById(R.id.confirm_order_receive_time);
        mConfirm_order_receive_time.setOnClickListener(this);
        threeHourRushImg = (ImageView) findViewById(R.id.three_hour_rush_img);
        mConfirm_order_receive_time_info = (TextView) findViewById(R.id.confirm_order_receive_time_info);
        mConfirm_order_receive_time_detail = (TextView) findViewById(R.id.confirm_order_receive_time_detail);
        confirmOrderReceiveTimeEnableImg = (ImageView) findViewById(R.id.confirm_order_receive_time_enable_img);
        mConfirm_order_dao_dian_name = (LinearLayout) findViewById(R.id.confirm_order_dao_dian_name);
        mTv_name_hint = (TextView) findViewById(R.id.tv_name_hint);
        mConfirm_order_dao_dian_name_edit = (EditText) findViewById(R.id.confirm_order_dao_dian_name_edit);
        mConfirm_order_dao_dian_phone = (RelativeLayout) findViewById(R.id.confirm_order_dao_dian_phone);
        mTv_num_hint = (TextView) findViewById(R.id.tv_num_hint);
        mConfirm_order_dao_dian_phone_edit = (EditText) findViewById(R.id.confirm_order_dao_dian_phone_edit);
        mIvContacts = (RelativeLayout) findViewById(R.id.ivContacts);
        mIvContacts.setOnClickListener(this);
        mCheckPhone = (ImageView) findViewById(R.id.checkPhone);
        mChose_num = (TextView) findViewById(R.id.chose_num);
        mLl_produc_info = (LinearLayout) findViewById(R.id.ll_produc_info);
        mConfirm_order_jifen_explain_bar = (RelativeLayout) findViewById(R.id.confirm_order_jifen_explain_bar);
        mConfirm_order_jifen_tittle = (TextView) findViewById(R.id.confirm_order_jifen_tittle);
        mConfirm_order_jifen_tips = (TextView) findViewById(R.id.confirm_order_jifen_tips);
        mConfirm_order_jifen_switch_btn = (SwitchButton) findViewById(R.id.confirm_order_jifen_switch_btn);
        mConfirm_order_jifen_switch_btn.setThumbSize(UITools.dip2px(this, 26), UITools.dip2px(this, 20));
        mConfirm_order_discount = (RelativeLayout) findViewById(R.id.confirm_order_discount);
        mConfirm_order_discount.setOnClickListener(this);
        mConfirm_order_discount_tittle = (TextView) findViewById(R.id.confirm_order_discount_tittle);
        mConfirm_order_discount_code = (TextView) findViewById(R.id.confirm_order_discount_code);
        mConfirm_order_discount_info = (TextView) findViewById(R.id.confirm_order_discount_info);
        mConfirm_order_discount_btn = (ImageView) findViewById(R.id.confirm_order_discount_btn);
        mConfirm_order_jjb_area = (LinearLayout) findViewById(R.id.confirm_order_jjb_area);
        mConfirm_order_jjb_tittle = (TextView) findViewById(R.id.confirm_order_jjb_tittle);
        mConfirm_order_jjb_value = (TextView) findViewById(R.id.confirm_order_jjb_value);
        mConfirm_order_jjb_edit_box = (EditText) findViewById(R.id.confirm_order_jjb_edit_box);
        mConfirm_order_area = (LinearLayout) findViewById(R.id.confirm_order_area);
        mConfirm_order_ye_tittle = (TextView) findViewById(R.id.confirm_order_ye_tittle);
        mConfirm_order_balance_value = (TextView) findViewById(R.id.confirm_order_balance_value);
        mConfirm_order_balance_edit_box = (EditText) findViewById(R.id.confirm_order_balance_edit_box);
        mConfirm_order_remark_tittle = (TextView) findViewById(R.id.confirm_order_remark_tittle);
        mConfirm_order_remark_info = (EditText) findViewById(R.id.confirm_order_remark_info);
        mTv_product_area = (TextView) findViewById(R.id.tv_product_area);
        mConfirm_order_bottom_option = (RelativeLayout) findViewById(R.id.confirm_order_bottom_option);
        mConfirm_order_bottom_option.setOnClickListener(this);
        mConfirm_order_bottom_count = (TextView) findViewById(R.id.confirm_order_bottom_count);
        mFinal_price_declare = (TextView) findViewById(R.id.final_price_declare);
        mConfirm_order_bottom_price = (TextView) findViewById(R.id.confirm_order_bottom_price);
        mConfirm_order_bottom_buy = (Button) findViewById(R.id.confirm_order_bottom_buy);
        mConfirm_order_bottom_buy.setOnClickListener(this);
        mTv_prodcut_pric = (TextView) findViewById(R.id.tv_prodcut_pric);
        // Each price line starts with a Double 0.0 tag. notifationProuctViwe casts all five
        // deduction and freight tags to Double, and an unset tag would be null and fail on
        // unboxing.
        mTv_prodcut_pric.setTag(mDefaultPric);
        mTv_yunfei_pric = (TextView) findViewById(R.id.tv_yunfei_pric);
        mTv_yunfei_pric.setTag(mDefaultPric);
        mTv_yhm_pric = (TextView) findViewById(R.id.tv_yhm_pric);
        mTv_yhm_pric.setTag(mDefaultPric);
        mTv_jfdy_pric = (TextView) findViewById(R.id.tv_jfdy_pric);
        mTv_jfdy_pric.setTag(mDefaultPric);
        nTv_jjbdy_pric = (TextView) findViewById(R.id.tv_jjbdy_pric);
        nTv_jjbdy_pric.setTag(mDefaultPric);
        mTv_yejk_pric = (TextView) findViewById(R.id.tv_yejk_pric);
        mTv_yejk_pric.setTag(mDefaultPric);
        mTvCaiDescribe = (TextView) findViewById(R.id.tv_caidan_describe);
        mClCaiTrue = (LinearLayout) findViewById(R.id.cl_cai_true);
        mImgCaiTrue = (ImageView) findViewById(R.id.img_caidan_true);
        mTvCaiTureTime = (TextView) findViewById(R.id.tv_cai_true_time);
        mClCaiFalse = (LinearLayout) findViewById(R.id.cl_cai_false);
        mImgCaiFalse = (ImageView) findViewById(R.id.img_caidan_false);
        mTvCaiFalseTime = (TextView) findViewById(R.id.tv_cai_false_time);
        initCaiLatyoutListener();
        mLoadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        mLoadingLayout.prepare();
        // Tapping the loading layout retries: it shows layer 0 (the loading animation) and calls
        // setUp and loadData again.
        mLoadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingLayout.setDisplayViewLayer(0); //加载动画
                setUp();
                loadData();
            }
        });
        // Empty-string tags let getCommitOrderEntity and createStoreAddress call toString() on
        // them before any store, time or coupon is chosen.
        mConfirm_order_adress_detail_info.setTag("");
        mConfirm_order_receive_time_detail.setTag("");
        mConfirm_order_dao_dian_phone_edit.setTag("");
        mConfirm_order_dao_dian_name_edit.setTag("");
        mConfirm_order_adress_info.setTag("");
        mConfirm_order_discount_info.setTag("");
        // Integer 0 tags: pay id 0 means no payment chosen, and a split tag of 0 means the order
        // is not split. getCommitOrderEntity casts both to int.
        mConfirm_pay_delivery_select.setTag(0);
        mTvCaiDescribe.setTag(0);
        findViewById(R.id.fl_bottom_address).setOnClickListener(this);
        // Shows the floating address bar only when the address card is scrolled out of view and
        // mTv_product_area has text. The bind methods clear that text when no store or address is
        // set, which keeps the bar hidden in that case.
        mConfirm_order_detail_info.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                Rect bounds = new Rect();
                boolean isShowView = mConfirm_order_adress_info.getGlobalVisibleRect(bounds);
                if (isShowView) {
                    findViewById(R.id.fl_bottom_address).setVisibility(View.GONE);
                } else {
                    //如果要隐藏需判断是否添加收货地址
                    if (!TextUtils.isEmpty(mTv_product_area.getText())) {
                        findViewById(R.id.fl_bottom_address).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.fl_bottom_address).setVisibility(View.GONE);

                    }
                }
            }
        });
    }

    /**
     * Two rows act as a radio pair for splitting the order. The choice is kept as mTvCaiDescribe's
     * tag (1 to split, 0 not), which getCommitOrderEntity sends as splitOrder, and the description
     * shows only when not splitting.
     */
    void initCaiLatyoutListener() {
        mClCaiTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvCaiDescribe.setVisibility(View.GONE);
                mTvCaiDescribe.setTag(1);
                mImgCaiTrue.setImageResource(R.mipmap.check_true);
                mImgCaiFalse.setImageResource(R.mipmap.check_false);
            }
        });
        mClCaiFalse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvCaiDescribe.setTag(0);
                mImgCaiTrue.setImageResource(R.mipmap.check_false);
                mImgCaiFalse.setImageResource(R.mipmap.check_true);
                mTvCaiDescribe.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Switches between the placeholder row, which shows str, and the filled address card. isSet
     * true shows the placeholder and hides the card, and false does the reverse.
     */
    public void isSetChangeStoryAddAddress(String str, boolean isSet) {
        mConfirm_story_address.setVisibility(isSet ? View.VISIBLE : View.GONE);
        mConfirm_select_address_story.setText(str);
        mConfirm_order_adress_info.setVisibility(isSet ? View.GONE : View.VISIBLE);
    }

    @SuppressLint("NewApi")
    public void showInputKeyDialog(final CommitOrderEntity commitOrderEntity) {
        if (mKeyPasswordDialog == null) {
            mKeyPasswordDialog = new InputKeyPasswordDialog(mContext);
            mKeyPasswordDialog.create();
            mKeyPasswordDialog.setOnClickListener(new InputKeyPasswordDialog.onClickListener() {
                @Override
                public void onResetPassword() {
                    Bundle bundle = new Bundle();
                    bundle.putInt("flag", 2);
                    ACRouters.open(context, RoutersAction.PAYPASSWORD, bundle);
                }

                @Override
                public void onPassword(String password) {
                    commitOrderEntity.payPwd = password;
                    mCartConfimOrderPresenter.verifyPayPwd(commitOrderEntity, password);
                }
            });
            // Showing the dialog scales the page down, and this dismiss listener restores it.
            mKeyPasswordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    expandContent();
                }
            });
        }
        mKeyPasswordDialog.show();
        scaleContent();
    }

    private ImageView confirmOrderReceiveTimeEnableImg;


    @Override
    public void refreshView() {

    }

    /**
     * Sets a fixed title and empty side texts. The back button finishes the activity, and the
     * right button does nothing.
     */
    void handleTittleBar() {
        MDToolbar toolbar = (MDToolbar) findViewById(R.id.toolbar);
        toolbar.setMainTitle("确认订单");
        toolbar.setRightTitle("");
        toolbar.setBackTitle("");

        toolbar.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRigthClick() {

            }
        });
    }

    /**
     * Separator views: top_line closes a group header or the last item of a group, and
     * marge_top_line separates items within a group.
     */
    private View getTitleLine() {
        return View.inflate(mContext, R.layout.top_line, null);
    }

    private View getTitlePaddingLine() {
        return View.inflate(mContext, R.layout.marge_top_line, null);
    }

    /**
     * 1到店自取
     * 4送货上门
     */
    @Override
    public void onClick(View v) {

        // A click on the contacts icon needs READ_CONTACTS. If the permission is missing,
        // RxPermissions requests it, and the picker opens only when it is granted; a refusal shows
        // a toast.
        if (v.getId() == R.id.ivContacts) {
            if (!UITools.checkoutPermissions(context, new String[]{Manifest.permission.READ_CONTACTS})) {
                RxPermissions.getInstance(context)
                        .request(Manifest.permission.READ_CONTACTS)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    startChoseContacts();
                                } else {
                                    UITools.toastShowShort(context, "没有权限");
                                }
                            }
                        });
            } else {
                startChoseContacts();
            }
        } else if (v.getId() == R.id.confirm_order_delivery) {
            // Builds the mode dialog from the entity's distribution list, so this needs
            // bindCartDataView to have run first.
            mSelectAddressView = createSelectAddressView(mCartConfirmOrderEntity.getDistribution());
            createMDDialog(ViewGroup.LayoutParams.WRAP_CONTENT, mScreenWidth, mSelectAddressView);
            mDialog.show();
        } else if (v.getId() == R.id.confirm_pay_delivery) {
            // The pay dialog lists only the server pay options whose ids are allowed for the
            // current mode in mPayId.
            List<CartConfirmOrderEntity.PayBean> payBeans = new ArrayList<>();
            for (CartConfirmOrderEntity.PayBean pay : mCartConfirmOrderEntity.getPay()) {
                // Ids come from mPayId for the current mode; a missing key offers no options.
                // Options keep the order of getPay(), and an id listed twice for the mode adds the
                // option twice.
                for (Integer i : mPayId.get(mDistributionType) == null ? new ArrayList<Integer>() : mPayId.get(mDistributionType)) {
                    //地址里面有 并且接口有 才显示
                    if (pay.getId() == i) {
                        payBeans.add(pay);
                    }
                }
            }
            mSelectPayView = CreateSelectPayView(payBeans);
            createMDDialog(ViewGroup.LayoutParams.WRAP_CONTENT, mScreenWidth, mSelectPayView);
            mDialog.show();
        } else if (v.getId() == R.id.confirm_order_receive_time) {
            // A GONE enable image marks the time row as read-only; bindStorkAddressTimeDialog
            // hides it when only a send time is known. The tap then does nothing.
            if (confirmOrderReceiveTimeEnableImg.getVisibility() == View.GONE)
                return;
            if (mDistributionType == Distribution_到店自取) {
                showSelectStoryTimeDialoge(mSelectStockTimeView);
            } else if (mDistributionType == Distribution_送货上门) {
                showSelectStoryTimeDialoge(mSelectExpressTimeView);
            }
        } else if (v.getId() == R.id.confirm_order_adress_info) {
            // Home delivery opens the address list page through MDRouters with the current address
            // id. A null id becomes 0, and a non-numeric id would throw NumberFormatException in
            // Integer.valueOf.
            if (mDistributionType != Distribution_到店自取) {
                new MDRouters.Builder().build("https://m.shop.example/user/myaddresslist.aspx?cart=1&mAddressId=" + Integer.valueOf(mStoryaddressId == null ? "0" : mStoryaddressId)).create(context).go();
            } else {
                // For pickup, the cached store list is shown with the current city name. Without a
                // cache, the subclass is asked to load stores first.
                if (mStoyBeans == null) {
                    getStoreList(false, false);
                } else
                    showSelectStoryCreateDialog(mStoyBeans, BaseInfo.getInstance(mContext).getInfo().getCityName());
            }
        } else if (v.getId() == R.id.confirm_order_bottom_buy) {
            // A new commit entity is built from the current view state on every tap, so nothing
            // from an earlier attempt is reused.
            CommitOrderEntity commitOrderEntity = getCommitOrderEntity();

            commitOrder(commitOrderEntity);
        } else if (v.getId() == R.id.confirm_order_discount) {
            // The coupon row passes the current coupon code tag ("" until a coupon result arrives)
            // as the previous choice.
            selectCoupon(mCartConfirmOrderEntity.getCoupon(), mConfirm_order_discount_info.getTag().toString());
        } else if (v.getId() == R.id.confirm_story_address)  //到店自取
            if (mDistributionType == Distribution_到店自取) {
                if (mStoyBeans == null) {
                    getStoreList(false, false);
                } else
                    showSelectStoryCreateDialog(mStoyBeans, BaseInfo.getInstance(mContext).getInfo().getCityName());
            } else if (mDistributionType == Distribution_送货上门) {
                new MDRouters.Builder().build("https://m.shop.example/user/myaddresslist.aspx?cart=1&mAddressId=" + Integer.valueOf(mStoryaddressId == null ? "0" : mStoryaddressId)).create(context).go();
            }
        if (v.getId() == R.id.fl_bottom_address) {
            // Posted so it runs after pending layout. It makes the address card focusable, focuses
            // it, hides the floating bar and scrolls the page to the top.
            mConfirm_order_detail_info.post(new Runnable() {
                @Override
                public void run() {
                    mConfirm_order_adress_info.setFocusable(true);
                    mConfirm_order_adress_info.setFocusableInTouchMode(true);
                    mConfirm_order_adress_info.requestFocus();
                    findViewById(R.id.fl_bottom_address).setVisibility(View.GONE);
                    mConfirm_order_detail_info.fullScroll(mConfirm_order_detail_info.FOCUS_UP);

                }
            });


        } else if (v.getId() == R.id.confirm_order_bottom_option) {

        }

    }

    /**
     * Lets a subclass block repeated submit taps, for example while a commit request is in flight.
     */
    public void setCommitCancleAble(boolean b) {
        mConfirm_order_bottom_buy.setClickable(b);
    }

    /**
     * Gathers the order from view tags and fields. Pickup sends the store id (id 0 becomes null),
     * the time tag and the contact name and phone. Delivery sends the address id and the time tag.
     * Pay, split, points, coin, balance and coupon come from their tags in both cases.
     */
    public CommitOrderEntity getCommitOrderEntity() {
        CommitOrderEntity commitOrderEntity = new CommitOrderEntity();
        if (mDistributionType == Distribution_到店自取) {
            commitOrderEntity.distribution = Distribution_到店自取 + "";
            // When no store was ever bound, store stays unset instead of failing.
            if (mSelecStoreBean != null)
                commitOrderEntity.store = mSelecStoreBean.getId() == 0 ? null : (mSelecStoreBean.getId() + "");
            commitOrderEntity.appointToShopTime = mConfirm_order_receive_time_detail.getTag().toString();
            commitOrderEntity.appointToShopPhone = mConfirm_order_dao_dian_phone_edit.getText().toString();
            commitOrderEntity.appointToShopName = mConfirm_order_dao_dian_name_edit.getText().toString();
        } else {
            commitOrderEntity.distribution = Distribution_送货上门 + "";
            if (mSelectAddressBean != null)
                commitOrderEntity.address = mSelectAddressBean.getId() + "";

            commitOrderEntity.appointArriveTime = mConfirm_order_receive_time_detail.getTag().toString();
        }
        // The pay tag must be an Integer: either 0 from bindViews or a pay id from setPayTag.
        int payBean = (Integer) mConfirm_pay_delivery_select.getTag();
        commitOrderEntity.pay = payBean;
        commitOrderEntity.backup = mConfirm_order_remark_info.getText().toString();

        // 1 when the split row was chosen, otherwise 0. bindStorkAddressTimeDialog also resets it
        // to 0 when splitting is not offered.
        int tag = (int) mTvCaiDescribe.getTag();
        commitOrderEntity.splitOrder = tag;
        // Points go as a flag (1.0 or 0.0), not an amount; the amount shown comes from the
        // server's enableDeduction.
        commitOrderEntity.integral = mConfirm_order_jifen_switch_btn.isChecked() ? 1.0 : 0.0;
        // Coin and balance amounts go as the text of their Double tags, for example 12.5 becomes
        // "12.5" and an unused deduction becomes "0.0".
        commitOrderEntity.pririlixCorn = nTv_jjbdy_pric.getTag().toString();
        commitOrderEntity.balance = mTv_yejk_pric.getTag().toString();
        // verify carries the same balance tag text as balance.
        commitOrderEntity.verify = mTv_yejk_pric.getTag().toString();
        if (mStockStateTimeData != null) {
            commitOrderEntity.stockPosition = mStockStateTimeData.getStockPosition();
        }
        commitOrderEntity.coupon = mConfirm_order_discount_info.getTag().toString();
        return commitOrderEntity;
    }

    /**
     * Builds one row per enabled mode. Each row is tagged with its mode id, and the current mode
     * is pre-checked. Tapping a row updates the checks by id, switches mode, rebinds the address
     * or store, resets the pay choice, and asks the subclass for new stock times.
     */
    public View createSelectAddressView(List<CartConfirmOrderEntity.DistributionBean> distributionBeanList) {
        mDialogSelectImageViewList.clear();
        LinearLayout contentView = (LinearLayout) getLayoutInflater().inflate(R.layout.cart_select_adress_layout, mDialog.getContentView(), false);
        int i = 0;
        for (CartConfirmOrderEntity.DistributionBean distributionBean : distributionBeanList) {

            // Disabled modes get no row, so the icons list and the rows stay matched by id, not by
            // position.
            if (distributionBean.isEnable()) {
                LinearLayout itemVeiw = (LinearLayout) getLayoutInflater().inflate(R.layout.cart_item_select_layout, null);
                itemVeiw.setTag(distributionBean.getId());
                ImageView imgSelect = (ImageView) itemVeiw.findViewById(R.id.img_select);
                imgSelect.setTag(distributionBean.getId());
                if (mDistributionType == distributionBean.getId())
                    imgSelect.setImageResource(R.mipmap.check_true);
                TextView tvName = (TextView) itemVeiw.findViewById(R.id.tv_name);
                tvName.setText(distributionBean.getName());
                TextView tvDetail = (TextView) itemVeiw.findViewById(R.id.tv_detail);
                // Detail text: the delivery option shows mSelectTime once an address exists, and
                // the pickup option shows the bound store's distance when it has one. Otherwise
                // the text is empty.
                if (mSelectAddressBean != null && distributionBean.getId() == Distribution_送货上门) {
                    tvDetail.setText(mSelectTime == null ? "" : mSelectTime);
                } else if (mSelecStoreBean != null && !TextUtils.isEmpty(mSelecStoreBean.getDistance()) && distributionBean.getId() == Distribution_到店自取) {
                    tvDetail.setText("最近的门店距离您" + mSelecStoreBean.getDistance());
                } else {
                    tvDetail.setText("");
                }
                mDialogSelectImageViewList.add(imgSelect);
                itemVeiw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        // The row tag is the mode id, for example 4 for home delivery. Only the
                        // icon with the same id tag gets checked.
                        int tag = (int) v.getTag();
                        for (ImageView selectImg : mDialogSelectImageViewList) {
                            int id = (int) selectImg.getTag();
                            if (id == tag) {
                                selectImg.setImageResource(R.mipmap.check_true);
                            } else {
                                selectImg.setImageResource(R.mipmap.check_false);
                            }
                        }
                        List<CartConfirmOrderEntity.DistributionBean> distribution = mCartConfirmOrderEntity.getDistribution();


                        CartConfirmOrderEntity.DistributionBean distributionBean1 = null;
                        // If several modes share the id, the last one found is used; if none
                        // matches, the tap ends after the checks update.
                        for (CartConfirmOrderEntity.DistributionBean beanId : distribution) {
                            if (beanId.getId() == tag) {
                                distributionBean1 = beanId;
                            }
                        }
                        if (distributionBean1 == null)
                            return;

                        // Delivery rebinds the selected address (or the add-address prompt when
                        // there is none) and picks that address's first pay id through
                        // setDefaultPayId.
                        if (distributionBean1.getId() == Distribution_送货上门) {
                            mDistributionType = Distribution_送货上门;
                            bindAddressView(mSelectAddressBean);
                            setDefaultPayId();
                        } else if (distributionBean1.getId() == Distribution_到店自取) {
                            setPayType(mPayId.get(mDistributionType).get(0));
                            mDistributionType = Distribution_到店自取;
                            bindStoryAddressView(mSelecStoreBean);
                        }
                        // The name row is shown or hidden for the new mode before the time query
                        // goes out.
                        changeDistributionBeanView();
                        mConfirm_order_delivery_select.setText(distributionBean1.getName());
                        selectStoryTime(mStoryPPIDBuilder == null ? "" : mStoryPPIDBuilder.toString(), mDistributionType, mStoryShopId, mStoryaddressId);
                    }
                });
                contentView.addView(itemVeiw);
                i++;

            }

        }
        return contentView;
    }

    /**
     * Without an address, the pay row is disabled and cleared to tag 0, so a commit would send pay
     * 0. With an address, its first pay id is applied; an empty or null list leaves the pay choice
     * as it was.
     */
    private void setDefaultPayId() {
        if (mSelectAddressBean == null) {
            mConfirm_pay_delivery.setClickable(false);
            mConfirm_pay_delivery_select.setTag(0);
            mConfirm_pay_delivery_select.setText("");
        } else {
            List<Integer> payId = mSelectAddressBean.getPayId();
            if (payId != null && payId.size() > 0)
                setPayType(payId.get(0));
        }

    }

    /**
     * The pickup contact name row is hidden for home delivery and shown for any other mode.
     */
    public void changeDistributionBeanView() {
        mConfirm_order_dao_dian_name.setVisibility(mDistributionType == Distribution_送货上门 ? View.GONE : View.VISIBLE);
    }

    /**
     * Closes a dialog that already has content before building the store dialog, and caches the
     * list so later taps skip getStoreList.
     */
    public void showSelectStoryCreateDialog(List<CartConfirmOrderEntity.StoreBean> storeBeans, String CityName) {
        if (mDialog != null && mDialog.getCustomView() != null)
            mDialog.dismiss();
        mStoyBeans = storeBeans;
        mStoreAddress = createStoreAddress(storeBeans, CityName);
        createMDDialog(mScreenHeight / 2, mScreenWidth, mStoreAddress);
        mDialog.show();
    }

    /**
     * Builds the store picker: a city header, a change-city link, an empty-list hint and one row
     * per store. Rows are tagged by position, and the pre-checked row follows the bound store id.
     */
    public View createStoreAddress(final List<CartConfirmOrderEntity.StoreBean> payBeanList, String CityName) {

        mSleectStoryAddress.clear();
        LinearLayout contentView = (LinearLayout) getLayoutInflater().inflate(R.layout.cart_select_store_layout, mDialog.getContentView(), false);
        LinearLayout llcontent = (LinearLayout) contentView.findViewById(R.id.ll_content);
        contentView.findViewById(R.id.tv_change_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                ChangeCity();
            }
        });
        TextView tvCityName = (TextView) contentView.findViewById(R.id.tv_city_name);
        ImageView imgSwitchLocation = (ImageView) contentView.findViewById(R.id.img_switch_location);
        TextView tvNoStory = (TextView) contentView.findViewById(R.id.tv_nostory);
        ImageView imgNoStory = (ImageView) contentView.findViewById(R.id.iv_nostory);
        // An empty list shows the no-store hint and image, and no rows.
        if (payBeanList.size() == 0) {
            tvNoStory.setVisibility(View.VISIBLE);
            imgNoStory.setVisibility(View.VISIBLE);
        } else {
            tvNoStory.setVisibility(View.GONE);
            imgNoStory.setVisibility(View.GONE);
        }

        // The location icon shows when the located city id equals the current city id compared as
        // text, for example "12" against 12 + "". A null info or empty location id hides it.
        BaseData info = BaseInfo.getInstance(mContext).getInfo();
        if (info!=null&&!TextUtils.isEmpty(info.getLocationCityId()) && info.getLocationCityId().equals(info.getCityId() + "")) {
            imgSwitchLocation.setVisibility(View.VISIBLE);
        } else
            imgSwitchLocation.setVisibility(View.GONE);
        tvCityName.setText(CityName);
        int i = 0;
        for (CartConfirmOrderEntity.StoreBean storyEntity : payBeanList) {

            FrameLayout itemVeiw = (FrameLayout) getLayoutInflater().inflate(R.layout.cart_item_select_store_layout, null);
            ImageView imgSelect = (ImageView) itemVeiw.findViewById(R.id.img_select);
            //设置选择的item
            String tag = mConfirm_order_adress_detail_info.getTag().toString();
            // A non-empty detail tag is the bound store id, which bindStoryAddressView stores as
            // an Integer, and it is compared as text with the row's id. With an empty tag, the
            // entity's default store decides the check.
            if (!TextUtils.isEmpty(tag)) {
                if (tag.equals(storyEntity.getId() + ""))
                    imgSelect.setImageResource(R.mipmap.check_true);
            } else {
                if (mCartConfirmOrderEntity != null) {
                    CartConfirmOrderEntity.StoreBean store = mCartConfirmOrderEntity.getStore();
                    if (store != null && store.getId() == storyEntity.getId()) {
                        imgSelect.setImageResource(R.mipmap.check_true);
                    }
                }


            }

            // Position tag, so the click can index both payBeanList and mSleectStoryAddress.
            itemVeiw.setTag(i);
            mSleectStoryAddress.add(imgSelect);
            TextView tvName = (TextView) itemVeiw.findViewById(R.id.tv_name);
            tvName.setText(storyEntity.getName());
            TextView tvCityDetails = (TextView) itemVeiw.findViewById(R.id.tv_city_details);
            tvCityDetails.setText(storyEntity.getAddress());
            TextView tvDetail = (TextView) itemVeiw.findViewById(R.id.tv_distance);
            tvDetail.setText(storyEntity.getDistance());
            i++;
            itemVeiw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tapped row is checked, its store is copied into a new StoreBean and
                    // bound, and the time query runs again with the new shop id.
                    int tag = (int) v.getTag();

                    notifyImageSelect(mSleectStoryAddress, tag);
                    CartConfirmOrderEntity.StoreBean storyEntity = payBeanList.get(tag);
                    // Only name, phone, address, id and open time are copied. The distance is
                    // taken from mNearStore when it exists.
                    CartConfirmOrderEntity.StoreBean storeBean = new CartConfirmOrderEntity.StoreBean();
                    storeBean.setName(storyEntity.getName());
                    storeBean.setPhone(storyEntity.getPhone());
                    storeBean.setAddress(storyEntity.getAddress());
                    storeBean.setId(storyEntity.getId());
                    storeBean.setOpenTime(storyEntity.getOpenTime());
                    if (mNearStore != null) {
                        storeBean.setDistance(mNearStore.getDistance());
                    }

                    bindStoryAddressView(storeBean);
                    //到店自取
                    selectStoryTime(mStoryPPIDBuilder == null ? "" : mStoryPPIDBuilder.toString(), mDistributionType, mStoryShopId, mStoryaddressId);
                }
            });
            llcontent.addView(itemVeiw);

        }
        return contentView;
    }

    /**
     * Builds the pay dialog rows in list order, tagged by position. Tapping a row dismisses the
     * dialog, moves the check, stores the option in paySelectBean and writes its id and name to
     * the pay row.
     */
    public View CreateSelectPayView(final List<CartConfirmOrderEntity.PayBean> payBeanList) {
        mSelectPayList.clear();
        LinearLayout contentView = (LinearLayout) getLayoutInflater().inflate(R.layout.cart_select_pay_layout, mDialog.getContentView(), false);
        createMDDialog(mScreenHeight * 1 / 2, mScreenWidth, contentView);
        for (int i = 0; i < payBeanList.size(); i++) {
            final CartConfirmOrderEntity.PayBean payBean = payBeanList.get(i);
            LinearLayout itemVeiw = (LinearLayout) getLayoutInflater().inflate(R.layout.cart_item_select_layout, null);
            itemVeiw.setTag(i);
            // Before any choice (paySelectBean null), the server's isSelected flag checks the row.
            // After a choice, only the row whose id matches the remembered option is checked.
            ImageView imgSelect = (ImageView) itemVeiw.findViewById(R.id.img_select);
            //paySelectBean用来记录当前选中的payid  切换地址的时候 保留上次选择结果
            if (payBean.isSelected() && paySelectBean == null) {
                imgSelect.setImageResource(R.mipmap.check_true);
            } else {
                if (paySelectBean != null && payBean.getId() == paySelectBean.getId()) {
                    imgSelect.setImageResource(R.mipmap.check_true);
                }
            }
            TextView tvName = (TextView) itemVeiw.findViewById(R.id.tv_name);
            tvName.setText(payBean.getName());
            final TextView tvDetail = (TextView) itemVeiw.findViewById(R.id.tv_detail);
            tvDetail.setText(payBean.getHelp());
            mSelectPayList.add(imgSelect);
            // The position tag picks the option from payBeanList, the list built for this dialog,
            // so the index matches the filtered list shown.
            itemVeiw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int) v.getTag();
                    mDialog.dismiss();
                    notifyImageSelect(mSelectPayList, tag);
                    paySelectBean = payBeanList.get(tag);
                    setPayTag();

                }
            });
            contentView.addView(itemVeiw);

        }
        return contentView;
    }

    /**
     * Re-enables the pay row, which setDefaultPayId may have disabled, and stores the chosen id as
     * the tag that getCommitOrderEntity sends.
     */
    private void setPayTag() {
        mConfirm_pay_delivery.setClickable(true);
        mConfirm_pay_delivery_select.setTag(paySelectBean.getId());
        mConfirm_pay_delivery_select.setText(paySelectBean.getName());
    }

    /**
     * Looks up payid in the entity's full pay list. If several options share the id, the last one
     * wins, and an unknown id leaves the current choice unchanged.
     */
    public void setPayType(int payid) {
        for (CartConfirmOrderEntity.PayBean pay : mCartConfirmOrderEntity.getPay()) {
            if (pay.getId() == payid) {
                paySelectBean = pay;
                setPayTag();
            }
        }

    }

    /**
     * Attaches the coin and balance input watchers and the points switch. Each watcher tidies the
     * typed text, then applies the amount only if it fits both the usable amount and the total
     * left after the other deduction; otherwise it shows a limit message and clears the box.
     */
    public void initEditChangeListener() {
        mConfirm_order_jjb_edit_box.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                CartConfirmOrderEntity.PririlixCornBean pririlixCorn = mCartConfirmOrderEntity.getPririlixCorn();
                // An emptied coin box removes the coin deduction.
                if (TextUtils.isEmpty(s)) {
                    setJJBDY_ProductPricView(mDefaultPric);
                } else {
                    // Keeps at most two decimals: "12.345" has 3 digits after the dot, so it is
                    // cut to "12.34". setText fires this watcher again with the shortened text.
                    if (s.toString().contains(".")) {
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0,
                                    s.toString().indexOf(".") + 2 + 1);
                            mConfirm_order_jjb_edit_box.setText(s);
                            mConfirm_order_jjb_edit_box.setSelection(s.length());
                        }
                    }
                    // A bare "." becomes "0." with the cursor after the dot.
                    if (s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        mConfirm_order_jjb_edit_box.setText(s);
                        mConfirm_order_jjb_edit_box.setSelection(2);
                    }

                    // A leading zero not followed by a dot is cut to "0", so "05" becomes "0".
                    // "0.5" goes on to the amount checks.
                    if (s.toString().startsWith("0")
                            && s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                            mConfirm_order_jjb_edit_box.setText(s.subSequence(0, 1));
                            mConfirm_order_jjb_edit_box.setSelection(1);
                        } else {
                            // The value is applied only when it is within both the usable coin and
                            // the product total less the balance used. Example with 50 usable, a
                            // total of 30 and no balance: input 20 applies 20. Input 40 passes the
                            // first check, but 30 - 40 < 0, so the box clears with a cap of 30.
                            // Input 60 exceeds 50, and since 50 is not below 30 the message names
                            // 30.
                            double input = Double.parseDouble(s.toString());
                            if (input <= pririlixCorn.getEnable()) {
                                if (mProductTotalPrice - (Double) mTv_yejk_pric.getTag() - input >= 0) {
                                    setJJBDY_ProductPricView(input);
                                } else {
                                    if (mProductTotalPrice < 0) {
                                        UITools.showMsg(context, "当前状态为示例商城应返还金额给您，没必要使用示例币哦~");
                                    } else {
                                        UITools.showMsg(context, "最多只能使用" + mProductTotalPrice + "示例币哦~");
                                    }
                                    mConfirm_order_jjb_edit_box.setText("");
                                    setJJBDY_ProductPricView(mDefaultPric);
                                }
                            } else {
                                if (pririlixCorn.getEnable() < mProductTotalPrice) {
                                    UITools.showMsg(context, "最多只能使用" + pririlixCorn.getEnable() + "示例币哦~");
                                    mConfirm_order_jjb_edit_box.setText("");
                                    setJJBDY_ProductPricView(mDefaultPric);
                                } else {
                                    UITools.showMsg(context, "最多只能使用" + mProductTotalPrice + "示例币哦~");
                                    mConfirm_order_jjb_edit_box.setText("");
                                    setJJBDY_ProductPricView(mDefaultPric);
                                }
                            }
                        }
                    } else {
                        // Same limits as the "0." case for any other number, for example "8" or
                        // "12.5".
                        double input = Double.parseDouble(s.toString());
                        if (input <= pririlixCorn.getEnable()) {
                            if (mProductTotalPrice - (Double) mTv_yejk_pric.getTag() - input >= 0) {
                                setJJBDY_ProductPricView(input);
                            } else {
                                if (mProductTotalPrice < 0) {
                                    UITools.showMsg(context, "当前状态为示例商城应返还金额给您，没必要使用示例币哦~");
                                } else {
                                    UITools.showMsg(context, "最多只能使用" + mProductTotalPrice + "示例币哦~");
                                }
                                mConfirm_order_jjb_edit_box.setText("");
                                setJJBDY_ProductPricView(mDefaultPric);
                            }
                        } else {
                            if (pririlixCorn.getEnable() < mProductTotalPrice) {
                                UITools.showMsg(context, "最多只能使用" + pririlixCorn.getEnable() + "示例币哦~");
                                mConfirm_order_jjb_edit_box.setText("");
                                setJJBDY_ProductPricView(mDefaultPric);
                            } else {
                                UITools.showMsg(context, "最多只能使用" + mProductTotalPrice + "示例币哦~");
                                mConfirm_order_jjb_edit_box.setText("");
                                setJJBDY_ProductPricView(mDefaultPric);
                            }

                        }

                    }
                }
            }
        });

        // Mirrors the coin watcher for balance, with the roles swapped: the room left is the total
        // minus the coin tag. Example: total 100, coin 20, usable balance 90: 70 applies (100 - 20
        // - 70 = 10); 85 fails (−5), so the box clears and the message names 100.
        mConfirm_order_balance_edit_box.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Read on every change, so the usable amount follows the latest bound entity.
                CartConfirmOrderEntity.BalanceBean balance = mCartConfirmOrderEntity.getBalance();
                if (!Tools.isEmpty(s.toString())) {
                    if (s.toString().contains(".")) {
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0,
                                    s.toString().indexOf(".") + 2 + 1);
                            mConfirm_order_balance_edit_box.setText(s);
                            mConfirm_order_balance_edit_box.setSelection(s.length());
                        }
                    }
                    if (s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        mConfirm_order_balance_edit_box.setText(s);
                        mConfirm_order_balance_edit_box.setSelection(2);
                    }

                    if (s.toString().startsWith("0")
                            && s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                            mConfirm_order_balance_edit_box.setText(s.subSequence(0, 1));
                            mConfirm_order_balance_edit_box.setSelection(1);
                        } else {
                            double input = Double.parseDouble(s.toString());
                            if (input <= balance.getEnable()) {
                                // The coin tag is a Double, seeded in bindViews and kept current
                                // by setJJBDY_ProductPricView.
                                if (mProductTotalPrice - (Double) nTv_jjbdy_pric.getTag() - input >= 0) {
                                    setYEKJ_ProductPricView(input);
                                } else {
                                    if (mProductTotalPrice < 0) {

                                        UITools.showMsg(context, "当前状态为示例商城应返还金额给您，没必要使用余额哦~");
                                    } else {
                                        UITools.showMsg(context, "最多只能使用" + mProductTotalPrice + "余额哦~");
                                    }
                                    mConfirm_order_balance_edit_box.setText("");
                                    setYEKJ_ProductPricView(mDefaultPric);
                                }
                            } else {
                                if (balance.getEnable() < mProductTotalPrice) {
                                    UITools.showMsg(context, "最多只能使用" + balance.getEnable() + "余额哦~");
                                    mConfirm_order_balance_edit_box.setText("");
                                    setYEKJ_ProductPricView(mDefaultPric);
                                } else {
                                    UITools.showMsg(context, "最多只能使用" + mProductTotalPrice + "余额哦~");
                                    mConfirm_order_balance_edit_box.setText("");
                                    setYEKJ_ProductPricView(mDefaultPric);
                                }
                            }
                        }
                    } else {
                        double input = Double.parseDouble(s.toString());
                        if (input <= balance.getEnable()) {
                            if (mProductTotalPrice - (Double) nTv_jjbdy_pric.getTag() - input >= 0) {
                                setYEKJ_ProductPricView(input);
                            } else {
                                if (mProductTotalPrice < 0) {
                                    UITools.showMsg(context, "当前状态为示例商城应返还金额给您，没必要使用余额哦~");
                                } else {
                                    UITools.showMsg(context, "最多只能使用" + mProductTotalPrice + "余额哦~");
                                }
                                mConfirm_order_balance_edit_box.setText("");
                                setYEKJ_ProductPricView(mDefaultPric);
                            }
                        } else {
                            if (balance.getEnable() < mProductTotalPrice) {
                                UITools.showMsg(context, "最多只能使用" + balance.getEnable() + "余额哦~");
                                mConfirm_order_balance_edit_box.setText("");
                                setYEKJ_ProductPricView(mDefaultPric);
                            } else {
                                UITools.showMsg(context, "最多只能使用" + mProductTotalPrice + "余额哦~");
                                mConfirm_order_balance_edit_box.setText("");
                                setYEKJ_ProductPricView(mDefaultPric);
                            }
                        }
                    }

                } else {
                    setYEKJ_ProductPricView(mDefaultPric);
                }


            }
        });

        // Turning points on is allowed only when the total is above 30 and the usable points are
        // at least 500. For example, a total of 30.0 fails. On success, the server's
        // enableDeduction is applied; turning points off resets it to 0.
        mConfirm_order_jifen_switch_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    if (mProductTotalPrice > 30 && mCartConfirmOrderEntity.getIntegral().getEnable() >= 500) {
                        mConfirm_order_jifen_switch_btn.setChecked(true);
                        setJFDY_ProductPricView(mCartConfirmOrderEntity.getIntegral().getEnableDeduction());
                    } else {
                        if (mProductTotalPrice < 0) {
                            UITools.showMsg(context, "当前状态为示例商城应返还金额给您，没必要使用积分哦~");
                        } else {
                            UITools.toastShowShort(context, "商品单价大于30 积分大于500  才可以使用积分优惠");
                        }
                        // Unchecking here fires the listener again with b false, which resets the
                        // points deduction to 0.
                        mConfirm_order_jifen_switch_btn.setChecked(false);
                    }
                } else {
                    setJFDY_ProductPricView(mDefaultPric);
                }
            }
        });
    }

    /**
     * Recomputes the total and count from the product groups, then resets the freight line to the
     * entity's freight and every deduction line to 0. A coupon or typed deduction must be applied
     * again after this runs.
     */
    public void calculatePrice() {
        mProductTotalPrice = 0.0;
        mOldProductTotalPrice = 0;
        mProductTotalCount = 0;
        if (mCartConfirmOrderEntity != null) {
            List<CartConfirmOrderEntity.ProductBeanX> product = mCartConfirmOrderEntity.getProduct();
            for (CartConfirmOrderEntity.ProductBeanX productBeanX : product) {
                List<CartConfirmOrderEntity.ProductBeanX.ProductBean> productBeanList = productBeanX.getProduct();
                // Trade-in groups subtract each item's price once, whatever its count. Example:
                // one group with a total of 3000 plus a trade-in item at 800 gives 2200, with 800
                // in mOldProductTotalPrice. The trade-in alone would give −800.
                if (productBeanX.isHasOldMachine()) {
                    for (CartConfirmOrderEntity.ProductBeanX.ProductBean productBean : productBeanList) {
                        mProductTotalPrice -= productBean.getPrice();
                        mOldProductTotalPrice += productBean.getPrice();
                    }
                } else
                    mProductTotalPrice += productBeanX.getTotalPrice();
                // The count includes every item of every group, trade-in items included.
                for (CartConfirmOrderEntity.ProductBeanX.ProductBean productBean : productBeanList) {
                    mProductTotalCount = mProductTotalCount + productBean.getCount();
                }
            }
            setProductPricView(mProductTotalCount, mProductTotalPrice);
            setYF_ProductPricView(mCartConfirmOrderEntity.getFreight());
            setYHM_ProductPricView(mDefaultPric);
            setJJBDY_ProductPricView(mDefaultPric);
            setJFDY_ProductPricView(mDefaultPric);
            setYEKJ_ProductPricView(mDefaultPric);
        }


    }

    /**
     * The tag keeps the signed total, while the text shows its absolute value. A negative total
     * uses the refund wording: −800 shows 800.00 in that format.
     */
    public void setProductPricView(int i, double pric) {
        if (pric < 0) {
            mTv_prodcut_pric.setText(String.format(getString(R.string.count_product_pric_return), i + "", Tools.valueFormat(abs(pric))));
            mTv_prodcut_pric.setTag(pric);
        }
        else{
            mTv_prodcut_pric.setText(String.format(getString(R.string.count_product_pric), i + "", Tools.valueFormat(abs(pric))));
            mTv_prodcut_pric.setTag(pric);
        }
        notifationProuctViwe();
    }

    public void setYF_ProductPricView(double yunfei) {
        mTv_yunfei_pric.setText(String.format(getString(R.string.count_product_yf), Tools.valueFormat(yunfei)));
        mTv_yunfei_pric.setTag(yunfei);
        notifationProuctViwe();
    }

    public void setYHM_ProductPricView(double price) {
        mTv_yhm_pric.setText(String.format(getString(R.string.count_product_yhm), Tools.valueFormat(price)));
        mTv_yhm_pric.setTag(price);
        notifationProuctViwe();
    }

    public void setJFDY_ProductPricView(double price) {
        // Zero or less hides the line. The tag still takes the value, so the bottom total stays
        // consistent. The coin and balance setters below follow the same pattern.
        if (price <= 0)
            mTv_jfdy_pric.setVisibility(View.GONE);
        mTv_jfdy_pric.setText(String.format(getString(R.string.count_product_jfdy), Tools.valueFormat(price)));
        mTv_jfdy_pric.setTag(price);
        notifationProuctViwe();

    }

    public void setJJBDY_ProductPricView(double price) {
        if (price <= 0)
            nTv_jjbdy_pric.setVisibility(View.GONE);
        nTv_jjbdy_pric.setText(String.format(getString(R.string.count_product_jjbdy), Tools.valueFormat(price)));
        nTv_jjbdy_pric.setTag(price);
        notifationProuctViwe();
    }

    public void setYEKJ_ProductPricView(double price) {
        if (price <= 0)
            mTv_yejk_pric.setVisibility(View.GONE);
        mTv_yejk_pric.setText(String.format(getString(R.string.count_product_yekj), Tools.valueFormat(price)));
        mTv_yejk_pric.setTag(price);
        notifationProuctViwe();
    }

    public void notifationProuctViwe() {
        // These casts rely on every tag holding a Double, which bindViews seeds and the setters
        // maintain.
        Double mTv_yunfei_pricTag = (Double) mTv_yunfei_pric.getTag();
        Double mTv_yhm_pricTag = (Double) mTv_yhm_pric.getTag();
        Double mTv_jfdy_pricTag = (Double) mTv_jfdy_pric.getTag();
        Double nTv_jjbdy_pricTag = (Double) nTv_jjbdy_pric.getTag();
        Double mTv_yejk_pricTag = (Double) mTv_yejk_pric.getTag();
        // The label follows the sign of the goods total alone, not of the final sum.
        if (mProductTotalPrice < 0) {
            mFinal_price_declare.setText("预返款：");
        } else {
            mFinal_price_declare.setText("应付款：");
        }
        // Shows the absolute value of the signed product total plus the freight tag and minus
        // every deduction tag, each as stored. Example: a total of 100.0 with coupon 10.0, coin
        // 5.0 and the rest 0.0 shows 85.00. A total of -50.0 with no deductions shows 50.00 under
        // the refund label.
        mConfirm_order_bottom_price.setText(Tools.valueFormat(abs(mProductTotalPrice + mTv_yunfei_pricTag - mTv_yhm_pricTag - mTv_jfdy_pricTag - nTv_jjbdy_pricTag - mTv_yejk_pricTag)));
    }

    /**
     * Latest stock and time data. getCommitOrderEntity takes stockPosition from it, and
     * stockPosition stays unset until the first data arrives.
     */
    private StockStateTimeData mStockStateTimeData;

    /**
     * Applies stock and time data for the current mode. It builds the time picker view the time
     * row opens, presets or disables the time row, shows or hides the split choice for delivery,
     * and writes stock status onto product labels by ppid.
     */
    public void bindStorkAddressTimeDialog(StockStateTimeData stockStateTimeData) {
        mStockStateTimeData = stockStateTimeData;
        if (mStockStateTimeData != null) {
            if (mDistributionType == Distribution_送货上门) {
                StockStateTimeData.ExpressBean express = stockStateTimeData.getExpress();
                mConfirm_order_receive_time_info.setText(express.getExpressType().getLabel());
                // No send or arrive time hides the row. A send time alone is shown read-only,
                // because the GONE enable image makes onClick ignore the row. An arrive time makes
                // the row selectable.
                if (TextUtils.isEmpty(express.getEstimateSendTime()) && TextUtils.isEmpty(express.getEstimateArriveTime())) {
                    mConfirm_order_receive_time.setVisibility(View.GONE);
                } else if (TextUtils.isEmpty(express.getEstimateArriveTime())) {
                    mConfirm_order_receive_time_detail.setText(express.getEstimateSendTime());
                    confirmOrderReceiveTimeEnableImg.setVisibility(View.GONE);
                    mConfirm_order_receive_time.setVisibility(View.VISIBLE);
                } else {
                    mConfirm_order_receive_time.setVisibility(View.VISIBLE);
                    mConfirm_order_receive_time_detail.setText(express.getEstimateArriveTime());
                    confirmOrderReceiveTimeEnableImg.setVisibility(View.VISIBLE);
                }
                // Express type 1 shows the type's icon instead of the text label, puts the arrive
                // time in the detail text, and keeps the row selectable.
                if (express.getExpressType().getType() == 1) {
                    threeHourRushImg.setVisibility(View.VISIBLE);
                    mConfirm_order_receive_time_info.setVisibility(View.GONE);
                    mConfirm_order_receive_time_detail.setText("预计" + express.getEstimateArriveTime() + "前送达");
                    AsynImageUtil.display(express.getExpressType().getIcon(), threeHourRushImg);
                    confirmOrderReceiveTimeEnableImg.setVisibility(View.VISIBLE);
                } else {
                    threeHourRushImg.setVisibility(View.GONE);
                    mConfirm_order_receive_time_info.setVisibility(View.VISIBLE);
                }
                // An express time picker is built only when the express supports booked times.
                // Otherwise the previous mSelectExpressTimeView, if any, is kept.
                if (express.getPririlixExpress().isSupport()) {
                    StockStateTimeData.AppointToShopTimeBean appointTimes = express.getPririlixExpress().getAppointTime().get(0);

                    mSelectExpressTimeView = CreateSelectStoryTime(mStockStateTimeData.getExpress().getPririlixExpress().getAppointTime());
                }

                // When splitting is not offered, both rows are hidden and the split tag goes back
                // to 0, so a split chosen earlier is not sent.
                if (express.isCanSplitOrder()) {
                    mClCaiTrue.setVisibility(View.VISIBLE);
                    mClCaiFalse.setVisibility(View.VISIBLE);
                } else {
                    mClCaiTrue.setVisibility(View.GONE);
                    mClCaiFalse.setVisibility(View.GONE);
                    mTvCaiDescribe.setVisibility(View.GONE);
                    mTvCaiDescribe.setTag(0);
                }
                mTvCaiFalseTime.setText(express.getEstimateArriveTime() + "送达");
                mTvCaiTureTime.setText(express.getSpotEstimateArriveTime() + "送达");

            } else if (mDistributionType == Distribution_到店自取) {
                // For pickup the row is always shown and selectable. When the first day has at
                // least one slot, the picker is built and the first day and slot are preset as
                // "day-slot" text, with the slot's value as the tag that gets committed.
                threeHourRushImg.setVisibility(View.GONE);
                confirmOrderReceiveTimeEnableImg.setVisibility(View.VISIBLE);
                mConfirm_order_receive_time_info.setText("到店时间");
                mConfirm_order_receive_time_info.setVisibility(View.VISIBLE);
                mConfirm_order_receive_time.setVisibility(View.VISIBLE);
                if (mStockStateTimeData.getAppointToShopTime().size() > 0 && mStockStateTimeData.getAppointToShopTime().get(0).getItem() != null && mStockStateTimeData.getAppointToShopTime().get(0).getItem().size() > 0) {
                    mSelectStockTimeView = CreateSelectStoryTime(mStockStateTimeData.getAppointToShopTime());
                    mConfirm_order_receive_time_detail.setText(mStockStateTimeData.getAppointToShopTime().get(0).getLabel() + "-" + mStockStateTimeData.getAppointToShopTime().get(0).getItem().get(0).getLabel());
                    mConfirm_order_receive_time_detail.setTag(mStockStateTimeData.getAppointToShopTime().get(0).getItem().get(0).getValue());

                }
            }
            //商品是否有有货 无货 商品进行展示
            if (mStockStateTimeData.getStock() == null || tvStochStateHashMap == null || tvStochStateHashMap.size() <= 0)
                return;
            // Each stock entry is matched against every label by the label's ppid tag, so several
            // labels with the same ppid all get the status.
            List<StockStateTimeData.StockBean> stock = mStockStateTimeData.getStock();
            for (StockStateTimeData.StockBean stockBean : stock) {
                for (TextView textView : tvStochStateHashMap) {
                    int ppid = (int) textView.getTag();
                    if (ppid == stockBean.getPpid()) {
                        textView.setText(stockBean.getStockStatus());
                        textView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * A null view, when no time data has been built yet, leaves the tap with no effect.
     */
    private void showSelectStoryTimeDialoge(View selectStoryTime) {
        if (selectStoryTime != null) {
            createMDDialog(ViewGroup.LayoutParams.WRAP_CONTENT, mScreenWidth, selectStoryTime);
            mDialog.show();
        }
    }

    /**
     * Builds a two-wheel time picker: the left wheel lists days and the right wheel lists the
     * slots of the chosen day. OK writes "day-slot" to the detail text and the slot value to its
     * tag, and sets the label for the current mode.
     */
    public View CreateSelectStoryTime(final ArrayList<StockStateTimeData.AppointToShopTimeBean> appointToShopTime) {
        LinearLayout contentView = (LinearLayout) getLayoutInflater().inflate(R.layout.cart_select_time_layout, mDialog.getContentView(), false);
        final MyWheelView wheelViewLeft = (MyWheelView) contentView.findViewById(R.id.wheelview_left);
        final MyWheelView wheelViewRight = (MyWheelView) contentView.findViewById(R.id.wheelview_right);
        SelectAppointTimeAdapter selectAppointTimeAdapter = new SelectAppointTimeAdapter(appointToShopTime, 4);
        wheelViewLeft.setAdapter(selectAppointTimeAdapter);
        wheelViewLeft.setCyclic(false);
        // Choosing a day gives the right wheel a new adapter of that day's slots, moved to the
        // first slot.
        wheelViewLeft.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                appointToShopTimeBean = appointToShopTime.get(index);
                final ArrayList<StockStateTimeData.AppointToShopTimeBean.ItemBeanX> item = appointToShopTimeBean.getItem();
                SelectAppointTimeItemAdapter selectAppointTimeItemAdapter = new SelectAppointTimeItemAdapter(item, 4);
                wheelViewRight.setAdapter(selectAppointTimeItemAdapter);
                wheelViewRight.setCyclic(false);
                wheelViewRight.setCurrentItem(0);
                wheelViewRight.setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        itemBeanX = item.get(index);
                    }
                });
            }
        });
        // Presets day 0 and slot 0 so OK works without touching the wheels. With an empty day list
        // nothing is preset, and appointToShopTimeBean and itemBeanX keep earlier values.
        if (appointToShopTime.size() > 0) {
            appointToShopTimeBean = appointToShopTime.get(0);
            final ArrayList<StockStateTimeData.AppointToShopTimeBean.ItemBeanX> item = appointToShopTimeBean.getItem();
            SelectAppointTimeItemAdapter selectAppointTimeItemAdapter = new SelectAppointTimeItemAdapter(item, 4);
            wheelViewRight.setAdapter(selectAppointTimeItemAdapter);
            wheelViewRight.setCyclic(false);
            wheelViewRight.setCurrentItem(0);
            wheelViewLeft.setCurrentItem(0);
            if (item.size() > 0)
                itemBeanX = item.get(0);
            wheelViewRight.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    itemBeanX = item.get(index);

                }
            });
        }
        contentView.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        // OK resets the header to the plain text label, hiding the express-type icon, so the
        // chosen time replaces any estimate shown before.
        contentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (mDistributionType == Distribution_送货上门) {
                    mConfirm_order_receive_time_info.setText("预计送达");
                } else
                    mConfirm_order_receive_time_info.setText("到店时间");
                threeHourRushImg.setVisibility(View.GONE);
                mConfirm_order_receive_time_info.setVisibility(View.VISIBLE);
                mConfirm_order_receive_time_detail.setText(appointToShopTimeBean.getLabel() + "-" + itemBeanX.getLabel());
                mConfirm_order_receive_time_detail.setTag(itemBeanX.getValue());
            }
        });
        return contentView;
    }

    /**
     * Unchecks every icon, then checks the one at posation. posation must be a valid index of
     * imageViews.
     */
    public void notifyImageSelect(ArrayList<ImageView> imageViews, int posation) {
        for (ImageView imgSel : imageViews) {
            imgSel.setImageResource(R.mipmap.check_false);
        }
        imageViews.get(posation).setImageResource(R.mipmap.check_true);
    }

    /**
     * Each call makes a new bottom dialog around layout, full width as passed, with transparent
     * background and slide animation. It scales the page down at once, and the dismiss listener
     * expands it again.
     */
    private void createMDDialog(int height, int width, View layout) {
        mDialog = new MDCoustomDialog(context);
        mDialog.setBackgroundColor(Color.TRANSPARENT);
        mDialog.setCustomView(layout);
        mDialog.setWindowAnimations(R.style.ProductDetailDialogAnimation);
        // Height is set to half the screen height.
        mDialog.setDialog_height(mScreenHeight / 2);
        mDialog.setDialog_width(width);
        mDialog.setGravity(Gravity.BOTTOM);
        mDialog.create();
        mDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (isBackViewScaled) {
                    expandContent();
                }
            }
        });
        scaleContent();
    }

    /**
     * Opens the system contact picker; the result is handled in onActivityResult. It also reads a
     * UserBolmBean through ContactsUtil and logs it as JSON when one is returned.
     */
    public void startChoseContacts() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, REQUESRCODE_TEXT);
        UserBolmBean userBolmData = ContactsUtil.getUserBolm(context);
        if (userBolmData != null) {
            Gson gson = new Gson();
            String json = gson.toJson(userBolmData);
            Logs.Debug("gg==12==json==============" + json);

        }
    }

    /**
     * Main entry for new order data. It shows the content layer, stores the entity, derives mode,
     * pay and store state through createStoryRequestType (which also fires the time query),
     * recomputes prices, then fills the mode, address, contact, pay, product, coupon, points, coin
     * and balance sections.
     */
    protected void bindCartDataView(CartConfirmOrderEntity cartConfirmOrderEntity) {
        mLoadingLayout.setDisplayViewLayer(4);
        mCartConfirmOrderEntity = cartConfirmOrderEntity;
        // Must follow the assignment above, because createStoryRequestType reads
        // mCartConfirmOrderEntity for the address list.
        createStoryRequestType(cartConfirmOrderEntity);
        calculatePrice();
        //默认赋值
        List<CartConfirmOrderEntity.DistributionBean> distribution = cartConfirmOrderEntity.getDistribution();
        // Everything below, product rows included, is filled only when the entity has at least one
        // delivery mode.
        if (distribution != null && distribution.size() > 0) {
            changeDistributionBeanView();
            // If several modes are enabled and selected, the last one sets the row text and the
            // bound store or address.
            for (CartConfirmOrderEntity.DistributionBean distributionBean : distribution) {
                if (distributionBean.isEnable() && distributionBean.isSelected()) {
                    mConfirm_order_delivery_select.setText(distributionBean.getName());
                    if (distributionBean.getId() == Distribution_到店自取) {
                        mConfirm_order_receive_time_info.setText("到店时间");
                        CartConfirmOrderEntity.StoreBean store = cartConfirmOrderEntity.getStore();
                        //显示选择的标题
                        if (store != null && !TextUtils.isEmpty(store.getAddress())) {
                            bindStoryAddressView(store);
                        } else {
                            isSetChangeStoryAddAddress("选择门店", true);
                        }
                    } else if (distributionBean.getId() == Distribution_送货上门) {
                        mConfirm_order_receive_time_info.setText("预计送达");
                        List<CartConfirmOrderEntity.AddressBean> address = cartConfirmOrderEntity.getAddress();
                        //显示添加地址
                        isSetChangeStoryAddAddress("选择收货地址", true);
                        if (address != null)
                            for (CartConfirmOrderEntity.AddressBean addressBean : address) {
                                if (addressBean.isSelected()) {
                                    bindAddressView(addressBean);
                                }

                            }
                    }

                }

            }
            // getAppointPerson() must not be null here.
            mConfirm_order_dao_dian_name_edit.setText(cartConfirmOrderEntity.getAppointPerson().getName());
            mConfirm_order_dao_dian_phone_edit.setText(cartConfirmOrderEntity.getAppointPerson().getPhone());

            //默认赋值
            List<CartConfirmOrderEntity.PayBean> pay = cartConfirmOrderEntity.getPay();
            // The product, coupon, points, coin and balance sections are filled only when a pay
            // list is present.
            if (pay != null) {
                for (CartConfirmOrderEntity.PayBean payBean : pay) {
                    if (payBean.isSelected() && payBean.isEnable()) {
                        mConfirm_pay_delivery_select.setText(payBean.getName());
                        mConfirm_pay_delivery_select.setTag(payBean.getId());
                    }
                }
                //产品默认赋值
                List<CartConfirmOrderEntity.ProductBeanX> product = cartConfirmOrderEntity.getProduct();
                if (product != null && product.size() > 0) {
                    mLl_produc_info.removeAllViews();
                    // Group products get a header with title and description, followed by a
                    // separator line, before their items.
                    for (CartConfirmOrderEntity.ProductBeanX productBean : product) {
                        if (productBean.isIsGroup()) {
                            View groupRootViwe = View.inflate(mContext, R.layout.cart_laytou_group_top, null);
                            CartConfirmOrderEntity.ProductBeanX.GroupTypeBean groupType = productBean.getGroupType();
                            TextView tvGroupTitle = (TextView) groupRootViwe.findViewById(R.id.tv_group_title);
                            tvGroupTitle.setText(groupType.getTitle());
                            TextView tvGroupCentent = (TextView) groupRootViwe.findViewById(R.id.tv_group_conent);
                            tvGroupCentent.setText(groupType.getDescription());
                            mLl_produc_info.addView(groupRootViwe);
                            mLl_produc_info.addView(getTitleLine());
                        }
                        List<CartConfirmOrderEntity.ProductBeanX.ProductBean> product1 = productBean.getProduct();
                        // The counter starts at 1 so the last item gets the full separator and
                        // earlier ones the padded one. With 3 items: padded, padded, full.
                        int i = 1;
                        for (CartConfirmOrderEntity.ProductBeanX.ProductBean bean : product1) {
                            View view = crateProductListView(bean);
                            mLl_produc_info.addView(view);
                            if (i == product1.size()) {
                                mLl_produc_info.addView(getTitleLine());
                            } else {
                                mLl_produc_info.addView(getTitlePaddingLine());
                            }
                            i++;
                        }
                    }
                }
                //可用
                CartConfirmOrderEntity.CouponBean coupon = cartConfirmOrderEntity.getCoupon();
                // Counts enabled coupons for the "N available" text. A disabled coupon section
                // shows the server's reason and hides the arrow.
                int j = 0;
                for (CartConfirmOrderEntity.CouponBean.ListBean listBean : coupon.getList()) {
                    if (listBean.isEnable()) {
                        j++;
                    }
                }
                mConfirm_order_discount_code.setText(j + "张可用");
                if (!coupon.isEnable()) {
                    //当前优惠券不可用标记
                    mIsCouponEnable = false;
                    mConfirm_order_discount_info.setText(coupon.getDisableInfo());
                    mConfirm_order_discount_btn.setVisibility(View.INVISIBLE);
                } else {
                    //当前优惠券可用标记
                    mIsCouponEnable = true;
                }
                // Auto-used points check and lock the switch and show the used points and
                // deduction. Otherwise the tips show total, usable and deductible values. A total
                // of 0 or less hides the points row and its divider.
                CartConfirmOrderEntity.IntegralBean integral = cartConfirmOrderEntity.getIntegral();
                if (integral != null) {
                    if (integral.isAutoUse()) {
                        mConfirm_order_jifen_switch_btn.setChecked(true);
                        mConfirm_order_jifen_switch_btn.setClickable(false);
                        mConfirm_order_jifen_tips.setText("已用" + integral.getUse() + "积分抵扣" + integral.getDeduction());
                    } else {
                        String s = String.format(getString(R.string.company_count_jifen), integral.getTotal() + "", integral.getEnable() + "", integral.getEnableDeduction() + "");
                        mConfirm_order_jifen_tips.setText(s);
                    }
                    if (integral.getTotal() <= 0) {
                        mConfirm_order_jifen_explain_bar.setVisibility(View.GONE);
                        findViewById(R.id.view_jifen).setVisibility(View.GONE);
                    }
                }
                // The coin and balance sections, with their dividers, are hidden when the usable
                // amount is 0 or less. Otherwise they show the usable amount.
                CartConfirmOrderEntity.PririlixCornBean pririlixCorn = cartConfirmOrderEntity.getPririlixCorn();
                if (pririlixCorn.getEnable() <= 0) {
                    mConfirm_order_jjb_area.setVisibility(View.GONE);
                    findViewById(R.id.view_jjb).setVisibility(View.GONE);
                } else {
                    mConfirm_order_jjb_value.setText("" + pririlixCorn.getEnable());
                }
                CartConfirmOrderEntity.BalanceBean balance = cartConfirmOrderEntity.getBalance();
                if (balance.getEnable() <= 0) {
                    mConfirm_order_area.setVisibility(View.GONE);
                    findViewById(R.id.view_area).setVisibility(View.GONE);
                } else {
                    mConfirm_order_balance_value.setText(cartConfirmOrderEntity.getBalance().getEnable() + "");
                }
                // Watchers are attached after the fields above are filled.
                initEditChangeListener();
            }
        }


    }

    /**
     * Allowed pay ids keyed by mode id. Pickup keeps the mode's own list. Delivery keeps the ids
     * shared by the mode and the selected address, in the mode's order.
     */
    private Map<Integer, List<Integer>> mPayId = new HashMap<>();

    /**
     * Derives request state from new data: the ppid string, the selected mode, the pickup store
     * and shop id, the delivery address and its pay ids. It then fires selectStoryTime with that
     * state.
     */
    private void createStoryRequestType(CartConfirmOrderEntity cartConfirmOrderEntity) {
        List<CartConfirmOrderEntity.ProductBeanX> product = cartConfirmOrderEntity.getProduct();
        if (product != null && product.size() > 0) {
            // Trade-in items are left out. Items with ppids 101, 102 and a trade-in give
            // "101,102".
            mStoryPPIDBuilder = new StringBuilder();
            for (CartConfirmOrderEntity.ProductBeanX productBean : product) {
                List<CartConfirmOrderEntity.ProductBeanX.ProductBean> product1 = productBean.getProduct();
                for (CartConfirmOrderEntity.ProductBeanX.ProductBean bean : product1) {
                    if (bean.isIsOldMachine() == false) {
                        if (mStoryPPIDBuilder.length() == 0)
                            mStoryPPIDBuilder.append(bean.getPpid());
                        else
                            mStoryPPIDBuilder.append("," + bean.getPpid());

                    }
                }
            }
        }
        // If more than one mode is marked selected, the last one becomes mDistributionType.
        List<CartConfirmOrderEntity.DistributionBean> distribution = cartConfirmOrderEntity.getDistribution();
        if (distribution != null) {
            for (CartConfirmOrderEntity.DistributionBean dis : distribution) {
                if (dis.isSelected())
                    mDistributionType = dis.getId();
                if (dis.getId() == Distribution_到店自取) {
                    //到店自取的payid
                    mPayId.put(dis.getId(), dis.getPayId());
                    mSelecStoreBean = cartConfirmOrderEntity.getStore();
                    // A pickup mode requires getStore() to be non-null here.
                    mStoryShopId = cartConfirmOrderEntity.getStore().getId() + "";
                } else if (dis.getId() == Distribution_送货上门) {
                    // Only an address marked selected sets the address id and the delivery pay
                    // list. Without one, mPayId has no delivery entry, and the pay dialog then
                    // offers nothing for delivery.
                    List<CartConfirmOrderEntity.AddressBean> address = mCartConfirmOrderEntity.getAddress();

                    if (address != null && address.size() > 0) {
                        for (CartConfirmOrderEntity.AddressBean addressBean : address) {
                            if (addressBean.isSelected()) {
                                mStoryaddressId = addressBean.getId() + "";
                                mSelectAddressBean = addressBean;
                                // Intersection in mode order: mode ids [1, 2, 3] with address ids
                                // [3, 1] give [1, 3]. An id repeated in either list is added once
                                // per matching pair.
                                List<Integer> payIds = new ArrayList<>();
                                for (int id : dis.getPayId()) {
                                    for (int aid : addressBean.getPayId()) {
                                        if (aid == id) {
                                            payIds.add(id);
                                        }
                                    }
                                }
                                mPayId.put(dis.getId(), payIds);//送货上门的payid
                            }
                        }
                    }
                }
            }
        }
        // Called with the state just derived, so the time query always follows new data.
        selectStoryTime(mStoryPPIDBuilder == null ? "" : mStoryPPIDBuilder.toString(), mDistributionType, mStoryShopId, mStoryaddressId);
    }

    /**
     * Recomputes the delivery pay list for another address with the same intersection as
     * createStoryRequestType, for use by the pay dialog and filters.
     */
    public void setPayIdForAddress(CartConfirmOrderEntity.AddressBean address) {
        List<CartConfirmOrderEntity.DistributionBean> distribution = mCartConfirmOrderEntity.getDistribution();
        for (CartConfirmOrderEntity.DistributionBean dis : distribution) {
            if (dis.getId() == Distribution_送货上门) {
                List<Integer> payIds = new ArrayList<>();
                for (int id : dis.getPayId()) {
                    for (int aid : address.getPayId()) {
                        if (aid == id) {
                            payIds.add(id);
                        }
                    }
                }
                mPayId.put(dis.getId(), payIds);//送货上门的payid
            }
        }
    }

    /**
     * Fills the address card with a store that has an address, and records it as the selected
     * store and shop id. A null store or a store without an address shows the select-store
     * placeholder instead. The add-street link is hidden in both cases.
     */
    public void bindStoryAddressView(CartConfirmOrderEntity.StoreBean store) {
        mLlAddressAdd.setVisibility(View.GONE);
        if (store != null && !TextUtils.isEmpty(store.getAddress())) {
            isSetChangeStoryAddAddress("选择收货地址", false);
            mSelecStoreBean = store;
            mStoryShopId = "" + store.getId();
            mConfirm_order_adress_base_info.setVisibility(View.VISIBLE);
            mConfirm_order_adress_base_info.setText(store.getName() + "    " + store.getPhone());
            mConfirm_order_adress_detail_info.setText("地      址:" + store.getAddress());
            // Integer id tag that createStoreAddress compares as text to keep the chosen store
            // checked.
            mConfirm_order_adress_detail_info.setTag(store.getId());
            mTv_product_area.setText(store.getAddress());
        } else {
            mConfirm_order_adress_base_info.setVisibility(View.INVISIBLE);
            mConfirm_order_adress_detail_info.setText("选择门店");
            isSetChangeStoryAddAddress("选择收货地址", true);
            //在按钮悬浮显示地址的时候  比较判断是否显示悬浮按钮
            mTv_product_area.setText("");
        }
    }

    /**
     * Fills the address card with a delivery address and records it as the selected address and
     * address id. A null address shows the add-address prompt and clears the area text, so the
     * floating bar stays hidden.
     */
    public void bindAddressView(CartConfirmOrderEntity.AddressBean addressBean) {
        if (addressBean == null) {
            mConfirm_order_adress_detail_info.setText("请添加收货地址");
            isSetChangeStoryAddAddress("选择收货地址", true);
            mTv_product_area.setText("");
        } else {
            isSetChangeStoryAddAddress("选择收货地址", false);
            mSelectAddressBean = addressBean;
            // An address without its own pay ids is given the current mode's list, so
            // setDefaultPayId can still pick a first id.
            if (mPayId.get(mDistributionType) != null && addressBean.getPayId() == null)
                addressBean.setPayId(mPayId.get(mDistributionType));
            mStoryaddressId = addressBean.getId() + "";
            mConfirm_order_receive_time_detail.setVisibility(View.VISIBLE);
            mConfirm_order_adress_base_info.setVisibility(View.VISIBLE);
            mConfirm_order_adress_base_info.setText(addressBean.getName() + "    " + addressBean.getPhone());
            mConfirm_order_adress_detail_info.setText("地    址 " + addressBean.getCityName() + addressBean.getStreetName() + addressBean.getAddress());
            mConfirm_order_adress_detail_info.setTag(addressBean.getId());
            mTv_product_area.setText(addressBean.getCityName() + addressBean.getAddress());
            // An empty street name shows the link that opens the address editor to complete it.
            if (TextUtils.isEmpty(addressBean.getStreetName())) {
                mLlAddressAdd.setVisibility(View.VISIBLE);
            }else
                mLlAddressAdd.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one product row with image, seven-day-return badge, name, price, savings and count.
     * Gifts, bought services and bought packing are added beneath as extra rows, and the stock
     * label is registered for later status updates.
     */
    private View crateProductListView(CartConfirmOrderEntity.ProductBeanX.ProductBean productBean) {
        ViewGroup viewGroup = (ViewGroup) View.inflate(mContext, R.layout.cart_porduct_info_layout, null);
        ViewGroup rootView = (ViewGroup) viewGroup.findViewById(R.id.ll_root);
        ImageView img_prodcut = (ImageView) rootView.findViewById(R.id.img_prodcut);
        ImageView imgicon = (ImageView) rootView.findViewById(R.id.img_icon);
        TextView tvStochState = (TextView) rootView.findViewById(R.id.tv_stock_state);
        TextView tv_name = (TextView) rootView.findViewById(R.id.tv_name);
        TextView tv_price = (TextView) rootView.findViewById(R.id.tv_price);
        TextView tvEconmize = (TextView) rootView.findViewById(R.id.tv_economize);
        TextView tvPrductCount = (TextView) rootView.findViewById(R.id.tv_product_count);
        TextView tv_sevenday = (TextView) rootView.findViewById(R.id.tv_sevenday);
        AsynImageUtil.display(productBean.getImagePath(), img_prodcut);
        CartConfirmOrderEntity.ProductBeanX.ProductBean.SevenDaysReturnBean sevenDaysReturn = productBean.getSevenDaysReturn();
        // getSevenDaysReturn() must be non-null. An empty image path hides the badge.
        if (!TextUtils.isEmpty(sevenDaysReturn.getImagePath())) {
            AsynImageUtil.display(sevenDaysReturn.getImagePath(), imgicon);
        } else imgicon.setVisibility(View.GONE);
        tv_name.setText(productBean.getName());
        tv_price.setText("¥" + productBean.getPrice());
        if(productBean.getPrice()==1234567)
            tv_price.setText("暂无报价");
        tvEconmize.setVisibility(productBean.getEconomize() == 0 ? View.GONE : View.VISIBLE);
        tvEconmize.setText("- ¥" + productBean.getEconomize());
        tvPrductCount.setText("x" + productBean.getCount());
        if (productBean.isIsOldMachine()) {
            tvStochState.setVisibility(View.GONE);
        }
        // The ppid tag lets bindStorkAddressTimeDialog find this label. Trade-in labels start
        // hidden but are still registered.
        tvStochState.setTag(productBean.getPpid());
        tvStochStateHashMap.add(tvStochState);
        tv_sevenday.setText(sevenDaysReturn.getText());
        if (productBean.getGift() != null && productBean.getGift().size() > 0) {
            List<CartConfirmOrderEntity.ProductBeanX.ProductBean.GiftBean> gift = productBean.getGift();
            // Only the first gift row carries the section title; later rows leave it as inflated.
            // Services and packing use the same first-row rule.
            boolean isShowtitle = true;
            for (CartConfirmOrderEntity.ProductBeanX.ProductBean.GiftBean giftBean : gift) {
                CartProductServiceViewEntity serviewView = createServiewView();
                if (isShowtitle) {
                    isShowtitle = false;
                    serviewView.tv_service.setVisibility(View.VISIBLE);
                    serviewView.tv_service.setText("[赠品]");
                }

                serviewView.tv_service_name.setText(giftBean.getName());
                serviewView.tv_service_count.setText("x" + giftBean.getCount());
                serviewView.tv_service_pric.setVisibility(View.INVISIBLE);
                rootView.addView(serviewView.rootServiceView);
            }

        }
        if (productBean.getService() != null && productBean.getService().size() > 0) {
            List<CartConfirmOrderEntity.ProductBeanX.ProductBean.ServiceBean> service = productBean.getService();
            boolean isShowtitle = true;
            for (CartConfirmOrderEntity.ProductBeanX.ProductBean.ServiceBean serviceBean : service) {
                List<CartConfirmOrderEntity.ProductBeanX.ProductBean.ServiceBean.SkuBean> sku = serviceBean.getSku();
                for (CartConfirmOrderEntity.ProductBeanX.ProductBean.ServiceBean.SkuBean skuBean : sku) {
                    if (skuBean.isIsBought()) {
                        CartProductServiceViewEntity serviewView = createServiewView();
                        if (isShowtitle) {
                            isShowtitle = false;
                            serviewView.tv_service.setVisibility(View.VISIBLE);
                            serviewView.tv_service.setText("[服务]");
                        }
                        if (skuBean.isIsBought()) {
                            serviewView.tv_service_name.setText(skuBean.getName());
                            serviewView.tv_service_pric.setVisibility(View.VISIBLE);
                            serviewView.tv_service_pric.setText("¥" + skuBean.getPrice());
                            rootView.addView(serviewView.rootServiceView);
                        }
                    }
                }
            }
        }
        if (productBean.getPacking() != null && productBean.getPacking().size() > 0) {
            List<CartConfirmOrderEntity.ProductBeanX.ProductBean.PackingBean> packing = productBean.getPacking();
            boolean isShowTitle = true;
            for (CartConfirmOrderEntity.ProductBeanX.ProductBean.PackingBean packingBean : packing) {
                if (packingBean.isIsBought()) {
                    CartProductServiceViewEntity serviewView = createServiewView();
                    if (isShowTitle) {
                        isShowTitle = false;
                        serviewView.tv_service.setVisibility(View.VISIBLE);
                        serviewView.tv_service.setText("[包装]");
                    }
                    serviewView.tv_service_name.setText(packingBean.getName());
                    serviewView.tv_service_count.setText("x1");
                    serviewView.tv_service_pric.setVisibility(View.VISIBLE);
                    serviewView.tv_service_pric.setText("¥" + packingBean.getPrice());
                    rootView.addView(serviewView.rootServiceView);
                }
            }

        }
        return viewGroup;
    }

    /**
     * Inflates one extra row for a gift, service or packing and keeps its text views in a holder
     * for the caller to fill.
     */
    private CartProductServiceViewEntity createServiewView() {
        CartProductServiceViewEntity serviceViewEntity = new CartProductServiceViewEntity();
        View rootServiceView = View.inflate(mContext, R.layout.cart_service_item_layout, null);
        serviceViewEntity.rootServiceView = rootServiceView;
        serviceViewEntity.tv_service = (TextView) rootServiceView.findViewById(R.id.tv_service);
        serviceViewEntity.tv_service_name = (TextView) rootServiceView.findViewById(R.id.tv_service_name);
        serviceViewEntity.tv_service_pric = (TextView) rootServiceView.findViewById(R.id.tv_service_pric);
        serviceViewEntity.tv_service_count = (TextView) rootServiceView.findViewById(R.id.tv_service_count);
        return serviceViewEntity;
    }

    /**
     * Holder for one extra row's views, so crateProductListView can fill them without repeated
     * lookups.
     */
    public class CartProductServiceViewEntity {
        public View rootServiceView;
        public TextView tv_service;
        public TextView tv_service_name;
        public TextView tv_service_pric;
        public TextView tv_service_count;


    }

    /**
     * Called after data binding, mode changes and store picks, with comma-joined ppids ("" when
     * there are none), the mode id and the shop and address ids, which may be null.
     */
    protected abstract void selectStoryTime(String ids, int distributionType, String storyShopId, String adressId);

    /**
     * Receives the launching intent at the end of onCreate, after views and the first dialog
     * exist.
     */
    public abstract void getInitData(Intent intent);

    /**
     * Called from the coupon row with the coupon section and the current coupon code tag.
     */
    protected abstract void selectCoupon(CartConfirmOrderEntity.CouponBean coupon, String oldFlag);

    /**
     * Called on each buy tap with an entity freshly built by getCommitOrderEntity.
     */
    protected abstract void commitOrder(CommitOrderEntity commitOrderEntity);

    /**
     * Called with false, false when the store list is needed but not cached yet.
     */
    protected abstract void getStoreList(boolean isAutoLocation, boolean isChangeLocationCity);

    /**
     * Called after the store dialog is dismissed through its change-city link.
     */
    protected abstract void ChangeCity();


    /**
     * Routes results: the contact picker fills phone and name, the coupon result sets the
     * discount, the address editor triggers setUp, and the two recharge codes set isGetYECode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Reads the picked contact. Several numbers open a chooser, one number fills the phone
            // box, and none shows a toast. The display name fills the name box in each case. Any
            // exception, such as a null intent or an empty cursor, becomes a permission toast.
            case REQUESRCODE_SOURCE: //选择联系人
                if (resultCode == RESULT_OK) {
                    try {
                        Uri contactData = data.getData();
                        @SuppressWarnings("deprecation")
                        Cursor cursor = managedQuery(contactData, null, null, null, null);
                        cursor.moveToFirst();
                        List<String> ph_List = ContactsUtil.getContactPhone(context, cursor);
                        if (ph_List.size() > 1) {
                            showTools(ph_List);
                        } else if (ph_List.size() == 1) {
                            mConfirm_order_dao_dian_phone_edit.setText(ph_List.get(0));
                        } else
                            UITools.toastShowShort(context, "姓名或电话号码为空，请重新选择");
                        String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        mConfirm_order_dao_dian_name_edit.setText(name);
                    } catch (Exception e) {
                        UITools.toastShowLong(context, "未能获取到联系人，请允许示例商城访问联系人信息。");
                    }

                }

                break;

            // Checked against null data only, not the result code. A pric of 0 shows the unused
            // text, and any other value shows the saved amount. The code becomes the coupon tag
            // sent on commit.
            case REQUESRCODE_YONGHUQUAN:
                if (data != null) {
                    int pric = data.getIntExtra("pric", 0);
                    String code = data.getStringExtra("code");
                    setYHM_ProductPricView(pric);

                    mConfirm_order_discount_info.setText(pric == 0 ? "未使用" : "共优惠" + pric + "元");
                    mConfirm_order_discount_info.setTag(code);
                }
                break;
            // Reloads through setUp for any result code, including a cancel.
            case REQUESRCODE_ADDDRESSMANAGER:
                setUp();
                break;
            // The two recharge result codes share this handling.
            case REQUESRCODE_QCZ:
            case REQUESRCODE_JFKD:
                if (resultCode == RESULT_OK) {
                    isGetYECode = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Set when one of the two recharge screens returns RESULT_OK.
     */
    boolean isGetYECode = false;

    /**
     * Pads a trailing ".0" to two decimals: "12.0" becomes "12.00". Other text, such as "12.5", is
     * returned unchanged.
     */
    private String formatPrice(String s) {
        if (s.endsWith(".0"))
            return s.substring(0, s.length() - 2) + ".00";
        return s;
    }

    /**
     * Shrinks the content to 95% around its centre over 200 ms behind a dark background. fillAfter
     * keeps it shrunk until expandContent plays the reverse.
     */
    public void scaleContent() {
        mainBackground.setBackgroundResource(R.color.dark);
        Animation scaleAnim = new ScaleAnimation(1f, 0.95f, 1f, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(200);
        scaleAnim.setFillAfter(true);
        mContentView.startAnimation(scaleAnim);
        isBackViewScaled = true;
    }

    /**
     * Plays the reverse animation, clears the scaled flag so a later dismiss does not expand
     * twice, and makes the background transparent.
     */
    public void expandContent() {
        Animation scaleAnim = new ScaleAnimation(0.95f, 1f, 0.95f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(200);
        scaleAnim.setFillAfter(true);
        mContentView.startAnimation(scaleAnim);
        isBackViewScaled = false;
        mainBackground.setBackgroundResource(R.color.transparent);
    }

    /**
     * 显示选择号码弹出窗口
     *
     * @param ph_list
     */
    private void showTools(final List<String> ph_list) {
        // A local dialog that shadows the mDialog field, so showing the number chooser leaves the
        // bottom dialog field untouched.
        final MDCoustomDialog mDialog = new MDCoustomDialog(context);
        View view = getLayoutInflater().inflate(R.layout.phone_tools_dialog, null);
        final ListView listView = (ListView) view.findViewById(R.id.phone_listView);
        final LIstViewDialogAdapter lIstViewDialogAdapter = new LIstViewDialogAdapter(ph_list, context);
        listView.setAdapter(lIstViewDialogAdapter);
        // Height is (n + 1) × 10% of the screen: 3 numbers give 40%.
        int item = ph_list.size();
        float v = item + 1;
        float height = (float) (v * 0.1);
        mDialog.setCustomView(view);
        mDialog.setDialog_width(getResources().getDisplayMetrics().widthPixels);
        mDialog.setDialog_height((int) (getResources().getDisplayMetrics().heightPixels * height));
        mDialog.setGravity(Gravity.BOTTOM);
        mDialog.create();
        mDialog.show();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mConfirm_order_dao_dian_phone_edit.setText(ph_list.get(i));
                mDialog.dismiss();
            }
        });
    }


}
