package com.ch999.jishi.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
 * 卖家（"userType" 1）可同意（填退货地址）或拒绝待处理的申请，买家可对被拒绝的申请申诉。
 */
public class ShowRefundApplyActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private ImageView ivBack;
    private TextView tvState, tvReason, tvRemark;
    private LinearLayout llPhotos;
    private Button btAgree, btRefuse, btAppeal;
    private ReturnInfo info;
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
        btAgree = (Button) findViewById(R.id.bt_srAgree);
        btRefuse = (Button) findViewById(R.id.bt_srRefuse);
        btAppeal = (Button) findViewById(R.id.bt_srAppeal);
    }

    @Override
    public void setUp() {
        context = this;
        ivBack.setOnClickListener(this);
        btAgree.setOnClickListener(this);
        btRefuse.setOnClickListener(this);
        btAppeal.setOnClickListener(this);
        waitDialog = new MDProgressDialog(context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        waitDialog.show();
        JishiControl.getReturnInfo(context, new DataResponse() {
            @Override
            public void onSucc(Object object) {
                waitDialog.dismiss();
                info = (ReturnInfo) object;
                boolean seller = getIntent().getIntExtra("userType", 0) == 1;
                btAgree.setVisibility(seller && info.getState() == 0 ? View.VISIBLE : View.GONE);
                btRefuse.setVisibility(seller && info.getState() == 0 ? View.VISIBLE : View.GONE);
                btAppeal.setVisibility(!seller && info.getState() == 2 ? View.VISIBLE : View.GONE);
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
        String orderId = getIntent().getStringExtra("orderId");
        if (v.getId() == R.id.iv_srBack) {
            finish();
        } else if (v.getId() == R.id.bt_srAgree) {
            startActivity(new Intent(context, SendAddressActivity.class).putExtra("orderId", orderId));
        } else if (v.getId() == R.id.bt_srRefuse) {
            startActivity(new Intent(context, RefuseRefundActivity.class).putExtra("orderId", orderId));
        } else if (v.getId() == R.id.bt_srAppeal) {
            startActivity(new Intent(context, AppealRefundActivity.class).putExtra("orderId", orderId)
                    .putExtra("returnId", info.getReturnId() + "").putExtra("type", 1));
        }
    }
}
