/*
 * Groups the callback interfaces that the login, third-party account binding and password-reset
 * screens implement, so request code can report success, failure, verification prompts and binding
 * data back to a view. Only LoginFindPwd builds on BaseView.
 */
package com.ch999.user.Request;

import android.os.Bundle;

import com.ch999.baseres.BaseView;
import com.ch999.util.UserData;

public class LoginConnector {
    public interface LoginView{
        void showLoginSuccess(UserData loginData);
        void showSafeDialog(String state, int set);
        void showCodeImage(String codeUrl);
        void showDynamicPWD();
        void showBangding(Object bangdingData, Bundle bundle);
        void showLoginFailed(String errorMessage);

    }
    public interface LoginBangding{
        void showCodeImage();
        void showDynamicPWD();
        void askCodeFailure(String message);
        void bangdingSucc(Object message);
        void bangdingFailure(String message);

    }
    public interface LoginFindPwd extends BaseView {
        void updatePwdSucc(Object loginData);
        void updateValidataCode();
    }
}
