/*
 * Shows either a shop list or a ZTD result list in one RecyclerView row layout, as a title, an
 * address and a phone number. The last call to setShopList or setZTDList sets mAdapterType to
 * 11004 or 11005, and getItemCount and onBindViewHolder read only the list that this value
 * selects. Each bound row carries its position as a tag, and the adapter's own onClick passes that
 * position to the registered listener.
 */
package com.ch999.jishi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ch999.commonModel.ShopInfoData;
import com.ch999.jishi.R;
import com.ch999.jishi.model.ZTDInfoDataJS;

public class ShopAndZTDJSAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    Context mContext;
    ShopInfoData mShopList;

    ZTDInfoDataJS mZTDList;
    /**
     * 创建一个int 来表示适配器的类型
     */
    int mAdapterType = 11004;
    public ShopAndZTDJSAdapter(Context mContext) {
        this.mContext = mContext;
    }

    OnRecyclerViewItemClickListener mClickedListener = null;

    public void setClickedListener(OnRecyclerViewItemClickListener clickedListener) {
        mClickedListener = clickedListener;
    }


    /**
     * Swaps the list and the mode but signals no change, so the caller must notify the adapter for
     * rows to redraw; the ZTD list stays stored but is not read.
     */
    public void setShopList(ShopInfoData shopList) {
        this.mShopList = shopList;
        mAdapterType = 11004;
    }

    public void setZTDList(ZTDInfoDataJS ZTDList) {
        this.mZTDList = ZTDList;
        mAdapterType = 11005;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // The count is 0 unless the list matching the mode and its inner collection are both
        // non-null; for example, mode 11005 with a null getResult() shows no rows even when a shop
        // list is stored.
        if (mShopList != null && mShopList.getData() != null && mAdapterType == 11004) {
            count = mShopList.getData().size();
        } else if (mZTDList != null && mZTDList.getResult() != null && mAdapterType == 11005) {
            count = mZTDList.getResult().size();
        }
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.listview_item_styl_for_shop_js, parent, false);

        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // These reads have no null checks; they rely on binding being asked only for positions
        // below getItemCount, which is non-zero only when the selected list exists.
        if (mAdapterType == 11004) {
            viewHolder.shopTittle.setText(mShopList.getData().get(position).getArea_name());
            viewHolder.shopAdress.setText(mShopList.getData().get(position).getCompany_address());
            viewHolder.shopPhone.setText(mShopList.getData().get(position).getCompany_tel1());
        }else if (mAdapterType == 11005){
            viewHolder.shopTittle.setText(mZTDList.getResult().get(position).getName());
            viewHolder.shopAdress.setText(mZTDList.getResult().get(position).getAddress());
            viewHolder.shopPhone.setText(mZTDList.getResult().get(position).getTel1());
        }

        // The tag is rewritten on every bind, so a recycled row reports its current position.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {

        if (mClickedListener != null) {
            mClickedListener.onItemClicked(v, (Integer) v.getTag());
        }

    }

    public interface OnRecyclerViewItemClickListener {//定义接口，用于回调点击事件
        void onItemClicked(View view, int position);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView shopTittle, shopAdress, shopPhone, shopPersonName;

        public ViewHolder(View itemView) {
            super(itemView);

            shopTittle = itemView.findViewById(R.id.item_title);
            shopAdress = itemView.findViewById(R.id.item_addr);
            shopPhone = itemView.findViewById(R.id.item_phone);
            shopPersonName = itemView.findViewById(R.id.item_name);
        }
    }
}
