/*
 * Posts one custom-layout notification from a JSON payload and routes a tap to an app screen.
 * notifyNotification builds large and small views themed to the notification bar, registers a
 * click receiver, posts under a fixed ID, then has Glide fill in the image. State is shared: one
 * static receiver serves every instance, and a tap counts only if its token matches the latest one
 * this instance issued. On a valid tap the receiver calls cancel, which unregisters it, removes
 * the notification and collapses the status bar, before opening the target screen.
 */
package com.ch999.push.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.NotificationTarget;
import com.ch999.push.R;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;

import java.lang.reflect.Method;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomNotification {
    private Context context;
    public static final String CUSTOM_NOTIFICATION_CLICK = "com.notification.intent.action.ButtonClick";
    /**
     * Static, so a later call, even from a new instance, can find and unregister the receiver an
     * earlier one left. cancel sets it back to null.
     */
    static ButtonBroadcastReceiver receiver;
    public static final int NOTIFICATION_ID =2561 ;
    /**
     * Set only once notifyNotification reaches posting, so cancel removes the notification only if
     * this instance posted it.
     */
    NotificationManager notifacationManager;
    /**
     * A fresh UUID for each notification; the receiver ignores clicks whose token differs or is
     * absent.
     */
    private String clickToken;

    public CustomNotification(Context context) {
        this.context = context;
    }

    /**
     * The argument is a JSON string, not title text. It must hold a customMsg object with title,
     * text, type (an int), value and image. A missing or mistyped key throws JSONException, which
     * is only printed.
     */
    public void notifyNotification(String title) {
        try {
            JSONObject json = new JSONObject(title);
            final JSONObject custommsg = json.getJSONObject("customMsg");
            RemoteViews notificationView;
            // The same theme code picks both the large and the small layout, so the two views
            // always match.
            int type = NotificationsUtils.isDarkNotificationBar(context);
            if (type == 1) {//浅色
                notificationView = new RemoteViews(context.getPackageName(), R.layout.white_customer_notitfication_layout);
            } else if (type ==2 ){//深色
                notificationView = new RemoteViews(context.getPackageName(), R.layout.dark_customer_notitfication_layout);
            } else {//不支持
                notificationView = new RemoteViews(context.getPackageName(), R.layout.customer_notitfication_layout);
            }
            notificationView.setTextViewText(R.id.title, custommsg.getString("title"));
            notificationView.setTextViewText(R.id.content, custommsg.getString("text"));

            // The receiver of an earlier notification, from this or another instance, goes first.
            if (receiver != null)
                context.getApplicationContext().unregisterReceiver(receiver);
            receiver = new ButtonBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(CUSTOM_NOTIFICATION_CLICK);
            // Registered on the application context, so the receiver does not depend on the
            // Context passed in.
            context.getApplicationContext().registerReceiver(receiver, intentFilter);
            Intent buttonIntent = new Intent(CUSTOM_NOTIFICATION_CLICK);
            // Limiting the broadcast to this package keeps receivers in other apps from getting
            // the click.
            buttonIntent.setPackage(context.getPackageName());
            clickToken = UUID.randomUUID().toString();
            buttonIntent.putExtra("token", clickToken);
            buttonIntent.putExtra("type", custommsg.getInt("type"));
            buttonIntent.putExtra("value", custommsg.getString("value"));
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and swaps in the
            // newest extras. A tap on an older notification therefore also carries the latest
            // token, type and value.
            PendingIntent intent_paly = PendingIntent.getBroadcast(context,
                    0, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationView.setOnClickPendingIntent(R.id.linearlayout, intent_paly);


            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.mipmap.icon_default).setPriority(Notification.PRIORITY_HIGH);
            Notification myNotification = builder.build();
            // bigContentView exists only from API 16, so older devices show just the small view.
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                myNotification.bigContentView = notificationView;
            }
            RemoteViews smallNotificationView;
            if (type == 1) {
                smallNotificationView = new RemoteViews(context.getPackageName(), R.layout.white_small_customer_notitfication_layout);
            } else if (type ==2 ){
                smallNotificationView = new RemoteViews(context.getPackageName(), R.layout.dark_small_customer_notitfication_layout);
            } else {
                smallNotificationView = new RemoteViews(context.getPackageName(), R.layout.small_customer_notitfication_layout);
            }

            smallNotificationView.setTextViewText(R.id.title, custommsg.getString("title"));
            smallNotificationView.setOnClickPendingIntent(R.id.linearlayout, intent_paly);
            myNotification.contentView = smallNotificationView;

            notifacationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Posted before the image loads so the text appears at once. A later notify with the
            // same ID replaces it.
            notifacationManager.notify(NOTIFICATION_ID, myNotification);
            // Glide loads the bitmap asynchronously, sets it into this view and reposts the
            // notification under NOTIFICATION_ID. Each view needs its own target to get the
            // picture.
            NotificationTarget notificationTarget = new NotificationTarget(
                    context,
                    notificationView,
                    R.id.imageview,
                    myNotification,
                    NOTIFICATION_ID
            );

            // image is read only after the notification is posted. If that key is missing, the
            // notification stays up without a picture.
            Glide.with(context.getApplicationContext())
                    .load(custommsg.getString("image"))
                    .asBitmap()
                    .into(notificationTarget);

            NotificationTarget notificationTarget1 = new NotificationTarget(
                    context,
                    smallNotificationView,
                    R.id.imageview,
                    myNotification,
                    NOTIFICATION_ID
            );
            Glide.with(context.getApplicationContext())
                    .load(custommsg.getString("image"))
                    .asBitmap()
                    .into(notificationTarget1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The null checks let this run more than once, or before any notification, with no effect
     * beyond collapsing the status bar.
     */
    public void cancel() {
        if (receiver != null) {
            context.getApplicationContext().unregisterReceiver(receiver);
            receiver = null;
        }
        if (notifacationManager != null)
            notifacationManager.cancel(NOTIFICATION_ID);
        collapseStatusBar();
    }

    // Collapses the status bar through the hidden StatusBarManager API
    public void collapseStatusBar() {
        try {
            Object statusBarManager = context.getSystemService("statusbar");
            Method collapse;
            // API 16 and below name the method collapse, later releases collapsePanels. Any
            // reflection failure is caught and printed, so cancel does not throw from here.
            if (Build.VERSION.SDK_INT <= 16) {
                collapse = statusBarManager.getClass().getMethod("collapse");
            } else {
                collapse = statusBarManager.getClass().getMethod("collapsePanels");
            }
            collapse.invoke(statusBarManager);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public class ButtonBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(CUSTOM_NOTIFICATION_CLICK)) {
                String token = intent.getStringExtra("token");
                // Only a token equal to the one this instance last issued gets through; stale or
                // foreign clicks stop here.
                if (clickToken == null || !clickToken.equals(token)) {
                    return;
                }

                // A missing type defaults to 0, which falls to the default branch and opens the
                // main screen.
                int type = intent.getIntExtra("type", 0);
                String value = intent.getStringExtra("value");
                // Cancelling first unregisters this receiver, so later broadcasts of this action
                // reach no receiver until the next notifyNotification.
                cancel();
                switch (type) {
                    case 1://跳转商品
                        Bundle pBundle = new Bundle();
                        pBundle.putString("ppid", value);
                        ACRouters.open(context, RoutersAction.PRODUCT, pBundle);
                        break;
                    case 2://跳转原生
                        ACRouters.open(context, value);
                        break;
                    case 3:
                        Bundle bundle = new Bundle();
                        // A value that is empty or has no dash opens the message centre instead of
                        // a detail screen.
                        if (Tools.isEmpty(value) || !value.contains("-")) {
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("kind", "2");
                            bundle1.putString("title", "消息中心");
                            ACRouters.open(context, RoutersAction.MSGCENTER, bundle1);
                            break;
                        }
                        // value has the form "<type>-<id>"
                        String vType = value.substring(0, 1);
                        // The type is one character, and the id starts at index 2, skipping index
                        // 1. For "3-1024", vType is "3" and id is "1024", which opens the
                        // evaluation screen with orderId 1024.
                        String id = value.substring(2);
                        // Types 2, 3 and 5 parse the id as an int, while 1 and 4 pass it on as a
                        // string. A type outside 1 to 6 opens nothing.
                        switch (Integer.parseInt(vType)) {
                            case 1:
                                bundle.putString("orderId", String.valueOf(id));
                                ACRouters.open(context, RoutersAction.ORDERDETAIL, bundle);
                                break;
                            case 2://跳转商品
                                bundle.putInt("homeGoodsId", Integer.parseInt(id));
                                ACRouters.open(context, RoutersAction.GoodsDetail, bundle);
                                break;
                            case 3:
                                bundle.putInt("biaoshi", 3);
                                bundle.putInt("orderId", Integer.parseInt(id));
                                ACRouters.open(context, RoutersAction.EVALUATION, bundle);
                                break;
                            case 4:
                                bundle.putString("orderId", id);
                                ACRouters.open(context, RoutersAction.REFUND, bundle);
                                break;
                            case 5:
                                bundle.putInt("id", Integer.parseInt(id));
                                ACRouters.open(context, RoutersAction.CHECKREPORT, bundle);
                                break;
                            case 6:
                                // Type 6 ignores the id and opens with a fresh bundle carrying
                                // type "1002".
                                bundle = new Bundle();
                                bundle.putString("type", "1002");
                                ACRouters.open(context, RoutersAction.GOOSSIP, bundle);
                                break;
                        }
                        break;
                    default:
                        ACRouters.open(context, RoutersAction.MAIN);
                        break;
                }
            }
        }
    }
}
