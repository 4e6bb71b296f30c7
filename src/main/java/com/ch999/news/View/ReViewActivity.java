/*
 * Shows a paged list of reviews for one news item, with an input box for posting a comment or a
 * reply. The intent supplies a total count ("review") and a first review list ("data"). When that
 * list has items, the presenter loads page 1, and scrolling to the end requests further pages.
 * Presenter callbacks merge pages into mData and refresh the adapter. onSuccZan clears the input
 * and reloads page 1. The adapter's itemClick records which review or nested reply the next send
 * targets, and KeyHandler switches between the count label and the send button on message codes 1
 * and 2.
 */
package com.ch999.news.View;

import android.content.Context;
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.KeyBoradLayout;
import com.ch999.commonUI.SoftKeyboard;
import com.ch999.commonUI.UITools;
import com.ch999.commonUI.pulltorefresh.LoadingFooter;
import com.ch999.news.Adapter.ReViewAdapter;
import com.ch999.news.Model.DetailData;
import com.ch999.news.Presenter.ReViewPresenter;
import com.ch999.news.R;
import com.ch999.statistics.Statistics;
import com.ch999.util.BaseInfo;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Receives presenter results through IReView, item taps through ReViewAdapter.CallBack, and
 * toolbar back and right taps through MDToolbar.OnMenuClickListener.
 */
public class ReViewActivity extends BaseActivity implements IReView, ReViewAdapter.CallBack, View.OnClickListener, MDToolbar.OnMenuClickListener {

