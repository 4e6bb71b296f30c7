/*
 * Pages a ViewPager through PicDesBean entries, and the getImg value of each entry supplies that
 * page's image. Each page is an ImageView stretched with FIT_XY and added to the container. No
 * layout params are set, so the page's size comes from the container. The view returned by
 * instantiateItem is the page key that destroyItem later removes, and refresh swaps the list
 * before redrawing.
 */
package com.ch999.topic.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ch999.topic.Model.ShopdetailData;
import com.jakewharton.rxbinding.view.RxView;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Describe:Viewpage适配器
 */
public class GuidePagerAdapter extends PagerAdapter {

    public List<ShopdetailData.PicDesBean> imageList; // 存放图片
    Context mcontext;

    public GuidePagerAdapter(List<ShopdetailData.PicDesBean> imageList, Context mcontext) {
        this.imageList = imageList;
        this.mcontext = mcontext;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {//这个方法用来实例化页卡
        ImageView iv = new ImageView(mcontext);
        iv.setScaleType( ImageView.ScaleType.FIT_XY);
        AsynImageUtil.display( imageList.get(position).getImg(), iv);
        container.addView(iv);
        RxView.clicks(iv).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
            }
        });
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {//销毁预加载以外的view对象, 会把需要销毁的对象的索引位置传进来
        // Removes the exact view that instantiateItem added for this page.
        container.removeView((View) object);
    }


    public void refresh(List<ShopdetailData.PicDesBean> imageList) {
        this.imageList = imageList;
        notifyDataSetChanged();
    }

}
