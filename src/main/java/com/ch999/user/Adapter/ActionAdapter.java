/*
 * Binds a list of user-centre detail entries to grid cells, choosing one of two layouts per entry.
 * An entry with a non-empty image gets an icon cell with its name and a count badge. Any other
 * entry gets a text cell showing its name and its URL name. getItemViewType makes the choice and
 * getView uses the same test, so a recycled view always comes back with the holder type that
 * matches its layout.
 */
package com.ch999.user.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.user.Model.UserCenterData;
import com.ch999.user.R;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.List;

public class ActionAdapter extends BaseAdapter {



    /**
     * Backing entries, read by position; a null list counts as empty in getCount.
     */
    List<UserCenterData.ResultBean.MainBean.DetailBean> mList;
    Context mContext;

    public ActionAdapter(Context mContext,List<UserCenterData.ResultBean.MainBean.DetailBean> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }

    /**
     * Type 0 for an entry with a non-empty image, type 1 otherwise; the value must stay below
     * getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        UserCenterData.ResultBean.MainBean.DetailBean detailBean = mList.get(position);
        return !Tools.isEmpty(detailBean.getImg())? 0:1;
    }

    /**
     * Two types make the list keep separate recycle pools, so the tag cast in getView never meets
     * a holder from the other layout.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return mList == null ? 0: mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        itemViewHolder holder ;
        item2ViewHolder holder2;
        UserCenterData.ResultBean.MainBean.DetailBean detailBean = mList.get(i);

        if(getItemViewType(i) == 0){

            if(view == null){
                holder = new itemViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_orders_gridview,null);
                holder.title = (TextView) view.findViewById(R.id.tv_item_title);
                holder.conut = (TextView) view.findViewById(R.id.tv_item_count);
                holder.img = (ImageView) view.findViewById(R.id.iv_item_img);
                view.setTag(holder);
            }else {
                holder = (itemViewHolder) view.getTag();
            }

            holder.title.setText(detailBean.getName());
            // The badge shows only for a positive count; zero or a negative count hides it and
            // frees its space. Setting visibility in both branches also clears a badge left over
            // from a recycled cell.
            if(detailBean.getCount() >0){
                holder.conut.setVisibility(View.VISIBLE);
                holder.conut.setText(String.valueOf(detailBean.getCount()));
            }else {
                holder.conut.setVisibility(View.GONE);
            }
            AsynImageUtil.display(detailBean.getImg(),holder.img);
        }else {
            if(view == null){
                holder2 = new item2ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_useraccount_gridview,null);
                holder2.title = (TextView) view.findViewById(R.id.tv_account_title);
                holder2.conut = (TextView) view.findViewById(R.id.tv_account_count);
                view.setTag(holder2);
            }else {
                holder2 = (item2ViewHolder) view.getTag();
            }
            holder2.title.setText(detailBean.getName());
            // The second text shows the entry's URL name, not a count.
            holder2.conut.setText(String.valueOf(detailBean.getUrlName()));
        }



        return  view;
    }
    class  itemViewHolder{
        public  TextView title;
        public  TextView conut;
        public  ImageView img;
    }

    class item2ViewHolder{
        public  TextView title;
        public  TextView conut;
        public  ImageView img;
    }
}
