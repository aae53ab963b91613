// Stand-in for Play services' CameraUpdate (maps can't be had here): where to move the camera,
// a target and a zoom; a null target or a NaN zoom keeps the map's current one.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
