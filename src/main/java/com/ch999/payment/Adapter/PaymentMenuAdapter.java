/*
 * Binds a list of payment methods to list rows, each with an icon, a name, a detail line and a
 * check box. Which row is checked comes from mClickItem once changeData sets it to something other
 * than -1; until then each bean's own selected flag decides. The detail line shows the title of a
 * selected option item. The entry with id 6 also depends on the flag set through
 * notiFationisEnableWhite: when that flag is false, its check box is hidden and a fixed notice is
 * shown. Both changeData and notiFationisEnableWhite redraw every row through
 * notifyDataSetChanged.
 */
package com.ch999.payment.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.payment.Model.bean.PaymentDetailData.PaymentBean;
import com.ch999.payment.Model.bean.PaymentDetailData.PaymentBean.OptionBean;
import com.ch999.payment.R;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.List;

public class PaymentMenuAdapter extends BaseAdapter {

    private List<PaymentBean> mDataList;
    private Context mContext;
    /**
     * -1 means the caller has chosen no position, so getView falls back to each bean's isSelected;
     * any other value overrides every bean's flag.
     */
    private int mClickItem=-1;
    private boolean mIsWhiteBooean =true;//false,不支持白条
    public boolean isWhiteBooean() {
        return mIsWhiteBooean;
    }

    public PaymentMenuAdapter(Context context, List<PaymentBean> data) {
        mContext = context;
        mDataList = data;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list never asks getView or getItem for a position
        // while the list is null.
        return mDataList!=null?mDataList.size():0;
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        // A recycled row already carries its holder in its tag, so the child views are looked up
        // only once per inflated row; attachToRoot false lets the parent's layout params apply
        // without adding the view twice.
        if (convertView == null){
            holder = new ItemHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pay_method, parent,false);
            holder.mImg = (ImageView) convertView.findViewById(R.id.iv_method);
            holder.mMethodName = (TextView) convertView.findViewById(R.id.tv_method_name);
            holder.tvDetail = (TextView) convertView.findViewById(R.id.tv_detail);
            holder.mMethodState = (CheckBox) convertView.findViewById(R.id.cb_method);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        holder.mMethodName.setText(mDataList.get(position).getName());
        AsynImageUtil.display(mDataList.get(position).getIcon(), holder.mImg);
        // Both branches set the checked state and the background explicitly, because a recycled
        // row would otherwise keep the check of the row it last showed. With mClickItem 2, row 2
        // is checked and rows 0, 1 and 3 are cleared whatever their beans say.
        if(mClickItem!=-1){
            if(position==mClickItem){
                holder.mMethodState.setChecked(true);
                holder.mMethodState.setBackground(mContext.getResources().getDrawable(R.mipmap.newselect));
            }else {
                holder.mMethodState.setChecked(false);
                holder.mMethodState.setBackground(mContext.getResources().getDrawable(R.mipmap.newnoselecet));
            }
        }else {
            if (mDataList.get(position).isSelected()) {
                holder.mMethodState.setChecked(true);
                holder.mMethodState.setBackground(mContext.getResources().getDrawable(R.mipmap.newselect));
            } else {
                holder.mMethodState.setChecked(false);
                holder.mMethodState.setBackground(mContext.getResources().getDrawable(R.mipmap.newnoselecet));
            }
        }
        PaymentBean paymentBean = mDataList.get(position);
        //判断是否有白条的说明
        boolean isShowText = false;
        OptionBean option = paymentBean.getOption();
        if (option != null && option.getItem() != null && option.getItem().size() > 0) {
            List<OptionBean.ItemBean> item = option.getItem();
            // The loop does not stop at the first match, so when several items are selected the
            // last one's title is the one shown.
            for (OptionBean.ItemBean itemBean : item) {
                if (itemBean.isSelected()) {
                    holder.tvDetail.setText(itemBean.getTitle());
                    isShowText = true;
                }
            }
        }
        // Clearing matters for recycled rows, which would otherwise keep a title left over from
        // another bean.
        if (!isShowText){
            holder.tvDetail.setText("");
        }
        // Every row is made visible first, because a recycled row may have been hidden by the id 6
        // branch below.
        holder.mMethodState.setVisibility(View.VISIBLE);
        // For the entry with id 6 this overrides the option title set above: a false flag hides
        // the check box and shows the fixed notice, and a true flag blanks the detail text.
        if(mDataList.get(position).getId()==6) {
            if (!mIsWhiteBooean) {
                holder.mMethodState.setVisibility(View.GONE);
                holder.tvDetail.setText("第一笔白条订单请到线下门店完成");
            }else {
                holder.tvDetail.setText("");
            }
        }
        return convertView;
    }

    /**
     * The position replaces mClickItem whenever the list changes, so callers pass -1 to return to
     * the beans' own selected flags; the position is not checked against the new list's size.
     */
    public void changeData(List<PaymentBean> data,int position){
        mDataList = data;
        mClickItem = position;
        notifyDataSetChanged();
    }
    /**
     * 判断后台时候支持白条了
     */
    public void notiFationisEnableWhite(boolean isEnableWhite){
        mIsWhiteBooean = isEnableWhite;
        notifyDataSetChanged();
    }
    public int getClickItem(){
        return mClickItem;
    }
    class ItemHolder {
        ImageView mImg;
        TextView mMethodName,tvDetail;
        CheckBox mMethodState;
    }
}
