/*
 * Feeds flash-sale products into a ListView, one item_qianggou row each, and turns each row's
 * status button into calls on a QiangGouButtonClickListener. getView reuses recycled rows and the
 * ViewHolder kept in their tag. The holder's fillData reads the product by position from the
 * adapter's list and styles the button by status code. This adapter is the click listener on every
 * status button, and onClick finds the tapped product from the tag that fillData puts on the
 * button.
 */
package com.ch999.home.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ch999.home.Model.bean.QiangGouProductBean;
import com.ch999.home.R;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.List;

public class ProductListAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Held by reference: refresh with append adds to this same list, so the list passed to the
     * constructor grows too.
     */
    private List<QiangGouProductBean> list;
    private Context context;
    private QiangGouButtonClickListener listener;

    public ProductListAdapter(Context context, List<QiangGouProductBean> list, QiangGouButtonClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public QiangGouProductBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay with a product across refreshes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = View.inflate(context, R.layout.item_qianggou, null);
        }
        // A fresh row has no tag yet. The ViewHolder constructor sets it, so later reuses of this
        // view skip the lookups.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder(view);
        }
        viewHolder.fillData(position);
        return view;
    }

    /**
     * Appending keeps the current list object and adds to it; replacing swaps in data itself. Both
     * redraw the whole list.
     */
    public void refresh(boolean isAppend, List<QiangGouProductBean> data) {
        if (isAppend) {
            this.list.addAll(data);
        } else
            this.list = data;
        notifyDataSetChanged();
    }

    /**
     * 监听按钮点击事件
     */
    @Override
    public void onClick(View v) {
        // Status 0 toggles the reminder: a product already booked is cancelled through
        // disappointReservation, and otherwise showNotify is asked to set one. Any other status,
        // negative ones included, opens the detail.
        if (v.getId() == R.id.tv_status) {
            QiangGouProductBean product = (QiangGouProductBean) v.getTag();
            if (product.getStatusCode() == 0) {
                if (product.isAppointRemind()) {
                    listener.disappointReservation(product);
                } else listener.showNotify(product);
            } else {
                listener.showDetail(product);
            }
        }
    }



    class ViewHolder {
        private TextView tvTitle, tvDesc, tvSoldPercent, tvPriceBefore, tvPriceNow;
        private ImageView ivCover;
        private TextView tvStatus;
        private ProgressBar progressBar;

        public ViewHolder(View itemView) {
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            tvSoldPercent = (TextView) itemView.findViewById(R.id.tv_sold_percent);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvPriceBefore = (TextView) itemView.findViewById(R.id.tv_price_before);
            tvPriceNow = (TextView) itemView.findViewById(R.id.tv_price_now);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb);
            itemView.setTag(this);

            // Strikes through the original price once per row view; the paint stays with the view
            // as it is reused.
            tvPriceBefore.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        public void fillData(int position) {
            // Example: a surplus count of 5 shows 剩余5件.
            QiangGouProductBean product = list.get(position);
            tvTitle.setText(product.getName());
            tvDesc.setText(product.getDescription());
            tvSoldPercent.setText("剩余" + product.getSurplusCount() + "件");
            tvPriceNow.setText(product.getPrice());
            tvPriceBefore.setText("¥" + product.getOriginalPrice());
            //进度条
            progressBar.setProgress(product.getProgress());
            //图片
            AsynImageUtil.display(product.getImagePath(), ivCover);
            progressBar.setVisibility(View.VISIBLE);

            tvStatus.setText(product.getStatusName());
            //未开始，可提醒
            if (product.getStatusCode() <= 0) {
                tvStatus.setBackgroundResource(R.drawable.shape_qianggou_green);
            }
            //进行中
            else if (product.getStatusCode() < 3) {
                tvStatus.setBackgroundResource(R.drawable.shape_qianggou_red);
            }
            //已抢光
            else {
                tvStatus.setBackgroundResource(R.drawable.shape_qianggou_gray);
                progressBar.setVisibility(View.GONE);
                tvSoldPercent.setText("已抢光");
            }

            //未开始
            if (product.getStatusCode() == 0) {
                progressBar.setVisibility(View.GONE);
                tvSoldPercent.setText(product.getStartTimeStr() + "准时开抢");
            } else
                progressBar.setVisibility(View.VISIBLE);

            // The tag is how onClick learns which product the recycled button now belongs to.
            tvStatus.setTag(product);
            tvStatus.setOnClickListener(ProductListAdapter.this);
        }
    }

    /**
     * Callbacks for the status button; onClick picks which one fires from the status code and the
     * reminder flag.
     */
    public interface QiangGouButtonClickListener {
        public void disappointReservation(QiangGouProductBean qiangGouProductBean);

        public void showNotify(QiangGouProductBean qiangGouProductBean);

        public void showDetail(QiangGouProductBean qiangGouProductBean);
    }
}
