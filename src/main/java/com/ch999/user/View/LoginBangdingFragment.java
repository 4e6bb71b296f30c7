/*
 * Links a third-party login identity to a store account, using either an existing username and
 * password or a phone number and SMS code. setUp reads the openid, union id, bind type and profile
 * fields from the hosting activity's intent extras. onClick switches between the two modes by
 * toggling the selected state of two tabs, and the OK handler checks that state to send login type
 * "0" or "1" to LoginPresenter. The presenter answers through the LoginBangding callbacks:
 * showCodeImage makes the next code request go through an image captcha, showDynamicPWD clears
 * that and starts a resend countdown, and bangdingSucc closes the activity.
 */
package com.ch999.user.View;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseFragment;
import com.ch999.commonUI.MDCoustomDialog;
import com.ch999.commonUI.UITools;
import com.ch999.statistics.Statistics;
import com.ch999.user.Presenter.LoginPresenter;
import com.ch999.user.R;
import com.ch999.user.Request.LoginConnector;
import com.ch999.user.Util.LoginTools;
import com.ch999.util.BaseInfo;
import com.ch999.util.NewUserData;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.ACache;
import com.tencent.open.utils.Global;

public class LoginBangdingFragment extends BaseFragment implements View.OnClickListener, LoginConnector.LoginBangding, MDToolbar.OnMenuClickListener {
    TextView rb_account, rb_authorization;
    Button btn_ok;
    TextView tv_code;
    MDToolbar mdToolbar;
    EditText et_username;
    EditText et_password;
    private String openid;
    private String nick_name;
    private String headurl;
    private String mUnionId;
    private String mbIndType;
    /**
     * Captcha dialog. It stays null until creageShowCodeImage first runs, which is why every
     * dismiss is guarded by a null check.
     */
    private MDCoustomDialog mMdCoustomDialog;
    private ImageView mImgCodeImage;
    private ImageView iv_username_cancle;
    private ImageView iv_password_cancel;
    /**
     * Image captcha text sent with each SMS code request. It is empty until the captcha dialog is
     * submitted and is reset to empty when that dialog is cancelled.
     */
    private String mVerify = "";
    private TextView mUsernameHint;
    private TextView mPasswordHint;
    private String loginType;

