/*
 * Wraps each account operation in one asynchronous MyHttp call and reports the outcome through the
 * DataResponse the caller passes in. The operations are password and dynamic-code login, QQ and
 * WeChat sign-in, account binding, registration, password recovery, install logging and profile
 * refresh. Methods from getLogin to stepSetPwd call the UserCenter endpoint, choose the server
 * action with an "act" field and mostly send the city id as a cookie. Methods from getNewLogin on
 * start from initHeader, which carries platform, authorization, city, UUID and device in headers.
 * WeChat sign-in chains two calls: getUserInfoFromWeiChat gets a token, then WeiChatInfo fetches
 * and caches the profile.
 */
package com.ch999.user.Request;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.user.Model.LoginUserData;
import com.ch999.user.Model.QQInfo;
import com.ch999.util.AData;
import com.ch999.util.BaseInfo;
import com.ch999.util.NewUserData;
import com.ch999.util.UserData;
import com.ch999.util.WXData;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;
import com.gardevex.mylib.http.iface.TextHandler;
import com.gardevex.mylib.utils.ACache;

import config.API;
import config.AppKey;

import java.util.Date;

/**
 * Keeps no per-request state: each method builds a fresh RequestParams and passes results only to
 * the DataResponse it was given, so concurrent calls on one instance do not share request data.
 */
public class LoginControl {

    private final static String TAG = "LoginControl";
    /**
     * Posts the name and password under the checkuserpwd action and has ObjectHandler parse the
     * reply into UserData, which goes to onSucc.
     */
    public void getLogin(Context context, final String name, final String password,
                         final DataResponse dr){

        RequestParams params = new RequestParams();
        // The city id is sent as a cookie, not a form field, and is read from the BaseInfo
        // singleton, which must already hold device info when this runs.
        params.setCookie("cityid="+ BaseInfo.getInstance(context).getInfo().getCityId());
        params.put("act", "checkuserpwd");
        params.put("ursername", name);
        params.put("pwd",password);
        params.put("UUID", BaseInfo.getInstance(context).getInfo().getUUID());
        params.put("mobile","品牌:" + Build.BRAND + "型号:" + Build.MODEL);
        params.put("weakPWD",1);
        // t1 is the current epoch time in milliseconds, so two calls made at different moments
        // send different values.
        params.put("t1", new Date().getTime());


        MyHttp.post("https://m.shop.example/app/2_0/UserCenter.aspx", params, new ObjectHandler<UserData>("") {
            @Override
            public void onFailur(String err, Exception e) {
                // A null err is replaced by a fixed network-failure message, so onFail here
                // receives displayable text instead of null.
                if(err == null){
                    dr.onFail("网络连接失败！");
                }else {

                    dr.onFail(err);
                }

            }

            @Override
            public void onSuccess(int i, UserData userData) {
                dr.onSucc(userData);

            }
        });
    }


    /**
     * Requests a dynamic password for the mobile number with the GetDynamicPWD action over GET and
     * parses the reply into UserData. Unlike getLogin, err is passed through without a null
     * fallback.
     */
    public void getDynamicpwd(Context context, final String usermobile,final DataResponse dr){

        RequestParams params = new RequestParams();
        params.setCookie("cityid="+ BaseInfo.getInstance(context).getInfo().getCityId());
        params.put("act", "GetDynamicPWD");
        params.put("usermobile", usermobile);
        // t is sent as a string and t1 as a long, each from its own Date, so the two values can
        // differ by a millisecond.
        params.put("t", "" + new Date().getTime());
        params.put("t1", new Date().getTime());
        params.put("UUID", BaseInfo.getInstance(context).getInfo().getUUID());
        MyHttp.get("https://m.shop.example/app/2_0/UserCenter.aspx", params, new ObjectHandler<UserData>("") {
            @Override
            public void onSuccess(int i, UserData message) {
                dr.onSucc(message);
            }

            @Override
            public void onFailur(String err, Exception e) {
                dr.onFail(err);
            }
        });

    }


