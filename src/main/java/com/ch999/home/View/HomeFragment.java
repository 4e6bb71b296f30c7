/*
 * Shows the home screen: a tab strip and pager of HomeSubFragment pages built from labels, a
 * search bar, message and scan buttons, a city selector, a floating corner advert and a
 * back-to-top button. Data arrives two ways: HomePresenter answers in onSucc, keyed by its request
 * codes, and Otto bus events reach onPostEvent. Both paths feed label and tabbar lists into
 * fillLabels and fillTabbars. fillLabels rebuilds the pager pages and the radio labels of a
 * full-screen popup, while fillTabbars repackages tab bar icons into a HomeData posted back on the
 * bus. findView must run before setUp or getUserInfo because it creates mPresenter; onCreateView
 * runs it once, and onResume reloads when the city changes.
 */
package com.ch999.home.View;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ch999.baseres.BaseFragment;
import com.ch999.commonUI.UITools;
import com.ch999.home.Adapter.BaseAdapter.CommonFragmentPagerAdapter;
import com.ch999.home.Model.bean.CommonProductBean;
import com.ch999.home.Model.bean.HomeData;
import com.ch999.home.Model.bean.HomeLabelBean;
import com.ch999.home.Model.bean.HomeUserData;
import com.ch999.home.Model.bean.TabbarBean;
import com.ch999.home.Presenter.HomePresenter;
import com.ch999.home.R;
import com.ch999.home.View.BaseView.IHomeView;
import com.ch999.statistics.Statistics;
import com.ch999.util.BaseData;
import com.ch999.util.BaseInfo;
import com.ch999.util.StatusBarUtil;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.gardevex.mylib.utils.AsynImageUtil;
import com.squareup.otto.Subscribe;
import com.tbruyelle.rxpermissions.RxPermissions;

import config.PreferencesProcess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.blurry.Blurry;

import rx.functions.Action1;

public class HomeFragment extends BaseFragment implements IHomeView, View.OnClickListener {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TextView mTvSearch;
    private ImageView mImbScan;
    private ImageButton mBtnUp;
    private RadioGroup    mRgLabels;
    private PopupWindow   mPopupWindow;
    private HomePresenter mPresenter;
    private List<Fragment> mFragments;
    private View mRootView;
    private View mHasUnreadMsg;
    private View          mRlMore;
    private ImageView     mIvBlur;
    private LinearLayout llArea;
    public TextView tvArea;

