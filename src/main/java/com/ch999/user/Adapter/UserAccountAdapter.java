/*
 * Fills a grid of account figures, each cell a title over a value. With no data list it shows four
 * placeholder cells from str_account and sub_account. Once a list arrives through the constructor
 * or ChagngeData, each cell takes its title from getName and its value from getUrlName.
 */
package com.ch999.user.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ch999.user.Model.UserCenterData;
import com.ch999.user.R;

import java.util.List;

public class UserAccountAdapter extends BaseAdapter {
    private Context context;

    List<UserCenterData.ResultBean.MainBean.DetailBean> myAccountList;
    String[] str_account = {"账户余额", "优惠码", "积分", "商城币"};
    /**
     * Placeholder values, paired by index with str_account; both arrays hold four entries.
     */
    String[] sub_account = {"0.00", "0", "0", "0"};

    public UserAccountAdapter(Context context, List<UserCenterData.ResultBean.MainBean.DetailBean> myAccountList){
        this.context = context;
        this.myAccountList = myAccountList;

    }

    @Override
    public int getCount() {
        // A null list gives the four placeholder cells, while an empty list gives zero cells.
        return myAccountList != null ? myAccountList.size() : str_account.length;
    }

    @Override
    public Object getItem(int position) {
        return myAccountList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if ( convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_useraccount_gridview, null);
            holder.title = (TextView)convertView.findViewById(R.id.tv_account_title);
            holder.count = (TextView)convertView.findViewById(R.id.tv_account_count);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        // In placeholder mode, position 1 for example shows the title "优惠码" with the value "0".
        if (myAccountList == null ){
            holder.count.setText(sub_account[position]);
            holder.title.setText(str_account[position]);

        }else {
            holder.count.setText(myAccountList.get(position).getUrlName());
            holder.title.setText(myAccountList.get(position).getName());
        }

        return convertView;
    }

    public void ChagngeData(List<UserCenterData.ResultBean.MainBean.DetailBean> myAccountList){
        this.myAccountList = myAccountList;
        // Invalidated rather than changed: the grid treats the old data as no longer valid before
        // it rebinds.
        notifyDataSetInvalidated();
    }

    static class ViewHolder{
        public TextView title;
        public TextView count;
    }
}
