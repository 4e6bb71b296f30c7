/*
 * Shows the product list of a topic entity as RecyclerView rows, each with a square picture, short
 * name, description and price. The constructor keeps the entity and takes its product list, and
 * getItemCount treats a null list as empty. Tapping a row routes by product type. Type 1 opens the
 * product screen through ACRouters, with the id, image, name and price in a Bundle. Type 2 opens a
 * web page addressed by the ppid, and any other type does nothing.
 */
package com.ch999.topic.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.topic.Model.TopicActDetailsData;
import com.ch999.topic.R;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:专场详情item适配器
 */

public class TopicActNextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The empty default is overwritten in the constructor and can become null if getProductList
     * returns null.
     */
    private List<TopicActDetailsData.IndexEntity.ProductListBean> mProList = new ArrayList<>();
    private TopicActDetailsData.IndexEntity mEntity;
    private Context mContext;

    public TopicActNextAdapter(TopicActDetailsData.IndexEntity mEntity, Context mContext) {
        this.mEntity = mEntity;
        this.mContext = mContext;
        // mEntity must be non-null here, because its list is read straight away.
        mProList = mEntity.getProductList();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false gives the row its layout params from the parent,
        // while RecyclerView attaches the view itself.
        return new ContentViewHolder(LayoutInflater
                .from(mContext)
                .inflate(R.layout.topic_view_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ContentViewHolder viewHolder = (ContentViewHolder) holder;
        //屏幕宽度
        int mWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        // The picture is a square one third of the screen width; for example, a 1080 px wide
        // screen gives 360 × 360 px.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mWidth / 3, mWidth / 3);
        viewHolder.iv_1.setLayoutParams(lp);
        AsynImageUtil.display( mProList.get(position).getProductPic(), viewHolder.iv_1);
        viewHolder.tv_1.setText(mProList.get(position).getShortname());
        viewHolder.tv_short_name.setText(mProList.get(position).getDescription());
        // The price text is prefixed with the yuan sign, e.g. 99 becomes "¥99".
        viewHolder.tv_sub_1.setText("¥" + mProList.get(position).getProductprice());
        viewHolder.pro_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The product type is read at click time from the entry at the captured position.
                if (mProList.get(position).getProducttype() == 1) {
                    Bundle bundle = new Bundle();
                    // The ppid and price are turned into strings by concatenating them with ""
                    // before they go into the Bundle.
                    bundle.putString("ppid",mProList.get(position).getPpid() + "");
                    bundle.putString("product_image",mProList.get(position).getProductPic());
                    bundle.putString("product_name",mProList.get(position).getShortname());
                    bundle.putString("product_price", mProList.get(position).getProductprice() + "");
                    ACRouters.open(mContext, RoutersAction.PRODUCT, bundle);
                } else if (mProList.get(position).getProducttype() == 2) {
                    // Type 2 builds a page address ending in the ppid and opens it through
                    // ACRouters.
                    ACRouters.open(mContext,"http://m.shop.example/rush.aspx?qid="+mProList.get(position).getPpid());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return mProList != null ? mProList.size() : 0;
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_1;
        TextView tv_1, tv_short_name, tv_sub_1;
        LinearLayout pro_1;

        public ContentViewHolder(View itemView) {
            super(itemView);
            iv_1 = (ImageView) itemView.findViewById(R.id.iv_1);
            tv_1 = (TextView) itemView.findViewById(R.id.tv_1);
            tv_short_name = (TextView) itemView.findViewById(R.id.tv_short_name);
            tv_sub_1 = (TextView) itemView.findViewById(R.id.tv_sub_1);
            pro_1 = (LinearLayout) itemView.findViewById(R.id.pro_1);
        }

    }

}
