/*
 * Shows a list of BankCardEntity records in a RecyclerView, one item_bankcard row per entry,
 * filling in the bank name, card number, background and logo images, and a default marker. The
 * constructor keeps the caller's list by reference, so getItemCount and binding read it at call
 * time; anyone who changes the list must notify the adapter. Long presses on a row are passed,
 * with the row's adapter position, to a listener set through setOnItemLongClickListener.
 */
package com.ch999.finance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.finance.R;
import com.ch999.finance.data.BankCardEntity;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.List;

public class BankCardAdapter extends RecyclerView.Adapter<BankCardAdapter.MyViewHolder> {

    private Context context;
    private List<BankCardEntity> bankcardList;

    public BankCardAdapter(Context context, List<BankCardEntity> bankcardList) {
        this.context = context;
        this.bankcardList = bankcardList;
    }

    @Override
    public BankCardAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BankCardAdapter.MyViewHolder holder = new BankCardAdapter.MyViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_bankcard, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(BankCardAdapter.MyViewHolder holder, int position) {
        BankCardEntity bc = bankcardList.get(position);
        holder.tvBankName.setText(bc.getBankName());
        holder.tvBankNo.setText(bc.getBankNo());
        // The default marker shows only when paymentFlag is exactly 1. Any other value, such as 0
        // or 2, hides it with GONE so it takes no space in the row.
        holder.ivDefault.setVisibility(bc.getPaymentFlag() == 1? View.VISIBLE:View.GONE);
        // The background and logo URLs go straight to AsynImageUtil.display with the holder's
        // image views, and each bind does this again for the current entry.
        AsynImageUtil.display(bc.getBg(), holder.iv_bg);
        AsynImageUtil.display(bc.getIcon(), holder.ivLogo);
    }

    @Override
    public int getItemCount() {
        return bankcardList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        private TextView tvBankName, tvBankNameBin, tvBankNo;
        private ImageView iv_bg, ivLogo, ivDefault;
        public MyViewHolder(View itemView) {
            super(itemView);
            tvBankName= (TextView) itemView.findViewById(R.id.tv_bankname);
            tvBankNameBin = (TextView) itemView.findViewById(R.id.tv_banknamebin);
            tvBankNo = (TextView) itemView.findViewById(R.id.tv_bankNo);
            iv_bg = (ImageView) itemView.findViewById(R.id.iv_bg);
            ivLogo = (ImageView) itemView.findViewById(R.id.ivLogo);
            ivDefault = (ImageView) itemView.findViewById(R.id.iv_default);
            // The holder is its own long-click listener and is registered once per inflated view,
            // not on each bind.
            itemView.setOnLongClickListener(this);

        }
        @Override
        public boolean onLongClick(View view) {
            // getAdapterPosition is read when the press happens, so the reported position is the
            // row's current place in the list. If no listener is set, the press is still consumed.
            if (myItemLongClickListener != null) myItemLongClickListener.onLongClick(view, getAdapterPosition());
            // Returning true marks the long press as handled, so no ordinary click is performed
            // after it.
            return true;
        }
    }

    public void setOnItemLongClickListener(MyItemLongClickListener longClickListener) {
        this.myItemLongClickListener = longClickListener;
    }
    /**
     * Null until setOnItemLongClickListener is called; onLongClick checks for null before using
     * it.
     */
    private MyItemLongClickListener myItemLongClickListener;
    /**
     * 自定义条目的长按事件接口
     */
    public interface MyItemLongClickListener {
        public void onLongClick(View view, int position);
    }

}
