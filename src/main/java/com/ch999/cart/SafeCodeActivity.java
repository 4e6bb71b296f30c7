/*
 * Confirms the use of an account balance with an SMS verification code. It reads the amount
 * ("yue") and phone number from intent extras and shows the phone's tail and the formatted amount.
 * Tapping the code button requests a code for that phone, keeps the returned value, and locks the
 * button for a 60-second countdown. Confirming compares the typed text with the kept value and, on
 * a match, returns RESULT_OK with the amount and code; cancel returns RESULT_CANCELED.
 */
package com.ch999.cart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ch999.cart.Request.ConfirmOrderControl;
import com.ch999.commonUI.CustomDialog;
import com.ch999.commonUI.UITools;
import com.ch999.statistics.Statistics;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;

public class SafeCodeActivity extends Activity implements View.OnClickListener {
    TextView valueText, product_name, codeBtn;
    /**
     * `code` stays null until a code request succeeds, so confirming before that always fails the
     * comparison.
     */
    EditText codeEdit;
    Button okBtn, cancleBtn;
    String value;
    String phone;
    String code;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_safe_code);

        context = this;
        // Intent extras must be present; both values are read without a null check on the Bundle.
        value = getIntent().getExtras().getString("yue");
        phone = getIntent().getExtras().getString("phone");
        findViewById();
        setUp();
    }

    void findViewById() {
        product_name = (TextView) findViewById(R.id.product_name);
        valueText = (TextView) findViewById(R.id.tv_yue);
        codeEdit = (EditText) findViewById(R.id.et_ye);
        codeBtn = (TextView) findViewById(R.id.btn_code);
        codeBtn.setOnClickListener(this);
        okBtn = (Button) findViewById(R.id.btn_ok);
        okBtn.setOnClickListener(this);
        cancleBtn = (Button) findViewById(R.id.bt_ppwindow_cancle);
        cancleBtn.setOnClickListener(this);
    }

    /**
     * Both buttons only dismiss the dialog, so the message is informational and the screen stays
     * open.
     */
    private void ShowInfoDialog(String msg) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("完善信息");
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog noticeDialog = builder.create();
        noticeDialog.setCancelable(true);
        noticeDialog.show();
    }

    private void setUp() {
        // An empty phone shows the info dialog and leaves the texts unset. Otherwise
        // `substring(7)` keeps the characters after the seventh, so an 11-character number shows
        // its last four.
        if (Tools.isEmpty(phone))
            ShowInfoDialog("您电话号码为空，请先完善个人信息。");
        else {
            product_name.setText("为了保证您的财产安全,示例商城已经向手机尾号为" + phone.substring(7) + "的手机发送验证码,"
                    + "示例商城工作人员不会以任何理由向你索要验证码,请妥善保管,切勿告诉他人。");
            valueText.setText("使用余额" + Tools.valueFormat(value) + "元");
        }
    }

    // 获取验证码、确认验证码、取消
    @Override
    public void onClick(View v) {
        // The three checks are independent `if`s; each view id matches at most one of them.
        if (v.getId() == R.id.btn_code) {
            ConfirmOrderControl.requestSafeCode(context, phone, new DataResponse() {
                @Override
                public void onSucc(Object o) {
                    // The countdown starts only after the server answers successfully, and the
                    // returned string becomes the expected code.
                    buttontime();
                    code = (String) o;
                }

                @Override
                public void onFail(String s) {
                    UITools.toastShowShort(context, s);
                }
            });
        }
        if (v.getId() == R.id.btn_ok) {

            // `equals` with a null `code` returns false, so no result is sent until a code has
            // arrived and been typed exactly.
            if (codeEdit.getText().toString().equals(code)) {
                Intent intent = new Intent();
                intent.putExtra("yue", value);
                intent.putExtra("balancecode", code);
                setResult(RESULT_OK, intent);
                finish();
            } else
                UITools.toastShowLong(context, "验证码错误,请重试");
        }

        if (v.getId() == R.id.bt_ppwindow_cancle) {
            setResult(RESULT_CANCELED, null);
            finish();
        }

    }

    private void buttontime() {
        // Ticks every 1000 ms over 60000 ms; the label shows whole seconds left, for example 59000
        // ms gives "59S". The button is unclickable until `onFinish` restores it.
        CountDownTimer timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                codeBtn.setText(Html.fromHtml(millisUntilFinished / 1000 + "S"));
                codeBtn.setClickable(false);
            }

            @Override
            public void onFinish() {
                codeBtn.setText("获取验证码");
                codeBtn.setClickable(true);

            }
        };
        timer.start();

    }
    @Override
    protected void onStop() {
        super.onStop();
        // Reports the stop of this screen to the statistics singleton after the framework's own
        // `onStop`.
        Statistics.getInstance().onStop(this);
    }
}
