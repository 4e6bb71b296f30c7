/*
 * Lists phone model items by pname in a RecyclerView and colours each row by the item's own
 * selected flag. A row click passes the item and its bound position to OnClickItemListener, and
 * the caller handles selection by changing the flags and calling setData or a notify method.
 */
package com.ch999.detect.View.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ch999.detect.R;
import com.ch999.detect.mode.bean.PhoneGoodsMode;

import java.util.List;

/**
 * 机型的适配器
 */
public class JiXinNameAdatper extends RecyclerView.Adapter<JiXinNameAdatper.ViewHolder> {
    public Context mContext;
    public List<PhoneGoodsMode.DataBean.ItemsBean> data;
    OnClickItemListener onClickItemListener;

    public JiXinNameAdatper(Context context, List<PhoneGoodsMode.DataBean.ItemsBean> data) {
        this.mContext = context;
        this.data = data;
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_phone_name,parent,false));
    }

    public void setData(List<PhoneGoodsMode.DataBean.ItemsBean> data){
        // The new list is taken only when both it and the current list are non-null, so an adapter
        // built with a null list never takes data here.
        if(data!=null&&this.data!=null) {

            this.data=data;
            notifyDataSetChanged();

    }
    }


    @Override
    public int getItemCount() {
        return  data ==null ? 0 :data.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The final item is captured by the click listener below, so a click reports the item
        // bound to this row.
        final PhoneGoodsMode.DataBean.ItemsBean datBean = data.get(position);
        holder.tvName.setText(datBean.getPname());

        // Both branches set a colour so that a recycled row never keeps the previous item's
        // colour.
        if(datBean.isSelected()) {
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.es_g));

        }else{
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.es_b));

        }

        holder.llRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickItemListener!=null){
                    onClickItemListener.onClickItemListener(datBean,position);
                }
            }
        });

    }

    public interface OnClickItemListener{

        void  onClickItemListener(PhoneGoodsMode.DataBean.ItemsBean datBean, int position);
    }
    static  class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        RelativeLayout llRootView;
        ViewHolder(View v){
            super(v);
            tvName= (TextView) v.findViewById(R.id.tv_name);
            llRootView = v.findViewById(R.id.ll_root_view);

        }

    }
}
