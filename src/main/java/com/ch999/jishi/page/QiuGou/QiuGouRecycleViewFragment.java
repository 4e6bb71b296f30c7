/*
 * Shows a paged list of products of type 2 in a RecyclerView and lets the user narrow it with a
 * four-tab drop-down menu for area, brand, price order and a price filter panel. The menu handlers
 * and bus events write into one shared ExploreFilter and search with it. search shows the progress
 * dialog, marks a request as pending in bottom, records in isrefresh whether results replace or
 * extend the list, and hands the filter to QiuGouPresent, which answers through GetQiuGouInfo or
 * onFail. Otto bus events 10013, 10017 and 10019 change the area label, reset the filter or change
 * the city, and the four tab handlers each post event 10018. findView must run before setUp,
 * because setUp's first search goes through the presenter that findView creates, and setUp builds
 * filter before the menu code writes to it.
 */
package com.ch999.jishi.page.QiuGou;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ch999.View.MDProgressDialog;
import com.ch999.commonUI.MDFilterMenuView;
import com.ch999.commonUI.MyGridView;
import com.ch999.commonUI.UITools;
import com.ch999.commonUI.pulltorefresh.LoadingFooter;
import com.ch999.jishi.R;
import com.ch999.jishi.adapter.BrandAdapter;
import com.ch999.jishi.adapter.FilterAdapter;
import com.ch999.jishi.adapter.QiuGouRecycleViewAdapter;
import com.ch999.jishi.data.ExploreFilter;
import com.ch999.jishi.data.PublishBrandModelData;
import com.ch999.jishi.data.QiuGouData;
import com.ch999.jishi.data.SearchData;
import com.ch999.jishi.model.IQiuGouView;
import com.ch999.jishi.page.MyScrolllayout.fragment.base.ScrollAbleFragment;
import com.ch999.jishi.request.JishiControl;
import com.ch999.statistics.Statistics;
import com.ch999.util.BaseInfo;
import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IQiuGouView so QiuGouPresent can deliver results back, and ScrollableContainer so the
 * surrounding scrollable layout can reach the list that actually scrolls.
 */
public class QiuGouRecycleViewFragment extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer, IQiuGouView {

    private static final String ARG_LAST_SCROLL_Y = "arg.LastScrollY";
    private View view1, view;
    private RecyclerView mRecyclerView;
    private QiuGouData qiuGouData;
    private Context context;
    /**
     * Rows currently shown: cleared on a refresh, extended on a page load, and handed to the
     * adapter built in QiuGouInfoList.
     */
    private List<QiuGouData.ProductsEntity> qiugouList;
    /**
     * The single query state read by every search; it is created in setUp, and ShowPop, initIcon
     * and the bus handlers rely on it already existing.
     */
    private ExploreFilter filter;
    private QiuGouRecycleViewAdapter qiuGouListViewAdapter;
    private QiuGouPresent qiuGouPresent;
    private ImageView ivFilterAreaDown, ivFilterPriceUp, ivFilterPriceDown, ivFilterFilterDown;
    private MDFilterMenuView pop_area;
    protected MDProgressDialog dialog;

