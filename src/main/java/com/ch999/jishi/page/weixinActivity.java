/*
 * Shows a small dialog-style screen that checks whether the user has a WeChat account bound and
 * then either publishes a product draft or submits an order through it. On creation it asks the
 * presenter for the bound account; the presenter answers through Success and Failed, and the
 * result code picks the text, the buttons and the isBound flag. When the user isn't bound, or asks
 * to change accounts, a WeChat auth request is sent and the static isWXLogin flag is set. On
 * returning, onResume sees that flag and starts the token exchange. That exchange leads to the
 * parse-and-bind steps in Success cases 4 and 3.
 */
package com.ch999.jishi.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.View.MDProgressDialog;
import com.ch999.commonUI.UITools;
import com.ch999.jishi.R;
import com.ch999.jishi.data.PublishDraftData;
import com.ch999.jishi.data.PublishSharedData;
import com.ch999.jishi.data.weixininforData;
import com.ch999.jishi.model.SubmitOrderData;
import com.ch999.jishi.request.JishiControl;
import com.ch999.statistics.Statistics;
import com.ch999.util.WXData;
import com.google.gson.Gson;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.utils.AsynImageUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import config.API;

import java.io.File;
import java.util.ArrayList;

public class weixinActivity extends Activity implements IMainView, View.OnClickListener, IWXAPIEventHandler {
    ImageView weixin_logo;
    TextView weixin_name;
    TextView weixin_content;
    Button btn_ok;
    Button btn_updata;

    private Context context;
    private Imainpresenter presenter;  //控制器。
    private PublishDraftData draftData;
    private PublishSharedData sharedData;
    /**
     * Passed to the token request in loginWX; the SDK registration in setUp uses API.WX_APP_ID
     * instead.
     */
    public static String WX_APP_ID = "YOUR_WX_APP_ID"; // 填写第三方应用申请的APPID
    public static String WX_SECRET = "YOUR_WX_SECRET";
    // 微信
    public static IWXAPI wxApi;
    /**
     * Set right after an auth request is sent and cleared in onResume, so the token exchange runs
     * once per returning auth round trip.
     */
    public static boolean isWXLogin = false;

    /**
     * Passed as the authorization code to the token request in loginWX.
     */
    public static String WX_CODE = "";

    private String openid;
    private String weixin_image;
    private String nickName;
    private String unionid;
    MDProgressDialog dialog;
    private WXData result;
    private weixininforData weixinInfor;
    /**
     * Decides what both buttons do: when true, "ok" publishes or submits and "updata"
     * re-authorizes; when false, "ok" starts binding and "updata" closes.
     */
    private boolean isBound;

    private boolean isStartWX = false;

