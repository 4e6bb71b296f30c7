/*
 * Renders a shopping cart as a RecyclerView built from a flat list of CartStyleBean rows. Each
 * row's style picks the view type, and its object payload is cast by type: a CartBean for group
 * headers, a ProductBean for valid and invalid products, a RecommendBean.ListBean for
 * recommendations, and a String image path for the recommend title. Clicks go three ways: check
 * toggles change the payload and CartCheckedStateRealmOperation, then post bus events; count,
 * remove, collect and add-to-cart actions go to CartInfoPresenter; packing and service choices go
 * to CartInfoListener as entity objects. Typed quantities are committed only when a decor-view
 * layout observer sees the soft keyboard close, and losing focus removes that observer.
 */
package com.ch999.cart.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.View.MDProgressDialog;
import com.ch999.cart.Model.CartListData;
import com.ch999.cart.Model.CartStyleBean;
import com.ch999.cart.Presenter.CartInfoPresenter;
import com.ch999.cart.R;
import com.ch999.cart.UIHelper;
import com.ch999.cart.Utils.CartCheckedStateRealmOperation;
import com.ch999.cart.Utils.CenterAlignImageSpan;
import com.ch999.cart.View.CartInfoFragment;
import com.ch999.cart.View.SyLinearLayoutManager;
import com.ch999.commonUI.MDCoustomDialog;
import com.ch999.commonUI.UITools;
import com.ch999.util.BaseInfo;
import com.ch999.util.RoutersUtil;
import com.daimajia.swipe.SwipeLayout;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.gardevex.mylib.utils.AsynImageUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class CartInfoAdapter extends RecyclerView.Adapter {

    /**
     * Used for inflation, resources, toasts and routing in every holder and dialog.
     */
    private Context context;
    /**
     * The rows being shown. Every holder reads its payload from here at click time through
     * getAdapterPosition, so this list must match what the RecyclerView was last told about.
     */
    private List<CartStyleBean> cartBeans;
    private LayoutInflater layoutInflater;
    /**
     * Mode label compared with "完成". When equal, check icons follow ProductBean.isChecked and
     * toggles write through updateCheckState. Otherwise icons follow isDefaultSelected and toggles
     * write through updateState.
     */
    private String editString = "";
    /**
     * Holds the check icon of each option in the open packing dialog. It is shared across dialogs
     * and cleared each time one opens, so index i always matches the option row whose tag is i.
     */
    private ArrayList<ImageView> packingSelectImageList;
    private MDProgressDialog dialog;
    /**
     * Receives packing and service commits. It is assigned through setCartInfoListener after
     * construction, so most call sites check it for null.
     */
    public CartInfoListener mCartInfoListener;
    private CartInfoPresenter cartPresenter;
    private Activity activity;
    /**
     * The keyboard observer most recently registered by observeSoftKeyboard. The observer writes
     * itself here during its own layout callback, so the field stays null until the first layout
     * pass after registration.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
    /**
     * SKU index chosen in the add-to-cart dialog. It is reset to 0 each time that dialog opens and
     * read when its confirm button is pressed.
     */
    int selectPosition;

    /**
     * Keeps the given list by reference. The edit label sets the initial check-icon mode, and the
     * progress dialog and activity are stored for later use.
     */
    public CartInfoAdapter(List<CartStyleBean> cartBeans, Context context, MDProgressDialog dialog, Activity activity, CartInfoPresenter cartPresenter, String edit) {
        this.cartBeans = cartBeans;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        packingSelectImageList = new ArrayList<>();
        this.dialog = dialog;
        this.activity = activity;
        this.cartPresenter = cartPresenter;
        this.editString = edit;
    }

    /**
     * Swaps in a new row list and mode label, then rebinds everything. A full refresh is needed
     * because the mode changes which flag every visible check icon reads.
     */
    public void updateData(List<CartStyleBean> list, String edit) {
        this.cartBeans = list;
        editString = edit;
        //数据已更新，通知列表刷新
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's style value doubles as the view type, and onCreateViewHolder and the span
        // lookup below both branch on it.
        return cartBeans.get(position).getStyle();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder = null;
        // Any style not listed below becomes a recommend title, whose object must then be a
        // String.
        if (i == CartStyleBean.CART_STYLE_CARTS_HEADER) {
            // Each holder wires its click listeners once, in its constructor. Because a holder
            // looks up its row at click time, a recycled holder always acts on the row it
            // currently shows.
            holder = new CartsHeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_carts_header, viewGroup, false));
        } else if (i == CartStyleBean.CART_STYLE_CARTS_PRODUCT) {
            holder = new CartsProductViewHolder(LayoutInflater.from(context).inflate(R.layout.cart_info_item, viewGroup, false));

        } else if (i == CartStyleBean.CART_STYLE_NOCARTS) {
            holder = new NoCartsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_nocarts, viewGroup, false));

        } else if (i == CartStyleBean.CART_STYLE_RECOMMEND) {
            holder = new CartsRecommendViewHolder(LayoutInflater.from(context).inflate(R.layout.cart_recommend_product_item, viewGroup, false));

        } else if (i == CartStyleBean.CART_STYLE_CARTS_PRODUCT_INVALID) {
            holder = new InvalidProductViewHolder(LayoutInflater.from(context).inflate(R.layout.item_product_invalid, viewGroup, false));

        } else {//推荐商品标题
            holder = new RecommendTitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_title, viewGroup, false));
        }
        return holder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only a GridLayoutManager gets a span lookup. Under a linear manager every row is full
        // width anyway.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // A recommendation takes one span and every other type takes two. With a span count
            // of 2, recommendations sit two per row and other rows take the full width.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Spans are resolved through getItemViewType, so they follow the current
                    // cartBeans list at layout time.
                    int type = getItemViewType(position);
                    switch (type) {
                        case CartStyleBean.CART_STYLE_RECOMMEND:
                            return 1;
                    }
                    return 2;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Dispatches on the holder's class rather than the view type. The two always agree,
        // because onCreateViewHolder builds exactly one holder class per style.
        if (viewHolder instanceof CartsHeaderViewHolder) {
            bindCartsHeaderView((CartsHeaderViewHolder) viewHolder, i);
        } else if (viewHolder instanceof CartsProductViewHolder) {
            bindCartsProductView((CartsProductViewHolder) viewHolder, i);
        } else if (viewHolder instanceof NoCartsViewHolder) {
            //空购物车无需绑定数据
        } else if (viewHolder instanceof CartsRecommendViewHolder) {
            bindCartsRecomendView((CartsRecommendViewHolder) viewHolder, i);
        } else if (viewHolder instanceof RecommendTitleViewHolder) {
            // The title row's payload is the image path itself, loaded straight into ivTitle.
            AsynImageUtil.display((String) cartBeans.get(i).getObject(), ((RecommendTitleViewHolder) viewHolder).ivTitle);

        } else if (viewHolder instanceof InvalidProductViewHolder) {
            bindInvalidProductView((InvalidProductViewHolder) viewHolder, i);
        }
    }

    /**
     * Invalid rows show only a name and an image. Their delete button is wired once in
     * InvalidProductViewHolder.
     */
    private void bindInvalidProductView(final InvalidProductViewHolder viewHolder, final int i) {
        CartListData.CartBean.ProductBean productBean = (CartListData.CartBean.ProductBean) cartBeans.get(i).getObject();
        viewHolder.tvName.setText(productBean.getName());
        AsynImageUtil.display(productBean.getImagePath(), viewHolder.ivpic);
    }

    /**
     * Fills a product row from its ProductBean, in this order: check icon, picture, price and
     * count; packing options; optional services; gifts; sale and seven-day badges; count editing;
     * old-machine name styling; divider. Each optional section is shown or hidden on every bind,
     * and its child views are rebuilt, because the holder may still carry another product's state.
     */
    private void bindCartsProductView(final CartsProductViewHolder viewHolder, final int i) {
        final CartListData.CartBean.ProductBean productBean = (CartListData.CartBean.ProductBean) cartBeans.get(i).getObject();
        // In "完成" mode the icon reflects the bean's edit-mode flag. In any other mode it reflects
        // isDefaultSelected, so switching modes with updateData redraws every icon from a
        // different source.
        if (editString.equals("完成")) {
            if (productBean.isChecked()) {
                viewHolder.ivCheck.setImageBitmap(UITools.readBitMap(context, R.mipmap.icon_check_true_cart));
            } else {
                viewHolder.ivCheck.setImageBitmap(UITools.readBitMap(context, R.mipmap.icon_check_false_cart));
            }
        } else {
            if (productBean.isDefaultSelected()) {
                viewHolder.ivCheck.setImageBitmap(UITools.readBitMap(context, R.mipmap.icon_check_true_cart));
            } else {
                viewHolder.ivCheck.setImageBitmap(UITools.readBitMap(context, R.mipmap.icon_check_false_cart));
            }
        }


        AsynImageUtil.display(productBean.getImagePath(), viewHolder.ivPic);
        // The price goes through Double.valueOf before Tools.valueFormat, so getPrice must yield
        // something Double.valueOf accepts.
        viewHolder.tvPrice.setText("￥" + Tools.valueFormat(Double.valueOf(productBean.getPrice())));
        // Shows the server count. The focus listener later compares typed input against this text.
        viewHolder.etCount.setText(productBean.getCount() + "");
        //购物车已选包装服务选项
        final List<CartListData.CartBean.ProductBean.PackingBean> packing = productBean.getPacking();
        // The pick-packing row appears whenever any packing option exists. The bought-packing
        // block, llBaozhuang, starts hidden and is switched on only if at least one option is
        // bought.
        if (packing != null && packing.size() > 0) {
            viewHolder.llChosePack.setVisibility(View.VISIBLE);
            viewHolder.llPackingContent.removeAllViews();
            viewHolder.llBaozhuang.setVisibility(View.GONE);
            // Adds one child row for each bought option. Options not yet bought appear only in the
            // selection dialog.
            for (final CartListData.CartBean.ProductBean.PackingBean packingBean : packing) {
                //如果有已购包装，显示出来
                if (!packingBean.isIsBought()) {
                    continue;
                }
                viewHolder.llBaozhuang.setVisibility(View.VISIBLE);
                //添加包装服务选项layout并填充数据
                View packingItem = View.inflate(context, R.layout.cart_info_item_packing, null);
                TextView packingName = (TextView) packingItem.findViewById(R.id.tv_packing_name);
                packingName.setText(packingBean.getName());
                TextView packingPic = (TextView) packingItem.findViewById(R.id.tv_packing_pic);
                packingPic.setText("￥" + Tools.valueFormat(Double.valueOf(packingBean.getPrice())));
                TextView tvDelete = (TextView) packingItem.findViewById(R.id.tv_packing_delate);
                // The option's ppid is stored as the delete button's tag, so the click handler
                // reads it from the view rather than holding the bean.
                tvDelete.setTag(Integer.valueOf(packingBean.getPpid()));
                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //服务包装删除点击事件
                        CommitPackingEntity commitPackingEntity = new CommitPackingEntity();
                        // A cancel carries only act, packingId and basketId. The greeting-card
                        // fields stay at their default empty strings.
                        commitPackingEntity.act = "cancel";
                        commitPackingEntity.packingId = v.getTag() + "";
                        commitPackingEntity.basketId = productBean.getBasketId() + "";

                        if (mCartInfoListener != null) {
                            mCartInfoListener.onCommitPackingEvent(commitPackingEntity);
                        }
                    }
                });
                viewHolder.llPackingContent.addView(packingItem);
            }
            // Opens a bottom dialog listing every packing option of this product, with at most one
            // option selected. The dialog root's tag holds the selected PackingBean, or null when
            // nothing is selected, and both the toggle and commit handlers read it.
            viewHolder.llChosePack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing first makes the icon list's indexes start at 0, matching the tags
                    // set on the option rows below.
                    packingSelectImageList.clear();
                    final View dialogRootView = layoutInflater.inflate(R.layout.dialog_chosepack, null);

                    LinearLayout llPackingRoot = (LinearLayout) dialogRootView.findViewById(R.id.ll_packing_root);
                    final EditText etTo = (EditText) dialogRootView.findViewById(R.id.et_packing_to);
                    final EditText etContent = (EditText) dialogRootView.findViewById(R.id.et_packing_content);
                    final EditText etForm = (EditText) dialogRootView.findViewById(R.id.et_form);
                    final TextView tvShade = (TextView) dialogRootView.findViewById(R.id.tv_shade);
                    // choseedIndex records whether any option is already bought; if none is, the
                    // first option's icon, kept in selected, becomes the default.
                    int choseedIndex = -1;
                    ImageView selected = null;
                    for (int i = 0; i < packing.size(); i++) {
                        final CartListData.CartBean.ProductBean.PackingBean packingBean = packing.get(i);
                        final View packingSelectLayout = View.inflate(context, R.layout.packing_select_layout, null);
                        packingSelectLayout.setTag(i);
                        ImageView imgSelect = (ImageView) packingSelectLayout.findViewById(R.id.img_select);
                        if (i == 0) {
                            selected = imgSelect;
                        }
                        // A bought option starts checked and becomes the root tag. If several are
                        // bought, the tag ends up holding the last one.
                        if (packingBean.isIsBought()) {
                            choseedIndex = i;
                            imgSelect.setImageResource(R.mipmap.icon_check_true_cart);
                            packingBean.setChecked(true);
                            dialogRootView.setTag(packingBean);
                        }
                        packingSelectImageList.add(imgSelect);
                        TextView tvSelectName = (TextView) packingSelectLayout.findViewById(R.id.tv_select_name);
                        tvSelectName.setText(packingBean.getName());
                        TextView tvSelectPric = (TextView) packingSelectLayout.findViewById(R.id.tv_select_pric);
                        tvSelectPric.setText("￥" + Tools.valueFormat(Double.valueOf(packingBean.getPrice())));
                        llPackingRoot.addView(packingSelectLayout);
                        packingSelectLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The tap reads this option's previous state, then unchecks
                                // whichever bean the root tag holds. A checked option is
                                // deselected and the tag becomes null; otherwise this option
                                // becomes the single selection. Example: A is selected and B is
                                // tapped, so A is unchecked and the tag becomes B; tapping B again
                                // leaves the tag null.
                                boolean ischecked = packingBean.isChecked();
                                if (dialogRootView.getTag() != null) {
                                    ((CartListData.CartBean.ProductBean.PackingBean) dialogRootView.getTag()).setChecked(false);
                                }
                                int tag = (int) v.getTag();
                                // Receives the icon list, the tapped row index from the tag, and
                                // that option's state before the tap.
                                UIHelper.notifyImageSelect(packingSelectImageList, tag, ischecked);
                                if (!ischecked) {
                                    packingBean.setChecked(true);
                                    dialogRootView.setTag(packingBean);
                                } else {
                                    packingBean.setChecked(false);
                                    dialogRootView.setTag(null);
                                }
                                UIHelper.changePackingStats(dialogRootView, tvShade,
                                        etTo, etContent, etForm);
                            }
                        });
                    }
                    // With no bought option, the first option is checked and held as the
                    // selection, so the dialog never opens with an empty choice.
                    if (choseedIndex == -1) {
                        selected.setImageResource(R.mipmap.icon_check_true_cart);
                        packing.get(0).setChecked(true);
                        dialogRootView.setTag(packing.get(0));
                    }
                    // Passes the root, whose tag holds the selection, together with the shade and
                    // greeting fields. It runs once here and again after every toggle, so those
                    // views track the current choice.
                    UIHelper.changePackingStats(dialogRootView, tvShade,
                            etTo, etContent, etForm);

                    // The dialog takes three quarters of the screen height and the full width. For
                    // example, a 1920 px tall screen gives a 1440 px dialog.
                    final MDCoustomDialog mdDialog = createMDDialog(context.getResources().getDisplayMetrics().heightPixels * 3 / 4, context.getResources().getDisplayMetrics
                            ().widthPixels, dialogRootView);

                    dialogRootView.findViewById(R.id.btn_select_packing_commit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Validation runs in order: a selected option is required first, then
                            // non-empty greeting content. The To and From fields may be left
                            // empty.
                            if (dialogRootView.getTag() == null) {
                                UITools.toastShowShort(context, "请先选择包装服务");
                            } else if (Tools.isEmpty(etContent.getText().toString())) {
                                UITools.toastShowShort(context, "给好友送点祝福吧");
                            } else {
                                //选中包装之后点确定点击事件
                                CommitPackingEntity commitPackingEntity = new CommitPackingEntity();
                                commitPackingEntity.act = "buy";
                                CartListData.CartBean.ProductBean.PackingBean packingBean = (CartListData.CartBean.ProductBean.PackingBean) dialogRootView.getTag();
                                commitPackingEntity.packingId = packingBean.getPpid() + "";
                                commitPackingEntity.basketId = productBean.getBasketId() + "";
                                commitPackingEntity.greetingCardTo = etTo.getText().toString();
                                commitPackingEntity.greetingCardFrom = etForm.getText().toString();
                                commitPackingEntity.greetingCardContent = etContent.getText().toString();

                                if (mCartInfoListener != null) {
                                    mCartInfoListener.onCommitPackingEvent(commitPackingEntity);
                                }
                                // The dialog closes after every commit that passes validation,
                                // even when no listener is set.
                                mdDialog.dismiss();
                            }
                        }
                    });
                    dialogRootView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mdDialog.dismiss();
                        }
                    });
                }
            });
        } else {
            viewHolder.llChosePack.setVisibility(View.GONE);
            viewHolder.llBaozhuang.setVisibility(View.GONE);
        }

        // The bought-services block is hidden by default and shown further down only if some SKU
        // is bought. serviceSelection is rebuilt on every bind and shared by the dialog listeners
        // created below. Each entry has the form "ppid@productId".
        viewHolder.llFuwu.setVisibility(View.GONE);
        final List<String> serviceSelection = new ArrayList<>();
        //有可选服务时才显示可选服务项目
        if (productBean.getService() != null && productBean.getService().size() > 0) {

            viewHolder.llChoseService.setVisibility(View.VISIBLE);
            // Opens a bottom dialog of the product's services; taps there edit serviceSelection
            // directly.
            viewHolder.llChoseService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final View dialogRootView = layoutInflater.inflate(R.layout.dialog_choseservice, null);
                    RecyclerView rvService = (RecyclerView) dialogRootView.findViewById(R.id.rvService);
                    rvService.setLayoutManager(new SyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

                    final PririlixServiceAdapter serviceAdapter = new PririlixServiceAdapter(productBean.getService(), context);
                    rvService.setAdapter(serviceAdapter);
                    serviceAdapter.setOnTagClickListener(new PririlixServiceAdapter.OnTagClickListener() {
                        @Override
                        public void onClickListener(int posation, String ppid) {
                            // The first tap on an empty selection is just added.
                            if (serviceSelection.size() == 0) {
                                serviceSelection.add(ppid);
                            } else {
                                // productid is the part after the first '@'. It identifies which
                                // service product the tapped SKU belongs to.
                                String productid = "";
                                if (ppid.split("@").length > 0) {
                                    productid = ppid.split("@")[1];
                                }
                                int len = serviceSelection.size();
                                // Tapping an id that is already selected removes it, which toggles
                                // that SKU off.
                                if (serviceSelection.contains(ppid)) {
                                    for (int i = 0; i < len; i++) {
                                        String curStr = serviceSelection.get(i);
                                        if (ppid.equals(curStr)) {
                                            serviceSelection.remove(i);
                                            break;
                                        }
                                    }
                                } else {
                                    // Tapping a new id removes every entry with the same productId
                                    // and puts the new id at the front, so each service product
                                    // keeps at most one SKU. Example: ["11@5","20@7"] and a tap on
                                    // "12@5" give ["12@5","20@7"].
                                    int size = serviceSelection.size();
                                    for (int i = 0; i < size; i++) {
                                        String curStr = serviceSelection.get(i);
                                        if (curStr.contains("@")) {
                                            String curProductid = curStr.split("@")[1];
                                            if (productid.equals(curProductid)) {
                                                serviceSelection.remove(i);
                                                // Shrinking the bound and stepping back the index
                                                // after a removal keeps the scan from skipping the
                                                // entry that slid into slot i.
                                                size--;
                                                i--;
                                            }
                                        }

                                    }
                                    serviceSelection.add(0, ppid);

                                }
                            }
                        }
                    });

                    final MDCoustomDialog mdDialog = createMDDialog(context.getResources().getDisplayMetrics().heightPixels * 3 / 4, context.getResources().getDisplayMetrics
                            ().widthPixels, dialogRootView);

                    dialogRootView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mdDialog.dismiss();
                        }
                    });

                    dialogRootView.findViewById(R.id.btn_select_service_commit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The commit does nothing without a listener, and the dialog then
                            // stays open.
                            if (mCartInfoListener != null) {
                                CommitServiceEntity commitServiceEntity = new CommitServiceEntity();
                                commitServiceEntity.act = "buy";
                                commitServiceEntity.basketId = productBean.getBasketId() + "";
                                for (String selectedId : serviceSelection) {
                                    // Takes the ppid before '@' from each selection and appends it
                                    // with a trailing comma. Example: ["12@5","20@7"] becomes
                                    // "12,20,". An empty selection sends an empty serviceId.
                                    commitServiceEntity.serviceId += selectedId.substring(0, selectedId.indexOf("@")) + ",";
                                }

                                mCartInfoListener.onCommitSerciceEvent(commitServiceEntity);
                                mdDialog.dismiss();
                            }
                        }
                    });
                }
            });
            //显示已选服务项目
            List<CartListData.CartBean.ProductBean.ServiceBean.SkuBean> boughtSkus = new ArrayList<>();
            // Gathers every bought SKU across all services. It also seeds serviceSelection with
            // "ppid@productId" entries, so a later dialog commit resends them unless they are
            // toggled off.
            for (CartListData.CartBean.ProductBean.ServiceBean serviceBean : productBean.getService()) {
                for (CartListData.CartBean.ProductBean.ServiceBean.SkuBean sku : serviceBean.getSku()) {
                    if (sku.isIsBought()) {
                        boughtSkus.add(sku);
                        serviceSelection.add(sku.getPpid() + "" + "@" + serviceBean.getProductId());
                    }
                }
            }
            // The bought-services block is rebuilt, with one row per bought SKU.
            if (boughtSkus.size() > 0) {
                viewHolder.llFuwu.setVisibility(View.VISIBLE);
                viewHolder.llServiceList.removeAllViews();
                for (CartListData.CartBean.ProductBean.ServiceBean.SkuBean sb : boughtSkus) {
                    View serviceView = LayoutInflater.from(context).inflate(R.layout.item_cart_service,
                            viewHolder.llServiceList, false);
                    TextView tvname = (TextView) serviceView.findViewById(R.id.tvName);
                    TextView tvprice = (TextView) serviceView.findViewById(R.id.tvPrice);
                    TextView tvcount = (TextView) serviceView.findViewById(R.id.tvCount);
                    TextView tvdelete = (TextView) serviceView.findViewById(R.id.tvDelete);

                    tvname.setText(sb.getName());
                    tvprice.setText("￥" + Tools.valueFormat(Double.valueOf(sb.getPrice())));
                    // Each bought service row always shows a quantity of one.
                    tvcount.setText("x1");
                    // The SKU's ppid rides on the delete view's tag for the cancel handler.
                    tvdelete.setTag(Integer.valueOf(sb.getPpid()));
                    tvdelete.setText("删除");

                    tvdelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommitServiceEntity commitServiceEntity = new CommitServiceEntity();
                            commitServiceEntity.act = "cancel";
                            commitServiceEntity.basketId = productBean.getBasketId() + "";
                            // A cancel sends a single id in the same comma-terminated form the buy
                            // commit uses.
                            commitServiceEntity.serviceId = v.getTag() + ",";
                            mCartInfoListener.onCommitSerciceEvent(commitServiceEntity);
                        }
                    });
                    viewHolder.llServiceList.addView(serviceView);
                }
            }
            // Stores the bought SKUs found on this bind back on the bean.
            productBean.setBoughtedService(boughtSkus);
        } else {
            viewHolder.llChoseService.setVisibility(View.GONE);
        }
        // Gift rows are rebuilt on each bind; each shows a name and count, and tapping one opens
        // that gift's product detail by ppid and name.
        if (productBean.getGift() != null && productBean.getGift().size() > 0) {
            viewHolder.llZengpin.setVisibility(View.VISIBLE);
            viewHolder.llZenpinList.removeAllViews();
            for (final CartListData.CartBean.ProductBean.GiftBean giftBean : productBean.getGift()) {
                View serviceView = LayoutInflater.from(context).inflate(R.layout.item_cart_zengpin,
                        viewHolder.llZenpinList, false);
                TextView tvname = (TextView) serviceView.findViewById(R.id.tvName);
                TextView tvcount = (TextView) serviceView.findViewById(R.id.tvCount);
                ImageView view1 = (ImageView) serviceView.findViewById(R.id.ivView);
                tvname.setText(giftBean.getName());
                tvcount.setText("x" + giftBean.getCount());
                viewHolder.llZenpinList.addView(serviceView);
                serviceView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RoutersUtil.showProductDetail(context, giftBean.getPpid() + "",
                                "", giftBean.getName(), "", "");
                    }
                });

            }

        } else {
            viewHolder.llZengpin.setVisibility(View.GONE);
        }

        //是否是特价商品
        if (productBean.isIsSale()) {
            viewHolder.llTejia.setVisibility(View.VISIBLE);
            viewHolder.tvTejiaText.setText(productBean.getSaleText());
        } else {
            viewHolder.llTejia.setVisibility(View.GONE);
        }

        //是否支持七天无理由退货
        if (productBean.getSevenDaysReturn() != null && productBean.getSevenDaysReturn().isSupport()) {
            viewHolder.llSevenDay.setVisibility(View.VISIBLE);
            viewHolder.tvSevenDay.setText(productBean.getSevenDaysReturn().getText());

            AsynImageUtil.display(productBean.getSevenDaysReturn().getImagePath(), viewHolder.ivSevenDay);
        } else {
            viewHolder.llSevenDay.setVisibility(View.GONE);
        }
        // When counts are locked, the EditText cannot take focus by touch, so the keyboard
        // observer is never armed, and a tap shows a toast instead. The unlocked branch clears
        // that click listener, because a recycled holder may still carry it from a locked product.
        if (!productBean.isCanEditCount()) {
            viewHolder.etCount.setClickable(true);
            viewHolder.etCount.setFocusableInTouchMode(false);
            viewHolder.etCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UITools.toastShowShort(context, "该商品暂不支持修改数量");
                }
            });
        } else {
            viewHolder.etCount.setClickable(false);
            viewHolder.etCount.setFocusableInTouchMode(true);
            viewHolder.etCount.setOnClickListener(null);
        }
        // For old machines, the edit controls are hidden and the name is prefixed with an icon.
        // The first five characters of "image " are covered by the span, which leaves the space as
        // a gap. The drawable is twice the text size wide and one text size high; for example, 42
        // px text gives an 84 by 42 px icon.
        if(productBean.isIsOldMachine()){//回收机
            viewHolder.tvhuishouTip.setVisibility(View.VISIBLE);
            viewHolder.ll_edit.setVisibility(View.GONE);
            SpannableString spannableString = new SpannableString("image "+productBean.getName());
            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_recycle);
            int px = (int) viewHolder.tvName.getTextSize();
            drawable.setBounds(0, 0, px*2, px);
            CenterAlignImageSpan imgSpan = new CenterAlignImageSpan(drawable);
            spannableString.setSpan(imgSpan, 0, 5, ImageSpan.ALIGN_BASELINE);
            viewHolder.tvName.setText(spannableString);
        }else{
            viewHolder.ll_edit.setVisibility(View.VISIBLE);
            viewHolder.tvhuishouTip.setVisibility(View.GONE);
            viewHolder.tvName.setText(productBean.getName());
        }

        // The divider follows the bean's isShowline flag on every bind.
        if(productBean.isShowline()){
            viewHolder.line.setVisibility(View.VISIBLE);
        }else {
            viewHolder.line.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the group title block only for group carts. Its check icon shows checked only when
     * getChecked() is 1.
     */
    private void bindCartsHeaderView(CartsHeaderViewHolder viewHolder, int i) {
        CartListData.CartBean cartBean = (CartListData.CartBean) cartBeans.get(i).getObject();
        if (cartBean.isIsGroup()) {
            viewHolder.llGroupTitle.setVisibility(View.VISIBLE);
            viewHolder.tvGroupTitle.setText(cartBean.getGroupType().getTitle());
            viewHolder.tvGroupContent.setText(cartBean.getGroupType().getDescription());
            viewHolder.ivGroupCheck.setImageBitmap(UITools.readBitMap(context, cartBean.getChecked() == 1 ? R.mipmap.icon_check_true_cart : R.mipmap.icon_check_false_cart));
            // Groups with an old machine swap the price line and its icon for the add-old entry.
            if(cartBean.isHasOldMachine()){
                viewHolder.tvGroupPrice.setVisibility(View.GONE);
                viewHolder.ivLeft.setVisibility(View.GONE);
                viewHolder.tvAddOld.setVisibility(View.VISIBLE);
            }else {
                viewHolder.tvGroupPrice.setVisibility(View.VISIBLE);
                viewHolder.ivLeft.setVisibility(View.VISIBLE);
                viewHolder.tvAddOld.setVisibility(View.GONE);
                // Shows the formatted total price followed by the economize value.
                viewHolder.tvGroupPrice.setText("￥" + Tools.valueFormat(cartBean.getTotalPrice()) + "元，已省" + cartBean.getEconomize() + "元");
            }
        } else {
            viewHolder.llGroupTitle.setVisibility(View.GONE);
        }
        // The spacer is hidden only on the very first row, so the list does not open with a gap.
        if (i == 0) {
            viewHolder.tv_carts_interval.setVisibility(View.GONE);
        } else {
            viewHolder.tv_carts_interval.setVisibility(View.VISIBLE);
        }
    }

    private void bindCartsRecomendView(CartsRecommendViewHolder viewHolder, int i) {
        // The first SKU supplies the price and the cover, so a recommendation row needs at least
        // one SKU.
        CartListData.RecommendBean.ListBean listBean = (CartListData.RecommendBean.ListBean) cartBeans.get(i).getObject();
        viewHolder.tv_title.setText(listBean.getName());
        viewHolder.tv_price.setText("￥" + Tools.valueFormat(Double.valueOf(listBean.getSku().get(0).getPrice())));
        AsynImageUtil.display(listBean.getSku().get(0).getImagePath(), viewHolder.iv_cover);
    }

    @Override
    public int getItemCount() {
        return cartBeans.size();
    }

    /**
     * Builds a bottom-anchored, transparent dialog of the given size around layout, then shows it.
     * Before showing, it posts a bus event with content "true" under a fixed action code, and
     * dismissal posts the same action with "false". Every dialog in this adapter therefore
     * announces both its opening and its closing. The returned dialog is already visible.
     */
    private MDCoustomDialog createMDDialog(int height, int width, View layout) {
        MDCoustomDialog mDialog = new MDCoustomDialog(context);
        mDialog.setBackgroundColor(Color.TRANSPARENT);
        mDialog.setCustomView(layout);
        mDialog.setWindowAnimations(R.style.ProductDetailDialogAnimation);
        mDialog.setDialog_height(height);
        mDialog.setDialog_width(width);
        mDialog.setGravity(Gravity.BOTTOM);
        mDialog.create();
        mDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                BusEvent busEvent = new BusEvent();
                busEvent.setAction(110037);
                busEvent.setContent("false");
                BusProvider.getInstance().post(busEvent);
            }
        });
        //通知弹框已显示
        BusEvent busEvent = new BusEvent();
        busEvent.setAction(110037);
        busEvent.setContent("true");
        BusProvider.getInstance().post(busEvent);
        mDialog.show();
        return mDialog;
    }

    /**
     * Callers build num from an int, so parsing it back cannot fail on their values.
     */
    private void updateCartCount(CartListData.CartBean.ProductBean productBean, String num) {
        cartPresenter.requestUpdateCarNum(context, productBean.getBasketId(), Integer.parseInt(num));
    }

    /**
     * Binds the cart-group header and reacts to its check toggle, title tap and add-old tap.
     */
    class CartsHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout llGroupTitle;
        ImageView ivGroupCheck;
        TextView tvGroupTitle;
        TextView tvGroupContent;
        TextView tvGroupPrice;
        TextView tv_carts_interval;
        TextView tvAddOld;
        ImageView ivLeft;

        public CartsHeaderViewHolder(View itemView) {
            super(itemView);
            llGroupTitle = (LinearLayout) itemView.findViewById(R.id.llGroupTitle);
            ivGroupCheck = (ImageView) itemView.findViewById(R.id.ivGroupCheck);
            tvGroupTitle = (TextView) itemView.findViewById(R.id.tvGroupTitle);
            tvGroupContent = (TextView) itemView.findViewById(R.id.tvGroupContent);
            tvGroupPrice = (TextView) itemView.findViewById(R.id.tvGroupPrice);
            tv_carts_interval = (TextView) itemView.findViewById(R.id.tv_carts_interval);
            tvAddOld = (TextView) itemView.findViewById(R.id.tv_addOld);
            ivLeft = (ImageView) itemView.findViewById(R.id.ivleft);
            ivGroupCheck.setOnClickListener(this);
            llGroupTitle.setOnClickListener(this);
            tvAddOld.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reads the payload at click time, so the action follows the row the holder currently
            // shows.
            Object object = cartBeans.get(getAdapterPosition()).getObject();
            if (view.getId() == R.id.ivGroupCheck) {
                //购物车组选择按钮点击事件
                BusEvent busEvent = new BusEvent();
                // The group toggle flips getChecked between 1 and 0 and applies the same value to
                // every product in the group, mirroring each product to the store. Edit mode
                // writes through updateCheckState and normal mode through updateState. A value
                // other than 0 or 1 changes nothing, and the event is then posted without content.
                if (editString.equals("完成")) {
                    if (((CartListData.CartBean) object).getChecked() == 1) {
                        ivGroupCheck.setImageBitmap(UITools.readBitMap(context, R.mipmap.icon_check_false_cart));
                        ((CartListData.CartBean) object).setChecked(0);
                        for (int i = 0; i < ((CartListData.CartBean) object).getProduct().size(); i++) {
                            ((CartListData.CartBean) object).getProduct().get(i).setChecked(false);
                            CartCheckedStateRealmOperation.getInstance().updateCheckState(((CartListData.CartBean) object).getProduct().get(i).getBasketId(), false);
                        }
                        busEvent.setContent("0");
                    } else if (((CartListData.CartBean) object).getChecked() == 0) {
                        ivGroupCheck.setImageBitmap(UITools.readBitMap(context, R.mipmap.icon_check_true_cart));
                        ((CartListData.CartBean) object).setChecked(1);
                        for (int i = 0; i < ((CartListData.CartBean) object).getProduct().size(); i++) {
                            ((CartListData.CartBean) object).getProduct().get(i).setChecked(true);
                            CartCheckedStateRealmOperation.getInstance().updateCheckState(((CartListData.CartBean) object).getProduct().get(i).getBasketId(), true);
                        }
                        busEvent.setContent("1");
                    }
                } else {
                    if (((CartListData.CartBean) object).getChecked() == 1) {
                        ivGroupCheck.setImageBitmap(UITools.readBitMap(context, R.mipmap.icon_check_false_cart));
                        ((CartListData.CartBean) object).setChecked(0);
                        for (int i = 0; i < ((CartListData.CartBean) object).getProduct().size(); i++) {
                            ((CartListData.CartBean) object).getProduct().get(i).setChecked(false);
                            CartCheckedStateRealmOperation.getInstance().updateState(((CartListData.CartBean) object).getProduct().get(i).getBasketId(), false);
                        }
                        busEvent.setContent("0");
                    } else if (((CartListData.CartBean) object).getChecked() == 0) {
                        ivGroupCheck.setImageBitmap(UITools.readBitMap(context, R.mipmap.icon_check_true_cart));
                        ((CartListData.CartBean) object).setChecked(1);
                        for (int i = 0; i < ((CartListData.CartBean) object).getProduct().size(); i++) {
                            ((CartListData.CartBean) object).getProduct().get(i).setChecked(true);
                            CartCheckedStateRealmOperation.getInstance().updateState(((CartListData.CartBean) object).getProduct().get(i).getBasketId(), true);
                        }
                        busEvent.setContent("1");
                    }
                }

                // Single product toggles below post ACTION_CARTS_CHECKED_SINGLE with the
                // ProductBean as the object.
                busEvent.setAction(CartInfoFragment.ACTION_CARTS_CHECKED_GROUP);
                // The whole CartBean is posted, so subscribers can read the new group state and
                // its products.
                busEvent.setObject(object);
                BusProvider.getInstance().post(busEvent);

            } else if (view.getId() == R.id.llGroupTitle) {
                //购物车组标题点击事件
                if (!Tools.isEmpty(((CartListData.CartBean) object).getGroupType().getLink())) {
                    new MDRouters.Builder().build(((CartListData.CartBean) object).getGroupType().getLink())
                            .create(context).go();
                }
            }else if(view.getId()==R.id.tv_addOld){
                // Opens a fixed recycling page with the device UUID from BaseInfo appended as a
                // query value.
                new MDRouters.Builder().build("https://huishou.shop.example/mhslist?zhkey="+BaseInfo.getInstance(context).getInfo().getUUID())
                        .create(context).go();
            }
        }
    }

    /**
     * Holds the views of one product row and handles its taps and typed quantity edits.
     */
    class CartsProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView ivCheck;
        ImageView ivPic;
        TextView tvName;
        TextView tvPrice;
        ImageView ivMinus;
        EditText etCount;
        ImageView ivAdd;
        LinearLayout llChosePack;
        LinearLayout llPackingContent;
        LinearLayout llChoseService;
        LinearLayout llTejia;
        TextView tvTejiaText;
        LinearLayout llBaozhuang;
        LinearLayout llZengpin;
        LinearLayout llFuwu;
        LinearLayout llServiceList;
        LinearLayout llZenpinList;
        LinearLayout llSevenDay;
        ImageView ivSevenDay;
        TextView tvSevenDay;
        SwipeLayout swipeLayout;
        TextView cart_star, cart_trash;
        TextView tvhuishouTip;
        LinearLayout ll_edit;
        LinearLayout line;

        public CartsProductViewHolder(View itemView) {
            super(itemView);

            ivCheck = (ImageView) itemView.findViewById(R.id.ivCheck);
            ivPic = (ImageView) itemView.findViewById(R.id.ivPic);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            ivMinus = (ImageView) itemView.findViewById(R.id.ivMinus);
            etCount = (EditText) itemView.findViewById(R.id.etCount);
            ivAdd = (ImageView) itemView.findViewById(R.id.ivAdd);
            llChosePack = (LinearLayout) itemView.findViewById(R.id.llChosePack);
            llPackingContent = (LinearLayout) itemView.findViewById(R.id.ll_packing_content);
            llChoseService = (LinearLayout) itemView.findViewById(R.id.llChoseService);
            llTejia = (LinearLayout) itemView.findViewById(R.id.llTejia);
            tvTejiaText = (TextView) itemView.findViewById(R.id.tvTejiaText);
            llBaozhuang = (LinearLayout) itemView.findViewById(R.id.llBaozhuang);
            llZengpin = (LinearLayout) itemView.findViewById(R.id.llZengpin);
            llFuwu = (LinearLayout) itemView.findViewById(R.id.llService);
            llServiceList = (LinearLayout) itemView.findViewById(R.id.llServiceList);
            llZenpinList = (LinearLayout) itemView.findViewById(R.id.llZenpinList);
            llSevenDay = (LinearLayout) itemView.findViewById(R.id.llSevenDay);
            ivSevenDay = (ImageView) itemView.findViewById(R.id.ivSevenDay);
            tvSevenDay = (TextView) itemView.findViewById(R.id.tvSevenDay);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipelayout);

            cart_star = (TextView) itemView.findViewById(R.id.cart_star);
            cart_trash = (TextView) itemView.findViewById(R.id.cart_trash);
            tvhuishouTip = (TextView) itemView.findViewById(R.id.tvhuishouTip);
            ll_edit = (LinearLayout) itemView.findViewById(R.id.ll_edit);
            line = (LinearLayout)itemView.findViewById(R.id.line);
            // PullOut mode slides the side buttons out alongside the content when the row is
            // swiped.
            swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);

            itemView.findViewById(R.id.llItemProduct).setOnClickListener(this);
            ivCheck.setOnClickListener(this);
            cart_star.setOnClickListener(this);
            cart_trash.setOnClickListener(this);
            ivMinus.setOnClickListener(this);
            ivAdd.setOnClickListener(this);
            llSevenDay.setOnClickListener(this);
            itemView.findViewById(R.id.sw_productContent).setOnClickListener(this);
            // Gaining focus records the count shown at that moment and arms the keyboard observer.
            // Losing focus removes the observer again.
            etCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b) {
                        final int preNum = Integer.valueOf(etCount.getText().toString());
                        final CartListData.CartBean.ProductBean productBean = (CartListData.CartBean.ProductBean) cartBeans.get(getAdapterPosition()).getObject();
                        observeSoftKeyboard(activity, new OnSoftKeyboardChangeListener() {
                            @Override
                            public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
                                // The typed count is applied only when the keyboard hides. Empty
                                // or non-numeric text counts as 0, and values outside 1 to
                                // getLimitCount() only show a toast. Example with a limit of 5 and
                                // 2 shown: typing 7 warns, typing 2 sends nothing, and typing 3
                                // sends an update to 3.
                                if (!visible) {
                                    int curNum;
                                    try {
                                        curNum = Integer.valueOf(etCount.getText().toString());
                                    } catch (NumberFormatException e) {
                                        //输入为空或非数字时按0处理
                                        curNum = 0;
                                    }
                                    if (curNum < 1) {
                                        UITools.toastShowShort(context, "数量不能小于1");
                                    } else if (curNum > productBean.getLimitCount()) {
                                        UITools.toastShowShort(context, "该商品的数量限制为每位客户" + productBean.getLimitCount() + "件");
                                    } else {
                                        if (preNum != curNum) {
                                            updateCartCount(productBean, curNum + "");
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        //移除监听
                        removeGlobalOnLayoutListener(activity);
                    }
                }
            });
        }

        @Override
        public void onClick(View view) {
            int vid = view.getId();
            final Object object = cartBeans.get(getAdapterPosition()).getObject();
            // The item area and the swipe content both open the same product detail.
            if (vid == R.id.llItemProduct) {
                RoutersUtil.showProductDetail(context, ((CartListData.CartBean.ProductBean) object).getPpid() + "",
                        ((CartListData.CartBean.ProductBean) object).getImagePath(), ((CartListData.CartBean.ProductBean) object).getName(),
                        ((CartListData.CartBean.ProductBean) object).getPrice() + "", "");
            } else if (vid == R.id.ivCheck) {
                //购物车选择按钮点击事件
                BusEvent busEvent = new BusEvent();
                // In edit mode, the bean's checked flag is flipped and mirrored to the store. In
                // normal mode, the current state is read from the stored item rather than the
                // bean, and only the store is written. Either way the icon is redrawn at once, and
                // a single-product event carrying the bean is posted.
                if (editString.equals("完成")) {
                    if (((CartListData.CartBean.ProductBean) object).isChecked()) {
                        ivCheck.setImageBitmap(UITools.readBitMap(context, R.mipmap.icon_check_false_cart));
                        ((CartListData.CartBean.ProductBean) object).setChecked(false);
                        CartCheckedStateRealmOperation.getInstance().updateCheckState(((CartListData.CartBean.ProductBean) object).getBasketId(), false);
                        busEvent.setContent("0");
                    } else {
                        ivCheck.setImageBitmap(UITools.readBitMap(context, R.mipmap.icon_check_true_cart));
                        ((CartListData.CartBean.ProductBean) object).setChecked(true);
                        CartCheckedStateRealmOperation.getInstance().updateCheckState(((CartListData.CartBean.ProductBean) object).getBasketId(), true);
                        busEvent.setContent("1");
                    }
                } else {
                    if (CartCheckedStateRealmOperation.getInstance().getItem(((CartListData.CartBean.ProductBean) object).getBasketId()).isDefaultSelected()) {
                        ivCheck.setImageBitmap(UITools.readBitMap(context, R.mipmap.icon_check_false_cart));
                        CartCheckedStateRealmOperation.getInstance().updateState(((CartListData.CartBean.ProductBean) object).getBasketId(), false);
                        busEvent.setContent("0");
                    } else {
                        ivCheck.setImageBitmap(UITools.readBitMap(context, R.mipmap.icon_check_true_cart));
                        CartCheckedStateRealmOperation.getInstance().updateState(((CartListData.CartBean.ProductBean) object).getBasketId(), true);
                        busEvent.setContent("1");
                    }
                }
                busEvent.setAction(CartInfoFragment.ACTION_CARTS_CHECKED_SINGLE);
                busEvent.setObject(object);
                BusProvider.getInstance().post(busEvent);

            } else if (vid == R.id.cart_star) {
                // Collecting runs only after checkLogin emits true.
                BaseInfo.getInstance(context).checkLogin().subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            cartPresenter.CollectProduct(context, ((CartListData.CartBean.ProductBean) object).getPpid() + "",
                                    ((CartListData.CartBean.ProductBean) object).getBasketId() + "");
                        }
                    }
                });

            } else if (vid == R.id.cart_trash) {
                //移除购物车中的商品
                cartPresenter.requestRemoveCartProducts(context, ((CartListData.CartBean.ProductBean) object).getBasketId() + "", false);
            } else if (vid == R.id.ivMinus) {
                // Decrementing is blocked at a count of 1 or less, so 3 becomes 2, while 1 or
                // unreadable text only shows a toast.
                if (!((CartListData.CartBean.ProductBean) object).isCanEditCount()) {
                    UITools.toastShowShort(context, "该商品暂不支持修改数量");
                } else {
                    int curCount;
                    try {
                        curCount = Integer.parseInt(etCount.getText().toString());
                    } catch (NumberFormatException e) {
                        //输入为空或非数字时按0处理
                        curCount = 0;
                    }
                    if (curCount <= 1) {
                        UITools.toastShowShort(context, "数量不能小于1");
                    } else {
                        //购物车中商品减数量点击事件
                        updateCartCount((CartListData.CartBean.ProductBean) object, (curCount - 1) + "");
                    }
                }
            } else if (vid == R.id.ivAdd) {
                // Incrementing is blocked when the shown count equals getLimitCount(). Otherwise
                // count plus one is sent; for example, with a limit of 5, 4 becomes 5 and 5 warns.
                if (!((CartListData.CartBean.ProductBean) object).isCanEditCount()) {
                    UITools.toastShowShort(context, "该商品暂不支持修改数量");
                } else {
                    int curCount;
                    try {
                        curCount = Integer.parseInt(etCount.getText().toString());
                    } catch (NumberFormatException e) {
                        //输入为空或非数字时按0处理
                        curCount = 0;
                    }
                    if (curCount == ((CartListData.CartBean.ProductBean) object).getLimitCount()) {
                        UITools.toastShowShort(context, "该商品的数量限制为每位客户" + ((CartListData.CartBean.ProductBean) object).getLimitCount() + "件");
                    } else {
                        //购物车中商品增加数量点击事件
                        updateCartCount((CartListData.CartBean.ProductBean) object, (curCount + 1) + "");
                    }

                }
            } else if (vid == R.id.sw_productContent) {
                RoutersUtil.showProductDetail(context, ((CartListData.CartBean.ProductBean) object).getPpid() + "",
                        ((CartListData.CartBean.ProductBean) object).getImagePath(), ((CartListData.CartBean.ProductBean) object).getName(),
                        ((CartListData.CartBean.ProductBean) object).getPrice() + "", "");
            } else if (vid == R.id.llSevenDay) {
                // Opens the URL of the product's seven-day return entry.
                new MDRouters.Builder().build(((CartListData.CartBean.ProductBean) object).getSevenDaysReturn().getUrl())
                        .create(context).go();
            }
        }
    }

    /**
     * A recommendation card: the cart icon adds the product, and tapping the card opens the first
     * SKU's detail.
     */
    public class CartsRecommendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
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
            final Object object = cartBeans.get(getAdapterPosition()).getObject();
            if (vid == R.id.iv_addcart) {
                CartListData.RecommendBean.ListBean rb = (CartListData.RecommendBean.ListBean) object;
                // With more than one SKU the user must pick one in a dialog. Otherwise the first
                // SKU is added with quantity 1 and no dialog to close.
                if (rb.getSku().size() > 1) {
                    showChoseAddCartDialog((CartListData.RecommendBean.ListBean) object);
                } else {
                    cartPresenter.addProductToCart(context, rb.getSku().get(0).getPpid(), 1, null);
                }

            } else if (vid == R.id.llItemRecommend) {
                RoutersUtil.showProductDetail(context, ((CartListData.RecommendBean.ListBean) object).getSku().get(0).getPpid() + "",
                        ((CartListData.RecommendBean.ListBean) object).getSku().get(0).getImagePath(),
                        ((CartListData.RecommendBean.ListBean) object).getSku().get(0).getName(),
                        ((CartListData.RecommendBean.ListBean) object).getSku().get(0).getPrice() + "", "");
            }
        }
    }

    public class RecommendTitleViewHolder extends RecyclerView.ViewHolder {
        ImageView ivTitle;

        public RecommendTitleViewHolder(View itemView) {
            super(itemView);
            ivTitle = (ImageView) itemView.findViewById(R.id.ivTitle);
        }
    }

    /**
     * Delete removes the current row's basket entry through the presenter, using the same call as
     * the product row's trash button.
     */
    public class InvalidProductViewHolder extends RecyclerView.ViewHolder {
        ImageView ivpic, ivDelete;
        TextView tvName;

        public InvalidProductViewHolder(View itemView) {
            super(itemView);
            ivpic = (ImageView) itemView.findViewById(R.id.ivPic);
            ivDelete = (ImageView) itemView.findViewById(R.id.ivdelete);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cartPresenter.requestRemoveCartProducts(context, ((CartListData.CartBean.ProductBean) cartBeans.get(getAdapterPosition()).getObject()).getBasketId() + "", false);
                }
            });
        }
    }

    /**
     * The empty-cart button opens the main screen with index 0 in its bundle.
     */
    class NoCartsViewHolder extends RecyclerView.ViewHolder {

        public NoCartsViewHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.cart_go_to_shop_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", 0);
                    ACRouters.open(context, RoutersAction.MAIN, bundle);
                }
            });
        }
    }

    /**
     * Packing commit payload. Every field defaults to an empty string, so a cancel leaves the
     * greeting fields empty rather than null.
     */
    public class CommitPackingEntity {
        public String act = "";
        public String basketId = "";
        public String packingId = "";
        public String greetingCardFrom = "";
        public String greetingCardTo = "";
        public String greetingCardContent = "";
    }

    /**
     * Service commit payload. serviceId starts empty so the buy commit can append to it; act has
     * no default and every sender sets it.
     */
    public class CommitServiceEntity {
        public String act;
        public String basketId = "";
        public String serviceId = "";
    }

    /**
     * Implemented by the host to carry packing and service changes further; the adapter only fills
     * and hands over the entities.
     */
    public interface CartInfoListener {
        void onCommitPackingEvent(CommitPackingEntity commitPackingEntity);

        void onCommitSerciceEvent(CommitServiceEntity commitServiceEntity);
    }

    /**
     * Can be called at any time; later clicks use whichever listener is set when they fire.
     */
    public void setCartInfoListener(CartInfoListener cartInfoListener) {
        this.mCartInfoListener = cartInfoListener;
    }

    /**
     * softKeybardHeight is the last measured keyboard height, and visible says whether the
     * keyboard is now judged shown.
     */
    public interface OnSoftKeyboardChangeListener {
        void onSoftKeyBoardChange(int softKeybardHeight, boolean visible);
    }

    /**
     * Opens a bottom dialog for choosing a SKU and quantity of a multi-SKU recommendation. It
     * starts on SKU 0, matching the tag selected by default. Tapping a tag switches the price, id
     * and image and records selectPosition. The confirm button passes the chosen SKU, the count
     * and the dialog itself to the presenter.
     */
    private void showChoseAddCartDialog(final CartListData.RecommendBean.ListBean listBean) {
        selectPosition = 0;
        View dialogRootView = layoutInflater.inflate(R.layout.dialog_chose_productparam, null);
        final ImageView img = (ImageView) dialogRootView.findViewById(R.id.img);
        TextView name = (TextView) dialogRootView.findViewById(R.id.name);
        final TextView price = (TextView) dialogRootView.findViewById(R.id.price);
        final TextView ppid = (TextView) dialogRootView.findViewById(R.id.ppid);
        TextView count_reduce = (TextView) dialogRootView.findViewById(R.id.count_reduce);
        final TextView count = (TextView) dialogRootView.findViewById(R.id.count);
        TextView count_add = (TextView) dialogRootView.findViewById(R.id.count_add);
        TextView tv_color = (TextView) dialogRootView.findViewById(R.id.tv_color);
        ImageView close = (ImageView) dialogRootView.findViewById(R.id.close);
        TextView deal = (TextView) dialogRootView.findViewById(R.id.deal);
        count_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The quantity cannot go below 1; a tap at 1 only shows a toast.
                int c = Integer.parseInt(count.getText().toString());
                if (c == 1) {
                    UITools.toastShowShort(context, "最小为1件");
                } else {
                    count.setText(c - 1 + "");
                }
            }
        });
        count_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int c = Integer.parseInt(count.getText().toString());
                // Increments have no upper bound in this dialog.
                count.setText(c + 1 + "");
            }
        });
        AsynImageUtil.display(listBean.getSku().get(0).getImagePath(), img);
        name.setText(listBean.getName());
        price.setText("￥" + Tools.valueFormat(Double.valueOf(listBean.getSku().get(0).getPrice())));
        ppid.setText("商品编号：" + listBean.getSku().get(0).getPpid());
        final TagFlowLayout tf = (TagFlowLayout) dialogRootView.findViewById(R.id.tflColor);
        if (listBean.getSku() != null && listBean.getSku().size() > 0) {
            tv_color.setVisibility(View.VISIBLE);
            tf.setVisibility(View.VISIBLE);
            TagAdapter<CartListData.RecommendBean.ListBean.SkuBean> adapter = new TagAdapter<CartListData.RecommendBean.ListBean.SkuBean>(listBean.getSku()) {
                @Override
                public View getView(FlowLayout parent, int position, CartListData.RecommendBean.ListBean.SkuBean o) {
                    TextView tv = (TextView) layoutInflater.inflate(R.layout.item_servicesetail,
                            tf, false);
                    tv.setText(o.getName());
                    return tv;
                }
            };
            tf.setAdapter(adapter);
            adapter.setSelectedList(new int[]{0});//默认选中第一个
            tf.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    price.setText("￥" + Tools.valueFormat(Double.valueOf(listBean.getSku().get(position).getPrice())));
                    ppid.setText("商品编号：" + listBean.getSku().get(position).getPpid());
                    AsynImageUtil.display(listBean.getSku().get(position).getImagePath(), img);
                    selectPosition = position;
                    // Returning false leaves the tag layout to handle its own selection.
                    return false;
                }
            });

        } else {
            tv_color.setVisibility(View.GONE);
            tf.setVisibility(View.GONE);
        }

        final MDCoustomDialog choseDialog = createMDDialog(context.getResources().getDisplayMetrics().heightPixels * 3 / 4, context.getResources().getDisplayMetrics().widthPixels,
                dialogRootView);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choseDialog.dismiss();
            }
        });
        deal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count view is only ever set from integers by the buttons above, so it parses
                // back to an int.
                int co = Integer.parseInt(count.getText().toString());
                cartPresenter.addProductToCart(context, listBean.getSku().get(selectPosition).getPpid(), co, choseDialog);
            }
        });
    }

    /**
     * Registers a layout observer on the decor view and infers keyboard state by comparing the
     * visible window frame with the root height. The observer keeps its own state and calls the
     * listener only when the judged state flips. Example: screen 1920, status bar 60, nav bar 120,
     * so heightDiff is 120. With the keyboard open and the frame bottom at 1000, heightDiff is
     * 920; subtracting the nav bar gives a keyboardHeight of 800, reported as shown.
     */
    public void observeSoftKeyboard(final Activity activity, final OnSoftKeyboardChangeListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        final int statusBarHeight = Tools.getStatusBarHeight(activity);
        decorView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    private int keyboardHeight;
                    private boolean isShowKeyboard;
                    private int vHeight = 0;
                    private boolean isVKeyMap;

                    @Override
                    public void onGlobalLayout() {
                        // The observer stores itself on every layout pass, so
                        // removeGlobalOnLayoutListener can find the latest one.
                        onGlobalLayoutListener = this;
                        //获取当前窗体可视区域大小
                        Rect r = new Rect();
                        decorView.getWindowVisibleDisplayFrame(r);
                        int screenHeight = decorView.getRootView().getHeight();
                        int screenWidth = decorView.getRootView().getWidth();
                        //底部虚拟按键的高度
                        if (screenHeight - r.bottom < screenHeight / 4) {
                            //虚拟按键显示
                            isVKeyMap = true;
                            vHeight = screenHeight - r.bottom;
                        } else if (screenHeight - r.bottom == 0) {
                            //虚拟按键隐藏
                            vHeight = 0;
                            isVKeyMap = false;
                        }
                        //键盘高度 大于屏幕高度四分之一则认为键盘弹出 则为键盘高度
                        int heightDiff = screenHeight
                                - (r.bottom - r.top) - statusBarHeight;
                        // keyboardHeight changes only when heightDiff exceeds a quarter of the
                        // screen, so small changes keep the last measured height.
                        if (keyboardHeight != heightDiff) {
                            if (heightDiff > screenHeight / 4) {
                                if (isVKeyMap) {
                                    keyboardHeight = heightDiff - vHeight;
                                } else {
                                    keyboardHeight = heightDiff;
                                }
                            }
                        }
                        int screenDiff = screenWidth - (r.right - r.left);
                        Log.i("ContentValues", screenDiff + "onGlobalLayout: keyboardHeight-------" + keyboardHeight);
                        // With a nav bar, the keyboard counts as shown above both the status bar
                        // and a quarter of the screen, and as hidden once heightDiff falls back to
                        // the status bar plus the nav bar. Without a nav bar, the status bar alone
                        // is the threshold.
                        if (isVKeyMap) {
                            if (isShowKeyboard) {
                                if (heightDiff <= statusBarHeight + vHeight) {
                                    isShowKeyboard = false;
                                    listener.onSoftKeyBoardChange(
                                            keyboardHeight, isShowKeyboard);
                                }
                            } else {
                                if ((heightDiff) > statusBarHeight
                                        && heightDiff > screenHeight / 4) {
                                    isShowKeyboard = true;
                                    listener.onSoftKeyBoardChange(
                                            keyboardHeight, isShowKeyboard);
                                }
                            }
                        } else {

                            if (isShowKeyboard) {
                                if (heightDiff <= statusBarHeight) {
                                    isShowKeyboard = false;
                                    listener.onSoftKeyBoardChange(
                                            keyboardHeight, isShowKeyboard);
                                }
                            } else {
                                if ((heightDiff) > statusBarHeight) {
                                    isShowKeyboard = true;
                                    listener.onSoftKeyBoardChange(
                                            keyboardHeight, isShowKeyboard);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Removes only the observer held in onGlobalLayoutListener and does nothing while that field
     * is null. Below API 16 the older removal method is used, since the newer one is not available
     * there.
     */
    public void removeGlobalOnLayoutListener(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        //API 16 以下使用旧的移除方法
        if (onGlobalLayoutListener != null) {
            if (Build.VERSION.SDK_INT < 16) {
                decorView.getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListener);
            } else {
                decorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
            }
        }
    }
}
