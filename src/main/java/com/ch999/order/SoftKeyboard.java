/*
 * Watches the activity window for the soft keyboard appearing and disappearing, and offers static
 * helpers to hide or show it. observeSoftKeyboard adds a global layout listener to the decor view.
 * On each layout pass it compares the root height with the visible display frame, minus the status
 * bar and any bottom key bar, and calls the listener only when the shown/hidden state flips. The
 * listener records itself in a field so removeGlobalOnLayoutListener can detach it later. The hide
 * and show helpers share a static InputMethodManager field that is re-fetched on each call.
 */
package com.ch999.order;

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
 * 监听软键盘的显示和隐藏
 */

public class SoftKeyboard {

    /**
     * The height of the bottom gap taken for a virtual key bar. It is written from the layout
     * callbacks and keeps its last value when the gap is too large to be a key bar.
     */
    int vHeight =  0;

    public  void observeSoftKeyboard(Activity activity, final OnSoftKeyboardChangeListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        // Read once at registration and reused on every layout pass.
        final int statusBarHeight = getStatusBarHeight(activity);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    // Per-listener state that persists across callbacks; the keyboard starts out
                    // as hidden.
                    private boolean isVKeyMap;
                    private int keyboardHeight;
                    private boolean isShowKeyboard;

                    @Override
                    public void onGlobalLayout() {
                        // The listener is captured only on its first callback, so removal before
                        // any layout pass does nothing. A second observe call overwrites the
                        // field, and only the latest listener can then be removed.
                        onGlobalLayoutListener = this;
                        Rect rect = new Rect();
                        decorView.getWindowVisibleDisplayFrame(rect);
                        int height = decorView.getRootView().getHeight();
                        int width = decorView.getRootView().getWidth();
                        //底部有虚拟按键时记录其高度
                        if(height-rect.bottom<height/4){
                            isVKeyMap = true;
                            vHeight = height-rect.bottom;
                        }else if(height-rect.bottom==0){
                            vHeight = 0;
                            isVKeyMap = false;
                        }
                        // Root height minus the visible height minus the status bar. With height
                        // 1920, status bar 72 and rect 72..1800, this is 120. When the keyboard
                        // moves rect.bottom to 1000, it is 920.
                        int heightDiff = height - (rect.bottom - rect.top) - statusBarHeight;
                        // Updated only above a quarter of the height. In the example, 920 > 480,
                        // and 920 - 120 = 800 is stored as the keyboard height.
                        if(keyboardHeight!=heightDiff && heightDiff>height/4){
                            if (isVKeyMap){
                                keyboardHeight = heightDiff - vHeight;
                            }else{
                                keyboardHeight = heightDiff;
                            }
                        }
                        // Only used in the log line.
                        int hiddenH = width - (rect.right-rect.left);
                        Log.i("ContentValues", hiddenH+"onGlobalLayout: keyboardHeight-------"+keyboardHeight);
                        if (isVKeyMap) {
                            if(isShowKeyboard){
                                // Hidden once the difference falls back to status bar plus key
                                // bar. In the example, 120 <= 72 + 120.
                                if(heightDiff<=statusBarHeight+vHeight){
                                    isShowKeyboard =false;
                                    listener.onSoftKeyBoardChange(keyboardHeight, isShowKeyboard);
                                }
                            }else if(heightDiff>statusBarHeight && heightDiff>height/4){
                                isShowKeyboard = true;
                                listener.onSoftKeyBoardChange(keyboardHeight, isShowKeyboard);

                            }
                        }else{
                            if(isShowKeyboard){
                                // Without a key bar, any difference above the status bar counts as
                                // shown, with no quarter threshold.
                                if(heightDiff<=statusBarHeight){
                                    isShowKeyboard = false;
                                    listener.onSoftKeyBoardChange(keyboardHeight, isShowKeyboard);
                                }
                            }else if(heightDiff>statusBarHeight){
                                isShowKeyboard = true;
                                listener.onSoftKeyBoardChange(keyboardHeight, isShowKeyboard);

                            }
                        }
                    }
                });
    }

    public void removeGlobalOnLayoutListener(Activity activity){
        final View decorView = activity.getWindow().getDecorView();
        if(onGlobalLayoutListener != null){
            // Below API 16 only the older removeGlobalOnLayoutListener name exists. The field is
            // not cleared afterwards.
            if (Build.VERSION.SDK_INT < 16) {
                decorView.getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListener);
            } else {
                decorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
            }
        }
    }

    private static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the name is not found, and getDimensionPixelSize then
        // throws Resources.NotFoundException.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    public interface OnSoftKeyboardChangeListener {
        void onSoftKeyBoardChange(int softKeybardHeight, boolean visible);
    }



    public static int getNavigationBarHeight(Context context){
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // As with the status bar, a missing "navigation_bar_height" resource makes this throw
        // rather than return 0.
        return resources.getDimensionPixelSize(resourceId);
    }


    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    static private   InputMethodManager   imm ;
    public static void hideKeyboard(Context ctrl ,   View view) {  
    	//隐藏软键盘  
    	view.requestFocus(); 
    	imm = (InputMethodManager) ctrl.getSystemService(Context.INPUT_METHOD_SERVICE);  
    	imm.hideSoftInputFromWindow(view. getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  
    	  
    }  

    public static  void hideKeyboard(Activity activity){
        imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            // With no focused view there is no window token to use, so nothing is hidden.
            return;
        }
        // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(focus.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);  
    }

    public   void showKeyboard(Context  context ,  View   view1){  
          
          
           // An instance method that still writes the shared static field; flags 0 request a plain
           // show for view1.
           imm = ( InputMethodManager)  context.getSystemService(Context.INPUT_METHOD_SERVICE);  
           imm.showSoftInput(view1, 0);  
    }
}
