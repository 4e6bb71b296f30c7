/*
 * Shows one product's detail page. It has a two-page pager with a ProductDetailFragment and an
 * AllCommentFragment, a toolbar with three section titles, and a bottom bar for favourites,
 * customer service, cart, add-to-cart and buy-now. setUp reads the routed ppid, builds the pager
 * and constructs a ProductDetailPresenter; the presenter field itself is assigned only in
 * setPresenter. Results arrive through the onGet... and ...Response callbacks. onGetDeliverInfo
 * and onGetSpecInfo rebuild the bottom buttons from the city stock status. Add and buy clicks go
 * through the fragment's option dialogs before the presenter is called, and a local "CART"
 * preference keeps the badge count.
 */
package com.ch999.product.View.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch999.app.UI.View.BadgeView;

import com.ch999.View.MyShareActivity;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonModel.ShareData;
import com.ch999.commonModel.chat.ChatExtrasEntity;
import com.ch999.commonUI.UITools;
import com.ch999.product.Data.DetailNoCacheEntity;
import com.ch999.product.Data.DetailStaticEntity;
import com.ch999.product.Data.ProductSpecEntity;
import com.ch999.product.Model.ProductDetailModel;
import com.ch999.product.Presenter.ProductDetailPresenter;
import com.ch999.product.R;
import com.ch999.product.View.baseview.IProductDetailView;
import com.ch999.product.View.fragment.AllCommentFragment;
import com.ch999.product.View.fragment.ProductDetailFragment;
import com.ch999.product.utils.MyUtil;
import com.ch999.statistics.ParaData;
import com.ch999.statistics.Statistics;
import com.ch999.util.BaseData;
import com.ch999.util.BaseInfo;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * Routes that open this screen; the :ppid path segment reaches setUp as the "ppid" extra, which
 * may still carry a ".html" suffix or a query string.
 */
@Router({
        "https://m.shop.example/product/:ppid",
        "http://www.shop.example/product/:ppid",
        "https://www.shop.example/product/:ppid",
        "productDetail"})
