/*
 * Bottom-anchored dialog with an on-screen keypad for a six-digit password. Child 0 of the root
 * layout holds six TextViews used as digit slots. Children 3 to 6 each hold three Buttons, whose
 * text is what they type; the last button of child 6 deletes a digit. Filling the sixth slot
 * dismisses the dialog and passes the six joined slot texts to the listener. show() clears all
 * slots each time.
 */
package com.ch999.View;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ch999.baseres.R;

public class InputKeyPasswordDialog extends Dialog {

    public Context mContent;
    private View mDialogRootView;
    /**
     * May be null; every callback site checks before calling it.
     */
    public onClickListener mOnClickListener;

    public InputKeyPasswordDialog(Context context) {
        super(context);
        mContent = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Called before setContentView below, as requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setWindowAnimations(R.style.ProductDetailDialogAnimation);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        mDialogRootView = View.inflate(mContent, R.layout.base_dialog_safe_softboard, null);
        // measure(0,0) uses UNSPECIFIED for both sides, giving the layout's natural height. That
        // height sizes both the content and the window.
        mDialogRootView.measure(0, 0);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mDialogRootView.getMeasuredHeight());
        mDialogRootView.setLayoutParams(lp);
        setContentView(mDialogRootView, lp);
        mDialogRootView.setPadding(0, 0, 0, 0);
        // Forwards the "find password" tap to the listener without touching the entered digits.
        findViewById(R.id.find_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onResetPassword();
                }
            }
        });
        // Rows 3 to 6 with three keys each give twelve keys.
        for (int i = 3; i < 7; i++) {
            ViewGroup group = (ViewGroup) ((ViewGroup) mDialogRootView).getChildAt(i);
            for (int j = 0; j < 3; j++) {
                // The digit is read once here, so each key types the text its button had at setup.
                final String num = ((Button) group.getChildAt(j)).getText().toString();
                // Child 2 of row 6, the bottom-right key, acts as backspace.
                if (i == 6 && j == 2) {
                    group.getChildAt(j).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ViewGroup textGroup = (ViewGroup) ((ViewGroup) mDialogRootView).getChildAt(0);
                            // Scans from slot 5 down and clears the first non-empty slot found,
                            // which is the last digit typed. For example, slots "1","2" then four
                            // empty lose the "2". With all slots empty nothing changes.
                            for (int i = 5; i > -1; i--) {
                                if (!TextUtils.isEmpty(((TextView) textGroup.getChildAt(i)).getText().toString())) {
                                    ((TextView) textGroup.getChildAt(i)).setText("");
                                    break;
                                }
                            }
                        }
                    });
                } else {
                    // One builder per key, emptied before each use so it holds only the current
                    // six digits.
                    final StringBuilder psw = new StringBuilder();
                    group.getChildAt(j).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ViewGroup textGroup = (ViewGroup) ((ViewGroup) mDialogRootView).getChildAt(0);
                            for (int i = 0; i < 6; i++) {
                                // Puts the digit into the first empty slot. For example, with five
                                // slots filled, pressing "7" fills slot 5 and completes the
                                // password.
                                if (TextUtils.isEmpty(((TextView) textGroup.getChildAt(i)).getText().toString())) {
                                    ((TextView) textGroup.getChildAt(i)).setText(num);
                                    if (i == 5) {
                                        //六位输入完成后拼接密码并回调
                                        psw.delete(0, psw.length());
                                        for (int j = 0; j < 6; j++) {
                                            psw.append(((TextView) textGroup.getChildAt(j)).getText().toString());
                                        }
                                        // The dialog is dismissed before the callback runs, so the
                                        // listener sees it already closed.
                                        dismiss();
                                        if (mOnClickListener != null) {
                                            mOnClickListener.onPassword(psw.toString());
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Empties all six digit slots.
     */
    private void cleanText(ViewGroup dialogRootView) {
        ViewGroup textGroup = (ViewGroup) dialogRootView.getChildAt(0);
        for (int i = 5; i > -1; i--) {
            ((TextView) textGroup.getChildAt(i)).setText("");
        }
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        // super.show() runs onCreate on the first show, so the measured root height is only
        // available from here on.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, mDialogRootView.getMeasuredHeight());
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Clears digits left over from a previous use.
        cleanText((ViewGroup) mDialogRootView);
    }

    public void setOnClickListener(onClickListener l) {
        mOnClickListener = l;
    }

    /**
     * onPassword gets the six slot texts joined in order; onResetPassword fires from the "find
     * password" view.
     */
    public interface onClickListener {
        public void onPassword(String password);

        public void onResetPassword();
    }

}
