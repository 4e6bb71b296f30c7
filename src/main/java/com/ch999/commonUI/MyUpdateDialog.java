/*
 * Dialog that hides the soft keyboard of the focused view before it closes.
 */
package com.ch999.commonUI;

import android.app.Dialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class MyUpdateDialog extends Dialog {
    Context context;
    public MyUpdateDialog(Context context, int theme){
        super(context,theme);
        this.context=context;
    }

    @Override
    public void dismiss() {
        // Any exception, such as a missing focused view, is ignored. The finally block dismisses
        // the dialog in every case.
        try {
            InputMethodManager imm = (InputMethodManager)context.getSystemService(context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }catch (Exception ex){

        }finally {
            super.dismiss();
        }
    }
}
