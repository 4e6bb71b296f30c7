/*
 * Lists staff members in a ranking, showing rank, name, area, points, avatar, and a rating bar
 * driven by the points. Tapping a row opens OrderActivity for that staff member's home page,
 * passing a user bean built from the item and the adapter's job. Tapping the avatar replaces the
 * activity's content with BigViwesFragment, showing the image and name, and adds that change to
 * the back stack. refresh replaces the list and redraws every row.
 */
package com.ch999.order.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ch999.order.Model.Bean.OrderData;
import com.ch999.order.Model.Bean.StaffListData;
import com.ch999.order.OrderActivity;
import com.ch999.order.R;
import com.ch999.order.View.StaffHomeFragment;
import com.ch999.order.widget.BigViwesFragment;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.AsynImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Vector;

public class StaffAdapter extends RecyclerView.Adapter {
    List<StaffListData.ItemsBean> list;
    Context context;
    /**
     * Copied into the user bean sent to the staff home page on every row tap.
     */
    int job;
    private LayoutInflater inflate;
    private static final int VIEW_ITEM = 0;
    private static final int VIEW_PROG = 1;

    Vector<Integer> vector = new Vector<>();


    public StaffAdapter(Context context, int job, List<StaffListData.ItemsBean> list) {
        this.context = context;
        this.list = list;
        this.job = job;
        inflate = LayoutInflater.from(context);
    }

    /**
     * Appends one type code per item: 0 for the first, 1 for the next three, and 2 for the rest.
     * For example, 6 items append 0, 1, 1, 1, 2, 2.
     */
    private void setVector() {
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                vector.add(VIEW_ITEM);
            } else if (i > 0 && i < 4) {
                vector.add(VIEW_PROG);
            } else {
                vector.add(2);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout_ attributes are not applied against the
        // RecyclerView.
        View v = inflate.inflate(R.layout.view_rv_staff_list, null);
        return new ViewHolder(v);
    }


    /**
     * Replaces the list, appends type codes for it, then redraws all rows.
     */
    public void refresh(List<StaffListData.ItemsBean> list) {
        this.list = list;
        setVector();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding is skipped entirely when the list is empty.
        if (list.size() != 0){
            final StaffListData.ItemsBean itemsBean = list.get(position);
            // A rank of -1 shows placeholder text instead of a number; any other rank is shown as
            // its plain integer.
            if (itemsBean.getRanks() == -1)
                ((ViewHolder) holder).tv_level.setText("暂无排名");
            else
                ((ViewHolder) holder).tv_level.setText(itemsBean.getRanks() + "");

            ((ViewHolder) holder).rl_staff_charts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent carries StaffHomeFragment's class name under "cls" and the user
                    // bean under "data". The bean holds the staff id, this adapter's job, and the
                    // head image.
                    Intent intent = new Intent(context, OrderActivity.class);
                    intent.putExtra("cls", StaffHomeFragment.class.getName());
                    OrderData.SubCh999UserListBean userInfo = new OrderData.SubCh999UserListBean();
                    userInfo.setCh999_id(itemsBean.getCh999_id());
                    userInfo.setJob(job);
                    userInfo.setHeadImg(itemsBean.getHeadImg());
                    intent.putExtra("data", userInfo);
                    context.startActivity(intent);
                }
            });


            ((ViewHolder) holder).tv_name.setText(itemsBean.getCh999_name());
            ((ViewHolder) holder).tv_addr.setText(itemsBean.getAreaName());
            ((ViewHolder) holder).tv_jf_staff.setText(Tools.valueFormat(Double.valueOf(itemsBean.getPoints())));
            // The avatar is loaded only when the head image is non-empty. The points are formatted
            // through Tools.valueFormat for the label and also feed the star rating below.
            if (!Tools.isEmpty(itemsBean.getHeadImg()))
                AsynImageUtil.display(itemsBean.getHeadImg(), ((ViewHolder) holder).icon);
            ((ViewHolder) holder).icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("img", itemsBean.getHeadImg());
                    bundle.putString("name", itemsBean.getCh999_name());
                    // The cast requires the adapter's context to be a FragmentActivity. Replacing
                    // android.R.id.content puts the fragment over the activity's whole content
                    // view, and addToBackStack lets Back remove it.
                    BigViwesFragment viewFragment = BigViwesFragment.getInstance(bundle);
                    ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().replace(android.R.id.content, viewFragment, "ViewPagerFragment").addToBackStack(null).commit();
                }
            });


            ((ViewHolder) holder).rl_staff_charts.setBackgroundColor(Color.WHITE);
            ((ViewHolder) holder).rb_hot.setRating((float) (itemsBean.getPoints()));
        }

    }


    @Override
    public int getItemCount() {
        // Reads the list directly, so the list passed to the constructor or to refresh must not be
        // null.
        return list.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView icon;
        TextView tv_name, tv_addr, tv_level, tv_jf_staff;
        RatingBar rb_hot;
        RelativeLayout rl_staff_charts;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_level = (TextView) itemView.findViewById(R.id.tv_level_staff);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name_staff);
            tv_addr = (TextView) itemView.findViewById(R.id.tv_addr_staff);
            tv_jf_staff = (TextView) itemView.findViewById(R.id.tv_jf_staff);
            icon = (CircleImageView) itemView.findViewById(R.id.iv_staff_icon);
            rb_hot = (RatingBar) itemView.findViewById(R.id.rb_hot);
            rl_staff_charts = (RelativeLayout) itemView.findViewById(R.id.rl_staff_charts);
        }

    }


}
