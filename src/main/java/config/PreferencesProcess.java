package config;

import android.content.Context;
import android.content.SharedPreferences;

import com.ch999.util.BaseInfo;

/**
 * 应用设置的读写（SharedPreferences）。用户 id、UUID 和城市 id 就是 BaseInfo 里的那几项。
 */
public class PreferencesProcess {
    private static final String NAME = "preferences";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getPreferencesString(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    public static void putPreferencesString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static int getPreferencesInt(Context context, String key, int def) {
        return sp(context).getInt(key, def);
    }

    public static void putPreferencesInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static void putPreferencesBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static int getVersionFlage(Context context, String key, int def) {
        return getPreferencesInt(context, key, def);
    }

    public static void PutVersionFlage(Context context, int versionCode) {
        putPreferencesInt(context, "VersionFlage", versionCode);
    }

    public static String preGetTempUsername(Context context) {
        return getPreferencesString(context, "temp_username", "");
    }

    public static void prePutTempUsername(Context context, String username) {
        putPreferencesString(context, "temp_username", username);
    }

    public static String preGetSettingContacts(Context context, String userId) {
        return getPreferencesString(context, "setting_contacts_" + userId, "");
    }

    public static String preGetUserid(Context context) {
        String id = BaseInfo.getInstance(context).getInfo().getUserId();
        return id == null ? "" : id;
    }

    public static void prePutUserid(Context context, String userId) {
        BaseInfo.getInstance(context).update("userid", userId);
    }

    public static String preGetUUID(Context context) {
        BaseInfo.getInstance(context).saveUUID();
        return BaseInfo.getInstance(context).getInfo().getUUID();
    }

    public static String preGetCountyid(Context context) {
        return String.valueOf(BaseInfo.getInstance(context).getInfo().getCityId());
    }
}
