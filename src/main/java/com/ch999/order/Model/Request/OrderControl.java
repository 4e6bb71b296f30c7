/*
 * Builds and sends the app's order-related HTTP requests and hands each outcome back through a
 * caller-supplied DataResponse as onSucc or onFail. Every request method fills a RequestParams
 * with an "act" selector naming the server operation, usually adds the session's user id and sign
 * ticket from BaseInfo, and often adds a cityid cookie or a "t" timestamp before calling MyHttp.
 * Responses take one of two paths. An ObjectHandler keyed on "data" binds that field to a bean. A
 * TextHandler parses the body with fastjson and branches on a "stats" integer, or on "status" for
 * the evaluation submit. Handlers that override onCaceh call onSucc from both the cache path and
 * the network path, so callers should accept a result from either. getIMEI builds the comma-joined
 * identifier list reused by the attention, red-packet and appeal requests, and weiChatToken chains
 * into weiChatInfo to turn a WeChat login code into a cached profile.
 */
package com.ch999.order.Model.Request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps2d.MapView;
import com.ch999.View.TelephoneUtil;
import com.ch999.View.TelephonyInfo;
import com.ch999.order.Model.Bean.AttentData;
import com.ch999.order.Model.Bean.DeliveryDetailData;
import com.ch999.order.Model.Bean.EvaluateData;
import com.ch999.order.Model.Bean.OrderData;
import com.ch999.order.Model.Bean.PSPicData;
import com.ch999.order.Model.Bean.PhysicalData;
import com.ch999.order.Model.Bean.WuLiuData;
import com.ch999.util.AppData;
import com.ch999.util.BaseInfo;
import com.ch999.util.ImageData;
import com.google.gson.Gson;
import com.gardevex.baselib.http.OkHttpUtils;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.Utils;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;
import com.gardevex.mylib.http.iface.TextHandler;
import com.gardevex.mylib.utils.ACache;
import com.gardevex.mylib.utils.PositionUtil;
import com.gardevex.mylib.utils.ResultCallback;

import config.PreferencesProcess;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 订单数据控制
 */
public class OrderControl {



