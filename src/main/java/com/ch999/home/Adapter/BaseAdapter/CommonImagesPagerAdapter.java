/*
 * Shows one ImageView page per product in a ViewPager, with the page view itself used as the page
 * key. Each page starts as a padded, centered placeholder and switches to a full-bleed image once
 * Glide delivers it. A tap with a non-empty link opens that link with the product's image, name
 * and price and records a click statistic. Refresh swaps the list and, through POSITION_NONE,
 * rebuilds all pages.
 */
package com.ch999.home.Adapter.BaseAdapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ch999.commonUI.UITools;
import com.ch999.home.Model.bean.CommonProductBean;
import com.ch999.home.R;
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

public class CommonImagesPagerAdapter extends PagerAdapter {

    private List<CommonProductBean> mData;
    private Context mContext;

    public CommonImagesPagerAdapter(Context context, List<CommonProductBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final CommonProductBean bean = mData.get(position);
        final ImageView iv = new ImageView(mContext);
        // Placeholder look: the default logo centered inside 16dp of padding on every side.
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iv.setImageResource(R.mipmap.default_log);
        int padding = UITools.dip2px(mContext, 16);
        iv.setPadding(padding, padding, padding, padding);
        AsynImageUtil.display(bean.getImagePath(), iv, new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // Once the image is ready the padding goes and FIT_XY stretches it over the whole
                // page.
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setPadding(0, 0, 0, 0);
            }
        });
        // The pager only shows what instantiateItem adds to the container itself.
        container.addView(iv);
        // 防止多次点击
        RxView.clicks(iv)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Runs for the first tap and then ignores taps for 2 seconds, so a burst
                        // of taps opens the link once.
                        Bundle bundle = new Bundle();
                        bundle.putString("product_image", bean.getImagePath());
                        bundle.putString("product_name", bean.getTitle());
                        bundle.putString("product_price", bean.getPrice());
                        // With an empty link the tap does nothing: no navigation and no statistic.
                        if (!Tools.isEmpty(bean.getLink())) {
                            new MDRouters.Builder().build(bean.getLink()).bind(bundle).create(mContext).go();

                            Map<String, String> params = new HashMap<String, String>();
                            params.put("tag", "homeAD");
                            params.put("name", "首页广告");
                            // The product id goes into the statistic as a string.
                            params.put("value", String.valueOf(bean.getId()));
                            Statistics.getInstance().recordClickView(mContext, bean.getLink(), params);
                        }
                    }
                });
        // This view is the key that isViewFromObject compares by identity and destroyItem removes.
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mData == null ? 0 : mData.size();
    }

    public void refresh(List<CommonProductBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

}
