/*
 * Wraps the app's user-account HTTP calls. Each public method builds request parameters from its
 * arguments and from the signed-in user's stored info in BaseInfo, sends a GET or POST, and
 * reports back through the caller's DataResponse with onSucc or onFail. Most text responses are
 * parsed with fastjson and judged by a numeric status field equal to 1. WeChat login is a two-step
 * chain: getUserInfoFromWeiChat trades an authorization code for a token, then WeiChatInfo fetches
 * the profile and caches it. initHeader builds the header set that getNewUserCenter and outLogin
 * send.
 */
package com.ch999.user.Request;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.user.Model.MyOrderListEntity;
import com.ch999.user.Model.NewUserCenterData;
import com.ch999.user.Model.UserCenterData;
import com.ch999.util.BaseInfo;
import com.ch999.util.ImageData;
import com.ch999.util.WXData;
import com.google.gson.Gson;
import com.gardevex.baselib.http.OkHttpUtils;
import com.gardevex.baselib.http.callback.JsonGenericsSerializator;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;
import com.gardevex.mylib.http.iface.TextHandler;
import com.gardevex.mylib.utils.ACache;
import com.gardevex.mylib.utils.ResultCallback;

import config.API;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * Every method here except requestVersion is an instance method, so callers need an instance to
 * use them. Results always arrive asynchronously through the handler objects passed to the http
 * library.
 */
public class UserControl {
    private final static String HOST_URL = "https://m.mall.example/web/api/";
    private boolean isFirst = false;

