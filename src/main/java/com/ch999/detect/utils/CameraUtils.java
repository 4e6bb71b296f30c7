package com.ch999.detect.utils;

import android.hardware.Camera;

import java.util.List;

/**
 * 摄像头信息：HasFrontCamera / HasBackCamera 给出该朝向摄像头的编号，没有时为 2
 */
public class CameraUtils {
    public static final int NO_CAMERA = 2;

    public static int HasFrontCamera() {
        return findCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public static int HasBackCamera() {
        return findCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return NO_CAMERA;
    }

    /**
     * 摄像头的最大照片像素，如 "1200万"；没有该摄像头或打不开时为 "无"
     */
    public static String getCameraPixels(int cameraId) {
        if (cameraId == NO_CAMERA) {
            return "无";
        }
        Camera camera = null;
        try {
            camera = Camera.open(cameraId);
            List<Camera.Size> sizes = camera.getParameters().getSupportedPictureSizes();
            long max = 0;
            if (sizes != null) {
                for (Camera.Size size : sizes) {
                    max = Math.max(max, (long) size.width * size.height);
                }
            }
            return max == 0 ? "无" : Math.round(max / 10000.0) + "万";
        } catch (RuntimeException e) {
            return "无";
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }
}
