// Stands in for the local module com.example.ricky.loadinglayout: a layer laid over a screen's
// content (or around it, as its parent) that shows loading (layer 0), empty (1), error (2) or no network (3) with the picture,
// text and retry button of LoadingLayoutConfig, and gets out of the way for the content (4).
package com.example.ricky.loadinglayout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingLayout extends FrameLayout {
    public static final int LOADING = 0, EMPTY = 1, ERROR = 2, NO_NETWORK = 3, CONTENT = 4;

    private LinearLayout layer;
    private ProgressBar progress;
    private ImageView image;
    private TextView description;
    private TextView repeat;
    private int shown = LOADING;
    private LoadingLayoutConfig.IOnLoadingRepeat listener;

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Builds the layer views; the loading layer shows first. */
    public void prepare() {
        if (layer == null) {
            Context context = getContext();
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            layer = new LinearLayout(context);
            layer.setOrientation(LinearLayout.VERTICAL);
            layer.setGravity(Gravity.CENTER);
            layer.setBackgroundColor(Color.WHITE);
            progress = new ProgressBar(context);
            image = new ImageView(context);
            description = new TextView(context);
            description.setTextColor(Color.GRAY);
            description.setPadding(pad, pad, pad, pad);
            repeat = new TextView(context);
            repeat.setTextColor(Color.DKGRAY);
            repeat.setBackgroundColor(Color.LTGRAY);
            repeat.setPadding(pad * 2, pad, pad * 2, pad);
            repeat.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) return;
                    if (shown == ERROR) listener.onErrorRepeat();
                    else if (shown == NO_NETWORK) listener.onNoNetworkRepeat();
                }
            });
            layer.addView(progress);
            layer.addView(image);
            layer.addView(description);
            layer.addView(repeat);
            addView(layer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        setDisplayViewLayer(LOADING);
    }

    public void setOnLoadingRepeatListener(LoadingLayoutConfig.IOnLoadingRepeat listener) {
        this.listener = listener;
    }

    public void setDisplayViewLayer(int which) {
        LoadingLayoutConfig config = LoadingLayoutConfig.getInstance();
        switch (which) {
            case EMPTY:
                show(which, config.emptyDescription, "", config.emptyImageResId);
                break;
            case ERROR:
                show(which, config.errorDescription, config.errorRepeat, config.errorImageResId);
                break;
            case NO_NETWORK:
                show(which, config.noNetworkDescription, config.noNetworkRepeat, config.noNetworkImageResId);
                break;
            default:
                show(which, "", "", config.loadingGifId);
        }
    }

    /** Shows a layer with its own text, retry text and picture (-1: the configured picture). */
    public void setDisplayViewLayer(int which, String text, String repeatText, int imageResId) {
        LoadingLayoutConfig config = LoadingLayoutConfig.getInstance();
        int configured = which == EMPTY ? config.emptyImageResId : which == ERROR ? config.errorImageResId
                : which == NO_NETWORK ? config.noNetworkImageResId : config.loadingGifId;
        show(which, text, repeatText, imageResId == -1 ? configured : imageResId);
    }

    private void show(int which, String text, String repeatText, int imageResId) {
        if (layer == null) prepare();
        shown = which;
        if (which == CONTENT) {
            // over the content: go; around it (children of its own): hide the layer only
            if (getChildCount() > 1) layer.setVisibility(GONE);
            else setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        layer.setVisibility(VISIBLE);
        layer.bringToFront();
        progress.setVisibility(which == LOADING && imageResId == 0 ? VISIBLE : GONE);
        image.setVisibility(imageResId != 0 ? VISIBLE : GONE);
        if (imageResId != 0) image.setImageResource(imageResId);
        description.setText(text);
        description.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        repeat.setText(repeatText);
        repeat.setVisibility(TextUtils.isEmpty(repeatText) ? GONE : VISIBLE);
    }
}
