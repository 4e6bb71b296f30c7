/*
 * Drives a login screen with three ways in: account and password, a phone number with an SMS code,
 * and social login through the presenter's QQ or WeChat option. Network work goes to a
 * LoginPresenter, which answers through the LoginView callbacks here: showLoginSuccess,
 * showLoginFailed, showCodeImage, showDynamicPWD, showSafeDialog and showBangding. Two shared
 * fields decide the captcha step. mNeedVerify says whether the next login must first pass an image
 * captcha dialog, and showCodeType says what that dialog's OK button submits. setUp creates the
 * presenter, so every handler depends on it having run.
 */
package com.ch999.user.View;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseFragment;
import com.ch999.commonUI.CustomDialog;
import com.ch999.commonUI.MDCoustomDialog;
import com.ch999.commonUI.UITools;
import com.ch999.statistics.Statistics;
import com.ch999.user.LoginBangdingActivity;
import com.ch999.user.LoginFindPwdActivity;
import com.ch999.user.Presenter.LoginPresenter;
import com.ch999.user.R;
import com.ch999.user.RegisterActivity;
import com.ch999.user.Request.LoginConnector;
import com.ch999.util.AData;
import com.ch999.util.BaseInfo;
import com.ch999.util.JPushUtils;
import com.ch999.util.JpushMessageHelper;
import com.ch999.util.UserData;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.gardevex.mylib.utils.ACache;
import com.tencent.tauth.Tencent;

import config.PreferencesProcess;

/***********************************************
 * @descration 新版登录页面
 * <p/>
 * 登录流程：输入账号和密码后会调用loginPresenter.login
 ***********************************************/

public class NewLoginFragment extends BaseFragment implements View.OnClickListener, LoginConnector.LoginView, MDToolbar.OnMenuClickListener {
    /**
     * Captcha dialog from creageShowCodeImage, replaced on every call; null until the first
     * captcha is shown, which is why showLoginFailed and showDynamicPWD check it before
     * dismissing.
     */
    private MDCoustomDialog mMdCoustomDialog;
    private MDToolbar mdToolbar;
    /**
     * Target route opened after success when no known key extra matches; stays empty, meaning no
     * navigation, unless the activity's intent carries a redirect extra.
     */
    private String mRedirect = "";
    private EditText mInputUsername, mInputPassword, mImgChar;
    private Button mLoginBtn;
    private TextView mRegisterBtn, mAccountLogin, mDynamicLogin, mAskCode, mFindPwdBtn, mUserNameHint, mPwdHint;
    /**
     * mImgCodeImage is the image inside the latest captcha dialog; showLoginFailed reloads into it
     * when the server reports a wrong code.
     */
    private ImageView mImgQQ, mImgWeichat, mCancelUser, mCancelPass, mValidationImg, mImgCodeImage;
    private RelativeLayout mValidationLayout;
    private Context mContext;
    /**
     * Filled in setUp from the intent's key extra; showLoginSuccess reads the extra from the
     * intent again rather than this field.
     */
    private String key = "";
    /**
     * Records which social login was last started, "q" or "w", so onResume can tell it must pick
     * up a WeChat result.
     */
    private String mType = "";
    /**
     * mUsername and mPassword are captured on the login click and reused by the captcha dialog's
     * retry; mPhone is re-read from the username field on every click; mVerify holds a typed
     * captcha only during one OK press.
     */
    private String mUsername, mPassword, mVerify,mPhone;
    private boolean mNeedVerify;// 是否需要图形验证码
    /**
     * Set by showLoginFailed when the dynamic tab is selected and the server asks for a code;
     * reset on success.
     */
    private boolean isShowVerifyImg = false;
    /**
     * Decides what the image-code dialog's OK button does. codePassword requests an SMS code
     * through dynamicPWD; any other value retries login with the typed code. The login button
     * with mNeedVerify set and the account-login tab switch it to codeLogin.
     */
    public int showCodeType = 0; //1:代表登录的，2代表动态登录

    /**
     * The two values showCodeType is set to; anything other than codePassword makes the captcha OK
     * button retry the login.
     */
    public int codeLogin = 1;
    public int codePassword = 2;
    private int mScreenWidth;

