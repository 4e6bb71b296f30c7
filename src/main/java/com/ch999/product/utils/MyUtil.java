/*
 * Static helpers for bold or colored spans, string lookup, turning off RecyclerView nested
 * scrolling, empty checks and screen width.
 */
package com.ch999.product.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;

import java.util.List;

public class MyUtil {
	/**
	 * 改变文字样式，加粗
	 * @param text 解析对象
	 * @param start 开始位置
	 * @param end 截止位置
	 */
	public static SpannableString changeTextStyleToBold(String text, int start, int end) {
		SpannableString styledText = new SpannableString(text);
		StyleSpan styleSpan  = new StyleSpan(Typeface.BOLD); 
		// The span runs from start inclusive to end exclusive, so for "¥199" with 1 and 4 only the
		// digits turn bold; SPAN_EXCLUSIVE_EXCLUSIVE leaves text inserted later at either edge
		// unstyled.
		styledText.setSpan(styleSpan, start, end , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return styledText;
	}
	
	/**
	 * 	changeTextColor 改变文字颜色，适合文字颜色突出，如价格类型，配合changeTextStyleToBold使用
	 * @param text 解析对象
	 * @param resId 颜色
	 * @param start 开始位置
	 * @param end 结束位置
	 */
	public static SpannableString changeTextColor(String text, int resId, int start, int end){
		SpannableString changeTextColor = new SpannableString(text);
		// The int goes straight into ForegroundColorSpan as its color value, over the same
		// start-inclusive, end-exclusive range.
		changeTextColor.setSpan(new ForegroundColorSpan(resId), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		return changeTextColor;
		
	}

	public static final String getString(Context context, @StringRes int strId){
		return context.getResources().getString(strId);
	}


	public static void enableRecyclerViewNestedScrolling(RecyclerView... recyclerViews){
		for (RecyclerView recyclerView : recyclerViews) {
			// Null entries are skipped, and passing no arguments does nothing.
			if (checkNotNull(recyclerView)){
				recyclerView.setNestedScrollingEnabled(false);
			}
		}
	}

	/**
	 * Returns false for null, an empty String or an empty List, and true for anything else; "" and
	 * an empty ArrayList give false, while 0 or an empty array give true.
	 */
	public static <T> boolean checkNotNull(T obj){
		boolean flag = true;
		if (obj instanceof String){
			flag = !TextUtils.isEmpty((String) obj);
		} else if (obj instanceof List){
			flag = ((List) obj).size() > 0;
		} else if (obj == null){
			flag = false;
		}
		return flag;
	}

	public static int getScreenWidth(Activity context){
		DisplayMetrics dm = new DisplayMetrics();
		// Reads the metrics of the default display, so the width is in pixels.
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
}
