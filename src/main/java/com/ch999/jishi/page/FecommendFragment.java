/*
 * Shows a vertical list of recommended goods inside a scrollable container and pages more results
 * into it. initData fetches page 1 through JishiControl.getRecommendProduct. It builds the adapter
 * on the first usable result and swaps the data on later ones, then calls the caller's
 * UpdateNearbyData back. The adapter's load-more hook appends a footer entry and calls loadMore,
 * which removes that entry and appends the next page. goodsList and page are the state these steps
 * share, and initData needs onCreateView to have assigned tvHint and recyclerView first.
 */
package com.ch999.jishi.page;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.ch999.jishi.R;
import com.ch999.jishi.adapter.GoodsAdapter;
import com.ch999.jishi.model.Goods;
import com.ch999.jishi.request.JishiControl;
import com.ch999.statistics.Statistics;
import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.gardevex.mylib.http.iface.DataResponse;

import java.util.ArrayList;
import java.util.List;

public class FecommendFragment extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer,
        OnLoadMoreListener {
    static final String TAG = "tag.FecommendFragment";
    /**
     * Taken from getActivity in onCreate and passed to every request and to the adapter; it is
     * null until then.
     */
    private Context context;

    RecyclerView recyclerView;
    TextView tvHint;
    /**
     * Shared with GoodsAdapter: setUp hands this list to the adapter, the load-more hook adds a
     * footer entry to it and loadMore edits it in place.
     */
    List<Goods> goodsList = new ArrayList<>();
    private GoodsAdapter goodsAdapter;
    /**
     * Next page to request. initData resets it to 1 and sets it to 2 once page 1 arrives; loadMore
     * advances it only after a non-empty page, so an empty or failed page is asked for again on
     * the next load.
     */
    int page = 1;

    public static FecommendFragment newInstance(int color) {
        Bundle bundle = new Bundle();
        bundle.putInt("arg.Color", color);
        FecommendFragment fragment = new FecommendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fecommend, container, false);
        tvHint = (TextView) rootView.findViewById(R.id.text);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_fecommend);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void onLoadMore() {


    }

    /**
     * Callback that initData invokes only after page 1 loads successfully; a failed load never
     * calls it.
     */
    public interface UpdateNearbyData{
        void initData();
    }

    /**
     * Reloading always starts over from page 1; on failure the server message is shown in tvHint
     * in place of the list and page stays at 1.
     */
    public void initData(UpdateNearbyData updateNearbyData) {
        page=1;
        JishiControl.getRecommendProduct(context, page, new DataResponse() {
            @Override
            public void onSucc(Object t) {
                // The result replaces goodsList rather than being appended, so a refresh drops any
                // pages loaded before it.
                goodsList = (List<Goods>) t;
                page = 2;
                // While no adapter exists setUp builds it and its listeners; once one does, the
                // new list goes through setData instead.
                if (goodsAdapter == null) {
                    setUp();
                } else {
                    tvHint.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    goodsAdapter.setData(goodsList);
                    goodsAdapter.notifyDataSetChanged();
                }
                updateNearbyData.initData();
            }

            @Override
            public void onFail(String t) {
                tvHint.setVisibility(View.VISIBLE);
                tvHint.setText(t);
                recyclerView.setVisibility(View.GONE);
            }
        });
    }

    private void setUp() {
        // A null or empty first page shows the hint text instead of the list and leaves
        // goodsAdapter null, so the next initData success runs setUp again.
        if (goodsList != null && goodsList.size() > 0) {
            tvHint.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(manager);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            goodsAdapter = new GoodsAdapter(context, goodsList, recyclerView, 0);
            recyclerView.setAdapter(goodsAdapter);
            // loadMore treats the entry added here as the last element and removes it first, on
            // success and on failure alike.
            goodsAdapter.setOnMoreDataLoadListener(new GoodsAdapter.LoadMoreDataListener() {
                @Override
                public void loadMoreData() {
                    // null entry stands for the loading footer until the next page arrives
                    goodsList.add(null);
                    goodsAdapter.notifyDataSetChanged();
                    loadMore();
                }
            });

            goodsAdapter.setOnItemClickListener(new GoodsAdapter.RecyclerOnItemClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            tvHint.setVisibility(View.VISIBLE);
            tvHint.setText("暂无数据");
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void loadMore() {
        JishiControl.getRecommendProduct(context, page, new DataResponse() {
            @Override
            public void onSucc(Object t) {
                List<Goods> addGoodsList = (List<Goods>) t;
                // Removes the last element, which is the footer entry loadMoreData added, before
                // the new goods are appended after it.
                goodsList.remove(goodsList.size() - 1);
                goodsAdapter.notifyDataSetChanged();
                goodsList.addAll(addGoodsList);
                goodsAdapter.notifyDataSetChanged();
                // setLoaded runs on both paths so the adapter can ask for more again; with page 2,
                // a page of ten goods moves page to 3, while an empty one leaves it at 2.
                goodsAdapter.setLoaded();
                if (addGoodsList.size() > 0) {
                    page++;
                }
            }

            @Override
            public void onFail(String t) {
                goodsList.remove(goodsList.size() - 1);
                goodsAdapter.notifyDataSetChanged();
                goodsAdapter.setLoaded();
            }
        });
    }

    @Override
    public CharSequence getTitle(Resources resources) {
        return "推荐";
    }

    @Override
    public String getSelfTag() {
        return TAG;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Reports false until onCreateView has set recyclerView.
        return recyclerView != null && recyclerView.canScrollVertically(direction);
    }

    @Override
    public void onFlingOver(int y, long duration) {
        if (null != recyclerView) {
            // Hands the rest of the outer fling to the list. The duration is not passed on.
            recyclerView.smoothScrollBy(0, y);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Statistics.getInstance().recordCustomView(getActivity(), "FecommendFragment");
    }

}
