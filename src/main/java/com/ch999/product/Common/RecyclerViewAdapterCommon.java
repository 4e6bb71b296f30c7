/*
 * Generic RecyclerView adapter that puts header views before a list of data items. It supports one
 * item layout or several layouts chosen by view type, and can show a fixed number of rows. Adapter
 * positions below the header count are headers. Position p at or above that count binds
 * mData.get(p - headerCount): with 2 headers, position 5 shows item 3. Subclasses choose layouts
 * in preSetUp and fill rows through the bind hooks. Headers added later only appear after a data
 * notification.
 */
package com.ch999.product.Common;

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

    /**
     * Recorded from the layout manager type when attached or changed, and exposed through
     * getLayoutMode.
     */
    public static final int MODE_LAYOUT_LINEAR = 3;
    public static final int MODE_LAYOUT_GRID = 4;
    /**
     * Base view type for headers; header i uses this plus i, and determineViewType must never
     * return those values.
     */
    private static final int MODE_HAS_HEADER = 98427;
    protected static final String PAYLOADS_NOT_NULL = "not null";
    private ArrayList<T> mData;
    private int mHeaderCountSum;

    /**
     * Only ever reset to zero here.
     */
    private int mCurrentHeaderCount;
    /**
     * Row limit used when isCustomizedShowCount is set; otherwise setData keeps it equal to the
     * data size plus the header count.
     */
    private int mShowingItemCount;
    private int mLayoutResId;
    private int mLayoutMode;
    private SparseArray<View> mHeaderMap;
    private SparseIntArray mLayoutResMap;
    private RecyclerView mAttachedRecyclerView;

    private boolean hasSetData;
    private boolean isMutipleItemMode;
    private boolean isCustomizedShowCount;

    /**
     * preSetUp runs during construction, before subclass fields are initialised, so subclasses
     * should only set layouts there.
     */
    public RecyclerViewAdapterCommon() {
        preSetUp();
    }

    /**
     * setData runs before preSetUp and notifies at once; layouts are read later, when holders are
     * created.
     */
    public RecyclerViewAdapterCommon(ArrayList<T> dataList) {
        setData(dataList);
        preSetUp();
    }

    @Override
    public final RecyclerViewHolderCommon onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolderCommon helper;
        // A view type in the header range maps back to the header key: type 98429 is header 2.
        if (viewType >= MODE_HAS_HEADER && viewType < MODE_HAS_HEADER + mHeaderCountSum) {
            // Each header has its own view type, so a holder always takes the header view for
            // its type.
            helper = new RecyclerViewHolderCommon(mHeaderMap.get(viewType - MODE_HAS_HEADER)).setIsHeader(true);
        } else {
            // In multiple-layout mode the layout is looked up by view type; a type never
            // registered gives 0 from SparseIntArray.
            if (isMutipleItemMode && mLayoutResMap != null) {
                mLayoutResId = mLayoutResMap.get(viewType);
            }
            helper = new RecyclerViewHolderCommon(LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false)).setIsHeader(false);
        }
        return helper;
    }

    @Override
    public final void onBindViewHolder(RecyclerViewHolderCommon holder, int position) {
        // Headers and items go to separate hooks; item positions are shifted past the headers.
        if (isHeaderPosition(position)) {
            bindHeaderData(holder, position);
            bindHeaderEvent(holder, position);
        } else {
            bindItemData(holder, mData.get(position - mHeaderCountSum), position);
            bindItemEvent(holder, mData.get(position - mHeaderCountSum), position);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Each header gets its own view type, so a recycled header holder is only reused for the
        // same header.
        return isHeaderPosition(position) ? MODE_HAS_HEADER + position : determineViewType(position);
    }

    @Override
    public final void onBindViewHolder(RecyclerViewHolderCommon holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind; otherwise only partialRefresh runs, so
        // subclasses can update part of a row.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            partialRefresh(holder, mData.get(position - mHeaderCountSum), position, payloads);
        }
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mAttachedRecyclerView = recyclerView;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // In a grid, every header spans the full row and each item takes one span.
        if (layoutManager instanceof GridLayoutManager) {
            mLayoutMode = MODE_LAYOUT_GRID;
            final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isHeaderPosition(position) ? gridManager.getSpanCount() : 1;
                }
            });
        } else {
            mLayoutMode = MODE_LAYOUT_LINEAR;
        }
    }

    @Override
    public final int getItemCount() {
        // Returns 0 before any data is set. Without a custom count it returns items plus headers;
        // with one it returns the smaller of the two. For example, 10 items, 1 header and a limit
        // of 5 give 5.
        return mData == null ? 0 : !isCustomizedShowCount ? mData.size() + mHeaderCountSum :
                (mShowingItemCount > mData.size() + mHeaderCountSum ? mData.size() + mHeaderCountSum : mShowingItemCount);
    }

    /**
     * Takes effect right away only when data was already set; otherwise the limit applies from the
     * next setData.
     */
    public final void setShowingItemCount(int showCount) {
        isCustomizedShowCount = true;
        mShowingItemCount = showCount;
        if (hasSetData) notifyDataSetChanged();
    }

    public final int getShowingItemCount() {
        // Same capping as getItemCount, but this needs data to have been set.
        return mShowingItemCount < mData.size() + mHeaderCountSum ? mShowingItemCount : mData.size() + mHeaderCountSum;
    }

    protected void bindItemEvent(RecyclerViewHolderCommon holder, T itemEntity, int position) {
    }

    protected void partialRefresh(RecyclerViewHolderCommon holder, T itemEntity, int position, List<Object> payloads) {
    }

    protected void bindHeaderData(RecyclerViewHolderCommon holder, int position) {
    }

    protected void bindHeaderEvent(RecyclerViewHolderCommon holder, int position) {
    }

    /**
     * The default single type 0 suits single-layout mode; multiple-layout subclasses override it
     * with keys passed to putLayoutResIntoMap.
     */
    protected int determineViewType(int position) {
        return 0;
    }


    /**
     * Headers are keyed 0, 1, 2 in the order added and are shown in that order; no notification is
     * sent.
     */
    public final void addHeader(View headerView) {
        if (mHeaderMap == null) {
            mHeaderMap = new SparseArray<>();
        }
        mHeaderMap.put(mHeaderCountSum, headerView);
        ++mHeaderCountSum;
    }

    /**
     * Clears headers without notifying, so call refresh or setData afterwards.
     */
    public final void removeAllHeader() {
        if (mHeaderMap != null) {
            mHeaderMap.clear();
        }
        mHeaderCountSum = 0;
        mCurrentHeaderCount = 0;
    }

    /**
     * Needs the adapter to be attached first, since it uses the stored RecyclerView. Spans are
     * reconfigured as on attach, and the current child views are removed.
     */
    public final void changeLayoutManage(RecyclerView.LayoutManager layoutManager) {
        mAttachedRecyclerView.setLayoutManager(layoutManager);
        if (layoutManager instanceof GridLayoutManager) {
            mLayoutMode = MODE_LAYOUT_GRID;
            final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isHeaderPosition(position) ? gridManager.getSpanCount() : 1;
                }
            });
        } else {
            mLayoutMode = MODE_LAYOUT_LINEAR;
        }
        mAttachedRecyclerView.removeAllViews();
    }

    protected abstract void preSetUp();

    /**
     * Headers always come first, so any position below the header count is a header.
     */
    private boolean isHeaderPosition(int position) {
        return position < mHeaderCountSum;
    }

    protected abstract void bindItemData(RecyclerViewHolderCommon holder, T itemEntity, int position);

    /**
     * Switches to single-layout mode; the map from putLayoutResIntoMap is kept but ignored.
     */
    protected final void setLayoutResId(int layoutId) {
        isMutipleItemMode = false;
        mLayoutResId = layoutId;
    }

    /**
     * Registers one layout per item type and turns on multiple-layout mode.
     */
    protected final void putLayoutResIntoMap(Integer itemType, Integer layoutResId) {
        isMutipleItemMode = true;
        if (mLayoutResMap == null) {
            mLayoutResMap = new SparseIntArray();
        }
        mLayoutResMap.put(itemType, layoutResId);
    }

    /**
     * Stores the caller's list itself, so clearData and later changes act on that list.
     */
    public final void setData(ArrayList<T> dataList) {
        hasSetData = true;
        mData = dataList;
        if (!isCustomizedShowCount) mShowingItemCount = mData.size() + mHeaderCountSum;
        notifyDataSetChanged();
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Empties the stored list in place, which also empties the list the caller passed in.
     */
    public final void clearData() {
        if (mData != null && mData.size() > 0) {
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
