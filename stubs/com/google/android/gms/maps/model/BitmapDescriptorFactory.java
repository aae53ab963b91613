// Stand-in for Play services' BitmapDescriptorFactory (maps can't be had here): makes the default
// marker icon in a given hue.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
