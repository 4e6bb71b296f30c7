package com.ch999.detect.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;

import com.ch999.View.TelephoneUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * 本机信息：厂商型号、内存与存储、IMEI、IP、CPU、摄像头、GPS、WIFI
 */
public class DeviceUtils {

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 取不到（无权限、无电话功能）时为空串
     */
    public static String getIMEI(Context context) {
        return TelephoneUtil.getIMEI(context);
    }

    /**
     * 运行内存总量（字节）
     */
    public static long getTotalMemorySize(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }

    /**
     * 机身存储总量（字节）
     */
    public static long getTotalInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    /**
     * 运行内存按整 G 向上取，如 3.7G 为 "4G"；为 0 时为空串。binary 为 true 时按 1024 换算
     */
    public static String formatMemoryFileSize(long size, boolean binary) {
        if (size <= 0) {
            return "";
        }
        double g = size / Math.pow(binary ? 1024 : 1000, 3);
        return (long) Math.ceil(g) + "G";
    }

    /**
     * 机身存储按标称容量（2 的幂 G）向上取，如可用 52G 为 "64G"；为 0 时为空串
     */
    public static String formatPhoneCardFileSize(long size, boolean binary) {
        if (size <= 0) {
            return "";
        }
        double g = size / Math.pow(binary ? 1024 : 1000, 3);
        long nominal = 1;
        while (nominal < g) {
            nominal *= 2;
        }
        return nominal + "G";
    }

    /**
     * 带单位前缀的数值，如 2400000000 为 "2.40G"；binary 为 true 时按 1024 换算
     */
    public static String formatFileSize(long size, boolean binary) {
        int unit = binary ? 1024 : 1000;
        String[] prefixes = {"", "K", "M", "G", "T"};
        double value = size;
        int i = 0;
        while (value >= unit && i < prefixes.length - 1) {
            value /= unit;
            i++;
        }
        return i == 0 ? String.valueOf(size) : String.format(Locale.US, "%.2f%s", value, prefixes[i]);
    }

    public static String getHostIP() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isDeviceRoot() {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * /proc/cpuinfo 里的 Hardware 一项，读不到时为 Build.HARDWARE
     */
    public static String getCpuName() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Hardware") && line.contains(":")) {
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Build.HARDWARE;
    }

    public static int getNumCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * CPU 最高频率（Hz），读不到时为 0
     */
    public static long getMaxCPU() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
            return Long.parseLong(reader.readLine().trim()) * 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean hasBackFacingCamera() {
        return CameraUtils.HasBackCamera() != CameraUtils.NO_CAMERA;
    }

    public static boolean hasFrontFacingCamera() {
        return CameraUtils.HasFrontCamera() != CameraUtils.NO_CAMERA;
    }

    public static boolean isGPSEnable(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 应用不能直接开关 GPS：与当前状态不同时打开系统的位置设置页
     */
    public static void setGPSEnable(Context context, boolean enable) {
        if (isGPSEnable(context) != enable) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 已连上 WIFI 且信号（5 格）不低于 2 格
     */
    public static boolean isWifiIsGood(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            return false;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        return info != null && info.getNetworkId() != -1 && WifiManager.calculateSignalLevel(info.getRssi(), 5) >= 2;
    }
}
