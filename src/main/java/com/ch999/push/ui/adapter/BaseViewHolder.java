/*
 * Shared ViewHolder type for BaseRecyclerAdapter. It only passes the row view to
 * RecyclerView.ViewHolder.
 */
package com.ch999.push.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder  {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
