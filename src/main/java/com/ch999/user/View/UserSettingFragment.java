/*
 * Settings screen for the user area: every settings row and the logout button share one click
 * handler, and each branch either routes to another screen, opens a dialog or changes local state.
 * setUp styles the toolbar, shows the logout button only when a user ID is stored, builds a fresh
 * UserPresenter and asks it to check for an update, whose answer comes back through
 * showVersionData. setUp runs after the activity is created and again on each resume, so the first
 * display runs it twice. Rows that touch account data first pass through the login check and act
 * only when it emits true.
 */
package com.ch999.user.View;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.View.MDToolbar;
import com.ch999.View.MyShareActivity;
import com.ch999.baseres.BaseFragment;
import com.ch999.commonModel.ShareData;
import com.ch999.commonUI.CustomDialog;
import com.ch999.commonUI.UITools;
import com.ch999.statistics.Statistics;
import com.ch999.user.Presenter.UserPresenter;
import com.ch999.user.R;
import com.ch999.user.Request.UserConnector;
import com.ch999.user.Request.UserControl;
import com.ch999.user.UserAboutUsActivity;
import com.ch999.user.UserSuggestActivity;
import com.ch999.user.Util.ImageManage;
import com.ch999.user.Util.UserFragmentFactory;
import com.ch999.util.BaseInfo;
import com.ch999.util.JPushUtils;
import com.ch999.util.JpushMessageHelper;
import com.ch999.util.VersionData;
import com.kyleduo.switchbutton.SwitchButton;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.gardevex.mylib.utils.ACache;
import com.gardevex.mylib.utils.FileUtil;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.bugly.beta.Beta;

import rx.functions.Action1;

/**
 * Acts as its own click listener, as the presenter's callback target through
 * UserConnector.centerSetting, and as the toolbar's menu listener, so results of presenter
 * requests arrive in onFail, onSucc and showVersionData below.
 */
