package com.gardevex.mylib.imageManage;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.gardevex.mylib.http.BackendInterceptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载一张图片并按目标宽高解码，结果以 Message（what：1 成功 0 失败，obj：ImgLoadResult）发给 handler
 */
public class DownLoadImageThread implements Runnable {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().addInterceptor(new BackendInterceptor()).build();
    private final Handler handler;
    private final String imgUrl;
    private final int targetWidth;
    private final int targetHeight;

    public DownLoadImageThread(Handler handler, String imgUrl, int targetWidth, int targetHeight) {
        this.handler = handler;
        this.imgUrl = imgUrl;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            Response response = CLIENT.newCall(new Request.Builder().url(imgUrl.trim()).build()).execute();
            if (response.isSuccessful() && response.body() != null) {
                File tmp = File.createTempFile("img", null);
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(tmp)) {
                    byte[] buf = new byte[4096];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                }
                bitmap = ImageCache.decode(tmp.getPath(), targetWidth, targetHeight);
                tmp.delete();
            }
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Message msg = handler.obtainMessage(bitmap != null ? 1 : 0, new ImgLoadResult(imgUrl, bitmap));
        handler.sendMessage(msg);
    }
}