    /**
     * 加载订单信息
     *
     * @param context
     * @param orderid
     * @param dr
     */
    public void getOrderDetailData(final Context context, String orderid, final DataResponse dr) {
        // All parameter building sits inside one try. If any step throws, the stack trace is
        // printed and the GET is still sent with the parameters set up to that point.
        RequestParams params = new RequestParams();
        try {
            params.setCookie("cityid=" + PreferencesProcess.preGetCountyid(context));
            params.put("act", "LoadOrderDetail");
            params.put("IMEI", Tools.getIMEI(context));
            params.put("userid", BaseInfo.getInstance(context).getInfo().getUserId());
            params.put("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket());
            Logs.Debug("orderId===" + orderid);
            // A combined id such as "123&recoverid=45" splits into ["123", "recoverid=45"], which
            // sends iszh=1, orderId=123 and recoverid=45. Only the first two pieces are read, so
            // further "&" segments are ignored. A value like "recoverid&" splits to a single
            // piece, so iszh is sent without any orderId.
            if (orderid.contains("recoverid") && orderid.contains("&")) {
                String[] str = orderid.split("&");
                params.put("iszh", "1");
                if (str.length > 1) {
                    params.put("orderId", str[0]);
                    params.put("recoverid", str[1].replace("recoverid=",""));
                }
            } else {
                params.put("orderId", orderid);
            }
            // "t" is the current epoch milliseconds as text, which makes the query string differ
            // on every call.
            params.put("newLogs", "1");
            params.put("t", "" + new Date().getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The "data" field of the reply is bound to OrderData. A failure passes only the handler's
        // message string on to dr.
        MyHttp.get("https://m.shop.example/app/3_0/OrderHandler.ashx", params, new ObjectHandler<OrderData>("data") {
            @Override
            public void onFailur(String errorMsg, Exception e) {

                dr.onFail(errorMsg);
            }

            @Override
            public void onSuccess(int header, OrderData response) {
                Logs.Debug("gg==========succ="+response.toString());
                dr.onSucc(response);
            }

            // A cached OrderData is forwarded only when it is non-null, so a cache miss produces
            // no callback from this path.
            @Override
            public void onCaceh(OrderData o) {
                super.onCaceh(o);
                if(o!=null){
                    dr.onSucc(o);
                }
            }
        });
    }


    /**
     * 加载物流信息
     *
     * @param context
     * @param orderid
     * @param dr
     */
    public void getOrderWuLiuData(Context context, String orderid, final DataResponse dr) {
        // Uses the same recoverid splitting and the same extra fields as getOrderDetailData, but
        // with act LoadOrderLog and without the cityid cookie.
        RequestParams params = new RequestParams();
        try {
            params.put("act", "LoadOrderLog");
            params.put("IMEI", Tools.getIMEI(context));
            params.put("userid", BaseInfo.getInstance(context).getInfo().getUserId());
            params.put("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket());
            Logs.Debug("orderId===" + orderid);
            if (orderid.contains("recoverid") && orderid.contains("&")) {
                String[] str = orderid.split("&");
                params.put("iszh", "1");
                if (str.length > 1) {
                    params.put("orderId", str[0]);
                    params.put("recoverid", str[1].replace("recoverid=",""));
                }
            } else {
                params.put("orderId", orderid);
            }
            params.put("newLogs", "1");
            params.put("t", "" + new Date().getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Here the "data" field is bound as a list of WuLiuData rather than as a single bean.
        MyHttp.get("https://m.shop.example/app/3_0/OrderHandler.ashx", params, new ObjectHandler<List<WuLiuData>>("data") {
            @Override
            public void onFailur(String errorMsg, Exception e) {

                dr.onFail(errorMsg);
            }

            @Override
            public void onSuccess(int header, List<WuLiuData> response) {
                Logs.Debug("gg==========succ="+response.toString());
                dr.onSucc(response);
            }

            @Override
            public void onCaceh(List<WuLiuData> o) {
                // As with the order detail, a null cached list is dropped rather than passed to
                // dr.
                super.onCaceh(o);
                if(o!=null){
                    dr.onSucc(o);
                }
            }
        });
    }



    /**
     * 确认交易完成
     *
     * @param context
     * @param orderId
     * @param dr
     */
    public void getConfirmRecipientData(Context context, String orderId, final DataResponse dr) {
        // Sends the same act, orderid and sign ticket as the static ConfirmRecipient. It differs
        // in taking the user id from BaseInfo instead of PreferencesProcess and in using a typed
        // handler on "data". Its callbacks do nothing with the result.
        RequestParams params = new RequestParams();
        params.setCookie("cityid=" + PreferencesProcess.preGetCountyid(context));
        params.put("act", "ConfirmRecipient");
        params.put("userid", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("orderid", orderId);
        MyHttp.get("https://m.shop.example/app/2_0/UserCenter.aspx", params, new ObjectHandler<Object>("data") {
            @Override
            public void onFailur(String errorMsg, Exception e) {
            }

            @Override
            public void onSuccess(int header, Object response) {
            }
        });
    }


    /**
     * 取消订单
     *
     * @param context
     * @param orderId
     * @param content
     * @param dr
     */
    public void getCancelOrderData(Context context, String orderId, String content, final DataResponse dr) {
        // The caller's cancellation text goes out as "dsc". The reply is read as raw text so the
        // server's msg can be shown either way.
        RequestParams params = new RequestParams();
        params.setCookie("cityid=" + PreferencesProcess.preGetCountyid(context));
        params.put("act", "CancelOrder");
        params.put("dsc", content);
        params.put("userid", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("orderId",orderId);
        params.put("orderId", orderId);
        MyHttp.get("https://m.shop.example/app/2_0/UserCenter.aspx", params, new TextHandler() {

            @Override
            public void onSuccess(int headers, String response) {
                // With stats 1 the server msg reaches onSucc; any other value sends the same msg
                // field to onFail. Both outcomes therefore arrive as plain strings.
                JSONObject js = JSON.parseObject(response);
                if (js.getInteger("stats") == 1) {
                    dr.onSucc(js.getString("msg"));
                } else {
                    dr.onFail(js.getString("msg"));
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // Transport errors have no server msg, so the throwable's toString becomes the
                // failure text.
                dr.onFail(error.toString());
            }
        });
    }




    /**
     * 获得配送图片
     *
     * @param context
     * @param orderid
     * @param dr
     */
    public void GetOrderPaisongPicData(Context context, String orderid, final DataResponse dr) {
        // Only the act and sub_id are sent. No session fields or cookie are attached to this
        // request.
        RequestParams params = new RequestParams();
        params.put("act", "GetOrderPaisongPic");
        params.put("sub_id", orderid);
        MyHttp.get("", params, new ObjectHandler<PSPicData>("data") {
            @Override
            public void onFailur(String errorMsg, Exception e) {
                dr.onFail(errorMsg);
            }

            @Override
            public void onSuccess(int header, PSPicData response) {
                // Each picture entry is wrapped as {"pic": entry}; for example, data ["a.jpg",
                // "b.jpg"] becomes [{"pic":"a.jpg"},{"pic":"b.jpg"}]. That array text is stored as
                // the comment of an OrderData.LogsBean, with dtime taken from ctime and inUser set
                // to "PIC", so the pictures travel in the same bean shape as order log entries.
                JSONArray result = new JSONArray();
                for (int i = 0; i < response.getData().size(); i++) {
                    JSONObject va = new JSONObject();
                    va.put("pic", response.getData().get(i));
                    result.add(va);
                }
                OrderData.LogsBean le = new OrderData.LogsBean();
                le.setComment(result.toString());
                le.setDtime(response.getCtime());
                le.setInUser("PIC");
                // Both branches call onSucc. A non-empty list yields the LogsBean, while an empty
                // list yields a String, so the receiver must check the type of what it gets.
                if (result.size() > 0) {
                    dr.onSucc(le);
                } else {
                    dr.onSucc("获得图片失败");
                }
            }

            @Override
            public void onCaceh(PSPicData o) {
                // The cache path repeats the same conversion so that cached and fresh pictures
                // reach the caller in an identical form.
                super.onCaceh(o);
                JSONArray result = new JSONArray();
                for (int i = 0; i < o.getData().size(); i++) {
                    JSONObject va = new JSONObject();
                    va.put("pic", o.getData().get(i));
                    result.add(va);
                }
                OrderData.LogsBean le = new OrderData.LogsBean();
                le.setComment(result.toString());
                le.setDtime(o.getCtime());
                le.setInUser("PIC");
                if (result.size() > 0) {
                    dr.onSucc(le);
                } else {
                    dr.onSucc("获得图片失败");
                }
            }
        });
    }






    /**
     * 获取调用地图信息
     *
     * @param context
     */
    public static void getMapAppInfo(Context context, DataResponse dataResponse) {
        // Lists every launcher activity, then keeps only those whose label matches one of three
        // map app names. Two names are tested with equals and the third with contains. Each kept
        // entry records the package, the activity class and the label in an AppData.
        final PackageManager pm = context.getPackageManager();
        //获取手机内所有应用
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> mAllApps = pm.queryIntentActivities(intent, 0);
        AppData ad;
        List<AppData> ads = new ArrayList<>();
        // Sorting by display label means the returned map apps appear in the same label order the
        // launcher uses.
        Collections.sort(mAllApps, new ResolveInfo.DisplayNameComparator(pm));
        for (ResolveInfo temp : mAllApps) {
            ad = new AppData();
            ad.setApppkg(temp.activityInfo.packageName);
            ad.setAppcls(temp.activityInfo.name);
            // Spaces are removed from the label before comparing, so a label that only differs by
            // spacing still matches.
            String appname = temp.activityInfo.loadLabel(pm).toString().replace(" ", "");
            if (appname.equals("百度地图") || appname.contains("高德地图") || appname.equals("腾讯地图")) {
                ad.setAppname(appname.replaceAll(" ", ""));
                ads.add(ad);
            }
        }
        // The result is delivered synchronously on the calling thread. An empty list means none of
        // the three apps is installed.
        dataResponse.onSucc(ads);
    }


    public void orderLocation(final Activity context, final MapView mapView) {

    }

    /**
     * 我的工程师位置
     *
     * @param context
     * @param orderid
     * @param dr
     */
    public void getLocation(Context context, String orderid, final DataResponse dr) {
        // Only the act, orderId and timestamp are sent. A transport failure goes only to the debug
        // log, so dr is reached only after a response body has been parsed.
        RequestParams params = new RequestParams();
        params.put("act", "GetLocation");
        params.put("orderId", orderid);
        params.put("t", "" + new Date().getTime());
        MyHttp.get("https://m.shop.example/app/2_0/UserCenter.aspx", params, new TextHandler() {
            @Override
            public void onFailure(Throwable error) {
                Logs.Debug("gg----------failur");
            }

            @Override
            public void onSuccess(int header, String response) {
                // With stats 1 the "data" field is handed over as a String, not parsed further.
                // Otherwise the server msg goes to onFail.
                JSONObject temp = JSON.parseObject(response);
                if (temp.getInteger("stats") == 1) {
                    dr.onSucc(temp.getString("data"));
                } else {
                    dr.onFail(temp.getString("msg"));
                }
            }
        });
    }


    /**
     * Gathers device identifiers from several sources in a fixed order: Tools, the two SIM getters
     * of TelephonyInfo, Utils slots 0 and 1, both slots of the MTK, Qualcomm, second MTK and
     * Spreadtrum TelephoneUtil infos, and finally TelephoneUtil.getIMEI. Each value is added only
     * if an equal value is not already in the list, so the first occurrence keeps its position.
     */
    public static String getIMEI(Context context) {
        List<String> list_imei = new ArrayList<>();
        String imei = Tools.getIMEI(context);
        list_imei.add(imei);
        String t_imei1 = TelephonyInfo.getInstance(context).getImsiSIM1();
        if (!list_imei.contains(t_imei1)) {
            list_imei.add(t_imei1);
        }
        String t_imei2 = TelephonyInfo.getInstance(context).getImsiSIM2();
        if (!list_imei.contains(t_imei2)) {
            list_imei.add(t_imei2);
        }
        String t_imei3 = Utils.getImei(context, 0);
        if (!list_imei.contains(t_imei3)) {
            list_imei.add(t_imei3);
        }
        String t_imei4 = Utils.getImei(context, 1);
        if (!list_imei.contains(t_imei4)) {
            list_imei.add(t_imei4);
        }
        TelephoneUtil.TeleInfo teleInfo = TelephoneUtil.getMtkTeleInfo(context);
        if (!list_imei.contains(teleInfo.imei_1)) {
            list_imei.add(teleInfo.imei_1);
        }
        if (!list_imei.contains(teleInfo.imei_2)) {
            list_imei.add(teleInfo.imei_2);
        }
        TelephoneUtil.TeleInfo teleInfo1 = TelephoneUtil.getQualcommTeleInfo(context);
        if (!list_imei.contains(teleInfo1.imei_1)) {
            list_imei.add(teleInfo1.imei_1);
        }
        if (!list_imei.contains(teleInfo1.imei_2)) {
            list_imei.add(teleInfo1.imei_2);
        }
        TelephoneUtil.TeleInfo teleInfo2 = TelephoneUtil.getMtkTeleInfo2(context);
        if (!list_imei.contains(teleInfo2.imei_1)) {
            list_imei.add(teleInfo2.imei_1);
        }
        if (!list_imei.contains(teleInfo2.imei_2)) {
            list_imei.add(teleInfo2.imei_2);
        }
        TelephoneUtil.TeleInfo teleInfo3 = TelephoneUtil.getSpreadtrumTeleInfo(context);
        if (!list_imei.contains(teleInfo3.imei_1)) {
            list_imei.add(teleInfo3.imei_1);
        }
        if (!list_imei.contains(teleInfo3.imei_2)) {
            list_imei.add(teleInfo3.imei_2);
        }
        if (!list_imei.contains(TelephoneUtil.getIMEI(context))) {
            list_imei.add(TelephoneUtil.getIMEI(context));
        }
        // Joins the list with commas and skips empty entries. For example, collected values "A",
        // "", "B" give "A,B". A leading empty value never produces a leading comma because the
        // first non-empty value starts the string. If every source is empty the result is "".
        String imeis = "";
        for (String str : list_imei) {
            if (Tools.isEmpty(imeis)) {
                if (!Tools.isEmpty(str)) {
                    imeis = str;
                }
            } else {
                if (!Tools.isEmpty(str))
                    imeis = imeis + "," + str;
            }
        }
        return imeis;
    }

    /**
     * 是否可以评论
     *
     * @param unionid
     * @param orderId
     * @param dr
     */
    public static void isAttention(Context context, String orderId, String unionid, final DataResponse dr) {
        // The user id here comes from PreferencesProcess rather than BaseInfo. The IMEI parameter
        // carries the full comma-joined list from getIMEI, not the single Tools value used by the
        // order requests.
        RequestParams params = new RequestParams();
        params.put("act", "IsAttentionNew");
        params.put("userid", PreferencesProcess.preGetUserid(context));
        params.put("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("uid", unionid);
        params.put("uid", unionid);
        params.put("orderId", orderId);
        params.put("t", "" + new Date().getTime());
        params.put("IMEI", getIMEI(context));
        MyHttp.get("https://m.shop.example/app/2_0/UserCenter.aspx", params, new ObjectHandler<AttentData>("data") {

            @Override
            public void onFailur(String errorMsg, Exception e) {
                dr.onFail(errorMsg);
            }

            @Override
            public void onSuccess(int header, AttentData response) {
                dr.onSucc(response);
            }

            @Override
            public void onCaceh(AttentData o) {
                // The cached AttentData is forwarded as it is, including when it is null, so
                // onSucc may receive null here.
                super.onCaceh(o);
                dr.onSucc(o);
            }
        });
    }


    /**
     * 调用微信接口领取红包
     *
     * @param context
     * @param accessToken
     * @param NickName
     * @param HeadImage
     * @param Sex
     * @param SubscribeDate
     * @param OrderID
     * @param GiftBasketID
     * @param MobleBasketID
     * @param ammount
     * @param OpenID
     * @param dr
     */
    public static void getRedPacket(Context context, String accessToken, String NickName, String HeadImage, String Sex, String SubscribeDate, String OrderID, String GiftBasketID,
                                    String MobleBasketID, String ammount, String OpenID, final DataResponse dr) {
        // Sends the WeChat profile fields passed in by the caller together with the device model,
        // the converted position, the order and basket ids, the amount and the combined IMEI list.
        RequestParams params = new RequestParams();
        params.put("act", "GetRedPacketNew");
        params.put("userid", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("token", accessToken);
        params.put("models", android.os.Build.MODEL);
        params.put("nickname", NickName);
        params.put("headimg", HeadImage);
        params.put("openID", OpenID);
        // BaseInfo's lat and lng go through PositionUtil.bd09_To_Gps84 and the result's text is
        // sent. upLoadImg uses the same conversion for its GPS field, so both red-packet requests
        // report position the same way.
        params.put("location", PositionUtil.bd09_To_Gps84(BaseInfo.getInstance(context).getInfo().getLat(), BaseInfo.getInstance(context).getInfo().getLng()).toString());
        params.put("Sex", Sex);
        params.put("SubscribeDate", SubscribeDate);
        params.put("orderID", OrderID);
        params.put("giftBasketID", GiftBasketID);
        params.put("mobleBasketID", MobleBasketID);
        params.put("t", "" + new Date().getTime());
        params.put("amount", ammount);
        params.put("IMEI", getIMEI(context));
        MyHttp.get("https://m.shop.example/app/2_0/UserCenter.aspx", params, new TextHandler() {
            @Override
            public void onFailure(Throwable error) {

            }

            @Override
            public void onSuccess(int header, String response) {
                JSONObject josn = JSON.parseObject(response.toString());
                // Success passes an empty string, not any server data. A failure whose body has an
                // "error" key joins msg and code with "@", so msg "limit" with error 3 becomes
                // "limit@3". Without that key only msg is passed.
                if (josn.getInteger("stats") == 1) {
                    dr.onSucc("");
                } else {
                    if (josn.containsKey("error")) {
                        dr.onFail(josn.getString("msg") + "@" + josn.getInteger("error"));
                    } else {
                        dr.onFail(josn.getString("msg"));
                    }
                }
            }
        });
    }

    /**
     * 调用商城接口领取红包
     *
     * @param context
     * @param orderid
     * @param basketid
     * @param dr
     */
    public static void getRedPacketBy9ji(Context context, String orderid, String basketid, final DataResponse dr) {
        // Needs only the basket id, order id, timestamp and user id; no sign ticket is sent. With
        // stats 1 the server msg is what onSucc receives.
        RequestParams params = new RequestParams();
        params.put("act", "CreatRedPacketCode");
        params.put("basketid", basketid);
        params.put("orderid", orderid);
        params.put("t", "" + new Date().getTime());
        params.put("userid", BaseInfo.getInstance(context).getInfo().getUserId());
        MyHttp.get("https://m.shop.example/app/2_0/UserCenter.aspx", params, new TextHandler() {
            @Override
            public void onFailure(Throwable error) {

            }

            @Override
            public void onSuccess(int header, String response) {
                JSONObject josn = JSON.parseObject(response.toString());
                if (josn.getInteger("stats") == 1) {
                    dr.onSucc(josn.getString("msg"));
                } else {
                    dr.onFail(josn.getString("msg"));
                }
            }
        });
    }

    /**
     * 未收到红包申诉
     *
     * @param context
     * @param orderid
     * @param GiftBasketID
     * @param NickName
     * @param HeadImage
     * @param Sex
     * @param SubscribeDate
     * @param OpenID
     * @param imageData
     * @param dr
     */
    public static void upLoadImg(Context context, String orderid, String GiftBasketID, String NickName, String HeadImage, String Sex, String SubscribeDate, String OpenID, ImageData imageData, final DataResponse dr) {
        // Sends the appeal to a different host from the other UserCenter calls, and passes cityid
        // as a parameter rather than as a cookie.
        RequestParams params = new RequestParams();
        params.put("act", "RedPacketAppeal");
        params.put("OrderID", orderid);
        params.put("GiftBasketID", GiftBasketID);
        params.put("OpenID", OpenID);
        params.put("IMEI", getIMEI(context));
        params.put("models", android.os.Build.MODEL);
        params.put("NickName", NickName);
        params.put("HeadImage", HeadImage);
        params.put("GPS", PositionUtil.bd09_To_Gps84(BaseInfo.getInstance(context).getInfo().getLat(), BaseInfo.getInstance(context).getInfo().getLng()).toString());
        params.put("Sex", Sex);
        params.put("SubscribeDate", SubscribeDate);
        params.put("cityid",BaseInfo.getInstance(context).getInfo().getCityId());
        // If RequestParams.put rejects the file with FileNotFoundException, the trace is printed
        // and the appeal is still sent without the img part.
        try {
            params.put("img", new File(imageData.filepath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        MyHttp.get("https://m.mall.example/app/2_0/UserCenter.aspx", params, new TextHandler() {
            @Override
            public void onFailure(Throwable error) {
            }

            @Override
            public void onSuccess(int header, String response) {
                // With stats 1 the "data" field is passed on as a String. Otherwise msg goes to
                // onFail, and transport failures reach no one.
                JSONObject josn = JSON.parseObject(response.toString());
                if (josn.getInteger("stats") == 1) {
                    dr.onSucc(josn.getString("data"));
                } else {
                    dr.onFail(josn.getString("msg"));
                }
            }
        });
    }


    /**
     * 微信获取token
     *
     * @param code
     * @param dr
     */
    public static void weiChatToken(final Context context, String appID, String secret, String code, final DataResponse dr) {
        // Exchanges a WeChat OAuth code for an access token using the app id and secret with
        // grant_type authorization_code. The caller's dr receives the later userinfo body from
        // weiChatInfo, not the token reply.
        RequestParams mparams = new RequestParams();
        mparams.put("appid", appID);
        mparams.put("secret", secret);
        mparams.put("code", code);
        mparams.put("grant_type", "authorization_code");
        MyHttp.get("https://api.weixin.qq.com/sns/oauth2/access_token", mparams, new TextHandler() {
            @Override
            public void onSuccess(int header, String response) {
                JSONObject json = JSON.parseObject(response.toString());
                // A reply without access_token, such as an error body, ends the chain silently, as
                // do transport failures and any failure reported by weiChatInfo.
                if (json.containsKey("access_token")) {
                    weiChatInfo(context, json.getString("access_token"), json.getString("openid"), new DataResponse() {
                        @Override
                        public void onSucc(Object o) {
                            // Forwards only when "openid" occurs with text after it. For example,
                            // {"openid":"o1"} splits into two parts and is passed on, while a body
                            // lacking "openid" splits into one part and is dropped.
                            if (o.toString().split("openid").length > 1) {
                                dr.onSucc(o);
                            }
                        }

                        @Override
                        public void onFail(String message) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }


    /**
     * 获取微信信息
     *
     * @param code
     * @param dr
     */
    public static void weiChatInfo(final Context context, String code, String openid, final DataResponse dr) {
        // The parameter named code is sent as access_token, and openid selects the user whose
        // profile is requested.
        RequestParams params = new RequestParams();
        params.setCookie("cityid=" + PreferencesProcess.preGetCountyid(context));
        params.put("access_token", code);
        params.put("openid", openid);
        MyHttp.get("https://api.weixin.qq.com/sns/userinfo", params, new TextHandler() {
            @Override
            public void onSuccess(int header, String response) {
                // The raw body is stored under "loginWX" before onSucc runs, so a listener that
                // reads that cache key inside onSucc already sees the new profile. Any body that
                // arrives is stored, whatever its content.
                ACache.get(context).put("loginWX", response.toString());
                dr.onSucc(response);
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }

    /**
     * 获得实体卡
     *
     * @param context
     * @param basketid
     * @param dr
     */
    public static void getPhysicalCard(Context context, String basketid, final DataResponse dr) {
        // Sends the user id, sign ticket and basket id, and reads the reply as text.
        RequestParams params = new RequestParams();
        params.put("act", "GetPhysicalCard");
        params.put("userid", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("basketID", basketid);
        params.put("t", "" + new Date().getTime());
        MyHttp.get("https://m.shop.example/app/2_0/UserCenter.aspx", params, new TextHandler() {
            @Override
            public void onFailure(Throwable error) {
            }

            @Override
            public void onSuccess(int header, String response) {
                JSONObject josn = JSON.parseObject(response.toString());
                if (josn.getInteger("stats") == 1) {
                    // Only the first object of the "data" array is used. It is turned back into
                    // JSON text and bound with Gson to PhysicalData, and any further elements are
                    // ignored.
                    PhysicalData data = new Gson().fromJson(josn.getJSONArray("data").getJSONObject(0).toString(), PhysicalData.class);
                    dr.onSucc(data);
                } else {
                    dr.onFail(josn.getString("msg"));
                }
            }
        });
    }


    /**
     * Unlike the instance getConfirmRecipientData, this version reports back. With stats 1 onSucc
     * receives the whole parsed JSONObject rather than just msg. The numbered debug lines mark
     * entry, success and failure.
     */
    public static void ConfirmRecipient(final Context context, String orderId, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.setCookie("cityid=" + PreferencesProcess.preGetCountyid(context));
        params.put("act", "ConfirmRecipient");
        params.put("userid", PreferencesProcess.preGetUserid(context));
        params.put("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("orderid", orderId);
        MyHttp.get("https://m.shop.example/app/2_0/UserCenter.aspx", params, new TextHandler() {
            @Override
            public void onSuccess(int headers, String response) {
                Logs.Debug("gg=======qre==1");
                JSONObject js = JSON.parseObject(response.toString());
                if(js.getInteger("stats")==1){
                    Logs.Debug("gg=======qre==2");
                    dr.onSucc(js);
                }else{
                    Logs.Debug("gg=======qre==3");
                    dr.onFail(js.getString("msg"));
                }

            }

            @Override
            public void onFailure(Throwable error) {
                // A transport failure is passed on as the throwable's toString, so onFail fires on
                // both failure paths.
                dr.onFail(error.toString());
            }
        });
    }

    /**
     * 获取评价数据
     *
     * @param context
     * @param orderId
     */
    public static void GetOrderEvaluateInfo(final Context context, String orderId, String type, final DataResponse dr,String subId) {
        RequestParams params = new RequestParams();
        params.setCookie("cityid=" + PreferencesProcess.preGetCountyid(context));
        params.put("act", "GetOrderEvaluateInfo");
        params.put("type", type);
        // A non-empty orderId is sent under the name "code". An empty one makes subId go out as
        // "orderId" instead; for example, orderId "" with subId "889" sends orderId=889 and no
        // code.
        if (orderId.length() > 0) {
            params.put("code", orderId);
        } else {
            params.put("orderId", subId);
        }
        // evalVersion is always "2.0", whatever type is requested.
        params.put("evalVersion", "2.0");
        MyHttp.get("https://m.shop.example/app/3_0/orderhandler.ashx", params, new ObjectHandler<EvaluateData>("data") {
            @Override
            public void onFailur(String errorMsg, Exception e) {
                dr.onFail(errorMsg);
            }

            @Override
            public void onSuccess(int header, EvaluateData response) {
                Logs.Debug("evaluateData=="+response.getUserName());
                dr.onSucc(response);
            }

            @Override
            public void onCaceh(EvaluateData o) {
                // As in isAttention, the cached EvaluateData is forwarded without a null check.
                super.onCaceh(o);
                dr.onSucc(o);
            }
        });
    }

    /**
     * 上传评价图片
     *
     * @param context
     */
    public static void upLoadImgEva(Context context, List<String> list, final DataResponse dataResponse) {
        RequestParams rp = new RequestParams();
        rp.setCookie("cityid=" + PreferencesProcess.preGetCountyid(context));
        rp.put("act", "UploadImage");
        // Files are named file0, file1 and so on in list order. A path rejected with
        // FileNotFoundException is logged and skipped, but the index still advances, so three
        // paths with the second missing produce file0 and file2.
        for (int i = 0; i < list.size(); i++) {
            Logs.Debug("files===" + list.get(i));
            try {
                rp.put("file" + i, new File(list.get(i)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Logs.Debug("sssss1>>>>>" + e.toString());
            }
        }
        MyHttp.post("https://m.shop.example/app/3_0/UserHandler.ashx", rp, new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {
                // The raw response text is handed over unparsed, so the caller must read any image
                // ids out of it.
                dataResponse.onSucc(s);
            }

            @Override
            public void onFailure(Throwable throwable) {
                dataResponse.onFail(throwable.toString());
            }
        });
    }

    /**
     * 提交评价
     *
     * @param context
     * @param json_post
     * @param investigationScore  回访分数
     * @param recommendation      回访评价
     */
    public static void postEvalute(Context context, JSONObject json_post, final int investigationScore, final String recommendation, final DataResponse dr,String subId) {
        RequestParams params = new RequestParams();
        params.setCookie("cityid=" + PreferencesProcess.preGetCountyid(context));
        params.put("act", "SubmitEvaluate");
        params.put("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket());
        // These puts change the caller's own json_post. Keys with these names are overwritten, and
        // the object still holds them after the call returns.
        json_post.put("investigationScore", investigationScore);
        json_post.put("investigationContent", recommendation);
        json_post.put("subid",subId);
        Logs.Debug("gg==============data==" + json_post.toJSONString() + "----" + BaseInfo.getInstance(context).getInfo().getUserId());
        // The whole evaluation is sent as one JSON string in the "data" parameter of a POST,
        // together with the member id and sign ticket.
        params.put("data", json_post.toJSONString());
        params.setEnCode(false);
        MyHttp.post("https://m.shop.example/app/3_0/orderhandler.ashx", params, new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {
                Logs.Debug("onSuccess====" + s);
                JSONObject o = JSON.parseObject(s);
                // This endpoint reports its result under "status", unlike the "stats" key read
                // from UserCenter replies. Transport failures are not passed to dr.
                if (o.getInteger("status") == 1) {
                    dr.onSucc(o.getString("msg"));
                } else {
                    dr.onFail(o.getString("msg"));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * Uses the OkHttpUtils builder instead of MyHttp and sends only orderId, with no session
     * fields or cookie. The request is tagged with the context, and the ResultCallback produces
     * the DeliveryDetailData.
     */
    public static void requestDeliveryData(Context context, String orderID, final ResultCallback<DeliveryDetailData> callback) {
        new OkHttpUtils()
                .get()
                .url("https://m.shop.example/web/api/order/logistics/v2")
                .param("orderId", orderID)
                .tag(context)
                .build()
                .execute(callback);
    }


}