    /**
     * Non-null only when started through actionStartForSubmitOrder; it selects the order-submit
     * path in onClick instead of the draft-publish path.
     */
    private SubmitOrderData submitOrderData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Moves the window 500 down from its gravity position so the transparent-themed screen
        // sits lower on the display.
        Window w = getWindow();
        WindowManager.LayoutParams wl = w.getAttributes();
        wl.x = 0;
        wl.y = 500;
        w.setAttributes(wl);
        setTheme(R.style.TransparentActivty);
        setContentView(R.layout.activity_weixin);
        // The views must be bound and setUp must run before lodData, because judge uses the dialog
        // and the presenter that setUp creates.
        findViewById();
        setUp();
        lodData();

    }

    public void findViewById() {
        weixin_logo = (ImageView) findViewById(R.id.weixin_logo);
        weixin_name = (TextView) findViewById(R.id.weixin_name);
        weixin_content = (TextView) findViewById(R.id.weixin_content);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_updata = (Button) findViewById(R.id.btn_updata);

    }

    /**
     * Resets the account fields to empty strings rather than null. setupon calls equals on its uri
     * argument, so it needs non-null values.
     */
    public void setUp() {
        context = this;
        nickName = "";
        weixinInfor = new weixininforData();
        weixin_image = "";
        openid = "";
        unionid = "";
        draftData = new PublishDraftData();
        // Registers this activity with the shared manager so that finishAllActivity in the success
        // and failure paths closes it along with the rest of the flow.
        CollectorActivity.getAppManager().addActivity(this);
        dialog = new MDProgressDialog(context);
        wxApi = WXAPIFactory.createWXAPI(weixinActivity.this, API.WX_APP_ID, true);
        wxApi.registerApp(API.WX_APP_ID);
        result = new WXData();
        presenter = new Imainpresenter(this);
        btn_updata.setOnClickListener(this);
        btn_ok.setOnClickListener(this);

    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

    }

    private void lodData() {
        judge();

    }


    @Override
    protected void onResume() {
        super.onResume();
        dialog.dismiss();
        // Re-reads both extras on every resume, which replaces the empty draft made in setUp. When
        // the screen was opened for an order, draftData becomes null here, and only the order path
        // in onClick is then reachable.
        draftData = (PublishDraftData) getIntent().getSerializableExtra("draftData");
        submitOrderData = (SubmitOrderData) getIntent().getSerializableExtra("submitOrderData");
        // True only after a button sent an auth request, so an ordinary resume does not start a
        // token request.
        if (isWXLogin) {
            isWXLogin = false;
            loginWX();
        }
    }


    @Override
    public void Success(Integer what, Object data) {
        switch (what) {
            case 1:
                CollectorActivity.getAppManager().finishAllActivity();
                JumpStart.actionStart(context, sharedData);
                break;
            case 2:
                // Shows the bound account's name and avatar and asks whether to use it for
                // receiving payment.
                weixinInfor = (weixininforData) data;
                setupon(weixinInfor.getNickName(), "是否使用该微信帐号作为收款帐号？", "是", "更换", weixinInfor.getHeadImg());
                isBound = true;
                dialog.dismiss();
                break;
            case 3: // 绑定成功
                isBound = true;
                dialog.dismiss();
                setupon(nickName, "恭喜您，您的微信绑定成功！是否使用该微信作为收款帐号！", "是", "更换", weixin_image);
                break;
            case 4:
                dialog.dismiss();
                Logs.Debug(data.toString());
                // Fills all four account fields from the token response. They are sent together to
                // BanWeiXinInfor, and nickName and weixin_image are kept for the case 3
                // confirmation text.
                result = new Gson().fromJson(data.toString(), WXData.class);
                openid = result.getOpenid();
                weixin_image = result.getHeadimgurl();
                nickName = result.getNickname();
                unionid = result.getUnionid();
                if (!result.equals("")) {
                    dialog.show();
                    presenter.BanWeiXinInfor(context, openid, weixin_image, nickName, unionid);
                } else {
                    isBound = false;
                    setupon("小九提示", "您好,您的微信号绑定失败，请您重新绑定，谢谢。", "绑定", "否", "");
                }

                break;
            case 5:
                sharedData = (PublishSharedData) data;
                dialog.dismiss();
                draftData = new PublishDraftData();
                PublishDraftData.DraftBean draft = new PublishDraftData.DraftBean();
                draftData.setDraft(draft);
                draftData.getDraft().setPhotos(new ArrayList<>());
                sharedData = (PublishSharedData) data;
                presenter.GetsellerDraftProduct(context, draftData, 1);
                break;
            default:
                break;
        }
    }

    PublishDraftData draftdata1;

    @Override
    public void Failed(String msg) {
        if (msg.equals("2")) {

            setupon("小九提示", "您好,您尚未绑定微信号，请您先对微信号进行绑定，谢谢。", "绑定", "否", "");
            isBound = false;
            dialog.dismiss();
        } else if (msg.equals("3")) {
            isBound = false;
            dialog.dismiss();
            setupon("小九提示", "您好,您的微信号绑定失败，请您重新绑定，谢谢。", "绑定", "否", "");

        } else if (msg.equals("4")) {
            isBound = false;
            dialog.dismiss();
            setupon("小九提示", "您好,您的微信号绑定失败，请您重新绑定，谢谢。", "绑定", "否", "");
        } else {
            UITools.showMsg(context, msg);
        }
    }

    /**
     * Fills the name, message and both button labels. An empty uri shows the bundled logo instead
     * of loading a remote image, and uri must not be null.
     */
    private void setupon(String name, String content, String btn_ok1, String btn_updata1, String uri) {
        weixin_name.setText(name);
        weixin_content.setText(content);
        btn_updata.setText(btn_updata1);
        btn_ok.setText(btn_ok1);
        if (!uri.equals("")) {
            AsynImageUtil.display(uri, weixin_logo);
        } else {
            weixin_logo.setImageResource(R.mipmap.logo);
        }
    }

    /**
     * Clears isBound before the query, so until the presenter answers, a click on "ok" starts
     * binding rather than publishing.
     */
    public void judge() {

        dialog.show();
        isBound = false;
        presenter.GetWeiXinInfor(context);
    }

    /**
     * Uses the static WX_CODE as the authorization code for the token request. Its answer arrives
     * in Success case 4, or in Failed.
     */
    private void loginWX() {
        dialog.show();
        presenter.WeiChatToken(context, WX_APP_ID, WX_SECRET, WX_CODE);
    }

    /**
     * Entry point for publishing a draft; the draft travels as a serializable extra and is read
     * back in onResume.
     */
    public static void actionStart(Context context, PublishDraftData obj) {
        Intent intent = new Intent(context, weixinActivity.class);
        intent.putExtra("draftData", obj);
        context.startActivity(intent);
    }

    /**
     * Entry point for submitting an order; the data is read back in onResume and makes onClick
     * take the order branch.
     */
    public static void actionStartForSubmitOrder(Context context, SubmitOrderData data) {
        Intent intent = new Intent(context, weixinActivity.class);
        intent.putExtra("submitOrderData", data);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_ok) {
            dialog.show();
            // When bound, the intent extras choose the action: with no order data, the draft is
            // published, and otherwise the order is submitted.
            if (isBound) {
                if (submitOrderData == null) {
                    // Reads draftData.getDraft(), so this path requires the activity to have been
                    // started with a non-null draft.
                    Logs.Debug("gg========return==" + draftData.getDraft().isSupportReturnService() + "==" + draftData
                            .getDraft().isYanji());
                    // Fetches the draft list first so the server's draft id can be copied into the
                    // local draft before it is submitted.
                    JishiControl.fetchDraftList(context, new DataResponse() {
                        @Override
                        public void onSucc(Object data) {
                            draftdata1 = (PublishDraftData) data;
                            Logs.Debug("gg===========id==" + draftdata1.getDraft().getDraftId() + "===="
                                    + draftData.getDraft().getDraftId());
                            draftData.getDraft().setDraftId(draftdata1.getDraft().getDraftId());
                            Logs.Debug(
                                    "gg===========id==" + draftdata1.getDraft().getDraftId() + "===12=" + draftData.getDraft().getDraftId());
                            JishiControl.sellerSupplyProduct(context, draftData, new DataResponse() {
                                @Override
                                public void onSucc(Object data) {
                                    // After a successful publish it deletes two local directories,
                                    // closes every tracked activity and opens the detail page for
                                    // the published item.
                                    sharedData = (PublishSharedData) data;
                                    dialog.dismiss();
                                    File f = new File("/storage/emulated/0/oa");
                                    presenter.deleteFilesByDirectory(f);
                                    File f12 = new File("/storage/emulated/0/ch999");
                                    presenter.deleteFilesByDirectory(f12);
                                    CollectorActivity.getAppManager().finishAllActivity();
                                    PublishSharedDetailActivity.actionStart(context, sharedData);
                                }

                                @Override
                                public void onFail(String message) {
                                    if (!Tools.isEmpty(message)) {
                                        // A draft that no longer exists ends the whole flow at
                                        // once. Other messages are shown in a dialog whose button
                                        // closes this screen and the rest.
                                        if (message.equals("草稿不存在或已被删除")) {
                                            CollectorActivity.getAppManager().finishAllActivity();
                                        } else
                                            UITools.showMsgAndClick_one(context, "小九提醒", message, "知道了",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                            finish();
                                                            CollectorActivity.getAppManager().finishAllActivity();
                                                        }
                                                    });
                                    } else {
                                        CollectorActivity.getAppManager().finishAllActivity();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFail(String message) {
                            dialog.dismiss();
                            UITools.showMsg(context, message);
                        }
                    });
                } else {
                    JishiControl.submitorderJS(context, new DataResponse() {
                        @Override
                        public void onSucc(Object data) {
                            // The result is cast to a String order id. It is shown in a toast and
                            // passed as the "orderId" extra to the order detail page after the
                            // flow's activities are closed.
                            dialog.dismiss();
                            String orderId = (String) data;
                            Logs.Debug("订单提交成功：" + orderId);
                            UITools.toastShowShort(context, "订单提交成功：" + orderId);
                            finish();
                            CollectorActivity.getAppManager().finishAllActivity();
                            Intent intent = new Intent(context, OrderDetailJSActivity.class);
                            intent.putExtra("orderId", orderId);
                            startActivity(intent);
                        }

                        @Override
                        public void onFail(String message) {
                            dialog.dismiss();
                            UITools.showMsgAndClick_one(context, "小九提醒", message, "知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                            // The dialog above is already shown. For a deleted draft, every
                            // tracked activity is also closed immediately, without waiting for the
                            // dialog button.
                            if (!Tools.isEmpty(message) && message.equals("草稿不存在或已被删除")) {
                                CollectorActivity.getAppManager().finishAllActivity();
                            }
                        }
                    }, submitOrderData);
                }

            } else { // 未绑定，点击绑定
                dialog.show();
                // Requests user-info scope. Setting isWXLogin afterwards makes the next onResume
                // continue with the token exchange.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                wxApi.sendReq(req);
                isWXLogin = true;

            }
        } else if (id == R.id.btn_updata) {
            // When bound, this button reads "更换" and re-authorizes to switch accounts. When
            // unbound, it reads "否" and closes the screen.
            if (isBound) {
                dialog.show();
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                wxApi.sendReq(req);
                isWXLogin = true;
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports visibility to the statistics singleton; each onStart is paired with the onStop
        // report below.
        Statistics.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }
}
