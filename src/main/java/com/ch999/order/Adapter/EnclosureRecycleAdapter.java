/*
 * Shows an order's attachment images as thumbnails and opens a gallery at the tapped one. The
 * constructor copies every attachment path into mImageList once, and that whole list is handed to
 * ImageGalleryActivity along with the tapped position. Binding and the row count read the
 * attachments straight from the OrderData, so thumbnails follow getAttachMent() while the gallery
 * list reflects the attachments at construction time.
 */
package com.ch999.order.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ch999.View.ImageGalleryActivity;
import com.ch999.order.Model.Bean.OrderData;
import com.ch999.order.R;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.ArrayList;

public class EnclosureRecycleAdapter extends RecyclerView.Adapter {
    Context mContext;
    OrderData mOrderData;
    ArrayList<String> mImageList = new ArrayList<>();
    public EnclosureRecycleAdapter(Context context, OrderData orderData) {
        mContext = context;
        mOrderData = orderData;

        // A null attachment list leaves mImageList empty.
        mImageList = new ArrayList<>();
        if (mOrderData.getAttachMent() != null) {
            for (int i = 0; i < mOrderData.getAttachMent().size(); i++) {
                mImageList.add(mOrderData.getAttachMent().get(i).getPath());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = new View(mContext);
        // The item is inflated without a parent, so the layout_ attributes of the item's root are
        // not applied against the RecyclerView.
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.enclosure_recycle_view_item, null);
        return new myViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        myViewHolder mViewHolder = (myViewHolder) holder;
        AsynImageUtil.display(mOrderData.getAttachMent().get(position).getPath(), mViewHolder.mImageView);
        // position is captured at bind time and sent as the "position" extra, alongside the full
        // path list under "source".
        mViewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext , ImageGalleryActivity.class);
                intent.putStringArrayListExtra("source", mImageList);
                intent.putExtra("position",position);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null attachments give 0 rows; otherwise the result is the list size, with an empty list
        // also giving 0.
        return mOrderData.getAttachMent() == null ? 0 : mOrderData.getAttachMent().size() > 0 ? mOrderData.getAttachMent().size() : 0;
    }

    /**
     * Taps on the image go to the listener set in onBindViewHolder. This holder's onClick does
     * nothing, and onLongClick returns false, leaving a long press unconsumed.
     */
    public class myViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{
        ImageView mImageView;
        public myViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.text_view);
        }

        @Override
        public void onClick(View v) {

        }

        @Override
        public boolean onLongClick(View v) {

            return false;
        }
    }
}
