/*
 * Shows a paged list of messages of one kind; the kind and the toolbar title come from intent
 * extras. MsgDetailsPresenter.mySetAdapter requests a page, and the result arrives in
 * loadDateSuccess or loadFail. Results are appended to mMsgDetailDatas, the list the adapter was
 * built with, and the `page` field holds the next page to request. The LoadingLayout's display
 * layer is switched according to whether data came back. Statistics is told about onCreate,
 * onRestart and onStop.
 */
package com.ch999.msgcenter.View;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.BaseRecyclerViewDivider;
import com.ch999.commonUI.UITools;
import com.ch999.msgcenter.Adapter.MsgDetailAdapter;
import com.ch999.msgcenter.Model.Bean.MsgDetailData;
import com.ch999.msgcenter.Presenter.MsgDetailsPresenter;
import com.ch999.msgcenter.R;
import com.ch999.statistics.Statistics;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.example.ricky.loadinglayout.LoadingLayoutConfig;

import java.util.ArrayList;
import java.util.List;

@com.github.mzule.activityrouter.annotation.Module("msgcenter")
public class MsgListActivity extends BaseActivity implements MsgDetailsViewAble,MDToolbar.OnMenuClickListener,LoadingLayoutConfig.IOnLoadingRepeat {

    MsgDetailsPresenter mPresenter;
    MDToolbar mdToolbar;
    SwipeToLoadLayout mSwipeToLoadLayout;
    private LoadingLayout mLoadingLayout;

    String kind;
    String title;
    RecyclerView rlv_msg_list;
    private int mNowPage = 1;
    private int mTotalPage = 1;
    boolean isPush = false;


    //下一次要加载的页码
    int page = 1;
    /**
     * The adapter is built with this list; loadDateSuccess clears and appends to it, then calls
     * notifyDataSetChanged.
     */
    private List<MsgDetailData> mMsgDetailDatas = new ArrayList<>();

    private MsgDetailAdapter mMsgDetailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_list);
        mPresenter = new MsgDetailsPresenter(this, this);
        findViewById();
        // The intent must carry extras, or this call throws. The kind is passed to both the
        // adapter and every presenter request.
        kind = getIntent().getExtras().getString("kind");
        title = getIntent().getExtras().getString("title");
        mMsgDetailAdapter = new MsgDetailAdapter(context, mMsgDetailDatas, kind);
        rlv_msg_list.setAdapter(mMsgDetailAdapter);
        mLoadingLayout.prepare();
        // Tapping the loading layout runs setUp again, which requests page 1 and reapplies the
        // toolbar settings and swipe listeners.
        mLoadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUp();
            }
        });
        mLoadingLayout.setOnLoadingRepeatListener(this);
        // Must run after the extras are read, because setUp uses title and kind.
        setUp();
        // Only whether the extra is present matters; its value is never read.
        if (this.getIntent().hasExtra("isPush")) {
            isPush = true;
        }
        Statistics.getInstance().onCreate(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Statistics.getInstance().onRestart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }

    @Override
    public void findViewById() {
        mdToolbar = (MDToolbar) findViewById(R.id.toolbar);
        mSwipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipe_load_layout);
        mLoadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        rlv_msg_list = (RecyclerView) findViewById(R.id.swipe_target);
        rlv_msg_list.setHasFixedSize(true);
        rlv_msg_list.setNestedScrollingEnabled(true);

        mSwipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipe_load_layout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rlv_msg_list.setLayoutManager(layoutManager);
        rlv_msg_list.addItemDecoration(new BaseRecyclerViewDivider(context,1));
    }

    @Override
    public void setUp() {
        mdToolbar.setBackTitle("");
        mdToolbar.setBackIcon(R.mipmap.icon_back_black);
        mdToolbar.setMainTitle(title);
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.es_b));
        mdToolbar.setRightTitle("");
        mdToolbar.setOnMenuClickListener(this);
        // The first request is always for page 1, which matches the starting value of `page`.
        mPresenter.mySetAdapter("0", kind, 1, rlv_msg_list);
        mdToolbar.setToolbarBackgroud(getResources().getColor(R.color.es_w));
        initSwipeEvent();
    }

    private void initSwipeEvent(){
        mSwipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page to 1 makes loadDateSuccess clear the old rows. The spinner stops
                // as soon as the request is sent, not when its result arrives.
                mPresenter.mySetAdapter("0",kind,1,rlv_msg_list);
                page = 1;
                mSwipeToLoadLayout.setRefreshing(false);
            }
        });
        mSwipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests the next page number; `page` advances only after a non-empty result.
                mPresenter.mySetAdapter("0",kind,page,rlv_msg_list);
                mSwipeToLoadLayout.setLoadingMore(false);
            }
        });
    }

    @Override
    public void refreshView() {

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRigthClick() {

    }

    @Override
    public void loadDateSuccess(List<MsgDetailData> msgDetailDatas) {
        // Example: page 1 returns 10 rows, so the list is cleared, itemCount is 0, scrolling goes
        // to 0 and page becomes 2. Page 2 returns 10 rows, so itemCount is 10, scrolling goes to
        // row 10 (the first new one) and page becomes 3. An empty page 3 shows a toast and leaves
        // page at 3.
        int itemCount = 0;
        if(page==1){
            mMsgDetailDatas.clear();
        }
        if(msgDetailDatas == null || msgDetailDatas.size()==0){
            if(page==1){
                // An empty first page switches to layer 1 only if the adapter reports no items.
                if(mMsgDetailAdapter.getItemCount()==0){
                    mLoadingLayout.setDisplayViewLayer(1);
                }
            }else{
                UITools.toastShowShort(context,"没有更多消息了！");
            }

        }else{
            mLoadingLayout.setDisplayViewLayer(4);
            itemCount = mMsgDetailDatas.size();
            mMsgDetailDatas.addAll(msgDetailDatas);
            mMsgDetailAdapter.notifyDataSetChanged();
            rlv_msg_list.scrollToPosition(itemCount);
            page++;
        }
    }

    @Override
    public void loadFail() {
        // On failure the layer changes only when nothing is shown; rows already loaded stay
        // visible.
        if(mMsgDetailAdapter.getItemCount()==0){
            mLoadingLayout.setDisplayViewLayer(2);
        }
    }


    @Override
    public void onErrorRepeat() {

    }

    @Override
    public void onNoNetworkRepeat() {

    }
}