    /**
     * Created in setUp with this fragment as its view; onDestroy only calls logOut on it when it
     * exists.
     */
    private LoginPresenter loginPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflateView = inflater.inflate(R.layout.fragment_login_new, null);
        mContext = getActivity();
        findView();
        // Screen width in pixels, taken from the default display's metrics.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        return inflateView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The redirect extra is optional; without it mRedirect keeps its empty default.
        if (getActivity().getIntent().hasExtra("redirect")) {
            mRedirect = getActivity().getIntent().getStringExtra("redirect");
        }
        // Entering the screen clears stored user info, sets an isApp cookie for the web domain and
        // removes three cached login entries, so no earlier login data carries into this attempt.
        BaseInfo.getInstance(context).clearUserInfo();
        UITools.setCookie(context, UITools.getCookieUrl(), "isApp=1");
        ACache.get(context).remove("login");
        ACache.get(context).remove("loginWX");
        ACache.get(context).remove("login_cache");
        // setUp runs after loadData and is what creates loginPresenter, which onResume and the
        // click handlers use.
        loadData();
        setUp();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A WeChat login is picked up when the fragment resumes. The presenter's static isWXLogin
        // says whether authorization came back: if so the user info is loaded, otherwise the
        // progress dialog opened by the click is closed. The flag is reset each time so a later
        // resume is not read as a new result.
        if (mType == "w") {
            if (LoginPresenter.isWXLogin) {
                loginPresenter.loadWXUserInfo(context);
            } else {
                dialog.dismiss();
            }
            LoginPresenter.isWXLogin = false;
        }

        // A stored user id means someone is already logged in, so the user info is refreshed and
        // the screen closes at once.
        if (!Tools.isEmpty(BaseInfo.getInstance(context).getInfo().getUserId())) {
            loginPresenter.getUserInfo(getContext());
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the QQ authorization result to the Tencent SDK, which reports it to the
        // presenter's uiListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, loginPresenter.uiListener);
        super.onPause();
    }

    /**
     * Binds views from inflateView and sends ten of them to onClick; mImgChar and mValidationImg
     * are looked up but get no listener.
     */
    @Override
    public void findView() {
        mdToolbar = (MDToolbar) inflateView.findViewById(R.id.toolbar);
        mInputUsername = (EditText) inflateView.findViewById(R.id.et_username);
        mInputPassword = (EditText) inflateView.findViewById(R.id.et_password);
        mAccountLogin = (TextView) inflateView.findViewById(R.id.btn_account_login);
        mDynamicLogin = (TextView) inflateView.findViewById(R.id.btn_dynamic_login);
        mLoginBtn = (Button) inflateView.findViewById(R.id.btn_user_login);
        mRegisterBtn = (TextView) inflateView.findViewById(R.id.btn_user_register);
        mCancelUser = (ImageView) inflateView.findViewById(R.id.iv_username_cancle);
        mCancelPass = (ImageView) inflateView.findViewById(R.id.iv_password_cancle);
        mAskCode = (TextView) inflateView.findViewById(R.id.tv_code);
        mFindPwdBtn = (TextView) inflateView.findViewById(R.id.tv_login_findpwd);
        mImgQQ = (ImageView) inflateView.findViewById(R.id.iv_qq_login);
        mImgWeichat = (ImageView) inflateView.findViewById(R.id.iv_wechat_login);
        mUserNameHint = (TextView) inflateView.findViewById(R.id.tv_username);
        mPwdHint = (TextView) inflateView.findViewById(R.id.tv_password);
        mImgChar = (EditText) inflateView.findViewById(R.id.et_img_content);
        mValidationImg = (ImageView) inflateView.findViewById(R.id.iv_validation);

        mAccountLogin.setOnClickListener(this);
        mDynamicLogin.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
        mRegisterBtn.setOnClickListener(this);
        mCancelUser.setOnClickListener(this);
        mAskCode.setOnClickListener(this);
        mFindPwdBtn.setOnClickListener(this);
        mImgQQ.setOnClickListener(this);
        mImgWeichat.setOnClickListener(this);
        mCancelPass.setOnClickListener(this);
    }

