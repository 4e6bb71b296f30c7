/*
 * Runs the app's main screen. Startup waits on runtime permissions, then shows either first-run
 * guide pages (when the stored version flag is below the app's version code) or goes to setUp,
 * which selects the home tab and installs a global exception handler. A five-slot bottom bar
 * drives setTabSelection, which hides every fragment already created and then adds or shows the
 * chosen one, all in one transaction. LoadPresenter reports a splash ad through getAdv, or no ad
 * through onFail, and a location result through onSuccGetCityInfo; that result is checked against
 * stored city ids and saved by saveRealmData. Bus events from other modules update tab icons,
 * badges, content scaling and the floating player, and onResume restores a tab and refreshes the
 * cookies shared with web pages.
 */
package ch999.app.UI.View;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ch999.app.UI.Adapter.ViewPageAdapter;
import ch999.app.UI.Model.VersionInfo;
import ch999.app.UI.Presenter.LoadPresenter;
import ch999.app.UI.R;
import ch999.app.UI.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ch999.baseres.BaseActivity;
import com.ch999.cart.View.CartInfoFragment;
import com.ch999.commonUI.UITools;
import com.ch999.home.Model.bean.AreaIdData;
import com.ch999.home.Model.bean.HomeData;
import com.ch999.home.View.HomeFragment;
import com.ch999.msgcenter.View.MsgCenterFragment;
import com.ch999.product.View.ShowService;
import com.ch999.product.View.activity.ShowPlayActivity;
import com.ch999.product.View.fragment.ProductCategoryFragment;
import com.ch999.statistics.Statistics;
import com.ch999.user.View.NewUserCenterFragment;
import com.ch999.util.BaseInfo;
import com.ch999.util.JpushMessageHelper;
import com.ch999.util.StatusBarUtil;
import com.github.mzule.activityrouter.annotation.Module;
import com.github.mzule.activityrouter.annotation.Router;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.gardevex.mylib.utils.AsynImageUtil;
import com.gardevex.mylib.utils.Gps;
import com.gardevex.mylib.utils.PositionUtil;
import com.squareup.otto.Subscribe;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.bugly.crashreport.CrashReport;
import com.wanjian.cockroach.Cockroach;

import config.PreferencesProcess;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * 主界面
 */
@Module("app")
@Router(value = {"https://m.shop.example", "main","shopapp://m.shop.example"})
public class MainActivity extends BaseActivity implements View.OnClickListener, ILoadingView {
    // Guide-page pager, looked up and given its adapter in loadGuidePages; it stays null when the
    // guide is never shown.
    private ViewPager mAutoScrollViewPager;
    private LinearLayout mRadioGroup;
    private LinearLayout mMainContent;
    // Both arrays are allocated with five slots in onCreate before findViewById fills them; slot i
    // matches case i of setTabSelection.
    private ImageView[] mIvTabs;
    private TextView[] mTvTabs;
    // The same five tab image views in the same order, used as targets for remote icon URLs, which
    // are looked up by position.
    private List<ImageView> mListTabs;
    // Three overlay images that are stepped through by tapping mIvGuide, whose Integer tag holds
    // the index of the image shown.
    private int[] mGuidePicRes;
    // Last index passed to setTabSelection; the back key, onResume and initBottom read it.
    private int mCurrentIndex;
    private int mVersionCode;
    // Version code saved once the last guide page was reached; 0 means the guide was never seen.
    // It is compared with mVersionCode to decide whether to show the guide.
    private int mVersionFLage;
    // Copy of the stored version flag, passed to HomeFragment as the "loadFlage" argument.
    private int mLoadFlage;
    // Passed to the cart fragment as its "type" argument; onCreate sets it to 1.
    private int mType;
    private float mStartX;
    // Set to 5 after the message tab opens behind a successful login check; onKeyDown uses it to
    // change what the back key does.
    private int mJishiFlage;
    private int mCurrentItem;
    private boolean mUpdataFlage;
    private SharedPreferences mSharedPreference;
    private boolean mIsSkiped;//是否点击过跳过了按钮
    private ImageView mIvAdv;
    private ImageView mIvAdvBig;
    private ImageView mIvGuide;
    private RelativeLayout mSkipBtn;
    private HomeData mHomeData;
    // Tab that onResume should reselect; -1 means none.
    private int mSkipIndex = -1;
    // True until setUp runs or the skip button is pressed; while it is true, onStart makes no
    // location request and onResume restores no tab.
    private boolean mFirstLoad = true;
    private boolean isBackViewScaled;        //抽屉是否被缩放
    // Keeps setUp from selecting the home tab while the guide pager is showing. The pager listener
    // sets it to position >= size - 2, so with three pages it is false on page 0 and true on pages
    // 1 and 2.
    private boolean mGuidePageLoading = false;
    // True only while the last guide page is on screen; the skip button uses it to choose between
    // ending the guide and ending the ad.
    private boolean mLoadGuidPage;
    private boolean mFirstLoade = true;

    // Unselected and selected tab icon URLs, filled in pairs by initBottom so the two lists always
    // have the same size. While they are empty, the tabs keep their local drawables.
    private List<String> mJsonArrayDefault = new ArrayList<>();
    private List<String> mJsonArraySelected = new ArrayList<>();
    private UpdateManager mUpdateManager;
    private ViewPageAdapter mViewPageAdapter;
    private RelativeLayout mViewpageReLayout;
    private HorizontalScrollView mAdvScrollContent;
    private BadgeView bvCarts;
    private BadgeView bvMsg;
    // Overlay shown while the required permissions are not granted; its button starts the
    // permission request.
    private RelativeLayout mViewPermissonBg;
    private Button mOkBtn;
    private View mainBackground;
    private ShortcutManager mShortcutManager;
    // Set by onFail when there is no splash ad; setTabSelection then reveals the main content
    // after a delay instead of at once.
    private boolean mNoAd = false;

    private BroadcastReceiver mReceiver;
    private LinearLayout iv_tab_3_num;//消息小标签
    private LinearLayout iv_tab_4_num;//购物车小标签

    // Each tab fragment is created at most once, on first use, and added to R.id.content. After
    // that it is only hidden and shown.
    private HomeFragment mHomeFragment;
    private CartInfoFragment mCartInfoFragment;
    private NewUserCenterFragment mUserCenterFragment;
    private ProductCategoryFragment mProductCategoryFragment;
    private MsgCenterFragment msgCenterFragment;

    // Issues the splash and city requests; its results come back through getAdv, onFail and
    // onSuccGetCityInfo.
    private LoadPresenter mLoadPresenter;
    private VersionInfo mVersionInfo;
    private FragmentManager mFragmentManager;


