/*
 * Picks a background image for a view from the time of day and decodes image resources into
 * drawables using less memory per pixel. setTimeBackGround asks TimeUtils for a time bucket and
 * passes the matching mipmap id to bb, which decodes the resource and wraps it for the view.
 */
package io.github.calvevex.kuaichuan.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import io.github.calvevex.kuaichuan.R;
import io.github.calvevex.kuaichuan.core.utils.TimeUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 类 描 述: UI工具类
 */
public class KuaichuanUITools {


    /**
     * 描述：根据系统时间动态设置背景颜色
     *
     * @param context
     * @param view
     */
    public static void setTimeBackGround(Context context, View view) {
        // Only 0 and 1 are tested; any other value, including an unexpected one, falls through to
        // the night image.
        int time = TimeUtils.getTimeDivideType();
        if (time == 0) {// 早上
            view.setBackground(bb(context, (R.mipmap.kc_bg_morning)));
        } else if (time == 1) {// 中午
            view.setBackground(bb(context, (R.mipmap.kc_bg_day)));
        } else {// 晚上
            view.setBackground(bb(context, (R.mipmap.kc_bg_night)));
        }
    }


    /**
     * 加载图片资源
     *
     * @param context
     * @param resourceId
     * @return
     */
    public static Drawable bb(Context context, int resourceId) {
        // drawable stays null if closing the stream throws IOException, because that happens
        // before the wrapper is built, and the null is returned.
        InputStream is = null;
        Drawable drawable = null;

        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // RGB_565 stores two bytes per pixel instead of the four of ARGB_8888 and drops alpha.
            // For example, a 1080x1920 image takes about 4 MB instead of about 8 MB.
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            is = context.getResources().openRawResource(resourceId);
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, opts);
            is.close();
            drawable = new BitmapDrawable(context.getResources(), bitmap);


        } catch (IOException e1) {
            e1.printStackTrace();
        }


        return drawable;
    }


}
