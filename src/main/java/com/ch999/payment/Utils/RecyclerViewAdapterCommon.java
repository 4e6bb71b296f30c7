/*
 * Generic RecyclerView adapter that puts a run of header views before a data list and lays out
 * data rows from one layout resource or from a view-type-to-layout map that the subclass fills in
 * preSetUp. RecyclerView calls getItemViewType, then onCreateViewHolder, then onBindViewHolder.
 * Positions below the header count map to header views. Every later position maps to mData at
 * position minus that count and is passed to the subclass bind hooks. getItemCount can cap the
 * visible rows through setShowingItemCount, and attaching or changeLayoutManage makes headers span
 * a full grid row under a GridLayoutManager.
 */
package com.ch999.payment.Utils;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个通用的RecyclerViewAdapter，支持添加header以及单子项/多子项两种布局模式
 *
 * 这里是使用方面的注意点：
 *  1. 因为是线性布局的模式，要充分利用布局文件的<merge>标签，它能够有效的减少容器（可能的布局冗余会构建更多无效的View，浪费内存）；
 *  2. 如果没有特殊的需求的情况下（比如对已有的布局框架不了解、ViewHolder获取View的方便性等），不建议使用<include>标签，能直接复用自定义View效率可能会更高。
 */

public abstract class RecyclerViewAdapterCommon<T> extends RecyclerView.Adapter<RecyclerViewHolderCommon> {

    /**
     * Layout mode constants returned by getLayoutMode, chosen from the layout manager type at
     * attach time or in changeLayoutManage; before the adapter is attached, getLayoutMode returns
     * 0, which matches neither.
     */
    public static final int MODE_LAYOUT_LINEAR = 3;
    public static final int MODE_LAYOUT_GRID = 4;
    /**
     * Base view type for headers; the header at position p uses 98427 + p. determineViewType must
     * never return a value from 98427 to 98427 + header count - 1: create would treat it as a header.
     */
    private static final int MODE_HAS_HEADER = 98427;   // 有head的模式，将其设为一个特殊的值
    /**
     * Inflated for every data row in single-item mode; in multiple-item mode onCreateViewHolder
     * overwrites it with the layout looked up for the requested type.
     */
    private int mLayoutResId;   // 布局文件Id
    /**
     * Keys are values returned by determineViewType; a type with no entry reads as 0 from
     * SparseIntArray.get.
     */
    private SparseIntArray mLayoutResMap;   // 多子项模式时的布局文件Id集合
    private ArrayList<T> mData;
    private RecyclerView mAttachedRecyclerView;
    /**
     * Also the next key used by addHeader, so headers are keyed 0 to count-1 in the order they
     * were added.
     */
    private int mHeaderCountSum;    // 要加入的header总数，不等于型号数
    private int mCurrentHeaderCount;
    private SparseArray<View> mHeaderMap;   // header的View集合
    /**
     * Subclasses can pass this as the payload to notifyItemChanged so the payload list is
     * non-empty and the bind goes to partialRefresh.
     */
    protected static final String PAYLOADS_NOT_NULL = "not null";
    /**
     * Set by putLayoutResIntoMap and cleared by setLayoutResId, so whichever of the two preSetUp
     * calls last decides the mode.
     */
    private boolean isMutipleItemMode;  // 多子项模式，默认是单子项模式
    private int mLayoutMode;
    /**
     * Becomes true on the first setData; setShowingItemCount only triggers a refresh after that.
     */
    private boolean hasSetData;
    /**
     * Counted in adapter positions including headers: a value of 5 with 2 headers and 10 items
     * shows the 2 headers and 3 data rows.
     */
    private int mShowingItemCount;    // 当前RecyclerView一开始出现时，（数据量足够多）显示的数据个数
    /**
     * While false, getItemCount ignores mShowingItemCount and shows every row.
     */
    private boolean isCustomizedShowCount;  // 是否自定义初始时显示的item的个数

