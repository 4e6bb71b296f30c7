/*
 * Sets up the app process and routes deep links. attachBaseContext installs MultiDex and Tinker
 * before anything else runs. onCreate wires Glide to OkHttp and starts statistics, then hands the
 * rest to a background thread: HTTP clients, the Realm configuration, push clients, crash
 * reporting and device cookies. Font scaling is forced back to 1 whenever resources are read. The
 * router callback catches a few mobile-site URIs and sends unknown ones to native screens or a web
 * view.
 */
package ch999.app.UI;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import ch999.app.UI.Request.BaseHeaderInterceptor;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.ch999.baseres.BaseAppliction;
import com.ch999.msgcenter.Model.MsgCenterRealModule;
import com.ch999.news.View.NewsDetailActivity;
import com.ch999.product.Data.ProductRealmModule;
import com.ch999.push.mode.bean.JChatRealmModule;
import com.ch999.push.receiver.JMesReceiver;
import com.ch999.statistics.Statistics;
import com.ch999.util.BaseInfo;
import com.ch999.util.BaseRealmModule;
import com.ch999.util.JPushUtils;
import com.ch999.util.JpushMessageHelper;
import com.example.ricky.loadinglayout.LoadingLayoutConfig;
import com.github.mzule.activityrouter.annotation.Modules;
import com.github.mzule.activityrouter.router.RouterCallback;
import com.github.mzule.activityrouter.router.RouterCallbackProvider;
import com.github.mzule.activityrouter.router.SimpleRouterCallback;
import com.gardevex.baselib.http.OkHttpUtils;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.RxTools.cache.LibRealmModule;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.BackendInterceptor;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.cookie.AddCookiesInterceptor;
import com.gardevex.mylib.http.cookie.ReceivedCookiesInterceptor;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.gardevex.mylib.utils.AsynImageUtil;
import com.gardevex.mylib.utils.FileUtil;
import com.gardevex.mylib.utils.SharePrefUtil;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.OkHttpClient;

/**
 * Module names whose generated route tables the router merges; a module missing here has its
 * routes ignored.
 */
@Modules({"app", "cart", "contacts", "home", "jshi", "kuaichuan", "msgcenter", "news", "order", "payment", "product", "push", "topic", "user", "finance","detect"})
public class PririlixApplication extends BaseAppliction implements RouterCallbackProvider {
    // Set to the application context in onCreate before the setup thread starts, so setUp and
    // getContext always see it set.
    private Context context;

    private boolean debug;
    public Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Hard-coded off; it controls statistics logging, Logs output, MyHttp and Bugly debug
        // mode, but not JPush debug mode.
        debug = false;
        context = getApplicationContext();
        // Glide's pictures go through OkHttp to the backend that the app's other clients use
        Glide.get(context).register(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(new OkHttpClient.Builder().addInterceptor(new BackendInterceptor()).build()));

        // A failing statistics init is printed and swallowed, so startup goes on without it.
        try {
            Statistics.getInstance().init(getApplicationContext());
            Statistics.getInstance().setLoggingEnabled(debug);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The remaining setup runs off the main thread, so onCreate returns before HTTP, Realm,
        // push and cookie setup finish.
        new Thread(new Runnable() {
                @Override
                public void run() {
                    setUp();
                }
            }).start();
    }

