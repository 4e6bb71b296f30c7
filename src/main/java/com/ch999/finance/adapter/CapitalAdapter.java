/*
 * Shows a capital-flow list in which header rows and entry rows are mixed in one list of
 * RepaymentEntityWrapp wrappers. getItemViewType returns each wrapper's style. onCreateViewHolder
 * inflates the header layout for style 0 and the content layout for any other value, and
 * onBindViewHolder casts the wrapped object to a String or a CapitalData.ItemsBean to match.
 * Tapping an entry row opens CapitalDetailActivity with that entry passed as the "data" extra.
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
import com.ch999.finance.data.CapitalData;
import com.ch999.finance.model.RepaymentEntityWrapp;
import com.ch999.finance.view.CapitalDetailActivity;

import java.util.List;

public class CapitalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<RepaymentEntityWrapp> mList;
    public CapitalAdapter(Context context, List<RepaymentEntityWrapp> list) {
        this.mContext = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Style 0 is the only header type. Every other style value, for example 1, gets a
        // ContentHolder.
        if (viewType == 0) {
            holder = new HeaderHolder(LayoutInflater.from(mContext).inflate(R.layout.item_repayment_header, parent, false));
        } else
            holder = new ContentHolder(LayoutInflater.from(mContext).inflate(R.layout.item_capital_content, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RepaymentEntityWrapp entityWrapp = mList.get(position);
        // The branch follows the holder class built for this position's style. A header wrapper
        // must therefore carry a String and a content wrapper an ItemsBean, or the casts throw
        // ClassCastException.
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).time.setText((String) entityWrapp.getObject());
        } else {
            CapitalData.ItemsBean item = (CapitalData.ItemsBean) entityWrapp.getObject();
            ((ContentHolder) holder).tvTitle.setText(item.getRemark());
            ((ContentHolder) holder).tvTime.setText(item.getTime());
            ((ContentHolder) holder).tvPrice.setText(item.getAmount());
            ((ContentHolder) holder).tvDesc.setText(item.getOpt());
            // Only entries whose opt equals "解冻转支付" get the es_red1 text colour. equals is called
            // on getOpt, so opt must not be null.
            if (item.getOpt().equals("解冻转支付")) {
                ((ContentHolder) holder).tvDesc.setTextColor(mContext.getResources().getColor(
                        R.color.es_red1));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getStyle();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        TextView time;

        public HeaderHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.text);
        }
    }

    class ContentHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvPrice, tvTime, tvDesc;

        public ContentHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            // The click listener is attached once per holder. It looks the entry up at click time
            // through getAdapterPosition, so it uses whichever item the row currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(mContext, CapitalDetailActivity.class);
                    // The entry is cast back to ItemsBean and put as an extra, so ItemsBean must
                    // be a type that putExtra accepts, such as Parcelable or Serializable.
                    intent.putExtra("data", (CapitalData.ItemsBean) mList.get(getAdapterPosition()).getObject());
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
