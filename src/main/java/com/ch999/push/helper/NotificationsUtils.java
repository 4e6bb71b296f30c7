package com.ch999.push.helper;

import android.app.Notification;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

/**
 * 系统通知栏的底色：按系统默认通知标题的文字颜色判断
 */
public class NotificationsUtils {
    private static final String TITLE = "NotificationsUtils_title";

    /**
     * @return 1 浅色通知栏（深色文字），2 深色通知栏（浅色文字），0 无法判断
     */
    public static int isDarkNotificationBar(Context context) {
        try {
            Notification.Builder builder = new Notification.Builder(context).setContentTitle(TITLE);
            RemoteViews remoteViews = Build.VERSION.SDK_INT >= 24 ? builder.createContentView() : builder.build().contentView;
            TextView title = findTitle(remoteViews.apply(context, new FrameLayout(context)));
            if (title == null) {
                return 0;
            }
            int color = title.getCurrentTextColor();
            double brightness = Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114;
            return brightness < 128 ? 1 : 2;
        } catch (Exception e) {
            return 0;
        }
    }

    private static TextView findTitle(View view) {
        if (view instanceof TextView && TITLE.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findTitle(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
