package com.ch999.util;

import android.content.Context;
import android.net.Uri;

import com.gardevex.mylib.http.iface.DataResponse;

import java.io.File;

/**
 * 上传前压缩图片：长边不超过 1280 像素、JPEG 质量 80，完成后回调压缩后的 File
 */
public class ImageUtil {

    public static void lubanCompress(Context context, File file, DataResponse response) {
        if (file == null || !file.exists()) {
            response.onFail("图片不存在");
            return;
        }
        ImageData data = new ImageData(Uri.fromFile(file));
        String name = System.currentTimeMillis() + "_" + file.getName().replaceAll("\\.[^.]*$", "") + ".jpg";
        if ("true".equals(data.compress(context, 1280, 1280, name))) {
            response.onSucc(new File(data.filepath));
        } else {
            response.onFail("图片压缩失败");
        }
    }
}
