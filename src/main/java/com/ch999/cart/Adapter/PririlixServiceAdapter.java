/*
 * Lists the add-on services for a cart product, one row per service with its name and a flow of
 * SKU tags. Each tag shows the SKU's name and price, and SKUs flagged as bought are preselected
 * when the row binds. Tapping a tag reports the tag position and a "ppid@productId" string to
 * OnTagClickListener. Only the first row shows a tip bar, and tapping that bar opens a web page
 * through MDRouters. The list comes from the constructor and is never replaced.
 */
package com.ch999.cart.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.cart.Model.CartListData;
import com.ch999.cart.R;
import com.ch999.cart.View.CheckableTextView;
import com.gardevex.mylib.Routers.MDRouters;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class PririlixServiceAdapter extends RecyclerView.Adapter<PririlixServiceAdapter.MyViewHolder> {
    private List<CartListData.CartBean.ProductBean.ServiceBean> serviceBeans;
    /**
     * Must be set before any tag is tapped, because the tag handler calls it without a null check.
     */
    public OnTagClickListener mOnTagClickListener;
    private LayoutInflater mInflater;
    private Context context;

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public PririlixServiceAdapter(List<CartListData.CartBean.ProductBean.ServiceBean> serviceBeans, Context context) {
        this.serviceBeans = serviceBeans;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_jiujiservice, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Makes a new TagAdapter on every bind, so a recycled holder's flow layout is rebuilt for
        // the current service.
        final CartListData.CartBean.ProductBean.ServiceBean serviceBean = serviceBeans.get(position);
        holder.tvName.setText(serviceBean.getName());
        List<CartListData.CartBean.ProductBean.ServiceBean.SkuBean> sku = serviceBean.getSku();
        final TagAdapter<CartListData.CartBean.ProductBean.ServiceBean.SkuBean> adapter = new TagAdapter<CartListData.CartBean.ProductBean.ServiceBean.SkuBean>(sku) {

            @Override
            public View getView(FlowLayout parent, int position, CartListData.CartBean.ProductBean.ServiceBean.SkuBean o) {
                // Each tag view is cast to CheckableTextView, so the inflated layout's root must
                // be that type.
                CheckableTextView tv = (CheckableTextView) mInflater.inflate(R.layout.item_servicesetail, holder.tflService, false);
                tv.setText(o.getName() + "  ￥" + o.getPrice());
                return tv;
            }
        };
        holder.tflService.setAdapter(adapter);
        //判断是否已选中
        for (int i = 0; i < sku.size(); i++) {
            if (sku.get(i).isIsBought()) {
                adapter.setSelectedList(i);
            }
        }
        holder.tflService.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                int ppid = serviceBean.getSku().get(position).getPpid();
                // Joins the SKU's ppid and the service's product id with "@"; ppid 123 on product
                // 45 gives "123@45".
                mOnTagClickListener.onClickListener(position, String.valueOf(ppid + "@" + serviceBean.getProductId()));
                return true;
            }
        });
        // Both branches set visibility because holders are recycled, so only the row at position 0
        // shows the tip.
        if (position == 0) {
            holder.ll_serviceTip.setVisibility(View.VISIBLE);
        } else {
            holder.ll_serviceTip.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // Has no null guard, so the list passed to the constructor must not be null.
        return serviceBeans.size();
    }

    public interface OnTagClickListener {
        void onClickListener(int position, String content);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TagFlowLayout tflService;
        LinearLayout ll_serviceTip;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tflService = itemView.findViewById(R.id.tflService);
            ll_serviceTip = itemView.findViewById(R.id.ll_serviceTip);
            // The tip bar opens a fixed web address through the MDRouters builder, using the
            // adapter's context.
            ll_serviceTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new MDRouters.Builder().build("https://m.shop.example/event/736.html")
                            .create(context).go();
                }
            });
        }
    }
}
