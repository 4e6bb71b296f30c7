package com.ch999.topic.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ch999.topic.Model.TopicCityData;
import com.ch999.topic.R;
import com.joanzapata.android.BaseAdapterHelper;

import java.util.List;

/**
 * 最近与热门城市的格子，每格一个城市名
 */
public class TopicHotCityAdapter extends BaseAdapter {
    private List<TopicCityData> cityDatas;
    private Context context;

    public TopicHotCityAdapter(List<TopicCityData> cityDatas, Context context) {
        this.cityDatas = cityDatas;
        this.context = context;
    }

    @Override
    public int getCount() {
        return cityDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return cityDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, R.layout.gridview_item_style);
        helper.setText(R.id.title, cityDatas.get(position).getName());
        return helper.getView();
    }
}
