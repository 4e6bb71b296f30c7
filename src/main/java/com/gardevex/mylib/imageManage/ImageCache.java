package com.gardevex.mylib.imageManage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.gardevex.mylib.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片两级缓存：内存（按网址，共用）和存储卡上的文件（保存目录/imgcache/网址的MD5）
 */
public class ImageCache {
    private static final LruCache<String, Bitmap> RAM = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private static File dir() {
        File dir = new File(FileUtil.appSavePath(), "imgcache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static File file(String url) {
        return new File(dir(), MD5.getMD5(url.trim()));
    }

    public Bitmap getBitmapFromRamCache(String url, int targetWidth, int targetHeight, Boolean isCache) {
        return isCache != null && isCache ? RAM.get(url) : null;
    }

    /** 读存储卡缓存，按目标宽高缩小后解码；读到的放入内存缓存 */
    public Bitmap getBitmapFromSDCache(String url, int targetWidth, int targetHeight, Boolean isCache) {
        if (isCache == null || !isCache) {
            return null;
        }
        File f = file(url);
        if (!f.exists()) {
            return null;
        }
        Bitmap bitmap = decode(f.getPath(), targetWidth, targetHeight);
        if (bitmap != null) {
            RAM.put(url, bitmap);
        }
        return bitmap;
    }

    static Bitmap decode(String path, int targetWidth, int targetHeight) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        int sample = 1;
        while (targetWidth > 0 && targetHeight > 0
                && opt.outWidth / (sample * 2) >= targetWidth && opt.outHeight / (sample * 2) >= targetHeight) {
            sample *= 2;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, decode);
    }

    public void addImageCache(ImgLoadResult result) {
        if (result == null || result.getBitmap() == null) {
            return;
        }
        RAM.put(result.getImgUrl(), result.getBitmap());
        try (FileOutputStream out = new FileOutputStream(file(result.getImgUrl()))) {
            result.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 清空两级缓存 */
    public void deleteImageCache() {
        RAM.evictAll();
        File[] files = dir().listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    /** 从内存缓存里去掉一张 */
    public static void releaseImage(String url) {
        if (url != null) {
            RAM.remove(url);
        }
    }
}
