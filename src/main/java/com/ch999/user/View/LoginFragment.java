/*
 * Drives the login screen: it inflates the form, routes every clickable view through one onClick
 * dispatcher, and hands account, dynamic-code and QQ/WeChat logins to a LoginPresenter. The
 * presenter reports back through the LoginConnector.LoginView callbacks below. onActivityCreated
 * must run before any click, because it wipes stored user info, cookies and login caches and then
 * calls setUp, which creates the presenter. The inherited dialog is shown when a request starts
 * and is dismissed by each callback or error branch. On success, the launching intent's "key" or
 * "redirect" extra picks the next screen before the host activity finishes.
 */
package com.ch999.user.View;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseFragment;
import com.ch999.commonUI.CustomDialog;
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
import com.gardevex.mylib.utils.ACache;
import com.tencent.tauth.Tencent;

import config.PreferencesProcess;

public class LoginFragment extends BaseFragment implements View.OnClickListener, LoginConnector.LoginView, MDToolbar.OnMenuClickListener {

    MDToolbar mdToolbar;
    EditText et_username;
    EditText et_password;
    RadioButton btn_account_login;
    RadioButton btn_dynamic_login;
    Button btn_user_login;
    Button btn_user_register;

    ImageView iv_username_cancle;
    ImageView iv_password_cancle;

    TextView tv_code;
    TextView tv_login_findpwd;

    ImageView iv_qq_login;
    ImageView iv_wechat_login;

    private View view;
    private Context context;
    private Bundle bundle;

    private String key = "";

    private LoginPresenter loginPresenter;

    /**
     * Records which social login was last started: "q" for QQ, "w" for WeChat, and empty before
     * either. onResume reads it to complete a WeChat round trip.
     */
    private String mType = "";

