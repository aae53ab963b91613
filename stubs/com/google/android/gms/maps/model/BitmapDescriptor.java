// Stand-in for Play services' BitmapDescriptor (maps can't be had here): a marker icon, here just
// the default marker's hue.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