    /**
     * Sets up the toolbar, selects the account tab by default, creates the presenter and prefills
     * the username saved on the last login click. The login button starts enabled only when that
     * prefill is non-empty.
     */
    @Override
    public void setUp() {
        mdToolbar.setBackTitle("");
        // Close icon sized 22 by 22 dp, converted to pixels for this screen.
        mdToolbar.setBackIcon(R.mipmap.ic_cancel_login,
                UITools.dip2px(context, 22),
                UITools.dip2px(context, 22));
        mdToolbar.setMainTitle("示例商城登录");
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mdToolbar.setRightTitle("");
        mdToolbar.setOnMenuClickListener(this);
        //默认账号选中
        mAccountLogin.setSelected(true);
        mDynamicLogin.setSelected(false);
        //getActivity()的key传递过来
        if (getActivity().getIntent().hasExtra("key"))
            key = getActivity().getIntent().getExtras().getString("key");
        loginPresenter = new LoginPresenter(this);
        mInputUsername.setText(PreferencesProcess.preGetTempUsername(context));
        //设置按钮是否可以按下
        if (!Tools.isEmpty(mInputUsername.getText().toString())) {
            mCancelUser.setVisibility(View.VISIBLE);
            mLoginBtn.setEnabled(true);
            mLoginBtn.setBackground(mContext.getResources().getDrawable(R.drawable.btn_orange_press));
            mLoginBtn.setTextColor(mContext.getResources().getColor(R.color.es_w));
        } else {
            mCancelUser.setVisibility(View.GONE);
            mLoginBtn.setEnabled(false);//设置按钮不可用
            mLoginBtn.setBackground(mContext.getResources().getDrawable(R.drawable.btn_red_normal));
            mLoginBtn.setTextColor(mContext.getResources().getColor(R.color.es_w));
        }

        // Only the username field is watched, so an empty password never disables the button;
        // onClick checks the password instead.
        watchEdit(mInputUsername, mCancelUser);
    }

    @Override
    public void refreshView() {


    }

