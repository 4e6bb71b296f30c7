/*
 * Shows one news item with an embedded video player, recommended links and a paged comment list,
 * and lets the user post comments or replies from a bottom input bar. onCreate binds the views and
 * calls setUp, which wires the listeners and asks DetailPresenter for comment page 1 of the news
 * id. Results arrive through the IDetailView callbacks: onSucc on page 1 replaces detailData and
 * sets up the video and header, and on later pages it appends reviews. A pull-up load-more moves
 * page forward until the review page count is reached. itemClick records which review or nested
 * reply a message targets, and the send listener reads that state to choose between a new comment
 * and a reply. onPause releases the video and the rotation sensor listener, and onResume restores
 * them.
 */
package com.ch999.news.View;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ch999.View.MDToolbar;
import com.ch999.View.MyShareActivity;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonModel.ShareData;
import com.ch999.commonUI.KeyBoradLayout;
import com.ch999.commonUI.MyListView;
import com.ch999.commonUI.SoftKeyboard;
import com.ch999.commonUI.UITools;
import com.ch999.news.Adapter.ReViewAdapter;
import com.ch999.news.Adapter.RecommendAdapter;
import com.ch999.news.Model.DetailData;
import com.ch999.news.Model.HNewsData;
import com.ch999.news.Presenter.DetailPresenter;
import com.ch999.news.R;
import com.ch999.statistics.Statistics;
import com.ch999.util.BaseInfo;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.github.mzule.activityrouter.annotation.Router;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

/**
 * @ module 看和评论
 */

@Router(value = {"NewsVideo"}, intParams = "id")
public class NewsLookAndReply extends BaseActivity implements IDetailView, ReViewAdapter.CallBack, View.OnClickListener, MDToolbar.OnMenuClickListener {
    private MyListView listView;
    private LinearLayout goShopping;//如果此咨询对应PPID，那么就会显示这个可以跳转到相应页面的按钮
    private RecommendAdapter recomAdapter;
    private TextView productTitle, productContent, tv_send, productAuthor, productReadNum;
    private ImageView ivShare,iv_menu;
    private RelativeLayout hotComments, r_layout_top;
    private TextView hotCommentCount;
    private ReViewAdapter adapter;
    // Null until the first onSucc. Page 1 replaces it and later pages append their reviews to its
    // list, so the adapters, onClick and the send listener all read this one object.
    private DetailData detailData;
    private HNewsData.PagelistEntity.ListEntity entity;
    private DetailPresenter presenter;
    private MyListView mRecommendList;
    private Context context;
    private MDToolbar mToolbar;

    private KeyBoradLayout keyBoradLayout;
    private EditText et_content;
    private InputMethodManager inputMethodManager;
    private KeyHandler handler;
    private SoftKeyboard softKeyboard;//监听键盘弹出
    private SwipeToLoadLayout mSwipeToLoadLayout;
    private TextView mAskMore;
    private JCVideoPlayerStandard video_view;
    // Set in onSucc from the first entry of the result string. An empty value leaves the player
    // set up but stops auto-start.
    private String videoPath = ""; //视频URL
    private String mAuthor;
    private boolean isplaying;
    private RelativeLayout.LayoutParams miniLayoutParams;
    private Boolean fullscreen;
    private int mes;
    private List<Integer> ItemList;
    // The auto-fullscreen listener is registered in onCreate and onResume and unregistered in
    // onPause, so it listens to the accelerometer only while the activity is in the foreground.
    private SensorManager sensorManager;
    private JCVideoPlayer.JCAutoFullscreenListener sensorEventListener;
    // id_2 comes from the "id" extra and is sent as a string on every load and post. page starts
    // at 1, grows by one per load-more and is reset to 1 after a comment is posted.
    private int id_2 = 0, page = 1;
    // mPosition indexes the review list and mReplyId indexes that review's reply list. The send
    // listener uses both as list positions.
    private int mPosition = 0, mReplyId = 0;
    // isReplay marks the next send as a reply rather than a new comment. mReplay narrows it to a
    // reply to a nested reply. The send listener clears both after one use.
    private boolean isReplay = false;
    private boolean mReplay = false;
    private LoadingLayout mLoading;

