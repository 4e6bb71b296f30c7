/*
 * Grid adapter for price filter conditions that shows each condition's text. Checked entries get
 * the es_o text color and the brand_bg background; unchecked entries get es_gr and brand_bg_nol.
 */
package com.ch999.jishi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ch999.jishi.R;
import com.ch999.jishi.data.SearchData;
import com.joanzapata.android.BaseAdapterHelper;

import java.util.List;

public class FilterAdapter extends BaseAdapter{

    List<SearchData.PriceConditionEntity> list;
    Context context;

    public FilterAdapter(Context context, List<SearchData.PriceConditionEntity> list) {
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
        // BaseAdapterHelper reuses the given convert view when there is one and inflates
        // grid_view_filter otherwise.
        BaseAdapterHelper helper = BaseAdapterHelper.get(context, view, viewGroup, R.layout.grid_view_filter);
        TextView tv_price = helper.getView(R.id.tv_price);
        tv_price.setText(list.get(i).getCondition());
        // Both branches set the color and the background, because a reused view keeps the state of
        // whichever condition it showed before.
        if(list.get(i).isChecked()) {
            tv_price.setTextColor(context.getResources().getColor(R.color.es_o));
            tv_price.setBackgroundResource(R.drawable.brand_bg);
        }else{
            tv_price.setTextColor(context.getResources().getColor(R.color.es_gr));
            tv_price.setBackgroundResource(R.drawable.brand_bg_nol);
        }
        return helper.getView();
    }
}
