/*
 * Fills a promotion dialog list from PromotionStyleBean items, choosing one of three layouts by
 * each item's style value. Rows with style 2236963 hold a nested RecyclerView driven by the inner
 * PromotionGiftAdapter. Rows with style 2236964 show a package's goods as tappable thumbnails.
 * Every other row shows a title and a description, with an arrow when a link exists. Gift choices
 * are written straight into the fragment's mSelectedGift, which every PromotionGiftAdapter created
 * here shares, and row clicks for non-package items are attached separately in bindItemEvent.
 */
package com.ch999.product.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.commonUI.UITools;
import com.ch999.product.Common.RecyclerViewAdapterCommon;
import com.ch999.product.Common.RecyclerViewHolderCommon;
import com.ch999.product.Data.ProCityDetailEntity;
import com.ch999.product.Data.PromotionStyleBean;
import com.ch999.product.R;
import com.ch999.product.View.fragment.ProductDetailFragment;
import com.ch999.product.utils.MyUtil;
import com.ch999.util.RoutersUtil;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.ArrayList;

public class PromotionDialogListAdapter extends RecyclerViewAdapterCommon<PromotionStyleBean> {
    private Context context;
    private ProductDetailFragment fragment;
    private Drawable arrow;
    public PromotionDialogListAdapter(Context context, ProductDetailFragment fragment, ArrayList<PromotionStyleBean> list) {
        super(list);
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    protected void preSetUp() {
        // Counts the gift rows and passes the size minus that count plus one: for example, five
        // items of which two are gift rows give 5 - 2 + 1 = 4.
        int itemCount = 0;
        for (PromotionStyleBean itemEntity : getData()) {
            if (itemEntity.getStyle() == 2236963) {
                itemCount++;
            }
        }
        setShowingItemCount(getData().size() - itemCount + 1);
        putLayoutResIntoMap(2236962, R.layout.item_product_detail_promotion_padding);
        putLayoutResIntoMap(2236963, R.layout.item_product_detail_promotion_dialog_gift);
        putLayoutResIntoMap(2236964, R.layout.item_product_detail_promotion_dialog_package);
    }

    @Override
    protected void bindItemData(RecyclerViewHolderCommon holder, PromotionStyleBean itemEntity, final int position) {
        if (itemEntity.getStyle() == 2236963) {
            // For this style the item's object must be a PromotionsBean; its options feed the
            // nested list.
            ProCityDetailEntity.PromotionsBean option = (ProCityDetailEntity.PromotionsBean) itemEntity.getObject();
            TextView tag = (TextView) holder.getComponentView(R.id.tag);
            TextView description = (TextView) holder.getComponentView(R.id.description);
            tag.setText(option.getTitle());
            description.setText(option.getDescription());

            RecyclerView giftList = (RecyclerView) holder.getComponentView(R.id.gift_list);
            giftList.setFocusableInTouchMode(false);
            giftList.requestFocus();
            MyUtil.enableRecyclerViewNestedScrolling(giftList);
            giftList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // A new PromotionGiftAdapter is built on every bind, so its checkBoxList and
            // preSelection start over each time, and only the fragment's mSelectedGift carries
            // gift choices across binds.
            PromotionGiftAdapter adapter = new PromotionGiftAdapter(context, option);
            giftList.setAdapter(adapter);
            // The cast requires getOptions to return an ArrayList at run time; any other List type
            // throws ClassCastException here.
            adapter.setData((ArrayList<ProCityDetailEntity.PromotionsBean.Option>) option.getOptions());
        } else if (itemEntity.getStyle() == 2236964) {
            final ProCityDetailEntity.PackagesList option = (ProCityDetailEntity.PackagesList) itemEntity.getObject();
            TextView tag = (TextView) holder.getComponentView(R.id.tag);
            TextView description = (TextView) holder.getComponentView(R.id.description);
            tag.setText("附件");
            String des = "本套餐最高省" + Tools.valueFormat(Integer.valueOf(option.getReducedPrice())) + "元，包含";
            // The offsets 6 and des.length() - 4 equal the lengths of the fixed text before and
            // after the formatted amount, so together they bound the amount. Editing either
            // literal means editing these offsets.
            description.setText(MyUtil.changeTextColor(des, context.getResources().getColor(R.color.es_red1), 6, des.length() - 4));
            LinearLayout package_list = (LinearLayout) holder.getComponentView(R.id.package_list);
            // The holder may be reused from another package row, so old thumbnails and separators
            // are cleared before rebuilding.
            package_list.removeAllViews();
            for (int i = 0; i < option.getGoodsList().size(); i++) {
                final ProCityDetailEntity.PackagesList.GoodsListBean goodsListBean = option.getGoodsList().get(i);
                ImageView iv = new ImageView(context);
                iv.setBackgroundResource(R.drawable.cornerbg_gray1);
                iv.setLayoutParams(new LinearLayout.LayoutParams(UITools.dip2px(context, 60), UITools.dip2px(context, 60)));
                AsynImageUtil.display(goodsListBean.getPicUrl(),iv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RoutersUtil.showProductDetail(context, goodsListBean.getPpid() + "", "", goodsListBean.getName(), "", "");
                    }
                });
                package_list.addView(iv);
                // A separator goes between thumbnails but not after the last: three goods give
                // image, separator, image, separator, image.
                if (i != option.getGoodsList().size() - 1) {
                    package_list.addView(LayoutInflater.from(context).inflate(R.layout.tv_and, null));
                }
            }
        } else {
            // Every style other than the two above, including the padding style, is treated here
            // as carrying a PromotionsBean.
            holder.getComponentView(R.id.root_view).setPadding(0, 0, 0, UITools.dip2px(context, 2));
            TextView tag = (TextView) holder.getComponentView(R.id.tag);
            TextView description = (TextView) holder.getComponentView(R.id.description);
            tag.setText(((ProCityDetailEntity.PromotionsBean) itemEntity.getObject()).getTitle());
            description.setText(((ProCityDetailEntity.PromotionsBean) itemEntity.getObject()).getDescription());

            arrow = context.getResources().getDrawable(R.mipmap.ic_navigate_next_grey_600_24dp);

            if (MyUtil.checkNotNull(((ProCityDetailEntity.PromotionsBean) itemEntity.getObject()).getLink())) {

                description.setCompoundDrawablesWithIntrinsicBounds(null,null,arrow,null);
            }
        }

