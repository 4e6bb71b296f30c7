/*
 * ViewHolder that caches child views by id after the first findViewById lookup and carries two
 * flags: a header flag that RecyclerViewAdapterCommon sets when it creates the holder, and a
 * selection flag that the caller owns. Click listeners go on the root item view.
 */
package com.ch999.payment.Utils;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * RecyclerViewHolder的封装，用SparseArray缓存子控件，结合RecyclerViewAdapterCommon共用
 */

public class RecyclerViewHolderCommon extends RecyclerView.ViewHolder {
    /**
     * Keyed by view id; an id that is not found is stored as null, so each later call for it
     * searches the view tree again.
     */
    private final SparseArray<View> mViews;
    private final View mRootView;    // 用于设置事件
    /**
     * Holders are recycled and nothing here resets this flag, so it carries over to whatever item
     * the holder binds next.
     */
    private boolean isSelected = false;
    private boolean isHeader;  // 标记该子项是否是Header

    /**
     * @see android.support.v7.widget.RecyclerView.ViewHolder#ViewHolder(android.view.View)
     */
    public RecyclerViewHolderCommon(View itemView) {
        super(itemView);
        this.mViews = new SparseArray();
        this.mRootView = itemView;
    }

    /**
     * 根据resId获取对应的控件
     *
     * @param resId id
     *
     * @return view
     */
    public <V extends View> V getComponentView(int resId) {
        View v = this.mViews.get(resId);
        if (v == null) {
            v = this.mRootView.findViewById(resId);
            this.mViews.put(resId, v);
        }
        // The cast is unchecked, so a wrong type parameter fails with ClassCastException at the
        // caller's assignment, not here.
        return (V) v;    // 会弹出警告
    }

    /**
     * 设置单击点击事件
     *
     * @param onClickListener OnClickListener
     */
    public void setOnItemClickListener(View.OnClickListener onClickListener) {
        mRootView.setOnClickListener(onClickListener);
    }

    /**
     * 设置长按点击事件
     *
     * @param onLongClickListener OnLongClickListener
     */
    public void setOnItemLongClickListener(View.OnLongClickListener onLongClickListener) {
        mRootView.setOnLongClickListener(onLongClickListener);
    }

    /**
     * 取得当前条目在RecyclerView的View，以便动画操作
     *
     * @return mRootView
     */
    public <T extends View> T getRootView() {
        return (T) mRootView;
    }

    /**
     * 返回当前条目是否被选中
     *
     * @return
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * 设置当前布尔值，一般用于条目被选中
     *
     * @param isSelected 点击选中更改（事件反馈要符合常理）
     */
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * 定义当前View是否是Header
     *
     * @param isHeader true or false
     */
    public RecyclerViewHolderCommon setIsHeader(Boolean isHeader) {
        // Returns this so the adapter can chain it onto the constructor.
        this.isHeader = isHeader;
        return this;
    }

    public boolean isHeader() {
        return isHeader;
    }
}
