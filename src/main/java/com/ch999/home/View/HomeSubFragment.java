/*
 * Shows one subscription page as a paged, pull-to-refresh list and keeps its flash-sale day tabs,
 * top banner and pop-up advert in step with the loaded data. requestData asks HomePresenter for a
 * page of style entries for the current city and page id, and the result comes back through
 * onSucc, which fills the adapter, rebuilds the day tabs and decides on adverts. Scrolling, tab
 * changes and refreshes are exchanged with other screens as BusEvent actions on the shared Otto
 * bus. mPage and isRefresh are shared between the refresh paths, the load-more callback and
 * onSucc, so they must be set before requestData runs.
 */
package com.ch999.home.View;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bumptech.glide.Glide;
import com.ch999.baseres.BaseFragment;
import com.ch999.commonUI.UITools;
import com.ch999.home.Adapter.HomeStyleListAdapter;
import com.ch999.home.Model.bean.CommonProductBean;
import com.ch999.home.Model.bean.HomeStyleBean;
import com.ch999.home.Model.bean.HomeTopFloatBean;
import com.ch999.home.Model.bean.OrderContent;
import com.ch999.home.Model.bean.QiangGouBean;
import com.ch999.home.Model.bean.QiangGouProductBean;
import com.ch999.home.Model.bean.TodayQiangGouBean;
import com.ch999.home.Presenter.HomePresenter;
import com.ch999.home.R;
import com.ch999.home.View.BaseView.IHomeView;
import com.ch999.home.View.Customize.ListenedScrollView;
import com.ch999.home.View.Dialog.AdvDialog;
import com.ch999.home.View.Dialog.NotifyDialog;
import com.ch999.home.View.widget.HomeTopImageView;
import com.ch999.home.holder.HomeQiangGouHolder;
import com.ch999.util.BaseInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.gardevex.mylib.utils.AsynImageUtil;
import com.gardevex.mylib.utils.SharePrefUtil;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;

/**
 * Description :主页面 订阅器
 */
