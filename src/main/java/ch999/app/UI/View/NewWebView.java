package ch999.app.UI.View;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ch999.app.UI.R;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.gardevex.mylib.Tools.RoutersAction;

/**
 * 网页容器（路由 NewWebView）：打开 "url"（快捷方式用 "Url"）里的网页；标题取 "title"，没有时取网页标题
 */
public class NewWebView extends BaseActivity implements MDToolbar.OnMenuClickListener {
    private MDToolbar mToolbar;
    private WebView mWebView;
    private String mTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_web_view);
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {
        mToolbar = (MDToolbar) findViewById(R.id.toolbar);
        mWebView = (WebView) findViewById(R.id.web_view);
    }

    @Override
    public void setUp() {
        mTitle = getIntent().getStringExtra(RoutersAction.WEBVIEWTITLE);
        mToolbar.setBackIcon(R.mipmap.icon_back_black);
        mToolbar.setMainTitle(TextUtils.isEmpty(mTitle) ? "" : mTitle);
        mToolbar.setOnMenuClickListener(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 页面里的链接在本页打开
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (TextUtils.isEmpty(mTitle)) {
                    mToolbar.setMainTitle(title);
                }
            }
        });
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getStringExtra("Url");
        }
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void refreshView() {
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRigthClick() {
    }
}
