package com.ch999.user.Presenter;

import android.content.Context;

import com.ch999.user.Request.UserConnector;
import com.ch999.user.Request.UserControl;
import com.ch999.user.Util.ImageManage;
import com.ch999.util.ImageData;
import com.gardevex.mylib.http.iface.DataResponse;

import config.AppKey;

/**
 * 会员中心、设置、意见反馈、修改密码与头像的请求。每个构造方法只设一个界面回调，
 * 实例只服务于与之对应的请求。
 */
public class UserPresenter {
    private static final String WX_SECRET = "YOUR_WX_SECRET";

    private UserConnector.centerPort centerView;
    private UserConnector.centerSetting settingView;
    private UserConnector.imgPort imgView;
    private UserControl control = new UserControl();

    public UserPresenter(UserConnector.centerPort centerView) {
        this.centerView = centerView;
    }

    public UserPresenter(UserConnector.centerSetting settingView) {
        this.settingView = settingView;
    }

    public UserPresenter(UserConnector.imgPort imgView) {
        this.imgView = imgView;
    }

    /** 新版会员中心：结果（缓存与网络各一次）给 showUserInfo，鉴权失败给 onFail */
    public void askNewUserCenter(Context context) {
        control.getNewUserCenter(context, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                centerView.showUserInfo(response);
            }

            @Override
            public void onFail(String msg) {
                centerView.onFail(msg);
            }
        });
    }

    /** 旧版会员中心 */
    public void userCenterInfo(Context context, String userid) {
        control.getUserCenterInfo(context, userid, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                centerView.showUserInfo(response);
            }

            @Override
            public void onFail(String msg) {
                centerView.askFailure(msg);
            }
        });
    }

    /** 是否已设置支付密码，回复原样给 isPayPwdSucc */
    public void askValidtIsPayPwd(Context context) {
        control.validtIsPayPwd(context, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                centerView.isPayPwdSucc(response);
            }

            @Override
            public void onFail(String msg) {
                centerView.onFail(msg);
            }
        });
    }

    /** 白条资格，回复原样给 onSucc */
    public void askIfQualified(Context context) {
        control.isQualified(context, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                centerView.onSucc(response);
            }

            @Override
            public void onFail(String msg) {
                centerView.onFail(msg);
            }
        });
    }

    /** 版本信息，回复原样给 showVersionData */
    public void checkUpdata(Context context) {
        UserControl.requestVersion(context, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                settingView.showVersionData(response);
            }

            @Override
            public void onFail(String msg) {
                settingView.onFail(msg);
            }
        });
    }

    /** 通知服务器退出登录 */
    public void outLogin(Context context) {
        control.outLogin(context, settingResponse());
    }

    /** 提交意见反馈 */
    public void suggest(Context context, String comment, String contact) {
        control.postSuggest(context, comment, contact, settingResponse());
    }

    /** 修改登录密码 */
    public void updatePwd(Context context, String oldPwd, String newPwd, String confirmPwd) {
        control.updatePwd(oldPwd, newPwd, confirmPwd, settingResponse());
    }

    private DataResponse settingResponse() {
        return new DataResponse() {
            @Override
            public void onSucc(Object response) {
                settingView.onSucc(response);
            }

            @Override
            public void onFail(String msg) {
                settingView.onFail(msg);
            }
        };
    }

    /** 压缩待上传的头像 */
    public void compressImage_two(Context context, ImageData imageData, DataResponse dr) {
        ImageManage.compressImage_two(context, imageData, dr);
    }

    /** 上传头像，成功时给出新头像地址 */
    public void updataImage(Context context, ImageData imageData) {
        control.uploadImg(context, imageData, imgResponse());
    }

    /** 用微信授权码取微信用户（showIsBangding 类型 0） */
    public void loadWXUserInfo(Context context, String code) {
        control.getUserInfoFromWeiChat(context, AppKey.WX, WX_SECRET, code, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                imgView.showIsBangding(response, 0);
            }

            @Override
            public void onFail(String msg) {
                imgView.failure(msg);
            }
        });
    }

    /** 绑定微信（showIsBangding 类型 1） */
    public void banWeiXinInfor(Context context, String openid, String headImg, String nickName, String unionid) {
        control.banWeiXinInfor(context, openid, headImg, nickName, unionid, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                imgView.showIsBangding(response, 1);
            }

            @Override
            public void onFail(String msg) {
                imgView.failure(msg);
            }
        });
    }

    /** 以微信头像为头像 */
    public void changeHeadByWx(Context context, String unionId, String headUrl) {
        control.changeHeadByWx(context, unionId, headUrl, imgResponse());
    }

    private DataResponse imgResponse() {
        return new DataResponse() {
            @Override
            public void onSucc(Object response) {
                imgView.postUplodImageSuccess(response);
            }

            @Override
            public void onFail(String msg) {
                imgView.failure(msg);
            }
        };
    }
}
