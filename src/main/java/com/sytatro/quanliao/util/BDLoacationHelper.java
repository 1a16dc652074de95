package com.sytatro.quanliao.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.sytatro.quanliao.MyApplication;
import com.tencent.mmkv.MMKV;

/**
 * Location tracking through the platform's LocationManager (GPS and network). Each fix is stored as "lat" and "lng"
 * in the default MMKV store, where the login and nearby requests read it.
 */
public class BDLoacationHelper implements LocationListener {
    private static final BDLoacationHelper INSTANCE = new BDLoacationHelper();

    public static BDLoacationHelper getInstance() {
        return INSTANCE;
    }

    /** Starts (or restarts) tracking; without the location permission it does nothing. */
    public void start() {
        LocationManager manager = (LocationManager) MyApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        try {
            manager.removeUpdates(this);
            for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                if (!manager.isProviderEnabled(provider)) continue;
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) onLocationChanged(last);
                manager.requestLocationUpdates(provider, 60000, 100, this, Looper.getMainLooper());
            }
        } catch (SecurityException notGranted) {
            // location permission not granted
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        MMKV.defaultMMKV().encode("lat", String.valueOf(location.getLatitude()));
        MMKV.defaultMMKV().encode("lng", String.valueOf(location.getLongitude()));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
