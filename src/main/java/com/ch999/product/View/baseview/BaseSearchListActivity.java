/*
 * Abstract base for the product list screens. onCreate hides the action bar, records screen
 * metrics and a 10dp offset, and inflates the subclass layout. It then binds views, creates the
 * presenter, and calls initData, initView and initListener in that order. Sort mode, sort order,
 * display type and the intent keys are shared here as constants and static fields.
 */
package com.ch999.product.View.baseview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.util.DisplayMetrics;

import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.UITools;
import com.ch999.product.Contract.ProductSearchListContract;
import com.ch999.product.Model.ProductListSearchModel;
import com.ch999.product.Presenter.ProductListSearchPresenter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 商品列表页面，
 * 包含商品列表页面中公用的涉及到的内容，如排序，list/grid，
 */
public abstract class BaseSearchListActivity extends BaseActivity implements ProductSearchListContract.IProductSearchListView {
    protected String TAG = this.getClass().getSimpleName();
    protected Context mContext;
    protected Activity mActivity;

    /**
     * Static and mutable, so the chosen sort mode is shared by every list screen in the process
     * and carries over between them.
     */
    protected static int SORT_MODE = 0;
    protected static final int SORT_MODE_综合排序 = 0;
    protected static final int SORT_MODE_价格 = 1;
    protected static final int SORT_MODE_新品优先 = 2;
    protected static final int SORT_MODE_销量优先 = 3;

    /**
     * Static like SORT_MODE, so the ascending or descending choice is shared across instances for
     * the life of the process.
     */
    public static int SORT_ORDER = 0;
    public static final int SORT_ORDER_倒序 = 0;
    public static final int SORT_ORDER_升序 = 1;


    /**
     * Source-retained IntDef, so lint limits ints annotated with DISPLAY_TYPE to the list and grid
     * constants below; it has no runtime effect.
     */
    @IntDef({DISPLAY_TYPE_LIST, DISPLAY_TYPE_GRID})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DISPLAY_TYPE {
    }

    protected static final int DISPLAY_TYPE_LIST = 0;
    protected static final int DISPLAY_TYPE_GRID = 1;

    protected static final int GRID_LAYOUT_MODE_COLUMN_COUNT = 2;

    public static String KEY_COLL = "coll";
    public static String KEY_W = "w";
    public static String KEY_KEYWORD = "keyword";
    public static String KEY_STYLE = "style";
    public static String KEY_APPID = "productId";

    /**
     * Not initialised, so it starts at 0, which matches neither the category value (1) nor the
     * search value (2) until someone assigns it.
     */
    public static int START_ACTIVITY_TYPE;
    public static int START_ACTIVITY_CATEGORY = 1;
    public static int START_ACTIVITY_SERACH = 2;

    protected ProductSearchListContract.IProductListSearchPresenter mPresenter;

    protected int mScreenWidth = 0;
    protected int mScreenHeight = 0;
    protected float mScreenDensity = 0;

    protected int mOffset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The margin offset is converted from 10dp to pixels once, before any layout is inflated.
        mOffset = UITools.dip2px(context, 10);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }


        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        mScreenDensity = dm.density;
        mScreenHeight = dm.heightPixels;
        mScreenWidth = dm.widthPixels;

        mContext = this;
        mActivity = this;

        setContentView(getContentlayout());
        findViewById();
        // Created after the views are bound and before the init hooks run, so subclasses can use
        // mPresenter in all three hooks; setPresenter can later replace it.
        mPresenter = new ProductListSearchPresenter(this, new ProductListSearchModel(this));
        initData();
        initView();
        initListener();
    }

    protected abstract int getContentlayout();

    @Override
    public void findViewById() {

    }

    @Override
    public void setUp() {

    }

    @Override
    public void refreshView() {

    }

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void initView();

    @Override
    public void setPresenter(ProductSearchListContract.IProductListSearchPresenter presenter) {
        this.mPresenter = presenter;
    }

}
