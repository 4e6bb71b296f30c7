/*
 * Shows a list of image URLs, passed as "pics", as frames stacked in one RelativeLayout, and lets
 * horizontal drags step through them. setUp adds one invisible ImageView per URL in list order,
 * and showImage matches child position against currIndex to show exactly one of them. Each
 * finished load sizes its view to the screen width and bumps count; once half the images are in,
 * the loading layer is switched and the current frame shown. onTouchEvent moves currIndex one step
 * at a time, and showImage wraps it into range.
 */
package com.ch999.product.View.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ch999.baseres.BaseActivity;
import com.ch999.product.R;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.ArrayList;

public class ThreeDActivity extends BaseActivity {
    private static final String TAG = "ThreeDActivity";
    private RelativeLayout relativeLayout;
    private TextView tvTitle;
    private float downX;
    private int currIndex;
    private ArrayList<String> pics;
    private LoadingLayout loadingLayout;

    /**
     * Number of images whose load has finished, compared against half the list size in
     * updateCount.
     */
    private int count;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_3d);
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {
        relativeLayout = (RelativeLayout) findViewById(R.id.rl);
        tvTitle = (TextView) findViewById(R.id.top_tittle);
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);

    }

    @Override
    public void setUp() {
        String brand = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(brand)) {
            tvTitle.setText(brand);
        }
        loadingLayout.prepare();
        loadingLayout.setDisplayViewLayer(0);
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        final int screenWidth = manager.getDefaultDisplay().getWidth();
        // The "pics" extra is required: if it is null, the pics.size() call in the loop below
        // throws.
        pics = getIntent().getStringArrayListExtra("pics");
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        for (int i = 0; i < pics.size(); i++) {
            final ImageView imageView = new ImageView(this);
            imageView.setVisibility(View.INVISIBLE);
            relativeLayout.addView(imageView, params);
            final String url = pics.get(i);
            AsynImageUtil.display(url, imageView, new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                    updateCount();

                    Log.i(TAG, "onResourceReady: " + url);
                    // Fits the image to the screen width while keeping its aspect ratio. For a
                    // 1080px screen and a 540x720 image, scale is 2.0 and the height becomes 1440.
                    float scale = 1f * screenWidth / resource.getIntrinsicWidth();
                    int height = (int) (resource.getIntrinsicHeight() * scale);
                    imageView.getLayoutParams().height = height;
                    imageView.getLayoutParams().width = screenWidth;
                    imageView.requestLayout();
                }
            });
        }
    }

    private void updateCount() {
        count++;
        // Uses integer division, so 5 pictures need 2 loads and a single picture needs 0, meaning
        // the first load passes. Every later load passes too, which switches the layer and redraws
        // the current frame again.
        if (count >= pics.size() / 2) {
            loadingLayout.setDisplayViewLayer(4);
            showImage();
        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = event.getX();
            // Each move of more than 10px steps one frame, right to increase and left to decrease.
            // downX is then reset to the current x, so a long drag steps once per further 10px.
            if (Math.abs(x - downX) > 10) {
                if (x - downX > 0) {
                    currIndex++;
                } else if (x - downX < 0) {
                    currIndex--;
                }
                showImage();
                downX = x;
                return true;
            }
        }
        // Up, cancel and small moves are not consumed.
        return false;
    }

    /**
     * 显示指定图片
     */
    private void showImage() {
        if (pics.isEmpty()) {
            return;
        }
        // Adds one list length, which is enough because currIndex only moves by one between
        // normalisations. With 5 pictures, -1 becomes 4, and the modulo then turns 5 into 0.
        if (currIndex < 0) {
            currIndex = currIndex + pics.size();
        }
        currIndex = currIndex % pics.size();
        for (int i = 0; i < relativeLayout.getChildCount(); i++) {
            if (i == currIndex) {
                relativeLayout.getChildAt(i).setVisibility(View.VISIBLE);
            } else {
                relativeLayout.getChildAt(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Closes the screen only when the clicked view is the top back image.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.top_back_img) {
            finish();
        }
    }
}
