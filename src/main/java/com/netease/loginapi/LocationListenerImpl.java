/*
 * Receives location updates for the handlers registered with NELoginApiImpl. Each new fix is
 * handed to NEProtocol.setLocation, while provider and status changes are only logged.
 */
package com.netease.loginapi;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.netease.loginapi.protocol.NEProtocol;

class LocationListenerImpl implements LocationListener {
    final NELoginApiImpl outer;

    LocationListenerImpl(NELoginApiImpl neLoginApiImpl) {
        outer = neLoginApiImpl;
    }

    @Override
    public void onLocationChanged(Location location) {
        NEProtocol.setLocation(location);
        NELog.d("registerHandler", "onLocationChanged");
    }

    @Override
    public void onProviderDisabled(String provider) {
        // Disabling a provider does not touch the location already given to NEProtocol; this
        // callback only logs.
        NELog.d("registerHandler", "onProviderDisabled");
    }

    @Override
    public void onProviderEnabled(String provider) {
        NELog.d("registerHandler", "onProviderEnabled");
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        NELog.d("registerHandler", "onStatusChanged");
    }
}