    /**
     * Router target taken from the intent's "redirect" extra. It is used after login only when no
     * recognised "key" extra applies; it stays empty when the extra is absent.
     */
    private String mRedirect = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_login, null);
        context = getContext();
        findView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity().getIntent().hasExtra("redirect")) {
            mRedirect = getActivity().getIntent().getStringExtra("redirect");
        }
        // Each time the screen is created it clears the local login state: user info, all cookies
        // and three cache entries are removed. Only the isApp=1 cookie is then set back, so
        // nothing from an earlier session remains when this login starts.
        BaseInfo.getInstance(context).clearUserInfo();
        UITools.removeAllCookie(context);
        UITools.setCookie(context, UITools.getCookieUrl(), "isApp=1");
        ACache.get(context).remove("login");//清除缓存
        ACache.get(context).remove("loginWX");//清除缓存
        ACache.get(context).remove("login_cache");//清除缓存
        loadData();
        // setUp creates loginPresenter, which onClick, onResume and onActivityResult all
        // dereference, so it has to run here before any of them can fire.
        setUp();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before onActivityCreated ever ran setUp.
        if (loginPresenter != null) {
            loginPresenter.logOut(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // WeChat login leaves the app and returns through onResume. If LoginPresenter.isWXLogin
        // was raised in the meantime, the WeChat user info is loaded; otherwise the dialog shown
        // at click time is closed. The flag is cleared afterwards so a later resume does not load
        // again.
        if (mType == "w") {
            if (LoginPresenter.isWXLogin) {
                loginPresenter.loadWXUserInfo(context);
            } else {
                dialog.dismiss();
            }
            LoginPresenter.isWXLogin = false;
        }
        // A non-empty user id means a login has already completed, so the screen closes itself on
        // resume.
        if (!Tools.isEmpty(BaseInfo.getInstance(context).getInfo().getUserId()))
            getActivity().finish();
    }

    @Override
    public void findView() {
        mdToolbar = (MDToolbar) view.findViewById(R.id.toolbar);
        et_username = (EditText) view.findViewById(R.id.et_username);
        et_password = (EditText) view.findViewById(R.id.et_password);
        btn_account_login = (RadioButton) view.findViewById(R.id.btn_account_login);
        btn_dynamic_login = (RadioButton) view.findViewById(R.id.btn_dynamic_login);
        btn_user_login = (Button) view.findViewById(R.id.btn_user_login);
        btn_user_register = (Button) view.findViewById(R.id.btn_user_register);
        iv_username_cancle = (ImageView) view.findViewById(R.id.iv_username_cancle);
        iv_password_cancle = (ImageView) view.findViewById(R.id.iv_password_cancle);
        tv_code = (TextView) view.findViewById(R.id.tv_code);
        tv_login_findpwd = (TextView) view.findViewById(R.id.tv_login_findpwd);
        iv_qq_login = (ImageView) view.findViewById(R.id.iv_qq_login);
        iv_wechat_login = (ImageView) view.findViewById(R.id.iv_wechat_login);

        et_username.setOnClickListener(this);
        et_password.setOnClickListener(this);
        btn_account_login.setOnClickListener(this);
        btn_dynamic_login.setOnClickListener(this);
        btn_user_login.setOnClickListener(this);
        btn_user_register.setOnClickListener(this);
        iv_username_cancle.setOnClickListener(this);
        iv_password_cancle.setOnClickListener(this);
        tv_code.setOnClickListener(this);
        tv_login_findpwd.setOnClickListener(this);
        iv_qq_login.setOnClickListener(this);
        iv_wechat_login.setOnClickListener(this);
    }

    @Override
    public void setUp() {
        mdToolbar.setBackTitle("");
        mdToolbar.setBackIcon(R.mipmap.icon_back_black);
        mdToolbar.setMainTitle("登录");
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mdToolbar.setRightTitle("");
        mdToolbar.setOnMenuClickListener(this);
        if (getActivity().getIntent().hasExtra("key"))
            key = getActivity().getIntent().getExtras().getString("key");
        loginPresenter = new LoginPresenter(this);
        // Prefills the username that the login button last saved. The clear icon is shown by hand
        // here because this setText runs before watchEdit attaches the watchers below, so no
        // watcher sees it.
        et_username.setText(PreferencesProcess.preGetTempUsername(context));
        if (!Tools.isEmpty(et_username.getText().toString())) {
            iv_username_cancle.setVisibility(View.VISIBLE);
        }
        watchEdit(et_username, iv_username_cancle);
        watchEdit(et_password, iv_password_cancle);
    }

    @Override
    public void refreshView() {

    }


    /**
     * Keeps the clear icon visible only while its field holds text. For example, typing one
     * character shows the icon and deleting back to zero characters hides it.
     */
    private void watchEdit(final EditText editText, final ImageView iv_cancle) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    iv_cancle.setVisibility(View.VISIBLE);
                } else {
                    iv_cancle.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Single dispatcher for every listener registered in findView, branching on view id. phone is
     * read up front because the register, forgot-password and dynamic-code branches all reuse the
     * username field's text.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        String phone = et_username.getText().toString();
        if (i == R.id.btn_user_login) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
            dialog.show();
            String username = et_username.getText().toString();
            String password = et_password.getText().toString();
            // The username is saved before validation and before the network check, so even a
            // failed attempt is prefilled the next time setUp runs.
            PreferencesProcess.prePutTempUsername(context, username);
            if (Tools.isNetworkAvailable(context)) {
                if (!Tools.isEmpty(username) && !Tools.isEmpty(password)) {
                    // The last three arguments are passed empty. Results come back through the
                    // LoginView callbacks below, and each of them dismisses or replaces the dialog
                    // shown above.
                    loginPresenter.login(getActivity(), username, password, "", "", "");
                } else {
                    UITools.toastShowLong(context, "账号或密码为空，请重新输入");
                    dialog.dismiss();
                }

            } else {
                // When offline, the prompt offers to open system settings. The shared dialog is
                // dismissed right after because no request was sent.
                UITools.showMsgAndClick(context, "小九提醒", "当前网络不可用,请先进行网络设置！", "设置", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent;
                        // API levels above 10 open the general settings screen; older levels open
                        // the wireless settings screen.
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
                dialog.dismiss();
            }

        } else if (i == R.id.btn_user_register) {
            Intent intent = new Intent(context, RegisterActivity.class);
            intent.putExtra("phone", phone);
            startActivity(intent);
        } else if (i == R.id.btn_account_login) {
            // Account mode clears only the password, keeping the typed username. It restores plain
            // text input and empties the code-request label.
            et_password.setText("");
            et_username.setHint("用户名/邮箱/手机号");
            et_password.setHint("密码");
            tv_code.setText("");
            et_username.setInputType(InputType.TYPE_CLASS_TEXT);
            btn_account_login.setChecked(true);
            btn_dynamic_login.setChecked(false);
        } else if (i == R.id.btn_dynamic_login) {
            // Dynamic mode clears both fields, switches the username field to phone input, and
            // turns the password field into the one-time code entry.
            et_password.setText("");
            et_username.setText("");
            et_username.setHint("手机号");
            et_password.setHint("验证码");
            tv_code.setText("获取动态密码");
            et_username.setInputType(InputType.TYPE_CLASS_PHONE);
            btn_account_login.setChecked(false);
            btn_dynamic_login.setChecked(true);
        } else if (i == R.id.tv_code) {

            // Requests a dynamic code for the typed phone; success reaches showDynamicPWD. An
            // empty phone shows a toast and closes the dialog at once.
            et_password.setHint("验证码");
            et_password.setText("");
            dialog.show();
            if (!TextUtils.isEmpty(phone)) {
                loginPresenter.dynamicPWD(context, phone, "");
            } else {
                Toast.makeText(getContext(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

        } else if (i == R.id.tv_login_findpwd) {
            Intent intent = new Intent(context, LoginFindPwdActivity.class);
            intent.putExtra("phone", phone);
            startActivity(intent);
        } else if (i == R.id.iv_username_cancle) {
            et_username.setText("");
        } else if (i == R.id.iv_password_cancle) {
            et_password.setText("");
        } else if (i == R.id.iv_qq_login) {
            dialog.show();
            // mType is set before loginSocial so that onResume can tell which flow is returning.
            mType = "q";
            loginPresenter.loginSocial(this, LoginPresenter.QQ);
        } else if (i == R.id.iv_wechat_login) {
            dialog.show();
            mType = "w";
            loginPresenter.loginSocial(this, LoginPresenter.WEICHAT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the shared dialog so it does not stay up after the fragment's view is destroyed.
        dialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ login results arrive as an activity result and are passed through the Tencent SDK to
        // the presenter's uiListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, loginPresenter.uiListener);
        super.onPause();

    }

    @Override
    public void showLoginSuccess(UserData user) {
        dialog.dismiss();
        // Saves the returned data as the user id, sets a userid cookie and registers the same id
        // with JPush before any navigation.
        PreferencesProcess.prePutUserid(context, user.getData());
        UITools.setCookie(context, UITools.getCookieUrl(), "userid=" + user.getExtra().getUserInfo().getUserId());
        JPushUtils.getInstance().setAligsUserID(user.getExtra().getUserInfo().getUserId());
        JpushMessageHelper.getInstance().loginJpushMessage();
        // The activity may already be gone when this callback fires; in that case nothing
        // navigates or finishes.
        if (getActivity() != null) {
            // The "key" extra values MSG, CHAT, MAIN and TopicRecharge each open a fixed
            // destination, and MAIN opens tab index 0 with chat=true. mRedirect is routed only
            // when none of them match. With no match and an empty redirect, the activity just
            // finishes.
            if (getActivity().getIntent().getStringExtra("key") != null && getActivity().getIntent().getStringExtra("key").equals("MSG")) {
                ACRouters.open(context, RoutersAction.MSGCENTER);
            } else if (getActivity().getIntent().getStringExtra("key") != null && getActivity().getIntent().getStringExtra("key").equals("CHAT")) {
                ACRouters.open(context, RoutersAction.CHAT);
            } else if (getActivity().getIntent().getStringExtra("key") != null && getActivity().getIntent().getStringExtra("key").equals("MAIN")) {
                Bundle bundle = new Bundle();
                bundle.putInt("index", 0);
                bundle.putBoolean("chat", true);
                ACRouters.open(context, RoutersAction.MAIN, bundle);
            } else if (getActivity().getIntent().getStringExtra("key") != null && getActivity().getIntent().getStringExtra("key").equals("TopicRecharge")) {
                ACRouters.open(context, "https://m.shop.example/operator/Recharge.aspx");
            } else if (!Tools.isEmpty(mRedirect)){
                new MDRouters.Builder().build(mRedirect).create(context).go();
            }
            // An AData extra is reported through insertAppInstall whatever the destination was.
            if (getActivity().getIntent().hasExtra("AData")) {
                AData mData = (AData) getActivity().getIntent().getSerializableExtra("AData");
                loginPresenter.insertAppInstall(context, mData);
            }
            getActivity().finish();
        }
    }

    @Override
    public void showLoginFailed(String msg) {
        dialog.dismiss();
        UITools.toastShowLong(context, msg);
    }

    @Override
    public void showCodeImage(String msg) {

    }


    @Override
    public void showDynamicPWD() {
        dialog.cancel();
        // Counts 60000 ms in 1000 ms ticks, and each tick shows the whole seconds left; for
        // example, 42500 ms left shows 42S. The label stays unclickable so no second code can be
        // requested until onFinish restores it.
        new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                tv_code.setText(Html.fromHtml(millisUntilFinished / 1000 + "S"));

                tv_code.setClickable(false);
            }

            @Override
            public void onFinish() {
                tv_code.setText("获取动态密码");
                tv_code.setClickable(true);
            }
        }.start();

    }

    @Override
    public void showSafeDialog(final String username, final int stats) {
        // The message says the password is too weak. Confirming closes both dialogs and opens
        // LoginFindPwdActivity with action 10025 plus the username and stats this method was
        // given.
        final CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("提示")
                .setMessage("密码过于简单，可能存在风险，需要修改密码后才能登录")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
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
        Dialog noticeDialog = builder.create();
        noticeDialog.setCancelable(true);
        noticeDialog.show();
    }

    @Override
    public void showBangding(Object o, Bundle bundle) {
        dialog.dismiss();
        Intent intent = new Intent(context, LoginBangdingActivity.class);
        // The bundle supplied by the presenter is copied whole into the binding screen's intent.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onBackClick() {
        getActivity().finish();
    }

    @Override
    public void onRigthClick() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Records a view named LoginFragment with the statistics module each time the fragment
        // starts.
        Statistics.getInstance().recordCustomView(getActivity(), "LoginFragment");
    }
}
