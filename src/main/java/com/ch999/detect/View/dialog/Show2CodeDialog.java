/*
 * Displays an image decoded from a file path, with a cancel area that only dismisses the dialog.
 */
package com.ch999.detect.View.dialog;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ch999.detect.R;
import com.ch999.detect.View.SelectStartDialog;

public class Show2CodeDialog extends SelectStartDialog implements View.OnClickListener {
    private ImageView img2Cade;
    private FrameLayout imgCancel;
    View.OnClickListener listener;

    public Show2CodeDialog(Context context, View.OnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    public Show2CodeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_2code_layout);
        img2Cade = (ImageView) findViewById(R.id.img_2code);
        imgCancel = (FrameLayout) findViewById(R.id.fl_cancel);
        imgCancel.setOnClickListener(this);
    }

    public void showDialog(String filePath) {
        // show() runs first so that onCreate has found img2Cade; decodeFile returns null for a
        // path it cannot decode, which leaves the image empty.
        show();
        img2Cade.setImageBitmap(BitmapFactory.decodeFile(filePath));
    }

    /**
     * Registered only on the cancel area, so every click that reaches it closes the dialog.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
