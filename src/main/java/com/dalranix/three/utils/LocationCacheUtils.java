package com.dalranix.three.utils;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.dalranix.three.data.KV;

/**
 * The last located address, kept in memory and in KV so that requests made before the next fix
 * (for example right after a restart) still carry it. The address is province, city and district
 * joined, e.g. "浙江省杭州市西湖区"; "" until a location has been found.
 */
public class LocationCacheUtils {

    private static final String KEY_LOCATION_ADDRESS = "location_address";

    private static volatile LocationCacheUtils instance;

    private String locationAddress;

    private LocationCacheUtils() {
    }

    public static LocationCacheUtils getInstance() {
        if (instance == null) {
            synchronized (LocationCacheUtils.class) {
                if (instance == null) {
                    instance = new LocationCacheUtils();
                }
            }
        }
        return instance;
    }

    public void setLocationAddress(AMapLocation location) {
        if (location == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(location.getProvince())) sb.append(location.getProvince());
        if (!TextUtils.isEmpty(location.getCity()) && !location.getCity().equals(location.getProvince())) {
            sb.append(location.getCity());
        }
        if (!TextUtils.isEmpty(location.getDistrict())) sb.append(location.getDistrict());
        locationAddress = sb.toString();
        KV.put(KEY_LOCATION_ADDRESS, locationAddress);
    }

    public String getLocationAddress() {
        if (locationAddress == null) {
            locationAddress = KV.get(KEY_LOCATION_ADDRESS, "");
        }
        return locationAddress;
    }
}
