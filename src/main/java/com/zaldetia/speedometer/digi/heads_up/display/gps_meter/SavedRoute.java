/*
 * Plain holder for one saved route as getRoutes rebuilds it: the row id, the two address strings,
 * and the start and end points, each LatLng built from two stored columns.
 */
package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import com.google.android.gms.maps.model.LatLng;

/**
 * One row of MapDatabaseHelper's saved routes table.
 */
public class SavedRoute {
    public int id;
    public String source;
    public String destination;
    public LatLng startLocation;
    public LatLng endLocation;

    public SavedRoute(int id, String source, String destination, LatLng startLocation, LatLng endLocation) {
        this.id = id;
        this.source = source;
        this.destination = destination;
        this.startLocation = startLocation;
        this.endLocation = endLocation;
    }
}
