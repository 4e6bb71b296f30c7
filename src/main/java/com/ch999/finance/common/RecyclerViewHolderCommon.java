/*
 * RecyclerView holder that caches child views by id after their first lookup and carries a
 * selection flag and a header flag; the adapter sets the header flag when it creates the holder.
 */
package com.ch999.finance.common;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class RecyclerViewHolderCommon extends RecyclerView.ViewHolder {
    private final View mRootView;
    /**
     * Cache of child views keyed by view id, filled lazily by getComponentView.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private boolean isSelected = false;
    private boolean isHeader;

    /**
     * View Holder
     *
     * @param itemView
     */
    public RecyclerViewHolderCommon(View itemView) {
        super(itemView);
        mRootView = itemView;
    }

    public <V extends View> V getComponentView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mRootView.findViewById(id);
            mViews.put(id, view);
        }
        // The cast is unchecked, so a type that does not match the found view fails with
        // ClassCastException where the result is used.
        return (V) view;
    }

    /**
     * 设置Item点击事件。
     */
    public void setOnItemClickListener(View.OnClickListener onClickListener) {
        mRootView.setOnClickListener(onClickListener);
    }

    /**
     * 设置Item长摁事件
     */
    public void setOnItemLongClickListener(View.OnLongClickListener onLongClickListener) {
        mRootView.setOnLongClickListener(onLongClickListener);
    }

    /**
     * 返回RootView，既Item视图
     */
    public <T extends View> T getRootView() {
        return (T) mRootView;
    }

    /**
     * 获得是否被选中。
     *
     * @return
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * 设置被选中状态。
     *
     * @param selected
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * 设置是否是头布局。
     *
     * @param isHeader
     * @return
     */
    public RecyclerViewHolderCommon setIsHeader(Boolean isHeader) {
        this.isHeader = isHeader;
        // Returning this lets the adapter create and flag the holder in one expression.
        return this;
    }

    public boolean isHeader() {
        return isHeader;
    }

}
