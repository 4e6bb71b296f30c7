package com.ch999.topic.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.topic.Model.ParkingData;
import com.ch999.topic.R;
import com.ch999.topic.View.fragment.MapShowActivity;
import com.jakewharton.rxbinding.view.RxView;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.Tools;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Lists parking lots in a RecyclerView. Each row shows a recommended badge, a nested picture list,
 * the title, price, features and details, plus a button that opens the map screen.
 * onBindViewHolder reads the ParkingData at the row's position. When that entry has detail
 * pictures, it attaches a one-column vertical staggered grid and a new ParkingImageAdapter to the
 * row's inner RecyclerView; otherwise it hides that list. refresh swaps the list and rebinds every
 * row.
 */
public class ParkingAdapter<T> extends RecyclerView.Adapter {
    Context mcontext;
    List<ParkingData> parkingList;
    /**
     * Holds the image adapter from the latest bind that had pictures; each such row gets its own
     * instance.
     */
    ParkingImageAdapter parkingImageAdapter;

    public ParkingAdapter(List<ParkingData> parkingList, Context mcontext) {
        this.parkingList = parkingList;
        this.mcontext = mcontext;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = new View(mcontext);
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.parkingquidance_recycleview_item, null);
        return new myViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final myViewHolder viewHolder = (myViewHolder) holder;

        // Only a value of 1 shows the badge. Both branches set visibility because a recycled row
        // may still hold the previous entry's state.
        if (parkingList.get(position).getParkingRecommend() == 1)
            viewHolder.parking_tuijian.setVisibility(View.VISIBLE);
        else viewHolder.parking_tuijian.setVisibility(View.GONE);
        // getParkingDetailPic must return a non-null list here, since its size decides whether the
        // inner list is shown.
        if (parkingList.get(position).getParkingDetailPic().size() > 0) {
            viewHolder.image_recycleview.setVisibility(View.VISIBLE);
            viewHolder.image_recycleview.setHasFixedSize(true);
            // With nested scrolling off, the inner list does not take scroll gestures for itself,
            // so the outer list scrolls as one.
            viewHolder.image_recycleview.setNestedScrollingEnabled(false);
            //实例化布局管理器
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            viewHolder.image_recycleview.setLayoutManager(layoutManager);
            parkingImageAdapter = new ParkingImageAdapter(parkingList.get(position).getParkingDetailPic(), mcontext);
            viewHolder.image_recycleview.setAdapter(parkingImageAdapter);

        } else viewHolder.image_recycleview.setVisibility(View.GONE);
        viewHolder.parking_title.setText(parkingList.get(position).getParkingTopic());
        Logs.Debug("gg==========price==" + parkingList.get(position).getParkingPrise());

        // An empty price falls back to the "no information" text; otherwise the price follows the
        // "价格：" label.
        if (Tools.isEmpty(parkingList.get(position).getParkingPrise()) || parkingList.get(position).getParkingPrise() == null) {
            viewHolder.parking_price.setText("价格：暂无信息");

        } else
            viewHolder.parking_price.setText("价格：" + parkingList.get(position).getParkingPrise());

        viewHolder.parking_tedian.setText("特点：" + parkingList.get(position).getParkingFeature());
        viewHolder.parking_xiangxi.setText("详细：" + parkingList.get(position).getParkingDetail());
        // throttleFirst lets through only the first click in each two-second window. For example,
        // clicks at 0 s, 1 s and 2.5 s open the map at 0 s and 2.5 s.
        RxView.clicks(viewHolder.parking_button).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(mcontext, MapShowActivity.class);
                // The captured position is read against the list at click time, so the values come
                // from whichever list the adapter holds then.
                bundle.putString("parking_title", parkingList.get(position).getParkingTopic());
                bundle.putString("parking_xiangxi", parkingList.get(position).getParkingDetail());
                bundle.putString("ParkingGeo", parkingList.get(position).getParkingGeo());
                intent.putExtra("data", bundle);
                // The extra "parking" = 1 goes next to the "data" bundle, which carries the title,
                // detail and geo string.
                intent.putExtra("parking", 1);
                // This flag lets startActivity work when mcontext is not an Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mcontext.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return parkingList.size();
    }



    /**
     * 数据更新
     */
    public void refresh(List<ParkingData> parkingList) {
        this.parkingList = parkingList;
        notifyDataSetChanged();
    }

    public class myViewHolder extends RecyclerView.ViewHolder {
        public ImageView parking_button;
        public RecyclerView image_recycleview;
        public TextView parking_price, parking_tedian, parking_title, parking_xiangxi, parking_tuijian;

        public myViewHolder(View itemView) {
            super(itemView);
            parking_button = (ImageView) itemView.findViewById(R.id.parking_button);

            image_recycleview = (RecyclerView) itemView.findViewById(R.id.recycle_parking_image);

            parking_price = (TextView) itemView.findViewById(R.id.parking_price);
            parking_tedian = (TextView) itemView.findViewById(R.id.parking_tedian);
            parking_title = (TextView) itemView.findViewById(R.id.parking_title);
            parking_xiangxi = (TextView) itemView.findViewById(R.id.parking_xiangxi);
            parking_tuijian = (TextView) itemView.findViewById(R.id.parking_tuijian);
        }
    }

}
