/*
 * Wraps the account registration, account binding and WeChat token HTTP calls behind one class,
 * each method building a RequestParams, sending it through MyHttp and turning the reply into
 * exactly one onSucc or onFail call on the caller's DataResponse. The three registration methods
 * take a Context argument for the city id cookie and stored UUID. checkUserBindInfo,
 * userBindOrUnBindManage and getAccess_tokenWeiChat read the mContext field instead, so they need
 * an instance built with the Context constructor. Replies arrive asynchronously through the
 * handlers, so callers get results only in the callbacks.
 */
package com.ch999.user.Request;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.user.Model.BindUserInfo;
import com.ch999.user.Model.WXResponseEntity;
import com.ch999.util.BaseInfo;
import com.ch999.util.UserData;
import com.google.gson.Gson;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;
import com.gardevex.mylib.http.iface.TextHandler;

import config.PreferencesProcess;

public class RegisterControl  {

    private static final String TAG = "RegisterControl";

//    公共用户绑定
    public static String URL_BD_BASE = "https://m.shop.example/web/api/user/";

//    校验用户绑定信息
    public static String URL_CHECKUSERBINDINFO = "checkUserBindInfo/v1";
//    用户解除/绑定操作
    public static String URL_USERBINDMANAGE = "userBindManage/v1";

    /**
     * Set only by the one-argument constructor; after the no-argument constructor it stays null,
     * and the methods that read it would then pass null to BaseInfo.getInstance.
     */
    public Context mContext;


    public RegisterControl(){

    }

    public RegisterControl(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Sends the mobile number with act=validate by GET, plus the city id cookie and the UUID from
     * preferences, and parses the text reply itself as JSON.
     */
    public void getRegisterCode(Context context, String mobile, final DataResponse dataResponse){
        RequestParams params=new RequestParams();
        params.setCookie("cityid="+ BaseInfo.getInstance(context).getInfo().getCityId());
        params.put("act","validate");
        params.put("UUID",PreferencesProcess.preGetUUID(context));
        params.put("usermobile",mobile);
        MyHttp.get("https://m.shop.example/app/2_0/UserCenter.aspx",params,new TextHandler(){
            @Override
            public void onSuccess(int i, String s) {
                JSONObject jsonObject = JSON.parseObject(s);

                // A stats value of 1 counts as success and the whole parsed object goes to onSucc;
                // any other value sends the reply's data field to onFail as the message.
                if(jsonObject.getInteger("stats") == 1){
                    dataResponse.onSucc(jsonObject);
                }else{
                    dataResponse.onFail(jsonObject.getString("data"));
                }

            }

            @Override
            public void onFailure(Throwable throwable) {
                // Transport errors reach the caller as the throwable's toString text.
                dataResponse.onFail(throwable.toString());
            }
        });
    }



    /**
     * Posts the code the user typed together with the same mobile and UUID; the reply is bound to
     * UserData by ObjectHandler rather than parsed by hand.
     */
    public void subRegisterCode(Context context, String mobile, String code, final DataResponse dataResponse){
        RequestParams params=new RequestParams();
        params.put("act","submitidentifycode");
        params.setCookie("cityid="+BaseInfo.getInstance(context).getInfo().getCityId());
        params.put("usermobile",mobile);
        params.put("identifycode",code);
        params.put("UUID",PreferencesProcess.preGetUUID(context));
        MyHttp.get("https://m.shop.example/app/2_0/UserCenter.aspx",params,new ObjectHandler<UserData>(""){
            @Override
            public void onSuccess(int i, UserData data) {
                // A null body and a transport failure both reach onFail with an empty string, so
                // the caller cannot show a server message in those cases.
                if (data == null){
                    dataResponse.onFail("");
                }else if (data.getStats()==1){
                    dataResponse.onSucc(data);

                }else {
                    dataResponse.onFail(data.getData());
                }
            }

            @Override
            public void onFailur(String s, Exception e) {
                dataResponse.onFail("");
            }
        });
    }

    /**
     * Unlike the two calls before it, this one uses POST and sends no UUID.
     */
    public void registerUser(Context context, String user, String pwd, String isautoPwd, final  DataResponse dataResponse){
        RequestParams params=new RequestParams();
        params.put("act","registpassword");
        params.setCookie("cityid="+BaseInfo.getInstance(context).getInfo().getCityId());
        params.put("usermobile",user);
        params.put("pwd",pwd);
        params.put("isautopwd",isautoPwd);
        MyHttp.post("https://m.shop.example/app/2_0/UserCenter.aspx",params,new ObjectHandler<UserData>("") {
            @Override
            public void onSuccess(int i, UserData data) {
                if(data != null){
                    if (data.getStats()==1){
                        dataResponse.onSucc(data);
                    }else if (!Tools.isEmpty(data.getData())){
                        dataResponse.onFail(data.getData());
                    }else{
                        dataResponse.onFail(data.getResult());
                    }
                }else{
                    dataResponse.onFail("注册失败，请先验证手机验证码！");

                }

            }

            @Override
            public void onFailur(String s, Exception e) {
                dataResponse.onFail(s);
            }
        });
    }

    /**
     * 校验用户绑定信息
     * @param dataResponse
     */
    public void checkUserBindInfo(final DataResponse dataResponse){

        RequestParams requestParams = new RequestParams();
        requestParams.put("userid",BaseInfo.getInstance(mContext).getInfo().getUserId());
        // The current time in milliseconds makes each query string differ from the previous one.
        requestParams.put("time",System.currentTimeMillis());
        MyHttp.get(URL_BD_BASE+ URL_CHECKUSERBINDINFO,requestParams,new ObjectHandler<BindUserInfo>("data"){

            @Override
            public void onFailur(String s, Exception e) {
                dataResponse.onFail(s);
            }

            @Override
            public void onSuccess(int i, BindUserInfo data) {
                // The bound object goes to onSucc without any status check here.
                dataResponse.onSucc(data);
            }
        });

    }

    /**
     * 用户绑定/解除绑定
     * @param openid   用户的 openid
     * @param kinds 登录的类型
     * @param operate 操作动作
     * @param unionid   用户的唯一凭证
     * @param nickName    用户的昵称
     * @param response
     */
    public void userBindOrUnBindManage(String openid, int kinds, String operate, String unionid, String nickName,final DataResponse response){

        RequestParams requestParams = new RequestParams();
        requestParams.put("userid",BaseInfo.getInstance(mContext).getInfo().getUserId());
        requestParams.put("openid",openid);
        // type and wxid are always sent as 1; only kinds and operate vary between bind and unbind.
        requestParams.put("type",1);
        requestParams.put("kinds",kinds);
        requestParams.put("operate",operate);
        requestParams.put("unionid",unionid);
        requestParams.put("wxid",1);
        requestParams.put("nickname",nickName);
        requestParams.put("time",System.currentTimeMillis());
        MyHttp.get(URL_BD_BASE+ URL_USERBINDMANAGE,requestParams,new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {
                JSONObject jsonObject = JSON.parseObject(s);
                Integer code = jsonObject.getInteger("code");
                // A code of 0 is success and onSucc receives the raw reply text, not the parsed
                // object; otherwise the server's userMsg field is passed on.
                if (code == 0){
                    response.onSucc(s);
                }else {
                    String userMsg = jsonObject.getString("userMsg");
                    response.onFail(userMsg);
                }

            }

            @Override
            public void onFailure(Throwable throwable) {
                // The throwable is dropped and a fixed message is sent instead.
                response.onFail("请求失败");

            }
        });
    }

