/*
 * Generic RecyclerView adapter base that puts a run of header views before a list of data items
 * and maps each adapter position onto one or the other. Positions below the header count are
 * headers, and each gets its own view type so onCreateViewHolder can fetch that header's view. The
 * remaining positions are shifted down by the header count to index the data list and are passed
 * to the subclass bind hooks. Item layouts come from one resource id or from a view-type-to-layout
 * map that the subclass fills. Both constructors call the abstract preSetUp, and an optional
 * showing count caps how many positions are reported.
 */
package com.ch999.finance.common;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerViewAdapterCommon<T> extends RecyclerView.Adapter<RecyclerViewHolderCommon> {
    private RecyclerView mAttachedRecyclerView;
    private ArrayList<T> mData;
    private int mLayoutResId;
    private SparseIntArray mLayoutResMap;
    /**
     * Set true by putLayoutResIntoMap and false by setLayoutResId, so whichever of the two was
     * called last decides how item layouts are chosen.
     */
    private boolean isMutipleItemMode;
    /**
     * Base view type for headers; the header at position p uses this value plus p.
     * determineViewType must not return those values, or onCreateViewHolder would treat that item
     * as a header.
     */
    private static final int MODE_HAS_HEADER = 98427;
    /**
     * Holds MODE_LAYOUT_GRID or MODE_LAYOUT_LINEAR. It is written on attach and by
     * changeLayoutManage, and stays 0 until one of those runs.
     */
    private int mLayoutMode;
    public static final int MODE_LAYOUT_GRID = 4;
    public static final int MODE_LAYOUT_LINEAR = 3;
    /**
     * Keys run 0 to mHeaderCountSum - 1 in the order the headers were added, so a key equals that
     * header's adapter position.
     */
    private SparseArray<View> mHeaderMap;
    /**
     * Number of headers added so far. It is also the offset between an adapter position and a data
     * index, and the key the next header will get.
     */
    private int mHeaderCountSum;
    private int mCurrentHeaderCount;
    /**
     * Cap on getItemCount that counts headers as well as data. With 2 headers, 10 items and a
     * count of 5, the list shows the 2 headers and the first 3 items.
     */
    private int mShowingItemCount;
    protected static final String PAYLOADS_NOT_NULL = "not null";
    /**
     * hasSetData lets setShowingItemCount skip notifying before any list exists. Once
     * isCustomizedShowCount is set, setData stops recomputing the cap.
     */
    private boolean isCustomizedShowCount, hasSetData;

    public RecyclerViewAdapterCommon() {
        preSetUp();
    }

    /**
     * dataList must be non-null because setData reads its size. setData runs before preSetUp, so
     * no header exists yet and the default cap equals the list size.
     */
    public RecyclerViewAdapterCommon(ArrayList<T> data) {
        setData(data);
        preSetUp();
    }

    @Override
    public final RecyclerViewHolderCommon onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolderCommon holder;
        // Only values from the header range are treated as headers. With 3 headers, types 98427 to
        // 98429 map to header keys 0 to 2.
        if (viewType >= MODE_HAS_HEADER && viewType < MODE_HAS_HEADER + mHeaderCountSum) {
            // Each header has its own view type, so its holder always takes the view added for
            // that header position.
            holder = new RecyclerViewHolderCommon(mHeaderMap.get(viewType - MODE_HAS_HEADER)).setIsHeader(true);
        } else {
            if (isMutipleItemMode && mLayoutResMap != null) {
                // In map mode the layout id is looked up for each view type and written into
                // mLayoutResId. SparseIntArray.get returns 0 for a type that was never registered.
                mLayoutResId = mLayoutResMap.get(viewType);
            }
            // Passing false for attachToRoot keeps the view detached, so the RecyclerView can add
            // it itself while the parent still supplies layout params.
            holder = new RecyclerViewHolderCommon(LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false)).setIsHeader(false);
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerViewHolderCommon holder, int position) {
        if (isHeaderPosition(position)) {
            bindHeaderData(holder, position);
            bindHeaderEvent(holder, position);
        } else {
            // The data index is the position minus the header count. With 2 headers, position 5
            // binds mData.get(3).
            bindItemData(holder, mData.get(position - mHeaderCountSum), position);
            bindItemEvent(holder, mData.get(position - mHeaderCountSum), position);
        }
    }

    /**
     * 绑定item数据
     *
     * @param holder
     * @param itemVo
     * @param position
     */
    protected abstract void bindItemData(RecyclerViewHolderCommon holder, T itemVo, int position);

    /**
     * 绑定header数据。
     *
     * @param holder
     * @param position
     */
    protected void bindHeaderData(RecyclerViewHolderCommon holder, int position) {

    }

    /**
     * 绑定headEvent事件。
     *
     * @param holder
     * @param position
     */
    protected void bindHeaderEvent(RecyclerViewHolderCommon holder, int position) {
    }

    @Override
    public final int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // The first header gets 98427, the second 98428, and so on. This is what lets
            // onCreateViewHolder recover the header key by subtracting the base.
            return MODE_HAS_HEADER + position;
        } else {
            // The subclass receives the adapter position, headers included, and its return value
            // is the key looked up in mLayoutResMap.
            return determineViewType(position);
        }
    }

    /**
     * 绑定item事件
     *
     * @param holder
     * @param itemVo
     * @param position
     */
    protected void bindItemEvent(RecyclerViewHolderCommon holder, T itemVo, int position) {
    }

    @Override
    public final void onBindViewHolder(RecyclerViewHolderCommon holder, final int position, List<Object> payloads) {
        // An empty payload list means a full rebind. A non-empty one goes to partialRefresh with
        // the data item at the position minus the header count, so payloads must target item
        // positions rather than header positions.
        if (payloads.isEmpty()) { //payload没有数据
            this.onBindViewHolder(holder, position);
        } else { //payload有数据
            partialRefresh(holder, mData.get(position - mHeaderCountSum), position, payloads);
        }
    }

    /**
     * 针对某些情况下，数据发生变化，只要重新刷新数据相关的界面而不刷新布局界面的方式。本方法实际上是RecyclerView notifyItemChange()局部刷新的相关实现方法。
     *
     * @param holder
     * @param itemVo
     * @param position
     * @param payloads notifyItemChange(position,payload)传入的非空payload列表
     */
    protected void partialRefresh(RecyclerViewHolderCommon holder, T itemVo, int position, List<Object> payloads) {
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Kept so that changeLayoutManage can swap the manager later. That method needs this
        // attach to have happened first.
        this.mAttachedRecyclerView = recyclerView;
        //获取layoutManager类型，是否需要切换布局时需要
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            mLayoutMode = MODE_LAYOUT_GRID;
            final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers take every span so each one fills a whole row, and items take one
                    // span each. With a span count of 3, items sit three to a row below full-width
                    // headers.
                    return isHeaderPosition(position) ? gridManager.getSpanCount() : 1;
                }
            });
        } else {
            mLayoutMode = MODE_LAYOUT_LINEAR;
        }
    }

    @Override
    public final int getItemCount() {
        // Before any list is set, the adapter reports nothing, even if headers have been added.
        if (mData == null) {
            return 0;
        }
        if (!isCustomizedShowCount) {
            return mData.size() + mHeaderCountSum;
        } else {
            // Reports the smaller of the cap and the real header-plus-data count. A cap of 20 over
            // 2 headers and 10 items still gives 12.
            return (mShowingItemCount > (mData.size() + mHeaderCountSum)) ? (mData.size() + mHeaderCountSum) : mShowingItemCount;
        }
    }

    private boolean isHeaderPosition(int position) {
        // Headers always occupy the lowest positions, 0 to mHeaderCountSum - 1.
        return position < mHeaderCountSum;
    }

    /**
     * 决定view type。
     *
     * @param position
     * @return
     */
    protected int determineViewType(int position) {
        // Default for single-layout adapters. Subclasses using putLayoutResIntoMap override this
        // to return the registered keys.
        return 0;
    }

    /**
     * 预设置
     */
    protected abstract void preSetUp();

    protected final void setLayoutResId(int layoutResId) {
        // Switches back to single-layout mode. Any map that was filled earlier is kept but no
        // longer consulted.
        isMutipleItemMode = false;
        this.mLayoutResId = layoutResId;
    }

    /**
     * 向布局表中存放布局文件
     *
     * @param viewType
     * @param layoutId
     */
    protected final void putLayoutResIntoMap(Integer viewType, Integer layoutId) {
        this.isMutipleItemMode = true;
        if (mLayoutResMap == null) {
            mLayoutResMap = new SparseIntArray();
        }
        // A second put for the same view type replaces the earlier layout id.
        mLayoutResMap.put(viewType, layoutId);
    }

    /**
     * 添加头布局。
     *
     * @param header
     */
    public final void addHeader(View header) {
        if (mHeaderMap == null) {
            mHeaderMap = new SparseArray<>();
        }
        // The new header is stored under the current count, so it goes after existing headers. No
        // notify is issued, so the caller must refresh to show it.
        mHeaderMap.put(mHeaderCountSum, header);
        mHeaderCountSum++;
    }

    /**
     * 移除掉所有的头部视图。
     */
    public final void removeAllHeader() {
        if (mHeaderMap != null) {
            mHeaderMap.clear();
        }
        // Zeroing the count moves data back to start at position 0. As in addHeader, nothing is
        // notified here.
        mHeaderCountSum = 0;
        mCurrentHeaderCount = 0;
    }

    /**
     * 修改布局管理器。
     */
    public final void changeLayoutManage(RecyclerView.LayoutManager layoutManage) {
        // mAttachedRecyclerView is only set in onAttachedToRecyclerView, so this must follow an
        // attach.
        mAttachedRecyclerView.setLayoutManager(layoutManage);
        if (layoutManage instanceof GridLayoutManager) {
            mLayoutMode = MODE_LAYOUT_GRID;
            final GridLayoutManager gridManager = (GridLayoutManager) layoutManage;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Same span rule as on attach, so headers stay full width under the new grid
                    // manager.
                    return isHeaderPosition(position) ? gridManager.getSpanCount() : 1;
                }
            });
        } else {
            mLayoutMode = MODE_LAYOUT_LINEAR;
        }
        // Removes the child views the RecyclerView currently holds, so the list is laid out again
        // under the new manager.
        mAttachedRecyclerView.removeAllViews();
    }

    /**
     * 设置显示的条数。该方法可以设置给定item的总条数。
     * 注意：设置后增加新item数据将不会产生新的item。
     * 即利用该方法的初衷是为了控制已有数据的前N条数据的显示，自定义的N为显示的数据条数。
     *
     * @param count
     */
    public final void setShowingItemCount(int count) {
        isCustomizedShowCount = true;
        // The count includes headers, as getItemCount compares it with the data size plus the
        // header count.
        this.mShowingItemCount = count;
        if (hasSetData) {
            notifyDataSetChanged();
        }
    }

    public final int getShowingItemCount() {
        // Same minimum as getItemCount, but mData is read without a null check, so data must be
        // set before calling this.
        return mShowingItemCount < (mData.size() + mHeaderCountSum) ? mShowingItemCount : (mData.size() + mHeaderCountSum);
    }

    /**
     * 设置dataList
     *
     * @param dataList
     */
    public final void setData(ArrayList<T> dataList) {
        hasSetData = true;
        this.mData = dataList;
        if (!isCustomizedShowCount) {
            // The default cap is the data size plus the headers present at this moment, so headers
            // added later are not included in it.
            mShowingItemCount = mData.size() + mHeaderCountSum;
        }
        notifyDataSetChanged();
    }

    /**
     * 刷新数据
     */
    public final void refresh() {
        notifyDataSetChanged();
    }

    /**
     * 清除集合数据
     */
    public final void clearData() {
        if (mData != null && mData.size() > 0) {
            // mData is the same list object given to setData, so this empties the caller's list as
            // well.
            mData.clear();
        }
        notifyDataSetChanged();
    }

    public final ArrayList<T> getData() {
        return mData;
    }

    public final int getLayoutMode() {
        return mLayoutMode;
    }

}
