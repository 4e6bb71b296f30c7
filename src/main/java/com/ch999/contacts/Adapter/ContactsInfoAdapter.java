package com.ch999.contacts.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ch999.contacts.R;

import java.util.ArrayList;

/**
 * 联系人详情里的电话列表，getItem 为电话号码
 */
public class ContactsInfoAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> phones;

    public ContactsInfoAdapter(Context context, ArrayList<String> phones) {
        this.context = context;
        this.phones = phones;
    }

    @Override
    public int getCount() {
        return phones.size();
    }

    @Override
    public String getItem(int position) {
        return phones.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contacts_info, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_phone_num)).setText(phones.get(position));
        return convertView;
    }
}
