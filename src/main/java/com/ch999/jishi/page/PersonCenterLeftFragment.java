/*
 * Shows one of four paged lists of the user's trade items (on sale, sold, bought and refunds),
 * chosen by a mode read from the fragment arguments. onCreateView finds the views and calls
 * updateView, which clears the active list, starts the matching loader and installs the
 * pull-to-refresh and scroll listeners. Each loader asks JishiControl for page nowPage, appends
 * the result to its list, takes nowPage and totalPage from the response, then creates the adapter
 * or notifies it. The four adapters read the shared lists by position, choose which action buttons
 * to show from status codes, and open other activities, the chat router or the payment router. The
 * loaders and listeners share the lists, nowPage, totalPage, the loading flag and the wait dialog.
 */
package com.ch999.jishi.page;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.ch999.View.MyShareActivity;
import com.ch999.commonModel.DirectData;
import com.ch999.commonModel.PayOrderDataJS;
import com.ch999.commonModel.ShareData;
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
import com.joanzapata.android.BaseAdapterHelper;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */

public class PersonCenterLeftFragment extends Fragment {
    /**
     * Set in onCreate to the host activity. The loaders, dialogs and adapters all use it, and
     * OffShelfPro casts it to PersonDeatilActivity.
     */
    Context context;
    /**
     * Per instance, read in onCreate from the arguments written by newInstance. It selects
     * which of the four lists, loaders and adapters is active: 10050, 10047, 10049 or 10051.
     * Any other value loads nothing.
     */
    int stytle;
    /**
     * The four adapter fields are built lazily by the first successful load in their mode and then
     * set on listView. updateView sets the active one back to null so the next success installs a
     * fresh adapter instead of notifying the old one.
     */
    MyAdapter adapter;
    BuySuccessAdapter buySuccessAdapter;
    SellSuccessAdapter sellSuccessAdapter;
    PullToRefreshListView pullToRefreshListView;
    ListView listView;
    /**
     * The last response object of each mode is kept here and replaced on every successful load of
     * that mode.
     */
    MySellProductData data;
    MySuccessSellData successSellData;
    MySuccessBuyData successBuyData;
    MyReturnProductInfo myReturnProductInfo;
    MyReturnAdapter myReturnAdapter;
    /**
     * Shown by updateView and by the take-down button. Every loader and OffShelfPro callback
     * dismisses it, on success and on failure alike.
     */
    MDProgressDialog wait;
    /**
     * The page number sent with each list request. Resets set it to 1, a load-more adds one, and
     * each successful response replaces it with the index the server returns.
     */
    int nowPage = 1;//当前角标
    /**
     * Despite its name, this holds the item count taken from the response (getProductCount or
     * getSellProductCount). The scroll listener compares it with the size of the loaded list to
     * decide whether another page exists.
     */
    private int totalPage = 1;//总数
    /**
     * Set true just before a load-more request and false in both callbacks. While it is true
     * onScroll returns at once, so repeated scroll events at the bottom do not request the same
     * page twice. Resets and pull-to-refresh loads do not set it.
     */
    private boolean loading;
    /**
     * These four lists back the four adapters. The loaders only append to them, so every reset
     * must clear the matching list before it reloads page 1.
     */
    List<MySellProductData.SellProductsEntity> SellProducts = new ArrayList();//卖价商品列表
    List<MySuccessSellData.ProductsEntity> MySuccessSellProducts = new ArrayList();//卖价成功列表
    List<MySuccessBuyData.ProductsEntity> MySuccessBuyProducts = new ArrayList();//买价成功列表
    List<MyReturnProductInfo.ProductsEntity>MyReturnproducts = new ArrayList();//退款列表
    private LinearLayout mNothing;
    private TextView mTvText;

    /**
     * Android recreates fragments through a public no-argument constructor, so the mode travels in
     * the arguments set by newInstance and not in a constructor parameter.
     */
    public PersonCenterLeftFragment() {
        // Required empty public constructor
    }



    /**
     * Runs before onCreateView, so context, the wait dialog and the mode are ready by the time
     * updateView first runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getActivity();
        // Created here and not in updateView, so each updateView call shows the same dialog
        // instance that the callbacks later dismiss.
        wait = new MDProgressDialog(context);
        if (getArguments() != null) {
            // The default is the field's current value, 0 on a new instance. Without a "stytle"
            // key the mode stays 0 and every switch below falls to its default branch.
            stytle = getArguments().getInt("stytle", stytle);
        }
    }

    /**
     * Public entry for a full reload of the active mode: page 1, an empty list, no adapter, then a
     * fresh request, then the listeners installed again. It runs once from onCreateView and can be
     * called again from outside to reload.
     */
    public void updateView() {
        // The dialog is dismissed in a loader's success or failure callback.
        wait.show();
        // This must come before the loader call, because the loader reads nowPage when it builds
        // the request.
        nowPage = 1;
        switch (stytle) {
            case 10050:
                SellProducts.clear();
                // Because the adapter is null, the success callback calls setAdapter with a new
                // adapter rather than notifyDataSetChanged on an adapter whose list was just
                // cleared.
                adapter = null;
                intSellProductData();
                break;
            case 10047:
                MySuccessSellProducts.clear();
                sellSuccessAdapter = null;
                intSuccessSellData();
                break;
            case 10049:
                MySuccessBuyProducts.clear();
                buySuccessAdapter = null;
                initSucessBuyData();
                break;
            case 10051:
                MyReturnproducts.clear();
                myReturnAdapter = null;
                initTuiKuanData();
                break;
            default:
                break;

        }
        // The loader call above is asynchronous, so installing the listeners after it still
        // happens before any response arrives. A second updateView call installs a new scroll
        // listener in place of the old one.
        intPulltoRefresh();
    }


