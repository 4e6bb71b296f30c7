/*
 * Binds a list of delivery addresses to RecyclerView rows, using either a selection layout or an
 * edit layout for the whole list, chosen by the constructor's isEdit flag. Callers set the
 * listener and, optionally, the chosen address id, then hand in data through setAddressList, which
 * redraws every row. While binding, each holder's check image (and, in the selection layout, its
 * "current" tag) is recorded in shared lists. A tap walks those lists to check the tapped row and
 * clear all the others, then reports through onItemClicked; edit and delete controls report
 * through onItemElementClicked with the position captured at bind time. Handlers call the listener
 * without a null check, so it must be set before rows can be tapped.
 */
package com.ch999.cart.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ch999.cart.Model.CartConfirmOrderEntity;
import com.ch999.cart.R;
import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

public class ReceiveAddressListViewAdapter extends RecyclerView.Adapter {
    /**
     * Picks the row layout for every row: false gives the selection layout and true the edit
     * layout. The constructor always overwrites this default, and it must not be null because
     * getItemViewType unboxes it.
     */
    private Boolean isEdit = true;
    /**
     * Package-visible; setSelectTop reads it as the source index of the move it announces.
     */
    int mSelectPosition = -1;
    private SparseArray<ImageView> mCheckBoxList = new SparseArray<>();
    OnRecyclerViewItemClickListener mClickedListener = null;
    List<CartConfirmOrderEntity.AddressBean> mAddressList = null;
    /**
     * The two view-type codes only need to differ so that onCreateViewHolder can tell which layout
     * getItemViewType asked for.
     */
    private int CARTSELECT = 99101;
    private int EDITSTATUS = 99102;


    Context mContext;
    /**
     * Set once by the constructor; setSelectTop only checks whether it is 0 to choose the target
     * row of the move.
     */
    private int mAddressId;
    /**
     * 是否是订单确认页
     */
    private boolean mCartConfirm;

    public ReceiveAddressListViewAdapter(Boolean isEdit, Context context, int address_id, boolean is_cart_confirm) {
        this.mContext = context;
        this.isEdit = isEdit;
        this.mAddressId = address_id;
        this.mCartConfirm = is_cart_confirm;

        // Both tracking lists are created here, so the first onBindViewHolder call can already add
        // to them.
        checkBoxes = new ArrayList<>();
        checkTab = new ArrayList<>();
    }

    @Override

    public int getItemViewType(int position) {
        // Ignores position, so all rows share one type; for example, isEdit false returns
        // CARTSELECT for every row.
        return !isEdit ? CARTSELECT : EDITSTATUS;
    }

    public void setClickedListener(OnRecyclerViewItemClickListener test) {
        mClickedListener = test;
    }


