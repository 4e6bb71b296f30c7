/*
 * Asks the user to turn on Wi-Fi with a default message and one "设置wifi" button, which dismisses
 * the dialog and then calls the listener when one was given.
 */
package com.ch999.detect.View.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ch999.detect.R;
import com.ch999.detect.View.SelectStartDialog;

public class WifiUnOpenDialog extends SelectStartDialog {

    private TextView mTvTitle;
    View.OnClickListener listener;

    public WifiUnOpenDialog(Context context,View.OnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_not_prim_layout);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        // This default text is set in onCreate, and show(String) may replace it afterwards.
        mTvTitle.setText("请打开手机wifi");
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        Button btn = (Button) findViewById(R.id.btn_normal);
        btn.setText("设置wifi");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener!=null){
                     listener.onClick(v);
                }
            }
        });
    }

    /**
     * The title is applied after super.show(), so it overrides the default set in onCreate; null
     * or empty text keeps "请打开手机wifi".
     */
    public void show(String titleString){
        super.show();
        if (!TextUtils.isEmpty(titleString)){
            mTvTitle.setText(titleString);
        }
    }
}
