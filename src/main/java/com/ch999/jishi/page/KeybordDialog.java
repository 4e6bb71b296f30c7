package com.ch999.jishi.page;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ch999.commonUI.UITools;
import com.ch999.jishi.R;
import com.ch999.jishi.data.PublishDraftData;
import com.gardevex.mylib.Tools.Tools;

/**
 * 发布商品时填写售价和邮费的对话框：确定后写进草稿和页面上的价格栏。
 */
public class KeybordDialog extends Dialog {
    private final PublishDraftData draftData;
    private final TextView priceView;

    public KeybordDialog(Context context, Button submit, Activity activity, PublishDraftData draftData, TextView priceView) {
        super(context);
        this.draftData = draftData;
        this.priceView = priceView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jishi_dialog_keybord);
        final EditText etPrice = (EditText) findViewById(R.id.et_kbPrice);
        final EditText etPostage = (EditText) findViewById(R.id.et_kbPostage);
        if (draftData.getDraft().getPrice() > 0) {
            etPrice.setText(String.valueOf(draftData.getDraft().getPrice()));
        }
        if (draftData.getDraft().getPostage() > 0) {
            etPostage.setText(String.valueOf(draftData.getDraft().getPostage()));
        }
        findViewById(R.id.btn_kbOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String price = etPrice.getText().toString().trim();
                String postage = etPostage.getText().toString().trim();
                double p;
                double q;
                try {
                    p = Tools.isEmpty(price) ? 0 : Double.parseDouble(price);
                    q = Tools.isEmpty(postage) ? 0 : Double.parseDouble(postage);
                } catch (NumberFormatException e) {
                    UITools.toastShowShort(getContext(), "请输入正确的金额");
                    return;
                }
                if (p <= 0) {
                    UITools.toastShowShort(getContext(), "请输入售价");
                    return;
                }
                draftData.getDraft().setPrice(p);
                draftData.getDraft().setPostage(q);
                priceView.setText(String.valueOf(p));
                dismiss();
            }
        });
    }
}
