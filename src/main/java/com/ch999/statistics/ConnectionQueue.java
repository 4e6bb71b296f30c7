/*
 * Packs a batch of statistics events together with device, app and user fields into one JSON
 * request body, then stores it for upload. recordEvents writes the body into the StatisticsStore
 * and calls tick. tick starts a ConnectionProcessor on a single worker thread, but only when the
 * store holds pending bodies and no earlier processor is still pending or running. The store must
 * be set before recordEvents, because it is used without a null check. tick hands the processor
 * the server URL set at that moment.
 */
package com.ch999.statistics;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionQueue {
    private Context context_;
    private ExecutorService executor_;
    private String serverURL_;
    private Future<?> connectionProcessorFuture_;
    private StatisticsStore store_;

    void setContext(Context context) {
        this.context_ = context;
    }

    String getServerURL() {
        return this.serverURL_;
    }

    void setServerURL(String serverURL) {
        this.serverURL_ = serverURL;
    }

    StatisticsStore getStatisticsStore() {
        return this.store_;
    }

    void setStatisticsStore(StatisticsStore statisticsStore) {
        this.store_ = statisticsStore;
    }

    void recordEvents(JSONArray events) {
        JSONObject json = new JSONObject();

        // A JSONException from any put is only printed, and the partly filled object is still
        // stored and sent.
        try {
            json.put("sendDate", Statistics.formatTime(Statistics.currentTimestampMs()));
            json.put("AccessLog", events);
            json.put("APPVersion", Statistics.APP_VERSION);
            json.put("OSVersion", Statistics.OSVersion);
            // A null DeviceId is sent as an empty string, so the key is not dropped from the body.
            json.put("DeviceId", Statistics.DeviceId == null ? "" : Statistics.DeviceId);
            json.put("DeviceName", Statistics.DeviceName);
            json.put("UserID", Statistics.UserId);
            json.put("GPS", Statistics.GPS);
            json.put("ukey", Statistics.Ukey);
            json.put("CityId", Statistics.CityId);
            json.put("NetWorkType", Statistics.NetWorkType);
            json.put("FromOSCategory", 2);
            json.put("RunOSCategory", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.store_.addConnection(json.toString());
        this.tick();
    }

    void tick() {
        // Otherwise the new body just waits in the store. Submitting only when the last future is
        // null or done keeps at most one processor in flight.
        if (!this.store_.isEmptyConnections() && (this.connectionProcessorFuture_ == null || this.connectionProcessorFuture_.isDone())) {
            this.ensureExecutor();
            this.connectionProcessorFuture_ = this.executor_.submit(new ConnectionProcessor(this.serverURL_, this.store_));
        }

    }

    void ensureExecutor() {
        if (this.executor_ == null) {
            // Created on first use. With one thread, any submitted processors run one after
            // another, never in parallel.
            this.executor_ = Executors.newSingleThreadExecutor();
        }

    }
}
