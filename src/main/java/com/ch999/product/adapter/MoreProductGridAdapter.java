/*
 * Fills each recommendation grid cell with an image, a name and a price, and routes taps to
 * product detail or to a URL. The class is generic, but both bind methods cast items to ListBeanX,
 * so only lists of that type work. bindItemData stores the position as a String tag on the root
 * view. The click handler parses the tag back and looks the item up in getData, so it always uses
 * the holder's latest binding.
 */
package com.ch999.product.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.product.Common.RecyclerViewAdapterCommon;
import com.ch999.product.Common.RecyclerViewHolderCommon;
import com.ch999.product.Data.ProCityDetailEntity;
import com.ch999.product.R;
import com.ch999.util.RoutersUtil;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.AsynImageUtil;

public class MoreProductGridAdapter<T> extends RecyclerViewAdapterCommon<T> {
    private Context context;

    public MoreProductGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected void preSetUp() {
        setLayoutResId(R.layout.item_product_detail_like_grid);
    }

    @Override
    protected void bindItemData(RecyclerViewHolderCommon holder, T itemEntity, int position) {
        ImageView iv = (ImageView) holder.getComponentView(R.id.product_image);
        TextView tvName = (TextView) holder.getComponentView(R.id.product_name);
        TextView tvPrice = (TextView) holder.getComponentView(R.id.product_price);

        ProCityDetailEntity.RecommendBean.ListBeanX listBeanX = (ProCityDetailEntity.RecommendBean.ListBeanX) itemEntity;
        AsynImageUtil.display(listBeanX.getImagePath(), iv);
        tvName.setText(listBeanX.getName());
        // When the price equals the fixed value 1234567, a no-quote label replaces the number;
        // otherwise the price is formatted by Tools.valueFormat, prefixed with a space, and placed
        // into product_detail_price_flag.
        if (listBeanX.getPrice() == 1234567) {
            tvPrice.setText("暂无报价");
        } else {
            tvPrice.setText(context.getString(R.string.product_detail_price_flag, " " + Tools.valueFormat(listBeanX.getPrice())));
        }

        // Rewritten on every bind, so a recycled cell's tag points at its current item.
        holder.getRootView().setTag(String.valueOf(position));

    }

    @Override
    protected void bindItemEvent(RecyclerViewHolderCommon holder, T itemEntity, int position) {

        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int p = Integer.parseInt((String) view.getTag());
                ProCityDetailEntity.RecommendBean.ListBeanX listBeanX = (ProCityDetailEntity.RecommendBean.ListBeanX) getData().get(p);
                String url = listBeanX.getUrl();
                // Opens native product detail by ppid when the URL is empty or contains "product";
                // any other URL goes through MDRouters.
                if (TextUtils.isEmpty(url) || url.contains("product")) {
                    RoutersUtil.showProductDetail(context, String.valueOf(listBeanX.getPpid()), "", "", "", "");
                } else {
                    new MDRouters.Builder().build(url).create(context).go();
                }
            }
        });
    }
}
