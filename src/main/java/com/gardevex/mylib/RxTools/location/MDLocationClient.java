/*
 * Runs a location request on two providers at once, the AMap client and the Baidu LocationClient.
 * Both are built once in a process-wide singleton from the application context. locate registers a
 * new listener on each client and starts any client that is idle, so both providers may report to
 * the same MDLocationListener for one call. Fixes are converted to WGS-84 through PositionUtil
 * before they are passed on. The AMap listener stops its client after any result, and the Baidu
 * listener only after a success type.
 */
package com.gardevex.mylib.RxTools.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.gardevex.mylib.utils.Gps;
import com.gardevex.mylib.utils.PositionUtil;

/**
 * 百度与高德定位实现类
 */
public class MDLocationClient {

  private volatile AMapLocationClient aMapLocationClient;
  private LocationClient client;
  private static volatile MDLocationClient mdClient;

  public  MDLocationClient(Context context) {
    client = new LocationClient(context.getApplicationContext());
    //声明LocationClient类
    LocationClientOption option = new LocationClientOption();
    option.setCoorType( "bd09ll");
    // Both clients repeat every 1000 ms until a listener stops them.
    option.setScanSpan( 1000);
    option.setOpenGps(true);
    option.SetIgnoreCacheException(true);
    client.setLocOption(option);
		aMapLocationClient = new AMapLocationClient(context.getApplicationContext());
		AMapLocationClientOption aoption = new AMapLocationClientOption();
		aoption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		aoption.setInterval(1000);
		aMapLocationClient.setLocationOption(aoption);
  }
  /**
   * Double-checked locking on the volatile field; only the context from the first call is used.
   */
  public static MDLocationClient get(Context context) {
    if(mdClient==null){
      synchronized (MDLocationClient.class){
        if (mdClient==null) {
          mdClient=new MDLocationClient(context.getApplicationContext());
        }
      }
    }
    return mdClient;
  }
  public  void locate(final MDLocationListener listener) {
		//添加定位监听
		final AMapLocationListener locationListener = new AMapLocationListener() {
			@Override public void onLocationChanged(AMapLocation aMapLocation) {
				if (aMapLocation.getErrorCode()==AMapLocation.LOCATION_SUCCESS) {
					// The AMap coordinates are converted to BD-09 first and then from BD-09 to
					// WGS-84, the same conversion the Baidu path ends with.
					Gps gps = PositionUtil.gcj02_To_Bd09(aMapLocation.getLatitude(), aMapLocation.getLongitude());
					listener.onReceiveLocation(PositionUtil.bd09_To_Gps84(gps.getWgLat(), gps.getWgLon()));
				}else{
					// A failure comes through onReceiveLocation, not the fail callback, as
					// Gps(404,404) with state -1, so callers must check the state.
					Gps gps=new Gps(404,404);
					gps.setState(-1);
					listener.onReceiveLocation(gps);
				}
				aMapLocationClient.stopLocation();
				aMapLocationClient.unRegisterLocationListener(this);
			}
		};
		aMapLocationClient.setLocationListener(locationListener);
		// The client is started only when idle, so overlapping locate calls share one running
		// client.
		if (!aMapLocationClient.isStarted()) {
			aMapLocationClient.startLocation();
		}
    //注册监听函数
    final BDLocationListener dblistener = new BDLocationListener() {
			@Override public void onReceiveLocation(BDLocation bdLocation) {
        // For a success type, only a positive latitude is delivered, but the client is stopped and
        // this listener removed either way.
        if (bdLocation.getLocType() == BDLocation.TypeGpsLocation//	GPS定位结果
            ||bdLocation.getLocType() == BDLocation.TypeNetWorkLocation
            ||bdLocation.getLocType() == BDLocation.TypeOffLineLocation ) {
          //定位成功
          if (bdLocation.getLatitude()>0) {
            Gps gps = PositionUtil.bd09_To_Gps84(bdLocation.getLatitude(), bdLocation.getLongitude());
            gps.setRadius(bdLocation.getRadius());
            listener.onReceiveLocation(gps);
          }
					client.stop();
					client.unRegisterLocationListener(this);
        } else {
          // Other location types fire the fail callback and leave the client running, so it may
          // report again at the next interval.
          Throwable e = new Throwable();
          listener.onReceTestLocationFail(e);
        }
			}
    };
    client.registerLocationListener(dblistener);
    //开始定位
    if (!client.isStarted()) {
      client.start();
    }
  }
}
