/*
 * Shows either a store list or a pickup-point list in one RecyclerView, using a single row layout
 * for both. Whichever of setShopList or setZTDList ran last sets mAdapterType (11004 for stores,
 * 11005 for pickup points), and both getItemCount and onBindViewHolder branch on it. Neither
 * setter refreshes the view, so the caller has to notify the adapter afterwards. The adapter is
 * itself the click listener for every row: it reads the bound position back from the row's tag and
 * forwards it if a listener is set.
 */
package com.ch999.cart.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ch999.cart.Model.ZTDInfoData;
import com.ch999.cart.R;
import com.ch999.commonModel.ShopInfoData;

public class ShopAndZTDAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    Context mContext;

    ShopInfoData mShopList;

    ZTDInfoData mZTDList;


    /**
     * Starts in store mode, so rows appear only once store data with a non-null result has been
     * supplied.
     */
    int mAdapterType = 11004;

    OnRecyclerViewItemClickListener mClickedListener = null;

    public ShopAndZTDAdapter(Context context) {
        this.mContext = context;
    }

    public void setClickedListener(OnRecyclerViewItemClickListener test) {
        mClickedListener = test;
    }



     /**
      * Switches the mode as well as the data, but does not redraw.
      */
     public void setShopList(ShopInfoData list) {
        this.mShopList = list;
         mAdapterType = 11004;
    }
    public void setZTDList(ZTDInfoData list) {
        this.mZTDList = list;
         mAdapterType = 11005;
    }



    @Override
    public int getItemCount() {
        int count=0;
        // A list counts only when its data, its result and the current mode all match; otherwise
        // the count is 0. For example, after setZTDList(null) the adapter shows 0 rows even if
        // stores were set earlier.
        if (mShopList!=null&&mShopList.getResult() != null&&mAdapterType==11004){
            count = mShopList.getResult().size();
        }else if (mZTDList!=null&&mZTDList.getResult() != null&&mAdapterType==11005){
            count = mZTDList.getResult().size();
        }
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.listview_item_styl_for_shop, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        // Store rows show area name, company address and first phone; pickup-point rows show name,
        // address and first phone in the same three views.
        if (mAdapterType == 11004) {
            viewHolder.shopTittle.setText(mShopList.getResult().get(position).getArea_name());
            viewHolder.shopAdress.setText(mShopList.getResult().get(position).getCompany_address());
            viewHolder.shopPhone.setText(mShopList.getResult().get(position).getCompany_tel1());

        } else if (mAdapterType == 11005) {
            viewHolder.shopTittle.setText(mZTDList.getResult().get(position).getName());
            viewHolder.shopAdress.setText(mZTDList.getResult().get(position).getAddress());
            viewHolder.shopPhone.setText(mZTDList.getResult().get(position).getTel1());
        }

        View item = holder.itemView;
        // The position is boxed into the tag at bind time; onClick casts it back to Integer.
        item.setTag( position);
        // One shared listener serves all rows, so the tag is the only way to tell which row was
        // tapped.
        item.setOnClickListener(this);
    }


     @Override
    public void onClick(View view) {
            // Taps are dropped when no listener is set.
            if (mClickedListener!=null){
                mClickedListener.onItemClicked(view,(Integer)view.getTag());
            }

    }

    public interface OnRecyclerViewItemClickListener{
        void onItemClicked(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        TextView shopTittle;
        TextView shopAdress;
        TextView shopPhone;
        TextView shopPersonName;

        public ViewHolder(View view) {
            super(view);
            shopTittle = (TextView) view.findViewById(R.id.item_title);
            shopAdress = (TextView) view.findViewById(R.id.item_addr);
            shopPhone = (TextView) view.findViewById(R.id.item_phone);
            shopPersonName = (TextView) view.findViewById(R.id.item_name);
        }
    }
}
