package com.ch999.user.Presenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.commonUI.UITools;
import com.ch999.user.Model.QQInfo;
import com.ch999.user.Request.LoginConnector;
import com.ch999.user.Request.LoginControl;
import com.ch999.user.Util.LoginTools;
import com.ch999.util.AData;
import com.ch999.util.BaseInfo;
import com.ch999.util.NewUserData;
import com.ch999.util.UserData;
import com.ch999.util.WXData;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.utils.ACache;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import config.AppKey;

/**
 * 登录、第三方登录与绑定、找回/重置密码。每个构造方法只设一个界面回调，实例只服务于与之对应的请求。
 * 登录成功（账号、动态码、第三方、绑定）时把用户存入 BaseInfo，并写入网页用的 Cookie。
 */
public class LoginPresenter {
    public static final int QQ = 1;
    public static final int WEICHAT = 2;
    /** 微信授权返回时置为 true，授权码在 WX_CODE；登录页 onResume 时据此取微信用户 */
    public static boolean isWXLogin = false;
    public static String WX_CODE = "";
    private static final String WX_SECRET = "YOUR_WX_SECRET";

    private LoginConnector.LoginView loginView;
    private LoginConnector.LoginBangding bangdingView;
    private LoginConnector.LoginFindPwd findPwdView;
    private LoginControl control = new LoginControl();
    private Context mContext;