public class ProductDetailActivity extends BaseActivity implements View.OnClickListener, ProductDetailFragment.IDetailFragmentInteractionListener, IProductDetailView {
    //toolbar
    private Toolbar mToolbar;
    // The first three ids are the title texts and the last three are their underline cursors, so
    // title i pairs with cursor i + 3 in changeBtnStats.
    private int[] tabTextIds = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.cursor1, R.id.cursor2, R.id.cursor3};
    // Title index last chosen by the user; it is restored when leaving the comments page, because
    // pager-driven highlights do not overwrite it.
    private int currentIndex;
    //tab
    private ViewPager viewPager;
    //底部按钮
    private LinearLayout llCollect;
    private ImageView ivCollection;
    private TextView tvCartCount;
    private TextView tvAddToCart;
    private TextView tvBuyNow;
    // Cleared at the start of each checkValidateBeforeAddcart call and set only by the login
    // callback there.
    private boolean isNeedLogin;
    //购物车徽标
    private BadgeView badgeView;
    //数据
    private String mPpid;
    private ProductDetailPresenter presenter;
    private String from;
    //所有fragment
    private List<Fragment> fragments = new ArrayList<>();
    private ProductDetailFragment productDetailNewFragment;
    //存放购物车信息
    private SharedPreferences cartPreference;
    // Null until onGetProductDetail runs; share and appointResponse read it.
    private DetailStaticEntity detailEntity;
    // Null until onGetDeliverInfo; doCollect and onGetSpecInfo do nothing with the bottom bar
    // while it is null.
    private DetailNoCacheEntity detailNoCacheEntity;
    private ProductSpecEntity specEntity;
    private TextView tvStatus;
    private View mContentView;
    private TextView tvCollect;
    private LinearLayout llCart;
    private ImageView animateView;
    // True between scaleContent and expandContent, so scaleBackView(false) only animates when the
    // content is actually shrunk.
    private boolean isBackViewScaled;
    private View mainBackground;
    // Buy types passed to the fragment's option dialog and back into checkValidateBeforeAddcart
    // and addToCartOrBuynow.
    public static final int BUY_TYPE_ADD_CART = 1;
    public static final int BUY_TYPE_BUY_NOW = 2;
    public static final String FROM = "from";
    public static final int BUY_TYPE_APPOINT = 3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        findViewById();
        Log.e("ProductDetailActivity", "onCreate: ");
        setUp();
        // The city cookie is written only when the shop domain's cookie string lacks "city=", so
        // an existing choice is kept.
        if (!UITools.getCookie(context, ".shop.example", "").contains("city=")) {
            mainBackground.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Builds "pid_pname-zid_zname-cityId_cityName-s_flag"; for example pid 5, "A",
                    // zid 53, "B", city 7, "C" with a shop gives "5_A-53_B-7_C-s_1", which is then
                    // URL-encoded.
                    BaseData baseData = BaseInfo.getInstance(context).getInfo();
                    String cookies = baseData.getPid()
                            + "_" + baseData.getPname() + "-"
                            + baseData.getZid() + "_" + baseData.getZname() + "-"
                            + baseData.getCityId() + "_" + baseData.getCityName() + "-"
                            + "s_" + (baseData.isHasShop() ? 1 : 0);
                    try {
                        Tools.setCookie(context, ".shop.example", "city=" + URLEncoder.encode(cookies, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }, 20);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("ProductDetailActivity", "onResume: ");
    }

    @Override
    public void findViewById() {
        mainBackground = findViewById(R.id.main_background);
        mContentView = findViewById(R.id.content);
        mToolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.vp);
        llCollect = findViewById(R.id.customer_fav);
        ivCollection = findViewById(R.id.iv_collection);
        tvCartCount = findViewById(R.id.tv_badgeview);
        tvBuyNow = findViewById(R.id.buy_now);
        tvAddToCart = findViewById(R.id.add_to_cart);
        llCart = findViewById(R.id.cart);
        animateView = findViewById(R.id.anim_view);
        tvStatus = findViewById(R.id.tv_status);
        tvCollect = findViewById(R.id.tv_collect);
    }

    @Override
    public void setUp() {
        // The same extras bundle is forwarded to ProductDetailFragment, so keys added below
        // (product_schema, from, ppid) reach it.
        Bundle mBundle = getIntent().getExtras();
        initToolbar();
        if (!TextUtils.isEmpty(getIntent().getDataString())) {
            mBundle.putString("product_schema", getIntent().getDataString());
        }
        // Normalises the id taken from the route. For example, "123.html" becomes "123",
        // "123?from=a" becomes "123" and "123.html?from=a" becomes "123". The query is cut first,
        // then the ".html" removal runs only when the rest ends with it, and it strips every
        // occurrence.
        mPpid = getIntent().getStringExtra("ppid");
        if (mPpid.contains("?")) {
            mPpid = mPpid.substring(0, mPpid.indexOf("?"));
        }
        if (mPpid.endsWith(".html")) {
            mPpid = mPpid.replace(".html", "");
        }
        from = getIntent().getStringExtra(FROM);
        // For the "ccb" source the add-to-cart button is hidden here, and initBuynowAddcart's
        // default branch leaves it untouched, so it stays hidden.
        if (!Tools.isEmpty(from) && "ccb".equals(from)) {
            tvAddToCart.setVisibility(View.GONE);
            mBundle.putString(FROM, from);
        }
        // Overwrites the routed ppid with the normalised one so the fragment sees "123" rather
        // than "123.html".
        mBundle.putString("ppid", mPpid);
        // This file holds the "cartNum" count used by the badge.
        cartPreference = getSharedPreferences("CART", Context.MODE_PRIVATE);
        // Pager order matters: page 0 is the detail fragment and page 1 the comments, which
        // onGetProductDetail casts by index.
        productDetailNewFragment = new ProductDetailFragment();
        productDetailNewFragment.setInteractionListener(this);
        productDetailNewFragment.setArguments(mBundle);
        fragments.add(productDetailNewFragment);
        fragments.add(new AllCommentFragment());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // The presenter instance is not stored here; presenter is assigned only through
        // setPresenter.
        new ProductDetailPresenter(this, new ProductDetailModel());
        //埋点数据
        ParaData paraData = new ParaData("ppid", mPpid);
        List<ParaData> list = new ArrayList<>();
        list.add(paraData);
        Statistics.getInstance().onCreate(this, getIntent().getStringExtra(Routers.KEY_RAW_URL), list);
        Log.e("ProductDetailActivity-setup 结束", "onCreate: ");
    }

    @Override
    public void refreshView() {
    }

    private void initToolbar() {
        // Toolbar content is inflated without attaching and then added, so its buttons can be
        // wired to this activity first.
        View toolbarContent = getLayoutInflater().inflate(R.layout.toolbar_product_detail_new, mToolbar, false);
        toolbarContent.findViewById(R.id.back).setOnClickListener(this);
        toolbarContent.findViewById(R.id.share).setOnClickListener(this);

        toolbarContent.findViewById(R.id.llProduct).setOnClickListener(this);
        toolbarContent.findViewById(R.id.llDetail).setOnClickListener(this);
        toolbarContent.findViewById(R.id.llEvaluate).setOnClickListener(this);
        mToolbar.addView(toolbarContent);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Back from the comments page returns to page 0 and re-highlights the title saved in
        // currentIndex instead of closing; onKeyDown does the same.
        if (viewId == R.id.back) {
            if (viewPager.getCurrentItem() != 0) {
                viewPager.setCurrentItem(0);
                changeBtnStats(currentIndex, true);
            } else {
                finish();
            }

        } else if (viewId == R.id.share) {
            // Sharing needs the static detail entity, so taps before onGetProductDetail are
            // ignored; the share URL is rebuilt from the entity's ppid.
            if (detailEntity != null) {
                Intent intent = new Intent(this, MyShareActivity.class);
                Bundle bundle = new Bundle();
                ShareData shareData = new ShareData(detailEntity.getProductName(), 3);
                shareData.setTitle(detailEntity.getProductName());
                shareData.setImagerUrl(detailEntity.getImagePath());
                shareData.setUrl("https://m.shop.example/product/" + detailEntity.getPpid());
                bundle.putSerializable("data", shareData);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else if (viewId == R.id.llProduct) {
            // Each section title forces page 0, records the index as the user's choice, and
            // scrolls the detail fragment to the matching section 0, 1 or 2.
            switchToDetailFragment();
            changeBtnStats(0, false);
            productDetailNewFragment.scrollToPosition(0);
        } else if (viewId == R.id.llDetail) {
            switchToDetailFragment();
            changeBtnStats(1, false);
            productDetailNewFragment.scrollToPosition(1);
        } else if (viewId == R.id.llEvaluate) {
            switchToDetailFragment();
            changeBtnStats(2, false);
            productDetailNewFragment.scrollToPosition(2);
        } else if (viewId == R.id.customer_fav) {
            //收藏
            doCollect();
        } else if (viewId == R.id.customer_service) {
            //客服
            callService();
        } else if (viewId == R.id.cart) {
            //购物车
            showCart();
        }
    }

    // setCurrentItem is skipped when already on page 0.
    public void switchToDetailFragment() {
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * 初始化购买按钮
     */
    private void initBuynowAddcart() {
        // Called again whenever deliver or spec info arrives, so each branch sets every listener
        // and visibility it needs; tvStatus is hidden first so an earlier out-of-stock banner does
        // not linger.
        int status = detailNoCacheEntity.getCityStock().getStatus();
        tvStatus.setVisibility(View.GONE);
        // Status 3: buy-now becomes the appointment button, and the add button becomes a deposit
        // booking only when the stock allows a deposit.
        if (status == 3) {
            //可交订金时显示订金预定按钮
            if (detailNoCacheEntity.getCityStock().isIsDeposit()) {
                tvAddToCart.setVisibility(View.VISIBLE);
                tvAddToCart.setText("订金预定");
                tvAddToCart.setEnabled(true);
                tvAddToCart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkValidateBeforeAddcart(BUY_TYPE_APPOINT);
                    }
                });
            } else {
                tvAddToCart.setVisibility(View.GONE);
            }
            tvBuyNow.setText("预约购买");
            tvBuyNow.setEnabled(true);
            tvBuyNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    appointProduct();
                }
            });
        } else if (status == 5) {
            // Statuses 5, 4 and 8 disable buy-now and show a banner; only 5 keeps a usable add
            // button, repurposed to open the arrival notice screen.
            showStockStatus("商品目前缺货，非常抱歉！", R.color.bg_stock_out, R.color.text_stock_out);
            tvBuyNow.setBackgroundColor(getResources().getColor(R.color.es_gr1));
            tvBuyNow.setText("商品缺货");
            tvBuyNow.setEnabled(false);
            tvAddToCart.setEnabled(true);
            tvAddToCart.setTextColor(Color.WHITE);
            tvAddToCart.setText("到货通知");
            tvAddToCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    productDetailNewFragment.showOnSaleOrStockActivity(ProductOnSaleNotifyActivity.TYPE_STOCK);
                }
            });
            tvAddToCart.setBackgroundColor(Color.parseColor("#5463A5"));
        } else if (status == 4) {
            showStockStatus("该商品已经下市，非常抱歉！", R.color.bg_off_sale, R.color.text_off_sale);
            tvBuyNow.setText("商品已下市");
            tvBuyNow.setBackgroundColor(getResources().getColor(R.color.es_gr1));
            tvBuyNow.setEnabled(false);
            tvAddToCart.setVisibility(View.GONE);
        } else if (status == 8) {
            showStockStatus("该商品已经下架，非常抱歉！", R.color.bg_off_sale, R.color.text_off_sale);
            tvBuyNow.setText("商品已下架");
            tvBuyNow.setBackgroundColor(getResources().getColor(R.color.es_gr1));
            tvBuyNow.setEnabled(false);
            tvAddToCart.setVisibility(View.GONE);
        } else if (status == 9) {
            //预约维修
            tvAddToCart.setVisibility(View.GONE);
            tvBuyNow.setText("预约维修");
            tvBuyNow.setEnabled(true);
            tvBuyNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new MDRouters.Builder().build(detailNoCacheEntity.getCityStock().getRepairUrl())
                            .create(context).go();
                }
            });
        } else {
            // Any other status is the normal sale. The add button is restored unless the source is
            // "ccb", and buy-now is re-enabled and made visible because earlier runs may have
            // disabled it.
            if (Tools.isEmpty(from) || !"ccb".equals(from)) {
                //加入购物车
                tvAddToCart.setEnabled(true);
                tvAddToCart.setBackgroundColor(getResources().getColor(R.color.es_w));
                tvAddToCart.setTextColor(getResources().getColor(R.color.es_b));
                tvAddToCart.setEnabled(true);
                tvAddToCart.setVisibility(View.VISIBLE);
                tvAddToCart.setText(getString(R.string.product_detail_add_to_cart));
                tvAddToCart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //加入购物车
                        Map<String, String> params = new HashMap<>();
                        params.put("tag", "detailAddCart");
                        params.put("name", "详情页加入购物车");
                        params.put("value", mPpid);
                        Statistics.getInstance().recordClickView(context,"详情页加入购物车",params);
                        // Opens the fragment's option dialog with the add-to-cart type; the flow
                        // returns here through checkValidateBeforeAddcart or addToCartOrBuynow.
                        productDetailNewFragment.showChoseDialog(BUY_TYPE_ADD_CART, "chosen_add_cart");
                    }
                });
            }
            //立即购买
            tvBuyNow.setEnabled(true);
            tvBuyNow.setBackgroundColor(getResources().getColor(R.color.es_red1));
            tvBuyNow.setVisibility(View.VISIBLE);
            tvBuyNow.setText(getString(R.string.product_detail_buy_now));
            tvBuyNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    productDetailNewFragment.showChoseDialog(BUY_TYPE_BUY_NOW, "chosen_buy_now");
                }
            });
        }
        setBadgeViewCount();
    }

    // Colours are resource ids, resolved here.
    private void showStockStatus(String text, int resColorBg, int resColorText) {
        tvStatus.setVisibility(View.VISIBLE);
        tvStatus.setText(text);
        tvStatus.setBackgroundColor(getResources().getColor(resColorBg));
        tvStatus.setTextColor(getResources().getColor(resColorText));
    }

    /**
     * 加入购物车、立即购买之前的校验
     */
    @Override
    public void checkValidateBeforeAddcart(final int type) {
        //检查登录状态
        isNeedLogin = false;
        // Only buy-now and appointment require login; adding to the cart skips the check. The flag
        // affects the test below only if the callback has run before it.
        if (type == BUY_TYPE_BUY_NOW || type == BUY_TYPE_APPOINT) {
            BaseInfo.getInstance(this).checkLogin().subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if (!aBoolean) {
                        isNeedLogin = true;
                    }
                }
            });
        }
        if (!isNeedLogin) {
            // The order goes ahead only when the fragment reports every required gift chosen.
            // Otherwise the confirm button reopens the promotion dialog with the same type.
            boolean isGiftSelected = productDetailNewFragment.judgeGiftSelectedState();
            if (isGiftSelected) {
                // A deposit booking goes to order confirmation directly; the other types go to the
                // presenter.
                if (type == BUY_TYPE_APPOINT) {
                    bookProduct();
                } else {
                    addToCartOrBuynow(type);
                }
            } else {
                UITools.showMsgAndClick_one(this, "还有赠品未选择", "亲，您还还有赠品未选择哦！", "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //点击确认
                        dialogInterface.dismiss();
                        productDetailNewFragment.createPromotionDialog(type);
                    }
                });
            }
        }
    }

    /**
     * 预约购买
     */
    @Override
    public void bookProduct() {
        Bundle bundle = new Bundle();
        String selectedGift = productDetailNewFragment.getSelectedGift();
        // The order id is the fragment's ppid alone, or joined with the selected gift, for example
        // "123-456".
        if (TextUtils.isEmpty(selectedGift)) {
            bundle.putString("id", productDetailNewFragment.ppid);
        } else {
            bundle.putString("id", productDetailNewFragment.ppid + "-" + selectedGift);
        }
        bundle.putString("type", "deposit");
        ACRouters.open(this, RoutersAction.CONFIRMORDER, bundle);
    }

    /**
     * 选定好商品参数以后
     */
    @Override
    public void addToCartOrBuynow(int type) {
        // Collects every choice from the fragment's dialog. The progress dialog shown here is
        // dismissed in addCartResponse or buyNowResponse.
        String ch999service = productDetailNewFragment.getCh999service();
        int buyCount = productDetailNewFragment.getBuyCount();
        String supplementOption = productDetailNewFragment.getSupplementOption();
        String gift = productDetailNewFragment.getSelectedGift();
        String diys = productDetailNewFragment.getDiy();
        String ppids = productDetailNewFragment.getPpid();
        String ppidInGroup = productDetailNewFragment.getPpidInGroup();
        dialog.show();
        if (type == ProductDetailActivity.BUY_TYPE_BUY_NOW)
            presenter.buyNow(ProductDetailActivity.this, ppids, ppidInGroup, ch999service, diys, buyCount, gift, supplementOption);
        else
            presenter.addToCart(ProductDetailActivity.this, ppids, ppidInGroup, ch999service, diys, buyCount, gift, supplementOption);
    }

    /**
     * 预约商品
     */
    @Override
    public void appointProduct() {
        // The presenter reports back through appointResponse, which dismisses the dialog.
        dialog.show();
        presenter.appointProduct(context, mPpid);
    }

    private void setBadgeViewCount() {
        // Examples: 120 shows "99+", 7 shows "7", and 0 shows "0" with hide-on-null set so the
        // badge hides.
        int num = cartPreference.getInt("cartNum", 0);
        // The badge is created once and attached to the cart count view; later calls only change
        // its text.
        if (badgeView == null) {
            badgeView = new BadgeView(context);
            badgeView.setTextSize(8);
            badgeView.setTargetView(tvCartCount);//设置要显示标签的View
        }
        if (num > 0) {
            badgeView.setText(num > 99 ? "99+" : String.valueOf(num));
        } else {
            badgeView.setText("0");
            badgeView.setHideOnNull(true);
        }
    }

    /**
     * 购物车
     */
    private void showCart() {
        Bundle bundle = new Bundle();
        // Opens the cart through the router with type 2 in the bundle.
        bundle.putInt("type", 2);
        ACRouters.open(this, RoutersAction.CART, bundle);
    }

    /**
     * 联系客服
     */
    private void callService() {
        // Chat opens only for a logged-in user; otherwise nothing happens.
        BaseInfo.getInstance(this).checkLogin().subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    Bundle mBundle = getIntent().getExtras();
                    ChatExtrasEntity extrasEntity = new ChatExtrasEntity();
                    String tempImgUrl = mBundle.getString("product_image");
                    String proName = mBundle.getString("product_name", "");
                    String price = mBundle.getString("product_price");
                    extrasEntity.quereyType = 0;
                    // parseInt requires the normalised ppid to be all digits.
                    extrasEntity.productID = Integer.parseInt(mPpid);
                    // The product card text "image|name|price|ppid" is set only when image, name
                    // and price extras are all present.
                    if (MyUtil.checkNotNull(tempImgUrl)
                            && MyUtil.checkNotNull(proName)
                            && MyUtil.checkNotNull(price)) {
                        extrasEntity.toChatUserNameOrStaffName = tempImgUrl
                                + "|" + proName
                                + "|" + price + "|" + mPpid;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extras_queue_type", extrasEntity);
                    ACRouters.open(ProductDetailActivity.this, RoutersAction.CHAT, bundle);
                }
            }
        });
    }

    /**
     * 收藏 or 取消收藏
     */
    private void doCollect() {
        // Ignored until deliver info has loaded, since the current favourite state comes from it.
        if (detailNoCacheEntity != null) {
            BaseInfo.getInstance(context).checkLogin().subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if (aBoolean) {
                        // The UI is toggled before the server call. collectResponse flips it back
                        // on failure, so true becomes false again if the request fails.
                        boolean isCollectedNewStatus = !llCollect.isSelected();
                        setCollectStatus(isCollectedNewStatus);
                        presenter.collectProduct(context, mPpid);
                    }
                }
            });
        }
    }

    /**
     * @param isPagerChange 区分fragment间切换
     */
    private void changeBtnStats(int index, boolean isPagerChange) {
        // Pager-driven highlights (back, replaceFragment) leave currentIndex alone, so the user's
        // last title choice can be restored.
        if (!isPagerChange)
            this.currentIndex = index;
        // Loops over the three titles: the chosen one gets the larger font and visible cursor, the
        // others the smaller font and hidden cursor.
        for (int i = 0; i < tabTextIds.length / 2; i++) {
            if (index == i) {
                ((TextView) mToolbar.findViewById(tabTextIds[i])).setTextSize(UITools.getXmlDef(context, R.dimen.es_font18));
                ((TextView) mToolbar.findViewById(tabTextIds[i + 3])).setVisibility(View.VISIBLE);
            } else {
                ((TextView) mToolbar.findViewById(tabTextIds[i])).setTextSize(UITools.getXmlDef(context, R.dimen.es_font16));
                ((TextView) mToolbar.findViewById(tabTextIds[i + 3])).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void replaceFragment() {
        // Shows the comments page and highlights title 1 without recording it as the user's
        // choice.
        viewPager.setCurrentItem(1);
        changeBtnStats(1, true);
    }

    /***
     * 缩放背景view
     */
    @Override
    public void scaleBackView(boolean isScale) {
        // Expanding runs only if a scale is in effect, so repeated false calls do not replay the
        // animation.
        if (isScale) {
            //缩放
            scaleContent();
        } else if (isBackViewScaled) {
            //扩展
            expandContent();
        }
    }

    @Override
    public void onGetProductDetail(DetailStaticEntity entity) {
        this.detailEntity = entity;
        //请求评论数据
        ((AllCommentFragment) fragments.get(1)).deliverProductId(String.valueOf(entity.getProductId()));
        // The fly-to-cart image is given the screen width as its height.
        FrameLayout.LayoutParams aniImgLayoutParams = (FrameLayout.LayoutParams) animateView.getLayoutParams();
        aniImgLayoutParams.height = getAnimateViewHeight();
        animateView.setLayoutParams(aniImgLayoutParams);
        AsynImageUtil.display(detailEntity.getImagePath(), animateView);
    }

    @Override
    public void onGetDeliverInfo(DetailNoCacheEntity entity) {
        this.detailNoCacheEntity = entity;
        if (detailNoCacheEntity != null) {
            // Deliver info sets the favourite state and then builds the bottom buttons.
            setCollectStatus(detailNoCacheEntity.isFavorite());
            initBuynowAddcart();
        }
    }

    private void setCollectStatus(boolean isCollect) {
        llCollect.setSelected(isCollect);
        tvCollect.setText(isCollect ? "已收藏" : "收藏");
        ivCollection.setImageResource(isCollect ? R.drawable.ic_collection_fill : R.mipmap.iv_collection);
    }

    @Override
    public void onGetSpecInfo(ProductSpecEntity entity) {
        this.specEntity = entity;
        // Spec info may arrive before or after deliver info; the buttons are rebuilt only once
        // deliver info is present, so either order works.
        if (detailNoCacheEntity != null) {
            //初始化底部按钮
            initBuynowAddcart();
        }
    }

    @Override
    public void collectResponse(boolean status, String msg) {
        UITools.toastShowShort(this, msg);
        // Reverts the optimistic toggle from doCollect; the message is shown either way.
        if (!status) {
            setCollectStatus(!llCollect.isSelected());
        }
    }

    @Override
    public void addCartResponse(boolean status, String msg) {
        dialog.dismiss();
        // On success the local count and badge are updated and the image flies to the cart; on
        // failure only the message is shown.
        if (status) {
            updateCartCount();
            addCartAnimation();
        } else {
            UITools.showMsg(this, msg);
        }
    }

    private void updateCartCount() {
        // Adds the chosen quantity to the stored count, for example 3 stored plus 2 bought saves
        // 5, then refreshes the badge.
        int count = cartPreference.getInt("cartNum", 0);
        count += productDetailNewFragment.getBuyCount();
        cartPreference.edit().putInt("cartNum", count).commit();
        setBadgeViewCount();
    }

    @Override
    public void buyNowResponse(boolean status, String msg) {
        dialog.dismiss();
        // On success the message is used as the order id for confirmation, with type set to the
        // source or "cart" when there is none.
        if (status) {
            updateCartCount();
            Bundle bundle = new Bundle();
            bundle.putString("id", msg);
            bundle.putString("type", Tools.isEmpty(from) ? "cart" : from);
            ACRouters.open(this, RoutersAction.CONFIRMORDER, bundle);
        } else {
            UITools.showMsg(this, msg);
        }
    }

    @Override
    public void appointResponse(boolean status, String msg) {
        dialog.dismiss();
        if (status) {
            UITools.showMsg(this, msg);
            // On success a bus event carrying the product's ppid is posted; this needs
            // detailEntity to be loaded.
            BusEvent event = new BusEvent();
            event.setAction(10025);
            event.setObject(detailEntity.getPpid());
            BusProvider.getInstance().post(event);
        } else {
            UITools.toastShowShort(this, msg);
        }
    }

    @Override
    public void checkCollectResponse(boolean status, String msg) {
        if (status) {
            // Boolean.valueOf gives true only for "true" in any case; only the selection changes,
            // not the label or icon.
            boolean isCollect = Boolean.valueOf(msg);
            llCollect.setSelected(isCollect);
        }
    }

    public void scaleContent() {
        // The background colour is set first so it shows around the content as it shrinks to 95%
        // about its centre; fillAfter keeps it shrunk.
        mainBackground.setBackgroundResource(R.color.es_b);
        Animation animation = new ScaleAnimation(1.0f, 0.95f, 1.00f, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        mContentView.startAnimation(animation);
        isBackViewScaled = true;

    }

    public void expandContent() {
        // Reverses scaleContent back to full size and only then clears the background.
        Animation animation = new ScaleAnimation(0.95f, 1.0f, 0.95f, 1.00f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        mContentView.startAnimation(animation);
        isBackViewScaled = false;
        mainBackground.setBackgroundResource(R.color.transparent);
    }

    //添加到购物车动画
    private void addCartAnimation() {

        int[] location = new int[2];
        llCart.getLocationOnScreen(location);
        // x0 and y0 are the cart button's centre on screen, for example a 120x100 button at (900,
        // 1800) gives (960, 1850).
        int x0 = location[0] + llCart.getWidth() / 2;
        int y0 = location[1] + llCart.getHeight() / 2;
        animateView.getLocationOnScreen(location);
        // The image's centre is taken as half the screen width on both axes, so with a 1080-pixel
        // screen the deltas become 960 - 540 = 420 and 1850 - 540 = 1310.
        int x1 = getAnimateViewHeight() / 2;
        int y1 = getAnimateViewHeight() / 2;
        int xDelta = x0 - x1;
        int yDelta = y0 - y1;
        // The move starts 600 ms in and lasts 500 ms, while the shrink to 20% runs from 0 to 800
        // ms, so the whole set lasts 1100 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, xDelta, 0.0f, yDelta);
        translateAnimation.setDuration(500);
        translateAnimation.setFillAfter(false);
        translateAnimation.setStartOffset(600);
        ScaleAnimation scaAnimation = new ScaleAnimation(1.0f, 0.2f, 1.0f, 0.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaAnimation.setDuration(800);
        scaAnimation.setFillAfter(true);
        scaAnimation.setStartOffset(0);
        // Passing true makes both animations share the set's interpolator.
        final AnimationSet addCartAnimationSet = new AnimationSet(true);
        addCartAnimationSet.addAnimation(scaAnimation);
        addCartAnimationSet.addAnimation(translateAnimation);
        animateView.setVisibility(View.VISIBLE);
        addCartAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The image is hidden when the set ends so it does not stay on screen.
                animateView.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Started 50 ms after being made visible.
        animateView.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateView.startAnimation(addCartAnimationSet);
            }
        }, 50);
    }

    private int getAnimateViewHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        // Returns the screen width in pixels; callers use it as the image's height.
        return metrics.widthPixels;
    }

    @Override
    public void setPresenter(ProductDetailPresenter presenter) {
        // The only place presenter is assigned; addToCartOrBuynow, appointProduct and doCollect
        // depend on it.
        this.presenter = presenter;
    }

    @Override
    public void changeTitleIndex(int index) {
        // Called while the detail fragment scrolls, so the highlighted title follows the visible
        // section and becomes the user's choice.
        changeBtnStats(index, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // For the back key super is not called; the page switch or finish happens here, and the
        // method returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (viewPager.getCurrentItem() != 0) {
                viewPager.setCurrentItem(0);
                changeBtnStats(currentIndex, true);
            } else {
                finish();
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

}
