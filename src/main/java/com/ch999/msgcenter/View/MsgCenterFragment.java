/*
 * Shows the message-center conversation list for the logged-in user. loadMsgContent first shows
 * rows from local storage for the current user id, then replaces them with the list returned by
 * CustomerMsgListMode. The root view is inflated once and reused, so view setup and bus
 * registration happen only once per fragment instance. onResume loads only when a user id is
 * present; pull-to-refresh, a confirmed long-press close and bus action 801 also reload. Tapping a
 * row opens a chat with quereyType 2.
 */
package com.ch999.msgcenter.View;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseFragment;
import com.ch999.commonModel.chat.ChatExtrasEntity;
import com.ch999.commonUI.BaseRecyclerViewDivider;
import com.ch999.commonUI.UITools;
import com.ch999.msgcenter.Adapter.MessageCenterAdapter;
import com.ch999.msgcenter.Model.Bean.MsgCenterEntity;
import com.ch999.msgcenter.Model.Request.CustomerMsgListMode;
import com.ch999.msgcenter.R;
import com.ch999.msgcenter.Tools.MsgCenterRealmOperation;
import com.ch999.util.BaseInfo;
import com.ch999.util.StatusBarUtil;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.MyBusProvide;
import com.squareup.otto.Subscribe;

import java.util.List;

public class MsgCenterFragment extends BaseFragment implements MDToolbar.OnMenuClickListener {

    private View mRootView;
    private MDToolbar mdToolbar;
    private RecyclerView mRecyclerView;
    private SwipeToLoadLayout mSwipeToLoadLayout;
    private MessageCenterAdapter mMessageCenterAdapter;
    private CustomerMsgListMode mCustomerMsgListMode;
    private Context mContext;
    /**
     * Read from the "flag" argument. Only 0 gets the back icon and the menu click listener.
     */
    private int flag;//0是单独用 1 是和其他的fragment
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later calls return the cached view, which skips inflating again, showing the dialog
        // again and registering on the bus a second time.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_msgcenter, container, false);
            // getInt returns 0 when the key is absent. Arguments must have been set, or this call
            // throws.
            flag = getArguments().getInt("flag");
            findView();
            // Shown before any load and dismissed in the success or failure callback of
            // loadMsgContent, or in onResume when no user is logged in.
            dialog.show();
            mContext = getActivity();
            mCustomerMsgListMode = new CustomerMsgListMode(mContext);
            mMessageCenterAdapter = new MessageCenterAdapter(mContext);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecyclerView.setAdapter(mMessageCenterAdapter);
            mRecyclerView.addItemDecoration(new BaseRecyclerViewDivider(context,1));

            // Builds LinearLayout params from the fake bar's current params and sets the height to
            // the system status-bar height.
            View fakebar = mRootView.findViewById(R.id.fake_status_bar);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(fakebar.getLayoutParams());
            params.height = StatusBarUtil.getStatusBarHeight(context);
            fakebar.setLayoutParams(params);

            initSwipeEvent();

