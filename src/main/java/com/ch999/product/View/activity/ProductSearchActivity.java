/*
 * Runs the product search entry screen: an edit box, a stored search history list, a row of hot
 * tags, and a live suggestion list that takes the place of the normal layout while it has results.
 * onCreate binds the views before setUp wires listeners and adapters, so every later callback can
 * use the fields, and onResume then calls loadData. Each path that commits a query (keyboard
 * search, hot tag, suggestion tap) saves it through the presenter and opens
 * ProductSearchListActivity with the keyword under KEY_W, while a history tap only opens it. Back
 * and cancel first collapse the suggestion list, and only a later press leaves the screen.
 */
package com.ch999.product.View.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.baseres.BaseActivity;
import com.ch999.product.Common.RecyclerViewAdapterCommon;
import com.ch999.product.Common.RecyclerViewHolderCommon;
import com.ch999.product.Contract.ProductSearchContract;
import com.ch999.product.Data.ImmediateSearchEntity;
import com.ch999.product.Data.ProductSearchHistoryEntity;
import com.ch999.product.Data.SearchHostoryEntity;
import com.ch999.product.Model.ProductSearchModel;
import com.ch999.product.Presenter.ProductSearchPresenter;
import com.ch999.product.R;
import com.ch999.statistics.Statistics;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;

import config.PreferencesProcess;

import java.util.ArrayList;

/**
 * ProductSearchActivity
 */
public class ProductSearchActivity extends BaseActivity implements ProductSearchContract.IProductSearchView, View.OnClickListener {

