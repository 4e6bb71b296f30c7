package com.ch999.jishi.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.View.MDProgressDialog;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.UITools;
import com.ch999.jishi.R;
import com.ch999.jishi.model.ReturnInfo;
import com.ch999.jishi.request.JishiControl;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.utils.AsynImageUtil;

/**
 * 查看退款申请：订单 "orderId"（及退款单 "returnId"）的退款原因、说明、凭证图片和处理状态。
 */
public class ShowRefundApplyActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private ImageView ivBack;
    private TextView tvState, tvReason, tvRemark;
    private LinearLayout llPhotos;
    private MDProgressDialog waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jishi_activity_show_refund);
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {
        ivBack = (ImageView) findViewById(R.id.iv_srBack);
        tvState = (TextView) findViewById(R.id.tv_srState);
        tvReason = (TextView) findViewById(R.id.tv_srReason);
        tvRemark = (TextView) findViewById(R.id.tv_srRemark);
        llPhotos = (LinearLayout) findViewById(R.id.ll_srPhotos);
    }

    @Override
    public void setUp() {
        context = this;
        ivBack.setOnClickListener(this);
        waitDialog = new MDProgressDialog(context);
        waitDialog.show();
        JishiControl.getReturnInfo(context, new DataResponse() {
            @Override
            public void onSucc(Object object) {
                waitDialog.dismiss();
                ReturnInfo info = (ReturnInfo) object;
                tvState.setText(info.getStateName());
                tvReason.setText("退款原因：" + info.getReason());
                tvRemark.setText("退款说明：" + info.getRemark());
                llPhotos.removeAllViews();
                if (info.getPhotoUris() != null) {
                    int size = getResources().getDimensionPixelSize(R.dimen.jishi_refund_photo);
                    for (String uri : info.getPhotoUris()) {
                        ImageView iv = new ImageView(context);
                        llPhotos.addView(iv, new LinearLayout.LayoutParams(size, size));
                        AsynImageUtil.display(uri, iv);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                waitDialog.dismiss();
                UITools.showMsg(context, msg);
            }
        }, getIntent().getStringExtra("orderId"), getIntent().getStringExtra("returnId"));
    }

    @Override
    public void refreshView() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_srBack) {
            finish();
        }
    }
}
