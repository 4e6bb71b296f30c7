/*
 * Builds a page with an auto-scrolling ad pager, a one-row grid of hot phones, a four-tab filter
 * menu (area, brand, price, filter) and a paged product list that keeps only products of type 2.
 * Pull-to-refresh, tab choices, resume and load-more all edit one shared ExploreFilter and call
 * search, which records whether the answer should replace or append and asks QiuGouPresent for
 * products. The presenter answers through GetQiuGouInfo, which feeds QiuGouInfoList, and through
 * GetQiuGouFrontpageInfo, which feeds the pager and grid. The lifecycle order matters:
 * onCreateView runs findView, which creates the presenter; onActivityCreated runs setUp, which
 * creates the filter and posts the first refresh; only then can onResume use the filter.
 */
package com.ch999.jishi.page.QiuGou;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.Toast;

import com.ch999.View.MyAutoScrollViewPager;
import com.ch999.baseres.BaseFragment;
import com.ch999.commonUI.DefaultRefreshHeader;
import com.ch999.commonUI.MDFilterMenuView;
import com.ch999.commonUI.MyGridView;
import com.ch999.commonUI.UITools;
import com.ch999.commonUI.pulltorefresh.LoadingFooter;
import com.ch999.jishi.R;
import com.ch999.jishi.adapter.BrandAdapter;
import com.ch999.jishi.adapter.FilterAdapter;
import com.ch999.jishi.adapter.QiuGouGVAdapter;
import com.ch999.jishi.adapter.QiuGouImagePageAdapter;
import com.ch999.jishi.adapter.QiuGouListViewAdapter;
import com.ch999.jishi.data.ExploreFilter;
import com.ch999.jishi.data.PublishBrandModelData;
import com.ch999.jishi.data.QiuGouData;
import com.ch999.jishi.data.QiuGouTopADData;
import com.ch999.jishi.data.SearchData;
import com.ch999.jishi.model.IQiuGouView;
import com.ch999.jishi.request.JishiControl;
import com.ch999.statistics.Statistics;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * Acts as the IQiuGouView for QiuGouPresent, so results arrive through GetQiuGouInfo,
 * GetQiuGouFrontpageInfo and onFail rather than as return values.
 */
public class QiuGouFragmentTest extends BaseFragment implements IQiuGouView {
    View mQiuGouView;
    PtrFrameLayout ptrframeLayout;//刷新控件
    GridView qg_gv;
    InnerListView listView;
    TextView listViewText;//listview 为空时提示文字
    ScrollView scroll;
    private LoadingFooter loadingFooter;
    MyAutoScrollViewPager viewPager;
    CircleIndicator indicator;
    MDFilterMenuView pop_area;
    QiuGouPresent qiuGouPresent;
    private LruCache<String, Bitmap> mMemoryCache;
    //区域，品牌，价格，筛选
    RelativeLayout rlFilterArea, rlFilterBrand, rlFilterPrice, rlFilterFilter;
    ImageView ivFilterAreaDown, ivFilterBrandDown, ivFilterPriceUp, ivFilterPriceDown, ivFilterFilterDown;
    /**
     * The single filter behind every product request; created in setUp, so any handler that reads
     * it needs setUp to have run.
     */
    private ExploreFilter filter;
    /**
     * Price of the last preset tapped in the filter panel; 0 until one is tapped and again after
     * reset or unchecking. The confirm button uses it when the maximum field is empty.
     */
    double maxP;
    private final static String ARG_LAST_SCROLL_Y = "arg.LastScrollY";
    /**
     * Starts false, so the first tap on the price tab sorts "asc" and the second "desc".
     */
    private boolean isLowToHight = false;

    // 下拉菜单布局
    View view1;
    // 下拉菜单列表2数据
    List<PublishBrandModelData> list;
    /**
     * The four dropdown panels, added in the same order as the tab titles in ShowPop.
     */
    List<View> list1 = new ArrayList<>();
    /**
     * Set by search before each request: true makes the next product answer replace qiugouList,
     * false makes it append.
     */
    boolean isrefresh = true;
    // 下拉菜单列表4数据
    FilterAdapter adapter;
    /**
     * Price conditions from getSearchConditions; null until that request succeeds, which is why
     * the focus and reset handlers check it.
     */
    SearchData searchEntiry;
    private String brandName;

