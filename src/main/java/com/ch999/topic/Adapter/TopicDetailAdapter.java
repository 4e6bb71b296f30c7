/*
 * Builds one vertical list from an activity's detail data. The first rows come from the index
 * entries of TopicActDetailsData, and each shows a banner image, a title and a nested horizontal
 * product strip. The remaining rows come from a separate product list. The head-row count is fixed
 * in the constructor from the index list size. View type, binding and item count all use that
 * count to split positions into head rows and product rows, and product positions are shifted back
 * by it to index the product list.
 */
package com.ch999.topic.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.topic.Model.TopicActDetailsData;
import com.ch999.topic.R;
import com.ch999.topic.View.fragment.TopicActNextActivity;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for product rows. Head rows use ITEM_TYPE_HEAD.
     */
    public static final int ITEM_TYPE_COUNT = 1;
    List<TopicActDetailsData.Moreproduct.ProductEntity> mProList = new ArrayList<>();
    List<TopicActDetailsData.IndexEntity> mIndexList = new ArrayList<>();
    TopicActDetailsData actDetailsData;
    Context context;

    public static final int ITEM_TYPE_HEAD = 0;
    /**
     * Number of head rows, copied from the index list size at construction. Later size changes to
     * that list do not update it, so getItemCount and the position split would no longer match the
     * list.
     */
    private int mHeadViewCount;
    public TopicDetailAdapter(TopicActDetailsData actDetailsData, List<TopicActDetailsData.Moreproduct.ProductEntity> mProList, Context context) {
        this.actDetailsData = actDetailsData;
        this.context = context;
        this.mProList = mProList;
        // getIndex() must return a non-null list here, otherwise the size() call below throws.
        mIndexList = actDetailsData.getIndex();
        mHeadViewCount = mIndexList.size();
    }
    /**
     * Returns zero when no product list was given, so the adapter then shows only head rows.
     */
    public int getContItemCount() {
        return mProList != null ? mProList.size() : 0;
    }
    /**
     * Positions 0 to mHeadViewCount-1 are head rows. With 3 index entries, positions 0, 1 and 2
     * are heads and position 3 is the first product.
     */
    public boolean isHeadView(int position) {
        return mHeadViewCount != 0 && position < mHeadViewCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same split as isHeadView. With 2 heads, position 1 gives ITEM_TYPE_HEAD and
        // position 2 gives ITEM_TYPE_COUNT.
        if (mHeadViewCount!=0&&position < mHeadViewCount) {
            return ITEM_TYPE_HEAD;
        } else {
            return ITEM_TYPE_COUNT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Head rows inflate the banner layout that holds the nested RecyclerView, and product rows
        // inflate the product card layout. Any other view type returns null, but getItemViewType
        // produces only these two.
        if (viewType == ITEM_TYPE_HEAD) {
            return new HeadViewHolder(LayoutInflater.from(context).inflate(R.layout.topic_view_act, parent, false));
        } else if (viewType == ITEM_TYPE_COUNT) {
            return new ContentViewHolder(LayoutInflater.from(context).inflate(R.layout.topic_view_detail, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            // The banner is sized to the full screen width and half that height, so a 1080 px wide
            // screen gives 1080x540.
            int with = context.getResources().getDisplayMetrics().widthPixels;
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(with, with / 2);
            headViewHolder.iv_pic.setLayoutParams(flp);
            AsynImageUtil.display(mIndexList.get(position).getIndexpic(), headViewHolder.iv_pic);
            final TopicActDetailsData.IndexEntity indexEntity = mIndexList.get(position);
            // Tapping the banner opens TopicActNextActivity and passes the whole index entry under
            // the extra key "data".
            headViewHolder.iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, TopicActNextActivity.class);
                    intent.putExtra("data",indexEntity);
                    context.startActivity(intent);
                }
            });

            headViewHolder.tv_title.setText(mIndexList.get(position).getName());
            // Each bind gives the nested list a new horizontal LinearLayoutManager and a new
            // TopicHorezintalAdapter over this entry's products. This replaces whatever a recycled
            // holder showed before.
            headViewHolder.recycle.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            headViewHolder.recycle.setAdapter(new TopicHorezintalAdapter(mIndexList.get(position).getProductList(), context));
        } else if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentHolder = (ContentViewHolder) holder;
            int with = context.getResources().getDisplayMetrics().widthPixels;
            // The product image is a square one third of the screen width, so a 1080 px screen
            // gives 360x360.
            LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(with / 3, with / 3);
            contentHolder.iv_1.setLayoutParams(flp);
            // position - mHeadViewCount turns the adapter position into a product index. With 2
            // heads, position 2 reads product 0 and position 6 reads product 4.
            AsynImageUtil.display(mProList.get(position - mHeadViewCount).getProductPic(), contentHolder.iv_1);
            contentHolder.tv_1.setText(mProList.get(position - mHeadViewCount).getShortname());
            contentHolder.tv_short_name.setText(mProList.get(position - mHeadViewCount).getDescription());
            contentHolder.tv_sub_1.setText("¥" + mProList.get(position - mHeadViewCount).getProductprice());
            contentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Product type 1 opens the "/product" route with ppid, image, name and price
                    // put into a Bundle as strings. Type 2 opens a web page whose qid parameter is
                    // the ppid. Any other type does nothing on tap.
                    if (mProList.get(position - mHeadViewCount).getProducttype() == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("ppid", mProList.get(position - mHeadViewCount).getPpid() + "");
                        bundle.putString("product_image", mProList.get(position - mHeadViewCount).getProductPic());
                        bundle.putString("product_name", mProList.get(position - mHeadViewCount).getShortname());
                        bundle.putString("product_price", mProList.get(position - mHeadViewCount).getProductprice() + "");
                        ACRouters.open(context, "/product", bundle);
                    } else if (mProList.get(position - mHeadViewCount).getProducttype() == 2) {
                        ACRouters.open(context, "http://m.store.example/rush.aspx?qid=" + mProList.get(position - mHeadViewCount).getPpid());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Total rows are the head rows plus the products, so 2 index entries and 5 products give 7
        // rows.
        return mHeadViewCount + getContItemCount();
    }


    /**
     * Holds the banner image, title and nested horizontal product list of one index entry.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pic;
        TextView tv_title;
        RecyclerView recycle;

        public HeadViewHolder(View itemView) {
            super(itemView);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            recycle = (RecyclerView) itemView.findViewById(R.id.recycle);
        }
    }

    /**
     * Holds the square image, name, description and price text of one product row.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_1;
        TextView tv_1;
        TextView tv_short_name;
        TextView tv_sub_1;

        public ContentViewHolder(View itemView) {
            super(itemView);
            iv_1 = (ImageView) itemView.findViewById(R.id.iv_1);
            tv_1 = (TextView) itemView.findViewById(R.id.tv_1);
            tv_short_name = (TextView) itemView.findViewById(R.id.tv_short_name);
            tv_sub_1 = (TextView) itemView.findViewById(R.id.tv_sub_1);
        }
    }

}
