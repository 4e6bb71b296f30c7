/*
 * Shows repayment records grouped under header rows, using one list of RepaymentEntityWrapp
 * wrappers whose style picks the row type: 0 inflates item_repayment_header and any other value
 * inflates item_repaymnets. Header wrappers carry a String label. Content wrappers carry a
 * RepaymentsBean.ItemBean whose pay type, amount, time and pay way fill four text views. Tapping
 * any content row opens PaymentRecordActivity without passing which row was tapped.
 */
package com.ch999.finance.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ch999.finance.R;
import com.ch999.finance.data.RepaymentsEntity;
import com.ch999.finance.model.RepaymentEntityWrapp;
import com.ch999.finance.view.PaymentRecordActivity;

import java.util.List;

public class HonourRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<RepaymentEntityWrapp> rps;

    public HonourRecordAdapter(Context context, List<RepaymentEntityWrapp> rps) {
        this.context = context;
        this.rps = rps;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Only style 0 is a header; style 1 and style 2, for example, both get a ContentHolder.
        if (viewType == 0) {
            holder = new HeaderHolder(LayoutInflater.from(context).inflate(R.layout.item_repayment_header, parent, false));
        } else
            holder = new ContentHolder(LayoutInflater.from(context).inflate(R.layout.item_repaymnets, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RepaymentEntityWrapp entityWrapp = rps.get(position);
        // The branch follows the holder class made for this position's style. The casts hold only
        // when style-0 wrappers contain Strings and all other wrappers contain ItemBeans.
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).time.setText((String) entityWrapp.getObject());
        } else {
            RepaymentsEntity.RepaymentsBean.ItemBean bean = (RepaymentsEntity.RepaymentsBean.ItemBean) entityWrapp.getObject();
            ((ContentHolder) holder).tv1.setText(bean.getPayType());
            ((ContentHolder) holder).tv2.setText(bean.getAmount());
            ((ContentHolder) holder).tv3.setText(bean.getTime());
            ((ContentHolder) holder).tv4.setText(bean.getPayWay());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The style stored in each wrapper is returned unchanged, so the list's order and styles
        // alone decide where the headers appear.
        return rps.get(position).getStyle();
    }

    @Override
    public int getItemCount() {
        return rps.size();
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        TextView time;

        public HeaderHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.text);
        }
    }

    class ContentHolder extends RecyclerView.ViewHolder {
        /**
         * In onBindViewHolder, tv1 to tv4 receive the pay type, amount, time and pay way, in that
         * order.
         */
        TextView tv1, tv2, tv3, tv4;

        public ContentHolder(View itemView) {
            super(itemView);
            tv1 = (TextView) itemView.findViewById(R.id.tv1);
            tv2 = (TextView) itemView.findViewById(R.id.tv2);
            tv3 = (TextView) itemView.findViewById(R.id.tv3);
            tv4 = (TextView) itemView.findViewById(R.id.tv4);
            // The listener is attached once per holder and does not read the adapter position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No extra is attached, so every content row opens the same screen whatever
                    // its position.
                    context.startActivity(new Intent(context, PaymentRecordActivity.class));
                }
            });
        }
    }
}
