/*
 * Shows the replies to one product review and lets the user post a new reply. The review id and
 * ppid arrive as intent extras. setUp wires the swipe layout, constructs the presenter and
 * requests page 1; mPresenter is assigned only in setPresenter, so that call relies on the
 * presenter having been delivered by then. Each page comes back through bindEvaluateListData,
 * which replaces or appends to mDatas depending on isRefresh. The send button posts the typed text
 * and appends the returned reply to the same list.
 */
package com.ch999.product.View.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.UITools;
import com.ch999.product.Common.RecyclerViewAdapterCommon;
import com.ch999.product.Common.RecyclerViewHolderCommon;
import com.ch999.product.Contract.ProductCommentContract;
import com.ch999.product.Data.ProductCommentReplyEntity;
import com.ch999.product.Model.ProductCommentModel;
import com.ch999.product.Presenter.ProductCommentPresenter;
import com.ch999.product.R;
import com.ch999.statistics.Statistics;
import com.google.gson.Gson;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.utils.AsynImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 商品评论详情页
 */

public class CommentDetailActivity extends BaseActivity implements ProductCommentContract.IProductCommentView, MDToolbar.OnMenuClickListener {
    /**
     * Intent extra keys that callers use to pass the review id and product ppid read in setUp.
     */
    public static final String INTENT_KEY_EVALUATE_ID = "id";
    public static final String INTENT_KEY_PPID = "ppid";

