/*
 * Runs a two-step camera check in which the user confirms the front preview and then the back
 * preview, and the combined verdict is posted on the event bus. Camera detection and opening run
 * on worker threads. CameraInterface calls back into cameraHasOpened, which starts the preview on
 * the full-screen surface. Each answer goes through next, which tracks the current side in a
 * static flag. The last answer posts "0" when both sides passed and "1" otherwise, then closes the
 * screen.
 */
package com.ch999.detect.View.activity;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ch999.detect.AppBaseActivity;
import com.ch999.detect.R;
import com.ch999.detect.View.widget.camera.CameraInterface;
import com.ch999.detect.View.widget.camera.CameraSurfaceView;
import com.ch999.detect.View.widget.camera.DisplayUtil;
import com.ch999.detect.utils.CameraUtils;
import com.ch999.detect.utils.DeviceUtils;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;

public class CommerActivity extends AppBaseActivity implements CameraInterface.CamOpenOverCallback, View.OnClickListener {
    /**
     * The flag is static, so its value carries over to later instances of this screen. next clears
     * it after posting the final result so the next run starts on the front camera.
     */
    public static boolean isBackCamerea = false;
    public static String EXTRA_ISCAMEREA = "extra_iscamerea";
    CameraSurfaceView surfaceView = null;
    float previewRate = -1f;
    TextView tv_call;
    TextView tv_true;
    TextView tv_false;
    /**
     * Guards the delayed start so that it opens the camera at most once.
     */
    boolean isFast;
    /**
     * 0 means the preview looked right (tv_true) and 1 means it did not (tv_false). Both default
     * to 0, so a side that is never asked counts as passed.
     */
    int preGood, backGood;

    @Override
    public int getLayoutId() {
        return R.layout.activity_commer;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (!isFast) {
                    isFast = true;
                    openCamera();
                }
            }
        }).start();

        // This runs at once on the UI thread while the camera opens about 50 ms later, so
        // previewRate is usually set before cameraHasOpened reads it. It needs surfaceView to have
        // been found by findView already.
        initViewParams();
    }

    private void openCamera() {
        // Camera probing and opening run off the UI thread, and anything that touches the UI is
        // posted back with runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                getIntent().getBooleanExtra(EXTRA_ISCAMEREA, false);
                // HasFrontCamera / HasBackCamera return 2 when the camera is missing
                if (CameraUtils.HasFrontCamera() == 2 && CameraUtils.HasBackCamera() == 2) {
                    CommerActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendSuccess("0");
                        }
                    });
                    return;
                }
                // With no front camera, the test jumps straight to the back side, and preGood
                // stays 0, so the back answer alone decides the result.
                if (CameraUtils.HasFrontCamera() == 2) {
                    isBackCamerea = true;
                }
                // With only a front camera, mIsOnlyFront makes next treat the first answer as the
                // final one.
                if (CameraUtils.HasFrontCamera() != 2 && CameraUtils.HasBackCamera() == 2) {
                    mIsOnlyFront = true;
                }
                if (isBackCamerea) {
                    if (DeviceUtils.hasBackFacingCamera()) {
                        CameraInterface.getInstance().doOpenCamera(CommerActivity.this, Camera.CameraInfo.CAMERA_FACING_BACK);
                    } else {
                        CommerActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, "无后置摄像头", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else {
                    if (DeviceUtils.hasFrontFacingCamera()) {
                        CameraInterface.getInstance().doOpenCamera(CommerActivity.this, Camera.CameraInfo.CAMERA_FACING_FRONT);
                    } else {
                        CommerActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, "无前置摄像头", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }
        }.start();
    }

    /**
     * onPause has already stopped the camera, so returning to the screen stops it again to be safe
     * and reopens the side in isBackCamerea.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        CameraInterface.getInstance().doStopCamera();
        openCamera();
    }

    /**
     * Called through CamOpenOverCallback once doOpenCamera succeeds. It binds the preview to the
     * surface using the screen ratio from initViewParams.
     */
    @Override
    public void cameraHasOpened() {
        SurfaceHolder holder = surfaceView.getSurfaceHolder();
        CameraInterface.getInstance().doStartPreview(this, holder, previewRate);
    }

    /**
     * Stretches the surface to the full screen size in pixels and saves that screen ratio as the
     * preview rate.
     */
    private void initViewParams() {
        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        Point p = DisplayUtil.getScreenMetrics(this);
        params.width = p.x;
        params.height = p.y;
        previewRate = DisplayUtil.getScreenRate(this); //默认全屏的比例预览
        surfaceView.setLayoutParams(params);
    }

    @Override
    public void findView() {
        surfaceView = (CameraSurfaceView) findViewById(R.id.camera_surfaceview);
        tv_call = (TextView) findViewById(R.id.tv_call);
        tv_true = (TextView) findViewById(R.id.tv_true);
        tv_false = (TextView) findViewById(R.id.tv_false);
        tv_true.setOnClickListener(this);
        tv_false.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_true) {
            next(0);
        } else if (id == R.id.tv_false) {
            next(1);
        }
    }

    /**
     * For example, if the front is marked good (preGood 0) and the back is marked bad (backGood
     * 1), the result is "1". The result is "0" only when both are 0.
     */
    public void next(int ok) {
        // On a front-only device this sends the first answer down the final branch. Tapping false
        // there gives backGood 1, which posts "1".
        if (mIsOnlyFront) isBackCamerea = true;
        if (isBackCamerea) {
            backGood = ok;
            if (preGood == 0 && backGood == 0) {
                sendSuccess("0");
            } else {
                sendSuccess("1");
            }
            isBackCamerea = false;
        } else {
            preGood = ok;
            tv_call.setText("摄像功能-后置摄像头");
            isBackCamerea = true;
            // The front camera must be released before openCamera reopens the back one.
            CameraInterface.getInstance().doStopCamera();
            openCamera();

        }
    }

    private boolean mIsOnlyFront;

    private void sendSuccess(String msg) {
        BusEvent event = new BusEvent();
        // The camera result goes to bus subscribers before this screen closes.
        event.setAction(NewDetectActivity.BUSACTION_CAMERADETECT_SUCCESS);
        event.setContent(msg);

        BusProvider.getInstance().post(event);
        finish();
    }

    /**
     * Leaving by back forces the final branch with a fail answer, so "1" is always posted and the
     * screen closes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        isBackCamerea = true;
        next(1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CameraInterface.getInstance().doStopCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
