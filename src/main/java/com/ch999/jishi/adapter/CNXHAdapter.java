/*
 * RecyclerView adapter that shows OrderInfo.PeiJianInfosBean items, each with a picture, name and
 * member price. Tapping a row opens the item's link through ACRouters.
 */
package com.ch999.jishi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.jishi.R;
import com.ch999.jishi.model.OrderInfo;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.ArrayList;
import java.util.List;

public class CNXHAdapter extends RecyclerView.Adapter{

    private boolean isLoading;
    private int visibleThreshold = 2;
    private int lastVisibleItemPosition, totalItemCount;

    private Context context;
    private List<OrderInfo.PeiJianInfosBean> goodsList;
    private LayoutInflater inflate;

    public CNXHAdapter(Context c, List<OrderInfo.PeiJianInfosBean> list) {
        this.context = c;
        setData(list);
        this.inflate = LayoutInflater.from(c);
    }

    /**
     * Keeps the caller's list itself, or an empty list when given null, so getItemCount never
     * meets null. It does not notify the RecyclerView, so callers that swap data later must
     * refresh the adapter themselves.
     */
    public void setData(List<OrderInfo.PeiJianInfosBean> list) {
        if (list != null) {
            this.goodsList = list;
        } else {
            this.goodsList = new ArrayList<OrderInfo.PeiJianInfosBean>();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Every row uses item_jscnxh. Passing the parent with attachToRoot false applies the
        // parent's layout params without adding the view to it.
        holder = new MyViewHolder(inflate.inflate(R.layout.item_jscnxh, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The price is shown as "¥" followed by Tools.valueFormat of the member price, and the
        // picture loads asynchronously.
        final OrderInfo.PeiJianInfosBean peijian = goodsList.get(position);

        ((MyViewHolder)holder).tvTitle.setText(peijian.getName());
        ((MyViewHolder)holder).tvPrice.setText("¥"+ Tools.valueFormat(peijian.getMemberprice()));
        AsynImageUtil.display(peijian.getPic(), ((MyViewHolder)holder).ivPic);

        // The listener is set again on every bind, so a recycled row opens the link of its current
        // item and not its previous one.
        setViewClickListener((MyViewHolder)holder, peijian);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item when the list changes.
        return position;
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        ImageView ivPic;
        TextView tvTitle;
        TextView tvPrice;

        public MyViewHolder(View view) {
            super(view);
            itemView=view;
            ivPic = (ImageView) view.findViewById(R.id.iv_pic);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
        }
    }

    /** 设置点击事件 */
    private void setViewClickListener(MyViewHolder holder,final OrderInfo.PeiJianInfosBean goods) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ACRouters.open(context, goods.getLink());
            }
        });
    }
}
