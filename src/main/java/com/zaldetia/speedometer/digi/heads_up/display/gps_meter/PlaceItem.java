/*
 * Holds one list row's drawable resource id and title. Its coordinates stay null when the
 * two-argument constructor is used, as for nearby categories and ad rows.
 */
package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import com.google.android.gms.maps.model.LatLng;

/**
 * A list entry: a drawable, a title and, for famous places, the place's coordinates.
 */
public class PlaceItem {
    public int drawable;
    public String title;
    public LatLng latLng;

    public PlaceItem(int drawable, String title) {
        this.drawable = drawable;
        this.title = title;
    }

    public PlaceItem(int drawable, String title, LatLng latLng) {
        this.drawable = drawable;
        this.title = title;
        this.latLng = latLng;
    }
}
