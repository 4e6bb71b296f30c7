/*
 * Inflates the view_loginsucc layout into a new centered MDCoustomDialog and shows it, building a
 * fresh dialog on each call.
 */
package com.ch999.user.Util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.ch999.baseres.R;
import com.ch999.commonUI.MDCoustomDialog;

public class UserDialog {
    public void ShowUseDialog(Context context) {
        View view = View.inflate(context, R.layout.view_loginsucc, null);
        MDCoustomDialog dialog = new MDCoustomDialog(context);
        dialog.setGravity(Gravity.CENTER);
        dialog.setCustomView(view);
        dialog.create();
        dialog.show();
    }
}
