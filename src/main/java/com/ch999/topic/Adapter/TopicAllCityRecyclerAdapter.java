/*
 * Shows one level of a three-level county tree in a RecyclerView, with a title and a shop icon per
 * row. mNum picks the level: 1 lists countyDatas itself, 2 lists the children of entry mItem, and
 * any other value lists the grandchildren under child mIndex of entry mItem. onBindViewHolder,
 * getItem and getItemCount all use this same branching, so they always agree on what a position
 * means. The setters swap in new data and selection indexes and then trigger a rebind. Row clicks
 * go to an optional OnCityItemClickListener as plain positions, which the caller can pass to
 * getItem.
 */
package com.ch999.topic.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.topic.Model.TopicCountyData;
import com.ch999.topic.R;

import java.util.ArrayList;
import java.util.List;

public class TopicAllCityRecyclerAdapter extends RecyclerView.Adapter<TopicAllCityRecyclerAdapter.AllCityViewHolder>{

    /**
     * The constructors and setters store the caller's list reference, so edits the caller makes to
     * that list show up after the next notifyDataSetChanged.
     */
    private List<TopicCountyData> countyDatas=new ArrayList<TopicCountyData>();
    /**
     * Level selector: 1 means top level, 2 means children, and any other value, including the
     * default 0, means grandchildren. mItem and mIndex are read only for levels 2 and 3.
     */
    int mNum=0;
    int mItem=0;
    int mIndex=0;
    Context mContext;
    public TopicAllCityRecyclerAdapter(List<TopicCountyData> countyDatas, Context context, int num){
        this.countyDatas=countyDatas;
        this.mContext=context;
        this.mNum=num;
    }
    public TopicAllCityRecyclerAdapter(List<TopicCountyData> countyDatas, Context context, int num, int Item){
        this.countyDatas=countyDatas;
        this.mContext=context;
        this.mItem=Item;
        this.mNum=num;
    }
    public TopicAllCityRecyclerAdapter(List<TopicCountyData> countyDatas, Context context, int num, int Item, int index){
        this.countyDatas=countyDatas;
        this.mContext=context;
        this.mNum=num;
        this.mItem=Item;
        this.mIndex=index;
    }
    /**
     * Replaces the whole state and calls notifyDataSetChanged so every visible row is rebound
     * against the new level and indexes.
     */
    public void setTopicAllCityRecyclerAdapter(List<TopicCountyData> countyDatas, Context context,
                                               int num, int Item, int index){
        this.countyDatas=countyDatas;
        this.mContext=context;
        this.mNum=num;
        this.mItem=Item;
        this.mIndex=index;
        notifyDataSetChanged();
    }
    /**
     * mIndex is left as it was, so a later level-3 bind reuses the child index from earlier state.
     */
    public void setTopicAllCityRecyclerAdapter(List<TopicCountyData> countyDatas, Context context,
                                               int num, int Item){
        this.countyDatas=countyDatas;
        this.mContext=context;
        this.mItem=Item;
        this.mNum=num;
        notifyDataSetChanged();
    }
    @Override
    public AllCityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AllCityViewHolder(LayoutInflater.from(mContext).
                inflate(R.layout.gridview_item_style_city, parent, false));
    }

    @Override
    public void onBindViewHolder(AllCityViewHolder holder, final int position) {
        if (mNum==1){
            holder.tvCityTitle.setText(countyDatas.get(position).getName());
            if(countyDatas.get(position).getIsshop()){
                holder.imgShop.setVisibility(View.VISIBLE);
            }else{
                holder.imgShop.setVisibility(View.GONE);
            }
        }else if(mNum==2){
            holder.tvCityTitle.setText(countyDatas.get(mItem)
                    .getItems().get(position).getName());
            if(countyDatas.get(mItem)
                    .getItems().get(position).getIsshop().equals("True")){
                holder.imgShop.setVisibility(View.VISIBLE);
            }else{
                holder.imgShop.setVisibility(View.GONE);
            }
        }else{
            holder.tvCityTitle.setText(countyDatas.get(mItem)
                    .getItems().get(mIndex).getItems().get(position).getName());
            if(countyDatas.get(mItem).getItems().get(mIndex).getItems().get(position).getIskc()){
                holder.imgShop.setVisibility(View.VISIBLE);
            }else{
                holder.imgShop.setVisibility(View.GONE);
            }

        }
        // The listener reports the position captured at bind time, not the data object.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnCityItemClickListener!=null){
                    mOnCityItemClickListener.onClickItemListener(position);
                }
            }
        });
    }
    /**
     * Returns the object shown at this position, using the same branching as onBindViewHolder; the
     * caller has to cast it to that level's type. Example: with mNum=2 and mItem=3, position 0
     * returns countyDatas.get(3).getItems().get(0).
     */
    public Object getItem(int position){
        return mNum==1?
               countyDatas.get(position):
               mNum==2?
               countyDatas.get(mItem).getItems().get(position):
               countyDatas.get(mItem).getItems().get(mIndex).getItems().get(position);

    }
    @Override
    public int getItemCount() {
        return mNum==1?
                countyDatas.size():
                mNum==2?
                countyDatas.get(mItem).getItems().size():
                        countyDatas.get(mItem).getItems().get(mIndex).getItems().size();
    }
    /**
     * The holder looks up the title and the shop icon once per inflated row, so recycled rows skip
     * findViewById.
     */
    public class AllCityViewHolder extends RecyclerView.ViewHolder {
        TextView tvCityTitle;
        ImageView imgShop;
        public AllCityViewHolder(View itemView) {
            super(itemView);
            tvCityTitle=(TextView) itemView.findViewById(R.id.city_title);
            imgShop=(ImageView) itemView.findViewById(R.id.shop);
        }
    }
    OnCityItemClickListener mOnCityItemClickListener;
    public void  setOnCityItemClickListener(OnCityItemClickListener onCityItemClickListener){
        this.mOnCityItemClickListener=onCityItemClickListener;
    }

    public interface OnCityItemClickListener{
        void onClickItemListener(int position);
    }

}
