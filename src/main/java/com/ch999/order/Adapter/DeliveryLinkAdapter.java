/*
 * Lists a logistics step's action links, each with an icon and label. A tap runs one of three
 * actions, chosen by the link's type string: dial the link's phone number, open the link's address
 * through MDRouters, or copy the order number to the clipboard. DeliveryDetailAdapter creates one
 * instance per bound row and installs it using the value returned by setLinkList. When an address
 * is opened and an order number is present, the number is copied first and navigation is delayed
 * by 2000 ms, so the copy toast is shown before the screen changes.
 */
package com.ch999.order.Adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.commonUI.UITools;
import com.ch999.order.Model.Bean.DeliveryDetailData;
import com.ch999.order.R;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.List;

public class DeliveryLinkAdapter extends RecyclerView.Adapter<DeliveryLinkAdapter.ViewHolder> {
    private Context context;
    /**
     * Type codes compared against link.getType() in the click switch. A link with any other type
     * does nothing when tapped.
     */
    private static final String TYPE_SERVICE_PHONE = "1";
    private static final String TYPE_HOME_PAGE = "2";
    private static final String TYPE_COPY_ID = "3";

    private List<DeliveryDetailData.Link> linkList;
    private RecyclerView recyclerView;

    public DeliveryLinkAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        this.recyclerView = recyclerView;
    }

    /**
     * Returns this so the caller can chain the call straight into setAdapter.
     */
    public DeliveryLinkAdapter setLinkList(List<DeliveryDetailData.Link> linkList) {
        this.linkList = linkList;
        notifyDataSetChanged();
        return this;
    }

    @Override
    public DeliveryLinkAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_order_detail_link, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DeliveryLinkAdapter.ViewHolder holder, final int position) {
        final DeliveryDetailData.Link link = linkList.get(position);
        // Every row except the last gets a divider below it. For example, with 3 links, positions
        // 0 and 1 show one and position 2 hides it; a single link shows none.
        if (getItemCount() > 1 && position != getItemCount() -1) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        AsynImageUtil.display(link.getIcon(), holder.icon);
        holder.label.setText(link.getLabel());

        // The listener captures this bind's link and is replaced on every bind, so a recycled
        // holder always acts on the link it currently shows.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (link.getType()) {
                    case TYPE_SERVICE_PHONE:
                        Tools.tel(context, link.getPhone());
                        break;
                    case TYPE_HOME_PAGE:
                        // With an order number present, it is copied and the jump waits 2000 ms.
                        // Without one, the jump is posted with no delay.
                        if (!Tools.isEmpty(link.getOrderNo())) {
                            copyID(link.getOrderNo());
                            jump(link.getLink(),2000);
                        } else {
                            jump(link.getLink(), 0);
                        }
                        break;
                    case TYPE_COPY_ID:
                        copyID(link.getOrderNo());
                        break;
                }
            }
        });
    }

    /**
     * Puts the id on the clipboard as plain text with an empty label, then confirms with a short
     * toast.
     */
    private void copyID(String id) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText("", id);
        clipboardManager.setPrimaryClip(myClip);
        UITools.toastShowShort(context, "复制成功");
    }

    /**
     * Posts the navigation through a new Handler on the calling thread's looper. Even with a delay
     * of 0 it runs after the current click handling returns.
     */
    private void jump(final String link, int time) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // For this one address, a Bundle with "index" set to 0 is bound to the route.
                // Every other address is routed with no extras.
                if (link.equals("https://m.shop.example")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", 0);
                    new MDRouters.Builder().build(link).bind(bundle).create(context).go();
                } else {
                    new MDRouters.Builder().build(link).create(context).go();
                }
            }
        }, time);
    }

    @Override
    public int getItemCount() {
        return linkList != null ? linkList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout content;
        ImageView icon;
        TextView label;
        View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            content = (LinearLayout) itemView.findViewById(R.id.content);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            label = (TextView) itemView.findViewById(R.id.label);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
