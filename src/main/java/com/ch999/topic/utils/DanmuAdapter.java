/*
 * Builds the views for comment items shown by the XAdapter base class, which also gets two view
 * types and a single-line height from it. Only type 0 gets a view: an inflated comment layout with
 * avatar, text and a top marker. A praised entry is drawn in pink with a second background.
 * isPrise keeps the praise state of the last item bound.
 */
package com.ch999.topic.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.topic.Model.DanmuEntity;
import com.ch999.topic.R;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.Random;

public class DanmuAdapter extends XAdapter<DanmuEntity> {
	Context context;
	Random random;
	/**
	 * Overwritten on every type 0 bind, so it reflects only the most recently bound entry.
	 */
	public boolean isPrise;

	public DanmuAdapter(Context context) {
		super();
		this.context = context;
		random = new Random();
	}

	@Override
	public View getView(DanmuEntity model, View convertView) {
		// For type 1 the holder stays null and the method returns convertView unchanged, which is
		// null when no view was given.
		ViewHolder holder = null;
		if (convertView == null) {
			switch (model.getType()) {
			case 0:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.topic_ll_comment, null);
				holder = new ViewHolder();
				holder.textView = (TextView) convertView
						.findViewById(R.id.tv_comment);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.iv_header);
				holder.tv_top = (ImageView) convertView
						.findViewById(R.id.tv_top);
				holder.ll_comment = (LinearLayout) convertView.findViewById(R.id.ll_comment_text);
				convertView.setTag(holder);
				break;
			case 1:
				break;
			default:
				break;
			}
		} else {
			switch (model.getType()) {
			case 0:
				holder = (ViewHolder) convertView.getTag();
				break;
			case 1:
				break;
			}
		}
		switch (model.getType()) {
		case 0:
			String tx = model.getComment();
			AsynImageUtil.display(model.getUserpic(), holder.imageView, R.mipmap.defaultimg);
			// The "添加评论" placeholder is never written, so a recycled view keeps whatever text it
			// showed before.
			if (!tx.equals("添加评论")) {
				holder.textView.setText(tx);
			}
			holder.textView.setTextSize(15f);
			// Both branches set the colour, marker visibility and background, so a recycled view
			// never keeps the other state.
			if(model.isIspraise()) {
				holder.textView.setTextColor(Color.rgb(239, 91, 136));
				holder.tv_top.setVisibility(View.VISIBLE);
				isPrise = true;
				holder.ll_comment.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_barrage_top2));
			}else {
				holder.textView.setTextColor(Color.rgb(255, 255, 255));
				holder.tv_top.setVisibility(View.GONE);
				isPrise = false;
				holder.ll_comment.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_barrage_top));
			}
			break;
		case 1:
			break;
		}
		return convertView;
	}

	class ViewHolder {
		TextView textView;
		ImageView imageView;
		ImageView tv_top;
		LinearLayout ll_comment;
	}

	@Override
	public int[] getViewTypeArray() {
		// The two type values the base class may ask views for.
		return new int[] { 0, 1 };
	}

	@Override
	public int getSingleLineHeight() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.topic_ll_comment, null);
		// measure(0, 0) uses unspecified specs, giving the layout's natural height; 5 pixels are
		// added to it.
		view.measure(0, 0);
		return view.getMeasuredHeight() + 5;
	}

}
