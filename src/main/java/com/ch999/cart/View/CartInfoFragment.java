/*
 * Shows the shopping cart as one RecyclerView of mixed rows, built from CartListData that
 * CartInfoPresenter delivers through the view callbacks. Each product's checked flags are kept in
 * CartCheckedStateRealmOperation, so selections survive reloads. A successful load first merges
 * those stored flags in, then refreshView rebuilds the styleBeans row list and calculate updates
 * the totals bar. mCartState switches between normal checkout (0), where defaultSelected drives
 * selection, and edit mode (1), where checked marks products for deletion. Otto bus events from
 * rows and other screens trigger recomputation or a fresh request, and the buy button either opens
 * order confirmation or asks the presenter to remove the checked products.
 */
package com.ch999.cart.View;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.baseres.BaseFragment;
import com.ch999.cart.Adapter.CartInfoAdapter;
import com.ch999.cart.CartConfirmOrderActivity;
import com.ch999.cart.Model.CartCheckedStateData;
import com.ch999.cart.Model.CartCollectData;
import com.ch999.cart.Model.CartListData;
import com.ch999.cart.Model.CartSetServiceData;
import com.ch999.cart.Model.CartStyleBean;
import com.ch999.cart.Presenter.CartInfoPresenter;
import com.ch999.cart.R;
import com.ch999.cart.Utils.CartCheckedStateRealmOperation;
import com.ch999.commonUI.GetResource;
import com.ch999.commonUI.UITools;
import com.ch999.statistics.Statistics;
import com.ch999.util.BaseInfo;
import com.ch999.util.StatusBarUtil;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.example.ricky.loadinglayout.LoadingLayoutConfig;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Serves as the presenter's view, the click listener for the bottom bar and login/recycle links,
 * and the retry listener of the loading layout.
 */
public class CartInfoFragment extends BaseFragment implements CartInfoBaseView, View.OnClickListener, LoadingLayoutConfig.IOnLoadingRepeat {
    /**
     * Bus action codes posted when a single product's checkbox or a whole cart group's checkbox is
     * toggled; an event content of "0" means the box was unchecked.
     */
    public static final int ACTION_CARTS_CHECKED_SINGLE = 0;
    public static final int ACTION_CARTS_CHECKED_GROUP = 1;
    /**
     * Bus action that makes the fragment request the cart again without showing a loading state.
     */
    public static int EventRequestInfo = 1192227;
    View mFragmentView;
    LinearLayout mBottomOption;
    TextView mSelectAll;
    ImageView mCheckBtn;
    TextView mCartTotalPrice;
    TextView mCartTotalCount;
    TextView mBuyBtn;
    SwipeRefreshLayout mPTRContent;
    CartInfoPresenter mPresenter;
    ImageView mTopRightImg;
    TextView mTopRightText;
    /**
     * 0 means normal mode and 1 means edit mode; refreshView, calculate and onBuyBtnClicked use it
     * to pick which selection flag applies.
     */
    int mCartState = 0;
    CartListData mCartInfoData;
    /**
     * Read from the "action" and "ppid" arguments in setUp; a missing "ppid" key makes getInt
     * return 0, so ppids becomes "0".
     */
    int action = 0;
    String ppids = "";
    boolean mIsInMain = false;
    /**
     * Select-all state: 1 when the icon shows all checked, 0 after the user clears all, and -1
     * after a single product is unchecked. onClick treats any value other than 1 as "check
     * everything next".
     */
    int allSelect = 1;
    CartInfoAdapter cartInfoAdapter;
    RecyclerView rvCarts;
    private LoadingLayout mLoadingLayout;
    LinearLayout llHuishou;
    /**
     * Sum of product counts over every cart, recomputed on each successful load and broadcast by
     * onUpdateCartNum.
     */
    int num = 0;
    /**
     * Taken from the "type" argument; 1 hides the back button and pads the top with the status bar
     * height.
     */
    int type = 0;
    /**
     * When this is non-empty, the order-confirmation intent gets "iszh" set to true.
     */
    String mZhiHuanFlag;
    String priceIcon;

