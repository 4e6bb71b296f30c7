package com.ch999.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.gardevex.mylib.utils.FileUtil;

import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 一张待上传的图片：来源 Uri，compress 后的文件路径与宽高
 */
public class ImageData {
    public Uri imgUri;
    /** 压缩后的文件路径 */
    public String filepath;
    private String width;
    private String height;

    public ImageData() {
    }

    public ImageData(Uri uri) {
        this.imgUri = uri;
        if (uri != null && "file".equals(uri.getScheme())) {
            this.filepath = uri.getPath();
        }
    }

    /**
     * 按 maxWidth × maxHeight 等比缩小后存为 JPEG（FileUtil.appSavePathFile(fileName)），
     * 成功时记下路径与宽高并返回 "true"，失败返回 "false"
     */
    public String compress(Context context, int maxWidth, int maxHeight, String fileName) {
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(imgUri);
            BitmapFactory.decodeStream(in, null, opt);
            if (in != null) {
                in.close();
            }
            int sample = 1;
            while (opt.outWidth / (sample * 2) >= maxWidth && opt.outHeight / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inSampleSize = sample;
            in = context.getContentResolver().openInputStream(imgUri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, decode);
            if (in != null) {
                in.close();
            }
            if (bitmap == null) {
                return "false";
            }
            // The power-of-two sample only halves while both sides stay at or above the limits, so
            // the rest is scaled here, e.g. 2000 x 1500 into 480 x 800 becomes 480 x 360.
            float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
            if (scale < 1) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
            String path = FileUtil.appSavePathFile(fileName);
            FileOutputStream out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            filepath = path;
            width = String.valueOf(bitmap.getWidth());
            height = String.valueOf(bitmap.getHeight());
            return "true";
        } catch (Exception e) {
            e.printStackTrace();
            return "false";
        }
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }
}
