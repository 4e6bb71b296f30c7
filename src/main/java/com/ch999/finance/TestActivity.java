/*
 * Builds a test screen with a toolbar, a loading layout, a circular stroke view and an image, then
 * switches the loading layout to display layer 4 three seconds after setup. onCreate inflates the
 * layout, looks up the views and then configures them, so every view is found before setUp touches
 * it. Retry taps from the loading layout's error and no-network states only show a short toast.
 */
package com.ch999.finance;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.UITools;
import com.ch999.finance.customize.CircleStrokeView;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.example.ricky.loadinglayout.LoadingLayoutConfig;

public class TestActivity extends BaseActivity implements LoadingLayoutConfig.IOnLoadingRepeat {

    private LoadingLayout mLoadingLayout;
    private MDToolbar mToolbar;
    private CircleStrokeView mCircleStrokeView;
    private ImageView mGifImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {
        mLoadingLayout = (LoadingLayout) findViewById(R.id.loadingLayout);
        mToolbar = (MDToolbar) findViewById(R.id.toolbar);
        mCircleStrokeView = (CircleStrokeView) findViewById(R.id.circle);
        mGifImage = (ImageView) findViewById(R.id.img);
    }

    @Override
    public void setUp() {
        mToolbar.setBackIcon(R.mipmap.icon_back_black);
        mToolbar.setRightTitle("");
        mToolbar.setBackTitle("");
        mToolbar.setMainTitle("九机分期");

        mLoadingLayout.prepare();
        // Registers this activity as the retry listener, so taps on the loading layout's retry
        // states arrive in onErrorRepeat and onNoNetworkRepeat.
        mLoadingLayout.setOnLoadingRepeatListener(this);

        mCircleStrokeView.setSweepPercent(1f);


        // The delay is posted on the loading layout's own handler, so the layer change runs on the
        // UI thread 3000 ms after setUp.
        mLoadingLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoadingLayout.setDisplayViewLayer(4);
            }
        }, 3000);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onErrorRepeat() {
        UITools.toastShowShort(context, "Error Repeat");
    }

    @Override
    public void onNoNetworkRepeat() {
        UITools.toastShowShort(context, "No Network Repeat");
    }
}
