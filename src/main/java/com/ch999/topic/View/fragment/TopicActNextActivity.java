/*
 * Shows one activity section passed as the "data" extra: a toolbar titled with its name, a banner
 * picture, a sort spinner and a two-column product grid. Choosing a spinner item sorts the
 * entity's product list in place and redraws the grid through TopicActNextAdapter. The toolbar's
 * right action opens MyShareActivity with a ShareData whose URL is built from the entity id.
 */
package com.ch999.topic.View.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.ch999.View.MDToolbar;
import com.ch999.View.MyShareActivity;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonModel.ShareData;
import com.ch999.topic.Adapter.TopicActNextAdapter;
import com.ch999.topic.Model.TopicActDetailsData;
import com.ch999.topic.R;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.Collections;
import java.util.Comparator;

public class TopicActNextActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, MDToolbar.OnMenuClickListener {
    private MDToolbar mToolBar;
    private Context mContext;
    private ImageView mIvPic;
    private Spinner mSpinner;
    private RecyclerView mRecyeler;
    private GridLayoutManager mGridLayoutManager;
    private TopicActNextAdapter mActNextAdapter;
    /**
     * Read from the intent in findViewById and required to be non-null by setUp, which uses it for
     * the title, the picture and the adapter.
     */
    private TopicActDetailsData.IndexEntity mEbtity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_act_next);
        // The views and the entity must be loaded before setUp, which reads all of them.
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {
        mContext = this;
        mToolBar = (MDToolbar) findViewById(R.id.toolbar);
        mIvPic = (ImageView) findViewById(R.id.iv_pic);
        mSpinner = (Spinner) findViewById(R.id.spinner);
        mRecyeler = (RecyclerView) findViewById(R.id.act_next_recycle);
        mEbtity = (TopicActDetailsData.IndexEntity) getIntent().getSerializableExtra("data");
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setUp() {
        mRecyeler.setNestedScrollingEnabled(false);
        mToolBar.setBackIcon(R.mipmap.icon_back_black);
        mToolBar.setBackTitle("");
        mToolBar.setMainTitle(mEbtity.getName());
        mToolBar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mToolBar.setRightTitle("分享");
        mToolBar.setRightTitleColor(getResources().getColor(R.color.font_dark));
        mToolBar.setOnMenuClickListener(this);

        // The banner spans the full screen width at half that height, so a 1080-pixel-wide screen
        // gives a 1080 by 540 image.
        int size = getResources().getDisplayMetrics().widthPixels;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size / 2);
        mIvPic.setLayoutParams(lp);
        AsynImageUtil.display(mEbtity.getDetailpic(), mIvPic);

        // The spinner's item positions come from the act_spinner array and must line up with the
        // cases in onItemSelected.
        String[] items = context.getResources().getStringArray(R.array.act_spinner);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, R.layout.simple_spinner, items);
        arrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown);
        mSpinner.setAdapter(arrayAdapter);
        mSpinner.setOnItemSelectedListener(this);

        mGridLayoutManager = new GridLayoutManager(this, 2);
        mRecyeler.setLayoutManager(mGridLayoutManager);
        // The adapter is built from the same entity whose product list the spinner reorders, so a
        // notify after sorting redraws the new order.
        mActNextAdapter = new TopicActNextAdapter(mEbtity, mContext);
        mRecyeler.setAdapter(mActNextAdapter);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // A Spinner reports its initial selection once laid out, so case 0 also runs when the
        // screen first appears. Positions outside 0 to 2 leave the list as it is.
        switch (i) {
            case 0://默认排序，产品id顺序
                Collections.sort(mEbtity.getProductList(),new Comparator<TopicActDetailsData.IndexEntity.ProductListBean>() {
                    @Override
                    public int compare(TopicActDetailsData.IndexEntity.ProductListBean productListBean, TopicActDetailsData.IndexEntity.ProductListBean t1) {
                        // Orders by id with explicit comparisons rather than subtraction, so large
                        // ids cannot overflow. Ids 5 and 9 give -1, keeping 5 first.
                        return productListBean.getId()>t1.getId()?1:
                                (productListBean.getId()<t1.getId()?-1:0);
                    }



                });
                mActNextAdapter.notifyDataSetChanged();
                break;
            case 1:
                // Uses ProductListBean's own natural ordering, then reverses it to get the
                // opposite direction from case 2.
                Collections.sort(mEbtity.getProductList());
                Collections.reverse(mEbtity.getProductList());
                mActNextAdapter.notifyDataSetChanged();
                break;
            case 2:
                Collections.sort(mEbtity.getProductList());
                mActNextAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Back clicks from the toolbar do nothing here.
     */
    @Override
    public void onBackClick() {

    }

    @Override
    public void onRigthClick() {
        // The share link is the fixed detail address with the entity id appended as the actid
        // query value.
        String url = "https://m.shop.example/themeActivity/detail.aspx?actid=" + mEbtity.getId();
        Intent intent = new Intent(mContext, MyShareActivity.class);
        Bundle bundle = new Bundle();
        ShareData shareData = new ShareData("分享", 3);
        shareData.setTitle("分享");
        shareData.setUrl(url);
        // The ShareData is passed to the share screen under the "data" key of the intent extras.
        bundle.putSerializable("data", shareData);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
