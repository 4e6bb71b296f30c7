/*
 * Shows coupon cards for an order and tracks which ones the user has picked. changeData splits the
 * full list into the shown subset by enable flag and reloads the picks from each coupon's use
 * flag. Binding then draws each card from the pick map and blocks picks that can't join the
 * current set. Each toggle rewrites the pick map, redraws all rows and hands that same map to the
 * listener, and selectCode turns its keys into one string.
 */
package com.ch999.cart.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.cart.Model.CartConfirmOrderEntity;
import com.ch999.cart.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class CouponsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Full coupon list as given; changeData reads it to build mData.
     */
    private List<CartConfirmOrderEntity.CouponBean.ListBean> mList = new ArrayList<>();
    /**
     * Rows actually shown: the coupons of mList whose enable flag equals mCanUse. It stays empty
     * until changeData or setList runs, since the constructor only stores mList.
     */
    private List<CartConfirmOrderEntity.CouponBean.ListBean> mData = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Picked coupons keyed by code, so two coupons with the same code count as one pick.
     */
    private HashMap<String, CartConfirmOrderEntity.CouponBean.ListBean> SelectData = new HashMap<>();
    private boolean isClick = false;
    private int mClickItem = -1;
    /**
     * Debounce gate for row clicks, reopened 500 ms after each accepted click.
     */
    private boolean isOnlyClick = true;
    private boolean mCanUse;
    private boolean isSelect = false;

    public CouponsListAdapter(Context context, List list, boolean isCan) {
        mContext = context;
        mList = list;
        this.mCanUse = isCan;
    }

    /**
     * 选中的code码
     *
     * @return
     */
    public String selectCode() {
        // HashMap keys have no fixed order, so picks A and B may come out as A,B or B,A; with no
        // picks the result is an empty string.
        Set<String> strings = SelectData.keySet();
        StringBuilder stringBuilder = new StringBuilder();
        for (String code : strings) {
            if (stringBuilder.length() == 0) {
                //第一次执行
                stringBuilder.append(code);
            } else {
                stringBuilder.append("," + code);
            }
        }
        return stringBuilder.toString();
    }


    public void setList(List<CartConfirmOrderEntity.CouponBean.ListBean> list) {
        // Rebuilds the shown rows and resets the picks using the current mCanUse filter.
        this.mList = list;
        changeData(mCanUse);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder inflates item_coupons_list without attaching it; the RecyclerView attaches
        // it.
        return new ItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_coupons_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ItemHolder mHolder = (ItemHolder) holder;
        // position indexes mData, not mList.
        final CartConfirmOrderEntity.CouponBean.ListBean listBean = mData.get(position);
        mHolder.mPriceTxt.setText("" + listBean.getPrice());
        mHolder.mCouponCode.setText(listBean.getCode());
        // limits must not be null. Up to four lines fill the four labels in order. A shorter list
        // leaves the extra labels empty.
        List<String> limit = listBean.getLimits();
        int size = limit.size();
        if (size > 0) {
            mHolder.mConfineBig.setText(limit.get(0));
        } else {
            mHolder.mConfineBig.setText("");
        }
        if (size > 1) {
            mHolder.mConfinePririlix.setText(limit.get(1));
        } else {
            mHolder.mConfinePririlix.setText("");
        }
        if (size > 2) {
            mHolder.mConfineMoney.setText(limit.get(2));
        } else {
            mHolder.mConfineMoney.setText("");
        }
        if (size > 3) {
            mHolder.mConfineDate.setText(limit.get(3));
        } else {
            mHolder.mConfineDate.setText("");
        }
        // Row clicks are debounced: the view is disabled and isOnlyClick cleared until the posted
        // runnable runs 500 ms later, so a double tap toggles only once.
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null && isOnlyClick) {
                    isOnlyClick = false;
                    mHolder.itemView.setEnabled(false);
                    mHolder.itemView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mHolder.itemView.setEnabled(true);
                            isOnlyClick = true;
                        }
                    }, 500);

                    // Toggle by code. notifyDataSetChanged then rebinds every row, because one
                    // pick changes which other cards are allowed.
                    if (SelectData.containsKey(listBean.getCode())) {
                        SelectData.remove(listBean.getCode());
                    } else {
                        SelectData.put(listBean.getCode(), listBean);
                    }
                    notifyDataSetChanged();

                    if (position != mClickItem) {
                        mClickItem = position;
                    }
                    isClick = true;
                    if (mOnItemClickListener != null) {
                        // The listener is handed SelectData itself, so it sees later toggles
                        // through the same map.
                        mOnItemClickListener.onChooseClick(SelectData);
                    }
                }
            }
        });

        // The check icon toggles the same way as the row, but without the debounce.
        mHolder.mImgChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SelectData.containsKey(listBean.getCode())) {
                    SelectData.remove(listBean.getCode());
                } else {
                    SelectData.put(listBean.getCode(), listBean);
                }
                notifyDataSetChanged();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onChooseClick(SelectData);
                }
            }
        });

        mHolder.mImgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing changes unless a listener is set. With one set, the cancel icon hides
                // and the four labels turn gray until the row is rebound.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onCancelClick(position);
                    mHolder.mImgCancel.setVisibility(View.GONE);

                    mHolder.mConfineBig.setTextColor(mContext.getResources().getColor(R.color.font_gray));
                    mHolder.mConfinePririlix.setTextColor(mContext.getResources().getColor(R.color.font_gray));
                    mHolder.mConfineMoney.setTextColor(mContext.getResources().getColor(R.color.font_gray));
                    mHolder.mConfineDate.setTextColor(mContext.getResources().getColor(R.color.font_gray));
                }
            }
        });

        //根据选中状态设置选择图标和背景
        if (SelectData.size() > 0) {
            if (SelectData.containsKey(listBean.getCode())) {
                mHolder.mImgChoose.setVisibility(View.VISIBLE);
                mHolder.mImgChoose.setImageResource(R.mipmap.coupon_select);
                mHolder.mLLRootView.setBackgroundResource(R.mipmap.card);
            } else {
                // With some pick made, an unpicked card that can stack (isOverlay) shows the add
                // icon. One that can't stack shows the disabled card with no icon.
                if (listBean.isOverlay()) {
                    mHolder.mImgChoose.setImageResource(R.mipmap.coupon_add);
                    mHolder.mImgChoose.setVisibility(View.VISIBLE);
                    mHolder.mLLRootView.setBackgroundResource(R.mipmap.card);
                } else {
                    mHolder.mImgChoose.setVisibility(View.INVISIBLE);
                    mHolder.mLLRootView.setBackgroundResource(R.mipmap.disable_card);
                }
            }
        } else {
            // With no picks, every card looks plain and shows no icon.
            mHolder.mImgChoose.setVisibility(View.INVISIBLE);
            mHolder.mLLRootView.setBackgroundResource(R.mipmap.card);
        }
        // Runs after the listeners are set, so it can take them back: while any pick exists, a
        // non-stacking card that isn't picked can't be tapped. Example: after picking coupon A,
        // non-stacking B loses both listeners, while picked A stays tappable so the pick can be
        // undone.
        if (SelectData.size() > 0) {
            if (!listBean.isOverlay()) {
                if (!SelectData.containsKey(listBean.getCode())) {
                    mHolder.itemView.setOnClickListener(null);
                    mHolder.mImgChoose.setOnClickListener(null);
                }
            }
        }
        // Disabled coupons are never tappable, whatever the pick state.
        if(!listBean.isEnable()){
            mHolder.itemView.setOnClickListener(null);
            mHolder.mImgChoose.setOnClickListener(null);
        }
        // Text colors are set on every bind because a recycled holder may still carry the gray
        // from a cancel tap or a disabled card.
        if (listBean.isEnable()) {
            mHolder.mImgCanleUnable.setVisibility(View.INVISIBLE);
            mHolder.mConfineBig.setTextColor(mContext.getResources().getColor(R.color.font_dark));
            mHolder.mConfinePririlix.setTextColor(mContext.getResources().getColor(R.color.font_dark));
            mHolder.mConfineMoney.setTextColor(mContext.getResources().getColor(R.color.font_dark));
            mHolder.mConfineDate.setTextColor(mContext.getResources().getColor(R.color.font_dark));
        } else {
            // The first label is overwritten, and the disabled background replaces whatever the
            // selection step set.
            mHolder.mConfineBig.setText("该优惠码不适用");
            mHolder.mImgCanleUnable.setVisibility(View.VISIBLE);
            mHolder.mLLRootView.setBackgroundResource(R.mipmap.disable_card);
            mHolder.mConfineBig.setTextColor(mContext.getResources().getColor(R.color.font_dark));
            mHolder.mConfinePririlix.setTextColor(mContext.getResources().getColor(R.color.font_gray));
            mHolder.mConfineMoney.setTextColor(mContext.getResources().getColor(R.color.font_gray));
            mHolder.mConfineDate.setTextColor(mContext.getResources().getColor(R.color.font_gray));
        }
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    /**
     * Picks are reseeded from every coupon in mList that has the use flag, not just the shown
     * ones. Example: with A enabled and used, B enabled and C disabled, changeData(true) shows A
     * and B and picks A.
     */
    public void changeData(boolean canUse) {
        this.mCanUse = canUse;
        mData.clear();
        SelectData.clear();
        ArrayList<CartConfirmOrderEntity.CouponBean.ListBean> userList = new ArrayList<>();
        for (CartConfirmOrderEntity.CouponBean.ListBean list : mList) {
            if (list.isEnable() == canUse) {
                userList.add(list);
            }

            if (list.isUse()) {
                SelectData.put(list.getCode(), list);
            }
        }
        mData.addAll(userList);
        notifyDataSetChanged();
    }

    /**
     * Caches the card's views, looked up once per inflated item_coupons_list.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        LinearLayout mLLRootView;
        TextView mPriceTxt;
        TextView mCouponCode;
        TextView mConfineBig;
        TextView mConfinePririlix;
        TextView mConfineMoney;
        TextView mConfineDate;
        ImageView mImgCancel;
        ImageView mImgChoose;
        ImageView mImgCanleUnable;

        public ItemHolder(View itemView) {
            super(itemView);
            mPriceTxt = (TextView) itemView.findViewById(R.id.tv_price);
            mCouponCode = (TextView) itemView.findViewById(R.id.tv_coupon_code);
            mConfineBig = (TextView) itemView.findViewById(R.id.tv_confine_big);
            mConfinePririlix = (TextView) itemView.findViewById(R.id.tv_confine_pririlix);
            mConfineMoney = (TextView) itemView.findViewById(R.id.tv_confine_money);
            mConfineDate = (TextView) itemView.findViewById(R.id.tv_confine_date);
            mImgCancel = (ImageView) itemView.findViewById(R.id.iv_cancel);
            mImgChoose = (ImageView) itemView.findViewById(R.id.iv_choose);
            mImgCanleUnable = (ImageView) itemView.findViewById(R.id.img_cancle_unable);
            mLLRootView = (LinearLayout) itemView.findViewById(R.id.ll_root_view);
        }
    }

    /**
     * onChooseClick gets the pick map after each toggle; onCancelClick gets the bound position of
     * a tapped cancel icon.
     */
    public interface OnItemClickListener {

        void onClick(int position);

        void onChooseClick(HashMap<String, CartConfirmOrderEntity.CouponBean.ListBean> map);

        void onCancelClick(int position);
    }

}
