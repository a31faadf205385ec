/* Stand-in for com.amap.api.location.AMapLocationClient (location service): startLocation answers the listener once unless stopLocation or onDestroy comes first, on the main thread, with the device's last known location from LocationManager (gps/network, only with the location permission) and its address from Geocoder when one is found; otherwise with an error code and text. */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {

    private static final int ERROR_NO_PERMISSION = 12;
    private static final int ERROR_NO_LOCATION = 13;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private volatile boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    /**
     * Each call makes one lookup from the last known location and answers once, whereas the AMap
     * client with once-location off keeps reporting at its interval until stopped.
     */
    public void startLocation() {
        final AMapLocationListener target = listener;
        final boolean needAddress = option.needAddress;
        started = true;
        new Thread(() -> {
            AMapLocation result = locate(needAddress);
            if (target != null) {
                mainHandler.post(() -> {
                    if (started) {
                        target.onLocationChanged(result);
                    }
                });
            }
        }, "AMapLocationClient").start();
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate(boolean needAddress) {
        boolean fine = granted(Manifest.permission.ACCESS_FINE_LOCATION);
        boolean coarse = granted(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!fine && !coarse) {
            return new AMapLocation(ERROR_NO_PERMISSION, "缺少定位权限");
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager != null) {
            if (fine) {
                best = newer(best, lastKnown(manager, LocationManager.GPS_PROVIDER));
            }
            best = newer(best, lastKnown(manager, LocationManager.NETWORK_PROVIDER));
        }
        if (best == null) {
            return new AMapLocation(ERROR_NO_LOCATION, "没有可用的位置");
        }
        AMapLocation location = new AMapLocation(best);
        if (needAddress && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address a = addresses.get(0);
                    String line = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
                    String city = a.getLocality() != null ? a.getLocality() : a.getSubAdminArea();
                    location.setAddress(line, a.getAdminArea(), city, a.getSubLocality(),
                            a.getThoroughfare(), a.getSubThoroughfare());
                }
            } catch (IOException | IllegalArgumentException ignored) {
                // The location is answered without an address.
            }
        }
        return location;
    }

    private boolean granted(String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static Location lastKnown(LocationManager manager, String provider) {
        try {
            return manager.getLastKnownLocation(provider);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private static Location newer(Location a, Location b) {
        if (a == null) return b;
        if (b == null) return a;
        return b.getTime() > a.getTime() ? b : a;
    }
}
