package com.gardevex.mylib.RxTools.cache;

import android.content.Context;

import com.gardevex.mylib.http.EntityResponse;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import rx.Observer;

/**
 * 接口数据缓存：按键保存响应文本（Realm 里的 CacheEntity，同键覆盖）
 */
public class RxCache {
    private final Context context;

    private RxCache(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static RxCache get(Context context) {
        return new RxCache(context);
    }

    private Realm realm() {
        Realm.init(context);
        RealmConfiguration config = LibApplication.mRealmConfigurationInstance;
        return config == null ? Realm.getDefaultInstance() : Realm.getInstance(config);
    }

    public void put(String key, String value) {
        final CacheEntity entity = new CacheEntity();
        entity.setKey(key);
        entity.setValue(value);
        entity.setCla(String.class.getName());
        Realm realm = realm();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm r) {
                r.copyToRealmOrUpdate(entity);
            }
        });
        realm.close();
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    /** 保存一次请求的响应文本 */
    public void put(String key, EntityResponse response) {
        put(key, response.getData());
    }

    /** 没有时返回 null */
    public CacheEntity getCache(String key) {
        Realm realm = realm();
        CacheEntity entity = realm.where(CacheEntity.class).equalTo("key", key).findFirst();
        entity = entity == null ? null : realm.copyFromRealm(entity);
        realm.close();
        return entity;
    }

    /** 有缓存时 onNext(缓存文本) 再 onCompleted，没有时 onError */
    public void getCache(String key, Observer<Object> observer) {
        CacheEntity entity = getCache(key);
        if (entity == null || entity.getValue() == null) {
            observer.onError(new Exception("no cache: " + key));
        } else {
            observer.onNext(entity.getValue());
            observer.onCompleted();
        }
    }
}
