/*
 * Shows a list of discount codes in a RecyclerView and reports row taps to a listener with the
 * row's position. setCodeList replaces the list and rebinds every row, and getItemCount reports
 * zero until a list is given. onBindViewHolder fills each row with the code, range, condition,
 * formatted value and validity period. It picks the background from the checked flag, the icon
 * from the limit and pass flags, and the result text from the server result or the numeric limit
 * type. The adapter is itself every row's click listener and reads the position back from the
 * view's tag.
 */
package com.ch999.cart.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ch999.cart.Model.DiscountCodeData;
import com.ch999.cart.R;
import com.gardevex.mylib.Tools.Tools;

import java.util.List;

public class DiscountCodeListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    Context mContext;
    List<DiscountCodeData.DataBean.CodesBean> mCodeList;
    /**
     * Stays null until setClickedListener is called, and onClick drops taps while it is null.
     */
    OnRecyclerViewItemClickListener mClickedListener = null;
    public interface OnRecyclerViewItemClickListener {
        void onItemClicked(View v, int position);
    }
    public DiscountCodeListAdapter(Context context) {
        this.mContext = context;
    }
    public void setClickedListener(OnRecyclerViewItemClickListener listener) {
        this.mClickedListener = listener;
    }
    /**
     * Keeps the given list by reference, and notifyDataSetChanged makes every visible row bind
     * again against it.
     */
    public void setCodeList(List<DiscountCodeData.DataBean.CodesBean> mCodeList) {
        this.mCodeList = mCodeList;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView can be attached before any data
        // arrives.
        return mCodeList == null ? 0 : mCodeList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.discount_code_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DiscountCodeData.DataBean.CodesBean codeInfo = mCodeList.get(position);
        ViewHolder holder1 = (ViewHolder) holder;
        holder1.mCodeNo.setText("优惠码\n"+codeInfo.getMa());
        holder1.mUseRange.setText("使用范围："+codeInfo.getRange());
        holder1.mUseCondition.setText("使用条件:"+codeInfo.getTotalRemark());
        // The total goes through Double.valueOf before Tools.valueFormat, so a total such as "50"
        // is handled as 50.0, and a non-numeric total throws during binding.
        holder1.mCodePrice.setText(""+Tools.valueFormat(Double.valueOf(codeInfo.getTotal())));
        holder1.mCodeUseTime.setText(codeInfo.getStartTime()+"~"+codeInfo.getEndTime());
        // Both branches set a colour because holders are recycled, and a row would otherwise keep
        // the background of the code it showed before.
        if (codeInfo.isChecked()) {
            holder1.mItemContainer.setBackgroundColor(mContext.getResources().getColor(R.color.es_gr));
        } else {
            holder1.mItemContainer.setBackgroundColor(mContext.getResources().getColor(R.color.es_w));
        }
        // The icon chosen here by isLimit2 can be replaced below: a code that did not pass always
        // ends with the hui icon, so this order must stay.
        if (codeInfo.isLimit2()) {
            holder1.mPicType.setImageResource(R.mipmap.lan);
        } else {
            holder1.mPicType.setImageResource(R.mipmap.hong);
        }
        // A code that did not pass shows the status image and the server's result text instead of
        // a type label.
        if (!codeInfo.isIspass()) {
            holder1.mCodeStatus.setVisibility(View.VISIBLE);
            holder1.mPicType.setImageResource(R.mipmap.hui);
            holder1.mResult.setText(codeInfo.getResult());
        } else {
            holder1.mCodeStatus.setVisibility(View.GONE);
            // limit1 arrives as text and is parsed here, so a non-numeric value throws; 1 to 4 map
            // to big-item, small-item, unrestricted and big-and-small labels, and any other number
            // matches no case.
            int type =  Integer.parseInt(codeInfo.getLimit1());
            switch (type) {
                case 1:         //大件使用
                    holder1.mResult.setText("大件优惠码");
                     break;
                case 2:    //小件适应
                    holder1.mResult.setText("小件优惠码");
                    break;
                case 3:    //不限制
                    holder1.mResult.setText("无限制优惠码");
                    break;
                case 4:    //既是大件又是小件
                    holder1.mResult.setText("大小件优惠码");
                    break;
            }
        }
        // The tag holds the position at bind time, and onClick casts it back to Integer to tell
        // the listener which row was tapped.
        holder.itemView.setTag(position);
        holder1.itemView.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        if(mClickedListener!=null){
            mClickedListener.onItemClicked(v, (Integer)v.getTag());
        }
    }

    /**
     * Looks up each row's child views once so that binding does no findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mItemContainer;
        TextView mCodeNo;
        TextView mUseRange;
        ImageView mCodeStatus;
        ImageView mPicType;
        TextView mUseCondition;
        TextView mCodePrice;
        TextView mCodeUseTime;
        TextView mResult;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemContainer = (RelativeLayout)itemView.findViewById(R.id.cartAddress_lyt_address_shell);
            mPicType = (ImageView) itemView.findViewById(R.id.pic_type);
            mCodeStatus = (ImageView) itemView.findViewById(R.id.img_stats);
            mCodeNo = (TextView) itemView.findViewById(R.id.item_select_code);
            mUseRange = (TextView) itemView.findViewById(R.id.item_select_code_Range);
            mUseCondition = (TextView)itemView.findViewById(R.id.item_select_code_Condition);
            mCodePrice = (TextView)itemView.findViewById(R.id.code_price);
            mCodeUseTime = (TextView)itemView.findViewById(R.id.item_select_code_Time);
            mResult = (TextView)itemView.findViewById(R.id.result);
        }
    }
}
