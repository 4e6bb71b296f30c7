package com.ch999.cart.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ch999.cart.Model.AddrData;
import com.ch999.cart.R;

import java.util.List;

/**
 * 输入详细地址时的联想列表：每行为地点标题和地址，点一行报告其位置。
 */
public class DetailAddressHintAdapter extends RecyclerView.Adapter<DetailAddressHintAdapter.HintViewHolder> {
    private Context mContext;
    private List<AddrData> mList;
    private OnItemClickListener mOnItemClickListener;

    public DetailAddressHintAdapter(Context context, List<AddrData> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public HintViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HintViewHolder(LayoutInflater.from(mContext).inflate(R.layout.search_add_item, parent, false));
    }

    @Override
    public void onBindViewHolder(HintViewHolder holder, final int position) {
        holder.title.setText(mList.get(position).getTitle());
        holder.address.setText(mList.get(position).getAddress());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class HintViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView address;

        HintViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.shap);
            address = (TextView) itemView.findViewById(R.id.addr);
        }
    }

    public interface OnItemClickListener {
        void onClick(int i);
    }
}
