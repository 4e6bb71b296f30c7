/*
 * Lists capital authorization bills grouped by year. setUp creates the presenter and requests the
 * list; onSuccList stores it and shows layer 1 when it is empty, or shows layer 4 and calls
 * refreshView otherwise, while onFailMsg shows layer 2 and a toast. refreshView flattens the year
 * groups into one list of header rows and item rows for CapitalAdapter. Clicking the loading
 * layout returns it to layer 0 and runs setUp again, which is the retry path.
 */
package com.ch999.finance.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.UITools;
import com.ch999.finance.R;
import com.ch999.finance.adapter.CapitalAdapter;
import com.ch999.finance.contract.CapitalManageView;
import com.ch999.finance.data.CapitalData;
import com.ch999.finance.model.RepaymentEntityWrapp;
import com.ch999.finance.presenter.CapitalManagePresenter;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.example.ricky.loadinglayout.LoadingLayoutConfig;
import com.github.mzule.activityrouter.annotation.Router;

import java.util.ArrayList;
import java.util.List;

@Router("https://baitiao.shop.example/m/instalmentauthorization")
public class CapitalManageActivity extends BaseActivity implements CapitalManageView, LoadingLayoutConfig.IOnLoadingRepeat{
    /**
     * Starts empty and is replaced as a whole by onSuccList, never merged.
     */
    private List<CapitalData> mList = new ArrayList<>();
    private RecyclerView mCapitals;
    private LoadingLayout mLoadinglayout;
    private MDToolbar mdToolbar;
    private CapitalManagePresenter mPrsenter;
    private Context mContext;
    private CapitalAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capital_manage);
        findViewById();
        setUp();

    }

    @Override
    public void findViewById() {
        mCapitals = (RecyclerView) findViewById(R.id.capital_list);
        mLoadinglayout = (LoadingLayout) findViewById(R.id.loading_layout);
        mdToolbar = (MDToolbar) findViewById(R.id.toolbar);
        mLoadinglayout.prepare();
        mLoadinglayout.setOnLoadingRepeatListener(this);
        // Retry goes through this click: the layer is reset to 0 and setUp builds a new presenter,
        // sends the request again and reapplies the toolbar settings.
        mLoadinglayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadinglayout.setDisplayViewLayer(0);
                setUp();
            }
        });
    }

    @Override
    public void setUp() {
        // mContext is assigned here rather than in onCreate, so the toast in onFailMsg depends on
        // setUp having run.
        mContext = this;
        mPrsenter = new CapitalManagePresenter(mContext, this);
        mPrsenter.getOrderList();
        mdToolbar.setBackTitle("");
        mdToolbar.setRightTitle("");
        mdToolbar.setMainTitle("资金授权");
        mdToolbar.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
            @Override
            public void onRigthClick() {

            }
        });
    }

    /**
     * 存在两种格式的数据需要处理并区分开
     */
    @Override
    public void refreshView() {
        // For example, two years holding 2 and 3 items give 7 rows: header, 2 items, header, 3
        // items.
        List<RepaymentEntityWrapp> listWrapp = new ArrayList<>();
        for (CapitalData cd : mList) {
            // 0: 年份标题, 1: 明细项
            listWrapp.add(new RepaymentEntityWrapp(0, cd.getYear()));
            for (CapitalData.ItemsBean itemsBean : cd.getItems()) {
                listWrapp.add(new RepaymentEntityWrapp(1, itemsBean));
            }
        }
        // A new layout manager and adapter are attached on every refresh rather than updating an
        // existing adapter.
        mCapitals.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new CapitalAdapter(mContext, listWrapp);
        mCapitals.setAdapter(mAdapter);
    }

    @Override
    public void onSuccList(List<CapitalData> list) {
        mList = list;
        // An empty result skips refreshView, so rows from an earlier adapter are not rebuilt.
        if (mList.size() == 0) {
            mLoadinglayout.setDisplayViewLayer(1);
        } else {
            mLoadinglayout.setDisplayViewLayer(4);
            refreshView();
        }
    }

    @Override
    public void onFailMsg(String s) {
        mLoadinglayout.setDisplayViewLayer(2);
        UITools.toastShowLong(mContext, s);
    }

    /**
     * The loading layout's repeat callbacks do nothing; only the click listener set in
     * findViewById retries.
     */
    @Override
    public void onErrorRepeat() {

    }

    @Override
    public void onNoNetworkRepeat() {

    }
}