            setUp();
            //注册事件总线
            MyBusProvide.getInstance().register(this);
        }
        return mRootView;
    }

    @Override
    public void findView() {
        mdToolbar = (MDToolbar) mRootView.findViewById(R.id.toolbar);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.swipe_target);
        mSwipeToLoadLayout = (SwipeToLoadLayout) mRootView.findViewById(R.id.swipe_load_layout);
    }



    @Override
    public void setUp() {
        mdToolbar.setBackTitle("");
        if(flag==0){
            mdToolbar.setBackIcon(R.mipmap.icon_back_black);
            mdToolbar.setOnMenuClickListener(this);
        }else{
            // Any non-zero flag leaves the toolbar without a visible back icon and without a menu
            // listener.
            mdToolbar.setBackIcon(R.color.transparent);
        }

        mdToolbar.setMainTitle("消息中心");
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.es_b));
        mdToolbar.setRightTitle("");
        mdToolbar.setToolbarBackgroud(getResources().getColor(R.color.es_w));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mMessageCenterAdapter.notifyDataSetChanged();
        mMessageCenterAdapter.setMsgOnItemClickListener(new MessageCenterAdapter.MsgOnItemClickListener() {
            @Override
            public void onClick(MsgCenterEntity msgcenter) {
                ChatExtrasEntity extrasEntity = new ChatExtrasEntity();
                extrasEntity.quereyType = 2;
                // getItemID must hold a decimal integer, otherwise parseInt throws
                // NumberFormatException.
                extrasEntity.productID = Integer.parseInt(msgcenter.getItemID());
                extrasEntity.toChatUserIDOrStaffID = ""+msgcenter.getFromUserID();
                extrasEntity.toChatUserNameOrStaffName = msgcenter.getFromUserName();
                Bundle bundle = new Bundle();
                bundle.putSerializable("extras_queue_type",extrasEntity);
                ACRouters.open(MsgCenterFragment.this.context, RoutersAction.CHAT,bundle);
            }

            @Override
            public void onLongClick(final MsgCenterEntity msgcenter) {
                // Rows with message type 1 offer no close dialog on a long press.
                if(msgcenter.getMsgType()!=1){
                    UITools.showMsgAndClick(MsgCenterFragment.this.context, "小助手提示", "您好，需要关闭该会话吗？","是","否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Closes the session in local storage with true, then reloads so the
                            // list reflects the change; the bus path passes false instead.
                            MsgCenterRealmOperation.getInstance().closeServiceJiShi(msgcenter.getQueueID(),true);
                            loadMsgContent();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void refreshView() {

    }

    private void initSwipeEvent() {
        mSwipeToLoadLayout.setLoadMoreEnabled(false);
        mSwipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                MsgCenterFragment.this.loadMsgContent();
            }
        });
    }

    //加载聊天列表
    public void loadMsgContent(){
        //加载本地数据
        mMessageCenterAdapter.setData(MsgCenterRealmOperation.getInstance().getMsgCenterLister(BaseInfo.getInstance(context).getInfo().getUserId()));
        //加载网络数据
        mCustomerMsgListMode.getMsgUserMsgList(new DataResponse() {
            // The dialog and the refresh indicator are cleared in both callbacks, so neither stays
            // visible whichever way the request ends.
            @Override
            public void onSucc(Object response) {
                dialog.dismiss();
                //更新界面
                mMessageCenterAdapter.setData((List<MsgCenterEntity>) response);
                mSwipeToLoadLayout.setRefreshing(false);
            }
            @Override
            public void onFail(String exception) {
                dialog.dismiss();
                mSwipeToLoadLayout.setRefreshing(false);
                // The failure text is shown to the user as it was received.
                UITools.showMsg(mContext,exception);
            }
        });
    }

    @Override
    public void onResume () {
        super.onResume();
        //查看有没有登录，如果登录了就加载消息
        if(!Tools.isEmpty(BaseInfo.getInstance(context).getInfo().getUserId())){
            loadMsgContent();
        }else{
            // No load runs in this case, so the adapter keeps whatever rows it already had.
            dialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyBusProvide.getInstance().unregister(this);
    }


    @Override
    public void onBackClick() {
        // Closes the host activity. It is reached only when flag is 0, because only then is this
        // fragment the menu listener.
        getActivity().finish();
    }

    @Override
    public void onRigthClick() {

    }

    @Subscribe
    public void onPostEvent(BusEvent event){
        Log.e("tag", "onPostEvent: "+event.getContent() );
        // Same action code as in the customer list: the content is the id of the queue to close.
        if(event!=null && event.getAction()== 801){
            //请求关闭客户会话
            String querueID = event.getContent();
            MsgCenterRealmOperation.getInstance().closeServiceJiShi(querueID,false);
            loadMsgContent();
        }
    }
}
