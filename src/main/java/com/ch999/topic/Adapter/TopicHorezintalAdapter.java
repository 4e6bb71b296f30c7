/*
 * Binds the products of one index entry into a horizontal strip, and each card shows a picture, a
 * tag image, a short name and a price. TopicDetailAdapter creates a new instance of this adapter
 * each time it binds a head row. Tapping the picture routes by product type in the same way as the
 * product rows of TopicDetailAdapter.
 */
package com.ch999.topic.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ch999.topic.Model.TopicActDetailsData;
import com.ch999.topic.R;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:水平线的adapter
 */

public class TopicHorezintalAdapter extends RecyclerView.Adapter<TopicHorezintalAdapter.HorzViewHolder> {
    /**
     * The constructor replaces this list with its argument. That argument may be null, which
     * getItemCount treats as empty.
     */
    private List<TopicActDetailsData.IndexEntity.ProductListBean> listBeen = new ArrayList<>();
    Context context;

    public TopicHorezintalAdapter(List<TopicActDetailsData.IndexEntity.ProductListBean> listBeen, Context context) {
        this.listBeen = listBeen;
        this.context = context;
    }


    @Override
    public HorzViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HorzViewHolder(LayoutInflater.from(context).inflate(R.layout.topic_view_pro, parent, false));
    }

    @Override
    public void onBindViewHolder(HorzViewHolder holder, final int position) {
        int with = context.getResources().getDisplayMetrics().widthPixels;
        // The picture is a square one third of the screen width minus 24 px, so a 1080 px screen
        // gives 336x336 and three cards fit across with room to spare.
        RelativeLayout.LayoutParams flp = new RelativeLayout.LayoutParams(with / 3 - 24, with / 3 - 24);
        holder.iv_pro_pic.setLayoutParams(flp);
        AsynImageUtil.display(listBeen.get(position).getProductPic(), holder.iv_pro_pic);
        // The tag image loads on its own from its own URL, separately from the product picture.
        AsynImageUtil.display(listBeen.get(position).getTagPic(), holder.iv_tag);
        // Only the picture reacts to taps, not the whole card. Type 1 opens the "/product" route
        // with ppid, image, name and price as Bundle strings, type 2 opens a web page with the
        // ppid as qid, and any other type is ignored.
        holder.iv_pro_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listBeen.get(position).getProducttype() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ppid", listBeen.get(position).getPpid() + "");
                    bundle.putString("product_image", listBeen.get(position).getProductPic());
                    bundle.putString("product_name", listBeen.get(position).getShortname());
                    bundle.putString("product_price", listBeen.get(position).getProductprice() + "");
                    ACRouters.open(context, "/product", bundle);
                } else if (listBeen.get(position).getProducttype() == 2) {
                    ACRouters.open(context, "http://m.store.example/rush.aspx?qid=" + listBeen.get(position).getPpid());
                }
            }
        });
        holder.tv_name.setText(listBeen.get(position).getShortname());
        holder.tv_price.setText("¥" + listBeen.get(position).getProductprice());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cards.
        return listBeen != null ? listBeen.size() : 0;
    }




    /**
     * Holds the picture, tag image, name and price views of one product card.
     */
    public class HorzViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pro_pic;
        ImageView iv_tag;
        TextView tv_name;
        TextView tv_price;
        public HorzViewHolder(View itemView) {
            super(itemView);
            iv_pro_pic = (ImageView) itemView.findViewById(R.id.iv_pro_pic);
            iv_tag = (ImageView) itemView.findViewById(R.id.iv_tag);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }
}
