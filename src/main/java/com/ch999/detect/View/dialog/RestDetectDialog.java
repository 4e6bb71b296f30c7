package com.ch999.detect.View.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ch999.detect.R;
import com.ch999.detect.View.SelectStartDialog;

/**
 * 重置检测的确认：btn_reset 重置、btn_cancel 取消，点击后关闭并交给 listener
 */
public class RestDetectDialog extends SelectStartDialog implements View.OnClickListener {
    private final View.OnClickListener listener;
    private TextView mTvTitle;

    public RestDetectDialog(Context context, View.OnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rest_detect);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.btn_reset).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    /**
     * @param date 上次检测的时间
     */
    public void showDialog(String date) {
        show();
        mTvTitle.setText("上次检测于" + date + "，确定重新检测吗？");
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
