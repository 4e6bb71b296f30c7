package config;

/**
 * 第三方平台的应用 key（发布时填入）
 */
public class AppKey {
    public static final String WX = "YOUR_WX_APP_ID";
    public static final String QQ = "YOUR_QQ_APP_ID";
}
