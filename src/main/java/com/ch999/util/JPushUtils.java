package com.ch999.util;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 推送的别名（用户 id）与标签（关注的商品等）
 */
public class JPushUtils {
    private static JPushUtils instance;
    private Context context;
    private String alias = "";
    private final Set<String> tags = new LinkedHashSet<>();

    public static void init(Context context) {
        getInstance().context = context.getApplicationContext();
    }

    public static synchronized JPushUtils getInstance() {
        if (instance == null) {
            instance = new JPushUtils();
        }
        return instance;
    }

    /** 设置别名（登录用户 id，退出时为空串） */
    public void setAligsUserID(String userId) {
        alias = userId == null ? "" : userId;
        apply();
    }

    /** 关注商品（到货、降价提醒）的标签 */
    public void addTagsPPID(String ppid) {
        tags.add(ppid);
        apply();
    }

    public void clearTags() {
        tags.clear();
        apply();
    }

    public String getAlias() {
        return alias;
    }

    public Set<String> getTags() {
        return tags;
    }

    private void apply() {
    }
}
