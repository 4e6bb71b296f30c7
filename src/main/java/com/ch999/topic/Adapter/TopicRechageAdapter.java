package com.ch999.topic.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ch999.topic.R;
import com.joanzapata.android.BaseAdapterHelper;

import java.util.List;

/**
 * 联系人的电话号码列表，每行一个号码
 */
public class TopicRechageAdapter extends BaseAdapter {
    private List<String> phones;
    private Context context;

    public TopicRechageAdapter(List<String> phones, Context context) {
        this.phones = phones;
        this.context = context;
    }

    @Override
    public int getCount() {
        return phones.size();
    }

    @Override
    public Object getItem(int i) {
        return phones.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, R.layout.listview_item_style_for_map);
        helper.setText(R.id.title, phones.get(position));
        return helper.getView();
    }
}
