package com.ch999.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * 当前设备与用户的基础信息：登录用户（id、签名票据、名字、头像…）、所选城市与地区、定位坐标、设备 UUID。
 * 每项按键保存在 SharedPreferences 里，getInfo() 返回由它们组成的 BaseData。
 */
public class BaseInfo {
    static final String PREFS = "base_info";
    private static BaseInfo instance;
    private final Context context;
    private final SharedPreferences sp;
    private BaseData info;

    private BaseInfo(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.context = app;
        sp = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized BaseInfo getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new BaseInfo(context);
        }
        return instance;
    }

    public synchronized BaseData getInfo() {
        if (info == null) {
            BaseData data = new BaseData();
            for (Map.Entry<String, ?> e : sp.getAll().entrySet()) {
                apply(data, e.getKey(), String.valueOf(e.getValue()));
            }
            info = data;
        }
        return info;
    }

    /**
     * 修改一项并保存。键不分大小写、忽略下划线，为 BaseData 的字段名或这些别名：
     * userid、username、mobile、userface（头像）、user_level、lastloctionCityId、POPUP 等
     */
    public synchronized void update(String key, String value) {
        String k = normalize(key);
        if (value == null) {
            sp.edit().remove(k).commit();
        } else {
            sp.edit().putString(k, value).commit();
        }
        if (info != null) {
            apply(info, k, value);
        }
    }

    /** 没有 UUID 时生成一个并保存 */
    public synchronized void saveUUID() {
        if (Tools.isEmpty(getInfo().getUUID())) {
            update("uuid", java.util.UUID.randomUUID().toString());
        }
    }

    public boolean isLogin() {
        return !Tools.isEmpty(getInfo().getUserId()) && !"0".equals(getInfo().getUserId());
    }

    /**
     * 已登录时发出 true；未登录时打开登录页，不发出
     */
    public Observable<Boolean> checkLogin() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (isLogin()) {
                    subscriber.onNext(true);
                } else {
                    ACRouters.open(context, RoutersAction.ACOUNT_LOGIN);
                }
                subscriber.onCompleted();
            }
        });
    }

    /** 退出登录：清除用户信息，保留 UUID、城市和定位 */
    public synchronized void clearUserInfo() {
        SharedPreferences.Editor editor = sp.edit();
        for (String k : USER_KEYS) {
            editor.remove(k);
        }
        editor.commit();
        info = null;
    }

    private static final String[] USER_KEYS = {"userid", "username", "nikename", "userimg", "userlevel",
            "usermobile", "usertel", "userrealname", "accountbalance", "signticket", "faceurl", "marked",
            "registerdate", "bcimg", "bclogo", "bcname", "codeimg", "authorization", "userclass",
            "userintegral", "safety"};

    private static String normalize(String key) {
        String k = key.replace("_", "").toLowerCase(java.util.Locale.US);
        switch (k) {
            case "userface":
                return "faceurl";
            case "mobile":
                return "usermobile";
            case "lastloctioncityid":
                return "lastlocationcityid";
            default:
                return k;
        }
    }

    private static int toInt(String v) {
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static double toDouble(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static boolean toBool(String v) {
        return v != null && ("true".equalsIgnoreCase(v.trim()) || "1".equals(v.trim()));
    }

    static void apply(BaseData d, String key, String v) {
        switch (normalize(key)) {
            case "uuid": d.setUUID(v); break;
            case "userid": d.setUserId(v); break;
            case "username": d.setUserName(v); break;
            case "nikename": d.setNikeName(v); break;
            case "userimg": d.setUserImg(v); break;
            case "userlevel": d.setUserLevel(v); break;
            case "usermobile": d.setUserMobile(v); break;
            case "usertel": d.setUserTel(v); break;
            case "userrealname": d.setUserRealName(v); break;
            case "accountbalance": d.setAccountBalance(v); break;
            case "signticket": d.setSignTicket(v); break;
            case "faceurl": d.setFaceUrl(v); break;
            case "marked": d.setMarked(v); break;
            case "registerdate": d.setRegisterDate(v); break;
            case "bcimg": d.setBcImg(v); break;
            case "bclogo": d.setBcLogo(v); break;
            case "bcname": d.setBcName(v); break;
            case "codeimg": d.setCodeImg(v); break;
            case "authorization": d.setAuthorization(v); break;
            case "userclass": d.setUserClass(toInt(v)); break;
            case "userintegral": d.setUserIntegral(toInt(v)); break;
            case "safety": d.setSafety(toBool(v)); break;
            case "cityid": d.setCityId(toInt(v)); break;
            case "cityname": d.setCityName(v); break;
            case "setcityid": d.setSetcityid(toInt(v)); break;
            case "setcityname": d.setSetcityname(v); break;
            case "locationcityid": d.setLocationCityId(v); break;
            case "locationcityname": d.setLocationCityName(v); break;
            case "lastlocationcityid": d.setLastlocationCityId(toInt(v)); break;
            case "pid": d.setPid(toInt(v)); break;
            case "pname": d.setPname(v); break;
            case "zid": d.setZid(toInt(v)); break;
            case "zname": d.setZname(v); break;
            case "did": d.setDid(toInt(v)); break;
            case "dname": d.setDname(v); break;
            case "lat": d.setLat(toDouble(v)); break;
            case "lng": d.setLng(toDouble(v)); break;
            case "hasshop": d.setHasShop(toBool(v)); break;
            case "popup": d.setPopup(toBool(v)); break;
            case "popuphint": d.setPopupHint(v); break;
            default: break;
        }
    }
}
