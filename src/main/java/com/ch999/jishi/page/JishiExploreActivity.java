/*
 * Runs a product search screen with a text box, a four-tab filter menu (area, brand, price order,
 * extra filters) and a pull-to-refresh list that loads more results as the user scrolls. Every
 * search goes through one shared ExploreFilter that the tabs, the search box and bus events change
 * before calling search, which sends it to JishiControl.searchProduct. A refresh-mode search
 * replaces searchData and rebuilds the adapter in setDataToView. A load-more search appends to the
 * same list, behind a null placeholder row that marks the pending page.
 */
package com.ch999.jishi.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.LruCache;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ch999.View.MDProgressDialog;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.DefaultRefreshHeader;
import com.ch999.commonUI.MDFilterMenuView;
import com.ch999.commonUI.UITools;
import com.ch999.commonUI.pulltorefresh.LoadingFooter;
import com.ch999.commonUI.pulltorefresh.PullToRefreshBase;
import com.ch999.jishi.R;
import com.ch999.jishi.adapter.BrandAdapter;
import com.ch999.jishi.adapter.ExploreSearchDataAdapter;
import com.ch999.jishi.adapter.FilterAdapter;
import com.ch999.jishi.data.ExploreFilter;
import com.ch999.jishi.data.ExploreSearchData;
import com.ch999.jishi.data.PublishBrandModelData;
import com.ch999.jishi.data.SearchData;
import com.ch999.jishi.request.JishiControl;
import com.ch999.statistics.Statistics;
import com.ch999.util.BaseInfo;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.example.ricky.loadinglayout.LoadingLayoutConfig;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.gardevex.mylib.utils.AsynImageUtil;
import com.squareup.otto.Subscribe;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Acts as its own listener for clicks, key presses, pull-to-refresh and loading-layout retries, so
 * one set of handlers serves several views.
 */
public class JishiExploreActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener, View.OnKeyListener, View.OnClickListener, LoadingLayoutConfig.IOnLoadingRepeat {
    RecyclerView listView;
    private LoadingFooter loadingFooter;
    ImageView ivBack;
    TextView tvCancel;
    EditText etSearchInput;
    LinearLayout llFilterView;
    RelativeLayout rlFilterArea;
    ImageView ivFilterAreaDown;
    RelativeLayout rlFilterBrand;
    ImageView ivFilterBrandDown;
    RelativeLayout rlFilterPrice;
    ImageView ivFilterPriceUp, ivFilterPriceDown;
    RelativeLayout rlFilterFilter;
    ImageView ivFilterFilterDown;
    PtrFrameLayout ptrframeLayout;
    private LoadingLayout mLoadingLayout;
    /**
     * Bitmap cache keyed by string and bounded by total bitmap bytes, as computed by the sizeOf
     * override in onCreate.
     */
    private LruCache<String, Bitmap> mMemoryCache;
    /**
     * Drop-down menu that holds the four filter tabs and their panels; ShowPop fills it, and
     * onPostEvent and initBrand update its area and brand tab labels.
     */
    MDFilterMenuView pop_area;
    /**
     * Panel views handed to pop_area, kept in the same order as the title list built in ShowPop:
     * area, brand, price, filter.
     */
    List<View> list1 = new ArrayList<>();
    /**
     * Current result set; a refresh replaces it and load-more grows it in place; the adapter is
     * built from this object and notified after each change.
     */
    private ExploreSearchData searchData;
    MDProgressDialog dialog;
    int mFirstVisibleItem;
    int mVisibleItemCount;

    private boolean isWindowShow = false;
    /**
     * Flipped on every price tab tap before the search is sent; it starts false, so the first tap
     * sorts ascending.
     */
    private boolean isLowToHight = false;//从小到大 或者 从大到小
    private PopupWindow popupWindow;
    private View popupWindowView;
    private ExploreSearchDataAdapter listItemAdapter;