    /**
     * One handler for every bound view, chosen by view id. mPhone is refreshed from the username
     * field first, so register, find-password and the SMS request all see the current text.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        mPhone = mInputUsername.getText().toString();
        if (id == R.id.btn_user_login) {//点击登录
            //关掉键盘
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard before the progress dialog covers the screen.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            // The progress dialog opens before any checks, so each early exit below must dismiss
            // it; on the request path the presenter's callbacks close it.
            dialog.show();//显示登陆的dialog
            mUsername = mInputUsername.getText().toString();
            mPassword = mInputPassword.getText().toString();
            // The username is saved even if the attempt then fails, so setUp can prefill it next
            // time.
            PreferencesProcess.prePutTempUsername(context, mUsername);//存用户名
            if (Tools.isNetworkAvailable(context)) {
                if (Tools.isEmpty(mUsername)) {
                    dialog.dismiss();
                    UITools.toastShowLong(context, "账号，请重新输入");
                } else if (Tools.isEmpty(mPassword)) {
                    dialog.dismiss();
                    UITools.toastShowLong(context, "密码为空，请重新输入");
                } else {
                    // mNeedVerify becomes true once showCodeType is set by a server captcha
                    // demand; from then on this click opens the captcha dialog, and its OK button
                    // makes the request. Otherwise mVerify is passed as it is: null before any OK
                    // press, empty after one, because the OK handler clears it.
                    if (mNeedVerify) {
                        showCodeType = codeLogin;
                        creageShowCodeImage();
                    } else {
                        loginPresenter.login(getActivity(), mUsername, mPassword, mVerify, "", "");
                    }
                }
            } else {
                UITools.showMsgAndClick(context, "小助手提醒", "当前网络不可用,请先进行网络设置！", "设置", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent;
                        // API levels above 10 open the general settings screen; older ones open
                        // wireless settings.
                        if (Build.VERSION.SDK_INT > 10) {
                            intent = new Intent(Settings.ACTION_SETTINGS);
                        } else {
                            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        }
                        context.startActivity(intent);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // No request was sent, so the progress dialog must close here.
                dialog.dismiss();
            }
        } else if (id == R.id.btn_user_register) {//点击注册
            Intent intent = new Intent(context, RegisterActivity.class);
            intent.putExtra("phone", mPhone);
            startActivity(intent);
        } else if (id == R.id.btn_account_login) {// 账号登录
            // Switching to the account tab resets the form for name and password, hides the code
            // button and clears mNeedVerify, so a captcha demand raised in the other mode is
            // forgotten.
            showCodeType = codeLogin;
            mCancelPass.setVisibility(View.VISIBLE);
            mAskCode.setVisibility(View.GONE);
            mInputPassword.setText("");
            mAskCode.setText("");
            mInputUsername.setHint("请输入账号");
            mInputPassword.setHint("请输入密码");
            mUserNameHint.setText("账号");
            mPwdHint.setText("密码");
            mInputUsername.setInputType(InputType.TYPE_CLASS_TEXT);
            mAccountLogin.setSelected(true);
            mDynamicLogin.setSelected(false);
            mNeedVerify = false;
        } else if (id == R.id.btn_dynamic_login) {//手机动态码登录
            // The dynamic tab switches the fields to phone number and SMS code, shows the code
            // button and sets showCodeType so the captcha dialog requests a code.
            mCancelPass.setVisibility(View.GONE);
            mInputPassword.setText("");
            mInputUsername.setHint("请输入手机号");
            mInputPassword.setHint("请输入验证码");
            mUserNameHint.setText("手机号");
            mPwdHint.setText("验证码");
            mAskCode.setVisibility(View.VISIBLE);
            mAskCode.setText("获取验证码");
            mInputUsername.setInputType(InputType.TYPE_CLASS_PHONE);
            mAccountLogin.setSelected(false);
            mDynamicLogin.setSelected(true);
            mNeedVerify = false;
            showCodeType = codePassword;
        } else if (id == R.id.tv_code) {//获取验证码
            // Requesting an SMS code first checks that the phone is non-empty and passes
            // Tools.isPhone, then always goes through the captcha dialog; its OK button calls
            // dynamicPWD.
            mInputPassword.setHint("请输入验证码");
            mInputPassword.setText("");
            if (!TextUtils.isEmpty(mPhone)) {
                if (Tools.isPhone(mPhone)) {
                    showCodeType = codePassword;
                    creageShowCodeImage();
                } else
                    UITools.toastShowShort(mContext, "请输入正确的手机号码!");
            } else {
                Toast.makeText(getContext(), "手机号不能为空", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.tv_login_findpwd) {
            Intent intent = new Intent(context, LoginFindPwdActivity.class);
            intent.putExtra("phone", mPhone);
            startActivity(intent);
        } else if (id == R.id.iv_username_cancle) {
            mInputUsername.setText("");
        } else if (id == R.id.iv_password_cancle) {
            // Toggles visibility by comparing against the shared HideReturnsTransformationMethod
            // instance: hidden text is shown, shown text is masked.
            if (mInputPassword.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                mInputPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mInputPassword.selectAll();
            } else {
                mInputPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mInputPassword.selectAll();
            }
        } else if (id == R.id.iv_qq_login) {
            dialog.show();
            // mType is set before the social call so onResume knows to check for a WeChat result.
            mType = "q";
            loginPresenter.loginSocial(this, LoginPresenter.QQ);
        } else if (id == R.id.iv_wechat_login) {
            dialog.show();
            mType = "w";
            loginPresenter.loginSocial(this, LoginPresenter.WEICHAT);
        }
    }

    @Override
    public void onBackClick() {
        getActivity().finish();
    }

    @Override
    public void onRigthClick() {

    }

    /**
     * Clears both captcha flags, then stores the user id in preferences, a userid cookie and the
     * push alias, and posts a bus event with action 3355444. Navigation takes the first match
     * among the key extras MSG, CHAT, MAIN and TopicRecharge, otherwise mRedirect if it is set.
     * User info is then fetched and the activity finishes.
     */
    @Override
    public void showLoginSuccess(UserData user) {
        dialog.dismiss();
        mNeedVerify = false;
        isShowVerifyImg = false;
        PreferencesProcess.prePutUserid(context, user.getExtra().getUserInfo().getUserId());
        UITools.setCookie(context, UITools.getCookieUrl(), "userid=" + user.getExtra().getUserInfo().getUserId());
        JPushUtils.getInstance().setAligsUserID(user.getExtra().getUserInfo().getUserId());
        JpushMessageHelper.getInstance().loginJpushMessage();
        BusEvent event = new BusEvent();
        event.setAction(3355444);
        BusProvider.getInstance().post(event);

        // The callback can arrive after the fragment has left its activity; then routing,
        // reporting and finish are all skipped.
        if (getActivity() != null) {
            if (getActivity().getIntent().hasExtra("key") && getActivity().getIntent().getStringExtra("key").equals("MSG"))
                ACRouters.open(context, RoutersAction.MSGCENTER);
            else if (getActivity().getIntent().hasExtra("key") && getActivity().getIntent().getStringExtra("key").equals("CHAT"))
                ACRouters.open(context, RoutersAction.CHAT);
            else if (getActivity().getIntent().hasExtra("key") && getActivity().getIntent().getStringExtra("key").equals("MAIN")) {
                // The MAIN route opens at tab index 0 with the chat flag set.
                Bundle bundle = new Bundle();
                bundle.putInt("index", 0);
                bundle.putBoolean("chat", true);
                ACRouters.open(context, RoutersAction.MAIN, bundle);
            } else if (getActivity().getIntent().hasExtra("key") && getActivity().getIntent().getStringExtra("key").equals("TopicRecharge")) {
                ACRouters.open(context, "https://m.shop.example/operator/Recharge.aspx");
            } else if (!Tools.isEmpty(mRedirect)) {
                new MDRouters.Builder().build(mRedirect).create(context).go();
            }
            // An optional AData extra is handed to insertAppInstall for reporting.
            if (getActivity().getIntent().hasExtra("AData")) {//上报逻辑
                AData mData = (AData) getActivity().getIntent().getSerializableExtra("AData");
                loginPresenter.insertAppInstall(context, mData);
            }
            loginPresenter.getUserInfo(getContext());//获取userinfo的接口
            getActivity().finish();
        }
    }

