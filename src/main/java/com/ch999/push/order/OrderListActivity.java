/*
 * Shows the user's orders in a pull-to-refresh list and sends the tapped one to another screen
 * over the event bus. setUp wires an empty adapter, asks JChatPrsenter for the orders and shows
 * the inherited dialog. The presenter answers through onSucc or onFail, and both close the dialog;
 * onSucc also hands the new list to the adapter. A tap goes through MyItemClickListener, which
 * posts the chosen order and closes the activity.
 */
package com.ch999.push.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.BaseRecyclerViewDivider;
import com.ch999.commonUI.UITools;
import com.ch999.push.R;
import com.ch999.push.mode.bean.MyOrderData;
import com.ch999.push.preserten.JChatPrsenter;
import com.ch999.push.preserten.PushOrderConnector;
import com.ch999.push.ui.activity.ChatActivity;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;

import java.util.List;

public class OrderListActivity extends BaseActivity implements PushOrderConnector.PushMyOrder {
    private MDToolbar mToolbar;
    private SwipeToLoadLayout mSwipeToLoadLayout;
    private RecyclerView mRecyclerView;
    private OrderListAdapter mAdapter;
    private JChatPrsenter presenter;
    /**
     * Kept so the click listener can hand out the tapped order; null until the first onSucc.
     */
    private List<MyOrderData.DataBean> myOrderData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        // findViewById must run before setUp, which uses the recycler view and swipe layout it
        // looks up.
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {
        initToolBar();
        mSwipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipe_load_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.swipe_target);
    }

    private void initToolBar() {
        mToolbar = (MDToolbar) findViewById(R.id.md_toolbar);
        mToolbar.setBackTitle(" ");
        mToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mToolbar.setRightTitle(" ");
        mToolbar.setMainTitle("选择订单");
        mToolbar.setToolbarBackgroud(getResources().getColor(R.color.es_w));
        // Only the back action does anything; it finishes the activity.
        mToolbar.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {
            @Override
            public void onBackClick() {
                OrderListActivity.this.finish();
            }

            @Override
            public void onRigthClick() {

            }
        });
    }

    @Override
    public void setUp() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new BaseRecyclerViewDivider(context, LinearLayoutManager.VERTICAL));
        // myOrderData is still null here, so the adapter reports zero items until the request
        // returns.
        mAdapter = new OrderListAdapter(this,myOrderData);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MyItemClickListener());
        presenter = new JChatPrsenter(context, this);
        // The result comes back through onSucc or onFail, which dismiss the dialog shown next.
        presenter.myOrderList(context);
        dialog.show();
        initSwipe();
    }

    private void initSwipe() {
        mSwipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-requests the list and hides the refresh indicator at once, without waiting
                // for the answer.
                presenter.myOrderList(context);
                mSwipeToLoadLayout.setRefreshing(false);
            }
        });
        mSwipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Nothing more is fetched on load more; the indicator is simply hidden.
                mSwipeToLoadLayout.setLoadingMore(false);
            }
        });
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onSucc(Object o) {
        dialog.dismiss();
        // The presenter's result arrives as Object and is cast to MyOrderData; the list inside
        // replaces the previous one.
        MyOrderData orderDataList = (MyOrderData) o;
         myOrderData = orderDataList.getData();
        // setUp builds the adapter before the first request, so the else branch normally runs, and
        // chagngeData redraws every row.
        if(mAdapter==null){
            mAdapter = new OrderListAdapter(this,myOrderData);
            mRecyclerView.setAdapter(mAdapter);
        }else {
            mAdapter.chagngeData(myOrderData);
        }

    }

    @Override
    public void onFail(String s) {
        dialog.dismiss();
        // Shows the presenter's message as a short toast; rows from an earlier success stay on
        // screen.
        com.ch999.commonUI.UITools.toastShowShort(context,s);
    }

    @Override
    public void onLoading() {

    }
    class MyItemClickListener implements OrderListAdapter.OnItemClickListener{

        @Override
        public void onClick(int position) {
            BusEvent postEvent = new BusEvent();
            // Subscribers tell events apart by this action value. The consultation-record screen
            // posts POST_MESSAGE_ORDER_RECORD instead.
            postEvent.setAction(ChatActivity.POST_MESSAGE_ORDER);
            // position indexes myOrderData, the same list the adapter was last given.
            postEvent.setObject(myOrderData.get(position));
            BusProvider.getInstance().post(postEvent);
            // Finishing right after posting closes this screen with the choice already sent to bus
            // subscribers.
            finish();
        }
    }

}
