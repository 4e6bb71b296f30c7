/*
 * Lists explore search results under a header at adapter position 0, which is built from the
 * search data's liangpin info. The adapter shifts every later position down by one to index the
 * product list. Products of type 1 use the liangpin item layout, all other products use the
 * product item layout, and a null entry becomes a progress footer. A scroll listener fires the
 * load-more callback when the last visible row is within two rows of the end. The isLoading latch
 * then blocks further calls until setLoaded is invoked.
 */
package com.ch999.jishi.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ch999.jishi.R;
import com.ch999.jishi.data.ExploreSearchData;
import com.ch999.jishi.data.ExploreSearchData.ProductsBean;
import com.ch999.jishi.page.GoodsDetailActivity;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.ArrayList;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

public class ExploreSearchDataAdapter extends RecyclerView.Adapter {

    /**
     * Load-more latch and the scroll positions it is checked against; visibleThreshold is how many
     * rows before the end loading starts.
     */
    private boolean isLoading;
    private int visibleThreshold = 2;
    private int lastVisibleItemPosition, totalItemCount;
    private LoadMoreDataListener mMoreDataListener;
    private RecyclerOnItemClickListener mOnitemClickListener;
    /**
     * The adapter position at which a type-1 row shows its bottom view.
     */
    int type1Size;

    private Context context;
    ExploreSearchData searchData;
    private List<ProductsBean> goodsList;
    private LayoutInflater inflate;

    private final static int VIEW_ITEM1 = 0;
    private final static int VIEW_ITEM2 = 1;
    private final static int VIEW_PROG = 2;
    private final static int VIEW_HEADER = 3;

