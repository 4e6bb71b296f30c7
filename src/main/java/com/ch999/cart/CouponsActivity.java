/*
 * Lets the user pick coupons for an order and returns the chosen codes and their summed value to
 * the caller. The starting list comes from a parcelable extra. The presenter is queried on start,
 * on every change of selection and for every code typed in the input dialog, each time with the
 * type and id passed in. It answers through showCouponsView or onLoadFail, and both dismiss the
 * loading dialog. The adapter holds the selection and switches between usable and unusable
 * coupons; this screen only reads the selected codes from it.
 */
package com.ch999.cart;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.cart.Adapter.CouponsListAdapter;
import com.ch999.cart.Model.CartConfirmOrderEntity;
import com.ch999.cart.Presenter.CartConfimOrderPresenter;
import com.ch999.cart.Presenter.CratConfirmOrderContract;
import com.ch999.commonUI.MDCoustomDialog;
import com.ch999.commonUI.UITools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CouponsActivity extends BaseActivity implements View.OnClickListener,
        CratConfirmOrderContract.CouponsView, MDToolbar.OnMenuClickListener {

    private MDToolbar mdToolbar;//toolbar
    private TextView mCanUseBtn;
    private TextView mCannotUseBtn;
    private RecyclerView mCanUseView;
    private TextView mInputBtn;
    private TextView mSureBtn;
    private CouponsListAdapter mCanUseAdapter;
    private MDCoustomDialog mInputDialog;
    private Context mContext;
    private String mCouponsCode;
    /**
     * Starts empty so the adapter has a list even when no "data" extra arrives; it is replaced by
     * that extra's list when the extra is present.
     */
    private List<CartConfirmOrderEntity.CouponBean.ListBean> mList = new ArrayList<>();
    private CartConfimOrderPresenter mCratConfimPresenter;
    private String mType;
    private String mID;
    /**
     * Code set sent with the first query only; later queries use the adapter's current selection
     * instead.
     */
    private String mCode;
    /**
     * Sum of the selected coupons' prices, recomputed in onChooseClick and returned to the caller
     * as "pric".
     */
    private int mPric;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons);
        mContext = this;
        CartConfirmOrderEntity.CouponBean couponBean = getIntent().getParcelableExtra("data");
        if (couponBean != null) {
            mList = couponBean.getList();
        }
        mID = getIntent().getStringExtra("id");
        mType = getIntent().getStringExtra("type");
        mCode = getIntent().getStringExtra("code");
        findViewById();
        setUp();
        // The presenter gets null as its first argument and this screen as its coupons view, so
        // results arrive through showCouponsView and onLoadFail.
        mCratConfimPresenter = new CartConfimOrderPresenter(null, this);
        mCratConfimPresenter.setCouponsView(this);
        // Shown before the query and dismissed by whichever of the two callbacks answers.
        dialog.show();
        // The empty second argument means no typed code is sent on this first query.
        mCratConfimPresenter.queryYouHuiMaList(mCode, "",mType,mID);


    }

    @Override
    public void findViewById() {
        mdToolbar = (MDToolbar) findViewById(R.id.toolbar);
        mCanUseBtn = (TextView) findViewById(R.id.tv_can_use);
        mCannotUseBtn = (TextView) findViewById(R.id.tv_cannot_user);
        mInputBtn = (TextView) findViewById(R.id.tv_input);
        mSureBtn = (TextView) findViewById(R.id.tv_sure);
        mCanUseView = (RecyclerView) findViewById(R.id.rlv_can_use);
        mCanUseBtn.setOnClickListener(this);
        mCannotUseBtn.setOnClickListener(this);
        mInputBtn.setOnClickListener(this);
        mSureBtn.setOnClickListener(this);
    }

    @Override
    public void setUp() {
        this.mdToolbar.setBackTitle("");
        this.mdToolbar.setMainTitle("优惠券");
        this.mdToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        this.mdToolbar.setRightTitle("");
        this.mdToolbar.setRightTitleColor(getResources().getColor(R.color.transparent));
        this.mdToolbar.setOnMenuClickListener(this);

        LinearLayoutManager canUseLayoutManager = new LinearLayoutManager(this.mContext);
        mCanUseView.setLayoutManager(canUseLayoutManager);
        mCanUseView.setVisibility(View.VISIBLE);
        // Built on the initial list; later query results replace its data through setList.
        mCanUseAdapter = new CouponsListAdapter(this.mContext,this.mList,true);
        mCanUseView.setAdapter(mCanUseAdapter);
        // The screen opens on the usable-coupon tab, which matches the adapter's flag passed
        // above.
        this.mCanUseAdapter.changeData(true);
        this.mCanUseAdapter.setOnItemClickListener(new CouponsListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int pric) {
                // This callback writes the label with a yuan suffix, which onChooseClick's label
                // does not have.
                mSureBtn.setText("确认优惠"+"("+pric+")元");
            }

            @Override
            public void onChooseClick(HashMap<String, CartConfirmOrderEntity.CouponBean.ListBean> hashMap) {
                // The total is reset before summing so deselected coupons drop out; for example
                // selections worth 10 and 20 give 30 and the label "确认优惠(30)", while an empty map
                // gives 0 and the plain label.
                mPric = 0;
                Set<Map.Entry<String, CartConfirmOrderEntity.CouponBean.ListBean>> entries = hashMap.entrySet();
                for (Map.Entry<String, CartConfirmOrderEntity.CouponBean.ListBean> entry : entries) {
                    CartConfirmOrderEntity.CouponBean.ListBean value = entry.getValue();
                    mPric += value.getPrice();
                }
                mSureBtn.setText(mPric == 0? "确认优惠" : "确认优惠("+mPric+")");
                dialog.show();
                // Every change of selection sends the adapter's selected codes to the presenter
                // again, and the loading dialog stays up until it answers.
                mCratConfimPresenter.queryYouHuiMaList(mCanUseAdapter.selectCode(), "",mType,mID);
            }

            @Override
            public void onCancelClick(int pric) {

            }

        });


    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_can_use) {   //可使用
            mCanUseBtn.setTextColor(getResources().getColor(R.color.es_r));
            mCannotUseBtn.setTextColor(getResources().getColor(R.color.font_dark));
            mCanUseAdapter.changeData(true);   //切换为可使用优惠码
        } else if (id == R.id.tv_cannot_user) {//不可使用
            mCannotUseBtn.setTextColor(getResources().getColor(R.color.es_r));
            mCanUseBtn.setTextColor(getResources().getColor(R.color.font_dark));
            // The confirm label is reset to its plain form when the unusable tab is shown.
            mSureBtn.setText("确认优惠");
            mCanUseAdapter.changeData(false);   //切换为不可使用优惠码
            List<CartConfirmOrderEntity.CouponBean.ListBean> couponsList = new ArrayList<>();
        } else if (id == R.id.tv_input) {     //输入优惠码
            // A new dialog is built on every tap, half the screen's height and its full width,
            // anchored at the bottom.
            createMDDialog(mContext.getResources().getDisplayMetrics().heightPixels * 1 / 2,
                    mContext.getResources().getDisplayMetrics().widthPixels);
            mInputDialog.show();
        } else if (id == R.id.tv_sure) {      //确认优惠
            Intent intent = new Intent();
            // The caller must check for this result code. The extras below go into the same Intent
            // object passed to setResult, before finish returns it.
            int code = 4097;
            setResult(code,intent);
            intent.putExtra("pric",mPric);
            // The codes are read from the adapter at the moment the user confirms.
            intent.putExtra("code",mCanUseAdapter.selectCode());
            finish();
        }

    }


    @Override
    public void onBackClick() {
        // Back finishes without calling setResult, so the caller receives none of the coupon
        // extras.
        this.finish();//关闭
    }

    @Override
    public void onRigthClick() {

    }

    private void createMDDialog(int height, int width) {

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.input_dialog_view, null, false);
        TextView close = (TextView) contentView.findViewById(R.id.tv_close);
        TextView sure = (TextView) contentView.findViewById(R.id.tv_sure);
        final EditText content = (EditText) contentView.findViewById(R.id.et_content);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputDialog.dismiss();

            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed code is read before the field is cleared, and the query sends it
                // together with the adapter's current selection.
                mCouponsCode = content.getText().toString();
                content.setText("");
                mInputDialog.dismiss();
                mCratConfimPresenter.queryYouHuiMaList(mCanUseAdapter.selectCode(), mCouponsCode,mType,mID);


            }
        });
        mInputDialog = new MDCoustomDialog(this.mContext);
        mInputDialog.setBackgroundColor(Color.TRANSPARENT);
        mInputDialog.setCustomView(contentView);
        mInputDialog.setDialog_height(height);
        mInputDialog.setDialog_width(width);
        mInputDialog.setGravity(Gravity.BOTTOM);
        mInputDialog.create();
        mInputDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    @Override
    public void onLoadFail(String es) {
        dialog.dismiss();
        UITools.toastShowShort(context, es);

    }

    @Override
    public void showCouponsView(ArrayList<CartConfirmOrderEntity.CouponBean.ListBean> list) {
        dialog.dismiss();
        // Replaces the adapter's data with the presenter's list once loading ends.
        mCanUseAdapter.setList(list);
    }

    @Override
    public void showLoading() {
        // Null-checked because this callback only shows the dialog when one exists.
        if (dialog != null)
            dialog.show();
    }
}
