/*
 * Shows a horizontal row of preferred products in a RecyclerView through an OptimizeAdapter.
 * initViews creates the adapter with an empty list. Each fillData call either collapses the root
 * to 0×0, when the bean's list is null or empty, or restores full width and wrapped height and
 * passes the list to the adapter through setNewData.
 */
package com.ch999.home.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.ch999.home.Adapter.OptimizeAdapter;
import com.ch999.home.Model.bean.CommonProductBean;
import com.ch999.home.Model.bean.HomeStyleBean;
import com.ch999.home.R;
import com.ch999.home.holder.base.BaseHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 优选好货
 */

public class HomeOptimizeHolder extends BaseHolder<HomeStyleBean> implements View.OnClickListener {

    private Context mContext;
    private LinearLayout mLinearLayout;
    private RecyclerView mRecyclerView;
    private OptimizeAdapter mOptimizeAdapter;


    public HomeOptimizeHolder(Context context, View itemView) {
        super(itemView);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initViews(View itemView) {
        mLinearLayout = (LinearLayout) itemView;
        mContext = itemView.getContext();
        mRecyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        ArrayList<CommonProductBean> commonProductBeen = new ArrayList<>();
        // The adapter starts with an empty list so it can be attached at once. fillData replaces
        // the list later.
        mOptimizeAdapter = new OptimizeAdapter(mContext, commonProductBeen);
        LinearLayoutManager LM = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(LM);
        mRecyclerView.setAdapter(mOptimizeAdapter);
    }

    @Override
    public void fillData(HomeStyleBean data) {
        // Any exception while binding, such as a ClassCastException when data.object is not a
        // List, is caught and dropped. The views then stay as the previous bind left them.
        try {
            if (data.object == null || ((List) data.object).size() <= 0) {
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(0, 0);
                mLinearLayout.setLayoutParams(lp);
            } else {
                // Restoring these params matters because an earlier bind with no data may have
                // collapsed this reused view to 0×0.
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                mLinearLayout.setLayoutParams(lp);
                List<CommonProductBean> commonProductBean = (List<CommonProductBean>) data.object;
                mOptimizeAdapter.setNewData(commonProductBean);
            }
        } catch (Exception e) {

        }

    }
}
