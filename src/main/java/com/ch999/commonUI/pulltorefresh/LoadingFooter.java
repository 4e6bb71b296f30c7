package com.ch999.commonUI.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表底部的加载更多：空闲、加载中、没有更多、网络错误
 */
public class LoadingFooter {
    public enum State {
        Idle, TheEnd, Loading, NetWorkError
    }

    private final LinearLayout mView;
    private final ProgressBar mProgress;
    private final TextView mText;
    private State mState = State.Idle;

    public LoadingFooter(Context context) {
        mView = new LinearLayout(context);
        mView.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        mView.setPadding(pad, pad, pad, pad);
        mProgress = new ProgressBar(context);
        mView.addView(mProgress, new LinearLayout.LayoutParams(pad * 2, pad * 2));
        mText = new TextView(context);
        mText.setTextColor(Color.GRAY);
        mView.addView(mText);
        setState(State.Idle);
    }

    public View getView() {
        return mView;
    }

    public State getState() {
        return mState;
    }

    public void setState(final State state, long delay) {
        mView.postDelayed(new Runnable() {
            @Override
            public void run() {
                setState(state);
            }
        }, delay);
    }

    public void setState(State state) {
        mState = state;
        mView.setVisibility(View.VISIBLE);
        mProgress.setVisibility(state == State.Loading ? View.VISIBLE : View.GONE);
        switch (state) {
            case Loading:
                mText.setText("加载中...");
                break;
            case TheEnd:
                mText.setText("没有更多了");
                break;
            case NetWorkError:
                mText.setText("网络错误，点击重试");
                break;
            default:
                mView.setVisibility(View.GONE);
                mText.setText("");
                break;
        }
    }
}