    private RelativeLayout rlFilterArea;
    private ImageView ivFilterBrandDown;
    private RelativeLayout rlFilterBrand;
    private RelativeLayout rlFilterPrice;
    private RelativeLayout rlFilterFilter;
    private LoadingFooter loadingFooter;
    private ScrollView scroll;
    private TextView listViewText;
    private LruCache<String, Bitmap> mMemoryCache;
    /**
     * Price sort direction; it is flipped before each use, so the first price-tab click sorts
     * ascending.
     */
    private boolean isLowToHight = false;
    public static QiuGouRecycleViewFragment newInstance() {
        return new QiuGouRecycleViewFragment();
    }
    @Subscribe
    public void onPostEvent(BusEvent e) {
        switch (e.getAction()) {
            case 10013:
                // Action 10013 carries the chosen area name, which is only shown on the area tab;
                // it does not change the filter by itself.
                pop_area.getAreTextView().setText(e.getObject().toString());
                break;
            case 10017:
                pop_area.getPingpaiTextView().setText("品牌");
                pop_area.getAreTextView().setText("区域");
                // Action 10017 resets paging and every criterion, then empties the visible rows
                // before a fresh full search so old rows don't stay on screen while it runs.
                initIcon();
                qiugouList.clear();
                if (qiuGouListViewAdapter != null) {
                    qiuGouListViewAdapter.notifyDataSetChanged();
                }
                search(filter, true);
                break;
            case 10019:
                // Integer.valueOf throws NumberFormatException if the event object's text is not a
                // whole number.
                city_id = Integer.valueOf(e.getObject().toString());
                qiugouList.clear();
                if (qiuGouListViewAdapter != null) {
                    qiuGouListViewAdapter.notifyDataSetChanged();
                }
                // A city id of 0 falls back to the city stored in BaseInfo, e.g. an event of "0"
                // searches the stored city while "12" searches city 12.
                int cityId = city_id == 0 ? BaseInfo.getInstance(context).getInfo().getCityId() : city_id;
                pop_area.closeMenu();
                loadingFooter = new LoadingFooter(context);
                double Latitude = BaseInfo.getInstance(context).getInfo().getLat();
                double Longitude = BaseInfo.getInstance(context).getInfo().getLng();
                // The current location from BaseInfo is written into the filter as strings before
                // the search.
                filter.setLatitude(String.valueOf(Latitude));
                filter.setLongitude(String.valueOf(Longitude));
                filter.setCityId(cityId);
                search(filter);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept in view, where findView and setUp look up their child views.
        view = inflater.inflate(R.layout.qiugourecycleview, container, false);
        context = getActivity();
        // findView runs here, before onActivityCreated calls setUp, so the presenter and the menu
        // view exist when setUp runs its first search.
        findView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUp();
    }
    @Override
    public void setUp() {
        // Registration is undone in onDestroy; from this point on onPostEvent can be called.
        BusProvider.getInstance().register(this);
        event = new BusEvent();
        dialog = new MDProgressDialog(context);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.listview);
        qiuGouData = new QiuGouData();
        // filter and qiugouList must exist before ShowPop, because ShowPop calls initIcon, which
        // writes into filter.
        filter = new ExploreFilter();
        qiugouList = new ArrayList<>();
        ImageView iv = new ImageView(context);
        iv.setImageResource(R.mipmap.logo);
        /**
         * 绑定筛选菜单
         */
        ShowPop();
        // A search keyword passed to the host activity as the "key" extra seeds the filter.
        if (getActivity().getIntent().hasExtra("key")) {
            filter.setKey( getActivity().getIntent().getStringExtra("key"));
        }
        LinearLayoutManager linearlayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearlayoutManager);
        // Paging starts at page 1 with 10 rows per page; the scroll listener below advances
        // pageindex.
        filter.setPageSize(10);
        filter.setPageindex(1);
        mRecyclerView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // canScrollVertically(1) is false once the list can't scroll any further down,
                // i.e. the last row has been reached.
                if (!mRecyclerView.canScrollVertically(1)) {
                    Logs.Debug("gg==========gg==" + mRecyclerView.canScrollVertically(1) + "==" + filter.getPageindex() + "==" + qiuGouData.getPageCount());
                    // bottom is true while a request is pending, so repeated scroll callbacks
                    // don't ask for the same page twice; e.g. on page 1 of 3, page 2 is requested
                    // with isrefresh false, so QiuGouInfoList appends rather than replaces.
                    if (!bottom && filter.getPageindex() < qiuGouData.getPageCount()) {
                        filter.setPageindex(filter.getPageindex() + 1);
                        search(filter, false);
                    }
                }
            }
        });

        // Unlike event 10019, the first load passes city id 0 straight to the filter instead of
        // the stored city from BaseInfo.
        int cityId = 0;
        pop_area.closeMenu();
        loadingFooter = new LoadingFooter(context);
        double Latitude = BaseInfo.getInstance(context).getInfo().getLat();
        double Longitude = BaseInfo.getInstance(context).getInfo().getLng();
        filter.setLatitude(String.valueOf(Latitude));
        filter.setLongitude(String.valueOf(Longitude));
        filter.setCityId(cityId);
        // The first load uses the one-argument search, so its results replace the list.
        search(filter);


    }


    @Override
    public void refreshView() {

    }

    @Override
    public void findView() {
        // The presenter is bound to this fragment as its view, so its results come back through
        // GetQiuGouInfo and onFail.
        qiuGouPresent = new QiuGouPresent(context, this);
        pop_area = (MDFilterMenuView) view.findViewById(R.id.pop_area);
        listViewText = (TextView) view.findViewById(R.id.listViewContent);
        rlFilterArea = (RelativeLayout) view.findViewById(R.id.rl_filter_area);
        ivFilterAreaDown = (ImageView) view.findViewById(R.id.iv_filter_area_down);
        rlFilterBrand = (RelativeLayout) view.findViewById(R.id.rl_filter_brand);
        ivFilterBrandDown = (ImageView) view.findViewById(R.id.iv_filter_brand_down);
        rlFilterPrice = (RelativeLayout) view.findViewById(R.id.rl_filter_price);
        ivFilterPriceUp = (ImageView) view.findViewById(R.id.iv_filter_price_up);
        ivFilterPriceDown = (ImageView) view.findViewById(R.id.iv_filter_price_down);
        rlFilterFilter = (RelativeLayout) view.findViewById(R.id.rl_filter_filter);
        ivFilterFilterDown = (ImageView) view.findViewById(R.id.iv_filter_filter_down);

        isrefresh = true;
    }


    @Override
    public View getScrollableView() {
        // Handed to the scrollable layout as the inner scrolling view; it stays null until setUp
        // runs.
        return mRecyclerView;
    }


    @Override
    public void GetQiuGouInfo(Object QiuGouData) {
        this.qiuGouData = (QiuGouData) QiuGouData;
        QiuGouInfoList();
    }
    /**
     * Renders qiuGouData in one of two modes chosen by the isrefresh value of the last search
     * call. A refresh empties qiugouList, refills it and attaches a new adapter, or shows
     * listViewText when no row is left. A page load appends to the existing list and only notifies
     * the adapter. Both modes keep only products of type 2, skip any whose product id is already
     * listed, clear bottom and dismiss the dialog.
     */
    public void QiuGouInfoList() {
        boolean flage = false;
        boolean flage_g = false;
        if (isrefresh) {
            bottom = false;
            qiugouList.clear();
            if (qiuGouData != null) {
                if (qiuGouData.getProducts().size() > 0) {
                    // Example: products A (type 2, id 5), B (type 1, id 6) and C (type 2, id 5)
                    // leave only A, since B has the wrong type and C repeats id 5.
                    for (int i = 0; i < qiuGouData.getProducts().size(); i++) {
                        if (qiuGouData.getProducts().get(i).getType() == 2) {
                            for (QiuGouData.ProductsEntity k : qiugouList) {
                                if (k.getProductId() == qiuGouData.getProducts().get(i).getProductId()) {
                                    flage_g = true;
                                }
                            }
                            // flage_g marks a duplicate found by the inner scan and is reset after
                            // each skip, so the next product is tested afresh.
                            if (!flage_g) {
                                qiugouList.add(qiuGouData.getProducts().get(i));
                            } else {
                                flage_g = false;
                            }
                        }
                        // flage is only decided at the last product: true when at least one row
                        // ended up in the list.
                        if (i == qiuGouData.getProducts().size() - 1) {
                            if (qiugouList.size() > 0) {
                                flage = true;
                            } else {
                                flage = false;
                            }
                        }

                    }
                    if (flage) {
                        if (qiugouList.size() > 0) {

                            mRecyclerView.setVisibility(View.VISIBLE);
                            listViewText.setVisibility(View.GONE);
                            // Each refresh attaches a new adapter over qiugouList instead of
                            // notifying the old one.
                            qiuGouListViewAdapter = new QiuGouRecycleViewAdapter(context, qiugouList, mRecyclerView);
                            mRecyclerView.setAdapter(qiuGouListViewAdapter);
                        } else {
                            mRecyclerView.setVisibility(View.GONE);
                            listViewText.setVisibility(View.VISIBLE);
                            if (qiuGouListViewAdapter != null) {
                                qiuGouListViewAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        mRecyclerView.setVisibility(View.GONE);
                        listViewText.setVisibility(View.VISIBLE);
                        if (qiuGouListViewAdapter != null) {
                            qiuGouListViewAdapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    listViewText.setVisibility(View.VISIBLE);
                    if (qiuGouListViewAdapter != null) {
                        qiuGouListViewAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                mRecyclerView.setVisibility(View.GONE);
                listViewText.setVisibility(View.VISIBLE);
                if (qiuGouListViewAdapter != null) {
                    qiuGouListViewAdapter.notifyDataSetChanged();
                }
            }
            // The dialog opened by search is closed whichever branch ran above.
            dialog.dismiss();
        } else

        {
            // On a page load new rows go after the existing ones and are checked for duplicates
            // against every row loaded so far, so a product repeated across pages is shown once; a
            // response with no products changes nothing.
            if (qiuGouData != null && qiuGouData.getProducts().size() > 0) {
                for (int i = 0; i < qiuGouData.getProducts().size(); i++) {
                    if (qiuGouData.getProducts().get(i).getType() == 2) {
                        for (QiuGouData.ProductsEntity k : qiugouList) {

                            if (k.getProductId() == qiuGouData.getProducts().get(i).getProductId()) {

                                flage_g = true;
                            }
                        }
                        if (!flage_g) {
                            qiugouList.add(qiuGouData.getProducts().get(i));
                        } else {
                            flage_g = false;
                        }
                    }
                    if (i == qiuGouData.getProducts().size() - 1) {
                        if (qiugouList.size() > 0) {
                            flage = true;
                        } else {
                            flage = false;
                        }
                    } else {
                        // flage is reset at every index but the last, so only the check at the
                        // last product decides it.
                        flage = false;
                    }
                }
                if (flage && qiuGouListViewAdapter != null) {
                    qiuGouListViewAdapter.notifyDataSetChanged();
                }
            }
            // Clearing bottom lets the scroll listener ask for the next page.
            bottom = false;
            dialog.dismiss();
        }

    }

    @Override
    public void GetQiuGouFrontpageInfo(Object QiuGouData) {

    }

    @Override
    public void onSucc(Object jsonObject) {

    }

    @Override
    public void onFail(String message) {
        bottom = false;
        dialog.dismiss();
    }

    @Override
    public void onLoading() {

    }

    /**
     * Builds the four drop-down tabs, whose titles and content views are matched by order: area,
     * brand, price, filter. Each tab's position, read from its tag in onTabClick, selects the case
     * to run.
     */
    private void ShowPop() {
        initIcon();

        List<String> strVocieList = new ArrayList<>();
        strVocieList.add("区域");
        strVocieList.add("品牌");
        strVocieList.add("价格");
        strVocieList.add("筛选");
        List<View> list = new ArrayList<>();
        view1 = getActivity().getLayoutInflater().inflate(R.layout.view_explore_1, null);
        View view2 = getActivity().getLayoutInflater().inflate(R.layout.view_explore_2, null);
        View view3 = getActivity().getLayoutInflater().inflate(R.layout.view_explore_3, null);
        View view4 = getActivity().getLayoutInflater().inflate(R.layout.view_explore_5, null);
        list.add(view1);
        list.add(view2);
        list.add(view3);
        list.add(view4);
        pop_area.setDropDownMenu(strVocieList, list);
        pop_area.setMDFiltMenuListener(new MDFilterMenuView.MDFilterMenuListener() {
            @Override
            public void onTabClick(TextView tab) {
                int position = (int) tab.getTag();
                switch (position) {
                    case 0:
                        //区域
                        event = new BusEvent();
                        event.setAction(10018);
                        BusProvider.getInstance().post(event);
                        // Area: reruns the search from page 1 with the current filter and opens
                        // the city picker through initArea.
                        filter.setPageindex(1);
                        View contentView = view1.findViewById(R.id.content);
                        int parentId = contentView.getId();
                        initArea(parentId);
                        search(filter);
                        pop_area.switchMenu(tab);
                        break;
                    case 1:
                        //品牌
                        event = new BusEvent();
                        event.setAction(10018);
                        BusProvider.getInstance().post(event);
                        MyGridView gridView = (MyGridView) view2.findViewById(R.id.gridview);
                        ProgressBar progressBar = (ProgressBar) view2.findViewById(R.id.progress);
                        // Brand: only fills the grid; the search runs when one of its items is
                        // clicked.
                        initBrand(gridView, progressBar);
                        pop_area.switchMenu(tab);
                        break;
                    case 2:
                        //价格
                        event.setAction(10018);
                        BusProvider.getInstance().post(event);
                        // Each click flips the order, e.g. false becomes true and sends "asc", and
                        // the next click sends "desc"; the search restarts from page 1.
                        isLowToHight = !isLowToHight;
                        filter.setOrdertype(isLowToHight ? "asc" : "desc");
                        dialog.show();
                        filter.setPageindex(1);
                        search(filter);
                        pop_area.switchMenu(tab);
                        break;
                    case 3:
                        //筛选
                        event = new BusEvent();
                        event.setAction(10018);
                        BusProvider.getInstance().post(event);
                        // Filter: builds the price panel; its search runs only from btn_2.
                        initFilter(view4);
                        pop_area.switchMenu(tab);
                        break;
                    default:
                        pop_area.switchMenu(tab);
                        break;
                }
            }
        });
    }

    int city_id = 0;
    int index = 1;

    /**
     * Opens the city-select screen through ACRouters, passing "key" = 2 in the bundle.
     */
    private void initArea(int parentId) {
        Bundle bundle = new Bundle();
        bundle.putInt("key", 2);
        ACRouters.open(context, RoutersAction.CITYSELECT, bundle);

    }

    int pagecount;
    int pages;
    /**
     * Price of the checked price chip, or 0 when no chip is checked.
     */
    double maxP;

    private String brandName;

    /**
     * Fills the brand grid, fetching the brand list only while list is still null and reusing it
     * afterwards, with every brand's click flag cleared before display. The click listener is set
     * at once, but it can only fire after an adapter exists, and by then list is set.
     */
    private void initBrand(GridView gridView, final ProgressBar progressBar) {
        if (this.list == null) {
            JishiControl.fetchBrandVersionList(context, new DataResponse() {
                @Override
                public void onSucc(Object data) {
                    progressBar.setVisibility(View.GONE);
                    list = (List<PublishBrandModelData>) data;
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setClick(false);
                    }
                    setGridView_pinpai(gridView, (list.size()));
                    gridView.setAdapter(new BrandAdapter(context, list));

                }

                @Override
                public void onFail(String why) {
                    progressBar.setVisibility(View.GONE);
                }
            });
        } else {
            setGridView_pinpai(gridView, (list.size()));
            gridView.setAdapter(new BrandAdapter(context, list));

        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PublishBrandModelData model = (PublishBrandModelData) parent.getItemAtPosition(position);
                dialog.show();
                // All flags are cleared first, so only the tapped brand stays marked.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setClick(false);
                }
                model.setClick(true);
                brandName = model.getBrandName();
                pop_area.getPingpaiTextView().setText(brandName);
                // Choosing a brand restarts at page 1, and the results replace the list.
                filter.setBrandId(model.getBrandId());
                filter.setPageindex(1);
                search(filter);
                pop_area.closeMenu();
            }
        });
    }

    /**
     * Brand list cached across openings of the brand tab; null means it has not been fetched yet.
     */
    List<PublishBrandModelData> list;
    FilterAdapter adapter;
    /**
     * Price chips from the latest search-conditions fetch; null until a fetch succeeds, which is
     * why the focus and reset handlers check it.
     */
    SearchData searchEntiry;

    /**
     * Wires the filter panel each time its tab opens: the support toggle, price chips fetched anew
     * from getSearchConditions, the two price fields, a reset button (btn_1) and an apply button
     * (btn_2). The chips and the price fields are kept in step through maxP and the chips' checked
     * flags.
     */
    private void initFilter(final View view) {
        filter.setPageindex(1);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);
        GridView gridView = (GridView) view.findViewById(R.id.gridview);
        final TextView tv_support = (TextView) view.findViewById(R.id.tv_support);
        final EditText et_1 = (EditText) view.findViewById(R.id.et_1);
        final EditText et_2 = (EditText) view.findViewById(R.id.et_2);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the panel background hides the keyboard.
                hideKeyboard();

            }
        });
        tv_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isCheckout starts true and reaches the filter only when btn_2 is pressed; each
                // tap flips it and restyles the label.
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
            public void onSucc(Object data) {
                progressBar.setVisibility(View.GONE);
                searchEntiry = (SearchData) data;
                // Each fetch builds a new FilterAdapter; adapter and searchEntiry are then shared
                // with the handlers below.
                adapter = new FilterAdapter(context, searchEntiry.getPriceCondition());
                gridView.setAdapter(adapter);
            }

            @Override
            public void onFail(String why) {
                UITools.showMsg(context, why);
                progressBar.setVisibility(View.GONE);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchData.PriceConditionEntity model = (SearchData.PriceConditionEntity) parent.getItemAtPosition(position);
                // Tapping the checked chip clears it and both fields. Tapping another chip fills
                // the range from 0 to its price, e.g. a chip of 2000 gives the fields "0" and
                // "2000.0", and unchecks every other chip by identity.
                if (model.isChecked()) {
                    model.setChecked(false);
                    maxP = 0;
                    et_1.setText("");
                    et_2.setText("");
                } else {
                    maxP = model.getPrice();
                    et_1.setText("0");
                    et_2.setText("" + maxP);
                    model.setChecked(true);
                    for (int i = 0; i < searchEntiry.getPriceCondition().size(); i++) {
                        SearchData.PriceConditionEntity m = searchEntiry.getPriceCondition().get(i);
                        if (m != model) {
                            m.setChecked(false);
                        }

                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        et_1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Any focus change on the minimum field, gained or lost, unchecks all chips, since
                // typed prices no longer match a chip; maxP keeps its value.
                if (searchEntiry != null) {
                    for (int i = 0; i < searchEntiry.getPriceCondition().size(); i++) {
                        SearchData.PriceConditionEntity m = searchEntiry.getPriceCondition().get(i);
                        m.setChecked(false);

                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        view.findViewById(R.id.btn_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the price fields, maxP and every chip, but not the support toggle.
                et_1.setText("");
                et_2.setText("");
                maxP = 0;
                if (searchEntiry != null) {
                    for (int i = 0; i < searchEntiry.getPriceCondition().size(); i++) {
                        SearchData.PriceConditionEntity m = searchEntiry.getPriceCondition().get(i);
                        m.setChecked(false);

                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        view.findViewById(R.id.btn_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.show();
                // The support flag is only applied here, together with the price range.
                filter.setSupportYanji(isCheckout);
                String minPrice = et_1.getText().toString();
                String maxPrice = et_2.getText().toString();
                // An empty maximum falls back to maxP, the price of the last chip tapped. It is 0
                // until a chip is tapped, and unchecking a chip or btn_1 resets it. An empty minimum becomes 0.
                // Text that is not a number makes Double.parseDouble throw NumberFormatException.
                if (Tools.isEmpty(maxPrice)) {
                    filter.setMaxPrice(maxP);
                } else {
                    filter.setMaxPrice(Double.parseDouble(maxPrice));
                }
                if (!Tools.isEmpty(minPrice)) {
                    filter.setMinPrice(Double.parseDouble(minPrice));
                } else {
                    filter.setMinPrice(0);
                }
                filter.setPageindex(1);
                search(filter);
                pop_area.closeMenu();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    boolean bottom = false;
    boolean isrefresh = true;

    /**
     * The one-argument search always refreshes, so its results replace the list.
     */
    public void search(ExploreFilter exploreFilter) {
        search(exploreFilter, true);
    }

    /**
     * Every request goes through here: it shows the dialog, sets bottom so paging waits, and
     * stores isrefresh so QiuGouInfoList can choose between replace and append when the presenter
     * answers.
     */
    public void search(ExploreFilter exploreFilter, boolean isrefresh) {
        dialog.show();
        bottom = true;
        this.isrefresh = isrefresh;
        qiuGouPresent.GetQiuGouInfo(exploreFilter);
    }

    /**
     * Support toggle state; starts true, so btn_2 sends true unless the label was tapped an odd
     * number of times.
     */
    boolean isCheckout = true;

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // With no focused view there is no window token to hide the keyboard from, so the method
        // returns early.
        View focus = getActivity().getCurrentFocus();
        if (focus == null) {
            return;
        }
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(
                        focus.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * Resets paging to page 1 with 10 rows and sets every criterion to empty or 0; the keyword,
     * location and support flag are kept.
     */
    private void initIcon() {
        filter.setPageindex(1);
        filter.setPageSize(10);
        filter.setBrandId(0);
        filter.setColor("");
        filter.setRom("");
        filter.setInsource("");
        filter.setMinPrice(0);
        filter.setMaxPrice(0);
        filter.setOrdertype("");
        filter.setCityId(0);

    }

    /**
     * Sizes the brand grid to three columns, each a third of the screen width, with a height of
     * (size / 3 + 1) * 30 + 50 pixels. Example: 7 brands give 7 / 3 = 2, so 3 × 30 + 50 = 140 px;
     * 9 brands give 4 × 30 + 50 = 170 px.
     */
    private void setGridView_pinpai(GridView mypictrueGridview, int size) {
        int wm = context.getResources().getDisplayMetrics().widthPixels;
        LinearLayout.LayoutParams param_grid = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (size / 3 + 1) * 30 + 50);
        mypictrueGridview.setLayoutParams(param_grid);
        mypictrueGridview.setColumnWidth(wm / 3);
        mypictrueGridview.setHorizontalSpacing(5);
        mypictrueGridview.setStretchMode(GridView.NO_STRETCH);
        mypictrueGridview.setNumColumns(3);
    }

    /**
     * Bus event reused for posts; it is created in setUp and replaced by most tab clicks.
     */
    BusEvent event;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in setUp, so onPostEvent receives no events after
        // destruction.
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Records a view of this screen under the fragment's name each time it starts.
        Statistics.getInstance().recordCustomView(getActivity(), "QiuGouRecycleViewFragment");
    }
}
