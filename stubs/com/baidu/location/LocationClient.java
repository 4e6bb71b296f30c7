// Stands in for the Baidu location SDK's LocationClient (com.baidu.location), which is not served:
// its location service cannot be reached here, so each start answers the listeners once from the
// phone's GPS, as the SDK does on a phone with GPS: when the option opens GPS and the phone's
// LocationManager has a GPS fix (and the app may read it), a location of type TypeGpsLocation at
// that fix in the option's coordinate type (gcj02, or bd09ll); otherwise one of type
// TypeServerError (no position).
package com.baidu.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.gardevex.mylib.utils.Gps;
import com.gardevex.mylib.utils.PositionUtil;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) return;
                BDLocation located = new BDLocation(BDLocation.TypeServerError);
                LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                if (option != null && option.openGps
                        && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (fix != null) {
                        Gps at = PositionUtil.gps84_To_Gcj02(fix.getLatitude(), fix.getLongitude());
                        if ("bd09ll".equals(option.coorType)) at = PositionUtil.gcj02_To_Bd09(at.getWgLat(), at.getWgLon());
                        located = new BDLocation(BDLocation.TypeGpsLocation, at.getWgLat(), at.getWgLon(), fix.getAccuracy());
                    }
                }
                for (BDLocationListener listener : new ArrayList<>(listeners)) listener.onReceiveLocation(located);
            }
        });
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
