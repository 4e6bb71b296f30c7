/*
 * Renders the log entries of one logistics step, each with its text and time, and makes phone
 * numbers in the text tappable so that a tap dials the number. Each row's text goes into an
 * AutoLinkTextView; its phone mode and colours are set once per ViewHolder, while the click
 * listener is set again on every bind. DeliveryDetailAdapter keeps one instance per timeline row
 * and reloads it through setOrderLogisticsList. That method uses the captured RecyclerView, so it
 * must come after the adapter is attached.
 */
package com.ch999.order.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ch999.order.Model.Bean.DeliveryDetailData;
import com.ch999.order.R;
import com.ch999.order.widget.autolinktextview.AutoLinkMode;
import com.ch999.order.widget.autolinktextview.AutoLinkOnClickListener;
import com.ch999.order.widget.autolinktextview.AutoLinkTextView;
import com.gardevex.mylib.Tools.Tools;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeliveryLogAdapter extends RecyclerView.Adapter<DeliveryLogAdapter.ViewHolder> {
    private Context context;
    private List<DeliveryDetailData.Log> logList;
    private RecyclerView recyclerView;

    /**
     * mobilePattern matches an 11-digit number starting with 1, such as 13812345678. phonePattern
     * matches an optional 2 to 4 digit area code and optional hyphen followed by 7 or 8 digits,
     * such as 0871-1234567 or 12345678.
     */
    private Pattern mobilePattern = Pattern.compile("^[1][3,4,5,6,7,8,9][0-9]{9}$");
    private Pattern phonePattern = Pattern.compile("^(\\d{4}|\\d{3}|\\d{2}|\\d{0})-?\\d{7,8}$");
    private Matcher matcher;

    public DeliveryLogAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        this.recyclerView = recyclerView;
    }

    /**
     * Returns this for chaining. scheduleLayoutAnimation needs the RecyclerView stored in
     * onAttachedToRecyclerView.
     */
    public DeliveryLogAdapter setOrderLogisticsList(List<DeliveryDetailData.Log> logList) {
        this.logList = logList;
        notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
        return this;
    }

    @Override
    public DeliveryLogAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.list_order_detail_log, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DeliveryLogAdapter.ViewHolder holder, final int position) {
        DeliveryDetailData.Log log = logList.get(position);
        // Divider under every entry but the last, so a single entry shows none.
        if (getItemCount() > 1 && position != getItemCount() -1) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        // Full-width parentheses are stripped before display. For example, "call（13800000000）"
        // becomes "call13800000000".
        holder.logContent.setText(log.getLabel().replace("（", "").replace("）", ""));

        // Set again on each bind. Only taps in phone mode are handled, and they dial the matched
        // text.
        holder.logContent.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
            @Override
            public void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {
                if (autoLinkMode == AutoLinkMode.MODE_PHONE) {
                    Tools.tel(context, matchedText);
                }
            }
        });
        if (holder.logContent.getText() instanceof Spannable) {
            Spannable tem =  (Spannable) holder.logContent.getText();
        }

        holder.time.setText(log.getTime());
    }

    @Override
    public int getItemCount() {
        return logList != null ? logList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        AutoLinkTextView logContent;
        TextView time;
        TextView divider;

        public ViewHolder(View itemView) {
            super(itemView);
            logContent = (AutoLinkTextView) itemView.findViewById(R.id.log_content);
            // Phone detection and colours are set once when the holder is created. Normal and
            // pressed link colours use the same value, so a tapped number keeps its colour.
            logContent.addAutoLinkMode(AutoLinkMode.MODE_PHONE);
            logContent.setPhoneModeColor(Color.parseColor("#6679b3"));
            logContent.setSelectedStateColor(Color.parseColor("#6679b3"));
            time = (TextView) itemView.findViewById(R.id.time);
            divider = (TextView) itemView.findViewById(R.id.divider);
        }
    }
}
