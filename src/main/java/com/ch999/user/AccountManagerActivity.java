package com.ch999.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.UITools;
import com.ch999.statistics.Statistics;
import com.ch999.user.Model.BindUserInfo;
import com.ch999.user.Model.WXResponseEntity;
import com.ch999.user.Presenter.LoginPresenter;
import com.ch999.user.Request.RegisterControl;
import com.ch999.user.View.BDSwitchView;
import com.gardevex.mylib.http.iface.DataResponse;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import config.AppKey;

/**
 * 账号绑定（route https://m.shop.example/user/bindaccount）：显示 QQ、微信是否已绑定当前账号，
 * 点开关解除绑定（需确认）或经 QQ、微信授权后绑定。
 */
public class AccountManagerActivity extends BaseActivity implements View.OnClickListener, MDToolbar.OnMenuClickListener {
    private static final String WX_SECRET = "YOUR_WX_SECRET";
    private MDToolbar mToolbar;
    private BDSwitchView mQQSwitch, mWXSwitch;
    private TextView mQQName, mWXName;
    private RegisterControl mControl;
    private BindUserInfo mBindInfo;
    /** 已向微信请求授权，回到本页时（onResume）用授权码绑定 */
    private boolean isWXBind = false;

    private IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            manage(JSON.parseObject(response.toString()).getString("openid"), BindUserInfo.KINDS_QQ, "bind", "", "");
        }

        @Override
        public void onError(UiError error) {
            UITools.toastShowShort(context, "QQ授权失败：" + error.errorMessage);
        }

        @Override
        public void onCancel() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manager);
        findViewById();
        setUp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isWXBind) {
            isWXBind = false;
            if (LoginPresenter.isWXLogin) {
                LoginPresenter.isWXLogin = false;
                bindWeixin(LoginPresenter.WX_CODE);
            }
        }
        loadData();
    }

    @Override
    public void findViewById() {
        mToolbar = (MDToolbar) findViewById(R.id.toolbar);
        mQQSwitch = (BDSwitchView) findViewById(R.id.bd_qq);
        mWXSwitch = (BDSwitchView) findViewById(R.id.bd_weixin);
        mQQName = (TextView) findViewById(R.id.tv_qq_name);
        mWXName = (TextView) findViewById(R.id.tv_weixin_name);
        mQQSwitch.setOnClickListener(this);
        mWXSwitch.setOnClickListener(this);
    }

    @Override
    public void setUp() {
        mToolbar.setBackTitle("");
        mToolbar.setBackIcon(R.mipmap.icon_back_black);
        mToolbar.setMainTitle("账号绑定");
        mToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mToolbar.setRightTitle("");
        mToolbar.setOnMenuClickListener(this);
        mControl = new RegisterControl(this);
    }

    @Override
    public void loadData() {
        mControl.checkUserBindInfo(new DataResponse() {
            @Override
            public void onSucc(Object response) {
                mBindInfo = (BindUserInfo) response;
                refreshView();
            }

            @Override
            public void onFail(String msg) {
                UITools.toastShowShort(context, msg);
            }
        });
    }

    @Override
    public void refreshView() {
        show(mBindInfo.getQq(), mQQSwitch, mQQName);
        show(mBindInfo.getWeixin(), mWXSwitch, mWXName);
    }

    private void show(BindUserInfo.BindBean bean, BDSwitchView switchView, TextView name) {
        boolean bind = bean != null && bean.isBind();
        switchView.setBingDing(bind);
        name.setText(bind ? bean.getNickname() : "未绑定");
    }

    @Override
    public void onClick(View v) {
        if (mBindInfo == null) {
            return;
        }
        if (v.getId() == R.id.bd_qq) {
            change(BindUserInfo.KINDS_QQ, mBindInfo.getQq(), mQQSwitch);
        } else if (v.getId() == R.id.bd_weixin) {
            change(BindUserInfo.KINDS_WEIXIN, mBindInfo.getWeixin(), mWXSwitch);
        }
    }

    /** 已绑定时确认后解除，未绑定时向 QQ 或微信请求授权 */
    private void change(final int kinds, final BindUserInfo.BindBean bean, BDSwitchView switchView) {
        if (switchView.isBD()) {
            UITools.showMsgAndClick(context, "提示", "确定解除绑定" + (kinds == BindUserInfo.KINDS_QQ ? "QQ" : "微信") + "吗？", "确定", "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                            manage(bean.getOpenid(), kinds, "unbind", bean.getUnionid(), bean.getNickname());
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                        }
                    });
        } else if (kinds == BindUserInfo.KINDS_QQ) {
            Tencent.createInstance(AppKey.QQ, getApplicationContext()).login(this, "all", qqListener);
        } else {
            IWXAPI wxApi = WXAPIFactory.createWXAPI(context, AppKey.WX, true);
            wxApi.registerApp(AppKey.WX);
            if (!wxApi.isWXAppInstalled()) {
                UITools.showMsg(context, "您还未下载安装微信app！");
                return;
            }
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_bind";
            wxApi.sendReq(req);
            isWXBind = true;
        }
    }

    private void bindWeixin(String code) {
        mControl.getAccess_tokenWeiChat(AppKey.WX, WX_SECRET, code, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                WXResponseEntity entity = (WXResponseEntity) response;
                manage(entity.getOpenid(), BindUserInfo.KINDS_WEIXIN, "bind", entity.getUnionid(), "");
            }

            @Override
            public void onFail(String msg) {
                UITools.toastShowShort(context, msg);
            }
        });
    }

    /** 绑定或解除绑定，完成后重新读取绑定情况 */
    private void manage(String openid, int kinds, String operate, String unionid, String nickName) {
        dialog.show();
        mControl.userBindOrUnBindManage(openid, kinds, operate, unionid, nickName, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                dialog.dismiss();
                loadData();
            }

            @Override
            public void onFail(String msg) {
                dialog.dismiss();
                UITools.toastShowShort(context, msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRigthClick() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        Statistics.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }
}
