package com.ch999.jishi.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ch999.jishi.data.QiuGouTopADData;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.List;

/**
 * 求购页顶部的循环广告图：页数不限，第 position 页显示第 position % size 张，点击打开其链接。
 */
public class QiuGouImagePageAdapter extends PagerAdapter {
    private final List<QiuGouTopADData.RecycleAdvertisesEntity> list;
    private final Context context;

    public QiuGouImagePageAdapter(List<QiuGouTopADData.RecycleAdvertisesEntity> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final QiuGouTopADData.RecycleAdvertisesEntity entity = list.get(position % list.size());
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        AsynImageUtil.display(entity.getImageUrl(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ACRouters.open(context, entity.getLinkUrl());
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
