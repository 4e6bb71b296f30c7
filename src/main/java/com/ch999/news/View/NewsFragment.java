/*
 * Shows a swipe-to-refresh news list for one category and opens a detail screen when an item is
 * tapped. onCreateView inflates the layout and attaches the adapter, then onActivityCreated calls
 * setUp, which creates the NewsPresenter and makes the first request. The presenter reports back
 * through onSucc for a fresh first page and onSuccMore for a following page. Both callbacks share
 * newsData, whose page list the click handler indexes, and topData, whose presence shifts every
 * list position by one row.
 */
package com.ch999.news.View;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ch999.commonUI.MDCoustomDialog;
import com.ch999.commonUI.UITools;
import com.ch999.news.Adapter.NewsRecyclerAdapter;
import com.ch999.news.Model.HNewsData;
import com.ch999.news.Presenter.NewsPresenter;
import com.ch999.news.R;
import com.ch999.statistics.Statistics;

import java.util.List;

import rx.Subscriber;

public class NewsFragment extends Fragment implements INewsView{

    NewsPresenter presenter;
    Context context;
    MDCoustomDialog coustomDialog;
    View inflateView;
    RecyclerView mRecycler;
    NewsRecyclerAdapter newsAdapter;
    HNewsData newsData;
    List<HNewsData.PagelistEntity.ListEntity> list;
    List<HNewsData.ToplistEntity> topData;
    /**
     * page is the last page counter used for paging; cid and new_id are reset here and then
     * replaced in setUp by the "cid" and "id" arguments.
     */
    int page,cid,new_id,type;
    public Subscriber subscriber;
    private SwipeToLoadLayout mSwipeToLoadLayout;
    private RelativeLayout loading;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        page=0;
        cid=0;
        new_id=0;
        type=0;
        // The view is inflated before findView runs, since findView looks up children of
        // inflateView.
        inflateView = inflater.inflate(R.layout.fragment_news, null);
        context = getActivity();
        coustomDialog = new MDCoustomDialog(context);

        findView();

        // list and topData are not assigned anywhere before this point, so the adapter starts from
        // whatever they hold and is later filled through refresh and changeTopData.
        newsAdapter = new NewsRecyclerAdapter(context, list,topData);
        mRecycler.setAdapter(newsAdapter);

        return inflateView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUp();
    }

    @Override
    public void onResume() {

        super.onResume();
    }
    private void initSwipeEvent() {
        mSwipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        mSwipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });

    }

    public void findView() {
        mRecycler = (RecyclerView)inflateView.findViewById(R.id.swipe_target);
        mSwipeToLoadLayout = (SwipeToLoadLayout)inflateView.findViewById(R.id.swipe_load_layout);
        loading = (RelativeLayout)inflateView.findViewById(R.id.loading);

    }

    public void setUp() {
        // The presenter is created here, before loadData first calls it.
        presenter = new NewsPresenter(getActivity(), this);
        // getArguments is used without a null check, so the fragment must be created with a Bundle
        // holding "cid" and "id".
        cid= getArguments().getInt("cid");
        new_id=getArguments().getInt("id");

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        mRecycler.setLayoutManager(layoutManager);
        // The first load starts before the swipe listeners are set, so a pull gesture cannot
        // overlap this initial request.
        loadData();
        initSwipeEvent();

        newsAdapter.setOnItemClickListener(new MyItemClickListener());
    }


    private void intentDetail(HNewsData.PagelistEntity.ListEntity list) {
        int newType = list.getType();
        // readNum is review plus zan, sent as a string, so 5 reviews and 3 zan give "8".
        int readNum=list.getReview()+list.getZan();
        // Type 1 opens NewsDetailActivity and type 3 opens NewsLookAndReply, both with id, author
        // and readNum; type 2 opens PicPageActivity with the id only; any other type does nothing.
        switch (newType) {
            case 1:
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra("id", list.getId());
                intent.putExtra("author",list.getAuthor());
                intent.putExtra("readNum","" + readNum);
                startActivity(intent);
                break;
            case 2:
                Intent intent2 = new Intent(getActivity(), PicPageActivity.class);
                intent2.putExtra("id", list.getId());
                startActivity(intent2);
                break;
            case 3:
                Intent intent3 = new Intent(getActivity(), NewsLookAndReply.class);
                intent3.putExtra("id",list.getId());
                intent3.putExtra("author",list.getAuthor());
                intent3.putExtra("readNum",""+readNum);
                startActivity(intent3);
                break;
            default:
                break;
        }
    }

    class MyItemClickListener implements NewsRecyclerAdapter.OnItemClickListener{
        @Override
        public void onClick(int position) {
            // When top items are shown they occupy the first row, so list positions are shifted by one
            if (topData != null && topData.size() > 0) {
                intentDetail(newsData.getPagelist().getList().get(position - 1));
            } else {
                intentDetail(newsData.getPagelist().getList().get(position));
            }
        }
    }

    private void loadMoreData() {
        // Paging trace: after a refresh page is 0, so it becomes 1 and page 2 is requested; a
        // non-empty reply raises page to 2, and the next request asks for page 3.
        if (page == 0)
            page = 1;
        presenter.getNewsList(cid,page + 1);
    }

    public void loadData() {
        page = 0;
        presenter.getNewsList(cid,page);
    }
    @Override
    public void onSucc(HNewsData data) {

        if(mSwipeToLoadLayout.isRefreshing()){
            mSwipeToLoadLayout.setRefreshing(false);
        }
        // newsData is kept so that onSuccMore can append to its list and the click listener can
        // index into it.
        this.newsData=data;
        if (newsAdapter == null) {
            newsAdapter = new NewsRecyclerAdapter(context, list,newsData.getToplist());
            mRecycler.setAdapter(newsAdapter);
        } else {
            // topData is replaced only when the reply has top items, so an empty top list leaves
            // the previous top row in place.
            if(this.newsData.getToplist()!=null&&this.newsData.getToplist().size()>0) {
                this.topData=this.newsData.getToplist();
                newsAdapter.changeTopData(topData);
            }
                newsAdapter.refresh(this.newsData.getPagelist().getList());

        }

        // Scroll to the requested news item, accounting for the top row if present
        for(int n=0;n<this.newsData.getPagelist().getList().size();n++){
            if(new_id==this.newsData.getPagelist().getList().get(n).getId())
                if(topData!=null&&topData.size()>0){
                    mRecycler.scrollToPosition(n+1);
                }else{
                    mRecycler.scrollToPosition(n);
                }
        }


        // The loading overlay is hidden only here, so it stays visible until the first successful
        // load.
        loading.setVisibility(View.GONE);
    }

    @Override
    public void onSuccMore(HNewsData data) {
        if(mSwipeToLoadLayout.isLoadingMore()){
            mSwipeToLoadLayout.setLoadingMore(false);
        }

        if(data.getPagelist().getList().size()>0){
            // The appended rows go into newsData's own list, so onSucc must have run first;
            // otherwise newsData is still null here.
            this.newsData.getPagelist().getList().addAll(data.getPagelist().getList());
            // page advances only when rows arrived, so an empty page is asked for again on the
            // next pull.
            page++;
        }else{
            UITools.toastShowLong(context,"没有更多消息啦！");
        }
        newsAdapter.refresh(this.newsData.getPagelist().getList());
        newsAdapter.changeTopData(topData);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each time the fragment starts, a custom view named "NewsFragment" is recorded.
        Statistics.getInstance().recordCustomView(getActivity(),"NewsFragment");
    }
}