    private MDToolbar mToolbar;
    private EditText mEvaluateContent;
    private SwipeToLoadLayout mSwipeToLoadLayout;
    private RecyclerView mEvaluateList;
    private ArrayList<ProductCommentReplyEntity.ReviewReplyBean.ListBean> mDatas;
    private InputMethodManager mInputMethodManager;
    private String mEvaluateId;
    private ProductCommentContract.IProductCommentPresenter mPresenter;
    /**
     * Page number sent with each list request; reset to 1 on refresh and incremented on load-more.
     */
    private int mPage = 1;
    /**
     * True when the next bindEvaluateListData result should replace the list rather than be
     * appended to it.
     */
    private boolean isRefresh = true;
    private String mPpid;
    private TextView mSend;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {
        mToolbar = (MDToolbar) findViewById(R.id.base_toolbar);
        mToolbar.setBackTitle("");
        mToolbar.setBackIcon(R.mipmap.icon_back_black);
        mToolbar.setMainTitle("回复");
        mToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mToolbar.setOnMenuClickListener(this);
        mSwipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipe_load_layout);
        mEvaluateList = (RecyclerView) findViewById(R.id.swipe_target);
        mEvaluateContent = (EditText) findViewById(R.id.content);
        mSend = (TextView) findViewById(R.id.send);
    }

    /**
     * Registers a one-shot layout listener that shows the refresh indicator once the swipe layout
     * has been laid out, and registers the refresh and load-more handlers that share mPage and
     * isRefresh.
     */
    private void initSwipeEvent() {
        mSwipeToLoadLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first keeps this from running again on later layout
                // passes.
                mSwipeToLoadLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                isRefresh = true;
                mSwipeToLoadLayout.setRefreshing(true);
            }
        });

        mSwipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh restarts from the first page; bindEvaluateListData then clears mDatas if
                // that page is non-empty.
                mPage = 1;
                isRefresh = true;
                mPresenter.getCommentList(context, mEvaluateId,mPpid, mPage);
            }
        });

        mSwipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more asks for the next page and clears isRefresh so the result is appended;
                // after pages 1 and 2, the next call asks for page 3.
                mPage++;
                isRefresh = false;
                mPresenter.getCommentList(context, mEvaluateId,mPpid, mPage);
            }
        });
    }

    @Override
    public void setUp() {
        initSwipeEvent();
        new ProductCommentPresenter(this, new ProductCommentModel());
        mDatas = new ArrayList<>();
        // The input method manager must exist before hideKeyboard and the reply links use it.
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        hideKeyboard();
        mEvaluateId = getIntent().getStringExtra(INTENT_KEY_EVALUATE_ID);
        mPpid = getIntent().getStringExtra(INTENT_KEY_PPID);
        mEvaluateList.setLayoutManager(new LinearLayoutManager(this));
        EvaluateAdapter adapter = new EvaluateAdapter();
        mEvaluateList.setAdapter(adapter);
        // mDatas is handed to the adapter here; every later change to mDatas is followed by a call
        // to the adapter's refresh.
        adapter.setData(mDatas);
        // Initial load of page 1, separate from any request the swipe layout's refresh handler
        // makes.
        mPresenter.getCommentList(this, mEvaluateId,mPpid, mPage);
        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank or whitespace-only input is ignored without sending anything.
                if (TextUtils.isEmpty(mEvaluateContent.getText().toString().trim())) {
                    return;
                }
                // 隐藏键盘
                hideKeyboard();
                String reply = mEvaluateContent.getText().toString().trim();
                // The field is cleared before the request, so a failed send does not restore the
                // typed text.
                mEvaluateContent.setText("");
                dialog.show();
                mPresenter.sendComment(CommentDetailActivity.this, mEvaluateId, 0, reply, new DataResponse() {
                    @Override
                    public void onSucc(Object o) {
                        dialog.dismiss();
                        UITools.toastShowShort(context, "回复成功");
                        // The success payload is parsed as a JSON string describing a single
                        // reply, which goes to the end of the list.
                        ProductCommentReplyEntity.ReviewReplyBean.ListBean bean = new Gson().fromJson((String) o, ProductCommentReplyEntity.ReviewReplyBean.ListBean.class);
                        mDatas.add(bean);
                        ((EvaluateAdapter) mEvaluateList.getAdapter()).refresh();
                    }

                    @Override
                    public void onFail(String s) {
                        dialog.dismiss();
                        UITools.toastShowShort(CommentDetailActivity.this, s);
                    }
                });
            }
        });
    }

    /**
     * Both spinners are stopped first, whichever request finished. On a refresh, an empty page
     * disables both refresh and load-more and leaves mDatas as it was, while a non-empty page
     * clears mDatas so the new page replaces it. On load-more the page is always appended, so an
     * empty later page adds nothing and leaves load-more enabled.
     */
    @Override
    public void bindEvaluateListData(ProductCommentReplyEntity entity) {
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);
        if (isRefresh) {
            if (entity.getReviewReply().getList().size() == 0) {
                mSwipeToLoadLayout.setLoadMoreEnabled(false);
                mSwipeToLoadLayout.setRefreshEnabled(false);
            }else{
                mDatas.clear();
            }
        }
        mDatas.addAll(entity.getReviewReply().getList());
        ((EvaluateAdapter) mEvaluateList.getAdapter()).refresh();
    }

    /**
     * Hides the keyboard only when the window's soft input mode is not SOFT_INPUT_STATE_HIDDEN and
     * some view has focus, since the window token comes from the focused view.
     */
    public void hideKeyboard() {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void setPresenter(ProductCommentContract.IProductCommentPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onBackClick() {
        finish();
    }

    /**
     * The right menu button also closes the screen, the same as back.
     */
    @Override
    public void onRigthClick() {
        finish();
    }

    private class EvaluateAdapter extends RecyclerViewAdapterCommon<ProductCommentReplyEntity.ReviewReplyBean.ListBean> {
        @Override
        protected void preSetUp() {
            setLayoutResId(R.layout.item_product_comment_reply_list);
        }

        /**
         * Falls back to the logo image when the avatar is null or empty. The reply link on each
         * row does not target that row: it focuses the shared input field and opens the keyboard,
         * and sending still replies to the review id from the intent.
         */
        @Override
        protected void bindItemData(RecyclerViewHolderCommon holder, ProductCommentReplyEntity.ReviewReplyBean.ListBean itemEntity, int position) {
            CircleImageView head = (CircleImageView) holder.getComponentView(R.id.head);
            TextView name = (TextView) holder.getComponentView(R.id.name);
            TextView content = (TextView) holder.getComponentView(R.id.content);
            TextView time = (TextView) holder.getComponentView(R.id.time);
            TextView reply = (TextView) holder.getComponentView(R.id.reply);
            // 头像
            if ((itemEntity.getAvatar() != null && !TextUtils.isEmpty(itemEntity.getAvatar()))) {
                AsynImageUtil.display(itemEntity.getAvatar(), head);
            } else {
                head.setImageResource(R.mipmap.logo);
            }
            // 用户名
            name.setText(itemEntity.getUserName());
            // 内容
            content.setText(itemEntity.getContent());
            // 时间
            time.setText(itemEntity.getAddTime());
            reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mEvaluateContent.requestFocus();
                    mInputMethodManager.showSoftInput(mEvaluateContent, 0);
                }
            });
        }

        /**
         * Parses a hyphenated string with the pattern "yyyy-MM-dd HH:mm"; any other string is read
         * as a raw long, so "12345" returns 12345. A parse failure, or null input that makes
         * contains throw, prints the trace and returns 0.
         */
        public long getTimeLong(String item) {
            Date date;
            long time = 0;
            try {
                if (item.contains("-")) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                    date = format.parse(item);
                    time = date.getTime();
                } else {
                    time = Long.parseLong(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return time;
        }
    }

    /**
     * Reports the stop to the Statistics singleton after the framework's own onStop.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }
}
