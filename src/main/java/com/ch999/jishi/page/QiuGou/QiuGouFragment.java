/*
 * Shows the 求购 page: pull-to-refresh around a ScrollableLayout whose header holds an ad carousel
 * and a row of hot phones, above a tabbed list pager. onCreateView inflates the layout and binds
 * views. onActivityCreated then runs setUp, which joins the event bus, builds the pager, installs
 * the refresh handler and starts a refresh. Each refresh asks QiuGouPresent for front page data.
 * The answer comes back through GetQiuGouFrontpageInfo, which fills carousel and grid and ends the
 * refresh, or through onFail. fragment_flage is false until the first refresh starts, and each
 * refresh after that also posts event 10017.
 */
package com.ch999.jishi.page.QiuGou;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ch999.View.MDProgressDialog;
import com.ch999.View.MyAutoScrollViewPager;
import com.ch999.commonUI.DefaultRefreshHeader;
import com.ch999.jishi.R;
import com.ch999.jishi.adapter.QiuGouGVAdapter;
import com.ch999.jishi.adapter.QiuGouImagePageAdapter;
import com.ch999.jishi.data.QiuGouData;
import com.ch999.jishi.data.QiuGouTopADData;
import com.ch999.jishi.model.IQiuGouView;
import com.ch999.jishi.page.MyScrolllayout.PagerSlidingTab.PagerSlidingTabStrip;
import com.ch999.jishi.page.MyScrolllayout.fragment.base.BasePagerFragment;
import com.ch999.statistics.Statistics;
import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.squareup.otto.Subscribe;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * 求购专区
 */

public class QiuGouFragment extends BasePagerFragment implements IQiuGouView {
    View mQiuGouView;
    PtrFrameLayout ptrframeLayout;
    GridView qg_gv;
    CircleIndicator indicator;
    MyAutoScrollViewPager viewPager;
    QiuGouPresent qiuGouPresent; //控制
    List<QiuGouTopADData.RecycleAdvertisesEntity> imageIdList;
    List<QiuGouTopADData.HotRecyclePhonesEntity> qiuGouGVList;
    QiuGouTopADData qiuGouTopADData;
    protected MDProgressDialog dialog;
    LinearLayout.LayoutParams lp;
    RelativeLayout rl_head;
    private ScrollableLayout mScrollLayout;
    PagerSlidingTabStrip pagerSlidingTabStrip;
    ViewPager view_pager;
    WindowManager wm ;
    int height;
    int  height_move;
    boolean fragment_flage = false;
    /**
     * Called through the bus only between register in setUp and unregister in onDestroy. Action
     * 10018 scrolls the layout to y = 1200; all other actions are ignored.
     */
    @Subscribe
    public void onPostEvent(BusEvent event) {
        int action = event.getAction();
        switch (action) {
            case 10018://向下滚动布局
                mScrollLayout.scrollTo(0, 1200);
                break;
            default:
                break;
        }
    }

    Context context;
    QiuGouData qiuGouData;
    QiuGouRecycleViewFragment qiuGouRecycleViewFragment;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, layout_ attributes on the root of this layout are not applied.
        mQiuGouView = inflater.inflate(R.layout.qiugoutest, null);
        // Set before findView, since findView hands this context to the presenter it creates.
        context = getActivity();
        findView();

