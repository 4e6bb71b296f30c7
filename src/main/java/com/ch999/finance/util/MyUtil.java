/*
 * Static helpers for the finance screens: building a centered custom-view dialog, null and empty
 * checks, Luhn validation of bank card numbers, coloring part of a string, padding prices that end
 * in ".0", and reading a MAC address from a system file or from the Wi-Fi service. The helpers
 * share no state and can be called independently.
 */
package com.ch999.finance.util;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;

import com.ch999.commonUI.MDCoustomDialog;
import com.ch999.finance.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

public class MyUtil {


    /**
     * Every setter runs before create(), so the built dialog picks up the transparent background,
     * view, animation, size and center gravity. The dismiss listener is attached to the built
     * dialog afterwards.
     */
    public final static MDCoustomDialog createMDDialog(Context context, int height, int width, View view) {
        MDCoustomDialog mDialog = new MDCoustomDialog(context);
        mDialog.setBackgroundColor(Color.TRANSPARENT);
        mDialog.setCustomView(view);
        mDialog.setWindowAnimations(R.style.ProductDetailDialogAnimation);
        mDialog.setDialog_height(height);
        mDialog.setDialog_width(width);
        mDialog.setGravity(Gravity.CENTER);
        mDialog.create();
        mDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        return mDialog;
    }

    public final static <T> boolean checkNotNull(T data) {
        // A String counts only when non-empty, so "" gives false. null fails the instanceof test
        // and falls through to the null check, which also gives false.
        if (data instanceof String) return !TextUtils.isEmpty((String) data);
        return data != null;
    }

    // ===========luhn校验算法验证银行卡号================

    /**
     * 校验银行卡卡号
     */
    public static boolean checkBankCard(String bankCard) {
        boolean isEffect = false;
        // Only lengths 15 to 19 are checked; any other length leaves the result false.
        if (bankCard.length() < 15 || bankCard.length() > 19) {

        } else {
            // The last digit is the check digit, computed from all the digits before it and
            // compared below. 'N' means that prefix was not all digits.
            char bit = getBankCardCheckCode(bankCard.substring(0, bankCard.length() - 1));
            if (bit != 'N') {

                if (bankCard.charAt(bankCard.length() - 1) == bit) {
                    isEffect = true;
                }
            }
        }
        return isEffect;
    }

    /**
     * 从不含校验位的银行卡卡号采用 Luhm 校验算法获得校验位
     */
    public static char getBankCardCheckCode(String nonCheckCodeBankCard) {
        if (nonCheckCodeBankCard == null || nonCheckCodeBankCard.trim().length() == 0
                || !nonCheckCodeBankCard.matches("\\d+")) {
            //如果传的不是数据返回N
            return 'N';
        }
        char[] chs = nonCheckCodeBankCard.trim().toCharArray();
        int luhmSum = 0;
        // j counts from the rightmost digit, so doubling starts there. A doubled value above 9 has
        // its digits summed: for example, 8 becomes 16, then 1+6=7.
        for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
            int k = chs[i] - '0';
            if (j % 2 == 0) {
                k *= 2;
                k = k / 10 + k % 10;
            }
            luhmSum += k;
        }
        // The check digit brings the sum up to a multiple of ten. For "7992739871" the sum is 67,
        // so 10 - 7 gives '3'. A sum already divisible by ten gives '0'.
        return (luhmSum % 10 == 0) ? '0' : (char) ((10 - luhmSum % 10) + '0');
    }

    /***
     * 改变字符串的颜色
     */
    public static SpannableString changeTextColor(String text, int color, int startIndex,
                                                  int endIndex) {
        SpannableString sp = new SpannableString(text);
        sp.setSpan(new ForegroundColorSpan(color),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * 格式化文本，使其金额小数点显示两位
     */
    public static String formatPrice(String value) {
        // Only a trailing ".0" is padded: "12.0" becomes "12.00", while "12.5" and "12" pass
        // through unchanged.
        if (value.endsWith(".0")) {
            value = value.substring(0, value.length() - 2) + ".00";
        }
        return value;
    }

    /**
     * 获取本机MAC地址
     */
    public static String getMacAddress() {
        String result = "";
        try {
            // The file's text is upper-cased and cut to its first 17 characters, the length of six
            // colon-separated hex pairs. An IOException leaves the result empty.
            result = loadFileAsString("/sys/class/net/eth0/address").toUpperCase(Locale.ENGLISH).substring(0, 17);
        } catch (IOException ex) {

        }
        return result;
    }

    private static String loadFileAsString(String fileName) throws IOException {
        StringBuffer fileData = new StringBuffer(1000);
        BufferedReader reader = new BufferedReader(
                new FileReader(fileName));
        char[] buf = new char[1024];
        int numRead = 0;
        // Reads chunks of up to 1024 chars until read returns -1, appending only the numRead
        // characters filled in each pass.
        while ((numRead = reader.read(buf)) != -1) {
            String readData = String.valueOf(buf, 0, numRead);
            fileData.append(readData);
        }
        reader.close();
        return fileData.toString();
    }

    /**
     * 获取本机MAC地址
     */
    public static String getWifiMac(Context context) {
        String result = "";
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            // A null MAC becomes "", and any exception during the lookup also leaves "".
            result = info.getMacAddress() == null ? "" : info.getMacAddress();
        } catch (Exception ex) {

        }
        return result;
    }
}
