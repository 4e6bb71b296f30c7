/*
 * Shows a notice with an optional title and one button, which dismisses the dialog and then calls
 * the listener when one was given.
 */
package com.ch999.detect.View.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ch999.detect.R;
import com.ch999.detect.View.SelectStartDialog;

public class NotCreat2CordDialog extends SelectStartDialog {

  private TextView mTvTitle;
    View.OnClickListener listener;

    public NotCreat2CordDialog(Context context, View.OnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * With this constructor no listener is stored, so the button only dismisses the dialog.
     */
    public NotCreat2CordDialog(Context context) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_not_2cored_layout);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        findViewById(R.id.btn_normal).setOnClickListener(new View.OnClickListener() {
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
     * The title is set after super.show() because the TextView exists only after onCreate has run;
     * null or empty text keeps the layout's own title.
     */
    public void show(String titleString){
        super.show();
        if (!TextUtils.isEmpty(titleString)){
            mTvTitle.setText(titleString);
        }
    }
}
