package com.ch999.jishi.page;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布、下单等多步流程的页面管理：各步页面创建时登记，流程结束（发布成功、提交订单、放弃）时一起关闭。
 */
public class CollectorActivity {
    private static final CollectorActivity appManager = new CollectorActivity();
    private final List<Activity> activities = new ArrayList<>();

    public static CollectorActivity getAppManager() {
        return appManager;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishAllActivity() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
