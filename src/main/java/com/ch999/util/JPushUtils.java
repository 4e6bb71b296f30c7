package com.ch999.util;

import android.content.Context;

import com.gardevex.mylib.Tools.Logs;

import java.util.LinkedHashSet;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * 推送的别名（用户 id）与标签（关注的商品等），每次修改后交给推送服务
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

    /** 把别名和标签交给推送服务 */
    private void apply() {
        if (context == null) {
            return;
        }
        JPushInterface.setAliasAndTags(context, alias, new LinkedHashSet<>(tags), new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                Logs.Debug("JPush alias/tags: " + code + " " + alias + " " + tags);
            }
        });
    }
}
