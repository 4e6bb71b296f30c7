/*
 * Shows image URLs in a RecyclerView, one ImageView per row, each loaded asynchronously. The
 * holder looks up the ImageView once, and onBindViewHolder loads the URL at the row's position
 * into it. refresh replaces the list and redraws, so the row count always follows the current
 * list's size.
 */
package com.ch999.topic.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ch999.topic.R;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.List;

public class ParkingImageAdapter<T> extends RecyclerView.Adapter {
    Context mcontext;
    List<String> parkingList;

    public ParkingImageAdapter(List<String> parkingList, Context mcontext) {
        this.parkingList = parkingList;
        this.mcontext = mcontext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = new View(mcontext);
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.parking_recycleview_item, null);
        return new myViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        myViewHolder viewHolder = (myViewHolder) holder;
        if (parkingList.size() > 0) {
            // Loads the URL at this position into the cached view; the list must be non-null and
            // hold at least position + 1 entries.
            AsynImageUtil.display(parkingList.get(position), viewHolder.image);
        }
    }

    @Override
    public int getItemCount() {
        return parkingList.size();
    }

    /**
     * 数据更新
     */
    public void refresh(List<String> parkingList) {
        this.parkingList = parkingList;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's ImageView so that binding does not repeat the lookup.
     */
    public class myViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public myViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.parking_image);
        }
    }

}
