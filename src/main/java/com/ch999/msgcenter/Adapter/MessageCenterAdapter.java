/*
 * Fills a RecyclerView message-center list from MsgCenterEntity items, all inflated from one row
 * layout. setData inserts a type-3 separator entity before the first type-2 entry, then refreshes
 * the list. When a row is bound, its type chooses what is shown. Type 3 shows only the large
 * interval. Type 1 shows an icon and a count, and a tap routes by getType() to a list screen or a
 * router path. Type 2 shows the sender, unread count, last message and time, and passes taps and
 * long presses to the registered MsgOnItemClickListener.
 */
package com.ch999.msgcenter.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ch999.msgcenter.Model.Bean.MsgCenterEntity;
import com.ch999.msgcenter.R;
import com.ch999.msgcenter.View.CustomerMsgListActivity;
import com.ch999.msgcenter.View.MsgListActivity;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.utils.ACache;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageCenterAdapter extends RecyclerView.Adapter<MessageCenterAdapter.ContentViewHolder> {
    private Context mContext;
    private final LayoutInflater mFrom;
    private List<MsgCenterEntity> mData;
    public MessageCenterAdapter(Context context) {
        mContext = context;
        mFrom = LayoutInflater.from(context);
    }
    public void setData(List<MsgCenterEntity> data) {
        mData = data;
    // The loop inserts into the caller's own list, not a copy. Types [1,1,2,2] become [1,1,3,2,2].
    // The break is needed because the insert shifts the type-2 item to i+1, and without it the
    // loop would find that item again on every pass. Passing the same list a second time inserts
    // another separator before the first type-2 entry. A null list throws at size().
    for (int i=0;i<mData.size();i++){
        MsgCenterEntity entity = mData.get(i);
        if(entity.getMsgType()==2){
            MsgCenterEntity msgCenterEntity=new MsgCenterEntity(3);
            mData.add(i,msgCenterEntity);
            break;
        }
    }
        notifyDataSetChanged();
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row type shares this layout; the types differ only in visibility toggles and the
        // data filled in.
        View inflate = mFrom.inflate(R.layout.item_msg_center, parent, false);
        return new ContentViewHolder(inflate);
    }


    /**
     * The listener is optional; while it is null, taps and long presses on type-2 rows do nothing.
     */
    private MsgOnItemClickListener msgOnItemClickListener;
    public void setMsgOnItemClickListener(MsgOnItemClickListener msgOnItemClickListener) {
        this.msgOnItemClickListener = msgOnItemClickListener;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        final MsgCenterEntity msgCenterEntity = mData.get(position);

        if (msgCenterEntity.isHideInterval()){
            holder.intervalSmall.setVisibility(View.GONE);
        }else{
            holder.intervalLarge.setVisibility(View.VISIBLE);
        }

        // These toggles run after the interval step above and override its setting of
        // intervalLarge. Type-3 separators collapse the message block and show only the large
        // interval; every other row shows the block and hides the large interval.
        if (msgCenterEntity.getMsgType()==3){
            holder.llMsg.setVisibility(View.GONE);
            holder.intervalLarge.setVisibility(View.VISIBLE);
    }else{

             holder.llMsg.setVisibility(View.VISIBLE);
             holder.intervalLarge.setVisibility(View.GONE);

            if (msgCenterEntity.getMsgType()==1){
                initCutomView(holder, msgCenterEntity);

            }else if(msgCenterEntity.getMsgType()==2){
                initJiShiViwe(holder, msgCenterEntity);
            }
        }


    }


    private void initJiShiViwe(ContentViewHolder holder, final MsgCenterEntity msgCenterEntity) {
        AsynImageUtil.display(msgCenterEntity.getFromUserHead(), holder.imgIcon);
        // The unread count arrives as a string and is parsed, so a null or non-numeric value
        // throws NumberFormatException. "3" shows a badge reading 3, while "0" hides the badge.
        if(Integer.parseInt(msgCenterEntity.getUnReadMsgCount())>0) {
            holder.tvHint.setText(""+msgCenterEntity.getUnReadMsgCount());
            holder.tvHint.setVisibility(View.VISIBLE);
        }else {
            holder.tvHint.setVisibility(View.GONE);
        }
        holder.tvMsg.setText(msgCenterEntity.getLastMsg());
        holder.tvTitle.setText(msgCenterEntity.getFromUserName());
        holder.tvTime.setVisibility(View.VISIBLE);
        holder.tvTime.setText(msgCenterEntity.getLastMsgDate());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    if (msgOnItemClickListener!=null){
                        msgOnItemClickListener.onClick(msgCenterEntity);
                    }
            }
        });

        holder.itemView.setTag(2);
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                int tag = (int) view.getTag();
                if (msgOnItemClickListener!=null){
                    if (msgCenterEntity!=null&&msgCenterEntity.getMsgType()==2){
                        msgOnItemClickListener.onLongClick(msgCenterEntity);
                    }
                }
                // Returning false leaves the long press unconsumed, so the click listener above
                // also runs when the finger lifts.
                return false;
            }
        });

    }

    private void initCutomView(ContentViewHolder holder, final MsgCenterEntity msgCenterEntity) {
        AsynImageUtil.display(msgCenterEntity.getUrl(), holder.imgIcon);
        holder.tvTitle.setText(msgCenterEntity.getTitle());
        holder.tvTime.setVisibility(View.GONE);
        if (msgCenterEntity.getCount() > 0) {
            holder.tvHint.setVisibility(View.VISIBLE);
            holder.tvHint.setText("" + msgCenterEntity.getCount());
        } else {
            holder.tvHint.setVisibility(View.GONE);
        }
        holder.tvMsg.setText(msgCenterEntity.getConment());

        // Holders are recycled, so a holder last bound to a type-2 row would otherwise keep that
        // row's long-press handler.
        holder.itemView.setOnLongClickListener(null);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The row is disabled for 2000 ms after a tap, so repeated taps in that window
                // cannot start the same screen twice.
                view.setEnabled(false);
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setEnabled(true);
                    }
                }, 2000);
                // Types 1, 2 and 4 open the message list with kind "1", "2" and "3". Type 3 opens
                // the customer message list. Types 5 and 6 open the same router path, and type 6
                // adds a "type" of "1002". Any other value only records the time below.
                switch (msgCenterEntity.getType()) {
                    //通知
                    case 1:
                        Intent intent = new Intent(mContext, MsgListActivity.class);
                        intent.putExtra("kind", "1");
                        intent.putExtra("title", msgCenterEntity.getTitle());
                        mContext.startActivity(intent);
                        break;
                    //系统消息
                    case 2:
                        Intent intent2 = new Intent(mContext, MsgListActivity.class);
                        intent2.putExtra("kind", "2");
                        intent2.putExtra("title", msgCenterEntity.getTitle());
                        mContext.startActivity(intent2);
                        break;
                    //会话消息
                    case 3:
                        mContext.startActivity(new Intent(mContext,CustomerMsgListActivity.class));
                        break;
                    //订单消息
                    case 4:
                        Intent intent5 = new Intent(mContext, MsgListActivity.class);
                        intent5.putExtra("kind", "3");
                        intent5.putExtra("title", msgCenterEntity.getTitle());
                        mContext.startActivity(intent5);
                        break;
                    //朋友圈
                    case 5:
                        ACRouters.open(mContext, RoutersAction.GOOSSIP);
                        break;
                    //跟主贴
                    case 6:
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "1002");
                        ACRouters.open(mContext, RoutersAction.GOOSSIP, bundle);
                        break;
                    default:
                        break;
                }

                // The current time is stored under "chat_time" in ACache after every tap,
                // whichever branch ran. The pattern is year, month and day with Chinese unit
                // characters, followed by 24-hour time.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                Date curDate = new Date(System.currentTimeMillis());
                String date = formatter.format(curDate);
                ACache.get(mContext).put("chat_time", date);

            }
        });
    }
    @Override
    public int getItemCount() {
        // Returns 0 until setData supplies a list, so the RecyclerView can be attached before data
        // arrives.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks up each child view once per inflated row, so rebinding a recycled row only updates
     * these cached references.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder{
        ImageView imgIcon;
        TextView tvHint;
        TextView tvTitle;
        TextView tvMsg;
        TextView tvTime;
        TextView intervalSmall;
        TextView intervalLarge;

        RelativeLayout llMsg;

        public ContentViewHolder(View itemView) {
            super(itemView);
            imgIcon              = (ImageView)       itemView.findViewById(R.id.img_icon);
            tvHint               = (TextView)        itemView.findViewById(R.id.tv_hint);
            tvTitle              = (TextView)        itemView.findViewById(R.id.tv_title);
            tvMsg                = (TextView)        itemView.findViewById(R.id.tv_content);
            tvTime               = (TextView)        itemView.findViewById(R.id.tv_time);
            intervalSmall        = (TextView)        itemView.findViewById(R.id.intervalSmall);
            intervalLarge        = (TextView)        itemView.findViewById(R.id.intervalLarge);
            llMsg                = (RelativeLayout)        itemView.findViewById(R.id.llMsg);
        }
    }



    /**
     * onClick is fired only for type-2 rows. onLongClick is fired only when the bound entity is
     * non-null and of type 2.
     */
    public interface MsgOnItemClickListener{
        public void onClick(MsgCenterEntity msgCenterEntity);
        public void onLongClick(MsgCenterEntity msgCenterEntity);
    }

}
