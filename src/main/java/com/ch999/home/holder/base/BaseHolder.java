/*
 * Base view holder whose constructor calls initViews before any subclass constructor body runs,
 * then tags the item view with the holder; subclasses render their data in fillData.
 */
package com.ch999.home.holder.base;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class BaseHolder<T> extends BaseViewHolder{

	private View mRootView;

    public BaseHolder(View itemView) {
        super(itemView);
        mRootView = itemView;
        initViews(itemView);
        itemView.setTag(this);
    }

    public View getmRootView() {
		return mRootView;
	}

	/**
	 * 初始化ViewHolder里所有孩子的布局
	 */
    public abstract void initViews(View itemView);
    
    /**
     * 填充数据
     * @param modeltSon
     */
    public abstract void fillData(T modeltSon) ;
	/**
	 * 生成孩子布局
	 */
	public View inflate(Context context, int resLayout){			
		// With a null root, the layout root's own layout params are not applied.
		return View.inflate(context, resLayout, null);
	}
}
