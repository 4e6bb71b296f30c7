package com.ch999.topic.utils;

import android.view.View;

/**
 * 弹幕适配器：按数据的类型（getViewTypeArray 之一）给出视图，可复用同类型的旧视图
 */
public abstract class XAdapter<M> {
    public abstract View getView(M model, View convertView);

    public abstract int[] getViewTypeArray();

    public abstract int getSingleLineHeight();
}
