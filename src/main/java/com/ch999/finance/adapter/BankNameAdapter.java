/*
 * Lists the bank entries of UserBankData, each as a row inflated from item_bankname that holds a
 * RadioButton labelled with the entry's text. The constructor keeps the caller's list itself, so
 * the item count and binding follow later changes once the adapter is notified.
 */
package com.ch999.finance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.ch999.finance.R;
import com.ch999.finance.data.UserBankData;

import java.util.List;

public class BankNameAdapter extends RecyclerView.Adapter<BankNameAdapter.MyViewHolder> {
    private Context context;
    private List<UserBankData.BankListBean> bankList;

    public BankNameAdapter(Context context, List<UserBankData.BankListBean> bankcardList) {
        this.context = context;
        this.bankList = bankcardList;
    }

    @Override
    public BankNameAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BankNameAdapter.MyViewHolder holder = new BankNameAdapter.MyViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_bankname, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(BankNameAdapter.MyViewHolder holder, int position) {
        UserBankData.BankListBean bc = bankList.get(position);
        // Only the label is set on each bind. Nothing in this adapter reads or sets the button's
        // checked state.
        holder.rb.setText(bc.getText());
    }

    @Override
    public int getItemCount() {
        return bankList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private RadioButton rb;
        public MyViewHolder(View itemView) {
            super(itemView);
            // The RadioButton is looked up once per holder, so binding needs no further
            // findViewById calls.
            rb= (RadioButton) itemView.findViewById(R.id.rb);

        }
    }
}