    /**
     * preSetUp runs inside the superclass constructor, before subclass field initializers, so any
     * subclass field it reads still holds its default value.
     */
    public RecyclerViewAdapterCommon() {
        // 统一执行preSetUp()
        preSetUp();
    }

    /**
     * Data is set before preSetUp and before any header exists, so mShowingItemCount starts at the
     * plain data size.
     */
    public RecyclerViewAdapterCommon(ArrayList<T> data) {
        setData(data);
        preSetUp();
    }

    /**
     * (非 Javadoc)
     *
     * @see android.support.v7.widget.RecyclerView.Adapter#onCreateViewHolder(android.view.ViewGroup,
     *       int)
     */
    @Override
    public final RecyclerViewHolderCommon onCreateViewHolder(ViewGroup viewGroup, int type) {
        RecyclerViewHolderCommon holder;
        if (type >= MODE_HAS_HEADER && type < MODE_HAS_HEADER + mHeaderCountSum) {    // 表示有Head的类型
            // Each header has its own view type, so its holder always receives the view added for
            // that header position.
            holder = new RecyclerViewHolderCommon(mHeaderMap.get(type - MODE_HAS_HEADER)).setIsHeader
                    (true);
        } else {
            // 通过不同的模式来创建不同的viewHolder
            if (isMutipleItemMode && mLayoutResMap != null) {
                // The type comes from determineViewType, so every value it can return needs an
                // entry in the map.
                mLayoutResId = mLayoutResMap.get(type);
            }

            // Passing the parent with attachToRoot false gives the item the parent's LayoutParams
            // without adding it; RecyclerView adds the view itself.
            holder = new RecyclerViewHolderCommon(LayoutInflater.from(viewGroup.getContext())
                    .inflate(mLayoutResId, viewGroup, false)).setIsHeader(false);
        }
        return holder;
    }

    /**
     * (非 Javadoc)
     *
     * @see android.support.v7.widget.RecyclerView.Adapter#onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder,
     *       int)
     */
    @Override
    public final void onBindViewHolder(RecyclerViewHolderCommon recyclerViewHolderCommon, int position) {
        int itemViewType = getItemViewType(position);
        // Header hooks get the raw adapter position, while data hooks get both the entity and that
        // same raw position.
        if (isHeaderPosition(position)) {
            bindHeaderData(recyclerViewHolderCommon, position);
            bindHeaderEvent(recyclerViewHolderCommon, position);
        } else {
            // Data index is offset by the header count: with 2 headers, position 5 binds
            // mData.get(3).
            bindItemData(recyclerViewHolderCommon, mData.get(position-mHeaderCountSum), position);
            bindItemEvent(recyclerViewHolderCommon, mData.get(position-mHeaderCountSum), position);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Each header gets its own type (position 1 gives 98428), while data rows take whatever
        // determineViewType returns for the adapter position, which still counts the headers.
        return isHeaderPosition(position) ? MODE_HAS_HEADER + position : determineViewType(position);
    }

    @Override
    public final void onBindViewHolder(RecyclerViewHolderCommon viewHolder, int position, List<Object> payloads) {
        // An empty payload list means a full bind. Otherwise only partialRefresh runs, and
        // bindItemEvent is not called again. Headers always get a full bind.
        if (payloads.isEmpty() || isHeaderPosition(position)) {
            onBindViewHolder(viewHolder, position);
        } else {    // 如果非空，说明此次的刷新是Partial的刷新
            // Uses the same header offset as the full bind, so the entity matches the one
            // bindItemData received.
            partialRefresh(viewHolder, mData.get(position-mHeaderCountSum), position, payloads);
        }
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // 每次附加到RecyclerView都会执行确保recyclerView、layoutManager保持为引用的最新值
        mAttachedRecyclerView = recyclerView;
        // Only a GridLayoutManager needs a SpanSizeLookup; any other manager is treated as linear.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            mLayoutMode = MODE_LAYOUT_GRID;
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A header takes the whole span count and each data row takes one span: with 3
                    // spans, a header sits alone on its row and data rows fill three per row.
                    return isHeaderPosition(position) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        } else {
            mLayoutMode = MODE_LAYOUT_LINEAR;
        }
    }

