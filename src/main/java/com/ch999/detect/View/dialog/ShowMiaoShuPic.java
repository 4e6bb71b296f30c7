/*
 * Shows a picture loaded from a URL and a text description, hiding either part when its value is
 * empty, with a close icon that dismisses the dialog.
 */
package com.ch999.detect.View.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.detect.R;
import com.ch999.detect.View.SelectStartDialog;
import com.gardevex.mylib.utils.AsynImageUtil;

public class ShowMiaoShuPic extends SelectStartDialog {
    private ImageView imgPic;
    private TextView tvMiaoshu;


    public ShowMiaoShuPic(Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_showpic);
        tvMiaoshu = (TextView) findViewById(R.id.tv_miaoshu);
        imgPic = (ImageView) findViewById(R.id.img_pic);
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * super.show() comes first so that onCreate has found the views; visibility is set again on
     * every call because one instance is reused, so a call with only a description after one with
     * a picture hides the earlier image.
     */
    public void show(String picUrl, String miaoshu) {
        super.show();
        if (!TextUtils.isEmpty(picUrl)) {
            imgPic.setVisibility(View.VISIBLE);
            // Loading is handed to AsynImageUtil with the URL and the target view.
            AsynImageUtil.display(picUrl, imgPic);
        } else {
            imgPic.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(miaoshu)) {
            tvMiaoshu.setVisibility(View.VISIBLE);
            tvMiaoshu.setText(miaoshu);
        } else {
            tvMiaoshu.setVisibility(View.GONE);
        }
    }
}
