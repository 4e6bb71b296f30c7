/*
 * Watches an activity's window layout to report soft keyboard show and hide changes, and wraps
 * InputMethodManager to show or hide the keyboard. observeSoftKeyboard registers a global layout
 * listener on the decor view. On each layout pass the listener compares the root view height with
 * the visible display frame. It keeps its own shown state and calls back only when that state
 * flips. The listener stores itself in onGlobalLayoutListener on its first pass, so
 * removeGlobalOnLayoutListener has nothing to remove until at least one layout has happened.
 * vHeight is an instance field that the listener writes and reads.
 */
package com.gardevex.mylib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Android软键盘弹起监听相关设置
 */
public class KeyboardUtil {

    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
    private static InputMethodManager imm;
    /**
     * Gap in pixels under the visible frame that is treated as a bottom bar rather than the
     * keyboard.
     */
    int vHeight = 0;

    public void observeSoftKeyboard(final Activity activity, final OnSoftKeyboardChangeListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        final int statusBarHeight = getStatusBarHeight(activity);

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // keyboardHeight keeps the last large gap, isVKeyMap marks that a small bottom bar was
            // seen, and isShowKeyboard holds the last state reported to the listener.
            private int keyboardHeight=0;
            private boolean isVKeyMap=false;
            private boolean isShowKeyboard = false;

            @Override
            public void onGlobalLayout() {
                onGlobalLayoutListener=this;/**只有高度差值大于屏幕高度的 1 / 4 时
                才记录键盘弹出时候的键盘高度*/

                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);

                int vScreenHeight = decorView.getRootView().getHeight();
                int VScreenWidth = decorView.getRootView().getWidth();/**通过视窗来判断是否有虚拟按键*/
                // Example: with a screen height of 1920 and rect.bottom at 1800, the gap of 120 is
                // below 480, so it counts as a bar and vHeight becomes 120. While the keyboard is
                // up the gap is at least a quarter of the screen, so neither branch runs and the
                // earlier bar values stay.
                if (vScreenHeight - rect.bottom < vScreenHeight / 4) {//存在虚拟键 记录其高度
                    isVKeyMap = true;
                    vHeight = (vScreenHeight - rect.bottom);
                } else if (vScreenHeight - rect.bottom == 0) {
                    vHeight = 0;
                    isVKeyMap = false;
                }

                // Example: screen 1920, frame top 72 and bottom 1000, status bar 72 gives 1920 -
                // 928 - 72 = 920.
                int heightDifference = vScreenHeight - (rect.bottom - rect.top) - statusBarHeight;
                // keyboardHeight changes only for gaps above a quarter of the screen, so smaller
                // gaps keep the last recorded height. With a bar, the bar is subtracted; for
                // example 920 - 120 = 800.
                if (keyboardHeight != heightDifference) {
                    if (heightDifference > (vScreenHeight/4)) {
                        if (isVKeyMap) {
                            keyboardHeight = heightDifference - vHeight;
                        } else {
                            keyboardHeight =heightDifference;
                        }
                    }
                }
                int difference = VScreenWidth - (rect.right - rect.left);
                Log.i("ContentValues", difference + "onGlobalLayout: keyboardHeight-------" + keyboardHeight);


                // With a bar, hiding is reported once the gap drops to status bar plus bar, and
                // showing needs a gap above both the status bar and a quarter of the screen.
                // Example: frame 72 to 1800 gives 1920 - 1728 - 72 = 120, which is at most 72 +
                // 120, so the keyboard is reported hidden. In every case the callback gets the
                // last recorded keyboardHeight.
                if (isVKeyMap) {
                    if (isShowKeyboard) {
                        if(heightDifference<=statusBarHeight+vHeight) {
                            isShowKeyboard = false;
                            listener.onSoftKeyBoardChange(keyboardHeight, isShowKeyboard);
                        }
                    } else {
                        if (heightDifference > statusBarHeight&&heightDifference>(vScreenHeight/4)) {
                            isShowKeyboard = true;
                            listener.onSoftKeyBoardChange(keyboardHeight, isShowKeyboard);
                        }
                    }
                } else {
                    if (isShowKeyboard) {
                        if(heightDifference<=statusBarHeight) {
                            isShowKeyboard = false;
                            listener.onSoftKeyBoardChange(keyboardHeight, isShowKeyboard);
                        }
                    } else {
                        if (heightDifference > statusBarHeight) {
                            isShowKeyboard = true;
                            listener.onSoftKeyBoardChange(keyboardHeight, isShowKeyboard);
                        }
                    }
                }

            }
        });
    }

    /**
     * 移除软键盘反复监听方式
     * @param activity
     */
    public void removeGlobalOnLayoutListener(Activity activity) {
        final View decorView = activity.getWindow().getDecorView();
        if (onGlobalLayoutListener != null) {
            // Below API 16 only the deprecated removeGlobalOnLayoutListener exists, so the SDK
            // level picks the method.
            if (Build.VERSION.SDK_INT < 16) {
                //noinspection deprecation
                decorView.getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListener);
            } else {
                decorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
            }
        }
    }

    private static int getStatusBarHeight(Context context) {
        // Looks up the platform dimension by name and gets its size in pixels for this context's
        // display.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height","dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * 隐藏键盘
     *
     * @param context
     */
    public static void hideKeyboard(Context context, View v) {

        // Focus is taken by v first, and the token comes from v's application window.
        v.requestFocus();
        imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // 第二个参数可填0或者InputMethodManager.HIDE_IMPLICIT_ONLY
        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void hideKeyboard(Activity activity) {
        imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the currently focused view's window token, and returns without hiding when nothing
        // has focus.
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            return;
        }
        imm.hideSoftInputFromWindow(focus
                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 显示键盘
     *
     * @param context
     * @param target
     *            : Target edit text
     */
    public void showKeyboard(Context context, View target) {
        imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 asks for a plain show request for target, with no extra show flags.
        imm.showSoftInput(target, 0);
    }

    /**
     * Gets the last recorded keyboard height in pixels and whether the keyboard is now shown.
     */
    public interface OnSoftKeyboardChangeListener {
        void onSoftKeyBoardChange(int softKeybardHeight, boolean visible);
    }

}
