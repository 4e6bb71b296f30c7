/*
 * Feeds a ListView of order status steps, where each row shows an icon, a title and a connector
 * line on each side. A step with status 0 takes its first icon and the es_gr colour, and any other
 * status takes its second icon and es_bl. Each row's right connector takes the colour of the next
 * step, and the outer connectors are hidden at the first and last rows.
 */
package com.ch999.jishi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.jishi.R;
import com.ch999.jishi.model.OrderStatusItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间轴adapter
 */
public class TimeLineAdapter extends BaseAdapter {

	private Context mContext;
	private List<OrderStatusItem> datas = new ArrayList<OrderStatusItem>();
	
	/**
	 * The list is kept by reference, not copied, and must be non-null because getCount calls size
	 * on it.
	 */
	public TimeLineAdapter(Context context,List<OrderStatusItem> datas){
		this.mContext = context;
		this.datas = datas;
	}
	
	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Item mItem = null;
		// A row is inflated once with its child views cached in an Item tag, then reused for later
		// positions.
		if(convertView == null){
			mItem = new Item();
			convertView = LayoutInflater.from(this.mContext).inflate(R.layout.item_orderstatus, null);
			mItem.title = (TextView) convertView.findViewById(R.id.show_title);
			mItem.lineLeft = convertView.findViewById(R.id.line_left);
			mItem.lineRight = convertView.findViewById(R.id.line_right);
			mItem.image = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(mItem);
		}else {
			mItem = (Item) convertView.getTag();
		}
		OrderStatusItem item = (OrderStatusItem) getItem(position);
		// Index 1 is read for any non-zero status, so getIconIds needs two entries for those
		// steps.
		if(item.getStatu() == 0){
			mItem.image.setImageResource(item.getIconIds()[0]);
			mItem.lineLeft.setBackgroundResource(R.color.es_gr);
			mItem.title.setTextColor(this.mContext.getResources().getColorStateList(R.color.es_gr));
		}else{
			mItem.image.setImageResource(item.getIconIds()[1]);
			mItem.lineLeft.setBackgroundResource(R.color.es_bl);
			mItem.title.setTextColor(this.mContext.getResources().getColorStateList(R.color.es_bl));
		}
		// For example, with statuses 1, 1, 0 the middle row's right line is es_gr because the next
		// step has status 0.
		if(position < datas.size() - 1 && ((OrderStatusItem)getItem(position + 1)).getStatu() == 0){
			mItem.lineRight.setBackgroundResource(R.color.es_gr);
		}else{
			mItem.lineRight.setBackgroundResource(R.color.es_bl);
		}
		mItem.title.setText(item.getTitle());
		if(position == 0){
			mItem.lineLeft.setVisibility(View.INVISIBLE);
		}
		if(position == datas.size() - 1){
			mItem.lineRight.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	private class Item{
		ImageView image;
		View lineLeft;
		View lineRight;
		TextView title;
	}
}
