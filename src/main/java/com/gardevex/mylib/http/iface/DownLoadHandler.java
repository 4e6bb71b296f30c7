package com.gardevex.mylib.http.iface;

/**
 * 下载回调：进度（0-100），完成时的文件路径，失败原因
 */
public abstract class DownLoadHandler {
    public abstract void onProgress(int progress);

    public abstract void onSuccess(String path);

    public abstract void onFailure(Throwable error);
}
