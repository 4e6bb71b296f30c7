/*
 * Changes the user's mobile number in three server steps, which share one listener and are told
 * apart by request codes. Sending asks the presenter to text a code and, on success, starts a
 * 60-second lock on the send button. Confirming checks the code first, and its success chains a
 * changeMobile call with the stored user id. The final success returns RESULT_OK and closes the
 * screen. Any failure closes the dialog and shows the server message, and leaving by back returns
 * RESULT_CANCELED.
 */
package com.ch999.finance.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.UITools;
import com.ch999.finance.R;
import com.ch999.finance.presenter.ChangeMobilePresenter;
import com.ch999.util.BaseInfo;

public class ChangeMobileActivity extends BaseActivity implements ChangeMobilePresenter.RequestListener {
    /**
     * The request codes tag each presenter call, so onSucc can tell which step answered.
     */
    private static final int REQUEST_CODE = 0;
    private static final int REQUEST_UPDATE = 1;
    private static final int VERIFY_CODE = 2;
    private MDToolbar mToolbar;
    private EditText etMobile, etCode;
    private TextView tvSend, tvChange;
    /**
     * Locks tvSend for 60 seconds after a code is sent, then restores its blue style and "send
     * code" text.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            tvSend.setBackgroundResource(R.drawable.stroke_aaa_corner_4);
            tvSend.setTextColor(Color.parseColor("#aaaaaa"));
            tvSend.setClickable(false);
            tvSend.setFocusable(false);
            // Shows whole seconds left, so 42700 ms remaining displays "42".
            tvSend.setText(String.valueOf(l / 1000));
        }

        @Override
        public void onFinish() {
            tvSend.setTextColor(Color.parseColor("#1875f0"));
            tvSend.setBackgroundResource(R.drawable.rect_blue_corner_4);
            tvSend.setClickable(true);
            tvSend.setFocusable(true);
            tvSend.setText("发送验证码");
        }
    };
    private ChangeMobilePresenter presenter;
    /**
     * Both text fields share one watcher, so it reads both fields rather than the changed text.
     * tvChange is enabled only when the mobile is 11 characters, starts with "1" and the code is
     * non-empty.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            String code = etCode.getText().toString();
            String mobile = etMobile.getText().toString();
            if (mobile.length() == 11 && mobile.startsWith("1") && !TextUtils.isEmpty(code)) {
                setViewEnable(tvChange, true);
            } else {
                setViewEnable(tvChange, false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mobile);
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {
        mToolbar = (MDToolbar) findViewById(R.id.toolbar);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        etCode = (EditText) findViewById(R.id.et_code);
        tvSend = (TextView) findViewById(R.id.tv_send);
        tvChange = (TextView) findViewById(R.id.tv_change);
        // Until the first edit, tvChange keeps whatever state the layout gives it.
        etMobile.addTextChangedListener(watcher);
        etCode.addTextChangedListener(watcher);
    }

    @Override
    public void setUp() {
        mToolbar.setBackTitle("");
        mToolbar.setRightTitle("");
        mToolbar.setMainTitle("更换电话号码");
        mToolbar.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onRigthClick() {

            }
        });

        // The activity implements RequestListener, so all three request results come back to
        // onSucc and onFail.
        presenter = new ChangeMobilePresenter(this, this);
    }

    @Override
    public void refreshView() {

    }

    /**
     * Keeps the background and the enabled, focusable and clickable flags of tvChange in step.
     */
    private void setViewEnable(View v, boolean isEnable) {
        tvChange.setBackgroundResource(isEnable ? R.drawable.solid_blue_corner_4 : R.drawable.solid_aaa_corner_4);
        tvChange.setEnabled(isEnable);
        tvChange.setFocusable(isEnable);
        tvChange.setClickable(isEnable);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.tv_send) {
            //发送验证码
            String mobile = etMobile.getText().toString();
            // Uses the same mobile rule as the watcher: exactly 11 characters beginning with "1".
            if (mobile.length() == 11 && mobile.startsWith("1")) {
                dialog.show();
                presenter.verifyMobile(REQUEST_CODE, mobile);
            } else {
                UITools.toastShowShort(this, "请输入正确的手机号码");
            }
        } else if (v.getId() == R.id.tv_change) {
            //更换手机号
            String mobile = etMobile.getText().toString();
            if (mobile.length() == 11 && mobile.startsWith("1")) {
                String code = etCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    UITools.toastShowShort(this, "请输入验证码");
                } else {
                    // The dialog stays up through the code check and the chained update, until
                    // REQUEST_UPDATE answers or any step fails.
                    dialog.show();
                    presenter.checkCode(VERIFY_CODE, mobile, code);
                }
            } else {
                UITools.toastShowShort(this, "请输入正确的手机号码");
            }
        }
    }

    @Override
    public void onSucc(int what, String msg) {
        if (what == REQUEST_CODE) {
            dialog.dismiss();
            UITools.toastShowShort(this, msg);
            // The countdown starts only after the server accepts the send request.
            timer.start();
        } else if (what == REQUEST_UPDATE) {
            dialog.dismiss();
            UITools.toastShowShort(this, msg);
            setResult(RESULT_OK);
            finish();
        } else if (what == VERIFY_CODE) {
            // The fields are read again here, so the update uses whatever is in them when the
            // check returns.
            String mobile = etMobile.getText().toString();
            String mobileCode = etCode.getText().toString();
            // The dialog is left open here, because the update request continues the same
            // operation.
            presenter.changeMobile(REQUEST_UPDATE, mobile, BaseInfo.getInstance(context).getInfo().getUserId(), mobileCode);
        }
    }

    @Override
    public void onFail(int what, String msg) {
        // Every failure, whatever the request code, ends the same way: the dialog is dismissed and
        // the message is shown.
        dialog.dismiss();
        UITools.toastShowShort(this, msg);
    }

    @Override
    public void onBackPressed() {
        // The toolbar's back action also routes here, so every exit without an update reports
        // RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        finish();
    }
}