public class HomeSubFragment extends BaseFragment implements HomeQiangGouHolder.QianggouCallback, BaseQuickAdapter.RequestLoadMoreListener, IHomeView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Public action codes that other screens post on the bus; onPostEvent compares incoming
     * actions against them.
     */
    public static final int HOME_REFRESH = 3355443;
    public static final int LOGIN_SUCCESS = 3355444;

    private String                  mId;                //订阅器id
    private RecyclerView            mRecyclerView;      //列表
    private HomeStyleListAdapter mAdapter;           //适配器
    /**
     * Page sent with each request; set back to 1 by every refresh path, raised by load-more and
     * replaced from the response in onSucc.
     */
    private int                     mPage = 1; //加载的页码
    /**
     * Set by refresh paths and read once in onSucc to post the refresh-finished event, then
     * cleared.
     */
    private boolean                 isRefresh = false; //是否需要刷新底部优化和推荐的数据
    /**
     * Set by the LOGIN_SUCCESS bus event and consumed by the next onResume, which reloads from
     * page 1.
     */
    private boolean                 mIsLoginSuccess;    //是否登录成功
    private HomeTopImageView mImgHomeTop;       //主页顶部广告浮动
    private ListenedScrollView mQianggouBar;       //抢购第一行时历列表横向滚动容器
    private RadioGroup              mRgQianggou;        //抢购第一行时历列表
    /**
     * A quarter of the display width, worked out once in findView; the tab scroll offset is
     * measured in these units.
     */
    private int                     mQianggouItemWidth; //每个抢购时历的宽度
    private HomePresenter           mPresenter;         //总presnter
    private SwipeRefreshLayout      mSwipeRefreshLayout;//下拉刷新
    private FrameLayout             mFlRoot;            //根容器
    private NotifyDialog            mNotifyDialog;      //到货提醒弹框
    private SharedPreferences mSharedPreference;  //共享参数存储
    private LinearLayoutManager mLayoutManager;
    /**
     * City used for the last request; onResume compares it with the stored city to decide whether
     * to reload.
     */
    private int                     mCurrentCityId;    //当前城市id

    /**
     * 创建新的订阅器页面
     *
     * @param id     页面id
     * @param cache  该页面是否有缓存
     * @param isHome 该页面是否是主页
     * @return 新的订阅器页面
     */
    public static HomeSubFragment newInstance(String id, boolean cache, boolean isHome) {
        // The argument keys are read later: "id" in findView and setUp, "isCache" in requestData
        // and "isHome" in onSucc.
        HomeSubFragment fragment = new HomeSubFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putBoolean("isHome", isHome);
        args.putBoolean("isCache", cache);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept across view re-creation, so views and listeners are looked up
        // only once; later calls return the same root.
        if (mFlRoot == null) {
            mFlRoot = (FrameLayout) inflater.inflate(R.layout.fragment_subhome, null);
            findView();
        }
        // Any exception from registering on the bus is swallowed; onDestroyView undoes this
        // registration.
        try {
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
        }
        // setUp runs on every view creation, so mId is reset from the arguments each time.
        setUp();
        return mFlRoot;
    }

    @Override
    public void findView() {
        mRecyclerView = (RecyclerView) mFlRoot.findViewById(R.id.recycler_view);
        // The page id is stored as the list's tag so onPostEvent can tell whether a scroll-to-top
        // event is meant for this page.
        mRecyclerView.setTag(getArguments().getString("id"));
        mImgHomeTop = (HomeTopImageView) mFlRoot.findViewById(R.id.img_homeTop);
        mQianggouBar = (ListenedScrollView) mFlRoot.findViewById(R.id.v_qianggou_bar);
        mRgQianggou = (RadioGroup) mQianggouBar.findViewById(R.id.rg_days);
        mSwipeRefreshLayout = (SwipeRefreshLayout) mFlRoot.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(getContext().getResources().getColor(R.color.colorPrimary));
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Shows or hides the floating top image and posts action 110034 with the new visibility
        // flag once the user has scrolled past a threshold in one direction.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            private static final int HIDE_THRESHOLD = 20;
            // Running total of dy, counted only while scrolling in the direction that would flip
            // controlsVisible; it goes back to 0 after each flip.
            private int scrolledDistance = 0;
            private boolean controlsVisible = true;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The sticky day-tab bar stays invisible while the first list item is on screen
                // and appears once it scrolls away.
                mQianggouBar.setVisibility(mLayoutManager.findFirstVisibleItemPosition() == 0 ? View.INVISIBLE : View
                        .VISIBLE);
                BusEvent event = new BusEvent();
                event.setAction(110034);
                // The check runs before this call's dy is added, so the flip happens on the call
                // after the threshold is crossed. Example: visible controls and dy of 8, 8, 8 give
                // a total of 24, and the fourth call hides them.
                if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
                    //中间页显示动画
                    controlsVisible = false;
                    event.setObject(controlsVisible);
                    scrolledDistance = 0;
                    BusProvider.getInstance().post(event);
                    mImgHomeTop.setVisibility(View.VISIBLE);
                } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
                    //底部页显示动画
                    controlsVisible = true;
                    event.setObject(controlsVisible);
                    scrolledDistance = 0;
                    BusProvider.getInstance().post(event);
                    mImgHomeTop.setVisibility(View.GONE);
                }
                // Only movement that works toward a flip is added; scrolling the other way leaves
                // the total unchanged.
                if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
                    scrolledDistance += dy;
                }
            }

            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                //首页 列表的滚动状态发生变化的时候 若是滑动则停止一切动画，说明用户已经感受到这个动画了，停止就好了，若是滑动停止则一秒后
                //只要是停止就重新开启动画并执行一次，说明用户停止滑动后不再看，也会看到动画一次。
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, image loading resumes. Any other state pauses Glide
                // requests and posts action 11030.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(getContext()).resumeRequests();
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The state is checked again after the one-second delay, so action
                            // 11029 is posted only if the list is still idle then.
                            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                                BusEvent event = new BusEvent();
                                event.setAction(11029);
                                BusProvider.getInstance().post(event);
                            }
                        }
                    }, 1000);
                    RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        // When idle at the top, action 110034 is posted with false, the same flag
                        // the scroll handler posts when it flips to hidden.
                        if (firstVisibleItemPosition == 0) {
                            BusEvent event = new BusEvent();
                            event.setAction(110034);
                            event.setObject(false);
                            BusProvider.getInstance().post(event);
                        }
                    }
                } else {
                    Glide.with(getContext()).pauseRequests();
                    BusEvent event = new BusEvent();
                    event.setAction(11030);
                    BusProvider.getInstance().post(event);
                }
            }
        });
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Uses the deprecated Display width; the same quarter-width is used again in
        // initRadioGroup for each tab's layout width.
        mQianggouItemWidth = wm.getDefaultDisplay().getWidth() / 4;
        //抢购第一行的rg点击后横向滚动至可见位置
        mRgQianggou.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // The tag is the tab index set in initRadioGroup.
                int position = (int) group.findViewById(checkedId).getTag();
                // Scrolls so the checked tab sits in the middle of the four visible slots.
                // Example: width 270 and position 3 give (3 - 1.5) * 270 = 405; for position 0 the
                // target is negative.
                smoothScrollQianggouBar((int) ((position - 1.5f) * mQianggouItemWidth));
                BusEvent event = new BusEvent();
                event.setAction(10028);
                event.setObject(position);
                BusProvider.getInstance().post(event);
            }
        });
        mQianggouBar.setOnScrollListener(new ListenedScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onScrollStateChanged(ListenedScrollView view, int scrollState) {
                // When horizontal scrolling stops (state 0), the bar's scroll offset is posted as
                // action 11033.
                if (scrollState == 0) {
                    BusEvent event = new BusEvent();
                    event.setAction(11033);
                    event.setObject(view.getScrollX());
                    BusProvider.getInstance().post(event);

                }
            }

            @Override
            public void onBottomArrived() {

            }
        });
        // Preferences file read in onSucc for the pop-up advert rules.
        mSharedPreference = getContext().getSharedPreferences("ch999_pre", Context.MODE_PRIVATE);
    }

    /**
     * Otto delivers every posted BusEvent here while the fragment is registered; unknown actions
     * are ignored.
     */
    @Subscribe
    public void onPostEvent(BusEvent postEvent) {
        int action = postEvent.getAction();
        if (action == 110035) {
            String tag = (String) mRecyclerView.getTag();
            String obj = (String) postEvent.getObject();
            // Only the page whose id matches the event object scrolls back to the top.
            if (tag.equals(obj)) {
                mRecyclerView.smoothScrollToPosition(0);
            }
        } else if (action == HOME_REFRESH) {
            //底部tab被点击后发送刷新事件
            mPage = 1;
            isRefresh = true;
            requestData();
        } else if (action == LOGIN_SUCCESS) {
            //登录成功
            mIsLoginSuccess = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener removes itself on first layout, so the check runs once per resume. It
        // reloads with the spinner showing when the stored city is 0 or differs from the city of
        // the last request.
        mSwipeRefreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mSwipeRefreshLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int cityId = BaseInfo.getInstance(getContext()).getInfo().getCityId();
                if (cityId == 0 || mCurrentCityId != cityId) {
                    mSwipeRefreshLayout.setRefreshing(true);
                    requestData();
                }
                // Pull-to-refresh is enabled only after this first layout pass.
                mSwipeRefreshLayout.setOnRefreshListener(HomeSubFragment.this);
            }
        });
        if (mIsLoginSuccess) {
            if (mSwipeRefreshLayout != null) {
                mIsLoginSuccess = false;
                // The flag is cleared before the delayed reload, so each login event triggers one
                // reload from page 1.
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPage = 1;
                        isRefresh = true;
                        requestData();
                    }
                }, 100);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Matches the register call in onCreateView; any exception from the bus is ignored.
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
        }
    }

    //填充首页数据
    private void fillData(List<HomeStyleBean> list, int totalPage) {
        // The first response creates the adapter and attaches it. Later responses go through
        // refresh, which is told to append unless mPage is 1.
        if (mAdapter == null) {
            mAdapter = new HomeStyleListAdapter(getContext(), list, HomeSubFragment.this);
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    int id = view.getId();
                    // Tapping the close button on an order item saves the current time under
                    // "colse_sytle" and rebinds only that item.
                    if (id == R.id.img_close_order) {
                        SharePrefUtil.putLong("colse_sytle", System.currentTimeMillis());
                        adapter.notifyItemChanged(position);
                    }
                }
            });
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.refresh(mPage != 1 ? true : false, list);
        }
        // The day tabs are rebuilt from every response, not only the first one.
        initRadioGroup(list);//初始化时历
        // The load-more listener is set again after each fill; a page at or past totalPage ends
        // loading, otherwise the adapter may ask for the next page.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        if (mPage >= totalPage) {
            mAdapter.loadMoreEnd(true);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * 初始化抢购滚动时历
     *
     * @param list 数据源
     */
    private void initRadioGroup(List<HomeStyleBean> list) {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth() / 4;
        for (HomeStyleBean homeStyleBean : list) {
            // Each flash-sale entry clears the group and adds one tab per item, so if there are
            // several such entries only the last one's tabs remain.
            if (homeStyleBean.style == HomeStyleBean.STYLE_QIANGGOU) {
                mRgQianggou.removeAllViews();
                List<QiangGouBean> listQianggou = (List<QiangGouBean>) homeStyleBean.object;
                for (int i = 0; i < listQianggou.size(); i++) {
                    QiangGouBean qiangGouBean = listQianggou.get(i);
                    RadioButton radioButton = new RadioButton(context);
                    radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    radioButton.setGravity(Gravity.CENTER);
                    radioButton.setTextColor(context.getResources().getColorStateList(R.color.gray2white_check));
                    radioButton.setBackgroundResource(R.drawable.sel_qianggou);
                    radioButton.setButtonDrawable(new ColorDrawable());
                    radioButton.setText(qiangGouBean.tab.title + "\n" + qiangGouBean.tab.description);
                    // Each tab is a quarter of the screen wide, the same as mQianggouItemWidth.
                    mRgQianggou.addView(radioButton, new RadioGroup.LayoutParams(width, RadioGroup.LayoutParams.MATCH_PARENT));
                    // The index tag is read back in onCheckedChanged and matches the position used
                    // by onRadioChange.
                    radioButton.setTag(i);
                }
            }
        }
    }

    @Override
    public void setUp() {
        mId = getArguments().getString("id");
    }

    /**
     * 更新数据
     *
     * @param id 订阅器id
     */
    public void updateData(String id) {
        // Only the id changes; mPage keeps its current value for the new request.
        mId = id;
        requestData();
    }

    /**
     * 请求首页所有数据
     */
    public void requestData() {
        // Does nothing until the view has been inflated. Records the city of this request for the
        // onResume comparison and creates the presenter on first use.
        if (mFlRoot != null) {
            mCurrentCityId = BaseInfo.getInstance(getContext()).getInfo().getCityId();
            if (mPresenter == null) {
                mPresenter = new HomePresenter(getContext(), this);
            }
            mPresenter.getHomeStyleList(mCurrentCityId, mId, getArguments().getBoolean("isCache"), mPage);
        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onSucc(int what, boolean isCache, Object data) {
        // Every STYLE_LIST response stops the refresh spinner first, even before the data is
        // processed.
        if (what == HomePresenter.STYLE_LIST) {
            //首页样式列表
            mSwipeRefreshLayout.setRefreshing(false);
            HashMap<String, Object> hashMap = (HashMap<String, Object>) data;
            List<HomeStyleBean> list = (List<HomeStyleBean>) hashMap.get("home_style_list");
            int totalPage = (int) hashMap.get("currentPage");
            mPage = (int) hashMap.get("totalPage");
            fillData(list, totalPage);
            CommonProductBean floatAdv = (CommonProductBean) hashMap.get("float");
            // A floating advert with a non-empty id is posted as action 11031 for another screen
            // to show.
            if (!TextUtils.isEmpty(floatAdv.getId())) {
                BusEvent event = new BusEvent();
                event.setAction(11031);
                event.setObject(floatAdv);
                BusProvider.getInstance().post(event);
            }
            final HomeTopFloatBean homeTopFloatBean = (HomeTopFloatBean) hashMap.get("topFloat");
            // The top banner is set up only when an id is present; tapping it routes to the
            // banner's link.
            if (homeTopFloatBean != null && !TextUtils.isEmpty(homeTopFloatBean.getId())) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (width * 0.104));
                mImgHomeTop.setLayoutParams(lp);
                AsynImageUtil.display(homeTopFloatBean.getImagePath(), mImgHomeTop);
                mImgHomeTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new MDRouters.Builder().build(homeTopFloatBean.getLink()).create(context).go();
                    }
                });
            }
            CommonProductBean popupAdv = (CommonProductBean) hashMap.get("popup_adv");
            // The pop-up is considered only when it has an id and the "isFirst" preference has
            // been set to false; with no stored value, the default true blocks it.
            if (!TextUtils.isEmpty(popupAdv.getId()) && !mSharedPreference.getBoolean("isFirst", true)) {
                boolean needShowAdv = false;
                String currentLinkUr = popupAdv.getLink();
                String lastLinkUrl = mSharedPreference.getString("adv_link", "");
                // A link already seen is shown again only when the stored mode is MODE_EXIT and
                // more than 86,400,000 ms have passed since "exit_time". Example: exit 25 hours
                // ago shows it, 23 hours ago does not.
                if (currentLinkUr.equals(lastLinkUrl)) {
                    int mode = mSharedPreference.getInt("home_adv_mode", 0);
                    if (mode != AdvDialog.MODE_ENTER) {
                        if (mode == AdvDialog.MODE_EXIT) {
                            long currentTimeMilles = System.currentTimeMillis();
                            long exitTimeMills = mSharedPreference.getLong("exit_time", 0);
                            long onedayMills = 24 * 60 * 60 * 1000;
                            if (currentTimeMilles - exitTimeMills > onedayMills) {
                                needShowAdv = true;
                            }
                        }
                    }
                } else {
                    needShowAdv = true;
                    // A new link is always shown and is saved so later responses count it as seen.
                    mSharedPreference.edit().putString("adv_link", currentLinkUr).commit();
                }
                AdvDialog dialog = null;
                if (needShowAdv) {
                    dialog = new AdvDialog(getContext());
                }
                if (dialog != null) {
                    dialog.setImageAndLink(popupAdv.getImagePath(), popupAdv.getLink());
                    dialog.show();
                }
            }
            // Guess and recommend data are requested only on the home page, when mPage is 1 and
            // the data is not from cache; the answer comes back as GUESS_AND_RECOMMEND.
            if (mPage == 1 && getArguments().getBoolean("isHome", false) && !isCache) {
                //主页第一页 获取新数据 则获取猜你喜欢和为您推荐数据
                mPresenter.getGuessAndRecommend();
            }
            // After a refresh, the whole result map is posted as action 11032, and the flag is
            // cleared so later page loads do not post it again.
            if (isRefresh) {
                //通知主页面可以切换上一次可点击的按钮了
                BusEvent event = new BusEvent();
                event.setAction(11032);
                event.setObject(data);
                BusProvider.getInstance().post(event);
                isRefresh = false;
            }
        } else if (what == HomePresenter.GUESS_AND_RECOMMEND) {
            //猜你喜欢和为您推荐
            HashMap<String, Object> hashMap = (HashMap<String, Object>) data;
            // Each list is taken by its key from the result map and passed straight to the
            // adapter.
            replaceGuessAndRecommend((List<CommonProductBean>) hashMap.get("guess"),
                    (List<CommonProductBean>) hashMap.get("recommend"),
                    (List<CommonProductBean>) hashMap.get("optimize"),
                    (List<TodayQiangGouBean>) hashMap.get("rushToday"),
                    (List<OrderContent>) hashMap.get("orderContent"));
        } else if (what == HomePresenter.NOTIFY_ME) {
            // The getActivity checks skip the toast when the fragment is no longer attached.
            if (getActivity() != null) {
                UITools.toastShowShort(getActivity(), (String) data);
            }
        } else if (what == HomePresenter.DISAPPOINT_ME) {
            if (getActivity() != null) {
                UITools.toastShowShort(getActivity(), (String) data);
            }
        }

    }

    @Override
    public void onFail(int what, String message) {
        Logs.Debug("homesub===" + message);
        // Any failure stops the spinner, but only a failed arrival notice shows a message.
        mSwipeRefreshLayout.setRefreshing(false);
        if (what == HomePresenter.NOTIFY_ME) {
            if (getActivity() != null) {
                UITools.toastShowShort(getActivity(), message);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from page 1 and marks the result as a refresh for onSucc.
        mPage = 1;
        isRefresh = true;
        requestData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the next page; isRefresh is cleared so the refresh-finished event is not posted
        // for appended pages.
        mPage++;
        isRefresh = false;
        requestData();
    }

    @Override
    public void onRadioChange(int position) {
        // Out-of-range positions are ignored. Checking a tab fires onCheckedChanged, which scrolls
        // the bar and posts action 10028; an already checked tab is left alone so nothing is
        // posted again.
        if (mRgQianggou != null && mRgQianggou.getChildCount() > position) {
            RadioButton radioButton = (RadioButton) mRgQianggou.getChildAt(position);
            if (!radioButton.isChecked()) {
                radioButton.setChecked(true);
            }
        }
    }

    private void smoothScrollQianggouBar(final int x) {
        // The scroll is posted to the view queue so it runs after pending layout of the tab bar.
        mQianggouBar.post(new Runnable() {
            @Override
            public void run() {
                mQianggouBar.smoothScrollTo(x, 0);
            }
        });
    }

    @Override
    public void onProductNotify(final QiangGouProductBean bean) {
        //弹出到货提醒 点击ok 提交
        if (getContext() == null) {
            return;
        }
        mNotifyDialog = null;
        // A new dialog replaces any earlier one each time. Confirming dismisses it and sends the
        // product id as a string with the entered phone; the result returns through onSucc or
        // onFail as NOTIFY_ME.
        mNotifyDialog = new NotifyDialog(getContext(), new NotifyDialog.NotifyCallback() {
            @Override
            public void onOKClick(String phone) {
                mNotifyDialog.dismiss();
                int id = bean.getId();
                mPresenter.notifyMe(String.valueOf(id), phone);
            }
        });
        mNotifyDialog.show();
    }

    @Override
    public void onDisappoint(QiangGouProductBean bean) {
    }

    @Override
    public void onRadioScroll(int x) {
        // Called from the list's flash-sale holder with an absolute x offset for the sticky tab
        // bar.
        smoothScrollQianggouBar(x);
    }

    /**
     * 替换底部广告下的内容
     *
     * @param guess        猜你喜欢
     * @param recommend    为您推荐
     * @param optimize     爱机优选
     * @param rushToday    今日抢购
     * @param orderContent 订单内容
     */
    public void replaceGuessAndRecommend(List<CommonProductBean> guess, List<CommonProductBean>
            recommend, List<CommonProductBean> optimize, List<TodayQiangGouBean> rushToday, List<OrderContent>
                                                 orderContent) {
        // Skipped when the fragment is not attached to its activity.
        if (isAdded()) {
            mAdapter.replaceGuessAndRecommend(guess, recommend, optimize, rushToday, orderContent);
        }
    }
}
