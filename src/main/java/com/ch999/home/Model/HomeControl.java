/*
 * Loads the mall home screen's data over HTTP and hands the results to callers through callback
 * interfaces. Every request starts from initHeader, which adds platform, auth, city, device and
 * UUID headers read from BaseInfo. The floor list is fetched from the network and also replayed
 * from RxCache under a key built from URL, city, label and page. Successful network responses are
 * written back under that same key, and both paths go through parseHomeStyleListJson, which parses
 * on an IO thread and delivers a keyed HashMap on the main thread. The other methods handle the
 * guess/recommend block, restock reminders, user info and IMEI registration.
 */
package com.ch999.home.Model;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ch999.home.Model.bean.CommonProductBean;
import com.ch999.home.Model.bean.HomeLabelBean;
import com.ch999.home.Model.bean.HomeStyleBean;
import com.ch999.home.Model.bean.HomeTopFloatBean;
import com.ch999.home.Model.bean.HomeUserData;
import com.ch999.home.Model.bean.OrderContent;
import com.ch999.home.Model.bean.TabbarBean;
import com.ch999.home.Model.bean.TodayQiangGouBean;
import com.ch999.home.iface.MyDataResponse;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.RxTools.cache.CacheEntity;
import com.gardevex.mylib.RxTools.cache.RxCache;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;
import com.gardevex.mylib.http.iface.TextHandler;
import com.gardevex.mylib.utils.ACache;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Request methods return nothing; each one reports only through the callback passed to it.
 */
public class HomeControl {
    private static final String HOST_URL = "https://m.mall.example/web/api/";
    /**
     * These constants are the keys of the HashMap that getHomeStyleList passes to onSucc; callers
     * look up each entry under the key that parseHomeStyleListJson stored it with.
     */
    public static final String FLOAT_ADV = "float";
    public static final String POPUP_ADV = "popup_adv";
    public static final String HOME_STYLE_LIST = "home_style_list";
    public static final String CURRENT_PAGE = "totalPage";
    public static final String TOTAL_PAGE = "currentPage";

    public static final String LABEL_LIST = "labels";
    public static final String TABBAR_LIST = "tabbars";
    public static final String TOP_FLOAT = "topFloat";

    //特别关照 下面的
    public static final String GUESS = "guess"; //猜你喜欢
    /**
     * GUESS, RECOMMEND, OPTIMIZE, RUSHTODAY and ORDERCONTENT each serve twice: as field names read
     * from the specialEnjoy data object and as keys of the map passed to onSucc, so renaming one
     * changes both at once.
     */
    public static final String RECOMMEND = "recommend"; // 热门推荐
    public static final String OPTIMIZE = "optimize"; // 优选好机
    public static final String RUSHTODAY = "rushToday"; // 今日抢购
    public static final String ORDERCONTENT = "orderContent";
    /**
     * The context given at construction, used for headers, RxCache, ACache and bean parsing.
     */
    private Context mContext;

    public HomeControl(Context context){
        this.mContext = context;
    }

    /**
     * Builds a fresh RequestParams that carries only headers; each request method then adds its
     * own query or body fields to it.
     */
    private RequestParams initHeader(Context myContext){
        RequestParams params = new RequestParams();
        params.addHeader("Platform","Android/"+ Tools.getVersionCode(myContext));
        // The Authorization header is added only when a token is stored, so requests made while
        // logged out go without it.
        if(!Tools.isEmpty(BaseInfo.getInstance(myContext).getInfo().getAuthorization())){
            params.addHeader("Authorization",BaseInfo.getInstance(myContext).getInfo().getAuthorization());
        }
        params.addHeader("City", String.valueOf(BaseInfo.getInstance(myContext).getInfo().getCityId()));
        params.addHeader("UUID",BaseInfo.getInstance(myContext).getInfo().getUUID());
        // The device string is the manufacturer, a space, then the model with all whitespace
        // removed by getModel.
        params.addHeader("Device",Build.MANUFACTURER+" "+getModel());
        return params;
    }

    public String getModel() {
        String model = Build.MODEL;
        if (model != null) {
            // The pattern removes every whitespace run, so a model of " Pixel 7 Pro " becomes
            // "Pixel7Pro"; a null model becomes an empty string.
            model = model.trim().replaceAll("\\s*", "");
        } else {
            model = "";
        }
        return model;
    }

    /**
     * The caller can get onSucc twice for one call: once with isCache true from a stored response,
     * if there is one, and once with isCache false when the network answers.
     */
    public void getHomeStyleList(final int cityid, final String label, boolean isCache, final int page, final MyDataResponse dataResponse){
        final String url = "https://m.mall.example/web/api/floors/v1";
        getHomeStyleByInternet(url,cityid,label,isCache,page, dataResponse);
        // The cache read uses the same key the network handler writes to, so it returns whatever
        // the last successful request for this city, label and page stored.
        getHomeStyleByCache(getHomeStyleCacheKey(url,cityid, label, page), dataResponse);
    }

    private String getHomeStyleCacheKey(String url,int cityid,String label,int page) {
        // For example, city 5, label "phone" and page 2 give the key
        // ".../floors/v1?cityId=5&label=phone&page=2".
        return url+"?cityId="+cityid+"&label="+label+"&page="+page;
    }

