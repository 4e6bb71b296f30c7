package com.ch999.commonUI;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.ch999.util.SoftKeyboardHelper;

/**
 * 软键盘：弹出、收起的回调，以及关闭软键盘
 */
public class SoftKeyboard extends SoftKeyboardHelper {
    public interface SoftKeyboardChanged {
        void onSoftKeyboardHide();

        void onSoftKeyboardShow();
    }

    public interface OnSoftKeyboardChangeListener extends SoftKeyboardHelper.OnSoftKeyboardChangeListener {
    }

    private ViewGroup layout;
    private InputMethodManager im;
    private SoftKeyboardChanged callback;
    private boolean shown;
    private KeyBoradLayout.OnSizeChangedListener sizeListener;

    public SoftKeyboard() {
    }

    /** layout 一般为 KeyBoradLayout 根布局 */
    public SoftKeyboard(ViewGroup layout, InputMethodManager im) {
        this.layout = layout;
        this.im = im;
    }

    public void observeSoftKeyboard(Activity activity, OnSoftKeyboardChangeListener listener) {
        super.observeSoftKeyboard(activity, listener);
    }

    public void setSoftKeyboardCallback(SoftKeyboardChanged callback) {
        this.callback = callback;
        if (layout instanceof KeyBoradLayout) {
            sizeListener = new KeyBoradLayout.OnSizeChangedListener() {
                @Override
                public void onSizeChanged(int w, int h, int oldw, int oldh) {
                    if (oldh == 0 || SoftKeyboard.this.callback == null) {
                        return;
                    }
                    // 高度明显变小为弹出，变回为收起
                    if (h < oldh * 3 / 4 && !shown) {
                        shown = true;
                        SoftKeyboard.this.callback.onSoftKeyboardShow();
                    } else if (h > oldh * 4 / 3 && shown) {
                        shown = false;
                        SoftKeyboard.this.callback.onSoftKeyboardHide();
                    }
                }
            };
            ((KeyBoradLayout) layout).setOnSizeChangedListener(sizeListener);
        }
    }

    public void openSoftKeyboard(View view) {
        if (im != null) {
            view.requestFocus();
            im.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void closeSoftKeyboard() {
        if (im != null && layout != null) {
            im.hideSoftInputFromWindow(layout.getWindowToken(), 0);
        }
        if (shown && callback != null) {
            shown = false;
            callback.onSoftKeyboardHide();
        }
    }

    public void unRegisterSoftKeyboardCallback() {
        callback = null;
        if (layout instanceof KeyBoradLayout) {
            ((KeyBoradLayout) layout).setOnSizeChangedListener(null);
        }
    }
}
