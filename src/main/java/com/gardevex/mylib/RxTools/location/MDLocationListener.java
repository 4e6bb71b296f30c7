/*
 * Callbacks through which MDLocationClient hands a converted fix or a failure to its caller.
 */
package com.gardevex.mylib.RxTools.location;

import com.gardevex.mylib.utils.Gps;

public interface MDLocationListener {
  void onReceiveLocation(Gps location);
  void onReceTestLocation(Gps gps);
  void onReceTestLocationFail(Throwable e);
}
