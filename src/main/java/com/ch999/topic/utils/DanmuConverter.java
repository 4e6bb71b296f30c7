package com.ch999.topic.utils;

import android.view.View;

/**
 * 把一条弹幕数据转成它的视图；getSingleLineHeight 为一行弹幕的高度
 */
public abstract class DanmuConverter<M> {
    public abstract int getSingleLineHeight();

    public abstract View convert(M model);
}
