/*
 * Pull-up footer for a swipe-to-load layout that turns the shared pull-to-refresh layout into a
 * load-more prompt. Each constructor inflates that layout, hides its time text, sets the prompt
 * text and adds the layout as its only child. While the drag is in progress, onMove compares the
 * scrolled distance with the footer's own height. When the drag first reaches that height the
 * arrow turns 180 degrees and the text becomes the release prompt. When the drag falls back below
 * it, both turn back. The isRota flag keeps each animation to one run per crossing. The other
 * trigger callbacks are empty.
 */
package com.ch999.product.Customize;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.ch999.baseres.R;

public class LoadAnotherPageFooter extends FrameLayout implements SwipeTrigger, SwipeLoadMoreTrigger {

    View mRotateView;
    ImageView pull_to_refresh_image;
    TextView pull_to_refresh_text;
    TextView time;
    /**
     * True while the arrow is in its starting position; it starts true, matching the arrow's state
     * after inflation.
     */
    boolean isRota = true;
    View view;

    public LoadAnotherPageFooter(Context context) {
        super(context);
        initView(context);
    }

    public LoadAnotherPageFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadAnotherPageFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with no parent, then attached with addView, so the layout becomes this
        // FrameLayout's child.
        view = inflate(context, R.layout.pull_to_refresh_haderview, null);
        pull_to_refresh_image = view.findViewById(R.id.pull_to_refresh_image);
        pull_to_refresh_text = view.findViewById(R.id.pull_to_refresh_text);
        time = view.findViewById(R.id.pull_to_refresh_text_time);
        mRotateView = view.findViewById(R.id.refresh_content);
        pull_to_refresh_text.setText("上拉加载图文详情");
        time.setVisibility(GONE);
        addView(view);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onMove(int yScrolled, boolean isComplete, boolean automatic) {
        // Ignores moves reported once loading has finished, so the arrow only reacts while the
        // user drags.
        if (!isComplete){
            // The trigger point is the footer's height: with a 120 px footer, a drag of 130 px
            // flips the arrow up, and going back to 100 px flips it down. The sign of yScrolled
            // doesn't matter.
            if ((Math.abs(yScrolled) >= getHeight())){
                if (isRota){
                    // 向上滚动,箭头朝上
                    Animation animation = new RotateAnimation(0, 180,
                            pull_to_refresh_image .getWidth()/2, pull_to_refresh_image.getHeight()/2);
                    animation.setDuration(200);
                    // Keeps the arrow at its end angle after the 200 ms animation; without it the
                    // arrow would snap back.
                    animation.setFillAfter(true);
                    pull_to_refresh_image.startAnimation(animation);
                    pull_to_refresh_text.setText("松开立即加载图文详情");
                    isRota = false;
                }
            }else {
                // Only runs if the arrow was flipped, so small drags that never reached the height
                // start no animation.
                if (!isRota){
                    // 向下滚动,箭头朝下
                    Animation animation = new RotateAnimation(180, 0,
                            pull_to_refresh_image.getWidth()/2, pull_to_refresh_image.getHeight()/2);
                    animation.setDuration(200);
                    animation.setFillAfter(true);
                    pull_to_refresh_image.startAnimation(animation);
                    pull_to_refresh_text.setText("上拉加载图文详情");
                    isRota = true;
                }
            }
        }
    }
    
    @Override
    public void onRelease() {
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onReset() {
    }
}
