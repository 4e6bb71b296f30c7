package com.gardevex.mylib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.ch999.baseres.R;

/**
 * 图片加载（Glide）：加载中和失败时显示占位图
 */
public class AsynImageUtil {
    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    private static Context context(ImageView view) {
        return mContext != null ? mContext : view.getContext().getApplicationContext();
    }

    public static void display(String url, ImageView imageView) {
        display(url, imageView, R.mipmap.defaultimg);
    }

    public static void display(String url, ImageView imageView, int placeholder) {
        Glide.with(context(imageView)).load(url).placeholder(placeholder).error(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade().into(imageView);
    }

    public static void display(int resId, ImageView imageView) {
        Glide.with(context(imageView)).load(resId).into(imageView);
    }

    /**
     * 显示到 imageView，加载完成或失败后再回调 target
     */
    public static void display(String url, ImageView imageView, final SimpleTarget<GlideDrawable> target) {
        Glide.with(context(imageView)).load(url).placeholder(R.mipmap.defaultimg).error(R.mipmap.defaultimg)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> t, boolean isFirstResource) {
                        target.onLoadFailed(e, null);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> t,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        target.onResourceReady(resource, null);
                        return false;
                    }
                }).into(imageView);
    }

    /** base64 图片（可带 "data:image/...;base64," 前缀） */
    public static void displayBase64(ImageView imageView, String base64, Activity activity) {
        try {
            String data = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageView.setImageResource(R.mipmap.defaultimg);
    }
}