    /**
     * Receives bus events from onCreate to onDestroy. Action 10013 only relabels the area tab.
     * Action 10019 carries a city id as text, which replaces the filter's city before a
     * refresh-mode search runs with the filter's current page index. A city id of 0 falls back to
     * the city stored in BaseInfo: an event object "0" with a stored city 5 sends cityId 5.
     */
    @Subscribe
    public void onPostEvent(BusEvent event) {
        switch (event.getAction()) {
            case 10013:
                pop_area.getAreTextView().setText(event.getObject().toString());
                break;

            case 10019:
                Object object = event.getObject();
                city_id = Integer.valueOf(event.getObject().toString());
                Logs.Debug("gg===========cityid=1=" + city_id);
                int cityid = BaseInfo.getInstance(context).getInfo().getCityId();
                if (city_id != 0) {
                    cityid = city_id;
                    Logs.Debug("gg==========city_id==" + cityid + "==" + city_id);
                }
                pop_area.closeMenu();

                filter.setCityId(cityid);
                search(filter);

                break;

            default:
                break;
        }
    }


    View view1;
    private ExploreFilter filter;
    private Context context;
    /**
     * Last city id received through a 10019 event; 0 means none was picked, and the stored
     * BaseInfo city is used instead.
     */
    int city_id = 0;
    /**
     * Load-more guard: it is 1 while a next-page request is pending, so repeated end-of-list
     * callbacks send only one request. Every successful reply and every failed load-more reply set
     * it back to 0.
     */
    int once = 0;
    int index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jishi_explore);
        context = this;
        // Registered here and unregistered in onDestroy, so onPostEvent only runs while the
        // activity exists.
        BusProvider.getInstance().register(this);
        // Progress dialog shown for refresh-mode searches and dismissed when any reply arrives.
        dialog = new MDProgressDialog(context);
        //ImageCache
        // Get max available VM memory in bytes.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory());

