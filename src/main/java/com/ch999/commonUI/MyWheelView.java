package com.ch999.commonUI;

import android.content.Context;
import android.util.AttributeSet;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：项目来自 ArrayWheelAdapter（显示 getItem 的文字），停下时回调选中下标
 */
public class MyWheelView extends WheelView {
    private ArrayWheelAdapter adapter;
    private boolean cyclic;

    public MyWheelView(Context context) {
        super(context);
    }

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ArrayWheelAdapter adapter) {
        this.adapter = adapter;
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            Object item = adapter.getItem(i);
            items.add(item == null ? "" : item.toString());
        }
        setItems(items);
    }

    public ArrayWheelAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int index) {
        setSeletion(index);
    }

    public int getCurrentItem() {
        return getSeletedIndex();
    }

    /** 是否首尾相接（本滚轮不循环，只记下设置） */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setTextSize(int sp) {
        setItemTextSize(sp);
    }

    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        setOnWheelViewListener(new OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                listener.onItemSelected(getSeletedIndex());
            }
        });
    }
}