    /**
     * Latest product answer; the load-more callback reads its page count, so paging always
     * compares against the most recent page.
     */
    QiuGouData qiuGouData;
    QiuGouTopADData qiuGouTopADData;
    QiuGouListViewAdapter qiuGouListViewAdapter;
    List<QiuGouTopADData.RecycleAdvertisesEntity> imageIdList;
    List<QiuGouTopADData.HotRecyclePhonesEntity> qiuGouGVList;
    List<QiuGouData.ProductsEntity> qiugouList;
    /**
     * Set once the last-page toast has been shown, so it appears only once until a replacing
     * answer clears it.
     */
    boolean bottom = false;
    int index = 1;
    int pagecount;
    int pages;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mQiuGouView must be set before findView, which looks up every widget in it.
        mQiuGouView = inflater.inflate(R.layout.activity_qiugou, null);
        // context is assigned before findView because the presenter is constructed with it.
        context = getActivity();
        findView();
        return mQiuGouView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setUp runs after findView because it configures ptrframeLayout and pop_area, which must
        // already be found.
        setUp();
            int[] location=new int[2];
         // Reads the filter menu's screen position and logs only its y coordinate.
         pop_area.getLocationOnScreen(location);
          int x= location[0];
          int y=location[1];
        Logs.Debug("gg===========gg=="+y);
    }

    @Override
    public void onStart() {
        super.onStart();
        Statistics.getInstance().recordCustomView(getActivity(),"QiuGouFragmentTest");
        // Resumes ad cycling when the page becomes visible again, if the pager has been found.
        if (viewPager != null) {
            viewPager.startImageCycle();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume, including the return from the city-selection screen that the area tab
        // opens, copies the current city id from BaseInfo into the filter, closes any open
        // dropdown and reloads page 1 as a replacing search.
        int cityid = BaseInfo.getInstance(context).getInfo().getCityId();
        String cityname = BaseInfo.getInstance(context).getInfo().getCityName();
        pop_area.closeMenu();
        filter.setPageindex(1);
        filter.setCityId(cityid);
        search(filter);

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void findView() {
        // The presenter is created before the views are looked up; it receives this fragment as
        // its view for callbacks.
        qiuGouPresent = new QiuGouPresent(context, this);
        viewPager = mQiuGouView.findViewById(R.id.Ad_ViewFlipper);//首页广告Viewpager
        qg_gv = mQiuGouView.findViewById(R.id.qg_gv);//机型地区主题Gridview
        listView = mQiuGouView.findViewById(R.id.listview);//底部产品列表Listview
        indicator = mQiuGouView.findViewById(R.id.indicator);
        ptrframeLayout = mQiuGouView.findViewById(R.id.ptrframeLayout);
        pop_area = mQiuGouView.findViewById(R.id.pop_area);
        scroll = mQiuGouView.findViewById(R.id.scrollView);
        listViewText = mQiuGouView.findViewById(R.id.listViewContent);
        //区域，品牌，价格，筛选
        rlFilterArea = mQiuGouView.findViewById(R.id.rl_filter_area);
        ivFilterAreaDown = mQiuGouView.findViewById(R.id.iv_filter_area_down);
        rlFilterBrand = mQiuGouView.findViewById(R.id.rl_filter_brand);
        ivFilterBrandDown = mQiuGouView.findViewById(R.id.iv_filter_brand_down);
        rlFilterPrice = mQiuGouView.findViewById(R.id.rl_filter_price);
        ivFilterPriceUp = mQiuGouView.findViewById(R.id.iv_filter_price_up);
        ivFilterPriceDown = mQiuGouView.findViewById(R.id.iv_filter_price_down);
        rlFilterFilter = mQiuGouView.findViewById(R.id.rl_filter_filter);
        ivFilterFilterDown = mQiuGouView.findViewById(R.id.iv_filter_filter_down);

    }

    @Override
    public void setUp() {
        // The filter is created here; ShowPop below calls initIcon, which writes into it, so it
        // must exist first.
        filter = new ExploreFilter();
        pages=1;
        pagecount=10;
        imageIdList = new ArrayList<>();
        qiuGouGVList = new ArrayList<>();
        qiugouList = new ArrayList<>();
        final DefaultRefreshHeader header = new DefaultRefreshHeader(context);
        // autoRefresh is posted 50 ms later, so the header and the PtrHandler set below are
        // already installed when it runs, and onRefreshBegin performs the first load.
        ptrframeLayout.postDelayed((new Runnable() {
            @Override
            public void run() {
                ptrframeLayout.autoRefresh();
            }
        }), 50);
        ptrframeLayout.setHeaderView(header);
        ptrframeLayout.addPtrUIHandler(header);
        ptrframeLayout.disableWhenHorizontalMove(false);
        ImageView iv=new ImageView(context);
        iv.setImageResource(R.mipmap.logo);
        ShowPop();
        ptrframeLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts a refresh when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull resets brand, colour, storage, source, price and sort order, but keeps
                // the keyword, city, coordinates and page size. It then requests products and
                // front-page data separately.
                initIcon();
                search(filter);
                qiuGouPresent.GetQiuGouFrontpageInfo();
            }
        });
        // An optional "key" extra on the host activity's intent becomes the search keyword.
        if (getActivity().getIntent().hasExtra("key")){
            filter.setKey(getActivity().getIntent().getStringExtra("key"));
        }
        filter.setPageSize(10);
        filter.setPageindex(1);
        loadingFooter=new LoadingFooter(context);
        // Current coordinates from BaseInfo are sent as strings in the filter.
        double lat = BaseInfo.getInstance(context).getInfo().getLat();
        double lon = BaseInfo.getInstance(context).getInfo().getLng();
        filter.setLatitude(String.valueOf(lat));
        filter.setLongitude(String.valueOf(lon));
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void GetQiuGouInfo(Object object) {
        // The presenter is expected to pass a QiuGouData; the cast fails on any other type.
        qiuGouData = (QiuGouData) object;
        QiuGouInfoList();

    }

    @Override
    public void GetQiuGouFrontpageInfo(Object object) {
        // One front-page answer fills both the ad pager and the hot-phone grid.
        qiuGouTopADData = (QiuGouTopADData) object;
        picViewPage();
        LoadGradView();
    }

    @Override
    public void onSucc(Object object) {

    }

    @Override
    public void onFail(String msg) {
        // A failed request stops the refresh animation and dismisses the progress dialog; the
        // current list is kept as it is.
        if (ptrframeLayout.isRefreshing()) {
            ptrframeLayout.refreshComplete();
        }
        dialog.dismiss();
    }

    /**
     * listview适配
     */
    public void QiuGouInfoList() {
        // flage ends true when qiugouList holds any item after the scan. In append mode it counts
        // items from earlier pages too, so it can be true even if this page added none.
        boolean flage = false;
        // Replacing mode: clears the list, rebuilds it from this answer only and installs a fresh
        // adapter.
        if (isrefresh) {
            // Each replacing answer sets the brand tab's title back to its default text and
            // re-arms the last-page toast.
            pop_area.getPingpaiTextView().setText("品牌");
            bottom = false;
            qiugouList.clear();
            if (qiuGouData!=null&&qiuGouData.getProducts().size() > 0) {
                for (int i = 0; i < qiuGouData.getProducts().size(); i++) {
                    // Only type-2 products are kept; for example, products of types 1, 2, 2 give a
                    // two-item list.
                    if (qiuGouData.getProducts().get(i).getType() == 2) {
                        qiugouList.add(qiuGouData.getProducts().get(i));
                    }
                    if (i == (qiuGouData.getProducts().size() - 1)) {
                        if (qiugouList.size() > 0) {
                            flage = true;
                        }
                    }
                }
                if (flage) {
                    if (qiugouList.size() > 0) {
                        listView.setVisibility(View.VISIBLE);
                        listViewText.setVisibility(View.GONE);
                        // A new adapter and a new load-more listener are created on every
                        // replacing answer.
                        qiuGouListViewAdapter = new QiuGouListViewAdapter(context, qiugouList, listView, scroll, pop_area);
                        listView.setAdapter(qiuGouListViewAdapter);
                        listView.setCacheColorHint(Color.TRANSPARENT);
                        listView.setBackgroundDrawable(null);
                        listView.setBackgroundColor(Color.WHITE);
                        listView.setParentScrollView(scroll);
                        listView.setMaxHeight(1100);
                        qiuGouListViewAdapter.setOnMoreDataLoadListener(new QiuGouListViewAdapter.LoadMoreDataListener() {
                            @Override
                            public void loadMoreData() {
                                // Paging trace with a page count of 3: index 2 becomes 3, which is
                                // ≤ 3, so page 3 is appended. Index 3 becomes 4, which is > 3, so
                                // the toast is shown. After that the index stays at 4, because the
                                // first check stops further increments.
                                if (filter.getPageindex() <= qiuGouData.getPageCount()) {
                                    filter.setPageindex(filter.getPageindex() + 1);
                                }
                                if (filter.getPageindex() <= qiuGouData.getPageCount()) {
                                    // Stops any pull animation before the append request, which
                                    // shows the dialog instead.
                                    ptrframeLayout.refreshComplete();
                                    search(filter, false);
                                } else {
                                    // The toast is shown only when the list is not empty and only
                                    // once per replacing answer.
                                    if (!bottom && qiugouList.size() > 0) {
                                        bottom = true;
                                        Toast.makeText(context, "已经是最后一页", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    } else {
                        listView.setVisibility(View.GONE);
                        listViewText.setVisibility(View.VISIBLE);
                        if (qiuGouListViewAdapter != null) {
                            qiuGouListViewAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    listView.setVisibility(View.GONE);
                    listViewText.setVisibility(View.VISIBLE);
                    if (qiuGouListViewAdapter != null) {
                        qiuGouListViewAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                listView.setVisibility(View.GONE);
                listViewText.setVisibility(View.VISIBLE);
                if (qiuGouListViewAdapter != null) {
                    qiuGouListViewAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // Append mode is entered only through the adapter's load-more callback, so
            // qiuGouListViewAdapter is already set when it is notified below.
            if (qiuGouData!=null&&qiuGouData.getProducts().size() > 0) {
                for (int i = 0; i < qiuGouData.getProducts().size(); i++) {
                    if (qiuGouData.getProducts().get(i).getType() == 2) {
                        qiugouList.add(qiuGouData.getProducts().get(i));
                    }
                    if (i == (qiuGouData.getProducts().size() - 1)) {
                        if (qiugouList.size() > 0) {
                            flage = true;
                        }
                    }
                }
                if (flage) {
                    qiuGouListViewAdapter.notifyDataSetChanged();
                }
            }
        }
        // Both modes end the pull animation and dismiss the dialog once the answer is applied.
        if (ptrframeLayout.isRefreshing()) {
            ptrframeLayout.refreshComplete();
        }
        dialog.dismiss();
    }

    /**
     * Returns the largest value; for {3, 7, 5} it returns 7. An empty array throws on the first
     * read.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * 首页广告适配器
     */
    private void picViewPage() {
        // A new list: the adapter still on the pager keeps its ads if this answer has none.
        imageIdList = new ArrayList<>();
        // The pager is made full width and half of width in height.
        viewPager.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, width / 2));
//循环播放
        if (qiuGouTopADData!=null&&qiuGouTopADData.getRecycleAdvertises().size() > 0) {
            for (int t = 0; t < qiuGouTopADData.getRecycleAdvertises().size(); t++) {
                imageIdList.add(qiuGouTopADData.getRecycleAdvertises().get(t));
            }
            if (imageIdList.size() > 0) {
                QiuGouImagePageAdapter imagePageAdapter = new QiuGouImagePageAdapter(imageIdList, context);
                viewPager.setAdapter(imagePageAdapter);
                // The indicator is attached only when there are at least two ads.
                if (imageIdList.size() > 1) {
                    indicator.setViewPager(viewPager);
                }
            }
            viewPager.setInterval(3000);
            viewPager.startImageCycle();
            // Starts near the middle of the int range at a multiple of the ad count. With 2 ads,
            // 1073741823 % 2 = 1, so the pager starts at 1073741822. The guard above keeps the
            // count non-zero here.
            viewPager.setCurrentItem((Integer.MAX_VALUE / 2) - ((Integer.MAX_VALUE / 2) % imageIdList.size()));
        }
        dialog.dismiss();
    }

    /**
     * Grid适配器
     */
    public void LoadGradView() {
        // The list is cleared on each answer, but the grid's adapter is replaced only when the new
        // list has items.
        qiuGouGVList.clear();
        if (qiuGouTopADData!=null) {
            if (qiuGouTopADData.getHotRecyclePhones().size() > 0) {
                for (int t = 0; t < qiuGouTopADData.getHotRecyclePhones().size(); t++) {
                    qiuGouGVList.add(qiuGouTopADData.getHotRecyclePhones().get(t));
                }
            }
            if (qiuGouGVList.size() > 0) {
                setGridView(qg_gv);
                qg_gv.setAdapter(new QiuGouGVAdapter(qiuGouGVList, context));
            }
        }
        dialog.dismiss();
    }
    /**
     * 设置GRIDVIEW的样式的方法
     * @param gv
     */
    private void setGridView(GridView gv) {
        // Lays the grid out as one horizontal row with one column per item. For example, on a 1080
        // px screen with 5 items, the grid is 5*360+200 = 2000 px wide and each column is 390 px;
        // it is never narrower than the columns and spacing need.
        int size = qiuGouGVList.size();// 获取GRIDVIEW的总条数
        int width = context.getResources().getDisplayMetrics().widthPixels;
        LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(
                 Math.max(qiuGouGVList.size() * (width / 3)+200, size * (width / 3 + 30) + (size - 1) * 5),
                ViewGroup.LayoutParams.MATCH_PARENT);
        gv.setLayoutParams(params);
        gv.setColumnWidth(width/3+30); // 设置每个POSITION的宽度
        gv.setHorizontalSpacing(5); // 设置两个POSITION之间的宽度
        gv.setStretchMode(GridView.NO_STRETCH);
        gv.setNumColumns(size); // 设置列数
    }

    private void setGridView_pinpai(GridView gv,int count) {
        // Height grows with rows of three brands. For example, 10 brands give (10/3+1)*30+50 = 170
        // px in 3 columns, using integer division.
        int size = count;// 获取GRIDVIEW的总条数
        int width = context.getResources().getDisplayMetrics().widthPixels;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ((size/3 + 1) * 30+50));
        gv.setLayoutParams(params);
        gv.setColumnWidth(width/3); // 设置每个POSITION的宽度
        gv.setHorizontalSpacing(5); // 设置两个POSITION之间的宽度
        gv.setStretchMode(GridView.NO_STRETCH);
        // Three fixed columns of a third of the screen width each, so brands wrap onto new rows.
        gv.setNumColumns(3); // 设置列数
    }

    /**
     * 区域，品牌，价格，筛选
     */

    private void ShowPop() {
        // Resets the filter's criteria before the menu is built.
        initIcon();
        // The switch in onTabClick treats tab tags 0 to 3 as these titles in this order.
        final List<String> list = new ArrayList<>();
        list.add("区域");
        list.add("品牌");
        list.add("价格");
        list.add("筛选");
        view1 = getActivity().getLayoutInflater().inflate(R.layout.view_explore_1, null);
        final View view2 = getActivity().getLayoutInflater().inflate(R.layout.view_explore_2, null);
        View view3 = getActivity().getLayoutInflater().inflate(R.layout.view_explore_3, null);
        final View view4 = getActivity().getLayoutInflater().inflate(R.layout.view_explore_5, null);
        list1.add(view1);
        list1.add(view2);
        list1.add(view3);
        list1.add(view4);
        pop_area.setDropDownMenu(list, list1);
        pop_area.setMDFiltMenuListener(new MDFilterMenuView.MDFilterMenuListener() {
            @Override
            public void onTabClick(TextView tab) {
                int index = (int) tab.getTag();
                switch (index) {
                    case 0:
                        // Every tab first scrolls the page to y = 750 px before opening or closing
                        // its panel.
                        scroll.smoothScrollTo(0, 750);
                        // Opens city selection and also starts a replacing search with the current
                        // filter. The new city is applied by onResume on return.
                        initArea(view1.findViewById(R.id.content).getId());
                       search(filter);
                        pop_area.switchMenu(tab);
                        break;
                    case 1:
                        scroll.smoothScrollTo(0, 750);
                        GridView gridView = view2.findViewById(R.id.gridview);
                        ProgressBar progress = view2.findViewById(R.id.progress);
                        initBrand(gridView, progress);
                        pop_area.switchMenu(tab);
                        break;
                    case 2:
                        scroll.smoothScrollTo(0, 750);
                        // The price tab has no panel input: each tap flips the sort direction and
                        // reloads page 1 with the dialog shown.
                        isLowToHight = !isLowToHight;
                        filter.setOrdertype((isLowToHight) ? "asc" : "desc");
                        dialog.show();
                        filter.setPageindex(1);
                        search(filter);
                        pop_area.switchMenu(tab);
                        break;
                    case 3:
                        scroll.smoothScrollTo(0, 750);
                        // Each opening of the filter tab rebinds its listeners and fetches the
                        // price conditions again.
                        initFilter(view4);
                        pop_area.switchMenu(tab);
                        break;
                    default:
                        pop_area.switchMenu(tab);

                }
            }
        });
    }

    /**
     * 区域
     */
    private void initArea(int id) {
        Bundle bundle = new Bundle();
        // The city-selection route receives the int 2 under "key".
        bundle.putInt("key", 2);
        ACRouters.open(context, RoutersAction.CITYSELECT, bundle);
    }

    /**
     * 品牌
     */
    private void initBrand(final GridView gridView, final ProgressBar progress) {

        // Brands are fetched only while list is null. A failed fetch leaves it null, so the next
        // tap on the tab tries again; after a success the cached list is reused.
        if (list == null) {
            JishiControl.fetchBrandVersionList(context, new DataResponse() {
                @Override
                public void onSucc(Object response) {
                    progress.setVisibility(View.GONE);
                    list = (List<PublishBrandModelData>) response;
                    // Every brand starts unselected after a fetch.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setClick(false);
                    }
                    setGridView_pinpai(gridView,list.size());
                    gridView.setAdapter(new BrandAdapter(context, list));
                }

                @Override
                public void onFail(String error) {
                    progress.setVisibility(View.GONE);
                }
            });
        } else {
            setGridView_pinpai(gridView,list.size());
            gridView.setAdapter(new BrandAdapter(context, list));

        }
        // Grid items exist only after the list is loaded, so this listener can rely on list being
        // set.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, View view, final int i, long l) {
                PublishBrandModelData data = (PublishBrandModelData) adapterView.getItemAtPosition(i);
                dialog.show();
                // Single choice: all brands are unselected before the tapped one is marked.
                for (int a = 0; a < list.size(); a++) {
                    list.get(a).setClick(false);
                }
                data.setClick(true);
                brandName = data.getBrandName();

                pop_area.getPingpaiTextView().setText(brandName);
                // The chosen brand id goes into the filter, the page restarts at 1, a replacing
                // search runs and the menu closes.
                filter.setBrandId(data.getBrandId());
                filter.setPageindex(1);
                search(filter);
                pop_area.closeMenu();
            }
        });
    }

    /**
     * 筛选
     */
    boolean isCheckout = true;

    private void initFilter(final View view) {
        // Opening the panel already resets paging to page 1.
        filter.setPageindex(1);
        final ProgressBar progress = view.findViewById(R.id.progress);
        final GridView gridView = view.findViewById(R.id.gridview);
        final TextView tv_support = view.findViewById(R.id.tv_support);
        final EditText et_1 = view.findViewById(R.id.et_1);
        final EditText et_2 = view.findViewById(R.id.et_2);
        // Tapping empty panel space hides the soft keyboard.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });
        tv_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Each response builds a new FilterAdapter over the returned price conditions and replaces
        // the grid's adapter.
        JishiControl.getSearchConditions(context, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                progress.setVisibility(View.GONE);
                searchEntiry = (SearchData) response;
                adapter = new FilterAdapter(context, searchEntiry.getPriceCondition());
                gridView.setAdapter(adapter);
            }

            @Override
            public void onFail(String error) {
                UITools.showMsg(context, error);
                progress.setVisibility(View.GONE);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                SearchData.PriceConditionEntity entity = (SearchData.PriceConditionEntity) adapterView.getItemAtPosition(i);
                // Presets behave as a single choice. Tapping the checked one unchecks it and
                // clears both fields. Tapping another checks it, fills 0 and its price, and
                // unchecks the rest by identity; a price of 2000 shows as "2000.0" because a
                // double is concatenated.
                if (entity.isChecked()) {
                    entity.setChecked(false);
                    maxP = 0;
                    et_1.setText("");
                    et_2.setText("");
                } else {
                    maxP = entity.getPrice();
                    et_1.setText("0");
                    et_2.setText(maxP + "");
                    entity.setChecked(true);
                    for (int j = 0; j < searchEntiry.getPriceCondition().size(); j++) {
                        SearchData.PriceConditionEntity e = searchEntiry.getPriceCondition().get(j);
                        if (e != entity) {
                            e.setChecked(false);
                        }
                    }

                }
                adapter.notifyDataSetChanged();
            }
        });
        // Any focus change on the minimum field, gained or lost, unchecks all presets; maxP keeps
        // the last preset's price.
        et_1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (searchEntiry == null) {
                    return;
                }
                for (int j = 0; j < searchEntiry.getPriceCondition().size(); j++) {
                    searchEntiry.getPriceCondition().get(j).setChecked(false);

                }
                adapter.notifyDataSetChanged();
            }
        });
        view.findViewById(R.id.btn_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_1.setText("");
                et_2.setText("");
                maxP = 0;
                // Price conditions may not have arrived yet. Before then only the text fields and
                // maxP are cleared.
                if (searchEntiry != null) {
                    for (int j = 0; j < searchEntiry.getPriceCondition().size(); j++) {
                        searchEntiry.getPriceCondition().get(j).setChecked(false);

                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        view.findViewById(R.id.btn_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.show();
                // The support toggle is written into the filter only when the panel is confirmed.
                filter.setSupportYanji(isCheckout);
                //选择价格
                String minPrice = et_1.getText().toString();
                String maxPrice = et_2.getText().toString();
                // An empty maximum falls back to maxP, the last preset tapped, which is 0.0 until
                // one is tapped and again after reset or unchecking. An empty minimum becomes 0.
                // Text that is not a number makes Double.parseDouble throw NumberFormatException.
                if (Tools.isEmpty(maxPrice)) {
                    filter.setMaxPrice(maxP);
                } else {
                    filter.setMaxPrice(Double.parseDouble(maxPrice));
                }
                if (Tools.isEmpty(minPrice)) {
                    filter.setMinPrice(0);
                } else {
                    filter.setMinPrice(Double.parseDouble(minPrice));
                }
                filter.setPageindex(1);
                search(filter);
                pop_area.closeMenu();
            }
        });
    }

    /**
     * The default search replaces the list.
     */
    private void search(ExploreFilter filter) {
        search(filter, true);
    }

    private void search(ExploreFilter filter, boolean isrefresh) {
        // The dialog is shown here only for appends; callers of replacing searches show it
        // themselves where they want it.
        if (!isrefresh) {
            dialog.show();
        }
        // The flag is stored before the request so that QiuGouInfoList, run when the answer
        // arrives, knows whether to replace or append.
        this.isrefresh = isrefresh;
        qiuGouPresent.GetQiuGouInfo(filter);
    }

    private void hideKeyboard() {
        InputMethodManager manager = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        View focus = getActivity().getCurrentFocus();
        // Nothing is hidden when no view has focus.
        if (focus != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Resets brand, colour, storage, source, price range, sort order and page to defaults. The
     * keyword, city, coordinates, page size and support flag are left as they are.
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
    }

    @Override
    public void onLoading() {

    }
}
