// Stand-in for the Baidu map SDK's MapStatusUpdate: a change to the map status (a new centre,
// a new zoom, or a whole status), made by MapStatusUpdateFactory.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    private final LatLng target;
    private final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** The status after this change; what it doesn't change is kept from current (may be null). */
    MapStatus applyTo(MapStatus current) {
        LatLng newTarget = target != null ? target : (current == null ? null : current.target);
        float newZoom = !Float.isNaN(zoom) ? zoom : (current == null ? Float.NaN : current.zoom);
        return new MapStatus(newTarget, newZoom);
    }
}
