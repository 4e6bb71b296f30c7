package com.ch999.jishi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ch999.jishi.R;
import com.ch999.jishi.data.PublishBrandModelData;
import com.joanzapata.android.BaseAdapterHelper;

import java.util.List;

/**
 * Shows brands in the filter grid, with the chosen brand highlighted.
 */
public class BrandAdapter extends BaseAdapter {

    List<PublishBrandModelData> list;
    Context context;

    public BrandAdapter(Context context, List<PublishBrandModelData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        BaseAdapterHelper helper = BaseAdapterHelper.get(context, view, viewGroup, R.layout.grid_view_filter);
        TextView tv_price = helper.getView(R.id.tv_price);
        tv_price.setText(list.get(i).getBrandName());
        if (list.get(i).isClick()) {
            tv_price.setTextColor(context.getResources().getColor(R.color.es_o));
            tv_price.setBackgroundResource(R.drawable.brand_bg);
        } else {
            tv_price.setTextColor(context.getResources().getColor(R.color.es_gr));
            tv_price.setBackgroundResource(R.drawable.brand_bg_nol);
        }
        return helper.getView();
    }
}
