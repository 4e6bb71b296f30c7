/*
 * Lists pickup stores, each showing its name and address. Tapping a store's phone area builds a
 * confirmation dialog with CustomDialog.Builder, and confirming it starts a direct call to that
 * store's number. Both dialog buttons dismiss the dialog, and it can also be cancelled with back.
 */
package com.ch999.topic.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.commonUI.CustomDialog;
import com.ch999.commonUI.GetResource;
import com.ch999.topic.Model.TopicZtdData;
import com.ch999.topic.R;

import java.util.ArrayList;
import java.util.List;

public class TopicZtdAdapter extends RecyclerView.Adapter<TopicZtdAdapter.ZtdViewHolder> {
    private List<TopicZtdData> ztdDataList = new ArrayList<>();
    Context context;

    public TopicZtdAdapter(List<TopicZtdData> ztdDataList, Context context) {
        this.ztdDataList = ztdDataList;
        this.context = context;
    }

    @Override
    public ZtdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ZtdViewHolder(LayoutInflater.from(context).inflate(R.layout.topic_ztd, parent, false));
    }

    @Override
    public void onBindViewHolder(ZtdViewHolder holder, final int position) {
        holder.store_name.setText(ztdDataList.get(position).getName());
        holder.store_addr.setText(ztdDataList.get(position).getAddress());
        holder.cell_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomDialog.Builder builder = new CustomDialog.Builder(context);
                builder.setTitle("系统提示");
                // The message shows the raw number, then a line break, then the dialPrompt string
                // resource.
                builder.setMessage("您即将要拨打" + ztdDataList.get(position).getPhone() + ",\r\n" + GetResource.getString2resid(context, R.string.dialPrompt));
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_CALL places the call at once without opening the dialer, which
                        // needs the CALL_PHONE permission. Hyphens are removed first, so a number
                        // like 123-456 becomes tel:123456.
                        Intent phoneIntent = new Intent("android.intent.action.CALL",
                                Uri.parse("tel:" + ztdDataList.get(position).getPhone().replace("-", "")));
                        context.startActivity(phoneIntent);
                        dialog.dismiss();
                    }
                });
                // Cancelling only closes the dialog and places no call.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                Dialog dialog = builder.create();
                // A cancelable dialog can also be closed with back or an outside touch, and no
                // call is placed then.
                dialog.setCancelable(true);
                dialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return ztdDataList != null ? ztdDataList.size() : 0;
    }


    /**
     * Holds the store's name and address views, with cell_phone as the tappable layout that opens
     * the call dialog.
     */
    public class ZtdViewHolder extends RecyclerView.ViewHolder {
        LinearLayout cell_phone;
        TextView store_name;
        TextView store_addr;

        public ZtdViewHolder(View itemView) {
            super(itemView);
            cell_phone = (LinearLayout) itemView.findViewById(R.id.cell_phone);
            store_name = (TextView) itemView.findViewById(R.id.store_name);
            store_addr = (TextView) itemView.findViewById(R.id.store_addr);
        }
    }
}
