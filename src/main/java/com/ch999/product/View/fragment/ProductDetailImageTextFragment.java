/*
 * Shows a product introduction in a web view. The root view is inflated once and reused. setData
 * loads the text as a URL when it starts with "http" and as inline HTML otherwise, and skips a
 * null or unchanged string.
 */
package com.ch999.product.View.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import com.ch999.product.Customize.CustomWebView;
import com.ch999.product.R;
import com.ch999.product.View.baseview.ScrollAbleFragment;

public class ProductDetailImageTextFragment extends ScrollAbleFragment{
    private View rootView;
    private CustomWebView webView;
    private String content;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root survives view recreation, so it is inflated only once per fragment instance.
        if (rootView==null){
            rootView=inflater.inflate(R.layout.fragment_product_detail_image_text,null);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView();
        setUp();
    }

    @Override
    public void findView() {
        webView = (CustomWebView) rootView.findViewById(R.id.wv);

    }

    @Override
    public void setUp() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public View getScrollableView() {
        return webView;
    }

    public void setData(String introduce) {
        // Null or the same text as last time is ignored, which avoids reloading the page.
        if (introduce==null||introduce.equals(content)){
            return;
        }

        content=introduce;

        // The prefix also matches "https". Anything else is rendered as UTF-8 HTML with no base
        // URL.
        if (introduce.startsWith("http")){
            webView.loadUrl(introduce);
        }else {
            webView.loadDataWithBaseURL(null, introduce, "text/html", "UTF-8", null);
        }
    }
}
