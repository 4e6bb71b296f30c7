/*
 * Pages a ViewPager through a list of image URLs, one full-width ImageView per page.
 * instantiateItem builds the view, starts an asynchronous image load into it and adds it to the
 * container. The returned view is itself the page key, which is why isViewFromObject compares by
 * identity and destroyItem removes that same object. refresh swaps the list and calls
 * notifyDataSetChanged so the pager re-reads getCount.
 */
package com.ch999.topic.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ch999.commonUI.UITools;
import com.jakewharton.rxbinding.view.RxView;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class AdPageAdapter extends PagerAdapter {

    /**
     * Page position indexes straight into this list, so it must be non-null before the pager asks
     * for a count.
     */
    public List<String> imageList; // 存放图片
    Context mcontext;

    public AdPageAdapter(List<String> imageList, Context mcontext) {
        this.imageList = imageList;
        this.mcontext = mcontext;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {//这个方法用来实例化页卡
        ImageView iv = new ImageView(mcontext);
        // Width fills the pager; height is fixed at 200 dp, converted to pixels for the screen
        // density.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UITools.dip2px(mcontext, 200));
        iv.setLayoutParams(layoutParams);
        iv.setScaleType( ImageView.ScaleType.FIT_XY);
        AsynImageUtil.display(imageList.get(position), iv);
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
        container.removeView((View) object);
    }


    public void refresh(List<String> imageList) {
        this.imageList = imageList;
        // The list must be replaced before this call, because the pager reads the new size from
        // getCount.
        notifyDataSetChanged();
    }

}
