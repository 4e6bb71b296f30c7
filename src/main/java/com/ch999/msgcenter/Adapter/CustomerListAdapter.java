package com.ch999.msgcenter.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.msgcenter.Model.Bean.CustomMsgEntity;
import com.ch999.msgcenter.R;
import com.gardevex.mylib.utils.AsynImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Adapter for the customer chat list. The row at position 0 is handled apart: its type label is
 * hidden and it has no long-press action.
 */
public class CustomerListAdapter extends RecyclerView.Adapter<CustomerListAdapter.CustomerViewHolder> {
    
    public final static  int STAFFTYPE_DG=1;
    public final static int STAFFTYPE_YJ=4;
    public final static int STAFFTYPE_WL=6;
    public final static int STAFFTYPE_JS=13;

    Context mContext;
    private final LayoutInflater mFrom;
    private List<CustomMsgEntity> mData;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    private OnItemClickListener mOnItemClickListener;
    public CustomerListAdapter(Context context) {
        mContext                       = context;

        mFrom                          = LayoutInflater.from(context);
    }
    
    /**
     * The list is kept by reference and the whole list is redrawn. Null is allowed and shows zero
     * rows.
     */
    public void setData(List<CustomMsgEntity> data) {
        mData = data;
        notifyDataSetChanged();
    }
    public List<CustomMsgEntity> getData() {
        return mData;

    }

    @Override
    public CustomerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomerViewHolder(mFrom.inflate(R.layout.item_msg_customer_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(CustomerViewHolder holder, int position) {
        CustomMsgEntity customMsgEntity = mData.get(position);

        AsynImageUtil.display(customMsgEntity.getHeadImage(),holder.ivIcon);
        holder.tv_customName.setText(customMsgEntity.getName());
        holder.tv_time.setText(customMsgEntity.getLastMsgDate());

        holder.tvContent.setText(customMsgEntity.getLastMsg());
        // Position 0 is the only row whose type label is hidden here.
        if(position==0){
            holder.tvCustomeType.setVisibility(View.GONE);
        }
        holder.tvCustomeType.setText("["+customMsgEntity.getDesc()+"]");

        // A count of zero hides both the badge and the dot; otherwise the badge reads the count in
        // brackets, e.g. 3 shows "[3]".
        int msgCount=customMsgEntity.getMsgCount();
        if(msgCount==0){
            holder.tvLastCout.setVisibility(View.GONE);
            holder.imgIsMessage.setVisibility(View.GONE);
        }else {

            holder.tvLastCout.setVisibility(View.VISIBLE);
            holder.tvLastCout.setText("["+msgCount+"]");
            holder.imgIsMessage.setVisibility(View.VISIBLE);
        }

        // Status 1 shows the 空闲 text without the image, 2 shows 忙碌 with the image, and any other
        // value hides both.
        if(customMsgEntity.getStaffStatus()==1){//空闲
            holder.tvCustomStatus.setVisibility(View.VISIBLE);
            holder.imgCustomeStatus.setVisibility(View.GONE);
            holder.tvCustomStatus.setText("空闲");
        }else if(customMsgEntity.getStaffStatus()==2){//忙碌
            holder.tvCustomStatus.setVisibility(View.VISIBLE);
            holder.tvCustomStatus.setText("忙碌");
            holder.imgCustomeStatus.setVisibility(View.VISIBLE);
        }else {
            holder.tvCustomStatus.setVisibility(View.GONE);
            holder.imgCustomeStatus.setVisibility(View.GONE);
        }

        // The tag is reset on every bind, so a recycled row always reports the position it was
        // last bound to.
        holder.rlRoot.setTag(position);
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnItemClickListener!=null){
                    // Only the position is passed on; the listener looks up the entity itself.
                    int customentity = (int) view.getTag();
                    mOnItemClickListener.onClick(customentity);

                }
            }
        });

        holder.rlRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Position 0 gets no long-press action, and nothing happens while no listener is
                // set.
                int posation = (int) view.getTag();
                //不是客服才有长按
                if(posation!=0 && mOnItemClickListener!=null){
                    CustomMsgEntity customentity = mData.get(posation);
                    mOnItemClickListener.onLongClick(customentity,position);
                }
                // Returning false leaves the long press unconsumed, so the ordinary click also
                // runs when the finger is lifted.
                return false;
            }
        });
    }
    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mData == null ? 0 : mData.size();
    }


    public static class CustomerViewHolder extends RecyclerView.ViewHolder{

        LinearLayout rlRoot;

        CircleImageView ivIcon;
        TextView tv_customName;
        TextView tvCustomeType;
        TextView tv_time;

        TextView tvContent;
        TextView tvLastCout;
        ImageView imgIsMessage;
        ImageView imgCustomeStatus;
        TextView   tvCustomStatus;

        public CustomerViewHolder(View itemView) {
            super(itemView);
            rlRoot=(LinearLayout) itemView.findViewById(R.id.rl_root);

            ivIcon= (CircleImageView) itemView.findViewById(R.id.iv_custom_icon);
            tvCustomeType=(TextView) itemView.findViewById(R.id.tv_custome_type);

            tv_time=(TextView) itemView.findViewById(R.id.tv_time);
            tv_customName = (TextView) itemView.findViewById(R.id.tv_custon_name);
            tvContent=(TextView) itemView.findViewById(R.id.tv_content);
            tvLastCout=(TextView) itemView.findViewById(R.id.tv_last_count);
            imgIsMessage=(ImageView) itemView.findViewById(R.id.img_ismessage);


            tvCustomStatus = (TextView) itemView.findViewById(R.id.tv_custom_status);
            imgCustomeStatus = (ImageView) itemView.findViewById(R.id.img_custom_status);

        }
    }

    /**
     * onClick receives only the row position; onLongClick receives the entity and a position.
     */
    public interface OnItemClickListener{
        public void onClick(int position);
        public void onLongClick(CustomMsgEntity customentity, int position);
    }

}
