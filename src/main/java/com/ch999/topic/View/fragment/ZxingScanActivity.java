/*
 * Routes the text decoded from a scanned QR code by testing it against a fixed chain of prefixes
 * and patterns. A match can open an in-app page through the router helpers, a payment page with
 * copied query parameters, the login or channel-recording flow, a product check, or a confirmation
 * dialog for unknown web links. handleDecodeInternally passes the text to initSCanResults, which
 * takes the first matching branch and usually finishes the activity once it has navigated. Numeric
 * codes and app-install links go through TopicQRScanPersent, whose callbacks (onSucc/onFail or
 * isSucc/isFail) show a message or navigate and then finish. mScanType is read in onCreate and
 * decides whether a numeric code is posted on the event bus or checked.
 */
package com.ch999.topic.View.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.baseres.BaseView;
import com.ch999.commonUI.UITools;
import com.ch999.statistics.Statistics;
import com.ch999.topic.Model.iterface.SubmitInterFace;
import com.ch999.topic.Persenter.TopicQRScanPersent;
import com.ch999.topic.R;
import com.ch999.util.AData;
import com.ch999.util.BaseInfo;
import com.ch999.util.StatusBarUtil;
import com.common.zxing.BaseCaptureActivity;
import com.github.mzule.activityrouter.annotation.Router;
import com.google.zxing.Result;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Router(value = {"ZXingScan"})
public class ZxingScanActivity extends BaseCaptureActivity implements BaseView, SubmitInterFace {