    /**
     * The views must be found before updateView runs, because the loaders and intPulltoRefresh use
     * pullToRefreshListView and listView right away.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_person_center_left, container, false);
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.top_listview);
        // The inner ListView gets the adapters, the divider height and the scroll listener. The
        // outer view only handles the pull gesture and its indicator.
        listView = pullToRefreshListView.getRefreshableView();
        mNothing = (LinearLayout) view.findViewById(R.id.nothing);
        mTvText = (TextView)view.findViewById(R.id.tv_text);
        updateView();
        return view;
    }

    //上拉刷新
    private void intPulltoRefresh() {
        //设置上拉刷新
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Unlike updateView, a pull keeps the current adapter and notifies it after the
                // clear, so the list empties at once, and the later success only notifies it
                // again. No wait dialog is shown; the loader callbacks end the pull indicator with
                // onRefreshComplete.
                nowPage = 1;
                switch (stytle) {
                    case 10050:
                        SellProducts.clear();
                        if (adapter != null) adapter.notifyDataSetChanged();
                        intSellProductData();
                        break;
                    case 10047:
                        MySuccessSellProducts.clear();
                        if (sellSuccessAdapter != null) sellSuccessAdapter.notifyDataSetChanged();
                        intSuccessSellData();
                        break;
                    case 10049:
                        MySuccessBuyProducts.clear();
                        if (buySuccessAdapter != null) buySuccessAdapter.notifyDataSetChanged();
                        initSucessBuyData();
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
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int lastItemPosition = firstVisibleItem + visibleItemCount;
                // A load-more request is still in flight, so this event is ignored. This stops a
                // second nowPage++ before the first response has replaced nowPage.
                if (loading) {
                    return;
                }
                switch (stytle) {
                    case 10050:
                        // Tests that the visible range reaches the second-to-last row, that the
                        // list is not empty and that it holds more than footer views. Example:
                        // first visible 20, 5 visible, 26 in total gives 25 >= 25, so the check
                        // passes.
                        if (firstVisibleItem + visibleItemCount >= totalItemCount - 1 && totalItemCount != 0
                                && totalItemCount != (listView).getFooterViewsCount()) {
                            System.out.println("Scroll to the listview last item");
                            // The last attached child is compared with listView's bottom. Only
                            // when they line up is the list treated as scrolled fully to the end.
                            // Before the first layout getChildAt returns null, and nothing
                            // happens.
                            View lastItemView = listView.getChildAt(listView.getChildCount() - 1);
                            if (lastItemView != null) {
                                if (listView.getBottom() == lastItemView.getBottom()) {
                                    //该符号是加载更多信息。
                                    if (SellProducts.size() == totalPage) {
                                        UITools.toastShowShort(context, "没有更多数据");
                                        return;
                                    }
                                    // The flag is set before the request so that scroll events
                                    // arriving before the response return early. The success
                                    // callback then overwrites the incremented nowPage with the
                                    // server's index.
                                    loading = true;
                                    nowPage++;
                                    intSellProductData();
                                }
                            }
                        }
                        break;
                    case 10047:
                        // Same end-of-list test and count check as the first mode, applied to the
                        // sold list and its loader.
                        if (firstVisibleItem + visibleItemCount >= totalItemCount - 1 && totalItemCount != 0
                                && totalItemCount != (listView).getFooterViewsCount()) {
                            View lastItemView = listView.getChildAt(listView.getChildCount() - 1);
                            if (lastItemView != null) {
                                if (listView.getBottom() == lastItemView.getBottom()) {
                                    if (MySuccessSellProducts.size() == totalPage) {
                                        UITools.toastShowShort(context, "没有更多数据");
                                        return;
                                    }
                                    loading = true;
                                    nowPage++;
                                    intSuccessSellData();

                                }
                            }
                        }
                        break;
                    case 10049:
                        // Same end-of-list test and count check, applied to the bought list.
                        if (firstVisibleItem + visibleItemCount >= totalItemCount - 1 && totalItemCount != 0
                                && totalItemCount != (listView).getFooterViewsCount()) {
                            System.out.println("Scroll to the listview last item");
                            View lastItemView = listView.getChildAt(listView.getChildCount() - 1);
                            if (lastItemView != null) {
                                if (listView.getBottom() == lastItemView.getBottom()) {
                                    if (MySuccessBuyProducts.size() == totalPage) {
                                        UITools.toastShowShort(context, "没有更多数据");
                                        return;
                                    }
                                    loading = true;
                                    nowPage++;
                                    initSucessBuyData();
                                }
                            }
                        }
                        break;
                    case 10051:
                        // Same end-of-list test and count check, applied to the refund list.
                        if (firstVisibleItem + visibleItemCount >= totalItemCount - 1 && totalItemCount != 0
                                && totalItemCount != (listView).getFooterViewsCount()) {
                            System.out.println("Scroll to the listview last item");
                            View lastItemView = listView.getChildAt(listView.getChildCount() - 1);
                            if (lastItemView != null) {
                                if (listView.getBottom() == lastItemView.getBottom()) {
                                    //该符号是加载更多信息。
                                    if (MyReturnproducts.size() == totalPage) {
                                        UITools.toastShowShort(context, "没有更多数据");
                                        return;
                                    }
                                    loading = true;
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
        // 设置可以使用下拉刷新视图
        pullToRefreshListView.setPullToRefreshEnabled(true);

    }

    //买价成功商品详情
    private void initSucessBuyData() {
        JishiControl.getMySuccessBuyProductInfo(context, 1, nowPage, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                successBuyData = (MySuccessBuyData) response;
                // The new page is appended, which is how load-more grows the list. A page-1 reload
                // must clear the list first or it would add the same rows again.
                MySuccessBuyProducts.addAll(successBuyData.getProducts());
                totalPage = successBuyData.getProductCount();
                // The index comes from the response and not from the value that was sent, so the
                // next nowPage++ continues from the page the server says it returned.
                nowPage = successBuyData.getProductIndex();
                pullToRefreshListView.onRefreshComplete();
                // The divider height is set on every success. The row layouts supply their own
                // spacing.
                listView.setDividerHeight(0);
                // The adapter is null on the first load and after updateView. Setting it then also
                // attaches the list to the view; later loads only need a notify.
                if (buySuccessAdapter == null) {
                    buySuccessAdapter = new BuySuccessAdapter();
                    listView.setAdapter(buySuccessAdapter);
                } else {
                    buySuccessAdapter.notifyDataSetChanged();
                }
                wait.dismiss();
                loading = false;
            }

            @Override
            public void onFail(String error) {
                // A failed load shows the error and closes the refresh indicator and the wait
                // dialog. The list contents and the already advanced nowPage stay as they are.
                UITools.toastShowShort(context, error);
                loading = false;
                pullToRefreshListView.onRefreshComplete();
                wait.dismiss();

            }
        });

    }

    //卖价商品详情
    private void intSellProductData() {
        // The loader for mode 10050, the on-sale list. It reads getSellProducts,
        // getSellProductIndex and getSellProductCount. OffShelfPro also calls it to reload after a
        // take-down.
        JishiControl.getMySellProductInfo(context, 1, nowPage, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                data = (MySellProductData) response;
                SellProducts.addAll(data.getSellProducts());
                nowPage = data.getSellProductIndex();
                totalPage = data.getSellProductCount();
                pullToRefreshListView.onRefreshComplete();
                listView.setDividerHeight(0);
                // MyAdapter is created here on the first load after updateView. Reloads from
                // pull-to-refresh or a take-down keep the instance and only notify it.
                if (adapter == null) {
                    adapter = new MyAdapter();
                    listView.setAdapter(adapter);

                } else {
                    adapter.notifyDataSetChanged();

                }
                wait.dismiss();
                loading = false;
            }

            @Override
            public void onFail(String error) {
                UITools.toastShowShort(context, error);
                loading = false;
                pullToRefreshListView.onRefreshComplete();
                wait.dismiss();

            }
        });
    }

    //卖价成功商品详情
    private void intSuccessSellData() {
        // The loader for mode 10047, the sold list. It follows the same append, index and count
        // sequence as the others.
        JishiControl.getMySuccessSellProductInfo(context, 1, nowPage, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                successSellData = (MySuccessSellData) response;
                MySuccessSellProducts.addAll(successSellData.getProducts());
                nowPage = successSellData.getProductIndex();
                totalPage = successSellData.getProductCount();
                pullToRefreshListView.onRefreshComplete();
                listView.setDividerHeight(0);
                if (sellSuccessAdapter == null) {
                    sellSuccessAdapter = new SellSuccessAdapter();
                    listView.setAdapter(sellSuccessAdapter);
                } else {
                    sellSuccessAdapter.notifyDataSetChanged();
                }
                wait.dismiss();
                loading = false;
            }

            @Override
            public void onFail(String error) {
                UITools.toastShowShort(context, error);
                loading = false;
                pullToRefreshListView.onRefreshComplete();
                wait.dismiss();

            }
        });
    }

    //退款商品
    private void initTuiKuanData() {
        // The loader for mode 10051, the refund list. It is also called after a successful refund
        // cancellation, with the list cleared and nowPage set to 1 first.
        JishiControl.getMyReturnProductInfo(context, 1, nowPage, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                myReturnProductInfo = (MyReturnProductInfo) response;
                MyReturnproducts.addAll(myReturnProductInfo.getProducts());
                nowPage = myReturnProductInfo.getProductIndex();
                totalPage = myReturnProductInfo.getProductCount();
                pullToRefreshListView.onRefreshComplete();
                listView.setDividerHeight(0);
                if (myReturnAdapter == null) {
                    myReturnAdapter = new MyReturnAdapter();
                    listView.setAdapter(myReturnAdapter);
                } else {
                    myReturnAdapter.notifyDataSetChanged();
                }
                wait.dismiss();
                loading = false;

            }

            @Override
            public void onFail(String error) {
                UITools.toastShowShort(context, error);
                loading = false;
                pullToRefreshListView.onRefreshComplete();
                wait.dismiss();

            }
        });
    }

    /**
     * The mode goes into the arguments Bundle, so each fragment, including one rebuilt from its
     * arguments, keeps its own mode.
     */
    public static PersonCenterLeftFragment newInstance(int action) {
        // The key "stytle" must match the key that onCreate reads.
        Bundle args = new Bundle();
        args.putInt("stytle", action);
        PersonCenterLeftFragment fragment = new PersonCenterLeftFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //下架
    private void OffShelfPro(final int sellerId) {
        // After a successful take-down, the selling list is cleared and reloaded from page 1,
        // and the right-hand fragment is refreshed as well.
        // Precondition: the host is a PersonDeatilActivity whose fragments list holds a
        // PersonCenterRightFragment at index 1; otherwise the casts or the lookup throw.
        JishiControl.offShelfProduct(context, "" + sellerId, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                // This closes the dialog that the take-down button showed. The reload that follows
                // runs without a dialog, and its own dismiss then has nothing showing.
                wait.dismiss();
                SellProducts.clear();
                // The page is reset before the reload because the loader reads nowPage. The
                // existing adapter stays, so the success callback notifies it.
                nowPage = 1;
                intSellProductData();
                PersonCenterRightFragment rightFragment = (PersonCenterRightFragment) ((PersonDeatilActivity) context).fragments.get(1);
                rightFragment.updateView();

            }

            @Override
            public void onFail(String error) {
                wait.dismiss();
                // A failed take-down is reported with showMsg, unlike the list loaders, which use
                // a toast.
                UITools.showMsg(context, error);

            }
        });
    }

    //退款
    private class MyReturnAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return MyReturnproducts.size();
        }

        @Override
        public Object getItem(int position) {
            return MyReturnproducts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so no state from
            // another item's row can carry over.
            View view = LayoutInflater.from(context).inflate(R.layout.listview_person_center_left, null);
            TextView tv_sub_check_remark = (TextView) view.findViewById(R.id.tv_sub_check_remark);
            tv_sub_check_remark.setTextSize(12);
            Button btn_dont_want = (Button) view.findViewById(R.id.btn_dont_want);
            // This layout is shared with the other order lists. The refund rows never use the
            // "不想要了" button, so it is hidden.
            btn_dont_want.setVisibility(View.GONE);
            TextView tv_remak = (TextView) view.findViewById(R.id.tv_remak);
            // The description joins product name, colour and remark with commas, for example
            // "name,colour,remark".
            tv_remak.setText(MyReturnproducts.get(position).getProductName() + "," + MyReturnproducts.get(position).getProductColor() + "," + MyReturnproducts.get(position).getRemark());
            TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
            // The price is formatted by Tools.valueFormat and prefixed with "¥".
            tv_price.setText("¥" + Tools.valueFormat(MyReturnproducts.get(position).getPrice(), ""));
            ImageView iv_seller = (ImageView) view.findViewById(R.id.iv_seller);
            // Only the first photo is shown, and only if the list has one. With no photos the
            // ImageView keeps its layout default.
            if (MyReturnproducts.get(position).getPhotoUris().size() != 0) {
                AsynImageUtil.display(MyReturnproducts.get(position).getPhotoUris().get(0), iv_seller);
            }
            RelativeLayout ll_item_left = (RelativeLayout) view.findViewById(R.id.ll_item_pc_left);
            ll_item_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An obsoleted item, or a tuiState of 3 or 2, opens ShowRefundApplyActivity
                    // with userType 0 and both orderId and returnId as strings. Any other item
                    // opens OrderDetailJSActivity with the orderId only.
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
            TextView isYanji = (TextView) view.findViewById(R.id.tv_is_yanji);
            TextView tradeType = (TextView) view.findViewById(R.id.tv_trde_type);
            final Button fahuo = (Button) view.findViewById(R.id.btn_sub_check);
            Button btnContact = (Button) view.findViewById(R.id.btn_contack);
            btnContact.setText("联系卖家");
            // The trade type sets the inspection badge and the payment label. 1 is "门店验机" with
            // "当面交易". For 2 and 3, the payment label comes from payType: 1 gives "在线支付", anything
            // else "货到付款". Other trade types leave the layout text.
            switch (MyReturnproducts.get(position).getTradeType()) {
                case 1:
                    isYanji.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_seller_evaluate_1));
                    isYanji.setText("门店验机");
                    isYanji.setTextColor(getResources().getColor(R.color.es_g));
                    tradeType.setText("当面交易");
                    break;
                case 2:
                    isYanji.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_seller_evaluate_1));
                    isYanji.setText("邮寄验机");
                    isYanji.setTextColor(getResources().getColor(R.color.es_g));
                    if (MyReturnproducts.get(position).getPayType() == 1)
                        tradeType.setText("在线支付");
                    else tradeType.setText("货到付款");
                    break;
                case 3:
                    isYanji.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_seller_evaluate_3));
                    isYanji.setTextColor(getResources().getColor(R.color.es_gr));
                    isYanji.setText("不验机");
                    if (MyReturnproducts.get(position).getPayType() == 1)
                        tradeType.setText("在线支付");
                    else tradeType.setText("货到付款");
                    break;
                default:
                    break;
            }
            tv_sub_check_remark.setText(MyReturnproducts.get(position).getSubCheckRemark());
            LinearLayout rl_title = (LinearLayout) view.findViewById(R.id.ll_surpot);
            // The support strip follows the item's isIsYanji flag.
            if (MyReturnproducts.get(position).isIsYanji()) {
                rl_title.setVisibility(View.VISIBLE);
            } else {
                rl_title.setVisibility(View.GONE);
            }
            ImageView iv_zuofei = (ImageView) view.findViewById(R.id.zuofei_1);
            // The order of checks sets precedence: obsoleted first, then tuiState 3. Both hide the
            // action and contact buttons and show the badge, each with a different image. Only the
            // remaining states reach the per-state button labels.
            if (MyReturnproducts.get(position).isObsoleted()) {
                fahuo.setVisibility(View.GONE);
                btnContact.setVisibility(View.GONE);
                iv_zuofei.setVisibility(View.VISIBLE);
                iv_zuofei.setBackgroundResource(R.mipmap.yizuofei);
            } else if (MyReturnproducts.get(position).getTuiState() == 3) {
                fahuo.setVisibility(View.GONE);
                btnContact.setVisibility(View.GONE);
                iv_zuofei.setVisibility(View.VISIBLE);
                iv_zuofei.setBackgroundResource(R.mipmap.icon_yiquxiao);
            } else {
                fahuo.setVisibility(View.VISIBLE);
                btnContact.setVisibility(View.VISIBLE);
                iv_zuofei.setVisibility(View.GONE);
                // The label chosen here decides the click action below. tuiState 0 gives "取消退单"
                // and 2 gives "申诉", unless subCheck is 15. tuiState 1 with subCheck 11 gives "退货",
                // and 12, 13 and 15 hide the button. Example: tuiState 1 with subCheck 11 shows
                // "退货", which opens the waybill screen.
                switch (MyReturnproducts.get(position).getTuiState()) {
                    case 0:
                        if (MyReturnproducts.get(position).getSubCheck() == 15) {
                            fahuo.setVisibility(View.GONE);
                        } else {
                            fahuo.setVisibility(View.VISIBLE);
                            fahuo.setText("取消退单");
                        }
                        break;
                    case 1:
                        switch (MyReturnproducts.get(position).getSubCheck()) {
                            case 11:
                                fahuo.setVisibility(View.VISIBLE);
                                fahuo.setText("退货");
                                break;
                            case 12:
                                fahuo.setVisibility(View.GONE);
                                break;
                            case 13:
                                fahuo.setVisibility(View.GONE);
                                break;
                            case 15:
                                fahuo.setVisibility(View.GONE);
                                break;
                        }
                        break;
                    case 2:
                        if (MyReturnproducts.get(position).getSubCheck() == 15) {
                            fahuo.setVisibility(View.GONE);
                        } else {
                            fahuo.setVisibility(View.VISIBLE);
                            fahuo.setText("申诉");
                        }
                        break;
                    case 3:
                        fahuo.setVisibility(View.GONE);
                        break;
                    case 4:
                        fahuo.setVisibility(View.GONE);
                        break;

                }
            }
            // The handler reads the button's text at click time, so the labels set above choose
            // the action. Renaming a label means changing its case here too; a text with no
            // matching case does nothing.
            fahuo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (fahuo.getText().toString()) {
                        case "取消退单":
                            // The cancel request is sent only after the user confirms. The second
                            // button just dismisses the dialog.
                            UITools.showMsgAndClick(context, "小九提醒", "取消退单申请后订单将恢复交易状态，您确认取消申请？", "确认", "再想想", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, int which) {
                                    JishiControl.cancelReturnOrder(context, new DataResponse() {
                                        @Override
                                        public void onSucc(Object response) {
                                            UITools.showMsg(context, "取消成功");
                                            // On success the refund list is cleared and nowPage
                                            // reset before initTuiKuanData, because the loader
                                            // appends and reads nowPage. The adapter is kept and
                                            // notified by the reload.
                                            MyReturnproducts.clear();
                                            nowPage = 1;
                                            dialog.dismiss();
                                            initTuiKuanData();
                                        }

                                        @Override
                                        public void onFail(String error) {
                                            UITools.showMsg(context, error);
                                        }
                                    }, MyReturnproducts.get(position).getSubId() + "");
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            break;
                        case "退货":
                            // "退货" opens WaybillWriteActivity with the order id and userType 0.
                            Intent intent = new Intent(context, WaybillWriteActivity.class);
                            intent.putExtra("orderId", "" + MyReturnproducts.get(position).getSubId());
                            intent.putExtra("userType", 0);
                            startActivity(intent);
                            break;
                        case "申诉":
                            // "申诉" opens AppealRefundActivity with the order id, type 1 and the
                            // return id, both ids as strings.
                            Intent i = new Intent(context, AppealRefundActivity.class);
                            i.putExtra("orderId", "" + MyReturnproducts.get(position).getSubId());
                            i.putExtra("type", 1);
                            i.putExtra("returnId", "" + MyReturnproducts.get(position).getReturnId());
                            startActivity(i);
                            break;
                        default:
                            break;
                    }
                }
            });

            btnContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the chat target from the product id and contact id, copies them into
                    // a ChatExtrasEntity with quereyType 2, and passes it under
                    // "extras_queue_type" to the CHAT route. The same steps open chat from the
                    // bought and sold rows.
                    DirectData directData = new DirectData();
                    directData.setProductid(MyReturnproducts.get(position).getSellProductId());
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
            return view;
        }
    }


    //买价成功 物流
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

            BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, R.layout.listview_person_center_left);
            View view = helper.getView();
            LinearLayout llIsYanji = (LinearLayout) helper.getView(R.id.ll_surpot);
            TextView view1 = (TextView) view.findViewById(R.id.tv_surpot);
            ImageView imageView = (ImageView) helper.getView(R.id.iv_seller);
            // The photo URI is turned into a string before display. Rows without photos skip the
            // image load.
            if (MySuccessBuyProducts.get(position).getPhotoUris().size() != 0) {
                AsynImageUtil.display("" + MySuccessBuyProducts.get(position).getPhotoUris().get(0), imageView);
            }
            // The support strip follows getIsSupportYanji, which is a different flag from the
            // isIsYanji used by the refund rows.
            if (MySuccessBuyProducts.get(position).getIsSupportYanji()) {
                llIsYanji.setVisibility(View.VISIBLE);
            } else {
                llIsYanji.setVisibility(View.GONE);
            }
            TextView tv_sub_check_remark = (TextView) view.findViewById(R.id.tv_sub_check_remark);
            tv_sub_check_remark.setTextSize(12);
            helper.setText(R.id.tv_remak, MySuccessBuyProducts.get(position).getProductName() + "," + MySuccessBuyProducts.get(position).getProductColor() + "," + MySuccessBuyProducts.get(position).getRemark());
            helper.setText(R.id.tv_price, "¥" + Tools.valueFormat(MySuccessBuyProducts.get(position).getPrice(), ""));
            helper.setText(R.id.tv_sub_check_remark, MySuccessBuyProducts.get(position).getSubCheckRemark());
            // A row tap opens the order detail as the buyer, with userType 0.
            helper.setOnClickListener(R.id.ll_item_pc_left, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OrderDetailJSActivity.class);
                    intent.putExtra("userType", 0);
                    intent.putExtra("orderId", "" + MySuccessBuyProducts.get(position).getSubId());
                    startActivity(intent);
                }
            });
            helper.setText(R.id.btn_contack, "联系卖家");
            helper.setOnClickListener(R.id.btn_contack, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DirectData directData = new DirectData();
                    directData.setProductid(MySuccessBuyProducts.get(position).getSellProductId());
                    directData.setChatUserid(MySuccessBuyProducts.get(position).getContactId());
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
            final Button btnStates = (Button) helper.getView(R.id.btn_sub_check);
            final Button btndontWant = (Button) helper.getView(R.id.btn_dont_want);

            // subCheck chooses the labels. 2 gives "确认付款", 3 and 7 give "提醒发货", and 6 gives "确认付款"
            // when yanjiType is 3, otherwise "验机报告", each next to "不想要了". 1, 4, 5, 8 and 10 show
            // only "不想要了", and 11 relabels that button "发货". 9 and 12 to 15 hide both. Values
            // outside 1 to 15 change nothing.
            switch (MySuccessBuyProducts.get(position).getSubCheck()) {
                case 1:
                    btndontWant.setVisibility(View.VISIBLE);
                    btnStates.setVisibility(View.GONE);
                    btndontWant.setText("不想要了");
                    break;
                case 2:
                    btnStates.setVisibility(View.VISIBLE);
                    btndontWant.setVisibility(View.VISIBLE);
                    btnStates.setText("确认付款");
                    btndontWant.setText("不想要了");
                    break;
                case 3:
                    btnStates.setVisibility(View.VISIBLE);
                    btndontWant.setVisibility(View.VISIBLE);
                    btnStates.setText("提醒发货");
                    btndontWant.setText("不想要了");
                    break;
                case 4:
                    btndontWant.setVisibility(View.VISIBLE);
                    btnStates.setVisibility(View.GONE);
                    btndontWant.setText("不想要了");
                    break;
                case 5:
                    btndontWant.setVisibility(View.VISIBLE);
                    btnStates.setVisibility(View.GONE);
                    btndontWant.setText("不想要了");
                    break;
                case 6:
                    if (MySuccessBuyProducts.get(position).getYanjiType() == 3) {
                        btnStates.setVisibility(View.VISIBLE);
                        btndontWant.setVisibility(View.VISIBLE);
                        btnStates.setText("确认付款");
                        btndontWant.setText("不想要了");
                    } else {
                        btnStates.setVisibility(View.VISIBLE);
                        btndontWant.setVisibility(View.VISIBLE);
                        btnStates.setText("验机报告");
                        btndontWant.setText("不想要了");
                    }
                    break;
                case 7:
                    btnStates.setVisibility(View.VISIBLE);
                    btndontWant.setVisibility(View.VISIBLE);
                    btnStates.setText("提醒发货");
                    btndontWant.setText("不想要了");
                    break;
                case 8:
                    btnStates.setVisibility(View.GONE);
                    btndontWant.setVisibility(View.VISIBLE);
                    btndontWant.setText("不想要了");

                    break;

                case 9:
                    btndontWant.setVisibility(View.GONE);
                    btnStates.setVisibility(View.GONE);

                    break;
                case 10:
                    btndontWant.setVisibility(View.VISIBLE);
                    btnStates.setVisibility(View.GONE);
                    btndontWant.setText("不想要了");

                    break;
                case 11:
                    btndontWant.setVisibility(View.VISIBLE);
                    btnStates.setVisibility(View.GONE);
                    btndontWant.setText("发货");
                    break;
                case 12:
                    btnStates.setVisibility(View.GONE);
                    btndontWant.setVisibility(View.GONE);

                    break;
                case 13:
                    btnStates.setVisibility(View.GONE);
                    btndontWant.setVisibility(View.GONE);

                    break;
                case 14:
                    btnStates.setVisibility(View.GONE);
                    btndontWant.setVisibility(View.GONE);
                    break;
                case 15:
                    btnStates.setVisibility(View.GONE);
                    btndontWant.setVisibility(View.GONE);
                    break;
                default:
                    break;

            }

            // Listeners are attached according to the label set above. "不想要了" opens
            // ApplyRefundActivity as the buyer (userType 0), and "发货" opens WaybillWriteActivity
            // with the order id.
            switch (btndontWant.getText().toString()) {
                case "不想要了":
                    helper.setOnClickListener(R.id.btn_dont_want, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ApplyRefundActivity.class);
                            intent.putExtra("userType", 0);
                            intent.putExtra("orderId", "" + MySuccessBuyProducts.get(position).getSubId());
                            startActivity(intent);

                        }
                    });
                    break;
                case "确认收货":
                    btndontWant.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UITools.showMsgAndClick(context, "小九提醒", "确认收货后交易将关闭，无法申请退款，请您仔细检查收到宝贝，确认无误后再收货。",
                                    "确认", "取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            JishiControl.getSellerTakeDelivery(context, MySuccessBuyProducts.get(position).getSubId(), new DataResponse() {
                                                @Override
                                                public void onSucc(Object response) {
                                                    UITools.showMsg(context, "提醒成功");
                                                }

                                                @Override
                                                public void onFail(String error) {
                                                    UITools.toastShowShort(context, error);
                                                }
                                            });
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                        }
                    });
                    break;
                case "发货":
                    helper.setOnClickListener(R.id.btn_dont_want, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, WaybillWriteActivity.class);
                            intent.putExtra("orderId", "" + MySuccessBuyProducts.get(position).getSubId());
                            startActivity(intent);

                        }
                    });
                    break;
                default:
                    break;


            }

            // The second button's action follows its label. "提醒发货" sends a reminder request,
            // "确认付款" opens the payment route, and "验机报告" opens CheckReportActivity with the
            // sell-product id.
            switch (btnStates.getText().toString()) {
                case "提醒发货":
                    btnStates.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The reminder reports success or the server's error in a message
                            // dialog. The list is not reloaded.
                            JishiControl.remindSendOutProduct(context, "" + MySuccessBuyProducts.get(position).getSubId(), new DataResponse() {
                                @Override
                                public void onSucc(Object response) {
                                    UITools.showMsg(context, "成功提醒卖家发货");
                                }

                                @Override
                                public void onFail(String error) {
                                    UITools.showMsg(context, error);
                                }
                            });
                        }
                    });
                    break;
                case "查看物流":
                    btnStates.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, VisibleOrderLogActivity.class);
                            intent.putExtra("orderId", MySuccessBuyProducts.get(position).getSubId());
                            startActivity(intent);
                        }
                    });
                    break;
                case "确认付款":
                    btnStates.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 按交易方式和订单状态组装支付数据
                            PayOrderDataJS payOrderDataJS = null;
                            MySuccessBuyData.ProductsEntity data = MySuccessBuyProducts.get(position);
                            if (data.getTradeType() == 1 && data.getSubCheck() == 2) {
                                payOrderDataJS = new PayOrderDataJS(1, data.getSubId() + "", 0
                                        , data.getYanjiPrice(), data.getPostage(), data.getYanjiPrice() + data.getPostage());
                            } else if (data.getTradeType() == 2 && data.getSubCheck() == 2) {
                                payOrderDataJS = new PayOrderDataJS(1, data.getSubId() + "", 0
                                        , data.getYanjiPrice(), data.getPostage(), data.getYanjiPrice() + data.getPostage());
                            } else if (data.getTradeType() == 2 && data.getSubCheck() == 6) {
                                payOrderDataJS = new PayOrderDataJS(2, data.getSubId() + "", data.getPrice(),
                                        0, 0, data .getPrice());
                            } else if (data.getTradeType() == 3 && data.getSubCheck() == 6) {
                                payOrderDataJS = new PayOrderDataJS(3, data.getSubId() + "", data.getPrice(),
                                        0, data.getPostage(), data.getPrice() + data.getPostage());

                            }
                            // This check is separate from the chain above, but no branch of that
                            // chain matches trade type 1 with subCheck 6, so it never overwrites a
                            // value set there.
                            if (data.getTradeType() == 1 && data.getSubCheck() == 6) {
                                payOrderDataJS = new PayOrderDataJS(3, data.getSubId() + "", data.getPrice(),
                                        0, data.getPostage(), data.getPrice() + data.getPostage());
                            }

                            // The payment data goes to the PAYMENT route under "payOrderDataJS".
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("payOrderDataJS", payOrderDataJS);
                            ACRouters.open(context, RoutersAction.PAYMENT, bundle);
                        }
                    });
                    break;

                case "验机报告":
                    btnStates.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(context, CheckReportActivity.class);
                            i.putExtra("id", MySuccessBuyProducts.get(position).getSellProductId());
                            startActivity(i);
                        }
                    });
                    break;
                default:
                    break;
            }

            // yanjiType sets the badge and label. For 2 and 3 the payment label comes from
            // tradeType 1, where the refund rows use payType. A yanjiType outside 1 to 3 leaves
            // whatever the row showed before.
            TextView isYanji = (TextView) helper.getView(R.id.tv_is_yanji);
            TextView tradeType = (TextView) helper.getView(R.id.tv_trde_type);
            if (MySuccessBuyProducts.get(position).getYanjiType() == 1) {
                isYanji.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_seller_evaluate_1));
                isYanji.setText("门店验机");
                isYanji.setTextColor(getResources().getColor(R.color.es_g));
                tradeType.setText("当面交易");

            } else if (MySuccessBuyProducts.get(position).getYanjiType() == 2) {
                isYanji.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_seller_evaluate_1));
                isYanji.setText("邮寄验机");
                isYanji.setTextColor(getResources().getColor(R.color.es_g));
                if (MySuccessBuyProducts.get(position).getTradeType() == 1) {
                    tradeType.setText("在线支付");
                } else {
                    tradeType.setText("货到付款");

                }

            } else if (MySuccessBuyProducts.get(position).getYanjiType() == 3) {
                isYanji.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_seller_evaluate_3));
                isYanji.setText("不验机");
                isYanji.setTextColor(getResources().getColor(R.color.es_gr));
                if (MySuccessBuyProducts.get(position).getTradeType() == 1) {
                    tradeType.setText("在线支付");
                } else {
                    tradeType.setText("货到付款");

                }

            }
            return view;
        }
    }

    //卖价成功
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
            View view = LayoutInflater.from(context).inflate(R.layout.listview_person_center_left, null);
            TextView tv_supot = (TextView) view.findViewById(R.id.tv_surpot);
            // The support flag toggles the tv_surpot text view here, whereas the bought rows
            // toggle the whole ll_surpot strip.
            if (MySuccessSellProducts.get(position).getisSupportYanji()) {
                tv_supot.setVisibility(View.VISIBLE);
            } else {
                tv_supot.setVisibility(View.GONE);
            }
            ImageView iv_seller = (ImageView) view.findViewById(R.id.iv_seller);
            if (MySuccessSellProducts.get(position).getPhotoUris().size() > 0)
                AsynImageUtil.display(MySuccessSellProducts.get(position).getPhotoUris().get(0), iv_seller);
            TextView yanji = (TextView) view.findViewById(R.id.tv_is_yanji);
            TextView trade = (TextView) view.findViewById(R.id.tv_trde_type);
            // The same yanjiType mapping as the bought rows: 1 means face-to-face, and 2 and 3
            // take their payment label from tradeType.
            switch (MySuccessSellProducts.get(position).getYanjiType()) {
                case 1:
                    trade.setText("当面交易");
                    yanji.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_seller_evaluate_1));
                    yanji.setText("门店验机");
                    yanji.setTextColor(getResources().getColor(R.color.es_g));
                    break;
                case 2:
                    yanji.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_seller_evaluate_1));
                    yanji.setText("邮寄验机");
                    yanji.setTextColor(getResources().getColor(R.color.es_g));
                    if (MySuccessSellProducts.get(position).getTradeType() == 1) {
                        trade.setText("在线支付");
                    } else {
                        trade.setText("货到付款");

                    }
                    break;
                case 3:
                    yanji.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_seller_evaluate_3));
                    yanji.setText("不验机");
                    yanji.setTextColor(getResources().getColor(R.color.es_gr));
                    if (MySuccessSellProducts.get(position).getTradeType() == 1) {
                        trade.setText("在线支付");
                    } else {
                        trade.setText("货到付款");

                    }
                    break;
                default:
                    break;
            }


            final Button btnStates = (Button) view.findViewById(R.id.btn_sub_check);
            final Button btndontWant = (Button) view.findViewById(R.id.btn_dont_want);
            // subCheck picks the seller's buttons. 1 and 2 give "修改价格" with "不想卖了", 3 gives "发货"
            // with "不想卖了", 5 gives only "修改价格", and 13 gives "确认收货". 8 to 12, 14 and 15 hide both.
            // Example: subCheck 7 with yanjiType 2 and isIsYanji false shows only "发货".
            switch (MySuccessSellProducts.get(position).getSubCheck()) {
                case 1:
                    btndontWant.setVisibility(View.VISIBLE);
                    btnStates.setVisibility(View.VISIBLE);
                    btndontWant.setText("不想卖了");
                    btnStates.setText("修改价格");

                    break;
                case 2:
                    btndontWant.setVisibility(View.VISIBLE);
                    btnStates.setVisibility(View.VISIBLE);
                    btndontWant.setText("不想卖了");
                    btnStates.setText("修改价格");
                    break;
                case 3:
                    btndontWant.setVisibility(View.VISIBLE);
                    btnStates.setVisibility(View.VISIBLE);
                    btndontWant.setText("不想卖了");
                    btnStates.setText("发货");
                    break;
                case 4:
                    // At subCheck 4, only yanjiType 1 keeps the "不想卖了" option; every other
                    // inspection type hides both buttons.
                    if (MySuccessSellProducts.get(position).getYanjiType() == 1) {
                        btndontWant.setVisibility(View.VISIBLE);
                        btndontWant.setText("不想卖了");
                        btnStates.setVisibility(View.GONE);

                    } else {
                        btnStates.setVisibility(View.GONE);
                        btndontWant.setVisibility(View.GONE);
                    }
                    break;
                case 5:
                    btndontWant.setVisibility(View.GONE);
                    btnStates.setVisibility(View.VISIBLE);
                    btnStates.setText("修改价格");

                    break;
                case 6:
                    // At subCheck 6 both buttons stay visible. With yanjiType other than 3, the
                    // second button becomes "验机报告" instead of "不想卖了".
                    if (MySuccessSellProducts.get(position).getYanjiType() == 3) {
                        btnStates.setVisibility(View.VISIBLE);
                        btndontWant.setVisibility(View.VISIBLE);
                        btnStates.setText("修改价格");
                        btndontWant.setText("不想卖了");

                    } else {
                        btnStates.setVisibility(View.VISIBLE);
                        btnStates.setText("修改价格");
                        btndontWant.setVisibility(View.VISIBLE);
                        btndontWant.setText("验机报告");
                    }
                    break;
                case 7:
                    if (MySuccessSellProducts.get(position).getYanjiType() == 3) {
                        btndontWant.setVisibility(View.VISIBLE);
                        btnStates.setVisibility(View.VISIBLE);
                        btnStates.setText("发货");
                        btndontWant.setText("不想卖了");
                    } else {
                        if (MySuccessSellProducts.get(position).isIsYanji()) {
                            btndontWant.setVisibility(View.GONE);
                            btnStates.setVisibility(View.GONE);
                        } else {
                            btndontWant.setVisibility(View.GONE);
                            btnStates.setVisibility(View.VISIBLE);
                            btnStates.setText("发货");
                        }
                    }
                    break;
                case 8:
                    btnStates.setVisibility(View.GONE);
                    btndontWant.setVisibility(View.GONE);

                    break;

                case 9:
                    btnStates.setVisibility(View.GONE);
                    btndontWant.setVisibility(View.GONE);

                    break;
                case 10:
                    btnStates.setVisibility(View.GONE);
                    btndontWant.setVisibility(View.GONE);

                    break;
                case 11:
                    btnStates.setVisibility(View.GONE);
                    btndontWant.setVisibility(View.GONE);
                    break;
                case 12:
                    btnStates.setVisibility(View.GONE);
                    btndontWant.setVisibility(View.GONE);

                    break;
                case 13:
                    btndontWant.setVisibility(View.VISIBLE);
                    btnStates.setVisibility(View.GONE);
                    btndontWant.setText("确认收货");
                    break;
                case 14:
                    btnStates.setVisibility(View.GONE);
                    btndontWant.setVisibility(View.GONE);

                    break;
                case 15:
                    btnStates.setVisibility(View.GONE);
                    btndontWant.setVisibility(View.GONE);
                    break;
                default:
                    break;

            }
            Button btn_contack = (Button) view.findViewById(R.id.btn_contack);
            // Contact works the same way as in the refund and bought rows: it builds the chat
            // extras from the item and opens the CHAT route.
            btn_contack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DirectData directData = new DirectData();
                    directData.setProductid(MySuccessSellProducts.get(position).getSellProductId());
                    directData.setChatUserid(MySuccessSellProducts.get(position).getContactId());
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
            RelativeLayout ll_item_left = (RelativeLayout) view.findViewById(R.id.ll_item_pc_left);
            // A row tap opens the order detail as the seller, with userType 1, where the bought
            // rows pass 0.
            ll_item_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OrderDetailJSActivity.class);
                    intent.putExtra("userType", 1);
                    intent.putExtra("orderId", "" + MySuccessSellProducts.get(position).getSubId());
                    startActivity(intent);

                }
            });
            TextView tv_remak = (TextView) view.findViewById(R.id.tv_remak);
            // The same comma-joined name, colour and remark text as the other order rows.
            tv_remak.setText(MySuccessSellProducts.get(position).getProductName() + "," + MySuccessSellProducts.get(position).getProductColor() + "," + MySuccessSellProducts.get(position).getRemark());
            TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_price.setText("¥" + Tools.valueFormat(MySuccessSellProducts.get(position).getPrice(), ""));
            TextView tv_check_remak = (TextView) view.findViewById(R.id.tv_sub_check_remark);
            tv_check_remak.setText(MySuccessSellProducts.get(position).getSubCheckRemark());
            //卖价成功 发货、修改价格
            switch (btnStates.getText().toString()) {
                case "发货":
                    btnStates.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, WaybillWriteActivity.class);
                            intent.putExtra("orderId", "" + MySuccessSellProducts.get(position).getSubId());
                            startActivity(intent);

                        }
                    });
                    break;
                case "修改价格":
                    btnStates.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, EvaluationPriceSubmitActivity.class);
                            intent.putExtra("orderId", "" + MySuccessSellProducts.get(position).getSubId());
                            intent.putExtra("price", MySuccessSellProducts.get(position).getPrice());
                            intent.putExtra("postage", MySuccessSellProducts.get(position).getPostage());
                            startActivity(intent);

                        }
                    });
                    break;
                default:
                    break;
            }
            // The second button is wired by its label. "不想卖了" starts a refund as the seller
            // (userType 1), "确认收货" sends the receipt request, and "验机报告" opens the report.
            switch (btndontWant.getText().toString()) {
                case "不想卖了":
                    btndontWant.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ApplyRefundActivity.class);
                            intent.putExtra("userType", 1);
                            intent.putExtra("orderId", "" + MySuccessSellProducts.get(position).getSubId());
                            startActivity(intent);

                        }
                    });
                    break;
                case "确认收货":
                    btndontWant.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The receipt request shows the response text or the error as a toast.
                            // The list is not reloaded afterwards.
                            JishiControl.sellerTakeDelivery(context, new DataResponse() {
                                @Override
                                public void onSucc(Object response) {
                                    UITools.toastShowShort(context, response.toString());

                                }

                                @Override
                                public void onFail(String error) {
                                    UITools.toastShowShort(context, error);

                                }
                            }, "" + MySuccessSellProducts.get(position).getSubId());
                        }
                    });
                    break;
                case "验机报告":
                    btndontWant.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(context, CheckReportActivity.class);
                            i.putExtra("id", MySuccessSellProducts.get(position).getSellProductId());
                            startActivity(i);
                        }
                    });
                    break;
                default:
                    break;
            }


            return view;
        }
    }


    //卖价
    private class MyAdapter extends BaseAdapter {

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
            View view = LayoutInflater.from(context).inflate(R.layout.listview_person_center_sent, null);
            TextView tv_check = (TextView) view.findViewById(R.id.tv_sub_check_remark);
            TextView tv_remak = (TextView) view.findViewById(R.id.tv_remak);
            TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
            TextView tv_message = (TextView) view.findViewById(R.id.tv_produc_watch_message);
            ImageView iv_seller = (ImageView) view.findViewById(R.id.iv_seller);
            ImageView iv_why = (ImageView) view.findViewById(R.id.iv_why);
            Button btn_xj = (Button) view.findViewById(R.id.btn_xiajia);
            Button btn_zd = (Button) view.findViewById(R.id.btn_zhiding);
            Button btn_share = (Button) view.findViewById(R.id.btn_share);
            Button btn_edit = (Button) view.findViewById(R.id.btn_bianji);

            LinearLayout ll_pc_left = (LinearLayout) view.findViewById(R.id.ll_item_pc_left);
            //还有N天下架
            tv_check.setText("还有" + SellProducts.get(position).getOffShelfDayCount() + "天下架");
            tv_remak.setText(SellProducts.get(position).getRemark());

            tv_price.setText("¥" + Tools.valueFormat(SellProducts.get(position).getPrice(), ""));
            // Joins the view, interest and message counts into one line, for example "12人浏览  3个想买
            // 1个留言".
            tv_message.setText(SellProducts.get(position).getViewCount() + "人浏览  " + SellProducts.get(position).getInterestCount() + "个想买  " + SellProducts.get(position).getMessageCount() + "个留言");
            if (SellProducts.get(position).getPhotoUris().size() != 0) {
                AsynImageUtil.display(SellProducts.get(position).getPhotoUris().get(0), iv_seller);
            }
            ll_pc_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row tap opens the goods detail, passing the item id as "goodsId".
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    intent.putExtra("goodsId", SellProducts.get(position).getId());

                    startActivity(intent);

                }
            });
            btn_xj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The wait dialog is shown before the take-down request, and OffShelfPro
                    // dismisses it in both callbacks.
                    wait.show();
                    OffShelfPro(SellProducts.get(position).getId());
                }
            });
            //置顶
            btn_zd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pinning sends the item id and shows the server's response text or error in a
                    // message dialog. The list is not reloaded.
                    JishiControl.refreshSellTime(context, SellProducts.get(position).getId(), new DataResponse() {
                        @Override
                        public void onSucc(Object response) {
                            UITools.showMsg(context, response.toString());

                        }

                        @Override
                        public void onFail(String error) {
                            UITools.showMsg(context, error);

                        }
                    });
                }
            });
            btn_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyShareActivity.class);
                    Bundle bundle = new Bundle();
                    // The share data carries the product name as both text and title, and the
                    // item's share URI as the URL. It is passed to MyShareActivity under "data".
                    ShareData shareData = new ShareData(SellProducts.get(position).getProductName(), 3);
                    shareData.setTitle(SellProducts.get(position).getProductName());
                    shareData.setUrl(SellProducts.get(position).getShareUri());
                    bundle.putSerializable("data", shareData);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            btn_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Editing hands only the item id to JumpStart.Publish_Bianji.
                    JumpStart.Publish_Bianji(context, SellProducts.get(position).getId());

                }
            });
            iv_why.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The help icon shows a fixed note about pinning an item again.
                    UITools.showMsg(context, "您可以通过“置顶宝贝”重新让宝贝在推荐置顶显示，每天能置顶两次哟。");
                }
            });

            return view;
        }
    }

    /**
     * Records a custom page view under the name "PersonCenterLeftFragment" every time the fragment
     * starts, including each return to it.
     */
    @Override
    public void onStart() {
        super.onStart();
        Statistics.getInstance().recordCustomView(getActivity(), "PersonCenterLeftFragment");
    }
}