public class UserSettingFragment extends BaseFragment implements View.OnClickListener,
        UserConnector.centerSetting,
        MDToolbar.OnMenuClickListener {

    /**
     * Logout button; setUp hides it when the stored user ID is empty and shows it otherwise.
     */
    private Button btn_exit;
    private RelativeLayout mPersonDataLayout;//个人数据
    private RelativeLayout mShoppingAddressLayout;//收货地址管理
    private RelativeLayout mBindAccountLayout;//帐号绑定
    private RelativeLayout mLoginPasswordLayout;//登录密码管理
    private RelativeLayout mPayPasswordLayout;//支付密码管理
    private RelativeLayout rl_setting_cache;
    private RelativeLayout rl_setting_agreement;
    private RelativeLayout rl_setting_usinghelp;
    private RelativeLayout rl_setting_feedback;
    /**
     * Row for clearing the stored demo value; setUp shows it when SHOWPLAYPPID is non-empty, and
     * its own click clears the value and hides it.
     */
    private RelativeLayout rl_setting_yanshi;
    private RelativeLayout rl_setting_SDK;
    private RelativeLayout rl_setting_us;
    private RelativeLayout rl_setting_phone;
    private RelativeLayout rl_setting_share;
    private MDToolbar mdToolbar;
    /**
     * Filled from the presenter's update check in showVersionData.
     */
    private VersionData versionInfo;
    /**
     * Replaced by a new instance on every setUp call, so the logout branch uses whichever
     * presenter the latest setUp created.
     */
    private UserPresenter presenter;
    private SwitchButton csb_setting_pushed;
    private BaseInfo baseInfo;
    /**
     * Extras bundle, recreated at the top of every click so values put by an earlier click never
     * reach the next route.
     */
    private Bundle bundle;
    /**
     * Handle to the private ch999_pre preferences file, set in setUp and again when the demo row
     * is clicked.
     */
    SharedPreferences mSharedPre;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // findView reads inflateView, so it must be assigned first; inflating with a null root
        // means the container's layout params are not applied to the root view.
        inflateView = inflater.inflate(R.layout.fragment_setting, null);
        context = getContext();
        findView();
        return inflateView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already run findView, so the toolbar and buttons exist when setUp
        // styles them.
        setUp();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running setUp again on resume updates the logout button's visibility after the user logs
        // in or out on another screen, and also repeats the update check and rebuilds the
        // presenter.
        setUp();
    }

    @Override
    public void findView() {
        mdToolbar = (MDToolbar) inflateView.findViewById(R.id.toolbar);
        mPersonDataLayout = (RelativeLayout) inflateView.findViewById(R.id.rl_personal_data);
        mShoppingAddressLayout = (RelativeLayout) inflateView.findViewById(R.id.rl_shopping_address);
        mBindAccountLayout = (RelativeLayout) inflateView.findViewById(R.id.rl_bind_account);
        mLoginPasswordLayout = (RelativeLayout) inflateView.findViewById(R.id.rl_login_password);
        mPayPasswordLayout = (RelativeLayout) inflateView.findViewById(R.id.rl_pay_password);
        rl_setting_cache = (RelativeLayout) inflateView.findViewById(R.id.rl_setting_cache);
        rl_setting_agreement = (RelativeLayout) inflateView.findViewById(R.id.rl_setting_agreement);
        rl_setting_usinghelp = (RelativeLayout) inflateView.findViewById(R.id.rl_setting_usinghelp);
        rl_setting_feedback = (RelativeLayout) inflateView.findViewById(R.id.rl_setting_feedback);
        rl_setting_yanshi = (RelativeLayout) inflateView.findViewById(R.id.rl_setting_yanshi);
        rl_setting_SDK = (RelativeLayout) inflateView.findViewById(R.id.rl_setting_SDK);
        rl_setting_us = (RelativeLayout) inflateView.findViewById(R.id.rl_setting_us);
        rl_setting_share = (RelativeLayout)inflateView.findViewById(R.id.rl_setting_share);
        rl_setting_phone = (RelativeLayout)inflateView.findViewById(R.id.rl_setting_phone);
        btn_exit = (Button) inflateView.findViewById(R.id.btn_exit);
        mPersonDataLayout.setOnClickListener(this);
        mShoppingAddressLayout.setOnClickListener(this);
        mBindAccountLayout.setOnClickListener(this);
        mLoginPasswordLayout.setOnClickListener(this);
        mPayPasswordLayout.setOnClickListener(this);
        rl_setting_cache.setOnClickListener(this);
        rl_setting_yanshi.setOnClickListener(this);
        rl_setting_agreement.setOnClickListener(this);
        rl_setting_usinghelp.setOnClickListener(this);
        rl_setting_feedback.setOnClickListener(this);
        rl_setting_SDK.setOnClickListener(this);
        rl_setting_us.setOnClickListener(this);
        rl_setting_share.setOnClickListener(this);
        rl_setting_phone.setOnClickListener(this);
        btn_exit.setOnClickListener(this);
        // The rating row is not kept in a field because only its click matters.
        inflateView.findViewById(R.id.rl_setting_mark).setOnClickListener(this);
    }

    @Override
    public void setUp() {
        mdToolbar.setBackTitle("");
        mdToolbar.setBackIcon(R.mipmap.icon_back_black);
        mdToolbar.setMainTitle("设置");
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.es_b));
        mdToolbar.setRightTitle("");
        mdToolbar.setOnMenuClickListener(this);
        // A logged-out state is detected by an empty user ID from the shared BaseInfo instance.
        if (Tools.isEmpty(BaseInfo.getInstance(context).getInfo().getUserId())) {
            btn_exit.setVisibility(View.GONE);
        } else {
            btn_exit.setVisibility(View.VISIBLE);
        }
        presenter = new UserPresenter(this);
        presenter.checkUpdata(context);
        // Only ever shows the demo row; nothing here hides it, so once shown it stays until the
        // click branch clears the value and hides it.
        mSharedPre = getActivity().getSharedPreferences("ch999_pre", Context.MODE_PRIVATE);
        String localppid = mSharedPre.getString("SHOWPLAYPPID", "");
        if (!TextUtils.isEmpty(localppid)) {
            rl_setting_yanshi.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        bundle = new Bundle();
        if (viewId == R.id.rl_personal_data) {//个人数据
            // checkLogin emits a Boolean; the page is opened only on true, and nothing happens
            // here on false.
            BaseInfo.getInstance(context).checkLogin().subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if (aBoolean) {
                        ACRouters.open(context, "https://m.shop.example/user/myinfo.aspx");
                    }
                }
            });
        } else if (viewId == R.id.rl_shopping_address) {//收货地址
            BaseInfo.getInstance(context).checkLogin().subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if(aBoolean){
                        ACRouters.open(context,RoutersAction.RECEIVEADDRESS);
                    }
                }
            });
        } else if (viewId == R.id.rl_bind_account) {//帐号绑定
            BaseInfo.getInstance(context).checkLogin().subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if(aBoolean){
                        ACRouters.open(context,RoutersAction.ACCOUNTMANAGER);
                    }
                }
            });
        } else if (viewId == R.id.rl_login_password) {//登录密码管理
            BaseInfo.getInstance(context).checkLogin().subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if(aBoolean){
                        ACRouters.open(context,RoutersAction.PWD);
                    }
                }
            });
        } else if (viewId == R.id.rl_pay_password) {//支付密码管理
            // After the login check passes, the server is asked about the pay password before
            // routing, because the route's flag depends on its answer.
            BaseInfo.getInstance(context).checkLogin().subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if(aBoolean){
                        final UserControl userControl = new UserControl();
                        userControl.validtIsPayPwd(context, new DataResponse() {
                            @Override
                            public void onSucc(Object response) {
                                JSONObject json = JSON.parseObject(response.toString());
                                // A stats value of 1 marks a usable reply; any other value shows
                                // the server's msg text instead of routing. Example: stats 1 with
                                // data false opens the pay-password route with flag 0 and
                                // isBaitiao false, while stats 1 with data true opens it with flag
                                // 1 only.
                                if (json.getInteger("stats") == 1) {
                                    if (!json.getBoolean("data")) {
                                        Bundle b = new Bundle();
                                        b.putInt("flag", 0);
                                        b.putBoolean("isBaitiao", false);
                                        ACRouters.open(context, RoutersAction.PAYPASSWORD, b);
                                    } else {
                                        Bundle b = new Bundle();
                                        b.putInt("flag", 1);
                                        ACRouters.open(context, RoutersAction.PAYPASSWORD, b);
                                    }
                                } else {
                                    UITools.toastShowLong(context, json.getString("msg"));
                                }
                            }

                            // A failed request ends here with no message to the user and no route
                            // opened.
                            @Override
                            public void onFail(String error) {
                            }
                        });
                    }
                }
            });
        } else if (viewId == R.id.rl_setting_cache) {//清除缓存
            // Clearing runs only from the positive button, so cancelling or dismissing leaves both
            // caches untouched.
            final CustomDialog.Builder customDialog = new CustomDialog.Builder(context);
            customDialog.setTitle("清理缓存").setMessage("确定清理缓存")
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.cancel();
                                }
                            })
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Clears the image cache first, then the app's internal cache
                                    // directory, and only then shows the completion toast.
                                    ImageManage imageManage = new ImageManage(context);
                                    imageManage.clearImageCache();
                                    FileUtil.cleanInternalCache(context);
                                    UITools.toastShowLong(context, "清理完成");
                                    dialog.cancel();
                                }
                            });
            Dialog dialog = customDialog.create();
            Window dialogWindow = dialog.getWindow();
            WindowManager m = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            // The dialog is sized from the activity's default display before show(); on a
            // 1080-pixel-wide screen p.width becomes (int)(1080 * 0.9) = 972.
            Display d = getActivity().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
            p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
            dialogWindow.setAttributes(p);
            dialog.setCancelable(true);
            dialog.show();
        } else if (viewId == R.id.rl_setting_agreement) {//服务协议
            // Both information pages pass a title and an isShare value of "1" in the bundle; the
            // router picks the page from the address string.
            bundle.putString("webViewTitle","服务协议");
            bundle.putString("isShare","1");
            ACRouters.open(context,"https://www.shop.example/m/ClientInfoDisplay.aspx?type=1",bundle);
        } else if (viewId == R.id.rl_setting_usinghelp) {//使用帮助
            bundle.putString("webViewTitle","使用帮助");
            bundle.putString("isShare","1");
            ACRouters.open(context,"https://www.shop.example//m/ClientInfoDisplay.aspx?type=2",bundle);
        } else if (viewId == R.id.rl_setting_feedback) {//意见反馈
            // Feedback opens in its own activity with the feedback fragment selected by the
            // factory key.
            UserSuggestActivity.startActivity(context, UserFragmentFactory.Feedback);
        } else if (viewId == R.id.rl_setting_SDK) {//检查更新
            // The upgrade check is handed to the upgrade library, not to the presenter check made
            // in setUp.
            Beta.checkUpgrade();
        } else if (viewId == R.id.rl_setting_us) {//关于我们
            context.startActivity(new Intent(getContext(), UserAboutUsActivity.class));
        } else if (viewId == R.id.rl_setting_share) {//分享APP
            // The share text is a fixed sentence with the app title inserted, followed by the
            // download link.
            String intenTitle = "买手机，就上" + getResources().getString(R.string.title) + "！实体门店，售后保障。新会员下载客户端抽100元优惠券！http://a.app.qq.com/o/simple.jsp?pkgname=ch999.app.UI&from=singlemessage&isappinstalled=0#opened";
            bundle = new Bundle();
            Intent intent = new Intent(context, MyShareActivity.class);
            // ShareData carries the share text with type 3, the app title and the same download
            // link as its URL, and travels to the share screen as a serializable extra.
            ShareData data = new ShareData(intenTitle, 3);
            data.setTitle(getResources().getString(R.string.title));
            data.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=ch999.app.UI&from=singlemessage&isappinstalled=0#opened");
            bundle.putSerializable("data", data);
            intent.putExtras(bundle);
            startActivity(intent);
            // A click statistic is recorded after the share screen has been started.
            Statistics.getInstance().recordClickView(getActivity(), "APP分享");
        } else if (viewId == R.id.rl_setting_phone) {//客服电话
            CustomDialog.Builder dialog = new CustomDialog.Builder(getActivity());
            dialog.setTitle("系统提示");
            dialog.setMessage("您即将要拨打 400-000-0000，\r\n" + getResources().getString(R.string.DialPrompt));
            dialog.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int i) {
                            // The dial intent is fired only if the permission request emits true;
                            // on refusal nothing happens and the prompt dialog stays open.
                            RxPermissions.getInstance(context)
                                    .request(Manifest.permission.CALL_PHONE, Manifest.permission.CALL_PHONE)
                                    .subscribe(new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean aBoolean) {
                                            if(aBoolean){
                                                dialog.dismiss();
                                                // ACTION_DIAL opens the dialer with the number
                                                // filled in rather than placing the call directly.
                                                Intent phoneIntent = new Intent("android.intent.action.DIAL");
                                                String number = "tel:4000000000";
                                                phoneIntent.setData(Uri.parse(number));
                                                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(phoneIntent);
                                            }
                                        }
                                    });
                        }
                    });
            dialog.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                        }
                    });
            Dialog noticeDialog = dialog.create();
            noticeDialog.setCancelable(true);
            noticeDialog.show();
        } else if (viewId == R.id.btn_exit) {//退出登录
            // Logout happens only from the positive button of this confirmation dialog.
            CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
            builder.setTitle("系统提示");
            builder.setMessage("您确定要退出" + getResources().getString(R.string.title) + "吗？");
            builder.setPositiveButton("是",
                    new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int i) {
                            // Logout order: server logout through the presenter, cookie reset to
                            // isApp=1, removal of the three cached login entries, clearing of push
                            // tags and push message handling, wiping of stored user info, then
                            // blanking of the user, member, ticket and authorization cookies.
                            presenter.outLogin(context);
                            UITools.setCookie(context, UITools.getCookieUrl(), "isApp=1");
                            ACache.get(context).remove("login");
                            ACache.get(context).remove("loginWX");
                            ACache.get(context).remove("login_cache");
                            JPushUtils.getInstance().clearTags();
                            JpushMessageHelper.getInstance().extiJpushMessage();
                            BaseInfo.getInstance(context).clearUserInfo();
                            UITools.setCookie(context, UITools.getCookieUrl(), "userid=");
                            UITools.setCookie(context, UITools.getCookieUrl(), "ch999MemberID=");
                            UITools.setCookie(context, UITools.getCookieUrl(), "signTicket=");
                            UITools.setCookie(context, UITools.getCookieUrl(), "Authorization=");
                            // The dialog is closed and the host activity finished before the push
                            // alias is reset and the event is posted.
                            dialog.cancel();
                            getActivity().finish();
                            JPushUtils.getInstance().setAligsUserID("");

                            BusEvent busEvent = new BusEvent();
                            // Action code 110042 is posted on the shared bus so subscribers
                            // elsewhere can react to the logout.
                            busEvent.setAction(110042);
                            BusProvider.getInstance().post(busEvent);
                        }
                    });
            builder.setNegativeButton("否",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                        }
                    });
            Dialog exitDialog = builder.create();
            exitDialog.setCancelable(true);
            exitDialog.show();
        } else if (viewId == R.id.rl_setting_mark) {
            // Opens the store listing for this app's own package through the market scheme, in a
            // new task.
            Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (viewId == R.id.rl_setting_yanshi) {//清除演示ppid
            mSharedPre = getActivity().getSharedPreferences("ch999_pre", Context.MODE_PRIVATE);
            mSharedPre.getString("SHOWPLAYPPID", "");
            // Clearing writes an empty string rather than removing the key; setUp treats both
            // alike because it tests with TextUtils.isEmpty.
            mSharedPre.edit().putString("SHOWPLAYPPID", "").apply();
            BusEvent busEvent = new BusEvent();
            // Action code 110040 is posted on the shared bus, then the row is hidden at once
            // instead of waiting for the next setUp.
            busEvent.setAction(110040);
            BusProvider.getInstance().post(busEvent);
            rl_setting_yanshi.setVisibility(View.GONE);
        }

    }

    @Override
    public void onFail(String msg) {
        // Presenter failures are logged and shown as a short toast carrying the raw message.
        Logs.Debug(msg);
        UITools.toastShowShort(context, msg);
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onSucc(Object object) {
        // Any success callback from the presenter only writes this fixed log line, whichever
        // request succeeded.
        Log.i("UserSettingFragment", "提交意见成功！");
    }

    @Override
    public void showVersionData(Object object) {
        // The raw response is turned into a string and parsed through VersionData; the result is
        // only stored.
        versionInfo = VersionData.getVersionInfo(object.toString());
    }

    @Override
    public void onBackClick() {
        // The toolbar's back action closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void onRigthClick() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // A view statistic is recorded under this class name on every start, so coming back to the
        // screen counts again.
        Statistics.getInstance().recordCustomView(getActivity(), "UserSettingFragment");
    }
}
