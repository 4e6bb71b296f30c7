/*
 * Shows a web page in a WebView with JavaScript on and cookies reset. The page address comes from
 * the intent's URL extra. Before loading, every existing cookie is removed and three cookies
 * (isApp, isHidden and iszy, the last one taken from the apikey extra) are set for that address.
 * The bottom button routes to the revaluation page with isApp set to "false". It then posts a
 * close event on the bus and finishes with a fade. The other button only finishes this page.
 */
package com.ch999.detect.View.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.ch999.View.MDToolbar;
import com.ch999.detect.AppBaseActivity;
import com.ch999.detect.R;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;

public class DetectWebView extends AppBaseActivity {
    public Context mContext;
    private MDToolbar mdToolbar;
    /**
     * The intent extra key for the address to load. The same address is the one the cookies are
     * scoped to.
     */
    public static final String URL = "url";
    private boolean isApp;
    private String mApikey;

    @Override
    public int getLayoutId() {
        return R.layout.layout_web_viwe;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mdToolbar = (MDToolbar) findViewById(R.id.toolbar);
        mContext = this;
        mdToolbar.setBackTitle("");
        mdToolbar.setRightTitle("");
        mdToolbar.setBackIcon(R.color.transparent);
        mdToolbar.setMainTitle("本机估价");
        mdToolbar.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRigthClick() {

            }
        });
        WebView mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setBuiltInZoomControls(true);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Clearing first means the page starts with only the cookies set below, plus whatever it
        // sets itself.
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();

        String url = getIntent().getStringExtra(URL);
        isApp = getIntent().getBooleanExtra("isApp",false);
        mApikey = getIntent().getStringExtra("apikey");
        cookieManager.setCookie(url, "isApp=1");
        cookieManager.setCookie(url, "isHidden=1");
        // If no apikey extra was passed, string concatenation makes this cookie "iszy=null".
        cookieManager.setCookie(url, "iszy="+mApikey);

        mWebView.loadUrl(url);

        TextView tvBottomAgain = (TextView) findViewById(R.id.tv_bottom_again);
        tvBottomAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DetectWebView.this.isApp) {}
                Bundle bundle = new Bundle();
                bundle.putString("isApp", "false");
                // The router call comes before the close event is posted, so the revaluation page
                // is already being started when other screens react to BUSACTION_CLOSE_ACTIVITY.
                new MDRouters.Builder().build("pririlix://revaluation").bind(bundle).create(mContext).go();

                BusEvent busEvent = new BusEvent();
                // The close action is posted after the router call, and then this page closes
                // with a fade.
                busEvent.setAction(NewDetectActivity.BUSACTION_CLOSE_ACTIVITY);
                BusProvider.getInstance().post(busEvent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        });

        findViewById(R.id.tv_change_arg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void findView() {

    }
}