    /**
     * Expects the JSON result of a QQ login, holding access_token and openid, and queries QQ's
     * simple user info service with these and AppKey.QQ.
     */
    public void getUserInfoFromQQ(final JSONObject jsonObject, final DataResponse dr){

        RequestParams params = new RequestParams();
        params.put("access_token", jsonObject.getString("access_token"));
        params.put("oauth_consumer_key", AppKey.QQ);
        params.put("openid",jsonObject.getString("openid"));
        params.put("format", "josn");

        //取得第三方用户基本信息
        MyHttp.get("https://graph.qq.com/user/get_simple_userinfo",
                params,
                new ObjectHandler<QQInfo>("") {
                    @Override
                    public void onFailur(String err, Exception e) {
                        // The failure text is a fixed prefix followed by the exception's localized
                        // message.
                        dr.onFail("第三方基本信息读取失败！" + e.getLocalizedMessage());
                    }

                    @Override
                    public void onSuccess(int i, QQInfo qqInfo) {
                        // openid is copied from the input JSON into the parsed QQInfo, so the
                        // caller gets the identity and the profile in one object, ready for
                        // isFirstSocialLogin or socialLogin.
                        qqInfo.setOpenid(jsonObject.getString("openid"));

                        dr.onSucc(qqInfo);
                    }
                });
    }