    // Stops the first onResume after onCreate from restarting playback. That resume only clears
    // this flag.
    boolean mOnResumFirstLoad = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newslookandreply);
        findViewById();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorEventListener = new JCVideoPlayer.JCAutoFullscreenListener();
        // setUp runs after the sensor objects exist but before the listener is registered. It also
        // starts the first data load through initData.
        setUp();
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorEventListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        // mOnResumFirstLoad starts true, so this branch never posts the click here; onCreate keeps
        // the flag set. As a result the first onResume right after onCreate only clears it, and
        // each later onResume posts a delayed start click.
        if (!mOnResumFirstLoad) {
            video_view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    video_view.startButton.performClick();
                }
            }, 600L);

        } else {
            mOnResumFirstLoad = true;
        }
    }

    @Override
    public void findViewById() {
        listView = (MyListView) findViewById(R.id.Evaluate_Listview);
        r_layout_top = (RelativeLayout) findViewById(R.id.R_layout_top);
        productTitle = (TextView) findViewById(R.id.tv_title);
        goShopping = (LinearLayout) findViewById(R.id.iv_cart);
        productContent = (TextView) findViewById(R.id.tv_content);
        productAuthor = (TextView) findViewById(R.id.tv_author);
        productReadNum = (TextView) findViewById(R.id.tv_read_num);
        mRecommendList = (MyListView) findViewById(R.id.mlv_recommend);
        hotComments = (RelativeLayout) findViewById(R.id.rl_hot);
        hotCommentCount = (TextView) findViewById(R.id.tv_item_count);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_send = (TextView) findViewById(R.id.tv_send);
        keyBoradLayout = (KeyBoradLayout) findViewById(R.id.keylayout);
        video_view = (JCVideoPlayerStandard) findViewById(R.id.jcvideo);
        mSwipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipe_load_layout);
        mAskMore = (TextView) findViewById(R.id.btn_more);
        mLoading = (LoadingLayout) findViewById(R.id.loading_layout);
        mLoading.prepare();
        mToolbar = (MDToolbar) findViewById(R.id.toolbar);
        mToolbar.setBackTitle(" ");
        mToolbar.setBackTitleColor(getResources().getColor(R.color.font_dark));
        mToolbar.setBackIcon(R.mipmap.icon_back_black);
        mToolbar.setMainTitle("今日头条");
        mToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mToolbar.setRightTitle("");
        mToolbar.setRightTitleColor(getResources().getColor(R.color.font_dark));
        // The activity handles the toolbar menu. onBackClick finishes the activity and
        // onRigthClick does nothing.
        mToolbar.setOnMenuClickListener(this);
        mToolbar.setToolbarBackgroud(getResources().getColor(R.color.es_w));
    }

    @Override
    public void setUp() {
        // The hot-comment block, the share icon and the product button all go through onClick,
        // which switches on the view id. Only the send button has its own listener.
        hotComments.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        tv_send.setOnClickListener(new MySendOnclickListener());
        goShopping.setOnClickListener(this);
        // On a touch down with no user id, this opens the login route. It returns false so the
        // EditText still handles the touch and takes focus. context is assigned in initData, which
        // runs later in setUp but before any touch can arrive.
        et_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (Tools.isEmpty(BaseInfo.getInstance(context).getInfo().getUserId())) {
                        ACRouters.open(context, RoutersAction.ACOUNT_LOGIN);
                    }
                }
                return false;
            }
        });

        // Non-empty text sends message 2 to show the send button, and empty text sends message 1
        // to restore share and hot comments. handler is assigned further down in setUp and is only
        // used once the text changes.
        et_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2,
                                      int arg3) {
                //监听EditText中的内容设置"发送"按钮是否显示
                if (et_content.getText().toString().length() > 0) {
                    handler.obtainMessage(2).sendToTarget();
                } else {
                    handler.obtainMessage(1).sendToTarget();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Hides the keyboard before the player goes fullscreen. Returning false lets the player
        // still handle the click.
        video_view.fullscreenButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });
        //Handler更新UI主线程
        handler = new KeyHandler();
        initData();
        initSwipeEvent();
    }

    @Override
    public void refreshView() {

    }

    //初始化数据
    private void initData() {
        context = this;
        ItemList = new ArrayList<>();
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // The "id" int extra matches the router's intParams. "author" is only shown in the author
        // line.
        id_2 = getIntent().getExtras().getInt("id");
        mAuthor = getIntent().getExtras().getString("author");
        presenter = new DetailPresenter(context, this);
        isplaying = true;

        // Starts the page-1 load. The result comes back through onSucc, which fills detailData.
        presenter.loadData(id_2 + "", page);
        mes = 0;
        fullscreen = false;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // These branches read detailData, which is set by the first onSucc; until then taps do
        // nothing.
        if (detailData == null) {
            return;
        }
        // Shares the link content with title and URL, using the data loaded in onSucc.
        if (i == R.id.iv_share) {//分享
            Intent intent = new Intent(context, MyShareActivity.class);
            Bundle bundle = new Bundle();
            ShareData shareData = new ShareData(detailData.getLinkcontent(), 3);
            shareData.setTitle(detailData.getLinktitle());
            shareData.setUrl(detailData.getLinkurl());
            bundle.putSerializable("data", shareData);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (i == R.id.iv_cart) {//跳转商品详情

            // A ppid of 0 means there is no product. onSucc also hides the button in that case.
            if (detailData.getPpid() != 0) {
                Bundle bunPPid = new Bundle();
                bunPPid.putString("ppid", detailData.getPpid() + "");
                ACRouters.open(context, RoutersAction.PRODUCT, bunPPid);
            }
        } else if (i == R.id.rl_hot) {//评论列表
            // Hands the full reviews entity and the review count to the comment list screen.
            Intent intent = new Intent(context, ReViewActivity.class);
            intent.putExtra("data", detailData.getReviews());
            intent.putExtra("review", detailData.getReview());
            startActivity(intent);
        }
    }

    private void initSwipeEvent() {
        mSwipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });
    }

    private void loadMoreData() {
        // Example: with getPageCount() 3 and page 1, this requests page 2. Once page reaches 3, it
        // shows the "more" text and stops the spinner without a request. For a load that does run,
        // onSucc stops the spinner.
        if (page < detailData.getReviews().getPageCount()) {
            page++;
            presenter.loadData(id_2 + "", page);
        } else {
            //提示评论加载完毕
            mAskMore.setVisibility(View.VISIBLE);
            mSwipeToLoadLayout.setLoadingMore(false);
        }

    }

    /**
     * 获取评论
     *
     * @param num
     * @param flag
     */
    @Override
    public void setViewPager(int num, String flag) {
        // Ignores its arguments and only ends a pending load-more, so the spinner cannot stay
        // stuck.
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }

    /**
     * 获取咨询评论列表
     *
     * @param reviews
     */
    @Override
    public void setReView(DetailData.ReviewsEntity reviews) {
        // Like setViewPager, it only clears a pending load-more state. The reviews argument is not
        // used.
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }

    /**
     * 获取数据
     *
     * @param newDetailData
     */
    @Override
    public void onSucc(DetailData newDetailData) {
        mLoading.setDisplayViewLayer(4);
        // page is 1 for the first load and for the reload after a post, so both replace
        // detailData. Any other page appends only its reviews to the existing list.
        if (page == 1) {
            detailData = newDetailData;
        } else {
            detailData.getReviews().getList().addAll(newDetailData.getReviews().getList());
        }
        // A response to a load-more only stops the spinner. It skips the video setup so paging
        // through comments never resets or restarts playback.
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        } else {
            //这个拿到的是一个List类型的字符串
            if (detailData.getResult_str().toString().split(",").length > 1) {
                // The result string holds a list of URLs, so only the first is kept, with quotes
                // and brackets removed. For example, ["u1","u2"] splits into ["u1" and "u2"], and
                // the first part becomes u1. A single-item list like ["u1"] also gives u1.
                videoPath = detailData.getResult_str().toString().split(",")[0].toString().replace("\"", "").replace("[", "").replace("]", "");
            } else {
                videoPath = detailData.getResult_str().toString().replace("\"", "").replace("[", "").replace("]", "");
            }
            video_view.setUp(videoPath, 0,
                    detailData.getLinktitle());
            //仅在Wifi环境下自动播放
            if (!Tools.isEmpty(videoPath) && isWifi()) {
                video_view.startButton.performClick();
            }

        }
        // The adapter is built once over detailData's review list. Later loads refresh it with the
        // same list, which now holds the appended or replaced reviews.
        if (adapter == null) {
            adapter = new ReViewAdapter(context, detailData.getReviews().getList(), null, presenter, id_2, this);
            listView.setAdapter(adapter);
        } else {
            adapter.refresh(detailData.getReviews().getList());
        }
        if (recomAdapter == null) {
            recomAdapter = new RecommendAdapter(context, detailData.getLinklist());
            mRecommendList.setAdapter(recomAdapter);
        } else {
            // Refreshed with the newest response's link list, including responses to load-more
            // pages.
            recomAdapter.ChagngeData(newDetailData.getLinklist());
        }
        if (detailData.getReview() > 0) {
            hotCommentCount.setVisibility(View.VISIBLE);
            // Counts over 999 show "...". For example, 1200 gives "..." and 45 gives "45". A count
            // of 0 hides the badge but keeps its space, because it uses INVISIBLE.
            if (detailData.getReview() > 999) {
                hotCommentCount.setText("...");
            } else {
                hotCommentCount.setText(detailData.getReview()+"");
            }
        } else {
            hotCommentCount.setVisibility(View.INVISIBLE);
        }

        productTitle.setText(detailData.getLinktitle());
        productContent.setText(detailData.getLinkcontent());
        productAuthor.setText("作者: " + mAuthor);
        // A "readNum" extra from the caller takes precedence. Otherwise the review count is shown
        // as the read figure.
        if (getIntent().hasExtra("readNum")) {
            productReadNum.setText(getIntent().getExtras().getString("readNum") + "阅读");
        } else {
            productReadNum.setText(detailData.getReview() + "阅读");
        }
        if (detailData.getPpid() != 0) {
            goShopping.setVisibility(View.VISIBLE);
        } else {
            goShopping.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the listener again because onPause unregisters it.
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorEventListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        // The first resume after onCreate only clears the flag; each later resume presses the
        // start button 600 ms later to restart playback that onPause released.
        if (!mOnResumFirstLoad) {
            video_view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    video_view.startButton.performClick();
                }
            }, 600L);
        } else {
            mOnResumFirstLoad = false;
        }

    }

    @Override
    public void onBackPressed() {
        // When the player's static backPress handles the key, the activity stays open.
        if (JCVideoPlayerStandard.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every video here is why onResume presses start again on later resumes.
        JCVideoPlayerStandard.releaseAllVideos();
        sensorManager.unregisterListener(sensorEventListener);
    }

    //发布评价后的回调
    @Override
    public void onSuccZan() {
        // Clears the input and reloads page 1. Because page is 1, onSucc replaces detailData and
        // the adapter shows the list with the new comment.
        hideKeyboard();
        et_content.setText("");
        page = 1;
        presenter.loadData(id_2 + "", page);
    }

    //提交评价
    @Override
    public void onSuccMsgToNews(DetailData detailData) {
        dialog.dismiss();
    }

    /**
     * 隐藏系统键盘
     */
    public void hideKeyboard() {
        // Hides the keyboard only when the window's input mode is not already STATE_HIDDEN and a
        // view has focus. It uses that view's window token.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    //自定绑定
    class MySendOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Disables the button at once so a double tap cannot post twice. Empty or
            // whitespace-only input re-enables it right away after the toast.
            tv_send.setFocusable(false);
            tv_send.setFocusableInTouchMode(false);
            tv_send.setEnabled(false);
            if (Tools.isEmpty(et_content.getText().toString().trim())) {
                UITools.toastShowLong(context, "内容不能为空...");
                tv_send.setFocusable(true);
                tv_send.setFocusableInTouchMode(true);
                tv_send.setEnabled(true);

            } else {
                mLoading.setDisplayViewLayer(0);
                // With no reply target, this posts a new top-level comment on news id_2.
                if (!isReplay) {
                    presenter.sendMsg(0, et_content.getText().toString().trim(), 0, "", id_2);
                } else {
                    // Both flags are cleared before posting, so the next send is a new comment
                    // unless itemClick sets a target again.
                    isReplay = false;
                    if (mReplay) {//回复的楼中楼的回复
                        mReplay = false;
                        // Replies to the nested reply at index mReplyId inside review mPosition.
                        // It passes that reply's id, its user id as a string, and its user name.
                        presenter.postReplay(context, detailData.getReviews().getList().get(mPosition).getReplay().get(mReplyId).getReplyid(), detailData.getReviews().getList().get(mPosition).getReplay().get(mReplyId).getUserid() + "", detailData.getReviews().getList().get(mPosition).getReplay().get(mReplyId).getUsername(), et_content.getText().toString().trim());
                    } else {
                        presenter.postReplay(context, detailData.getReviews().getList().get(mPosition).getId(), detailData.getReviews().getList().get(mPosition).getUserid(), detailData.getReviews().getList().get(mPosition).getUsername(), et_content.getText().toString().trim());
                    }
                }
                // Re-enables the button after 500 ms whatever the result of the post, which limits
                // sends to one per half second.
                tv_send.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_send.setFocusable(true);
                        tv_send.setFocusableInTouchMode(true);
                        tv_send.setEnabled(true);
                    }
                }, 500);
            }
        }
    }

    // Messages 1 and 2 come from the text watcher. Message 1 restores the share icon and
    // hot-comment block and hides send. Message 2 does the reverse and keeps the input focusable.
    public class KeyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://隐藏键盘
                    hotComments.setVisibility(View.VISIBLE);
                    ivShare.setVisibility(View.VISIBLE);
                    tv_send.setVisibility(View.INVISIBLE);
                    break;
                case 2://显示键盘
                    hotComments.setVisibility(View.INVISIBLE);
                    ivShare.setVisibility(View.INVISIBLE);
                    tv_send.setVisibility(View.VISIBLE);
                    et_content.setFocusable(true);
                    et_content.setFocusableInTouchMode(true);
                    et_content.setSelected(true);
                    break;
            }

        }
    }


    // The adapter calls this with the tapped position and reply index. For example, tapping reply
    // 2 under review 5 with reReplay true stores mPosition 5 and mReplyId 2, so the next send uses
    // the nested-reply branch. It then focuses the input and toggles the soft keyboard.
    @Override
    public void itemClick(int positopn, boolean flag, int replyId, boolean reReplay) {
        mPosition = positopn;
        isReplay = flag;
        mReplay = reReplay;
        mReplyId = replyId;
        et_content.setFocusable(true);
        et_content.setFocusableInTouchMode(true);
        et_content.setSelected(true);
        et_content.requestFocus();
        InputMethodManager imm = (InputMethodManager) et_content.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRigthClick() {

    }

    /**
     * 设置软键盘监听
     */
    private void initSoftKeyBord() {
        softKeyboard = new SoftKeyboard(keyBoradLayout, inputMethodManager);
        softKeyboard.setSoftKeyboardCallback(new SoftKeyboard.SoftKeyboardChanged() {

            @Override
            public void onSoftKeyboardHide() {
                handler.obtainMessage(1).sendToTarget();

            }

            @Override
            public void onSoftKeyboardShow() {
                handler.obtainMessage(2).sendToTarget();
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports activity start and stop to Statistics, paired with onStop.
        Statistics.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }
    // Returns false when there is no active network, so auto-start in onSucc is skipped when
    // offline.
    public boolean isWifi(){
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return  true;
        }else {
            return false;
        }
    }
}
