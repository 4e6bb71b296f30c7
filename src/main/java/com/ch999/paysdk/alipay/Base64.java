package com.ch999.paysdk.alipay;

/**
 * Base64 文本解码（标准字母表，忽略空白，带或不带 = 补位）
 */
public final class Base64 {

    private Base64() {
    }

    public static byte[] decode(String data) {
        if (data == null) {
            return null;
        }
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }
}
