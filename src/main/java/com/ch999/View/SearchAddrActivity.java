/*
 * Lets the user pick an address, either from places near a coordinate or from AMap input tips for
 * typed text, and returns the choice through `setResult`. The coordinate comes from the
 * `lat`/`lng` extras, or from an `RxLocation` fix when both are 0. `initMap` then runs an
 * asynchronous POI search, and `onPoiSearched` installs a `NewAddressAdapter`. Typing swaps in a
 * `SearchAdapter` built in `onGetInputtips`, and clearing the text reruns the nearby search.
 * `mType` records which adapter is showing, so load-more uses the matching list.
 */
package com.ch999.View;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ch999.baseres.BaseActivity;
import com.ch999.baseres.R;
import com.ch999.commonUI.UITools;
import com.ch999.statistics.Statistics;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.RxTools.location.LocationSubscriber;
import com.gardevex.mylib.RxTools.location.RxLocation;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.Gps;
import com.gardevex.mylib.utils.PositionUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchAddrActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener,
        TextWatcher, Inputtips.InputtipsListener, NewAddressAdapter.CallBack, SearchAdapter.callBack {


    /**
     * Trimmed search text, refreshed on every text change.
     */
    String mKeyWord = "";
    PoiSearch mPoiSearch;
    PoiResult mPoiResult;
    PoiSearch.Query mQuery;

    EditText ed_search;
    ImageView top_back_img;

    RecyclerView mRecycler;

    MDProgressDialog mDialog;

    /**
     * Places from the last successful nearby search; `itemClick` indexes into it, so its order
     * must match the `NewAddressAdapter` rows.
     */
    List<PoiItem> mPoiItems = new ArrayList<>();//定位集合
    NewAddressAdapter mAdapter;

    /**
     * Treated as WGS-84, since `initMap` converts them to GCJ-02; the pair 0,0 means no coordinate
     * is known yet.
     */
    double mLat, mLng;//定位经纬度
    String mCity;
    /**
     * Scratch value for `loadMore`: the adapter's row count before appending.
     */
    int mItem;

    SwipeToLoadLayout mSwipeToLoadLayout;

    /**
     * Set to "map" after nearby results and "search" after tips; it is null until the first result
     * arrives.
     */
    String mType;
    SearchAdapter searchAdapter;
    /**
     * Copy of the tips last received; `itemViewClick` and `loadMore` read from it by row position.
     */
    List<Tip> tipList = new ArrayList<>();
    /**
     * Result codes for `setResult`: `SEARCH1` for a nearby-place pick and `SEARCH2` for a tip
     * pick.
     */
    final int SEARCH1 = 202;
    final int SEARCH2 = 303;


    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_addr);

        findViewById();

    }


    @Override
    public void findViewById() {
        mContext = this;
        mDialog = new MDProgressDialog(mContext);
        mDialog.show();

        top_back_img = (ImageView) findViewById(R.id.top_back_img);
        ed_search = (EditText) findViewById(R.id.ed_search);
        mRecycler = (RecyclerView) findViewById(R.id.swipe_target);
        mSwipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipe_load_layout);
        setUp();
    }


    @Override
    public void setUp() {
        // Missing extras default to 0, so absent coordinates and an exact 0,0 both trigger a fresh
        // location fix.
        mLat = getIntent().getDoubleExtra("lat", 0);
        mLng = getIntent().getDoubleExtra("lng", 0);
        if (mLat == 0 && mLng == 0) {
            located();
        } else {
            initMap(mLat, mLng);
        }

        // Reads any initial text before the watcher is attached, so no tip query is made for it
        // here.
        mKeyWord = ed_search.getText().toString().trim();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRecycler.setLayoutManager(manager);
        ed_search.addTextChangedListener(this);
        top_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initSwipeEvent();
        // Any scroll state change hides the soft keyboard, freeing room for the list.
        mRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                hintKbTwo();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void located() {
        RxLocation.get().locate(mContext)
                .subscribe(new LocationSubscriber() {
                    @Override
                    public void onLocatedSucc(Gps result) {
                        // A state of -1 is reported as location service being off; otherwise the
                        // coordinates are used only when both are non-zero.
                        if (result.getState() == -1) {
                            UITools.showMsg(context, "请检查定位服务是否开启");
                        } else if (!Tools.isEmpty(result.toString())) {
                            mLat = result.getWgLat();
                            mLng = result.getWgLon();
                            if (mLat != 0 && mLng != 0) {
                                initMap(mLat, mLng);
                            }
                        }

                    }

                    @Override
                    public void onLocatedFail(Throwable throwable) {
                        UITools.turnSets(mContext);
                    }
                });
    }

    private void initSwipeEvent() {
        mSwipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore(mType);
            }
        });
    }

    /**
     * Appends up to 10 more rows to the active adapter, starting at its current row count and
     * taking them from the full list. Example: 100 places with 20 shown adds indices 20–29; 30
     * places with 25 shown adds only 25–29.
     */
    private void loadMore(String s) {
        if (s.equals("map")) {
            mItem = mAdapter.getItemCount();
            // The upper bound is `mItem` plus the smaller of 10 and the remaining count; a
            // remaining count of zero or less runs no iterations.
            for (int i = mItem; i < mItem + (mPoiItems.size() - mItem > 10 ? 10 : mPoiItems.size() - mItem); i++) {
                List<PoiItem> mLists = new ArrayList<>();
                mLists.add(mPoiItems.get(i));
                mAdapter.addList(mLists);
                mAdapter.notifyDataSetChanged();
            }
        } else {

            mItem = searchAdapter.getItemCount();
            for (int i = mItem; i < mItem + (tipList.size() - mItem > 10 ? 10 : tipList.size() - mItem); i++) {
                List<Tip> tipList1 = new ArrayList<>();
                tipList1.add(tipList.get(i));
                searchAdapter.addTipList(tipList1);
                searchAdapter.notifyDataSetChanged();
            }
        }

        // Stop the load-more indicator
        if (mSwipeToLoadLayout.isLoadingMore()) {
            // Runs even when nothing was appended, so the spinner stops at the end of the list
            // too.
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }

    /**
     * Queries with empty keyword, type and city, page size 100 and page 0, so one request yields
     * at most 100 places.
     */
    private void initMap(double lat, double lng) {
        mCity = BaseInfo.getInstance(mContext).getInfo().getCityName();
        mQuery = new PoiSearch.Query("", "", "");
        mQuery.setPageSize(100);
        mQuery.setPageNum(0);
        mPoiSearch = new PoiSearch(this, mQuery);
        mPoiSearch.setOnPoiSearchListener(this);
        // If the conversion returns null, the search runs with no area bound.
        Gps gps = PositionUtil.gps84_To_Gcj02(lat, lng);
        if (gps != null) {
            // Limits results to a 5000 m radius around the converted point.
            mPoiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(gps.getWgLat(), gps.getWgLon()), 5000, true));
        }
        mPoiSearch.searchPOIAsyn();
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {//成功
            if (result != null && result.getQuery() != null) {
                mDialog.dismiss();
                mSwipeToLoadLayout.setVisibility(View.VISIBLE);
                mPoiResult = result;
                mPoiItems = mPoiResult.getPois();//取出所有地点信息
                Logs.Debug("======mPoiItems====" + mPoiItems.toString());
                // A new adapter is built on each result, which drops any tip adapter so clicks go
                // to `itemClick` and `mPoiItems`.
                mAdapter = new NewAddressAdapter(mContext, mPoiItems, "search", this);
                mRecycler.setAdapter(mAdapter);
                mType = "map";
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Each text change starts a new asynchronous tip request; clearing the text reruns the
        // nearby search, locating first if no coordinate is known.
        mKeyWord = charSequence.toString().trim();
        Logs.Debug("=======mKeyWord=====" + mKeyWord);
        if (!Tools.isEmpty(mKeyWord)) {
            // No city is given, yet the query is limited to a city with `setCityLimit(true)`.
            InputtipsQuery inputtipsQuery = new InputtipsQuery(mKeyWord, null);
            inputtipsQuery.setCityLimit(true);
            Inputtips inputtips = new Inputtips(mContext, inputtipsQuery);
            inputtips.setInputtipsListener(this);
            inputtips.requestInputtipsAsyn();
        } else {
            if (mLat == 0 && mLng == 0) {

                located();
            } else {
                initMap(mLat, mLng);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            mDialog.dismiss();
            mSwipeToLoadLayout.setVisibility(View.VISIBLE);
            searchAdapter = new SearchAdapter(list, mContext, this);
            mRecycler.setAdapter(searchAdapter);
            tipList.clear();
            tipList.addAll(list);

            mType = "search";
        }
    }

    @Override
    public void itemClick(int position) {
        //省市区
        String snippet = mPoiItems.get(position).getProvinceName() + mPoiItems.get(position).getCityName() + mPoiItems.get(position).getAdName();
        //街道、楼号
        String house_number = mPoiItems.get(position).getTitle() + mPoiItems.get(position).getSnippet();
        Intent intent = new Intent();
        intent.putExtra("snippet", snippet);
        intent.putExtra("id", house_number);
        intent.putExtra("lat", mPoiItems.get(position).getLatLonPoint().getLatitude() + "");
        intent.putExtra("lng", mPoiItems.get(position).getLatLonPoint().getLongitude() + "");
        intent.putExtra("cityId", mPoiItems.get(position).getAdCode());
        setResult(SEARCH1, intent);
        finish();
    }

    @Override
    public void itemViewClick(int position) {
        String name = tipList.get(position).getDistrict();

        String house_number = tipList.get(position).getName() + tipList.get(position).getAddress();
        if (tipList.get(position).getPoint() != null) {

            Intent intent = new Intent();
            intent.putExtra("name", name);
            intent.putExtra("id", house_number);
            intent.putExtra("lat", tipList.get(position).getPoint().getLatitude() + "");
            intent.putExtra("lng", tipList.get(position).getPoint().getLongitude() + "");
            intent.putExtra("cityId", tipList.get(position).getAdcode());
            setResult(SEARCH2, intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("name", name);
            intent.putExtra("id", house_number);
            intent.putExtra("lat", mLat + "");
            intent.putExtra("lng", mLng + "");
            intent.putExtra("cityId", tipList.get(position).getAdcode());
            setResult(SEARCH2, intent);
            finish();
        }

    }

    /**
     * Hides the keyboard only when the input method is active and the focused view has a window
     * token.
     */
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Forwards restart and stop lifecycle events to `Statistics` after the base class handles
        // them.
        Statistics.getInstance().onRestart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }
}
