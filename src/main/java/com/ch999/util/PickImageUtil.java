package com.ch999.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.gardevex.mylib.utils.FileUtil;

import java.io.File;

/**
 * 拍照（请求码 100）或从相册选图（请求码 1002），在 onActivityResult 里用 handleResult 取得图片的 Uri
 */
public class PickImageUtil {
    public static final int REQUEST_CAMERA = 100;
    public static final int REQUEST_PHOTO = 1002;
    private static Uri sCameraUri;

    public static void startCamera(Activity activity) {
        File file = new File(FileUtil.appSavePathFile(System.currentTimeMillis() + "_camera.jpg"));
        sCameraUri = Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, sCameraUri);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void startPhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PHOTO);
    }

    /** 取消或不是本类发起的请求时返回 null */
    public static Uri handleResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        if (requestCode == REQUEST_CAMERA) {
            return sCameraUri;
        }
        if (requestCode == REQUEST_PHOTO && data != null) {
            return data.getData();
        }
        return null;
    }
}
