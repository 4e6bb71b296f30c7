package com.ch999.topic.Request;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.ch999.baseres.BaseView;
import com.ch999.topic.Model.ActData;
import com.ch999.topic.Model.FrameData;
import com.ch999.topic.Model.ParkingData;
import com.ch999.topic.Model.ShopdetailData;
import com.ch999.topic.Model.StoreData2;
import com.ch999.topic.Model.TopicActDetailsData;
import com.ch999.topic.Model.TopicAreaIdData;
import com.ch999.topic.Model.TopicCityData;
import com.ch999.topic.Model.TopicCommData;
import com.ch999.topic.Model.TopicCountyData;
import com.ch999.topic.Model.TopicMapData;
import com.ch999.topic.Model.TopicUnusualToCampData;
import com.ch999.topic.Model.TopicZtdData;
import com.ch999.topic.Model.WxData;
import com.ch999.util.AData;
import com.ch999.util.AppData;
import com.ch999.util.BaseInfo;
import com.ch999.util.RequestUtil;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 专题模块的接口：地区与城市、门店（列表、附近、详情、停车、地图）、自提点、活动、话题与评论、充值、扫码。
 * 结果经 DataResponse 回调：成功 onSucc（解析好的对象），失败 onFail（说明）
 */
public class TopicControl {
    private static final String HOST = "https://m.shop.example";
    private static final String AREA_ALL = HOST + "/web/api/area/all/v1";
    private static final String AREA_HOT = HOST + "/web/api/area/hot/v1";
    private static final String AREA_LOCATION = HOST + "/web/api/area/location/v1";
    private static final String STORE_LIST = HOST + "/web/api/stores/list/v1";
    private static final String STORE_PICKUP = HOST + "/web/api/stores/pickup/v1";
    private static final String STORE_DETAIL = HOST + "/web/api/stores/detail/v1";
    private static final String STORE_PARKING = HOST + "/web/api/stores/parking/v1";
    private static final String STORE_MAP = HOST + "/web/api/stores/map/v1";
    private static final String STORE_WX = HOST + "/web/api/stores/wx/v1";
    private static final String ACT_LIST = HOST + "/web/api/topic/act/list/v1";
    private static final String ACT_DETAIL = HOST + "/web/api/topic/act/detail/v1";
    private static final String HOT_LIST = HOST + "/web/api/topic/hot/list/v1";
    private static final String HOT_DETAIL = HOST + "/web/api/topic/hot/detail/v1";
    private static final String HOT_COMMENT = HOST + "/web/api/topic/hot/comment/v1";
    private static final String HOT_PRAISE = HOST + "/web/api/topic/hot/praise/v1";
    private static final String RECHARGE_INFO = HOST + "/web/api/recharge/info/v1";
    private static final String RECHARGE_PHONE = HOST + "/web/api/recharge/phone/v1";
    private static final String RECHARGE_FLOW = HOST + "/web/api/recharge/flow/v1";
    private static final String QR_PPID = HOST + "/web/api/qrcode/ppid/v1";
    private static final String QR_INSTALL = HOST + "/web/api/qrcode/install/v1";

    /** 把 data 字段按 type 解析：成功交给 onSucc，失败说明交给 onFail */
    private static class Relay extends ObjectHandler<Object> {
        private final DataResponse dr;

        Relay(Type type, DataResponse dr) {
            super("data");
            this.mType = type;
            this.dr = dr;
        }

        @Override
        public void onSuccess(int code, Object response) {
            dr.onSucc(response);
        }

        @Override
        public void onFailur(String msg, Exception e) {
            dr.onFail(msg);
        }
    }

    /** 结果交给界面：成功 onSucc，失败 onFail */
    public static DataResponse toView(final BaseView view) {
        return new DataResponse() {
            @Override
            public void onSucc(Object response) {
                view.onSucc(response);
            }

            @Override
            public void onFail(String msg) {
                view.onFail(msg);
            }
        };
    }

    //全部地区（省-市-区县）
    public static void getAreaList(Context context, final DataResponse dr) {
        MyHttp.get(AREA_ALL, RequestUtil.initHeader(context), new Relay(new TypeToken<List<TopicCountyData>>() {
        }.getType(), dr));
    }

    //热门城市
    public static void getHotCity(Context context, final DataResponse dr) {
        MyHttp.get(AREA_HOT, RequestUtil.initHeader(context), new Relay(new TypeToken<List<TopicCityData>>() {
        }.getType(), dr));
    }

    //坐标所在地区
    public static void getLocation(Context context, String lat, String lng, final DataResponse dr) {
        RequestParams params = RequestUtil.initHeader(context);
        params.put("lat", lat);
        params.put("lng", lng);
        MyHttp.get(AREA_LOCATION, params, new Relay(TopicAreaIdData.class, dr));
    }

    //城市的门店（cityId 为区县或城市 id），有坐标时按距离由近到远
    public static void getStores(Context context, int cityId, String lat, String lng, final DataResponse dr) {
        RequestParams params = RequestUtil.initHeader(context);
        params.put("cityId", cityId);
        if (lat != null && lng != null) {
            params.put("lat", lat);
            params.put("lng", lng);
        }
        MyHttp.get(STORE_LIST, params, new Relay(new TypeToken<List<StoreData2>>() {
        }.getType(), dr));
    }

    //城市的自提点
    public static void getPickupPoints(Context context, String cityId, final DataResponse dr) {
        RequestParams params = RequestUtil.initHeader(context);
        params.put("cityId", cityId);
        MyHttp.get(STORE_PICKUP, params, new Relay(new TypeToken<List<TopicZtdData>>() {
        }.getType(), dr));
    }

