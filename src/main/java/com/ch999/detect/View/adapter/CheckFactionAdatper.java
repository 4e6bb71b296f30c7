/*
 * Shows each attribute as a checkbox in a RecyclerView and remembers what was ticked in a
 * SparseBooleanArray keyed by adapter position, so ticks survive view recycling. Binding restores
 * a row's state from the array, and that row's listener writes later changes back into it. The
 * state is tied to positions, not to items.
 */
package com.ch999.detect.View.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ch999.detect.R;
import com.ch999.detect.mode.bean.GoodsBjgz;

import java.util.List;

/**
 * 复选
 */
public class CheckFactionAdatper extends RecyclerView.Adapter<CheckFactionAdatper.ViewHolder>{
    public Context mContext;
    List<GoodsBjgz.AttrBean> data;
    /**
     * Holds the checked state for each position; a position never ticked reads as false through
     * get().
     */
    private final SparseBooleanArray mChecked = new SparseBooleanArray();

    public CheckFactionAdatper(Context context, List<GoodsBjgz.AttrBean> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.check_layout,parent,false));
    }

    @Override
    public int getItemCount() {
        return  data ==null ? 0 :data.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
         GoodsBjgz.AttrBean attrBean=data.get(position);
        // Each item needs at least two values, because the label is always the name at index 1.
        holder.mCbCheck.setText(attrBean.getValues().get(1).getName());
        holder.mCbCheck.setTag(position);
        // The old listener is removed first so that restoring the state below cannot fire a
        // listener left over from a recycled row and write under that row's position.
        holder.mCbCheck.setOnCheckedChangeListener(null);
        holder.mCbCheck.setChecked(mChecked.get(position));
        // A new listener replaces the old one on every bind because holders are recycled. It
        // records the new state by position and logs it.
        holder.mCbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mChecked.put(position, b);
                Log.e("adapter","onCheckedChanged: " + b );
            }
        });
    }

    static  class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox mCbCheck;
        ViewHolder(View v){
            super(v);
            mCbCheck= (CheckBox) v.findViewById(R.id.cb_check);
        }
    }
}
