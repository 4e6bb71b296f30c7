/*
 * Shows one page of a staff ranking list, with the current user's own rank card above it, using
 * the ch999id, job and index passed in as arguments. findView binds the views and calls setUp,
 * which reads the arguments and wires the list, pull-to-refresh and load-more. The first request
 * runs 50 ms after the view is created, and later requests come from refresh, load-more or a tap
 * on the loading layout. Results come back through onSucc or onFail. These share the page counter
 * and the accumulated list: each non-empty reply appends its items and advances the page.
 */
package com.ch999.order.View;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ch999.baseres.BaseFragment;
import com.ch999.baseres.BaseView;
import com.ch999.commonUI.UITools;
import com.ch999.order.Adapter.StaffAdapter;
import com.ch999.order.Model.Bean.StaffListData;
import com.ch999.order.Presenter.StaffChartListPresenter;
import com.ch999.order.R;
import com.ch999.order.widget.BigViwesFragment;
import com.ch999.statistics.Statistics;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.example.ricky.loadinglayout.LoadingLayoutConfig;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.AsynImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class StaffChartListFragment extends BaseFragment implements BaseView, LoadingLayoutConfig.IOnLoadingRepeat {

    /**
     * Inflated root; findView looks every child up through it, so it must be set before findView
     * runs.
     */
    View view;
    SwipeToLoadLayout swipeToLoadLayout;
    RecyclerView recyclerView;
    StaffAdapter adapter;
    StaffChartListPresenter presenter;
    /**
     * Request parameters, copied from the fragment arguments in setUp and passed unchanged to
     * every loadData call.
     */
    int job, index, ch999id;
    /**
     * Every item loaded so far. The adapter is built over this list, and refresh clears it.
     */
    List<StaffListData.ItemsBean> list = new ArrayList<>();
    StaffListData staffListData;
    TextView tv_level_staff_1;
    TextView tv_name_staff_1;
    TextView tv_addr_staff_1;
    TextView tv_jf_staff_1;
    CircleImageView iv_staff_icon_1;
    RatingBar rb_hot_1;
    RelativeLayout rl_staff_charts;
    /**
     * Number of the next page to request. It starts at 1 and is advanced only by a non-empty
     * reply. Example: page 1 returns items, so page becomes 2 and load-more asks for 2; an empty
     * reply leaves it at 2.
     */
    private int page = 1;

    private LoadingLayout mLoadingLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // findView also runs setUp, which reads the arguments and wires listeners that use
        // presenter. Those listeners only fire after this method returns, by which time presenter
        // is assigned.
        view = inflater.inflate(R.layout.fragment_order_charts_list, null);
        findView();
        dialog.show();
        presenter = new StaffChartListPresenter(getActivity(), this);
        // The first request is queued on the view to run 50 ms later, after the view has been
        // returned. setUp has already filled ch999id, job and index by then.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loadData(ch999id, job, index, page);
            }
        }, 50);
        return view;
    }

    @Override
    public void findView() {
        swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipe_load_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);

        tv_level_staff_1 = view.findViewById(R.id.tv_level_staff_1);
        tv_name_staff_1 = view.findViewById(R.id.tv_name_staff_1);
        tv_addr_staff_1 = view.findViewById(R.id.tv_addr_staff_1);
        tv_jf_staff_1 = view.findViewById(R.id.tv_jf_staff_1);
        iv_staff_icon_1 = view.findViewById(R.id.iv_staff_icon_1);
        rb_hot_1 = view.findViewById(R.id.rb_hot_1);
        rl_staff_charts = view.findViewById(R.id.rl_staff_charts);
        mLoadingLayout = view.findViewById(R.id.loading_layout);

        setUp();
    }

    @Override
    public void setUp() {
        mLoadingLayout.prepare();
        mLoadingLayout.setOnLoadingRepeatListener(this);
        // Tapping the loading layout asks again for the current page. After a failure this is the
        // same page that failed, because onFail leaves page unchanged.
        mLoadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadData(ch999id, job, index, page);
            }
        });
        ch999id = getArguments().getInt("ch999id");
        job = getArguments().getInt("job");
        index = getArguments().getInt("index");
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new StaffAdapter(getActivity(), job, list);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL));
        // Refresh starts over: it empties the list and resets page to 1. The adapter is only told
        // about this in onSucc, and only if the reply has items.
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                list.clear();
                page = 1;
                presenter.loadData(ch999id, job, index, page);
            }
        });
        // Load-more asks for the current page, which already holds the next page number after the
        // last non-empty reply.
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadData(ch999id, job, index, page);
            }
        });
    }


    @Override
    public void refreshView() {

    }

    @Override
    public void onSucc(Object o) {
        // Both swipe indicators are stopped whichever one started the request.
        dialog.dismiss();
        staffListData = (StaffListData) o;

        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }

        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }

        // The own-rank card is made visible only for a rank above 0. Nothing here hides it again.
        if (staffListData.getCurUser().getRanks() > 0) {
            rl_staff_charts.setVisibility(View.VISIBLE);
        }
        tv_level_staff_1.setText(staffListData.getCurUser().getRanks() + " ");
        tv_name_staff_1.setText(staffListData.getCurUser().getCh999_name());
        tv_addr_staff_1.setText(staffListData.getCurUser().getAreaName());
        // Points are shown through Tools.valueFormat, and the raw value also drives the rating bar
        // below.
        tv_jf_staff_1.setText("" + Tools.valueFormat(Double.valueOf(staffListData.getCurUser().getPoints())));

        AsynImageUtil.display(staffListData.getCurUser().getHeadImg(), iv_staff_icon_1);
        rb_hot_1.setRating((float) staffListData.getCurUser().getPoints());
        // The click handler reads staffListData when tapped, so it always opens the image from the
        // latest reply. It puts BigViwesFragment over the whole content area and adds it to the
        // back stack, so Back returns here.
        iv_staff_icon_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle viewPagerfragmentBundle = new Bundle();
                viewPagerfragmentBundle.putString("img", staffListData.getCurUser().getHeadImg());
                viewPagerfragmentBundle.putString("name", staffListData.getCurUser().getCh999_name());
                BigViwesFragment viewpageFragment = BigViwesFragment.getInstance(viewPagerfragmentBundle);
                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().replace(android.R.id.content, viewpageFragment, "ViewPagerFragment").addToBackStack(null).commit();
            }
        });

        // An empty page only shows a toast: page, list and the loading layer stay unchanged. A
        // refresh that returns nothing therefore leaves the cleared list undrawn.
        if (staffListData.getItems().size() == 0) {
            UITools.toastShowLong(context, "已经没有数据了");
        } else {
            page++;
            list.addAll(staffListData.getItems());
            adapter.refresh(list);
            // Layer 4 is shown only once items have arrived.
            mLoadingLayout.setDisplayViewLayer(4);
        }
    }

    @Override
    public void onFail(String message) {
        dialog.dismiss();
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
        // Layer 2 is shown on failure; list and page are kept for a retry.
        mLoadingLayout.setDisplayViewLayer(2);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Records this screen under a fixed name each time the fragment starts.
        Statistics.getInstance().recordCustomView(getActivity(), "StaffChartListFragment");
    }


    @Override
    public void onLoading() {

    }

    @Override
    public void onErrorRepeat() {

    }

    @Override
    public void onNoNetworkRepeat() {

    }
}
