/*
 * Binds a list of order entries to rows showing an image, number, payable amount and date, and
 * reports taps by position. The owning activity sets the click listener and replaces the list
 * through chagngeData, which redraws every row. A null list counts as empty.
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
import com.ch999.push.mode.bean.MyOrderData;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.List;

/**
 * 我的订单
 */

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderListViewHolder> {

    Context mContext;
    /**
     * May be null; getItemCount then returns 0, so onBindViewHolder is not asked for any row.
     */
    private List<MyOrderData.DataBean> data;
    private final LayoutInflater mFrom;

    /**
     * Read at bind time, so rows bound before a listener is set get no click handler.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onClick(int position);

    }

    public OrderListAdapter(Context context, List<MyOrderData.DataBean> data) {
        mContext = context;
        this.data = data;
        mFrom = LayoutInflater.from(context);

    }

    @Override
    public OrderListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so RecyclerView can add the row itself.
        View inflate = mFrom.inflate(R.layout.item_order_list_layout, parent, false);
        return new OrderListViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final OrderListViewHolder holder, final int position) {
        if (mOnItemClickListener != null) {
            //为ItemView设置监听器
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // position is the one captured when the row was bound, passed to the owner's
                    // listener unchanged.
                    mOnItemClickListener.onClick(position);
                }
            });
        }
        if (data != null) {
            // Image loading is handed to AsynImageUtil with the entry's image address.
            AsynImageUtil.display(data.get(position).getImg(), holder.imgOrderImg);
            // Prefixing with an empty string turns each value into text whatever its type.
            holder.tvOrderNum.setText("" + data.get(position).getSub_id());
            holder.tvOrderPric.setText("" + data.get(position).getYingfuM());
            holder.tvOrderTime.setText("" + data.get(position).getSub_date());
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Swaps in the new list reference and redraws all rows; passing null empties the list.
     */
    public void chagngeData(List<MyOrderData.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public static class OrderListViewHolder extends RecyclerView.ViewHolder {
        ImageView imgOrderImg;
        TextView tvOrderNum;
        TextView tvOrderPric;
        TextView tvOrderTime;
        LinearLayout llRoot;

        public OrderListViewHolder(View itemView) {
            super(itemView);
            imgOrderImg = (ImageView) itemView.findViewById(R.id.img_order_pic);
            tvOrderNum = (TextView) itemView.findViewById(R.id.tv_order_num);
            tvOrderPric = (TextView) itemView.findViewById(R.id.tv_order_pric);
            tvOrderTime = (TextView) itemView.findViewById(R.id.tv_order_time);
            llRoot = (LinearLayout) itemView.findViewById(R.id.ll_root);
        }
    }
}
