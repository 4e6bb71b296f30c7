/*
 * Binds place results to rows of search_add_item and reports row taps through CallBack. The list
 * passed to the constructor is kept as is, so addList appends to the caller's own list; it does
 * not notify the RecyclerView, which MapSearchActivity does itself after load-more. The type
 * string picks the row styling in onBindViewHolder.
 */
package com.ch999.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.ch999.baseres.R;

import java.util.List;

public class NewAddressAdapter extends RecyclerView.Adapter<NewAddressAdapter.ContentViewHolder> {
    private Context context;
    private List<PoiItem> poiItems;
    /**
     * Only "map" and "search" bind row content; with any other value rows get just the click
     * listener.
     */
    private String type = "";
    CallBack callback;

    public NewAddressAdapter(Context context, List<PoiItem> poiItems, String type, CallBack callback) {
        this.context = context;
        this.poiItems = poiItems;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(LayoutInflater.from(context).inflate(R.layout.search_add_item, parent, false));
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView shap, addr, zwf;
        ImageView map_loc;

        public ContentViewHolder(View itemView) {
            super(itemView);
            map_loc = (ImageView) itemView.findViewById(R.id.map_loc);
            shap = (TextView) itemView.findViewById(R.id.shap);
            addr = (TextView) itemView.findViewById(R.id.addr);
            zwf = (TextView) itemView.findViewById(R.id.zwf);
        }

    }


    @Override
    public void onBindViewHolder(NewAddressAdapter.ContentViewHolder holder, final int position) {
        if (type.equals("map")) {
            if (position == 0) {
                holder.map_loc.setImageResource(R.mipmap.iv_text_red);
                holder.shap.setTextColor(context.getResources().getColor(R.color.dark));
                holder.addr.setTextColor(context.getResources().getColor(R.color.font_gray));
                holder.zwf.setVisibility(View.GONE);
                holder.shap.setText(poiItems.get(position).getTitle());
                holder.addr.setText(poiItems.get(position).getSnippet());

            } else {
                holder.map_loc.setImageResource(R.mipmap.iv_text_gray);
                holder.shap.setTextColor(context.getResources().getColor(R.color.font_gray));
                holder.addr.setTextColor(context.getResources().getColor(R.color.font_gray));
                holder.zwf.setVisibility(View.GONE);
                holder.shap.setText(poiItems.get(position).getTitle());
                holder.addr.setText(poiItems.get(position).getSnippet());
            }
        } else if (type.equals("search")) {

            if (position == 0) {
                holder.shap.setText(poiItems.get(position).getTitle());
                holder.addr.setText(poiItems.get(position).getSnippet());
                holder.zwf.setVisibility(View.GONE);
                holder.map_loc.setVisibility(View.VISIBLE);
            } else {
                holder.zwf.setVisibility(View.GONE);
                holder.map_loc.setVisibility(View.GONE);
                holder.shap.setText(poiItems.get(position).getTitle());
                holder.addr.setText(poiItems.get(position).getSnippet());
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one bound here; MapSearchActivity.itemClick uses it as an
                // index into its shown rows.
                callback.itemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return poiItems != null ? poiItems.size() : 0;
    }

    /**
     * Appends without notifying, so the caller must refresh the view.
     */
    public void addList(List<PoiItem> mList) {
        poiItems.addAll(mList);
    }

    /**
     * Implemented by MapSearchActivity to return the tapped place.
     */
    public interface CallBack {
        void itemClick(int position);
    }
}
