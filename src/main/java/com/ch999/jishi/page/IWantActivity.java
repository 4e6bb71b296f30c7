/*
 * Lists the products the user has marked as wanted, paged from
 * JishiControl.getMyInterestProductInfo into SellProducts and shown by MyAdapter. onCreate runs
 * findViewById, setUp, initData and initPullToRefresh in that order because each step uses views
 * the one before it assigned. Pulling down reloads page 1 and replaces the list. Scrolling to the
 * bottom appends the next page until the list holds totalSize items, with isLoading blocking
 * overlapping requests. Each row can open a chat with the seller, toggle interest and reload,
 * start a trade after a login check, or open the product detail screen.
 */
package com.ch999.jishi.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ch999.View.MDProgressDialog;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonModel.DirectData;
import com.ch999.commonModel.chat.ChatExtrasEntity;
import com.ch999.commonUI.UITools;
import com.ch999.commonUI.pulltorefresh.PullToRefreshBase;
import com.ch999.commonUI.pulltorefresh.PullToRefreshListView;
import com.ch999.jishi.R;
import com.ch999.jishi.data.GoodsDetailData;
import com.ch999.jishi.data.IWantInfoData;
import com.ch999.jishi.request.JishiControl;
import com.ch999.statistics.Statistics;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class IWantActivity extends BaseActivity implements View.OnClickListener {
    Context context;
    TextView tvTitle;
    ImageView ivBack;
    PullToRefreshListView pullToRefreshListView;
    ListView listView;
    /**
     * Rows from all fetched pages; both adapters read it by position on every call, so they show
     * its current contents.
     */
    List<IWantInfoData.SellProductsEntity> SellProducts = new ArrayList<>();
    private MyAdapter listAdpter;
    MDProgressDialog wait;
    /**
     * Product count the server reports for the whole list; onScroll stops paging once SellProducts
     * reaches it.
     */
    private int totalSize = 0;
    /**
     * Page to request next; refresh and the don't-want action reset it to 1, and onScroll raises
     * it before each append.
     */
    private int nowPage = 1;
    /**
     * Set before a page request from onScroll and cleared in both callbacks, since onScroll keeps
     * firing while the list sits at the bottom.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_want);
        context = this;
        findViewById();
        setUp();
        initData(true);
        initPullToRefresh();
    }

    @Override
    public void findViewById() {
        tvTitle = (TextView) findViewById(R.id.top_tittle);
        ivBack = (ImageView) findViewById(R.id.top_back_img);
    }

    @Override
    public void setUp() {
        tvTitle.setText("我想要的");
        ivBack.setOnClickListener(this);
        // The loading dialog opened here closes on a failed load, on an empty first page, or when
        // MyAdapter draws a row.
        wait = new MDProgressDialog(context);
        wait.show();
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.top_listview);
        listView = pullToRefreshListView.getRefreshableView();
    }

    @Override
    public void refreshView() {

    }
 private void initPullToRefresh() {
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting nowPage first matters: initData builds a new adapter only when nowPage
                // is 1.
                nowPage = 1;
                initData(true);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int lastItem = firstVisibleItem + visibleItemCount;
                // load the next page once the last row is fully scrolled into view
                if (lastItem == totalItemCount) {
                    View lastItemView = listView.getChildAt(listView.getChildCount() - 1);
                    if (lastItemView != null) {
                        if (listView.getBottom() == lastItemView.getBottom()) {
                            // With totalSize 25 and 25 rows held, each such scroll event shows the
                            // no-more toast instead of requesting; otherwise isLoading is set
                            // before nowPage++ so repeat events during the request send nothing.
                            if (SellProducts.size() == totalSize) {
                                UITools.toastShowShort(context, "没有了,再去看看吧!");
                            } else if (!isLoading) {
                                isLoading = true;
                                nowPage++;
                                initData(false);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * isReflse true clears SellProducts before adding, so page 1 replaces the list; false appends
     * the page. The page sent is nowPage at call time.
     */
    private void initData(final boolean isReflse) {
        JishiControl.getMyInterestProductInfo(context, nowPage, new DataResponse() {
            @Override
            public void onSucc(Object t) {
                if (isReflse) {
                    SellProducts.clear();
                }
                IWantInfoData data = (IWantInfoData) t;
                totalSize = data.getSellProductCount();
                SellProducts.addAll(data.getSellProducts());
                // Page 1 gets a new adapter set on the list view; later pages only notify the
                // existing one, which needs page 1 to have loaded first.
                if (nowPage == 1) {
                    listAdpter = new MyAdapter();
                    listView.setAdapter(listAdpter);
                } else {
                    listAdpter.notifyDataSetChanged();
                }
                isLoading = false;
                // Called on every outcome so the pull-to-refresh header stops whether the load
                // came from a pull, from paging or from onCreate.
                pullToRefreshListView.onRefreshComplete();
                // With rows to show, closing the dialog is left to MyAdapter.getView; only an
                // empty first page closes it here.
                if (totalSize == 0 && nowPage == 1) {
                    wait.dismiss();
                }
            }

            @Override
            public void onFail(String t) {
                UITools.showMsg(context, t);
                isLoading = false;
                pullToRefreshListView.onRefreshComplete();
                wait.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_back_img) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Statistics.getInstance().onStart(this);
    }

    /**
     * Statistics gets onStart and onStop in pairs matching the activity's visible period.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Null and empty lists both count as zero rows.
            if (SellProducts != null && SellProducts.size() > 0) {
                return SellProducts.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return SellProducts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row and ignores convertView, so every setting below is
            // made anew for each row.
            View v = LayoutInflater.from(context).inflate(R.layout.activity_i_want_item, null);
            TextView tv_remak = (TextView) v.findViewById(R.id.tv_remak);
            TextView tv_price = (TextView) v.findViewById(R.id.tv_price);
            TextView tv_user_name = (TextView) v.findViewById(R.id.tv_user_name);
            TextView tv_time = (TextView) v.findViewById(R.id.tv_time);
            TextView tv_surpot = (TextView) v.findViewById(R.id.tv_surpot);
            ImageView iv_seller = (ImageView) v.findViewById(R.id.iv_seller);
            Button btn_contact = (Button) v.findViewById(R.id.btn_contack);
            Button btn_nowant = (Button) v.findViewById(R.id.btn_dont_want);
            Button btn_trade = (Button) v.findViewById(R.id.btn_trade);
            RelativeLayout rl_detail = (RelativeLayout) v.findViewById(R.id.rl_detail);
            GridView gdPic = (GridView) v.findViewById(R.id.gd_pic);

            AsynImageUtil.display(SellProducts.get(position).getSellerAvatarUri(), iv_seller);
            tv_remak.setText(SellProducts.get(position).getName() + " " + SellProducts.get(position).getProductColor() + " " + SellProducts.get(position).getRemark());
            tv_price.setText("¥" + Tools.valueFormat(Double.valueOf(SellProducts.get(position).getPrice()), ""));
            tv_user_name.setText(SellProducts.get(position).getSellerName());
            // The age text is computed against the server time sent with each item rather than the
            // device clock.
            tv_time.setText(Tools.getTimeMinuteDiffer(SellProducts.get(position).getSellTime(), SellProducts.get(position).getServerTime()));
            ImageView iv_sold = (ImageView) v.findViewById(R.id.yimaichu);
            // A productState of 3 shows the yimaichu image and hides the trade button.
            if (SellProducts.get(position).getProductState() == 3) {
                iv_sold.setVisibility(View.VISIBLE);
                btn_trade.setVisibility(View.GONE);
            } else {
                iv_sold.setVisibility(View.GONE);
            }
            if (SellProducts.get(position).isIsSupportYanji()) {
                tv_surpot.setVisibility(View.VISIBLE);
            } else {
                tv_surpot.setVisibility(View.GONE);
            }
            // The picture grid gets an adapter only when the item has a photo list; Gridadpter
            // keeps just the row position and looks the photos up again on each call.
            if (SellProducts.get(position).getPhotoUris() != null) {
                Gridadpter adpter = new Gridadpter(position);
                gdPic.setAdapter(adpter);
            }

            btn_contact.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Product id and seller id pass through DirectData into a ChatExtrasEntity,
                    // which is sent under extras_queue_type to the chat route opened by ACRouters.
                    DirectData directData = new DirectData();
                    directData.setProductid(SellProducts.get(position).getId());
                    directData.setChatUserid(SellProducts.get(position).getSellerId());
                    directData.setDialogKey("");
                    Bundle bundle = new Bundle();
                    ChatExtrasEntity extrasEntity = new ChatExtrasEntity();
                    extrasEntity.quereyType = 2;
                    extrasEntity.productID = directData.getProductid();
                    extrasEntity.toChatUserIDOrStaffID = "" + directData.getChatUserid();
                    extrasEntity.toChatUserNameOrStaffName = directData.getChatNikeName();
                    bundle.putSerializable("extras_queue_type", extrasEntity);
                    ACRouters.open(context, RoutersAction.CHAT, bundle);
                }
            });
            btn_nowant.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    wait.show();
                    // On success the whole list reloads from page 1 so it matches the server after
                    // the toggle; the dialog is dismissed without waiting for that reload.
                    JishiControl.toggleInterestSellProduct(context, SellProducts.get(position).getId(), new DataResponse() {
                        @Override
                        public void onSucc(Object t) {
                            nowPage = 1;
                            initData(true);
                            wait.dismiss();
                        }

                        @Override
                        public void onFail(String t) {
                            UITools.toastShowShort(context, t);
                            wait.dismiss();
                        }
                    });
                }
            });
            btn_trade.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trade screen opens inside the checkLogin subscription, so it starts only
                    // when that observable emits.
                    BaseInfo.getInstance(context).checkLogin().subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            Intent intent = new Intent(context, ChoseServiceActivity.class);
                            // ChoseServiceActivity gets a GoodsDetailData rebuilt from this row's
                            // price, postage, photos, name, color, remark and seller, plus the
                            // product id as goodsId.
                            GoodsDetailData goodsDetailData = new GoodsDetailData();
                            goodsDetailData.setPrice(SellProducts.get(position).getPrice());
                            goodsDetailData.setPostage(SellProducts.get(position).getPostage());
                            GoodsDetailData.SellerEntity entity = new GoodsDetailData.SellerEntity();
                            entity.setAvatarUri(SellProducts.get(position).getSellerAvatarUri());
                            entity.setName(SellProducts.get(position).getSellerName());
                            goodsDetailData.setPhotoUris(SellProducts.get(position).getPhotoUris());
                            goodsDetailData.setProductName(SellProducts.get(position).getProductName());
                            goodsDetailData.setProductColor(SellProducts.get(position).getProductColor());
                            goodsDetailData.setRemark(SellProducts.get(position).getRemark());
                            goodsDetailData.setSeller(entity);
                            intent.putExtra("goodsId", SellProducts.get(position).getId());
                            intent.putExtra("goodsDetail", goodsDetailData);
                            startActivity(intent);
                        }
                    });
                }
            });
            // Tapping the detail area and tapping any grid picture both open GoodsDetailActivity
            // with the row's product id.
            rl_detail.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    intent.putExtra("goodsId", SellProducts.get(position).getId());
                    startActivity(intent);
                }
            });
            // Runs for every row drawn; the first call is what closes the dialog opened in setUp
            // when the list has rows.
            wait.dismiss();
            return v;
        }
    }

    private class Gridadpter extends BaseAdapter {
        private int index;

        @Override
        public int getCount() {
            // The row's photo count is the grid size; getView shows each photo and opens the same
            // row's detail screen when tapped.
            return SellProducts.get(index).getPhotoUris().size();
        }

        public Gridadpter(int pos) {
            index = pos;
        }

        @Override
        public Object getItem(int position) {
            return SellProducts.get(index).getPhotoUris().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = LayoutInflater.from(context).inflate(R.layout.grid_i_want_pic, null);
            ImageView iv_pic = (ImageView) v.findViewById(R.id.iv_pic);
            AsynImageUtil.display(SellProducts.get(index).getPhotoUris().get(position), iv_pic);
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    intent.putExtra("goodsId", SellProducts.get(index).getId());
                    startActivity(intent);
                }
            });
            return v;
        }
    }
}