    //门店详情
    public static void getShopDetail(Context context, int shopId, final DataResponse dr) {
        RequestParams params = RequestUtil.initHeader(context);
        params.put("id", shopId);
        MyHttp.get(STORE_DETAIL, params, new Relay(ShopdetailData.class, dr));
    }

    //门店附近的停车场
    public static void getParking(Context context, int shopId, final DataResponse dr) {
        RequestParams params = RequestUtil.initHeader(context);
        params.put("shopId", shopId);
        MyHttp.get(STORE_PARKING, params, new Relay(new TypeToken<List<ParkingData>>() {
        }.getType(), dr));
    }

    //门店地图信息
    public void requestDataFromPost(Context context, String id, final DataResponse dr) {
        RequestParams params = RequestUtil.initHeader(context);
        params.put("id", id);
        MyHttp.get(STORE_MAP, params, new Relay(TopicMapData.class, dr));
    }

    //维修点地图信息
    public void requestDataFromPostWx(Context context, String wxid, final DataResponse dr) {
        RequestParams params = RequestUtil.initHeader(context);
        params.put("wxid", wxid);
        MyHttp.get(STORE_WX, params, new Relay(WxData.class, dr));
    }

    /**
     * 本机已安装的地图应用（百度、高德、腾讯）
     */
    public static void getMapAppInfo(Context context, DataResponse dr) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> mAllApps = pm.queryIntentActivities(intent, 0);
        List<AppData> appDatas = new ArrayList<AppData>();
        Collections.sort(mAllApps, new ResolveInfo.DisplayNameComparator(pm));
        for (ResolveInfo pinfo : mAllApps) {
            String name = pinfo.activityInfo.loadLabel(pm).toString().replace(" ", "");
            if (name.equals("百度地图") || name.contains("高德地图") || name.equals("腾讯地图")) {
                AppData ad = new AppData();
                ad.setApppkg(pinfo.activityInfo.packageName);
                ad.setAppcls(pinfo.activityInfo.name);
                ad.setAppname(name);
                appDatas.add(ad);
            }
        }
        dr.onSucc(appDatas);
    }

    //活动列表
    public static void getActList(Context context, final DataResponse dr) {
        MyHttp.get(ACT_LIST, RequestUtil.initHeader(context), new Relay(new TypeToken<List<ActData>>() {
        }.getType(), dr));
    }

    //活动详情（专场与商品，分页）
    public static void getActDetail(Context context, int page, String actId, final DataResponse dr) {
        RequestParams params = RequestUtil.initHeader(context);
        params.put("actId", actId);
        params.put("page", page);
        MyHttp.get(ACT_DETAIL, params, new Relay(TopicActDetailsData.class, dr));
    }

    //稀奇集中营话题列表
    public static void getHotTopics(Context context, int page, final DataResponse dr) {
        RequestParams params = RequestUtil.initHeader(context);
        params.put("page", page);
        MyHttp.get(HOT_LIST, params, new Relay(TopicUnusualToCampData.class, dr));
    }

    //话题与评论
    public static void getTopicComments(Context context, String topicId, final DataResponse dr) {
        RequestParams params = RequestUtil.initHeader(context);
        params.put("id", topicId);
        MyHttp.get(HOT_DETAIL, params, new Relay(TopicCommData.class, dr));
    }

    //发表评论，成功时回调新评论
    public static void addComment(Context context, String topicId, String comment, final DataResponse dr) {
        RequestParams params = RequestUtil.initHeader(context);
        params.put("topicId", topicId);
        params.put("comment", comment);
        MyHttp.post(HOT_COMMENT, params, new Relay(TopicCommData.CommentEntity.class, dr));
    }

    //评论点赞/取消点赞，成功时回调结果说明
    public static void praiseComment(Context context, String topicId, String commentId, final DataResponse dr) {
        RequestParams params = RequestUtil.initHeader(context);
        params.put("topicId", topicId);
        params.put("commentId", commentId);
        MyHttp.post(HOT_PRAISE, params, new Relay(String.class, dr));
    }

    //号码的充值信息（归属地、话费面额、流量包）
    public static void getRechargeInfo(Context context, String phone, final DataResponse dr) {
        RequestParams params = RequestUtil.initHeader(context);
        params.put("phone", phone);
        MyHttp.get(RECHARGE_INFO, params, new Relay(FrameData.class, dr));
    }

    //话费下单，成功时回调 {msg: 订单号, pay: 应付}
    public static void submitPhoneCharge(Context context, String phone, String price, final DataResponse dr) {
        RequestParams params = RequestUtil.initHeader(context);
        params.put("phone", phone);
        params.put("price", price);
        MyHttp.post(RECHARGE_PHONE, params, new Relay(String.class, dr));
    }

    //流量下单，成功时回调订单号
    public static void submitFlowCharge(Context context, String phone, String price, String flow, final DataResponse dr) {
        RequestParams params = RequestUtil.initHeader(context);
        params.put("phone", phone);
        params.put("price", price);
        params.put("flow", flow);
        MyHttp.post(RECHARGE_FLOW, params, new Relay(String.class, dr));
    }

    //扫到的数字是否为商品 ppid，成功时回调 ppid
    public static void checkPpid(String ppid, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.put("ppid", ppid);
        MyHttp.get(QR_PPID, params, new Relay(String.class, dr));
    }

    //登记扫码安装渠道，成功时回调结果说明
    public static void addAppInstall(Context context, AData data, final DataResponse dr) {
        RequestParams params = RequestUtil.initHeader(context);
        params.put("name", data.getName());
        params.put("area", data.getArea());
        params.put("userName", data.getUserName());
        params.put("userid", BaseInfo.getInstance(context).getInfo().getUserId());
        MyHttp.post(QR_INSTALL, params, new Relay(String.class, dr));
    }
}
