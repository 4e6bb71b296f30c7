/*
 * Feeds a grid of city names, where each cell is the gridview_item_style layout with its title set
 * to the name. BaseAdapterHelper.get receives convertView so that a recycled cell can be reused,
 * and getView then only sets the text. Item ids are the positions.
 */
package com.ch999.topic.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ch999.topic.R;
import com.joanzapata.android.BaseAdapterHelper;

import java.util.ArrayList;
import java.util.List;

public class NearCityAdapter extends BaseAdapter {
    /**
     * The empty default is replaced by the constructor argument, so a null argument leaves the
     * adapter without a list.
     */
    private List<String> nearCity = new ArrayList<String>();
    private Context context;

    public NearCityAdapter(Context context, List<String> nearCity) {
        this.context = context;
        this.nearCity = nearCity;
    }

    @Override
    public int getCount() {
        return nearCity.size();
    }

    @Override
    public Object getItem(int i) {
        return nearCity.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, R.layout.gridview_item_style);
        helper.setText(R.id.title,nearCity.get(position));
        return helper.getView();
    }
}
