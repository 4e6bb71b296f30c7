/*
 * Binds products into a two-column grid of cards. The constructor computes one square cover size
 * from the screen width, and getConvertView inflates each card with its cover fixed to that size.
 * The ViewHolder fills in the title, price, promotion tag, selling point, cover image and, for
 * some product types, a hint.
 */
package com.ch999.home.Adapter.BaseAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ch999.commonUI.UITools;
import com.ch999.home.Model.bean.CommonProductBean;
import com.ch999.home.R;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.List;

public class CommonProductListAdapter extends BaseAdapter {

    private List<CommonProductBean> mList;
    private int mCoverSize;
    private Context mContext;

    public CommonProductListAdapter(Context context, List<CommonProductBean> list) {
        mContext = context;
        mList = list;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Half the screen width after a 4dp gap: on a 1080 px screen where 4dp is 12 px, (1080 -
        // 12) / 2 = 534 px per side.
        mCoverSize = (windowManager.getDefaultDisplay().getWidth() - UITools.dip2px(context, 4)) / 2;
    }

    @Override
    public int getCount() {
        // The list must be non-null.
        return mList.size();
    }

    @Override
    public CommonProductBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getConvertView();
        }
        // Reuses a holder stored on the view's tag, or else looks up this item's child views into
        // a new one.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder(convertView);
        }
        holder.fillData(position);
        return convertView;
    }

    private View getConvertView() {
        View itemView = View.inflate(mContext, R.layout.item_product, null);
        ImageView ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
        // The cover is a child of the inflated layout, so it carries layout params that make it a
        // mCoverSize square.
        ivCover.getLayoutParams().height = mCoverSize;
        ivCover.getLayoutParams().width = mCoverSize;
        return itemView;
    }

    public void refresh(List<CommonProductBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    class ViewHolder {

        private TextView tvTitle;
        private TextView tvPrice;
        private TextView tvDesc;
        private ImageView ivCover;
        private ImageView ivTag;
        private TextView tvHint;

        public ViewHolder(View itemView) {
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            ivTag = (ImageView) itemView.findViewById(R.id.iv_tag);
            tvHint = (TextView) itemView.findViewById(R.id.tv_hint);
        }

        public void fillData(int position) {
            final CommonProductBean productBean = mList.get(position);
            tvTitle.setText(productBean.getTitle());
            // 1234567 暂无报价
            if ("1234567".equals(productBean.getPrice()) || "1234567.00".equals(productBean.getPrice())) {
                tvPrice.setText("暂无报价");
            } else {
                // Any other price is shown as given after the yuan sign, e.g. "99.00" becomes
                // "¥99.00".
                tvPrice.setText("¥" + productBean.getPrice());
            }
            String tag = productBean.getPromotionTagImg();
            if (!TextUtils.isEmpty(tag)) {
                ivTag.setVisibility(View.VISIBLE);
                AsynImageUtil.display(tag, ivTag);
            } else {
                // With no tag image the tag view is hidden and its space freed.
                ivTag.setVisibility(View.GONE);
            }
            String desc = productBean.getSellingPoint();
            if (TextUtils.isEmpty(desc)) {
                // INVISIBLE rather than GONE keeps the description's space in the card.
                tvDesc.setVisibility(View.INVISIBLE);
            } else {
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(desc);
            }
            // Reset to the placeholder look on every bind, since a recycled card may still show
            // the previous product's image with zero padding and FIT_XY.
            ivCover.setImageResource(R.mipmap.default_log);
            int padding = UITools.dip2px(mContext, 16);
            ivCover.setPadding(padding, padding, padding, padding);
            ivCover.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            AsynImageUtil.display(productBean.getImagePath().startsWith("http") ? productBean.getImagePath() : "https:" + productBean.getImagePath(), ivCover, new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    ivCover.setPadding(0, 0, 0, 0);
                    ivCover.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            });
            // For types 5 and 6 the hint shows when non-empty and is hidden when empty; other
            // types leave tvHint untouched.
            if (productBean.getType() == 5 || productBean.getType() == 6) {
                if (!TextUtils.isEmpty(productBean.getHint())) {
                    tvHint.setText(productBean.getHint());
                    tvHint.setVisibility(View.VISIBLE);
                } else {
                    tvHint.setVisibility(View.GONE);
                }
            }
        }

    }

}
