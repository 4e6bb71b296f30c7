package com.ch999.detect.View.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ch999.detect.R;
import com.ch999.detect.View.SelectStartDialog;

/**
 * 网络出错的提示，点击按钮关闭后交给 listener
 */
public class NetTitleDialog extends SelectStartDialog {
    private final View.OnClickListener listener;
    private TextView mTvTitle;

    public NetTitleDialog(Context context, View.OnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_not_prim_layout);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        Button btn = (Button) findViewById(R.id.btn_normal);
        btn.setText("我知道了");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    @Override
    public void show() {
        show(null);
    }

    /**
     * msg 为空时显示默认的网络异常提示
     */
    public void show(String msg) {
        super.show();
        mTvTitle.setText(TextUtils.isEmpty(msg) ? "网络异常，请检查网络后重试" : msg);
    }
}
