/*
 * Shows one of four paged order lists inside a single pull-to-refresh ListView, chosen by a type
 * code stored in the fragment's arguments. onCreateView finds the views and calls updateView,
 * which clears the list for the current type, drops its adapter, asks for page 1 and installs the
 * pull and scroll listeners. Each request callback appends the returned rows to that type's list
 * and records the server's total in totalPage. The first success creates and sets the adapter;
 * later successes only notify it, and failures show the empty panel instead. All four flows share
 * nowPage, totalPage and loadingMore, so only one type is ever active per instance.
 */
package com.ch999.jishi.page;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ch999.View.MDProgressDialog;
import com.ch999.commonModel.DirectData;
import com.ch999.commonModel.chat.ChatExtrasEntity;
import com.ch999.commonUI.UITools;
import com.ch999.commonUI.pulltorefresh.PullToRefreshBase;
import com.ch999.commonUI.pulltorefresh.PullToRefreshListView;
import com.ch999.jishi.R;
import com.ch999.jishi.data.MyReturnProductInfo;
import com.ch999.jishi.data.MySellProductData;
import com.ch999.jishi.data.MySuccessBuyData;
import com.ch999.jishi.data.MySuccessSellData;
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

/**
 * Hosts one of four order lists in a single pull-to-refresh list. The type is read from the
 * instance's arguments, so each instance keeps its own. 10047 drives intSuccessSellData, 10049
 * initSucessBuyData, 10050 intSellProductData and 10051 initTuiKuanData. Any other value starts no
 * request and leaves the list empty.
 */
public class PersonCenterRightFragment extends Fragment {

    /**
     * Adapter for type 10050 over SellProducts; stays null until the first successful response and
     * is set back to null by updateView so the next success installs a fresh one.
     */
    MyAdapter adapter;
    /**
     * Last response received for type 10050, kept only for reading its product list and count.
     */
    MySellProductData data;
    /**
     * Last response received for type 10047, from which the page index, the count and the rows are
     * read.
     */
    MySuccessSellData successSellData;
    /**
     * Message line inside the empty panel; every failure callback writes "暂无数据" (no data) into it.
     */
    private TextView mTvText;
    /**
     * Empty-state container; failure callbacks make it visible and success callbacks hide it,
     * always together with the opposite change on listView.
     */
    private LinearLayout mNothing;
    /**
     * Total number of items reported by the server, not a page count: the scroll listener stops
     * loading when the list size equals it. Example: a count of 25 with 25 rows loaded gives a
     * "没有更多数据" (no more data) toast instead of a request.
     */
    private int totalPage = 0;
    /**
     * Progress dialog shown by updateView and by relisting; the request callbacks dismiss it on
     * both success and failure.
     */
    MDProgressDialog wait;
    /**
     * Adapter for type 10047 over MySuccessSellProducts, with the same null-means-not-installed
     * rule as adapter.
     */
    SellSuccessAdapter sellSuccessAdapter;
    /**
     * Adapter for type 10049 over MySuccessBuyProducts; null until its first successful response.
     */
    BuySuccessAdapter buySuccessAdapter;
    /**
     * Adapter for type 10051 over MyReturnproducts; null until its first successful response.
     */
    MyReturnAdapter myReturnAdapter;
    // 保存当前的类型，来决策窗口展示哪一块内容
    int stytle;
    /**
     * Inner ListView of pullToRefreshListView; adapters, the divider height and the scroll
     * listener are all applied to this view, not to the wrapper.
     */
    ListView listView;
    PullToRefreshListView pullToRefreshListView;
    Context context;
    // 当前请求的页数
    private int nowPage = 1;
    /**
     * Guard against overlapping load-more requests. The scroll listener sets it before asking for
     * the next page, and both callbacks of every request clear it.
     */
    private boolean loadingMore = false;
    // 存储请求下来的在售商品的商品数据
    List<MySellProductData.SellProductsEntity> SellProducts = new ArrayList<>();
    /**
     * Rows for type 10047. Each successful page is appended, and a refresh clears the list before
     * page 1 is asked for again.
     */
    List<MySuccessSellData.ProductsEntity> MySuccessSellProducts = new ArrayList<>();
    /**
     * Rows for type 10049, filled and cleared in the same way.
     */
    List<MySuccessBuyData.ProductsEntity> MySuccessBuyProducts = new ArrayList<>();
    /**
     * Rows for type 10051; also cleared and reloaded after the seller confirms receipt on a row.
     */
    List<MyReturnProductInfo.ProductsEntity> MyReturnproducts = new ArrayList<>();

    /**
     * Last response for type 10049, read for its index, count and rows.
     */
    MySuccessBuyData successBuyData;
    /**
     * Last response for type 10051, read for its index, count and rows.
     */
    MyReturnProductInfo myReturnProductInfo;

