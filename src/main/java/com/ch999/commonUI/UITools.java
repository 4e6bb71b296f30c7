package com.ch999.commonUI;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.gardevex.mylib.Tools.Tools;

import java.io.InputStream;

/**
 * 界面工具：提示、对话框、尺寸换算、图片读取、WebView Cookie
 */
public class UITools {
    /** 应用的 Cookie 域 */
    private static final String COOKIE_URL = ".shop.example";

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, int dp) {
        return dip2px(context, (float) dp);
    }

    /** dimen 资源换算成 sp 数值（用于 setTextSize） */
    public static int getXmlDef(Context context, int dimenId) {
        return (int) (context.getResources().getDimension(dimenId) / context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** 读取图片资源为 Bitmap（非位图资源按其大小绘制） */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = null;
        try {
            InputStream is = context.getResources().openRawResource(resId);
            bitmap = BitmapFactory.decodeStream(is, null, opt);
            is.close();
        } catch (Exception ignored) {
        }
        if (bitmap == null) {
            Drawable d = ContextCompat.getDrawable(context, resId);
            if (d != null) {
                int w = Math.max(1, d.getIntrinsicWidth());
                int h = Math.max(1, d.getIntrinsicHeight());
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                d.setBounds(0, 0, w, h);
                d.draw(new Canvas(bitmap));
            }
        }
        return bitmap;
    }

    public static void toastShowShort(Context context, String msg) {
        if (context != null && !Tools.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void toastShowLong(Context context, String msg) {
        if (context != null && !Tools.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }

    /** 屏幕中间的提示 */
    public static void showMsg(Context context, String msg) {
        if (context != null && !Tools.isEmpty(msg)) {
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /** 只有一个“确定”按钮的提示框 */
    public static void msgBox(Context context, String msg) {
        showMsgAndClick_one(context, "提示", msg, "确定", null);
    }

    public static void showMsgAndClick_one(Context context, String title, String msg, String btn,
                                           DialogInterface.OnClickListener listener) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            showMsg(context, msg);
            return;
        }
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(btn, listener).setCancelable(false).show();
    }

    public static void showMsgAndClick(Context context, String title, String msg, String positive, String negative,
                                       DialogInterface.OnClickListener positiveListener,
                                       DialogInterface.OnClickListener negativeListener) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            showMsg(context, msg);
            return;
        }
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(positive, positiveListener)
                .setNegativeButton(negative, negativeListener).setCancelable(false).show();
    }

    /** 打开本应用的系统设置页（去开权限） */
    public static void turnSets(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean checkoutPermissions(Context context, String[] permissions) {
        return Tools.checkoutPermissions(context, permissions);
    }

    public static Bitmap activityShot(Activity activity) {
        return Tools.activityShot(activity);
    }

    /************************ WebView Cookie ************************/

    public static String getCookieUrl() {
        return COOKIE_URL;
    }

    public static void setCookie(Context context, String url, String cookie) {
        Tools.setCookie(context, url, cookie);
    }

    /**
     * url 下的 Cookie：name 为空时返回全部（"a=1; b=2"），否则返回该项的值（没有时为空串）
     */
    public static String getCookie(Context context, String url, String name) {
        String all = CookieManager.getInstance().getCookie(url);
        if (all == null) {
            return "";
        }
        if (Tools.isEmpty(name)) {
            return all;
        }
        for (String part : all.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(name)) {
                return kv[1];
            }
        }
        return "";
    }

    /** 清除全部 Cookie（WebView 的和请求保存的），退出登录时用 */
    public static void removeAllCookie(Context context) {
        CookieManager.getInstance().removeAllCookie();
        context.getSharedPreferences("http_cookies", Context.MODE_PRIVATE).edit().clear().apply();
    }
}
