/*
 * View holder that caches child views by id and marks whether it holds a header. It also carries a
 * selection flag that multi-select code can read and set.
 */
package com.ch999.product.Common;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class RecyclerViewHolderCommon extends RecyclerView.ViewHolder {


    private final View mRootView;
    private final SparseArray<View> mViews = new SparseArray<>();
    private boolean isHeader;
    /**
     * 用于在多选时判定是否被选中
     */
    private boolean isSelected = false;

    public RecyclerViewHolderCommon(View itemView) {
        super(itemView);
        mRootView = itemView;
    }

    /**
     * The first lookup of an id calls findViewById and caches the result, and later calls reuse
     * it. The cast is unchecked, so asking for the wrong view type fails with ClassCastException
     * at the call site.
     */
    public <V extends View> V getComponentView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mRootView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    /**
     * Listeners are set on the whole row view.
     */
    public void setOnItemClickListener(View.OnClickListener clickListener) {
        mRootView.setOnClickListener(clickListener);
    }

    public void setOnItemLongClickListener(View.OnLongClickListener longClickListener) {
        mRootView.setOnLongClickListener(longClickListener);
    }

    public <T extends View> T getRootView() {
        return (T) mRootView;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Returns this so the adapter can create and mark a holder in one expression.
     */
    public RecyclerViewHolderCommon setIsHeader(Boolean isHeader) {
        this.isHeader = isHeader;
        return this;
    }

    public boolean isHeader() {
        return isHeader;
    }
}
