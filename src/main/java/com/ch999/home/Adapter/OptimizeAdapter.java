/*
 * Binds a list of product beans into optimize-layout rows and makes each row open the product's
 * link. The last bean in the list is drawn as a load-more row that shows only its title; every
 * other bean shows its picture, title, selling point and price. Each tap records a click for
 * statistics before routing.
 */
package com.ch999.home.Adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ch999.home.Model.bean.CommonProductBean;
import com.ch999.home.R;
import com.ch999.statistics.Statistics;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptimizeAdapter extends BaseQuickAdapter<CommonProductBean, OptimizeAdapter.ViewHolder> implements View.OnClickListener {
    Context mContext;

    public OptimizeAdapter(Context context, @Nullable List<CommonProductBean> data) {
        super(R.layout.item_optimize_layout, data);
        mContext = context;
    }


    @Override
    protected void convert(final ViewHolder helper, final CommonProductBean item) {
        // The last item is found by reference, so a bean equal in value but not the same object is
        // drawn as a product. On the load-more row the picture is hidden and the other texts are
        // cleared, because the row may be recycled from a product row.
        if (mData != null && mData.size() > 0 && mData.get(mData.size() - 1) == item) {
            helper.tvLoadMroe.setText(item.getTitle());
            helper.tvLoadMroe.setVisibility(View.VISIBLE);
            helper.imageProduct.setVisibility(View.GONE);
            helper.tvTitle.setText("");
            helper.tvAbstract.setText("");
            helper.tvPrice.setText("");
        } else {
            // The placeholder is shown centred until the real image arrives; the callback then
            // stretches the loaded image to fill the view.
            helper.imageProduct.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            helper.imageProduct.setImageResource(R.mipmap.default_log);
            AsynImageUtil.display(item.getImagePath(), helper.imageProduct, new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    helper.imageProduct.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            });

            // Undoes what an earlier load-more binding may have left on this recycled row.
            helper.tvLoadMroe.setVisibility(View.GONE);
            helper.imageProduct.setVisibility(View.VISIBLE);
            helper.tvTitle.setText(item.getTitle());
            helper.tvAbstract.setText(item.getSellingPoint());
            // Example: a price of 99 shows as "¥ 99".
            helper.tvPrice.setText("¥ " + item.getPrice());
        }

        // Every tap sends the tag, the name and the bean's id to Statistics along with the link.
        // Navigation only follows when the link is not empty, so a bean without a link still
        // counts a click but opens nothing.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("tag", "homeAD");
                params.put("name","首页广告");
                params.put("value", String.valueOf(item.getId()));
                Statistics.getInstance().recordClickView(mContext,
                        item.getLink(), params);
                if (!Tools.isEmpty(item.getLink()))
                    new MDRouters.Builder().build(item.getLink())
                            .create(v.getContext())
                            .go();
            }
        });


    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Looks up the row's views once, when the holder is created, so convert can set them directly.
     */
    public class ViewHolder extends BaseViewHolder {
        ImageView imageProduct;
        TextView tvTitle;
        TextView tvAbstract;
        TextView tvPrice;
        TextView tvLoadMroe;

        public ViewHolder(View view) {
            super(view);
            imageProduct = (ImageView) view.findViewById(R.id.img_product);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvAbstract = (TextView) view.findViewById(R.id.tv_abstract);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvLoadMroe = (TextView) view.findViewById(R.id.tv_loadmore);
        }
    }
}
