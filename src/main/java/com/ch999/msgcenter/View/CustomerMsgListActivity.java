/*
 * Shows the customer-service session list and opens a chat for the chosen session. onCreate
 * creates a CustomePresenter with this activity, sets up the views and registers on the Otto bus.
 * onResume, pull-to-refresh and closeQueueSuccess each call loadMessage. List data, the loading
 * dialog and the end of a refresh come back through showCustomList, showloding and hideLoding.
 * Sessions are closed in two ways: a confirmed long press calls closeQueue(id, true), and a bus
 * event with action 801 calls closeQueue(content, false).
 */
package com.ch999.msgcenter.View;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonModel.chat.ChatExtrasEntity;
import com.ch999.commonUI.BaseRecyclerViewDivider;
import com.ch999.commonUI.UITools;
import com.ch999.msgcenter.Adapter.CustomerListAdapter;
import com.ch999.msgcenter.Model.Bean.CustomMsgEntity;
import com.ch999.msgcenter.Model.Interface.CustomeCententContacts;
import com.ch999.msgcenter.Presenter.CustomePresenter;
import com.ch999.msgcenter.R;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.MyBusProvide;
import com.squareup.otto.Subscribe;

import java.util.List;

public class CustomerMsgListActivity extends BaseActivity implements MDToolbar.OnMenuClickListener, CustomeCententContacts.View {


    /**
     * Kept so the anonymous click listeners can open routes with this activity as the context.
     */
    private Context mContext;

    private CustomeCententContacts.presenter mPresenter;


    private CustomerListAdapter mCustomerListAdapter;

    MDToolbar mdToolbar;

    SwipeToLoadLayout mSwipeToLoadLayout;

    RecyclerView mRecycler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_msg_list);
        mContext = this;
        // This activity is passed as both constructor arguments.
        mPresenter = new CustomePresenter(this,this);
        // Must run after setContentView, because every view it looks up comes from that layout; it
        // also installs the adapter and all listeners.
        findViewById();
        //注册事件总线
        MyBusProvide.getInstance().register(this);
    }

    @Override
    public void findViewById() {
        mdToolbar = (MDToolbar) findViewById(R.id.toolbar);
        mRecycler = (RecyclerView) findViewById(R.id.swipe_target);
        mSwipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipe_load_layout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.addItemDecoration(new BaseRecyclerViewDivider(context,1));
        mCustomerListAdapter = new CustomerListAdapter(this);
        mRecycler.setAdapter(mCustomerListAdapter);


        mdToolbar.setBackTitle("");
        mdToolbar.setBackIcon(R.mipmap.icon_back_black);
        mdToolbar.setMainTitle("在线客服");
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mdToolbar.setRightTitle("");
        mdToolbar.setRightIcon(R.mipmap.complain);
        mdToolbar.setOnMenuClickListener(this);
        mdToolbar.setToolbarBackgroud(getResources().getColor(R.color.es_w));
        initSwipe();
        setUp();

        // Position 0 opens a chat with quereyType 0 and reads no row data. Any other position
        // reads that index from the adapter's data; for example, position 2 uses getData().get(2)
        // and sends quereyType 1 with that session's queue, staff and status fields.
        mCustomerListAdapter.setOnItemClickListener(new CustomerListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int posation) {
                ChatExtrasEntity chatExtrasEntity = new ChatExtrasEntity();
                Bundle bundle = new Bundle();
                if(posation==0){
                    chatExtrasEntity.quereyType = 0;
                }else{
                    CustomMsgEntity customMsgEntity = mCustomerListAdapter.getData().get(posation);
                    chatExtrasEntity.quereyType = 1;
                    // Numeric ids are turned into strings by concatenating them with "".
                    chatExtrasEntity.queueid = "" + customMsgEntity.getQueueID();
                    chatExtrasEntity.toChatUserIDOrStaffID = "" + customMsgEntity.getStaffID(); //StaffID
                    chatExtrasEntity.toChatUserNameOrStaffName = customMsgEntity.getName(); //Name
                    chatExtrasEntity.stafftype = customMsgEntity.getDescType();
                    chatExtrasEntity.staffstatus = customMsgEntity.getStaffStatus();
                }
                // The chat route receives the whole ChatExtrasEntity under the "extras_queue_type"
                // key.
                bundle.putSerializable("extras_queue_type",chatExtrasEntity);
                ACRouters.open(mContext, RoutersAction.CHAT,bundle);
            }

            @Override
            public void onLongClick(final CustomMsgEntity customMsgEntity,int posation) {
                // The session is closed only after the "是" button is pressed; "否" just dismisses
                // the dialog.
                UITools.showMsgAndClick(CustomerMsgListActivity.this.context, "小助手提示", "您好，需要关闭该会话吗？","是","否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The user-initiated close passes true, while the bus-driven close in
                        // onPostEvent passes false.
                        mPresenter.closeQueue(""+customMsgEntity.getQueueID(),true);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Runs on the first start after onCreate and on every later return to the foreground, so the
     * list is reloaded each time.
     */
    @Override
    protected void onResume () {
        super.onResume();
        //展示消息
        mPresenter.loadMessage();
    }



    @Override
    public void setUp() {

    }

    private void initSwipe(){
        // Load-more is turned off and its listener does nothing, so the list changes only through
        // full reloads.
        mSwipeToLoadLayout.setLoadMoreEnabled(false);
        mSwipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

            }
        });

        mSwipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is stopped in hideLoding, not here.
                mPresenter.loadMessage();
            }
        });
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRigthClick() {
        new MDRouters.Builder()
                .build("https://m.shop.example/member/complaint#upimg")
                .create(mContext)
                .go();
    }


    @Override
    public void showCustomList(List<CustomMsgEntity> data) {
        // Replaces the adapter's rows with the list just received.
        mCustomerListAdapter.setData(data);
    }

    /**
     * After a close succeeds, the list is reloaded so the closed session can drop out.
     */
    @Override
    public void closeQueueSuccess() {
        //Success close queue
        mPresenter.loadMessage();
    }

    @Override
    public void showloding() {
        dialog.show();
    }

    @Override
    public void hideLoding() {
        // Stops the pull-to-refresh indicator as well as the dialog, so one callback ends both a
        // normal load and a swipe refresh.
        mSwipeToLoadLayout.setRefreshing(false);
        dialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        MyBusProvide.getInstance().unregister(this);
    }

    @Subscribe
    public void onPostEvent(BusEvent event){

        // Action 801 carries a queue id in its content and asks for that queue to be closed.
        if(event!=null && event.getAction()== 801){
            //请求关闭客户会话
            String querueID = event.getContent();
            mPresenter.closeQueue(querueID,false);
        }
        Log.e("tag", "onPostEvent: "+event.getContent() );
    }
}
