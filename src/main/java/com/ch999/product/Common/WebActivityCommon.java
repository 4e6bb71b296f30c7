/*
 * Activity that shows a page in a web view, with the URL passed in the intent extras. The toolbar
 * title follows the loaded page's title, and the share button opens the share screen with that
 * title and URL. onCreate reads the URL, binds views, sets up the toolbar and only then loads the
 * page, because loading needs both mUrl and the toolbar. A link to the shop home page opens the
 * app's home route and closes this screen.
 */
package com.ch999.product.Common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ch999.View.MDToolbar;
import com.ch999.View.MyShareActivity;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonModel.ShareData;
import com.ch999.commonUI.UITools;
import com.ch999.product.Customize.CustomWebView;
import com.ch999.product.R;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;

public class WebActivityCommon extends BaseActivity {


    private MDToolbar mToolbar;
    private CustomWebView mWebView;
    /**
     * Intent extra key under which callers pass the page URL.
     */
    public static String PARAM_KEY_URL = "url";
    /**
     * http链接
     */
    private String mUrl;
    /**
     * 标题
     */
    private String mTitle;
    Context context;
    /**
     * These BaseActivity hooks are left empty; all setup happens in onCreate.
     */
    @Override
    public void findViewById() {

    }

    @Override
    public void setUp() {

    }

    @Override
    public void refreshView() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        context = this;
        // Must run before initWebView, because loadUrl uses mUrl.
        getBundleParams();
        initView();
        initToolbar();
        initWebView();
    }

    private void getBundleParams() {

        Bundle bundle = getIntent().getExtras();
        mUrl = bundle.getString(PARAM_KEY_URL);
    }

    private void initView() {

        // These views are bound before initToolbar and initWebView use them.
        mToolbar = (MDToolbar) findViewById(R.id.toolbar);
        mWebView = (CustomWebView) findViewById(R.id.webView);

    }


    private void initToolbar() {

        mToolbar.setBackTitle("");
        mToolbar.setBackIcon(R.mipmap.cancel31, UITools.dip2px(context,15), UITools.dip2px(context,15));
        mToolbar.setRightTitle("");
        mToolbar.setRightIcon(R.mipmap.icon_share_black);
        mToolbar.setMainTitle("");
        mToolbar.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {

            @Override
            public void onBackClick() {
                finish();
            }

            // mTitle stays null until the page reports a title, so sharing before then sends a
            // null title.
            @Override
            public void onRigthClick() {
                Intent intent = new Intent(WebActivityCommon.this, MyShareActivity.class);
                Bundle bundle = new Bundle();
                ShareData data = new ShareData(mTitle, 3);
                data.setTitle(mTitle);
                data.setImagerUrl("");
                data.setUrl(mUrl);
                bundle.putSerializable("data", data);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    /**
     * Only delegates, so back-key handling is whatever BaseActivity and the platform provide.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {

        return super.onKeyDown(i, keyEvent);
    }

    private void initWebView() {
        //设置打开跳转
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {

                // The site's root URL opens the native home screen and closes this one; the
                // default result is still returned.
                if (url.equals("https://m.shop.example/")) {
                    ACRouters.open(WebActivityCommon.this, RoutersAction.HOME);
                    finish();
                }

                return super.shouldOverrideUrlLoading(webView, url);
            }
        });
        //获取加载的标题
        mWebView.setWebChromeClient(new WebChromeClient() {
            // Keeps the share title in step with the toolbar each time a page reports its title.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                mTitle = title;
                mToolbar.setMainTitle(title);
            }
        });
        mWebView.loadUrl(mUrl);

    }

}
