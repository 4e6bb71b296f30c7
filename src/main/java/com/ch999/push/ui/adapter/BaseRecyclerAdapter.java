/*
 * Base RecyclerView adapter that holds a typed list and records screen size and density from the
 * hosting Activity. It scrolls to the last item after each addition. Rows bind through
 * BaseViewHolder. An optional header view makes the count 1 when the list is empty. The context
 * must be an Activity, because the constructor casts it.
 */
package com.ch999.push.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected final LayoutInflater mFrom;
    protected List<T> mData;
    protected RecyclerView mRecyclerView;

    /**
     * Filled once in the constructor from the default display's metrics and kept for subclasses.
     */
    protected int mScreenWidth = 0;
    protected int mScreenHeight = 0;
    protected float mScreenDensity = 0;
    protected int mImageWeight = 0;
    /**
     * Three distinct values that can serve as view types for normal, header and footer rows.
     */
    protected int TYPE_NORMAL = 1000;
    protected int TYPE_HEADER = 1001;
    protected int TYPE_FOOTER = 1002;

    protected Context mContext;
    protected View VIEW_HEADER;
    protected View VIEW_FOOTER;
    private int mBottomDataPosition;

    public BaseRecyclerAdapter(Context context, RecyclerView recyclerView) {
        mContext = context;
        mFrom = LayoutInflater.from(context);
        //获取手机分辨率
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenHeight = dm.heightPixels;
        mScreenWidth = dm.widthPixels;
        mScreenDensity = dm.density;
        mRecyclerView = recyclerView;
    }

    public List<T> getChatDataList(){
        return mData;
    }

    /**
     * The first list passed becomes the backing list. Later calls add their items into it. For
     * example, 3 items and then 2 more scroll to position 4.
     */
    public void setData(List<T> chatDataList) {
        if (mData != null) {
            mData.addAll(chatDataList);
        } else {
            mData = chatDataList;
        }
        notifyDataSetChanged();
        mRecyclerView.scrollToPosition(mData.size() - 1);
    }


    /**
     * Needs setData or refesh to have set a list first, since mData is used directly.
     */
    public void addData(T date) {
        mData.add(date);
        notifyDataSetChanged();
        mRecyclerView.scrollToPosition(mData.size() - 1);
    }


    public void addHeaderView(View view) {
        VIEW_HEADER = view;
    }

    protected boolean haveHeaderView() {
        if (VIEW_HEADER != null) {
            return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // With a header and no data the count is 1, so the header row can show. Once data exists,
        // the header adds nothing: 5 items give a count of 5.
        int begin;
        if (mData == null) {
            begin = 0;
        } else {
            begin = mData.size();
        }
        if (null != VIEW_HEADER) {
            if(begin==0){
                begin++;
                return begin;
            }
        }
        return begin;
    }

    public int getBottomDataPosition() {
        // Index of the last item, or 0 for a null or empty list.
        return mData == null || mData.size() == 0 ? 0 : mData.size() - 1;
    }

    public void refesh(List<T> list){
        // Replaces the list outright and, unlike setData, does not scroll.
        mData=list;
        notifyDataSetChanged();
    }

}
