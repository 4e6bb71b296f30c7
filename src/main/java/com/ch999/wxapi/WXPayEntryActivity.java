/*
 * Receives the result callback that the IWXAPI SDK delivers to this activity, then closes the
 * activity. Both onCreate and onNewIntent hand the current intent to api.handleIntent, which calls
 * back onReq or onResp. onResp turns the response code into result, reports a cancel or a denial
 * through the static mshare callback, and then calls finish.
 */
package com.ch999.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ch999.baseres.R;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.http.iface.DataResponse;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import config.AppKey;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    private static final String APP_ID = AppKey.WX;
    Context context;
    int result;
    /**
     * Because this field is static, a caller sets it before the flow starts and every instance
     * shares it. setMshare writes this same field even when it is called on an instance.
     */
    public  static DataResponse mshare;
    public DataResponse getMshare() {
        return mshare;
    }

    public void setMshare(DataResponse mshare) {
        WXPayEntryActivity.mshare = mshare;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_entry);
        context = this;
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery before that delivery is
        // passed to the SDK.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logs.Debug("onPayFinish,微信的返回的支付ma码 errCe = " + baseResp.errCode);

        // ERR_OK sets result to 1. A user cancel or an auth denial calls mshare.onFail and sets
        // result to 0. Any other code only sets result to 0, so mshare must be non-null only when
        // a cancel or denial arrives.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:

                result = 1;

                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                mshare.onFail("分享失败");
                result = 0;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                mshare.onFail("分享失败");
                result = 0;
                break;
            default:
                result = 0;
                break;
        }

        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing here closes the screen whenever it leaves the foreground, even if no response
        // has arrived yet.
        finish();
    }
}
