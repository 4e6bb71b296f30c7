/*
 * Shows a topic and its comments in a two-column staggered grid, loading them through
 * TopicAndCommentPersent and receiving the result through the BaseView callbacks onSucc and
 * onFail. onCreate inflates the layout, then findViewById shows a progress dialog and configures
 * the list, then setUp reads the topic id and starts the first request, using the views found just
 * before. The loaded TopicCommData is kept in mCommData and shared by the share button, the
 * adapter and onActivityResult, which appends a comment returned from TopicWriteComment under
 * request code 1001.
 */
package com.ch999.topic.View.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ch999.View.MDProgressDialog;
import com.ch999.View.MDToolbar;
import com.ch999.View.MyShareActivity;
import com.ch999.baseres.BaseActivity;
import com.ch999.baseres.BaseView;
import com.ch999.commonModel.ShareData;
import com.ch999.statistics.Statistics;
import com.ch999.topic.Adapter.TopicAndCommAdapter;
import com.ch999.topic.Model.TopicCommData;
import com.ch999.topic.Persenter.TopicAndCommentPersent;
import com.ch999.topic.R;
import com.ch999.topic.SpacesItemDecoration;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;

public class BarrageActivity extends BaseActivity implements BaseView, View.OnClickListener, MDToolbar.OnMenuClickListener, TopicAndCommAdapter.CallBack {
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    private MDToolbar mToolBar;
    private RecyclerView mRecyler;
    private Context mContext;
    private TopicAndCommentPersent mTopicAndCommentPersent;
    private TopicCommData mCommData;
    private TopicAndCommAdapter mAndCommAdapter;
    /**
     * Stays "0" when the launching intent has no "ID" extra; it goes through Integer.parseInt when
     * the adapter is built and when the write button is tapped, so it must hold a decimal integer.
     */
    private String mTopicId = "0";
    private ImageView mIvBack, mIvShare, mIvWrite;
    private TopicCommData.CommentEntity mCommentEntity;
    private MDProgressDialog mDialog;

    @Override
    public void findViewById() {
        mContext = this;
        // Shown before the request starts and dismissed by onSucc, after a delay, or by onFail.
        mDialog = new MDProgressDialog(mContext);
        mDialog.show();
        mRecyler = (RecyclerView) findViewById(R.id.barr_recycle);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvShare = (ImageView) findViewById(R.id.iv_share);
        mIvWrite = (ImageView) findViewById(R.id.iv_write);
        mToolBar = (MDToolbar) findViewById(R.id.title);

        // Two columns scrolling vertically, with SpacesItemDecoration given the value 6 for the
        // gaps between cells.
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyler.setLayoutManager(mStaggeredGridLayoutManager);
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(6);
        mRecyler.addItemDecoration(spacesItemDecoration);
    }

    @Override
    public void setUp() {
        mToolBar.setBackIcon(R.mipmap.icon_back_black);
        mToolBar.setBackTitle("");
        mToolBar.setMainTitle("稀奇集中营");
        mToolBar.setMainTitleColor(getResources().getColor(R.color.es_b));
        mToolBar.setRightTitle("");
        mToolBar.setOnMenuClickListener(this);
        mIvBack.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        mIvWrite.setOnClickListener(this);
        // The extra is read with getString, so the caller must put the id as a String.
        if (getIntent().hasExtra("ID")) {
            mTopicId = getIntent().getExtras().getString("ID");
        }
        // The presenter reports back to this activity as its BaseView, so the request made next
        // ends in onSucc or onFail.
        mTopicAndCommentPersent = new TopicAndCommentPersent(this);
        mTopicAndCommentPersent.getTopicAndComm(mContext, mTopicId);


    }

    @Override
    public void refreshView() {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void loadData() {
        // Repeats the request from setUp; its response takes the else branch of onSucc and updates
        // the existing adapter.
        mTopicAndCommentPersent.getTopicAndComm(mContext, mTopicId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barrage);
        findViewById();
        setUp();

    }

    @Override
    public void onSucc(Object object) {
        mCommData = (TopicCommData) object;
        Logs.Debug("====commData=====" + mCommData);

        // The adapter is built once, from the first response, with the whole data and the numeric
        // topic id; later responses only swap in the comment list.
        if (mAndCommAdapter == null) {
            mAndCommAdapter = new TopicAndCommAdapter(mCommData, mContext, Integer.parseInt(mTopicId), this);
            mRecyler.setAdapter(mAndCommAdapter);
        } else {
            mAndCommAdapter.setDate(mCommData.getComment());
        }
        // Posted on the list so the dismissal runs on the UI thread 300 ms after the adapter is
        // set.
        mRecyler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mDialog.dismiss();
            }
        }, 300);
    }

    @Override
    public void onFail(String msg) {
        mDialog.dismiss();
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onClick(View v) {
        String uid = BaseInfo.getInstance(mContext).getInfo().getUserId();
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_share) {
            // Sharing does nothing until a load has filled mCommData, because the text is the
            // topic's title and detail joined by a newline.
            if (null != mCommData) {
                Intent intent = new Intent(mContext, MyShareActivity.class);
                Bundle bundle = new Bundle();
                ShareData shareData = new ShareData(mCommData.getTopic().getTitle() + "\n" + mCommData.getTopic().getDetail(), 3);
                shareData.setTitle("你的好友邀请你来吐槽\n来看看吧");
                shareData.setUrl("http://m.shop.example/HotTopic/" + mTopicId + ".html");
                bundle.putSerializable("data", shareData);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        } else if (v.getId() == R.id.iv_write) {
            // An empty user id means not logged in, so the user is sent to the login screen
            // instead of the editor.
            if (!Tools.isEmpty(uid)) {
                Intent intent = new Intent(mContext, TopicWriteComment.class);
                intent.putExtra("ID", Integer.parseInt(mTopicId));
                startActivityForResult(intent, 1001);
            } else {
                ACRouters.open(mContext, RoutersAction.ACOUNT_LOGIN);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2002 under request 1001 carries a new comment in the "data" extra; any
        // other result changes nothing. The comment is appended to the loaded list and the whole
        // list is handed to the adapter again.
        if (requestCode == 1001 && resultCode == 2002) {
            mCommentEntity = (TopicCommData.CommentEntity) data.getSerializableExtra("data");
            mCommData.getComment().add(mCommentEntity);
            mAndCommAdapter.setDate(mCommData.getComment());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the onStop call so Statistics sees each visible period of this screen.
        Statistics.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRigthClick() {

    }


    /**
     * Opens the comment editor with the given id as "ID": the adapter's add-comment cell passes the
     * topic id, after its own login check. Its result comes back through the same 1001 branch.
     */
    @Override
    public void itemClick(int position) {
        Intent intent = new Intent(mContext, TopicWriteComment.class);
        intent.putExtra("ID", position);
        startActivityForResult(intent, 1001);
    }
}
