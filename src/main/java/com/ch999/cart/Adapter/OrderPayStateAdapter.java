/*
 * Shows recommended products in a RecyclerView and handles the add-to-cart and detail taps on each
 * row. A row shows the product name plus the price and image of its first SKU. Tapping the cart
 * icon sends the first SKU's ppid with count 1 to OnPayAdapterClickListener. When a product has
 * more than one SKU, the tap instead opens a bottom dialog where the user picks a SKU tag and a
 * quantity, and its confirm button reports the picked ppid and count through the same listener.
 * Tapping the row opens the product detail for the first SKU through RoutersUtil. While the dialog
 * is open, bus events with action 111111 announce "true" on showing and "false" on dismissal.
 */
package com.ch999.cart.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.cart.Model.OrderPayStateEntity;
import com.ch999.cart.Presenter.CartConfimOrderPresenter;
import com.ch999.cart.R;
import com.ch999.commonUI.MDCoustomDialog;
import com.ch999.commonUI.UITools;
import com.ch999.util.RoutersUtil;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.gardevex.mylib.utils.AsynImageUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class OrderPayStateAdapter extends RecyclerView.Adapter<OrderPayStateAdapter.CartsRecommendViewHolder> {

    private LayoutInflater layoutInflater;
    private final Context mContext;
    private final CartConfimOrderPresenter mCratConfimPresenter;

    private ArrayList<OrderPayStateEntity.RecommendBean.ListBean> mData;

    /**
     * May be null; every call site checks it before reporting an add-to-cart.
     */
    OnPayAdapterClickListener mOnPayAdapterClickListener;

    public void setOnPayAdapterClickListener(OnPayAdapterClickListener onPayAdapterClickListener) {
        mOnPayAdapterClickListener = onPayAdapterClickListener;
    }

    public OrderPayStateAdapter(Context context, CartConfimOrderPresenter cratConfimPresenter) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        mCratConfimPresenter = cratConfimPresenter;
    }

    @Override
    public CartsRecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CartsRecommendViewHolder(layoutInflater.inflate(R.layout.cart_recommend_product_item, parent
                , false));
    }

    @Override
    public void onBindViewHolder(CartsRecommendViewHolder holder, int position) {
        OrderPayStateEntity.RecommendBean.ListBean listBean = mData.get(position);
        holder.tv_title.setText(listBean.getName());
        // Every row reads SKU 0, so each product needs at least one SKU; the price passes through
        // Integer.valueOf and Tools.valueFormat and gets a ￥ prefix.
        holder.tv_price.setText("￥" + Tools.valueFormat(Integer.valueOf(listBean.getSku().get(0).getPrice())));
        AsynImageUtil.display(listBean.getSku().get(0).getImagePath(), holder.iv_cover);
    }

    @Override
    public int getItemCount() {
        return null == mData ? 0 : mData.size();
    }

    /**
     * Keeps the given list by reference and rebinds all rows; until this is called, getItemCount
     * returns zero.
     */
    public void setData(ArrayList<OrderPayStateEntity.RecommendBean.ListBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Shared between the open dialog's tag listener, which writes it, and its confirm button,
     * which reads it as an index into that product's SKU list.
     */
    int selectPosition;//当前选中的商品下标

    private void showChoseAddCartDialog(final OrderPayStateEntity.RecommendBean.ListBean listBean) {
        // Reset so that each new dialog starts on the first SKU, which matches the tag preselected
        // with setSelectedList(0) below.
        selectPosition = 0;
        View dialogRootView = layoutInflater.inflate(R.layout.dialog_chose_productparam, null);
        final ImageView img = (ImageView) dialogRootView.findViewById(R.id.img);
        final TextView name = (TextView) dialogRootView.findViewById(R.id.name);
        final TextView price = (TextView) dialogRootView.findViewById(R.id.price);
        final TextView ppid = (TextView) dialogRootView.findViewById(R.id.ppid);
        final TextView count_reduce = (TextView) dialogRootView.findViewById(R.id.count_reduce);
        final TextView count = (TextView) dialogRootView.findViewById(R.id.count);
        TextView count_add = (TextView) dialogRootView.findViewById(R.id.count_add);
        final TextView tv_color = (TextView) dialogRootView.findViewById(R.id.tv_color);
        ImageView close = (ImageView) dialogRootView.findViewById(R.id.close);
        TextView deal = (TextView) dialogRootView.findViewById(R.id.deal);

        //减
        count_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count lives only in the TextView text; from 3 a tap gives 2, while at 1 a
                // toast says the minimum is one item and the value stays 1.
                int c = Integer.parseInt(count.getText().toString());
                if (c == 1) {
                    UITools.toastShowShort(mContext, "最小为1件");
                } else {
                    count.setText((c - 1) + "");
                }
            }
        });
        //加
        count_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Has no upper bound: each tap adds one to the shown count.
                int c = Integer.parseInt(count.getText().toString());
                count.setText((c + 1) + "");
            }
        });
        // Fills the dialog from SKU 0 first; tapping a tag later replaces the image, price and
        // ppid.
        AsynImageUtil.display(listBean.getSku().get(0).getImagePath(), img);
        name.setText(listBean.getName());
        price.setText("￥" + Tools.valueFormat(Integer.valueOf(listBean.getSku().get(0).getPrice())));
        ppid.setText("商品编号：" + listBean.getSku().get(0).getPpid());

        final TagFlowLayout tf = (TagFlowLayout) dialogRootView.findViewById(R.id.tflColor);
        // The colour label and tag flow are shown only when the product has SKUs.
        if (listBean.getSku() != null && listBean.getSku().size() > 0) {
            tv_color.setVisibility(View.VISIBLE);
            tf.setVisibility(View.VISIBLE);

            TagAdapter<OrderPayStateEntity.RecommendBean.ListBean.SkuBean> adapter = new TagAdapter<OrderPayStateEntity.RecommendBean.ListBean.SkuBean>(listBean.getSku()) {

                @Override
                public View getView(FlowLayout parent, int position, OrderPayStateEntity.RecommendBean.ListBean.SkuBean o) {
                    TextView tv = (TextView) layoutInflater.inflate(R.layout.item_servicesetail, tf, false);
                    tv.setText(o.getName());
                    return tv;
                }
            };

            tf.setAdapter(adapter);
            // Preselects the first tag so the highlighted tag agrees with selectPosition being 0.
            adapter.setSelectedList(0);


            tf.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Points the price, ppid and image at the tapped SKU and records its index for
                    // the confirm button.
                    price.setText("￥" + Tools.valueFormat(Integer.valueOf(listBean.getSku().get(position).getPrice())));
                    ppid.setText("商品编号：" + listBean.getSku().get(position).getPpid());
                    AsynImageUtil.display(listBean.getSku().get(position).getImagePath(), img);
                    selectPosition = position;
                    return false;
                }
            });
        } else {
            tv_color.setVisibility(View.GONE);
            tf.setVisibility(View.GONE);
        }
        // The dialog is three quarters of the screen height and the full screen width; a
        // 1920-pixel-tall screen gives 1440 pixels.
        final MDCoustomDialog choseDialog = createMDDialog(mContext.getResources().getDisplayMetrics().heightPixels * 3 / 4, mContext.getResources().getDisplayMetrics().widthPixels, dialogRootView);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choseDialog.dismiss();
            }
        });

        deal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the quantity from the count text and reports it with the ppid of the SKU
                // at selectPosition.
                int co = Integer.parseInt(count.getText().toString());
                if (null != mOnPayAdapterClickListener)
                    mOnPayAdapterClickListener.addProductToCart(listBean.getSku().get(selectPosition).getPpid(), co);
            }
        });
    }

    /**
     * Builds the bottom-anchored dialog around the given view, shows it and returns it already
     * showing. It posts the "true" bus event before show and the "false" event from the dismiss
     * listener, so subscribers see the open and closed states in pairs.
     */
    private MDCoustomDialog createMDDialog(int height, int width, View layout) {
        MDCoustomDialog mDialog = new MDCoustomDialog(mContext);
        mDialog.setBackgroundColor(Color.TRANSPARENT);
        mDialog.setCustomView(layout);
        mDialog.setWindowAnimations(R.style.ProductDetailDialogAnimation);
        mDialog.setDialog_height(height);
        mDialog.setDialog_width(width);
        mDialog.setGravity(Gravity.BOTTOM);
        mDialog.create();
        // The dismiss listener is attached to the dialog that is obtained after create().
        mDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                BusEvent event = new BusEvent();
                event.setAction(111111);
                event.setContent("false");
                BusProvider.getInstance().post(event);
            }
        });
        BusEvent event = new BusEvent();
        event.setAction(111111);
        event.setContent("true");
        BusProvider.getInstance().post(event);
        mDialog.show();
        return mDialog;
    }

    /**
     * Handles taps on the cart icon and on the row container for one recommended product.
     */
    public class CartsRecommendViewHolder extends RecyclerView.ViewHolder implements View
            .OnClickListener {
        TextView tv_title;
        TextView tv_price;
        ImageView iv_cover;
        ImageView iv_addcart;

        public CartsRecommendViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            iv_addcart = (ImageView) itemView.findViewById(R.id.iv_addcart);
            iv_addcart.setOnClickListener(this);
            itemView.findViewById(R.id.llItemRecommend).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int vid = view.getId();
            // Looks up the item by the holder's current adapter position at tap time, not by the
            // position used at bind time.
            Object object = mData.get(getAdapterPosition());
            if (vid == R.id.iv_addcart) {
                OrderPayStateEntity.RecommendBean.ListBean rb = (OrderPayStateEntity.RecommendBean.ListBean) object;
                // Only products with several SKUs need the chooser; a product with one SKU is
                // added straight away with count 1.
                if (rb.getSku().size() > 1) {
                    showChoseAddCartDialog(rb);
                } else {
                    if (null != mOnPayAdapterClickListener)
                        mOnPayAdapterClickListener.addProductToCart(rb.getSku().get(0).getPpid(), 1);
                }
            } else if (vid == R.id.llItemRecommend) {
                // Opens product detail with the first SKU's ppid, image path, name and price as
                // strings, and an empty final argument.
                RoutersUtil.showProductDetail(mContext, "" + ((OrderPayStateEntity.RecommendBean.ListBean) object)
                        .getSku().get(0).getPpid(), ((OrderPayStateEntity.RecommendBean.ListBean) object).getSku()
                        .get(0).getImagePath(), ((OrderPayStateEntity.RecommendBean.ListBean) object).getSku().get(0)
                        .getName(), "" + ((OrderPayStateEntity.RecommendBean.ListBean) object).getSku().get(0)
                        .getPrice(), "");
            }
        }
    }

    /**
     * Reports which ppid and how many units to add to the cart, from either the direct add or the
     * dialog's confirm button.
     */
    public interface OnPayAdapterClickListener {
        void addProductToCart(int ppid, int count);
    }
}
