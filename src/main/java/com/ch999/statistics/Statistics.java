/*
 * Collects page-view and click events for the app and forwards them for upload through one shared
 * instance. init must run first: it builds the StatisticsStore-backed EventQueue, gives the same
 * store and the server URL to the ConnectionQueue, and fills the static device fields. Before
 * init, every lifecycle callback and recordEvent throws IllegalStateException. The view callbacks
 * save the current view name and start second in lastView and lastViewStart, then call recordView,
 * which emits an event only when the name matches and then clears both. Each recordEvent queues
 * its event and calls sendEventsIfNeeded, which hands the queued events to the ConnectionQueue
 * once the size threshold is reached.
 */
package com.ch999.statistics;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Statistics {

    /**
     * Read only when init first creates the event queue, so changing it after the first init does
     * not reach connectionQueue_.
     */
    public static String STATISTICS_SERVER_URL = "https://m.statistics.example/app/3_0/SystemOptionHandler.ashx?act=SubmitUserBehaviorV2";

    public static final String TAG = "Statistics";
    /**
     * With a threshold of 1, every recorded event makes sendEventsIfNeeded pass the queued events
     * to the ConnectionQueue.
     */
    private static int EVENT_QUEUE_SIZE_THRESHOLD = 1;
    // for event interface
    private EventQueue eventQueue_;
    /**
     * Created in the constructor so init can always configure it; it receives its store and URL on
     * the first init only.
     */
    private ConnectionQueue connectionQueue_;

    private boolean enableLogging_;

    // for view
    private String lastView = null;
    /**
     * Start second, from currentTimestamp, of the view named in lastView; recordView resets the
     * pair to null and 0 after emitting.
     */
    private int lastViewStart = 0;
    /**
     * Assigned by init and read by setDeviceId and setNetType, so neither can run before init sets
     * it.
     */
    private Context context_;

    /**
     * init fills version, OS, device name, device id and network type, and the chained setters
     * fill user id, GPS, city id and Ukey; each keeps its last value across init calls.
     */
    public static String APP_VERSION;// 应用版本号

    public static String Ukey;

    public static String NetWorkType;// 用户网络类型

    public static String DeviceId;// 用户设备id

    public static String OSVersion;// 系统版本

    public static String DeviceName;// 设备名字

    public static String GPS;// gps标示

    public static int CityId;// 城市id

    public static String UserId;// 用户id

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, with class
     * loading guarding creation.
     */
    private static class SingletonHolder {
        private static Statistics instance = new Statistics();
    }

    public static Statistics getInstance() {
        return SingletonHolder.instance;
    }

    private Statistics() {
        connectionQueue_ = new ConnectionQueue();
    }

    /**
     * Can be called repeatedly: the store and event queue are built once, while context, version
     * and device details are refreshed on every call.
     */
    public synchronized Statistics init(Context context) {
           if (context == null)
                throw new IllegalArgumentException("valid context is required");

            if (eventQueue_ == null) {
                final StatisticsStore store = new StatisticsStore(context);
                eventQueue_ = new EventQueue(store);
                connectionQueue_.setStatisticsStore(store);
                connectionQueue_.setServerURL(STATISTICS_SERVER_URL);
            }
            // Must be assigned before setDeviceId and setNetType run, since both read context_.
            context_ = context;

            connectionQueue_.setContext(context);
            String packageName = context_.getPackageName();
            // A failed lookup is only printed, and APP_VERSION keeps its previous value, which is
            // null on the first run.
            try {
                APP_VERSION = context_.getPackageManager().getPackageInfo(
                        packageName, 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Build.VERSION.SDK is the API level as a string, so an API 21 device gives
            // Android_21.
            OSVersion = "Android_" + Build.VERSION.SDK;
            DeviceName = Build.MODEL;
            setDeviceId();
            NetWorkType = setNetType();//获取用户网络类型
            return this;
    }

    public synchronized Statistics setUserId(String user_id) {
        UserId = user_id;
        return this;
    }


    public synchronized Statistics setGPS(String gps) {
        GPS = gps;
        return this;
    }


    public synchronized Statistics setCityId(int cityId) {
        CityId = cityId;
        return this;
    }


    public synchronized Statistics setUkey(String ukey) {
        Ukey = ukey;
        return this;
    }

    /**
     * Any failure, such as a missing telephony permission or a null service, is printed and leaves
     * DeviceId unchanged.
     */
    private void setDeviceId() {
        try {
            TelephonyManager tm = (TelephonyManager) context_
                    .getSystemService(Context.TELEPHONY_SERVICE);
            DeviceId = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized boolean isInitialized() {
        return eventQueue_ != null;
    }

    public synchronized Statistics setLoggingEnabled(boolean enableLogging) {
        enableLogging_ = enableLogging;
        return this;
    }

    public synchronized boolean isLoggingEnabled() {
        return enableLogging_;
    }

    // activity lifecycle

    public synchronized void onStart(Activity activity) {
        // Only the start time changes here; lastView is untouched and nothing is recorded.
        lastViewStart = currentTimestamp();
    }

    /**
     * lastView is set to the same name just before recordView, so the names match and an event is
     * emitted at once, with a duration measured from this call, normally 0 seconds; the view type
     * here is 4.
     */
    public synchronized void onRestart(Activity activity) {
        lastView = activity.getLocalClassName();
        lastViewStart = currentTimestamp();
        if (eventQueue_ == null)
            throw new IllegalStateException("init must be called before onStop");

        recordView(activity.getLocalClassName(), 4);
    }

    /**
     * Emits through the one-argument recordView, which always uses view type 1.
     */
    public synchronized void onCreate(Activity activity) {
        lastView = activity.getLocalClassName();
        lastViewStart = currentTimestamp();
        if (eventQueue_ == null)
            throw new IllegalStateException(
                    "init must be called before onCreate");
        recordView(activity.getLocalClassName());
    }

    /**
     * Sends eventData as a ParaData list to the recordEvent overload that accepts one.
     */
    public synchronized void onCreate(Activity activity,
                                      List<ParaData> eventData) {
        lastView = activity.getLocalClassName();
        lastViewStart = currentTimestamp();
        if (eventQueue_ == null)
            throw new IllegalStateException(
                    "init must be called before onCreate");
        recordView(activity.getLocalClassName(), eventData);
    }

    /**
     * url becomes the event URL, but the store replaces it with any non-empty url found in
     * eventData.
     */
    public synchronized void onCreate(Activity activity, String url,
                                      List<ParaData> eventData) {
        lastView = activity.getLocalClassName();
        lastViewStart = currentTimestamp();
        if (eventQueue_ == null)
            throw new IllegalStateException(
                    "init must be called before onCreate");
        recordView(activity.getLocalClassName(), url, eventData);
    }

    /**
     * Records the view with type 999.
     */
    public synchronized void onPause(Activity activity) {
        lastView = activity.getLocalClassName();
        lastViewStart = currentTimestamp();
        if (eventQueue_ == null)
            throw new IllegalStateException("init must be called before onStop");

        recordView(activity.getLocalClassName(), 999);
    }

    public synchronized void onResume(Activity activity) {
        lastView = activity.getLocalClassName();
        lastViewStart = currentTimestamp();
        if (eventQueue_ == null)
            throw new IllegalStateException("init must be called before onStop");
        recordView(activity.getLocalClassName(), 4);
    }

    /**
     * Same as onResume(Activity), but url is used as the event URL instead of an empty one.
     */
    public synchronized void onResume(Activity activity, String url) {
        lastView = activity.getLocalClassName();
        lastViewStart = currentTimestamp();
        if (eventQueue_ == null)
            throw new IllegalStateException("init must be called before onStop");
        recordView(activity.getLocalClassName(), 4, url);
    }

    /**
     * Fragments are named by their simple class name, whereas activities use getLocalClassName,
     * the name relative to the app package.
     */
    public synchronized void onCreate(Fragment fragment) {
        lastView = fragment.getClass().getSimpleName();
        lastViewStart = currentTimestamp();
        if (eventQueue_ == null)
            throw new IllegalStateException(
                    "init must be called before onCreate");
        recordView(fragment.getClass().getSimpleName());
    }

    public synchronized void onCreate(Fragment fragment,
                                      List<ParaData> eventData) {
        lastView = fragment.getClass().getSimpleName();
        lastViewStart = currentTimestamp();
        if (eventQueue_ == null)
            throw new IllegalStateException(
                    "init must be called before onCreate");
        recordView(fragment.getClass().getSimpleName(), eventData);
    }

    /**
     * Does not set lastView, so it emits type 5 only if lastView still holds this activity's name;
     * each recording callback above clears it when it records.
     */
    public synchronized void onStop(Activity activity) {
        if (eventQueue_ == null)
            throw new IllegalStateException("init must be called before onStop");

        recordView(activity.getLocalClassName(), 5);
    }

    /**
     * Follows the same rule as onStop, also reporting type 5.
     */
    public synchronized void onDestroy(Activity activity) {
        if (eventQueue_ == null)
            throw new IllegalStateException("init must be called before onStop");
        recordView(activity.getLocalClassName(), 5);
    }

    /**
     * Whole seconds since the epoch as an int, e.g. 12,345 ms becomes 12.
     */
    static int currentTimestamp() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    // for eventqueue
    public synchronized void recordView(String segment,
                                        Map<String, String> segmentation) {
        // Matching is by exact name; a mismatch, including a null lastView, records nothing and
        // leaves the pending state as it is.
        if (lastView != null && segment.equals(lastView)) {
            Map<String, String> customData = new HashMap<>();
            lastView = null;
            int start = lastViewStart;
            lastViewStart = 0;

            // Duration is now minus the saved start in seconds, e.g. start 100 and now 103 gives
            // 3; the view type is always 1 and the source empty.
            recordEvent(segment, 1, "",
                    currentTimestamp() - start, "", segmentation);
        }
    }

    public synchronized void recordView(String segment,
                                        List<ParaData> segmentation) {
        if (lastView != null && segment.equals(lastView)) {
            Map<String, String> customData = new HashMap<>();
            lastView = null;
            int start = lastViewStart;
            lastViewStart = 0;

            recordEvent(segment, 1, "",
                    currentTimestamp() - start, "", segmentation);
        }
    }

    public synchronized void recordView(String segment,
                                        String url, List<ParaData> segmentation) {
        if (lastView != null && segment.equals(lastView)) {
            Map<String, String> customData = new HashMap<>();
            lastView = null;
            int start = lastViewStart;
            lastViewStart = 0;

            // Same as the list overload above, except url becomes the event URL.
            recordEvent(segment, 1, url,
                    currentTimestamp() - start, "", segmentation);
        }
    }

    public synchronized void recordView(String viewName) {
        if (lastView != null && viewName.equals(lastView)) {
            Map<String, String> customData = new HashMap<>();
            lastView = null;
            int start = lastViewStart;
            lastViewStart = 0;
            recordEvent(viewName, 1, "",
                    currentTimestamp() - start, "", customData);
        }

    }

    /**
     * Lets the caller choose the view type; on a name mismatch it only writes a debug log and
     * records nothing.
     */
    public synchronized void recordView(String viewName, int viewType) {
        if (lastView != null && viewName.equals(lastView)) {
            Map<String, String> customData = new HashMap<>();
            lastView = null;
            int start = lastViewStart;
            lastViewStart = 0;

            recordEvent(viewName, viewType, "", currentTimestamp() - start,
                    "", customData);
        } else {
            Log.d("asdfadfas", "fuck");
        }

    }

    public synchronized void recordView(String viewName, int viewType, String url) {
        if (lastView != null && viewName.equals(lastView)) {
            Map<String, String> customData = new HashMap<>();
            lastView = null;
            int start = lastViewStart;
            lastViewStart = 0;
            recordEvent(viewName, viewType, url, currentTimestamp() - start,
                    "", customData);
        } else {
            Log.d("asdfadfas", "fuck");
        }

    }

    /**
     * Click events use type 2 with no duration; eventUrl is both the event URL and a customData
     * entry under the key eventUrl.
     */
    public synchronized void recordClickView(Activity context, String eventUrl) {
        Map<String, String> customData = new HashMap<>();
        customData.put("eventUrl", eventUrl);
        recordEvent(context.getLocalClassName(), 2, eventUrl, "",
                customData);
    }

    public synchronized void recordClickView(Activity context, String eventUrl,
                                             Map<String, String> extData) {
        // extData is copied into a new map, so later caller changes do not alter it; a null
        // extData throws NullPointerException here.
        Map<String, String> customData = new HashMap<>(extData);
        recordEvent(context.getLocalClassName(), 2, eventUrl, "",
                customData);
    }

    public synchronized void recordClickView(Context context, String eventUrl,
                                             Map<String, String> extData) {

        Map<String, String> customData = new HashMap<>(extData);
        // A plain Context is named by its runtime class's simple name, not by a package-relative
        // name.
        recordEvent(context.getClass().getSimpleName(), 2,
                eventUrl, "", customData);
    }

    public synchronized void recordClickView(Context context, String eventUrl) {

        Map<String, String> customData = new HashMap<>();

        recordEvent(context.getClass().getSimpleName(), 2,
                eventUrl, "", customData);
    }

    /**
     * Not synchronized itself, though recordEvent is; records viewName as type 1 with no duration,
     * independent of lastView.
     */
    public void recordCustomView(Activity context, String viewName) {
        Map<String, String> customData = new HashMap<>();
        recordEvent(viewName, 1, "", "",
                customData);
    }

    public void recordCustomView(Activity context, String viewName, String url) {
        Map<String, String> customData = new HashMap<>();
        recordEvent(viewName, 1, url, "",
                customData);
    }

    public synchronized void recordEvent(final String segment,
                                         final int eventType, String eventUrl, final String eventSource,
                                         Map<String, String> segmentation) {
        if (!isInitialized())
            throw new IllegalStateException(
                    "Countly.sharedInstance().init must be called before recordEvent");

        // This overload always queues a duration of 0.
        eventQueue_.recordEvent(segment, eventType, eventUrl, 0, eventSource,
                segmentation);
        sendEventsIfNeeded();

    }

    public synchronized void recordEvent(final String segment,
                                         final int eventType, String eventUrl, final int duation,
                                         final String eventSource, Map<String, String> segmentation) {
        if (!isInitialized())
            throw new IllegalStateException(
                    "Countly.sharedInstance().init must be called before recordEvent");

        eventQueue_.recordEvent(segment, eventType, eventUrl, duation,
                eventSource, segmentation);
        sendEventsIfNeeded();
    }

    /**
     * Same init check and send step as the map overload, but passes a ParaData list instead of a
     * map.
     */
    public synchronized void recordEvent(final String segment,
                                         final int eventType, String eventUrl, final int duation,
                                         final String eventSource, List<ParaData> Data) {
        if (!isInitialized())
            throw new IllegalStateException(
                    "Countly.sharedInstance().init must be called before recordEvent");

        eventQueue_.recordEvent(segment, eventType, eventUrl, duation,
                eventSource, Data);
        sendEventsIfNeeded();
    }

    /**
     * Not synchronized itself; the public callers in this class already hold the instance lock
     * when they call it.
     */
    void sendEventsIfNeeded() {
        Log.d("count", String.valueOf(eventQueue_.size()));
        if (eventQueue_.size() >= EVENT_QUEUE_SIZE_THRESHOLD) {
            // Retries the device id lookup when the stored id is the empty string, before the
            // events go to the connection queue.
            if ("".equals(DeviceId)) {
                setDeviceId();
            }
            connectionQueue_.recordEvents(eventQueue_.events());

        }
    }

    /**
     * Last value returned by currentTimestampMs, shared by all callers under the class lock.
     */
    private static long lastTsMs = 0;

    /**
     * Returns a strictly increasing millisecond value: if the clock reads 1000 but 1005 was
     * returned last, it returns 1006.
     */
    static synchronized long currentTimestampMs() {
        long ts = System.currentTimeMillis();
        while (lastTsMs >= ts) {
            ts++;
        }
        lastTsMs = ts;
        return ts;
    }

    static synchronized String formatTime(long t) {
        // Uses a 24-hour pattern with the default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(t));
    }

    /**
     * A missing NetworkInfo for Wi-Fi or mobile is treated as a null state.
     */
    public String setNetType() {
        ConnectivityManager cm = (ConnectivityManager) context_
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
        // The mobile-network label is returned only when both infos exist, Wi-Fi is not connected
        // and mobile is.
        if (wifi != null
                && mobile != null
                && !NetworkInfo.State.CONNECTED.equals(wifi)
                && NetworkInfo.State.CONNECTED == mobile) {
            return "手机网络"; // 手机网络
        } else if (wifi != null
                && mobile != null
                && !NetworkInfo.State.CONNECTED.equals(wifi)
                && !NetworkInfo.State.CONNECTED.equals(mobile)) {
            return "无网络"; // 无网络

        } else if (wifi != null && NetworkInfo.State.CONNECTED == wifi) {
            return "wifi";// wifi
        } else {
            // Also reached when Wi-Fi is not connected and either info is missing, so a connected
            // mobile link without Wi-Fi info still reports no network.
            return "无网络";
        }
    }
}
