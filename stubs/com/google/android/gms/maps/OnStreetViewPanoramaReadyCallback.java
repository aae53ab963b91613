// Stand-in for Play services' OnStreetViewPanoramaReadyCallback (maps can't be had here).
package com.google.android.gms.maps;

public interface OnStreetViewPanoramaReadyCallback {
    void onStreetViewPanoramaReady(StreetViewPanorama panorama);
}
