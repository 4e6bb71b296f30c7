package com.gardevex.mylib.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 应用的文件目录：保存目录在外部存储的 /&lt;init 给的目录名&gt;/ 下，数据目录在应用私有目录下
 */
public class FileUtil {
    private static String dirName = "app";

    public static void init(String name) {
        dirName = name;
    }

    /** 图片等保存目录（以 / 结尾，不存在时创建） */
    public static String appSavePath() {
        File dir = new File(Environment.getExternalStorageDirectory(), dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /** 保存目录下名为 fileName 的文件路径 */
    public static String appSavePathFile(String fileName) {
        return appSavePath() + fileName;
    }

    /** 应用私有数据目录（以 / 结尾） */
    public static String appDataPath(Context context) {
        File dir = context.getFilesDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /** 清除应用内部缓存目录 */
    public static void cleanInternalCache(Context context) {
        deleteFiles(context.getCacheDir());
    }

    private static void deleteFiles(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteFiles(f);
            }
            f.delete();
        }
    }
}
