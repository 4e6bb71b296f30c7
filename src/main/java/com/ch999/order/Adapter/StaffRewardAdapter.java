/*
 * Shows staff reward records, one row per RewardData, each with user name, date, amount, and
 * avatar. The list comes from the constructor and is later replaced as a whole by refresh.
 */
package com.ch999.order.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ch999.order.Model.Bean.RewardData;
import com.ch999.order.R;
import com.gardevex.mylib.utils.AsynImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class StaffRewardAdapter extends RecyclerView.Adapter {

    List<RewardData> list;
    Context context;
    int job;

    public StaffRewardAdapter(Context context, int job, List<RewardData> list) {
        this.context = context;
        this.job = job;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout_ attributes are not applied against the
        // RecyclerView.
        View v = LayoutInflater.from(context).inflate(R.layout.view_for_staff_reward, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding is skipped when the list is empty; otherwise each field is written on every
        // bind, so recycled rows show the current record.
        if (list.size() != 0) {
            RewardData data = list.get(position);
            ((ViewHolder) holder).tv_name.setText(data.getUserName());
            ((ViewHolder) holder).tv_date.setText(data.getDate());
            ((ViewHolder) holder).tv_jf.setText(data.getPrices() + "");
            // Unlike StaffAdapter, the avatar is loaded on every bind without checking for an
            // empty path.
            AsynImageUtil.display(data.getHeadImg(),((ViewHolder) holder).circleImageView);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the list directly, so neither the constructor nor refresh may be given null.
        return list.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_name,tv_date,tv_jf;
        CircleImageView circleImageView;
        public ViewHolder(View itemView) {
            super(itemView);
            circleImageView = (CircleImageView) itemView.findViewById(R.id.iv_reward_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name_reward);
            tv_date = (TextView) itemView.findViewById(R.id.tv_reward_date);
            tv_jf = (TextView) itemView.findViewById(R.id.tv_reward_jf);

        }
    }

    /**
     * The list is always replaced and the view is redrawn, so an empty list clears the old rows.
     */
    public void refresh(List<RewardData> list){
        this.list = list;
        notifyDataSetChanged();
    }
}