    private void getHomeStyleByCache(String cacheKey,final MyDataResponse dataResponse) {
        CacheEntity cacheEntity = RxCache.get(mContext).getCache(cacheKey);
        // A missing or empty cache entry produces no callback from the cache side.
        if(cacheEntity!=null&&!TextUtils.isEmpty(cacheEntity.getValue())){
            String json = cacheEntity.getValue();
            parseHomeStyleListJson(true,json,dataResponse);
        }
    }

    private void getHomeStyleByInternet(final String url, final int cityid, final String label, boolean isCache, final int page, final MyDataResponse dataResponse) {
        RequestParams params = initHeader(mContext);
        params.put("cityId",cityid);
        params.put("label", label);
        params.put("page",page);
        // When isCache is true, a "t" parameter holding the current milliseconds is sent alongside
        // the "time" parameter, which is always sent.
        if(isCache) {
            params.put("t",new Date().getTime());
        }
        params.put("time",new Date().getTime());
        MyHttp.get(url, params, new TextHandler() {

            @Override
            public void onSuccess(int header, String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Only responses with code 0 are cached, so an error response never overwrites
                    // a stored good one.
                    if(object.optInt("code")==0){
                        RxCache.get(mContext).put(getHomeStyleCacheKey(url,cityid,label,page),response);
                        parseHomeStyleListJson(false,response,dataResponse);
                    }else{
                        // A non-zero code reports the server's userMsg text as the failure
                        // message.
                        dataResponse.onFail(object.optString("userMsg"));
                    }
                } catch (JSONException e) {
                    // A body that isn't valid JSON is only printed, and the caller gets neither
                    // onSucc nor onFail.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // Network errors are logged and reported through dataResponse.onFail.
                Logs.Error("floors=="+error.toString());
                dataResponse.onFail(error.getMessage());
            }
        });
    }

    /**
     * Parses a floors response into the keyed map on Schedulers.io() and delivers it on the
     * Android main thread; isCache tells whether the JSON came from RxCache or the network.
     */
    private void parseHomeStyleListJson(final boolean isCache
            , final String json, final MyDataResponse dataResponse) {
        Observable.create(new Observable.OnSubscribe<HashMap<String, Object>>() {
            @Override
            public void call(Subscriber<? super HashMap<String, Object>> subscriber) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A non-zero code emits nothing, so neither onSucc nor onFail reaches the
                    // caller for that response.
                    if (jsonObject.optInt("code") == 0) {
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        JSONObject containerObject = dataObject.optJSONObject("container");
                        List<HomeLabelBean> labelBeans = HomeLabelBean.getList(dataObject.optJSONArray("label"));
                        List<TabbarBean> tabbarBeans = TabbarBean.getList(dataObject.optJSONArray("tabBar"));

                        List<HomeStyleBean> beans = HomeStyleBean.getBeans(mContext,containerObject.optJSONArray("floor"));

                        HashMap<String, Object> map = new HashMap<>();
                        map.put(LABEL_LIST,labelBeans);
                        map.put(TABBAR_LIST,tabbarBeans);
                        map.put(HOME_STYLE_LIST,beans);
                        // Both page numbers come from the container object, and optInt yields 0
                        // when a field is absent.
                        map.put(CURRENT_PAGE,containerObject.optInt("currentPage"));
                        map.put(TOTAL_PAGE,containerObject.optInt("totalPage"));

                        map.put(FLOAT_ADV,new CommonProductBean(dataObject.optJSONObject("float")));
                        // TOP_FLOAT is present in the map only when the response has a topFloat
                        // field, so callers must allow for a missing entry.
                        if (dataObject.has("topFloat")){
                            map.put(TOP_FLOAT,new HomeTopFloatBean(dataObject.optJSONObject("topFloat")));
                        }
                        // Replays from cache get a popup bean built from an empty JSON object, so
                        // popUp data only ever comes from a fresh network response.
                        if(!isCache) {
                            map.put(POPUP_ADV, new CommonProductBean(dataObject.optJSONObject("popUp")));
                        }else{
                            map.put(POPUP_ADV, new CommonProductBean(new JSONObject()));
                        }
                        subscriber.onNext(map);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HashMap<String, Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HashMap<String, Object> stringObjectHashMap) {
                        // isCache is passed through so the caller can tell a cached replay from a
                        // network result.
                        dataResponse.onSucc(isCache,stringObjectHashMap);
                    }
                });
    }

    /**
     * Fetches the guess, recommend, optimize and today-rush lists in one request with headers
     * only; a network failure calls onFail with the error message.
     */
    public void getGuessAndRecommend(final DataResponse dataResponse){
        String url = "https://m.mall.example/web/api/floors/specialEnjoy/v1";
        MyHttp.get(url, initHeader(mContext), new TextHandler() {
            @Override
            public void onSuccess(int header, String response) {
                parseGuessAndRecommend(response, dataResponse);
            }

            @Override
            public void onFailure(Throwable error) {
                dataResponse.onFail(error.getMessage());
            }
        });
    }

