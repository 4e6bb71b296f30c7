/*
 * Supplies rows for a RecyclerView of fixed menu labels, choosing one of five built-in string
 * arrays by the type given to the constructor. Type 0 uses the order labels, 1 the service labels,
 * 2 the user labels, 3 the contact labels and -1 the remaining pair. getItemCount, getItem and
 * onBindViewHolder all switch on type in the same way. An entry may hold "title,subtitle"
 * separated by a comma. Taps are reported as a position through an optional OnItemClickListener.
 */
package com.ch999.user.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ch999.user.R;

/********************************************
 * 功能说明: 用户 界面 订单、维修、用户中心 数据Adapter
 ******************************************/
public class UserSubAdapter extends RecyclerView.Adapter<UserSubAdapter.MyViewHolder> {

    /**
     * One label array per type value; their lengths set the row counts of 8, 6, 4, 4 and 2.
     */
    String[] str_order = {"我的订单", "我秒到的商品", "我的众筹订单", "二手订单", "我的维修订单", "我的预约", "我的提醒","久久租订单"};
    String[] str_user = {"信息管理", "账号绑定", "收货地址管理", "登录密码", "支付密码", "会员俱乐部"};
    String[] str_service = {"我的维修预约", "维修进度查询", "我的维修", "维修申请"};
    String[] str_contact = {"我的投诉", "我的咨询", "评价晒单", "在线客服"};
    String[] str_laboratory = {"示例快传","同步助手"};
    Context context;
    /**
     * Fixed at construction. Any value other than 0 to 3 or -1 yields zero rows and a null
     * getItem.
     */
    int type;

    public UserSubAdapter(Context context, int type) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.type = type;
    }

    private LayoutInflater inflater;
    /**
     * Holds only the most recently inflated row, because each onCreateViewHolder overwrites it.
     */
    private View view;

    @Override
    public UserSubAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = inflater.inflate(R.layout.item_center_sub_recyclerview, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserSubAdapter.MyViewHolder holder, final int position) {
        // The listener is read at bind time, so rows bound before setOnItemClickListener get no
        // click handler until they are bound again. A tap reports the position captured when the
        // row was bound.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onClick(position);
                }
            });
        }

        switch (type) {
            case 0:
                // Text before the first comma becomes the title and text after it, if any, the
                // subtitle. An entry without a comma sets only the title and leaves the subtitle
                // view as it was.
                String[] order = str_order[position].split(",");
                holder.tv_title.setText(order[0]);
                if (order.length > 1) {
                    holder.subtitle.setText(order[1]);
                }
                break;
            case 1:
                String[] service = str_service[position].split(",");
                holder.tv_title.setText(service[0]);
                if (service.length > 1) {
                    holder.subtitle.setText(service[1]);
                }
                break;
            case 2:
                String[] user = str_user[position].split(",");
                holder.tv_title.setText(user[0]);
                if (user.length > 1) {
                    holder.subtitle.setText(user[1]);
                }
                break;
            case 3:
                String[] contact = str_contact[position].split(",");
                holder.tv_title.setText(contact[0]);
                if (contact.length > 1) {
                    holder.subtitle.setText(contact[1]);
                }
                break;
            case -1:
                // Type -1 reads the two-entry array; an index past its length would throw, which
                // getItemCount prevents by returning 2 for this type.
                String[] laboratory = str_laboratory[position].split(",");
                holder.tv_title.setText(laboratory[0]);
                if (laboratory.length > 1) {
                    holder.subtitle.setText(laboratory[1]);
                }
                break;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Returns the raw entry, comma included, from the array chosen by type. It is not an override,
     * so only direct callers reach it.
     */
    public Object getItem(int i) {
        String str = null;
        switch (type) {
            case 0:
                str = str_order[i];
                break;
            case 1:
                str = str_service[i];
                break;
            case 2:
                str = str_user[i];
                break;
            case 3:
                str = str_contact[i];
                break;
            case -1:
                str = str_laboratory[i];
                break;
        }
        return str;
    }

    @Override
    public int getItemCount() {
        // Starts at zero so that an unknown type produces an empty list.
        int i = 0;
        switch (type) {
            case 0:
                i = str_order.length;
                break;
            case 1:
                i = str_service.length;
                break;
            case 2:
                i = str_user.length;
                break;
            case 3:
                i = str_contact.length;
                break;
            case -1:
                i = str_laboratory.length;
                break;
            default:
                break;
        }
        return i;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_item;
        TextView tv_title,subtitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            subtitle = (TextView) itemView.findViewById(R.id.subtitle);
        }

    }

    /**
     * Callback that receives the adapter position of the tapped row.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