    /** QQ 授权的回调：成功时取 QQ 用户信息，再看是否已绑定商城账号 */
    public IUiListener uiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            control.getUserInfoFromQQ(JSON.parseObject(response.toString()), new DataResponse() {
                @Override
                public void onSucc(Object o) {
                    QQInfo info = (QQInfo) o;
                    socialLogin("qq", info.getOpenid(), "", info.getNickname(), info.getFigureurl_qq_2());
                }

                @Override
                public void onFail(String msg) {
                    showLoginFailed(msg);
                }
            });
        }

        @Override
        public void onError(UiError error) {
            showLoginFailed("QQ授权失败：" + error.errorMessage);
        }

        @Override
        public void onCancel() {
            showLoginFailed("已取消QQ授权");
        }
    };

    public LoginPresenter(LoginConnector.LoginView loginView) {
        this.loginView = loginView;
    }

    public LoginPresenter(LoginConnector.LoginBangding bangdingView) {
        this.bangdingView = bangdingView;
    }

    public LoginPresenter(LoginConnector.LoginFindPwd findPwdView) {
        this.findPwdView = findPwdView;
    }

    /**
     * 账号密码（或手机号与动态码）登录。服务器要求图形验证码时（errorTimeCount），
     * 失败说明交给 showCodeImage，由界面弹出验证码框；否则交给 showLoginFailed
     */
    public void login(final Context context, String username, String password, String verify, String openId, String unionId) {
        mContext = context;
        final boolean[] needVerify = {false};
        control.getNewLogin(context, username, password, verify, openId, unionId, new LoginControl.LoginDataResponse() {
            @Override
            public void errorTimeCount(int count) {
                needVerify[0] = true;
            }

            @Override
            public void onSucc(Object o) {
                NewUserData data = (NewUserData) o;
                if (data.getCode() != 0 || data.getData() == null) {
                    showLoginFailed(data.getUserMsg());
                } else if (data.getData().isNeedResetPassword()) {
                    if (loginView != null) {
                        loginView.showSafeDialog(data.getData().getUsername(), 1);
                    }
                } else {
                    saveUser(context, data.getData());
                    if (loginView != null) {
                        loginView.showLoginSuccess(toUserData(data.getData()));
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                if (Tools.isEmpty(msg)) {
                    msg = "网络连接失败！";
                }
                if (loginView == null) {
                    return;
                }
                if (needVerify[0]) {
                    loginView.showCodeImage(msg);
                } else {
                    loginView.showLoginFailed(msg);
                }
            }
        });
    }

    /** 登录页请求短信动态码 */
    public void dynamicPWD(Context context, String phone, String verify) {
        control.getDynamicPwdSms(context, phone, verify, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                if (loginView == null) {
                    return;
                }
                JSONObject json = JSON.parseObject(o.toString());
                if (json.getIntValue("code") == 0) {
                    loginView.showDynamicPWD();
                } else if (needVerify(json)) {
                    loginView.showCodeImage(json.getString("userMsg"));
                } else {
                    loginView.showLoginFailed(json.getString("userMsg"));
                }
            }

            @Override
            public void onFail(String msg) {
                showLoginFailed("获取验证码失败，请重试！");
            }
        });
    }

    /** 绑定页请求短信验证码 */
    public void bangdingDynamicPWD(Context context, String phone, String verify) {
        control.getDynamicPwdSms(context, phone, verify, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                if (bangdingView == null) {
                    return;
                }
                JSONObject json = JSON.parseObject(o.toString());
                if (json.getIntValue("code") == 0) {
                    bangdingView.showDynamicPWD();
                } else if (needVerify(json)) {
                    bangdingView.showCodeImage();
                } else {
                    bangdingView.askCodeFailure(json.getString("userMsg"));
                }
            }

            @Override
            public void onFail(String msg) {
                if (bangdingView != null) {
                    bangdingView.askCodeFailure("获取验证码失败，请重试！");
                }
            }
        });
    }

    /**
     * 把第三方账号绑定到商城账号并登录。type 为 "0" 时 username、password 是账号与密码，
     * 为 "1" 时是手机号与短信验证码
     */
    public void loginWithUser(final Context context, String bindType, String unionId, String username, String password, String openId, String type) {
        control.bindAccount(context, bindType, unionId, type, username, password, openId, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                NewUserData data = JSON.parseObject(o.toString(), NewUserData.class);
                if (bangdingView == null) {
                    return;
                }
                if (data.getCode() == 0 && data.getData() != null) {
                    saveUser(context, data.getData());
                    bangdingView.bangdingSucc(data);
                } else {
                    bangdingView.bangdingFailure(data.getUserMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                if (bangdingView != null) {
                    bangdingView.bangdingFailure("绑定失败，请重试！");
                }
            }
        });
    }

    /**
     * QQ 或微信登录。QQ 的结果经界面的 onActivityResult 交给 uiListener；
     * 微信的授权码由微信回调页放进 WX_CODE，登录页 onResume 时调 loadWXUserInfo
     */
    public void loginSocial(Fragment fragment, int type) {
        mContext = fragment.getContext();
        if (type == QQ) {
            Tencent tencent = Tencent.createInstance(AppKey.QQ, mContext.getApplicationContext());
            tencent.login(fragment, "all", uiListener);
        } else {
            IWXAPI wxApi = WXAPIFactory.createWXAPI(mContext, AppKey.WX, true);
            wxApi.registerApp(AppKey.WX);
            if (!wxApi.isWXAppInstalled()) {
                showLoginFailed("您还未下载安装微信app！");
                return;
            }
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_login";
            wxApi.sendReq(req);
        }
    }

    /** 用微信授权码取微信用户，再看是否已绑定商城账号 */
    public void loadWXUserInfo(Context context) {
        mContext = context;
        control.getUserInfoFromWeiChat(context, AppKey.WX, WX_SECRET, WX_CODE, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                WXData wx = (WXData) o;
                socialLogin("weixin", wx.getOpenid(), wx.getUnionid(), wx.getNickname(), wx.getHeadimgurl());
            }

            @Override
            public void onFail(String msg) {
                showLoginFailed(msg);
            }
        });
    }

    /** 已绑定时直接登录，未绑定时打开绑定页（带上第三方账号信息） */
    private void socialLogin(final String type, final String openId, final String unionId, final String nickname, final String headurl) {
        control.isBing(mContext, type, openId, unionId, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                NewUserData data = JSON.parseObject(o.toString(), NewUserData.class);
                if (loginView == null) {
                    return;
                }
                if (data.getCode() == 0 && data.getData() != null) {
                    saveUser(mContext, data.getData());
                    loginView.showLoginSuccess(toUserData(data.getData()));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("openid", openId);
                    bundle.putString("unionId", unionId);
                    bundle.putString("bindType", type);
                    bundle.putString("loginType", type);
                    bundle.putString("nickname", nickname);
                    bundle.putString("headurl", headurl);
                    loginView.showBangding(o, bundle);
                }
            }

            @Override
            public void onFail(String msg) {
                showLoginFailed(msg);
            }
        });
    }

    /** 找回密码：给手机发验证码。要求图形验证码（code 2001）时也交给 onSucc，由界面弹框 */
    public void getCode(Context context, String phone, String verify) {
        control.sendVerify(context, "", phone, verify, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                JSONObject json = JSON.parseObject(o.toString());
                if (json.getIntValue("code") == 0 || needVerify(json)) {
                    findPwdView.onSucc(o);
                } else {
                    findPwdView.onFail(json.getString("userMsg"));
                }
            }

            @Override
            public void onFail(String msg) {
                findPwdView.onFail("获取验证码失败，请重试！");
            }
        });
    }

    /** 找回密码：验证码正确时进入重置密码（onLoading） */
    public void postCode(Context context, String phone, String code) {
        checkCode(context, phone, code, true);
    }

    /** 找回密码：验证码正确时显示设置新密码（updateValidataCode） */
    public void updateSubCode(Context context, String phone, String code) {
        checkCode(context, phone, code, false);
    }

    private void checkCode(Context context, String phone, String code, final boolean toReset) {
        control.checkVerifyCode(context, "", phone, code, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                JSONObject json = JSON.parseObject(o.toString());
                if (json.getIntValue("code") != 0) {
                    findPwdView.onFail(json.getString("userMsg"));
                } else if (toReset) {
                    findPwdView.onLoading();
                } else {
                    findPwdView.updateValidataCode();
                }
            }

            @Override
            public void onFail(String msg) {
                findPwdView.onFail("验证失败，请重试！");
            }
        });
    }

    /** 找回密码页设置新密码 */
    public void updatePwd(Context context, String phone, String code, String password) {
        resetPwd(context, phone, code, password, false);
    }

    /** 重置密码页设置新密码 */
    public void setPwd(Context context, String phone, String code, String password) {
        resetPwd(context, phone, code, password, true);
    }

    private void resetPwd(Context context, String phone, String code, String password, final boolean fromReset) {
        control.updatePwd(context, "", phone, code, password, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                JSONObject json = JSON.parseObject(o.toString());
                if (json.getIntValue("code") != 0) {
                    findPwdView.onFail(json.getString("userMsg"));
                } else if (fromReset) {
                    findPwdView.onSucc(o);
                } else {
                    findPwdView.updatePwdSucc(o);
                }
            }

            @Override
            public void onFail(String msg) {
                findPwdView.onFail(Tools.isEmpty(msg) ? "设置密码失败，请稍后重试!" : msg);
            }
        });
    }

    /** 登录后取用户资料（手机号、等级、用户名）存入 BaseInfo */
    public void getUserInfo(Context context) {
        control.getUserInfo(context);
    }

    /** 上报应用安装信息 */
    public void insertAppInstall(Context context, AData data) {
        control.insertAppInstall(context, data, new DataResponse() {
            @Override
            public void onSucc(Object o) {
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    /** 界面销毁时解除引用，之后到达的结果不再回调界面 */
    public void logOut(Object view) {
        if (view == loginView) {
            loginView = null;
        }
        if (view == bangdingView) {
            bangdingView = null;
        }
        mContext = null;
    }

    private void showLoginFailed(String msg) {
        if (loginView != null) {
            loginView.showLoginFailed(msg);
        }
    }

    private static boolean needVerify(JSONObject json) {
        return json.getIntValue("code") == 2001 && json.getJSONObject("data") != null
                && json.getJSONObject("data").getBooleanValue("needVerify");
    }

    /** 存入登录用户，并写入网页与接口用的 Cookie、推送别名 */
    private static void saveUser(Context context, NewUserData.DataBean user) {
        BaseInfo info = BaseInfo.getInstance(context);
        info.update("userid", user.getUserId());
        info.update("username", user.getUsername());
        info.update("signticket", user.getSignTicket());
        info.update("authorization", user.getAuthorization());
        ACache.get(context).put("login", "true");
        ACache.get(context).put("login_cache", "true", 2592000);
        UITools.setCookie(context, UITools.getCookieUrl(), "isApp=1");
        UITools.setCookie(context, UITools.getCookieUrl(), "ch999MemberID=" + user.getUserId());
        UITools.setCookie(context, UITools.getCookieUrl(), "signTicket=" + user.getSignTicket());
        UITools.setCookie(context, UITools.getCookieUrl(), "Authorization=" + user.getAuthorization());
        LoginTools.setAliasAndTags(context, user.getUserId(), "");
    }

    /** 新接口的用户换成登录页使用的 UserData（data 与 extra.userInfo 为该用户） */
    private static UserData toUserData(NewUserData.DataBean user) {
        JSONObject userInfo = new JSONObject();
        userInfo.put("userId", user.getUserId());
        userInfo.put("userName", user.getUsername());
        userInfo.put("signTicket", user.getSignTicket());
        userInfo.put("authorization", user.getAuthorization());
        JSONObject extra = new JSONObject();
        extra.put("userInfo", userInfo);
        JSONObject data = new JSONObject();
        data.put("stats", 1);
        data.put("data", user.getUserId());
        data.put("extra", extra);
        return new Gson().fromJson(data.toJSONString(), UserData.class);
    }
}
