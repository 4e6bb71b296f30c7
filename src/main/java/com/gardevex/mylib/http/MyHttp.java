/*
 * Sends HTTP requests through one shared OkHttp client and hands results to callbacks on the
 * Android main thread through RxJava. init, or inisWithCookie, must run first, because the client
 * and the context are static state set there. GET, multipart POST and JSON POST all go through
 * httpCore, which adds the user agent, the caller's headers and the WebView cookie, then runs the
 * call synchronously on a background scheduler. For ObjectHandler callers, ParseResponse checks
 * the status fields and maps the body with Gson, storing successful network bodies in RxCache;
 * getCache replays them, so one observer can get both cached and fresh data. download streams a
 * file to disk with progress.
 */
package com.gardevex.mylib.http;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.gardevex.mylib.RxTools.cache.RxCache;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.cookie.AddCookiesInterceptor;
import com.gardevex.mylib.http.cookie.ReceivedCookiesInterceptor;
import com.gardevex.mylib.http.iface.DownLoadHandler;
import com.gardevex.mylib.http.iface.EntityCache;
import com.gardevex.mylib.http.iface.ObjectHandler;
import com.gardevex.mylib.http.iface.TextHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MyHttp {
    /**
     * Shared client built by init; it is null until then, so any request made before init throws a
     * NullPointerException.
     */
    private static OkHttpClient okHttpClient;
    /**
     * Prefix that getAbsoluteUrl puts in front of relative URLs.
     */
    private static String BASE_URL = "";
    /**
     * Read only when init builds the client, so a later setTimeout changes nothing until init runs
     * again.
     */
    private static int timeout = 15;   //超时时间(秒)
    /**
     * Converted to bytes in init: 50 gives 50 * 1024 * 1024 = 52,428,800.
     */
    private static int cache_size = 50;   //磁盘缓存大小（M）
    /**
     * Cookie string read from CookieManager for the URL held in cookie; refreshed at the start of
     * every httpCore call and sent as a Cookie header when not empty.
     */
    private static String cookieContent;
    /**
     * Passed to CookieManager.getCookie as the URL whose cookies are attached to requests.
     */
    private static String cookie;
    /**
     * Used for the cache directory, the user-agent version, RxCache and the login route; getCache
     * does nothing while it is null.
     */
    private static Context mContext;
    /**
     * Only read by init, so it has to be set before the client is built.
     */
    private static boolean isDebug = false; //是否是调试 。 okhttp 日志用到

    public static int getTimeout() {
        return timeout;
    }

    /**
     * Only clients built by a later init call use the new value.
     */
    public static void setTimeout(int timeout) {
        MyHttp.timeout = timeout;
    }

    /**
     * 预先初始化好 cookie
     * @param context
     * @param BASE_URL
     * @param cookie
     */
    public static void inisWithCookie(Context context, String BASE_URL , String cookie ,boolean isDebug) {
        CookieSyncManager.createInstance(context);
        CookieManager cookiemanager = CookieManager.getInstance();
        MyHttp.cookie = cookie;
        // First cookie read; httpCore reads it again before every request, so this value only
        // matters until the first call.
        cookieContent = cookiemanager.getCookie(MyHttp.cookie);
        // Set before init so that the logging level below picks it up.
        MyHttp.isDebug = isDebug;
        init(context, BASE_URL);
    }

    /**
     * Each call builds a new client and replaces the old one, reading timeout, cache_size and
     * isDebug at that moment.
     */
    public static void init(Context context, String BASE_URL) {
        MyHttp.BASE_URL = BASE_URL;
        mContext = context;
        // OkHttp's own HTTP cache lives in a "responses" folder under the app cache dir; it is
        // separate from RxCache.
        File httpCacheDirectory = new File(context.getCacheDir(), "responses");

        int cacheSize =  cache_size * 1024 * 1024; // x MiB

        // 拦截器
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        if (isDebug) {
            // HEADERS logs the request and response lines and headers, not the bodies.
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        }else {
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }

        // Application interceptors run in the order they are added, so the logger sees each
        // request before the cookie and backend interceptors change it.
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                .followRedirects(true)
                .followSslRedirects(true)
                .protocols(Arrays.asList(Protocol.HTTP_2, Protocol.HTTP_1_1))
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(new ReceivedCookiesInterceptor(mContext))
                .addInterceptor(new AddCookiesInterceptor(mContext))
                .addInterceptor(new BackendInterceptor())
                .cache(new Cache(httpCacheDirectory, cacheSize));

        okHttpClient = okHttpClientBuilder.build();
    }

    public static String getAbsoluteUrl(String relativeUrl) {
        // The "http" test also matches "https". A relative "user/info" is appended to BASE_URL
        // with no slash inserted, so one of the two must supply it.
        return relativeUrl.startsWith("http") ? relativeUrl : BASE_URL + relativeUrl;
    }




    /***************************************************get**************************************************************/



    public static void get(String url, RequestParams params, final TextHandler handler) {

            // The request runs on the computation scheduler set inside the public obs; results
            // come back on the main thread.
            obs(url, params, Method.GET, null).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<EntityResponse>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            handler.onFailure(e);
                        }

                        @Override
                        public void onNext(EntityResponse s) {
                            // A non-2xx status arrives here as a response carrying a throwable,
                            // while I/O failures arrive through onError.
                            if (s.getThrowable() != null) {
                                handler.onFailure(s.getThrowable());
                                return;
                            }
                            handler.onSuccess(s.getHeader(), s.getData());
                        }
                    });
    }

    public static void get(String url, RequestParams params, final ObjectHandler handler) {

        // One observer serves both the cache replay and the network result, so the handler can be
        // called twice for one request.
        Observer<? super EntityCache> observer= new Observer<EntityCache>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                handler.onFailur(e.getLocalizedMessage(), new Exception(e));
            }

            @Override
            public void onNext(EntityCache s) {
                // An empty msg means ParseResponse found no failure; any message is turned into a
                // failure for the handler.
                if (Tools.isEmpty(s.getMsg())) {
                    if (s.isCache())
                    handler.onCaceh( s.getObject());
                    else handler.onSuccess(s.getHeader(), s.getObject());
                } else {
                    // Routes the message through this observer's own onError, so the handler gets
                    // it through onFailur.
                    onError(new Exception(s.getMsg()));
                }
            }
        };
        // The cache read and the network call start independently, and both deliver into the same
        // observer.
        getCache(url, params, handler,observer);
        obs(url, params, Method.GET, handler,observer);

    }

    /**
     * Runs httpCore, then ParseResponse with isCache false, off the main thread, and delivers the
     * EntityCache on the main thread.
     */
    private static void obs(final String url, final RequestParams params, final Method method, final ObjectHandler handler, Observer<? super EntityCache> observale) {
        Observable.create(new Observable.OnSubscribe<EntityResponse>() {
            @Override
            public void call(final Subscriber<? super EntityResponse> subscriber) {
                try {

                    subscriber.onNext(httpCore(url, params, method, handler));
                } catch (IOException e) {
                    // Connection errors and timeouts from execute reach the observer's onError.
                    subscriber.onError(e);
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.computation())
                .map(new Func1<EntityResponse, EntityCache>() {
                    @Override
                    public EntityCache call(EntityResponse s) {
                        return ParseResponse(s, params, handler, url, false);
                    }
                }
        ).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observale);
    }

    /**
     * Looks up the body stored by ParseResponse under the same key and replays it through the
     * parser.
     */
    private static void getCache(final String url, final RequestParams params, final ObjectHandler handler, Observer<? super EntityCache> observale) {
            if (mContext != null) {
                final Map<String, String> stringParams = new HashMap<>(params.mStringParams);
                // Dropping "t" lets requests that differ only in t share one entry: {id=5, t=123}
                // and {id=5, t=456} both give URL + "id=5".
                stringParams.remove("t");
                final String key = getAbsoluteUrl(url) + toString(stringParams);
                Observable.create(new Observable.OnSubscribe<EntityResponse>() {
                    @Override
                    public void call(final Subscriber<? super EntityResponse> subscriber) {
                        // Only onNext emits anything, so on a miss or an error the handler hears
                        // only the network result.
                        RxCache.get(mContext).getCache(key, new Observer<Object>() {
                            @Override
                            public void onCompleted() {}

                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onNext(Object s) {
                                EntityResponse response = new EntityResponse();
                                // 999 marks data taken from the cache rather than a real HTTP
                                // status.
                                response.setHeader(999);
                                response.setData(s.toString());
                                subscriber.onNext(response);
                            }
                        });

                    }
                }).subscribeOn(Schedulers.computation())
                        .map(new Func1<EntityResponse, EntityCache>() {
                            @Override
                            public EntityCache call(EntityResponse s) {
                                // isCache true stops ParseResponse from writing the replayed body
                                // back into RxCache.
                                return ParseResponse(s, params, handler, url,true);
                            }
                        }).subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observale);
            }
        }


/***************************************************post**************************************************************/


    public static void post(final String url, final RequestParams params, final ObjectHandler handler) {
        // Same handling as the ObjectHandler get, except that errors also print a stack trace.
        Observer<? super EntityCache> observer=new Observer<EntityCache>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                handler.onFailur(e.getMessage(), new Exception(e));
            }

            @Override
            public void onNext(EntityCache s) {
                if (Tools.isEmpty(s.getMsg())) {
                    if (s.isCache())
                        handler.onCaceh(s.getObject());
                    else handler.onSuccess(s.getHeader(), s.getObject());
                } else {
                    onError(new Exception(s.getMsg()));
                }
            }
        };

        //该主机的接口不读缓存
        if(!url.contains("resource.vendor.example")){
            getCache(url, params, handler, observer);
        }

        // Sends the fields and files as a multipart form.
        obs(url, params, Method.POST, handler,observer);
    }

    public static void post(final String url, final RequestParams params, final TextHandler handler) {

            // Same flow as the TextHandler get, with a multipart POST body.
            obs(url, params, Method.POST, null).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<EntityResponse>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            handler.onFailure(e);
                        }

                        @Override
                        public void onNext(EntityResponse s) {
                            if (s.getThrowable() != null) {
                                handler.onFailure(s.getThrowable());
                                return;
                            }
                            handler.onSuccess(s.getHeader(), s.getData());
                        }
                    });

    }

    public static void postJson(final String url, final RequestParams params, final ObjectHandler handler) {
        // Same cache-then-network flow as post, but the string params are sent as a JSON body.
        Observer<? super EntityCache> observer= new Observer<EntityCache>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                handler.onFailur(e.getMessage(), new Exception(e));
            }

            @Override
            public void onNext(EntityCache s) {
                if (Tools.isEmpty(s.getMsg())) {
                    if (s.isCache())
                        handler.onCaceh(s.getObject());
                    else handler.onSuccess(s.getHeader(), s.getObject());
                } else {
                    onError(new Exception(s.getMsg()));
                }
            }
        };

        //该主机的接口不读缓存
        if(!url.contains("resource.vendor.example")){
            getCache(url, params, handler, observer);
        }

        // When there are no string params, an empty body is posted.
        obs(url, params, Method.POSTJSON, handler,observer);
    }

    public static void postJson(final String url, final RequestParams params, final TextHandler handler) {

            // Text variant of postJson: the raw body goes to the handler unparsed, and nothing is
            // cached.
            obs(url, params, Method.POSTJSON, null).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<EntityResponse>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            handler.onFailure(e);
                        }

                        @Override
                        public void onNext(EntityResponse s) {
                            if (s.getThrowable() != null) {
                                handler.onFailure(s.getThrowable());
                                return;
                            }
                            handler.onSuccess(s.getHeader(), s.getData());
                        }
                    });

    }


    /***************************************************解析**************************************************************/

    private static EntityCache ParseResponse(EntityResponse response, RequestParams params, ObjectHandler handler, String url,boolean isCache) {
            // Turns a raw body into an EntityCache: a set msg means failure, otherwise the object
            // holds the mapped data. The checks run in order: a top-level array, the login code,
            // the failure flags, and then mapping of the whole body or of handler.key.
            EntityCache result = new EntityCache();
            result.setHeader(response.getHeader());
            result.setCache(isCache);
            JSONObject jsonObject;

            // Builds the same key as getCache, so that put and get use one entry.
            Map<String, String> stringParams = new HashMap<>(params.mStringParams);
            stringParams.remove("t");

            // A top-level JSON array with no key is mapped whole to handler.mType, skipping the
            // status checks; this branch is not cached.
            if (response.getData().startsWith("[") && TextUtils.isEmpty(handler.key)) {
                Gson gson = new Gson();
                Object target = gson.fromJson(response.getData(), handler.mType);
                result.setObject(target);

            } else {
                jsonObject = JSON.parseObject(response.getData());

                // Code 1000 is tested before the general failure test below, which treats stats 0,
                // status 0 or any code other than 0 as failure. {"code":1000} opens login,
                // {"code":5,"msg":"x"} fails with "x", and {"code":0,...} goes on to mapping.
                if (jsonObject.containsKey("code") && jsonObject.getInteger("code") == 1000) {
                    ACRouters.open(mContext, RoutersAction.ACOUNT_LOGIN);
                    result.setMsg("鉴权失败，需要重新登录");
                    // The object is set, but the observers call onFailur whenever msg is set, so
                    // the handler never receives it.
                    result.setObject(jsonObject);
                    try {
                        throw new Exception("鉴权失败，需要重新登录");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return result;

                } else if ((jsonObject.containsKey("stats") && jsonObject.getIntValue("stats") == 0)
                        || (jsonObject.containsKey("status") && jsonObject.getIntValue("status") == 0)
                        || (jsonObject.containsKey("code") && jsonObject.getInteger("code") != 0)) {
                    // Failure text is taken from userMsg, then msg, then data. An empty userMsg
                    // gives msg, or the raw body when msg is empty too. Without userMsg, an empty
                    // msg leaves msg unset and the result carries no object.
                    if (jsonObject.containsKey("userMsg")) {
                        String t = jsonObject.getString("userMsg");
                        if (!Tools.isEmpty(t)) {
                            result.setMsg(jsonObject.getString("userMsg"));

                            try {
                                throw new Exception(jsonObject.getString("userMsg"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            String m = jsonObject.getString("msg");
                            result.setMsg(!Tools.isEmpty(m) ? m : response.getData());
                        }
                        return result;
                    } else if (jsonObject.containsKey("msg")) {
                        String t = jsonObject.getString("msg");
                        if (!Tools.isEmpty(t)) {
                            result.setMsg(jsonObject.getString("msg"));
                            try {
                                throw new Exception(jsonObject.getString("msg"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return result;
                    } else if (jsonObject.containsKey("data")) {
                        // With no userMsg or msg, the data field becomes the failure text; this
                        // branch falls through to the final return.
                        result.setMsg(jsonObject.getString("data"));

                        try {
                            throw new Exception(jsonObject.getString("data"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else if (TextUtils.isEmpty(handler.key)) {
                    // No key, so the whole body is the payload; a String type keeps the raw text
                    // without Gson.
                    Object target;
                    if (handler.mType == String.class) {
                        target = response.getData();
                    } else {
                        Gson gson = new Gson();
                        target = gson.fromJson(response.getData(), handler.mType);
                    }
                    result.setObject(target);
                    // Only network results are stored, under the same URL + params key that
                    // getCache reads.
                    if(!isCache)
                        RxCache.get(mContext).put(getAbsoluteUrl(url) + toString(stringParams), response);


                } else {
                    // Key mode: only that field is mapped, so with key "data" and
                    // {"code":0,"data":{...}} the inner object is passed to Gson.
                    if (jsonObject.containsKey(handler.key)) {
                        Object target;
                        if (handler.mType == String.class) {
                            // For String, the field's text (or its JSON text if it is an object)
                            // is passed on as is.
                            target = jsonObject.getString(handler.key);
                        } else {
                            Gson gson = new Gson();
                            target = gson.fromJson(jsonObject.getString(handler.key), handler.mType);
                        }
                        result.setObject(target);

                        if(!isCache)
                            RxCache.get(mContext).put(getAbsoluteUrl(url) + toString(stringParams), response);

                    } else {
                        // A missing key is logged, then the failure text is taken from userMsg or
                        // msg; with neither, msg stays empty.
                        String t = "error==[ fix= 解析json错误 ，检查key准确性： , error= not found key (" + handler.key + ")]";
                        Logs.Error(t);

                        if (jsonObject.containsKey("userMsg")) {
                            result.setMsg(jsonObject.getString("userMsg"));
                            try {
                                throw new Exception(jsonObject.getString("userMsg"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (jsonObject.containsKey("msg")) {
                            result.setMsg(jsonObject.getString("msg"));
                            try {
                                throw new Exception(jsonObject.getString("msg"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else
                            try {
                                throw new Exception(new Exception(t));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    }
                }

                // Debug log showing which thread parsed the body and whether it came from the
                // cache.
                Log.d("TAG", "ParseResponse: "+isMainThread()+"==="+isCache);
            }
        return result;
    }


    /***************************************************核心**************************************************************/


    public static Observable<EntityResponse> obs(final String url, final RequestParams params, final Method method, final ObjectHandler objectHandler) {
        // Returns a cold Observable, so nothing is sent until it is subscribed; each subscription
        // makes a new request.
        return Observable.create(new Observable.OnSubscribe<EntityResponse>() {
            @Override
            public void call(final Subscriber<? super EntityResponse> subscriber) {
                try {
                    subscriber.onNext(httpCore(url, params, method, objectHandler));
                    subscriber.onCompleted();
                } catch (IOException e) {
                    // Only the exception's text is kept; its type and stack trace are not passed
                    // on.
                    subscriber.onError(new Throwable(e.toString()));
                }
            }
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * Blocking call, so it has to run off the main thread. A 2xx sets data and header; any other
     * status sets a throwable and does not throw, so only I/O failures throw.
     */
    public static EntityResponse httpCore(String url, RequestParams params, Method method, final ObjectHandler objectHandler) throws IOException {
        Request.Builder builder = new Request.Builder();
        // User-Agent has the form vendor/<app version>/Android.
        builder.addHeader("User-Agent", "vendor" + "/" + Tools.currentVersion(mContext, mContext.getPackageName()) + "/Android");

        CookieManager cookiemanager = CookieManager.getInstance();
        // Read again before each request, so cookies set later in the WebView store, such as after
        // a login, are sent.
        cookieContent = cookiemanager.getCookie(cookie);

        if (params.mHeaders.size() > 0) {
            for (Map.Entry<String, String> entry : params.mHeaders.entrySet()) {
                // addHeader keeps duplicates, so a caller header with the same name as one added
                // here is sent twice.
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        final EntityResponse response = new EntityResponse();

        switch (method) {
            case GET:
                // params.toString() is the query string; when it is empty, the URL is used
                // unchanged.
                if (TextUtils.isEmpty(params.toString())) {
                    builder.url(getAbsoluteUrl(url));
                } else {
                    // Appends with "&" if the URL already has a query: "list?page=1" plus
                    // "size=10" gives "list?page=1&size=10".
                    if (getAbsoluteUrl(url).contains("?"))
                        builder.url(getAbsoluteUrl(url) + "&" + params.toString());
                    else
                        builder.url(getAbsoluteUrl(url) + "?" + params.toString());
                }

                break;
            case POST:
                builder.url(getAbsoluteUrl(url));
                // FORM type gives a multipart/form-data body holding both file and text parts.
                MultipartBody.Builder multiBody = new MultipartBody.Builder();

                multiBody.setType(MultipartBody.FORM);
                if (params.fileParams.entrySet().size() > 0) {
                    for (Map.Entry<String, RequestParams.FileWrapper> entry : params.fileParams.entrySet()) {
                        String fileName = entry.getValue().getFile().getName();
                        // File parts get no media type; the file name comes from the File itself.
                        RequestBody fileBody = RequestBody.create(null, entry.getValue().getFile());
                        multiBody.addFormDataPart(entry.getKey(), fileName, fileBody);
                    }
                }
                if (params.mStringParams.size() > 0) {
                    for (Map.Entry<String, String> entry : params.mStringParams.entrySet()) {
                        multiBody.addFormDataPart(entry.getKey(), entry.getValue());
                    }
                }

                // Wraps the multipart body so each write reports a percentage to the handler, when
                // a handler is given. A post without fields sends an empty body (a multipart body
                // needs at least one part).
                if (params.fileParams.isEmpty() && params.mStringParams.isEmpty()) {
                    builder.post(RequestBody.create(null, new byte[0]));
                    break;
                }
                // The listener runs on the thread that writes the body, not the main thread.
                ProgressRequestBody progressRequestBody = new ProgressRequestBody(multiBody.build(), new ProgressRequestBody.Listener() {
                    @Override
                    public void onProgress(int progress) {
                        Logs.Debug("progresss====" + progress);
                        if (null != objectHandler) {
                            objectHandler.onProgress(progress);
                        }

                    }
                });
                builder.post(progressRequestBody);

                break;
            case POSTJSON:
                builder.url(getAbsoluteUrl(url));
                if (params.mStringParams.size() > 0) {
                    // Logs the JSON text that is about to be posted.
                    Logs.Debug("jsonjson===" + params.toJsonString());

                    // params.toJsonString() becomes the body, with a UTF-8 JSON content type.
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toJsonString());
                    builder.post(body);
                } else {
                    builder.post(RequestBody.create(null, new byte[0]));
                }
                break;
        }

        // The cookie is added last, with addHeader, so a caller-supplied Cookie header stays as
        // well.
        if (!Tools.isEmpty(cookieContent))
            builder.addHeader("Cookie", cookieContent);

        Request request = builder.build();

        // Blocks until headers arrive or a timeout set in init fires; redirects are followed by
        // the client.
        Response httpResponse = okHttpClient.newCall(request).execute();
        Log.d("TAG", "httpCore: "+isMainThread());
        // isSuccessful means a status from 200 to 299.
        if (httpResponse.isSuccessful()) {
            // string() reads the whole body into memory and closes it.
            response.setData(httpResponse.body().string());
            response.setHeader(httpResponse.code());
        } else {
            // On a non-2xx status only the code and the response summary are kept; the body is not
            // read.
            response.setThrowable(new Throwable("CODE =" + httpResponse.code() + httpResponse.toString()));
        }
        return response;
    }


    /**
     * Runs asynchronously on OkHttp's dispatcher threads, so every handler callback arrives off
     * the main thread.
     */
    public static void download(String url, final String path, final DownLoadHandler handler) {

        Request request = new Request.Builder()
                .url(url)
                .addHeader("Accept-Encoding", "identity")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                handler.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len;
                FileOutputStream fos = null;
                try {
                    // A non-2xx status is reported as an IOException with the code; finally still
                    // closes the body.
                    if (!response.isSuccessful()) {
                        handler.onFailure(new IOException("CODE =" + response.code() + response.toString()));
                        return;
                    }
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    Logs.Debug("下载：文件长度" + total);
                    File file = new File(path);
                    // Creates or overwrites the file at path; the parent directory must already
                    // exist.
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Called once per read: with total 10240, the first 2048 bytes give (2048
                        // / 10240) * 100 = 20.
                        int progress = (int) ((sum * 1.0f / total) * 100);
                        handler.onProgress(progress);
                    }
                    fos.flush();
                    // Reports the absolute path only after every byte is written and flushed.
                    handler.onSuccess(file.getAbsolutePath());
                } catch (Exception e) {
                    handler.onFailure(e);
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs on every path, including the early return, so the connection is
                    // released.
                    response.body().close();
                }
            }
        });
    }

    public static boolean isMainThread() {
        // True when the calling thread is the main looper's thread; used only in debug logs.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * Chooses how httpCore encodes params: as a query string, a multipart form or a JSON body.
     */
    private enum Method {
        GET,
        POST,
        POSTJSON
    }

    /**
     * 将params拼装成String
     *
     * @param params 请求参数
     * @return 拼装好的String
     */
    private static String toString(Map<String, String> params) {
        // Joins URL-encoded key=value pairs with "&" in the map's iteration order: {q="a b"} gives
        // "q=a+b". A HashMap's order is not fixed, so the same params could give different
        // strings.
        StringBuilder result = new StringBuilder();
        Iterator<Entry<String, String>> iter = params.entrySet().iterator();
        Entry<String, String> entry;
        while (iter.hasNext()) {
            entry = iter.next();
            if (result.length() > 0)
                result.append("&");
            try {
                result.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (Exception e) {
            }
        }
        return result.toString();
    }

}
