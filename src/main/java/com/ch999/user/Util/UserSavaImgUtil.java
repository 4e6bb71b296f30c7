package com.ch999.user.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.ch999.commonUI.UITools;
import com.gardevex.mylib.Tools.Tools;

/**
 * 把网络图片（头像）保存到系统相册
 */
public class UserSavaImgUtil {

    /** 下载 url 的原图后存入相册，并提示结果 */
    public static void saveImg(final Context context, String url) {
        if (Tools.isEmpty(url)) {
            UITools.toastShowShort(context, "没有可保存的头像");
            return;
        }
        new ImageManage(context).GetImage(url, 0, 0, true, new ImageManage.Callback() {
            @Override
            public void CallbackFunction(int status, Bitmap bitmap, String imgUrl) {
                if (status == 1 && bitmap != null
                        && MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "avatar", null) != null) {
                    UITools.toastShowShort(context, "已保存到相册");
                } else {
                    UITools.toastShowShort(context, "保存失败，请重试");
                }
            }
        });
    }
}
