package com.ch999.user.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ch999.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单搜索的历史关键字列表，一行一个关键字
 */
public class OrderSearchHistoryAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mHistory = new ArrayList<>();

    public OrderSearchHistoryAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mHistory.size();
    }

    @Override
    public Object getItem(int position) {
        return mHistory.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_textview, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_my)).setText(mHistory.get(position));
        return convertView;
    }
}