    private Context mContext;
    private AData mData;
    // Read from the "scanType" extra with default 0; only the value 1 changes behaviour, in the
    // numeric branch.
    private int mScanType;
    private TopicQRScanPersent mQRScanPersent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mScanType = getIntent().getIntExtra("scanType", 0);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.dark), 0);
        StatusBarUtil.setDarkMode(this);
    }


    // The capture base class calls this with each decoded result; only its raw text is used.
    @Override
    public void handleDecodeInternally(Result result) {
        String results = result.getText();
        initSCanResults(results);
    }

    // The first matching test wins, so the download link is checked before the product pattern,
    // and both come before the catch-all "https" branch. Text that matches no branch, such as
    // plain words, leads to no navigation. The payment branch and the branches that wait for a
    // presenter or a dialog do not call finish here.
    private void initSCanResults(String result) {

        if (result.startsWith("http://")) {
            result = result.replace("http://", "https://");
        }
        // matches() requires the whole string to fit, so the trailing ".*" admits query strings.
        // Group 1 is the subdomain and group 2 the numeric id.
        String regx = "https://(m|www)\\.shop\\.example/product/([0-9]+).*";  //商品链接正则

        if (result.contains("https://www.shop.example/topic/download.aspx")) {  //下载链接
            ACRouters.open(mContext, "https://m.shop.example/download-app");
            finish();

        } else if (result.matches(regx)) {  //M站或者www域名下的商品路由

            Pattern pattern = Pattern.compile(regx);
            Matcher matcher = pattern.matcher(result);

            if (matcher.find()) {
                // The full URL, not the captured id, is handed to the router.
                new MDRouters.Builder().build(result).create(mContext).go();
                finish();
            }

        } else if (result.startsWith("https://baitiao.pay.com")) {
            // Each query parameter is copied under the bundle key used here, and "source" is fixed
            // to "1". A parameter missing from the URL gives null for its key.
            Bundle bundle = new Bundle();
            Uri uri = Uri.parse(result);
            bundle.putString("usable_amount", uri.getQueryParameter("usableAmount"));
            bundle.putString("page_title", "确认支付");
            bundle.putString("period_code", uri.getQueryParameter("periodCode"));
            bundle.putString("order_price", uri.getQueryParameter("platOrderAmount"));
            bundle.putString("order_id", uri.getQueryParameter("platOrderId"));
            bundle.putString("ch999MemberId", uri.getQueryParameter("ch999MemberID"));
            bundle.putString("source", "1");
            ACRouters.open(this, RoutersAction.WHITEBILLPAY, bundle);

        } else if (result.startsWith("https://a.app.qq.com") && result.contains("CH999OA=")) {
            // 收集信息
            String userID = BaseInfo.getInstance(mContext).getInfo().getUserId();
            // Takes the text after the first "CH999OA=", removes "#opened" and splits it on
            // commas. For example, "...CH999OA=n1,a1,u1#opened" gives ["n1","a1","u1"]. With fewer
            // than three parts nothing happens, and any extra parts are ignored.
            String[] temp = result.split("CH999OA=", -1)[1].replace("#opened", "").split(",");
            if (temp.length > 2) {
                JSONObject jsObject = new JSONObject();
                jsObject.put("name", temp[0]);
                jsObject.put("area", temp[1]);
                jsObject.put("userName", temp[2]);
                // The round trip through JSON fills AData from the three named fields.
                mData = JSON.parseObject(jsObject.toString(), AData.class);
                // Without a logged-in user, the data travels to the login page in the bundle.
                // Otherwise it is recorded at once through the presenter, and the reply arrives in
                // isSucc or isFail.
                if (Tools.isEmpty(userID)) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("AData", mData);
                    ACRouters.open(mContext, RoutersAction.ACOUNT_LOGIN, bundle);
                    finish();
                } else {
                    onInsertAppInstall(mData);
                }

            }
            return;
        } else if (result.startsWith("promotionch999=")) {     // 商品活动通用二维码
            // 15 is the length of "promotionch999=", so "promotionch999=12345" yields the ppid
            // "12345".
            String tt = result.substring(15);
            Bundle bundle = new Bundle();
            bundle.putString("ppid", tt);
            ACRouters.open(mContext, RoutersAction.PRODUCT, bundle);
            finish();
            return;
        } else if (Tools.isNumeric(result)) { //PPID
            // With scanType 1, the code is posted as bus action 10023 to whoever subscribes.
            // Otherwise it is checked through the presenter, and the answer arrives in onSucc or
            // onFail.
            if (mScanType == 1) {
                BusEvent busEvent = new BusEvent();
                busEvent.setAction(10023);
                busEvent.setObject(result);
                BusProvider.getInstance().post(busEvent);
                finish();
            } else {
                checkPPID(result);
            }

        } else if (result.startsWith("ScreenSaver://")) { //播放设置
            String newData = result.replace("ScreenSaver://", "https://m.acmeshop.example?");
            Uri uri = Uri.parse(newData);
            Bundle bundle = new Bundle();
            bundle.putString("storesName", uri.getQueryParameter("storesName"));
            bundle.putString("dpId", uri.getQueryParameter("dpId"));
            bundle.putString("data", result.replace("ScreenSaver://", ""));
            new MDRouters.Builder().bind(bundle).build("pririlix://showplaysetting").create(mContext).go();
            finish();
        } else if (result.startsWith("pririlix://")) {
            new MDRouters.Builder().build(result).create(mContext).go();
            finish();
        } else if (result.startsWith("https")) {
            //扫描登录二维码
            if (result.startsWith("https://m.acmeoa.example/login_yanzheng.aspx?guid=")
                    || result.startsWith("https://m.shop.example/login_yanzheng.aspx?guid=")) {
                // The full login URL is opened as the target, with a fixed page title.
                Bundle bundle = new Bundle();
                bundle.putString("webViewTitle", "扫描登录");
                ACRouters.open(mContext, result, bundle);
                finish();
            } else if (isOwnHost(result)) {
                new MDRouters.Builder().build(result).create(mContext).go();
                finish();
            } else {
                if (isOwnHost(result)) {
                    new MDRouters.Builder().build(result).create(mContext).go();
                    finish();
                } else {
                    setDialogShow(result);
                }
            }
        }
    }

    // The comparison ignores case and accepts the exact domain or a dot-prefixed subdomain, so
    // "xshop.example" is rejected. A URL without a host returns false.
    private boolean isOwnHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("shop.example") || host.endsWith(".shop.example")
                || host.equals("acmeoa.example") || host.endsWith(".acmeoa.example");
    }

    // Shows the link with a warning. Confirming fires an ACTION_VIEW intent for the URL, and
    // cancelling dismisses the dialog; either way the scanner finishes.
    private void setDialogShow(String result2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("可能存在风险,是否打开此链接?\n" + result2);
        // The anonymous listener needs a final copy of the parameter.
        final String finalResult = result2;
        builder.setPositiveButton("在浏览器中打开", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse(finalResult));
                startActivity(intent);
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.show();
    }

    /**
     * 插入渠道
     * @param aData
     */
    private void onInsertAppInstall(AData aData) {
        // The cast selects the presenter constructor that takes a SubmitInterFace, so replies come
        // back through isSucc or isFail.
        mQRScanPersent = new TopicQRScanPersent((SubmitInterFace) ZxingScanActivity.this);
        mQRScanPersent.getAppInstall(mContext, aData);
    }

    /**
     * 验证pcode
     *
     * @param pcode
     */
    private void checkPPID(String pcode) {
        // Here the cast selects the BaseView constructor, so replies come back through onSucc or
        // onFail. Each call replaces mQRScanPersent.
        mQRScanPersent = new TopicQRScanPersent((BaseView) ZxingScanActivity.this);
        mQRScanPersent.getCheckPpid(pcode);
    }

    @Override
    public void onSucc(Object t) {
        Bundle bundle = new Bundle();
        // The payload is cast to String as the ppid; any other type throws ClassCastException.
        bundle.putString("ppid", (String) t);
        ACRouters.open(mContext, RoutersAction.PRODUCT, bundle);
        finish();
    }

    @Override
    public void onFail(String s) {
        UITools.toastShowLong(mContext, s);
        finish();
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void isSucc(Object responst) {
        // Shows the presenter's reply text, then closes the scanner.
        UITools.toastShowLong(mContext, responst.toString());
        finish();
    }

    @Override
    public void isFail(String error) {
        UITools.toastShowLong(mContext, error);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the onStop call below, so the statistics helper sees each visible period of
        // this screen.
        Statistics.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }
}
