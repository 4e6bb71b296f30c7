/*
 * Shows campaign entries from TopicUnusualToCampData, and each card has a half-height banner
 * image, like and participant counts, a title and detail text. Tapping a card opens
 * BarrageActivity with the entry's id, but only while the CALL_PHONE permission is held. If the
 * permission is missing, the tap first requests it through RxPermissions and goes on only when it
 * is granted.
 */
package com.ch999.topic.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ch999.topic.Model.TopicUnusualToCampData;
import com.ch999.topic.R;
import com.ch999.topic.View.fragment.BarrageActivity;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.AsynImageUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class TopicStrangeAdapter extends RecyclerView.Adapter<TopicStrangeAdapter.StrangViewHolder> {
    private List<TopicUnusualToCampData.ListBean> listBeen = new ArrayList<>();
    Context context;
    public TopicStrangeAdapter(List<TopicUnusualToCampData.ListBean> listBeen, Context context) {
        this.listBeen = listBeen;
        this.context = context;
    }
    @Override
    public StrangViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StrangViewHolder(LayoutInflater.from(context).inflate(R.layout.topic_strang_item, parent, false));
    }

    @Override
    public void onBindViewHolder(StrangViewHolder holder, final int position) {
        int with = context.getResources().getDisplayMetrics().widthPixels;
        // The header frame is the full screen width and half as high, so 1080 px gives 1080x540.
        // FIT_XY then stretches the picture to fill it exactly.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(with, (int) (with * 0.5));
        holder.head.setLayoutParams(lp);
        holder.iv_title.setScaleType(ImageView.ScaleType.FIT_XY);
        AsynImageUtil.display(listBeen.get(position).getPicurl(),holder.iv_title);
        // The like text uses getRightcount, and the participant text on the next line uses
        // getPraisecount. Each count gets a Chinese suffix.
        holder.tv_praise.setText(listBeen.get(position).getRightcount()+"点赞");
        holder.tv_jion.setText(listBeen.get(position).getPraisecount()+"人参与");
        holder.te_title.setText(listBeen.get(position).getTitle());
        holder.tv_detail.setText(listBeen.get(position).getDetail());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The permission is checked again on every tap, because it can be granted or
                // revoked between taps.
                String[] per = new String[]{"android.permission.CALL_PHONE"};
                if (!Tools.checkoutPermissions(context, per)) {
                    // The request result arrives asynchronously. A denial (false) leaves the tap
                    // with no effect.
                    RxPermissions.getInstance(context)
                            .request("android.permission.CALL_PHONE")
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if(aBoolean){
                                        // The entry id is passed as a string extra under "ID".
                                        Intent intent = new Intent(context, BarrageActivity.class);
                                        intent.putExtra("ID",listBeen.get(position).getId()+"");
                                        context.startActivity(intent);
                                    }
                                }
                            });
                } else {
                    // Performs the same launch as the granted branch when the permission is
                    // already held, so no request is shown.
                    Intent intent = new Intent(context, BarrageActivity.class);
                    intent.putExtra("ID",listBeen.get(position).getId()+"");
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cards.
        return listBeen != null ? listBeen.size() : 0;
    }

    /**
     * Holds the card's views, where head is the FrameLayout that onBindViewHolder resizes to the
     * banner size.
     */
    public class StrangViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_title;
        TextView tv_praise;
        TextView tv_jion;
        TextView te_title;
        TextView tv_detail;
        FrameLayout head;
        public StrangViewHolder(View itemView) {
            super(itemView);
            iv_title = (ImageView) itemView.findViewById(R.id.iv_title);
            tv_praise = (TextView) itemView.findViewById(R.id.tv_praise);
            tv_jion = (TextView) itemView.findViewById(R.id.tv_jion);
            te_title = (TextView) itemView.findViewById(R.id.te_title);
            tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
            head = (FrameLayout) itemView.findViewById(R.id.head);
        }
    }
}
