/*
 * Shows a pager of news images, one ImageView per ToutiaoBean, and opens the matching news page on
 * a tap. Pages are built on demand in instantiateItem and removed again in destroyItem, with the
 * page view itself used as the key object. Each tap is routed by the bean's type and then recorded
 * for statistics.
 */
package com.ch999.home.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ch999.home.Model.bean.ToutiaoBean;
import com.ch999.statistics.Statistics;
import com.jakewharton.rxbinding.view.RxView;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ToutiaoAdvPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<ToutiaoBean> mData;

    public ToutiaoAdvPagerAdapter(Context context, List<ToutiaoBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Each page is a plain cropped ImageView, so nothing but the picture is shown.
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        AsynImageUtil.display(mData.get(position).getPicture(), imageView);
        container.addView(imageView);
        //点击跳转事件
        RxView.clicks(imageView).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The author, the read count and the id travel as the bundle with every
                        // navigation.
                        Bundle bundle = new Bundle();
                        bundle.putString("author", mData.get(position).getAuthor());
                        bundle.putString("readNum", String.valueOf(mData.get(position).getPageView()));
                        bundle.putInt("id", mData.get(position).getId());
                        // Type 1 opens the bean's url, but returns early when the url is empty, so
                        // that tap records no statistics. Type 2 opens NewsPic and type 3 opens
                        // NewsVideo. Any other type opens nothing but is still recorded below.
                        if (mData.get(position).getType() == 1) {
                            if(Tools.isEmpty(mData.get(position).getUrl()))
                                return;
                            new MDRouters.Builder().build(mData.get(position).getUrl())
                                    .bind(bundle)
                                    .create(mContext)
                                    .go();

                        } else if (mData.get(position).getType() == 2) {
                            new MDRouters.Builder().build("NewsPic").bind(bundle)
                                    .create(mContext)
                                    .go();
                        } else if (mData.get(position).getType() == 3) {
                            new MDRouters.Builder().build("NewsVideo").bind(bundle)
                                    .create(mContext)
                                    .go();
                        }
                        // The click is logged with the bean's url for every type that reaches
                        // here, picture and video news included.
                        Map<String,String> params = new HashMap<String, String>();
                        params.put("tag", "homeAD");
                        params.put("name","首页广告");
                        params.put("value", String.valueOf(mData.get(position).getId()));
                        Statistics.getInstance().recordClickView(mContext,
                                mData.get(position).getUrl(), params);
                    }
                });
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, since instantiateItem returns the ImageView as the
        // page object.
        return view == object;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * getItemPosition reports every page as changed, so pages already built are rebuilt from
     * the new list.
     */
    public void refresh(List<ToutiaoBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }
}
