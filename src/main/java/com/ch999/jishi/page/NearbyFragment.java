/*
 * Nearby-goods tab inside a scrollable container. initData loads page 1; the first non-empty
 * result builds a GoodsAdapter over goodsList, and later calls hand the adapter new data. The
 * adapter's load-more callback appends a null placeholder and fetches the page stored in page,
 * then removes the placeholder and appends the results. The ScrollableContainer methods expose the
 * RecyclerView to the parent layout for scroll checks and flings. initData touches the views, so
 * it must only be called after onCreateView.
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

public class NearbyFragment extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer, OnLoadMoreListener {


    RecyclerView recyclerView;
    TextView tvHint;

    private Context context;

    List<Goods> goodsList = new ArrayList<>();
    private GoodsAdapter goodsAdapter;

    /**
     * Holds the next page to request. initData resets it to 1, a successful first load sets it to
     * 2, and it goes up only when a load-more call returns items.
     */
    int page = 1;
    private boolean isRefresh = false;

    static final String TAG = "tag.NearbyFragment";

    public static NearbyFragment newInstance(int color) {
        Bundle bundle = new Bundle();
        bundle.putInt("arg.Color", color);
        NearbyFragment fragment = new NearbyFragment();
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
        View view = inflater.inflate(R.layout.fragment_nearby, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_nearby);
        tvHint = (TextView) view.findViewById(R.id.text);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void initData() {
        page = 1;
        JishiControl.getNearbyProduct(context, page, new DataResponse() {
            @Override
            public void onSucc(Object data) {
                // The response replaces goodsList. If the first result was empty, setUp did not
                // build the adapter and it is still null, so the next successful initData runs
                // setUp again instead of refreshing.
                goodsList = (List<Goods>) data;
                page = 2;
                if (goodsAdapter == null) {
                    setUp();
                } else {
                    isRefresh = true;
                    goodsAdapter.setData(goodsList);
                    goodsAdapter.notifyDataSetChanged();
                    boolean empty = goodsList == null || goodsList.isEmpty();
                    // On a refresh, a null or empty list shows the "暂无数据" hint in place of the
                    // list.
                    tvHint.setVisibility(empty ? View.VISIBLE : View.GONE);
                    tvHint.setText("暂无数据");
                    recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onFail(String error) {
                // On failure, the server's error text takes the place of the list.
                tvHint.setVisibility(View.VISIBLE);
                tvHint.setText(error);
                recyclerView.setVisibility(View.GONE);
            }
        });
    }

    private void setUp() {
        if (goodsList != null && goodsList.size() > 0) {
            tvHint.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            goodsAdapter = new GoodsAdapter(context, goodsList, recyclerView, 1);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setAdapter(goodsAdapter);

            goodsAdapter.setOnMoreDataLoadListener(new GoodsAdapter.LoadMoreDataListener() {
                @Override
                public void loadMoreData() {
                    // A null item is appended as the loading placeholder. Both result paths of
                    // loadMore remove it and call setLoaded.
                    goodsList.add(null);
                    goodsAdapter.notifyDataSetChanged();
                    loadMore();//加载更多的方法
                }
            });
            goodsAdapter.setOnItemClickListener(new GoodsAdapter.RecyclerOnItemClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            recyclerView.setVisibility(View.GONE);
            tvHint.setVisibility(View.VISIBLE);
            tvHint.setText("暂无数据");
        }
    }

    private void loadMore() {
        JishiControl.getNearbyProduct(context, page, new DataResponse() {
            @Override
            public void onSucc(Object data) {
                List<Goods> addGoodsList = (List<Goods>) data;// 返回解析出来的类型
                //移除加载中占位项
                goodsList.remove(goodsList.size() - 1);
                goodsAdapter.notifyDataSetChanged();
                // Example: 10 goods plus the placeholder make 11 items. Removal leaves 10, a page
                // of 10 brings it to 20, and page goes from 2 to 3. An empty page leaves page at
                // 2, so the next load asks for the same page again.
                goodsList.addAll(addGoodsList);
                goodsAdapter.notifyDataSetChanged();
                goodsAdapter.setLoaded();//重置加载状态

                if (addGoodsList.size() > 0) page++;
            }

            @Override
            public void onFail(String error) {
                //移除加载中占位项
                goodsList.remove(goodsList.size() - 1);
                goodsAdapter.notifyDataSetChanged();
                goodsAdapter.setLoaded();//重置加载状态
            }
        });
    }

    @Override
    public CharSequence getTitle(Resources r) {
        return "附近";
    }

    @Override
    public String getSelfTag() {
        return TAG;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Before onCreateView sets recyclerView, this reports false in every direction.
        return recyclerView != null && recyclerView.canScrollVertically(direction);
    }

    @Override
    public void onFlingOver(int y, long duration) {
        if (recyclerView != null) {
            // The fling distance is applied vertically; smoothScrollBy picks its own duration.
            recyclerView.smoothScrollBy(0, y);
        }
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }


    @Override
    public void onLoadMore() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Records a custom view named "NearbyFragment" with Statistics each time the fragment
        // starts.
        Statistics.getInstance().recordCustomView(getActivity(), "NearbyFragment");
    }
}
