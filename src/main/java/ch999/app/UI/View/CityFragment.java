/*
 * Shows either up to three nearest stores or a row of locally hot products for the cached
 * location. onResume compares the cached city name with the one on screen and calls refreshView
 * when they differ. refreshView creates the LocalServicePresenter once and asks it for data by
 * cached latitude and longitude. The presenter answers through onSucc or onFail. onSucc fills
 * mLlContent with stores when "near_store_list" is non-empty and with products from
 * "rank_product_list" otherwise. Click handling reads the tag set while filling: store items open
 * shop detail with id and name, and product items route to their stored URL.
 */
package ch999.app.UI.View;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch999.app.UI.Model.Bean.StoreBean;
import ch999.app.UI.Model.StoreHotProductBean;
import ch999.app.UI.Presenter.LocalServicePresenter;
import ch999.app.UI.R;

import com.ch999.baseres.BaseFragment;
import com.ch999.baseres.BaseView;
import com.ch999.commonUI.UITools;
import com.ch999.util.BaseInfo;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.utils.AsynImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

/**
 * 本地门店
 */

public class CityFragment extends BaseFragment implements BaseView, View.OnClickListener {
    private Context mContext;
    private LoadingLayout mLoadingLayout;
    /**
     * Inflated once and reused, so findView runs once and mTvCurrentCity keeps its text when the
     * view is re-created.
     */
    private View mRootView;
    private TextView mTvCurrentCity;
    private TextView mTvAll;
    private TextView mTvDesc;
    private LinearLayout mLlContent;
    private LocalServicePresenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_city, null);
            mContext = getContext();
            findView();
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Example: cached "A" with "A" shown skips the request. The first resume, with an empty
        // label, refreshes. A null cached name always refreshes.
        String cityName = BaseInfo.getInstance(mContext).getInfo().getCityName();
        String city = mTvCurrentCity.getText().toString();
        //如果缓存的值不一样再去刷新
        if (cityName == null || !cityName.equals(city)) {
            this.mTvCurrentCity.setText(cityName);
            refreshView();
        }
    }

    @Override
    public void setUp() {
    }

    @Override
    public void findView() {
        mLlContent = (LinearLayout) mRootView.findViewById(R.id.ll_content);
        mTvCurrentCity = (TextView) mRootView.findViewById(R.id.tv_city);
        mTvDesc = (TextView) mRootView.findViewById(R.id.tv_desc);
        mTvAll = (TextView) mRootView.findViewById(R.id.tv_all);
        mLoadingLayout = (LoadingLayout) mRootView.findViewById(R.id.loading_layout);
        // Prepared once here, before refreshView and the callbacks switch layers.
        mLoadingLayout.prepare();
        mRootView.findViewById(R.id.tv_all).setOnClickListener(this);
    }

    @Override
    public void refreshView() {
        // Layer 0 is shown while the request runs. onSucc later switches to 4 and onFail to 2.
        mLoadingLayout.setDisplayViewLayer(0);
        // Created lazily on the first refresh and reused for later ones.
        if (null == mPresenter) {
            mPresenter = new LocalServicePresenter(mContext, this);
        }
        // The presenter gets this fragment as its BaseView, so its result returns through onSucc
        // or onFail.
        mPresenter.getShopOrGoods(BaseInfo.getInstance(mContext).getInfo().getLat(), BaseInfo.getInstance(mContext).getInfo().getLng());
    }

    /**
     * 要展示的门店
     * @param storeList
     */
    private void fillStores(final List<StoreBean> storeList) {
        // Old children are cleared at once. Building is posted so that it runs after layout, when
        // the row's measured width is known.
        mLlContent.removeAllViews();
        mLlContent.post(new Runnable() {
            @Override
            public void run() {
                // Each item is a square one third of the row wide; a 900 px row gives 300.
                int itemSide = mLlContent.getMeasuredWidth() / 3;
                for (StoreBean storeBean : storeList) {
                    View itemView = View.inflate(mContext, R.layout.item_store, null);
                    CircleImageView civCover = (CircleImageView) itemView.findViewById(R.id.iv_cover);
                    TextView tvDistance = (TextView) itemView.findViewById(R.id.tv_distance);
                    TextView tvStoreName = (TextView) itemView.findViewById(R.id.tv_storename);
                    View rlCover = itemView.findViewById(R.id.rl_cover);

                    rlCover.setLayoutParams(new LinearLayout.LayoutParams(itemSide, itemSide));
                    // The name takes half the cover's inner height: with 300 and 20 px padding top
                    // and bottom, (300 - 40) / 2 = 130.
                    tvStoreName.getLayoutParams().height = (itemSide - rlCover.getPaddingBottom() - rlCover.getPaddingTop()) / 2;
                    tvStoreName.requestLayout();

                    AsynImageUtil.display(storeBean.getPicture(), civCover);
                    tvDistance.setText(storeBean.getDistance());
                    tvStoreName.setText(storeBean.getName());
                    // The tag carries the bean that mStoreClickListener reads back.
                    itemView.setTag(storeBean);
                    itemView.setOnClickListener(mStoreClickListener);
                    mLlContent.addView(itemView, new LinearLayout.LayoutParams(itemSide, LinearLayout.LayoutParams.WRAP_CONTENT));
                    //当前行多余大于或者等于3个，停止填充
                    if (mLlContent.getChildCount() >= 3) {
                        break;
                    }
                }
            }
        });

    }

    /**
     * 要展示的商品
     *
     * @param productList
     */
    private void fillProducts(List<StoreHotProductBean> productList) {
        mLlContent.removeAllViews();
        // Unlike stores, products are not capped, and each item is 120 dp wide.
        for (StoreHotProductBean bean : productList) {
            View itemView = View.inflate(mContext, R.layout.item_product, null);
            TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            TextView tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            ImageView ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);

            tvTitle.setText(bean.getName());
            tvPrice.setText("¥" + bean.getPrice());
            AsynImageUtil.display(bean.getImagePath(), ivCover);
            mLlContent.addView(itemView, new LinearLayout.LayoutParams(UITools.dip2px(mContext, 120), LinearLayout.LayoutParams.WRAP_CONTENT));
            // The tag holds the route URL that mProductClickListener passes to MDRouters.
            itemView.setTag(bean.getUrl());
            itemView.setOnClickListener(mProductClickListener);
        }
    }

    private View.OnClickListener mProductClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String url = (String) view.getTag();
            new MDRouters.Builder().build(url).create(mContext).go();
        }
    };
    private View.OnClickListener mStoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            StoreBean bean = (StoreBean) view.getTag();
            Bundle bundle = new Bundle();
            // The numeric id is sent as a string under "shopId".
            bundle.putString("shopId", String.valueOf(bean.getId()));
            bundle.putString("shopName", bean.getName());
            ACRouters.open(mContext, RoutersAction.STORESHOPDETAIL, bundle);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all:
                // Opens the full store list with an empty bundle.
                ACRouters.open(mContext, RoutersAction.STORE, new Bundle());
                break;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSucc(Object object) {
        mLoadingLayout.setDisplayViewLayer(4);
        // The presenter must deliver a HashMap of lists. "near_store_list" must be present, or
        // size() throws NullPointerException.
        HashMap<String, List> hashMap = (HashMap<String, List>) object;
        List<StoreBean> storeList = hashMap.get("near_store_list");
        if (storeList.size() > 0) {
            mTvDesc.setText("距您最近的门店");
            mTvAll.setVisibility(View.VISIBLE);
            fillStores(storeList);
        } else {
            mTvDesc.setText("本地热销");
            mTvAll.setVisibility(View.GONE);
            // The product list is read only when there are no nearby stores.
            List<StoreHotProductBean> goodsList = hashMap.get("rank_product_list");
            fillProducts(goodsList);
        }
    }


    @Override
    public void onLoading() {

    }

    @Override
    public void onFail(String msg) {
        // On failure only the layer changes, and the items already in mLlContent stay.
        mLoadingLayout.setDisplayViewLayer(2);
    }
}
