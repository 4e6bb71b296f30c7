/*
 * Sets up an order-search screen with a back button, a search field, a search action and two
 * delete controls, all handled by one click listener. Views are found and wired first, then setUp
 * creates the history adapter.
 */
package com.ch999.user.View;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.baseres.BaseActivity;
import com.ch999.user.Adapter.OrderSearchHistoryAdapter;
import com.ch999.user.R;

public class MyOrderSearchActivity extends BaseActivity implements View.OnClickListener {


    private ImageView mBack;
    private EditText mTitle;
    private TextView mSearch;
    private TextView mTDelete;
    private ImageView mIDelete;
    /**
     * Created in setUp; the delete controls only ask it to redraw.
     */
    private OrderSearchHistoryAdapter mHistoryAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);
        // Views must be found before setUp, and this override also registers the activity as
        // listener for all four clickable views.
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {
        mBack = (ImageView) findViewById(R.id.back);
        mTitle = (EditText) findViewById(R.id.title);
        mSearch = (TextView) findViewById(R.id.search);
        mTDelete = (TextView) findViewById(R.id.tv_delete);
        mIDelete = (ImageView) findViewById(R.id.iv_delete);
        mBack.setOnClickListener(this);
        mSearch.setOnClickListener(this);
        mTDelete.setOnClickListener(this);
        mIDelete.setOnClickListener(this);
    }

    @Override
    public void setUp() {
        mHistoryAdapter = new OrderSearchHistoryAdapter(context);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id != R.id.search && (id == R.id.tv_delete || id == R.id.iv_delete)) {
            mHistoryAdapter.notifyDataSetChanged();
        }
    }
}
