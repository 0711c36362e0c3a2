/*
 * Wraps one Baidu LocationClient that is configured once in the constructor. Callers register
 * listeners and then start and stop the client.
 */
package com.melvetec.grainmap.map;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务：包装百度定位的 LocationClient
 */
public class LocationService {

    private LocationClient client;

    public LocationService(Context context) {
        client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        // bd09ll asks for latitude and longitude in Baidu's own coordinate system.
        option.setCoorType("bd09ll");
        // A scan span of 0 asks for a single fix instead of periodic updates.
        option.setScanSpan(0);
        client.setLocOption(option);
    }

    public boolean registerListener(BDLocationListener listener) {
        client.registerLocationListener(listener);
        // Reports true once the listener has been handed to the client.
        return true;
    }

    public void unregisterListener(BDLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