    /***ui***/
    Context context;
    EditText et_content;
    TextView tv_send;
    ListView listview;
    PtrFrameLayout ptrframeLayout;
    KeyBoradLayout keyBoradLayout;
    MDToolbar mdToolbar;
    TextView tv_hot;
    /***data****/
    ReViewPresenter presenter;
    /**
     * The first item's newsid identifies the news item for every load and send, so each path that
     * reads get(0) needs a non-empty list.
     */
    DetailData.ReviewsEntity entity;
    /**
     * Total review count from the intent, shown in tv_hot until a load replaces it with the server
     * value.
     */
    int review;
    /**
     * Listeners post codes 1, 2 and 3 here instead of changing views directly.
     */
    final KeyHandler handler = new KeyHandler();
    int commented = 0;
    int tuserid = 0;
    ReViewAdapter adapter;
    String tusername;
    /**
     * One-based number of the last page requested. It is reset to 1 before a reload so onSucc
     * replaces the list instead of appending.
     */
    int page = 1;
    LoadingFooter loadingFooter;
    private LoadingLayout mLoading;
    SoftKeyboardUtil softKeyboardUtil;
    SoftKeyboard softKeyboard;
    /**
     * List built from loads: a page-1 result replaces it, and later non-empty pages are appended
     * to its review list.
     */
    private DetailData mData;
    /**
     * Set by itemClick and read by the send listener to pick the review, and the nested reply
     * within it, being answered.
     */
    private int mPosition = 0;
    private int mReplyId = 0;
    private boolean isReplay = false;
    private boolean mReplay = false;
    InputMethodManager inputMethodManager;//键盘管理器


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_review);
        context = this;
        findViewById();
        setUp();
        setUpon();
    }

    @Override
    public void findViewById() {
        mdToolbar=(MDToolbar)findViewById(R.id.toolbar);
        listview = (ListView) findViewById(R.id.listview);
        ptrframeLayout = (PtrFrameLayout) findViewById(R.id.ptrframeLayout);
        keyBoradLayout = (KeyBoradLayout) findViewById(R.id.keylayout);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_hot = (TextView) findViewById(R.id.tv_hot);
        mLoading = (LoadingLayout) findViewById(R.id.loading_layout);
        mLoading.prepare();
    }

    @Override
    public void setUp() {
        mdToolbar.setBackTitle("");
        mdToolbar.setBackIcon(R.mipmap.icon_back_black);
        mdToolbar.setMainTitle("精彩热评");
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mdToolbar.setRightTitle("");
        mdToolbar.setOnMenuClickListener(this);
        presenter = new ReViewPresenter(context, this);
        // getExtras() must not be null here; a missing "review" key gives 0.
        review = getIntent().getExtras().getInt("review");
        entity = (DetailData.ReviewsEntity) getIntent().getExtras().getSerializable("data");
        // With no intent reviews, an empty adapter with news id 0 is shown, and neither a load nor
        // scroll paging is started.
        if (entity == null || entity.getList().size() == 0) {
            adapter = new ReViewAdapter(context, null, presenter, null, 0, this);
            listview.setAdapter(adapter);
        } else {
            // The intent list is shown first by setUpon, and this page-1 result then replaces it
            // in onSucc.
            presenter.loadData(entity.getList().get(0).getNewsid(), 1);
        }
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        loadingFooter = new LoadingFooter(context);
        tv_send.setOnClickListener(new MySendOnclickListener());
        // On press, a missing user id opens the login route. Returning false lets the EditText
        // still take the touch and focus.
        et_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (Tools.isEmpty(BaseInfo.getInstance(context).getInfo().getUserId()))
                        ACRouters.open(context, RoutersAction.ACOUNT_LOGIN);
                }
                return false;
            }
        });
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any text shows the send button (code 2); clearing the text brings back the count
                // label (code 1).
                if (et_content.getText().toString().length() > 0) {
                    handler.obtainMessage(2).sendToTarget();
                } else {
                    handler.obtainMessage(1).sendToTarget();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


    }

    private void setUpon() {
        tv_hot.setText("总评 " + review);
        if (entity != null && entity.getList().size() > 0) {
            // Paging is installed only when the intent list has items, because loadMoreData reads
            // entity for the page count and news id.
            adapter = new ReViewAdapter(context, entity.getList(), presenter, null, entity.getList().get(0).getNewsid(), this);
            listview.setAdapter(adapter);
            listview.addFooterView(loadingFooter.getView());

            listview.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {

                }

                @Override
                public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                    // Skips while a load is in flight or after the last page, so repeated scroll
                    // events don't start duplicate requests.
                    if (loadingFooter.getState() == LoadingFooter.State.Loading
                            || loadingFooter.getState() == LoadingFooter.State.TheEnd) {
                        return;
                    }

                    // Fires once the last visible row reaches the total, e.g. first 3 + visible 8
                    // >= total 11. Excluding a total equal to header plus footer count keeps a
                    // list holding only the footer from triggering.
                    if (i + i1 >= i2 && i2 != 0 && i2 != listview.getHeaderViewsCount() + listview.getFooterViewsCount()) {
                        loadingFooter.setState(LoadingFooter.State.Loading);
                        loadMoreData();
                    }
                }
            });
        }
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_content.setFocusable(true);
                et_content.setFocusableInTouchMode(true);
                et_content.setSelected(true);
            }
        });
    }


    @Override
    public void refreshView() {
    }

    private void loadMoreData() {
        // Page count comes from the intent entity. For example, with pageCount 3 and page 3, no
        // request is made and the footer is set to TheEnd.
        if (page < entity.getPageCount()) {
            page++;
            presenter.loadData(entity.getList().get(0).getNewsid(), page);
        } else {
            loadingFooter.setState(LoadingFooter.State.TheEnd);
        }
    }


    @Override
    public void onClick(View view) {
        view.getId();
    }

    public void hideKeyboard() {

        // Returns early when the window's soft input mode equals the hidden state.
        if (getWindow().getAttributes().softInputMode ==
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            return;
        }
        if (getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onSucc(DetailData detailData) {
        // Code 3 only writes a debug log.
        handler.obtainMessage(3).sendToTarget();
        // A non-empty page is merged, e.g. page 2 with 10 items added to 10 gives 20 rows. The
        // footer returns to Idle after a 300 delay so paging can fire again.
        if (detailData.getReviews().getList().size() > 0) {
            if(page==1 || mData==null){
                mData=detailData;
            }else{
                mData.getReviews().getList().addAll(detailData.getReviews().getList());
            }
            loadingFooter.setState(LoadingFooter.State.Idle, 300);
        } else {
            if (page == 1 || mData == null) {
                mData = detailData;
            }
            loadingFooter.setState(LoadingFooter.State.TheEnd);
        }
        // Creates the adapter if none exists, otherwise hands it the merged list.
        if (adapter == null) {
            adapter = new ReViewAdapter(context, mData.getReviews().getList(), presenter, null, entity.getList().get(0).getNewsid(), this);
            listview.setAdapter(adapter);
        } else {
            adapter.refresh(mData.getReviews().getList());
        }
        // The server's total replaces the count passed in the intent.
        tv_hot.setText("总评 " + mData.getReview());
        mLoading.setDisplayViewLayer(4);


    }

    /**
     * Clearing the text also fires the watcher, which posts code 1 and restores the count label.
     * page = 1 makes the following onSucc replace mData instead of appending.
     */
    @Override
    public void onSuccZan() {
        hideKeyboard();
        et_content.setText("");
        mLoading.setDisplayViewLayer(0);
        page = 1;
        presenter.loadData(entity.getList().get(0).getNewsid(), page);
    }

    @Override
    public void onSuccMore(DetailData detailData) {
        mLoading.setDisplayViewLayer(4);
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onRigthClick() {

    }

    /**
     * flag is stored as isReplay (the next send is a reply), and the isReplay parameter as mReplay
     * (the target is a nested reply at replyId). The field is assigned through this because the
     * parameter shadows it.
     */
    @Override
    public void itemClick(int positopn, boolean flag, int replyId, boolean isReplay) {
        mPosition = positopn;
        this.isReplay = flag;
        this.mReplay = isReplay;
        mReplyId = replyId;
        et_content.setFocusable(true);
        et_content.setFocusableInTouchMode(true);
        et_content.setSelected(true);
        et_content.requestFocus();
        InputMethodManager imm = (InputMethodManager) et_content.getContext().getSystemService(INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard after focus moves to the input, so the user can type the reply
        // at once.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    @Override
    protected void onStart() {
        super.onStart();
        Statistics.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }

    /**
     * Code 1 shows the count and hides send, code 2 does the reverse and makes the input
     * focusable, and code 3 only logs.
     */
    public class KeyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    tv_hot.setVisibility(View.VISIBLE);
                    tv_send.setVisibility(View.GONE);
                    break;
                case 2:
                    tv_hot.setVisibility(View.GONE);
                    tv_send.setVisibility(View.VISIBLE);
                    et_content.setFocusable(true);
                    et_content.setFocusableInTouchMode(true);
                    et_content.setSelected(true);
                    break;
                case 3:
                    Logs.Debug("thist hsit ");
                    break;
            }
        }
    }

    /**
     * Maps keyboard visibility to the same codes as text changes: shown posts 2, hidden posts 1.
     */
    private void initSoftKeyBord() {
        softKeyboardUtil = new SoftKeyboardUtil();
        softKeyboardUtil.observeSoftKeyboard(this, new SoftKeyboardUtil.OnSoftKeyboardChangeListener() {
            @Override
            public void onSoftKeyBoardChange(int i, boolean b) {

                if (b) {
                    handler.obtainMessage(2).sendToTarget();
                } else {
                    handler.obtainMessage(1).sendToTarget();
                }
            }
        });
    }

    /**
     * Disables the send button first to block repeat taps. It is re-enabled at once on empty
     * input, otherwise 500 after a request is started.
     */
    class MySendOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            tv_send.setFocusable(false);
            tv_send.setFocusableInTouchMode(false);
            tv_send.setEnabled(false);
            // Trimmed text is checked, so input of only spaces counts as empty and nothing is
            // sent.
            if (Tools.isEmpty(et_content.getText().toString().trim())) {
                UITools.toastShowLong(context, "内容不能为空...");
                tv_send.setFocusable(true);
                tv_send.setFocusableInTouchMode(true);
                tv_send.setEnabled(true);
            } else {
                // Without a tapped target, the text is sent as a top-level comment on the news
                // item.
                if (!isReplay) {
                    presenter.sendMsg(commented, et_content.getText().toString().trim(), tuserid, tusername, entity.getList().get(0).getNewsid());
                } else {
                    // Cleared before posting so the next send is top-level unless another item is
                    // tapped.
                    isReplay = false;
                    // mReplay chooses a reply to a nested reply (index mReplyId within item
                    // mPosition) or a reply to the review itself. Both are looked up in the list
                    // currently shown by the adapter.
                    DetailData.ReviewsEntity shown = mData != null ? mData.getReviews() : entity;
                    if (mReplay) {
                        mReplay = false;
                        presenter.postReplay(context, shown.getList().get(mPosition).getReplay().get(mReplyId).getReplyid(), shown.getList().get(mPosition).getReplay().get(mReplyId).getUserid() + "", shown.getList().get(mPosition).getReplay().get(mReplyId).getUsername(), et_content.getText().toString().trim());

                    } else {
                        presenter.postReplay(context, shown.getList().get(mPosition).getId(), shown.getList().get(mPosition).getUserid(), shown.getList().get(mPosition).getUsername(), et_content.getText().toString().trim());
                    }
                }
                // Re-enabling is delayed rather than tied to the presenter result, so the button
                // comes back even if no callback arrives.
                tv_send.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_send.setFocusable(true);
                        tv_send.setFocusableInTouchMode(true);
                        tv_send.setEnabled(true);
                    }
                },500);
            }
        }
    }
}
