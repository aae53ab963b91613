// Stand-in for Play services' GoogleMap (no map renderer can be had here): keeps what the code
// sets and draws (type, traffic, my location, camera, markers, lines) and shows it as text, one
// fact per line, in the TextView of its SupportMapFragment.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;

    private TextView view;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean traffic;
    private boolean myLocation;
    private LatLng target;
    private float zoom = 2.0f;
    private final List<String> markers = new ArrayList<String>();
    private final List<String> lines = new ArrayList<String>();

    GoogleMap() {
    }

    void setView(TextView view) {
        this.view = view;
        show();
    }

    public void setMapType(int type) {
        mapType = type;
        show();
    }

    public void setTrafficEnabled(boolean enabled) {
        traffic = enabled;
        show();
    }

    public void setMyLocationEnabled(boolean enabled) {
        // No permission check here; Play services throws SecurityException without a location
        // permission.
        myLocation = enabled;
        show();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            // Any zoom is kept; Play services clamps it between the map's minimum and maximum
            // zoom.
            zoom = update.zoom;
        }
        show();
    }

    // Lands where moveCamera would.
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void addMarker(MarkerOptions options) {
        String title = options.getTitle();
        // The icon is ignored, while Play services draws the marker with it.
        markers.add("marker: " + (title != null ? title + " at " : "at ") + options.getPosition());
        show();
    }

    public void addPolyline(PolylineOptions options) {
        List<LatLng> points = options.getPoints();
        // Width and colour are ignored, while Play services draws the line with them.
        String line = "line: " + points.size() + " points";
        if (!points.isEmpty()) {
            line += " from " + points.get(0) + " to " + points.get(points.size() - 1);
        }
        lines.add(line);
        show();
    }

    // Removes the markers and lines.
    public void clear() {
        markers.clear();
        lines.clear();
        show();
    }

    private void show() {
        if (view == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        text.append("type: ").append(typeName()).append('\n');
        text.append("traffic: ").append(traffic ? "on" : "off").append('\n');
        text.append("my location: ").append(myLocation ? "on" : "off");
        if (target != null) {
            text.append("\ncamera: ").append(target).append(" zoom ").append(zoom);
        }
        for (String marker : markers) {
            text.append('\n').append(marker);
        }
        for (String line : lines) {
            text.append('\n').append(line);
        }
        view.setText(text.toString());
    }

    private String typeName() {
        switch (mapType) {
            case MAP_TYPE_NORMAL:
                return "normal";
            case MAP_TYPE_SATELLITE:
                return "satellite";
            case MAP_TYPE_TERRAIN:
                return "terrain";
            default:
                return String.valueOf(mapType);
        }
    }
}
