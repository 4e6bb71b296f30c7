/*
 * Loads bitmaps through three tiers: the memory cache is checked synchronously in GetImage, the
 * disk cache is read on an AsyncTask, and only on a disk miss is a download submitted to a fixed
 * thread pool. Requests for the same URL that arrive while a download is running share that
 * download. Their callbacks are grouped in loadImgList under the MD5 of the trimmed URL, and the
 * download's Handler calls every waiting callback and then drops the entry. A downloaded image
 * goes into the cache only when it succeeded and isCache is true. A static helper also compresses
 * an ImageData to a time-named jpg and reports the result to a DataResponse.
 */
package com.ch999.user.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ch999.util.ImageData;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.imageManage.DownLoadImageThread;
import com.gardevex.mylib.imageManage.ImageCache;
import com.gardevex.mylib.imageManage.ImgLoadResult;
import com.gardevex.mylib.imageManage.MD5;
import com.gardevex.mylib.utils.FileUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageManage {
    private Context context;//上下文
    private ImageCache imageCache;//图片缓存
    //图片下载执行池
    private ExecutorService executorService;
    //存放list中储存着callback的图片下载结果回调函数
    private Map<String, List<Callback>> loadImgList;

    /**
     * The pool holds twice the core count, so a 4-core device gets 8 download threads; the pool
     * and callback map live as long as this instance.
     */
    public ImageManage(Context context) {
        this.context = context;
        imageCache = new ImageCache();
        //获得本机cpu核的个数
        int cpuNums = Runtime.getRuntime().availableProcessors();
        //根据cpu核的个数，初始化固定大小的线程池
        executorService = Executors.newFixedThreadPool(cpuNums * 2);
        //初始化图片下载结果回调函数map
        loadImgList = new HashMap<String, List<Callback>>();
    }

    /**
     * 图片下载结果回调函数
     */
    public interface Callback {
        /**
         * 获得图片下载结果
         *
         * @param status 1表示获取成功 0表示获取失败
         * @param bitmap 图片
         * @param url    图片URL
         */
        public void CallbackFunction(int status, Bitmap bitmap, String url);
    }

    /**
     * @param imgUrl       图片URL
     * @param targetWidth  目标宽度
     * @param targetHeight 目标高度
     * @param isCache      是否缓存
     * @param callback     回调函数
     */
    public void GetImage(String imgUrl, int targetWidth, int targetHeight, Boolean isCache, Callback callback) {
        //从ram中获取缓存
        Bitmap ramImgCache = imageCache.getBitmapFromRamCache(imgUrl, targetWidth, targetHeight, isCache);
        // A memory hit calls back synchronously on the caller's thread before GetImage returns; a
        // miss always answers later on the main thread.
        if (ramImgCache != null) {
            callback.CallbackFunction(1, ramImgCache, imgUrl);
        } else {
            //异步加载缓存图片
            LoadImgAsync loadImgAsy = new LoadImgAsync(imgUrl, targetWidth, targetHeight, isCache, callback);
            // A new task is built per call because an AsyncTask instance can be executed only
            // once.
            loadImgAsy.execute();
        }
    }

    /**
     * 清空图片缓存
     */
    public void clearImageCache() {
        // deleteImageCache runs in doInBackground, so the caller's thread is not blocked while the
        // cache is cleared.
        ClearImgAsync clearImgAsync = new ClearImgAsync();
        clearImgAsync.execute();
    }

    /**
     * Handles a memory miss: first the disk cache, then a shared download.
     */
    class LoadImgAsync extends AsyncTask<Integer, Integer, Bitmap> {
        private String imgUrl;
        private int targetWidth;
        private int targetHeight;
        private Boolean isCache;
        private Callback callback;

        /**
         * @param imgUrl       图片URL
         * @param targetWidth  目标宽度
         * @param targetHeight 目标高度
         * @param isCache      是否缓存
         * @param callback     回调函数
         */
        public LoadImgAsync(String imgUrl, int targetWidth, int targetHeight, Boolean isCache, Callback callback) {
            super();
            this.imgUrl = imgUrl;
            this.targetWidth = targetWidth;
            this.targetHeight = targetHeight;
            this.isCache = isCache;
            this.callback = callback;
        }

        /**
         * 图片加载函数
         *
         * @param loadPar
         * @return 图片
         */
        @Override
        protected Bitmap doInBackground(Integer... loadPar) {
            // Runs on a worker thread; null is treated as a disk miss and leads to a download in
            // onPostExecute.
            return imageCache.getBitmapFromSDCache(imgUrl, targetWidth, targetHeight, isCache);
        }

        @Override
        protected void onPostExecute(final Bitmap cacheimage) {
            // onPostExecute runs on the main thread, so the edits to loadImgList here happen on
            // the same thread as the Handler below.
            if (cacheimage != null) {
                callback.CallbackFunction(1, cacheimage, imgUrl);
            } else {
                //开启一个线程池下载图片
                try {
                    String md5Url = MD5.getMD5(imgUrl.trim());
                    // An existing key means a download for this URL is already pending, so the
                    // callback joins its list and no second download is submitted.
                    if (loadImgList.containsKey(md5Url)) {
                        List<Callback> tempList = loadImgList.get(md5Url);
                        tempList.add(callback);
                        return;
                    }

                    List<Callback> tempList = new ArrayList<Callback>();
                    tempList.add(callback);
                    loadImgList.put(md5Url, tempList);
                } catch (Exception ex) {
                }
                // Bound to the looper of the thread running onPostExecute, so handleMessage also
                // runs on the main thread.
                Handler handler = new Handler() {
                    public void handleMessage(Message mes) {
                        ImgLoadResult imgRes = (ImgLoadResult) mes.obj;
                        // mes.what is passed on unchanged as the callback status, where 1 means
                        // success; a failed download is never cached.
                        if (mes.what == 1 && isCache) {
                            imageCache.addImageCache(imgRes);
                        }
                        String md5ImgUrl = MD5.getMD5(imgRes.getImgUrl().trim());
                        // Every waiting callback gets the same bitmap, sized by the first
                        // request's target width and height even if later callers asked for other
                        // sizes.
                        for (int i = 0; loadImgList.containsKey(md5ImgUrl) && i < loadImgList.get(md5ImgUrl).size(); i++) {
                            loadImgList.get(md5ImgUrl).get(i).CallbackFunction(mes.what, imgRes.getBitmap(), imgRes.getImgUrl());
                        }

                        // Removing the key lets the next request for this URL start a fresh lookup
                        // and download.
                        if (loadImgList.containsKey(md5ImgUrl)) {
                            loadImgList.remove(md5ImgUrl);
                        }
                    }
                };
                executorService.submit(new DownLoadImageThread(handler, imgUrl, targetWidth, targetHeight));
            }
        }
    }

    /**
     * Clears the image cache off the main thread; nothing is reported back to the caller.
     */
    class ClearImgAsync extends AsyncTask<Integer, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Integer... integers) {
            imageCache.deleteImageCache();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
        }
    }

    /**
     * Names the output file from the current time in milliseconds plus ".jpg" and compresses to
     * 480 by 800; dr receives the saved path and the compress result joined by a comma. A null
     * imagedata means dr is never called.
     */
    public static void compressImage_two(Context context, ImageData imagedata, DataResponse dr) {
        if (imagedata != null) {
            String time1 = new Date().getTime() + ".jpg";
            // 进行压缩图片
            String btm = imagedata.compress(context, 480, 800, time1);
            String filecompresspath = FileUtil.appSavePathFile(time1);
            dr.onSucc(filecompresspath + "," + btm);
        }
    }
}
