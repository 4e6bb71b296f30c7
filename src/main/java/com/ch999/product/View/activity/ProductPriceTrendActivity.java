/*
 * Shows a product's price history chart. onCreate runs findViewById, then setUp, which wires the
 * back button and creates the presenter, and then refreshView. refreshView prepares the loading
 * layout, selects layer 0, and requests the trend for the intent's ppid under request code GET.
 * onSucc selects layer 4 and fills the chart and title, while onFail selects layer 2.
 */
package com.ch999.product.View.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.ch999.baseres.BaseActivity;
import com.ch999.product.Customize.MyTrendView;
import com.ch999.product.Data.ProductPriceTrendEntity;
import com.ch999.product.Presenter.ProductPriceTrendPresenter;
import com.ch999.product.R;
import com.ch999.product.View.baseview.IBaseView;
import com.example.ricky.loadinglayout.LoadingLayout;

/**
 * 价格走势界面
 */

public class ProductPriceTrendActivity extends BaseActivity implements IBaseView {
    private static final int GET = 0;
    private ProductPriceTrendPresenter presenter;
    private MyTrendView myTrendView;
    private TextView tvProductName;
    private LoadingLayout loadingLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_price_trend);
        findViewById();
        setUp();
        // refreshView must follow setUp, because it uses the presenter that setUp creates.
        refreshView();
    }

    @Override
    public void findViewById() {
        tvProductName = (TextView) findViewById(R.id.tv_product_name);
        myTrendView = (MyTrendView) findViewById(R.id.my_trend_view);
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
    }

    @Override
    public void setUp() {
        findViewById(R.id.top_back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        presenter = new ProductPriceTrendPresenter(this, this);
    }

    @Override
    public void refreshView() {
        loadingLayout.prepare();
        loadingLayout.setDisplayViewLayer(0);
        String ppid = getIntent().getStringExtra("ppid");
        presenter.getPriceTrend(GET, ppid);
    }

    @Override
    public void onSucc(int what, Object o) {
        if (what == GET) {
            loadingLayout.setDisplayViewLayer(4);
            // The success payload for GET is cast directly to ProductPriceTrendEntity.
            ProductPriceTrendEntity entity = (ProductPriceTrendEntity) o;
            myTrendView.setData(entity.getPriceTrends());
            tvProductName.setText(entity.getTitle());
        }
    }

    @Override
    public void onFail(int what, String msg) {
        if (what == GET) {
            loadingLayout.setDisplayViewLayer(2);
        }
    }
}
