// Stand-in for Play services' street-view panorama (no panorama imagery can be had here): shows
// the position it is set to as text in its StreetViewPanoramaFragment's view.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

public final class StreetViewPanorama {
    private TextView view;
    private LatLng position;

    StreetViewPanorama() {
    }

    void setView(TextView view) {
        this.view = view;
        show();
    }

    public void setPosition(LatLng latLng) {
        position = latLng;
        show();
    }

    private void show() {
        if (view != null && position != null) {
            view.setText("street view at " + position);
        }
    }
}
