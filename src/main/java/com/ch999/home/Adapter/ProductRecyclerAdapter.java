/*
 * Binds flash-sale products into item_qianggou rows for a RecyclerView through the quick-adapter
 * base, and forwards status-button taps to a QiangGouButtonClickListener. convert fills each row
 * and tags the status button with its product. The adapter itself is the shared click listener,
 * and onClick reads the tag to pick a callback. Unlike ProductListAdapter, rows show the sold
 * percentage and there is no separate not-started layout.
 */
package com.ch999.home.Adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ch999.home.Model.bean.QiangGouProductBean;
import com.ch999.home.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.List;

public class ProductRecyclerAdapter extends BaseQuickAdapter<QiangGouProductBean, ProductRecyclerAdapter.ViewHolder> implements View.OnClickListener {

    private QiangGouButtonClickListener mListener;

    public ProductRecyclerAdapter(@Nullable List<QiangGouProductBean> data, QiangGouButtonClickListener listener) {
        super(R.layout.item_qianggou, data);
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Status 0 either cancels a booked reminder or asks for one, depending on isAppointRemind;
        // every other status opens the detail.
        if (v.getId() == R.id.tv_status) {
            QiangGouProductBean product = (QiangGouProductBean) v.getTag();
            if (product.getStatusCode() == 0) {
                if (product.isAppointRemind()) {
                    mListener.disappointReservation(product);
                } else mListener.showNotify(product);
            } else {
                mListener.showDetail(product);
            }
        }
    }

    @Override
    protected void convert(ViewHolder baseViewHolder, QiangGouProductBean product) {
        baseViewHolder.tvTitle.setText(product.getName());
        baseViewHolder.tvDesc.setText(product.getDescription());
        // Example: progress 40 shows 已售40% and fills the bar to 40.
        baseViewHolder.tvSoldPercent.setText("已售" + product.getProgress() + "%");
        baseViewHolder.tvPriceNow.setText("¥" + product.getPrice());
        baseViewHolder.tvPriceBefore.setText("¥" + product.getOriginalPrice());
        //进度条
        baseViewHolder.progressBar.setProgress(product.getProgress());
        //图片
        AsynImageUtil.display(product.getImagePath(), baseViewHolder.ivCover);
        // Reset to visible on every bind, because a recycled row may have been sold out, which
        // hides the bar below.
        baseViewHolder.progressBar.setVisibility(View.VISIBLE);

        baseViewHolder.tvStatus.setText(product.getStatusName());
        //未开始，可提醒
        if (product.getStatusCode() <= 0) {
            baseViewHolder.tvStatus.setBackgroundResource(R.drawable.shape_qianggou_green);
        }
        //进行中
        else if (product.getStatusCode() < 3) {
            baseViewHolder.tvStatus.setBackgroundResource(R.drawable.shape_qianggou_red);
        }
        //已抢光
        else {
            baseViewHolder.tvStatus.setBackgroundResource(R.drawable.shape_qianggou_gray);
            baseViewHolder.progressBar.setVisibility(View.GONE);
            baseViewHolder.tvSoldPercent.setText("已抢光");
        }

        // onClick reads this tag, so it is set again on each bind for recycled buttons.
        baseViewHolder.tvStatus.setTag(product);
        baseViewHolder.tvStatus.setOnClickListener(this);
    }


    class ViewHolder extends BaseViewHolder {
        private TextView tvTitle, tvDesc, tvSoldPercent, tvPriceBefore, tvPriceNow;
        private ImageView ivCover;
        private TextView tvStatus;
        private ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            tvSoldPercent = (TextView) itemView.findViewById(R.id.tv_sold_percent);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvPriceBefore = (TextView) itemView.findViewById(R.id.tv_price_before);
            tvPriceNow = (TextView) itemView.findViewById(R.id.tv_price_now);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb);
            itemView.setTag(this);
            // Set once per created row; the strike-through stays with the view through recycling.
            tvPriceBefore.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }


    /**
     * Appending adds to the adapter's current list in place and redraws everything; replacing
     * hands data to setNewData.
     */
    public void refresh(boolean isAppend, List<QiangGouProductBean> data) {
        if (isAppend) {
            mData.addAll(data);
            notifyDataSetChanged();
        } else
            setNewData(data);
    }

    public interface QiangGouButtonClickListener {
        void disappointReservation(QiangGouProductBean qiangGouProductBean);

        void showNotify(QiangGouProductBean qiangGouProductBean);

        void showDetail(QiangGouProductBean qiangGouProductBean);
    }
}
