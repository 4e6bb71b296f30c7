/*
 * Shows the details of one capital bill. setUp takes either a serialized list item under "data" or
 * a bare "id" extra, then asks CapitalManagePresenter for the detail of that id. The presenter
 * replies through onSuccInfo, which keeps the result in mDetail and calls refreshView to fill the
 * text views and add one row per associated entry, or through onFailMsg, which only shows a toast.
 * Tapping an associated row opens another instance of this same activity for that entry's id.
 * findViewById has to run before setUp, because setUp may already write to mTvAmout.
 */
package com.ch999.finance.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.View.MDToolbar;
import com.ch999.commonUI.UITools;
import com.ch999.baseres.BaseActivity;
import com.ch999.finance.R;
import com.ch999.finance.contract.CapitalDetailView;
import com.ch999.finance.data.CapitalData;
import com.ch999.finance.data.CapitalDetailData;
import com.ch999.finance.presenter.CapitalManagePresenter;

public class CapitalDetailActivity extends BaseActivity implements CapitalDetailView{
    private TextView mTvType, mTvAmout, mTvTypeCapital, mTvGoodsName, mTvCreateTime, mTvSubid, mTvMerchant, mTvAuthorNo, mTvTitleExt;
    private LinearLayout mContent;
    /**
     * Set only when the activity is started with the "data" extra; it supplies mid and an amount
     * that can be shown before the detail arrives.
     */
    CapitalData.ItemsBean mData;
    private CapitalManagePresenter mPresenter;
    private Context mContext;
    /**
     * The id sent to the presenter; it stays null when the intent carries neither extra, and null
     * is then what getDetail receives.
     */
    private String mid;
    /**
     * Null until the presenter reports success; refreshView uses this to decide between requesting
     * and drawing.
     */
    private CapitalDetailData mDetail;
    private MDToolbar mdToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_capital_detail);
        mContext = this;
        // Views must be bound before setUp, which writes the amount and builds the presenter.
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {
        mdToolbar = (MDToolbar) findViewById(R.id.toolbar);

        mTvType = (TextView) findViewById(R.id.tv_type);
        mTvAmout = (TextView) findViewById(R.id.tv_price);
        mTvTypeCapital = (TextView) findViewById(R.id.tv_type_capital);
        mTvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        mTvCreateTime = (TextView) findViewById(R.id.tv_create_time);
        mTvSubid = (TextView) findViewById(R.id.tv_subid);
        mTvMerchant = (TextView) findViewById(R.id.tv_merchant);
        mTvAuthorNo = (TextView) findViewById(R.id.tv_author_no);
        mContent = (LinearLayout) findViewById(R.id.ll_content);
        mTvTitleExt = (TextView) findViewById(R.id.tv_title_ext);

        mdToolbar.setBackTitle("");
        mdToolbar.setRightTitle("");
        mdToolbar.setMainTitle("账单详情");
        mdToolbar.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRigthClick() {

            }
        });
    }

    @Override
    public void setUp() {
        // "data" is checked first, so when both extras are present the id comes from the
        // serialized item and the "id" extra is ignored.
        if (getIntent().hasExtra("data")) {
            mData = (CapitalData.ItemsBean) getIntent().getSerializableExtra("data");
            mid = mData.getId();
            // Gives the page an amount while the request is pending; refreshView later overwrites
            // it with the detail's own amount.
            mTvAmout.setText(mData.getAmount());
        } else if (getIntent().hasExtra("id")) {
            mid = getIntent().getStringExtra("id");
        }
        // The presenter exists only after setUp, so refreshView's request branch depends on setUp
        // having run first.
        mPresenter = new CapitalManagePresenter(mContext, this);
        mPresenter.getDetail(mid);
    }

    @Override
    public void refreshView() {
        // With no detail yet, the request is sent again instead of drawing the fields.
        if (mDetail == null) {
            mPresenter.getDetail(mid);
        } else {
            mTvType.setText(mDetail.getApiType());
            mTvAmout.setText(mDetail.getAmount());
            mTvTypeCapital.setText(mDetail.getOpt());
            mTvGoodsName.setText(mDetail.getRemark());
            mTvCreateTime.setText(mDetail.getTime());
            mTvSubid.setText(mDetail.getId());
            mTvMerchant.setText(mDetail.getPlatOrderId());
            mTvAuthorNo.setText(mDetail.getAuthorizeId());
            // The extra title appears only when there is at least one associated entry; rows are
            // appended to mContent without clearing it, so every further call adds another set of
            // rows.
            if (mDetail.getAssociate().size() > 0) {
                mTvTitleExt.setVisibility(View.VISIBLE);
                for (CapitalDetailData.AssociateBean span : mDetail.getAssociate()) {
                    // Inflating with a null parent means the item root's layout parameters are not
                    // resolved against mContent.
                    View spanView = getLayoutInflater().inflate(R.layout.item_capital_detail, null);
                    TextView tvTitle = (TextView) spanView.findViewById(R.id.tv_title);
                    TextView tvDesc = (TextView) spanView.findViewById(R.id.tv_desc);
                    tvTitle.setText(span.getRemark());
                    tvDesc.setText(span.getAmount());
                    // Each row gets its own listener holding that entry's id, so taps on different
                    // rows open different details.
                    spanView.setOnClickListener(new MyOnClickListener(span.getId()));
                    mContent.addView(spanView);
                }
            }
        }
    }

    @Override
    public void onSuccInfo(CapitalDetailData o) {
        mDetail = o;
        refreshView();
    }

    @Override
    public void onFailMsg(String s) {
        UITools.toastShowLong(mContext, s);
    }

    /**
     * Opens a fresh detail page with only the "id" extra, which sends the new instance down
     * setUp's id branch.
     */
    private class MyOnClickListener implements View.OnClickListener{
        String id;

        private MyOnClickListener(String id) {
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(CapitalDetailActivity.this, CapitalDetailActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        }
    }
}
