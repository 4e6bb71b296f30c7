/*
 * Shows a product grid for a HomeStyleBean and opens a product when it is tapped. The holder
 * inflates its own layout from the given context. fillData applies an optional 10 dp top padding,
 * creates a CommonProductListAdapter on the first bind and only refreshes that adapter with the
 * new list on later binds. A tap records a statistics click and routes to the product's link,
 * passing its image, name and price in a Bundle.
 */
package com.ch999.home.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ch999.commonUI.MyGridView;
import com.ch999.commonUI.UITools;
import com.ch999.home.Adapter.BaseAdapter.CommonProductListAdapter;
import com.ch999.home.Model.bean.CommonProductBean;
import com.ch999.home.Model.bean.HomeStyleBean;
import com.ch999.home.R;
import com.ch999.home.holder.base.BaseHolder;
import com.ch999.statistics.Statistics;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeProductHolder extends BaseHolder<HomeStyleBean> implements AdapterView.OnItemClickListener {

    private MyGridView mGridView;
    private Context mContext;

    public HomeProductHolder(Context context) {
        super(View.inflate(context, R.layout.item_homestyle_product_list, null));
        mContext = context;
    }

    @Override
    public void initViews(View itemView) {
        mGridView = (MyGridView) itemView.findViewById(R.id.grid_view);
    }

    @Override
    public void fillData(HomeStyleBean data) {
        int paddingTop;
        if (data.hasInterval) {
            paddingTop = UITools.dip2px(mContext, 10.0f);
        } else {
            paddingTop = 0;
        }
        // Only the top padding changes. The bottom keeps the grid's current value, and left and
        // right are set to 0.
        mGridView.setPadding(0, paddingTop, 0, mGridView.getPaddingBottom());
        List<CommonProductBean> list = (List<CommonProductBean>) data.object;
        // The adapter and the item click listener are set only on the first bind. Later binds
        // reuse the same adapter through refresh.
        if (mGridView.getAdapter() == null) {
            mGridView.setAdapter(new CommonProductListAdapter(mContext, list));
            mGridView.setOnItemClickListener(this);
        } else {
            ((CommonProductListAdapter) mGridView.getAdapter()).refresh(list);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The bean is whatever the grid's adapter returns for the tapped position i.
        CommonProductListAdapter adapter = (CommonProductListAdapter) adapterView.getAdapter();
        CommonProductBean bean = adapter.getItem(i);
        Map<String, String> params = new HashMap<>();
        params.put("tag", "homeAD");
        params.put("name", "首页广告");
        params.put("value", String.valueOf(bean.getId()));
        // The click is recorded before routing, even when the link is empty. Routing below happens
        // only for a non-empty link.
        Statistics.getInstance().recordClickView(mContext, bean.getLink(), params);


        // The route target receives the image path, title and price under these three keys.
        Bundle bundle = new Bundle();
        bundle.putString("product_image", bean.getImagePath());
        bundle.putString("product_name", bean.getTitle());
        bundle.putString("product_price", bean.getPrice());
        if (!Tools.isEmpty(bean.getLink())) {
            new MDRouters.Builder().build(bean.getLink()).bind(bundle).create(mContext).go();
        }
    }
}
