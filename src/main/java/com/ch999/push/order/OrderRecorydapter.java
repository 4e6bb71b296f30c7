/*
 * Binds entries from WatchRecordData, each with an image, name and price, to rows and reports taps
 * by position. Each row's root layout carries its position as a tag, which the click handler reads
 * back when tapped. The owner replaces the list through changerData.
 */
package com.ch999.push.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.push.R;
import com.ch999.push.mode.bean.WatchRecordData;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.List;

/**
 * 咨询记录
 */

public class OrderRecorydapter extends RecyclerView.Adapter<OrderRecorydapter.OrderListViewHolder> {
    Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * May be null; getItemCount then returns 0, so onBindViewHolder only runs while the list is
     * non-null and get(position) is in range.
     */
    List<WatchRecordData.DataBean> recordData;
    private final LayoutInflater mFrom;

    public interface OnItemClickListener {
        void onClickItem(int position);

    }


    public OrderRecorydapter(Context context, List<WatchRecordData.DataBean> data) {
        mContext = context;
        this.recordData = data;
        mFrom = LayoutInflater.from(context);

    }

    @Override
    public OrderListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = mFrom.inflate(R.layout.item_order_record_layout, parent, false);
        return new OrderListViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(OrderListViewHolder holder,  final int position) {
        // A fresh listener is attached on every bind and checks for an owner listener at click
        // time, so a listener set after binding still receives taps.
        holder.ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener!=null){
                    // The tag is the Integer set at the end of onBindViewHolder, unboxed by the
                    // cast. It reflects this row's latest bind: a row rebound from position 2 to 7
                    // reports 7.
                    int pos= (int) v.getTag();
                    mOnItemClickListener.onClickItem(pos);
                }
            }
        });
        AsynImageUtil.display(recordData.get(position).getImg(), holder.imgOrderImg);
        holder.tvOrderTitle.setText(recordData.get(position).getName());
        // The empty-string prefix turns the price into text whatever its type.
        holder.tvOrderPric.setText("" + recordData.get(position).getPrice());
        holder.ll_root.setTag(position);
    }

    @Override
    public int getItemCount() {
        return recordData == null ? 0 : recordData.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Swaps in the new list reference and redraws all rows; null leaves the list empty.
     */
    public void changerData(List<WatchRecordData.DataBean> data) {
        this.recordData = data;
        this.notifyDataSetChanged();
    }

    public static class OrderListViewHolder extends RecyclerView.ViewHolder {
        ImageView imgOrderImg;
        TextView tvOrderTitle;
        TextView tvOrderPric;
        LinearLayout ll_root;

        public OrderListViewHolder(View itemView) {
            super(itemView);
            imgOrderImg = (ImageView) itemView.findViewById(R.id.img_order_pic);
            tvOrderTitle = (TextView) itemView.findViewById(R.id.tv_order_title);
            tvOrderPric = (TextView) itemView.findViewById(R.id.tv_order_pric);
            ll_root = (LinearLayout) itemView.findViewById(R.id.ll_root);
        }
    }
}