    private void parseGuessAndRecommend(final String json, final DataResponse dataResponse) {
        Observable.create(new Observable.OnSubscribe<HashMap<String, Object>>() {
            @Override
            public void call(Subscriber<? super HashMap<String, Object>> subscriber) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if(jsonObject.optInt("code")==0){
                        HashMap<String,Object> result = new HashMap<>();
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        // Each list is read with optJSONArray, so a missing field passes null to
                        // getList, and whatever getList returns for that is stored.
                        List<CommonProductBean> guessList = CommonProductBean.getList(dataObject.optJSONArray(GUESS));
                        List<CommonProductBean> recommends = CommonProductBean.getList(dataObject.optJSONArray(RECOMMEND));
                        List<CommonProductBean> optimize = CommonProductBean.getList(dataObject.optJSONArray(OPTIMIZE));
                        List<TodayQiangGouBean> rushToday = TodayQiangGouBean.getList(dataObject.optJSONArray(RUSHTODAY));
                        // ORDERCONTENT appears in the result map only when the response contains
                        // that field; the other four keys are always stored.
                        if(dataObject.has(ORDERCONTENT)){
                            List<OrderContent> orderContents = OrderContent.getList(dataObject.optJSONArray(ORDERCONTENT));
                            result.put(ORDERCONTENT,orderContents);
                        }
                        result.put(GUESS,guessList);
                        result.put(RECOMMEND,recommends);
                        result.put(OPTIMIZE,optimize);
                        result.put(RUSHTODAY,rushToday);
                        subscriber.onNext(result);
                    }else{
                        // Passed on as an error, so onFail arrives on the main thread as onSucc does.
                        subscriber.onError(new Exception(jsonObject.optString("userMsg")));
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed, so neither callback fires.
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HashMap>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dataResponse.onFail(e.getMessage());
                    }

                    @Override
                    public void onNext(HashMap map) {
                        dataResponse.onSucc(map);
                    }
                });
    }

    /**
     * Registers a restock reminder by POSTing the item id and phone number; on code 0 the server's
     * userMsg is passed to onSucc, otherwise to onFail.
     */
    public void notifyMe(String qid, String phone, final DataResponse dataResponse){
        String url = "https://m.mall.example/web/api/querecord/remindSnap/v1";
        RequestParams params = initHeader(mContext);
        params.put("id", qid);
        params.put("phone", phone);
        MyHttp.post(url, params, new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if(jsonObject.optInt("code")==0){
                        dataResponse.onSucc(jsonObject.optString("userMsg"));
                    }else{
                        dataResponse.onFail(jsonObject.optString("userMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                dataResponse.onFail(throwable.getMessage());
            }
        });
    }

    /**
     * Cancels a reminder with a GET that sends only the item id, and reports the result through
     * userMsg in the same way as notifyMe.
     */
    public void disappointMe(String qid, String phone, final DataResponse dataResponse){
        String url = "https://m.mall.example/web/api/querecord/cancelRemind/v1";
        RequestParams params = initHeader(mContext);
        params.put("id", qid);
        MyHttp.get(url, params, new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if(jsonObject.optInt("code")==0){
                        dataResponse.onSucc(jsonObject.optString("userMsg"));
                    }else{
                        dataResponse.onFail(jsonObject.optString("userMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                dataResponse.onFail(throwable.getMessage());
            }
        });
    }

    /**
     * ObjectHandler is built with "data", the field holding the user record, and its parsed
     * HomeUserData object is passed to the callback.
     */
    public void getUserInfo(final String uKey, final DataResponse dataResponse){
        final String url = "user/userInfo/v1";
        RequestParams params = initHeader(mContext);
        params.put("ukey", uKey);
        MyHttp.get("https://m.mall.example/web/api/"+url, params, new ObjectHandler<HomeUserData>("data") {
            @Override
            public void onFailur(String s, Exception e) {
                dataResponse.onFail(s);
            }

            @Override
            public void onSuccess(int i, HomeUserData userData) {
                dataResponse.onSucc(userData);
                // The level, as a string, and the free service phone are stored in ACache under
                // "userlevel" and "servicephone", but only after onSucc has returned.
                ACache.get(mContext).put("userlevel", userData.getLevel()+"");
                ACache.get(mContext).put("servicephone", userData.getFreePhone());
            }
        });
    }
    /**
     * Sends the device IMEI as a JSON body; it is read from the context argument, while the
     * headers come from mContext.
     */
    public void postIMEI(final Context context, final DataResponse dataResponse){
        String url = "https://m.mall.example/web/api/phoneDevices/add/v1";
        RequestParams params = initHeader(mContext);
        params.put("imei", Tools.getIMEI(context));
        MyHttp.postJson(url, params, new TextHandler() {
            @Override
            public void onSuccess(int header, String response) {
                Logs.Debug("gg========"+response);
                // The raw response text goes to onSucc without checking its code, so a server-side
                // error still arrives as success.
                dataResponse.onSucc(response);
            }

            @Override
            public void onFailure(Throwable error) {
                dataResponse.onFail(error.getLocalizedMessage());
            }
        });
    }
}
