package com.gardevex.mylib.imageManage;

import android.graphics.Bitmap;

/**
 * 一张图片的下载结果
 */
public class ImgLoadResult {
    private final String imgUrl;
    private final Bitmap bitmap;

    public ImgLoadResult(String imgUrl, Bitmap bitmap) {
        this.imgUrl = imgUrl;
        this.bitmap = bitmap;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
