/*
 * Lists brands in a RecyclerView. A selected brand gets a visible underline view and the es_g
 * colour, and the others hide the line and use es_b. A click reports only the bound position, so
 * the caller looks the brand up in data, changes the selection flags and refreshes. There is no
 * setData, so updates go through the public data list and a notify call.
 */
package com.ch999.detect.View.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ch999.detect.R;
import com.ch999.detect.mode.bean.PhoneGoodsMode;

import java.util.List;

/**
 * 品牌的适配器
 */
public class PhoneNameAdatper extends RecyclerView.Adapter<PhoneNameAdatper.ViewHolder> {
    public Context mContext;
    public List<PhoneGoodsMode.DataBean> data;
    OnClickItemListener onClickItemListener;

    public PhoneNameAdatper(Context context, List<PhoneGoodsMode.DataBean> data) {
        this.mContext= context;
        this.data= data;
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_phone_jixin_layout,parent,false));
    }

    @Override
    public int getItemCount() {
        return  data ==null ? 0 :data.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PhoneGoodsMode.DataBean datBean = data.get(position);
        holder.tvName.setText(datBean.getBrandName());
        // The selection flag lives on each brand object, so the caller must clear the old
        // selection and mark the new one.
        if(datBean.isSeleced()) {
            holder.line.setVisibility(View.VISIBLE);
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.es_g));
        }  else {
            // GONE removes the line from layout, and setting it explicitly in both branches keeps
            // recycled rows from showing a stale underline.
            holder.line.setVisibility(View.GONE);
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.es_b));
        }
        holder.llRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickItemListener!=null){
                    // The position is the one captured at bind time, so it can be stale if items
                    // move without a rebind.
                    onClickItemListener.onClickItemListener(position);
                }
            }
        });
    }

    public interface OnClickItemListener{

        void  onClickItemListener(int position);
    }
    static  class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        FrameLayout llRootView;
        View line;
        ViewHolder(View v){
            super(v);
            tvName= (TextView) v.findViewById(R.id.tv_name);
            llRootView = v.findViewById(R.id.ll_root_view);
            line = v.findViewById(R.id.view_line);
        }

    }
}
