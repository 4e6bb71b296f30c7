/*
 * Feeds product comments to a RecyclerView. Each row is inflated from
 * item_product_detail_comment_list and filled by CommentHolder. setData only swaps the list
 * reference, so getItemCount reads whatever list was set last, and that list must be set before
 * the adapter is laid out.
 */
package com.ch999.product.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ch999.product.Data.ProductDetailCommentDataEntity;
import com.ch999.product.Holder.CommentHolder;
import com.ch999.product.R;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentHolder> {

    private List<ProductDetailCommentDataEntity.ListBean> listBeans;
    private Context context;
    public CommentAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ProductDetailCommentDataEntity.ListBean> listBeans) {
        this.listBeans = listBeans;
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentHolder(View.inflate(context, R.layout.item_product_detail_comment_list, null));
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, int position) {
        // The flag is true only for the final row: with 5 comments, only position 4 gets true.
        holder.fillData(listBeans.get(position), position == listBeans.size() - 1);
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }
}
