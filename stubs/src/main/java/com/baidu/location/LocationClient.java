// Stand-in for the Baidu location SDK's LocationClient: no GPS or network. It answers only with
// the position a run sets:
//   -Dstandin.location=LAT,LNG   (e.g. -Dstandin.location=31.2304,121.4737)
// Each start() then gives the registered listeners one fix there (radius 10 m), later on the
// main looper, unless stop() came first. Without the property the listeners get nothing (no
// result). Fixes are not repeated at the option's scan span.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {
    /** System property with the position the stand-in reports, "lat,lng". */
    public static final String LOCATION_PROPERTY = "standin.location";

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        final BDLocation location = configuredLocation();
        if (location == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private static BDLocation configuredLocation() {
        String value = System.getProperty(LOCATION_PROPERTY);
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        if (parts.length < 2) {
            return null;
        }
        try {
            return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()), 10f);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