    /**
     * Keeps the caller's list itself rather than a copy; passing null leaves zero rows because
     * getItemCount checks for it.
     */
    public void setAddressList(List<CartConfirmOrderEntity.AddressBean> addressList) {
        mAddressList = addressList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        // Inflates the selection row for CARTSELECT; any other code falls through to the edit row.
        if (viewType == CARTSELECT) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_address_info, parent, false);
            viewHolder = new ViewHolderSel(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_address_info_edit, parent, false);
            viewHolder = new ViewHolderEdit(view);
        }


        return viewHolder;
    }


    /**
     * Each bound holder's views are recorded once. The click handlers find the tapped row by its
     * view, not by its index.
     */
    List<ImageView> checkBoxes;
    List<TextView> checkTab;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // getItemCount bounds position by this same list, so the lookup stays in range while the
        // list is unchanged.
        final CartConfirmOrderEntity.AddressBean addressInfo = mAddressList.get(position);

        if (holder instanceof ViewHolderSel) {
            final ViewHolderSel viewHolder = (ViewHolderSel) holder;
            // Holders are recycled and bound again and again. The contains check adds each holder
            // only once, and because the tab is added in the same step, entry i of checkTab
            // belongs to the same row as entry i of checkBoxes.
            if (!checkBoxes.contains(viewHolder.mCartCheckBox)) {
                checkBoxes.add(viewHolder.mCartCheckBox);
                checkTab.add(viewHolder.mItemCurrentAddressTextTab);
            }

            //只有一个地址是隐藏关闭和删除按钮
            if (mAddressList.size() == 1) {
                // With a single address, swiping to reveal the delete button is turned off.
                viewHolder.swipeLayout.setSwipeEnabled(false);
            }


            // The default tag depends only on the address's own flag, not on which row is
            // selected.
            if (addressInfo.isIsDefault()) {
                viewHolder.mItemAddressTextTab.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mItemAddressTextTab.setVisibility(View.GONE);
            }
            //未指定地址时选中默认地址
            if (addressInfo.isIsDefault() && selectmAddressId == 0) {
                viewHolder.mCartCheckBox.setSelected(true);
                viewHolder.mCartCheckBox.setImageResource(R.mipmap.iv_check);
                viewHolder.mItemCurrentAddressTextTab.setVisibility(View.VISIBLE);
            } else if (selectmAddressId == addressInfo.getId()) {
                viewHolder.mCartCheckBox.setImageResource(R.mipmap.iv_check);
                viewHolder.mItemCurrentAddressTextTab.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mCartCheckBox.setSelected(false);
                viewHolder.mCartCheckBox.setImageResource(R.mipmap.iv_none_check);
                viewHolder.mItemCurrentAddressTextTab.setVisibility(View.GONE);
            }
            viewHolder.name.setText(addressInfo.getName());
            // City, street and detailed address are joined without a separator and passed through
            // Html.fromHtml, so any markup in them is rendered rather than shown as text.
            viewHolder.adress.setText(Html.fromHtml(addressInfo.getCityName() + addressInfo.getStreetName() + addressInfo.getAddress()));
            viewHolder.phone.setText(addressInfo.getPhone());


            //CARTSELECT
            viewHolder.mCartCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped row is checked and shows its "current" tag, and every other
                    // recorded row is cleared. The listener fires once, on the match, with the
                    // position captured when this holder was last bound.
                    for (int i = 0; i < checkBoxes.size(); i++) {
                        if (checkBoxes.get(i) == viewHolder.mCartCheckBox) {
                            checkBoxes.get(i).setSelected(true);
                            checkBoxes.get(i).setImageResource(R.mipmap.iv_check);
                            checkTab.get(i).setVisibility(View.VISIBLE);
                            mClickedListener.onItemClicked(checkBoxes.get(i), position);
                        } else {
                            checkBoxes.get(i).setSelected(false);
                            checkBoxes.get(i).setImageResource(R.mipmap.iv_none_check);
                            checkTab.get(i).setVisibility(View.GONE);
                        }
                    }
                }
            });
            // Edit and delete both go to onItemElementClicked; the listener tells them apart by
            // the view it receives.
            viewHolder.editIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mClickedListener.onItemElementClicked(view, position);
                }
            });

            viewHolder.tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickedListener.onItemElementClicked(v, position);
                }
            });

            // Tapping the row's content area selects it exactly as a tap on the check image does.
            viewHolder.rlcontent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < checkBoxes.size(); i++) {
                        if (checkBoxes.get(i) == viewHolder.mCartCheckBox) {
                            checkBoxes.get(i).setSelected(true);
                            checkBoxes.get(i).setImageResource(R.mipmap.iv_check);
                            checkTab.get(i).setVisibility(View.VISIBLE);
                            mClickedListener.onItemClicked(checkBoxes.get(i), position);
                        } else {
                            checkBoxes.get(i).setSelected(false);
                            checkBoxes.get(i).setImageResource(R.mipmap.iv_none_check);
                            checkTab.get(i).setVisibility(View.GONE);
                        }
                    }
                }
            });


        } else {
            //EDITSTATUS
            final ViewHolderEdit holderEdit = (ViewHolderEdit) holder;
            // Only the check image is recorded here, so the edit-layout handlers change images but
            // never touch checkTab.
            if (!checkBoxes.contains(holderEdit.mCartCheckBox)) {
                checkBoxes.add(holderEdit.mCartCheckBox);
            }
            // The edit layout never shows the "current" tag.
            holderEdit.mItemCurrentAddressTextTab.setVisibility(View.GONE);
            // Both check images mirror the default flag. The label reads "default address" on the
            // default row and offers "set as default address" on the others.
            if (addressInfo.isIsDefault()) {
                holderEdit.mCartCheckBox.setSelected(true);
                holderEdit.mCartCheckBox.setImageResource(R.mipmap.iv_check);
                holderEdit.checkBox.setSelected(true);
                holderEdit.checkBox.setImageResource(R.mipmap.iv_check);

                holderEdit.mItemAddressTextTab.setVisibility(View.VISIBLE);
                holderEdit.defaultAddress.setText("默认地址");

            } else {
                holderEdit.mCartCheckBox.setSelected(false);
                holderEdit.mCartCheckBox.setImageResource(R.mipmap.iv_none_check);
                holderEdit.checkBox.setSelected(false);
                holderEdit.checkBox.setImageResource(R.mipmap.iv_none_check);

                holderEdit.mItemAddressTextTab.setVisibility(View.GONE);
                holderEdit.defaultAddress.setText("设置为默认地址");
            }

            holderEdit.name.setText(addressInfo.getName());
            holderEdit.adress.setText(Html.fromHtml(addressInfo.getCityName() + addressInfo.getStreetName() + addressInfo.getAddress()));
            holderEdit.phone.setText(addressInfo.getPhone());

            holderEdit.mCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single choice across all recorded rows: the tapped row's check image is set
                    // and the rest are cleared, then onItemClicked reports the bound position.
                    for (int i = 0; i < checkBoxes.size(); i++) {
                        if (checkBoxes.get(i) == holderEdit.mCartCheckBox) {
                            checkBoxes.get(i).setSelected(true);
                            checkBoxes.get(i).setImageResource(R.mipmap.iv_check);
                            mClickedListener.onItemClicked(checkBoxes.get(i), position);
                        } else {
                            checkBoxes.get(i).setSelected(false);
                            checkBoxes.get(i).setImageResource(R.mipmap.iv_none_check);
                        }
                    }
                }
            });

            // The swipe-revealed delete, the edit icon and the delete icon all report through
            // onItemElementClicked with their own view.
            holderEdit.tvDelate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    mClickedListener.onItemElementClicked(v, position);

                }
            });
            holderEdit.editIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mClickedListener.onItemElementClicked(view, position);
                }
            });
            holderEdit.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mClickedListener.onItemElementClicked(view, position);
                }
            });
            // A tap anywhere on the row runs the same single-choice update as the check area.
            holderEdit.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < checkBoxes.size(); i++) {
                        if (checkBoxes.get(i) == holderEdit.mCartCheckBox) {
                            checkBoxes.get(i).setSelected(true);
                            checkBoxes.get(i).setImageResource(R.mipmap.iv_check);
                            mClickedListener.onItemClicked(checkBoxes.get(i), position);
                        } else {
                            checkBoxes.get(i).setSelected(false);
                            checkBoxes.get(i).setImageResource(R.mipmap.iv_none_check);
                        }
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mAddressList == null ? 0 : mAddressList.size();
    }


    /**
     * Looks up the selection row's views once so that binding does not search the view tree again.
     */
    public static class ViewHolderSel extends RecyclerView.ViewHolder {
        SwipeLayout swipeLayout;
        ImageView mCartCheckBox;
        TextView mItemAddressTextTab;
        TextView mItemCurrentAddressTextTab;
        TextView name;
        TextView adress;
        TextView phone;
        ImageView editIcon;
        RelativeLayout rlcontent;
        TextView tvDel;


        public ViewHolderSel(View view) {
            super(view);
            swipeLayout = (SwipeLayout) view.findViewById(R.id.swipelayout);

            mCartCheckBox = (ImageView) view.findViewById(R.id.cart_check_box);
            mItemAddressTextTab = (TextView) view.findViewById(R.id.item_address_text_tab);
            mItemCurrentAddressTextTab = (TextView) view.findViewById(R.id.item_current_address_text_tab);
            name = (TextView) view.findViewById(R.id.item_address_text_nickContact);
            adress = (TextView) view.findViewById(R.id.item_address_text_address);
            phone = (TextView) view.findViewById(R.id.item_address_text_mobile);
            editIcon = (ImageView) view.findViewById(R.id.iv_edit);
            rlcontent = (RelativeLayout) view.findViewById(R.id.rlcontent);

            tvDel = (TextView) view.findViewById(R.id.tv_delate_cart);
            /*设置拖拽模式*/
            swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            // Dragging from the left edge pulls out the bottom wrapper beside the content, which
            // uncovers the delete text.
            swipeLayout.addDrag(SwipeLayout.DragEdge.Left, view.findViewById(R.id.bottom_wrapper));
        }
    }

    /**
     * Holds the edit row's views. Its swipe setup matches the selection row, so the delete text is
     * uncovered the same way.
     */
    public static class ViewHolderEdit extends RecyclerView.ViewHolder {

        ImageView checkBox;
        ImageView mCartCheckBox;
        TextView mItemAddressTextTab, mItemCurrentAddressTextTab, name, adress, phone, defaultAddress;

        LinearLayout editIcon;
        LinearLayout deleteIcon;
        LinearLayout mCheck;
        View mLine;

        TextView tvDelate;
        SwipeLayout swipeLayout;

        public ViewHolderEdit(View view) {
            super(view);

            checkBox = (ImageView) view.findViewById(R.id.check_box);
            mCartCheckBox = (ImageView) view.findViewById(R.id.cart_check_box);
            mItemAddressTextTab = (TextView) view.findViewById(R.id.item_address_text_tab);
            mItemCurrentAddressTextTab = (TextView) view.findViewById(R.id.item_current_address_text_tab);
            mCheck = (LinearLayout) view.findViewById(R.id.ll_check_box);
            name = (TextView) view.findViewById(R.id.item_address_text_nickContact);
            adress = (TextView) view.findViewById(R.id.item_address_text_address);
            phone = (TextView) view.findViewById(R.id.item_address_text_mobile);
            editIcon = (LinearLayout) view.findViewById(R.id.item_address_icon_edit);
            deleteIcon = (LinearLayout) view.findViewById(R.id.delete_item);
            defaultAddress = (TextView) view.findViewById(R.id.tv_address);
            mLine = view.findViewById(R.id.view_line);
            tvDelate = (TextView) view.findViewById(R.id.tv_delate);
            swipeLayout = (SwipeLayout) view.findViewById(R.id.swipelayout);

            /*设置拖拽模式*/
            swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            swipeLayout.addDrag(SwipeLayout.DragEdge.Left, view.findViewById(R.id.bottom_wrapper));
        }
    }


    /**
     * Announces a move from mSelectPosition to row 0 when mAddressId is 0, otherwise to row 1. It
     * only notifies the RecyclerView and does not reorder mAddressList.
     */
    public void setSelectTop() {
        if (mAddressId == 0) {
            notifyItemMoved(mSelectPosition, 0);
        } else {
            notifyItemMoved(mSelectPosition, 1);
        }
    }

    /**
     * This adapter calls onItemClicked for row selection and onItemElementClicked for per-row
     * buttons; it never calls onClicked.
     */
    public interface OnRecyclerViewItemClickListener {
        void onClicked(int position);

        void onItemClicked(View view, int position);

        void onItemElementClicked(View view, int position);
    }

    /**
     * 0 means no explicit choice, which makes binding preselect the default address.
     */
    private int selectmAddressId = 0;

    /**
     * Does not refresh the rows, so the new id shows only on the next bind, for example after
     * setAddressList.
     */
    public void setSelectmAddressId(int id) {
        selectmAddressId = id;
    }
}
