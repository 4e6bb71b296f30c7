/*
 * Lists the bills returned by the presenter in a vertical RecyclerView inside a LoadingLayout.
 * onCreate looks up the views, builds the presenter and adapter in setUp, then asks the presenter
 * for the list. The presenter answers through bindAllBillData or showError, and each of these
 * picks which loading layer is displayed. Each row shows order number, unpaid amount, product and
 * repayment progress, and tapping a row opens PaymentDetailActivity for that bill. The activity
 * stays registered with ActivityCollector from onCreate until onDestroy.
 */
package com.ch999.finance.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.finance.R;
import com.ch999.finance.activity.ActivityCollector;
import com.ch999.finance.common.RecyclerViewAdapterCommon;
import com.ch999.finance.common.RecyclerViewHolderCommon;
import com.ch999.finance.contract.AllBillContract;
import com.ch999.finance.data.AllBillEntity;
import com.ch999.finance.model.AllBillModel;
import com.ch999.finance.presenter.AllBillPresenter;
import com.ch999.finance.util.MyUtil;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.example.ricky.loadinglayout.LoadingLayoutConfig;
import com.github.mzule.activityrouter.annotation.Module;

import java.util.ArrayList;

@Module("finance")
public class AllBillActivity extends BaseActivity implements AllBillContract.IAllBillView, LoadingLayoutConfig.IOnLoadingRepeat{

    private MDToolbar               mToolbar;
    private LoadingLayout           mLoadingLayout;
    private RecyclerView            mPaymentList;

    /**
     * Assigned only in setPresenter. onCreate uses it right after setUp, so the presenter built in
     * setUp has to hand itself back through that callback while it is being constructed.
     */
    private AllBillContract.IAllBillPresenter mPresenter;
    private AllBillListAdapter      mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_bill);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.es_gr3));
        // Views are looked up first because setUp configures them. setUp must run before the
        // request so the adapter and mPresenter both exist when bindAllBillData is called.
        findViewById();
        setUp();
        mPresenter.getAllBillList();
        // Paired with removeActivity in onDestroy, so ActivityCollector holds this instance only
        // while it is alive.
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    @Override
    public void findViewById() {
        mToolbar = (MDToolbar) findViewById(R.id.toolbar);
        mLoadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        mPaymentList = (RecyclerView) findViewById(R.id.payment_list);
    }

    @Override
    public void setUp() {
        // No reference is kept here; the presenter arrives through setPresenter.
        new AllBillPresenter(this,new AllBillModel(this));
        // 初始化LoadingLayout
        mLoadingLayout.prepare();
        // 设置LoadingLayout加载重试事件
        mLoadingLayout.setOnLoadingRepeatListener(this);
        mToolbar.setBackTitle("");
        mToolbar.setRightTitle("");
        mToolbar.setMainTitle("全部待还");
        mToolbar.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRigthClick() {

            }
        });
        mPaymentList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // The adapter is kept in mAdapter so bindAllBillData can push the fetched list into it.
        mPaymentList.setAdapter(mAdapter = new AllBillListAdapter());
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void setPresenter(AllBillContract.IAllBillPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onErrorRepeat() {

    }

    @Override
    public void onNoNetworkRepeat() {

    }

    @Override
    public void showError() {
        // Called when the request fails, and switches the loading layout to layer 2 instead of the
        // content layer.
        mLoadingLayout.setDisplayViewLayer(2);
    }

    @Override
    public void bindAllBillData(ArrayList<AllBillEntity> allBillList) {
        // An empty list shows the no-data layer and leaves the adapter's current rows unchanged. A
        // non-empty list is given to the adapter before the content layer is revealed.
        if(allBillList.size() == 0){
            // 无数据视图
            mLoadingLayout.setDisplayViewLayer(1);
        }
        else{
            mAdapter.setData(allBillList);
            // 内容视图
            mLoadingLayout.setDisplayViewLayer(4);
        }

    }

    /**
     * Row adapter for the list. preSetUp picks the row layout, bindItemData fills the texts, and
     * bindItemEvent attaches the click that opens the detail screen.
     */
    private class AllBillListAdapter extends RecyclerViewAdapterCommon<AllBillEntity>{

        @Override
        protected void preSetUp() {
            setLayoutResId(R.layout.item_payment_list);
        }

        @Override
        protected void bindItemData(RecyclerViewHolderCommon holder, AllBillEntity itemEntity, int position) {
            TextView orderId = holder.getComponentView(R.id.amount),
                    amount = holder.getComponentView(R.id.left_date),
                    product = holder.getComponentView(R.id.product),
                    paymentProcess = holder.getComponentView(R.id.payment_detail);
            orderId.setText("订单号："+itemEntity.getPlatOrderNo());
            amount.setText(getString(R.string.priceicon)+itemEntity.getUnpayAmount());
            product.setText("商品："+itemEntity.getPlatGoodsName());
            if(itemEntity.getStatusCode() == 2){
                // Period counts arrive as strings and are parsed to compute the total. For
                // example, 3 paid and 9 remaining give a total of 12 and the text "<status
                // description> 3/12".
                int total = Integer.valueOf(itemEntity.getPayedPeriods())+Integer.valueOf(itemEntity.getSurplusPeriods());
                String process = itemEntity.getStatusCodeDes()+" "+itemEntity.getPayedPeriods()+"/"+total;
                // The red span runs from just after the first '中' in the text up to the '/'. With
                // a description ending in '中', it colours the paid count (" 3" in the example
                // above).
                paymentProcess.setText(MyUtil.changeTextColor(process,getResources().getColor(R.color.es_r),process.indexOf("中")+1,process.indexOf("/")));
            }
            else{
                // Any status code other than 2 is shown as paid off.
                paymentProcess.setText("已还清");
            }
        }

        @Override
        protected void bindItemEvent(RecyclerViewHolderCommon holder, final AllBillEntity itemEntity, int position) {
            holder.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(AllBillActivity.this, PaymentDetailActivity.class);
                    // The entity id is passed to PaymentDetailActivity as the order_id extra.
                    i.putExtra("order_id",itemEntity.getId());
                    startActivity(i);
                }
            });
        }
    }
}
