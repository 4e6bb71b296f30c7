/*
 * Builds a home-page floor row of product images from a HomeStyleBean whose object field holds a
 * list of CommonProductBean. initViews runs from the BaseHolder constructor. It reads the screen
 * width, asks the subclass for the row height and prepares a LinearLayout container, which is
 * either the item view itself or a new child of a HorizontalScrollView. fillData then resizes that
 * container, empties it and adds one ImageView per shown product, sized through the subclass's
 * getItemCount, getItemHeight and getItemWidthAt. Tapping an image routes to the product's link
 * and records a click statistic.
 */
package com.ch999.home.holder.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ch999.commonUI.UITools;
import com.ch999.home.Model.bean.CommonProductBean;
import com.ch999.home.Model.bean.HomeStyleBean;
import com.ch999.home.R;
import com.ch999.statistics.Statistics;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseFloorStyleHolder extends BaseHolder<HomeStyleBean> {

    /**
     * Screen width in pixels and the row height derived from it; both are set once in initViews
     * and reused by every fillData call.
     */
    private int mWidth;
    private int mHeight;
    private Context mContext;

    private LinearLayout mLinearLayout;

    public BaseFloorStyleHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();

    }

    @Override
    public void initViews(View itemView) {
        // The BaseHolder constructor calls initViews before this class's constructor body runs, so
        // mContext is still null at this point and has to be read from the item view here.
        mContext = itemView.getContext();
        // 主界面的宽度
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mWidth = wm.getDefaultDisplay().getWidth();
        // 主界面的高度
        mHeight = getItemHeight(mWidth);

        // A HorizontalScrollView gets a new LinearLayout as its only child; any other item view
        // must itself be a LinearLayout, or the cast throws ClassCastException.
        if (itemView instanceof HorizontalScrollView) {
            mLinearLayout = new LinearLayout(mContext);
        } else {
            mLinearLayout = (LinearLayout) itemView;
        }
        // 设置新的布局参数，传入两个参数，一个是宽带；另一个是高度
        mLinearLayout.setLayoutParams(new AbsListView.LayoutParams(mWidth, mHeight));
        // 设置背景颜色
        mLinearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.es_gr3));

        if (itemView instanceof HorizontalScrollView) {
            ((HorizontalScrollView) itemView).addView(mLinearLayout);
            itemView.setHorizontalScrollBarEnabled(false);
        }

    }

    @Override
    public void fillData(HomeStyleBean data) {

        if (data.style == HomeStyleBean.FLOORSTYLE_10) {
            Logs.Debug("sss");
        }

        int paddingTop = 0;
        // An interval adds 10dp of top padding, and the row grows by the same amount, so the
        // images keep the height mHeight.
        if (data.hasInterval) {
            paddingTop = UITools.dip2px(mContext, 10);
        }

        int layoutHeight = paddingTop + mHeight;
        // Size and padding change together and only when the height differs, e.g. when a recycled
        // holder moves from a row with an interval to one without.
        if (layoutHeight != mLinearLayout.getLayoutParams().height) {
            ViewGroup.LayoutParams layoutParams = mLinearLayout.getLayoutParams();
            layoutParams.width = mWidth;
            layoutParams.height = layoutHeight;
            mLinearLayout.setLayoutParams(layoutParams);
            mLinearLayout.setPadding(0, paddingTop, 0, 0);
        }

        // 回调数据
        List<CommonProductBean> list = (List<CommonProductBean>) data.object;
        // linearlayout会重复加入，所以移出一下
        mLinearLayout.removeAllViews();

        // -1 表示显示全部
        int itemCount = getItemCount();
        // Takes the smaller of getItemCount and the list size: 3 and 5 give 3, and 4 and 2 give 2.
        // A value of -1 would always win this comparison, so it is replaced by the full list size
        // below.
        int count = itemCount < list.size() ? itemCount : list.size();
        if (itemCount == -1) {
            count = list.size();
        }
        for (int i = 0; i < count; i++) {
            final CommonProductBean bean = list.get(i);
            // 创建ImgeView
            final ImageView imageView = new ImageView(mContext);
            // The placeholder image is shown centered with CENTER_INSIDE until the network image
            // arrives.
            imageView.setBackgroundColor(Color.WHITE);
            // 图片居中缩放显示
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // 点击事件
            imageView.setOnClickListener(new ClickListener(bean));
            // 加载缺省的图片
            imageView.setImageResource(R.mipmap.default_log);
            // 加载网络图片
            AsynImageUtil.display(bean.getImagePath(), imageView, new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {


                    // Once Glide delivers the image it is stretched to fill the view, and the
                    // product is stored under the iv_cover tag.
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setTag(R.id.iv_cover, bean);
                }
            });

            // With getItemCount -1, each image is getItemHeight(mWidth) wide, the same as its
            // height, so a long list runs past the screen and scrolls sideways. Otherwise
            // getItemWidthAt splits the width, e.g. 1080 px over 3 items gives 360 px each. The
            // height fills the row below the padding.
            mLinearLayout.addView(imageView, new LinearLayout.LayoutParams(getItemCount() == -1 ? getItemHeight(mWidth) : getItemWidthAt(mWidth, i), LinearLayout.LayoutParams.MATCH_PARENT));

        }
    }

    public int getmWidth() {
        return mWidth;
    }

    public int getmHeight() {
        return mHeight;
    }

    public Context getmContext() {
        return mContext;
    }

    /**
     * Click handler bound to one product; it does nothing when the product is null or its link is
     * empty.
     */
    private class ClickListener implements View.OnClickListener {

        CommonProductBean commonProductBean;

        public ClickListener(CommonProductBean bean) {
            this.commonProductBean = bean;
        }


        @Override
        public void onClick(View v) {

            if (commonProductBean != null && !Tools.isEmpty(commonProductBean.getLink())) {

                // Image, name and price go into a bundle that is attached only when the link
                // starts with a fixed product-page prefix; other links are routed without it.
                Bundle buildle = new Bundle();
                buildle.putString("product_image", commonProductBean.getImagePath());
                buildle.putString("product_name", commonProductBean.getTitle());
                buildle.putString("product_price", commonProductBean.getPrice());
                Logs.Debug("link============================" + commonProductBean.getLink());
                // link== product 链接进入app详情页
                if (commonProductBean.getLink().contains("https://m.store.example/product/")) {
                    new MDRouters.Builder().build(commonProductBean.getLink()).bind(buildle).create(mContext).go();
                } else
                    new MDRouters.Builder().build(commonProductBean.getLink()).create(mContext).go();

                // 统计
                Map<String, String> clickMap = new HashMap<>();
                // Each handled click is recorded with the fixed homeAD tag and the product id as
                // its value.
                clickMap.put("tag", "homeAD");
                clickMap.put("name", "首页广告");
                clickMap.put("value", String.valueOf(commonProductBean.getId()));
                Statistics.getInstance().recordClickView(mContext, commonProductBean.getLink(), clickMap);
            }
        }
    }

    /**
     * By default the width is split evenly by getItemCount, and subclasses may override this for
     * uneven widths. fillData does not call it when getItemCount returns -1.
     */
    public int getItemWidthAt(int width, int postion) {
        return width / getItemCount();
    }

    /**
     * Returns the row height in pixels for the given screen width.
     */
    public abstract int getItemHeight(int width);

    /**
     * Number of products to show; -1 means the whole list.
     */
    public abstract int getItemCount();
}
