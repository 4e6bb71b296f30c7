package com.gardevex.mylib.RxTools.location;

import android.content.Context;

import com.gardevex.mylib.utils.Gps;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 定位：locate(context) 返回一次定位结果（WGS-84 坐标）的 Observable，在主线程回调
 */
public class RxLocation {
    private static final RxLocation INSTANCE = new RxLocation();

    public static RxLocation get() {
        return INSTANCE;
    }

    public Observable<Gps> locate(Context context) {
        return Observable.create(new LocationOnSubscribe(context)).observeOn(AndroidSchedulers.mainThread());
    }
}