    /**
     * Runs before onCreateView, so the context and the dialog exist when updateView first shows
     * it. Without arguments the type stays 0 and matches no case, so nothing is loaded.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Created here, not in updateView, so a single dialog is reused across reloads and can be
        // dismissed by whichever callback finishes.
        wait = new MDProgressDialog(context);
        if (getArguments() != null) {
            // Reads under the same key that newInstance writes; the current field value, 0 on a
            // new instance, is the fallback.
            stytle = getArguments().getInt("stytle", stytle);
        }
    }

    // 重置页数并重新加载当前类型的数据
    public void updateView() {
        // switch语句，根据商品状态类型加载不同的数据
        wait.show();
        // Paging restarts here. The matching list is cleared and its adapter nulled, so the next
        // success takes the create branch and calls setAdapter again rather than only notifying.
        nowPage = 1;
        switch (stytle) {
            case 10047:
                MySuccessSellProducts.clear();
                // Dropping the adapter reference is what makes intSuccessSellData install a new
                // SellSuccessAdapter on the ListView.
                sellSuccessAdapter = null;
                intSuccessSellData();
                break;
            case 10049:
                MySuccessBuyProducts.clear();
                buySuccessAdapter = null;
                initSucessBuyData();
                break;

            case 10050:
                SellProducts.clear();
                adapter = null;
                intSellProductData();
                break;
            case 10051:
                MyReturnproducts.clear();
                myReturnAdapter = null;
                initTuiKuanData();
                break;
            default:
                break;
        }
        // Listeners are installed after the request starts, and again on each call;
        // setOnScrollListener replaces any earlier scroll listener on the ListView.
        intPulltoRefresh();
    }

    /**
     * Finds the views first, because updateView, intPulltoRefresh and every callback use listView,
     * mNothing, mTvText and pullToRefreshListView. updateView must therefore run after these
     * lookups.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person_center_left, container, false);

        pullToRefreshListView = (PullToRefreshListView) view
                .findViewById(R.id.top_listview);
        // getRefreshableView returns the ListView wrapped by the pull-to-refresh widget; this is
        // the view that receives adapters and scroll events.
        listView = pullToRefreshListView.getRefreshableView();
        mNothing = (LinearLayout) view.findViewById(R.id.nothing);
        mTvText = (TextView) view.findViewById(R.id.tv_text);

        // Starts the first load for this instance's type as soon as the view exists.
        updateView();
        return view;
    }



    /**
     * Installs the two ways of loading data after the first page: a pull-down gesture, which
     * reloads page 1, and scrolling to the bottom, which asks for the next page.
     */
    private void intPulltoRefresh() {
        pullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A pull restarts at page 1 but keeps the adapter, unlike updateView. The
                        // list is cleared and the existing adapter notified, so old rows disappear
                        // at once, and the callback later takes the notify branch. The progress
                        // dialog is not shown here.
                        nowPage = 1;
                        switch (stytle) {
                            case 10047:
                                MySuccessSellProducts.clear();
                                // The adapter may still be null if no earlier request for this
                                // type has succeeded; the check skips notifying in that case.
                                if (sellSuccessAdapter != null) sellSuccessAdapter.notifyDataSetChanged();
                                intSuccessSellData();
                                break;
                            case 10049:
                                MySuccessBuyProducts.clear();
                                if (buySuccessAdapter != null) buySuccessAdapter.notifyDataSetChanged();
                                initSucessBuyData();
                                break;
                            case 10050:
                                SellProducts.clear();
                                if (adapter != null) adapter.notifyDataSetChanged();

                                intSellProductData();
                                break;
                            case 10051:
                                MyReturnproducts.clear();
                                if (myReturnAdapter != null) myReturnAdapter.notifyDataSetChanged();
                                initTuiKuanData();
                                break;
                            default:
                                break;
                        }
                    }
                });

        // 给listview加上了一个滑动事件，查看到了listview的最后一个item的时候
        // ，加载新数据
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                int lastItem = firstVisibleItem + visibleItemCount;

                switch (stytle) {

                    case 10047:
                        // The bottom is treated as reached when the last visible index comes
                        // within one of the total. Example: first 5, 6 visible, 12 in all gives 11
                        // >= 11. Empty lists and lists holding only footers are excluded.
                        if (firstVisibleItem + visibleItemCount >= totalItemCount - 1
                                && totalItemCount != 0
                                && totalItemCount != listView.getFooterViewsCount()) {

                            // Also requires the last child's bottom to line up with the ListView's
                            // bottom, so loading waits until the final row is fully on screen.
                            View v = listView
                                    .getChildAt(listView.getChildCount() - 1);
                            if (v != null
                                    && listView.getBottom() == v.getBottom()) {
                                // When every item the server counted is already in the list, the
                                // user gets a toast and no request is made. Otherwise a new page
                                // is asked for only if none is in flight.
                                if (MySuccessSellProducts.size() == totalPage)
                                    UITools.toastShowShort(context,
                                            "没有更多数据");
                                else if (!loadingMore) {
                                    // The guard is set before the request because onScroll keeps
                                    // firing during the same fling; the request callbacks clear it
                                    // again.
                                    loadingMore = true;
                                    // Moves to the next page before the request reads nowPage.
                                    // Types 10047, 10049 and 10051 later overwrite it with the
                                    // index the server reports.
                                    nowPage++;
                                    intSuccessSellData();
                                }
                            }

                        }
                        break;
                    // Same bottom test, stop rule and guard as type 10047, applied to the
                    // bought-orders list and its request.
                    case 10049:
                        if (firstVisibleItem + visibleItemCount >= totalItemCount - 1
                                && totalItemCount != 0
                                && totalItemCount != listView.getFooterViewsCount()) {
                            System.out.println("Scroll to the listview last item");

                            View v = listView
                                    .getChildAt(listView.getChildCount() - 1);
                            if (v != null
                                    && listView.getBottom() == v.getBottom()) {
                                if (MySuccessBuyProducts.size() == totalPage)
                                    UITools.toastShowShort(context,
                                            "没有更多数据");
                                else if (!loadingMore) {
                                    loadingMore = true;
                                    nowPage++;
                                    initSucessBuyData();
                                }
                            }

                        }
                        break;
                    // Same logic for the on-sale list. Its request never overwrites nowPage, so
                    // the local increment alone decides the next page.
                    case 10050:
                        if (firstVisibleItem + visibleItemCount >= totalItemCount - 1
                                && totalItemCount != 0
                                && totalItemCount != listView.getFooterViewsCount()) {
                            System.out.println("Scroll to the listview last item");

                            View v = listView
                                    .getChildAt(listView.getChildCount() - 1);
                            if (v != null
                                    && listView.getBottom() == v.getBottom()) {
                                if (SellProducts.size() == totalPage)
                                    UITools.toastShowShort(context,
                                            "没有更多数据");
                                else if (!loadingMore) {
                                    loadingMore = true;
                                    nowPage++;
                                    intSellProductData();
                                }
                            }

                        }
                        break;
                    // Same logic for the return-orders list and initTuiKuanData.
                    case 10051:
                        if (firstVisibleItem + visibleItemCount >= totalItemCount - 1
                                && totalItemCount != 0
                                && totalItemCount != listView.getFooterViewsCount()) {
                            System.out.println("Scroll to the listview last item");

                            View v = listView
                                    .getChildAt(listView.getChildCount() - 1);
                            if (v != null
                                    && listView.getBottom() == v.getBottom()) {
                                if (MyReturnproducts.size() == totalPage)
                                    UITools.toastShowShort(context,
                                            "没有更多数据");
                                else if (!loadingMore) {
                                    loadingMore = true;
                                    nowPage++;
                                    initTuiKuanData();
                                }
                            }

                        }
                        break;
                    default:
                        break;
                }
            }
        });

    }

    // 卖家自己发布的数据
    private void intSellProductData() {
        // Requests page nowPage of the seller's listed products. The success callback appends and
        // installs or notifies the adapter; the failure callback shows the empty panel. Both clear
        // loadingMore, end the pull indicator and dismiss the dialog.
        JishiControl.getMySellProductInfo(this.context, 3, nowPage,
                new DataResponse() {
                    @Override
                    public void onSucc(Object obj) {
                        data = (MySellProductData) obj;
                        loadingMore = false;
                        listView.setVisibility(View.VISIBLE);
                        mNothing.setVisibility(View.GONE);
                        // Rows are appended rather than replaced. Page 1 after a clear therefore
                        // fills the list from empty, and later pages extend it.
                        SellProducts.addAll(data.getSellProducts());
                        // Ends the pull-to-refresh animation. It is called on both paths, so a
                        // failed pull does not leave the indicator spinning.
                        pullToRefreshListView.onRefreshComplete();
                        // The total comes from getSellProductCount here, while the other three
                        // types use getProductCount.
                        totalPage = data.getSellProductCount();
                        listView.setDividerHeight(0);
                        // The first success binds the adapter; later pages only trigger a redraw
                        // of the same adapter over the grown list.
                        if (adapter == null) {
                            adapter = new MyAdapter();
                            listView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        wait.dismiss();
                    }

                    @Override
                    public void onFail(String errr) {
                        // Any failure, including a failed load-more page, hides the whole list and
                        // shows the panel. Rows already loaded stay in SellProducts and become
                        // visible again on the next success.
                        listView.setVisibility(View.GONE);
                        String text = "暂无数据";
                        mNothing.setVisibility(View.VISIBLE);
                        mTvText.setText(text);
                        loadingMore = false;
                        pullToRefreshListView.onRefreshComplete();
                        wait.dismiss();
                    }
                });
    }

    // 卖家成功卖出的数据
    private void intSuccessSellData() {
        // Requests page nowPage of the seller's completed sales; otherwise the same callback
        // pattern as intSellProductData.
        JishiControl.getMySuccessSellProductInfo(this.context, 2, nowPage,
                new DataResponse() {

                    @Override
                    public void onSucc(Object obj) {
                        successSellData = (MySuccessSellData) obj;
                        loadingMore = false;
                        listView.setVisibility(View.VISIBLE);
                        mNothing.setVisibility(View.GONE);
                        // The page counter is taken from the server's reported index, so the next
                        // scroll asks for the page after it. Example: an index of 2 leads to a
                        // request for page 3.
                        nowPage = successSellData.getProductIndex();
                        pullToRefreshListView.onRefreshComplete();
                        listView.setDividerHeight(0);
                        totalPage = successSellData.getProductCount();
                        // Appends after totalPage is updated; the order matters only to the scroll
                        // listener, which reads both later on the UI thread.
                        MySuccessSellProducts.addAll(successSellData
                                .getProducts());

                        if (sellSuccessAdapter == null) {
                            sellSuccessAdapter = new SellSuccessAdapter();
                            listView.setAdapter(sellSuccessAdapter);
                        } else {
                            sellSuccessAdapter.notifyDataSetChanged();
                        }
                        wait.dismiss();

                    }

                    @Override
                    public void onFail(String errr) {
                        listView.setVisibility(View.GONE);
                        String text = "暂无数据";
                        mNothing.setVisibility(View.VISIBLE);
                        mTvText.setText(text);
                        loadingMore = false;
                        pullToRefreshListView.onRefreshComplete();
                        wait.dismiss();
                    }
                });
    }

    // 买时成功的数据
    private void initSucessBuyData() {
        // Requests page nowPage of the user's completed purchases, with the same flow as
        // intSuccessSellData.
        JishiControl.getMySuccessBuyProductInfo(this.context, 2, nowPage,
                new DataResponse() {

                    @Override
                    public void onSucc(Object obj) {
                        successBuyData = (MySuccessBuyData) obj;
                        loadingMore = false;
                        listView.setVisibility(View.VISIBLE);
                        mNothing.setVisibility(View.GONE);
                        // As with sales, the server's index replaces the local page counter before
                        // the rows are appended.
                        nowPage = successBuyData.getProductIndex();
                        MySuccessBuyProducts
                                .addAll(successBuyData.getProducts());
                        pullToRefreshListView.onRefreshComplete();
                        listView.setDividerHeight(0);
                        totalPage = successBuyData.getProductCount();

                        if (buySuccessAdapter == null) {
                            buySuccessAdapter = new BuySuccessAdapter();
                            listView.setAdapter(buySuccessAdapter);
                        } else
                            buySuccessAdapter.notifyDataSetChanged();
                        wait.dismiss();

                    }

                    @Override
                    public void onFail(String errr) {
                        listView.setVisibility(View.GONE);
                        String text = "暂无数据";
                        mNothing.setVisibility(View.VISIBLE);
                        mTvText.setText(text);
                        loadingMore = false;
                        pullToRefreshListView.onRefreshComplete();
                        wait.dismiss();
                    }
                });
    }

    // 退换单请求数据
    private void initTuiKuanData() {
        // Requests page nowPage of return orders. Besides updateView, pull and scroll, it is also
        // called after a successful receipt confirmation in MyReturnAdapter.
        JishiControl.getMyReturnProductInfo(this.context, 2, nowPage,
                new DataResponse() {

                    @Override
                    public void onSucc(Object obj) {
                        myReturnProductInfo = (MyReturnProductInfo) obj;
                        loadingMore = false;
                        listView.setVisibility(View.VISIBLE);
                        mNothing.setVisibility(View.GONE);

                        MyReturnproducts
                                .addAll(myReturnProductInfo.getProducts());
                        // The page counter again follows the server's reported index; here it is
                        // set after the rows are appended.
                        nowPage = myReturnProductInfo.getProductIndex();
                        totalPage = myReturnProductInfo.getProductCount();
                        pullToRefreshListView.onRefreshComplete();
                        listView.setDividerHeight(0);

                        if (myReturnAdapter == null) {
                            myReturnAdapter = new MyReturnAdapter();
                            listView.setAdapter(myReturnAdapter);
                        } else
                            myReturnAdapter.notifyDataSetChanged();
                        wait.dismiss();

                    }

                    @Override
                    public void onFail(String errr) {
                        listView.setVisibility(View.GONE);
                        String text = "暂无数据";
                        mNothing.setVisibility(View.VISIBLE);
                        mTvText.setText(text);
                        loadingMore = false;
                        pullToRefreshListView.onRefreshComplete();
                        wait.dismiss();
                    }
                });
    }

    // 根据类型创建实例
    public static PersonCenterRightFragment newInstance(int action) {

        // The type is carried in the fragment arguments, so each instance keeps its own type,
        // including after a restore.
        Bundle args = new Bundle();
        // The key must match the one onCreate reads, or the instance falls back to type 0 and
        // loads nothing.
        args.putInt("stytle", action);
        PersonCenterRightFragment fragment = new PersonCenterRightFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Row adapter for type 10051. It inflates a new row on every call and ignores convertView, so
     * each row gets fresh listeners bound to its own position. The action buttons decide what to
     * do from their current label.
     */
    private class MyReturnAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            // Backed directly by the shared list, so clearing it and calling notifyDataSetChanged
            // empties the view.
            return MyReturnproducts.size();
        }

        @Override
        public Object getItem(int position) {

            return MyReturnproducts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions; the server ids are passed to activities from the row data
            // instead.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflated with a null parent, so layout parameters come from the ListView when the
            // row is attached.
            View view1 = LayoutInflater.from(context).inflate(
                    R.layout.listview_person_center_left, null);
            // 退货时询问订单状态
            TextView tv_sub_check_remark = (TextView) view1
                    .findViewById(R.id.tv_sub_check_remark);
            tv_sub_check_remark.setTextSize(10.0F);
            tv_sub_check_remark.setText("取消订单:退验机/退快递费");

            final Button btn_1 = (Button) view1.findViewById(R.id.btn_dont_want);
            // Hidden by default; only the isShowNoTuiButton branch below makes it visible with
            // "未收到货" (not received).
            btn_1.setVisibility(View.GONE);
            TextView tv_remak = (TextView) view1.findViewById(R.id.tv_remak);
            // Builds "name,color,remark" with commas, whatever each part holds.
            tv_remak.setText(MyReturnproducts.get(position).getProductName()
                    + "," + MyReturnproducts.get(position).getProductColor()
                    + "," + MyReturnproducts.get(position).getRemark());

            TextView tv_price = (TextView) view1.findViewById(R.id.tv_price);
            // Price goes through Tools.valueFormat with an empty second argument and gets a "¥"
            // prefix.
            tv_price.setText("¥"
                    + Tools.valueFormat(MyReturnproducts.get(position)
                    .getPrice(), ""));
            // Replaces the fixed cancel text set above, so the row shows the server's remark at
            // the 10sp size set earlier.
            tv_sub_check_remark.setText(MyReturnproducts.get(position)
                    .getSubCheckRemark());

            RelativeLayout ll_pc_left = (RelativeLayout) view1.findViewById(R.id.ll_item_pc_left);
            // Tapping the row goes to the refund detail screen when the order is obsoleted or its
            // tuiState is 2 or 3, and to the order detail screen otherwise. Ids are sent as
            // strings.
            ll_pc_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (MyReturnproducts.get(position).isObsoleted() || MyReturnproducts.get(position).getTuiState() == 3 || MyReturnproducts.get(position).getTuiState() == 2) {
                        Intent intent = new Intent(context, ShowRefundApplyActivity.class);
                        intent.putExtra("userType", 0);
                        intent.putExtra("orderId", "" + MyReturnproducts.get(position).getSubId());
                        intent.putExtra("returnId", "" + MyReturnproducts.get(position).getReturnId());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, OrderDetailJSActivity.class);
                        intent.putExtra("orderId", "" + MyReturnproducts.get(position).getSubId());
                        startActivity(intent);
                    }
                }
            });

            ImageView iv_seller = (ImageView) view1
                    .findViewById(R.id.iv_seller);
            // Only the first photo is loaded; with no photos the image view keeps its layout
            // default.
            if (MyReturnproducts.get(position).getPhotoUris().size() != 0)
                AsynImageUtil.display(MyReturnproducts.get(position)
                        .getPhotoUris().get(0), iv_seller);

            final TextView isYanji = (TextView) view1.findViewById(R.id.tv_is_yanji);
            TextView tradeType = (TextView) view1.findViewById(R.id.tv_trde_type);
            final Button fahuo = (Button) view1.findViewById(R.id.btn_sub_check);
            Button btnContact = (Button) view1.findViewById(R.id.btn_contack);
            // 验机方式
            switch (MyReturnproducts.get(position).getTradeType()) {
                case 1:// 门店当面
                    isYanji.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.bg_seller_evaluate_1));
                    isYanji.setText("门店验机");
                    isYanji.setTextColor(getResources().getColor(
                            R.color.es_g));
                    tradeType.setText("当面交易");
                    break;
                case 2:// 邮寄
                    isYanji.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.bg_seller_evaluate_1));
                    isYanji.setText("邮寄验机");
                    isYanji.setTextColor(getResources().getColor(
                            R.color.es_g));
                    // 1在线 其他货到付款
                    if (MyReturnproducts.get(position).getPayType() == 1)
                        tradeType.setText("在线支付");
                    else {
                        tradeType.setText("货到付款");
                    }
                    break;
                case 3:
                    isYanji.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.bg_seller_evaluate_3));
                    isYanji.setText("不验机");
                    isYanji.setTextColor(getResources().getColor(
                            R.color.es_gr));

                    if (MyReturnproducts.get(position).getPayType() == 1)
                        tradeType.setText("在线支付");
                    else
                        tradeType.setText("货到付款");
                    break;
                default:
                    break;
            }
            LinearLayout rl_title = (LinearLayout) view1.findViewById(R.id.ll_surpot);
            // The support strip is shown only for orders flagged isIsYanji.
            if (MyReturnproducts.get(position).isIsYanji()) {
                rl_title.setVisibility(View.VISIBLE);
            } else {
                rl_title.setVisibility(View.GONE);
            }
            btnContact.setText("联系买家");
            // Opens the chat route with a ChatExtrasEntity under "extras_queue_type", carrying
            // query type 2, the listed product id and the contact id as a string.
            btnContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DirectData directData = new DirectData();
                    directData.setProductid(MyReturnproducts.get(position)
                            .getSellProductId());
                    directData.setChatUserid(MyReturnproducts.get(position).getContactId());
                    directData.setDialogKey("");
                    Bundle bundle = new Bundle();
                    ChatExtrasEntity extrasEntity = new ChatExtrasEntity();
                    extrasEntity.quereyType = 2;
                    extrasEntity.productID = directData.getProductid();
                    extrasEntity.toChatUserIDOrStaffID = directData.getChatUserid() + "";
                    extrasEntity.toChatUserNameOrStaffName = directData.getChatNikeName();
                    bundle.putSerializable("extras_queue_type", extrasEntity);
                    ACRouters.open(context, RoutersAction.CHAT, bundle);
                }
            });
            final ImageView zuofei1 = (ImageView) view1.findViewById(R.id.zuofei_1);
            // The state ladder is ordered. Obsoleted wins over everything, then isShowNoTuiButton,
            // then isShowSubmitAddressButton, then tuiState. Example: an obsoleted order that also
            // has isShowNoTuiButton shows only the stamp.
            if (MyReturnproducts.get(position).isObsoleted()) {
                fahuo.setVisibility(View.GONE);
                btnContact.setVisibility(View.GONE);
                zuofei1.setVisibility(View.VISIBLE);
                zuofei1.setBackgroundResource((R.mipmap.yizuofei));
            } else if (MyReturnproducts.get(position).isShowNoTuiButton()) {
                // Both buttons are shown: the main one confirms receipt and btn_1 opens the
                // not-received appeal.
                fahuo.setVisibility(View.VISIBLE);
                fahuo.setText("确认收货");
                btn_1.setVisibility(View.VISIBLE);
                btn_1.setText("未收到货");
            } else if (MyReturnproducts.get(position).isShowSubmitAddressButton()) {
                btn_1.setVisibility(View.GONE);
                fahuo.setVisibility(View.VISIBLE);
                fahuo.setText("发送地址");
            } else {
                // Starts from main and contact buttons visible and the stamp hidden; the tuiState
                // switch then hides what each state does not need. States not listed keep the main
                // button with its layout text.
                fahuo.setVisibility(View.VISIBLE);
                btnContact.setVisibility(View.VISIBLE);
                zuofei1.setVisibility(View.GONE);
                switch (MyReturnproducts.get(position).getTuiState()) {
                    case 0:
                        // With subCheck 15 both action buttons are hidden; any other value offers
                        // "同意退单" (agree to the return).
                        if (MyReturnproducts.get(position).getSubCheck() == 15) {
                            fahuo.setVisibility(View.GONE);
                            btn_1.setVisibility(View.GONE);
                        } else {
                            fahuo.setVisibility(View.VISIBLE);
                            btn_1.setVisibility(View.GONE);
                            fahuo.setText("同意退单");
                        }
                        break;
                    case 1:
                        //接口定义了子状态，当处于子状态13 确认收货时应该让卖家能看到
                        switch (MyReturnproducts.get(position).getSubCheck()) {
                            case 11:
                                fahuo.setVisibility(View.GONE);
                                btn_1.setVisibility(View.GONE);
                                break;
                            case 12:
                                fahuo.setVisibility(View.GONE);
                                btn_1.setVisibility(View.GONE);
                                break;
                            case 13:
                                // 确认收货
                                fahuo.setVisibility(View.VISIBLE);
                                fahuo.setText("确认收货");
                                btn_1.setVisibility(View.GONE);
                                break;
                            case 15:
                                fahuo.setVisibility(View.GONE);
                                btn_1.setVisibility(View.GONE);
                                break;
                        }
                        break;
                    case 2:
                        fahuo.setVisibility(View.GONE);
                        btn_1.setVisibility(View.GONE);
                        break;
                    case 3:
                        btn_1.setVisibility(View.GONE);
                        fahuo.setVisibility(View.GONE);
                        btnContact.setVisibility(View.GONE);
                        // tuiState 3 hides all three buttons and shows the cancelled stamp image
                        // in place of the obsoleted one.
                        zuofei1.setVisibility(View.VISIBLE);
                        zuofei1.setBackgroundResource(R.mipmap.icon_yiquxiao);
                        break;
                    case 4:// 不显示按钮
                        btn_1.setVisibility(View.GONE);
                        fahuo.setVisibility(View.GONE);
                        break;
                }
            }

            // The click is dispatched on the label the ladder above just set, so each label and
            // its action stay paired. A label matching none of the cases does nothing.
            fahuo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (fahuo.getText().toString()) {
                        case "确认收货":
                            // Confirms receipt on the server for this order id. On success it
                            // shows the reply, restarts at page 1, clears the list and reloads;
                            // the kept adapter is notified when the new page arrives.
                            JishiControl.sellerTakeDelivery(context, new DataResponse() {
                                @Override
                                public void onSucc(Object obj) {
                                    UITools.showMsg(context, obj.toString());
                                    nowPage = 1;

                                    MyReturnproducts.clear();
                                    initTuiKuanData();
                                }

                                @Override
                                public void onFail(String errr) {
                                    // On failure only the error text is shown; the list and paging
                                    // are left untouched.
                                    UITools.showMsg(context, errr);
                                }
                            }, MyReturnproducts.get(position).getSubId() + "");
                            break;
                        case "申诉":
                            Intent i = new Intent(context, AppealRefundActivity.class);
                            i.putExtra("orderId", MyReturnproducts.get(position).getSubId() + "");
                            i.putExtra("returnId", MyReturnproducts.get(position).getReturnId() + "");
                            startActivity(i);
                            break;
                        case "同意退单":
                            // Agreeing to the return opens the address screen with only the order
                            // id, while "发送地址" (send address) opens the same screen with an extra
                            // type of 1.
                            Intent intent = new Intent(context, SendAddressActivity.class);
                            intent.putExtra("orderId", MyReturnproducts.get(position).getSubId() + "");
                            startActivity(intent);
                            break;
                        case "发送地址":
                            Intent i2 = new Intent(context, SendAddressActivity.class);
                            i2.putExtra("orderId", MyReturnproducts.get(position).getSubId() + "");
                            i2.putExtra("type", 1);
                            startActivity(i2);
                            break;
                    }


                }
            });

            // btn_1 acts only when labelled "未收到货" and opens the appeal screen for a result with
            // request code 2.
            btn_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (btn_1.getText().toString()) {
                        case "未收到货":
                            Intent intent = new Intent(context, AppealRefundActivity.class);
                            intent.putExtra("orderId", MyReturnproducts.get(position).getSubId() + "");
                            intent.putExtra("returnId", MyReturnproducts.get(position).getReturnId() + "");
                            startActivityForResult(intent, 2);
                            break;
                    }

                }
            });
            return view1;
        }
    }

    /**
     * Row adapter for type 10049. It builds a fresh row per call like the others and labels the
     * contact button for reaching the seller.
     */
    private class BuySuccessAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            return MySuccessBuyProducts.size();
        }

        @Override
        public Object getItem(int position) {

            return MySuccessBuyProducts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view1 = LayoutInflater.from(context).inflate(
                    R.layout.listview_person_center_left, null);
            LinearLayout llIsYanji = (LinearLayout) view1.findViewById(R.id.ll_surpot);
            // The support strip is shown or hidden from getIsSupportYanji.
            if (MySuccessBuyProducts.get(position).getIsSupportYanji()) {
                llIsYanji.setVisibility(View.VISIBLE);
            } else {
                llIsYanji.setVisibility(View.GONE);
            }

            ImageView iv_sell = (ImageView) view1.findViewById(R.id.iv_seller);
            if (MySuccessBuyProducts.get(position).getPhotoUris().size() != 0) {
                // Only the first photo is loaded, concatenated with "" before display.
                AsynImageUtil.display(MySuccessBuyProducts.get(position)
                        .getPhotoUris().get(0) + "", iv_sell);
            }
            TextView tv_sub_check_remark = (TextView) view1
                    .findViewById(R.id.tv_sub_check_remark);
            // The status remark uses 12sp here, against 10sp in the return adapter.
            tv_sub_check_remark.setTextSize(12.0F);
            tv_sub_check_remark.setText(MySuccessBuyProducts.get(position).getSubCheckRemark());
            TextView tv_rema = (TextView) view1.findViewById(R.id.tv_remak);
            tv_rema.setText(MySuccessBuyProducts.get(position).getProductName()
                    + ","
                    + MySuccessBuyProducts.get(position).getProductColor()
                    + "," + MySuccessBuyProducts.get(position).getRemark());
            TextView tv_price = (TextView) view1.findViewById(R.id.tv_price);
            tv_price.setText("¥"
                    + Tools.valueFormat(MySuccessBuyProducts.get(position)
                    .getPrice(), ""));
            RelativeLayout rl_item_pic = (RelativeLayout) view1.findViewById(R.id.ll_item_pc_left);
            // Tapping the row always opens the order detail screen with the order id as a string.
            rl_item_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, OrderDetailJSActivity.class);
                    intent.putExtra("orderId", "" + MySuccessBuyProducts.get(position).getSubId());
                    startActivity(intent);
                }
            });
            Button btn_contact = (Button) view1.findViewById(R.id.btn_contack);
            btn_contact.setText("联系卖家");
            // Opens chat the same way as the return rows, with query type 2, the product id and
            // the contact id.
            btn_contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DirectData directData = new DirectData();
                    directData.setProductid(MySuccessBuyProducts.get(position)
                            .getSellProductId());
                    directData.setChatUserid(MySuccessBuyProducts.get(position).getContactId());
                    directData.setDialogKey("");
                    Bundle bundle = new Bundle();
                    ChatExtrasEntity extrasEntity = new ChatExtrasEntity();
                    extrasEntity.quereyType = 2;
                    extrasEntity.productID = directData.getProductid();
                    extrasEntity.toChatUserIDOrStaffID = directData.getChatUserid() + "";
                    extrasEntity.toChatUserNameOrStaffName = directData.getChatNikeName();
                    bundle.putSerializable("extras_queue_type", extrasEntity);
                    ACRouters.open(context,RoutersAction.CHAT,bundle);
                }
            });

            final TextView isYanji = (TextView) view1.findViewById(R.id.tv_is_yanji);
            TextView tradeType = (TextView) view1.findViewById(R.id.tv_trde_type);
            // Badge from getYanjiType. For mail and none, getTradeType 1 means online payment and
            // anything else cash on delivery.
            switch (MySuccessBuyProducts.get(position).getYanjiType()) {
                case 1:// 门店当面
                    isYanji.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.bg_seller_evaluate_1));
                    isYanji.setText("门店验机");
                    isYanji.setTextColor(getResources().getColor(
                            R.color.es_g));
                    tradeType.setText("当面交易");
                    break;
                case 2:// 邮寄
                    isYanji.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.bg_seller_evaluate_3));
                    isYanji.setText("邮寄验机");
                    isYanji.setTextColor(getResources().getColor(
                            R.color.es_g));
                    // 1在线 其他货到付款
                    if (MySuccessBuyProducts.get(position).getTradeType() == 1)
                        tradeType.setText("在线支付");
                    else {
                        tradeType.setText("货到付款");
                    }
                    break;
                case 3:
                    isYanji.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.bg_seller_evaluate_3));
                    isYanji.setText("不验机");
                    isYanji.setTextColor(getResources().getColor(
                            R.color.es_gr));
                    // 1在线 其他货到付款
                    if (MySuccessBuyProducts.get(position).getTradeType() == 1)
                        tradeType.setText("在线支付");
                    else
                        tradeType.setText("货到付款");
                    break;

                default:
                    break;
            }
            Button btnStates = (Button) view1.findViewById(R.id.btn_sub_check);
            final Button btndontWant = (Button) view1.findViewById(R.id.btn_dont_want);
            // Starts labelled "不想要了" (don't want it) with a refund-request listener. The label and
            // listener below replace these whenever the button stays visible.
            btndontWant.setText("不想要了");
            btndontWant.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ApplyRefundActivity.class);
                    intent.putExtra("userType", 0);
                    intent.putExtra("orderId", "" + MySuccessBuyProducts.get(position).getSubId());
                    startActivity(intent);
                }
            });
            // subCheck 15 hides both buttons. Otherwise the button shows "查看评价" (view review) if
            // the buyer already reviewed, or "评价" (review) if not; btnStates is hidden in every
            // branch.
            if (MySuccessBuyProducts.get(position).getSubCheck() == 15) {
                btnStates.setVisibility(View.GONE);
                btndontWant.setVisibility(View.GONE);
            } else {
                if (MySuccessBuyProducts.get(position).isBuyerEvaluated()) {
                    btnStates.setVisibility(View.GONE);
                    btndontWant.setVisibility(View.VISIBLE);
                    btndontWant.setText("查看评价");
                } else {
                    btnStates.setVisibility(View.GONE);
                    btndontWant.setVisibility(View.VISIBLE);
                    btndontWant.setText("评价");
                }

            }
            // Reads back the label just chosen, so a visible button always ends with one of the
            // two review listeners. With subCheck 15 the label stays "不想要了" and the button is
            // hidden.
            switch (btndontWant.getText().toString()) {
                case "查看评价":
                    btndontWant.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int orderId = MySuccessBuyProducts.get(position).getSubId();
                            // Opens the review viewer with the order id and 3; the review-writing
                            // branch below passes 2, where the sold adapter passes 1.
                            JumpStart.actionStart_EvaluationActivity(context, orderId, 3);
                        }
                    });
                    break;
                case "评价":
                    btndontWant.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int orderId = MySuccessBuyProducts.get(position).getSubId();
                            JumpStart.actionStart_EvaluationItemActivity(context, orderId, 2);
                        }
                    });
                    break;

            }
            return view1;
        }

    }

    /**
     * Row adapter for type 10047, the seller's completed sales. It mirrors BuySuccessAdapter but
     * reads the seller's review flag and toggles the support TextView rather than the support
     * layout.
     */
    private class SellSuccessAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            return MySuccessSellProducts.size();
        }

        @Override
        public Object getItem(int position) {

            return MySuccessSellProducts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view1 = LayoutInflater.from(context).inflate(
                    R.layout.listview_person_center_left, null);
            ImageView iv_seller = (ImageView) view1
                    .findViewById(R.id.iv_seller);
            // Loads the first photo only when at least one exists.
            if (MySuccessSellProducts.get(position).getPhotoUris().size() > 0) {
                AsynImageUtil.display(MySuccessSellProducts.get(position)
                        .getPhotoUris().get(0), iv_seller);
            }
            TextView tv_ch_remk = (TextView) view1.findViewById(R.id.tv_sub_check_remark);
            tv_ch_remk.setText(MySuccessSellProducts.get(position).getSubCheckRemark());

            TextView tv_remak = (TextView) view1.findViewById(R.id.tv_remak);
            tv_remak.setText(MySuccessSellProducts.get(position)
                    .getProductName()
                    + ","
                    + MySuccessSellProducts.get(position).getProductColor()
                    + "," + MySuccessSellProducts.get(position).getRemark());
            TextView tv_price = (TextView) view1.findViewById(R.id.tv_price);
            tv_price.setText("¥"
                    + Tools.valueFormat(MySuccessSellProducts.get(position)
                    .getPrice(), ""));

            RelativeLayout rl_pc_left = (RelativeLayout) view1.findViewById(R.id.ll_item_pc_left);
            rl_pc_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, OrderDetailJSActivity.class);
                    intent.putExtra("orderId", "" + MySuccessSellProducts.get(position).getSubId());
                    startActivity(intent);
                }
            });

            TextView isYanji = (TextView) view1.findViewById(R.id.tv_is_yanji);
            TextView tradeType = (TextView) view1.findViewById(R.id.tv_trde_type);
            TextView isSurportYanji = (TextView) view1.findViewById(R.id.tv_surpot);
            // getisSupportYanji shows or hides only the tv_surpot label, not the surrounding
            // ll_surpot layout.
            if (MySuccessSellProducts.get(position).getisSupportYanji()) {
                isSurportYanji.setVisibility(View.VISIBLE);
            } else
                isSurportYanji.setVisibility(View.GONE);

            Button btn_contact = (Button) view1.findViewById(R.id.btn_contack);
            // Opens chat like the other adapters, and additionally sets the logged-in user id from
            // BaseInfo when it is not empty.
            btn_contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DirectData directData = new DirectData();
                    directData.setProductid(MySuccessSellProducts.get(position)
                            .getSellProductId());
                    directData.setChatUserid(MySuccessSellProducts.get(position).getContactId());
                    directData.setDialogKey("");
                    String userId = BaseInfo.getInstance(context).getInfo().getUserId();
                    // The stored id is converted with Integer.parseInt, so it has to be a decimal
                    // integer string.
                    if (!TextUtils.isEmpty(userId))
                        directData.setUserid(Integer.parseInt(userId));
                    Bundle bundle = new Bundle();
                    ChatExtrasEntity extrasEntity = new ChatExtrasEntity();
                    extrasEntity.quereyType = 2;
                    extrasEntity.productID = directData.getProductid();
                    extrasEntity.toChatUserIDOrStaffID = directData.getChatUserid() + "";
                    extrasEntity.toChatUserNameOrStaffName = directData.getChatNikeName();
                    bundle.putSerializable("extras_queue_type", extrasEntity);
                    ACRouters.open(context,RoutersAction.CHAT,bundle);
                }
            });

            //验机方式:1门店当面 2邮寄检测 3不验机
            switch (MySuccessSellProducts.get(position).getYanjiType()) {
                case 1:// 门店当面
                    isYanji.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.bg_seller_evaluate_1));
                    isYanji.setText("门店验机");
                    isYanji.setTextColor(getResources().getColor(
                            R.color.es_g));
                    tradeType.setText("当面交易");
                    break;
                case 2:// 邮寄
                    isYanji.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.bg_seller_evaluate_1));
                    isYanji.setText("邮寄验机");
                    isYanji.setTextColor(getResources().getColor(
                            R.color.es_g));
                    // 1在线 其他货到付款
                    if (MySuccessSellProducts.get(position).getTradeType() == 1)
                        tradeType.setText("在线支付");
                    else {
                        tradeType.setText("货到付款");
                    }
                    break;
                case 3:
                    isYanji.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.bg_seller_evaluate_3));
                    isYanji.setText("不验机");
                    // Colour and background match the 不验机 badge in the other adapters; the payment
                    // label below follows getTradeType 1 for online.
                    isYanji.setTextColor(getResources().getColor(
                            R.color.es_gr));

                    if (MySuccessSellProducts.get(position).getTradeType() == 1)
                        tradeType.setText("在线支付");
                    else
                        tradeType.setText("货到付款");
                    break;
                default:
                    break;
            }
            Button btnStates = (Button) view1.findViewById(R.id.btn_sub_check);
            Button btndontWant = (Button) view1.findViewById(R.id.btn_dont_want);
            // Same visibility ladder as the bought list, but the label depends on
            // getisSellerEvaluated: "评价" when false, "查看评价" when true.
            if (MySuccessSellProducts.get(position).getSubCheck() == 15) {
                btnStates.setVisibility(View.GONE);
                btndontWant.setVisibility(View.GONE);
            } else {
                if (!MySuccessSellProducts.get(position).getisSellerEvaluated()) {
                    btnStates.setVisibility(View.GONE);
                    btndontWant.setVisibility(View.VISIBLE);
                    btndontWant.setText("评价");
                } else {
                    btnStates.setVisibility(View.GONE);
                    btndontWant.setVisibility(View.VISIBLE);
                    btndontWant.setText("查看评价");
                }
            }
            // This refund listener is replaced by the switch below whenever the label is one of
            // the two review labels, which covers every case where the button is visible.
            btndontWant.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ApplyRefundActivity.class);
                    intent.putExtra("orderId", "" + MySuccessSellProducts.get(position).getSubId());
                    startActivity(intent);
                }
            });
            btnStates.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, WaybillWriteActivity.class);
                    intent.putExtra("orderId", "" + MySuccessSellProducts.get(position).getSubId());
                    startActivity(intent);
                }
            });
            // Reads back the label just set so the click action matches it. The review-writing
            // screen gets 1 here, against 2 in the bought list.
            switch (btndontWant.getText().toString()) {
                case "查看评价":
                    btndontWant.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int orderId = MySuccessSellProducts.get(position).getSubId();
                            JumpStart.actionStart_EvaluationActivity(context, orderId, 3);
                        }
                    });
                    break;
                case "评价":
                    btndontWant.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int orderId = MySuccessSellProducts.get(position).getSubId();
                            JumpStart.actionStart_EvaluationItemActivity(context, orderId, 1);
                        }
                    });
                    break;

            }
            return view1;
        }

    }

    // 卖家的发布的所有商品
    private class MyAdapter extends BaseAdapter {

        /**
         * Adapter for type 10050, the seller's listed products. It uses a different row layout
         * with relist, delete and edit buttons.
         */
        @Override
        public int getCount() {

            return SellProducts.size();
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
            // Uses the "sent" row layout and hides its title block, so each row starts at the
            // photo.
            View view1 = LayoutInflater.from(context).inflate(
                    R.layout.listview_person_center_sent, null);
            RelativeLayout rl_title = (RelativeLayout) view1
                    .findViewById(R.id.rl_title);
            rl_title.setVisibility(View.GONE);

            ImageView iv_seller = (ImageView) view1
                    .findViewById(R.id.iv_seller);
            if (SellProducts.get(position).getPhotoUris().size() != 0)
                AsynImageUtil.display(SellProducts.get(position).getPhotoUris()
                        .get(0), iv_seller);

            LinearLayout rl_pc_left = (LinearLayout) view1.findViewById(R.id.ll_item_pc_left);
            // Tapping the row opens the goods detail screen; the id is passed as returned by
            // getId, not converted to a string.
            rl_pc_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    intent.putExtra("goodsId", SellProducts.get(position).getId());
                    startActivity(intent);
                }
            });

            TextView tv_remak = (TextView) view1.findViewById(R.id.tv_remak);
            tv_remak.setText(SellProducts.get(position).getRemark());

            final TextView tv_price = (TextView) view1.findViewById(R.id.tv_price);
            tv_price.setText("¥"
                    + Tools.valueFormat(SellProducts.get(position).getPrice(),
                    ""));

            TextView tv_msg = (TextView) view1
                    .findViewById(R.id.tv_produc_watch_message);
            // Builds the stats line from three counters. Example: 12 views, 3 interested and 0
            // messages give "12人浏览  3个想买  0个留言".
            tv_msg.setText(SellProducts.get(position).getViewCount()
                    + "人浏览" + "  "
                    + SellProducts.get(position).getInterestCount()
                    + "个想买" + "  "
                    + SellProducts.get(position).getMessageCount()
                    + "个留言");
            Button btnXiajia = (Button) view1.findViewById(R.id.btn_xiajia);
            // Labelled "重新上架" (relist). The click shows the dialog and sends the product id as a
            // string to reshelfProduct.
            btnXiajia.setText("重新上架");
            btnXiajia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wait.show();
                    JishiControl.reshelfProduct(context, SellProducts.get(position).getId() + "", new DataResponse() {
                        @Override
                        public void onSucc(Object obj) {
                            // On success the list is cleared, the adapter notified and the data
                            // requested again; then the neighbouring fragment is refreshed too.
                            SellProducts.clear();
                            if (adapter != null) adapter.notifyDataSetChanged();
                            intSellProductData();
                            wait.dismiss();
                            // Requires the host activity to be PersonDeatilActivity with a
                            // PersonCenterLeftFragment at index 0 of its fragments; otherwise the
                            // casts throw ClassCastException.
                            PersonCenterLeftFragment leftFragment = (PersonCenterLeftFragment) ((PersonDeatilActivity) context).fragments.get(0);
                            leftFragment.updateView();
                        }

                        @Override
                        public void onFail(String errr) {
                            wait.dismiss();
                            // On failure the dialog is closed and the error shown as a short
                            // toast; the list is left as it was.
                            UITools.toastShowShort(context, errr);
                        }
                    });
                }
            });
            Button btn_share = (Button) view1.findViewById(R.id.btn_share);
            // Relabelled "彻底删除" (delete permanently). The click asks for confirmation before
            // anything is sent.
            btn_share.setText("彻底删除");
            btn_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UITools.showMsgAndClick(context, "小九提醒", "彻底删除后无法再上架,确定删除吗?", "确认",
                            "取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The dialog is closed first, then removal is requested with
                                    // the product id as returned by getId.
                                    dialog.dismiss();
                                    JishiControl.sellerRemoveProduct(context, SellProducts.get(position).getId(),
                                            new DataResponse() {
                                                @Override
                                                public void onSucc(Object obj) {
                                                    // After a removal succeeds the list is cleared and
                                                    // reloaded the same way as after relisting, and the
                                                    // server's message is shown.
                                                    SellProducts.clear();
                                                    if (adapter != null) adapter.notifyDataSetChanged();
                                                    intSellProductData();
                                                    wait.dismiss();
                                                    UITools.showMsg(context, obj.toString());
                                                }

                                                @Override
                                                public void onFail(String errr) {
                                                    UITools.showMsg(context, errr);
                                                }
                                            });

                                }
                            }, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // The cancel button only closes the dialog; nothing is sent.
                                    dialog.dismiss();
                                }
                            });
                }
            });
            Button btn_bj = (Button) view1.findViewById(R.id.btn_bianji);
            // Opens the edit-listing flow for this product id through JumpStart.Publish_Bianji.
            btn_bj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumpStart.Publish_Bianji(context,
                            SellProducts.get(position).getId());
                }
            });
            return view1;
        }
    }

    private void OffShelfPro(int sellerId) {
        JishiControl.offShelfProduct(context, sellerId + "", new DataResponse() {
            @Override
            public void onSucc(Object obj) {
                wait.dismiss();
                intSellProductData();
            }

            @Override
            public void onFail(String errr) {
                wait.dismiss();
                UITools.showMsg(context, errr);
            }
        });
    }



    /**
     * onStart runs every time the fragment starts again, so the view is recorded once per start,
     * not once per instance.
     */
    @Override
    public void onStart() {
        super.onStart();
        //调用自定义view的统计方法，传页面的Activity和自定义view的最终child类名
        Statistics.getInstance().recordCustomView(getActivity(), "PersonCenterRightFragment");
    }

}
