package com.ch999.finance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.finance.R;
import com.ch999.finance.data.CreditPrivilegesData;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.List;

/**
 * 信用特权列表
 */
public class CreditPrivilegesAdapger extends RecyclerView.Adapter<CreditPrivilegesAdapger.MyViewHolder> {
    private Context mContext;
    private List<CreditPrivilegesData.DataBean> mList;

    public CreditPrivilegesAdapger(Context context, List<CreditPrivilegesData.DataBean> list) {
        this.mContext = context;
        mList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_credit_privileges, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CreditPrivilegesData.DataBean bean = mList.get(position);
        AsynImageUtil.display(bean.getIcon(), holder.ivIcon);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvDesc.setText(bean.getDesc());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle, tvDesc;

        MyViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
        }
    }
}
