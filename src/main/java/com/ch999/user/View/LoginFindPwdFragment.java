/*
 * Runs the find or change password screen for an account: the user enters a phone number, requests
 * a code, and then steps through verification and new-password panels. Each click calls
 * LoginPresenter, and the presenter answers through the LoginFindPwd callbacks (onSucc, onFail,
 * onLoading, updateValidataCode, updatePwdSucc). Those callbacks either start the next screen or
 * post a numbered message to mHandler, which swaps the visible panels and shows the final dialog.
 * findView must run before setUp, because setUp fills the views and creates the presenter that
 * every click handler uses. Fields such as phoneOrEmail, identifycode and mVerify carry state from
 * one step to the next.
 */
package com.ch999.user.View;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseFragment;
import com.ch999.commonUI.CustomDialog;
import com.ch999.commonUI.MDCoustomDialog;
import com.ch999.commonUI.UITools;
import com.ch999.statistics.Statistics;
import com.ch999.user.LoginActivity;
import com.ch999.user.LoginResetPwdActivity;
import com.ch999.user.Presenter.LoginPresenter;
import com.ch999.user.R;
import com.ch999.user.Request.LoginConnector;
import com.ch999.user.Util.LoginFragmentFactory;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Tools.Tools;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class LoginFindPwdFragment extends BaseFragment implements View.OnClickListener, LoginConnector.LoginFindPwd, MDToolbar.OnMenuClickListener {
    MDToolbar mdToolbar;
    TextView tv_getcode, tv_mobile_emial_content, tv_mobile_or_email, tv_findfrommobile;
    /**
     * Mode read from the launching intent; 10025 switches titles and labels to the change-password
     * wording, and any other value, including the default 0, uses the find-password wording.
     */
    int action = 0;
    LinearLayout ll_findpassword_new_one, ll_findpassword_new_two, ll_findpassword_new_three,
            ll_findpwd_update;
    TextView tv_findfromemail, tv_set_pwd, tv_hint,
            tv_subvialdata_next, tv_subsetpassword;
    private Button tv_reset_pwd;
    EditText et_account, et_code, et_vialidata, et_input_new_password, et_confirm_new_password;
    LoginPresenter presenter;
    private String identifycode;          //用户输入的手机验证码
    private String code;             //获取的验证码
    /**
     * phoneOrEmail is overwritten on every click and again in handler case 0, so each presenter
     * call sends the account text as it is at that moment.
     */
    private String phoneOrEmail, mail, mobile;
    /**
     * Read only by handler case 1: 2 shows the email target, 1 shows the mobile target, and any
     * other value leaves those labels unchanged.
     */
    private int FROMEMAILORMOBILE;
    private TextView tvCoustomHelp;
    private String mVerify = "";        //图片验证码
    private MDCoustomDialog mMdCoustomDialog;
    private ImageView mImgCodeImage;
    /**
     * Checks the length of et_input_new_password rather than s, so the minimum-length message
     * appears on every edit while that field holds fewer than 6 characters.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (et_input_new_password.getText().length() < 6) {
                UITools.showMsg(context, "密码长度至少6位");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept in inflateView so findView can look up child views; context is
        // cached for the toasts, resources and presenter calls that follow.
        inflateView = inflater.inflate(R.layout.fragment_find_pwd, null);
        context = getContext();
        findView();
        return inflateView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setUp runs here rather than in onCreateView because it reads getActivity().getIntent()
        // and creates the presenter.
        setUp();
        refreshView();
    }


    @Override
    public void findView() {
        mdToolbar = inflateView.findViewById(R.id.toolbar);
        ll_findpassword_new_one = inflateView.findViewById(R.id.ll_findpassword_new_one);
        et_account = inflateView.findViewById(R.id.et_account);
        et_code = inflateView.findViewById(R.id.et_code);
        tv_getcode = inflateView.findViewById(R.id.tv_getcode);
        tv_reset_pwd = inflateView.findViewById(R.id.tv_reset_pwd);
        ll_findpwd_update = inflateView.findViewById(R.id.ll_findpwd_update);
        tv_findfromemail = inflateView.findViewById(R.id.tv_findfromemail);
        tv_findfrommobile = inflateView.findViewById(R.id.tv_findfrommobile);
        tv_hint = inflateView.findViewById(R.id.tv_hint);
        tv_set_pwd = inflateView.findViewById(R.id.tv_set_pwd);
        ll_findpassword_new_two = inflateView.findViewById(R.id.ll_findpassword_new_two);
        tv_mobile_or_email = inflateView.findViewById(R.id.tv_mobile_or_email);
        tv_mobile_emial_content = inflateView.findViewById(R.id.tv_mobile_emial_content);
        et_vialidata = inflateView.findViewById(R.id.et_vialidata);
        tv_subvialdata_next = inflateView.findViewById(R.id.tv_subvialdata_next);
        ll_findpassword_new_three = inflateView.findViewById(R.id.ll_findpassword_new_three);
        et_input_new_password = inflateView.findViewById(R.id.et_input_new_password);
        et_confirm_new_password = inflateView.findViewById(R.id.et_confirm_new_password);
        tv_subsetpassword = inflateView.findViewById(R.id.tv_subsetpassword);
        tvCoustomHelp = inflateView.findViewById(R.id.tv_coustom_help);
        // The HTML font tag colours only the help phrase; a click anywhere on this text starts the
        // dial-support flow in onClick.
        tvCoustomHelp.setText(Html.fromHtml("如无法收到验证码，请点击 <font color = \"#3caaff\">申请客服协助 </font>"));
        tv_reset_pwd.setOnClickListener(this);
        tv_getcode.setOnClickListener(this);
        tvCoustomHelp.setOnClickListener(this);
        // Touch on the confirm field is gated by myTouchListener, so it cannot take input until
        // the first password is long enough.
        et_confirm_new_password.setOnTouchListener(new myTouchListener());
        tv_subvialdata_next.setOnClickListener(this);
        tv_subsetpassword.setOnClickListener(this);
    }

    @Override
    public void setUp() {
        //接收修改密码时传递过来的手机号并赋值
        if (getActivity().getIntent().hasExtra("phone") && Tools.isMobile(getActivity().getIntent().getExtras().getString("phone"))) {
            //如果该手机号符合规则，则赋值给手机号输入框
            et_account.setText(getActivity().getIntent().getExtras().getString("phone"));
        }

        // Runs after the phone check, so if both extras are present the "str" extra replaces the
        // phone number; getInt returns 0 when the value is missing.
        if (getActivity().getIntent().hasExtra("action")) {
            action = getActivity().getIntent().getExtras().getInt("action");
            et_account.setText(getActivity().getIntent().getExtras().getString("str"));
        }

        mdToolbar.setBackTitle("");
        mdToolbar.setBackIcon(R.mipmap.icon_back_black);
        if (action == 10025) {
            mdToolbar.setMainTitle("修改密码");
        } else {
            mdToolbar.setMainTitle("找回密码");
        }
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mdToolbar.setRightTitle("");
        mdToolbar.setOnMenuClickListener(this);
        // The field may already hold text from the extras, and the watcher is attached only
        // afterwards, so the button state is set once here to match that text.
        if (!Tools.isEmpty(et_account.getText().toString())) {
            tv_reset_pwd.setEnabled(true);
            tv_reset_pwd.setBackground(context.getResources().getDrawable(R.drawable.btn_orange_press));
            tv_reset_pwd.setTextColor(context.getResources().getColor(R.color.es_w));
        } else {
            tv_reset_pwd.setEnabled(false);
            tv_reset_pwd.setBackground(context.getResources().getDrawable(R.drawable.btn_red_normal));
            tv_reset_pwd.setTextColor(context.getResources().getColor(R.color.es_w));
        }
        // From here on watchEdit keeps the button enabled only while the account field is
        // non-empty.
        watchEdit(et_account);
        presenter = new LoginPresenter(this);
    }

    /**
     * Any non-empty text enables the reset button with the orange background; clearing the field
     * disables it and switches to the red background.
     */
    private void watchEdit(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    tv_reset_pwd.setEnabled(true);
                    tv_reset_pwd.setBackground(context.getResources().getDrawable(R.drawable.btn_orange_press));
                    tv_reset_pwd.setTextColor(context.getResources().getColor(R.color.es_w));
                } else {
                    tv_reset_pwd.setEnabled(false);
                    tv_reset_pwd.setBackground(context.getResources().getDrawable(R.drawable.btn_red_normal));
                    tv_reset_pwd.setTextColor(context.getResources().getColor(R.color.es_w));
                }
            }
        });

    }

    @Override
    public void refreshView() {
    }


    @Override
    public void onClick(View view) {
        int i1 = view.getId();
        // Both fields are re-read on every click. The later steps (updatePwd, updateSubCode)
        // therefore send whatever account text et_account holds at that moment.
        phoneOrEmail = et_account.getText().toString();
        code = et_code.getText().toString();
        if (i1 == R.id.tv_reset_pwd) {
            // Sends the account and the typed code; on success the presenter calls onLoading,
            // which opens the reset screen.
            presenter.postCode(context, phoneOrEmail, code);
        } else if (i1 == R.id.tv_getcode) {
            // The progress dialog opens before validation, so the empty-phone branch has to
            // dismiss it again.
            dialog.show();
            if (Tools.isEmpty(phoneOrEmail)) {
                UITools.toastShowShort(context, "手机号不能为空");
                dialog.dismiss();
            } else {
                // The first request always goes out without a captcha answer; if the server then
                // asks for one, onSucc opens the image dialog and the request is repeated with the
                // answer.
                mVerify = "";
                presenter.getCode(context, phoneOrEmail, mVerify);
            }
        } else if (i1 == R.id.tv_subsetpassword) {
            // The checks compare trimmed text, but updatePwd receives the untrimmed new password
            // together with the identifycode saved earlier by updateValidataCode.
            if (Tools.isEmpty(et_input_new_password.getText().toString().trim())) {
                UITools.toastShowLong(context, "请输入新密码");
            } else if (Tools.isEmpty(et_confirm_new_password.getText().toString().trim())) {
                UITools.toastShowLong(context, "请再次输入新密码");
            } else if (!et_confirm_new_password.getText().toString().trim().equals(et_input_new_password.getText().toString().trim())) {
                UITools.toastShowLong(context, "两次密码不一致");
            } else {
                presenter.updatePwd(context, phoneOrEmail, identifycode, et_input_new_password.getText().toString());
            }
        } else if (i1 == R.id.tv_subvialdata_next) {
            if (Tools.isEmpty(et_vialidata.getText().toString())) {
                UITools.toastShowShort(context, "验证码不能为空");
            } else {
                // On success the presenter calls updateValidataCode, which saves the entered code
                // and moves to the new-password panel.
                presenter.updateSubCode(context, phoneOrEmail, et_vialidata.getText().toString());
            }
        } else if (i1 == R.id.tv_coustom_help) {
            // If permission is granted, the dialer opens with the support number from resources,
            // URI-encoded; if it is denied, nothing happens.
            RxPermissions.getInstance(context).request(Manifest.permission.CALL_PHONE,
                    Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if (aBoolean) {
                        String num = LoginFindPwdFragment.this.getString(R.string.custom_num_tell);
                        Intent phoneIntent = new Intent("android.intent.action.DIAL");
                        phoneIntent.setData(Uri.parse("tel:" + Uri.encode(num)));
                        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(phoneIntent);
                    }
                }
            });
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
     * On ACTION_DOWN, if the new password is empty or shorter than 6 characters, the message is
     * shown and true is returned, which consumes the touch so the confirm field does not take it;
     * for example "abc" is blocked, while "abcdef" passes through with false.
     */
    class myTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                if (Tools.isEmpty(et_input_new_password.getText().toString()) || et_input_new_password.getText().toString().length() < 6) {
                    UITools.showMsg(context, "密码长度至少6位");
                    return true;
                }
            }
            return false;
        }


    }


    @Override
    public void onSucc(Object object) {
        // The dialog is cancelled first so that neither branch leaves the progress indicator on
        // screen.
        dialog.cancel();
        JSONObject json = JSON.parseObject(object.toString());
        // Response code 2001 with data.needVerify true opens the image captcha dialog instead of
        // starting the countdown; any other successful response starts the 60-second timer.
        if (json.getInteger("code") == 2001 && json.getJSONObject("data").getBoolean("needVerify")) {
            //弹窗
            creageShowCodeImage();
        } else {
            buttontime();
        }
    }

    @Override
    public void onFail(String msg) {
        dialog.cancel();
        UITools.showMsg(context, msg);
        // Clearing the captcha answer means the next request starts without it unless the dialog
        // collects a new one.
        mVerify = "";
    }

    @Override
    public void onLoading() {
        // Reached after postCode succeeds; passes the account and the typed code to the reset
        // screen and closes this activity.
        Intent intent = new Intent(context, LoginResetPwdActivity.class);
        intent.putExtra("name", phoneOrEmail);
        intent.putExtra("code", code);
        startActivity(intent);
        getActivity().finish();

    }

    @Override
    public void updatePwdSucc(Object object) {
        // Message 3 opens the success dialog through mHandler, so the UI change runs when the
        // handler processes the queued message, after this method returns.
        Message message = mHandler.obtainMessage();
        message.what = 3;
        message.sendToTarget();
        dialog.cancel();


    }

    @Override
    public void updateValidataCode() {
        Message message = mHandler.obtainMessage();
        message.what = 2;
        message.sendToTarget();
        // Saved here because updatePwd later sends this code as identifycode; message 2 swaps to
        // the new-password panel.
        identifycode = et_vialidata.getText().toString();
        mVerify = "";

    }

    //验证码倒计时
    private void buttontime() {
        // Ticks about once a second for 60 seconds; integer division shows whole seconds, so 45300
        // ms left displays "45S". The button stays unclickable until onFinish restores its style
        // and makes it clickable again.
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_getcode.setText(Html.fromHtml(millisUntilFinished / 1000 + "S"));
                tv_getcode.setTextColor(context.getResources().getColor(R.color.es_gr));
                tv_getcode.setBackground(context.getResources().getDrawable(R.drawable.border_ltrb_ddd));
                tv_getcode.setTextSize(12);
                tv_getcode.setClickable(false);
            }

            @Override
            public void onFinish() {
                tv_getcode.setText("重新获取");
                tv_getcode.setTextColor(Color.rgb(102, 121, 179));
                tv_getcode.setBackground(context.getResources().getDrawable(R.drawable.bg_shork));
                tv_getcode.setTextSize(11);
                tv_getcode.setClickable(true);
            }
        }.start();

    }

    /**
     * Each what value drives one UI step: 0 reveals the method picker, 1 shows the sent-code
     * panel, 2 shows the new-password panel and 3 shows the success dialog.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ll_findpwd_update.setVisibility(View.VISIBLE);
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
                    alphaAnimation.setDuration(1200);
                    alphaAnimation.setFillAfter(true);

                    // The block slides up from 200 pixels below while fading in over 1200 ms;
                    // fillAfter keeps it at its final position and opacity.
                    TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 200, 0);
                    translateAnimation.setFillAfter(true);
                    translateAnimation.setDuration(1200);
                    AnimationSet set = new AnimationSet(true);
                    set.addAnimation(alphaAnimation);
                    set.addAnimation(translateAnimation);
                    set.setFillAfter(true);
                    ll_findpwd_update.startAnimation(set);
                    if (action == 10025) {
                        tv_reset_pwd.setText("选择修改方式");
                    } else {
                        tv_reset_pwd.setText("选择找回方式");
                    }

                    tv_reset_pwd.setBackgroundColor(getResources().getColor(R.color.es_wd));
                    tv_reset_pwd.setClickable(false);
                    tv_findfromemail.setText(Html.fromHtml("发送验证码到邮箱<br>" + mail));
                    tv_findfrommobile.setText(Html.fromHtml("发送验证码到手机<br>" + mobile));
                    // Capturing the trimmed account and removing the key listeners freezes the
                    // account and code fields, so later steps use this value.
                    phoneOrEmail = et_account.getText().toString().trim();
                    et_account.setKeyListener(null);
                    et_code.setKeyListener(null);
                    break;
                case 1:

                    ll_findpassword_new_two.setVisibility(View.VISIBLE);
                    ll_findpassword_new_one.setVisibility(View.GONE);
                    tv_hint.setTextColor(getResources().getColor(R.color.es_bl));
                    // Which target is echoed depends on FROMEMAILORMOBILE, showing mail for 2 and
                    // mobile for 1.
                    if (FROMEMAILORMOBILE == 2) {
                        tv_mobile_or_email.setText("已发送验证码到邮箱：");
                        tv_mobile_emial_content.setText(mail);
                    } else if (FROMEMAILORMOBILE == 1) {
                        tv_mobile_or_email.setText("已发送验证码到手机：");
                        tv_mobile_emial_content.setText(mobile);
                    }
                    break;
                case 2:
                    ll_findpassword_new_two.setVisibility(View.GONE);
                    ll_findpassword_new_three.setVisibility(View.VISIBLE);
                    tv_set_pwd.setBackgroundColor(getResources().getColor(R.color.es_bl));
                    break;
                case 3:
                    final String change;
                    if (action == 10025) {
                        change = "修改";
                    } else {
                        change = "找回";
                    }

                    // The local Dialog declared below shadows the inherited dialog field inside
                    // this case, so dialog.show() shows the success dialog. Because it is not
                    // cancelable, the only way out is the button, which closes this screen and
                    // opens the user login fragment.
                    CustomDialog.Builder builder = new CustomDialog.Builder(context);
                    builder.setTitle("密码" + change + "成功").setMessage("恭喜你，成功" + change + "密码，请重新登录").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();
                            LoginActivity.startActivity(context, LoginFragmentFactory.UserLogin);
                        }
                    });
                    Dialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                    break;

            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Records a custom view event each time the fragment starts, not only on first creation.
        Statistics.getInstance().recordCustomView(getActivity(), "LoginFindPwdFragment");
    }


    /**
     * Builds the captcha dialog that onSucc opens when the server requires verification. OK
     * resends getCode with the typed answer; Cancel clears the answer and closes both dialogs.
     */
    public void creageShowCodeImage() {

        mMdCoustomDialog = new MDCoustomDialog(context);
        View inflate = View.inflate(getContext(), R.layout.layout_code_image, null);
        final EditText etInputCode = (EditText) inflate.findViewById(R.id.edit_input_code);
        mImgCodeImage = (ImageView) inflate.findViewById(R.id.img_code_img);
        // The URL carries the UUID from BaseInfo and a fixed 48 by 106 size. A new time-based
        // signature makes each load a cache miss, so a fresh image is fetched even with disk
        // caching on.
        Glide.with(context).load("https://m.shop.example/web/api/verifyImg/v1?UUID=" + BaseInfo.getInstance(context).getInfo().getUUID() + "&h=48&w=106")
                .crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).signature(new StringSignature(System.currentTimeMillis() + ""))
                .into(mImgCodeImage);
        // Tapping the image reloads it with a new signature, giving the user another captcha.
        mImgCodeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(context).load("https://m.shop.example/web/api/verifyImg/v1?UUID=" + BaseInfo.getInstance(context).getInfo().getUUID() + "&h=48&w=106")
                        .crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).signature(new StringSignature(System.currentTimeMillis() + ""))
                        .into(mImgCodeImage);
            }
        });
        inflate.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVerify = etInputCode.getText().toString();
                // An empty answer keeps the dialog open; otherwise the code request is sent again
                // with the answer, and onSucc or onFail handles the result.
                if (Tools.isEmpty(mVerify)) {
                    UITools.toastShowShort(context, "请输入验证码！");
                } else {
                    presenter.getCode(context, phoneOrEmail, mVerify);
                    mMdCoustomDialog.dismiss();
                }
            }
        });
        inflate.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVerify = "";
                // Also dismisses the progress dialog shown when the code request started, since no
                // further response will arrive to cancel it.
                dialog.dismiss();
                mMdCoustomDialog.dismiss();
            }
        });
        mMdCoustomDialog.setCustomView(inflate);
        mMdCoustomDialog.setBackgroundColor(Color.TRANSPARENT);
        mMdCoustomDialog.setGravity(Gravity.CENTER);
        mMdCoustomDialog.create();
        mMdCoustomDialog.show();
    }

}