    public ExploreSearchDataAdapter(Context c, ExploreSearchData searchData, RecyclerView recyclerView, int type1Size) {
        this.context = c;
        setData(searchData);
        this.type1Size = type1Size;
        this.inflate = LayoutInflater.from(c);


        // Load-more detection works only with a LinearLayoutManager; other layout managers get no
        // scroll listener.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    // Example: with 21 items and the last visible position at 19, 21 <= 19 + 2
                    // triggers a load. The latch is set even when no listener is registered.
                    if (!isLoading && totalItemCount <= (lastVisibleItemPosition + visibleThreshold)) {
                        if (mMoreDataListener != null) {
                            mMoreDataListener.loadMoreData();
                        }
                        isLoading = true;
                    }
                }
            });
        }
    }

    public void setData(ExploreSearchData searchData) {
        this.searchData = searchData;
        // searchData must be non-null because getProducts is called on it. The products list is
        // kept by reference, and null becomes an empty list. The RecyclerView is not notified.
        if (searchData.getProducts() != null) {
            this.goodsList = searchData.getProducts();
        } else {
            this.goodsList = new ArrayList<ProductsBean>();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any view type not matched here, in practice VIEW_HEADER, gets the header layout.
        if (viewType == VIEW_ITEM1) {
            holder = new MyViewHolder1(inflate.inflate(R.layout.list_explore_liangpin_item, parent, false));
        } else if (viewType == VIEW_ITEM2) {
            holder = new MyViewHolder2(inflate.inflate(R.layout.list_explore_product_item, parent, false));
        } else if (viewType == VIEW_PROG) {
            holder = new MyProgressViewHolder(inflate.inflate(R.layout.item_footer, parent, false));
        } else {
            holder = new MyHeaderViewHolder(inflate.inflate(R.layout.list_explore_header, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder1) {
            // The product list is indexed from position - 1 because the header occupies position
            // 0.
            final ProductsBean productsBean = goodsList.get(position - 1);//因为加了一个header头部

            ((MyViewHolder1) holder).tv_more_lp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // The "more" button and the header both open the liangpin page in a web view
                    // with the same title.
                    bundle.putString(RoutersAction.WEBVIEWTITLE, "示例优品");
                    ACRouters.open(context, searchData.getLiangpinInfo().getLiangpinUri(), bundle);
                }
            });
            AsynImageUtil.display(productsBean.getPhotoUri(), ((MyViewHolder1) holder).image);
            ((MyViewHolder1) holder).name.setText(productsBean.getName());
            ((MyViewHolder1) holder).price.setText(Tools.valueFormat(productsBean.getPrice(), null));
            ((MyViewHolder1) holder).discount.setText(Tools.valueFormat(productsBean.getLiangpinDetail().getDiscount() * 10.0, "##0.0") + "折");
            ((MyViewHolder1) holder).rank.setText("等级：" + productsBean.getLiangpinDetail().getLevel() + "级");
            ((MyViewHolder1) holder).gift.setText(productsBean.getLiangpinDetail().getGifts());

            ((MyViewHolder1)holder).main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    b.putString(RoutersAction.WEBVIEWTITLE, "示例商城");
                    ACRouters.open(context, productsBean.getLiangpinDetail().getDetailPageUri(), b);
                }
            });

            // With type1Size 3, the bottom view shows only on adapter position 3, which is the
            // product at list index 2; recycled rows hide it otherwise.
            if (position == type1Size) {
                ((MyViewHolder1) holder).bottom.setVisibility(View.VISIBLE);
            } else {
                ((MyViewHolder1) holder).bottom.setVisibility(View.GONE);
            }

        } else if (holder instanceof MyViewHolder2) {
            final ProductsBean productsBean = goodsList.get(position - 1);
            AsynImageUtil.display(productsBean.getPhotoUri(), ((MyViewHolder2) holder).image);
            ((MyViewHolder2) holder).name.setText(productsBean.getName());
            ((MyViewHolder2) holder).price.setText(Tools.valueFormat(productsBean.getPrice(), null));
            // Other-brand products hide the new-machine price; all others show it as "新机价¥"
            // followed by the formatted indicative price.
            if (productsBean.isOtherBrand()) {
                ((MyViewHolder2) holder).xjprice.setVisibility(View.GONE);
            } else {
                ((MyViewHolder2) holder).xjprice.setVisibility(View.VISIBLE);
                ((MyViewHolder2) holder).xjprice.setText("新机价¥" + Tools.valueFormat(productsBean.getIndicativePrice(), ""));
            }
            ((MyViewHolder2) holder).yanji.setVisibility(productsBean.getJishiDetail().isIsSupportYanji() ? View.VISIBLE : View.GONE);
            ((MyViewHolder2) holder).qitian.setVisibility(productsBean.getJishiDetail().IsSupportReturnService() ? View.VISIBLE : View.GONE);
            ((MyViewHolder2) holder).location.setText(productsBean.getJishiDetail().getDistrict());//区
            ((MyViewHolder2) holder).lasttime.setText(productsBean.getLastViewTimeStr());


            ((MyViewHolder2) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Product rows open the native detail screen by product id rather than a
                    // routed URI.
                    GoodsDetailActivity.actionStart(context, productsBean.getProductId());
                }
            });


        } else if (holder instanceof MyProgressViewHolder) {
            ((MyProgressViewHolder) holder).pb.setIndeterminate(true);
        } else if (holder instanceof MyHeaderViewHolder) {
            ((MyHeaderViewHolder)holder).headerTag.setTags(searchData.getLiangpinInfo().getFeatures());
            ((MyHeaderViewHolder)holder).headerTitle.setText(searchData.getLiangpinInfo().getName());

            ((MyHeaderViewHolder) holder).kinds.removeAllViews();
            // The kinds container is cleared first, because a recycled header would otherwise keep
            // its earlier rows. One inflated row is then added per kind.
            for (ExploreSearchData.LiangpinInfoBean.KindsBean kindsBean : searchData.getLiangpinInfo().getKinds()) {
                View kind = View.inflate(context, R.layout.list_explore_header_item, null);
                TextView rank = (TextView) kind.findViewById(R.id.tv_kind_rank);
                TextView describe = (TextView) kind.findViewById(R.id.tv_kind_describe);
                rank.setText(kindsBean.getLevel());
                describe.setText(kindsBean.getRemark());
                ((MyHeaderViewHolder) holder).kinds.addView(kind);
            }
            // 点击跳转
            ((MyHeaderViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString(RoutersAction.WEBVIEWTITLE, "示例优品");
                    ACRouters.open(context, searchData.getLiangpinInfo().getLiangpinUri(), bundle);
                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return VIEW_HEADER;
        }
        // A null product entry marks the loading footer; otherwise the type field picks the
        // layout, where 1 means VIEW_ITEM1 and anything else means VIEW_ITEM2.
        return goodsList.get(position - 1) == null ? VIEW_PROG : (goodsList.get(position - 1).getType() == 1 ? VIEW_ITEM1 : VIEW_ITEM2);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header; the footer is counted only through a null entry in the
        // product list.
        return goodsList.size() + 1;
    }

    class MyViewHolder1 extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView price;
        TextView discount;
        TextView rank;
        TextView gift;
        LinearLayout main;
        TextView tv_more_lp;
        LinearLayout bottom;

        public MyViewHolder1(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_product_image);
            name = (TextView) view.findViewById(R.id.tv_product_name);
            price = (TextView) view.findViewById(R.id.tv_product_price);
            discount = (TextView) view.findViewById(R.id.tv_product_discount);
            rank = (TextView) view.findViewById(R.id.tv_product_rank);
            gift = (TextView) view.findViewById(R.id.tv_product_gift);
            main = (LinearLayout) view.findViewById(R.id.ll_main_view);
            tv_more_lp = (TextView) view.findViewById(R.id.tv_more_lp);
            bottom = (LinearLayout) view.findViewById(R.id.ll_bottom_view);
        }
    }

    class MyViewHolder2 extends RecyclerView.ViewHolder {
        View view;
        ImageView image;
        TextView name;
        TextView price;
        TextView xjprice;
        TextView yanji;
        TextView qitian;
        TextView location;
        TextView lasttime;

        public MyViewHolder2(View view) {
            super(view);

            image = (ImageView) view.findViewById(R.id.iv_product_image);
            name = (TextView) view.findViewById(R.id.tv_product_name);
            price = (TextView) view.findViewById(R.id.tv_product_price);
            xjprice = (TextView) view.findViewById(R.id.tv_product_xinprice);
            yanji = (TextView) view.findViewById(R.id.tv_product_support_yanji);
            qitian = (TextView) view.findViewById(R.id.tv_product_support_qitian);
            location = (TextView) view.findViewById(R.id.tv_location);
            lasttime = (TextView) view.findViewById(R.id.tv_LastViewTimeStr);
        }
    }

    public class MyHeaderViewHolder extends RecyclerView.ViewHolder {

        TagGroup headerTag;
        TextView headerTitle;
        LinearLayout kinds;

        public MyHeaderViewHolder(View headerView) {
            super(headerView);

            headerTag = (TagGroup)headerView.findViewById(R.id.tg_header_tag);
            headerTitle = (TextView)headerView.findViewById(R.id.tv_header_title);
            kinds = (LinearLayout)headerView.findViewById(R.id.ll_header_kinds);
        }
    }

    public class MyProgressViewHolder extends RecyclerView.ViewHolder {
        private final ProgressBar pb;

        public MyProgressViewHolder(View v) {
            super(v);
            pb = (ProgressBar) v.findViewById(R.id.pb);
        }
    }

    /**
     * Must be called when a load finishes, or the scroll listener never requests more data again.
     */
    public void setLoaded() {
        isLoading = false;
    }

    public interface LoadMoreDataListener {
        void loadMoreData();
    }

    public interface RecyclerOnItemClickListener {
        void onClick(View v);
    }

    /**
     * Callback run by the scroll listener when the end of the list is near.
     */
    public void setOnMoreDataLoadListener(LoadMoreDataListener onMoreDataLoadListener) {
        this.mMoreDataListener = onMoreDataLoadListener;
    }

    public void setOnItemClickListener(RecyclerOnItemClickListener onItemClickListener) {
        this.mOnitemClickListener = onItemClickListener;
    }


}