    private EditText mCenterSearchEdit;
    private RecyclerView mSearchHistoryList;
    private RecyclerView mImmediaSearchList;
    private SearchHistoryListAdapter mSearchHistoryAdapter;
    private ImmediaSearchListAdapter mImmediaSearchAdapter;
    /**
     * Holds the list last passed to bindHotTagData; each call replaces it.
     */
    private ArrayList<String> mHotTags;
    private TextView mSearchHistoryEmptyFlag;
    private LinearLayout mSearchlistLayout;
    /**
     * Shown whenever the suggestion list is hidden; the code keeps these two views in opposite
     * visibility states.
     */
    private LinearLayout mNormolLayout;
    private LinearLayout mSearchHistoryOperation;
    private RecyclerView mHotTag;
    /**
     * Nothing in this class assigns this except setPresenter, so loadData and every listener below
     * rely on setPresenter having been called during the presenter construction in setUp.
     */
    private ProductSearchContract.IProductSearchPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_search);
        if(getSupportActionBar() != null){
            getSupportActionBar().hide();
        }
        // Must run before setUp, which reads the fields this fills.
        findViewById();
        setUp();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void setPresenter(ProductSearchContract.IProductSearchPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so coming back from the result screen subscribes again and, when
        // logged out, reloads a history that includes the query saved before leaving.
        loadData();
        super.onResume();


    }

    @Override
    public void findViewById() {
        mHotTag = (RecyclerView) findViewById(R.id.hot_tag);
        mSearchlistLayout = (LinearLayout) findViewById(R.id.search_list_layout);
        mSearchHistoryOperation = (LinearLayout) findViewById(R.id.search_history_operation);
        mSearchHistoryList = (RecyclerView) findViewById(R.id.search_list);
        mCenterSearchEdit = (EditText) findViewById(R.id.center_search_edit);
        mSearchHistoryEmptyFlag = (TextView) findViewById(R.id.history_empty_flag);
        mNormolLayout = (LinearLayout) findViewById(R.id.normal_layout);
        mImmediaSearchList = (RecyclerView) findViewById(R.id.immediate_search);
    }


    @Override
    public void loadData() {
        mPresenter.subscribe();
        // Local history is requested only when the user id is empty; with a logged-in user no
        // history request is made here.
        if(TextUtils.isEmpty(BaseInfo.getInstance(context).getInfo().getUserId())){
            mPresenter.getSearchHistory(context);
        }

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void setUp() {
        //进入页面加载
        mCenterSearchEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCenterSearchEdit.setSelected(true);
                mCenterSearchEdit.requestFocus();
            }
        }, 100);

        // The presenter object is not kept here; mPresenter is reached only through setPresenter.
        new ProductSearchPresenter(this, new ProductSearchModel(), context);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        mCenterSearchEdit.setHint(PreferencesProcess.getPreferencesString(ProductSearchActivity.this,"search_key","搜索示例商品"));
        mCenterSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed (returns true); any other action returns
                // false and gets default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // With text entered, the typed text is saved and used as the keyword.
                    if(!TextUtils.isEmpty(mCenterSearchEdit.getText().toString())){
                        mPresenter.saveSearchHistory(ProductSearchActivity.this,mCenterSearchEdit.getText().toString());
                        startProductSearchListActivty(TextUtils.isEmpty(mCenterSearchEdit.getText().toString())?mCenterSearchEdit.getHint().toString():mCenterSearchEdit.getText().toString());
                    }else{
                        // With the box empty, a search runs only when the hint came from the
                        // preference. For example, if "search_key" holds a suggested term,
                        // pressing search on an empty box opens the list for that term through the
                        // hint branch of the ternary. If the hint is the placeholder, nothing
                        // happens, but the action is still consumed.
                        if(!mCenterSearchEdit.getHint().toString().equals("搜索示例商品")){
                            mPresenter.saveSearchHistory(ProductSearchActivity.this,mCenterSearchEdit.getText().toString());//保存搜索记录
                            startProductSearchListActivty(TextUtils.isEmpty(mCenterSearchEdit.getText().toString())?mCenterSearchEdit.getHint().toString():mCenterSearchEdit.getText().toString());//跳转搜索列表

                        }
                    }

                    return true;
                }

                return false;
            }
        });
        mCenterSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Each edit that leaves text sends a suggestion request. Clearing the box restores
                // the normal layout straight away without a request, and the setText("") calls in
                // onClick and onKeyDown reach this branch too.
                if(!TextUtils.isEmpty(s)){
                    mPresenter.getImmediateSearch(ProductSearchActivity.this,s.toString());
                }else{
                    mNormolLayout.setVisibility(View.VISIBLE);
                    mImmediaSearchList.setVisibility(View.GONE);
                }

            }
        });
        mSearchHistoryOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Local history is cleared first. Logged-in users then also have history deleted
                 // on the server, while logged-out users re-query the now empty local store so
                 // bindSearchHistoryData shows the empty flag.
                 mPresenter.clearSearchHistory(context, ProductSearchHistoryEntity.class);
                 if(!TextUtils.isEmpty(BaseInfo.getInstance(context).getInfo().getUserId())){//已登录
                     mPresenter.deleteSearchHistoryFromServer(ProductSearchActivity.this);
                 }else{
                     mPresenter.getSearchHistory(context);
                 }


            }
        });
        mSearchHistoryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is created inline and kept in the field so bindSearchHistoryData can feed it
        // later.
        mSearchHistoryList.setAdapter(mSearchHistoryAdapter = new SearchHistoryListAdapter());

        mImmediaSearchList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mImmediaSearchList.setAdapter(mImmediaSearchAdapter = new ImmediaSearchListAdapter());
    }

    @Override
    public void bindImmediateSearchResult(ArrayList<ImmediateSearchEntity> entity) {

        // Any non-empty result swaps the suggestion list in for the normal layout; an empty result
        // swaps back and leaves the adapter's old data in place.
        if(entity.size() > 0){
            mImmediaSearchAdapter.setData(entity);
            mImmediaSearchList.setVisibility(View.VISIBLE);
            mNormolLayout.setVisibility(View.GONE);
        }else{
            mImmediaSearchList.setVisibility(View.GONE);
            mNormolLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void bindHotTagData(ArrayList<String> hotTags) {
        mHotTags = hotTags;
        // Each call installs a new layout manager and adapter, replacing whatever the previous
        // call set.
        mHotTag.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        SearchHotTagAdapter adapter = new SearchHotTagAdapter();
        mHotTag.setAdapter(adapter);
        adapter.setData(mHotTags);


    }

    @Override
    public void bindSearchHistoryData(ArrayList<String> searchHistory) {

        // An empty history shows the empty flag and hides the list layout without touching the
        // adapter's data.
        if(searchHistory.size() == 0){
            mSearchHistoryEmptyFlag.setVisibility(View.VISIBLE);
            mSearchlistLayout.setVisibility(View.GONE);
        }else{
            mSearchHistoryAdapter.setData(searchHistory);
            mSearchHistoryEmptyFlag.setVisibility(View.GONE);
            mSearchlistLayout.setVisibility(View.VISIBLE);
        }
        // When logged in, the local history table is cleared after binding, so local entries are
        // not kept while a user id is present.
        if(!TextUtils.isEmpty(BaseInfo.getInstance(context).getInfo().getUserId())){//已登录
            mPresenter.clearSearchHistory(context, ProductSearchHistoryEntity.class);
        }


    }

    @Override
    public void bindHotTagDataSearchHistory(SearchHostoryEntity searchHostoryEntity) {

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Back and cancel behave the same.
        if (viewId == R.id.back || viewId == R.id.cancel) {
            // A visible suggestion list is collapsed and the box cleared instead of leaving the
            // screen.
            if(mImmediaSearchList.getVisibility() == View.VISIBLE){
                mImmediaSearchList.setVisibility(View.GONE);
                mNormolLayout.setVisibility(View.VISIBLE);
                mCenterSearchEdit.setText("");
            }else{
                // With a "shortcut" extra, the main route is opened before finishing, so leaving
                // goes to the main screen.
                if(getIntent().hasExtra("shortcut")){
                    ACRouters.open(context, RoutersAction.MAIN);
                }
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(mImmediaSearchList.getVisibility() == View.VISIBLE) {
                mImmediaSearchList.setVisibility(View.GONE);
                mNormolLayout.setVisibility(View.VISIBLE);
                mCenterSearchEdit.setText("");
                // Returns before super.onKeyDown, so this press only collapses the suggestions.
                return false;
            }else{
                if(getIntent().hasExtra("shortcut")){
                    ACRouters.open(context, RoutersAction.MAIN);
                }
                // After finish, control still falls through to super.onKeyDown.
                finish();
            }
        }

        return super.onKeyDown(keyCode, event);

    }

    /**
     * 开始搜索列表页
     * @param itemEntity
     */
    private void startProductSearchListActivty(String itemEntity) {
        Intent searchIntent = new Intent(this,ProductSearchListActivity.class);
        // Only KEY_W is set, so the list screen takes its keyword path with no product id.
        searchIntent.putExtra(ProductSearchListActivity.KEY_W, itemEntity);
        startActivity(searchIntent);
    }

    /**
     * 热门标签adapter
     */
    private class SearchHotTagAdapter extends RecyclerViewAdapterCommon<String> {

        @Override
        protected void preSetUp() {
            setLayoutResId(R.layout.item_product_search_hottag);
        }

        @Override
        protected void bindItemData(RecyclerViewHolderCommon holder, final String itemEntity, int position) {
            // The row layout's root view is itself the TextView, so it is cast directly.
            TextView hotTag = (TextView) holder.getRootView();
            hotTag.setText(itemEntity);

        }

        @Override
        protected void bindItemEvent(RecyclerViewHolderCommon holder, final String itemEntity, int position) {
            holder.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.saveSearchHistory(ProductSearchActivity.this,itemEntity);
                    startProductSearchListActivty(itemEntity);


                }
            });
        }
    }

    /**
     * 搜索历史适配器
     */
    private class SearchHistoryListAdapter extends RecyclerViewAdapterCommon<String> {

        @Override
        protected void preSetUp() {
            setLayoutResId(R.layout.item_search_history);
        }

        @Override
        protected void bindItemData(RecyclerViewHolderCommon holder, final String itemEntity, int position) {
            TextView history = (TextView) holder.getComponentView(R.id.content);
            history.setText(itemEntity);

        }

        @Override
        protected void bindItemEvent(RecyclerViewHolderCommon holder, final String itemEntity, int position) {
            holder.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // History entries open the list without being saved again.
                    startProductSearchListActivty(itemEntity);

                }
            });
        }
    }

    /**
     * 即时搜索适配器
     */
    private class ImmediaSearchListAdapter extends RecyclerViewAdapterCommon<ImmediateSearchEntity> {

        @Override
        protected void preSetUp() {
            // Reuses the history row layout, so the same content TextView id applies.
            setLayoutResId(R.layout.item_search_history);
        }

        @Override
        protected void bindItemData(RecyclerViewHolderCommon holder, final ImmediateSearchEntity itemEntity, int position) {
            TextView history = (TextView) holder.getComponentView(R.id.content);
            history.setText(itemEntity.getName());
        }

        @Override
        protected void bindItemEvent(RecyclerViewHolderCommon holder, final ImmediateSearchEntity itemEntity, int position) {
            holder.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent searchIntent = new Intent(ProductSearchActivity.this,ProductSearchListActivity.class);
                    mPresenter.saveSearchHistory(ProductSearchActivity.this,itemEntity.getName());//保存搜索记录
                    searchIntent.putExtra(ProductSearchListActivity.KEY_W, itemEntity.getName());
                    // Also passes the suggestion's product id under KEY_APPID, which the list
                    // screen forwards to its request.
                    searchIntent.putExtra(ProductSearchListActivity.KEY_APPID, itemEntity.getProductId());
                    startActivity(searchIntent);

                }
            });
        }
    }
    @Override
    protected void onStop(){
        super.onStop();
        Statistics.getInstance().onStop(this);
    }

}
