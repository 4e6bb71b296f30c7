/*
 * Shows one staff member's reward records in a pull-to-refresh list. In onCreateView the member is
 * read from the intent's data extra as an OrderData.SubCh999UserListBean. findView then sets up
 * the toolbar, list and adapter, and finally calls setUp. setUp also runs on pull-to-refresh and
 * on a click on the loading layout. It asks OrderModel for the member's records by id and job,
 * then shows either the data or the error layer and stops the refresh spinner in both cases.
 */
package com.ch999.order.View;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseFragment;
import com.ch999.order.Adapter.StaffRewardAdapter;
import com.ch999.order.Model.Bean.OrderData;
import com.ch999.order.Model.Bean.RewardData;
import com.ch999.order.Model.Request.OrderModel;
import com.ch999.order.R;
import com.ch999.statistics.Statistics;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.example.ricky.loadinglayout.LoadingLayoutConfig;
import com.gardevex.mylib.http.iface.DataResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工打赏记录fragment
 */
public class SaffRewardFragment extends BaseFragment implements MDToolbar.OnMenuClickListener, LoadingLayoutConfig.IOnLoadingRepeat {

    StaffRewardAdapter adapter;
    /**
     * The adapter is built with this list. A later load replaces this reference with the fetched
     * list and hands that list to the adapter through refresh.
     */
    List<RewardData> list = new ArrayList<>();
    OrderModel orderModel;
    SwipeToLoadLayout swipeToLoadLayout;
    RecyclerView recyclerView;
    MDToolbar toolbar;
    OrderData.SubCh999UserListBean bean;
    private int ch999id;
    private int job;

    private LoadingLayout mLoadingLayout;

    View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_charts_list, null);
        // This must run before findView, which reads the job from bean. A missing data extra would
        // leave bean null there.
        bean = (OrderData.SubCh999UserListBean) getActivity().getIntent().getExtras().getSerializable("data");
        orderModel = new OrderModel();
        findView();
        return view;
    }

    @Override
    public void findView() {
        swipeToLoadLayout = view.findViewById(R.id.swipe_load_layout);
        recyclerView = view.findViewById(R.id.swipe_target);
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setRightVisibility(View.GONE);
        toolbar.setBackTitle("");
        toolbar.setMainTitle("打赏记录");
        toolbar.setOnMenuClickListener(this);
        mLoadingLayout = view.findViewById(R.id.loading_layout);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The job is read once, when the adapter is created. Later loads still pass bean.getJob()
        // to the request.
        job = bean.getJob();
        adapter = new StaffRewardAdapter(getActivity(), job, list);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL));
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                setUp();
            }
        });
        setUp();
    }

    @Override
    public void setUp() {
        // Each load resets the loading layout and sets its listeners again. A click on it
        // therefore retries the load.
        mLoadingLayout.prepare();
        mLoadingLayout.setOnLoadingRepeatListener(this);
        mLoadingLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                setUp();
            }
        });
        orderModel.getStaffRewardList(context, bean.getCh999_id(), bean.getJob(), new DataResponse() {
            @Override
            public void onSucc(Object obj) {
                // Layer 4 is shown on success and layer 2 on failure. The spinner is stopped in
                // both cases.
                mLoadingLayout.setDisplayViewLayer(4);
                swipeToLoadLayout.setRefreshing(false);
                // The cast assumes getStaffRewardList passes a List of RewardData to onSucc.
                list = (List<RewardData>) obj;
                adapter.refresh(list);
            }

            @Override
            public void onFail(String error) {
                mLoadingLayout.setDisplayViewLayer(2);
                swipeToLoadLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onBackClick() {
        // Back closes the whole host activity, not just this fragment.
        getActivity().finish();

    }

    @Override
    public void onRigthClick() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start records a view under this fixed screen name.
        Statistics.getInstance().recordCustomView(getActivity(), "SaffRewardFragment");
    }

    /**
     * These repeat hooks do nothing. Retries come from the click listener and from pull-to-refresh
     * instead.
     */
    @Override
    public void onErrorRepeat() {

    }

    @Override
    public void onNoNetworkRepeat() {

    }
}
