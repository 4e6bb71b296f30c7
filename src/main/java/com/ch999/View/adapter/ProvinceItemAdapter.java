/*
 * Shows a top-level list of strings in a RecyclerView, where each entry can carry a flag that
 * controls a shop icon. setLists swaps in the whole list and redraws, onBindViewHolder splits each
 * entry into name and flag and shortens long names, and taps on the text go to the listener set
 * through setItemClicklistener along with the adapter position.
 */
package com.ch999.View.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.baseres.R;

import java.util.List;

/**
 * Description:多级显示的：顶级
 */
public class ProvinceItemAdapter extends RecyclerView.Adapter<ProvinceItemAdapter.MyViewHolder> {

    private List<String> lists; //顶级列表
    private Context context;

    public void setItemClicklistener(ItemClicklistener itemClicklistener) {
        this.itemClicklistener = itemClicklistener;
    }

    private ItemClicklistener itemClicklistener; //点击的接口


    public ProvinceItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * 获取数据
     *
     * @param lists
     */
    public void setLists(List<String> lists) {
        // The list is kept by reference, and getItemCount and onBindViewHolder read it directly,
        // so it needs to be set before the adapter is shown.
        this.lists = lists;
        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_provincetext, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String itemEntity = lists.get(position);
        String s = itemEntity;
        boolean isShop = false;
        // 格式为 "名称:是否有门店"
        if (s.contains(":")) {
            s = s.split(":")[0];
            isShop = Boolean.parseBoolean(itemEntity.split(":")[1]);
        }
        if (isShop) {
            holder.ivshop.setVisibility(View.VISIBLE);
        } else {
            holder.ivshop.setVisibility(View.GONE);
        }
        // A name longer than seven characters keeps its first seven and gets "...", so a
        // 9-character name shows 7 characters plus the dots. Names of seven or fewer are shown
        // whole.
        holder.text.setText(s.length() > 7 ? s.substring(0, 7) + "..." : s);
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    public interface ItemClicklistener {
        void itemClick(int position);//点击的position
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView text;
        private ImageView ivshop;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.text = (TextView) itemView.findViewById(R.id.text);
            this.ivshop = (ImageView) itemView.findViewById(R.id.ivshop);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives the holder's current position, so the index follows
                    // later inserts or moves rather than the position at bind time.
                    itemClicklistener.itemClick(getAdapterPosition());
                }
            });
        }
    }
}
