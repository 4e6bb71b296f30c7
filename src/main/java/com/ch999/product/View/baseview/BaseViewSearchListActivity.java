/*
 * Drives a product list screen that fetches pages of search or category results through
 * mPresenter, shows them in a list or grid the user can switch, and lets the user sort and filter
 * them. The query state lives in mProductCollItems, a list of string slots (filter ids, sort mode,
 * sort order, price range) that getCollString joins with "-" for each request. Filter picks are
 * kept per category in mSelectedFilterConditionMap. The drawer adapter, the top quick-filter
 * dialog and the label redraw all read and write those same maps, and commitScreeninList copies
 * them into the slots before reloading page 1. Replies arrive through bindSearchProductDate,
 * refreshScreeningDate and refreshCurrentPrice, and scrolling near the end calls loadMoreData for
 * the next page.
 */
package com.ch999.product.View.baseview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ch999.commonUI.EmptyFlagView;
import com.ch999.commonUI.UITools;
import com.ch999.product.Common.AnimationListenerCommon;
import com.ch999.product.Common.RecyclerViewAdapterCommon;
import com.ch999.product.Common.RecyclerViewGridDecoration;
import com.ch999.product.Common.RecyclerViewHolderCommon;
import com.ch999.product.Contract.ProductSearchListContract;
import com.ch999.product.Customize.AutoLoadRecyclerView;
import com.ch999.product.Customize.DrawableTextView;
import com.ch999.product.Data.ProducListSearchEntity;
import com.ch999.product.Data.SpaciaPriceEntity;
import com.ch999.product.R;
import com.ch999.product.View.activity.ProductSearchActivity;
import com.ch999.util.BaseInfo;
import com.ch999.util.RoutersUtil;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索和搜索商品展示页
 */
public abstract class BaseViewSearchListActivity extends BaseSearchListActivity implements View.OnClickListener, ProductSearchListContract.IBaseViewActivity {

    /**
     * Page number of the last list request. refreshListDate resets it to 1, and it is raised
     * before each load-more, even when the raise passes mAllPageCount and no request is sent.
     */
    private int mPageCount = 1;//页码
    /**
     * Upper bound checked by loadMoreData. It stays 1 until setAllPageCount is called, and at 1
     * the first load-more moves mPageCount to 2 and only shows the toast.
     */
    private int mAllPageCount = 1;
    private int mTotalPage;//总页码
    //页码刷新控制
    private boolean isRefresh = true;
    protected EmptyFlagView mEmptyFlagView;//空状态图片
    protected LinearLayout mTopFilter; //顶部筛选条件
    protected View mTopFilteLayout;//顶部筛选条件布局
    //总条目
    private ArrayList<ProducListSearchEntity.ProductBean.PorductListEntity> mDataList;
    protected SwipeToLoadLayout mSwipeLoadLayout;
    protected AutoLoadRecyclerView mSearchList;
    /**
     * Starting layout, read only in initListener. Later switching is done by changeListItemLayout
     * from the adapter's own mode, not from this field.
     */
    private int mDisplayStyle = DISPLAY_TYPE_LIST;
    private ImageButton mMoveUp;
    /**
     * Gate for scroll-triggered paging. It is set true after a non-empty page is bound and false
     * when a load-more starts or an empty page arrives, so the scroll listener starts only one
     * load-more until a reply is bound.
     */
    private boolean isNeedAutoRefresh;

