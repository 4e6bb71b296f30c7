/*
 * Adapts an Rx Subscriber of Gps to two callbacks: each emitted fix goes to onLocatedSucc, each
 * error goes to onLocatedFail, and completion is ignored.
 */
package com.gardevex.mylib.RxTools.location;

import com.gardevex.mylib.utils.Gps;

import rx.Subscriber;

public abstract class LocationSubscriber extends Subscriber<Gps> {
  @Override public void onCompleted() {

  }

  @Override public void onError(Throwable e) {
    onLocatedFail(e);
  }

  @Override public void onNext(Gps location) {
    onLocatedSucc(location);
  }

  public abstract void onLocatedSucc(Gps gps);

  public abstract void onLocatedFail(Throwable e);
}
