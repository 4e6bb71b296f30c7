/*
 * Dialog that asks for a mobile number and passes a valid one to the caller's NotifyCallback. The
 * field is filled in advance with the stored user mobile. Both buttons first hide the soft
 * keyboard. Cancel dismisses the dialog. OK checks the number and either shows a toast or calls
 * the callback, leaving the dialog open.
 */
package com.ch999.home.View.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ch999.commonUI.UITools;
import com.ch999.home.R;
import com.ch999.util.BaseInfo;

public class NotifyDialog extends Dialog implements View.OnClickListener {

    private View mRootView;
    private NotifyCallback mCallback;
    private EditText mEtPhone;

    public NotifyDialog(Context context, NotifyCallback mCallback) {
        super(context, R.style.MyAlertDialog);
        this.mCallback = mCallback;
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        mRootView = View.inflate(context, R.layout.dialog_notify, null);
        mEtPhone = (EditText) mRootView.findViewById(R.id.et_phone);
        // The minimum size is given in dp (170 x 120) and converted to pixels, so it stays the
        // same physical size on any screen density.
        mRootView.setMinimumHeight(UITools.dip2px(context, 120));
        mRootView.setMinimumWidth(UITools.dip2px(context, 170));
        setContentView(mRootView);
        mRootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_ok).setOnClickListener(this);


        String mobile = BaseInfo.getInstance(context).getInfo().getUserMobile();

        mEtPhone.setText(mobile);
    }


    @Override
    public void onClick(View view) {
        // The keyboard is hidden before either button acts.
        hiddenSoftBorad();
        if (view.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (view.getId() == R.id.tv_ok) {
            String phone = mEtPhone.getText().toString();
            if (!isPhone(phone)) {
                UITools.toastShowShort(getContext(), "请输入正确的手机号码");
            } else {
                // The dialog does not dismiss itself here. Closing it after a valid number is left
                // to the callback's owner.
                mCallback.onOKClick(phone);
            }
        }
    }


    /**
     * Checks only length and the first character. For example, "12345678901" passes, while "1234"
     * and "22345678901" fail.
     */
    private boolean isPhone(String phone) {
        if (!TextUtils.isEmpty(phone) && phone.length() == 11 && phone.startsWith("1")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The context is cast to Activity and its focused view is used. Any exception, such as no
     * focused view, is caught and ignored, so the keyboard simply stays as it is.
     */
    private void hiddenSoftBorad() {
        try {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(((Activity) getContext()).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    public interface NotifyCallback {
        void onOKClick(String mobileNo);
    }
}
