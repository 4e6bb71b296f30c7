/*
 * Fetches watch-record entries through JChatPrsenter, lists them with pull-to-refresh, and sends
 * the tapped one back over the event bus. setUp builds an empty adapter, then requests the data
 * while the inherited dialog is shown. onSucc or onFail closes the dialog, and onSucc pushes the
 * new list into the adapter. A tap posts the entry under POST_MESSAGE_ORDER_RECORD and finishes
 * the activity.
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
import com.ch999.commonUI.UITools;
import com.ch999.push.R;
import com.ch999.push.mode.bean.WatchRecordData;
import com.ch999.push.preserten.JChatPrsenter;
import com.ch999.push.preserten.PushOrderConnector;
import com.ch999.push.ui.activity.ChatActivity;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;

import java.util.List;

public class OrderWatchRecordActivity extends BaseActivity implements PushOrderConnector.OrderWatchRecorder {
    private MDToolbar mToolbar;
    private SwipeToLoadLayout mSwipeToLoadLayout;
    private RecyclerView mRecyclerView;
    private OrderRecorydapter mAdapter;
    private JChatPrsenter presenter;

    /**
     * Null until the first onSucc; the click listener indexes this same list, so a tap resolves to
     * the entry the adapter shows at that position.
     */
    private List<WatchRecordData.DataBean> watchRecordData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_watch_record);
        // setUp relies on the views found here, so this order must hold.
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {
        initToolBar();
        mSwipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipe_load_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.swipe_target);
    }

    @Override
    public void setUp() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // watchRecordData is still null, so the adapter shows no rows until the request answers.
        mAdapter = new OrderRecorydapter(this, watchRecordData);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MyItemClickListener());
        presenter = new JChatPrsenter(context, this);
        // The answer arrives via onSucc or onFail, both of which dismiss the dialog shown next.
        presenter.watchRecordList(context);
        dialog.show();
        initSwipe();
    }

    private void initSwipe() {
        mSwipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh indicator is hidden right after the request is sent, not when the
                // answer arrives.
                presenter.watchRecordList(context);
                mSwipeToLoadLayout.setRefreshing(false);
            }
        });
        mSwipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // No further page is requested; load more only hides its indicator.
                mSwipeToLoadLayout.setLoadingMore(false);
            }
        });
    }

    @Override
    public void refreshView() {

    }

    private void initToolBar() {
        mToolbar = (MDToolbar) findViewById(R.id.md_toolbar);
        mToolbar.setBackTitle(" ");
        mToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mToolbar.setRightTitle(" ");
        mToolbar.setMainTitle("选择咨询商品");
        mToolbar.setToolbarBackgroud(getResources().getColor(R.color.es_w));
        // Only the back action does anything; it finishes the activity.
        mToolbar.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {
            @Override
            public void onBackClick() {
                OrderWatchRecordActivity.this.finish();
            }

            @Override
            public void onRigthClick() {

            }
        });
    }

    @Override
    public void onSucc(Object o) {
        dialog.dismiss();
        // The presenter returns Object; it is cast to WatchRecordData, and its inner list replaces
        // the previous one.
        WatchRecordData data = (WatchRecordData) o;
        watchRecordData = data.getData();
        // The adapter is built in setUp before the first request, so changerData normally runs and
        // redraws every row.
        if (mAdapter == null) {
            mAdapter = new OrderRecorydapter(this, watchRecordData);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.changerData(watchRecordData);
        }

    }

    @Override
    public void onFail(String s) {
        dialog.dismiss();
        // The presenter's message is shown as a short toast; rows from an earlier success stay on
        // screen.
        UITools.toastShowShort(context, s);
    }

    @Override
    public void onLoading() {

    }

    class MyItemClickListener implements OrderRecorydapter.OnItemClickListener {

        @Override
        public void onClickItem(int position) {
            BusEvent postEvent = new BusEvent();
            // Subscribers tell events apart by this action value. The order list posts
            // POST_MESSAGE_ORDER instead.
            postEvent.setAction(ChatActivity.POST_MESSAGE_ORDER_RECORD);
            // Posting and then finishing hands the chosen entry to bus subscribers and closes this
            // screen.
            postEvent.setObject(watchRecordData.get(position));
            BusProvider.getInstance().post(postEvent);
            finish();
        }
    }

}
