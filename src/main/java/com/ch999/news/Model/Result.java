/*
 * Wraps a server reply as a status code, a message and a payload string, and turns that payload
 * into typed objects. parse reads the raw response as JSON and picks which key supplies the
 * payload. The typed getters then hand the payload to Gson, either inline or, in the DataResponse
 * overloads, on an RxJava I/O thread with the result delivered on the Android main thread. The
 * list getter also stores the parsed array in jsonArray, so toString shows that array only after a
 * list has been read.
 */
package com.ch999.news.Model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.gardevex.mylib.http.iface.DataResponse;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class Result {

    /**
     * Server status code; isSucc treats only the value 1 as success.
     */
    private int stats;
    private String msg;
    /**
     * Payload as raw JSON text, taken from whichever key parse chose.
     */
    private String data;
    /**
     * Set only by getGsonList and null until a list has been parsed.
     */
    private JSONArray jsonArray;

    /**
     * Parses the whole payload in one step, so data must hold JSON that maps onto mClass, for
     * example an object for a bean class.
     */
    public <T> T getGsonObject(Class<T> mClass) {
        return new Gson().fromJson(getData(), mClass);
    }

    /**
     * Parses data with fastjson into an array, then converts each element separately: each element
     * is written back to JSON text and read by a new Gson, so items go through Gson's field
     * mapping rather than fastjson's. An empty array gives an empty list.
     */
    public <T> List<T> getGsonList(Class<T> mClass) {
        setJsonArray(JSON.parseArray(getData()));
        List<T> list = new ArrayList<T>();
        for (int i = 0; i < getJsonArray().size(); i++) {
            JSONObject json = getJsonArray().getJSONObject(i);
            T result = new Gson().fromJson(json.toString(), mClass);
            list.add(result);
        }
        return list;
    }

    public <T> void getGsonList(Class<T> mClass, final DataResponse dr) {
        // The list is parsed on subscription, so a parse exception reaches onFail.
        Observable.defer(new Func0<Observable<List<T>>>() {
                    @Override
                    public Observable<List<T>> call() {
                        return Observable.just(getGsonList(mClass));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<T>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the message text reaches the caller; the exception itself is not
                        // passed on.
                        dr.onFail(e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(List<T> ts) {
                        dr.onSucc(ts);
                    }
                });
    }

    public <T> void getGsonObject(Class<T> mClass, final DataResponse dr) {
        // As with the list version, a parse exception reaches onFail; dr hears on the main thread.
        Observable.defer(new Func0<Observable<T>>() {
                    @Override
                    public Observable<T> call() {
                        return Observable.just(getGsonObject(mClass));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dr.onFail(e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(T t) {
                        dr.onSucc(t);
                    }
                });
    }


    /**
     * 尽量不要使用，直接使用 {@link #getData()}
     */
    public String getString() {
        return getData();
    }

    /**
     * stats and msg are read from the top level, and stats must be present because a missing key
     * unboxes to null. The payload comes from "info" when that key exists, else from "Data",
     * else from "result", otherwise from "data".
     */
    public static Result parse(Object response) {
        // Example: a reply with stats 1, msg "ok", an "info" object and a "data" array gives data
        // set to the text of "info", because "info" is checked first and "data" is then never
        // read.
        JSONObject json = JSON.parseObject(response.toString());
        if (json.containsKey("info")) {
            return new Result(json.getInteger("stats"), json.getString("msg"), json.getString("info"));
        } else if (json.containsKey("Data")) {
            return new Result(json.getInteger("stats"), json.getString("msg"), json.getString("Data"));
        }
        Result result;
        if (json.containsKey("result")) {
            result = new Result(json.getInteger("stats"), json.getString("msg"), json.getString("result"));
        } else {
            result = new Result(json.getInteger("stats"), json.getString("msg"), json.getString("data"));
        }
        return result;

    }

    /**
     * The third argument becomes the payload, whichever response key it came from.
     */
    public Result(int state, String msg, String info) {
        setStats(state);
        setMsg(msg);
        setData(info);
    }

    public JSONArray getJsonArray() {
        return jsonArray;
    }

    public void setJsonArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    public boolean isSucc() {
        // For example, stats 0 and stats 2 both give false.
        return stats == 1;
    }

    public int getStats() {
        return stats;
    }

    public void setStats(int stats) {
        this.stats = stats;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "Result{" +
                "stats=" + stats +
                ", msg='" + msg + '\'' +
                ", data='" + data + '\'' +
                ", jsonArray=" + jsonArray +
                '}';
    }
}
