/*
 * Shows a web page describing one purchasable service and lets the user confirm buying it. setup
 * reads a Ch999SerData from the "data" extra and sets up the toolbar and the two bottom buttons,
 * which share onClick as their handler. It then loads the info page with the service id and price
 * as query parameters. Confirming opens a dialog whose positive button posts the same data object
 * on the Otto bus with action 11002 and then closes the screen.
 */
package com.ch999.cart;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.ch999.View.MDToolbar;
import com.ch999.cart.Model.Ch999SerData;
import com.ch999.commonUI.CustomDialog;
import com.ch999.statistics.Statistics;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;

public class CartCh999ServiceSelectActivity extends Activity implements View.OnClickListener{

    private static final String SERVICE_INFO = "https://m.shop.example/help/Service.aspx";

    /**
     * Set once in setup and read again by the page URL and by the confirmation dialog text, so
     * setup must run before either is used.
     */
    Ch999SerData mData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cart_buy_product_item_999_service_detail_info);
        setup();
    }

    void setup(){

        // The activity needs a "data" extra: if the intent has no extras, getExtras() returns null
        // and this call throws.
        mData = (Ch999SerData)getIntent().getExtras().getSerializable("data");

        MDToolbar toolbar = (MDToolbar)findViewById(R.id.toolbar);
        toolbar.setMainTitle("购买服务");
        toolbar.setRightTitle("");
        toolbar.setBackTitle("");
        toolbar.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {
            @Override
            public void onBackClick() {

                finish();
            }

            @Override
            public void onRigthClick() {

            }
        });


        Button bottomBackBtn = (Button)findViewById(R.id.cart_service_detail_back);
        bottomBackBtn.setOnClickListener(this);
        Button bottomConfirmBtn = (Button)findViewById(R.id.cart_service_detail_confirm_buy);
        bottomConfirmBtn.setOnClickListener(this);


        WebView webView = (WebView)findViewById(R.id.cart_service_detail_web_info);
        // For example, service id 3 and price 99 append "?type=3&price=99" to SERVICE_INFO. Both
        // values are joined into the query string as plain text.
        webView.loadUrl(SERVICE_INFO + "?type=" + mData.getServiceId() + "&price=" + mData.getPrice());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link the user follows in this same WebView, so browsing stays inside
                // the screen.
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        String ua = webView.getSettings().getUserAgentString();
        // Adds "shopapp/", the version from Tools.currentVersion, and the device model to the
        // WebView's default user agent, so later requests from this view carry them.
        webView.getSettings().setUserAgentString(ua + "shopapp/" + Tools.currentVersion(this, "") + "/" + Build.MODEL);

    }

    @Override
    public void onClick(View view) {

        int viewId = view.getId();
        // The toolbar's own back action is handled separately in onBackClick. This branch covers
        // the bottom back button.
        if (viewId == R.id.top_back_img || viewId == R.id.cart_service_detail_back) {
            finish();
        } else if (viewId == R.id.cart_service_detail_confirm_buy) {

            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTitle("提示");
            // The message puts the service name from mData inside the terms-agreement text, so the
            // dialog names the service being bought.
            builder.setMessage("我已阅读并同意《" + mData.getServerName() + "服务条款》");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    BusEvent event = new BusEvent();
                    event.setAction(11002);
                    event.setObject(mData);
                    // The event is posted before finish(), so every current subscriber receives
                    // the selected service object synchronously while this screen still exists.
                    BusProvider.getInstance().post(event);
                    finish();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }
            });
            Dialog noticeDialog = builder.create();
            // Cancelable means the back key dismisses the dialog the same way the negative button
            // does, without posting anything.
            noticeDialog.setCancelable(true);
            noticeDialog.show();
        }


    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }
}
