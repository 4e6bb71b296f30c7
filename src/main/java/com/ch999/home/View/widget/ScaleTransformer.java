package com.ch999.home.View.widget;

import android.view.View;

/**
 * 画廊里离中心越远的项缩得越小（两侧缩到 0.8）
 */
public class ScaleTransformer implements GalleryLayoutManager.ItemTransformer {

    @Override
    public void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
        float scale = 1 - 0.2f * Math.abs(fraction);
        item.setScaleX(scale);
        item.setScaleY(scale);
    }
}
