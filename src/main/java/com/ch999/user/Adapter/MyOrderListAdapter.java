/*
 * Shows the products of one order as rows, and caps the rows shown when the order has more than
 * three products. getCount reads the cap from itemCount, which starts at 3 and is replaced by
 * addItemNum, which also refreshes the list. getView then binds each visible product's image, its
 * name with description, its price and its quantity.
 */
package com.ch999.user.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.user.Model.NewMyOrderData;
import com.ch999.user.R;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.AsynImageUtil;

public class MyOrderListAdapter extends BaseAdapter{

    private Context mContext;
    private NewMyOrderData.OrderDataBean mList;
    /**
     * Row cap, used only when the order has more than three products.
     */
    private int itemCount = 3;
    private int totalSize = 0;

    public MyOrderListAdapter(Context mContext, NewMyOrderData.OrderDataBean mList){
        this.mContext = mContext;
        this.mList = mList;
        this.totalSize = mList.getProductCount();

    }

    @Override
    public int getCount() {
        // An empty or null product list gives 0, and up to three products all show. More than
        // three show itemCount rows; e.g. 5 products give 3 rows until addItemNum(5) is called.
        return mList.getProducts() == null ||mList.getProducts().size() == 0 ? 0 : mList.getProducts().size() > 3 ? itemCount : mList.getProducts().size();
    }

    @Override
    public Object getItem(int position) {
        return mList.getProducts().get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_order_list, null);
            holder.mImg = (ImageView) convertView.findViewById(R.id.iv_goods);
            holder.mContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.mPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.mCount = (TextView) convertView.findViewById(R.id.tv_product_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AsynImageUtil.display(mList.getProducts().get(position).getImg(), holder.mImg);
        holder.mContent.setText(mList.getProducts().get(position).getProductName()+" "+ mList.getProducts().get(position).getDesc());
        holder.mPrice.setText(mList.getProducts().get(position).getPrice());

        // The quantity shows as "×n" only for a nonzero count; otherwise INVISIBLE hides the label
        // but keeps its space in the row.
        if(!Tools.isEmpty(String.valueOf(mList.getProducts().get(position).getCount())) && mList.getProducts().get(position).getCount() != 0){
            holder.mCount.setVisibility(View.VISIBLE);
            holder.mCount.setText("×"+ mList.getProducts().get(position).getCount());
        }else {
            holder.mCount.setVisibility(View.INVISIBLE);
        }
        return convertView;

    }

    class ViewHolder {
        public ImageView mImg;
        public TextView mContent;
        public TextView mPrice;
        private TextView mCount;

    }

    /**
     * Replaces the row cap and redraws; it only changes the row count when the order has more than
     * three products.
     */
    public void addItemNum(int num) {
        itemCount = num;
        notifyDataSetChanged();
    }
}
