/*
 * Wraps the app's HTTP calls for order detail, cancellation, delivery photos, location, red-packet
 * rewards, staff info and rankings, plus WeChat login and a scan of installed map apps. Most
 * request methods build a RequestParams, often adding the user id and signTicket read from
 * BaseInfo. They send it through MyHttp to a fixed endpoint, with an "act" value naming the
 * operation, and report the outcome to the caller's DataResponse from the handler callbacks.
 * Replies are parsed either by an ObjectHandler into a bean or as text whose "stats" field decides
 * between onSucc and onFail. getIMEI supplies the device identifier string that several requests
 * send. The two WeChat methods chain: the token call feeds the user-info call, and both write the
 * "loginWX" cache entry.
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
import com.ch999.order.Model.Bean.AttentData;
import com.ch999.order.Model.Bean.OrderData;
import com.ch999.order.Model.Bean.PSPicData;
import com.ch999.order.Model.Bean.PhysicalData;
import com.ch999.order.Model.Bean.RewardData;
import com.ch999.order.Model.Bean.StaffData;
import com.ch999.order.Model.Bean.StaffListData;
import com.ch999.order.Model.Interface.OrderDetailModelAble;
import com.ch999.order.Model.Interface.OrderLocationAble;
import com.ch999.order.Model.Interface.OrderModelAble;
import com.ch999.order.Model.Interface.OrdereStatusModelAble;
import com.ch999.util.AppData;
import com.ch999.util.BaseInfo;
import com.ch999.util.ImageData;
import com.google.gson.Gson;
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

import config.PreferencesProcess;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class OrderModel implements OrderModelAble, OrderDetailModelAble, OrdereStatusModelAble, OrderLocationAble {

    /**
     * Requests the detail of one order. The signed user fields, the device IMEI and a millisecond
     * timestamp in "t" go out with the order id, and "newLogs" is set to "1". The same OrderData
     * bean reaches dr.onSucc from both onSuccess and onCaceh, so the caller must accept it from
     * either path.
     */
    @Override
    public void getOrderDetailData(Context mContext, String orderid, final DataResponse dr) {
        RequestParams params = new RequestParams();
        // All puts share one try block. If any of them throws, the remaining fields are skipped
        // and the request is still sent with whatever was already added.
        try {
            params.put("act", "OrderDetailNew");
            params.put("IMEI", Tools.getIMEI(mContext));
            params.put("userid", BaseInfo.getInstance(mContext).getInfo().getUserId());
            params.put("signTicket", BaseInfo.getInstance(mContext).getInfo().getSignTicket());
            params.put("orderId", orderid);
            params.put("newLogs", "1");
            params.put("uuid", BaseInfo.getInstance(mContext).getInfo().getUUID());
            params.put("t", new Date().getTime() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = "https://m.shop.example/app/2_0/UserCenter.aspx";
        MyHttp.get(url, params, new ObjectHandler<OrderData>("data") {

            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, OrderData orderData) {
                dr.onSucc(orderData);
            }

            @Override
            public void onCaceh(OrderData response) {
                super.onCaceh(response);
                dr.onSucc(response);
            }

        });
    }

    /**
     * Sends the ConfirmRecipient action for an order, with the county id from preferences as a
     * "cityid" cookie. None of the handler callbacks here forward anything to dr.
     */
    @Override
    public void getConfirmRecipientData(Context mContext, String orderId, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.setCookie("cityid=" + PreferencesProcess.preGetCountyid(mContext));
        params.put("act", "ConfirmRecipient");
        params.put("userid", BaseInfo.getInstance(mContext).getInfo().getUserId());
        params.put("signTicket", BaseInfo.getInstance(mContext).getInfo().getSignTicket());
        params.put("orderid", orderId);
        String url = "https://m.shop.example/app/2_0/UserCenter.aspx";
        MyHttp.get(url, params, new ObjectHandler<Object>("data") {
            @Override
            public void onFailur(String msg, Exception e) {

            }

            @Override
            public void onSuccess(int code, Object response) {
            }

            @Override
            public void onCaceh(Object response) {
                super.onCaceh(response);

            }

        });
    }

    /**
     * Cancels an order, sending s as the "dsc" field. The raw response text is parsed as JSON, and
     * only "stats" equal to 1 counts as success.
     */
    @Override
    public void getCancelOrderData(Context mContext, String orderId, String s, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.setCookie("cityid=" + PreferencesProcess.preGetCountyid(mContext));
        params.put("act", "CancelOrder");
        params.put("dsc", s);
        params.put("userid", BaseInfo.getInstance(mContext).getInfo().getUserId());
        params.put("signTicket", BaseInfo.getInstance(mContext).getInfo().getSignTicket());
        params.put("orderId", orderId);

        String url = "https://m.shop.example/app/2_0/UserCenter.aspx";

        MyHttp.get(url, params, new TextHandler() {

            @Override
            public void onSuccess(int header, String response) {
                JSONObject obj = JSON.parseObject(response);
                // On success the whole unparsed response string is handed to dr.onSucc; otherwise
                // the server's "msg" goes to dr.onFail.
                if (obj.getInteger("stats") == 1)
                    dr.onSucc(response);
                else {
                    dr.onFail(obj.getString("msg"));
                }
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }

    //获取配送拍照
    @Override
    public void GetOrderPaisongPicData(Context mContext, String orderid, final DataResponse dr) {
        // Fetches delivery photos for an id sent as "sub_id" and turns them into a single
        // OrderData.LogsBean. The bean is marked with inUser "PIC", its time comes from the
        // reply's ctime, and the pictures are encoded in its comment.
        RequestParams params = new RequestParams();
        params.put("act", "GetOrderPaisongPic");
        params.put("sub_id", orderid);
        String url = "";
        MyHttp.get(url, params, new ObjectHandler<PSPicData>("data") {

            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, PSPicData psPicData) {
                // Each picture entry becomes an object {"pic": entry}. For two entries a and b,
                // the comment string is [{"pic":"a"},{"pic":"b"}].
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < psPicData.getData().size(); i++) {
                    JSONObject json = new JSONObject();
                    json.put("pic", psPicData.getData().get(i));
                    jsonArray.add(json);
                }
                OrderData.LogsBean entity = new OrderData.LogsBean();
                entity.setComment(jsonArray.toString());
                entity.setDtime(psPicData.getCtime());
                entity.setInUser("PIC");
                // With no pictures, dr.onSucc receives a plain String instead of the bean, so
                // callers must check the type before casting.
                if (jsonArray.size() > 0) {
                    dr.onSucc(entity);
                } else {
                    dr.onSucc("获得图片失败");
                }
            }

            @Override
            public void onCaceh(PSPicData psPicData) {
                super.onCaceh(psPicData);
                // The onCaceh path repeats the same conversion, so any change to the bean layout
                // has to be made in both places.
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < psPicData.getData().size(); i++) {
                    JSONObject json = new JSONObject();
                    json.put("pic", psPicData.getData().get(i));
                    jsonArray.add(json);
                }
                OrderData.LogsBean entity = new OrderData.LogsBean();
                entity.setComment(jsonArray.toString());
                entity.setDtime(psPicData.getCtime());
                entity.setInUser("PIC");
                if (jsonArray.size() > 0) {
                    dr.onSucc(entity);
                } else {
                    dr.onSucc("获得图片失败");
                }
            }
        });
    }

    //获得地图APP
    public static void getMapAppInfo(Context context, DataResponse dr) {
        // Lists launcher activities, sorts them by display label, and keeps those whose label,
        // with spaces removed, matches one of three map-app names. The result goes to dr.onSucc
        // synchronously and may be an empty list.
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> mAllApps = pm.queryIntentActivities(intent, 0);
        List<AppData> appDatas = new ArrayList<AppData>();
        // Sorting happens before filtering, so the returned apps stay in label order.
        Collections.sort(mAllApps, new ResolveInfo.DisplayNameComparator(pm));

        for (ResolveInfo pinfo : mAllApps) {
            AppData ad = new AppData();
            ad.setApppkg(pinfo.activityInfo.packageName);
            ad.setAppcls(pinfo.activityInfo.name);
            // Spaces are stripped before matching, so a label shown with spaces still matches. Two
            // of the names need an exact match, while the third only has to be contained in the
            // label.
            String name = pinfo.activityInfo.loadLabel(pm).toString().replace(" ", "");
            if (name.equals("百度地图") || name.contains("高德地图") || name.equals("腾讯地图")) {
                ad.setAppname(name.replaceAll(" ", ""));
                appDatas.add(ad);
            }
        }
        dr.onSucc(appDatas);
    }

    @Override
    public void orderLocation(Activity myacyivity, MapView mapView) {

    }

    /**
     * Asks the server for an order's location, with "t" carrying the current time in milliseconds.
     * On success, the "data" field is passed on as a String.
     */
    public void getLocation(Context mContext, String orderid, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.put("act", "GetLocation");
        params.put("orderId", orderid);
        params.put("t", new Date().getTime() + "");

        String url = "https://m.shop.example/app/2_0/UserCenter.aspx";
        MyHttp.get(url, params, new TextHandler() {
            @Override
            public void onSuccess(int header, String response) {
                JSONObject temp = JSON.parseObject(response);
                // Only "stats" equal to 1 is success; any other value sends "msg" to dr.onFail.
                if (temp.getInteger("stats") == 1) {
                    dr.onSucc(temp.getString("data"));
                } else {
                    dr.onFail(temp.getString("msg"));
                }
            }

            @Override
            public void onFailure(Throwable error) {

            }

        });

    }

    /**
     * Builds one comma-separated identifier string from every IMEI source the code queries. These
     * are Tools, both Utils slots, the two slots of each of the four TelephoneUtil chipset
     * readers, and TelephoneUtil.getIMEI.
     */
    public static String getIMEI(Context context) {
        //获得IMEI
        List<String> imeis = new ArrayList<String>();
        String imei_1 = Tools.getIMEI(context);

        // The first value is always added, so it leads the result whenever it is non-empty.
        imeis.add(imei_1);
        String imei3 = Utils.getImei(context, 0);
        // Each later value is added only if the list does not already hold an equal string. A
        // phone reporting the same number from several readers therefore yields it once.
        if (!imeis.contains(imei3)) {
            imeis.add(imei3);
        }
        String imei4 = Utils.getImei(context, 1);
        if (!imeis.contains(imei4)) {
            imeis.add(imei4);
        }
        TelephoneUtil.TeleInfo teleInfo = TelephoneUtil.getMtkTeleInfo(context);
        if (!imeis.contains(teleInfo.imei_1)) {
            imeis.add(teleInfo.imei_1);
        }
        if (!imeis.contains(teleInfo.imei_2)) {
            imeis.add(teleInfo.imei_2);
        }
        TelephoneUtil.TeleInfo teleInfo2 = TelephoneUtil.getQualcommTeleInfo(context);
        if (!imeis.contains(teleInfo2.imei_1)) {
            imeis.add(teleInfo2.imei_1);
        }
        if (!imeis.contains(teleInfo2.imei_2)) {
            imeis.add(teleInfo2.imei_2);
        }
        TelephoneUtil.TeleInfo teleInfo3 = TelephoneUtil.getMtkTeleInfo2(context);
        if (!imeis.contains(teleInfo3.imei_1)) {
            imeis.add(teleInfo3.imei_1);
        }
        if (!imeis.contains(teleInfo3.imei_2)) {
            imeis.add(teleInfo3.imei_2);
        }
        TelephoneUtil.TeleInfo teleInfo4 = TelephoneUtil.getSpreadtrumTeleInfo(context);
        if (!imeis.contains(teleInfo4.imei_1)) {
            imeis.add(teleInfo4.imei_1);
        }
        if (!imeis.contains(teleInfo4.imei_2)) {
            imeis.add(teleInfo4.imei_2);
        }
        if (!imeis.contains(TelephoneUtil.getIMEI(context))) {
            imeis.add(TelephoneUtil.getIMEI(context));
        }
        // Empty entries are skipped, and the first non-empty one gets no leading comma. For
        // entries "111", "" and "222" the result is "111,222"; with no non-empty entry it stays
        // empty.
        String imei = "";
        for (String s : imeis) {
            if (Tools.isEmpty(imei)) {
                if (!Tools.isEmpty(s)) {
                    imei = s;
                }
            } else {
                if (!Tools.isEmpty(s)) {
                    imei += ("," + s);
                }
            }
        }
        return imei;
    }

    /**
     * Checks the attention status for an order and a union id, sending the combined IMEI string
     * from getIMEI. The AttentData bean is forwarded from both onSuccess and onCaceh.
     */
    public static void isAttention(Context context, String orderId, String unionid, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.put("act", "IsAttentionNew");
        params.put("userid", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("uid", unionid);
        params.put("uid", unionid);
        params.put("orderId", orderId);
        params.put("t", new Date().getTime() + "");
        params.put("IMEI", getIMEI(context));

        String url = "https://m.shop.example/app/2_0/UserCenter.aspx";

        MyHttp.get(url, params, new ObjectHandler<AttentData>("data") {

            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, AttentData attentData) {
                dr.onSucc(attentData);
            }

            @Override
            public void onCaceh(AttentData response) {
                super.onCaceh(response);
                dr.onSucc(response);
            }
        });
    }


    /**
     * Claims a red packet. Besides the user and order ids, it sends the device model, the passed
     * profile fields, the amount, the IMEI, and the stored lat and lng from BaseInfo converted by
     * PositionUtil.bd09_To_Gps84.
     */
    public static void getRedPacket(Context context, String token, String nickname, String headimg, String sex, String SubscribeDate, String orderID, String giftBasketID, String mobleBasketID, String amount, String openID, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.put("act", "GetRedPacketNew");
        params.put("userid", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("token", token);
        params.put("models", android.os.Build.MODEL);
        params.put("nickname", nickname);
        params.put("headimg", headimg);
        params.put("openID", openID);
        params.put("location", PositionUtil.bd09_To_Gps84(BaseInfo.getInstance(context).getInfo().getLat(), BaseInfo.getInstance(context).getInfo().getLng()).toString());
        params.put("Sex", sex);
        params.put("SubscribeDate", SubscribeDate);
        params.put("orderID", orderID);
        params.put("giftBasketID", giftBasketID);
        params.put("mobleBasketID", mobleBasketID);
        params.put("t", new Date().getTime() + "");
        params.put("amount", amount);
        params.put("IMEI", getIMEI(context));

        String url = "https://m.shop.example/app/2_0/UserCenter.aspx";

        MyHttp.get(url, params, new TextHandler() {
            @Override
            public void onSuccess(int header, String response) {
                JSONObject json = JSON.parseObject(response.toString());
                // Success carries no payload, only an empty string.
                if (json.getInteger("stats") == 1) {
                    dr.onSucc("");
                } else if (json.containsKey("error")) {
                    dr.onFail(json.getString("msg") + "@" + json.getInteger("error"));
                } else {
                    dr.onFail(json.getString("msg"));
                }
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }

    /**
     * Requests a red-packet code for one basket of an order, with sub_id sent as "basketid". "msg"
     * goes to onSucc on success and to onFail otherwise, so both paths carry text.
     */
    public static void getRedPacketBy9ji(Context context, String orderid, String sub_id, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.put("act", "CreatRedPacketCode");
        params.put("basketid", sub_id);
        params.put("orderid", orderid);
        params.put("t", new Date().getTime() + "");
        params.put("userid", BaseInfo.getInstance(context).getInfo().getUserId());

        String url = "https://m.shop.example/app/2_0/UserCenter.aspx";

        MyHttp.get(url, params, new TextHandler() {
            @Override
            public void onSuccess(int header, String response) {
                JSONObject json = JSON.parseObject(response.toString());
                if (json.getInteger("stats") == 1) {
                    dr.onSucc(json.getString("msg"));
                } else {
                    dr.onFail(json.getString("msg"));
                }
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }


    /**
     * Posts an appeal with an image file as field "img", along with order, profile, GPS, device
     * and city fields. On success the "data" field is forwarded.
     */
    public static void upLoadImg(Context context, String orderid, String GiftBasketID, String nickName, String HeadImage, String sex, String SubscribeDate, String OpenID, ImageData imageData, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.put("act", "RedPacketAppeal");
        params.put("OrderID", orderid);
        params.put("GiftBasketID", GiftBasketID);
        params.put("OpenID", OpenID);
        params.put("IMEI", getIMEI(context));
        params.put("models", android.os.Build.MODEL);
        params.put("NickName", nickName);
        params.put("HeadImage", HeadImage);
        params.put("GPS", PositionUtil.bd09_To_Gps84(BaseInfo.getInstance(context).getInfo().getLat(), BaseInfo.getInstance(context).getInfo().getLng()).toString());
        params.put("Sex", sex);
        params.put("SubscribeDate", SubscribeDate);
        params.put("cityid", BaseInfo.getInstance(context).getInfo().getCityId());
        // If the file cannot be opened, the exception is only printed and the post is still sent
        // without the image.
        try {
            params.put("img", new File(imageData.filepath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        String url = "https://m.store.example/app/2_0/UserCenter.aspx";

        MyHttp.post(url, params, new TextHandler() {
            @Override
            public void onSuccess(int header, String response) {
                JSONObject json = JSON.parseObject(response.toString());
                if (json.getInteger("stats") == 1) {
                    dr.onSucc(json.getString("data"));
                } else {
                    dr.onFail(json.getString("msg"));
                }
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }

    /**
     * First step of WeChat login: exchanges an authorization code for an access token, then calls
     * weiChatInfo with that token and the returned openid. Nothing is forwarded when the reply
     * lacks "access_token".
     */
    public static void weiChatToken(final Context context, String appid, String secret, String code, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.put("appid", appid);
        params.put("secret", secret);
        params.put("code", code);
        params.put("grant_type", "authorization_code");

        String url = "https://api.weixin.qq.com/sns/oauth2/access_token";

        MyHttp.get(url, params, new TextHandler() {
            @Override
            public void onSuccess(int header, String response) {
                JSONObject json = JSON.parseObject(response.toString());
                if (json.containsKey("access_token")) {

                    weiChatInfo(context, json.getString("access_token"), json.getString("openid"), new DataResponse() {
                        @Override
                        public void onSucc(Object response) {
                            // The user info is forwarded only when splitting on "openid" yields
                            // more than one part, that is, when the text contains "openid"
                            // followed by more characters. It is then written to the "loginWX"
                            // entry again, after weiChatInfo's own write.
                            if (response.toString().split("openid").length > 1) {
                                ACache.get(context).put("loginWX", response.toString());
                                dr.onSucc(response);
                            }
                        }

                        @Override
                        public void onFail(String error) {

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
     * Fetches WeChat user info for the token passed as code and for the openid. Every successful
     * reply is cached under "loginWX" and passed on without inspection.
     */
    public static void weiChatInfo(Context context, String code, String openid, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.setCookie("cityid=" + PreferencesProcess.preGetCountyid(context));
        params.put("access_token", code);
        params.put("openid", openid);

        String url = "https://api.weixin.qq.com/sns/userinfo";

        MyHttp.get(url, params, new TextHandler() {
            @Override
            public void onSuccess(int header, String response) {
                ACache.get(context).put("loginWX", response.toString());
                dr.onSucc(response);
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }

    /**
     * Fetches a physical card for a basket. On success only the first element of the "data" array
     * is mapped to PhysicalData with Gson, so the array must hold at least one element.
     */
    public static void getPhysicalCard(Context context, String basketid, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.put("act", "GetPhysicalCard");
        params.put("userid", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("basketID", basketid);
        params.put("t", new Date().getTime() + "");

        String url = "https://m.shop.example/app/2_0/UserCenter.aspx";

        MyHttp.get(url, params, new TextHandler() {
            @Override
            public void onSuccess(int header, String response) {
                JSONObject json = JSON.parseObject(response.toString());
                if (json.getInteger("stats") == 1) {
                    PhysicalData card = new Gson().fromJson(json.getJSONArray("data").getJSONObject(0).toString(), PhysicalData.class);
                    dr.onSucc(card);
                } else {
                    dr.onFail(json.getString("msg"));
                }
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }

    /**
     * Loads staff info from the 3_0 handler. The subid parameter is sent as "orderId", and the
     * signed-in user id is sent as "ch999MemberID".
     */
    public void getStaffInfo(Context mContext,int subid, int staffid, int job, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.put("act","GetCh999UserInfo");
        params.put("signTicket", BaseInfo.getInstance(mContext).getInfo().getSignTicket());
        params.put("ch999MemberID", BaseInfo.getInstance(mContext).getInfo().getUserId());
        params.put("ch999_id",staffid);
        params.put("job",job);
        params.put("orderId",subid);
        String url = "https://m.shop.example/app/3_0/UserHandler.ashx";
        MyHttp.get(url, params, new ObjectHandler<StaffData>("data") {

            @Override
            public void onFailur(String s, Exception e) {

            }

            @Override
            public void onSuccess(int i, StaffData staffData) {
                // The debug line dereferences getRewardInfo(), so a bean without reward info
                // throws before dr.onSucc is reached.
                Logs.Debug("staffData====="+staffData.getRewardInfo().getCanReward());
                dr.onSucc(staffData);
            }

            @Override
            public void onCaceh(StaffData staffData) {
                super.onCaceh(staffData);
                dr.onSucc(staffData);
            }
        });
    }


    /**
     * Requests one page of the staff evaluation ranking. The page size is fixed at 30, so each
     * page number steps by 30 entries, and showType is passed through unchanged.
     */
    public void getCh999UserEvaluateRank(Context mContext,int ch999id, int job, int showType, int page, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.put("act","GetCh999UserEvaluateRank");
        params.put("userid",BaseInfo.getInstance(mContext).getInfo().getUserId());
        params.put("ch999_id",ch999id);
        params.put("job",job);
        params.put("page",page);
        params.put("pagesize",30);
        params.put("showType", showType);
        String url = "https://m.shop.example/app/3_0/UserHandler.ashx";
        MyHttp.get(url, params, new ObjectHandler<StaffListData>("data") {

            @Override
            public void onFailur(String s, Exception e) {
                dr.onFail(s);
            }

            @Override
            public void onSuccess(int i, StaffListData StaffListData) {
                dr.onSucc(StaffListData);
            }

            @Override
            public void onCaceh(StaffListData staffListData) {
                super.onCaceh(staffListData);
                dr.onSucc(staffListData);
            }
        });
    }

    /**
     * Fetches the reward ranking as a list of RewardData beans. Both onSuccess and onCaceh forward
     * the same list type to dr.onSucc, and failures forward the message to dr.onFail.
     */
    public void getStaffRewardList(Context mContext,int ch999id, int job, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.put("act","GetCh999UserRewardRank");
        params.put("userid",BaseInfo.getInstance(mContext).getInfo().getUserId());
        params.put("ch999_id",ch999id);
        params.put("job",job);
        String url = "https://m.shop.example/app/3_0/UserHandler.ashx";
        MyHttp.get(url, params, new ObjectHandler<List<RewardData>>("data") {
            @Override
            public void onFailur(String s, Exception e) {
                dr.onFail(s);
            }

            @Override
            public void onSuccess(int i, List<RewardData> rewardDatas) {
                dr.onSucc(rewardDatas);
            }

            @Override
            public void onCaceh(List<RewardData> rewardDatas) {
                super.onCaceh(rewardDatas);
                dr.onSucc(rewardDatas);
            }
        });
    }
}
