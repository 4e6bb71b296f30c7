package com.gardevex.mylib.Tools;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 常用工具：字符串、数值格式、版本、网络、权限、Cookie 等
 */
public class Tools {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0 || "null".equals(s);
    }

    public static String int2string(int i) {
        return String.valueOf(i);
    }

    /** 手机号：1 开头的 11 位数字 */
    public static boolean isMobile(String mobile) {
        return !isEmpty(mobile) && Pattern.matches("^1\\d{10}$", mobile.trim());
    }

    /** 手机号或带区号的固定电话 */
    public static boolean isPhone(String phone) {
        return !isEmpty(phone) && (isMobile(phone) || Pattern.matches("^0\\d{2,3}-?\\d{7,8}$", phone.trim()));
    }

    public static boolean isNumeric(String str) {
        return !isEmpty(str) && Pattern.matches("^-?\\d+(\\.\\d+)?$", str.trim());
    }

    public static double string2double(String s, double def) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    /************************ 数值格式：最多两位小数，去掉多余的 0 ************************/

    public static String valueFormat(double value) {
        return valueFormat(value, null);
    }

    /**
     * @param pattern DecimalFormat 格式，空时最多保留两位小数并去掉末尾的 0（12.50 → 12.5，3.00 → 3）
     */
    public static String valueFormat(double value, String pattern) {
        if (isEmpty(pattern)) {
            return new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .stripTrailingZeros().toPlainString();
        }
        return new DecimalFormat(pattern).format(value);
    }

    public static String valueFormat(float value, String pattern) {
        return valueFormat(Double.parseDouble(String.valueOf(value)), pattern);
    }

    public static String valueFormat(int value, String pattern) {
        return valueFormat((double) value, pattern);
    }

    public static String valueFormat(Double value) {
        return valueFormat(value == null ? 0 : value, null);
    }

    public static String valueFormat(Double value, String pattern) {
        return valueFormat(value == null ? 0 : value, pattern);
    }

    public static String valueFormat(Integer value) {
        return valueFormat(value == null ? 0 : value, null);
    }

    public static String valueFormat(Integer value, String pattern) {
        return valueFormat(value == null ? 0 : (double) value, pattern);
    }

    public static String valueFormat(String value) {
        return valueFormat(value, null);
    }

    public static String valueFormat(String value, String pattern) {
        return valueFormat(string2double(value == null ? "" : value, 0), pattern);
    }

    /** 距离（米）：不足 1000 米显示 m，否则保留一位小数显示 km */
    public static String getDistanceNorm(double distance) {
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return new DecimalFormat("0.0").format(distance / 1000) + "km";
    }

    /************************ 时间 ************************/

    /** 今天的日期 yyyy-MM-dd */
    public static String getNowTime() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * time 距 nowTime 的时长：刚刚、x分钟前、x小时前、x天前，超过 30 天显示日期
     */
    public static String getTimeMinuteDiffer(String time, String nowTime) {
        Date t = parseDate(time);
        Date now = isEmpty(nowTime) ? new Date() : parseDate(nowTime);
        if (t == null || now == null) {
            return time == null ? "" : time;
        }
        long minutes = (now.getTime() - t.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 60 * 24) {
            return minutes / 60 + "小时前";
        } else if (minutes < 60 * 24 * 30) {
            return minutes / (60 * 24) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(t);
    }

    /**
     * 距今 minutes 分钟的时长：刚刚、x分钟前、x小时前、x天前，超过 30 天显示日期
     */
    public static String getDetailTime(int minutes) {
        Date now = new Date();
        return getTimeMinuteDiffer(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(now.getTime() - minutes * 60000L)), null);
    }

    private static Date parseDate(String s) {
        if (isEmpty(s)) {
            return null;
        }
        String v = s.trim().replace('T', ' ').replace('/', '-');
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String p : patterns) {
            try {
                return new SimpleDateFormat(p, Locale.CHINA).parse(v);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /************************ 应用与设备 ************************/

    public static String currentVersion(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    isEmpty(packageName) ? context.getPackageName() : packageName, 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return getVersionName(context);
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        String imei = "";
        try {
            if (checkoutPermissions(context, new String[]{Manifest.permission.READ_PHONE_STATE})) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                imei = tm.getDeviceId();
            }
        } catch (Exception e) {
            Logs.Debug("getIMEI: " + e);
        }
        return imei == null ? "" : imei;
    }

    /** 屏幕宽度（像素） */
    public static int getActionBarWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** 所有权限都已授予时返回 true */
    public static boolean checkoutPermissions(Context context, String[] permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 网络类型：0 无网络，1 WIFI，2 2G，3 3G，4 4G
     */
    public static int getAPNType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            default:
                return 3;
        }
    }

    /**
     * 写入 WebView 的 CookieManager（MyHttp 每次请求从这里读取 Cookie）
     *
     * @param url    域名或地址，例如 ".shop.example"
     * @param cookie "name=value"
     */
    public static void setCookie(Context context, String url, String cookie) {
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(url, cookie);
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            Logs.Debug("setCookie: " + e);
        }
    }

    public static void tel(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开其他应用：cls 为空时打开其启动页；未安装时返回 false
     */
    public static boolean startapp(Context context, String pkg, String cls) {
        try {
            Intent intent;
            if (isEmpty(cls)) {
                intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
                if (intent == null) {
                    return false;
                }
            } else {
                intent = new Intent(Intent.ACTION_MAIN);
                intent.setComponent(new ComponentName(pkg, cls));
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** 当前界面截图 */
    public static Bitmap activityShot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        int w = Math.max(1, view.getWidth());
        int h = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** 输入框过滤表情等不可见字符 */
    public static void rewriteEditView(EditText editText) {
        InputFilter emojiFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    int type = Character.getType(source.charAt(i));
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                        return "";
                    }
                }
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{emojiFilter});
    }

    /** 目录下所有文件名（含子目录） */
    public static List<String> getFilesNames(File dir) {
        List<String> names = new ArrayList<>();
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    names.addAll(getFilesNames(f));
                } else {
                    names.add(f.getName());
                }
            }
        }
        return names;
    }

    public static String getJsonForAssets(Context context, String fileName) {
        try {
            InputStream is = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = is.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            is.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            Logs.Error("getJsonForAssets: " + e);
            return "";
        }
    }
}
