/*
 * Feeds a RecyclerView with goods cards plus a loading footer, and asks its owner for more data as
 * the user scrolls near the end. A null entry in the list renders as an indeterminate progress
 * footer, and every other entry as a card with seller, price, inspection badges, like and message
 * counts and a row of photos. The scroll listener set up in the constructor sets isLoading after
 * it fires loadMoreData, so no further load is requested until the owner calls setLoaded. Tapping
 * a card or its photo strip opens GoodsDetailActivity. Tapping the heart toggles interest through
 * JishiControl and, on success, patches the model and the card in place.
 */
package com.ch999.jishi.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ch999.commonUI.UITools;
import com.ch999.jishi.R;
import com.ch999.jishi.data.isWantData;
import com.ch999.jishi.model.Goods;
import com.ch999.jishi.page.GoodsDetailActivity;
import com.ch999.jishi.request.JishiControl;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter {

    /**
     * View types returned by getItemViewType: VIEW_ITEM for a real goods entry and VIEW_PROG for a
     * null entry, which shows the footer.
     */
    private static final int VIEW_ITEM = 0;
    private static final int VIEW_PROG = 1;
    /**
     * Holds the list passed to setData itself, so entries may be null, and each null becomes a
     * footer row.
     */
    private List<Goods> goodsList;
    private Context context;

    private int lastVisibleItemPosition;// 最后一个item的位置
    private boolean isLoading;// 是否正在加载
    private int visibleThreshold = 2;// 当最后一个可视的item小于两个时，开始执行加载操作
    private int totalItemCount;

    private LoadMoreDataListener mMoreDataListener;
    private RecyclerView recyclerView;


    private RecyclerOnItemClickListener mOnitemClickListener;
    private LayoutInflater inflate;
    /**
     * Chooses the location text in onBindViewHolder: 0 shows the district, 1 shows the distance,
     * and any other value leaves that line empty.
     */
    private int type = 0;
    public GoodsAdapter(final Context context, List<Goods> goodsList, final RecyclerView recyclerView, int type) {
        this.context = context;
        setData(goodsList);
        this.recyclerView = recyclerView;
        this.type = type;
        inflate = LayoutInflater.from(context);
        // The end-of-list check needs findLastVisibleItemPosition, so load-more only works when
        // the RecyclerView already has a LinearLayoutManager set before this constructor runs;
        // otherwise no scroll listener is added.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    // Fires when the last visible position is within visibleThreshold of the end:
                    // with 20 items and the last visible at 18, 20 <= 18 + 2 triggers a load,
                    // while at 17 it does not; isLoading stops a repeat call on every following
                    // scroll event.
                    if (!isLoading && totalItemCount <= (lastVisibleItemPosition + visibleThreshold)) {
                        if (mMoreDataListener != null) {
                            mMoreDataListener.loadMoreData();
                        }
                        // Set even when no listener is registered, so loading stays blocked until
                        // setLoaded is called.
                        isLoading = true;
                    }
                }
            });
        }
    }

    /**
     * Keeps the caller's list rather than a copy and substitutes an empty list for null; it does
     * not notify the RecyclerView, so the caller must do that after changing data.
     */
    public void setData(List<Goods> goodsList) {
        if (goodsList != null) {
            this.goodsList = goodsList;
        } else {
            this.goodsList = new ArrayList<>();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // viewType comes from getItemViewType, and any value other than VIEW_ITEM gets the footer
        // layout.
        if (viewType == VIEW_ITEM) {
            holder = new MyViewHolder(inflate.inflate(R.layout.item_jsgoods, parent, false));
        } else {
            holder = new MyProgressViewHolder(inflate.inflate(R.layout.item_footer, parent, false));
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            // Only non-null entries reach this branch, because null entries get a
            // MyProgressViewHolder. The price is cast to int, so 1299.9 shows as ¥1299. The
            // new-machine price line is blank for other-brand goods. The like and message counts
            // show the number when positive and a text label otherwise.
            final Goods goods = goodsList.get(position);
            ((MyViewHolder) holder).tv_name.setText(goods.getUserName());
            ((MyViewHolder) holder).tv_time.setText(goods.getLastViewTimeStr());
            ((MyViewHolder) holder).tv_District.setText((type == 0 ? goods.getDistrict() : "") + (type == 1 ? " 距离您 " + Tools.getDistanceNorm(goods.getDistance()) : ""));
            ((MyViewHolder) holder).tv_item_jsgoodsTitle.setText(goods.getSellName());

            ((MyViewHolder) holder).tv_item_jsgoodsPrice.setText("¥" + (int) goods.getPrice());

            ((MyViewHolder) holder).tv_IndicativePrice.setText(goods.isOtherBrand() ? "" : "新机价 ¥" + Tools.valueFormat(Integer.valueOf(goods.getIndicativePrice()), ""));

            // Each badge branch sets visibility explicitly, because a recycled holder may still
            // show a badge from its previous item.
            if (goods.isSupportReturnService()) {
                ((MyViewHolder) holder).tv_SupportReturn.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).tv_SupportReturn.setText("七天包退");
                ((MyViewHolder) holder).tv_SupportReturn.setTextColor(context.getResources().getColor(R.color.es_g));
                ((MyViewHolder) holder).tv_SupportReturn.setBackgroundResource(R.drawable.tongguoyanji_textview_bg);
            } else {
                ((MyViewHolder) holder).tv_SupportReturn.setVisibility(View.GONE);
            }

            // Having passed inspection takes precedence over merely supporting it, so at most one
            // of the two badge texts and colour schemes is shown.
            if (goods.isIsYanji()) {
                ((MyViewHolder) holder).tv_Yanji.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).tv_Yanji.setText("已通过验机");
                ((MyViewHolder) holder).tv_Yanji.setTextColor(context.getResources().getColor(R.color.es_g));
                ((MyViewHolder) holder).tv_Yanji.setBackgroundResource(R.drawable.tongguoyanji_textview_bg);
            } else if (goods.isIsSupportYanji()) {
                ((MyViewHolder) holder).tv_Yanji.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).tv_Yanji.setText("支持验机");
                ((MyViewHolder) holder).tv_Yanji.setTextColor(context.getResources().getColor(R.color.es_bl));
                ((MyViewHolder) holder).tv_Yanji.setBackgroundResource(R.drawable.zhichiyanji_textview_bg);
            } else {
                ((MyViewHolder) holder).tv_Yanji.setVisibility(View.GONE);
            }

            ((MyViewHolder) holder).tv_like.setText(goods.getInterestCount() > 0 ? "" + goods.getInterestCount() : "喜欢");
            ((MyViewHolder) holder).tv_message.setText(goods.getMessageCount() > 0 ? "" + goods.getMessageCount() : "留言");
            ((MyViewHolder) holder).iv_like.setImageResource(goods.isIsInterested() ? R.mipmap.icon_like_click : R.mipmap.icon_like_ulclick);

            AsynImageUtil.display(goods.getUserAvatarUri(), ((MyViewHolder) holder).iv_user_icon);

            ((MyViewHolder) holder).llContent.removeAllViews();
            // A recycled holder keeps its previous item's photos, so the strip is cleared above
            // and rebuilt here: one 96dp square per URL, with each image after the first offset by
            // a 10dp left margin.
            for (int j = 0; j < goods.getPhotoUrls().size(); j++) {
                String url = goods.getPhotoUrls().get(j);
                ImageView iv = new ImageView(context);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UITools.dip2px(context, 96), UITools.dip2px(context, 96));
                if (j != 0) {
                    lp.setMargins(UITools.dip2px(context, 10), 0, 0, 0);
                }
                iv.setLayoutParams(lp);
                // Non-focusable, non-clickable images let taps fall through to llContent, whose
                // listener opens the detail page.
                iv.setFocusable(false);
                iv.setClickable(false);
                AsynImageUtil.display(url, iv);
                ((MyViewHolder) holder).llContent.addView(iv);
            }

            // Listeners are rebound on every bind so they capture this position's goods rather
            // than the holder's earlier item.
            setViewClickListener((MyViewHolder) holder, goods);
        } else if (holder instanceof MyProgressViewHolder) {
            ((MyProgressViewHolder) holder).pb.setIndeterminate(true);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // A null entry in goodsList is what produces a footer row.
        return goodsList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when entries are inserted or removed
        // before it.
        return position;
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    /**
     * Implemented by the owner to fetch the next page; the scroll listener calls it at most once
     * until setLoaded is called.
     */
    public interface LoadMoreDataListener {
        void loadMoreData();
    }

    /**
     * 进度条布局
     */
    public class MyProgressViewHolder extends RecyclerView.ViewHolder {
        private final ProgressBar pb;

        public MyProgressViewHolder(View itemView) {
            super(itemView);
            pb = (ProgressBar) itemView.findViewById(R.id.pb);
        }
    }

    /**
     * item布局
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once when the holder is created and reused on every bind.
         */
        TextView tv_name, tv_time, tv_District, tv_item_jsgoodsTitle, tv_item_jsgoodsPrice, tv_IndicativePrice
                , tv_Yanji, tv_SupportReturn, tv_like, tv_message;
        ImageView iv_like, iv_user_icon;
        LinearLayout llContent, ll_item_jsgoods;

        public MyViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_District = (TextView) view.findViewById(R.id.tv_District);
            tv_item_jsgoodsTitle = (TextView) view.findViewById(R.id.tv_item_jsgoodsTitle);

            tv_item_jsgoodsPrice = (TextView) view.findViewById(R.id.tv_item_jsgoodsPrice);
            tv_IndicativePrice = (TextView) view.findViewById(R.id.tv_IndicativePrice);

            tv_Yanji = (TextView) view.findViewById(R.id.tv_Yanji);
            tv_SupportReturn = (TextView) view.findViewById(R.id.tv_SupportReturn);

            tv_like = (TextView) view.findViewById(R.id.tv_like);
            iv_like = (ImageView) view.findViewById(R.id.iv_like);

            tv_message = (TextView) view.findViewById(R.id.tv_message);
            iv_user_icon = (ImageView) view.findViewById(R.id.iv_user_icon);

            llContent = (LinearLayout) view.findViewById(R.id.ll_photoContent);
            ll_item_jsgoods = (LinearLayout) view.findViewById(R.id.ll_item_jsgoods);

        }
    }

    /**
     * The card body and the photo strip share one listener that opens GoodsDetailActivity, passing
     * the goods id and the user id as a string extra.
     */
    private void setViewClickListener(final MyViewHolder holder, final Goods goods) {
        View.OnClickListener gotoDetailListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("goodsId", goods.getId());
                intent.putExtra("UserId", "" + goods.getUserId());
                context.startActivity(intent);
            }
        };
        holder.ll_item_jsgoods.setOnClickListener(gotoDetailListener);
        holder.llContent.setOnClickListener(gotoDetailListener);
        holder.iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JishiControl.toggleInterestSellProduct(context, goods.getId(), new DataResponse() {
                    @Override
                    public void onSucc(Object response) {
                        // The response is cast to isWantData, and its flag gives the new interest
                        // state, which is written to the model and the card without rebinding.
                        boolean isWant = ((isWantData) response).isIsIntersted();
                        goods.setIsInterested(isWant);
                        UITools.toastShowShort(context, isWant ? "喜欢该宝贝" : "取消喜欢");
                        holder.iv_like.setImageResource(isWant ? R.mipmap.icon_like_click : R.mipmap.icon_like_ulclick);
                        // The label uses the count from before the update on the next line:
                        // unliking at a count of 3 shows 2, unliking at 1 shows the plain label,
                        // and liking at 0 shows 1.
                        holder.tv_like.setText(isWant ? "" + (goods.getInterestCount() + 1) : goods.getInterestCount() <= 1 ? "喜欢" : "" + (goods.getInterestCount() - 1));
                        goods.setInterestCount(isWant ? goods.getInterestCount() + 1 : goods.getInterestCount() - 1);
                    }

                    @Override
                    public void onFail(String error) {
                        // On failure the model and card are left unchanged and the error text is
                        // shown.
                        UITools.showMsg(context, error);
                    }
                });
            }
        });
    }

    /**
     * The owner must call this after a load finishes, or the scroll listener never requests
     * another page.
     */
    public void setLoaded() {
        isLoading = false;
    }

    // 设置滑动监听
    public void setOnMoreDataLoadListener(LoadMoreDataListener onMoreDataLoadListener) {
        this.mMoreDataListener = onMoreDataLoadListener;
    }

    public void setOnItemClickListener(RecyclerOnItemClickListener onItemClickListener) {
        mOnitemClickListener = onItemClickListener;
    }

    public interface RecyclerOnItemClickListener {
        void onClick(View v);
    }
}
