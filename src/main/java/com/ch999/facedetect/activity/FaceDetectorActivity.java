package com.ch999.facedetect.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ch999.commonUI.UITools;
import com.ch999.facedetect.R;
import com.ch999.facedetect.request.FaceDetectRequest;
import com.ch999.facedetect.view.DrawFacesView;
import com.tbruyelle.rxpermissions.RxPermissions;

import imagecompressutil.example.com.lubancompresslib.CompressUtil;
import imagecompressutil.example.com.lubancompresslib.DataResponse;
import imagecompressutil.example.com.lubancompresslib.ProcessListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

import rx.functions.Action1;

/**
 * 人脸识别：前置摄像头预览并检测人脸，框出第一张脸后拍照，压缩后上传识别，结果交给 DetectResultActivity。
 * 没有摄像头或摄像头不支持人脸检测时提示后关闭
 */
public class FaceDetectorActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.FaceDetectionListener {
    private Camera mCamera;
    private int mCameraId = -1;
    private DrawFacesView mDrawFacesView;
    private final Matrix mMatrix = new Matrix();
    private boolean isTaking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_detector);
        mDrawFacesView = (DrawFacesView) findViewById(R.id.draw_faces);
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (mCameraId == -1 || info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                mCameraId = i;
            }
        }
        if (mCameraId == -1) {
            UITools.toastShowShort(this, "未检测到摄像头");
            finish();
            return;
        }
        RxPermissions.getInstance(this).request(Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    SurfaceHolder holder = ((SurfaceView) findViewById(R.id.surface_face)).getHolder();
                    holder.addCallback(FaceDetectorActivity.this);
                    // 授权晚于预览面创建时，回调已错过 surfaceCreated/surfaceChanged，补调一次
                    if (holder.getSurface() != null && holder.getSurface().isValid()) {
                        surfaceCreated(holder);
                        surfaceChanged(holder, PixelFormat.UNKNOWN, holder.getSurfaceFrame().width(), holder.getSurfaceFrame().height());
                    }
                } else {
                    UITools.toastShowShort(FaceDetectorActivity.this, "请允许使用摄像头");
                    finish();
                }
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera = Camera.open(mCameraId);
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            if (mCamera.getParameters().getMaxNumDetectedFaces() <= 0) {
                UITools.toastShowShort(this, "本机摄像头不支持人脸检测");
                finish();
                return;
            }
            mCamera.setFaceDetectionListener(this);
            mCamera.startFaceDetection();
        } catch (Exception e) {
            e.printStackTrace();
            UITools.toastShowShort(this, "摄像头打开失败");
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // 相机坐标（-1000~1000）转为预览视图坐标，前置摄像头左右镜像
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        mMatrix.reset();
        mMatrix.setScale(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? -1 : 1, 1);
        mMatrix.postRotate(90);
        mMatrix.postScale(width / 2000f, height / 2000f);
        mMatrix.postTranslate(width / 2f, height / 2f);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onFaceDetection(Camera.Face[] faces, Camera camera) {
        mDrawFacesView.updateFaces(mMatrix, faces.length > 0 ? faces[0] : null);
        if (faces.length == 0 || isTaking) {
            return;
        }
        isTaking = true;
        mDrawFacesView.showLoading();
        camera.stopFaceDetection();
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                upload(data);
            }
        });
    }

    /**
     * 照片存到缓存目录，压缩后以 base64 上传识别
     */
    private void upload(byte[] jpeg) {
        final File picture = new File(getCacheDir(), "face_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(jpeg);
        } catch (Exception e) {
            retry("照片保存失败");
            return;
        }
        new CompressUtil(this).withPath(picture.getPath()).needCompress(true).setProcessListener(new ProcessListener() {
            @Override
            public void error(String msg) {
                retry(msg);
            }

            @Override
            public void success(final File file) {
                String base64;
                try (FileInputStream in = new FileInputStream(file)) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        bytes.write(buf, 0, n);
                    }
                    base64 = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
                } catch (Exception e) {
                    retry("照片读取失败");
                    return;
                }
                FaceDetectRequest.uploadDetectData(FaceDetectorActivity.this, base64, new DataResponse() {
                    @Override
                    public void onSucc(Object response) {
                        picture.delete();
                        Intent intent = new Intent(FaceDetectorActivity.this, DetectResultActivity.class);
                        intent.putExtra("detectResult", (java.io.Serializable) response);
                        intent.putExtra("picPath", file.getPath());
                        startActivityForResult(intent, 1);
                        isTaking = false;
                        mDrawFacesView.removeRect();
                    }

                    @Override
                    public void onFail(String error) {
                        retry(error);
                    }
                });
            }

            @Override
            public void success(List<File> files) {
            }
        }).excute();
    }

    private void retry(String msg) {
        UITools.toastShowShort(this, msg == null ? "识别失败，请重试" : msg);
        isTaking = false;
        mDrawFacesView.removeRect();
        if (mCamera != null) {
            mCamera.startPreview();
            mCamera.startFaceDetection();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 结果页点了关闭：一起关闭；重新识别：继续检测
        if (resultCode == 101) {
            finish();
        } else if (mCamera != null) {
            mCamera.startPreview();
            mCamera.startFaceDetection();
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setFaceDetectionListener(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