    private FrameLayout.LayoutParams mFloatAdvLayoutParams;
    private ImageView                mIvFloatAdv;
    /**
     * Ten dp in pixels, set in findView; the back-to-top button's vertical travel is measured from
     * it.
     */
    private int                      mOffset;
    private int                      mFloatAdvSize;
    /**
     * City id used for the last style-list request; onResume compares it with the stored city to
     * decide whether to reload.
     */
    private int                      mCurrentCityId;
    /**
     * Labels from the most recent fillLabels call, in page order, so a pager index also indexes
     * this list.
     */
    private List<HomeLabelBean> mHomeLabelBeanList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so findView, its bus registration and
        // the presenter are set up only on the first call.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_home2, container, false);
            findView();
        }
        // Runs on every onCreateView, including when the kept root view is returned.
        mPresenter.postIMEI(context);
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(getContext() != null) {
            int city = BaseInfo.getInstance(getContext()).getInfo().getCityId();
            // A city id of 0 always forces a reload; otherwise the list reloads only when the city
            // changed, for example after returning from the City screen opened through ll_area.
            if (city == 0 || mCurrentCityId != city){
                setUp();
            }
            tvArea.setText(BaseInfo.getInstance(getContext()).getInfo().getCityName());
        }
        // User info is fetched on every resume, so the search hint, unread dot and cart count are
        // refreshed each time.
        getUserInfo();
    }

    @Override
    public void onDestroy() {
        // Unregistered in onDestroy to match the single registration in findView, which runs once
        // per fragment instance rather than once per view.
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tells bus subscribers whether this fragment is hidden, sending the flag as the text
        // "true" or "false" under BUSACTION_VIEWFLIPPER.
        BusEvent busEvent = new BusEvent();
        busEvent.setAction(BUSACTION_VIEWFLIPPER);
        busEvent.setContent(hidden + "");
        BusProvider.getInstance().post(busEvent);
    }

    @Override
    public void findView() {
        mOffset = UITools.dip2px(context, 10);
        mTabLayout = (TabLayout) mRootView.findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) mRootView.findViewById(R.id.view_pager);
        mImbScan = (ImageView) mRootView.findViewById(R.id.imb_scan);
        mTvSearch = (TextView) mRootView.findViewById(R.id.tv_search);
        mHasUnreadMsg = mRootView.findViewById(R.id.v_has_unread_msg);
        mBtnUp = (ImageButton) mRootView.findViewById(R.id.btn_up);
        llArea = (LinearLayout) mRootView.findViewById(R.id.ll_area);
        tvArea = (TextView) mRootView.findViewById(R.id.tv_area);
        llArea.setOnClickListener(this);
        mBtnUp.setOnClickListener(this);
        mRootView.findViewById(R.id.imb_msg).setOnClickListener(this);
        mRootView.findViewById(R.id.imb_scan).setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        mRootView.findViewById(R.id.imb_more).setOnClickListener(this);
        // Created here, so setUp, getUserInfo and postIMEI depend on findView having run first.
        mPresenter = new HomePresenter(getContext(), this);

        //右下角广告
        mIvFloatAdv = new ImageView(getContext());
        mIvFloatAdv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mFloatAdvSize = UITools.dip2px(getContext(), 62);
        // A 62 dp square resting 65 dp above the bottom and 10 dp from the right; that 10 dp right
        // margin is the shown state hideFloatAdv checks for.
        mFloatAdvLayoutParams = new FrameLayout.LayoutParams(mFloatAdvSize, mFloatAdvSize);
        mFloatAdvLayoutParams.bottomMargin = UITools.dip2px(getContext(), 65);
        mFloatAdvLayoutParams.rightMargin = UITools.dip2px(getContext(), 10);
        mFloatAdvLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mIvFloatAdv.setLayoutParams(mFloatAdvLayoutParams);
        ((FrameLayout) mRootView.findViewById(R.id.frame_layout)).addView(mIvFloatAdv);


        //横向标签弹出框
        WindowManager wm = (WindowManager) getContext().getSystemService(getContext().WINDOW_SERVICE);
        View contentView = View.inflate(getContext(), R.layout.layout_fast_locate, null);
        // Sized to the full display and focusable, so it covers the screen and takes input while
        // open; the empty ColorDrawable gives it a non-null background, which outside-touch
        // dismissal relies on in older platform versions.
        mPopupWindow = new PopupWindow(contentView, wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight(), true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.DialogAnimationVerse);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // mIvBlur later receives a blurred capture of the screen behind the popup, and fillLabels
        // fills mRgLabels with one radio button per label.
        mRlMore = contentView.findViewById(R.id.rl_more);
        mIvBlur = (ImageView) mRlMore.findViewById(R.id.iv_blur);
        mRgLabels = (RadioGroup) mRlMore.findViewById(R.id.rg_tabs);
        mRlMore.setOnClickListener(this);
        mRlMore.findViewById(R.id.imb_close).setOnClickListener(this);

        BusProvider.getInstance().register(this);

        View fakebar=mRootView.findViewById(R.id.fake_status_bar);
        // The fake status bar strip is sized to the real status bar height, so the layout reserves
        // exactly that much space at the top.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(fakebar.getLayoutParams());
        layoutParams.height= StatusBarUtil.getStatusBarHeight(context);
        fakebar.setLayoutParams(layoutParams);
    }

    /**
     * Shared by both slide animations: each frame writes the animated int into the right margin
     * and reapplies the layout params so the advert moves.
     */
    private ValueAnimator.AnimatorUpdateListener mMarginAnimatorListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            int value = (int) valueAnimator.getAnimatedValue();
            mFloatAdvLayoutParams.rightMargin = value;
            mIvFloatAdv.setLayoutParams(mFloatAdvLayoutParams);
        }
    };

    private void hideFloatAdv() {
        if (getActivity() != null) {
            int rightMargin = mFloatAdvLayoutParams.rightMargin;
            // Hides only from the resting 10 dp margin, so a call while already hidden or
            // mid-animation does nothing.
            if (rightMargin == UITools.dip2px(getContext(), 10)) {
                // Half the advert is pushed past the right edge: with a 62 dp size at density 2
                // (124 px) the target is -62 px, and the alpha drops to 0.2 over the same 300 ms.
                int disRightMargin = -mFloatAdvSize / 2;
                ValueAnimator valueAnimator = ValueAnimator.ofInt(rightMargin, disRightMargin);
                valueAnimator.addUpdateListener(mMarginAnimatorListener);
                valueAnimator.setDuration(300);
                valueAnimator.start();
                ObjectAnimator.ofFloat(mIvFloatAdv, "alpha", 1, 0.2f).setDuration(300).start();
            }
        }
    }

    /**
     * Bus action that onHiddenChanged posts with the hidden flag as text.
     */
    public static int BUSACTION_VIEWFLIPPER = 0x110039;

    /**
     * Each bus action selects one branch: 11029 and 11030 slide the advert in and out, and 11031
     * loads a CommonProductBean into it. 11032 carries the same labels-and-tabbars map as a
     * STYLE_LIST answer, 110034 moves the back-to-top button, 110036 and 110038 change the page,
     * and 110042 reloads.
     */
    @Subscribe
    public void onPostEvent(BusEvent postEvent) {
        if (postEvent.getAction() == 11029) {
            showFloatAdv();
        } else if (postEvent.getAction() == 11030) {
            hideFloatAdv();
        } else if (postEvent.getAction() == 11031) {
            CommonProductBean bean = (CommonProductBean) postEvent.getObject();
            AsynImageUtil.display(bean.getImagePath(), mIvFloatAdv);
            // The bean is stored as a view tag so mFloatAdvClickListener can read its link when
            // the advert is tapped.
            mIvFloatAdv.setTag(R.id.iv_cover, bean);
            mIvFloatAdv.setOnClickListener(mFloatAdvClickListener);
        } else if (postEvent.getAction() == 11032) {
            HashMap<String, Object> map = (HashMap<String, Object>) postEvent.getObject();
            List<HomeLabelBean> labels = (List<HomeLabelBean>) map.get("labels");
            List<TabbarBean> tabbars = (List<TabbarBean>) map.get("tabbars");
            fillLabels(labels);
            fillTabbars(tabbars);
        } else if (postEvent.getAction() == 110034) {
            // A null object counts as false, which hides the button.
            boolean isShow = false;
            if (postEvent.getObject() != null) {
                isShow = (boolean) postEvent.getObject();
            }
            if (!isShow) {
                // When hidden, the button is moved down by its width plus 10 dp, below its resting
                // place; when shown, it is lifted 10 dp. Both moves take 200 ms.
                ViewCompat.animate(mBtnUp).translationY(mOffset + mBtnUp.getWidth()).setDuration(200).setInterpolator(new DecelerateInterpolator(1.0f)).start();
            } else {
                ViewCompat.animate(mBtnUp).translationY(-mOffset).setDuration(200).setInterpolator(new DecelerateInterpolator(1.0f)).start();
                mBtnUp.setVisibility(View.VISIBLE);
            }
        } else if (postEvent.getAction() == 110036) {
            // The event position counts from 1, so position 3 selects page index 2.
            int position = (int) postEvent.getObject();
            mViewPager.setCurrentItem(position - 1);
        } else if (postEvent.getAction() == 110038) {
            // HomeLabelBean.toplineIndex is read when the event arrives, so it must hold a valid
            // page index by then.
            mViewPager.setCurrentItem(HomeLabelBean.toplineIndex);
        } else if (postEvent.getAction() == 110042) {
            setUp();
        }
    }

    private View.OnClickListener mFloatAdvClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only a bean tagged through action 11031 opens anything, and only when its link is
            // non-empty.
            if (v.getTag(R.id.iv_cover) != null) {
                CommonProductBean bean = (CommonProductBean) v.getTag(R.id.iv_cover);
                if (getContext() != null && !Tools.isEmpty(bean.getLink())) {
                    new MDRouters.Builder().build(bean.getLink()).create(getContext()).go();
                }
            }
        }
    };

    private void showFloatAdv() {
        if (getActivity() != null) {
            int rightMargin = mFloatAdvLayoutParams.rightMargin;
            // Mirrors hideFloatAdv: the advert moves back only from exactly -mFloatAdvSize / 2,
            // the same integer-divided value hideFloatAdv targets, so an advert already shown or
            // still sliding is left alone.
            if (rightMargin == -mFloatAdvSize / 2) {
                int disRightMargin = UITools.dip2px(getContext(), 10);
                ValueAnimator valueAnimator = ValueAnimator.ofInt(rightMargin, disRightMargin);
                valueAnimator.addUpdateListener(mMarginAnimatorListener);
                valueAnimator.setDuration(300);
                valueAnimator.start();
                ObjectAnimator.ofFloat(mIvFloatAdv, "alpha", 0.2f, 1).setDuration(300).start();
            }
        }
    }

    @Override
    public void setUp() {
        if (getContext() != null) {
            mCurrentCityId = BaseInfo.getInstance(getContext()).getInfo().getCityId();
            // Always asks for page 1 with an empty label; the cache flag comes from the fragment
            // arguments, which HomeActivity supplies as an empty Bundle.
            mPresenter.getHomeStyleList(mCurrentCityId, "",getArguments().getBoolean("isCache"),1);
        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onSucc(int what, boolean isCache, Object o) {
        BaseData baseData = BaseInfo.getInstance(context).getInfo();
        Logs.Debug("data==="+baseData.getCityName()+"=="+baseData.getCityId());
        // The what code from HomePresenter picks the branch; GUESS_AND_RECOMMEND, NOTIFY_ME and
        // DISAPPOINT_ME answers match no branch, so nothing is done for them.
        if (what == HomePresenter.POST_IMEI) {
            Logs.Debug("postImei_sucess:" + o);
        } else if (what == HomePresenter.GET_USER_INFO) {
            HomeUserData homeUserData = (HomeUserData) o;
            String searchKey=homeUserData.getSearchPlaceholder();
            // An empty placeholder keeps the previous hint and the saved "search_key" value.
            if(!TextUtils.isEmpty(searchKey)){
                mTvSearch.setHint(homeUserData.getSearchPlaceholder());
                PreferencesProcess.putPreferencesString(getContext(),"search_key",homeUserData.getSearchPlaceholder());
            }
            // The unread dot and the "message_tip" preference both follow whether unreadCount is
            // above zero.
            if (homeUserData.getUnreadCount() > 0) {
                PreferencesProcess.putPreferencesBoolean(getContext(),"message_tip",true);
                mHasUnreadMsg.setVisibility(View.VISIBLE);
            } else {
                PreferencesProcess.putPreferencesBoolean(getContext(),"message_tip",false);
                mHasUnreadMsg.setVisibility(View.GONE);
            }
            // Stores the sum of both counts; for example, 3 messages plus 2 unread gives 5.
            PreferencesProcess.putPreferencesInt(getContext(),"msgCount", homeUserData.getMsgCount()+homeUserData.getUnreadCount());
            // The cart count is passed on to other subscribers under bus action 10030.
            BusEvent busEvent = new BusEvent();
            busEvent.setAction(10030);
            busEvent.setObject(homeUserData.getCartCount());
            BusProvider.getInstance().post(busEvent);
        } else if (what == HomePresenter.STYLE_LIST) {
            // The answer is expected to be a map holding "labels" and "tabbars" lists, the same
            // shape that bus action 11032 delivers.
            HashMap<String, Object> map = (HashMap<String, Object>) o;
            List<HomeLabelBean> labels = (List<HomeLabelBean>) map.get("labels");
            List<TabbarBean> tabbars = (List<TabbarBean>) map.get("tabbars");
            fillLabels(labels);
            fillTabbars(tabbars);
        }

    }

    private void getUserInfo(){
        if(getContext() != null) {
            // The stored UUID is sent as the user key.
            mPresenter.getUserInfo(BaseInfo.getInstance(getContext()).getInfo().getUUID());
        }
    }

    @Override
    public void onFail(int what, String s) {

    }

    @Override
    public void onClick(View v) {
        // Opens the label popup. The radio button at the current page index is checked first so
        // the popup highlights the visible page; getChildAt gives null when there is no button at
        // that index.
        if (v.getId() == R.id.imb_more) {
            View currentLabel = mRgLabels.getChildAt(mViewPager.getCurrentItem());
            if (currentLabel != null) {
                mRgLabels.check(currentLabel.getId());
            }
            if (getContext() != null) {
                // A blurred capture of the activity content becomes the popup backdrop in mIvBlur.
                Blurry.with(getContext()).capture(getActivity().getWindow().getDecorView().findViewById(android.R.id.content)).into(mIvBlur);
            }
            // Anchored to the scan button; the popup itself spans the whole display.
            mPopupWindow.showAsDropDown(mImbScan);
        } else if (v.getId() == R.id.imb_close) {
            mPopupWindow.dismiss();
        } else if (v.getId() == R.id.tv_search) {
            ACRouters.open(getContext(), RoutersAction.PRODUCT_SEARCH);
        } else if (v.getId() == R.id.imb_msg) {
            ACRouters.open(getContext(), RoutersAction.MSGCENTER);
        } else if (v.getId() == R.id.imb_scan) {
            // The scanner opens only if the camera permission result is true; a refusal does
            // nothing.
            RxPermissions.getInstance(getContext()).request(Manifest.permission.CAMERA).subscribe(new Action1() {
                @Override
                public void call(Object o) {
                    if ((Boolean) o) {
                        new MDRouters.Builder().build("ZXingScan").create(context).go();
                    }
                }
            });
        } else if (v.getId() == R.id.btn_up) {
            BusEvent busEvent = new BusEvent();
            busEvent.setAction(110035);
            // Sends the id of the label whose page is showing, so subscribers know which page the
            // button was pressed on.
            busEvent.setObject(mHomeLabelBeanList.get(mViewPager.getCurrentItem()).getId());
            BusProvider.getInstance().post(busEvent);
        } else if (v.getId() == R.id.ll_area) {
            new MDRouters.Builder().build("City").create(context).go();
        }
    }

    private void fillLabels(List<HomeLabelBean> list) {
        // Saved before the context check, so the list is kept even when the views are not rebuilt.
        mHomeLabelBeanList = list;
        if (getContext() != null) {
            String[] titles = new String[list.size()];
            mFragments = new ArrayList<>();
            WindowManager wm = (WindowManager) getContext().getSystemService(getContext().WINDOW_SERVICE);
            // Fits four labels per row: 50 dp (four 10 dp left margins plus 10 dp more) is taken
            // from the screen width and the rest is split by 4. A 1080 px screen at density 3
            // gives (1080 - 150) / 4 = 232 px per label.
            int alabelWidth = (wm.getDefaultDisplay().getWidth() - UITools.dip2px(getContext(), 5 * 10)) / 4;
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(alabelWidth, UITools.dip2px(getContext(), 28));
            layoutParams.leftMargin = UITools.dip2px(getContext(), 10);
            layoutParams.topMargin = UITools.dip2px(getContext(), 10);
            // Old labels and tabs are cleared so repeated calls don't stack entries.
            mRgLabels.removeAllViews();
            mTabLayout.removeAllTabs();
            for (int i = 0; i < list.size(); i++) {
                HomeLabelBean bean = list.get(i);
                titles[i] = bean.getTitle();
                // Each page gets its label's id and cache flag, and only the first page is created
                // with the third argument true.
                mFragments.add(HomeSubFragment.newInstance(bean.getId(), bean.isCache(), (i == 0)));
                RadioButton labelView = new RadioButton(getContext());
                // The index tag lets the checked-change listener map a button back to its page and
                // label.
                labelView.setTag(i);
                labelView.setTextColor(getContext().getResources().getColorStateList(R.color.sel_label));
                labelView.setText(bean.getTitle());
                labelView.setGravity(Gravity.CENTER);
                labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                // An empty drawable removes the radio circle, leaving only the text and the
                // R.drawable.sel_label background.
                labelView.setButtonDrawable(new ColorDrawable());
                labelView.setMaxLines(1);
                labelView.setEllipsize(TextUtils.TruncateAt.END);
                labelView.setBackgroundResource(R.drawable.sel_label);
                mRgLabels.addView(labelView, layoutParams);
            }
            // The first call wires the listener, adapter and tabs; later calls only refresh the
            // existing adapter.
            if (mViewPager.getAdapter() == null) {
                if (mRgLabels.getChildCount() > 0) {
                    // The first label is checked before the listener is attached, so this initial
                    // check records no click statistic and doesn't move the pager.
                    mRgLabels.check(mRgLabels.getChildAt(0).getId());
                }
                mRgLabels.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                        // Picking a label closes the popup and moves the pager to that label's
                        // index.
                        mPopupWindow.dismiss();
                        int index = (int) group.findViewById(checkedId).getTag();
                        mViewPager.setCurrentItem(index);
                        Map<String,String> par=new HashMap<>();
                        par.put("tag","tabBar");
                        par.put("name","首页选项卡");
                        // This uses the list from the latest fillLabels call, kept in
                        // mHomeLabelBeanList, although the listener is only created once.
                        par.put("value",mHomeLabelBeanList.get(index).getId());
                        Statistics.getInstance().recordClickView(context,"首页选项卡",par);
                    }
                });
                mViewPager.setAdapter(new CommonFragmentPagerAdapter(getChildFragmentManager(), mFragments, titles));
                mTabLayout.setupWithViewPager(mViewPager);
            } else {
                // The tab strip's scroll offset is saved and restored around the adapter refresh
                // so the visible tabs don't jump.
                int scrollX = mTabLayout.getScrollX();
                ((CommonFragmentPagerAdapter) mViewPager.getAdapter()).refresh(mFragments, titles);
                mTabLayout.scrollTo(scrollX, 0);
            }
        }
    }

    private void fillTabbars(List<TabbarBean> list) {
        // Builds the bottom tab data. Each TabbarBean yields two entries, unselected then
        // selected, so 5 tabbars give 10 entries, with the unselected icon at even index 2k and
        // the selected one at 2k+1.
        Log.i("BottomBusEvent", "fillTabbars:" + list.toString());
        HomeData homeData = new HomeData();
        List<HomeData.SidebariconEntity> bannerlist = new ArrayList<>();
        List<HomeData.SidebariconEntity> sidebariconlist = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            TabbarBean bean = list.get(i);
            //未选中bar
            HomeData.SidebariconEntity unselected = new HomeData.SidebariconEntity();
            // The first image path is the unselected icon; a bean with no images leaves the entry
            // without an image url.
            if (bean.getImagePath().size() > 0) {
                unselected.setImgurl(bean.getImagePath().get(0));
            }
            unselected.setActivitytitle(bean.getTitle());
            unselected.setUrl(bean.getLink());
            sidebariconlist.add(unselected);
            //选中bar
            HomeData.SidebariconEntity selected = new HomeData.SidebariconEntity();
            // Only the selected entry carries the advert id, and it takes the second image path
            // when there is one.
            selected.setAdvId(bean.getId());
            if (bean.getImagePath().size() > 1) {
                selected.setImgurl(bean.getImagePath().get(1));
            }
            selected.setActivitytitle(bean.getTitle());
            selected.setUrl(bean.getLink());
            sidebariconlist.add(selected);
        }
        // The whole list is sent as sidebar icons under bus action 10029, for a subscriber to
        // build the tab bar from.
        homeData.setSidebaricon(sidebariconlist);
        BusEvent busEvent = new BusEvent();
        busEvent.setAction(10029);
        busEvent.setObject(homeData);
        BusProvider.getInstance().post(busEvent);
    }

}