    // Guide-page drawables. findViewById creates the list and loadGuidePages fills it.
    private List<Integer> mImageList;

    // Order matters here. The tab arrays are allocated before findViewById fills them, and views
    // are bound before the permission branch calls setUp or loadGuidePages, both of which touch
    // the tab views.
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_main);

        StatusBarUtil.setTransparentForImageViewInFragment(this, null, true);

        // Registration lets onPostEvent receive bus events; onDestroy undoes it.
        BusProvider.getInstance().register(this);
        //SwipeBack防止左滑
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        // Created before any request is made, because both the permission-granted path and onStart
        // call into it.
        mLoadPresenter = new LoadPresenter(context, this);
        //延迟登录推送
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                JpushMessageHelper.getInstance().loginJpushMessage();
            }
        }, 3000);
        mFragmentManager = getSupportFragmentManager();

        mViewPermissonBg = (RelativeLayout) findViewById(R.id.bg_content);
        mViewpageReLayout = (RelativeLayout) findViewById(R.id.viewpageReLayout);
        mMainContent = (LinearLayout) findViewById(R.id.main_content);
        mRadioGroup = (LinearLayout) findViewById(R.id.radiogroup);
        mOkBtn = (Button) findViewById(R.id.btn_ok);
        mIvGuide = (ImageView) findViewById(R.id.iv_guide);
        iv_tab_4_num = (LinearLayout) findViewById(R.id.ll_tab_4);
        iv_tab_3_num = (LinearLayout) findViewById(R.id.ll_tab_3);
        mainBackground = findViewById(R.id.main_background);
        mIvGuide.setTag(0);
        mGuidePicRes = new int[]{R.mipmap.pic_guide_01, R.mipmap.pic_guide_02, R.mipmap.pic_guide_03};
        // This preference file also holds the "isFirst", "SHOWPLAYPPID" and "isLauncher" keys used
        // further down.
        mSharedPreference = getSharedPreferences("ch999_pre", Context.MODE_PRIVATE);
        // When the ad mode is 0 or unset, the stored ad link is cleared; commit writes it
        // synchronously before startup continues.
        if (mSharedPreference.getInt("home_adv_mode", 0) == 0) {

            mSharedPreference.edit().putString("adv_link", "").commit();
        }

        // The default of 0 makes a fresh install show the guide pages whenever the version code is
        // above 0.
        mVersionFLage = PreferencesProcess.getVersionFlage(context, "VersionFlage", 0);

        mLoadFlage = mVersionFLage;
        mVersionCode = Tools.getVersionCode(context);
        // Five slots, one per bottom tab; findViewById indexes them from 0 to 4.
        mIvTabs = new ImageView[5];
        mTvTabs = new TextView[5];
        mIsSkiped = false;
        mUpdataFlage = false;
        mJishiFlage = 0;
        mType = 1;
        mListTabs = new ArrayList<>();

        // In this branch none of the rest of the setup runs, including setUp and the shortcut
        // registration.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            //activity被带到前台时直接结束
            finish();
        } else {
            // Hidden by default; it is shown again below only when a permission is missing.
            mViewPermissonBg.setVisibility(View.GONE);
            //初始化View
            findViewById();
            String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            // If any of the three permissions is missing, startup stops here until the overlay
            // button is tapped and the request returns true. In that case no splash request is
            // made.
            if (!Tools.checkoutPermissions(context, permissions)) {
                mViewPermissonBg.setVisibility(View.VISIBLE);
                mOkBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RxPermissions.getInstance(context)
                                .request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean aBoolean) {
                                        // On false the overlay stays up and nothing else runs, so
                                        // the user can tap the button again.
                                        if (aBoolean) {

                                            mViewPermissonBg.setVisibility(View.GONE);
                                            mRadioGroup.setVisibility(View.VISIBLE);
                                            // Guide pages are shown only when the saved flag is
                                            // behind the current version, for example a flag of 0
                                            // against version 25; otherwise the main tabs open
                                            // directly.
                                            if (mVersionFLage < mVersionCode) {
                                                loadGuidePages();
                                            } else {
                                                setUp();
                                            }
                                        }
                                    }
                                });
                    }
                });

            } else {

                //get闪屏广告，做一遍显示广告的操作
                mLoadPresenter.requestSplash();
                // The splash request is made before the guide-or-setUp choice; its callbacks,
                // getAdv or onFail, call setUp again.
                mViewPermissonBg.setVisibility(View.GONE);
                mRadioGroup.setVisibility(View.VISIBLE);
                if (mVersionFLage < mVersionCode) {
                    loadGuidePages();
                } else {
                    setUp();
                }
            }

            //处理推送过来的数据
            initStart();
            // onSaveInstanceState stores 0, so a restored activity reopens on the home tab.
            if (savedInstanceState != null) {
                int i = savedInstanceState.getInt("fragment");
                setTabSelection(i);
            }
            // Launcher shortcuts need API 25; below that mShortcutManager stays null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                mShortcutManager = context.getSystemService(ShortcutManager.class);
                addShortcut();//添加快捷键
            }
            //统计
            Statistics.getInstance().onCreate(this);
            // A saved play id without the launcher flag reopens the player screen. Otherwise the
            // flag is reset to false with apply, which writes in the background.
            String localPPID = mSharedPreference.getString("SHOWPLAYPPID", "");
            boolean isLauncher = mSharedPreference.getBoolean("isLauncher", false);
            if (!TextUtils.isEmpty(localPPID) && !isLauncher) {
                startActivity(new Intent(context, ShowPlayActivity.class));
            } else {
                mSharedPreference.edit().putBoolean("isLauncher", false).apply();
            }
        }
    }

    // Builds four launcher shortcuts that each name a target activity by class and carry the extra
    // "shortcut". Each shortcut's id is the same as its label.
    private void addShortcut() {
        //门店查询
        Intent doorSearch = new Intent();
        doorSearch.setAction("android.intent.action.MAIN");
        doorSearch.putExtra("shortcut", "shortcut");
        doorSearch.setClassName("ch999.app.UI", "ch999.app.UI.View.CityActivity");

        //订单查询
        Intent orderSearch = new Intent();
        orderSearch.setAction("android.intent.action.MAIN");
        orderSearch.putExtra("shortcut", "shortcut");
        orderSearch.setClassName("ch999.app.UI", "com.ch999.user.View.MyOrderActivity");
        //售后申请
        Intent after_safe = new Intent();
        after_safe.setAction("android.intent.action.MAIN");
        after_safe.putExtra("shortcut", "shortcut");
        after_safe.setClassName("ch999.app.UI", "ch999.app.UI.View.NewWebView");
        after_safe.putExtra("Url", "https://m.shop.example/user/fixreport.aspx");
        //商品搜索
        Intent search = new Intent();
        search.setAction("android.intent.action.MAIN");
        search.putExtra("shortcut", "shortcut");
        search.setClassName("ch999.app.UI", "com.ch999.product.View.activity.ProductSearchActivity");


        // This check repeats the caller's guard, since ShortcutInfo and mShortcutManager exist
        // only from API 25 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutInfo infos = new ShortcutInfo.Builder(this, "门店查询")
                    .setShortLabel("门店查询")


                    .setLongLabel("门店查询")
                    .setIcon(Icon.createWithResource(this, R.mipmap.ic_door))
                    .setIntent(doorSearch)
                    .build();
            ShortcutInfo infos2 = new ShortcutInfo.Builder(this, "订单查询")
                    .setShortLabel("订单查询")
                    .setLongLabel("订单查询")
                    .setIcon(Icon.createWithResource(this, R.mipmap.ic_order))
                    .setIntent(orderSearch)
                    .build();
            ShortcutInfo infos3 = new ShortcutInfo.Builder(this, "申请售后")
                    .setShortLabel("申请售后")
                    .setLongLabel("申请售后")
                    .setIcon(Icon.createWithResource(this, R.mipmap.ic_apply))
                    .setIntent(after_safe)
                    .build();
            ShortcutInfo infos4 = new ShortcutInfo.Builder(this, "商品搜索")
                    .setShortLabel("商品搜索")
                    .setLongLabel("商品搜索")
                    .setIcon(Icon.createWithResource(this, R.mipmap.ic_search))
                    .setIntent(search)
                    .build();

            // setDynamicShortcuts replaces the whole dynamic set, so running onCreate again does
            // not add duplicates; updateShortcuts then refreshes the same four ids.
            mShortcutManager.setDynamicShortcuts(Arrays.asList(
                    infos, infos2, infos3, infos4
            ));

            mShortcutManager.updateShortcuts(Arrays.asList(
                    infos, infos2, infos3, infos4
            ));
        }

    }


    // Opens the message center, passing along every extra, when the current intent has "chat" set
    // to true. onNewIntent calls it too, so an intent delivered while the activity is alive is
    // handled the same way.
    private void initStart() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("chat")) {
            if (bundle.getBoolean("chat")) {
                ACRouters.open(context, RoutersAction.MSGCENTER, bundle);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Always stores 0 rather than mCurrentIndex, so a recreated activity starts on the home
        // tab.
        outState.putInt("fragment", 0);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logs.Debug("-------------onRestart");
        // Reports the restart to the statistics module, which onCreate and onStop also notify.
        Statistics.getInstance().onRestart(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep delivering to a
        // destroyed activity.
        BusProvider.getInstance().unregister(this);

    }

    // Binds the ad, tab and skip views and gives every tab icon a 20 dp size with a local bitmap.
    // Only tab 0 gets the selected image and the red label. The tab bar is hidden here; the
    // permission flow or setTabSelection shows it later.
    @Override
    public void findViewById() {
        mLoadGuidPage = false;
        mRadioGroup = (LinearLayout) findViewById(R.id.radiogroup);
        mRadioGroup.setVisibility(View.GONE);
        mIvAdv = (ImageView) findViewById(R.id.iv_adv);

        mIvAdvBig = (ImageView) findViewById(R.id.iv_adv_1);

        mAdvScrollContent = (HorizontalScrollView) findViewById(R.id.adv_scroll);

        int[] tabIds = new int[]{R.id.iv_tab_1, R.id.iv_tab_2, R.id.iv_tab_3, R.id.iv_tab_4, R.id.iv_tab_5};
        int[] tabTvIds = new int[]{R.id.tv_tab_1, R.id.tv_tab_2, R.id.tv_tab_3, R.id.tv_tab_4, R.id.tv_tab_5};
        // Meant to run once from onCreate: each call appends five more views to mListTabs, which
        // clearSelection and initBottom index by position.
        for (int i = 0; i < tabIds.length; i++) {
            mIvTabs[i] = (ImageView) findViewById(tabIds[i]);
            mIvTabs[i].setOnClickListener(this);

            mListTabs.add(mIvTabs[i]);
            mIvTabs[i].getLayoutParams().width = UITools.dip2px(this, 20);
            mIvTabs[i].getLayoutParams().height = UITools.dip2px(this, 20);
            TextView textView = (TextView) findViewById(tabTvIds[i]);
            textView.setVisibility(View.VISIBLE);
            textView.setTextColor(getResources().getColor(i == 0 ? R.color.es_red1 : R.color.es_b));
            mTvTabs[i] = textView;
        }
        mIvTabs[0].setImageBitmap(UITools.readBitMap(context, R.drawable.tab_01_selected));
        mIvTabs[1].setImageBitmap(UITools.readBitMap(context, R.drawable.tab_02_unselect));
        mIvTabs[2].setImageBitmap(UITools.readBitMap(context, R.drawable.tab_03_unselect));
        mIvTabs[3].setImageBitmap(UITools.readBitMap(context, R.drawable.tab_04_unselect));
        mIvTabs[4].setImageBitmap(UITools.readBitMap(context, R.drawable.tab_05_unselect));

        mSkipBtn = (RelativeLayout) findViewById(R.id.btn_skip);
        mSkipBtn.setOnClickListener(this);
        mImageList = new ArrayList<>();


    }


    // Marks the first load as done, so onStart and onResume start doing their work. It selects the
    // home tab unless the guide pager is showing, then installs the exception handler. onCreate,
    // getAdv and onFail all call it, so the handler can be installed more than once.
    @Override
    public void setUp() {
        mFirstLoad = false;
        if (!mGuidePageLoading) {
            setTabSelection(0);
        }

        //如果有异常发生，在主线程上报
        Cockroach.install(new Cockroach.ExceptionHandler() {

            @Override
            public void handlerException(final Thread thread, final Throwable throwable) {
                // Reporting is posted to the main looper so it runs on the UI thread no matter
                // which thread threw. Any failure while reporting is swallowed by the empty catch.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            CrashReport.postCatchedException(throwable);
                            Logs.Error("--->CockroachException:" + thread + "<---" + throwable);

                        } catch (Throwable e) {
                        }
                    }
                });
            }
        });

    }


    /**
     * 根据传入的index参数来设置选中的tab页。
     *
     * @param index 每个tab页对应的下标。0表示首页，1表示分类，2表示消息，3表示购物车，4表示个人中心。
     */
    private void setTabSelection(int index) {
        // 重置按钮
        clearSelection();
        // 开启一个Fragment事务
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // 先隐藏所有的Fragment
        hideFragments(transaction);
        // The label at the chosen index turns red and the rest turn es_b. An index outside 0 to 4
        // leaves every label grey.
        for (int i = 0; i < mTvTabs.length; i++) {
            if (mTvTabs[i] != null)
                mTvTabs[i].setTextColor(getResources().getColor(i == index ? R.color.es_red1 : R.color.es_b));
        }

        getWindow();

        switch (index) {
            case 0:
                // The cart fragment is created the first time the home tab is chosen, with
                // isInMain set to true and the current mType. Case 3 never creates it; it only
                // shows an instance that already exists.
                if (mCartInfoFragment == null) {

                    mCartInfoFragment = new CartInfoFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isInMain", true);
                    bundle.putInt("type", mType);
                    mCartInfoFragment.setArguments(bundle);
                    transaction.add(R.id.content, mCartInfoFragment);
                }
                // 设置标签选中
                if (mJsonArrayDefault.size() > 0) {
                    // The selected remote icon is used only after initBottom has loaded URLs. The
                    // size check guards the get call, and the selected list always has the same
                    // size as the default list.
                    AsynImageUtil.display(mJsonArraySelected.get(0), mListTabs.get(0));
                }
                // 如果HomeFragment为空，则创建一个并添加到界面上
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeFragment();
                    Bundle bundle = new Bundle();
                    // HomeFragment receives the version flag read at startup.
                    bundle.putInt("loadFlage", mLoadFlage);
                    mHomeFragment.setArguments(bundle);
                    transaction.add(R.id.content, mHomeFragment);
                } else {
                    // 如果HomeFragment不为空，则直接将它显示出来

                    transaction.show(mHomeFragment);
                }

                // The tab bar is shown 600 ms later, even if something hid it in the meantime.
                mIvTabs[0].postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRadioGroup.setVisibility(View.VISIBLE);
                    }
                }, 600);
                break;
            // Tabs 1, 2 and 4 follow the same rule: create and add the fragment on first use, and
            // show the existing instance after that.
            case 1:
                if (mJsonArrayDefault.size() > 1) {
                    AsynImageUtil.display(mJsonArraySelected.get(1), mListTabs.get(1));
                }
                if (mProductCategoryFragment == null) {
                    mProductCategoryFragment = new ProductCategoryFragment();
                    transaction.add(R.id.content, mProductCategoryFragment);
                } else {
                    transaction.show(mProductCategoryFragment);
                }
                break;
            case 2:
                if (mJsonArrayDefault.size() > 2) {
                    AsynImageUtil.display(mJsonArraySelected.get(2), mListTabs.get(2));
                }

                if (msgCenterFragment == null) {
                    msgCenterFragment = new MsgCenterFragment();
                    Bundle bundle = new Bundle();
                    // The message center is given flag 1 when it opens as a main tab.
                    bundle.putInt("flag", 1);
                    msgCenterFragment.setArguments(bundle);
                    transaction.add(R.id.content, msgCenterFragment);
                } else {

                    transaction.show(msgCenterFragment);
                }

                break;
            case 3:
                if (mJsonArrayDefault.size() > 3) {
                    AsynImageUtil.display(mJsonArraySelected.get(3), mListTabs.get(3));
                }

                // If the home tab has never been selected, the cart fragment is null and this tab
                // shows nothing, because every fragment was hidden above.
                if (mCartInfoFragment != null) {
                    transaction.show(mCartInfoFragment);
                }

                break;
            case 4:
                if (mJsonArrayDefault.size() > 4) {
                    AsynImageUtil.display(mJsonArraySelected.get(4), mListTabs.get(4));
                }

                if (mUserCenterFragment == null) {
                    mUserCenterFragment = new NewUserCenterFragment();
                    transaction.add(R.id.content, mUserCenterFragment);
                } else {
                    transaction.show(mUserCenterFragment);
                }

                break;
        }
        //如果没有广告内容，则延迟显示该内容
        if (mNoAd) {
            // With no ad, the content appears 800 ms after the switch instead of at once.
            mIvTabs[0].postDelayed(new Runnable() {
                @Override
                public void run() {
                    mMainContent.setVisibility(View.VISIBLE);
                }
            }, 800);
        } else {
            mMainContent.setVisibility(View.VISIBLE);
        }


        // Recorded before the commit. Callers have already copied the previous value into
        // mSkipIndex.
        mCurrentIndex = index;


        // commitAllowingStateLoss lets a switch made after state was saved, for example from a
        // login callback or a bus event, go through without the state-saved exception; the catch
        // swallows any other failure.
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            //has been saved
        }
    }


    // Hides the bottom bar; getAdv uses it while a full-screen ad is showing.
    public void disimiss() {
        mRadioGroup.setVisibility(View.GONE);
    }

    // Shows the bottom bar again; DataHandler calls it for message 0.
    public void showTabs() {
        mRadioGroup.setVisibility(View.VISIBLE);
    }

    /**
     * 清除掉所有的选中状态。
     */
    private void clearSelection() {

        // Only runs once remote icons exist. The try skips positions that have no URL; for
        // example, with three icon pairs, positions 3 and 4 throw and keep their current image.
        if (mJsonArrayDefault.size() > 0) {
            for (int i = 0; i < mListTabs.size(); i++) {
                try {
                    AsynImageUtil.display(mJsonArrayDefault.get(i), mListTabs.get(i));

                } catch (Exception ex) {

                }

            }
        }

    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Each fragment is hidden only if it has been created, so a later show or add leaves
        // exactly one visible fragment from earlier selections.
        if (mHomeFragment != null) {
            transaction.hide(mHomeFragment);
        }
        if (mCartInfoFragment != null) {
            transaction.hide(mCartInfoFragment);
        }
        if (mProductCategoryFragment != null) {
            transaction.hide(mProductCategoryFragment);
        }
        if (mUserCenterFragment != null) {
            transaction.hide(mUserCenterFragment);
        }
        if (msgCenterFragment != null) {
            transaction.hide(msgCenterFragment);
        }
    }


    @Override
    public void refreshView() {
    }

    // Every tab tap saves the previous index in mSkipIndex, switches tab, records a statistics
    // click and updates the status bar. Only the personal-center tab passes false as the last
    // status-bar argument.
    @Override
    public void onClick(View v) {
        int id = v.getId();


        switch (id) {
            case R.id.ll_tab_1:
            case R.id.iv_tab_1:
                mSkipIndex = mCurrentIndex;
                setTabSelection(0);
                clickStatis(0, "首页");
                StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null,true);
                break;
            case R.id.ll_tab_2:
            case R.id.iv_tab_2:
                mSkipIndex = mCurrentIndex;
                mCurrentIndex = 1;
                setTabSelection(1);
                clickStatis(1, "分类");
                StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null,true);
                break;

            case R.id.ll_tab_3:
            case R.id.iv_tab_3:
                // The tab switches only when the login check emits true. On false, or if the check
                // never emits, the current tab stays selected.
                BaseInfo.getInstance(context).checkLogin().subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            //消息需要登录才能进行
                            mJishiFlage = 5;
                            mSkipIndex = mCurrentIndex;
                            setTabSelection(2);
                            clickStatis(2, "消息");
                            StatusBarUtil.setTranslucentForImageViewInFragment(MainActivity.this, 0, null,true);

                        }
                    }
                });

                break;
            case R.id.ll_tab_4:
            case R.id.iv_tab_4:

                mSkipIndex = mCurrentIndex;
                setTabSelection(3);

                clickStatis(3, "购物车");
                StatusBarUtil.setTranslucentForImageViewInFragment(MainActivity.this, 0, null,true);
                break;

            case R.id.ll_tab_5:
            case R.id.iv_tab_5:
                mSkipIndex = mCurrentIndex;
                setTabSelection(4);
                clickStatis(4, "个人中心");
                StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null,false);
                break;
            // This one button serves two cases: it ends the guide on its last page, and it
            // otherwise dismisses the splash ad. Both cases clear full-screen mode first.
            case R.id.btn_skip:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // On the last guide page an upgrade goes to the home tab and a fresh install goes
                // to city selection. For example, a flag of 20 against version 25 selects tab 0,
                // while a flag of 0 opens CITYSELECT with key 9.
                if (mLoadGuidPage) {
                    mFirstLoad = false;
                    mViewpageReLayout.setVisibility(View.GONE);
                    mSkipBtn.setVisibility(View.GONE);
                    Bundle bundle = new Bundle();
                    bundle.putInt("key", 9);
                    mIvAdv.setVisibility(View.GONE);
                    if (mVersionFLage > 0 && mVersionFLage < mVersionCode) {
                        setTabSelection(0);
                    } else {
                        ACRouters.open(context, RoutersAction.CITYSELECT, bundle);
                        Statistics.getInstance().recordClickView(MainActivity.this, "切换城市");

                    }
                } else {
                    // Ad case: hides the pager, the scroll ad, the skip button and the small ad,
                    // and remembers that the user skipped.
                    mFirstLoad = false;
                    mViewpageReLayout.setVisibility(View.GONE);
                    mAdvScrollContent.setVisibility(View.GONE);
                    mSkipBtn.setVisibility(View.GONE);
                    mIvAdv.setVisibility(View.GONE);
                    mIsSkiped = true;
                }

                //判断是不是第一次进入
                if (mSharedPreference.getBoolean("isFirst", true)) {
                    if (mIvAdv.isShown() || mIvAdvBig.isShown()) {
                        mIvAdv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mIvGuide.setVisibility(View.GONE);
                            }
                        }, 2500);
                    } else {
                        mIvGuide.setVisibility(View.GONE);

                    }
                } else {
                    mIvGuide.setVisibility(View.GONE);
                }

                break;
            case R.id.iv_guide:
                mViewpageReLayout.setVisibility(View.GONE);
                // The tag counts overlay pages. For example, tag 2 becomes 3, which equals the
                // three images, so the overlay hides and "isFirst" is saved as false; a lower
                // count shows the next image.
                int currentPage = (int) v.getTag();
                currentPage++;
                if (currentPage >= mGuidePicRes.length) {
                    mIvGuide.setVisibility(View.GONE);

                    mSharedPreference.edit().putBoolean("isFirst", false).commit();
                } else {
                    v.setTag(currentPage);
                    mIvGuide.setImageResource(mGuidePicRes[currentPage]);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 底部菜单点击统计
     */
    private void clickStatis(int index, String name) {
        // The advId is added only once home data has arrived; it is read from the sidebar icon
        // list at the tab's own index.
        Map<String, String> value = new HashMap<>();
        value.put("tag", "tabBar");
        value.put("name", "首页底部菜单");
        if (mHomeData != null) {
            value.put("value", mHomeData.getSidebaricon().get(index).getAdvId());
        }
        Statistics.getInstance().recordClickView(this, name, value);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the superclass handling has any effect; the Tools call's result is discarded.
        super.onActivityResult(requestCode, resultCode, data);
        Tools.isEmpty("" + requestCode);
    }


    /**
     * 初始化底部数据内容
     *
     * @param homeData
     */
    private void initBottom(HomeData homeData) {

        Log.i("BottomBusEvent", "initBottom:" + homeData.toString());
        // Sidebar entries come in pairs: entry 2i is tab i's unselected icon and entry 2i+1 is its
        // selected icon. For example, 10 entries give 5 tabs and 7 entries give 3, with the odd
        // one ignored. An empty or null list leaves the tabs untouched.
        List<HomeData.SidebariconEntity> sidebariconEntities = homeData.getSidebaricon();
        if (sidebariconEntities != null && sidebariconEntities.size() > 0) {
            mJsonArrayDefault.clear();
            mJsonArraySelected.clear();

            //每两个图标为一组：未选中、选中
            for (int i = 0; i < sidebariconEntities.size() / 2; i++) {

                // A tab whose title is empty hides its label and grows its icon to 40 dp. A tab
                // with a title shows the label at the normal 20 dp.
                String title = sidebariconEntities.get(i * 2).getActivitytitle();
                if (TextUtils.isEmpty(title)) {
                    mTvTabs[i].setVisibility(View.GONE);
                    mIvTabs[i].getLayoutParams().width = UITools.dip2px(this, 40);
                    mIvTabs[i].getLayoutParams().height = UITools.dip2px(this, 40);
                } else {
                    mTvTabs[i].setVisibility(View.VISIBLE);
                    mTvTabs[i].setText(title);
                    mIvTabs[i].getLayoutParams().width = UITools.dip2px(this, 20);
                    mIvTabs[i].getLayoutParams().height = UITools.dip2px(this, 20);

                }

                // Both lists grow together, which keeps the size checks in setTabSelection valid
                // for both.
                mJsonArrayDefault.add(sidebariconEntities.get(i * 2).getImgurl());
                mJsonArraySelected.add(sidebariconEntities.get(i * 2 + 1).getImgurl());
                //默认加载未选中的状态

                AsynImageUtil.display(mJsonArrayDefault.get(i), mListTabs.get(i));
            }
            //加载初始选中
            AsynImageUtil.display(mJsonArraySelected.get(mCurrentIndex), mListTabs.get(mCurrentIndex));
        }

    }

    // Handles bus events by action code; the actions are set by the modules that post them.
    @Subscribe
    public void onPostEvent(BusEvent postEvent) {
        switch (postEvent.getAction()) {
            case 10013://关闭引导页面
                // Hides the guide pager, the full-screen ad and the scrolling ad together.
                mViewpageReLayout.setVisibility(View.GONE);
                mIvAdv.setVisibility(View.GONE);
                mAdvScrollContent.setVisibility(View.GONE);
                break;
            case 10029://显示底部tabItem
                // The guide overlay is hidden by the same rule as the skip button, but only when
                // the pager is not on screen. The home data is stored and the icons rebuilt in
                // either case.
                if (!mViewpageReLayout.isShown()) {
                    if (mSharedPreference.getBoolean("isFirst", true)) {
                        if (mIvAdv.isShown() || mIvAdvBig.isShown()) {
                            mIvAdv.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mIvGuide.setVisibility(View.GONE);
                                }
                            }, 2500);
                        } else {
                            mIvGuide.setVisibility(View.GONE);
                        }
                    } else {
                        mIvGuide.setVisibility(View.GONE);
                    }


                }
                mHomeData = (HomeData) postEvent.getObject();
                initBottom(mHomeData);
                break;


            case 10030://显示购物车及消息数量
                // The event object must be an Integer cart count. The badge is created on the
                // first event and attached to the cart tab's container.
                int num = (int) postEvent.getObject();

                if (bvCarts == null) {

                    bvCarts = new BadgeView(this);
                    bvCarts.setTargetView(iv_tab_4_num);
                    bvCarts.setTextSize(8);
                }
                if (num > 0) {


                    // Counts above 99 show "99+". For example, 120 shows "99+", 42 shows 42, and 0
                    // or less sets "0" with hide-on-null.
                    if (num > 99) {
                        bvCarts.setText("99+");
                    } else {
                        bvCarts.setBadgeCount(num);
                    }
                } else {


                    bvCarts.setText("0");
                    bvCarts.setHideOnNull(true);
                }

                // The message count comes from the stored "msgCount" preference rather than from
                // the event, so each cart update also refreshes the message badge.
                int msgNum = PreferencesProcess.getPreferencesInt(context, "msgCount", 0);

                if (bvMsg == null) {

                    bvMsg = new BadgeView(this);
                    bvMsg.setTargetView(iv_tab_3_num);
                    bvMsg.setTextSize(8);
                }

                if (msgNum > 0) {

                    if (msgNum > 99) {//最大显示99
                        bvMsg.setText("99+");

                    } else {

                        bvMsg.setBadgeCount(msgNum);
                    }
                } else {
                    //显示0 为空时默认为空值
                    bvMsg.setText("0");
                    bvMsg.setHideOnNull(true);


                }


                break;
            case 110037://处理抽屉逻辑，让其进行缩放
                // parseBoolean returns true only for "true" in any letter case; any other content,
                // null included, expands instead.
                boolean isScale = Boolean.parseBoolean(postEvent.getContent());
                if (isScale) {
                    scaleContent();//内容缩放
                } else {
                    // Expansion runs only after a scale, so content already at full size is never
                    // animated from 0.95.
                    if (isBackViewScaled) {//该界面被缩放时
                        expandContent();//内容扩大
                    }
                }
                break;
            case 110040://停止本地的小窗口播放
                // Stops the floating player; onResume starts it again while a play id is saved.
                stopService(new Intent(context, ShowService.class));
                break;
            case 110041:
                UITools.toastShowShort(context, "验证成功，继续操作");
                break;
            default:
                break;
        }
    }

    /**
     * 显示闪屏广告
     */
    @Override
    public void getAdv(final String img, final String url) {
        // setUp runs first so the home tab is ready underneath the ad.
        setUp();
        boolean flage = false;

        int width = Tools.getActionBarWidth(context);
        /**
         * 长宽对比，是不是需要做一次scrollview
         */
        if (img.contains("size=")) {
            // The image URL carries "size=W,H". For example, size=1440,960 on a screen 1920 px
            // high gives scale 2.0 and a scrolled width of 2880 px. A value that is not an integer
            // makes parseInt throw a NumberFormatException here.
            String mWidthHeight = img.split("size=")[1];
            final int mWidthImage = Integer.parseInt(mWidthHeight.split(",")[0]);
            final int mHeightImage = Integer.parseInt(mWidthHeight.split(",")[1]);
            int mScreenHeight = getResources().getDisplayMetrics().heightPixels;

            if (mWidthImage > mHeightImage) {//宽大于长
                flage = true;
                mIvAdv.setVisibility(View.GONE);
                mAdvScrollContent.setVisibility(View.VISIBLE);
                // Dividing floats keeps the fraction, so the image keeps its aspect ratio at full
                // screen height.
                final float scale = Float.valueOf(mScreenHeight) / Float.valueOf(mHeightImage);//缩放倍数,根据本身的尺寸来表示
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(((int) (mWidthImage * scale)), ViewGroup.LayoutParams.MATCH_PARENT);

                mIvAdvBig.setLayoutParams(lp);
                mIvAdvBig.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(context).load(img).into(mIvAdvBig);
                mSkipBtn.setVisibility(View.GONE);

                /**
                 * 滚动到图片末端时才允许点击，并显示跳过按钮
                 */
                mAdvScrollContent.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        // Once the remaining image width drops to the Tools.getActionBarWidth
                        // value plus 100 px or less, the ad becomes clickable and the skip button
                        // appears. The listener fires on every later scroll and sets them again.
                        if (mWidthImage * scale - mAdvScrollContent.getScrollX() <= width + 100) {
                            imageClick(mIvAdvBig, url);
                            mSkipBtn.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }

        // Images that are not wider than they are tall, or that have no size, are shown full
        // screen with the content and tab bar hidden.
        if (!flage) {
            mAdvScrollContent.setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mIvAdv.setVisibility(View.VISIBLE);
            mMainContent.setVisibility(View.GONE);
            mSkipBtn.setVisibility(View.VISIBLE);
            disimiss();
            // Unlike imageClick, this handler opens any non-empty URL and keeps the activity open.
            mIvAdv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Tools.isEmpty(url)) ACRouters.open(context, url);
                }
            });
            //加载广告，如果广告存在。
            AsynImageUtil.display(img, mIvAdv, new SimpleTarget<GlideDrawable>() {

                @Override
                public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    // The ad closes 2000 ms after its image has loaded, or by the 5000 ms fallback
                    // below, whichever comes first; both restore the same views.
                    mIvAdv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mIvAdv.setVisibility(View.GONE);
                            mMainContent.setVisibility(View.VISIBLE);
                            mSkipBtn.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        }
                    }, 2000);
                }
            });

            // The fallback fires 5000 ms from now even if the image never loads.
            mIvAdv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIvAdv.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    mMainContent.setVisibility(View.VISIBLE);
                    mSkipBtn.setVisibility(View.GONE);


                }
            }, 5000);

        }


    }

    @Override
    public void onSuccGetCityInfo(final Object object) {


        // The object must be an AreaIdData; the cast throws for any other type.
        final AreaIdData mAreaIdData = (AreaIdData) object;
        //获取当前的定位城市，判断是不是和上次定位的城市一致。如果不一致弹出提示框。
        final int cityId = mAreaIdData.getCityid();
        // Both ids are read before the update on the next lines, so the comparison uses the
        // previous location.
        int lastCityId = BaseInfo.getInstance(context).getInfo().getLastlocationCityId();
        int userCityId = BaseInfo.getInstance(context).getInfo().getCityId();
        if (mHomeFragment != null)
            mHomeFragment.tvArea.setText(BaseInfo.getInstance(context).getInfo().getCityName());
        // The new location is always saved as the last one. For example, with a user city of 53, a
        // last location of 53 and a new location of 10, the dialog appears; on the next result the
        // last location is 10, so declining does not bring the dialog back.
        BaseInfo.getInstance(context).update("lastloctionCityId", cityId + "");//保存最近一次定位城市ID
        Logs.Debug("location city:" + mAreaIdData.getCityname());
        // A city id of 0 means no city has been chosen yet, so the located city is saved without
        // asking.
        if (userCityId == 0) {
            //说明是第一次加载
            saveRealmData(mAreaIdData);
            if (mHomeFragment != null) {
                mHomeFragment.tvArea.setText(mAreaIdData.getCityname());
            }

        } else if (lastCityId != cityId) {

            UITools.showMsgAndClick(context, "小九提示！", "系统定位到您在" + mAreaIdData.getCityname() + ",需要切换至" + mAreaIdData.getCityname() + "吗?", "切换", "取消"

                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            saveRealmData(mAreaIdData);
                            dialog.dismiss();

                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });

        }
    }

    // Writes the located area into BaseInfo, stores the latitude and longitude returned by the
    // conversion, and sets the "city" cookie. The cookie value looks like "5_P-12_Z-53_C-s_1",
    // URL-encoded as UTF-8.
    public void saveRealmData(AreaIdData mAreaIdData) {
        try {
            //转成wgs84
            Gps gps = PositionUtil.gcj_To_Gps84(Double.parseDouble(mAreaIdData.getLat()), Double.parseDouble(mAreaIdData.getLng()));

            /**
             * 将定位的位置信息保存在本地
             */
            BaseInfo.getInstance(context).update("lat", gps.getWgLat() + "");
            BaseInfo.getInstance(context).update("lng", gps.getWgLon() + "");
            BaseInfo.getInstance(context).update("cityid", mAreaIdData.getCityid() + "");
            BaseInfo.getInstance(context).update("cityname", mAreaIdData.getCityname());
            BaseInfo.getInstance(context).update("pid", mAreaIdData.getPidc() + "");
            BaseInfo.getInstance(context).update("pname", mAreaIdData.getPname());
            BaseInfo.getInstance(context).update("zid", mAreaIdData.getZidc() + "");
            BaseInfo.getInstance(context).update("zname", mAreaIdData.getZname());
            BaseInfo.getInstance(context).update("did", mAreaIdData.getDidc() + "");
            BaseInfo.getInstance(context).update("dname", mAreaIdData.getCityname());

            BaseInfo.getInstance(context).update("setcityid", mAreaIdData.getCityid() + "");
            BaseInfo.getInstance(context).update("setcityname", mAreaIdData.getCityname());
            String cookies = mAreaIdData.getPidc() + "_" + mAreaIdData.getPname()
                    + "-" + mAreaIdData.getZidc() + "_" + mAreaIdData.getZname()
                    + "-" + mAreaIdData.getCityid() + "_" + mAreaIdData.getCityname()
                    + "-" + "s_" + (mAreaIdData.isHasShop() ? 1 : 0);//判断是否有门店
            //设置城市的cookie
            Tools.setCookie(context, ".shop.example", "city=" + URLEncoder.encode(cookies, "UTF-8"));
            // The home fragment reloads with the new city when it exists; otherwise it picks up
            // the stored values when it is created.
            if (mHomeFragment != null) {
                mHomeFragment.tvArea.setText(mAreaIdData.getCityname());
                mHomeFragment.setUp();
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Makes the wide ad clickable once it has been scrolled to the end. Only links starting with
    // "http" are opened, and the activity then finishes.
    public void imageClick(ImageView adv, final String url) {

        adv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Tools.isEmpty(url)) {//链接不为空时跳转
                    String link;
                    link = url;

                    if (link.startsWith("http")) {
                        Bundle bundle = new Bundle();
                        bundle.putString(RoutersAction.WEBVIEWTITLE, "");
                        ACRouters.open(context, link);
                        finish();
                    }

                }
            }
        });
    }

    // Shows the full-screen pager over three guide images. Each call appends three more drawables
    // to mImageList.
    public void loadGuidePages() {
        mGuidePageLoading = true;
        mImageList.add(R.mipmap.guidepage_01);
        mImageList.add(R.mipmap.guidepage_02);
        mImageList.add(R.mipmap.guidepage_03);

        //图片填充完成加载
        mViewpageReLayout.setVisibility(View.VISIBLE);
        mAutoScrollViewPager = (ViewPager) findViewById(R.id.ViewFlipper1);
        if (mImageList != null && mImageList.size() > 0) {


            if (mImageList.size() > 0) {
                mViewPageAdapter = new ViewPageAdapter(mImageList, context);
                mAutoScrollViewPager.setAdapter(mViewPageAdapter);
                //设置全屏
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            }
            mAutoScrollViewPager.setCurrentItem(0);

            mAutoScrollViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // onPageScrolled reports the left-hand page while a drag is in progress, so
                    // the last-page state is set as soon as that page is reached.
                    mCurrentItem = position;
                    if (position == mImageList.size() - 1) {
                        mSkipBtn.setVisibility(View.VISIBLE);
                        mLoadGuidPage = true;

                        //记录已看过引导页的版本
                        PreferencesProcess.PutVersionFlage(context, mVersionCode);
                    } else {
                        mLoadGuidPage = false;
                        mSkipBtn.setVisibility(View.GONE);

                    }

                    mGuidePageLoading = position >= mImageList.size() - 2;
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back returns to home from any other tab and closes the app from home. After the
            // message tab was opened through login, the first back reselects that tab and clears
            // the flag. For example, from messages: back once stays, back twice goes home, back
            // three times finishes.
            if (mCurrentIndex != 0 && mJishiFlage != 5) {
                setTabSelection(0);
            } else if (mJishiFlage == 5) {
                setTabSelection(mCurrentIndex);
                mJishiFlage = 0;
            } else {
                finish();

            }
            result = true;
        } else {
            // Keys other than a back press go to the default handling.
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


    @Override
    protected void onStart() {
        super.onStart();

        // Once the first load is over, every return to the foreground asks for the current city
        // again.
        if (!mFirstLoad && context != null) {
            mLoadPresenter.GetCityInfo();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //首次加载完成后，恢复选中的tab

        if (!mFirstLoad) {
            mSkipIndex = -1;
            Bundle bundle = getIntent().getExtras();
            // The current tab is used by default, and an "index" extra overrides it. The extra is
            // removed so it applies only once. After this line mSkipIndex is -1 only if the extra
            // was -1.
            mSkipIndex = mCurrentIndex;

            if (bundle != null && bundle.containsKey("index")) {
                mSkipIndex = bundle.getInt("index");
                getIntent().removeExtra("index");
            }

            if (mSkipIndex != -1) {
                setTabSelection(mSkipIndex);

            }
        }
        if (context != null) {
            try {
                // Sends the version, login token, device brand and model, and city to web pages as
                // cookies on each resume. A logged-out user gets an empty Authorization value,
                // which replaces any older token.
                UITools.setCookie(context, ".shop.example", "version=" + Tools.getVersionName(context));
                String authorization = BaseInfo.getInstance(context).getInfo().getAuthorization();
                if (!TextUtils.isEmpty(authorization))
                    Tools.setCookie(context, ".shop.example", "Authorization=" + authorization);
                else Tools.setCookie(context, ".shop.example", "Authorization=");

                UITools.setCookie(context, ".shop.example", "app_type=" + URLEncoder.encode(Build.BRAND + "/" + Build.MODEL, "utf-8"));
                String current = BaseInfo.getInstance(context).getInfo().getCityName();
                if (!TextUtils.isEmpty(current) && mHomeFragment != null && mHomeFragment.tvArea != null) {
                    mHomeFragment.tvArea.setText(current);
                }

                /**
                 * 同步Cookie
                 */
                Utils.syncCookie(context, mOkBtn);
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            //在此处开始检测小窗播放内容

            String localPPID = mSharedPreference.getString("SHOWPLAYPPID", "");
            // The floating player service runs whenever a play id is saved; the 110040 bus event
            // stops it.
            if (!TextUtils.isEmpty(localPPID)) {
                startService(new Intent(context, ShowService.class));
            }
        }


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes onResume and initStart read the new intent's extras ("index", "chat")
        // instead of the old ones.
        setIntent(intent);

        initStart();
    }


    //记录按下时的横坐标，并消费所有触摸事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The superclass still dispatches to the views first, and every event is then reported as
        // consumed. The cast to int drops the fractional part of x.
        super.dispatchTouchEvent(ev);
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mStartX = (int) ev.getX();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onSucc(Object object) {
    }


    // No splash ad. The content stays hidden for now, setTabSelection delays it 800 ms through
    // mNoAd, and 1500 ms later the ad view fades out and the content appears.
    @Override
    public void onFail(String msg) {
        mNoAd = true;
        mMainContent.setVisibility(View.GONE);
        setUp();
        mIvAdv.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation anim = new AlphaAnimation(1, 0);
                anim.setDuration(1000); //1 second
                mIvAdv.startAnimation(anim);
                mIvAdv.setVisibility(View.GONE);
                mMainContent.setVisibility(View.VISIBLE);
                mSkipBtn.setVisibility(View.GONE);
            }
        }, 1500);
        // Uses the stored city name when the info object exists; otherwise it falls back to a
        // fixed default area label.
        if (BaseInfo.getInstance(context).getInfo() != null) {

            if (BaseInfo.getInstance(context).getInfo().getCityName() != null
                    && mHomeFragment != null && mHomeFragment.tvArea != null)
                mHomeFragment.tvArea.setText(BaseInfo.getInstance(context).getInfo().getCityName());
        } else {
            if (mHomeFragment != null && mHomeFragment.tvArea != null)
                mHomeFragment.tvArea.setText("昆明市区");
        }

    }

    @Override
    public void onLoading() {

    }

    /**
     * 内容缩放 在缩放的时候，需要改变背景色
     */
    public void scaleContent() {
        mainBackground.setBackgroundResource(R.color.es_b);
        float fromScale$Content = 1.0F;
        float toScale$Content = 0.95F;
        Animation animation = new ScaleAnimation(fromScale$Content, toScale$Content, fromScale$Content, toScale$Content, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);

        //使动画结束时停留在最后一帧上（暂停在此帧上）。
        animation.setDuration(200);
        animation.setFillAfter(true);
        mMainContent.startAnimation(animation);
        isBackViewScaled = true;
    }

    // Reverses scaleContent and clears the background after the animation starts.
    public void expandContent() {
        float fromScale$Content = 0.95F;
        float toScale$Content = 1.0F;
        Animation animation = new ScaleAnimation(fromScale$Content, toScale$Content, fromScale$Content, toScale$Content, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);

        //使动画结束时停留在最后一帧上（暂停在此帧上）。
        animation.setDuration(200);
        animation.setFillAfter(true);
        mMainContent.startAnimation(animation);
        isBackViewScaled = false;
        mainBackground.setBackgroundResource(R.color.transparent);
    }

    // Each call checks the font scale, and any value other than 1 is replaced with a default
    // configuration. Text in this activity therefore does not follow the system font size.
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    // Shows the tab bar when it receives message 0; it ignores every other message.
    private class DataHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                showTabs();
            }
        }
    }


}
