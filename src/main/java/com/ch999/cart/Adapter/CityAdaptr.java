/*
 * Drives one grid of a three-level picker over a CitySelData list. index picks the level, and sel1
 * and sel2 pick the parent entries that the deeper levels read from. getCount and getView walk the
 * same path, so both rely on the same index and selections.
 */
package com.ch999.cart.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ch999.cart.Model.CitySelData;
import com.ch999.cart.R;
import com.joanzapata.android.BaseAdapterHelper;

import java.util.List;

public class CityAdaptr extends BaseAdapter {


    Context context;
    List<CitySelData> list;
    //1  列表选择 2 列表选择 3 列表选择
    int index;

    /**
     * sel1 indexes list and sel2 indexes that entry's getC() list; both must be in range for
     * levels 2 and 3.
     */
    int sel1, sel2, sel3;


    public CityAdaptr(Context context, List<CitySelData> list, int index, int sel1, int sel2 , int sel3)

    {
        super();
        this.context = context;
        this.list = list;
        this.index = index;
        this.sel1 = sel1;
        this.sel2 = sel2;
        this.sel3 = sel3;
    }

    @Override
    public int getCount() {
        int size = 0;
        // Any index other than 1 to 3 leaves size at 0, so the grid stays empty. Example: index 2
        // with sel1 0 counts the getC() list of the first entry.
        switch (index) {
            case 1:
                size = list.size();
                break;
            case 2:
                size = list.get(sel1).getC().size();
                break;
            case 3:
                size = list.get(sel1).getC().get(sel2).getA().size();
                break;

        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, R.layout.gridview_item_sel_city);
        switch (index) {
            case 1:
                helper.setText(R.id.city_title, list.get(position).getP());
                break;
            case 2:
                helper.setText(R.id.city_title, list.get(sel1).getC().get(position).getN());
                break;
            case 3:
                helper.setText(R.id.city_title, list.get(sel1).getC().get(sel2).getA().get(position).getS());
                break;
        }
        // The shared item layout has a shop view that this picker always hides.
        helper.setVisible(R.id.shop, false);




        return helper.getView();
    }

}
