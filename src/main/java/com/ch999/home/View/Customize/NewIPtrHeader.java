/*
 * Pull-to-refresh header for the swipe-to-load layout that plays a frame animation while the user
 * drags. It inflates its own layout and keeps the inner image view. Each onMove call puts the
 * animation drawable on that image and starts it if it is not already running. onReset stops the
 * animation 100 ms later. A TimerTask and a Handler can also cycle static frames into the same
 * image: the task picks the frame number and the Handler swaps the picture on the thread that
 * created the header.
 */
package com.ch999.home.View.Customize;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.ch999.home.R;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.TimerTask;

public class NewIPtrHeader extends FrameLayout implements SwipeRefreshTrigger, SwipeTrigger {

    private View mView;
    private ImageView mPullToefreshImage;

    public NewIPtrHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewIPtrHeader(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public NewIPtrHeader(@NonNull Context context) {
        super(context);
        initView(context);
    }


    private void initView(Context context) {
        // The layout is inflated without a parent and then added, so this FrameLayout holds it as
        // its only child.
        mView = inflate(context, R.layout.iptr_header, null);
        mPullToefreshImage = (ImageView) mView.findViewById(R.id.pull_to_refresh_image);
        addView(mView);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onPrepare() {
        mPullToefreshImage.setBackgroundResource(R.drawable.animation);

    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // The background is set again on every move and then read back, so mAnimation always
        // refers to the drawable now on the image.
        mPullToefreshImage.setBackgroundResource(R.drawable.animation);
        mAnimation = (AnimationDrawable) mPullToefreshImage.getBackground();
        if (!mAnimation.isRunning()) {
            mAnimation.start();
        }

    }

    /**
     * This is null until the first onMove call, which is why onReset checks for null.
     */
    private AnimationDrawable mAnimation;

    @Override
    public void onRelease() {

    }
    //下拉状态------释放时的回调

    @Override
    public void onComplete() {

    }
    //刷新完成后的回调,回弹之前被调用


    @Override
    public void onReset() {

        // The stop is posted 100 ms later on the view's queue rather than done at once.
        mView.postDelayed(new Runnable() {
            public void run() {
                if (mAnimation != null && mAnimation.isRunning()) {
                    mAnimation.stop();
                }
            }
        }, 100);


    }

    /**
     * Handler 来接收定时消息更新UI
     * MyTask 接收计时信息，交由Handler来执行 UI更新
     */


    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    AsynImageUtil.display(R.mipmap.resh1, mPullToefreshImage);
                    break;
                case 2:
                    AsynImageUtil.display(R.mipmap.resh2, mPullToefreshImage);
                    break;
                case 3:
                    AsynImageUtil.display(R.mipmap.resh3, mPullToefreshImage);
                    break;
                case 4:
                    AsynImageUtil.display(R.mipmap.resh4, mPullToefreshImage);
                    break;
                default:
                    AsynImageUtil.display(R.mipmap.resh5, mPullToefreshImage);
                    break;
            }
        }
    };

    private class MyTask extends TimerTask {

        @Override
        public void run() {
            // A flag of -1 pauses the cycle without cancelling the task. Otherwise the flag runs
            // 1, 2, 3, 4, 5, 6, then resets to 0 and increments to 1 again.
            if (mHeaderFlage != -1) {
                if (mHeaderFlage > 5) {
                    mHeaderFlage = 0;
                }
                mHeaderFlage++;
                Message msg = new Message();
                msg.what = mHeaderFlage;
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * 当前播放帧的标记
     */
    private int mHeaderFlage;
}