    /**
     * Branches on exact server message text, so msg must not be null and these strings must match
     * the server's wording. On a wrong captcha with a dialog already built, a fresh image is
     * loaded and the dialog stays open; otherwise any captcha dialog closes. The message is shown
     * as a toast in every case.
     */
    @Override
    public void showLoginFailed(String msg) {
        dialog.dismiss();
        // The two texts that ask for a code only record isShowVerifyImg when the dynamic tab is
        // selected; the account branch does nothing.
        if (msg.equals("请输入验证码") || msg.equals("请传验证码")) {
            if (mDynamicLogin.isSelected()) {
                isShowVerifyImg = true;
            } else if (mAccountLogin.isSelected()) {
            }
        }
        if (mImgCodeImage != null && msg.equals("验证码错误")) {
            // The image URL carries the UUID from BaseInfo and a 106 by 48 size.
            Glide.with(mContext).load("https://m.shop.example/web/api/verifyImg/v1?UUID=" + BaseInfo.getInstance(mContext).getInfo().getUUID() + "&h=48&w=106")
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .signature(new StringSignature("" + System.currentTimeMillis() + ""))//没有缓存的图片，每次都是最新的
                    .into(mImgCodeImage);
        } else if (mMdCoustomDialog != null) {
            mMdCoustomDialog.dismiss();
        }
        UITools.toastShowLong(context, msg);
    }


    /**
     * Called when the server requires a captcha. The first time, with mNeedVerify false, it opens
     * the dialog itself; after that it only shows the message, because later login clicks open the
     * dialog. The flag is set either way.
     */
    @Override
    public void showCodeImage(String msg) {
        dialog.dismiss();
        if (!mNeedVerify) {
            creageShowCodeImage();
        } else {
            UITools.toastShowShort(context, msg);
        }
        mNeedVerify = true;
    }

