/*
 * Shows a paged, pull-to-refresh list of the user's orders for one order type and business read
 * from the fragment arguments, and routes taps on orders and their action buttons. Requests go
 * through MyorderPresenter, whose results come back to onSucc or onFail; page 1 replaces
 * mOrderData, later pages append to its list, and the adapter is then handed the merged data.
 * mPage, mPageSize, mCount and mIndex are shared by the swipe listeners, onResume and the
 * callbacks, so coming back to the screen reloads everything already shown in one request and
 * scrolls back to the last tapped order. setUp needs the arguments and an existing adapter, so it
 * runs from onActivityCreated after findView.
 */
package com.ch999.user.View;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ch999.baseres.BaseFragment;
import com.ch999.commonUI.CustomDialog;
import com.ch999.commonUI.UITools;
import com.ch999.statistics.Statistics;
import com.ch999.user.Adapter.NewOrderListAdapter;
import com.ch999.user.Model.NewMyOrderData;
import com.ch999.user.Model.OrderData;
import com.ch999.user.Presenter.MyorderPresenter;
import com.ch999.user.R;
import com.ch999.user.Request.MyOrderConnector;
import com.ch999.user.Request.MyOrderControl;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.example.ricky.loadinglayout.LoadingLayoutConfig;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyOrderFragment extends BaseFragment implements MyOrderConnector.MyOrderView, LoadingLayoutConfig.IOnLoadingRepeat {
    static final String TAG = "tag.MyOrderFragment";

    private SwipeToLoadLayout mSwipeToLoadLayout;
    private RecyclerView mRecycler;

    private NewOrderListAdapter mAdapter;

    private int mPage = 1; // 当前页, 从1开始
    /**
     * Position of the last tapped order; after a page-1 load that is not from cache the list
     * scrolls there and the value goes back to 0.
     */
    private int mIndex = 0;
    /**
     * onResume overwrites this with mCount and pull-to-refresh sets it back to 20.
     */
    private int mPageSize = 20; // 每页多少条数据

    /**
     * Set to the adapter's item count after each successful load, e.g. three pages of 20 give 60,
     * and onResume then asks for one page of 60.
     */
    private int mCount = mPageSize; // 已加载的条数, 重新进入页面时按此数量一次加载
    /**
     * Null until the first success; replaced by page-1 results and extended by later pages.
     */
    private NewMyOrderData mOrderData;
    private MyorderPresenter mPresenter;
    private int mTypeId;
    private String mBusiness;
    private LoadingLayout mLoadingLayout;


    /**
     * Sends the per-order requests: confirm receipt, order detail for logistics, and the payment
     * check.
     */
    MyOrderControl control = new MyOrderControl();


    /**
     * Otto subscriber; on the matching action it starts the refresh animation, which in
     * SwipeToLoadLayout fires the refresh listener and reloads from page 1.
     */
    @Subscribe
    public void onPostEvent(BusEvent event) {
        int action = event.getAction();
        switch (action) {
            case 111456789:
                mSwipeToLoadLayout.setRefreshing(true);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent and kept in inflateView so findView can look up its children.
        inflateView = inflater.inflate(R.layout.fragment_myorder, null);
        context=getActivity();
        findView();
        return inflateView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mOrderData is still null on first creation; the adapter must exist before setUp because
        // setUp attaches the item click listener to it.
        mAdapter = new NewOrderListAdapter(context, mOrderData, mBusiness);
        mRecycler.setAdapter(mAdapter);
        setUp();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, reloading from page 1 with a size equal to
        // everything already loaded so the list keeps its length.
        mPageSize = mCount;
        mPage = 1;
        askData();
    }

    @Override
    public void findView() {
        mSwipeToLoadLayout = (SwipeToLoadLayout) inflateView.findViewById(R.id.swipe_load_layout);
        mRecycler = (RecyclerView) inflateView.findViewById(R.id.swipe_target);
        mLoadingLayout = (LoadingLayout) inflateView.findViewById(R.id.loading_layout);
    }

    @Override
    public void setUp() {

// 初始化加载框
        mLoadingLayout.prepare();
        // 加载失败后点击重试，触发回调
        mLoadingLayout.setOnLoadingRepeatListener(this);
        // 点击加载框重新初始化
        mLoadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the loading layout runs the whole setup again, making a new presenter
                // and registering the listeners again.
                setUp();
            }
        });


        // getArguments() must hold orderType and business; both are sent with every list request.
        mTypeId = getArguments().getInt("orderType");
        mBusiness = getArguments().getString("business");
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecycler.setLayoutManager(layoutManager);


        mPresenter = new MyorderPresenter(this);
        initSwipeEvent();


        mAdapter.setOnItemClickListener(new MyItemClickListener());

    }
    @Override
    public void refreshView() {
    }
    public void initSwipeEvent() {
        mSwipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A manual refresh goes back to the first page with the default size of 20 and
                // drops the scroll target.
                mPage = 1;
                mIndex = 0;
                mPageSize = 20;
                mCount = 20;
                askData();
            }
        });

        mSwipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });
    }

    private void loadMoreData() {
        // More pages exist only while mPage is below the server's total page count; otherwise the
        // footer is closed here because no request will close it.
        if (mOrderData != null && mPage < mOrderData.getTotalPage()) {
            mPage++;
            mPresenter.newOrderListPort(context, mBusiness, mTypeId, mPage, mPageSize);
        } else {
            UITools.toastShowShort(context, "没有更多数据了");
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }

    /**
     * Asks for the current page at the current size; load-more instead raises mPage and calls the
     * presenter itself.
     */
    private void askData() {
        mPresenter.newOrderListPort(context, mBusiness, mTypeId, mPage, mPageSize);
    }


    @Override
    public void onSucc(Object data, Boolean isCache) {
        // Whichever swipe animation started the request is stopped first, on success and on
        // failure alike.
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        } else if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
        NewMyOrderData dataList = (NewMyOrderData) data;
        // Page 1 replaces the data; for later pages a cached response adds nothing and only a
        // fresh one is appended.
        if (mPage == 1) {
            mOrderData = (NewMyOrderData) data;
        } else {
            if (!isCache) {
                mOrderData.getOrderData().addAll(dataList.getOrderData());
            }
        }
        // With at least one order the loading layout moves to layer 4 and the adapter gets the
        // merged data; an empty or missing list shows the no-orders layer, but only for a
        // non-cache answer.
        if (mOrderData != null && mOrderData.getOrderData() != null && mOrderData.getOrderData().size() > 0) {
            mLoadingLayout.setDisplayViewLayer(4);
            if (mAdapter == null) {
                mAdapter = new NewOrderListAdapter(context, mOrderData, mBusiness);
                mRecycler.setAdapter(mAdapter);
            } else {
                mAdapter.changeData(mOrderData, mBusiness);
            }
            // Stored so the next onResume can request this many items as one page.
            mCount = mAdapter.getItemCount();
            // The scroll back only happens on page-1 loads; mIndex survives a cached answer so a
            // later non-cache answer scrolls too.
            if (mIndex != 0 && mPage == 1) {
                mRecycler.scrollToPosition(mIndex);
                if (!isCache) {
                    mIndex = 0;
                }
            }
        } else {
            if (!isCache) {
                mLoadingLayout.setDisplayViewLayer(1, "暂无相关订单", "", -1);
            }
        }
    }

    @Override
    public void onFail(String message) {
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        } else if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
        UITools.toastShowShort(context, message);
        // Any failure, including a failed load-more, moves the loading layout to layer 2 after the
        // toast.
        mLoadingLayout.setDisplayViewLayer(2);
    }


    /**
     * Positions given by the adapter index into mOrderData's order list, so the adapter must show
     * that same list.
     */
    class MyItemClickListener implements NewOrderListAdapter.OnItemClickListener {

        @Override
        public void onClick(int position, View view, String isYouPin) {
            // Kept so the list can scroll back here when onResume reloads page 1.
            mIndex = position;
            Bundle bundle=new Bundle();
            // URLs for the web order-detail path open the native order screen with the id and pay
            // type instead; any other URL is opened as given.
            if (mOrderData.getOrderData().get(position).getUrl().contains("m.shop.example/user/orderDetai")){
                bundle.putString("orderid",mOrderData.getOrderData().get(position).getId()+"");
                bundle.putString("payType",mOrderData.getOrderData().get(position).getPayType()+"");
                ACRouters.open(context, RoutersAction.ORDER,bundle);
            }else {
                ACRouters.open(context, mOrderData.getOrderData().get(position).getUrl());
            }
        }

        @Override
        public void onButtonClick(int orderPosition, int buttonPositionn) {
            // Buttons are matched in this order: the pay action, the evaluate action, the
            // logistics text or one fixed URL, the confirm-receipt text, text containing the
            // customer-service word, then any other button opens its own URL.
            if (!Tools.isEmpty(mOrderData.getOrderData().get(orderPosition).getButtons().get(buttonPositionn).getAction())
                    && mOrderData.getOrderData().get(orderPosition).getButtons().get(buttonPositionn).getAction().equals("pay")) {
                // The pay type passed on comes from the button's action parameters, not from the
                // order.
                goPay(mOrderData.getOrderData().get(orderPosition),mOrderData.getOrderData().get(orderPosition).getButtons().get(buttonPositionn).getActionParams().getType());
            } else if (!Tools.isEmpty(mOrderData.getOrderData().get(orderPosition).getButtons().get(buttonPositionn).getAction())
                    && mOrderData.getOrderData().get(orderPosition).getButtons().get(buttonPositionn).getAction().equals("go_evaluate")){
                // 距下单时间的分钟数
                int countDays = 0;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    long today = new Date(System.currentTimeMillis()).getTime();
                    long creatTime = sdf.parse(mOrderData.getOrderData().get(orderPosition).getTradeDate().toString()).getTime();
                    // Minutes between now and the trade date, made positive; if the date cannot be
                    // parsed it stays 0, which falls into the 15-minute block below.
                    countDays = (int)((today-creatTime)/(1000*60));
                    countDays = Math.abs(countDays);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // E.g. 1500 minutes gives day 1, hour 1, min 0; 10 minutes gives 0, 0, 10 and
                // evaluation is refused.
                int day = countDays / (60 * 24) ;
                int hour = (countDays - day * (60 * 24)) / 60 ;
                int min = (countDays - day * (60 *24)) % 60 ;
                // Only the first 15 minutes are blocked: once day or hour is nonzero, min no
                // longer matters.
                if (day == 0 && hour == 0 && min <= 15){
                    UITools.showMsg(context,"订单完成15分钟后可评价");
                } else {
                    ACRouters.open(context,mOrderData.getOrderData().get(orderPosition).getButtons().get(buttonPositionn).getUrl());
                }
            } else if (mOrderData.getOrderData().get(orderPosition)
                        .getButtons().get(buttonPositionn).getText().equals("查看物流")
               || mOrderData.getOrderData().get(orderPosition).getButtons().get(buttonPositionn).getUrl()
                        .equals("https://m.shop.example/member/order/delivery/logs/10306026")) {
                searchLogistics(mOrderData.getOrderData().get(orderPosition));
                return;
            } else if (mOrderData.getOrderData().get(orderPosition).getButtons().get(buttonPositionn).getText().equals("确认收货")) {
                CustomDialog.Builder dialog = new CustomDialog.Builder(context);
                dialog.setTitle("系统提示");
                dialog.setMessage("是否确认收货？");
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // On success the refresh animation is started, reloading the list so the
                        // order's new state and buttons appear.
                        control.ConfirmRecipient(context, mOrderData.getOrderData().get(orderPosition).getId() + "", new DataResponse() {
                            @Override
                            public void onSucc(Object response) {
                                mSwipeToLoadLayout.setRefreshing(true);
                            }

                            @Override
                            public void onFail(String error) {
                                // Errors appear in a one-button dialog instead of a toast.
                                UITools.showMsgAndClick_one(context, "小九提示", error, "知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                            }
                        });
                    }
                });
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                Dialog confirmDialog = dialog.create();
                confirmDialog.setCancelable(true);
                confirmDialog.show();
            } else if (mOrderData.getOrderData().get(orderPosition).getButtons().get(buttonPositionn).getText().contains("客服")){
                // Opens the chat screen with fixed type and entry flags; no order data is passed.
                Bundle bundle = new Bundle();
                bundle.putString("type", "0");
                bundle.putString("isEnter", "true");
                ACRouters.open(context, RoutersAction.CHAT, bundle);
            } else {
                ACRouters.open(context, mOrderData.getOrderData().get(orderPosition).getButtons().get(buttonPositionn).getUrl());
            }
        }
    }


    /**
     * 查看物流
     */
    private void searchLogistics(final NewMyOrderData.OrderDataBean dataBean) {
        // Fetches the order detail first and passes its sub id, not the list id, with the fragment
        // class name the order router should open.
        control.getOrderDetail(context, dataBean.getId() + "", new DataResponse() {
            @Override
            public void onSucc(Object o) {
                OrderData detailData = (OrderData) o;
                Bundle bundle = new Bundle();
                bundle.putString("cls","com.ch999.order.View.OrderStateFragment");//要打开的 fragment 的类名
                bundle.putString("orderId", detailData.getSub().getSub_id()+"");
                ACRouters.open(context, RoutersAction.ORDER, bundle);
            }

            @Override
            public void onFail(String error) {
                UITools.toastShowShort(context, error);
            }
        });
    }

    /**
     * The judgeWhiteBillPayment result is read as an int: 0 opens payment with the order number,
     * pay type and the button's type; any other value opens it with remain_pay set to 1 and only
     * the order number.
     */
    private void goPay(final NewMyOrderData.OrderDataBean dataBean , final int mType) {
        control.judgeWhiteBillPayment(context, dataBean.getId() + "", new DataResponse() {
            @Override
            public void onSucc(Object o) {
                // The cast requires the control to hand back an Integer; any other object throws
                // here.
                final int type = (int) o;
                Bundle bundle = new Bundle();
                if (type == 0) {
                    bundle.putString("orderNo", dataBean.getId() + "");
                    bundle.putString("payType", String.valueOf(type));
                    bundle.putInt("type", mType);
                    bundle.putString("orderDetail","orderDetail");
                    ACRouters.open(context, RoutersAction.PAYMENT,bundle);
                } else {
                    Bundle remainBundle = new Bundle();
                    remainBundle.putString("orderNo", dataBean.getId() + "");
                    remainBundle.putInt("remain_pay",1);
                    ACRouters.open(context, RoutersAction.PAYMENT,remainBundle);
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onErrorRepeat() {

    }

    @Override
    public void onNoNetworkRepeat() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Records a view under this fragment's name each time it starts.
        Statistics.getInstance().recordCustomView(getActivity(),"MyOrderFragment");
    }
}