    private void setUp() {
        // Application interceptors run in the order added: received cookies are stored first,
        // stored cookies are then added, then base headers, then the backend interceptor.
        OkHttpClient mOkHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(new ReceivedCookiesInterceptor(context))
                .addInterceptor(new AddCookiesInterceptor(context))
                .addInterceptor(new BaseHeaderInterceptor(getContext()))
                .addInterceptor(new BackendInterceptor())
                .build();



        OkHttpUtils okHttpUtils = new OkHttpUtils();

        // Both HTTP helpers are set up here; code that sends requests early in startup may run
        // before this thread reaches this line.
        okHttpUtils.initClient(mOkHttpClient,context);
        MyHttp
            .inisWithCookie(getApplicationContext(), "https://m.shop.example/app/2_0/ProductSearch.aspx", ".shop.example", debug);
        Logs.setIsDebug(debug);
        AsynImageUtil.init(getApplicationContext());
        Realm.init(this);
        // If the stored schema differs from these modules, the file "shop.realm" is deleted and
        // recreated rather than migrated, so all cached data in every listed module is lost.
        mRealmConfigurationInstance = new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().name("shop.realm")
            .modules(new LibRealmModule(), new BaseRealmModule(), new ProductRealmModule(), new
                com.ch999.topic.Model.iterface.Topicmodule(), new JChatRealmModule(), new MsgCenterRealModule(), new
                com.ch999.news.Model.NewsModule())
            .build();
        // Saves the UUID before it is read back a few lines below as ukey.
        BaseInfo.getInstance(this).saveUUID();

        int cityid = BaseInfo.getInstance(context).getInfo().getCityId();
        String userid = BaseInfo.getInstance(context).getInfo().getUserId();
        String ukey = BaseInfo.getInstance(context).getInfo().getUUID();
        Logs.Debug("ukey--------" + ukey);
        Statistics.getInstance().setCityId(cityid);
        Statistics.getInstance().setUserId(userid);
        initJupsh();
        // Everything in this block is skipped when the process is LeakCanary's analyzer process.
        if (!LeakCanary.isInAnalyzerProcess(this)) {
            LeakCanary.install(this);
            Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", debug);
            FileUtil.init("shop");
            initLoadLayout();
            SharePrefUtil.init(context);
            try {
                // IMEI and serial are joined with a comma and URL-encoded, so "abc,XYZ" becomes
                // "abc%2CXYZ" in the cookie.
                String app_ukey = Tools.getIMEI(context) + "," + Build.SERIAL;
                Tools.setCookie(context, ".shop.example", "app_ukey=" + URLEncoder.encode(app_ukey, "utf-8"));
                int network = Tools.getAPNType(context);
                Logs.Debug("cookie_network:" + network);
                // A type of 0 writes no networkStatus cookie; 1 maps to WIFI, 2 to 2G, 3 to 3G,
                // and any other value, such as 5, to 4G.
                if (network != 0) {
                    Tools.setCookie(context, ".shop.example", "networkStatus=" + ((network == 1) ? "WIFI" : ((network == 2) ? "2G"
                            : ((network == 3) ? "3G" : "4G"))));
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reading resources is enough to reset the font scale, because getResources below does the
        // reset as a side effect.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // A fresh default Configuration has fontScale 1, so the app ignores the system font size
        // setting; setToDefaults also resets the other configuration fields, not just the scale.
        if (resources.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }
        return resources;
    }

    private void initJupsh() {
        // Debug mode is switched on here without regard to the debug field.
        JPushInterface.setDebugMode(true);
        JMessageClient.init(getApplicationContext());
        JPushUtils.init(getApplicationContext());

        JpushMessageHelper.init(getApplicationContext());
        new JMesReceiver(getApplicationContext());
    }


    /**
     * Default images and texts for the empty, error, no-network and loading states
     */
    private void initLoadLayout() {
        LoadingLayoutConfig.getInstance()
                .setEmptyImageResId(R.mipmap.empty_flag)
                .setEmptyDescription("\u62b1\u6b49\uff0c\u6682\u65e0\u6570\u636e")
                .setErrorImageResId(R.mipmap.empty_flag)
                .setErrorDescription("\u51fa\u9519\u5566\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5")
                .setErrorRepeat("\u70b9\u51fb\u91cd\u8bd5")
                .setNoNetworkImageResId(R.mipmap.empty_flag)
                .setNoNetworkDescription("\u65e0\u6cd5\u8fde\u63a5\u7f51\u7edc\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e")
                .setLoadingGifId(R.drawable.loading)
                .setNoNetworkRepeat("\u70b9\u51fb\u91cd\u8bd5");
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed before any class in a secondary dex is loaded, so it comes
        // right after the base context and before Tinker.
        MultiDex.install(base);
        Beta.installTinker();
    }

    @Override
    public RouterCallback provideRouterCallback() {
        return new SimpleRouterCallback() {

            @Override
            public boolean beforeOpen(Context context, Uri uri) {
                Logs.Debug("MDRouter===" + uri.toString());
                String uriStr = uri.toString();
                if ("shopapp://m.shop.example/".equals(uriStr)) {
                    ACRouters.open(getApplicationContext(), RoutersAction.MAIN);
                } else if (uriStr.contains("https://m.shop.example/?tabs")) {
                    Bundle b = new Bundle();
                    b.putInt("index", 0);
                    // The main screen opens on tab 0 first; the parsed tab is then posted on the
                    // bus, and a bad or missing value leaves it on tab 0.
                    ACRouters.open(context, RoutersAction.MAIN, b);
                    try {
                        // For "...?tabs=2&x=1" the part after "tabs=" is "2&x=1", trimmed at "&"
                        // to "2", giving index 2; with no "tabs=" the split has one part and the
                        // index access throws.
                        String paramStr = uriStr.split("tabs=")[1];
                        int index;
                        if (paramStr.contains("&")) {
                            paramStr = paramStr.split("&")[0];
                        }
                        index = Integer.parseInt(paramStr);
                        BusEvent busEvent = new BusEvent();
                        busEvent.setAction(110036);
                        busEvent.setObject(index);
                        BusProvider.getInstance().post(busEvent);
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else if (uriStr.contains("https://jishi.shop.example/mproduct")) {
                    Bundle b = new Bundle();
                    // "tuijian" is tested first, so a URI holding both words gets tab 0; only
                    // "fujin" alone gives tab 1.
                    if(uriStr.contains("tuijian")){
                        b.putInt("tabIndex",0);
                    }else if(uriStr.contains("fujin")){
                        b.putInt("tabIndex",1);
                    }else{
                        b.putInt("tabIndex",0);
                    }
                    new MDRouters.Builder().build("jhome").bind(b).create(getApplicationContext()).go();
                } else {
                    return false;
                }
                return true;
            }

            @Override
            public void notFound(Context context, Uri uri) {
                try {
                    Logs.Debug("MDRouter not found ====" + uri.toString());
                    String uriStr = uri.toString();
                    // Exact match only; the member URL with a trailing slash or query falls
                    // through to the web view branch.
                    if (uriStr.equals("https://m.shop.example/member")) {
                        Bundle b = new Bundle();
                        b.putInt("index", 4);
                        ACRouters.open(context, RoutersAction.MAIN, b);
                    } else if (uriStr.contains("http://m.shop.example/user/orderDetail")) {//order
                        Bundle b = new Bundle();
                        // Everything after "orderid=" is taken, including any later parameters;
                        // with no "orderid=" the index access throws and the outer catch drops the
                        // link.
                        b.putString("orderid", uriStr.split("orderid=")[1]);
                        ACRouters.open(context, RoutersAction.ORDER, b);
                    } else if (uriStr.startsWith("https://m.shop.example/news/") && uriStr.contains(".html")) {
                        // For ".../news/123.html" the text before ".html" minus the prefix is
                        // "123", so id is 123; a non-numeric id throws and nothing opens.
                        int id = Integer.parseInt(uriStr.split("\\.html")[0].replace("https://m.shop.example/news/", ""));
                        Intent intent = new Intent(context, NewsDetailActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("author", "\u5c0f\u9a6c");
                        context.startActivity(intent);
                    } else {
                        Bundle b = new Bundle();
                        b.putString("webview_key", RoutersAction.WEBVIEW_CA);
                        Logs.Debug("MDRouter notFound==" + uri.toString());
                        // Any other unknown URI is opened as a web page, keyed by WEBVIEW_CA.
                        ACRouters.open(context, uri.toString(), b);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void error(Context context, Uri uri, Throwable e) {
                super.error(context, uri, e);
            }
        };
    }
}
