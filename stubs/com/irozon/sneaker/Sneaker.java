// Stands in for Sneaker (com.irozon.sneaker): a banner with an icon and a message shown over the
// top of an activity's window in the given colour, hidden after its duration or by hide().
package com.irozon.sneaker;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class Sneaker {
    public interface OnSneakerClickListener {
        void onSneakerClick(View view);
    }

    private static WeakReference<View> current;

    private final Activity activity;
    private int icon;
    private int iconTint = -1;
    private int duration = 3000;
    private String message = "";
    private int messageColor = -1;
    private OnSneakerClickListener listener;

    private Sneaker(Activity activity) {
        this.activity = activity;
    }

    public static Sneaker with(Activity activity) {
        return new Sneaker(activity);
    }

    /** tint -1: the icon's own colours. */
    public Sneaker setIcon(int icon, int tint) {
        this.icon = icon;
        this.iconTint = tint;
        return this;
    }

    public Sneaker setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    /** textColor -1: white. */
    public Sneaker setMessage(String message, int textColor) {
        this.message = message;
        this.messageColor = textColor;
        return this;
    }

    public Sneaker setOnSneakerClickListener(OnSneakerClickListener listener) {
        this.listener = listener;
        return this;
    }

    public static void hide() {
        View view = current == null ? null : current.get();
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        current = null;
    }

    public void sneak(int backgroundColor) {
        hide();
        // the decor view, not the content view: setContentView clears the content view
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        bar.setBackgroundColor(backgroundColor);
        if (icon != 0) {
            ImageView iconView = new ImageView(activity);
            iconView.setImageResource(icon);
            if (iconTint != -1) iconView.setColorFilter(iconTint, PorterDuff.Mode.SRC_IN);
            bar.addView(iconView, new LinearLayout.LayoutParams(pad * 2, pad * 2));
        }
        TextView text = new TextView(activity);
        text.setText(message);
        text.setTextColor(messageColor == -1 ? Color.WHITE : messageColor);
        text.setPadding(pad, 0, 0, 0);
        bar.addView(text);
        if (listener != null) {
            bar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSneakerClick(v);
                }
            });
        }
        content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        current = new WeakReference<View>(bar);
        bar.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (current != null && current.get() == bar) hide();
            }
        }, duration);
    }
}