    /**
     * Returning false leaves each editor action to the default handling of the two price fields it
     * is attached to in initListener.
     */
    TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            return false;
        }


    };
    /**
     * Passed unchanged to every list request, but only in search mode; getSearchText returns null
     * otherwise.
     */
    private String mSearchText;
    /**
     * Query slots sent as the request string. In search mode there is one slot per filter
     * category, then sort mode, sort order and the "low_high" price. In category mode the filter
     * slots start at index 1. Methods that read its size or clear it assume it is non-null.
     */
    private ArrayList<String> mProductCollItems;
    private String mProductId;
    //筛选项名称 -> 已选条件
    private LinkedHashMap<String, HashMap<Integer, ProducListSearchEntity.ScreeningBean.ValueBean>> mSelectedFilterConditionMap;

    @Override
    public int getContentlayout() {
        return R.layout.activity_product_search_list;
    }

    /**
     * Wires the header buttons, builds the result list with the layout chosen by mDisplayStyle,
     * creates both adapters, and installs the scroll, backdrop and drawer listeners. The views
     * bound in findViewById must already exist, and the scroll listener later reads mDataList,
     * which initData creates.
     */
    @Override
    protected void initListener() {
        // The sort mode starts as composite each time the listeners are set up. changeSortList
        // writes it into its slot only when a sort or commit runs.
        SORT_MODE = SORT_MODE_综合排序;
        //顶部菜单
        findViewById(R.id.synthesize_layout).setOnClickListener(this);
        findViewById(R.id.price_layout).setOnClickListener(this);
        mAddedTime.setOnClickListener(this);
        mFilter.setOnClickListener(this);
        mLayoutType.setOnClickListener(this);
        mCenterSearchText.setOnClickListener(this);
        mBack.setOnClickListener(this);
        initSwipeEvent();
        mLayoutType.setImageResource(mDisplayStyle == DISPLAY_TYPE_GRID ? R.mipmap.image_change_linear : R.mipmap.img_change_grid);
        if (mDisplayStyle == DISPLAY_TYPE_LIST) {
            mLayoutType.setImageResource(R.mipmap.img_change_grid);
            mSearchList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        } else {
            // Grid mode needs the spacing decoration. It is kept in mItemDecoration so that
            // changeListItemLayout can remove this same instance when switching back to a line
            // list.
            mSearchList.setLayoutManager(new GridLayoutManager(this, GRID_LAYOUT_MODE_COLUMN_COUNT));
            mSearchList.addItemDecoration(mItemDecoration = new RecyclerViewGridDecoration(this));
        }
        // The drawer adapter starts empty. refreshScreeningDate fills it with categories and
        // creates a new one only if this field is null.
        mSearchListAdapter = new SearchListAdapter();
        mSearchList.setAdapter(mSearchListAdapter);
        mDrawerRecyclerAdapter = new FilterAdapter();
        mDialogRecyclerView.setAdapter(mDrawerRecyclerAdapter);
        //添加滚动监听
        mSearchList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private static final int HIDE_THRESHOLD = 20;
            private int scrolledDistance = 0;
            private boolean controlsVisible = true;

            // Hides the scroll-to-top button after more than 20 px of downward scrolling and shows
            // it again after more than 20 px of upward scrolling. Only movement toward the
            // opposite state is added to the counter, and the counter is never reset.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Trace while visible: dy 8, 8, 8 sums to 24, and the next callback sees 24 > 20
                // and hides the button. The sum stays at 24, so upward steps must bring it below
                // -20, about 45 px of scrolling up, before the button shows again.
                if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
                    controlsVisible = false;
                    isShwoMoveUpOrDown(controlsVisible);
                } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
                    controlsVisible = true;
                    isShwoMoveUpOrDown(controlsVisible);
                }
                if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
                    scrolledDistance += dy;
                }
            }

            // When the scroll state changes, a last visible index within the final four items
            // starts the next page, if the list reports moving down and isNeedAutoRefresh is set.
            // GridLayoutManager extends LinearLayoutManager, so the check covers both layouts.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    //获取最后一个可见的ItemPosition
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    int lastVisibleItemPosition = linearManager.findLastVisibleItemPosition();
                    // Example: with 20 items, size - 5 is 15, so a last visible index of 16 or
                    // more triggers paging. An empty list gives -5, which even the no-position
                    // value -1 exceeds.
                    if (lastVisibleItemPosition > mDataList.size() - 5) {
                        if (mSearchList.isMoveDown() && isNeedAutoRefresh) {
                            loadMoreData();
                        }
                    }
                }
            }
        });
        //点击dialog 布局 关闭
        mTopFilterDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the dim area around the top filter dialog closes it, commits the picks
                // made there (which reloads page 1), then redraws the filter labels.
                mTopFilterDialog.setVisibility(View.GONE);
                commitScreeninList();
                notifyScreeningAdatpeDataSetChanged();
            }
        });
        //添加抽屉事件
        mDrawerLayout.addDrawerListener(
                new DrawerLayout.SimpleDrawerListener() {
                    // Closing the drawer by any route commits the current picks and price range
                    // and reloads. The drawer's confirm button also reaches this commit, because
                    // it closes the drawer.
                    @Override
                    public void onDrawerClosed(View drawerView) {
                        super.onDrawerClosed(drawerView);
                        commitScreeninList();
                    }

                    // Opening the drawer hides the top filter dialog without committing. Its picks
                    // stay in the shared maps and are committed when the drawer closes.
                    @Override
                    public void onDrawerOpened(View drawerView) {
                        super.onDrawerOpened(drawerView);
                        if (mTopFilterDialog.getVisibility() == View.VISIBLE)
                            mTopFilterDialog.setVisibility(View.GONE);
                    }
                }
        );
        // Taps on the root view go through onClick, whose first branch closes an open top filter
        // dialog.
        findViewById(R.id.root_view).setOnClickListener(this);
        mHighestPriceEdit.setOnEditorActionListener(onEditorActionListener);
        mLowestPriceEdit.setOnEditorActionListener(onEditorActionListener);
    }

    /**
     * Slides the scroll-to-top button down by mOffset plus its width to hide it, and to -mOffset
     * to show it. Visibility is set only on show, so a hidden button stays VISIBLE but moved away;
     * only the button's own click sets it GONE.
     */
    public void isShwoMoveUpOrDown(boolean isShow) {
        if (!isShow) {
            ViewCompat.animate(mMoveUp).translationY(mOffset + mMoveUp.getWidth()).setDuration(200).setInterpolator(new DecelerateInterpolator(1.0f)).start();
        } else {
            ViewCompat.animate(mMoveUp).translationY(-mOffset).setDuration(200).setInterpolator(new DecelerateInterpolator(1.0f)).start();
            mMoveUp.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pull-to-refresh reloads page 1 without the loading dialog. The layout's own load-more is
     * turned off because paging is driven by the list's scroll listener instead.
     */
    private void initSwipeEvent() {
        mSwipeLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshListDate(false);
            }
        });
        mSwipeLoadLayout.setLoadMoreEnabled(false);
    }

    /**
     * Creates the result list and the per-category pick map. Other methods use both without null
     * checks; getSeledtFilterMap is the only one that checks.
     */
    @Override
    protected void initData() {
        mSelectedFilterConditionMap = new LinkedHashMap<>();
        mDataList = new ArrayList<>();
    }

    protected FrameLayout mSortDialogLayout;

    /**
     * Switches to category mode and keeps the caller's list object as the slot list, so later slot
     * edits change that list in place. The header then shows a fixed search prompt.
     */
    public void setProductCollItems(ArrayList<String> productCollItems) {
        mProductCollItems = productCollItems;
        START_ACTIVITY_TYPE = START_ACTIVITY_CATEGORY;
        mCenterSearchText.setTextColor(getResources().getColor(R.color.es_b));
        mCenterSearchText.setText("搜索乐游商品");
    }


    /**
     * Switches to search mode. An empty searchText changes only the header, which then shows the
     * placeholder iPhone X; mSearchText keeps the empty value, and that is what is sent to the
     * presenter.
     */
    public void setCenterSearchText(ArrayList<String> productCollItems, String searchText, String productId, boolean isClean) {
        mProductCollItems = productCollItems;
        mSearchText = searchText;
        mProductId = productId;
        mCenterSearchText.setTextColor(getResources().getColor(R.color.es_b));
        mCenterSearchText.setText(TextUtils.isEmpty(searchText) ? "iPhone X" : searchText);
        START_ACTIVITY_TYPE = START_ACTIVITY_SERACH;
    }

    /**
     * Returns the pick map for a category name. On the first request it creates and stores an
     * empty map, so later calls for that name share one map. A null outer map or an empty name is
     * logged and returns null, so callers that use the result need a non-empty name.
     */
    private HashMap<Integer, ProducListSearchEntity.ScreeningBean.ValueBean> getSeledtFilterMap(String crotgeName) {
        HashMap<Integer, ProducListSearchEntity.ScreeningBean.ValueBean> map = null;
        try {
            if (mSelectedFilterConditionMap == null || TextUtils.isEmpty(crotgeName))
                throw new NullPointerException();
            if (mSelectedFilterConditionMap.containsKey(crotgeName)) {
                map = mSelectedFilterConditionMap.get(crotgeName);
            } else {
                map = new HashMap<>();
                mSelectedFilterConditionMap.put(crotgeName, map);
            }
        } catch (NullPointerException e) {
            Log.e(TAG, "getSeledtFilterMap: mSelectedFilterConditionMap 为空");
        }
        return map;
    }

    protected DrawerLayout mDrawerLayout;
    protected TextView mCenterSearchText, mFilter, mSynthesize, mPrice, mAddedTime;
    protected ImageView mSynthesizeFlag, mPriceFlag, mLayoutType, mBack;

    /**
     * Binds the header, list, empty view, sort popup container, filter bars and drawer, then binds
     * the drawer's own controls through findProductSearchMenu. initListener reads these fields, so
     * this binding has to run before it.
     */
    @Override
    public void findViewById() {
        mBack = (ImageView) findViewById(R.id.back);
        mCenterSearchText = (TextView) findViewById(R.id.center_search_text);
        mFilter = (TextView) findViewById(R.id.filter);
        mSynthesize = (TextView) findViewById(R.id.synthesize);
        mSynthesizeFlag = (ImageView) findViewById(R.id.synthesize_flag);
        mPrice = (TextView) findViewById(R.id.price);
        mPriceFlag = (ImageView) findViewById(R.id.sort_flag);
        mAddedTime = (TextView) findViewById(R.id.added_time);
        mLayoutType = (ImageView) findViewById(R.id.layout_type);
        mSearchList = (AutoLoadRecyclerView) findViewById(R.id.swipe_target);
        mSwipeLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipe_load_layout);
        mEmptyFlagView = (EmptyFlagView) findViewById(R.id.empty_flag);
        mSortDialogLayout = (FrameLayout) findViewById(R.id.sort_dialog);
        mTopFilter = (LinearLayout) findViewById(R.id.top_filter);
        mTopFilteLayout = findViewById(R.id.top_filter_layout);
        mTopFilterDialog = (FrameLayout) findViewById(R.id.top_filter_dialog);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        mMoveUp = (ImageButton) findViewById(R.id.btn_up);
        mMoveUp.setOnClickListener(this);
        findProductSearchMenu();
    }


    /**
     * Back closes one overlay at a time, first the top filter dialog and then the right drawer.
     * Only when neither is open does it leave the screen.
     */
    @Override
    @SuppressWarnings("ResourceType")
    public void onBackPressed() {
        if (mTopFilterDialog.getVisibility() == View.VISIBLE)
            mTopFilterDialog.setVisibility(View.GONE);
        else if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            mDrawerLayout.closeDrawer(Gravity.RIGHT, true);
        } else
            super.onBackPressed();
    }

    /**
     * A click while the top filter dialog is open only closes it and redraws the labels, so the
     * tapped control does nothing on that click. This close does not commit, unlike the backdrop
     * tap.
     */
    @Override
    public void onClick(View v) {
        int id_ = v.getId();
        if (mTopFilterDialog.getVisibility() == View.VISIBLE) {
            mTopFilterDialog.setVisibility(View.GONE);
            notifyScreeningAdatpeDataSetChanged();
        } else if (id_ == R.id.filter) {
            mDrawerLayout.openDrawer(Gravity.RIGHT);
        } else if (id_ == R.id.synthesize_layout) {
            createSynthesizeDialog();
        } else if (id_ == R.id.price_layout) {
            changeSortMode(SORT_MODE_价格);
        } else if (id_ == R.id.added_time) {
            changeSortMode(SORT_MODE_新品优先);
        } else if (id_ == R.id.layout_type) {
            // The layout switch is posted to the list's message queue, so it runs after this click
            // has been handled.
            mSearchList.post(new Runnable() {
                @Override
                public void run() {
                    changeListItemLayout();
                }
            });
        } else if (id_ == R.id.btn_up) {
            mMoveUp.setVisibility(View.GONE);
            mSearchList.smoothScrollToPosition(0);
        } else if (id_ == R.id.center_search_text) {
            startActivity(new Intent(BaseViewSearchListActivity.this, ProductSearchActivity.class));
        } else if(id_ == R.id.back){
            finish();
        }

    }

    /**
     * Toggles the composite/sales sort popup. The popup view is rebuilt on every call, then either
     * slides in if the container is hidden or slides out and hides if it is showing. Picking a row
     * changes the sort mode and reloads before the slide-out. The header arrow is red when the
     * current mode is composite or sales, and gray otherwise.
     */
    private void createSynthesizeDialog() {
        View popupView = getLayoutInflater().inflate(R.layout.pop_window_search_list_filter_menu, mSortDialogLayout, false);
        final LinearLayout content = popupView.findViewById(R.id.content);
        // Only one popup lives in the container at a time; earlier instances and their listeners
        // are dropped here.
        mSortDialogLayout.removeAllViews();
        mSortDialogLayout.addView(popupView);
        // In 销量 mode, the sales row is highlighted instead of 综合.
        if (SORT_MODE == SORT_MODE_销量优先) {
            ((TextView) content.findViewById(R.id.tv_salect_flag)).setTextColor(getResources().getColor(R.color.font_dark));
            ((TextView) content.findViewById(R.id.textView)).setTextColor(getResources().getColor(R.color.es_b));
            content.findViewById(R.id.synthesize_select_flag).setVisibility(View.GONE);
            content.findViewById(R.id.sale_select_flag).setVisibility(View.VISIBLE);
        }
        // Both rows call changeSortMode, which reloads page 1. The container is hidden again when
        // the slide-out animation ends.
        content.findViewById(R.id.synthesize).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSortMode(SORT_MODE_综合排序);
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.product_detail_fragment_up_out);
                animation.setAnimationListener(new AnimationListenerCommon() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        content.clearAnimation();
                        mSortDialogLayout.setVisibility(View.GONE);
                    }
                });
                content.startAnimation(animation);
            }
        });
        content.findViewById(R.id.sale).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSortMode(SORT_MODE_销量优先);
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.product_detail_fragment_up_out);
                animation.setAnimationListener(new AnimationListenerCommon() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        content.clearAnimation();
                        mSortDialogLayout.setVisibility(View.GONE);
                    }
                });
                content.startAnimation(animation);
            }
        });
        // Opening plays the slide-in with the arrow pointing up. Closing plays the slide-out,
        // hides the container when it ends, and points the arrow down.
        if (mSortDialogLayout.getVisibility() == View.GONE) {
            if (SORT_MODE == SORT_MODE_销量优先 || SORT_MODE == SORT_MODE_综合排序)
                mSynthesizeFlag.setImageResource(R.mipmap.sort_red_top);
            else
                mSynthesizeFlag.setImageResource(R.mipmap.sort_up_pro);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.product_detail_fragment_down_in);
            mSortDialogLayout.setVisibility(View.VISIBLE);
            animation.setAnimationListener(new AnimationListenerCommon() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    content.clearAnimation();
                }
            });
            content.startAnimation(animation);
        } else {
            if (SORT_MODE == SORT_MODE_销量优先 || SORT_MODE == SORT_MODE_综合排序)
                mSynthesizeFlag.setImageResource(R.mipmap.sort_red_bottom);
            else
                mSynthesizeFlag.setImageResource(R.mipmap.sort_down_pro);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.product_detail_fragment_up_out);
            animation.setAnimationListener(new AnimationListenerCommon() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    content.clearAnimation();
                    mSortDialogLayout.setVisibility(View.GONE);
                }
            });
            content.startAnimation(animation);
        }
        // Tapping outside the rows closes the popup without changing the sort and restores the
        // gray down arrow.
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSynthesizeFlag.setImageResource(R.mipmap.sort_down_pro);
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.product_detail_fragment_up_out);
                animation.setAnimationListener(new AnimationListenerCommon() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        content.clearAnimation();
                        mSortDialogLayout.setVisibility(View.GONE);
                    }
                });
                content.startAnimation(animation);
            }
        });
    }

    public void setTotalPage(int totalPage) {
        mTotalPage = totalPage;
    }

    /**
     * Sets the sort mode and order, updates the header and the two sort slots, then reloads page 1
     * with the loading dialog. Price flips the order on each call, and every other mode forces
     * descending. Example: after composite the order is descending, so the first price tap gives
     * ascending and the second gives descending.
     */
    @Override
    public void changeSortMode(int mode) {
        SORT_MODE = mode;
        if (SORT_MODE == SORT_MODE_价格) {
            SORT_ORDER = SORT_ORDER == SORT_ORDER_倒序 ? SORT_ORDER_升序 : SORT_ORDER_倒序;
        } else {
            SORT_ORDER = SORT_ORDER_倒序;
        }
        changeSortView(mode, SORT_ORDER);
        changeSortList(mode, SORT_ORDER);
        refreshListDate(true);
    }

    /**
     * Joins the slots with "-": ["0","12","0","0","0_0"] gives "0-12-0-0-0_0", and an empty list
     * gives "". The slot list must be non-null.
     */
    @Override
    public String getCollString() {
        StringBuilder stringBuilder = new StringBuilder();
        int size = mProductCollItems.size();
        for (int i = 0; i < size; i++) {
            stringBuilder.append(mProductCollItems.get(i));
            if (i < size - 1)
                stringBuilder.append("-");
        }
        Log.e(TAG, "getCollString: " + stringBuilder.toString());
        return stringBuilder.toString();
    }

    /**
     * The query slots, created empty on first use.
     */
    public ArrayList<String> getProductCollItems() {
        if (mProductCollItems == null)
            mProductCollItems = new ArrayList<>();
        return mProductCollItems;
    }

    /**
     * Fresh slots for search mode: one "0" per filter category, then sort mode "0", sort order "0"
     * and the price range "0_0".
     */
    public ArrayList<String> getProductCollItems(int screeningCount) {
        // Example: two categories give ["0","0","0","0","0_0"], five slots, so the sort slots sit
        // at size-3 and size-2, where changeSortList expects them.
        ArrayList<String> items = new ArrayList<>();
        for (int i = 0; i < screeningCount; i++) {
            items.add("0");
        }
        items.add("0");
        items.add("0");
        items.add("0_0");
        return items;
    }

    /**
     * Only search mode sends the typed text; category mode and any other start type send null.
     */
    public String getSearchText() {
        if (START_ACTIVITY_TYPE == START_ACTIVITY_CATEGORY)
            return null;
        else if (START_ACTIVITY_TYPE == START_ACTIVITY_SERACH)
            return mSearchText;
        return null;
    }

    /**
     * Styles a top filter chip red when its category has picks and gray when not. The arrow points
     * up while the chip's dialog is open and down otherwise.
     */
    private void isSelectFilterNameSetPro(DrawableTextView textView, boolean isSelect, boolean isUnfold) {
        if (isSelect) {
            textView.setBackgroundResource(R.drawable.cornerbg_red);
            textView.setTextColor(getResources().getColor(R.color.es_red1));
            Drawable drawableRight = getResources().getDrawable(isUnfold ? R.mipmap.sort_red_top : R.mipmap.sort_red_bottom);
            textView.setDrawable(2, drawableRight, UITools.dip2px(context, 6), UITools.dip2px(context, 6));
        } else {
            textView.setBackgroundResource(R.drawable.cornerbg_gray2);
            textView.setTextColor(getResources().getColor(R.color.es_b));
            Drawable drawableRight = getResources().getDrawable(isUnfold ? R.mipmap.sort_up_pro : R.mipmap.sort_down_pro);
            textView.setDrawable(2, drawableRight, UITools.dip2px(context, 6), UITools.dip2px(context, 6));
        }
    }

    /**
     * Overwrites the sort-mode slot at size-3 and the sort-order slot at size-2. Removing and then
     * adding at the same index keeps the size. With five slots, mode and order go to indexes 2 and
     * 3, and the price at index 4 is untouched. Lists with fewer than three slots are left alone.
     */
    @Override
    public void changeSortList(int sortMode, int sortorder) {
        int size = mProductCollItems.size();
        if (size >= 3) {
            mProductCollItems.remove(size - 3);
            mProductCollItems.add(size - 3, sortMode + "");
            mProductCollItems.remove(size - 2);
            mProductCollItems.add(size - 2, sortorder + "");
        }

    }

    /**
     * Resets all three sort headers to gray and closes the composite popup, then highlights the
     * chosen mode. Composite and sales share one header whose text names the active one, and the
     * price arrow image follows the order.
     */
    @Override
    public void changeSortView(int sortMode, int sortorder) {
        mSynthesizeFlag.setImageResource(R.mipmap.sort_down_pro);
        mSynthesize.setTextColor(getResources().getColor(R.color.es_b));
        mSynthesize.setText("综合");
        mAddedTime.setTextColor(getResources().getColor(R.color.es_b));
        mPriceFlag.setImageResource(R.mipmap.sort_nomare);
        mPrice.setTextColor(getResources().getColor(R.color.es_b));
        if (mSortDialogLayout.getVisibility() == View.VISIBLE) {
            mSortDialogLayout.setVisibility(View.GONE);
        }
        if (sortMode == SORT_MODE_销量优先 || sortMode == SORT_MODE_综合排序) {
            mSynthesize.setTextColor(getResources().getColor(R.color.es_red1));
            mSynthesizeFlag.setImageResource(R.mipmap.sort_red_bottom);
            mSynthesize.setText(sortMode == SORT_MODE_销量优先 ? "销量" : "综合");
        }
        if (sortMode == SORT_MODE_价格) {
            mPrice.setTextColor(getResources().getColor(R.color.es_red1));
            mPriceFlag.setImageResource(sortorder == SORT_ORDER_倒序 ? R.mipmap.sort_down_up_red : R.mipmap.sort_up_down_red);
        }
        if (sortMode == SORT_MODE_新品优先)
            mAddedTime.setTextColor(getResources().getColor(R.color.es_red1));

    }

    /**
     * Attaches each price entity to the first list item with the same ppid, then rebinds the whole
     * list. Items with no match keep any price entity they already had, and prices with no
     * matching item are ignored.
     */
    @Override
    public void refreshCurrentPrice(ArrayList<SpaciaPriceEntity> spaciaPriceDatas) {
        for (SpaciaPriceEntity item : spaciaPriceDatas) {
            for (int i = 0; i < mDataList.size(); i++) {
                ProducListSearchEntity.ProductBean.PorductListEntity listEntity = mDataList.get(i);
                if ((listEntity.getPpid()).equals(item.getPpid())) {
                    listEntity.setSpaciaPriceEntity(item);
                    break;
                }
            }
        }
        ((SearchListAdapter) mSearchList.getAdapter()).setData(mDataList);
    }

    /**
     * Records empty pick maps and rebuilds the slots before handing the categories to the drawer
     * and the top bar, so both find a pick map for every category name when they bind.
     */
    @Override
    public void refreshScreeningDate(ArrayList<ProducListSearchEntity.ScreeningBean> screeningDatas) {
        initSelectScreingDatae(screeningDatas);
        //抽屉列表 刷新 本来抽屉列表为空，这里需要重新赋值
        if (mDrawerRecyclerAdapter == null) {
            mDrawerRecyclerAdapter = new FilterAdapter();
            mDialogRecyclerView.setAdapter(mDrawerRecyclerAdapter);
        }
        mDrawerRecyclerAdapter.setData(screeningDatas);
        productTopSearchSereening(screeningDatas);
        notifyScreeningAdatpeDataSetChanged();

    }

    private SearchListAdapter mSearchListAdapter;
    private FilterAdapter mDrawerRecyclerAdapter;

    /**
     * Binds one page of results. A refresh clears the old items first; a load-more appends the
     * page. Each non-empty page re-enables pull-to-refresh, re-arms scroll paging and asks the
     * presenter for current prices of the new items only. An empty page shows the empty view on
     * refresh or a toast on load-more, and a null list only ends the swipe indicators.
     */
    @Override
    public void bindSearchProductDate(ArrayList<ProducListSearchEntity.ProductBean.PorductListEntity> productDatas) {
        dimessLoadingDialog();
        if (productDatas != null && productDatas.size() > 0) {
            AppBarLayout viewById = findViewById(R.id.toolbar_layout);
            AppBarLayout.LayoutParams mParams = (AppBarLayout.LayoutParams) viewById.getChildAt(0).getLayoutParams();
            // A refreshed first page with fewer than six items clears the scroll flags, so the
            // toolbar's first child stays in place. A larger refreshed page leaves the flags as
            // they were.
            if (isRefresh) {
                mDataList.clear();
                if(productDatas.size()<6){
                    mParams.setScrollFlags(0);
                }
            } else {
                // An appended page makes the toolbar's first child scroll away and come back on
                // any upward scroll.
                mParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);//设置 SCROLL_FLAG_SCROLL
            }
            mDataList.addAll(productDatas);
            mSearchListAdapter.setData(mDataList);
            // A refresh jumps back to the top, while a load-more moves the list down 80 px so the
            // new items start to show.
            if(isRefresh){
                mSearchList.smoothScrollToPosition(0);
            }else {
                mSearchList.smoothScrollBy(0, 80);
            }
            // The id list ends with a comma: ppids 101 and 102 give "101,102,".
            StringBuilder stringBuilder = new StringBuilder();
            for (ProducListSearchEntity.ProductBean.PorductListEntity item : productDatas) {
                stringBuilder.append(item.getPpid()).append(",");
            }
            String ppids = stringBuilder.toString();
            mEmptyFlagView.setVisibility(View.GONE);
            mSearchList.setVisibility(View.VISIBLE);
            mSwipeLoadLayout.setRefreshEnabled(true);
            mPresenter.refreshProductPrice(ppids);
            isNeedAutoRefresh = true;
        } else if (productDatas != null && productDatas.size() == 0) {
            if (isRefresh) {
                mEmptyFlagView.setFlagSrc(R.mipmap.empty_flag);
                mEmptyFlagView.setDescription("没有搜索到相应商品");
                mEmptyFlagView.setVisibility(View.VISIBLE);
                mSearchList.setVisibility(View.GONE);
                mSwipeLoadLayout.setRefreshEnabled(false);
            } else {
                UITools.toastShowShort(this, "搜索不到更多产品");
            }
            isNeedAutoRefresh = false;
        }
        // Both swipe indicators are stopped whatever the result, including a null list.
        if (mSwipeLoadLayout.isRefreshing())
            mSwipeLoadLayout.setRefreshing(false);
        if (mSwipeLoadLayout.isLoadingMore())
            mSwipeLoadLayout.setLoadingMore(false);
    }

    /**
     * After a failed request the loading dialog and refresh spinner stop, and the list stays
     * visible with what it already showed. Pull-to-refresh is disabled until a non-empty page is
     * bound.
     */
    @Override
    public void searchFailed() {
        dimessLoadingDialog();
        mSwipeLoadLayout.setRefreshing(false);
        mSwipeLoadLayout.setRefreshEnabled(false);
        mEmptyFlagView.setVisibility(View.GONE);
        mSearchList.setVisibility(View.VISIBLE);
    }


    /**
     * Prepares picks and slots for a new category list. Every category name gets a pick map, and
     * names seen for the first time are added in category order, which is the order
     * commitScreeninList follows when writing filter slots. Search mode then replaces all slots
     * with fresh zeros. Category mode pads the caller's slots and restores picks whose ids they
     * hold.
     */
    public void initSelectScreingDatae(ArrayList<ProducListSearchEntity.ScreeningBean> screeningDatas) {
        for (ProducListSearchEntity.ScreeningBean item : screeningDatas) {
            getSeledtFilterMap(item.getName());
        }
        //搜索界面
        if (START_ACTIVITY_TYPE == START_ACTIVITY_SERACH) {
            // Search mode discards earlier filter, sort and price slots; the fresh list holds only
            // zeros and "0_0". mProductCollItems must already exist for clear() to work.
            ArrayList<String> strings = getProductCollItems(screeningDatas.size());
            mProductCollItems.clear();
            mProductCollItems.addAll(strings);
        } else if (START_ACTIVITY_TYPE == START_ACTIVITY_CATEGORY) {
            if (screeningDatas == null || screeningDatas.size() < 1)
                return;
            // Category mode does nothing more when the caller supplied no slots.
            if (mProductCollItems != null && mProductCollItems.size() > 0) {
                //检测当前的mProductCollItems的Item数量是否和筛选条件数量一致
                int totalCollLenth = screeningDatas.size() + 3 + 1;//筛选条件 三个排序条件 一个价格条件
                // Pads the slots to categories + 4. Example: three categories and
                // ["5","0","0","0","0_0"] need 7 slots, so two "0"s go in at index 2, giving
                // ["5","0","0","0","0","0","0_0"], and the last three slots are still sort mode,
                // sort order and price.
                if (mProductCollItems.size() < screeningDatas.size() + 3 + 1) {
                    ArrayList<String> strings = new ArrayList<>();
                    int size = totalCollLenth - mProductCollItems.size();
                    for (int i = 0; i < size; i++) {
                        strings.add("0");
                    }
                    mProductCollItems.addAll(mProductCollItems.size() > 3 ? mProductCollItems.size() - 3 : mProductCollItems.size(), strings);
                }
                // Filter slots start at index 1 here. Each slot is compared with each value id as
                // a whole string, so "12" marks the value with id 12 and a joined slot such as
                // "12_7" matches no single id.
                for (int i = 1; i <= screeningDatas.size(); i++) {
                    String screeingID = mProductCollItems.get(i);
                    ProducListSearchEntity.ScreeningBean screeningBean = screeningDatas.get(i - 1);
                    ArrayList<ProducListSearchEntity.ScreeningBean.ValueBean> value = screeningBean.getValue();
                    for (ProducListSearchEntity.ScreeningBean.ValueBean item : value) {
                        if (screeingID.equals(item.getId() + "")) {
                            HashMap<Integer, ProducListSearchEntity.ScreeningBean.ValueBean> seledtFilterList = getSeledtFilterMap(screeningBean.getName());
                            seledtFilterList.put(item.getId(), item);
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the picks into the slots and reloads page 1. Pick maps are visited in insertion
     * order, one slot each, starting at index 1 in category mode and 0 in search mode. Each slot
     * gets its picked ids joined with "_", or "0" when there are no picks. The price slot is
     * written next, then the sort slots, then the request is sent.
     */
    public void commitScreeninList() {
        Iterator<Map.Entry<String, HashMap<Integer, ProducListSearchEntity.ScreeningBean.ValueBean>>>
                iter = mSelectedFilterConditionMap.entrySet().iterator();
        int startPosation = START_ACTIVITY_TYPE == START_ACTIVITY_CATEGORY ? 1 : 0;
        int size = mProductCollItems.size();
        while (iter.hasNext()) {//遍历整个HashMap
            Map.Entry<String, HashMap<Integer, ProducListSearchEntity.ScreeningBean.ValueBean>> entry = iter.next();
            HashMap<Integer, ProducListSearchEntity.ScreeningBean.ValueBean> values = entry.getValue();
            if (values.size() > 0) {
                Iterator<Map.Entry<Integer, ProducListSearchEntity.ScreeningBean.ValueBean>> iterator = values.entrySet().iterator();
                StringBuffer stringBuffer = new StringBuffer();
                while (iterator.hasNext()) {//更新 mProductCollItems 中的筛选条件
                    Map.Entry<Integer, ProducListSearchEntity.ScreeningBean.ValueBean> mapEntry = iterator.next();
                    ProducListSearchEntity.ScreeningBean.ValueBean value = mapEntry.getValue();
                    stringBuffer.append(value.getId());
                    if (iterator.hasNext())
                        stringBuffer.append("_");
                    // Each pass rewrites the slot with the string built so far, so the last pass
                    // leaves all the ids. Picks 12 and 7 end as "12_7" or "7_12", depending on the
                    // HashMap's iteration order.
                    mProductCollItems.remove(startPosation);
                    mProductCollItems.add(startPosation, stringBuffer.toString());
                }
            } else {
                mProductCollItems.remove(startPosation);
                mProductCollItems.add(startPosation, "0");
            }
            startPosation++;
        }
        // With both price fields filled, the last slot becomes "low_high", and the fields are
        // swapped when low is larger: 500 and 100 become "100_500", and the fields then show 100
        // and 500. If either field is empty the slot becomes "0_0". The values are compared after
        // parsing with Integer.valueOf.
        String lowestPrice = mLowestPriceEdit.getText().toString();
        String highestPrice = mHighestPriceEdit.getText().toString();
        if (!TextUtils.isEmpty(lowestPrice) && !TextUtils.isEmpty(highestPrice)) {
            if (Integer.valueOf(lowestPrice) > Integer.valueOf(highestPrice)) {
                String price = lowestPrice;
                lowestPrice = highestPrice;
                highestPrice = price;
                mLowestPriceEdit.setText(lowestPrice);
                mHighestPriceEdit.setText(highestPrice);
            }
            // remove(size - 1) followed by add appends, so the price stays the last slot. size was
            // read before the loop, and the loop keeps the count unchanged.
            mProductCollItems.remove(size - 1);
            mProductCollItems.add(lowestPrice + "_" + highestPrice);
        } else {
            mProductCollItems.remove(size - 1);
            mProductCollItems.add("0_0");
        }
        // The sort slots are rewritten after the filter slots so they keep the current mode and
        // order.
        changeSortList(SORT_MODE, SORT_ORDER);
        refreshListDate(true);
    }

    /**
     * 筛选状态下刷新
     */
    public void refreshListDate(boolean isShowLoad) {
        // Restarts from page 1 and marks the reply as a replacement, so bindSearchProductDate
        // clears the old list before showing it.
        if (isShowLoad)
            showLoadingDialog();
        this.isRefresh = true;
        mPageCount = 1;
        mPresenter.getProductListOrSerarchDate(getCollString(), getSearchText(), mProductId, 1);
    }

    /**
     * 加载更多时的刷新
     */
    private void loadMoreData() {
        // Asks for the next page and clears the scroll gate. Past mAllPageCount only a toast is
        // shown. mPageCount stays above the bound and isNeedAutoRefresh stays false, so scroll
        // paging stays off until the next refresh binds a non-empty page.
        mPageCount++;
        this.isRefresh = false;
        isNeedAutoRefresh = false;
        if (mPageCount > mAllPageCount)
            UITools.toastShowShort(mContext, "已经没有更多");
        else
            mPresenter.getProductListOrSerarchDate(getCollString(), getSearchText(), mProductId, mPageCount);

    }

    /**
     * The inherited dialog is shown only when it exists; dimessLoadingDialog does the same for
     * dismiss.
     */
    public void showLoadingDialog() {
        if (dialog != null)
            dialog.show();
    }

    public void dimessLoadingDialog() {
        if (dialog != null)
            dialog.dismiss();

    }

    private RecyclerViewGridDecoration mItemDecoration;

    /**
     * Switches between line and grid based on the adapter's current mode. It adds or removes the
     * shared grid decoration and swaps the layout manager, then redraws and scrolls to the top.
     * The decoration object is created at most once and reused.
     */
    private void changeListItemLayout() {
        if (mSearchListAdapter.getLayoutMode() == RecyclerViewAdapterCommon.MODE_LAYOUT_LINEAR) {
            if (mItemDecoration == null)
                mItemDecoration = new RecyclerViewGridDecoration(mContext);
            mSearchList.addItemDecoration(mItemDecoration);
            mSearchListAdapter.changeLayoutManage(new GridLayoutManager(mContext, GRID_LAYOUT_MODE_COLUMN_COUNT, LinearLayoutManager.VERTICAL, false));
            mLayoutType.setImageResource(R.mipmap.image_change_linear);
        } else {
            mSearchList.removeItemDecoration(mItemDecoration);
            mSearchListAdapter.changeLayoutManage(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            mLayoutType.setImageResource(R.mipmap.img_change_grid);
        }
        // After the manager swap the adapter is refreshed, so rows are rebound with the view type
        // for the new mode: 1 for line, 2 for grid.
        mSearchListAdapter.refresh();
        mSearchList.invalidate();
        mSearchList.smoothScrollToPosition(0);
        mSearchList.requestLayout();
        mSwipeLoadLayout.invalidate();
        mSwipeLoadLayout.requestLayout();
    }

    protected RecyclerView mDialogRecyclerView;
    protected EditText mLowestPriceEdit;
    protected EditText mHighestPriceEdit;

    /**
     * Redraws everything that shows picks: the drawer list, the top dialog list when one has been
     * built, and the labels and colours of the top chips. It only reads the shared pick maps;
     * nothing is committed.
     */
    public void notifyScreeningAdatpeDataSetChanged() {
        if (mDialogRecyclerView.getAdapter() != null)
            mDialogRecyclerView.getAdapter().notifyDataSetChanged();
        //更新顶部筛选列表
        RecyclerView viewById = mTopFilterDialog.findViewById(R.id.list);
        // The dialog content is rebuilt on each chip tap, so this list exists only after a chip
        // has opened the dialog.
        if (viewById != null && viewById.getAdapter() != null) {
            RecyclerView.Adapter adapter = viewById.getAdapter();
            adapter.notifyDataSetChanged();
        }
        // Every chip must be a DrawableTextView tagged with its category name, which
        // productTopSearchSereening sets up. Looking up a name creates an empty pick map if none
        // exists.
        if (mTopFilter.getVisibility() == View.VISIBLE) {
            int childCount = mTopFilter.getChildCount();
            for (int i = 0; i < childCount; i++) {
                DrawableTextView textView = (DrawableTextView) mTopFilter.getChildAt(i);
                String name = textView.getTag().toString();
                HashMap<Integer, ProducListSearchEntity.ScreeningBean.ValueBean> seledtFilterMap = getSeledtFilterMap(name);
                String string = "";
                if (seledtFilterMap.size() < 1) {
                    textView.setText(name);
                    isSelectFilterNameSetPro(textView, false, false);
                } else {
                    int size = seledtFilterMap.size();
                    List<Map.Entry<Integer, ProducListSearchEntity.ScreeningBean.ValueBean>> seledtFilterList = new ArrayList<>(seledtFilterMap.entrySet());
                    // With two or more picks, the label is the first two characters of the pick
                    // with the lowest tapped position, then "..", then the first two of the
                    // highest. Picks at position 1 "abcd" and position 4 "wxyz" give "ab..wx"; a
                    // one-character name is shown whole, so "a" and "wxyz" give "a..wx".
                    if (size >= 2) {
                                /*
                                这里是通过记录点击事件的序号来获取 位置，如果前端展示数据变化（增加或则减少），数据将会出错
                                 */
                        Collections.sort(seledtFilterList, new Comparator<Map.Entry<Integer, ProducListSearchEntity.ScreeningBean.ValueBean>>() {
                            @Override
                            public int compare(Map.Entry<Integer, ProducListSearchEntity.ScreeningBean.ValueBean> o1,
                                               Map.Entry<Integer, ProducListSearchEntity.ScreeningBean.ValueBean> o2) {
                                return o1.getValue().getPosationToList() < o2.getValue().getPosationToList() ? 1
                                        : (o1.getValue().getPosationToList() > o2.getValue().getPosationToList() ? -1 : 0);
                            }
                        });//按位置从大到小排序
                        String strFoot = seledtFilterList.get(0).getValue().getName();
                        strFoot = strFoot.substring(0, Math.min(2, strFoot.length()));
                        String strHead = seledtFilterList.get(size - 1).getValue().getName();
                        strHead = strHead.substring(0, Math.min(2, strHead.length()));
                        string = strHead + ".." + strFoot;
                    } else {
                        String nameStr= seledtFilterList.get(0).getValue().getName();
                        // A single pick longer than five characters shows its first four plus
                        // "..": "abcdef" gives "abcd..", while "abcde" is shown whole.
                        if (nameStr.length()>5){
                            string = nameStr.substring(0, 4)+"..";
                        }else {
                            string = nameStr;
                        }
                    }
                    textView.setText(string);
                    isSelectFilterNameSetPro(textView, true, false);
                }
            }
        }
    }

    protected FrameLayout mTopFilterDialog;

    /**
     * Shows the quick-filter bar only when there are four or more categories, and binds the first
     * four to the bar's first four chips. A chip tap with the dialog closed builds and shows a
     * fresh dialog listing that category's values. A tap with the dialog open closes it without
     * committing.
     */
    private void productTopSearchSereening(ArrayList<ProducListSearchEntity.ScreeningBean> screeningBeanList) {
        if (screeningBeanList.size() < 4) {
            mTopFilter.setVisibility(View.GONE);
        } else {
            mTopFilter.setVisibility(View.VISIBLE);
            // The bar must hold at least four DrawableTextView children. Categories after the
            // fourth can be filtered only in the drawer.
            for (int j = 0; j < 4; j++) {
                ProducListSearchEntity.ScreeningBean screeningBean = screeningBeanList.get(j);
                DrawableTextView filterTag = (DrawableTextView) mTopFilter.getChildAt(j);
                filterTag.setTag(screeningBean.getName());
                filterTag.setText(screeningBean.getName());
                filterTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The pick map is looked up on every tap, so it is the same map the drawer
                        // reads and edits.
                        HashMap<Integer, ProducListSearchEntity.ScreeningBean.ValueBean> seledtFilterMap = getSeledtFilterMap(screeningBean.getName());
                        if (mTopFilterDialog.getVisibility() == View.GONE) {
                            isSelectFilterNameSetPro(filterTag, seledtFilterMap.size() < 1 ? false : true, true);
                            mTopFilterDialog.removeAllViews();
                            View topFilterView = getLayoutInflater().inflate(R.layout.dialog_product_search_top_filter, mTopFilterDialog, false);
                            RecyclerView list = topFilterView.findViewById(R.id.list);
                            TextView reset = topFilterView.findViewById(R.id.reset);
                            TextView confirm = topFilterView.findViewById(R.id.confirm);
                            list.setLayoutManager(new GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false));
                            TopFilterDialogListAdapter adapter = new TopFilterDialogListAdapter();
                            list.setAdapter(adapter);
                            DisplayMetrics dm = new DisplayMetrics();
                            mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                            // The value list takes a third of the screen height, for example 640
                            // px on a 1920 px display.
                            list.getLayoutParams().height = dm.heightPixels / 3;
                            list.setNestedScrollingEnabled(false);
                            reset.setTag(screeningBean.getName());
                            // The dialog adapter gets the shared pick map itself, so taps inside
                            // it change the drawer's picks directly.
                            adapter.setCategoryKey(screeningBean.getName(), seledtFilterMap);
                            adapter.setData(screeningBean.getValue());
                            reset.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Object tag = v.getTag();
                                    if (tag instanceof String) {
                                        String NAME = (String) tag;
                                        // Reset empties this category's picks in place. The map
                                        // exists because getSeledtFilterMap created it when the
                                        // chip was tapped.
                                        mSelectedFilterConditionMap.get(NAME).clear();
                                        notifyScreeningAdatpeDataSetChanged();
                                    }
                                }
                            });
                            confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Confirm closes the dialog and redraws the labels, then
                                    // commits, which reloads page 1.
                                    mTopFilterDialog.setVisibility(View.GONE);
                                    notifyScreeningAdatpeDataSetChanged();
                                    commitScreeninList();
                                }
                            });
                            mTopFilterDialog.addView(topFilterView);
                            mTopFilterDialog.setVisibility(View.VISIBLE);
                        } else {
                            // Tapping the same or another chip while the dialog is open just
                            // closes it and resets that chip's arrow to point down.
                            isSelectFilterNameSetPro(filterTag, seledtFilterMap.size() < 1 ? false : true, false);
                            mTopFilterDialog.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Binds the drawer's category list, price fields and buttons. Touching the category list hides
     * the keyboard. Reset empties the price fields and every pick map without committing. Confirm
     * accepts both prices or neither.
     */
    private void findProductSearchMenu() {
        mDialogRecyclerView = findViewById(R.id.filter_list);
        mDialogRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        TextView reset = findViewById(R.id.reset);
        TextView confirm = findViewById(R.id.confirm);
        mLowestPriceEdit = findViewById(R.id.lowest);
        mHighestPriceEdit = findViewById(R.id.highest);
        mDialogRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(mLowestPriceEdit.getWindowToken(), 0);
                return false;
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLowestPriceEdit.setText("");
                mHighestPriceEdit.setText("");
                for (HashMap<Integer, ProducListSearchEntity.ScreeningBean.ValueBean> integerValueBeanHashMap : mSelectedFilterConditionMap.values()) {
                    integerValueBeanHashMap.clear();
                }
                notifyScreeningAdatpeDataSetChanged();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String lowestPrice = mLowestPriceEdit.getText().toString();
                String highestPrice = mHighestPriceEdit.getText().toString();
                // A single price is refused with a toast, and the drawer stays open.
                if (!TextUtils.isEmpty(lowestPrice) && TextUtils.isEmpty(highestPrice))
                    UITools.toastShowShort(context, "请输入最高价");
                else if (TextUtils.isEmpty(lowestPrice) && !TextUtils.isEmpty(highestPrice))
                    UITools.toastShowShort(context, "请输入最低价");
                else {
                    Log.e(TAG, "onClick: ");
                    mDrawerLayout.closeDrawer(Gravity.RIGHT, true);
                    // Confirm resets the sort to composite, which reloads page 1. Closing the
                    // drawer then runs commitScreeninList through onDrawerClosed, which writes the
                    // picks and price and reloads again.
                    changeSortMode(SORT_MODE_综合排序);
                    notifyScreeningAdatpeDataSetChanged();
                }
            }
        });
    }

    /**
     * Drawer rows, one per category, each holding a three-column grid of that category's values.
     * filterConditionShowAll records by adapter position which rows are expanded.
     */
    private class FilterAdapter extends RecyclerViewAdapterCommon<ProducListSearchEntity.ScreeningBean> {

        @Override
        protected void preSetUp() {
            setLayoutResId(R.layout.item_product_filter_list);
            // Row 0 starts expanded. bindItemData never writes position 0, so that row stays
            // expanded until its own toggle collapses it.
            filterConditionShowAll = new SparseBooleanArray();
            filterConditionShowAll.put(0, true);
        }

        SparseBooleanArray filterConditionShowAll;

        void resetShowAll() {
            filterConditionShowAll.clear();
        }

        @Override
        protected void bindItemData(RecyclerViewHolderCommon holder, final ProducListSearchEntity.ScreeningBean itemEntity, final int position) {
            //筛选条件列表
            RecyclerView filterList = (RecyclerView) holder.getComponentView(R.id.category_detail);
            filterList.setLayoutManager(new GridLayoutManager(mContext, 3, LinearLayoutManager.VERTICAL, false));
            final CategoryDetailAdapter adapter = new CategoryDetailAdapter();
            //已有选中条件的筛选项默认展开
            HashMap<Integer, ProducListSearchEntity.ScreeningBean.ValueBean> seledtFilterMap = getSeledtFilterMap(itemEntity.getName());
            // Rows other than 0 are recomputed on every bind: expanded when the category has
            // picks, collapsed otherwise. A manual expand of a row with no picks is therefore
            // replaced when that row is rebound.
            if (seledtFilterMap.size() > 0&&position!=0) {
                filterConditionShowAll.put(position, true);
            } else if (position!=0){
                filterConditionShowAll.put(position, false);
            }
            adapter.setSelectedFilterConditionList(seledtFilterMap);
            adapter.setFilterKey(itemEntity.getName());
            // Collapsed rows show three values. SparseBooleanArray.get returns false for a
            // position that was never stored.
            if (filterConditionShowAll.get(position)) {
                adapter.setShowingItemCount(itemEntity.getValue().size());
            } else
                adapter.setShowingItemCount(3);
            // A category named 价格 is hidden and gets no values; the drawer takes the price range
            // from the two price fields.
            if (!itemEntity.getName().equals("价格")) {
                adapter.setData(itemEntity.getValue());
                holder.getRootView().setVisibility(View.VISIBLE);
            } else {
                holder.getRootView().setVisibility(View.GONE);
            }
            filterList.setAdapter(adapter);
            TextView category = (TextView) holder.getComponentView(R.id.category);
            category.setText(itemEntity.getName());
            //全部
            final ImageView showAllFlag = (ImageView) holder.getComponentView(R.id.all_flag);
            // The expand arrow appears only for four or more values, that is, more than the three
            // shown when collapsed.
            if (itemEntity.getValue().size() < 4) {
                showAllFlag.setVisibility(View.GONE);
                showAllFlag.setVisibility(View.GONE);
            } else {
                showAllFlag.setVisibility(View.VISIBLE);
                showAllFlag.setVisibility(View.VISIBLE);
            }
            if (filterConditionShowAll.get(position)) {
                showAllFlag.setSelected(true);
                showAllFlag.setImageResource(R.mipmap.more_up);
            } else {
                showAllFlag.setSelected(false);
                showAllFlag.setImageResource(R.mipmap.more_down);
            }
            // A category named 品牌 is always bound fully expanded, overriding the state worked out
            // above.
            if (itemEntity.getName().equals("品牌")) {
                adapter.setShowingItemCount(itemEntity.getValue().size());
                showAllFlag.setImageResource(R.mipmap.more_up);
                filterConditionShowAll.put(position, true);
                showAllFlag.setSelected(true);
            }
            holder.getComponentView(R.id.all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toggle flips the arrow and the number of values shown. Collapsing
                    // deletes the key, which then reads back as false.
                    showAllFlag.setSelected(!showAllFlag.isSelected());
                    if (showAllFlag.isSelected()) {
                        adapter.setShowingItemCount(itemEntity.getValue().size());
                        showAllFlag.setImageResource(R.mipmap.more_up);
                        filterConditionShowAll.put(position, true);
                    } else {
                        adapter.setShowingItemCount(3);
                        filterConditionShowAll.delete(position);
                        showAllFlag.setImageResource(R.mipmap.more_down);
                    }
                }
            });
        }

    }

    /**
     * Result rows with two view types, 1 for line and 2 for grid, chosen from the adapter's layout
     * mode. Each bind fills the image, name, price, tags, instalment, special price, rank,
     * one-hand and second-hand offers, and counts.
     */
    @SuppressWarnings("ResourceType")
    private class SearchListAdapter extends RecyclerViewAdapterCommon<ProducListSearchEntity.ProductBean.PorductListEntity> {

        @Override
        protected void preSetUp() {
            putLayoutResIntoMap(1, R.layout.item_product_search_list_linear);
            putLayoutResIntoMap(2, R.layout.item_product_search_list_grid);
        }

        @Override
        protected void bindItemData(RecyclerViewHolderCommon holder, final ProducListSearchEntity.ProductBean.PorductListEntity itemEntity, int position) {
            ImageView image = (ImageView) holder.getComponentView(R.id.product_image);
            final TextView name = (TextView) holder.getComponentView(R.id.product_name);
            TextView price = (TextView) holder.getComponentView(R.id.product_price);
            TextView evaluate = (TextView) holder.getComponentView(R.id.evaluate);
            TextView consult = (TextView) holder.getComponentView(R.id.consult);
            TextView tv_isAppPrice = (TextView) holder.getComponentView(R.id.tv_isAppPrice);//移动价
            LinearLayout llRank = (LinearLayout) holder.getComponentView(R.id.llRank);
            TextView tvRank = (TextView) holder.getComponentView(R.id.rank);
            // The promotion image is drawn as the name's left drawable, and only when Glide passes
            // an animation object along with the result.
            Glide.with(mContext).load(itemEntity.getPromotionImage()).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    if (glideAnimation != null) {
                        name.setCompoundDrawablesWithIntrinsicBounds(glideDrawable, null, null, null);
                    }
                }
            });
            AsynImageUtil.display(itemEntity.getImagePath(), image, R.mipmap.default_log);
            image.invalidate();
            name.setText(itemEntity.getName());
            // A price containing the literal 1234567.0 is shown as 暂无报价 in the smaller font. Any
            // other price gets a ¥ prefix and the larger font. The area-price block below applies
            // the same test.
            if (itemEntity.getPrice().contains("1234567.0")) {
                SpannableString ss = new SpannableString("暂无报价");
                price.setText("暂无报价");
                price.setTextSize(UITools.getXmlDef(BaseViewSearchListActivity.this.context, R.dimen.es_font14));
            } else {
                SpannableString ss = new SpannableString("¥" + itemEntity.getPrice());
                price.setText(ss);
                price.setTextSize(UITools.getXmlDef(BaseViewSearchListActivity.this.context, R.dimen.es_font16));

            }
            //分期
            TextView stage = (TextView) holder.getComponentView(R.id.by_stage);
            TextView stageInfo = (TextView) holder.getComponentView(R.id.stage_info);
            //移动价（tag的形式去显示）、标签
            List<String> spus = itemEntity.getTag();
            LinearLayout ll_tag = (LinearLayout) holder.getComponentView(R.id.product_tag);
            // Tag chips are rebuilt on every bind with a light gray rounded fill. The app-price
            // badge is put first only when the item also has tags.
            if (spus != null && spus.size() > 0) {
                ll_tag.setVisibility(View.VISIBLE);
                ll_tag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                ll_tag.removeAllViews();

                for (String spu : spus) {
                    View view = LayoutInflater.from(context).inflate(R.layout.view_tag, null);
                    TextView tvTag = (TextView) view.findViewById(R.id.tv_tag);
                    int strokeWidth = 1; // 边框宽度
                    int roundRadius = 100; // 圆角半径
                    int strokeColor = Color.parseColor("#f5f5f5");//边框颜色
                    int fillColor = Color.parseColor("#f5f5f5");//内部填充颜色
                    GradientDrawable gd = new GradientDrawable();
                    gd.setColor(fillColor);
                    gd.setCornerRadius(roundRadius);
                    gd.setStroke(strokeWidth, strokeColor);
                    tvTag.setBackground(gd);
                    tvTag.setText(spu);
                    ll_tag.addView(view);
                }
                if (itemEntity.isHasAppPrice()) {
                    tv_isAppPrice.setVisibility(View.VISIBLE);
                    int roundRadius = 5;
                    int fillColor = Color.parseColor("#F9D5D5");//内部填充颜色
                    GradientDrawable gd = new GradientDrawable();
                    gd.setColor(fillColor);
                    gd.setCornerRadius(roundRadius);
                    tv_isAppPrice.setBackground(gd);
                    tv_isAppPrice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            RoutersUtil.showProductDetail(context, itemEntity.getPpid(), itemEntity.getImagePath(),
                                    itemEntity.getName(), itemEntity.getPrice(), itemEntity.getProfile());

                        }
                    });
                    ll_tag.addView(tv_isAppPrice, 0);
                }
            } else {
                ll_tag.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(itemEntity.getInstallment())) {
                stage.setVisibility(View.VISIBLE);
                stageInfo.setVisibility(View.VISIBLE);
                stageInfo.setText(itemEntity.getInstallment());
            } else {
                stage.setVisibility(View.GONE);
                stageInfo.setVisibility(View.GONE);
            }
            if (itemEntity.getSpaciaPriceEntity() != null) {
                SpaciaPriceEntity spaciaPriceEntity = itemEntity.getSpaciaPriceEntity();
                ImageView imgBlackPrice = (ImageView) holder.getComponentView(R.id.img_black_price);
                imgBlackPrice.setVisibility(View.VISIBLE);
                String areaPrice = spaciaPriceEntity.getAreaPrice();
                // The special price replaces the area price only when the user id is non-empty,
                // the special price parses with Float.valueOf to more than zero, and the area
                // price lacks the 1234567.0 literal. Otherwise the area price is used and the
                // image is hidden. In both cases this overrides the price set above.
                if (!Tools.isEmpty(BaseInfo.getInstance(context).getInfo().getUserId())
                        && Float.valueOf(spaciaPriceEntity.getSpecialPrice()) > 0
                        && !areaPrice.contains("1234567.0")) {
                    areaPrice = spaciaPriceEntity.getSpecialPrice();
                    imgBlackPrice.setVisibility(View.VISIBLE);
                    AsynImageUtil.display(spaciaPriceEntity.getListImg(), imgBlackPrice);
                } else {
                    imgBlackPrice.setVisibility(View.GONE);
                    areaPrice = spaciaPriceEntity.getAreaPrice();
                }
                if (areaPrice.contains("1234567.0")) {
                    SpannableString ss = new SpannableString("暂无报价");
                    price.setText(ss);
                    price.setTextSize(UITools.getXmlDef(BaseViewSearchListActivity.this.context, R.dimen.es_font14));
                } else {
                    SpannableString ss = new SpannableString("¥" + areaPrice);
                    price.setText(ss);
                    price.setTextSize(UITools.getXmlDef(BaseViewSearchListActivity.this.context, R.dimen.es_font16));
                }
            } else {
                ImageView imgBlackPrice = (ImageView) holder.getComponentView(R.id.img_black_price);
                imgBlackPrice.setVisibility(View.GONE);
            }
            if (itemEntity.getRankBean() != null && itemEntity.getRankBean().isHas()) {
                llRank.setVisibility(View.VISIBLE);
                tvRank.setText(itemEntity.getRankBean().getText());
                llRank.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new MDRouters.Builder().build(itemEntity.getRankBean().getLink()).create(context).go();
                    }
                });
            } else {
                llRank.setVisibility(View.GONE);
            }
            TextView ershou = (TextView) holder.getComponentView(R.id.ershou);
            TextView bargain = (TextView) holder.getComponentView(R.id.bargain);
            // getBargain() and getSecondHand() must be non-null. replace removes every ".00", so
            // "3999.00" shows as 3999 and "3999.50" is unchanged.
            if (!TextUtils.isEmpty(itemEntity.getBargain().getPrice())) {
                bargain.setVisibility(View.VISIBLE);
                bargain.setText("一手优品 ￥" + itemEntity.getBargain().getPrice().replace(".00", ""));
                bargain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("webview_key", RoutersAction.WEBVIEW_CA);
                        ACRouters.open(context, itemEntity.getBargain().getUrl(), bundle);
                    }
                });
            } else {
                bargain.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(itemEntity.getSecondHand().getPrice())) {
                ershou.setVisibility(View.VISIBLE);
                ershou.setText("二手良品 ￥" + itemEntity.getSecondHand().getPrice().replace(".00", ""));
                ershou.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("webview_key", RoutersAction.WEBVIEW_CA);
                        ACRouters.open(context, itemEntity.getSecondHand().getUrl(), bundle);
                    }
                });
            } else {
                ershou.setVisibility(View.GONE);
            }
            // The comment and consult counts are filled into format strings from resources.
            evaluate.setText(String.format(getResources().getString(R.string.evaluate), itemEntity.getCommentCount()));
            consult.setText(String.format(getResources().getString(R.string.consult), itemEntity.getConsultCount()));

        }

        /**
         * A row tap opens the product detail with the item's ppid, image, name, list price and
         * profile.
         */
        @Override
        protected void bindItemEvent(RecyclerViewHolderCommon holder, final ProducListSearchEntity.ProductBean.PorductListEntity itemEntity, int position) {
            holder.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("ProductDetailActivity", "onClick: ");
                    RoutersUtil.showProductDetail(context, itemEntity.getPpid(), itemEntity.getImagePath(), itemEntity.getName(), itemEntity.getPrice(), itemEntity.getProfile());
                }
            });
        }

        @Override
        protected void partialRefresh(RecyclerViewHolderCommon holder, ProducListSearchEntity.ProductBean.PorductListEntity itemEntity, int position, List<Object> payloads) {
        }


        @Override
        protected int determineViewType(int position) {
            return getLayoutMode() == MODE_LAYOUT_LINEAR ? 1 : 2;
        }
    }

    /**
     * Value grid inside one drawer row. It holds the category's shared pick map, so a tap adds or
     * removes the value by id at once, while the reload waits for commitScreeninList.
     */
    private class CategoryDetailAdapter extends RecyclerViewAdapterCommon<ProducListSearchEntity.ScreeningBean.ValueBean> {


        private HashMap<Integer, ProducListSearchEntity.ScreeningBean.ValueBean> selectedFilterConditionList;
        private boolean isSelectAll = false;
        private String filterKey = "";

        void setSelectedFilterConditionList(HashMap<Integer, ProducListSearchEntity.ScreeningBean.ValueBean> selectedFilterConditionList) {
            this.selectedFilterConditionList = selectedFilterConditionList;
        }

        void setFilterKey(String filterKey) {
            this.filterKey = filterKey;
        }

        @Override
        protected void preSetUp() {
            setLayoutResId(R.layout.item_product_filter_grid);
        }

        @Override
        protected void bindItemData(RecyclerViewHolderCommon holder, final ProducListSearchEntity.ScreeningBean.ValueBean itemEntity, final int position) {
            final TextView categoryDetail = (TextView) holder.getComponentView(R.id.category_detail_name);
            categoryDetail.setGravity(Gravity.CENTER);
            categoryDetail.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            categoryDetail.setText(itemEntity.getName());
            // Whether a value shows as selected depends on its id being in the pick map, so picks
            // restored from slots or made in the top dialog show here too.
            if (selectedFilterConditionList.containsKey(itemEntity.getId())) {
                categoryDetail.setSelected(true);
                categoryDetail.setBackgroundResource(R.drawable.bg_red_corner);
                categoryDetail.setTextColor(getResources().getColor(R.color.es_red1));
                if (position == 0) {
                    isSelectAll = true;
                    categoryDetail.setSelected(true);
                }
            } else {
                categoryDetail.setSelected(false);
                categoryDetail.setBackgroundResource(R.drawable.bg_product_filter_item_normal);
                categoryDetail.setTextColor(getResources().getColor(R.color.font_dark));
            }
        }

        @Override
        protected void bindItemEvent(RecyclerViewHolderCommon holder, final ProducListSearchEntity.ScreeningBean.ValueBean itemEntity, final int position) {
            final TextView categoryDetail = (TextView) holder.getComponentView(R.id.category_detail_name);
            categoryDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view's selected flag, set in bindItemData, decides whether a tap adds or
                    // removes. Adding records the tap position, which
                    // notifyScreeningAdatpeDataSetChanged uses to order the chip label.
                    if (!categoryDetail.isSelected()) {
                        itemEntity.setPosationToList(position);
                        selectedFilterConditionList.put(itemEntity.getId(), itemEntity);
                        categoryDetail.setTextColor(getResources().getColor(R.color.es_w));
                        categoryDetail.setBackgroundResource(R.drawable.bg_red_corner);
                        categoryDetail.setTextColor(getResources().getColor(R.color.es_red1));
                        categoryDetail.setSelected(true);
                    } else {
                        selectedFilterConditionList.remove(itemEntity.getId());
                        categoryDetail.setBackgroundResource(R.drawable.bg_product_filter_item_normal);
                        categoryDetail.setTextColor(getResources().getColor(R.color.font_dark));
                        categoryDetail.setSelected(false);
                    }
                }
            });

        }


    }

    /**
     * Two-column value list in the top filter dialog, working on the same pick map as the drawer
     * for its category.
     */
    private class TopFilterDialogListAdapter extends RecyclerViewAdapterCommon<ProducListSearchEntity.ScreeningBean.ValueBean> {

        String categoryKey;
        HashMap<Integer, ProducListSearchEntity.ScreeningBean.ValueBean> mSelectedFilterConditionList;

        @Override
        protected void preSetUp() {
            setLayoutResId(R.layout.item_product_search_top_list);
        }

        @Override
        protected void bindItemData(final RecyclerViewHolderCommon holder, final ProducListSearchEntity.ScreeningBean.ValueBean itemEntity, final int position) {
            TextView name = (TextView) holder.getComponentView(R.id.name);
            ImageView checkFlag = (ImageView) holder.getComponentView(R.id.check_flag);
            name.setText(itemEntity.getName());
            // Copies the listed name onto the stored bean, which is the name the chip label reads.
            if (mSelectedFilterConditionList.containsKey(itemEntity.getId())) {
                ProducListSearchEntity.ScreeningBean.ValueBean valueBean = mSelectedFilterConditionList.get(itemEntity.getId());
                name.setTextColor(getResources().getColor(R.color.font_dark));
                valueBean.setName(itemEntity.getName());
                checkFlag.setSelected(true);
                holder.getComponentView(R.id.check_flag).setVisibility(View.VISIBLE);
            } else {
                name.setTextColor(getResources().getColor(R.color.es_b));
                checkFlag.setSelected(false);
                holder.getComponentView(R.id.check_flag).setVisibility(View.INVISIBLE);
            }
        }

        void setCategoryKey(String key, HashMap<Integer, ProducListSearchEntity.ScreeningBean.ValueBean> seledtFilterList) {
            categoryKey = key;
            mSelectedFilterConditionList = seledtFilterList;
        }

        @Override
        protected void bindItemEvent(final RecyclerViewHolderCommon holder, final ProducListSearchEntity.ScreeningBean.ValueBean itemEntity, final int position) {
            holder.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView name = (TextView) holder.getComponentView(R.id.name);
                    ImageView checkFlag = (ImageView) holder.getComponentView(R.id.check_flag);
                    // The check mark's selected flag decides whether a tap adds or removes, and
                    // adding records the tap position just as the drawer grid does.
                    if (checkFlag.isSelected()) {
                        name.setTextColor(getResources().getColor(R.color.es_b));
                        checkFlag.setSelected(false);
                        mSelectedFilterConditionList.remove(itemEntity.getId());
                        holder.getComponentView(R.id.check_flag).setVisibility(View.INVISIBLE);
                    } else {
                        name.setTextColor(getResources().getColor(R.color.font_dark));
                        checkFlag.setSelected(true);
                        itemEntity.setPosationToList(position);
                        mSelectedFilterConditionList.put(itemEntity.getId(), itemEntity);
                        holder.getComponentView(R.id.check_flag).setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        /**
         * Clears this category's picks and redraws the list; nothing is committed.
         */
        public void reset() {
            mSelectedFilterConditionList.clear();
            notifyDataSetChanged();
        }

    }

    /**
     * Read only by initListener, so it takes effect only if set before that runs.
     */
    public void setDisplayStyle(int displayStyle) {
        this.mDisplayStyle = displayStyle;
    }

    /**
     * Sets the bound that loadMoreData checks; pages beyond it are not requested.
     */
    public void setAllPageCount(int allPageCount) {
        this.mAllPageCount = allPageCount;
    }
}