    /**
     * Set by showCodeImage when the server asks for an image captcha and cleared by showDynamicPWD
     * once a code is sent. While it is true, tapping the code button opens the captcha dialog
     * instead of requesting an SMS directly.
     */
    private boolean mNeedVerify;
    private LoginPresenter loginPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view's layout_ attributes are not resolved
        // against the container.
        inflateView = inflater.inflate(R.layout.fragment_login_bangding, null);
        findView();
        return inflateView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setUp runs here rather than in onCreateView because it needs getActivity().getIntent().
        // If the activity was started without extras, the bundle is null and the first getString
        // call throws.
        setUp();
        refreshView();
    }

    @Override
    public void findView() {
        mdToolbar = (MDToolbar) inflateView.findViewById(R.id.toolbar);
        rb_account = (TextView) inflateView.findViewById(R.id.rb_account);
        rb_authorization = (TextView) inflateView.findViewById(R.id.rb_authorization);
        btn_ok = (Button) inflateView.findViewById(R.id.btn_ok);
        tv_code = (TextView) inflateView.findViewById(R.id.tv_code);
        et_username = (EditText) inflateView.findViewById(R.id.et_username);
        et_password = (EditText) inflateView.findViewById(R.id.et_password);
        iv_username_cancle = (ImageView) inflateView.findViewById(R.id.iv_username_cancle);
        iv_password_cancel = (ImageView) inflateView.findViewById(R.id.iv_password_cancel);

        mUsernameHint = (TextView)inflateView.findViewById(R.id.tv_username);
        mPasswordHint = (TextView)inflateView.findViewById(R.id.tv_password);

        tv_code.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        rb_account.setOnClickListener(this);
        rb_authorization.setOnClickListener(this);
    }

    @Override
    public void setUp() {
        // The presenter gets this fragment as its LoginBangding callback target, so every server
        // result comes back through the callback methods below.
        loginPresenter = new LoginPresenter(this);
        tv_code.setText("");
        mdToolbar.setBackTitle("");
        mdToolbar.setBackIcon(R.mipmap.icon_back_black);
        mdToolbar.setMainTitle("账户关联");
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mdToolbar.setRightTitle("");
        mdToolbar.setOnMenuClickListener(this);
        // Starts in account mode. The OK handler uses rb_account.isSelected() to decide the mode,
        // so this default means login type "0".
        rb_account.setSelected(true);
        rb_authorization.setSelected(false);
        Bundle bundle = getActivity().getIntent().getExtras();
        openid = bundle.getString("openid");
        mUnionId = bundle.getString("unionId");
        mbIndType = bundle.getString("bindType");
        nick_name = bundle.getString("nickname");
        loginType = bundle.getString("loginType");
        headurl = bundle.getString("headurl");

        // The OK button is enabled exactly when the username is non-empty. The same rule is
        // applied again in watchEdit, but the watcher only fires on later edits, so the initial
        // state is set here.
        if (!Tools.isEmpty(et_username.getText().toString())) {
            btn_ok.setEnabled(true);
            btn_ok.setBackground(context.getResources().getDrawable(R.drawable.btn_orange_press));
            btn_ok.setTextColor(context.getResources().getColor(R.color.es_w));
        } else {
            btn_ok.setEnabled(false);
            btn_ok.setBackground(context.getResources().getDrawable(R.drawable.btn_red_normal));
            btn_ok.setTextColor(context.getResources().getColor(R.color.es_w));
        }
        // Both watchers gate the button on the username field alone; password text never changes
        // its state.
        watchEdit(et_username, iv_username_cancle);
        watchEdit(et_password, iv_password_cancel);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Account mode: hides the code button and uses plain text for the username and masked text
        // for the password.
        if (id == R.id.rb_account) {
            iv_password_cancel.setVisibility(View.VISIBLE);
            tv_code.setText("");
            tv_code.setVisibility(View.GONE);
            btn_ok.setText("绑定并登录");

            mUsernameHint.setText("账号");
            mPasswordHint.setText("密码");
            et_username.setHint("已有商城用户名/邮箱/手机号码");
            et_password.setHint("请输入密码");
            // Clearing the second field on every tab switch keeps a typed password from being sent
            // as an SMS code, and a code from being sent as a password.
            et_password.setText("");
            et_username.setInputType(InputType.TYPE_CLASS_TEXT);
            et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            rb_account.setSelected(true);
            rb_authorization.setSelected(false);

        } else if (id == R.id.rb_authorization) {
            tv_code.setText("获取验证码");
            tv_code.setVisibility(View.VISIBLE);
            iv_password_cancel.setVisibility(View.GONE);
            btn_ok.setText("绑定并登录");

            mUsernameHint.setText("手机");
            mPasswordHint.setText("验证");
            et_password.setHint("请输入验证码");
            et_username.setHint("请输入手机号");
            et_password.setText("");
            // Phone mode: phone keypad for the number and a numeric keypad for the code.
            et_username.setInputType(InputType.TYPE_CLASS_PHONE);
            et_password.setInputType(InputType.TYPE_CLASS_NUMBER);

            rb_account.setSelected(false);
            rb_authorization.setSelected(true);

        } else if (id == R.id.tv_code) {//获取验证码
            et_password.setText("");
            String et_name = et_username.getText().toString();

            // When a captcha is required, the SMS request is sent from the captcha dialog's OK
            // handler instead, so that it carries the typed captcha text.
            if (mNeedVerify) {
                creageShowCodeImage();
            } else {
                if (!Tools.isEmpty(et_name)) {
                    //发送短信验证码
                    loginPresenter.bangdingDynamicPWD(context, et_name, mVerify);
                } else {
                    UITools.toastShowShort(getContext(), "手机号不能为空");
                }
            }

        } else if (id == R.id.btn_ok) {
            // The final argument tells the presenter how to read the second field: "0" for a
            // password, "1" for an SMS code. Empty fields are rejected locally before any request
            // is made.
            if (rb_account.isSelected()) {
                if (Tools.isEmpty(et_username.getText().toString())) {
                    UITools.showMsg(context, "请输入帐号");
                } else if (Tools.isEmpty(et_password.getText().toString())) {
                    UITools.showMsg(context, "请输入密码");
                } else {
                    // The progress dialog shown here is dismissed in bangdingSucc,
                    // bangdingFailure, askCodeFailure or showCodeImage, whichever callback the
                    // presenter invokes.
                    dialog.show();
                    loginPresenter.loginWithUser(context, mbIndType, mUnionId, et_username.getText().toString(), et_password.getText().toString(), openid, "0");
                }
            } else {
                if (Tools.isEmpty(et_username.getText().toString())) {
                    UITools.showMsg(context, "请输入正确的手机号码");
                } else if (Tools.isEmpty(et_password.getText().toString())) {
                    UITools.showMsg(context, "请输入验证码");
                } else {
                    dialog.show();
                    loginPresenter.loginWithUser(context, mbIndType, mUnionId, et_username.getText().toString(), et_password.getText().toString(), openid, "1");
                }
            }

        } else if (id == R.id.iv_username_cancle) {
            et_username.setText("");

        } else if (id == R.id.iv_password_cancel) {
            et_password.setText("");
        }
    }

    /**
     * Builds a new dialog on each call and replaces mMdCoustomDialog. The captcha image is
     * requested at 106x48 and keyed to the device UUID from BaseInfo.
     */
    public void creageShowCodeImage() {
        mMdCoustomDialog = new MDCoustomDialog(context);
        View inflate = View.inflate(getContext(), R.layout.layout_code_image, null);
        final EditText etInputCode = (EditText) inflate.findViewById(R.id.edit_input_code);
        mImgCodeImage = (ImageView) inflate.findViewById(R.id.img_code_img);

        // Using the current time in milliseconds as the Glide signature gives every load a new
        // cache key, so a fresh captcha is fetched instead of the cached image.
        Glide.with(context)
                .load("https://m.store.example/web/api/verifyImg/v1?UUID=" + BaseInfo.getInstance(context).getInfo().getUUID() + "&h=48&w=106")
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .signature(new StringSignature(System.currentTimeMillis() + ""))
                .into(mImgCodeImage);

        // Tapping the image repeats the same load with a new signature, which gives the user
        // another captcha.
        mImgCodeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(context)
                        .load("https://m.store.example/web/api/verifyImg/v1?UUID=" + BaseInfo.getInstance(context).getInfo().getUUID() + "&h=48&w=106")
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .signature(new StringSignature(System.currentTimeMillis() + ""))
                        .into(mImgCodeImage);
            }
        });

        // The dialog stays open after submitting. showDynamicPWD closes it on success;
        // askCodeFailure either reloads the image or closes the dialog.
        inflate.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //带上图形验证码重新请求短信验证码
                mVerify = etInputCode.getText().toString();
                loginPresenter.bangdingDynamicPWD(context, et_username.getText().toString(), mVerify);
            }
        });
        inflate.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVerify = "";
                mMdCoustomDialog.dismiss();
            }
        });

        mMdCoustomDialog.setCustomView(inflate);
        mMdCoustomDialog.setBackgroundColor(Color.TRANSPARENT);
        mMdCoustomDialog.setGravity(Gravity.CENTER);
        mMdCoustomDialog.create();
        mMdCoustomDialog.show();
    }

    /**
     * Adds a watcher that re-checks the OK button after every change to editText. The check always
     * reads the username field, whichever field was edited.
     */
    private void watchEdit(EditText editText, final ImageView iv_cancle) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!Tools.isEmpty(et_username.getText().toString())) {
                    iv_username_cancle.setVisibility(View.GONE);
                    btn_ok.setEnabled(true);
                    btn_ok.setBackground(context.getResources().getDrawable(R.drawable.btn_orange_press));
                    btn_ok.setTextColor(context.getResources().getColor(R.color.es_w));
                } else {
                    btn_ok.setEnabled(false);
                    btn_ok.setBackground(context.getResources().getDrawable(R.drawable.btn_red_normal));
                    btn_ok.setTextColor(context.getResources().getColor(R.color.es_w));
                }
            }
        });
    }


    @Override
    public void showDynamicPWD() {
        mNeedVerify = false;
        if (mMdCoustomDialog != null) {
            mMdCoustomDialog.dismiss();
        }
        // Counts 60000 ms in 1000 ms ticks. The label shows whole seconds by integer division, so
        // with 42300 ms left it reads "42S".
        CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                tv_code.setText(Html.fromHtml(l / 1000 + "S"));
                tv_code.setTextColor(context.getResources().getColor(R.color.es_gr));
                tv_code.setBackground(context.getResources().getDrawable(R.drawable.border_ltrb_ddd));
                tv_code.setTextSize(12);
                // The code button cannot be clicked during the countdown, which blocks repeat
                // requests. onFinish restores its text, colour, background, size and clickability.
                tv_code.setClickable(false);

            }

            @Override
            public void onFinish() {
                tv_code.setText("获取验证码");
                tv_code.setTextColor(Color.rgb(102, 121, 179));
                tv_code.setBackground(context.getResources().getDrawable(R.drawable.bg_shork));
                tv_code.setTextSize(11);
                tv_code.setClickable(true);
            }
        };
        countDownTimer.start();
    }


    /**
     * Marks the user as logged in through ACache; "login_cache" expires after 2592000 seconds,
     * which is 30 days. It then writes app-flag, version, member ID and sign-ticket cookies for
     * the cookie URL and registers alilaier as the push alias.
     */
    private void setcookieandjpush(Context context, String mbrID, String signTicket, String alilaier, String access_id) {
        ACache.get(context).put("login", "true");
        ACache.get(context).put("login_cache", "true", 2592000);
         /*若已经登录，将cookis存到本地*/
        UITools.setCookie(context, UITools.getCookieUrl(), "isApp=1");
        UITools.setCookie(context, UITools.getCookieUrl(), "versionName=" + Tools.currentVersion(context, Global.getPackageName()));
        UITools.setCookie(context, UITools.getCookieUrl(), "ch999MemberID=" + mbrID);
        UITools.setCookie(context, UITools.getCookieUrl(), "signTicket=" + signTicket);
        LoginTools.setAliasAndTags(context, alilaier, "");
    }

    @Override
    public void askCodeFailure(String error) {
        dialog.dismiss();
        // Only the exact server message "验证码错误" (wrong captcha) keeps the dialog open and loads a
        // new image. Any other error closes the dialog, and the error is shown as a toast in both
        // cases.
        if (mImgCodeImage != null && error.equals("验证码错误")) {
            Glide.with(context)
                    .load("https://m.store.example/web/api/verifyImg/v1?UUID=" + BaseInfo.getInstance(context).getInfo().getUUID() + "&h=48&w=106")
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .signature(new StringSignature(System.currentTimeMillis() + ""))
                    .into(mImgCodeImage);
        } else {
            if (mMdCoustomDialog != null) {
                mMdCoustomDialog.dismiss();
            }
        }
        UITools.toastShowLong(context, error);
    }

    @Override
    public void bangdingSucc(Object object) {
        dialog.dismiss();
        UITools.toastShowLong(context, "绑定成功！");
        // The presenter must pass a NewUserData here; any other type makes this cast throw
        // ClassCastException.
        NewUserData data = (NewUserData) object;

        getActivity().finish();
    }

    @Override
    public void bangdingFailure(String error) {
        dialog.dismiss();
        UITools.showMsg(context, error);
    }

    @Override
    public void showCodeImage() {
        dialog.dismiss();
        // A dialog opens only on the change from not-needed to needed. A repeat request for a
        // captcha while one is already required does not stack a second dialog.
        if (!mNeedVerify) {
            creageShowCodeImage();
        }
        mNeedVerify = true;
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

        // Records a page view under the fixed name "LoginBangdingFragment" each time the fragment
        // starts.
        Statistics.getInstance().recordCustomView(getActivity(), "LoginBangdingFragment");
    }
}
