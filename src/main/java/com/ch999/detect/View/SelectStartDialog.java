/*
 * A dialog base that, once created, drops the title bar, applies the default dialog animation
 * style and clears the window background. It installs no layout itself.
 */
package com.ch999.detect.View;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.ch999.detect.R;

/**
 * 继续检测取消结束检测
 */

public class SelectStartDialog extends Dialog {

    /**
     * Holds the context passed to every constructor, kept public for callers and subclasses.
     */
    public Context mContent;

    public SelectStartDialog(Context context) {
        super(context);
        mContent = context;
    }

    public SelectStartDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContent = context;
    }

    protected SelectStartDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContent = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is added, so this runs right after
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setWindowAnimations(R.style.default_dialog_style);
        // A transparent background hides the default dialog frame, so only the layout's own
        // drawables show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

}
