package ch999.app.UI;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "ch999.app.UI";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "prod";
    public static final int VERSION_CODE = 100;
    public static final String VERSION_NAME = "3.3.3";
    public static final String BAITIAO_ACCOUNT_URL = "https://baitiao.shop.example/m/account";
    public static final String BAITIAO_WEB_URL = "https://baitiao.shop.example/m/detail";
}
