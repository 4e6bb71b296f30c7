/*
 * Decides whether a URL the WebView is about to open is handled natively: startUrl returns true
 * once it has acted, and false to let the WebView load the page itself. The branches are tested in
 * a fixed order and the first match wins. "tel:" links get a confirmation dialog and a CALL_PHONE
 * permission check before dialing. Known shop pages (order detail, product, event, home, store,
 * user centre, login, chat) are turned into ACRouters screens, and some also close the activity. A
 * broad group of shop hosts and keywords returns false, and any other URL is handed to ACRouters.
 */
package com.ch999.news.request;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.ch999.baseres.R;
import com.ch999.commonUI.CustomDialog;
import com.ch999.commonUI.GetResource;
import com.ch999.commonUI.UITools;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class NewsRoutersWebViewClick {
    public boolean startUrl(final Activity activity, final Context context, WebView view, final String url, Bundle bundle) {
        // Returns true at once while the dialog is still open; the call is placed only from the
        // positive button.
        if (url.startsWith("tel:")) {
            final String[] pernition = {"android.permission.CALL_PHONE"};
            CustomDialog.Builder builder = new CustomDialog.Builder(context);
            builder.setTitle("系统提示");
            // substring(4) removes the "tel:" prefix, so "tel:123" shows "123".
            builder.setMessage("您即将要拨打 " + url.substring(4) + ",\r\n" + GetResource.getString2resid(context, R.string.DialPrompt));
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // If CALL_PHONE is not yet granted, it is requested through RxPermissions. The
                    // call is dialed only when the grant comes back true; otherwise a notice asks
                    // for the permission.
                    if (!Tools.checkoutPermissions(context, pernition)) {
                        RxPermissions.getInstance(context).request("android.permission.CALL_PHONE")
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean aBoolean) {
                                        if (aBoolean) {
                                            Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse(url));
                                            context.startActivity(phoneIntent);
                                            dialog.dismiss();
                                        } else {
                                            //用户拒绝授权
                                            UITools.showMsgAndClick_one(context, "小九提示：", "尊敬的用户您好，为了更好的为您服务，您需要开通一些必要权限，谢谢。", "确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                }
                                            });
                                        }
                                    }
                                });
                    } else {
                        // The permission is already held, so the call is dialed directly.
                        Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse(url));
                        context.startActivity(phoneIntent);
                        dialog.dismiss();
                    }

                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            Dialog noticeDialog = builder.create();
            noticeDialog.setCancelable(true);
            noticeDialog.show();
            return true;
        } else if (url.startsWith("https://m.shop.example/user/orderDetail.aspx?orderid=") || url.startsWith("http://m.shop.example/user/orderDetail.aspx?orderid=")) {
            // Takes the text after "orderid=". For example, "...orderDetail.aspx?orderid=123"
            // gives "123".
            String subid = url.substring(url.indexOf("orderid=")).replace("orderid=", "");
            String payType = "1";
            // The caller's bundle is filled in and passed on, so it must be non-null on this
            // branch and on the other branches that read or write it.
            bundle.putString("orderid", subid);
            bundle.putString("payType", payType);
            ACRouters.open(context, RoutersAction.ORDER, bundle);
            return true;
        } else if (url.contains("https://m.shop.example/product/")
                && url.contains(".html")) {
            // The URL is cut at the first ".html", dropping anything after it. For example,
            // ".../product/9.html?from=a" opens ".../product/9.html".
            ACRouters.open(context, url.split(".html")[0] + ".html");
            return true;
        } else if (url.contains("https://m.shop.example/event/")
                && url.contains(".html")) {
            ACRouters.open(context, url);
            return true;
        } else if ((url.equals("https://m.shop.example/") || url.equals("https://m.shop.example"))
                && bundle.containsKey("pastingappoint")) {
            activity.finish();
            return true;
        } else if (url.equals("https://m.shop.example/") || url.equals("https://m.shop.example")) {
            // The main screen is opened before finishing, so the home page replaces this WebView
            // screen.
            ACRouters.open(context, RoutersAction.MAIN);
            activity.finish();
            Logs.Debug("weburl===gg==12==");
            return true;
        } else if (url.contains("https://m.shop.example/store/?from=tb1")) {
            ACRouters.open(context, RoutersAction.STORE);
            return true;
        } else if (url.equals("https://m.shop.example/user/index.aspx")) {
            bundle.putInt("index", 4);
            // The same caller bundle is reused, so any keys already in it travel to MAIN along
            // with index 4.
            ACRouters.open(context, RoutersAction.MAIN, bundle);
            activity.finish();
            return true;
        } else if (url.startsWith("https://m.shop.example/acount/login.aspx")) {
            ACRouters.open(context, RoutersAction.ACOUNT_LOGIN);
            return true;
        } else if (url.startsWith("http://chat.shop.example/m/")) {
            ACRouters.open(context, RoutersAction.CHAT);
            return true;
        } else if (url.contains("youku://")
                || url.contains("http://shop-cn.example/")
                || url.contains("www.shop.example")
                || url.contains("m.shop.example")
                || url.contains("jishi")
                || url.contains("huishou")
                || ACRouters.judge(url, RoutersAction.FRAGMENT)) {
            // Any URL in this group that does not return true here falls through to return false,
            // and the WebView loads it.
            if (url.contains("https://m.shop.example/product/") && url.contains(".html")) {
                ACRouters.open(context, url);
                return true;
            }
        } else {
            // Any URL matching none of the branches above goes to ACRouters.
            ACRouters.open(context, url);
            return true;
        }
        // Reached only from the shop-host group above.
        return false;
    }
}
