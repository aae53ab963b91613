// Stand-in for Play services' OnMapReadyCallback (maps can't be had here): told when a
// SupportMapFragment's map is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