        // Compared against the full data size, so only the final row loses its divider.
        holder.getComponentView(R.id.line).setVisibility(position == getData().size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void bindItemEvent(RecyclerViewHolderCommon holder, final PromotionStyleBean itemEntity, int position) {
        // Package rows are left untouched. Every other row first loses any listener from an
        // earlier bind, then gets one only if its link passes checkNotNull and starts with http. A
        // row can therefore show the arrow for a link that is not clickable from the row.
        if (itemEntity.getStyle() != 2236964) {
            holder.getRootView().setOnClickListener(null);
            if (MyUtil.checkNotNull(((ProCityDetailEntity.PromotionsBean) itemEntity.getObject()).getLink()) && ((ProCityDetailEntity.PromotionsBean) itemEntity.getObject()).getLink().startsWith("http")) {
                holder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString(RoutersAction.WEBVIEWTITLE, ((ProCityDetailEntity.PromotionsBean) itemEntity.getObject()).getTitle());
                        bundle.putString("webview_key", RoutersAction.WEBVIEW_CA);
                        // The link opens through ACRouters as a web view, titled with the
                        // promotion title.
                        ACRouters.open(context, ((ProCityDetailEntity.PromotionsBean) itemEntity.getObject()).getLink(), bundle);
                    }
                });
            }
        }
    }

    private boolean isGift(ProCityDetailEntity.PromotionsBean promotionsBean) {
        return promotionsBean.getOptions() != null && promotionsBean.getOptions().size() > 0;
    }

    @Override
    protected int determineViewType(int position) {
        // The style value doubles as the view type, matching the keys under which preSetUp
        // registers the three layouts.
        return getData().get(position).getStyle();
    }

    /**
     * Lists the gift options of one PromotionsBean, each with its own gift rows and a checkbox.
     * promotionsBean.getType() sets the selection rule: 0 selects every option and refuses
     * unchecking, and 1 allows only one option at a time. Any other value caps how many entries
     * mSelectedGift may hold.
     */
    public class PromotionGiftAdapter extends RecyclerViewAdapterCommon<ProCityDetailEntity.PromotionsBean.Option> {
        private static final int GIFT_CLASS_ALL = 0, GIFT_CLASS_SINGLE = 1;
        private static final String GIFT_ROW_TAG = "gift_row";
        private Context context;
        ProCityDetailEntity.PromotionsBean promotionsBean;
        /**
         * Checkboxes keyed by adapter position, so that one row's listener can uncheck another
         * row.
         */
        private final SparseArray<CheckBox> checkBoxList = new SparseArray<>();
        /**
         * Position of the currently checked option in single mode; it stays -1 until one is
         * checked.
         */
        private int preSelection = -1;

        public PromotionGiftAdapter(Context context, ProCityDetailEntity.PromotionsBean promotionsBean) {
            this.context = context;
            this.promotionsBean = promotionsBean;
        }

        @Override
        protected void preSetUp() {
            setLayoutResId(R.layout.item_product_detail_promotion_dialog_gift_item_layout);
        }

        @Override
        protected void bindItemData(RecyclerViewHolderCommon holder, final ProCityDetailEntity.PromotionsBean.Option itemEntity, final int position) {
            TextView name = (TextView) holder.getComponentView(R.id.name);
            name.setText(itemEntity.getName());
            LinearLayout rootView = (LinearLayout) holder.getRootView();
            // Rows added by an earlier bind carry GIFT_ROW_TAG and are removed first. The loop
            // runs backwards so that removing a child does not shift the indices still to be
            // checked.
            for (int j = rootView.getChildCount() - 1; j >= 0; j--) {
                if (GIFT_ROW_TAG.equals(rootView.getChildAt(j).getTag())) {
                    rootView.removeViewAt(j);
                }
            }
            int size = itemEntity.getList().size();
            for (int i = 0; i < size; i++) {
                final ProCityDetailEntity.PromotionsBean.Option.ListBean item = itemEntity.getList().get(i);
                LinearLayout giftitem = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_product_detail_promotion_dialog_gift_item, rootView, false);
                name = (TextView) giftitem.findViewById(R.id.name);
                name.setText(item.getName());
                name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new MDRouters.Builder().build(item.getLink()).create(context).go();
                    }
                });
                // The tag marks this row for removal on the next bind of this holder.
                giftitem.setTag(GIFT_ROW_TAG);
                rootView.addView(giftitem);
            }
            final CheckBox groupBox = (CheckBox) holder.getComponentView(R.id.stage_checkbox);
            // In type 0, every bound option is recorded as selected, so the restore below checks
            // it.
            if (promotionsBean.getType() == GIFT_CLASS_ALL) {
                fragment.mSelectedGift.put(itemEntity.getId(), String.valueOf(itemEntity.getId()));
            }
            // The old listener is removed first, so restoring the checked state from the map does
            // not run the selection logic below.
            groupBox.setOnCheckedChangeListener(null);
            if (MyUtil.checkNotNull(fragment.mSelectedGift.get(itemEntity.getId()))) {
                groupBox.setChecked(true);
                if (promotionsBean.getType() == GIFT_CLASS_SINGLE) {
                    preSelection = position;
                }
            } else {
                groupBox.setChecked(false);
            }
            groupBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (promotionsBean.getType() == GIFT_CLASS_ALL) {
                            fragment.mSelectedGift.put(itemEntity.getId(), String.valueOf(itemEntity.getId()));
                        } else if (promotionsBean.getType() == GIFT_CLASS_SINGLE) {
                            fragment.mSelectedGift.put(itemEntity.getId(), String.valueOf(itemEntity.getId()));
                            groupBox.setSelected(true);
                            // Unchecking the previous box re-enters its own listener with false,
                            // which deletes that option's id from the map, so only one id stays
                            // selected.
                            if (MyUtil.checkNotNull(checkBoxList.get(preSelection)) && checkBoxList.get(preSelection) != groupBox) {
                                checkBoxList.get(preSelection).setChecked(false);
                            }
                            preSelection = position;
                        } else {
                            // The cap compares against the size of the whole fragment map, so
                            // entries from other promotions count too. For example, with type 3
                            // and three entries already present, the new check is refused.
                            if (fragment.mSelectedGift.size() < promotionsBean.getType()) {
                                fragment.mSelectedGift.put(itemEntity.getId(), String.valueOf(itemEntity.getId()));

                            } else {
                                UITools.showMsg(context, "\u5df2\u8fbe\u5230\u56ce\u54c1\u9009\u62e9\u4e0a\u9650");
                                // Unchecking re-enters this listener with false, which deletes
                                // this option's id even though it was never added.
                                checkBoxList.get(position).setChecked(false);
                            }

                        }
                    } else {
                        if (promotionsBean.getType() == GIFT_CLASS_ALL) {
                            // Type 0 options cannot be deselected: the id is put back and the box
                            // is re-checked, which re-enters the listener with true and stores the
                            // same id again.
                            fragment.mSelectedGift.put(itemEntity.getId(), String.valueOf(itemEntity.getId()));
                            UITools.toastShowShort(context, "买即赠赠品不能取消");
                            groupBox.setChecked(true);

                        } else {
                            fragment.mSelectedGift.delete(itemEntity.getId());
                        }
                    }
                }
            });
            // Stored after the listener is set, so listeners on other rows can later find this box
            // by position.
            checkBoxList.put(position, groupBox);
        }
    }

}
