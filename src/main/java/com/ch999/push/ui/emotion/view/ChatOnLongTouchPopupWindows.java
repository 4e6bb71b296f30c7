/*
 * Shows a popup menu of three actions over a long-pressed chat item. The constructor inflates the
 * layout and measures it once to keep its size. show records the item position and places the
 * popup centred above the anchor view. Each of the three text views passes that stored position to
 * the listener's matching callback and then dismisses the popup. If no listener is set, taps on
 * the options do nothing and the popup stays open.
 */
package com.ch999.push.ui.emotion.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ch999.push.R;

public class ChatOnLongTouchPopupWindows extends PopupWindow {
    Context mContext;
    /**
     * Measured once in init, then used by show to raise the popup by its own height.
     */
    private int popupHeight;
    private int popupWidth;
    /**
     * Set by each call to show and handed to whichever callback is tapped, so it always holds the
     * most recently shown position.
     */
    private int mPosation;

    private OnLongTouchPopupWindowsEvent mOnLongTouchPopupWindowsEvent;

    /**
     * Each callback receives the item position that was given to show.
     */
    public interface OnLongTouchPopupWindowsEvent{
        void ChangeSensor(int posation);
        void delageMessage(int posation);
        void audioChangeText(int position);

    }


    public ChatOnLongTouchPopupWindows(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        View inflate = View.inflate(mContext, R.layout.chat_long_touch_layout, null);
        setContentView(inflate);


        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);

        ColorDrawable dw = new ColorDrawable(0xcc000000);
        setBackgroundDrawable(dw);
        // A non-null background together with outside-touchable lets a tap outside the window
        // dismiss it.
        setOutsideTouchable(true);
        // Passing 0 for both specs means UNSPECIFIED, so the content reports its natural wrap
        // size. This happens only here, so later changes to the content do not update the stored
        // size.
        inflate.measure(0, 0);
        popupHeight = inflate.getMeasuredHeight();
        popupWidth = inflate.getMeasuredWidth();

        TextView tvChangeSeneor = (TextView) inflate.findViewById(R.id.tv_change_sensor);
        TextView tvDelageMessage = (TextView) inflate.findViewById(R.id.tv_delage_message);
        TextView tvAudioChageTExt = (TextView) inflate.findViewById(R.id.tv_audio_change_text);

        tvChangeSeneor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs inside the null check, so with no listener the popup stays open.
                if (mOnLongTouchPopupWindowsEvent != null) {
                    mOnLongTouchPopupWindowsEvent.ChangeSensor(mPosation);
                    dismiss();
                }
            }
        });
        tvDelageMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnLongTouchPopupWindowsEvent != null) {
                    mOnLongTouchPopupWindowsEvent.delageMessage(mPosation);
                    dismiss();
                }
            }
        });
        tvAudioChageTExt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnLongTouchPopupWindowsEvent != null) {
                    mOnLongTouchPopupWindowsEvent.audioChangeText(mPosation);
                    dismiss();
                }
            }
        });
    }

    /**
     * For example, an anchor at x=100 with width 200 and a popup width of 120 gives x = 100 + 100
     * − 60 = 140. An anchor at y=500 with a popup height of 80 gives y = 420.
     */
    public void show(int posation, View v) {
        mPosation = posation;

        int[] location = new int[2];
        v.getLocationOnScreen(location);

        // centred horizontally above the anchor view
        showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() / 2 - popupWidth / 2, location[1] - popupHeight);

    }

    /**
     * Replaces any earlier listener, and may be called before or after show.
     */
    public void setOnLongTouchPopupWindowsEvent(OnLongTouchPopupWindowsEvent onLongTouchPopupWindowsEvent) {
        this.mOnLongTouchPopupWindowsEvent = onLongTouchPopupWindowsEvent;
    }
}