    /**
     * Sends act GetUserCenterInfo with the sign ticket and the given userid. When stat is 1, the
     * whole body is mapped by Gson to UserCenterData and handed to onSucc. Otherwise the server's
     * msg goes to onFail, and transport errors are logged and reported with a fixed retry message.
     */
    public void getUserCenterInfo(final Context context, String userid, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.put("act", "GetUserCenterInfo");
        params.put("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket());
        // t and t1 are both built from the current Date text, so their values change as the clock
        // moves between calls.
        params.put("t", new Date().toString());
        params.put("userid", userid);
        params.put("t1", new Date().toString());
        MyHttp.get("https://m.mall.example/app/2_0/UserCenter.aspx", params, new TextHandler() {
            @Override
            public void onSuccess(int id, String response) {
                JSONObject json = JSON.parseObject(response);
                // The body is parsed twice: once by fastjson only to read stat, then again by Gson
                // for the typed result.
                if (json.getInteger("stat") == 1) {
                    UserCenterData centerData = new Gson().fromJson(response,UserCenterData.class);
                    dr.onSucc(centerData);
                }else{
                    dr.onFail(json.getString("msg"));
                }
            }
            @Override
            public void onFailure(Throwable throwable) {
                Logs.Error("getUserCenterInfo==" + throwable.getLocalizedMessage());
                dr.onFail("获取用户信息失败，请重试...");
            }
        });
    }

    /**
     * Submits user feedback with device details appended to the comment, and forwards the raw
     * response body on success.
     */
    public void postSuggest(final Context context, String comment, String contact, final DataResponse dr) {
        RequestParams params = new RequestParams();
        // The city id travels as a cookie rather than as a query parameter.
        params.setCookie("cityid= " + BaseInfo.getInstance(context).getInfo().getCityId());
        params.put("act", "opinions");
        params.put("clientType", "android");
        // The text sent is the user's comment followed by one line each for brand, Android
        // release, the installed version of package ch999.app.UI, IMEI and member ID. For example,
        // a comment of "slow" becomes "slow", then five labelled lines below it.
        params.put("Comment", comment
                + "\n品牌:" + Build.BRAND
                + "\nAndroid 版本:" + Build.VERSION.RELEASE
                + "\nAPP版本:" + Tools.currentVersion(context, "ch999.app.UI")
                + "\nIMEI:" + Tools.getIMEI(context)
                + "\n会员ID:" + BaseInfo.getInstance(context).getInfo().getUserId()
        );
        params.put("Contact", contact);
        params.put("userid", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket());
        MyHttp.get("https://m.mall.example/app/2_0/UserCenter.aspx", params, new TextHandler() {
            @Override
            public void onSuccess(int header, String response) {

                // The body is forwarded unparsed, so the caller must interpret it.
                dr.onSucc(response);
            }

            @Override
            public void onFailure(Throwable error) {
                dr.onFail("提交失败，请重试！");

            }
        });

    }

    /**
     * Static, so it can run without an instance. It forwards the raw body, and any failure becomes
     * a fixed network-unavailable message.
     */
    public static void requestVersion(Context context, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.put("act", "GetVersion");
        // The timestamp is sent as a string of epoch milliseconds.
        params.put("t", "" + new Date().getTime());
        MyHttp.get("", params, new TextHandler() {
            @Override
            public void onSuccess(int id, String response) {
                dr.onSucc(response);
            }

            @Override
            public void onFailure(Throwable throwable) {
                dr.onFail("当前网络不可用！");
            }
        });
    }

    /**
     * Uploads the image file at imageData.filepath as the user's new avatar. Success is judged by
     * stats equal to 1, in which case the data field is passed to onSucc.
     */
    public void uploadImg(final Context context, ImageData imageData, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.put("act", "UploadUserFace");
        params.put("userid", BaseInfo.getInstance(context).getInfo().getUserId());
        try {
            // If the file cannot be opened, the exception is only printed and the request below is
            // still sent.
            params.put("file", new File(imageData.filepath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        MyHttp.post("https://m.mall.example/app/3_0/UserHandler.ashx", params, new TextHandler() {
            @Override
            public void onSuccess(int id, String response) {
                Logs.Debug("params====" + response);
                JSONObject json = JSON.parseObject(response.toString());
                if (json.getInteger("stats") == 1) {
                    dr.onSucc(json.getString("data"));
                } else {
                    dr.onFail(json.getString("msg"));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                Logs.Debug("params====" + throwable.toString());
                dr.onFail("更换头像失败，请重试！");
            }
        });
    }

    /**
     * Binds a WeChat identity (openid, unionid, avatar URL and nickname) to the current user id
     * through the endpoint under API.JISHI. The server's msg is passed on for both the success and
     * the failure outcome.
     */
    public void banWeiXinInfor(final Context context, String openid, String headImg, String nickName, String unionid, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.put("userid", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("openid", openid);
        params.put("headImg", headImg);
        params.put("nickName", nickName);
        params.put("unionid", unionid);
        MyHttp.get(API.JISHI + "BindAppWeixin", params, new TextHandler() {
            @Override
            public void onSuccess(int id, String response) {
                JSONObject json = JSON.parseObject(response.toString());
                if (json.getInteger("stats") == 1) {
                    dr.onSucc(json.getString("msg"));
                } else {
                    dr.onFail(json.getString("msg"));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                Logs.Debug("params====" + throwable.toString());
            }
        });
    }

    /**
     * Asks the server to replace the user's avatar with the given WeChat head image URL. When
     * stats is 1, the data field goes to onSucc.
     */
    public void changeHeadByWx(final Context context, String UnionId, String headUrl, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.put("act", "ChangeHeadByWx");
        params.put("UnionId", UnionId);
        params.put("headUrl", headUrl);
        params.put("userid", BaseInfo.getInstance(context).getInfo().getUserId());
        // This timestamp is added as a long, whereas some other methods add it as a string.
        params.put("t", new Date().getTime());
        MyHttp.get("https://m.mall.example/app/3_0/UserOptionHandler.ashx", params, new TextHandler() {
            @Override
            public void onSuccess(int id, String response) {
                JSONObject json = JSON.parseObject(response.toString());
                if (json.getInteger("stats") == 1) {
                    dr.onSucc(json.getString("data"));
                } else {
                    dr.onFail(json.getString("msg"));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                Logs.Debug("params====" + throwable.toString());
                dr.onFail("更换头像失败，请重试！");
            }
        });
    }

    /**
     * First step of WeChat login: exchanges the authorization code, together with appid and
     * secret, at the OAuth access_token endpoint using grant_type authorization_code.
     */
    public void getUserInfoFromWeiChat(final Context context, String appid, String secret, String code, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.setCookie("cityid = " + BaseInfo.getInstance(context).getInfo().getCityId());
        params.put("appid", appid);
        params.put("secret", secret);
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        MyHttp.get("https://api.weixin.qq.com/sns/oauth2/access_token", params, new TextHandler() {
            @Override
            public void onSuccess(int header, String response) {
                JSONObject jsonObject = JSON.parseObject(response);
                // The profile request goes out only when the reply carries an access_token. The
                // token and openid from that reply are then passed on, and the nested result is
                // relayed unchanged to dr.
                if (jsonObject.containsKey("access_token")) {
                    WeiChatInfo(context, jsonObject.getString("access_token"), jsonObject.getString("openid"), new DataResponse() {
                        @Override
                        public void onSucc(Object response) {
                            dr.onSucc(response);
                        }

                        @Override
                        public void onFail(String error) {
                            dr.onFail(error);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable error) {
                Logs.Debug("params====" + error.toString());
                dr.onFail("请求失败，请重试！");
            }
        });
    }

    /**
     * Second step of WeChat login: the code parameter is sent as access_token, and the reply is
     * mapped by ObjectHandler into a WXData object.
     */
    public void WeiChatInfo(final Context context, String code, String openid, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.setCookie("cityid=" + BaseInfo.getInstance(context).getInfo().getCityId());
        params.put("access_token", code);
        params.put("openid", openid);
        MyHttp.get("https://api.weixin.qq.com/sns/userinfo", params, new ObjectHandler<WXData>("") {
            @Override
            public void onFailur(String msg, Exception ex) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int sCode, WXData wxData) {
                if (wxData != null) {
                    // The profile's toString text is stored in ACache under loginWX before the
                    // caller is notified, so code reading that key after onSucc finds it.
                    ACache.get(context).put("loginWX", wxData.toString());
                    dr.onSucc(wxData);
                }
            }
        });

    }


    /**
     * Posts the old, new and confirmation passwords, and the server performs the checks. When
     * stats is 1, the whole raw response goes to onSucc; otherwise its msg goes to onFail.
     */
    public void updatePwd(final String oldpwd, String newpwd, String confirmpwd, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.put("act", "ChangeUserPassword");
        params.put("oldpwd", oldpwd);
        params.put("newpwd", newpwd);
        params.put("confirmpwd", confirmpwd);
        // Here the timestamp key is upper-case T.
        params.put("T", new Date().getTime());
        MyHttp.post("https://m.mall.example/app/3_0/UserHandler.ashx", params, new TextHandler() {
            @Override
            public void onSuccess(int header, String response) {
                JSONObject json = JSON.parseObject(response);
                if (json.getInteger("stats") == 1) {
                    dr.onSucc(response);
                } else {
                    dr.onFail(json.getString("msg"));
                }
            }

            @Override
            public void onFailure(Throwable error) {
                Logs.Debug(error.toString());
            }
        });

    }

    /**
     * Queries the credit-audit detail for the current member and forwards the raw body.
     */
    public void isQualified(Context context, final DataResponse dr) {
        RequestParams params = new RequestParams();
        try {
            // The sign ticket is URL-encoded as UTF-8 before being added. Every Java platform
            // supports UTF-8, so the catch branch is not reached in practice.
            params.put("signTicket", URLEncoder.encode(BaseInfo.getInstance(context).getInfo().getSignTicket(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId());
        MyHttp.get("https://credit.mall.example/api/creditAuditApi/detail", params, new TextHandler() {
            @Override
            public void onSuccess(int header, String response) {
                dr.onSucc(response);
            }

            @Override
            public void onFailure(Throwable error) {
                Logs.Debug(error.toString());
            }
        });
    }

    /**
     * Asks whether the current user has a payment password set, and forwards the raw body for the
     * caller to read.
     */
    public void validtIsPayPwd(Context context, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.put("act", "ValidtIsPayPwd");
        params.put("userid", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("t", "" + new Date().getTime());
        MyHttp.get("https://m.mall.example/app/3_0/UserHandler.ashx", params, new TextHandler() {
            @Override
            public void onSuccess(int header, String response) {
                dr.onSucc(response);
            }

            @Override
            public void onFailure(Throwable error) {
                Logs.Debug(error.toString());
            }
        });
    }

    /**
     * Fetches the member index through the OkHttpUtils builder rather than MyHttp. The reply is
     * deserialized by JsonGenericsSerializator into NewUserCenterData, the type given on
     * ResultCallback.
     */
    public void getNewUserCenter(final Context context, final DataResponse dr) {
        RequestParams params = null;
        // Headers are built only for a non-empty user id. Otherwise params stays header-less, and
        // its mHeaders is passed as it is.
        if (!(Tools.isEmpty(BaseInfo.getInstance(context).getInfo().getUserId()))) {
            params = initHeader(context);
        } else {
            params = new RequestParams();
        }
        params.put("t", "" + new Date().getTime());
        boolean[] zs = {true, false};
        String url = "https://m.mall.example/web/api";
        new OkHttpUtils()
                .get()
                .url(url + "/member/index/v1")
                .headers(params.mHeaders)
                .param("userid", BaseInfo.getInstance(context).getInfo().getUserId())
                .tag(context)
                .build()
                .execute(new ResultCallback<NewUserCenterData>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only errors whose message contains the re-login authentication text
                        // reach dr.onFail; all other errors are dropped here.
                        if (e.getMessage().contains("鉴权失败，需要重新登录")) {
                            dr.onFail(e.getMessage());
                        }
                    }

                    // Both a cached result and a network result go to dr.onSucc, so a caller may
                    // receive more than one success for a single request.
                    @Override
                    public void onCache(Object response, int id) {
                        super.onCache(response, id);
                        dr.onSucc(response);
                    }

                    @Override
                    public void onSucc(Object response, int id) {
                        dr.onSucc(response);
                    }
                });
    }


    /**
     * Builds common headers: Platform as Android/ plus the version code, Authorization only when
     * one is stored, City as the city id text, UUID, and Device. For example, a manufacturer of
     * Maker and a model of " Tab 10 X " give a Device header of "Maker Tab10X".
     */
    private RequestParams initHeader(Context context) {
        RequestParams params = new RequestParams();
        params.addHeader("Platform", "Android/" + Tools.getVersionCode(context));
        if (!Tools.isEmpty(BaseInfo.getInstance(context).getInfo().getAuthorization())) {
            params.addHeader("Authorization", BaseInfo.getInstance(context).getInfo().getAuthorization());
        }
        params.addHeader("City", String.valueOf(BaseInfo.getInstance(context).getInfo().getCityId()));
        params.addHeader("UUID", BaseInfo.getInstance(context).getInfo().getUUID());
        params.addHeader("Device", Build.MANUFACTURER + " " + getModel());
        return params;
    }


    /**
     * Returns Build.MODEL with all whitespace removed, including spaces inside it, or an empty
     * string when the model is null.
     */
    public String getModel() {
        String model = android.os.Build.MODEL;
        if (model != null) {
            // The pattern \s* also matches empty runs, but replacing those with nothing changes no
            // characters, so only actual whitespace is removed.
            model = model.trim().replaceAll("\\s*", "");
        } else {
            model = "";
        }

        return model;
    }

    /**
     * Logs out by posting only the common headers and no body parameters. Any transport failure is
     * reported with an empty message.
     */
    public void outLogin(Context context, final DataResponse dr) {
        RequestParams params = initHeader(context);

        MyHttp.post("https://m.mall.example/web/api/member/outLogin/v1", params, new TextHandler() {
            @Override
            public void onSuccess(int id, String response) {
                dr.onSucc(response);
            }

            @Override
            public void onFailure(Throwable throwable) {
                dr.onFail("");
            }
        });
    }

    /**
     * Sends only userid, without the common headers. The caller's ResultCallback receives the
     * parsed order list directly, with no DataResponse in between.
     */
    public void getOrderList(Context context, ResultCallback<List<MyOrderListEntity>> resultCallback){
        new OkHttpUtils()
                .get()
                .url("https://m.mall.example/web/api/member/getOrderList/v1")
                .param("userid", BaseInfo.getInstance(context).getInfo().getUserId())
                .tag(context)
                .build()
                .execute(resultCallback);
    }
}