    /**
     * 微信获取权限凭证
     * @param mAppId   AppId
     * @param mSecret  AppSecret
     * @param Code     此时已获取 Code
     * @param dr  获取AccessToken操作回调
     */
    public void getAccess_tokenWeiChat(String mAppId, String mSecret, String Code, final DataResponse dr) {

        // Exchanges the WeChat authorization code for an access token at the WeChat OAuth endpoint
        // using grant_type authorization_code. The cookie here is written with spaces around the
        // equals sign, unlike the other methods.
        RequestParams params = new RequestParams();
        params.setCookie("cityid = "+BaseInfo.getInstance(mContext).getInfo().getCityId());
        params.put("appid", mAppId);
        params.put("secret", mSecret);
        params.put("code", Code);
        params.put("grant_type", "authorization_code");
        MyHttp.get("https://api.weixin.qq.com/sns/oauth2/access_token", params, new TextHandler() {
            @Override
            public void onSuccess(int code, String response) {

                // Any non-empty body is parsed into WXResponseEntity and passed to onSucc, so an
                // error body from WeChat also arrives as a success and the caller must inspect the
                // entity's fields.
                if (!TextUtils.isEmpty(response)) {
                    Gson gson = new Gson();
                    WXResponseEntity authEntity = gson.fromJson(response, WXResponseEntity.class);
                    dr.onSucc(authEntity);
                } else {
                    dr.onFail("获取用户数据失败");
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Empty bodies and transport errors share the same fixed message.
                dr.onFail("获取用户数据失败");

            }

        });
    }



}
