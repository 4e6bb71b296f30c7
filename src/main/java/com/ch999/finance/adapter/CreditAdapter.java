/*
 * Lists credit certification items as rows showing an icon, a name, a text line and an optional
 * separator line. Both binding and click handling branch on substrings of the item's name and
 * text. A 芝麻信用 item that is complete shows its text as a score with no arrow, and clicking it does
 * nothing. Clicking an item whose text is exactly 未完成 and that has a URL routes through MDRouters
 * to that URL; otherwise the name picks one of several activities, some of which receive the
 * item's date as the "data" extra.
 */
package com.ch999.finance.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.finance.R;
import com.ch999.finance.activity.ChsiOrGjjInfoActivity;
import com.ch999.finance.activity.HonourRecordActivity;
import com.ch999.finance.activity.PersonalInfoActivity;
import com.ch999.finance.data.CreditData;
import com.ch999.finance.view.CreditPrivilegesActivity;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.List;

public class CreditAdapter extends RecyclerView.Adapter<CreditAdapter.MyViewHolder> {

    private Context mContext;
    private List<CreditData.CertificationItemsBean> mList;

    public CreditAdapter(Context context, List<CreditData.CertificationItemsBean> items) {
        this.mContext = context;
        mList = items;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_credit, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CreditData.CertificationItemsBean itemsBean = mList.get(position);
        AsynImageUtil.display(itemsBean.getIcon(), holder.ivIcon);
        holder.tvTitle.setText(itemsBean.getName());
        holder.tvDes.setText(itemsBean.getText());
        // The score case needs both tests: the name must contain 芝麻信用 and the text must not
        // contain 未完成. For example, text "720" becomes "当前分数为720" with the arrow hidden, while
        // text "未完成" keeps the raw text and shows the arrow.
        if (itemsBean.getName().contains("芝麻信用") && !itemsBean.getText().contains("未完成")) {
            holder.ivNext.setVisibility(View.GONE);
            holder.tvDes.setText(String.format("当前分数为%s", itemsBean.getText()));
        } else
            holder.ivNext.setVisibility(View.VISIBLE);
        // The separator's visibility is set in both directions on every bind, so a recycled row
        // never keeps the previous item's setting. The arrow is handled the same way above.
        if (itemsBean.isSpaceFlag())
            holder.line.setVisibility(View.VISIBLE);
        else holder.line.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView ivIcon;
        private TextView tvTitle;
        private TextView tvDes;
        private ImageView ivNext;
        private View line;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvDes = (TextView) itemView.findViewById(R.id.tv_desc);
            ivNext = (ImageView) itemView.findViewById(R.id.iv_next);
            line = itemView.findViewById(R.id.line);
            // The holder handles its own clicks, and the item is fetched at click time from the
            // current adapter position.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            CreditData.CertificationItemsBean bean = mList.get(getAdapterPosition());
            // Routing requires the text to equal "未完成" exactly and the URL to be non-empty.
            // TextUtils.isEmpty treats both null and "" as empty, so either one falls through to
            // the name checks.
            if (bean.getText().equals("未完成") && !TextUtils.isEmpty(bean.getUrl())) {
                new MDRouters.Builder().build(bean.getUrl()).create(mContext).go();
            } else {
                // The name checks run in this order and the first match wins, so a name containing
                // more than one keyword opens only the earliest match. A name that matches none of
                // them does nothing.
                if (bean.getName().contains("身份信息")) {
                    Intent i = new Intent(mContext, PersonalInfoActivity.class);
                    i.putExtra("data", bean.getDate());
                    mContext.startActivity(i);
                } else if (bean.getName().contains("芝麻信用")){
                    // A 芝麻信用 item that reaches this point has no target screen, so the click is
                    // ignored.
                    return;
                } else if (bean.getName().contains("履约记录")) {
                    mContext.startActivity(new Intent(mContext, HonourRecordActivity.class));
                } else if (bean.getName().contains("信用特权")) {
                    mContext.startActivity(new Intent(mContext, CreditPrivilegesActivity.class));
                } else if (bean.getName().contains("公积金认证")) {
                    Intent intent = new Intent(mContext, ChsiOrGjjInfoActivity.class);
                    // Both certification branches open ChsiOrGjjInfoActivity with the item's date.
                    // isChsi is the only extra that differs: false here and true in the 学历认证
                    // branch.
                    intent.putExtra("isChsi", false);
                    intent.putExtra("data", bean.getDate());
                    mContext.startActivity(intent);
                } else if (bean.getName().contains("学历认证")) {
                    Intent intent = new Intent(mContext, ChsiOrGjjInfoActivity.class);
                    intent.putExtra("isChsi", true);
                    intent.putExtra("data", bean.getDate());
                    mContext.startActivity(intent);
                }
            }
        }
    }
}
