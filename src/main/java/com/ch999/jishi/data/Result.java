/*
 * Wraps a server reply as a status code, a message and a payload string, and decodes the payload
 * with Gson. Resultparse reads the raw reply with fastjson and chooses the payload key. The parse
 * methods then decode either at once on the calling thread or, in the DataResponse forms, on an
 * RxJava io thread, with the result or error delivered on the Android main thread. jsonArray stays
 * null until getGsonList or setJsonArray sets it.
 */
package com.ch999.jishi.data;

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
    private int stats;
    private String msg;
    private String data;
    private JSONArray jsonArray;

    public <T> T getGsonObject(Class<T> mClass) {
        return new Gson().fromJson(getData(), mClass);
    }

    public <T> List<T> getGsonList(Class<T> mClass) {
        // fastjson splits the payload into elements, and each element is written back to JSON text
        // and read by Gson into mClass on its own. An empty array gives an empty list.
        setJsonArray(JSON.parseArray(getData()));
        List<T> list = new ArrayList<>();
        for (int i = 0; i < getJsonArray().size(); i++) {
            JSONObject jo = getJsonArray().getJSONObject(i);
            T t = new Gson().fromJson(jo.toString(), mClass);
            list.add(t);
        }
        return list;
    }

    public <T> void getGsonList(Class<T> mClass, DataResponse dr) {
        // defer postpones getGsonList until subscription, so with subscribeOn(io) the parsing runs
        // off the main thread. A bare Observable.just would instead parse at once on the caller's
        // thread.
        Observable.defer(new Func0<Observable<List<T>>>() {
            @Override
            public Observable<List<T>> call() {
                return Observable.just(getGsonList(mClass));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<T>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any exception thrown while parsing arrives here and reaches dr.onFail as its
                // localized message, which can be null for exceptions built without a message.
                dr.onFail(e.getLocalizedMessage());
            }

            @Override
            public void onNext(List<T> ts) {
                dr.onSucc(ts);
            }
        });
    }

    public <T> void getGsonObject(Class<T> mClass, DataResponse dr) {
        Observable.defer(new Func0<Observable<T>>() {
            @Override
            public Observable<T> call() {
                return Observable.just(getGsonObject(mClass));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<T>() {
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

    public String getString() {
        return getData();
    }

    /**
     * Key priority is info, then Data, then result, then data. For example, a reply holding both
     * info "a" and data "b" yields the payload "a", because info is checked first.
     */
    public static Result Resultparse(Object object) {
        // stats must be present, because getInteger's Integer result is unboxed into the
        // constructor's int parameter.
        JSONObject json = JSON.parseObject(object.toString());
        if (json.containsKey("info"))
            return new Result(json.getInteger("stats"), json.getString("msg"), json.getString("info"));
        else if (json.containsKey("Data"))
            return new Result(json.getInteger("stats"), json.getString("msg"), json.getString("Data"));
        // Otherwise the payload comes from "result" when that key exists, else from "data".
        return json.containsKey("result") ? new Result(json.getInteger("stats"), json.getString("msg"), json.getString("result")) : new Result(json.getInteger("stats"), json.getString("msg"), json.getString("data"));
    }

    public Result(int stats, String msg, String data) {
        setStats(stats);
        setMsg(msg);
        setData(data);
    }

    public JSONArray getJsonArray() {
        return jsonArray;
    }

    public void setJsonArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    /**
     * Success means stats equals exactly 1; any other value, such as 0 or 2, counts as failure.
     */
    public boolean isSucc() {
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
