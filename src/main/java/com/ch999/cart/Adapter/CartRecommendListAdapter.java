/*
 * Feeds recommended cart products to a list view. The count and items come straight from the held
 * list, and each row is inflated from cart_recommend_product_item through BaseAdapterHelper, which
 * reuses convertView when one is passed.
 */
package com.ch999.cart.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ch999.cart.Model.CartListData;
import com.ch999.cart.R;
import com.joanzapata.android.BaseAdapterHelper;

import java.util.List;

public class CartRecommendListAdapter extends BaseAdapter {

    List<CartListData.RecommendBean> mRecommendList;

    Context mContext;

    public CartRecommendListAdapter(Context context, List<CartListData.RecommendBean> recommendBeanList) {
        mRecommendList = recommendBeanList;
        mContext = context;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setRecommendList(List<CartListData.RecommendBean> recommendList) {
        mRecommendList = recommendList;
    }

    @Override
    public int getCount() {
        // The list must not be null, or this throws.
        return mRecommendList.size();
    }

    @Override
    public Object getItem(int position) {
        return mRecommendList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterHelper helper = BaseAdapterHelper.get(mContext,
                convertView, parent, R.layout.cart_recommend_product_item);

        return helper.getView();
    }
}
