package com.ch999.commonUI;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * 自定义内容的对话框：setCustomView 给内容，设好位置（gravity）、宽高、背景色后 create()，再 show()
 */
public class MDCoustomDialog {
    protected Context mContext;
    private Dialog mDialog;
    private final FrameLayout mContentView;
    private View mCustomView;
    private int mGravity = Gravity.BOTTOM;
    private int mBackgroundColor = Color.WHITE;
    private int mDialogWidth = WindowManager.LayoutParams.MATCH_PARENT;
    private int mDialogHeight = WindowManager.LayoutParams.WRAP_CONTENT;
    private boolean mAnim = true;
    private int mWindowAnimations;

    public interface OnDismissListener {
        void onDismiss();
    }

    public interface OnShowListener {
        void onShow();
    }

    public MDCoustomDialog(Context context) {
        mContext = context;
        mContentView = new FrameLayout(context);
    }

    public void setCustomView(View view) {
        mCustomView = view;
        mContentView.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mContentView.addView(view);
    }

    public View getCustomView() {
        return mCustomView;
    }

    /** 内容的父容器 */
    public ViewGroup getContentView() {
        return mContentView;
    }

    public void removeAllViews() {
        mContentView.removeAllViews();
        mCustomView = null;
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    public void setDialog_width(int width) {
        mDialogWidth = width;
    }

    public void setDialog_height(int height) {
        mDialogHeight = height;
    }

    /** 底部弹出时是否有滑入动画 */
    public void setAnim(boolean anim) {
        mAnim = anim;
    }

    /** 窗口动画样式（create 之前设） */
    public void setWindowAnimations(int resId) {
        mWindowAnimations = resId;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public void create() {
        // one MDCoustomDialog is created again for each new content: its views leave the last dialog
        if (mContentView.getParent() != null) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(mContentView);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(mBackgroundColor));
            window.setGravity(mGravity);
            window.setLayout(mDialogWidth, mDialogHeight);
            if (mWindowAnimations != 0) {
                window.setWindowAnimations(mWindowAnimations);
            }
        }
    }

    public void show() {
        if (mDialog == null) {
            create();
        }
        mDialog.show();
        if (mAnim && mWindowAnimations == 0 && mGravity == Gravity.BOTTOM) {
            TranslateAnimation in = new TranslateAnimation(0, 0, 400, 0);
            in.setDuration(200);
            mContentView.startAnimation(in);
        }
    }

    public void show(final OnShowListener listener) {
        if (mDialog == null) {
            create();
        }
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                listener.onShow();
            }
        });
        show();
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /** 设置关闭时的回调（create 之后调用） */
    public void dismiss(final OnDismissListener listener) {
        if (mDialog != null) {
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    listener.onDismiss();
                }
            });
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }
}
