package com.gardevex.mylib.imageManage;

import java.security.MessageDigest;

/**
 * 字符串的 MD5（32 位小写十六进制）
 */
public class MD5 {
    public static String getMD5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(s.hashCode());
        }
    }
}
