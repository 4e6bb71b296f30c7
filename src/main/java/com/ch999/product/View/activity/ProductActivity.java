/*
 * Hosts the product category screen. onCreate hides the support action bar if there is one,
 * inflates the layout, and calls setUp. setUp reuses a ProductCategoryFragment that the fragment
 * manager already holds in R.id.product_main_frame, or adds a new one there. onStop reports to the
 * Statistics singleton.
 */
package com.ch999.product.View.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ch999.baseres.BaseActivity;
import com.ch999.product.R;
import com.ch999.product.View.fragment.ProductCategoryFragment;
import com.ch999.statistics.Statistics;
import com.github.mzule.activityrouter.annotation.Module;

/**
 * 商品
 */
@Module(value = "product")
public class ProductActivity extends BaseActivity {

    private ProductCategoryFragment mFragmentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_product);
        findViewById();
        setUp();
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void findViewById() {

    }

    @Override
    public void setUp() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // When the activity is recreated, super.onCreate restores the fragments before this runs,
        // so this check finds the restored instance instead of adding a second copy.
        Fragment existing = fragmentManager.findFragmentById(R.id.product_main_frame);
        // instanceof is false for null, so an empty frame falls through to creating a new
        // fragment.
        if (existing instanceof ProductCategoryFragment) {
            mFragmentView = (ProductCategoryFragment) existing;
            return;
        }
        mFragmentView = new ProductCategoryFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // add does not clear R.id.product_main_frame, so an instance already in it is reused
        // above.
        transaction.add(R.id.product_main_frame, mFragmentView);
        transaction.commit();
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }
}
