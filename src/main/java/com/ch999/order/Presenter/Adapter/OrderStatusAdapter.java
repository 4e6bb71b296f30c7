/*
 * Shows a list of WuLiuData log entries as RecyclerView rows drawn as a vertical timeline, with
 * the first row highlighted. onCreateViewHolder inflates a row, and myViewHolder looks up its
 * views once. onBindViewHolder then sets the row's colours and LineView state from its position.
 * It either fills a nested GridView of Base64 photos through GridAdpter or renders the comment as
 * HTML. Taps on a row can dial a phone number through Tools.tel. The list is kept by reference, so
 * the caller's later changes show up on the next bind.
 */
package com.ch999.order.Presenter.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.ch999.View.LineView;
import com.ch999.order.Model.Bean.WuLiuData;
import com.ch999.order.R;
import com.joanzapata.android.BaseAdapterHelper;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.List;

public class OrderStatusAdapter extends RecyclerView.Adapter<OrderStatusAdapter.myViewHolder> {
    /**
     * Entries in display order; index 0 gets the highlight colour and LineView state 3. A null
     * list makes getItemCount report zero.
     */
    List<WuLiuData> wuLiuData;
    Activity mContext;

    public OrderStatusAdapter(Activity context, List<WuLiuData> wuLiuData) {
        this.mContext = context;
        this.wuLiuData = wuLiuData;
    }

    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row's root layout params are not resolved against the
        // RecyclerView.
        View view = View.inflate(mContext, R.layout.item_orderstatefragment_status, null);
        return new myViewHolder(view);
    }

    public void onBindViewHolder(myViewHolder holder, final int position) {
        // The count is zero for a null or empty list, so the body never reads from a missing list.
        if (getItemCount() != 0) {
            // Both branches set both colours because holders are recycled, and a reused row would
            // otherwise keep the previous row's colour.
            if (position == 0) {
                holder.item_tv_content.setTextColor(mContext.getResources().getColor(R.color.es_g));
                holder.iten_tv_time.setTextColor(mContext.getResources().getColor(R.color.es_g));
            } else {
                holder.item_tv_content.setTextColor(mContext.getResources().getColor(R.color.font_gray));
                holder.iten_tv_time.setTextColor(mContext.getResources().getColor(R.color.font_gray));
            }
            // A single entry or the first row gets state 3; each later row gets state 2 and has
            // its top connector hidden.
            if (wuLiuData.size() == 1) {
                holder.item_lineView.setState(3);
            } else if (position == 0) {
                holder.item_lineView.setState(3);
            } else {
                holder.view_top.setVisibility(View.GONE);
                holder.item_lineView.setState(2);
            }
            // For "PIC" entries the comment holds a JSON array of objects with a "pic" field. The
            // grid is shown only when the array has elements, and the text becomes a fixed caption
            // instead of the log text.
            if (wuLiuData.get(position).getInUser().equals("PIC")) {
                JSONArray jsonArray = JSON.parseArray(wuLiuData.get(position).getComment());
                if (jsonArray.size() > 0) {
                    holder.item_gv.setVisibility(View.VISIBLE);
                }
                holder.item_gv.setAdapter(new GridAdpter(jsonArray));
                holder.item_tv_content.setText("签收照片");
            } else {
                holder.item_gv.setVisibility(View.GONE);
                holder.iten_tv_time.setText(wuLiuData.get(position).getDTime());
                final String phone = wuLiuData.get(position).getPhone();
                // String.contains("") is true, so an empty phone also enters this branch, but the
                // click handler then dials nothing.
                if (wuLiuData.get(position).getComment().contains(phone)) {
                    String replace = wuLiuData.get(position).getComment();
                    if (!Tools.isEmpty(phone)) {
                        holder.item_tv_content.setText(Html.fromHtml(replace));
                    } else {
                        holder.item_tv_content.setText(Html.fromHtml(replace));
                    }
                    holder.item_tv_content.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (!Tools.isEmpty(phone)) {
                                Tools.tel(mContext, phone);
                            }
                        }
                    });
                } else {
                    holder.item_tv_content.setText(Html.fromHtml(wuLiuData.get(position).getComment()));
                }
            }
            // Example: a comment "Courier（12345）" gives start just past "（" and end at "）", so
            // "12345" passes isNumeric and is dialled. With no closing "）", end is -1, which is
            // less than start, so nothing happens.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // dial the number written between full-width parentheses in the log entry
                    String log = wuLiuData.get(position).getComment();
                    if (log.contains("（")) {
                        int start = log.indexOf("（") + 1;
                        int end = log.indexOf("）", start);
                        if (end >= start) {
                            String phone = log.substring(start, end);
                            if (Tools.isNumeric(phone)) {
                                Tools.tel(mContext, phone);
                            }
                        }
                    }
                }
            });
        }
    }

    public int getItemCount() {
        return wuLiuData != null ? wuLiuData.size() : 0;
    }

    /**
     * Caches the row's child views so each bind avoids repeated findViewById calls.
     */
    public class myViewHolder extends RecyclerView.ViewHolder {
        LineView item_lineView;
        TextView item_tv_content;
        TextView iten_tv_time;
        GridView item_gv;
        View view_top;

        public myViewHolder(View itemView) {
            super(itemView);
            this.item_lineView = (LineView) itemView.findViewById(R.id.item_lineView);
            this.item_tv_content = (TextView) itemView.findViewById(R.id.item_tv_content);
            this.iten_tv_time = (TextView) itemView.findViewById(R.id.iten_tv_time);
            this.item_gv = (GridView) itemView.findViewById(R.id.item_gv);
            this.view_top = itemView.findViewById(R.id.view_top);
        }
    }

    /**
     * Supplies one photo cell per array element; getItem returns null and getItemId returns 0, so
     * the grid depends only on getCount and getView.
     */
    private class GridAdpter extends BaseAdapter {
        JSONArray jsonArray;

        public GridAdpter(JSONArray Array) {
            jsonArray = Array;
        }

        public int getCount() {
            return jsonArray.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            BaseAdapterHelper helper = BaseAdapterHelper.get(mContext, convertView, parent, R.layout.item_view_for_review_img);
            ImageView iv = (ImageView) helper.getView(R.id.pic);
            // Square thumbnails one fifth of the screen width, e.g. 1080 px wide gives 216 × 216
            // px cells.
            int size = mContext.getResources().getDisplayMetrics().widthPixels / 5;
            FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(size, size);
            iv.setLayoutParams(lp2);
            // The "pic" value is a Base64 image string that AsynImageUtil decodes into the cell.
            AsynImageUtil.displayBase64(iv, jsonArray.getJSONObject(position).getString("pic"), mContext);
            return helper.getView();
        }
    }
}
