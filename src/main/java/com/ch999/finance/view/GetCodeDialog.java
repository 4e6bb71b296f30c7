/*
 * Dialog for entering an SMS verification code, with a resend button guarded by a 60-second
 * countdown. Owners supply a GetCodeDialog.OnClickListener: resend clicks go to onSendCode, and OK
 * forwards non-empty input to onOkClick after dismissing. startTimer is public and never called by
 * the dialog itself, so the owner starts the countdown once a code is sent. Any dismissal stops
 * the timer and restores the resend button.
 */
package com.ch999.finance.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ch999.commonUI.UITools;
import com.ch999.finance.R;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.Utils;

public class GetCodeDialog extends Dialog {

    /**
     * Null until setOnClickListener is called; while it is null, OK and resend clicks do nothing.
     */
    private OnClickListener onClickListener;
    private View rootView;
    private View vLine;
    private CountDownTimer timer;
    private TextView tvMobile;
    private TextView tvSend;
    private EditText etCode;
    private String mobile;

    public GetCodeDialog(Context context) {
        super(context, R.style.MyAlertDialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        rootView = View.inflate(context, R.layout.dialog_get_verifycode, null);
        vLine = rootView.findViewById(R.id.v_line);
        tvMobile = (TextView) rootView.findViewById(R.id.tv_mobile);
        tvSend = (TextView) rootView.findViewById(R.id.tv_send);
        etCode = (EditText) rootView.findViewById(R.id.et_code);

        // Sets a minimum size of 260 by 200 dp, converted to pixels for the current density.
        rootView.setMinimumHeight(Utils.dip2px(context, 200));
        rootView.setMinimumWidth(Utils.dip2px(context, 260));
        setContentView(rootView);

        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    String code = etCode.getText().toString();
                    if (Tools.isEmpty(code))
                        UITools.toastShowShort(getContext(), "验证码不能为空");
                    else {
                        // Dismissing first also stops any running timer through the dismiss
                        // listener, before the listener handles the code.
                        dismiss();
                        onClickListener.onOkClick(code);
                    }
                }
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onSendCode();
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only dismisses; the listener is not told.
                dismiss();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                stopTimer();
            }
        });
    }

    /**
     * mobile needs at least four characters, because only its last four are shown.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
        tvMobile.setText(String.format("请输入尾号(%s)收到的验证码", mobile.substring(mobile.length() - 4)));
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void startTimer() {
        // Cancels any earlier timer first, so two countdowns never write to tvSend at the same
        // time.
        stopTimer();
        tvSend.setClickable(false);
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates; for example, 59,600 ms left shows 59S.
                tvSend.setText("重新发送(" + millisUntilFinished / 1000 + "S)");
                tvSend.setBackgroundResource(R.drawable.bg_et_gray_corner_solid);
            }

            @Override
            public void onFinish() {
                tvSend.setText("发送");
                tvSend.setBackgroundResource(R.drawable.bg_tv_blue);
                tvSend.setClickable(true);
            }
        };
        timer.start();
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            // onFinish is called by hand because cancel does not invoke it. This way, stopping
            // early still restores the button's text, background and clickability.
            timer.onFinish();
            timer = null;
        }
    }

    public interface OnClickListener {
        void onSendCode();

        void onOkClick(String code);
    }
}
