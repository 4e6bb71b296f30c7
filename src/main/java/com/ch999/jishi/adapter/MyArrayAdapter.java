package com.ch999.jishi.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * 下拉选择框的文字适配器（快递公司）。
 */
public class MyArrayAdapter extends ArrayAdapter<String> {

    public MyArrayAdapter(Context context, String[] items) {
        super(context, android.R.layout.simple_spinner_item, items);
    }
}