    /**
     * (非 Javadoc)
     *
     * @see android.support.v7.widget.RecyclerView.Adapter#getItemCount()
     */
    @Override
    public final int getItemCount() {
        // With null data nothing is shown, not even headers; otherwise the count is data plus
        // headers, capped once setShowingItemCount was used: 10 items, 1 header and a cap of 4
        // give 4, and a cap of 20 gives 11.
        return mData == null ? 0
                : (!isCustomizedShowCount) ? mData.size() + mHeaderCountSum :
                (mShowingItemCount > (mData.size() + mHeaderCountSum)) ? mData.size() +
                        mHeaderCountSum : mShowingItemCount;
    }

    /**
     * 手动重新设定当前RecyclerView一开始出现时，显示的数据个数
     *
     * @param showCount
     *
     */
    public final void setShowingItemCount(int showCount) {
        // The cap stays on from here on, and setData no longer overwrites mShowingItemCount.
        isCustomizedShowCount = true;
        mShowingItemCount = showCount;
        if (hasSetData) {    // 如果手动设置一开始之前，已经设置了数据，则需要刷新RecyclerView
            notifyDataSetChanged();
        }
    }

    /**
     * 以便手动获取当前RecyclerView一开始出现时，显示的数据个数
     *
     * @return mShowingItemCount与数据总数（含header）中的较小值
     */
    public final int getShowingItemCount() {
        // Same minimum as the capped branch of getItemCount, computed whether or not a cap was
        // set.
        return (mShowingItemCount < (mData.size() + mHeaderCountSum)) ? mShowingItemCount : mData
                .size() + mHeaderCountSum;
    }

    /**
     * 在构造时调用，用于进行布局文件等的初始设置
     */
    protected abstract void preSetUp();

    /**
     * 绑定每项要展现的数据到对应的ViewHolder中
     *
     * @param holder
     * @param itemEntity 每一项的实体
     * @param position 该项在适配器中的位置
     */
    protected abstract void bindItemData(RecyclerViewHolderCommon holder, T itemEntity, int
            position);

    /**
     * 绑定对应的事件
     *
     * @param holder
     * @param position 该项在适配器中的位置
     */
    protected void bindItemEvent(RecyclerViewHolderCommon holder, T itemEntity, int position) {
    }

    /**
     * 有partial刷新需求，可在需要的时候在这里写上局部刷新的操作(比如某个评论、点赞等按钮，点赞前后的颜色会变)
     *
     * @param holder
     * @param itemEntity
     * @param position
     * @param payLoads 局部刷新传入的数据
     */
    protected void partialRefresh(RecyclerViewHolderCommon holder, T itemEntity, int position, List<Object> payLoads) {
    }

    /**
     * 对header子项填入数据
     *
     * @param headHolder
     * @param position 该项在适配器中的位置
     */
    protected void bindHeaderData(RecyclerViewHolderCommon headHolder, int position) {
    }

    /**
     * 对header项绑定相应的事件
     *
     * @param headHolder
     * @param position 该项在适配器中的位置
     */
    protected void bindHeaderEvent(RecyclerViewHolderCommon headHolder, int position) {
    }

    /**
     * 决定position位置对应的条目的模式type
     *
     * @param position
     */
    protected int determineViewType(int position) {
        // Every data row shares type 0 unless this is overridden; 0 lies below the header base, so
        // it cannot be mistaken for a header type.
        return 0;
    }

    /**
     * 添加Header
     */
    public final void addHeader(View headerView) {
        // Adding a header does not notify the RecyclerView, so it appears only after refresh or
        // setData.
        if (mHeaderMap == null) {
            mHeaderMap = new SparseArray<>();
        }
        // Keyed by the current count, so the new header lands directly after the ones already
        // added.
        mHeaderMap.put(mHeaderCountSum, headerView);
        mHeaderCountSum++;
    }

