package com.ch999.detect.View.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ch999.detect.R;
import com.ch999.detect.View.SelectStartDialog;

/**
 * 继续检测还是重新检测：btn_0 继续、btn_1 重新开始，点击后关闭并交给 listener
 */
public class DetectConnDialog extends SelectStartDialog implements View.OnClickListener {
    private final View.OnClickListener listener;
    private TextView mTvTitle;

    public DetectConnDialog(Context context, View.OnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_detect_conn);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.btn_0).setOnClickListener(this);
        findViewById(R.id.btn_1).setOnClickListener(this);
    }

    /**
     * @param posation 将从第几项（0 起）继续
     */
    public void show(int posation) {
        super.show();
        mTvTitle.setText("上次检测到第" + posation + "项，是否继续检测？");
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