    /**
     * First step of WeChat sign-in: exchanges the authorization code, with appid and secret, for
     * an access token under the authorization_code grant. The reply is handled as raw text and
     * parsed here, not by ObjectHandler.
     */
    public void getUserInfoFromWeiChat(final Context context, String appid, String secret,
                                       String code, final DataResponse dr){

        RequestParams params = new RequestParams();
        params.setCookie("cityid = "+ BaseInfo.getInstance(context).getInfo().getCityId());
        params.put("appid",appid);
        params.put("secret", secret);
        params.put("code", code);
        params.put("grant_type", "authorization_code");

        MyHttp.get("https://api.weixin.qq.com/sns/oauth2/access_token",
                params,
                new TextHandler() {
                    @Override
                    public void onSuccess(int i, String s) {
                        JSONObject json = JSON.parseObject(s);
                        // Success depends only on whether the reply has an access_token key; any
                        // reply without it, such as an error object, takes the else branch.
                        if(json.containsKey("access_token")){
                            // The inner DataResponse only forwards both callbacks, so dr receives
                            // WeiChatInfo's WXData or failure text as if this method produced it.
                            WeiChatInfo(context, json.getString("access_token"), json.getString("openid"), new DataResponse() {
                                @Override
                                public void onSucc(Object o) {
                                    dr.onSucc(o);
                                }

                                @Override
                                public void onFail(String s) {
                                    dr.onFail(s);
                                }
                            });
                        }else{
                            dr.onFail("微信授权失败，请重试！");
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                        // A transport failure and a reply without a token give the caller the same
                        // fixed message, so the caller cannot tell the two apart.
                        dr.onFail("微信授权失败，请重试！");
                    }
                });

    }


    /**
     * Fetches the WeChat profile for the token and openid and parses it into WXData. This is the
     * second step after getUserInfoFromWeiChat, but it can be called directly with a token
     * obtained elsewhere.
     */
    public void WeiChatInfo(final Context context, String access_token,
                            String openid, final DataResponse dr){
        RequestParams params = new RequestParams();
        params.setCookie("cityid=" + BaseInfo.getInstance(context).getInfo().getCityId());
        params.put("access_token",access_token);
        params.put("openid",openid);

        MyHttp.get("https://api.weixin.qq.com/sns/userinfo",
                params,
                new ObjectHandler<WXData>("") {
                    @Override
                    public void onFailur(String err, Exception e) {
                        dr.onFail(err);
                    }

                    @Override
                    public void onSuccess(int i, WXData message) {
                        // A non-null result is stored in ACache under "loginWX" as its toString()
                        // text before onSucc runs; a null result calls neither callback.
                        if(message!=null) {
                            ACache.get(context).put("loginWX",message.toString());
                            dr.onSucc(message);
                        }
                    }
                });

    }


    /**
     * Asks the server, through IsFirstHeZuoLogin, about this openid, nickname and login type. No
     * cityid cookie is set, which is why this method takes no Context.
     */
    public void isFirstSocialLogin(String nickname, String openid, String loginType,
                                   final DataResponse dr){

        RequestParams params = new RequestParams();
        params.put("act", "IsFirstHeZuoLogin");
        params.put("loginType",loginType);
        params.put("nickName",nickname);
        params.put("openid",openid);
        // timg is a per-call timestamp from System.currentTimeMillis.
        params.put("timg",System.currentTimeMillis());

        MyHttp.get("https://m.shop.example/app/2_0/UserCenter.aspx",
                params,
                new TextHandler() {
                    @Override
                    public void onSuccess(int i, String s) {
                        // The reply is parsed as JSON and its integer status decides the outcome.
                        // A status of 1 passes the full text to onSucc and any other value passes
                        // the same text to onFail, so the caller parses the message either way.
                        if(JSON.parseObject(s).getInteger("status") == 1){
                            dr.onSucc(s);

                        }else{
                            dr.onFail(s.toString());
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Logs.Debug("数据请求失败！");
                        dr.onFail("数据请求失败！");
                    }
                });

    }


    /**
     * Runs the hezuoLogin action with nickname, openid, login type and avatar URL and passes the
     * raw reply text to onSucc unparsed. On a transport failure it logs the throwable and reports
     * a fixed retry message.
     */
    public void socialLogin(String nickname, String openid, String loginTpye,
                            String headurl, final DataResponse dr){

        RequestParams params = new RequestParams();
        params.put("act",  "hezuoLogin");
        params.put("loginType", loginTpye);
        params.put("nickName", nickname);
        params.put("openid", openid);
        params.put("headurl",headurl);
        params.put("time",new Date().getTime());
        params.put("t",new Date().getTime());

        MyHttp.get("https://m.shop.example/app/2_0/UserCenter.aspx",
                params,
                new TextHandler() {
                    @Override
                    public void onSuccess(int i, String s) {

                        dr.onSucc(s);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Logs.Debug("error===" + throwable.toString());
                        dr.onFail("第三方登录失败，请重试!");
                    }
                });
    }


    /**
     * Differs in name from getDynamicpwd only by letter case, but not in behaviour. It sends the
     * validate action with UUID and mobile and returns the raw text, while getDynamicpwd uses
     * GetDynamicPWD and parses into UserData.
     */
    public void getDynamicPWD(Context context, String usermobile, final DataResponse dr){

        RequestParams params = new RequestParams();
        params.setCookie("cityid="+BaseInfo.getInstance(context).getInfo().getCityId());
        params.put("act", "validate");
        params.put("UUID",BaseInfo.getInstance(context).getInfo().getUUID());
        params.put("usermobile", usermobile);

        MyHttp.get("https://m.shop.example/app/2_0/UserCenter.aspx",
                params,
                new TextHandler() {
                    @Override
                    public void onSuccess(int i, String s) {
                            dr.onSucc(s);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        dr.onFail("获取失败！");
                    }
                });
    }


    /**
     * Posts UserSubmitBind to link a third-party identity (openid, login type, nickname, avatar)
     * to the account named by username and password. The reply text goes to onSucc unparsed, so
     * the caller must read it to learn whether the binding was accepted.
     */
    public void bangding(Context context, String username, String pwd, String nickName,
                         String openid, String loginType, String headImg, final DataResponse dr){

        RequestParams params = new RequestParams();
        params.setCookie("cityid = "+BaseInfo.getInstance(context).getInfo().getCityId());
        params.put("act",  "UserSubmitBind");
        params.put("userName", username);
        params.put("pwd", pwd);
        params.put("openid", openid);
        params.put("loginType", loginType);
        params.put("nickName", nickName);
        params.put("headurl", headImg);
        params.put("time",System.currentTimeMillis());

            // Uses POST rather than GET because the password travels in the request, as in
            // getLogin and stepSetPwd.
            MyHttp.post("https://m.shop.example/app/2_0/UserCenter.aspx",
                    params,
                    new TextHandler() {
                        @Override
                        public void onSuccess(int i, String s) {
                            dr.onSucc(s);

                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            dr.onFail("绑定失败！");

                        }
                    });
    }


    /**
     * Binds a QQ identity through a phone number and SMS code with PhoneSubmitBind. loginType is
     * fixed to "qq" here, and the identity key is spelled openId rather than the openid used by
     * bangding.
     */
    public void loginQQWithPhone(Context context, String usermobile, String identifycode,
                                 String openId, String nickName, String headurl, final DataResponse dr){

        RequestParams params = new RequestParams();
        params.setCookie("cityid=" + BaseInfo.getInstance(context).getInfo().getCityId());
        params.put("act", "PhoneSubmitBind");
        params.put("usermobile", usermobile);
        params.put("UUID", BaseInfo.getInstance(context).getInfo().getUUID());
        params.put("identifycode", identifycode);
        params.put("openId", openId);
        params.put("nickName", nickName);
        params.put("loginType","qq");
        params.put("headurl", headurl);
        params.put("time",System.currentTimeMillis());

        MyHttp.get("https://m.shop.example/app/2_0/UserCenter.aspx",
                params,
                new TextHandler() {
                    @Override
                    public void onSuccess(int i, String s) {
                        dr.onSucc(s);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        dr.onFail("绑定失败！");
                    }
                });
    }


    /**
     * Opens the UserCenter password recovery with NewFindPassword, sending the keyword the user
     * entered, and parses the reply into UserData. postResetCode and stepSetPwd then each send the
     * username together with an identifycode.
     */
    public void postSubValidataCode(Context context, String keyword, final DataResponse dr){

        RequestParams params = new RequestParams();
        params.setCookie("cityid="+BaseInfo.getInstance(context).getInfo().getCityId());
        params.put("act","NewFindPassword");
        params.put("keyword",keyword);
        params.put("t1",new Date().getTime());
        params.put("UUID", BaseInfo.getInstance(context).getInfo().getUUID());

        MyHttp.get("https://m.shop.example/app/2_0/UserCenter.aspx",
                params,
                new ObjectHandler<UserData>("") {
                    @Override
                    public void onSuccess(int i, UserData userData) {
                        dr.onSucc(userData);
                    }

                    @Override
                    public void onFailur(String err, Exception e) {
                        dr.onFail(err);
                        // The debug log runs after onFail, so an exception thrown inside the
                        // callback would stop it from being written.
                        Logs.Debug("-----------------------------------" + err);
                    }
                });

    }


    /**
     * Checks the recovery code against the username with CheckFindPwdCode and parses the reply
     * into UserData; failures pass err on unchanged.
     */
    public void postResetCode(Context context, String username, String code, final DataResponse dr){

        RequestParams params = new RequestParams();
        params.setCookie("cityid="+BaseInfo.getInstance(context).getInfo().getCityId());
        params.put("act",  "CheckFindPwdCode");
        params.put("username",username);
        params.put("t1",new Date().getTime());
        params.put("UUID", BaseInfo.getInstance(context).getInfo().getUUID());
        params.put("identifycode",code);

        MyHttp.get("https://m.shop.example/app/2_0/UserCenter.aspx",
                params,
                new ObjectHandler<UserData>("") {
                    @Override
                    public void onFailur(String err, Exception e) {
                        dr.onFail(err);
                    }

                    @Override
                    public void onSuccess(int i, UserData userData) {
                        dr.onSucc(userData);
                    }
                });
    }


    /**
     * Sends username, identifycode and the new password in one POST under findpwdsetpwd. The reply
     * text is forwarded raw, and a transport failure gives a fixed message.
     */
    public void stepSetPwd(Context context, String username, String identifycode,
                           String password, final DataResponse dr){

        RequestParams params = new RequestParams();
        params.setCookie("cityid="+BaseInfo.getInstance(context).getInfo().getCityId());
        params.put("act",  "findpwdsetpwd");
        params.put("username",username);
        params.put("UUID", BaseInfo.getInstance(context).getInfo().getUUID());
        params.put("identifycode",identifycode);
        params.put("password",password);

        MyHttp.post("https://m.shop.example/app/2_0/UserCenter.aspx", params, new TextHandler() {

            @Override
            public void onSuccess(int i, String s) {
                dr.onSucc(s);

            }

            @Override
            public void onFailure(Throwable throwable) {
                dr.onFail("请求数据失败！");

            }
        });

    }


    /**
     * 记录应用安装信息
     * @param context
     */
    public void insertAppInstall(final Context context, AData mData, final DataResponse dr){
        // Reports this install against the record in mData: its user name, name and area go out as
        // ch999id, ch999name and area, alongside the device IMEI, plat fixed to "1" and the
        // BaseInfo user id, sent to API.SALE_EXP.
        RequestParams params = new RequestParams();
        String userId = BaseInfo.getInstance(context).getInfo().getUserId();
        params.put("act","InsertAppInstall");
        params.put("ch999id",mData.getUserName());
        params.put("ch999name",mData.getName());
        params.put("area",mData.getArea());
        params.put("imei", Tools.getIMEI(context));
        params.put("plat","1");
        params.put("userid",userId);

        MyHttp.get(API.SALE_EXP
                , params
                , new TextHandler() {
                    @Override
                    public void onSuccess(int i, String s) {
                        // The reply must be JSON with an integer state: 1 sends its msg to onSucc
                        // and any other value sends msg to onFail.
                        JSONObject temp = JSON.parseObject(s.toString());
                        if(temp.getInteger("state")==1){
                            dr.onSucc(temp.getString("msg"));
                        }else{
                            dr.onFail(temp.getString("msg"));
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                    }
                });
    }

    /**
     * Builds the RequestParams that every method from getNewLogin onward starts from. Identity is
     * sent as headers here instead of the cookie and act fields used above. Platform is "Android/"
     * followed by the version code, so version code 120 gives "Android/120".
     */
    private RequestParams initHeader(Context mContext){
        RequestParams mParams = new RequestParams();
        mParams.addHeader("Platform", "Android/"+Tools.getVersionCode(mContext));
        // Authorization is only added when BaseInfo holds a non-empty value; otherwise the header
        // is left out entirely rather than sent blank.
        if(!Tools.isEmpty(BaseInfo.getInstance(mContext).getInfo().getAuthorization())){
            mParams.addHeader("Authorization",BaseInfo.getInstance(mContext).getInfo().getAuthorization());
        }
        // City is the city id turned into text with String.valueOf, the same value the UserCenter
        // methods send as a cookie.
        mParams.addHeader("City",String.valueOf(BaseInfo.getInstance(mContext).getInfo().getCityId()));
        mParams.addHeader("UUID",BaseInfo.getInstance(mContext).getInfo().getUUID());
        // Device is the manufacturer, one space, then the whitespace-free model: manufacturer
        // "ABC" and model " X 10 " give "ABC X10".
        mParams.addHeader("Device",Build.MANUFACTURER+" "+getModel());

        return mParams;
    }

    /**
     * Returns Build.MODEL with every whitespace character removed, or "" when MODEL is null. For
     * example, "AB 12 C" becomes "AB12C". This keeps the Device header in initHeader to one space,
     * after the manufacturer.
     */
    public String getModel() {
        String model = Build.MODEL;
        if (model != null )
            model = model.trim().replaceAll("\\s*", "");
        else
            model = "";
        return model;
    }

    /**
     * Posts username and password; verify, openId and unionId are only added when non-empty, so
     * the same call serves plain, code-checked and third-party-linked logins. It takes a
     * LoginDataResponse so it can signal the extra errorTimeCount step.
     */
    public void getNewLogin(final Context mContext, String username,String password
            , String verify, String openId, String unionId, final LoginDataResponse dr){
        RequestParams params = initHeader(mContext);
        params.put("username", username);
        params.put("password",password);
        if(!Tools.isEmpty(verify)){
            params.put("verify", verify);
        }
        if(!Tools.isEmpty(openId)){
            params.put("openId",openId);
        }
        if(!Tools.isEmpty(unionId)){
            params.put("unionId",unionId);
        }

        MyHttp.post("https://m.shop.example/web/api/user/login/v1", params, new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {
                JSONObject mJsonObj = JSON.parseObject(s);
                Integer iState = mJsonObj.getInteger("code");
                // Code 2001 is the failure branch. errorTimeCount(0) fires when data.needVerify is
                // true and again when data.errorTime is over 2, then onFail gets userMsg. For
                // example, errorTime 3 with needVerify true fires it twice, while errorTime 2 with
                // no needVerify fires it not at all.
                if(iState == 2001){
                    JSONObject mMsgObj = mJsonObj.getJSONObject("data");
                    if(mMsgObj.containsKey("needVerify")){
                        if(mMsgObj.getBoolean("needVerify")){
                            dr.errorTimeCount(0);
                        }
                    }
                    if(mMsgObj.containsKey("errorTime")){
                        if(mMsgObj.getInteger("errorTime") > 2){
                            dr.errorTimeCount(0);
                        }
                    }
                    dr.onFail(mJsonObj.getString("userMsg"));
                }else{
                    // Every code other than 2001 reaches this branch, so NewUserData is parsed
                    // from the full reply text whatever the code is.
                    NewUserData newUserData = JSON.parseObject(s,NewUserData.class);
                    dr.onSucc(newUserData);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A transport failure passes an empty message, leaving the wording to the caller;
                // several methods below do the same.
                dr.onFail("");
            }
        });
    }

    /**
     * Requests an SMS dynamic password for the phone number. The image code is sent as verify only
     * when non-empty, and the raw reply text goes to onSucc.
     */
    public void getDynamicPwdSms(Context context, String mobile, String imgCode, final DataResponse dr){
        RequestParams params = initHeader(context);
        params.put("phone",mobile);
        if(!Tools.isEmpty(imgCode)){
            params.put("verify",imgCode);
        }

        MyHttp.post("https://m.shop.example/web/api/dynamicPwdSms/v1", params, new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {
                dr.onSucc(s);
            }

            @Override
            public void onFailure(Throwable throwable) {

                dr.onFail("");
            }
        });
    }

    /**
     * 注册发送验证码
     * @param context
     * @param mobile
     * @param imgCode
     * @param dr
     */
    public void registerSendVerify(Context context, String mobile, String imgCode, final DataResponse dr){

        // imgCode is put even when it is empty, unlike getDynamicPwdSms, which leaves out an empty
        // verify.
        RequestParams params = initHeader(context);
        params.put("mobile",mobile);
        params.put("imgCode",imgCode);

        MyHttp.get("https://m.shop.example/web/api/user/registerSendVerify/v1", params, new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {
                dr.onSucc(s);
            }

            @Override
            public void onFailure(Throwable throwable) {
                Logs.Debug(throwable.toString());
                dr.onFail("获取验证码失败，请重试！");
            }
        });
    }

    /**
     * 验证手机注册码
     * @param context
     * @param mobile
     * @param regsCode
     * @param dr
     */
    public void checkRegisterCode(Context context, String mobile, String regsCode, final DataResponse dr){
        // Sends the mobile number and SMS code for checking. An empty reply body counts as
        // failure, and any non-empty text reaches onSucc unparsed, leaving the caller to read its
        // status.
        RequestParams params = initHeader(context);
        params.put("mobile",mobile);
        params.put("SMSCode",regsCode);

        MyHttp.get("https://m.shop.example/web/api/user/registerVerification/v1", params, new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {
                if(!Tools.isEmpty(s)){
                    dr.onSucc(s);
                }else{
                    dr.onFail("验证码验证失败，请重试！");
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                Logs.Debug(throwable.toString());
                dr.onFail("验证码验证失败，请重试！");
            }
        });
    }

    /**
     * 注册账号
     */
    public void register(Context context,String mobile, String SMSCode, String password, String openId, final DataResponse dr){
        // Registers with mobile and SMSCode. password and openId are left out when empty, and the
        // reply is parsed into NewUserData by the same "" handler key used in getLogin.
        RequestParams params = initHeader(context);
        params.put("mobile",mobile);
        params.put("SMSCode",SMSCode);
        if(!Tools.isEmpty(password)){
            params.put("password",password);

        }
        if(!Tools.isEmpty(openId)){
            params.put("openId",openId);
        }
        MyHttp.post("https://m.shop.example/web/api/user/register/v1", params, new ObjectHandler<NewUserData>("") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int i, NewUserData newUserData) {
                dr.onSucc(newUserData);
            }
        });
    }

    /**
     * 重置密码发送验证码
     */
    public void sendVerify(Context context,String type,String userName,String imgCode, final DataResponse dr){
        // Posts userName as mobile together with imgCode to request the reset-password SMS code;
        // the type argument does not reach the request. The raw reply goes to onSucc.
        RequestParams params = initHeader(context);
        params.put("mobile",userName);
        params.put("imgCode",imgCode);
        MyHttp.post("https://m.shop.example/web/api/user/sendVerify/v2", params, new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {

                dr.onSucc(s);


            }

            @Override
            public void onFailure(Throwable throwable) {
                dr.onFail("");

            }
        });
    }

    /**
     * 重置密码_验证短信验证码
     */
    public void checkVerifyCode(Context context,String type,String userName,String validCode, final DataResponse dr){
        // Posts userName as mobile with validCode to check the reset code; the raw reply is
        // forwarded and a transport failure gives an empty message.
        RequestParams params = initHeader(context);
        params.put("mobile",userName);
        params.put("validCode",validCode);
        MyHttp.post("https://m.shop.example/web/api/user/checkVerifyCode/v2", params, new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {

                dr.onSucc(s);


            }

            @Override
            public void onFailure(Throwable throwable) {
                dr.onFail("");



            }
        });
    }

    /**
     * 重置密码
     */
    public void updatePwd(Context context,String type,String userName,String validCode,String password, final DataResponse dr){
        // Final step of the reset flow: posts the same validCode checked by checkVerifyCode
        // together with the new password. An empty reply body is turned into a failure with a
        // fixed message.
        RequestParams params = initHeader(context);
        params.put("validCode",validCode);
        params.put("mobile",userName);
        params.put("password",password);
        MyHttp.post("https://m.shop.example/web/api/user/updatePwd/v2", params, new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {
                if(!Tools.isEmpty(s)){

                    dr.onSucc(s);

                }else{
                    dr.onFail("设置密码失败，请稍后重试!");
                }


            }

            @Override
            public void onFailure(Throwable throwable) {
                dr.onFail("");

            }
        });
    }

    /**
     * 判断其他方式登陆是否绑定
     */
    public void isBing(Context context,String type,String openId,String unionId, final DataResponse dr){
        // Asks whether the openId and unionId of the given type already belong to an account. An
        // empty body or a transport failure both give the same fixed retry message.
        RequestParams params = initHeader(context);
        params.put("openId",openId);
        params.put("type",type);
        params.put("unionId",unionId);
        MyHttp.post("https://m.shop.example/web/api/user/qqOrWeixinLogin/v1", params, new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {
                if(!Tools.isEmpty(s)){

                    dr.onSucc(s);

                }else{
                    dr.onFail("请求数据失败，请稍后重试!");
                }

            }

            @Override
            public void onFailure(Throwable throwable) {
                Logs.Debug(throwable.toString());
                dr.onFail("请求数据失败，请稍后重试!");

            }
        });
    }

    /**
     * 第三方账号绑定
     */
    public void bindAccount(Context context,String bindType,String unionId,String type, String username, String password, String openId, final DataResponse dr){
        // Posts the account credentials together with the third-party ids, type and bindType so
        // the server can attach the identity to that account; the raw reply goes to onSucc.
        RequestParams params = initHeader(context);
        params.put("type",type);
        params.put("username",username);
        params.put("password",password);
        params.put("openId",openId);
        params.put("bindType",bindType);
        params.put("openId",openId);
        params.put("unionId",unionId);
        MyHttp.post("https://m.shop.example/web/api/user/qqOrWeixinBind/v1", params, new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {

                dr.onSucc(s);

            }

            @Override
            public void onFailure(Throwable throwable) {
                dr.onFail("");

            }
        });
    }

    /**
     * 获取随机验证图片
     * @param context
     * @param dr
     */
    public void getVerifyImg(Context context, final DataResponse dr){
        // Requests a 90 by 30 verification image tied to the device UUID. The UUID is also in the
        // UUID header that initHeader already set.
        RequestParams params = initHeader(context);
        params.put("w",90);
        params.put("h",30);
        params.put("UUID", BaseInfo.getInstance(context).getInfo().getUUID());

        MyHttp.get("https://m.shop.example/web/api/verifyImg/v1", params, new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {
                if(!Tools.isEmpty(s)){
                    dr.onSucc(s);
                }else {
                    dr.onSucc("获取图片验证码失败，请重试!");
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                Logs.Debug("" + throwable.toString());
                dr.onFail("获取图片验证码失败，请重试!");
            }
        });
    }

    /**
     * 获取用户信息
     * @param context
     */
    public void getUserInfo(final Context context){
        // Refreshes the stored profile. Its ObjectHandler is given the key "data", while the other
        // handlers in this document pass "".
        String url = "https://m.shop.example/web/api/user/userInfo/v1";
        RequestParams params = initHeader(context);
        MyHttp.get(url, params, new ObjectHandler<LoginUserData>("data") {
            @Override
            public void onFailur(String err, Exception e) {
                // A failure is only logged: no callback exists here, so the caller gets no signal
                // either way.
                Log.i("TAG",err);
            }

            @Override
            public void onSuccess(int i, LoginUserData homeUserData) {
                // On success, mobile, level (stored as text) and username are written into
                // BaseInfo through update, where other code reads them.
                BaseInfo.getInstance(context).update("mobile",homeUserData.getMobile());
                BaseInfo.getInstance(context).update("user_level",String.valueOf(homeUserData.getLevel()));
                BaseInfo.getInstance(context).update("username",homeUserData.getUserName());
            }
        });
    }

    /**
     * Extends DataResponse with errorTimeCount. getNewLogin calls it with 0 before onFail when the
     * server asks for verification or reports more than two errors.
     */
    public interface LoginDataResponse extends DataResponse{
        void errorTimeCount(int count);
    }

}
