/*
 * Binds a RecyclerView of shop comments; each row shows a masked phone number, the comment text
 * and its time. onCreateViewHolder inflates the row layout, and myViewHolder looks up the three
 * TextViews once. onBindViewHolder then fills them from the bean at the row's position. refresh
 * replaces the list and redraws every row.
 */
package com.ch999.topic.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ch999.topic.Model.ShopdetailData;
import com.ch999.topic.R;
import com.gardevex.mylib.Tools.Tools;

import java.util.List;

public class IntrouduceAdapter<T> extends RecyclerView.Adapter {
    Context mcontext;
    List<ShopdetailData.ShopCommentBean> shopCommentBean;

    public IntrouduceAdapter(List<ShopdetailData.ShopCommentBean> shopCommentBean, Context mcontext) {
        this.shopCommentBean = shopCommentBean;
        this.mcontext = mcontext;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = new View(mcontext);
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_shopintrouduceitem, null);
        return new myViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        myViewHolder viewHolder = (myViewHolder) holder;
        // The mobile value is shown unchanged when it is empty or not exactly 11 characters long.
        String phone = shopCommentBean.get(position).getMobile();
        // 11位手机号中间四位打码显示
        if (!Tools.isEmpty(shopCommentBean.get(position).getMobile()) && shopCommentBean.get(position).getMobile().length() == 11) {
            // Keeps the first three and last four characters and replaces indexes 3 to 6 with
            // stars, e.g. "12345678901" becomes "123****8901".
            phone = shopCommentBean.get(position).getMobile().substring(0, 3) + "****" + shopCommentBean.get(position).getMobile().substring(7, 11);
        }
        viewHolder.introuduce_phone.setText(phone);
        viewHolder.introuduce_content.setText(shopCommentBean.get(position).getDes());
        viewHolder.introuduce_time.setText(shopCommentBean.get(position).getTime());
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size sets the row count.
        return shopCommentBean.size();
    }

    /**
     * 数据更新
     */
    public void refresh(List<ShopdetailData.ShopCommentBean> shopCommentBean) {
        this.shopCommentBean = shopCommentBean;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's TextViews so that binding does not repeat the findViewById lookups.
     */
    public class myViewHolder extends RecyclerView.ViewHolder {
        public TextView introuduce_phone, introuduce_time, introuduce_content;

        public myViewHolder(View itemView) {
            super(itemView);
            introuduce_phone = (TextView) itemView.findViewById(R.id.introuduce_phone);
            introuduce_time = (TextView) itemView.findViewById(R.id.introuduce_time);
            introuduce_content = (TextView) itemView.findViewById(R.id.introuduce_content);
        }
    }
}