    /**
     * Builds a new captcha dialog on each call and keeps it and its image view in fields, so
     * showLoginFailed and showDynamicPWD act on the latest one. OK submits according to
     * showCodeType; cancel clears mVerify and closes the progress and captcha dialogs.
     */
    public void creageShowCodeImage() {
        mMdCoustomDialog = new MDCoustomDialog(context);
        final View inflate = View.inflate(getContext(), R.layout.layout_code_image, null);
        final EditText etInputCode = (EditText) inflate.findViewById(R.id.edit_input_code);
        mImgCodeImage = (ImageView) inflate.findViewById(R.id.img_code_img);
        Glide.with(mContext).load("https://m.shop.example/web/api/verifyImg/v1?UUID=" + BaseInfo.getInstance(mContext).getInfo().getUUID() + "&h=48&w=106")
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .signature(new StringSignature("" + System.currentTimeMillis() + ""))//没有缓存的图片，每次都是最新的
                .into(mImgCodeImage);
        // Tapping the image fetches a new captcha with the same request as the first load.
        mImgCodeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(mContext).load("https://m.shop.example/web/api/verifyImg/v1?UUID=" + BaseInfo.getInstance(mContext).getInfo().getUUID() + "&h=48&w=106")
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .signature(new StringSignature("" + System.currentTimeMillis() + ""))//没有缓存的图片，每次都是最新的
                        .into(mImgCodeImage);
            }
        });
        inflate.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog reopens for the request; the presenter callbacks close it.
                dialog.show();
                mVerify = etInputCode.getText().toString();
                // With codePassword the typed code goes with the phone to request an SMS code; any
                // other value, including the starting 0, retries login with the stored name and
                // password.
                if (showCodeType == codePassword) // 获取动态验证码
                    loginPresenter.dynamicPWD(context, mPhone, mVerify);
                else  // 带图形验证码登录
                    loginPresenter.login(context, mUsername, mPassword, mVerify, "", "");
                // Clearing mVerify keeps an old code from being sent by a later login click, which
                // passes mVerify directly.
                mVerify = "";
            }
        });
        inflate.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVerify = "";
                dialog.dismiss();
                mMdCoustomDialog.dismiss();
            }
        });

        mMdCoustomDialog.setCustomView(inflate);
        // A transparent background, so only the custom view is visible.
        mMdCoustomDialog.setBackgroundColor(Color.TRANSPARENT);
        mMdCoustomDialog.setGravity(Gravity.CENTER);
        mMdCoustomDialog.create();
        mMdCoustomDialog.show();
    }

    /**
     * 显示动态密码 并 60s 倒计时
     */
    @Override
    public void showDynamicPWD() {
        // An SMS code was sent, so the progress and captcha dialogs close and mNeedVerify is
        // cleared. The timer ticks every 1000 ms for 60000 ms and shows whole seconds by integer
        // division: 59998 ms left shows 59S. Each call starts its own timer; at the end the button
        // reads 重新获取 and becomes clickable again.
        dialog.cancel();
        if (mMdCoustomDialog != null) {
            mMdCoustomDialog.dismiss();
        }
        mNeedVerify = false;
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mAskCode.setText(Html.fromHtml(millisUntilFinished / 1000 + "S"));
                mAskCode.setTextColor(context.getResources().getColor(R.color.es_gr));
                mAskCode.setBackground(context.getResources().getDrawable(R.drawable.border_ltrb_ddd));
                mAskCode.setTextSize(12);
                // The button stays unclickable for the whole countdown, so no second code can be
                // requested until it finishes.
                mAskCode.setClickable(false);
            }

            @Override
            public void onFinish() {
                mAskCode.setText("重新获取");
                mAskCode.setTextColor(Color.rgb(102, 121, 179));
                mAskCode.setBackground(context.getResources().getDrawable(R.drawable.bg_shork));
                mAskCode.setTextSize(11);
                mAskCode.setClickable(true);
            }
        }.start();
    }

    /**
     * Shown when the presenter refuses a password it judges too weak; the only button opens
     * LoginFindPwdActivity with action 10025, the username as str and the given status code.
     */
    @Override
    public void showSafeDialog(final String username, final int stats) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("提示")
                .setMessage("密码过于简单，可能存在风险，需要修改密码后才能登录")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, final int i) {
                        dialog.dismiss();
                        dialogInterface.dismiss();
                        dialogInterface.dismiss();
                        Intent intent = new Intent(context, LoginFindPwdActivity.class);
                        intent.putExtra("action", 10025);
                        intent.putExtra("str", username);
                        intent.putExtra("stats", stats);
                        startActivity(intent);
                    }
                });
        Dialog n_dialog = builder.create();
        n_dialog.setCancelable(true);
        n_dialog.show();
    }


    /**
     * Opens the account binding screen with the bundle from the presenter; the object argument is
     * not read here.
     */
    @Override
    public void showBangding(Object object, Bundle bundle) {
        dialog.dismiss();
        Intent intent = new Intent(context, LoginBangdingActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Keeps a field's clear icon and the login button in step with whether that field has text:
     * any text shows the icon and enables the orange button, and empty hides it and disables the
     * button.
     */
    private void watchEdit(final EditText editText, final ImageView iv_cancle) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //设置按钮是否可以按下
                if (s.length() > 0) {
                    iv_cancle.setVisibility(View.VISIBLE);
                    mLoginBtn.setEnabled(true);
                    mLoginBtn.setBackground(mContext.getResources().getDrawable(R.drawable.btn_orange_press));
                    mLoginBtn.setTextColor(mContext.getResources().getColor(R.color.es_w));
                } else {
                    iv_cancle.setVisibility(View.GONE);
                    mLoginBtn.setEnabled(false);//设置按钮不可用
                    mLoginBtn.setBackground(mContext.getResources().getDrawable(R.drawable.btn_red_normal));
                    mLoginBtn.setTextColor(mContext.getResources().getColor(R.color.es_w));
                }
            }
        });
    }

    /**
     * The null check covers a fragment destroyed before setUp created the presenter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loginPresenter != null)
            loginPresenter.logOut(this);
    }

    /**
     * Closes the progress dialog with the view so it does not stay on screen after the view is
     * gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dialog.dismiss();
    }

    /**
     * Each time the fragment starts, a page view named LoginFragment is recorded.
     */
    @Override
    public void onStart() {
        super.onStart();
        Statistics.getInstance().recordCustomView(getActivity(), "LoginFragment");
    }
}
