/*
 * Fills a grid of order shortcuts from a server-supplied list of order detail items or, when that
 * list is null, from four built-in titles and icons. The constructor sets the list and ChagngeData
 * replaces it, after which the adapter invalidates so the grid rebuilds. getCount and getView both
 * branch on whether the list is null. getView reuses rows through a ViewHolder kept in the view
 * tag. It then attaches a click listener that opens a route, a fixed page or the item's own URL,
 * depending on the mode and the position.
 */
package com.ch999.user.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.user.Model.UserCenterData;
import com.ch999.user.R;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.List;

/********************************************
 * 功能说明: 用户 界面 订单数据Adapter
 ******************************************/
public class UserOrderAdapter extends BaseAdapter {

    /**
     * Built-in titles and icons for the null-list mode; both hold four entries and pair up by
     * index.
     */
    String[] str_order = {"待付款", "待收货", "待评价", "返修/退换"};
    int[] img_order = {R.mipmap.icon_user_pay, R.mipmap.icon_user_goods, R.mipmap.icon_user_evaluate, R.mipmap.icon_user_return};
    Context context;
    /**
     * May be null, and null switches the whole adapter into the built-in four-item mode.
     */
    List<UserCenterData.ResultBean.MainBean.DetailBean> myorderList;

    public UserOrderAdapter(Context context, List<UserCenterData.ResultBean.MainBean.DetailBean> detail) {
        this.context = context;
        this.myorderList = detail;
    }

    @Override
    public int getCount() {
        // With no list the grid shows the four built-in entries, and an empty list shows nothing.
        // For example, null gives 4 and a list of 6 gives 6.
        return (myorderList != null) ? myorderList.size() : str_order.length;
    }

    @Override
    public Object getItem(int position) {
        return myorderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no recycled view is offered and otherwise takes the holder from the
        // tag, so every newly inflated row must get its holder set before it is returned.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_orders_gridview, null);
            holder.count = (TextView) convertView.findViewById(R.id.tv_item_count);
            holder.title = (TextView) convertView.findViewById(R.id.tv_item_title);
            holder.img = (ImageView) convertView.findViewById(R.id.iv_item_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Built-in mode hides the badge and takes icon and title from the arrays. A click opens
        // the login route, except at position 3, which opens a web page with a title extra.
        if (myorderList == null) {
            holder.count.setVisibility(View.GONE);
            AsynImageUtil.display(img_order[position], holder.img);
            holder.title.setText(str_order[position]);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    if (position == 3) {
                        bundle.putString("webViewTitle", "示例.快修");
                        ACRouters.open(context, "https://m.shop.example/user/fixreport.aspx", bundle);
                    } else {
                        ACRouters.open(context, RoutersAction.ACOUNT_LOGIN);
                        Logs.Debug("跳转======================================");
                    }
                }
            });
        } else {
            // The badge appears only for a positive count, and counts above 99 show "..." to keep
            // it short: 7 shows "7" and 150 shows "...".
            if (myorderList.get(position).getCount() > 0) {
                holder.count.setVisibility(View.VISIBLE);
                if (myorderList.get(position).getCount() > 99) {
                    holder.count.setText("...");
                } else {
                    holder.count.setText("" + myorderList.get(position).getCount());
                }
            } else {
                holder.count.setVisibility(View.GONE);
            }
            // Only the first four positions have a built-in icon. Later rows clear the image so a
            // recycled row does not keep another item's icon.
            if (position < img_order.length) {
                AsynImageUtil.display(img_order[position], holder.img);
            } else {
                holder.img.setImageDrawable(null);
            }
            // Concatenating with "" turns a null name into the text "null" instead of throwing.
            holder.title.setText("" + myorderList.get(position).getName());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Position 3 gets a title extra. Other positions get orderType equal to the
                    // position plus one, so position 0 sends 1 and position 2 sends 3. Both
                    // branches pass isShare "1" and open the item's own URL.
                    if (position == 3) {
                        bundle.putString("webViewTitle", "示例.快修");
                        bundle.putString("isShare","1");
                        ACRouters.open(context, myorderList.get(position).getUrl(), bundle);
                    } else {
                        bundle.putString("isShare","1");
                        bundle.putInt("orderType", position+1);
                        ACRouters.open(context, myorderList.get(position).getUrl(), bundle);
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Replaces the list, where null returns to built-in mode, then invalidates the adapter so the
     * grid rebuilds its rows from getCount and getView.
     */
    public void ChagngeData(List<UserCenterData.ResultBean.MainBean.DetailBean> detail) {
        this.myorderList = detail;
        notifyDataSetInvalidated();
    }

    class ViewHolder {
        public TextView count, title;
        public ImageView img;

    }
}
