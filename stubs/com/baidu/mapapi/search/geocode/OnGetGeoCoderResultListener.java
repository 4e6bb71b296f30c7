// Stands in for the Baidu map SDK's OnGetGeoCoderResultListener (com.baidu.mapapi.search.geocode):
// the answers of a geocoder, which the absent Baidu service never sends.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
