/* Stand-in for com.amap.api.location.AMapLocationListener (location service): receives the result of AMapLocationClient.startLocation. */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