        mScrollLayout = (ScrollableLayout) mQiuGouView.findViewById(R.id.scrollableLayout);
        // The tab strip is bound only here, so setUp, which passes it to initFragmentPager, must
        // run after onCreateView.
        pagerSlidingTabStrip = (PagerSlidingTabStrip) mQiuGouView.findViewById(R.id.pagerStrip);
        return mQiuGouView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUp();

    }

    @Override
    public void onStart() {
        super.onStart();
        /**
         * 统计 开始
         */
        Statistics.getInstance().recordCustomView(getActivity(), "QiuGouFragment");
        // Restarts the carousel when the page is shown again; the null check covers an onStart
        // before the views exist.
        if(viewPager!=null)
            viewPager.startImageCycle();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void findView() {
        wm= (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // The screen height sizes the header: 1920 px gives a header of 1920 / 2 + 100 = 1060 px
        // and height_move of 160 + 960 = 1120.
        height = wm.getDefaultDisplay().getHeight();
        qiuGouPresent=new QiuGouPresent(context,this);
        viewPager = (MyAutoScrollViewPager) mQiuGouView.findViewById(R.id.Ad_ViewFlipper);
        qg_gv=(GridView)mQiuGouView.findViewById(R.id.qg_gv);
        indicator = (CircleIndicator)mQiuGouView.findViewById(R.id.indicator);
        ptrframeLayout = (PtrFrameLayout) mQiuGouView.findViewById(R.id.ptrframeLayout);
        mScrollLayout = (ScrollableLayout) mQiuGouView.findViewById(R.id.scrollableLayout);
        view_pager = (ViewPager)mQiuGouView.findViewById(R.id.view_pager);
        rl_head=(RelativeLayout)mQiuGouView.findViewById(R.id.rl_head);
        lp=new LinearLayout.LayoutParams(width,height/2+100);
        rl_head.setLayoutParams(lp);
         height_move =height/12+height/2;
    }

    @Override
    public void setUp() {
        // Unregistered in onDestroy.
        BusProvider.getInstance().register(this);
        dialog = new MDProgressDialog(context);
        qiuGouRecycleViewFragment=new QiuGouRecycleViewFragment();
        imageIdList=new ArrayList<>();
        qiuGouGVList = new ArrayList<>();
        DefaultRefreshHeader header = new DefaultRefreshHeader(context);
        // Posting defers autoRefresh by 50 ms, past the end of setUp, so the header and the
        // PtrHandler set below are in place when it starts.
        ptrframeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrframeLayout.autoRefresh();
            }
        }, 50);
        ptrframeLayout.setHeaderView(header);
        ptrframeLayout.addPtrUIHandler(header);
        // false keeps pull-to-refresh enabled after a horizontal move, so swipes on the carousel
        // do not switch it off.
        ptrframeLayout.disableWhenHorizontalMove(false);
        ImageView iv = new ImageView(context);
        iv.setImageResource( R.mipmap.logo);
        // fragment_flage is still false here, so the pager, tabs and scroll container are linked,
        // not just refreshed.
        initFragmentPager(view_pager,pagerSlidingTabStrip,mScrollLayout,fragment_flage);
        ptrframeLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the scroll layout reports it can be pulled, so
                // a scrolled-down list does not trigger one.
                return  mScrollLayout.canPtr();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 非首次刷新时通知列表页一同刷新
                if (fragment_flage) {
                    BusEvent event = new BusEvent();
                    event.setAction(10017);
                    BusProvider.getInstance().post(event);
                }
                // Set after the check, so the automatic first refresh posts no 10017 and every
                // later one does.
                fragment_flage=true;
                qiuGouPresent.GetQiuGouFrontpageInfo();
            }

        });

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onSucc(Object o) {

    }

    @Override
    public void onFail(String msg) {
        // Ends the spinner on a failed request; the carousel and grid keep their previous content.
        if (ptrframeLayout.isRefreshing())
            ptrframeLayout.refreshComplete();
    }

    @Override
    public void onLoading() {

    }


    @Override
    public void GetQiuGouInfo(Object object) {
        // Stored only; nothing in this class reads qiuGouData.
        qiuGouData =(QiuGouData)object;
    }

    @Override
    public void GetQiuGouFrontpageInfo(Object object) {
        qiuGouTopADData = (QiuGouTopADData) object;

        // LoadGradView runs last because it is the step that ends the refresh on success.
        picViewPage();
        LoadGradView();

    }

    private void picViewPage(){
        // A new list: the adapter still on the pager keeps its ads if this answer has none.
        imageIdList = new ArrayList<>();
        // The banner is half as tall as this width, e.g. 1080 gives 540, and the size is set even
        // when no ads arrive.
        int width = Tools.getActionBarWidth(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                width / 2);

        viewPager.setLayoutParams(params);
        if(qiuGouTopADData!=null) {
            if (qiuGouTopADData.getRecycleAdvertises().size() > 0) {
                for (int t = 0; t < qiuGouTopADData.getRecycleAdvertises().size(); t++)
                    imageIdList.add(qiuGouTopADData.getRecycleAdvertises().get(t));
                if (imageIdList.size() > 0) {
                    QiuGouImagePageAdapter imagePageAdapter = new QiuGouImagePageAdapter(imageIdList, context);
                    viewPager.setAdapter(imagePageAdapter);
                    // The dot indicator is attached only when there is more than one ad to page
                    // through.
                    if (imageIdList.size()>1)
                    indicator.setViewPager(viewPager);
                }
                viewPager.setInterval(5000);
                viewPager.startImageCycle();
                // Starts on a multiple of the ad count near the middle of the int range, e.g. 4
                // ads give 1073741823 − 3 = 1073741820. The list is non-empty here, so the modulo
                // never divides by zero.
                viewPager.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % imageIdList.size());
            }
        }
    }

    public void LoadGradView() {
        // The same list is cleared and refilled, and the grid gets a new adapter only when the
        // answer holds items.
        qiuGouGVList.clear();

        if(qiuGouTopADData!=null) {
            if (qiuGouTopADData.getHotRecyclePhones().size() > 0) {
                for (int t = 0; t < qiuGouTopADData.getHotRecyclePhones().size(); t++)
                    qiuGouGVList.add(qiuGouTopADData.getHotRecyclePhones().get(t));
            }
            if (qiuGouGVList.size() > 0) {
                setGridView(qg_gv);
                qg_gv.setAdapter(new QiuGouGVAdapter(qiuGouGVList,context));
            }
        }
            // Runs whether or not data arrived, so every successful answer ends the pull spinner.
            ptrframeLayout.refreshComplete();
    }

    private void setGridView(GridView gv) {
            int size = qiuGouGVList.size();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            // A single row: the width is item count times a third of the screen, plus 200 px, but
            // never less than the columns and spacing need. For example, 4 items on 1080 px give
            // 4 × 360 + 200 = 1640.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    Math.max(qiuGouGVList.size()*(width/3)+200, size*(width/3+30)+(size-1)*5),
                    ViewGroup.LayoutParams.MATCH_PARENT);
            gv.setLayoutParams(params);
            // Each column is a third of the screen plus 30 px, e.g. 360 + 30 = 390 on 1080 px,
            // with 5 px gaps and no stretching.
            gv.setColumnWidth(width/3+30);
            gv.setHorizontalSpacing(5);
            gv.setStretchMode(GridView.NO_STRETCH);
            gv.setNumColumns(size);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with register in setUp so the bus stops delivering events to this fragment.
        BusProvider.getInstance().unregister(this);
    }
}
