package com.ch999.View;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏：左边返回（图标+文字），中间标题，右边按钮（文字或图标）
 */
public class MDToolbar extends Toolbar {
    private final ImageView mBackIcon;
    private final TextView mBackTitle;
    private final TextView mMainTitle;
    private final TextView mRightTitle;
    private final ImageView mRightIcon;
    private final LinearLayout mBack;
    private final LinearLayout mRight;
    private OnMenuClickListener mListener;

    public interface OnMenuClickListener {
        void onBackClick();

        void onRigthClick();
    }

    public MDToolbar(Context context) {
        this(context, null);
    }

    public MDToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentInsetsAbsolute(0, 0);
        int pad = dp(12);
        RelativeLayout bar = new RelativeLayout(context);

        mBack = new LinearLayout(context);
        mBack.setGravity(Gravity.CENTER_VERTICAL);
        mBack.setPadding(pad, 0, pad, 0);
        mBackIcon = new ImageView(context);
        mBack.addView(mBackIcon, new LinearLayout.LayoutParams(dp(20), dp(20)));
        mBackTitle = text(context, 15);
        mBack.addView(mBackTitle);
        RelativeLayout.LayoutParams lpBack = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lpBack.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(mBack, lpBack);

        mMainTitle = text(context, 18);
        mMainTitle.setSingleLine(true);
        RelativeLayout.LayoutParams lpTitle = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpTitle.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(mMainTitle, lpTitle);

        mRight = new LinearLayout(context);
        mRight.setGravity(Gravity.CENTER_VERTICAL);
        mRight.setPadding(pad, 0, pad, 0);
        mRightTitle = text(context, 15);
        mRight.addView(mRightTitle);
        mRightIcon = new ImageView(context);
        mRightIcon.setVisibility(GONE);
        mRight.addView(mRightIcon, new LinearLayout.LayoutParams(dp(20), dp(20)));
        RelativeLayout.LayoutParams lpRight = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lpRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(mRight, lpRight);

        addView(bar, new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBackClick();
                } else if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        mRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRigthClick();
                }
            }
        });
    }

    private TextView text(Context context, int sp) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(Color.BLACK);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        return tv;
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        mListener = listener;
    }

    public void setMainTitle(String title) {
        mMainTitle.setText(title);
    }

    public void setMainTitleColor(int color) {
        mMainTitle.setTextColor(color);
    }

    public void setBackTitle(String title) {
        mBackTitle.setText(title);
    }

    public void setBackTitleColor(int color) {
        mBackTitle.setTextColor(color);
    }

    public void setBackIcon(int resId) {
        mBackIcon.setImageResource(resId);
    }

    public void setBackIcon(int resId, int width, int height) {
        mBackIcon.setImageResource(resId);
        mBackIcon.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }

    public void setBackVisibility(int visibility) {
        mBack.setVisibility(visibility);
    }

    public void setRightTitle(String title) {
        mRightTitle.setText(title);
    }

    public void setRightTitleColor(int color) {
        mRightTitle.setTextColor(color);
    }

    public void setRightIcon(int resId) {
        mRightIcon.setImageResource(resId);
        mRightIcon.setVisibility(VISIBLE);
    }

    public void setRightIcon(int resId, int width, int height) {
        setRightIcon(resId);
        mRightIcon.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }

    public void setRightVisibility(int visibility) {
        mRight.setVisibility(visibility);
    }

    public void setToolbarBackgroud(int color) {
        setBackgroundColor(color);
    }
}
