/*
 * Lists each attribute's name, remote icon and detection status in a RecyclerView. An itemPosation
 * of -1 shows a fixed not-detected label in gray. Any other value indexes into values and shows
 * that value's name, in red when the name contains the abnormal marker. updateData replaces the
 * whole list. Clicks are wired once per holder and report the position at click time.
 */
package com.ch999.detect.View.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.detect.R;
import com.ch999.detect.mode.bean.GoodsBjgz;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 检测项状态的适配器
 */
public class GoodsBjgzAdapter extends RecyclerView.Adapter<GoodsBjgzAdapter.MyViewholder>   {

    private List<GoodsBjgz.AttrBean> attrBeanList;
    private Context context;
    private ItemClickListner itemClickListner;

    public GoodsBjgzAdapter(List<GoodsBjgz.AttrBean> attrBeanList, Context context) {
        this.attrBeanList = attrBeanList;
        this.context = context;
    }
    /**
     * There is no null check, and getItemCount calls size() directly, so the list passed here must
     * be non-null.
     */
    public void updateData(List<GoodsBjgz.AttrBean> attrBeanList){
        this.attrBeanList=attrBeanList;
        notifyDataSetChanged();

    }


    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View inflate = LayoutInflater.from(context).inflate(R.layout.item_goodsbjgz, parent, false);

        return new MyViewholder(inflate);
    }

    @Override
    public void onBindViewHolder(MyViewholder holder, int position) {
        GoodsBjgz.AttrBean attrBean = attrBeanList.get(position);


        holder.tvName.setText(attrBean.getTpname());

        // The icon is loaded through Picasso only when a URL is present; otherwise the ImageView
        // is not touched on this bind.
        if(!TextUtils.isEmpty(attrBean.getIcon())) {
            Picasso.with(context).load(attrBean.getIcon()).into(holder.icon);
        }

            //itemPosation为-1表示未检测过
        if(attrBean.getItemPosation()==-1){
            holder.tvStats.setText("未检测");
            holder.tvStats.setTextColor(context.getResources().getColor(R.color.es_gr));
        }else {
            int itemPosation = attrBean.getItemPosation();
            // itemPosation must be a valid index into values whenever it is not -1.
            GoodsBjgz.AttrBean.ValuesBean valuesBean = attrBean.getValues().get(itemPosation);

            String name = valuesBean.getName();

            holder.tvStats.setText(name);

           // The colour depends on a substring match, so any value name containing "不正常" is shown
           // in red.
           if(name.contains("不正常") ){
               holder.tvStats.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
           }else {
               holder.tvStats.setTextColor(context.getResources().getColor(R.color.es_b));
           }

        }


    }

    @Override
    public int getItemCount() {
        return attrBeanList.size();
    }

    class MyViewholder extends RecyclerView.ViewHolder{
        TextView tvName;
        TextView tvStats;
        ImageView icon;

        public MyViewholder(View itemView) {
            super(itemView);
            tvName=itemView.findViewById(R.id.tvName);
            tvStats=itemView.findViewById(R.id.tvStats);
            icon=itemView.findViewById(R.id.icon);
            // The listener is set once per holder, not on every bind. getAdapterPosition gives the
            // current position and can be RecyclerView.NO_POSITION (-1) during layout changes,
            // which is passed on unchanged.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListner != null) {
                        itemClickListner.onClick(getAdapterPosition());
                    }
                }
            });
        }

    }

    public  interface ItemClickListner{
        void onClick(int position);
    }
}
