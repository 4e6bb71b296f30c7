/*
 * Holds the tags used for the login, registration, password and binding fragments. Each tag is the
 * fragment class's simple name, so a tag always matches the class it refers to.
 */
package com.ch999.user.Util;

import com.ch999.user.View.LoginBangdingFragment;
import com.ch999.user.View.LoginFindPwdFragment;
import com.ch999.user.View.LoginFragment;
import com.ch999.user.View.LoginResetPwdFragment;
import com.ch999.user.View.RegisterCodeFragment;
import com.ch999.user.View.RegisterFragment;
import com.ch999.user.View.RegisterPasswordFragment;

/**
 * The fields are static but not final, so any code can reassign a tag and change later lookups.
 */
public class LoginFragmentFactory {

    //登录fragment的tag
    public static String UserLogin = LoginFragment.class.getSimpleName();

    //注册fragment的tag
    public static String UserRegister = RegisterFragment.class.getSimpleName();

    //验证码注册fragment的tag
    public static String UserCodeRegister = RegisterCodeFragment.class.getSimpleName();

    //密码注册fragment的tag
    public static String UserPasswordRegister = RegisterPasswordFragment.class.getSimpleName();

    //找回密码fragment的tag
    public static String FindPWD = LoginFindPwdFragment.class.getSimpleName();

    //修改密码fragment的tag
    public static String ResetPWD = LoginResetPwdFragment.class.getSimpleName();

    //绑定fragment的tag
    public static String BangDing = LoginBangdingFragment.class.getSimpleName();
}
