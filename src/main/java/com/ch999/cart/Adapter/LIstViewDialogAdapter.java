package com.ch999.cart.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ch999.cart.R;

import java.util.List;

/**
 * 选择联系人号码的列表：每行一个号码。
 */
public class LIstViewDialogAdapter extends BaseAdapter {
    private List<String> mList;
    private Context mContext;

    public LIstViewDialogAdapter(List<String> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cart_phone_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_phone)).setText(mList.get(position));
        return convertView;
    }
}
