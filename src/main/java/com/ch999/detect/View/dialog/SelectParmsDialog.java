/*
 * Lists attribute values as buttons, each with an optional info icon that opens ShowMiaoShuPic
 * with that value's picture and description. Button clicks are forwarded to the caller's listener,
 * which can read the value's index from the button's tag. The buttons are built once, the first
 * time showDialog runs with values, and are kept for later shows.
 */
package com.ch999.detect.View.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.detect.R;
import com.ch999.detect.View.SelectStartDialog;
import com.ch999.detect.mode.bean.GoodsBjgz;

import java.util.List;

public class SelectParmsDialog extends SelectStartDialog implements View.OnClickListener {
    View.OnClickListener listener;
    /**
     * showDialog treats a child count of one or less here as not yet filled.
     */
    LinearLayout llMainRoot;
    ShowMiaoShuPic mShowMiaoShuPic;
    private TextView tvTitle;

    public SelectParmsDialog(Context context, View.OnClickListener listener) {
        super(context);
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_screen_layout);
        llMainRoot = (LinearLayout) findViewById(R.id.ll_mian_root);
        // One description dialog is created per instance and reused for every info icon.
        mShowMiaoShuPic = new ShowMiaoShuPic(mContent);
        tvTitle = (TextView) findViewById(R.id.tv_title);
    }

    public void showDialog(List<GoodsBjgz.AttrBean.ValuesBean> values, String title) {
        // Called first so that onCreate has created llMainRoot and tvTitle before they are used.
        show();
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // 选项只在首次显示时添加
        if (values != null && llMainRoot.getChildCount() <= 1) {
            // A later call with a different list keeps the old buttons; once three buttons exist
            // the count is 3, so the new list is ignored.
            int size = values.size();
            for (int j = 0; j < size; j++) {
                View inflate = View.inflate(mContent, R.layout.item_dialog_button_layout, null);
                Button checkBox = (Button) inflate.findViewById(R.id.btn);
                ImageView imgPic = (ImageView) inflate.findViewById(R.id.img_miaoshu);
                final GoodsBjgz.AttrBean.ValuesBean valuesBean = values.get(j);
                // The icon shows when either the picture or the description is non-empty;
                // ShowMiaoShuPic hides whichever part is empty.
                if (!TextUtils.isEmpty(valuesBean.getPic()) || !TextUtils.isEmpty(valuesBean.getMiaoshu())) {
                    imgPic.setVisibility(View.VISIBLE);
                    imgPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mShowMiaoShuPic.show(valuesBean.getPic(), valuesBean.getMiaoshu());
                        }
                    });
                } else {
                    imgPic.setVisibility(View.GONE);
                }
                checkBox.setText(valuesBean.getName());
                // The tag holds the index into values, for example 2 for the third button, since
                // only the View reaches the listener.
                checkBox.setTag(j);
                checkBox.setOnClickListener(this);
                llMainRoot.addView(inflate);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog stays open after a choice; dismissing it is up to the listener.
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