// Use 1/8th of the available memory for this memory cache.
        final int cacheSize = maxMemory / 8;

        // sizeOf counts each bitmap as row bytes times height. A 100 by 100 ARGB_8888 bitmap is
        // 400 × 100 = 40,000 bytes, so with a 256 MB heap limit the 32 MB cache holds about 830 of
        // them before it evicts the least recently used.
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // The cache size is measured in bytes rather than
                // number of items.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
        // Order matters: the views must be bound before setUp and setUpon use them, and setUpon
        // creates the filter that ShowPop resets through initIcon.
        findViewById();
        setUp();
        setUpon();
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.mipmap.logo);
        ShowPop(imageView);

    }

    @Override
    public void setUp() {
        ivBack.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        rlFilterArea.setOnClickListener(this);
        rlFilterBrand.setOnClickListener(this);
        rlFilterPrice.setOnClickListener(this);
        rlFilterFilter.setOnClickListener(this);
        mLoadingLayout.prepare();
        mLoadingLayout.setOnLoadingRepeatListener(this);
        mLoadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUp();
            }
        });
    }

    /**
     * Configures pull-to-refresh, creates the shared search filter and prepares the list. The auto
     * refresh is posted 50 ms ahead, so it runs after this method has built the filter and
     * onCreate has returned. Its onRefreshBegin callback then performs the first page-1 search.
     */
    private void setUpon() {
        final DefaultRefreshHeader header = new DefaultRefreshHeader(context);
        ptrframeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrframeLayout.autoRefresh();
            }
        }, 50);
        ptrframeLayout.setHeaderView(header);
        ptrframeLayout.addPtrUIHandler(header);
        ptrframeLayout.disableWhenHorizontalMove(false);
        ptrframeLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //刷新时，重置查询索引
                filter.setPageindex(1);
                search(filter);
            }
        });


        // Assigned synchronously, before the posted auto refresh can run, so the refresh handler
        // finds the filter already built.
        filter = new ExploreFilter();

        filter.setKey(getIntent().getStringExtra("key"));
        // Twenty results per page; load-more requests the next page index with the same size.
        filter.setPageSize(20);
        filter.setPageindex(1);
        double latitude = BaseInfo.getInstance(context).getInfo().getLat();
        double longitude = BaseInfo.getInstance(context).getInfo().getLng();
        // Location is sent as text read from BaseInfo once, here; nothing later in this screen
        // updates it.
        filter.setLatitude(String.valueOf(latitude));
        filter.setLongitude(String.valueOf(longitude));
        loadingFooter = new LoadingFooter(context);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        this.listView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        etSearchInput.setText(filter.getKey());
        etSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key reuses the search button's click path; returning false
                // leaves the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    tvCancel.performClick();
                }
                return false;
            }
        });
        // Starts with the menu closed and no city filter; initIcon later zeroes the city again.
        pop_area.closeMenu();
        filter.setCityId(0);
    }

    @Override
    public void findViewById() {
        listView = (RecyclerView) this.findViewById(R.id.listivew);
        ivBack = (ImageView) this.findViewById(R.id.iv_back);
        tvCancel = (TextView) this.findViewById(R.id.tv_cancel);
        etSearchInput = (EditText) this.findViewById(R.id.et_search_input);
        llFilterView = (LinearLayout) this.findViewById(R.id.ll_filter_view);
        rlFilterArea = (RelativeLayout) this.findViewById(R.id.rl_filter_area);
        ivFilterAreaDown = (ImageView) this.findViewById(R.id.iv_filter_area_down);
        rlFilterBrand = (RelativeLayout) this.findViewById(R.id.rl_filter_brand);
        ivFilterBrandDown = (ImageView) this.findViewById(R.id.iv_filter_brand_down);
        rlFilterPrice = (RelativeLayout) this.findViewById(R.id.rl_filter_price);
        ivFilterPriceUp = (ImageView) this.findViewById(R.id.iv_filter_price_up);
        ivFilterPriceDown = (ImageView) this.findViewById(R.id.iv_filter_price_down);
        rlFilterFilter = (RelativeLayout) this.findViewById(R.id.rl_filter_filter);
        ivFilterFilterDown = (ImageView) this.findViewById(R.id.iv_filter_filter_down);
        ptrframeLayout = (PtrFrameLayout) findViewById(R.id.ptrframeLayout);
        pop_area = (MDFilterMenuView) findViewById(R.id.pop_area);
        mLoadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
    }

    @Override
    public void refreshView() {

    }

    /**
     * Launches the screen; the key extra becomes both the initial search-box text and the filter
     * key in setUpon.
     */
    public static void start(Context context, String key) {
        Intent i = new Intent(context, JishiExploreActivity.class);
        i.putExtra("key", key);
        context.startActivity(i);
    }


    /**
     * Sends the filter to JishiControl.searchProduct. With isrefresh true it shows the progress
     * dialog and, on success, replaces searchData only if the page has products. An empty page
     * keeps the old data and switches the loading layout to layer 1. With isrefresh false it is a
     * load-more call: the list already ends with the null placeholder added in loadMoreData. That
     * row is removed before the new page is appended, or before the page index is stepped back on
     * failure.
     */
    private void search(final ExploreFilter filter, final boolean isrefresh) {
        if (isrefresh) {
            dialog.show();
        }
        JishiControl.searchProduct(context, filter, new DataResponse() {
            @Override
            public void onSucc(Object obj) {
                final ExploreSearchData temp = (ExploreSearchData) obj;
                dialog.dismiss();
                // Clears the load-more guard on any successful reply, so the next scroll to the
                // end can request another page.
                once = 0;
                if (isrefresh) {
                    ptrframeLayout.refreshComplete();
                    // Requires the reply to carry a non-null product list, even when it is empty.
                    if (temp.getProducts().size() > 0) {
                        searchData = temp;
                        setDataToView(searchData);
                        mLoadingLayout.setDisplayViewLayer(4);

                    } else {
                        mLoadingLayout.setDisplayViewLayer(1);
                    }
                } else {

                    if (temp.getProducts().size() != 0) {
                        //去掉底部上拉刷新的loading提示
                        searchData.getProducts().remove(searchData.getProducts().size() - 1);
                        listItemAdapter.notifyDataSetChanged();
                        searchData.getProducts().addAll(temp.getProducts());


                        listItemAdapter.notifyDataSetChanged();
                        listItemAdapter.setLoaded();
                        mLoadingLayout.setDisplayViewLayer(4);

                    } else {
                        //最后一页
                        if (searchData.getProducts() != null && searchData.getProducts().size() > 0) {
                            // After loadMoreData the index is at least 2, so the trailing
                            // placeholder is removed here. The index is not rolled back: if page 3
                            // comes back empty, the index stays 3 and the next load-more asks for
                            // page 4.
                            if (filter.getPageindex() != 1) {
                                searchData.getProducts().remove(searchData.getProducts().size() - 1);
                            }
                            listItemAdapter.notifyDataSetChanged();
                            mLoadingLayout.setDisplayViewLayer(4);
                        } else {
                            mLoadingLayout.setDisplayViewLayer(1);
                        }
                    }
                }
            }

            @Override
            public void onFail(String message) {
                dialog.dismiss();
                ptrframeLayout.refreshComplete();
                if (isrefresh) {
                    if (searchData == null) {
                        mLoadingLayout.setDisplayViewLayer(1);
                    }
                } else {
                    searchData.getProducts().remove(searchData.getProducts().size() - 1);
                    listItemAdapter.notifyDataSetChanged();
                    listItemAdapter.setLoaded();
                    // Steps the index back so the next load-more retries the same page: a failed
                    // request for page 3 leaves the index at 2, and the next scroll asks for 3
                    // again.
                    filter.setPageindex(filter.getPageindex() - 1);
                    once = 0;
                }
            }
        });

    }

    /**
     * Refresh-mode shorthand, used by every filter change, the search button, bus city events and
     * pull-to-refresh.
     */
    private void search(ExploreFilter filter) {
        search(filter, true);
    }

    /**
     * Rebuilds the list adapter for a fresh result set. The RxJava chain counts the products whose
     * type is 1 and passes that count to the adapter together with the whole result. With no
     * scheduler set, the chain runs synchronously on the calling thread. Each refresh creates a
     * new adapter and a new load-more listener, which replace the previous ones on listView.
     */
    private void setDataToView(final ExploreSearchData searchData) {
        if (searchData.getProducts() != null && searchData.getProducts().size() > 0) {
            Observable.from(searchData.getProducts()).filter(new Func1<ExploreSearchData.ProductsBean, Boolean>() {
                @Override
                public Boolean call(ExploreSearchData.ProductsBean productsBean) {
                    return productsBean.getType() == 1;
                }
            }).toList().subscribe(new Action1<List<ExploreSearchData.ProductsBean>>() {
                @Override
                public void call(List<ExploreSearchData.ProductsBean> productsBeen) {
                    if (searchData.getProducts().size() == 0) {
                        UITools.showMsg(context, "我没用,没能找到你想要的（ＴДＴ)");
                        listItemAdapter.setOnMoreDataLoadListener(null);
                    } else {
                        listItemAdapter = new ExploreSearchDataAdapter(context, searchData, listView, productsBeen.size());
                        JishiExploreActivity.this.setFrist(true);
                        listView.setAdapter(listItemAdapter);
                        listItemAdapter.setOnMoreDataLoadListener(new ExploreSearchDataAdapter.LoadMoreDataListener() {
                            @Override
                            public void loadMoreData() {
                                if (once == 0) {

                                    // Appends a null placeholder as the last row while the next
                                    // page loads; each load-more reply handled in search removes
                                    // it.
                                    searchData.getProducts().add(null);
                                    Logs.Debug("gg=============getPageindex==" + filter.getPageindex());
                                    // Raised before the request, so an index of 2 asks for page 3;
                                    // onFail lowers it again.
                                    filter.setPageindex(filter.getPageindex() + 1);
                                    search(filter, false);
                                }
                                // Set after the check, so further calls made while this request is
                                // pending do nothing until search resets once to 0.
                                once = 1;
                            }
                        });
                    }
                }
            });
        }
    }

    //点击事件监听
    @Override
    public void onClick(View v) {
        // Only the search button and the back arrow act here. The search button starts a page-1
        // search with the typed text and keeps the other filter fields, such as brand and price,
        // as they are.
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            hideKeyboard();
            filter.setPageindex(1);
            filter.setKey(etSearchInput.getText().toString());
            search(filter);
        }
        if (id == R.id.iv_back) {
            onBackPressed();
        }
    }

    /**
     * Same page-1 reset as the pull-to-refresh handler in setUpon.
     */
    @Override
    public void onRefresh() {
        filter.setPageindex(1);
        search(this.filter);
    }


    @Override
    public void onErrorRepeat() {

    }

    @Override
    public void onNoNetworkRepeat() {

    }


    /**
     * Resets the filter's refinement fields, then builds the four tab titles and their panels and
     * installs the tab handler. Every tab tap first resets the page index to 1. The area tab opens
     * the city picker without searching. The brand and filter tabs fill their panels and search
     * only when a brand is picked or the confirm button is pressed. The price tab flips the sort
     * order and searches at once.
     */
    private void ShowPop(View parent) {


        initIcon();
        AsynImageUtil.display(R.mipmap.icon_orange_filter_down, ivFilterBrandDown);
        List<String> strings = new ArrayList<>();
        strings.add("区域");
        strings.add("品牌");
        strings.add("价格");
        strings.add("筛选");
        view1 = getLayoutInflater().inflate(R.layout.view_explore_1, null);
        final View view2 = getLayoutInflater().inflate(R.layout.view_explore_2, null);
        View view3 = getLayoutInflater().inflate(R.layout.view_explore_3, null);
        final View view5 = getLayoutInflater().inflate(R.layout.view_explore_5, null);
        list1.add(view1);
        list1.add(view2);
        list1.add(view3);
        list1.add(view5);
        pop_area.setDropDownMenu(strings, list1);
        pop_area.setMDFiltMenuListener(new MDFilterMenuView.MDFilterMenuListener() {
            @Override
            public void onTabClick(TextView tab) {
                // The tag is cast to int and used as the tab position; any position outside 0 to 3
                // only toggles the menu.
                int index = (int) tab.getTag();
                filter.setPageindex(1);
                switch (index) {
                    case 0:

                        // Nothing is searched here; a city choice takes effect only when
                        // onPostEvent receives a 10019 event.
                        initArea(view1.findViewById(R.id.content).getId());

                        pop_area.switchMenu(tab);
                        pop_area.hideMaskView();

                        break;
                    case 1:
                        GridView gridView = (GridView) view2.findViewById(R.id.gridview);
                        final ProgressBar progress = (ProgressBar) view2.findViewById(R.id.progress);
                        initBrand(gridView, progress);
                        pop_area.switchMenu(tab);

                        break;
                    case 2:
                        // Starting from false, the first tap sends asc, the second desc, and later
                        // taps keep alternating.
                        isLowToHight = !isLowToHight;
                        filter.setOrdertype(isLowToHight ? "asc" : "desc");
                        search(filter);
                        pop_area.switchMenu(tab);
                        break;
                    case 3:
                        initFilter(view5);
                        pop_area.switchMenu(tab);
                        break;
                    default:
                        pop_area.switchMenu(tab);
                        break;
                }
            }
        });


    }

    @Override
    protected void onStart() {
        // Reports screen start and stop to the statistics service, in step with the activity's
        // visibility.
        super.onStart();
        Statistics.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    FilterAdapter adapter;
    private String brandName;

    /**
     * Sets up the extra-filter panel each time its tab is opened. It fetches the price conditions
     * again and re-binds the support toggle, the price grid, the text fields and the reset and
     * confirm buttons. Typed or chosen bounds reach the filter only when the confirm button is
     * pressed.
     */
    private void initFilter(View view) {
        final ProgressBar progress = (ProgressBar) view.findViewById(R.id.progress);
        final GridView gridView = (GridView) view.findViewById(R.id.gridview);
        final TextView tv_support = (TextView) view.findViewById(R.id.tv_support);
        final EditText et_1 = (EditText) view.findViewById(R.id.et_1);
        final EditText et_2 = (EditText) view.findViewById(R.id.et_2);
        // Tapping empty space in the panel dismisses the keyboard.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });
        tv_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isCheckout starts true, so the first tap turns support off. The text color and
                // background follow the flag, and the flag is copied into the filter only on
                // confirm.
                if (isCheckout) {
                    tv_support.setTextColor(getResources().getColor(R.color.es_gr));
                    tv_support.setBackgroundResource(R.drawable.brand_bg_nol);
                    isCheckout = false;
                } else {
                    tv_support.setTextColor(getResources().getColor(R.color.es_o));
                    tv_support.setBackgroundResource(R.drawable.brand_bg);
                    isCheckout = true;
                }
            }
        });

        JishiControl.getSearchConditions(context, new DataResponse() {

            @Override
            public void onSucc(Object obj) {
                progress.setVisibility(View.GONE);
                // Kept in a field so the grid, focus and reset handlers walk the same price
                // conditions the adapter shows.
                searchEntiry = (SearchData) obj;
                if (searchEntiry.getPriceCondition().size() > 0) {
                    adapter = new FilterAdapter(context, searchEntiry.getPriceCondition());

                    gridView.setAdapter(adapter);
                } else {
                    UITools.showMsg(context, "");
                }


            }

            @Override
            public void onFail(String message) {
                UITools.showMsg(context, message);
                progress.setVisibility(View.GONE);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                SearchData.PriceConditionEntity entity = (SearchData.PriceConditionEntity) adapterView.getItemAtPosition(i);
                // Picking a condition fills the fields with 0 and its price, then unchecks every
                // other condition by identity, so at most one stays checked. Tapping a condition
                // priced 3000 sets the fields to 0 and 3000. Tapping the checked condition again
                // clears the fields but keeps maxP.
                if (entity.isChecked()) {
                    entity.setChecked(false);
                    et_1.setText("");
                    et_2.setText("");
                } else {
                    maxP = entity.getPrice();
                    et_1.setText("0");
                    et_2.setText("" + maxP);
                    entity.setChecked(true);
                    for (int j = 0; j < searchEntiry.getPriceCondition().size(); j++) {
                        SearchData.PriceConditionEntity e = searchEntiry.getPriceCondition().get(j);
                        if (!(e == entity)) {
                            e.setChecked(false);
                        }
                    }
                }
                adapter.notifyDataSetChanged();

            }
        });

        // Any focus change on the minimum field, gained or lost, unchecks every condition, so
        // typing a custom range drops the highlighted preset.
        et_1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (searchEntiry != null && adapter != null) {
                    for (int j = 0; j < searchEntiry.getPriceCondition().size(); j++) {
                        searchEntiry.getPriceCondition().get(j).setChecked(false);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Reset button: clears both fields and all checks; maxP and the filter itself stay
        // unchanged until confirm.
        view.findViewById(R.id.btn_1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                et_1.setText("");
                et_2.setText("");
                if (searchEntiry != null && adapter != null) {
                    for (int j = 0; j < searchEntiry.getPriceCondition().size(); j++) {
                        searchEntiry.getPriceCondition().get(j).setChecked(false);
                    }
                    adapter.notifyDataSetChanged();
                }

            }
        });
        // Confirm button: copies the support flag and the price bounds into the filter, searches,
        // and closes the menu. An empty maximum falls back to maxP, which is the last picked
        // preset price, or 0 if none was picked. An empty minimum leaves the filter's previous
        // minimum. Any text that is entered must parse as a double.
        view.findViewById(R.id.btn_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filter.setSupportYanji(isCheckout);
                String s_min = et_1.getText().toString();
                String s_max = et_2.getText().toString();
                if (Tools.isEmpty(s_max)) {
                    filter.setMaxPrice(maxP);
                } else {
                    filter.setMaxPrice(Double.parseDouble(s_max));
                }
                if (!Tools.isEmpty(s_min)) {
                    filter.setMinPrice(Double.parseDouble(s_min));
                }
                search(filter);
                pop_area.closeMenu();
            }
        });
    }

    /**
     * Support option state; it persists across openings of the filter panel and is copied into the
     * filter on confirm.
     */
    boolean isCheckout = true;
    SearchData searchEntiry;
    /**
     * Price of the last picked condition; it keeps that value after deselection or reset, and is 0
     * before any pick.
     */
    double maxP;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open filter menu first and finishes the activity only when no menu is
        // showing. The method returns false for every key and never calls super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pop_area.isShowing()) {
                pop_area.closeMenu();
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * Brand list, cached after the first successful fetch; later openings of the brand tab reuse
     * it instead of fetching again.
     */
    List<PublishBrandModelData> list;

    private void initBrand(final GridView gridView, final ProgressBar progress) {

        if (list == null) {
            JishiControl.fetchBrandVersionList(context, new DataResponse() {
                @Override
                public void onSucc(Object obj) {
                    progress.setVisibility(View.GONE);
                    list = (List<PublishBrandModelData>) obj;
                    // Every brand starts unselected each time the list is freshly fetched.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setClick(false);

                    }
                    BrandAdapter bAdapter = new BrandAdapter(context, list);
                    gridView.setAdapter(bAdapter);
                }

                @Override
                public void onFail(String message) {
                    progress.setVisibility(View.GONE);
                }
            });
        } else {
            BrandAdapter bAdapter = new BrandAdapter(context, list);
            gridView.setAdapter(bAdapter);
        }
        // Selecting a brand marks only that brand, labels the brand tab with its name and searches
        // by brand id. The filter's text key and the search box are cleared, so earlier text does
        // not narrow the brand search.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                PublishBrandModelData yService = (PublishBrandModelData) adapterView.getItemAtPosition(i);
                for (int a = 0; a < list.size(); a++) {
                    PublishBrandModelData data = list.get(a);
                    data.setClick(false);
                }
                yService.setClick(true);
                brandName = yService.getBrandName();
                pop_area.getPingpaiTextView().setText(brandName);
                filter.setBrandId(yService.getBrandId());

                filter.setKey("");
                etSearchInput.setText("");
                search(filter);
                pop_area.closeMenu();
            }
        });


    }

    /**
     * Opens the city-select route with a bundle; no search starts here.
     */
    private void initArea(int checkedId) {
        Bundle bundle = new Bundle();
        bundle.putInt("key", 2);
        ACRouters.open(context, RoutersAction.CITYSELECT, bundle);
    }


    /**
     * Returns the filter's refinements to their defaults: page 1, no brand, empty color, storage
     * and source, prices 0, no sort order and no city. The key, page size and location set in
     * setUpon stay as they are.
     */
    private void initIcon() {
        filter.setPageindex(1);
        filter.setBrandId(0);
        filter.setColor("");
        filter.setRom("");
        filter.setInsource("");
        filter.setMinPrice(0);
        filter.setMaxPrice(0);
        filter.setOrdertype("");
        filter.setCityId(0);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            findViewById(R.id.tv_cancel).performClick();
            handled = true;
        }
        return handled;
    }

    /**
     * Hides the soft keyboard using the window token of the focused view, so getCurrentFocus()
     * must return a view when this runs.
     */
    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Set to true each time setDataToView builds a new adapter, and exposed through isFrist and
     * setFrist.
     */
    private boolean isFrist = true;

    public boolean isFrist() {
        return isFrist;
    }

    public void setFrist(boolean frist) {
        isFrist = frist;
    }
}
