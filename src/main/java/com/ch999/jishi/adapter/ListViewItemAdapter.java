/*
 * Shows a check report's parameter inspections as rows of item name and value. Row 0 acts as a
 * header: its two top lines are shown and its item text is coloured es_b. Later rows hide those
 * lines and colour the value es_b when the entry matches and es_r when it does not.
 */
package com.ch999.jishi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ch999.jishi.R;
import com.ch999.jishi.data.CheckReportData;
import com.joanzapata.android.BaseAdapterHelper;

import java.util.List;

public class ListViewItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference; getCount and getItem read it directly, and ids are positions.
     */
    private List<CheckReportData.ParameterInspectionsEntity> listViewItemData;

    public ListViewItemAdapter(Context context, List<CheckReportData.ParameterInspectionsEntity> listViewItemData) {
        this.listViewItemData = listViewItemData;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listViewItemData.size();
    }

    @Override
    public Object getItem(int position) {
        return listViewItemData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // BaseAdapterHelper is given convertView, the parent and the row layout, and it supplies
        // the row view that the following lookups search by id.
        BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, R.layout.lv_check_report_item);
        View view = helper.getView();

        TextView item = (TextView) view.findViewById(R.id.tv_item);
        TextView itemValue = (TextView) view.findViewById(R.id.tv_item_value);
        View view1 = view.findViewById(R.id.top_line_2);
        View view2 = view.findViewById(R.id.top_line_1);

        item.setText(listViewItemData.get(position).getItem());
        itemValue.setText(listViewItemData.get(position).getItemValue());
        // Each branch sets the line visibility explicitly, so a reused row view does not keep the
        // previous row's state.
        if (position == 0) {
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            item.setTextColor(context.getResources().getColor(R.color.es_b));
        } else {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            if (listViewItemData.get(position).isIsMatch()) {
                itemValue.setTextColor(context.getResources().getColor(R.color.es_b));
            } else {
                itemValue.setTextColor(context.getResources().getColor(R.color.es_r));
            }

        }

        return view;
    }
}
