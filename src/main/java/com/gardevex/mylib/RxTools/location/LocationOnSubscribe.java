/*
 * Turns one location request into an RxJava Observable of Gps. Subscribing checks the coarse and
 * fine location permissions, asks for them through RxPermissions if either is missing, and then
 * registers a listener with the shared MDLocationClient that forwards its callbacks to the
 * subscriber.
 */
package com.gardevex.mylib.RxTools.location;

import android.Manifest;
import android.content.Context;

import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.Gps;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class LocationOnSubscribe implements  Observable.OnSubscribe<Gps>{
	private final  Context context;
	public LocationOnSubscribe(Context context) {
		this.context = context;
	}
	@Override public void call(final Subscriber<? super Gps> subscriber) {
		  //检验时候有权限访问
		if (!Tools.checkoutPermissions(context, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION })) {
			// If the request is denied, no listener is registered and the subscriber gets neither
			// a value nor a terminal event.
			RxPermissions.getInstance(context)
					.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
					.subscribe(new Action1<Boolean>() {
						@Override
						public void call(Boolean aBoolean) {
							if (aBoolean) {
								Logs.Debug("aboolean=="+aBoolean);
								setLisener(subscriber);
							}
						}
					});
		}
		else{
			setLisener(subscriber);
		}
	}
	private void setLisener(final Subscriber<? super Gps> subscriber) {
		MDLocationListener listener = new MDLocationListener() {
			// A fix is emitted and then completes the stream, so the subscriber gets at most one
			// value from this callback.
			@Override public void onReceiveLocation(Gps location) {
				subscriber.onNext(location);
				subscriber.onCompleted();
			}
			@Override
			public void onReceTestLocation(Gps gps) {
				// Emits without completing, so more values may follow.
				subscriber.onNext(gps);
			}

			@Override
			public void onReceTestLocationFail(Throwable e) {
				subscriber.onError(e);
			}
		};
		MDLocationClient.get(context).locate(listener);
	}

}
