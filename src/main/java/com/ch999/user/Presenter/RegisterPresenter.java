package com.ch999.user.Presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.user.Request.LoginControl;
import com.ch999.user.Request.RegisterConnector;
import com.ch999.util.BaseInfo;
import com.ch999.util.NewUserData;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;

/**
 * 注册：发送短信验证码、验证验证码、设置密码并注册。每个构造方法只设一个界面回调，
 * 实例只服务于与之对应的注册步骤。
 */
public class RegisterPresenter {
    private RegisterConnector.RegisterPhone phoneView;
    private RegisterConnector.RegisterCode codeView;
    private RegisterConnector.RegisterPassword passwordView;
    private LoginControl control = new LoginControl();

    public RegisterPresenter(RegisterConnector.RegisterPhone phoneView) {
        this.phoneView = phoneView;
    }

    public RegisterPresenter(RegisterConnector.RegisterCode codeView) {
        this.codeView = codeView;
    }

    public RegisterPresenter(RegisterConnector.RegisterPassword passwordView) {
        this.passwordView = passwordView;
    }

    /** 用图形验证码请求注册短信验证码 */
    public void registerCode(Context context, String phone, String imgCode) {
        control.registerSendVerify(context, phone, imgCode, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                JSONObject json = JSON.parseObject(o.toString());
                if (json.getIntValue("code") == 0) {
                    phoneView.showCodePage(json);
                } else {
                    phoneView.askFailure(json.getString("userMsg"));
                }
            }

            @Override
            public void onFail(String msg) {
                phoneView.askFailure(msg);
            }
        });
    }

    /** 重新发送注册短信验证码 */
    public void registerCodeAgain(Context context, String phone, String imgCode) {
        control.registerSendVerify(context, phone, imgCode, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                JSONObject json = JSON.parseObject(o.toString());
                if (json.getIntValue("code") == 0) {
                    codeView.showRegisterCode();
                } else {
                    codeView.securityFailure(json.getString("userMsg"));
                }
            }

            @Override
            public void onFail(String msg) {
                codeView.securityFailure(msg);
            }
        });
    }

    /** 验证注册短信验证码，注册第一步与填写验证码页共用 */
    public void subRegisterCode(Context context, String phone, String code) {
        control.checkRegisterCode(context, phone, code, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                JSONObject json = JSON.parseObject(o.toString());
                if (json.getIntValue("code") == 0) {
                    if (phoneView != null) {
                        phoneView.securitySuccess();
                    } else {
                        codeView.securitySuccess();
                    }
                } else {
                    securityFailure(json.getString("userMsg"));
                }
            }

            @Override
            public void onFail(String msg) {
                securityFailure(msg);
            }
        });
    }

    private void securityFailure(String msg) {
        if (phoneView != null) {
            phoneView.securityFailure(msg);
        } else {
            codeView.securityFailure(msg);
        }
    }

    /**
     * 注册账号。isAutoPwd 为 "1" 时不设密码（跳过），此时 password 为空不上传；
     * 成功后新用户即为登录用户
     */
    public void registerUser(final Context context, String phone, String password, String isAutoPwd, String verifyCode) {
        control.register(context, phone, verifyCode, "1".equals(isAutoPwd) ? "" : password, "", new DataResponse() {
            @Override
            public void onSucc(Object o) {
                NewUserData data = (NewUserData) o;
                if (data != null && data.getData() != null) {
                    BaseInfo info = BaseInfo.getInstance(context);
                    info.update("userid", data.getData().getUserId());
                    info.update("username", data.getData().getUsername());
                    info.update("signticket", data.getData().getSignTicket());
                    info.update("authorization", data.getData().getAuthorization());
                }
                passwordView.showRegisterSuccess(data);
            }

            @Override
            public void onFail(String msg) {
                passwordView.showRegisterFailure(Tools.isEmpty(msg) ? "注册失败，请重试！" : msg);
            }
        });
    }
}
