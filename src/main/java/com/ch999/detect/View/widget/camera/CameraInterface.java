package com.ch999.detect.View.widget.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * 摄像头（单例）：按朝向打开、在 SurfaceHolder 上预览、停止并释放。同一时刻只开一个摄像头
 */
public class CameraInterface {
    private static CameraInterface mCameraInterface;
    private Camera mCamera;
    private boolean isPreviewing = false;

    public interface CamOpenOverCallback {
        void cameraHasOpened();
    }

    private CameraInterface() {
    }

    public static synchronized CameraInterface getInstance() {
        if (mCameraInterface == null) {
            mCameraInterface = new CameraInterface();
        }
        return mCameraInterface;
    }

    /**
     * 打开 facing 朝向的摄像头，打开后回调；没有该朝向的摄像头或打不开时不回调
     */
    public synchronized void doOpenCamera(CamOpenOverCallback callback, int facing) {
        doStopCamera();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                try {
                    mCamera = Camera.open(i);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    mCamera = null;
                    return;
                }
                callback.cameraHasOpened();
                return;
            }
        }
    }

    /**
     * 以最接近 previewRate（高/宽）的预览尺寸竖屏预览
     */
    public synchronized void doStartPreview(Context context, SurfaceHolder holder, float previewRate) {
        if (mCamera == null) {
            return;
        }
        if (isPreviewing) {
            mCamera.stopPreview();
        }
        try {
            Camera.Parameters params = mCamera.getParameters();
            Camera.Size size = closest(params.getSupportedPreviewSizes(), previewRate);
            if (size != null) {
                params.setPreviewSize(size.width, size.height);
            }
            mCamera.setParameters(params);
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            isPreviewing = true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    public synchronized void doStopCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            isPreviewing = false;
            mCamera.release();
            mCamera = null;
        }
    }

    private static Camera.Size closest(List<Camera.Size> sizes, float rate) {
        Camera.Size best = null;
        if (sizes == null) {
            return null;
        }
        for (Camera.Size s : sizes) {
            // 预览尺寸是横屏的宽高
            float r = (float) s.width / s.height;
            if (best == null || Math.abs(r - rate) < Math.abs((float) best.width / best.height - rate)) {
                best = s;
            }
        }
        return best;
    }
}
