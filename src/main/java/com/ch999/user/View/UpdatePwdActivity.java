/*
 * Lets a signed-in user change the password by entering the old one, a new one and a confirmation,
 * validating them on the device before calling UserPresenter.updatePwd. onCreate binds the views
 * and listeners, then setUp styles the toolbar and creates the presenter, so the presenter exists
 * before any click can reach it. The presenter answers through the centerSetting callbacks: onFail
 * shows its message in a dialog, and onSucc ends the session by clearing cookies, cached logins,
 * push state and stored user info before opening the login screen. Each clear icon empties only
 * its own field.
 */
package com.ch999.user.View;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.UITools;
import com.ch999.user.Presenter.UserPresenter;
import com.ch999.user.R;
import com.ch999.user.Request.UserConnector;
import com.ch999.util.BaseInfo;
import com.ch999.util.JPushUtils;
import com.ch999.util.JpushMessageHelper;
import com.github.mzule.activityrouter.annotation.Router;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.ACache;

/**
 * The router annotation lets a matching web address open this activity.
 */
@Router("https://m.shop.example/user/editinfo.aspx?m=password")
public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener,
        MDToolbar.OnMenuClickListener, UserConnector.centerSetting {
    private Context mContext;
    private MDToolbar mToolbar;
    private EditText mOldPwd,mNewPwd,mVerifyPwd;
    private ImageView mOldCancle,mNewCancle,mVerCancle;
    private Button mSave;
    private UserPresenter mPresenter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        mContext = this;
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {
        mToolbar = (MDToolbar) findViewById(R.id.toolbar);
        mOldPwd = (EditText) findViewById(R.id.et_old_pwd);
        mNewPwd = (EditText) findViewById(R.id.et_new_pwd);
        mVerifyPwd = (EditText) findViewById(R.id.et_verify_pwd);
        mSave = (Button) findViewById(R.id.btn_save);
        mOldCancle = (ImageView) findViewById(R.id.iv_oldpwd_cancle);
        mNewCancle = (ImageView) findViewById(R.id.iv_newpwd_cancle);
        mVerCancle = (ImageView) findViewById(R.id.iv_verpwd_cancle);
        mSave.setOnClickListener(this);
        mOldCancle.setOnClickListener(this);
        mNewCancle.setOnClickListener(this);
        mVerCancle.setOnClickListener(this);

    }

    @Override
    public void setUp() {
        mToolbar.setBackTitle("");
        mToolbar.setBackIcon(R.mipmap.icon_back_black);
        mToolbar.setMainTitle("修改密码");
        mToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        // The right title is blank and onRigthClick does nothing, so the toolbar has no right
        // action here.
        mToolbar.setRightTitle("");
        mToolbar.setOnMenuClickListener(this);
        mPresenter = new UserPresenter(this);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_save) {
            // Hides the soft keyboard for the tapped button's window before any validation dialog
            // can appear.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            // Checks old, new and confirmation in that order, each for non-empty and at least 6
            // characters, and stops at the first failure; old "abc" shows the minimum-length
            // dialog without looking at the other two fields.
            if (!Tools.isEmpty(mOldPwd.getText().toString()) && mOldPwd.getText().toString().length() >= 6) {
                if (!Tools.isEmpty(mNewPwd.getText().toString()) && mNewPwd.getText().toString().length() >= 6) {
                    if (!Tools.isEmpty(mVerifyPwd.getText().toString()) && mVerifyPwd.getText().toString().length() >= 6) {
                        // Lengths above use the untrimmed text but the match uses trimmed text, so
                        // "123456 " and "123456" count as equal; updatePwd then receives the
                        // untrimmed values.
                        if (!mVerifyPwd.getText().toString().trim().equals( mNewPwd.getText().toString().trim())) {
                            // On a mismatch both new-password fields are cleared while the old
                            // password is kept.
                            mNewPwd.setText("");
                            mVerifyPwd.setText("");
                            Dialog dialog = new AlertDialog.Builder(this)
                                    .setMessage("两次输入密码不一致!")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create();
                            dialog.show();
                        }else{
                            mPresenter.updatePwd(mContext,mOldPwd.getText().toString(),mNewPwd.getText().toString(),mVerifyPwd.getText().toString());
                        }
                    } else {
                        Dialog dialog = new AlertDialog.Builder(this)
                                .setMessage("确认密码错误，至少6位!")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                        dialog.show();
                    }
                } else {
                    Dialog dialog = new AlertDialog.Builder(this)
                            .setMessage("密码最少6位哦!")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    dialog.show();
                }
            } else {
                Dialog dialog = new AlertDialog.Builder(this)
                        .setMessage("密码最少6位哦!")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                dialog.show();
            }
        } else if (id == R.id.iv_oldpwd_cancle) {
            mOldPwd.setText("");
        } else if (id == R.id.iv_newpwd_cancle) {
            mNewPwd.setText("");
        } else if (id == R.id.iv_verpwd_cancle) {
            mVerifyPwd.setText("");
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRigthClick() {

    }

    @Override
    public void showVersionData(Object object) {

    }

    @Override
    public void onFail(String msg) {
        // Shows the presenter's failure text in a single-button dialog that only dismisses itself.
        Dialog dialog = new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    @Override
    public void onSucc(Object object) {
        JSON.parseObject(object.toString());
        // Removes every cookie and then sets back only "isApp=1" on the cookie URL.
        UITools.removeAllCookie(context);
        UITools.setCookie(context, UITools.getCookieUrl(), "isApp=1");
        // Drops the three cached login entries so no saved credentials from before the change
        // remain in ACache.
        ACache.get(context).remove("login");
        ACache.get(context).remove("loginWX");
        ACache.get(context).remove("login_cache");
        // Clears push tags and the push message state tied to the old session.
        JPushUtils.getInstance().clearTags();
        JpushMessageHelper.getInstance().extiJpushMessage();
        BaseInfo.getInstance(context).clearUserInfo();
        // Opens the account login screen and closes this one, so the user has to sign in again
        // with the new password.
        ACRouters.open(context, RoutersAction.ACOUNT_LOGIN);
        finish();
    }

    @Override
    public void onLoading() {

    }
}