    /**
     * 将所有header删除
     */
    public final void removeAllHeader() {
        // Like addHeader, this does not notify the RecyclerView; call refresh afterwards.
        if (mHeaderMap != null) {
            mHeaderMap.clear();
        }
        mHeaderCountSum = 0;
        // The counter is reset together with the header count.
        mCurrentHeaderCount = 0;
    }

    /**
     * 改变布局格局，并且重新加载
     *
     * @param layoutManager 新格局
     */
    public final void changeLayoutManage(RecyclerView.LayoutManager layoutManager) {
        // Uses the RecyclerView saved by onAttachedToRecyclerView, so the adapter must already be
        // attached.
        mAttachedRecyclerView.setLayoutManager(layoutManager);
        // Same span setup as at attach time, applied to the new manager.
        if (layoutManager instanceof GridLayoutManager) {
            mLayoutMode = MODE_LAYOUT_GRID;
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isHeaderPosition(position) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        } else {
            mLayoutMode = MODE_LAYOUT_LINEAR;
        }
        // 这里必须移除RecyclerView的子项才能使布局格局发生变化
        mAttachedRecyclerView.removeAllViews();
    }

    /**
     * 判断该position是否是Header的位置
     *
     * @param position
     *
     * @return 是：true, 否则：false
     */
    private boolean isHeaderPosition(int position) {
        return position < mHeaderCountSum;  // header的个数要大于position才为true,
        // 即headercount=1, position等于0的时候才为true
    }

    /**
     * 单子项模式时设置Item布局文件id值
     *
     * @param layoutRes
     */
    protected final void setLayoutResId(int layoutRes) {
        // Turns off multiple-item mode even if the map was filled earlier, so onCreateViewHolder
        // then ignores the map.
        this.isMutipleItemMode = false;
        this.mLayoutResId = layoutRes;
    }

    /**
     * 多子项模式（单子项模式时也可用，用于替换单子项布局文件的id）
     *
     * @param viewType 代表型号
     * @param layoutResId viewType对应的该子项的布局文件
     */
    protected final void putLayoutResIntoMap(Integer viewType, Integer layoutResId) {
        // Switches to multiple-item mode; with determineViewType left returning 0, registering
        // type 0 replaces the single layout.
        this.isMutipleItemMode = true;
        if (mLayoutResMap == null) {
            mLayoutResMap = new SparseIntArray();
        }
        mLayoutResMap.put(viewType, layoutResId);
    }

    /**
     * 结合新的数据重新设置mData
     *
     * @param dataList
     */
    public final void setData(ArrayList<T> dataList) {
        hasSetData = true;
        // The list is stored by reference, so clearData and callers of getData act on the caller's
        // own list.
        mData = dataList;
        if (!isCustomizedShowCount) {   // 不是自定义初始显示item的个数（即显示数据量的多少）
            // Takes the header count at this moment; headers added later are not counted until
            // setData runs again.
            mShowingItemCount = mData.size() + mHeaderCountSum;
        }
        notifyDataSetChanged();
    }

    /**
     * 重新刷新显示
     */
    public final void refresh() {
        notifyDataSetChanged();
    }

    /**
     * 清空数据，并刷新显示
     */
    public final void clearData() {
        // Empties the same list instance rather than replacing it; with null data only the refresh
        // happens.
        if (mData != null && mData.size() > 0) {
            mData.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 获取到此刻的数据集合，以便查询其中的实体
     *
     * @return 数据集合
     */
    public final ArrayList<T> getData() {
        // Returns the live list; changes made to it show only after refresh.
        return mData;
    }

    /**
     * 返回Adapter现在的布局格式
     *
     * @return
     */
    public final int getLayoutMode() {
        return mLayoutMode;
    }
}
