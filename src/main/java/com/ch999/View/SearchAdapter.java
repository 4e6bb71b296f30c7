/*
 * Shows AMap input tips (`Tip`) as rows of a `RecyclerView`, inflating `search_add_item` for each
 * row. The first row shows the tip's district with the location icon, and later rows show its
 * address with the `zwf` text instead. A tap on any row is passed to the `callBack` with that
 * row's position. `addTipList` appends to the backing list without notifying, so callers must call
 * `notifyDataSetChanged` themselves.
 */
package com.ch999.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.ch999.baseres.R;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list, so `addTipList` appends to
     * the caller's own list object.
     */
    private List<Tip> mList = new ArrayList<>();
    private Context context;
    /**
     * Receives row taps; set once in the constructor and used by every bound row.
     */
    private callBack callBack;

    public SearchAdapter(List<Tip> mList, Context context, final callBack callBack) {
        this.mList = mList;
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchViewHolder(LayoutInflater.from(context).inflate(R.layout.search_add_item,parent,false));
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, final int position) {
        // Position 0 is styled as the top match and shows the district, while other rows show the
        // street address.
        if (position==0){
            holder.shap.setText(mList.get(position).getName());
            holder.addr.setText(mList.get(position).getDistrict());
            holder.zwf.setVisibility(View.GONE);
            holder.map_loc.setVisibility(View.VISIBLE);
        }else {
            holder.zwf.setVisibility(View.VISIBLE);
            holder.map_loc.setVisibility(View.GONE);
            holder.shap.setText(mList.get(position).getName());
            holder.addr.setText(mList.get(position).getAddress());
        }
        // The position is captured at bind time, and the listener is replaced on each rebind so it
        // always matches the current row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.itemViewClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a crash.
        return mList!=null?mList.size():0;
    }


    /**
     * Only appends; the caller must notify the adapter so new rows appear.
     */
    public void addTipList(List<Tip>tipList) {
        mList.addAll(tipList);
    }

    public interface callBack {
        void itemViewClick(int position);
    }
    public class SearchViewHolder extends RecyclerView.ViewHolder{
        ImageView map_loc;
        TextView shap;
        TextView addr,zwf;
        /**
         * Looks up the four row views once, when the row is created, so binding does not repeat
         * the lookups.
         */
        public SearchViewHolder(View itemView) {
            super(itemView);
            map_loc=(ImageView)itemView.findViewById(R.id.map_loc);
            shap=(TextView)itemView.findViewById(R.id.shap);
            addr=(TextView)itemView.findViewById(R.id.addr);
            zwf=(TextView)itemView.findViewById(R.id.zwf);
        }
    }
}