    /**
     * Becomes true once loadData has run, so onResume and onHiddenChanged re-request only after
     * the first load.
     */
    boolean isRepick;
    boolean isFicstEntry = true;
    LinearLayout ll_hint_title;
    TextView tvLogin;
    TextView tvHint;
    /**
     * Set to true wherever an empty user id is seen and not cleared in this class; while it is
     * true, calculate leaves the login hint bar visible.
     */
    boolean isNoLogin;
    /**
     * Set by onUpdataCartDate and consumed once by onSucc, which scrolls to the top and clears it.
     */
    boolean needScroolTop = false;
    List<CartListData.CartBean.ProductBean> invalidProducts;
    /**
     * Flat row model handed to CartInfoAdapter and to the presenter's calculations; it is replaced
     * by a new list on every refreshView.
     */
    List<CartStyleBean> styleBeans;
    /**
     * Adapter positions of the first recommend row and the first invalid row, found lazily by
     * SpacesItemDecoration; refreshView resets both to -1 so a rebuilt list gets fresh positions.
     */
    private int recommendIndex = -1;
    private int invalidIndex = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout parameters from XML are not applied
        // against the container.
        mFragmentView = inflater.inflate(R.layout.fragment_cart_info, null);
        // Order matters: findView binds the views that setUp touches, setUp creates mPresenter,
        // and loadData needs that presenter.
        findView();
        setUp();
        loadData();
        // Registration comes after the presenter exists because both bus subscribers call into
        // mPresenter; onDestroyView unregisters.
        BusProvider.getInstance().register(this);
        return mFragmentView;
    }

    @Subscribe
    public void onBusEventListener(BusEvent busEvent) {
        int action = busEvent.getAction();
        if (action == EventRequestInfo) {
            // Uses false here, the same flag as pull-to-refresh, whereas callbacks after cart
            // changes pass true.
            mPresenter.requestCartsInfo(context, false);
        }
    }

    @Override
    public void findView() {
        // An absent "type" key leaves type at 0, which shows the back button and no status bar
        // padding.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            if (bundle.containsKey("type")) {
                type = bundle.getInt("type");
            }
        }
        // Currency prefix placed in front of every total shown by calculate.
        priceIcon = GetResource.getString2resid(context, R.string.priceicon);
        mPTRContent = (SwipeRefreshLayout) mFragmentView.findViewById(R.id.cart_content_ptr_frame);
        mPTRContent.setColorSchemeColors(getContext().getResources().getColor(R.color.colorPrimary));
        mBottomOption = (LinearLayout) mFragmentView.findViewById(R.id.cart_bottom_option);
        mBuyBtn = (TextView) mFragmentView.findViewById(R.id.cart_buy_btn);
        mBuyBtn.setOnClickListener(this);
        mFragmentView.findViewById(R.id.check_all_area).setOnClickListener(this);
        mSelectAll = (TextView) mFragmentView.findViewById(R.id.select_all);
        mCheckBtn = (ImageView) mFragmentView.findViewById(R.id.cart_select_all_check_box);
        mCartTotalPrice = (TextView) mFragmentView.findViewById(R.id.cart_total_price);
        mCartTotalCount = (TextView) mFragmentView.findViewById(R.id.cart_total_count);
        mLoadingLayout = (LoadingLayout) mFragmentView.findViewById(R.id.loading_layout);
        llHuishou = (LinearLayout) mFragmentView.findViewById(R.id.ll_huishou);
        rvCarts = (RecyclerView) mFragmentView.findViewById(R.id.rvCarts);
        ll_hint_title = (LinearLayout) mFragmentView.findViewById(R.id.ll_hint_title);
        tvHint = (TextView) mFragmentView.findViewById(R.id.tv_hint);
        tvLogin = (TextView) mFragmentView.findViewById(R.id.tv_login);
        tvLogin.setOnClickListener(this);
        mBottomOption.setOnClickListener(this);
        llHuishou.setOnClickListener(this);
        // Must run here because it assigns mTopRightText, which refreshView and onFail use, and
        // because it resets the mode to normal.
        handleTittleBar();
        //扩大全选文字的点击区域
        mBottomOption.post(new Runnable() {
            @Override
            public void run() {
                Rect r = new Rect();
                mSelectAll.getHitRect(r);
                int top = 30;
                r.top -= top;
                r.bottom += top;
                r.left -= top;
                r.right += top;
                mBottomOption.setTouchDelegate(new TouchDelegate(r, mSelectAll));
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (isRepick) {
                mPresenter.requestCartsInfo(context, false);
            }
        }
        if (Tools.isEmpty(BaseInfo.getInstance(context).getInfo().getUserId())) {
            isNoLogin = true;
            ll_hint_title.setVisibility(View.VISIBLE);
        } else {
            ll_hint_title.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUp() {
        // The hint bar with the login link is visible only while the stored user id is empty.
        if (Tools.isEmpty(BaseInfo.getInstance(context).getInfo().getUserId())) {
            isNoLogin = true;
            ll_hint_title.setVisibility(View.VISIBLE);
        } else {
            ll_hint_title.setVisibility(View.GONE);
        }

        mLoadingLayout.prepare();
        mLoadingLayout.setOnLoadingRepeatListener(this);
        // Tapping the loading layout resets it to layer 0 and runs setUp and loadData again, which
        // also builds a new presenter.
        mLoadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLoadingLayout.setDisplayViewLayer(0);
                setUp();
                loadData();
            }
        });
        if (getArguments() != null && getArguments().containsKey("action")) {
            action = getArguments().getInt("action");
            ppids = "" + getArguments().getInt("ppid");
        }
        // mIsInMain must be read before the presenter is built, because the presenter takes it as
        // a constructor argument.
        if (getArguments() != null && getArguments().containsKey("isInMain")) {
            mIsInMain = getArguments().getBoolean("isInMain");
        }
        mPresenter = new CartInfoPresenter(this, mIsInMain);
        mZhiHuanFlag = getArguments() != null ? getArguments().getString("zhFlag") : null;
        mPTRContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.requestCartsInfo(context, false);
            }
        });
        // Pull-to-refresh is only enabled while the top edge of the first attached child is not
        // above the list's top, so an upward swipe inside a scrolled list scrolls instead of
        // refreshing; an empty list counts as top 0 and stays enabled.
        rvCarts.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                mPTRContent.setEnabled(topRowVerticalPosition >= 0);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Outside the main screen, resuming reloads the cart after the first load; inside it,
        // onHiddenChanged does this instead.
        if (!mIsInMain) {
            if (isRepick) {
                mPresenter.requestCartsInfo(context, false);
            }
            if (Tools.isEmpty(BaseInfo.getInstance(context).getInfo().getUserId())) {
                isNoLogin = true;
                ll_hint_title.setVisibility(View.VISIBLE);
            } else {
                ll_hint_title.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void loadData() {
        if (!mIsInMain) {

        }
        // isRepick is set only after the first request has been issued.
        mPresenter.requestCartsInfo(context, false);
        isRepick = true;
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onSucc(Object userMsg) {
        isLoadOnce = true;
        mPTRContent.setRefreshing(false);
        mCartInfoData = (CartListData) userMsg;

        // With no stored states at all, every cart and product starts checked and the whole set is
        // saved. Otherwise only basket ids missing from the store are checked and saved, and known
        // ids keep their stored flags, which refreshView applies.
        if (CartCheckedStateRealmOperation.getInstance().isNull()) {
            for (int i = 0; i < mCartInfoData.getCart().size(); i++) {
                mCartInfoData.getCart().get(i).setChecked(1);
                for (int j = 0; j < mCartInfoData.getCart().get(i).getProduct().size(); j++) {
                    mCartInfoData.getCart().get(i).getProduct().get(j).setChecked(true);
                }
            }
            CartCheckedStateRealmOperation.getInstance().saveAllCartsState(mCartInfoData.getCart());
        } else {
            for (int i = 0; i < mCartInfoData.getCart().size(); i++) {
                for (CartListData.CartBean.ProductBean entity : mCartInfoData.getCart().get(i).getProduct()) {
                    if (CartCheckedStateRealmOperation.getInstance().getItem(entity.getBasketId()) == null) {
                        entity.setChecked(true);
                        CartCheckedStateRealmOperation.getInstance().setItem(entity);
                    }
                }
            }
        }
        refreshView();
        // In edit mode the select-all icon is left as edit mode set it; only normal mode derives
        // it from the presenter.
        if (mCartState == 0) {//非编辑模式
            checkAllCheckedstats();
        }
        // Counts include invalid products, because every product of every cart is summed; for
        // example, products with counts 2 and 3 give num 5.
        num = 0;
        for (int i = 0; i < mCartInfoData.getCart().size(); i++) {
            for (int j = 0; j < mCartInfoData.getCart().get(i).getProduct().size(); j++) {
                num = num + mCartInfoData.getCart().get(i).getProduct().get(j).getCount();
            }
        }
        onUpdateCartNum(num);
        mLoadingLayout.setDisplayViewLayer(4);

        // The jump happens after the new rows are bound, so position 0 is the new list's first
        // row.
        if (needScroolTop) {
            rvCarts.scrollToPosition(0);
            needScroolTop = false;
        }
    }

    @Override
    public void onFail(String userMsg) {
        Logs.Error("errorrrrrrrrrr=" + userMsg);
        UITools.toastShowShort(context, userMsg);
        // On failure the edit toggle is hidden and the refresh spinner is stopped.
        mTopRightText.setVisibility(View.GONE);
        mPTRContent.setRefreshing(false);
        mLoadingLayout.setDisplayViewLayer(2);

    }

    @Override
    public void refreshView() {
        recommendIndex = -1;
        invalidIndex = -1;
        styleBeans = new ArrayList<>();

        for (int m = 0; m < mCartInfoData.getCart().size(); m++) {
            mCartInfoData.getCart().get(m).setChecked(1);
            for (int n = 0; n < mCartInfoData.getCart().get(m).getProduct().size(); n++) {
                CartCheckedStateData stateData = CartCheckedStateRealmOperation.getInstance().getItem(mCartInfoData.getCart().get(m).getProduct().get(n).getBasketId());
                if (stateData != null) {
                    mCartInfoData.getCart().get(m).getProduct().get(n).setDefaultSelected(stateData.isDefaultSelected());
                    mCartInfoData.getCart().get(m).getProduct().get(n).setChecked(stateData.isChecked());
                }
                if (mCartState == 0) { //非编辑模式
                    if (!mCartInfoData.getCart().get(m).getProduct().get(n).isDefaultSelected()) {
                        mCartInfoData.getCart().get(m).setChecked(0);
                    }
                } else {  // 编辑模式
                    if (!mCartInfoData.getCart().get(m).getProduct().get(n).isChecked()) {
                        mCartInfoData.getCart().get(m).setChecked(0);
                    }
                }
            }
        }
        // The bottom bar and edit toggle are shown only when at least one cart exists.
        if (mCartInfoData.getCart() != null && mCartInfoData.getCart().size() > 0) {
            mBottomOption.setVisibility(View.VISIBLE);
            mTopRightText.setVisibility(View.VISIBLE);
            invalidProducts = new ArrayList<>();
            for (int i = 0; i < mCartInfoData.getCart().size(); i++) {
                CartListData.CartBean cartBean
                        = mCartInfoData.getCart().get(i);
                // Row order is fixed: each cart header comes first and is followed by its
                // available products. Invalid products are then gathered after all carts, and the
                // recommend title and items come last. An empty cart list yields a single
                // CART_STYLE_NOCARTS row in place of the cart rows.
                styleBeans.add(new CartStyleBean(CartStyleBean.CART_STYLE_CARTS_HEADER, cartBean));
                for (int j = 0; j < cartBean.getProduct().size(); j++) {
                    CartListData.CartBean.ProductBean productBean = cartBean.getProduct().get(j);
                    //普通商品
                    if (productBean.isAvailable()) {
                        // The group id lets single-product bus events find their cart group in the
                        // presenter.
                        productBean.setGroupId(cartBean.getId());
                        // Inside a group, every product draws a divider except the last one;
                        // products of non-group carts keep whatever showline value they already
                        // had.
                        if (cartBean.isIsGroup()) {
                            if (j == cartBean.getProduct().size() - 1) {
                                productBean.setShowline(false);
                            } else {
                                productBean.setShowline(true);
                            }
                        }
                        styleBeans.add(new CartStyleBean(CartStyleBean.CART_STYLE_CARTS_PRODUCT, productBean));
                    } else {//失效商品
                        invalidProducts.add(productBean);
                    }
                }
            }
            //最后加载无效商品数据
            if (invalidProducts != null && invalidProducts.size() > 0) {
                for (CartListData.CartBean.ProductBean invalidProduct : invalidProducts) {
                    styleBeans.add(new CartStyleBean(CartStyleBean.CART_STYLE_CARTS_PRODUCT_INVALID, invalidProduct));
                }
            }
        } else {
            mTopRightText.setVisibility(View.GONE);
            styleBeans.add(new CartStyleBean(CartStyleBean.CART_STYLE_NOCARTS, null));
            mBottomOption.setVisibility(View.GONE);
        }
        // Recommend rows are added in both branches, so they also appear below the empty-cart row.
        if (mCartInfoData.getRecommend() != null) {
            if (!Tools.isEmpty(mCartInfoData.getRecommend().getTitleImage())) {
                styleBeans.add(new CartStyleBean(CartStyleBean.CART_STYLE_RECOMMEND_TITLE, mCartInfoData.getRecommend().getTitleImage()));
            }
            if (mCartInfoData.getRecommend().getList() != null && mCartInfoData.getRecommend().getList().size() > 0) {
                for (CartListData.RecommendBean.ListBean listBean : mCartInfoData.getRecommend().getList()) {
                    styleBeans.add(new CartStyleBean(CartStyleBean.CART_STYLE_RECOMMEND, listBean));
                }
            }
        }
        // The adapter, the two-span grid manager, the spacing decoration and the listener are set
        // up only once; later rebuilds just swap the data, so the decoration is not stacked. The
        // top-right text ("编辑" or "完成") is passed so the adapter sees the current mode.
        if (cartInfoAdapter == null) {
            cartInfoAdapter = new CartInfoAdapter(styleBeans, context, dialog, getActivity(), mPresenter, mTopRightText.getText().toString());
            rvCarts.setLayoutManager(new FullyGridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
            rvCarts.setAdapter(cartInfoAdapter);
            int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.es_pitch4);
            rvCarts.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
            cartInfoAdapter.setCartInfoListener(new CartInfoAdapter.CartInfoListener() {
                @Override
                public void onCommitPackingEvent(CartInfoAdapter.CommitPackingEntity entity) {
                    // Packing and service edits from rows are forwarded unchanged to the
                    // presenter, whose callbacks then trigger a reload.
                    mPresenter.deletePacking(context, entity.act, entity.basketId, entity.packingId, entity.greetingCardFrom, entity.greetingCardTo, entity.greetingCardContent);
                }

                @Override
                public void onCommitSerciceEvent(CartInfoAdapter.CommitServiceEntity entity) {
                    mPresenter.deleteService(context, entity.act, entity.basketId, entity.serviceId);
                }
            });
        } else {
            cartInfoAdapter.updateData(styleBeans, mTopRightText.getText().toString());
        }


        // Totals are recomputed after every rebuild because they are derived from styleBeans.
        calculate();
    }

    void changeContentFragment(int position) {
    }

    @Override
    public void onRemoveProductResult(String userMsg) {
        // After a removal the cart is requested again, and edit mode is left so the bar returns to
        // checkout.
        UITools.toastShowShort(context, "删除成功");
        mPresenter.requestCartsInfo(context, true);
        if (mCartState == 1) {
            changeCartState();
        }
    }

    @Override
    public void onAddProductToCart(int totalNumber) {
        mPresenter.requestCartsInfo(context, true);
    }

    @Override
    public void onSetService(CartSetServiceData cartSetServiceData) {
        mPresenter.requestCartsInfo(context, true);
    }

    @Override
    public void onCollectProduct(CartCollectData collectResult) {

    }

    @Override
    public void onUpdataCartDate(Object msg, boolean needScroolTop) {
        // Only a non-empty String message is shown; other payloads just trigger the reload.
        if (msg instanceof String) {
            if (!Tools.isEmpty((String) msg)) {
                UITools.toastShowShort(context, (String) msg);
            }
        }
        this.needScroolTop = needScroolTop;
        mPresenter.requestCartsInfo(context, true);
    }

    @Override
    public void onErrorToast(String msg) {
        UITools.toastShowShort(context, msg);
    }

    /**
     * The presenter first computes counts, prices and the old-machine flags from styleBeans. If
     * only an old machine would be settled, the buy button is disabled, the recycle hint is shown
     * and the method returns before the normal styling below. Otherwise the normal colours and
     * clickability are restored.
     */
    private void calculate() {
        mPresenter.calculate(styleBeans);
        if (mPresenter.isOldMachineSingle()) {
            mCartTotalCount.setVisibility(View.GONE);
            mCartTotalPrice.setText("当前页面不支持旧机单独结算");
            mCartTotalPrice.setTextColor(this.getResources().getColor(R.color.es_gr));
            mBuyBtn.setClickable(false);
            mBuyBtn.setBackgroundColor(this.getResources().getColor(R.color.es_gr));
            ll_hint_title.setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.GONE);
            llHuishou.setVisibility(View.VISIBLE);
            tvHint.setText("若仅需交易旧机，请前往旧机回收页面进行回收。");
            return;
        } else {
            if (!isNoLogin) {
                ll_hint_title.setVisibility(View.GONE);
            }
        }
        mCartTotalCount.setVisibility(View.VISIBLE);
        mCartTotalPrice.setTextColor(this.getResources().getColor(R.color.es_b));
        mBuyBtn.setClickable(true);
        mBuyBtn.setBackgroundColor(this.getResources().getColor(R.color.es_r));
        // In edit mode the count is summed here from products whose checked flag is set, for
        // example 1 + 2 = 3 items; in normal mode it comes from the presenter.
        if (mCartState == 1) { //编辑模式
            int c = 0;
            for (int i = 0; i < mCartInfoData.getCart().size(); i++) {
                for (int j = 0; j < mCartInfoData.getCart().get(i).getProduct().size(); j++) {
                    if (mCartInfoData.getCart().get(i).getProduct().get(j).isChecked()) {
                        c += mCartInfoData.getCart().get(i).getProduct().get(j).getCount();
                    }
                }
            }
            mCartTotalCount.setText("共" + c + "件商品");
        } else {
            mCartTotalCount.setText("共" + mPresenter.getTotalCount() + "件商品");
        }
        // When an old machine is checked and isOldMachineOver holds, the total is shown as its
        // absolute value under the "预返还" label, so a total of -120 displays as 120; otherwise the
        // signed total is shown.
        if (mPresenter.isOldMachineChecked()) {
            if (mPresenter.isOldMachineOver()) {
                mCartTotalPrice.setText(Html.fromHtml("预返还(预估):<font color='#ff3333'>" + priceIcon + Tools.valueFormat(String.valueOf(Math.abs(mPresenter.getTotalPrice()))) + "</font>"));
            } else {
                mCartTotalPrice.setText(Html.fromHtml("合计(预估):<font color='#ff3333'>" + priceIcon + Tools.valueFormat(String.valueOf(mPresenter.getTotalPrice())) + "</font>"));
            }
        } else {
            mCartTotalPrice.setText(Html.fromHtml("共计：<font color='#ff3333'>" + priceIcon + Tools.valueFormat(String.valueOf(mPresenter.getTotalPrice())) + "</font>"));
        }

    }

    /**
     * Binds the title bar, resets the edit toggle to "编辑" with mCartState 0, and sizes the fake
     * status bar: status bar height with no back button when type is 1, height 0 otherwise.
     */
    void handleTittleBar() {
        ImageView backImg = (ImageView) mFragmentView.findViewById(R.id.top_back_img);
        TextView mTittle = (TextView) mFragmentView.findViewById(R.id.top_tittle);
        mTittle.setText("购物车");
        mTopRightImg = (ImageView) mFragmentView.findViewById(R.id.top_right_img);
        mTopRightImg.setVisibility(View.VISIBLE);
        mTopRightText = (TextView) mFragmentView.findViewById(R.id.top_right_text);
        mTopRightText.setText("编辑");
        mCartState = 0;
        View fakebar = mFragmentView.findViewById(R.id.fake_status_bar);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(fakebar.getLayoutParams());
        if (type == 1) {
            backImg.setVisibility(View.GONE);
            params.height = StatusBarUtil.getStatusBarHeight(context);
        } else {
            backImg.setVisibility(View.VISIBLE);
            params.height = 0;
        }
        fakebar.setLayoutParams(params);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        mTopRightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ACRouters.open(context, RoutersAction.CHAT);
            }
        });
        // The edit toggle does nothing until data has loaded and at least one cart exists.
        mTopRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCartInfoData == null || mCartInfoData.getCart().isEmpty()) {
                    return;
                }
                changeCartState();
            }
        });
    }

    /**
     * The mode is chosen from the toggle's text, so that text and mCartState must stay in step.
     * Entering edit mode checks everything for deletion and hides the totals; leaving it rebuilds
     * rows from defaultSelected and then re-derives the select-all icon.
     */
    void changeCartState() {
        if (mTopRightText.getText().toString().equals("编辑")) {
            mCartState = 1;
            allSelect = 1;
            mTopRightText.setText("完成");
            mCartTotalCount.setVisibility(View.GONE);
            mCartTotalPrice.setVisibility(View.GONE);
            mBuyBtn.setText("删除所选");
            mCheckBtn.setImageBitmap(UITools.readBitMap(context, R.mipmap.icon_check_true_cart));
            mPresenter.checkAll();
            refreshView();
        } else {
            mCartState = 0;
            mTopRightText.setText("编辑");
            mBuyBtn.setText("去结算");
            mCartTotalCount.setVisibility(View.VISIBLE);
            mCartTotalPrice.setVisibility(View.VISIBLE);
            mCheckBtn.setImageBitmap(UITools.readBitMap(context, R.mipmap.icon_check_false_cart));
            refreshView();
            checkAllCheckedstats();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.cart_buy_btn) {
            onBuyBtnClicked();
        } else if (viewId == R.id.check_all_area) {
            // Clearing all in normal mode empties the stored states and then writes back each
            // product missing from the store with defaultSelected false. Checking all sets every
            // stored basket id to true. In edit mode only the presenter's state changes.
            if (allSelect == 1) {
                mCheckBtn.setImageBitmap(UITools.readBitMap(context, R.mipmap.icon_check_false_cart));
                mPresenter.cancelCheckAll();
                if (mCartState == 0) {
                    CartCheckedStateRealmOperation.getInstance().deleteAll();
                    for (int i = 0; i < mCartInfoData.getCart().size(); i++) {
                        for (CartListData.CartBean.ProductBean entity : mCartInfoData.getCart().get(i).getProduct()) {
                            if (CartCheckedStateRealmOperation.getInstance().getItem(entity.getBasketId()) == null) {
                                entity.setDefaultSelected(false);
                                CartCheckedStateRealmOperation.getInstance().setItem(entity);
                            }
                        }
                    }
                }
                allSelect = 0;
            } else {
                mCheckBtn.setImageBitmap(UITools.readBitMap(context, R.mipmap.icon_check_true_cart));
                mPresenter.checkAll();
                if (mCartState == 0) {
                    for (int i = 0; i < mCartInfoData.getCart().size(); i++) {
                        for (CartListData.CartBean.ProductBean entity : mCartInfoData.getCart().get(i).getProduct()) {
                            CartCheckedStateRealmOperation.getInstance().updateState(entity.getBasketId(), true);
                        }
                    }
                }
                allSelect = 1;
            }
            // The rows are rebuilt so the cart headers and totals follow the new selection.
            refreshView();
        } else if (viewId == R.id.tv_login) {
            // Opens the login screen for a result, using request code 10002.
            new MDRouters.Builder()
                    .build("appscheme://m.shop.example/login")
                    .requestCode(10002)
                    .create(getActivity())
                    .go();
        } else if (viewId != R.id.cart_bottom_option && viewId == R.id.ll_huishou) {
            new MDRouters.Builder()
                    .build("https://recycle.shop.example/MhsList/index?bid&pname=zi&gid=1")
                    .create(context)
                    .go();
        }
    }

    /**
     * Both modes first refuse an empty selection with a dialog. Normal mode then waits for the
     * asynchronous login check and opens order confirmation with the checked basket ids joined by
     * commas, such as "11,12,15". Edit mode sends the checked products to the presenter for
     * removal.
     */
    void onBuyBtnClicked() {
        if (mCartState == 0) {
            if (mPresenter.getTotalCount() <= 0) {
                UITools.showMsgAndClick_one(context, "提示", "请选择要购买的商品", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                return;
            }
        } else {
            if (Tools.isEmpty(mPresenter.getCheckedProducts(styleBeans))) {
                UITools.showMsgAndClick_one(context, "提示", "请选择要删除的商品", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                return;
            }
        }
        if (mCartState == 0) {
            BaseInfo.getInstance(context).checkLogin().subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if (aBoolean) {
                        Intent mIntent = new Intent(context, CartConfirmOrderActivity.class);
                        mIntent.putExtra("type", "cart");
                        StringBuilder id = new StringBuilder();
                        for (CartListData.CartBean.ProductBean product : mPresenter.getCheckedProductsList(styleBeans)) {
                            if (id.length() == 0) {
                                id.append(product.getBasketId());
                            } else {
                                id.append(",").append(product.getBasketId());
                            }
                        }
                        mIntent.putExtra("id", id.toString());
                        mIntent.putExtra("iszh", !TextUtils.isEmpty(mZhiHuanFlag));
                        startActivity(mIntent);
                    }
                }
            });
        } else {
            if (Tools.isEmpty(mPresenter.getCheckedProducts(styleBeans))) {
                UITools.showMsg(context, "请选择要删除的商品");
                return;
            }
            mPresenter.requestRemoveCartProducts(context, mPresenter.getCheckedProducts(styleBeans), false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, and closes the Realm store this fragment
        // reads and writes.
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
        CartCheckedStateRealmOperation.getInstance().closeRealm();
    }

    @Override
    public void onNoNetworkRepeat() {

    }

    @Override
    public void onErrorRepeat() {

    }

    /**
     * Stores the count under "cartNum" in the private "CART" preferences with a synchronous
     * commit, then posts it on the bus under action 10030.
     */
    public void onUpdateCartNum(int num) {
        SharedPreferences sp = context.getSharedPreferences("CART",
                context.MODE_PRIVATE);
        sp.edit().putInt("cartNum", num).commit();
        BusEvent busEvent = new BusEvent();
        busEvent.setAction(10030);
        busEvent.setObject(num);
        BusProvider.getInstance().post(busEvent);
    }

    @Override
    public void onStart() {
        super.onStart();
        Statistics.getInstance().recordCustomView(getActivity(), "CartInfoFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Moves focus to the buy button before passing the visibility hint to the base class.
        mBuyBtn.requestFocus();
        mBuyBtn.requestFocusFromTouch();
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Subscribe
    public void onPostEvent(BusEvent event) {
        int action = event.getAction();
        if (action == ACTION_CARTS_CHECKED_SINGLE) {
            CartListData.CartBean.ProductBean product = (CartListData.CartBean.ProductBean) event.getObject();
            if ("0".equals(event.getContent())) {
                allSelect = -1;
                mPresenter.setGroupCheckbtnStats(product.getGroupId(), styleBeans);
            } else {
                mPresenter.setGroupCheckbtnStats(product.getGroupId(), styleBeans);
            }
            refreshView();
            if (mCartState != 0) {
                for (int i = 0; i < mCartInfoData.getCart().size(); i++) {
                    if (mCartInfoData.getCart().get(i).getChecked() == 0) {
                        mCheckBtn.setImageBitmap(UITools.readBitMap(context, R.mipmap.icon_check_false_cart));
                        return;
                    } else {
                        mCheckBtn.setImageBitmap(UITools.readBitMap(context, R.mipmap.icon_check_true_cart));
                    }
                }
            } else {
                checkAllCheckedstats();
            }
        } else if (action == ACTION_CARTS_CHECKED_GROUP) {
            // Group toggles pass the mode to the presenter, so the matching selection flag of
            // every product in that cart is changed.
            CartListData.CartBean cartBean = (CartListData.CartBean) event.getObject();
            if ("0".equals(event.getContent())) {
                mPresenter.cancelCheckGroup(cartBean.getId(), cartBean.getProduct(), mCartState);
            } else {
                mPresenter.checkGroup(cartBean.getId(), cartBean.getProduct(), mCartState);
            }
            refreshView();
            checkAllCheckedstats();
            if (mCartState != 0) {
                for (int i = 0; i < mCartInfoData.getCart().size(); i++) {
                    if (mCartInfoData.getCart().get(i).getChecked() == 0) {
                        mCheckBtn.setImageBitmap(UITools.readBitMap(context, R.mipmap.icon_check_false_cart));
                        return;
                    } else {
                        mCheckBtn.setImageBitmap(UITools.readBitMap(context, R.mipmap.icon_check_true_cart));
                    }
                }
            } else {
                checkAllCheckedstats();
            }
        } else if (action == 10016) {
            // Action 10016 triggers a reload of the cart.
            mPresenter.requestCartsInfo(context, true);
        }

    }

    /**
     * The presenter returns 1 when everything is selected; any other value shows the unchecked
     * icon and stays in allSelect.
     */
    private void checkAllCheckedstats() {
        allSelect = mPresenter.getAllCheckedstats(styleBeans);
        if (allSelect == 1) {
            mCheckBtn.setImageBitmap(UITools.readBitMap(context, R.mipmap.icon_check_true_cart));
            allSelect = 1;
        } else {
            mCheckBtn.setImageBitmap(UITools.readBitMap(context, R.mipmap.icon_check_false_cart));
        }
    }

    /**
     * Adds spacing to rows in the two-column grid. Each recommend item gets bottom spacing and
     * left spacing, except items at an even offset from the first recommend position, which form
     * the left column. With the first at 7, items 7 and 9 get left 0 and items 8 and 10 get the
     * full space. Only the first invalid row gets a larger top margin.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildViewHolder(view) instanceof CartInfoAdapter.CartsRecommendViewHolder) {
                if (recommendIndex == -1) {
                    recommendIndex = parent.getChildAdapterPosition(view);
                }
                outRect.left = space;
                outRect.bottom = space;
                if ((parent.getChildLayoutPosition(view) - recommendIndex) % 2 == 0) {
                    outRect.left = 0;
                }
            }
            if (parent.getChildViewHolder(view) instanceof CartInfoAdapter.InvalidProductViewHolder) {
                if (invalidIndex == -1) {
                    invalidIndex = parent.getChildAdapterPosition(view);
                }
                if ((parent.getChildLayoutPosition(view) - invalidIndex)==0) {
                    outRect.top = getResources().getDimensionPixelSize(R.dimen.es_pitch14);

                }
            }
        }
    }
}
