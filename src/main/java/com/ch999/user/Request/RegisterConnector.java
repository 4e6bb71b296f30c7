package com.ch999.user.Request;

import com.ch999.util.NewUserData;

public class RegisterConnector {
    /** 注册第一步：手机号、图形验证码换短信验证码，再提交验证码 */
    public interface RegisterPhone {
        void askFailure(String msg);
        void showCodePage(Object object);
        void securitySuccess();
        void securityFailure(String msg);
    }

    /** 填写短信验证码 */
    public interface RegisterCode {
        void securitySuccess();
        void securityFailure(String msg);
        void showRegisterCode();
    }

    /** 设置密码并注册 */
    public interface RegisterPassword {
        void showRegisterSuccess(NewUserData userData);
        void showRegisterFailure(String msg);
        void showSafeDialog(String username);
    }
}
